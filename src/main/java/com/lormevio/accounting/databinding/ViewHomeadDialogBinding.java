/*
 * Binds the view_homead_dialog layout: a RelativeLayout root with two ImageViews, image and
 * ivClose. inflate produces the root and passes it to bind. bind resolves both children by id,
 * throwing on the first one it cannot find, so a returned binding always has non-null fields.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewHomeadDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView ivClose;

    private ViewHomeadDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
                                    @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.image = image;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHomeadDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHomeadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflating without attaching keeps root as the layout's own view and lets parent lend
        // layout params. Attaching happens separately, and only when asked, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_homead_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHomeadDialogBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed lookup skip to the error path with id still set. For example,
        // if image is found but ivClose is not, id holds R.id.ivClose when the block is left.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a RelativeLayout; any other type
            // throws ClassCastException here.
            return new ViewHomeadDialogBinding((RelativeLayout) rootView, image, ivClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
