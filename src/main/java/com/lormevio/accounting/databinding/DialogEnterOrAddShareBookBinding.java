/*
 * Binds the dialog_enter_or_add_share_book layout, holding its LinearLayout root and two child
 * LinearLayouts. Both inflate overloads end in bind. bind finds the two children in order and
 * either builds the binding or throws an exception naming the first missing id. The binding has
 * only final fields and no other state.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogEnterOrAddShareBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNewSharebook;

  @NonNull
  public final LinearLayout llSecretSharebook;

  private DialogEnterOrAddShareBookBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNewSharebook, @NonNull LinearLayout llSecretSharebook) {
    this.rootView = rootView;
    this.llNewSharebook = llNewSharebook;
    this.llSecretSharebook = llSecretSharebook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterOrAddShareBookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used here, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterOrAddShareBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root, not parent, is returned. parent, when given, still supplies
    // layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_enter_or_add_share_book, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterOrAddShareBookBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // ll_new_sharebook is checked first, so if both children are missing, only that one is named
    // in the exception.
    missingId: {
      id = R.id.ll_new_sharebook;
      LinearLayout llNewSharebook = ViewBindings.findChildViewById(rootView, id);
      if (llNewSharebook == null) {
        break missingId;
      }

      id = R.id.ll_secret_sharebook;
      LinearLayout llSecretSharebook = ViewBindings.findChildViewById(rootView, id);
      if (llSecretSharebook == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogEnterOrAddShareBookBinding((LinearLayout) rootView, llNewSharebook,
          llSecretSharebook);
    }
    // Reads the name of the id that failed, so the message names a resource and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
