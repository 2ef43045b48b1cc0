/*
 * Binds the view_image_item layout, a FrameLayout root with four required children. These are the
 * ImageViews add, delete and image, plus the FrameLayout deleteLayout. inflate produces the root
 * and passes it to bind. bind resolves each id in turn and throws on the first one missing, so
 * every public field of a returned binding is non-null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewImageItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView add;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final FrameLayout deleteLayout;

    @NonNull
    public final ImageView image;

    private ViewImageItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView add, @NonNull ImageView delete,
                                 @NonNull FrameLayout deleteLayout, @NonNull ImageView image) {
        this.rootView = rootView;
        this.add = add;
        this.delete = delete;
        this.deleteLayout = deleteLayout;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // inflate returns the layout's own FrameLayout because attaching is turned off, while
        // parent still supplies layout params. A true attachToParent adds it with addView, so
        // parent cannot be null then.
        View root = inflater.inflate(R.layout.view_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewImageItemBinding bind(@NonNull View rootView) {
        int id;
        // The label gives every failed lookup one exit with id already set. The order is add,
        // delete, delete_layout, image. For example, with add and delete found but delete_layout
        // absent, the message names delete_layout, and image is never looked up.
        missingId: {
            id = R.id.add;
            ImageView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            // The result is cast to FrameLayout on assignment, so a view of another type under
            // delete_layout throws ClassCastException rather than taking the missing-id path.
            id = R.id.delete_layout;
            FrameLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
            if (deleteLayout == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root cast needs a FrameLayout at the top of the layout; otherwise
            // ClassCastException is thrown after all four lookups have succeeded.
            return new ViewImageItemBinding((FrameLayout) rootView, add, delete, deleteLayout, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
