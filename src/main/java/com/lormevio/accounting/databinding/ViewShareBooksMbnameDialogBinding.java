/*
 * Holds typed references to the view_share_books_mbname_dialog layout: a LinearLayout root
 * containing the dialogCancel and dialogSure TextViews, the editName EditText and the leftWords
 * TextView. inflate creates the tree and delegates to bind. bind checks the four ids in that order
 * and throws on the first one missing, so every binding it returns has all fields set.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewShareBooksMbnameDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogSure;

  /**
   * Typed as EditText, so bind throws ClassCastException if the view with id edit_name is of
   * another class.
   */
  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView leftWords;

  private ViewShareBooksMbnameDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCancel, @NonNull TextView dialogSure, @NonNull EditText editName,
      @NonNull TextView leftWords) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogSure = dialogSure;
    this.editName = editName;
    this.leftWords = leftWords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareBooksMbnameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to derive its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareBooksMbnameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_share_books_mbname_dialog, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareBooksMbnameDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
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

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      // Checked last, so when several views are missing, the error names one of the earlier ids
      // instead of this one.
      id = R.id.left_words;
      TextView leftWords = ViewBindings.findChildViewById(rootView, id);
      if (leftWords == null) {
        break missingId;
      }

      return new ViewShareBooksMbnameDialogBinding((LinearLayout) rootView, dialogCancel, dialogSure,
          editName, leftWords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the id held at the break. For example, the name
    // ends in id/edit_name when that view is the first one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
