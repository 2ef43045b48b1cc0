/*
 * Wraps the plan_progress_add_item layout, whose only bound view is its LinearLayout root. inflate
 * builds the tree and bind wraps it with no child lookups, so there is no missing-ID failure path.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;

public final class PlanProgressAddItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind passes the one cast root into both constructor parameters.
     */
    @NonNull
    public final LinearLayout root;

    private PlanProgressAddItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanProgressAddItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanProgressAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent only supplies LayoutParams here; attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.plan_progress_add_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanProgressAddItemBinding bind(@NonNull View rootView) {
        // The explicit check makes a null root fail at once with a message naming the parameter;
        // without it, the cast below would accept null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        LinearLayout root = (LinearLayout) rootView;

        return new PlanProgressAddItemBinding((LinearLayout) rootView, root);
    }
}
