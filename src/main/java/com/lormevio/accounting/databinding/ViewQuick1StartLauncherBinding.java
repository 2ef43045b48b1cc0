/*
 * Wraps the view_quick1_start_launcher layout so callers get its four LinearLayout children as
 * typed fields instead of looking each one up by id. Either inflate overload builds the view tree
 * and hands its root to bind. bind resolves every child once and returns a holder whose fields
 * never change afterwards. bind can also be called on a tree inflated elsewhere. A child that
 * cannot be found stops binding with a NullPointerException that names its id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewQuick1StartLauncherBinding implements ViewBinding {
    /**
     * Returned by getRoot. The cast in bind means the layout's root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llAccount;

    @NonNull
    public final LinearLayout llIn;

    @NonNull
    public final LinearLayout llName;

    @NonNull
    public final LinearLayout llSign;

    private ViewQuick1StartLauncherBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAccount,
                                          @NonNull LinearLayout llIn, @NonNull LinearLayout llName,
                                          @NonNull LinearLayout llSign) {
        this.rootView = rootView;
        this.llAccount = llAccount;
        this.llIn = llIn;
        this.llName = llName;
        this.llSign = llSign;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewQuick1StartLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewQuick1StartLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that suit it.
        // attachToRoot stays false and the view is added below, so bind receives the new root
        // itself and not the parent.
        View root = inflater.inflate(R.layout.view_quick1_start_launcher, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewQuick1StartLauncherBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.ll_account;
            // findChildViewById searches the views beneath rootView, so an id set on the root
            // itself would not match here.
            LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
            if (llAccount == null) {
                break missingId;
            }

            id = R.id.ll_in;
            LinearLayout llIn = ViewBindings.findChildViewById(rootView, id);
            if (llIn == null) {
                break missingId;
            }

            id = R.id.ll_name;
            LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
            if (llName == null) {
                break missingId;
            }

            id = R.id.ll_sign;
            LinearLayout llSign = ViewBindings.findChildViewById(rootView, id);
            if (llSign == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ViewQuick1StartLauncherBinding((LinearLayout) rootView, llAccount, llIn, llName, llSign);
        }
        // id still holds the last id tried. For a layout that has ll_account but lacks ll_in, the
        // message carries the full resource name of ll_in, not the bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
