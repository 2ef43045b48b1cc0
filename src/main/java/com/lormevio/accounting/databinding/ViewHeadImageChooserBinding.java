/*
 * Binds the view_head_image_chooser layout: a LinearLayout root holding the TextViews fromAlbum
 * and takePicture. inflate builds the layout and hands its root to bind. bind looks each child up
 * by id and throws if any is absent, so every public field is non-null once a binding exists.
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

public final class ViewHeadImageChooserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView fromAlbum;

    @NonNull
    public final TextView takePicture;

    private ViewHeadImageChooserBinding(@NonNull LinearLayout rootView, @NonNull TextView fromAlbum,
                                        @NonNull TextView takePicture) {
        this.rootView = rootView;
        this.fromAlbum = fromAlbum;
        this.takePicture = takePicture;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHeadImageChooserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHeadImageChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // With false, inflate returns the inflated root instead of parent, and parent only
        // supplies layout params. When attachToParent is true, addView attaches it afterwards, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.view_head_image_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHeadImageChooserBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id on the view that was not
        // found. Lookups run from_album then take_picture, so only the first gap is reported; with
        // both missing, the message names from_album.
        missingId: {
            id = R.id.from_album;
            TextView fromAlbum = ViewBindings.findChildViewById(rootView, id);
            if (fromAlbum == null) {
                break missingId;
            }

            id = R.id.take_picture;
            TextView takePicture = ViewBindings.findChildViewById(rootView, id);
            if (takePicture == null) {
                break missingId;
            }

            return new ViewHeadImageChooserBinding((LinearLayout) rootView, fromAlbum, takePicture);
        }
        // getResourceName turns the numeric id into its package, type and entry name, so the
        // exception names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
