/*
 * Binds the plan_progress_item layout: a LinearLayout root, exposed both through getRoot and the
 * root field, plus title and subtitle TextViews. inflate builds the tree and hands it to bind.
 * bind casts the root, then looks up tvSubTitle and tvTitle in that order, and constructs the
 * binding only if both exist; otherwise it throws an exception naming the first missing ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class PlanProgressItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the private rootView, exposed as a public typed field.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    private PlanProgressItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
                                    @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.root = root;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanProgressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent supplies LayoutParams only. The view is attached by hand below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.plan_progress_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanProgressItemBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when the block is left early, it holds the ID that was not
        // found.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of the wrong type fails with
            // ClassCastException before a missing child can be reported.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            // Checked after tvSubTitle: if both views are missing, the message names tvSubTitle.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PlanProgressItemBinding((LinearLayout) rootView, root, tvSubTitle, tvTitle);
        }
        // For example, if only tvTitle is absent, id is R.id.tvTitle at the break, and the message
        // ends with ":id/tvTitle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
