/*
 * Wraps the view_remove_share_books layout, exposing two TextViews, dialogSure and dialogText,
 * under a LinearLayout root. inflate builds the tree and passes its root to bind. bind checks
 * dialog_sure before dialog_text and returns a holder only if both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class ViewRemoveShareBooksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogSure;

    @NonNull
    public final TextView dialogText;

    private ViewRemoveShareBooksBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dialogSure, @NonNull TextView dialogText) {
        this.rootView = rootView;
        this.dialogSure = dialogSure;
        this.dialogText = dialogText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRemoveShareBooksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRemoveShareBooksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root comes back. Any parent given only supplies
        // layout params.
        View root = inflater.inflate(R.layout.view_remove_share_books, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true is not supported, since addView is called on
            // it unchecked.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRemoveShareBooksBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.dialog_sure;
            TextView dialogSure = ViewBindings.findChildViewById(rootView, id);
            if (dialogSure == null) {
                break missingId;
            }

            // Reached only when dialog_sure was found. If both ids were absent, the error would
            // name dialog_sure.
            id = R.id.dialog_text;
            TextView dialogText = ViewBindings.findChildViewById(rootView, id);
            if (dialogText == null) {
                break missingId;
            }

            // Both children exist at this point. The root cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new ViewRemoveShareBooksBinding((LinearLayout) rootView, dialogSure, dialogText);
        }
        // Converts the integer id into the full resource name shown in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
