/*
 * Wraps the view_save_to_album layout, exposing the TextViews cancelSave and saveImage under a
 * LinearLayout root. inflate builds the tree and hands its root to bind. bind looks up
 * cancel_save, then save_image, and builds the holder only when both are present. If either is
 * absent, a NullPointerException names the first one missing.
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

public final class ViewSaveToAlbumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelSave;

    @NonNull
    public final TextView saveImage;

    /**
     * Private, so every instance passes through bind, which has already found both children.
     */
    private ViewSaveToAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelSave,
            @NonNull TextView saveImage) {
        this.rootView = rootView;
        this.cancelSave = cancelSave;
        this.saveImage = saveImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSaveToAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSaveToAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is the new root. A non-null parent still lets the
        // inflater give it matching layout params.
        View root = inflater.inflate(R.layout.view_save_to_album, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSaveToAlbumBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.cancel_save;
            TextView cancelSave = ViewBindings.findChildViewById(rootView, id);
            if (cancelSave == null) {
                break missingId;
            }

            id = R.id.save_image;
            // Searched only after cancel_save was found. With both absent, the message names
            // cancel_save.
            TextView saveImage = ViewBindings.findChildViewById(rootView, id);
            if (saveImage == null) {
                break missingId;
            }

            return new ViewSaveToAlbumBinding((LinearLayout) rootView, cancelSave, saveImage);
        }
        // id is whichever lookup failed, turned into its full resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
