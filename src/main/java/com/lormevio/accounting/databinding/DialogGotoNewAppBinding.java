/*
 * Binds the two ImageViews of the dialog_goto_new_app layout, under a LinearLayout root, to typed
 * fields. Each inflate overload ends in bind, which finds dismiss and then goto_new under the
 * root. bind returns the binding only if both views exist, and otherwise throws naming the missing
 * one.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogGotoNewAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final ImageView gotoNew;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private DialogGotoNewAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView dismiss,
      @NonNull ImageView gotoNew) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.gotoNew = gotoNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGotoNewAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGotoNewAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; the parent only supplies layout
    // params at this point.
    View root = inflater.inflate(R.layout.dialog_goto_new_app, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGotoNewAppBinding bind(@NonNull View rootView) {
    int id;
    // Exits on the first view not found, leaving id set to that view's ID, so goto_new is never
    // looked up if dismiss is missing.
    missingId: {
      id = R.id.dismiss;
      ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.goto_new;
      ImageView gotoNew = ViewBindings.findChildViewById(rootView, id);
      if (gotoNew == null) {
        break missingId;
      }

      // The cast fails if the layout root is not a LinearLayout.
      return new DialogGotoNewAppBinding((LinearLayout) rootView, dismiss, gotoNew);
    }
    // The thrown message carries the resource name built from id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
