/*
 * Wraps the view_quick_start_launcher layout, exposing nine descendants of a LinearLayout root:
 * one RelativeLayout, one ImageView, four LinearLayouts and three TextViews. Both inflate
 * overloads create the tree and pass its root to bind. bind looks up each id in a fixed order and
 * builds the holder only when every lookup succeeds. The first id not found ends binding with a
 * NullPointerException carrying its resource name, and later ids are never searched. Every field
 * is final and set once, so a binding always refers to the views of the tree it was built from.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewQuickStartLauncherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout headGroup;

    @NonNull
    public final ImageView ivLauncher;

    @NonNull
    public final LinearLayout llAccount;

    @NonNull
    public final LinearLayout llFund;

    @NonNull
    public final LinearLayout llSign;

    @NonNull
    public final LinearLayout llTransfer;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvMonth;

    /**
     * Private, so instances come only through bind, which has already found every argument.
     */
    private ViewQuickStartLauncherBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout headGroup, @NonNull ImageView ivLauncher,
            @NonNull LinearLayout llAccount, @NonNull LinearLayout llFund,
            @NonNull LinearLayout llSign, @NonNull LinearLayout llTransfer,
            @NonNull TextView title, @NonNull TextView tvDay, @NonNull TextView tvMonth) {
        this.rootView = rootView;
        this.headGroup = headGroup;
        this.ivLauncher = ivLauncher;
        this.llAccount = llAccount;
        this.llFund = llFund;
        this.llSign = llSign;
        this.llTransfer = llTransfer;
        this.title = title;
        this.tvDay = tvDay;
        this.tvMonth = tvMonth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewQuickStartLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent: the root gets no layout params from a parent and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewQuickStartLauncherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the returned view is the new root, which bind needs.
        // Attaching, when asked for, happens on the next lines.
        View root = inflater.inflate(R.layout.view_quick_start_launcher, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewQuickStartLauncherBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.head_group;
            // The found view is cast to RelativeLayout on assignment. A view of another class
            // under head_group therefore throws ClassCastException instead of being reported as
            // missing.
            RelativeLayout headGroup = ViewBindings.findChildViewById(rootView, id);
            if (headGroup == null) {
                break missingId;
            }

            id = R.id.iv_launcher;
            ImageView ivLauncher = ViewBindings.findChildViewById(rootView, id);
            if (ivLauncher == null) {
                break missingId;
            }

            id = R.id.ll_account;
            LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
            if (llAccount == null) {
                break missingId;
            }

            id = R.id.ll_fund;
            LinearLayout llFund = ViewBindings.findChildViewById(rootView, id);
            if (llFund == null) {
                break missingId;
            }

            id = R.id.ll_sign;
            LinearLayout llSign = ViewBindings.findChildViewById(rootView, id);
            if (llSign == null) {
                break missingId;
            }

            id = R.id.ll_transfer;
            LinearLayout llTransfer = ViewBindings.findChildViewById(rootView, id);
            if (llTransfer == null) {
                break missingId;
            }

            // Lookups run in a fixed order. If both title and tv_day were absent, the error would
            // name title, because it is checked first.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_day;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_month;
            TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvMonth == null) {
                break missingId;
            }

            // The root cast happens only after all nine lookups pass. A root that is not a
            // LinearLayout fails here with ClassCastException.
            return new ViewQuickStartLauncherBinding((LinearLayout) rootView, headGroup, ivLauncher,
                    llAccount, llFund, llSign, llTransfer, title, tvDay, tvMonth);
        }
        // Turns the integer id into its full resource name, so the exception says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
