/*
 * Binds the plan_tab_hor_item layout: a LinearLayout root, exposed as both getRoot and root, plus
 * a cover ImageView and a title TextView. inflate builds the tree and delegates to bind. bind
 * looks up ivCover, casts the root, then looks up tvTitle, and constructs the binding only when
 * both children exist; otherwise it throws with the first missing ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class PlanTabHorItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    /**
     * Same object as rootView; bind passes the one cast root into both constructor parameters.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvTitle;

    private PlanTabHorItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
                                  @NonNull LinearLayout root, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.root = root;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanTabHorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanTabHorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The parent only provides LayoutParams; when attachToParent is true, the view is added
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.plan_tab_hor_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanTabHorItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it names the child that was not found.
        int id;
        missingId: {
            // Looked up before the root is cast, so a missing ivCover is reported even when the
            // root is not a LinearLayout.
            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            // Runs only after ivCover was found; a root of another type throws ClassCastException
            // here.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PlanTabHorItemBinding((LinearLayout) rootView, ivCover, root, tvTitle);
        }
        // For example, with ivCover found but tvTitle absent, the message ends with ":id/tvTitle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
