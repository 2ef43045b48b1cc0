/*
 * Wraps the view_receive_refund_dialog layout, giving typed access to three TextViews under a
 * LinearLayout root. inflate builds the tree and passes the root to bind. bind checks
 * dialog_cancel, then dialog_sure, then dialog_title, and builds the holder only if all three
 * exist. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ViewReceiveRefundDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogCancel;

    @NonNull
    public final TextView dialogSure;

    @NonNull
    public final TextView dialogTitle;

    /**
     * Private, so the only way in is bind, which guarantees non-null arguments.
     */
    private ViewReceiveRefundDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dialogCancel, @NonNull TextView dialogSure,
            @NonNull TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogCancel = dialogCancel;
        this.dialogSure = dialogSure;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReceiveRefundDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReceiveRefundDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only shapes the root's layout params. attachToRoot is false so the
        // inflated view, not the parent, comes back.
        View root = inflater.inflate(R.layout.view_receive_refund_dialog, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent is not supported here, as addView is called
            // on parent without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReceiveRefundDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.dialog_cancel;
            TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogCancel == null) {
                break missingId;
            }

            // If dialog_cancel is present but dialog_sure is not, the block is left here with id
            // equal to dialog_sure, and dialog_title is never looked up.
            id = R.id.dialog_sure;
            TextView dialogSure = ViewBindings.findChildViewById(rootView, id);
            if (dialogSure == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            // The root is cast only now, after every child is found.
            return new ViewReceiveRefundDialogBinding((LinearLayout) rootView, dialogCancel,
                    dialogSure, dialogTitle);
        }
        // Uses id as left by the block to build the exception message with the resource's full
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
