/*
 * Binds a LinearLayout-rooted layout with a title and two text views used as actions to three
 * typed fields. inflate loads R.layout.view_delete_share_boobs_mb and calls bind, which finds
 * dialog_cancel, dialog_sure and dialog_title in that order and throws on the first missing one.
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

/**
 * Fields are set once by the private constructor and never reassigned.
 */
public final class ViewDeleteShareBoobsMbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogSure;

  @NonNull
  public final TextView dialogTitle;

  private ViewDeleteShareBoobsMbBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCancel, @NonNull TextView dialogSure,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogSure = dialogSure;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeleteShareBoobsMbBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeleteShareBoobsMbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params; the root is added to it only when attachToParent is true,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.view_delete_share_boobs_mb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeleteShareBoobsMbBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // If only dialog_title is missing, both earlier lookups succeed, id ends as R.id.dialog_title
    // and that name appears in the exception.
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout; any other class fails the cast.
      return new ViewDeleteShareBoobsMbBinding((LinearLayout) rootView, dialogCancel, dialogSure,
          dialogTitle);
    }
    // getResourceName gives the readable name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
