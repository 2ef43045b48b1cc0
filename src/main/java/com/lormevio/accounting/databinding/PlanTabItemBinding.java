/*
 * Binds the plan_tab_item layout: a LinearLayout root, available as both getRoot and root, plus a
 * cover ImageView and a title TextView. inflate creates the tree and passes it to bind. bind
 * resolves ivCover, casts the root, then resolves tvTitle, and builds the binding only if both are
 * present; otherwise it throws with the first missing ID.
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

public final class PlanTabItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    /**
     * The same object as rootView, not a separate child view.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvTitle;

    private PlanTabItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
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
    public static PlanTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is used only to build LayoutParams; attaching happens below and then requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.plan_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanTabItemBinding bind(@NonNull View rootView) {
        // Written before each lookup, so on an early exit it identifies the missing child.
        int id;
        missingId: {
            // Checked before the root cast: with no ivCover, the missing-ID error wins over a
            // wrong root type.
            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, once ivCover has
            // been found.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PlanTabItemBinding((LinearLayout) rootView, ivCover, root, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if tvTitle is the missing view, the message ends with ":id/tvTitle".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
