/*
 * Binds the planed_tab_item layout: a LinearLayout root with cover and sign images, two nested
 * LinearLayouts, a ProgressBar and seven TextViews, including a status text. inflate builds the
 * tree and delegates to bind. bind makes twelve ID lookups in field order and casts the root
 * between the progress and status lookups. It constructs the binding only when all of them
 * succeed; otherwise it throws with the first missing ID. The root is reachable both through
 * getRoot and the root field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class PlanedTabItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivSign;

    @NonNull
    public final LinearLayout llProgress;

    @NonNull
    public final LinearLayout lltarget;

    /**
     * Resolved in bind by R.id.otalSurplusMoney, with that exact spelling.
     */
    @NonNull
    public final TextView otalSurplusMoney;

    /**
     * bind only resolves this ProgressBar and leaves its values as the layout set them.
     */
    @NonNull
    public final ProgressBar progress;

    /**
     * Same object as rootView; bind passes one cast root into both parameters.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView totalSavedMoney;

    @NonNull
    public final TextView tvProgreess;

    @NonNull
    public final TextView tvTotalMoney;

    /**
     * Fourteen parameters, many of the same type (seven TextViews, three LinearLayouts, two
     * ImageViews), so swapped arguments in the call from bind would compile without error; keep
     * this order aligned with the fields and the call.
     */
    private PlanedTabItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
                                 @NonNull ImageView ivSign, @NonNull LinearLayout llProgress,
                                 @NonNull LinearLayout lltarget, @NonNull TextView otalSurplusMoney,
                                 @NonNull ProgressBar progress, @NonNull LinearLayout root, @NonNull TextView status,
                                 @NonNull TextView time, @NonNull TextView title, @NonNull TextView totalSavedMoney,
                                 @NonNull TextView tvProgreess, @NonNull TextView tvTotalMoney) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivSign = ivSign;
        this.llProgress = llProgress;
        this.lltarget = lltarget;
        this.otalSurplusMoney = otalSurplusMoney;
        this.progress = progress;
        this.root = root;
        this.status = status;
        this.time = time;
        this.title = title;
        this.totalSavedMoney = totalSavedMoney;
        this.tvProgreess = tvProgreess;
        this.tvTotalMoney = tvTotalMoney;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanedTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanedTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent only provides LayoutParams; when attachToParent is true, the view is added
        // below, and parent must then be non-null.
        View root = inflater.inflate(R.layout.planed_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanedTabItemBinding bind(@NonNull View rootView) {
        // Each step writes this before its lookup, so a break leaves it naming the child that was
        // not found.
        int id;
        missingId: {
            // The generic lookup result is cast at this assignment, so a view of another class
            // under the ID throws ClassCastException rather than reaching the missing-ID path.
            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivSign;
            ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
            if (ivSign == null) {
                break missingId;
            }

            id = R.id.llProgress;
            LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
            if (llProgress == null) {
                break missingId;
            }

            id = R.id.lltarget;
            LinearLayout lltarget = ViewBindings.findChildViewById(rootView, id);
            if (lltarget == null) {
                break missingId;
            }

            // Lookup order decides what is reported: if both lltarget and otalSurplusMoney are
            // missing, the message names lltarget.
            id = R.id.otalSurplusMoney;
            TextView otalSurplusMoney = ViewBindings.findChildViewById(rootView, id);
            if (otalSurplusMoney == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The cast runs only after the first six lookups succeed; a root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.totalSavedMoney;
            TextView totalSavedMoney = ViewBindings.findChildViewById(rootView, id);
            if (totalSavedMoney == null) {
                break missingId;
            }

            id = R.id.tvProgreess;
            TextView tvProgreess = ViewBindings.findChildViewById(rootView, id);
            if (tvProgreess == null) {
                break missingId;
            }

            // Last lookup; once it passes, all twelve children are known to exist.
            id = R.id.tvTotalMoney;
            TextView tvTotalMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalMoney == null) {
                break missingId;
            }

            // Casts the root again, which cannot fail here because the same cast succeeded above.
            return new PlanedTabItemBinding((LinearLayout) rootView, ivCover, ivSign,
                    llProgress, lltarget, otalSurplusMoney,
                    progress, root, status,
                    time, title, totalSavedMoney,
                    tvProgreess, tvTotalMoney);
        }
        // For example, if only status is absent, id is R.id.status at the break, and the message
        // ends with ":id/status"; later IDs are never checked in that case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
