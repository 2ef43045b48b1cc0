/*
 * Binds the view_finger_lock layout, a LinearLayout root with two required TextViews,
 * finger_cancel and finger_title. The inflate overloads inflate the layout and call bind, which
 * returns a full binding or throws a NullPointerException naming the absent child.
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

public final class ViewFingerLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fingerCancel;

  @NonNull
  public final TextView fingerTitle;

  private ViewFingerLockBinding(@NonNull LinearLayout rootView, @NonNull TextView fingerCancel,
      @NonNull TextView fingerTitle) {
    this.rootView = rootView;
    this.fingerCancel = fingerCancel;
    this.fingerTitle = fingerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFingerLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFingerLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps inflation from adding the view; the flag decides addView, which
    // throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_finger_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFingerLockBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // finger_cancel is checked before finger_title, so when both are absent only finger_cancel
      // appears in the error.
      id = R.id.finger_cancel;
      TextView fingerCancel = ViewBindings.findChildViewById(rootView, id);
      if (fingerCancel == null) {
        break missingId;
      }

      id = R.id.finger_title;
      TextView fingerTitle = ViewBindings.findChildViewById(rootView, id);
      if (fingerTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new ViewFingerLockBinding((LinearLayout) rootView, fingerCancel, fingerTitle);
    }
    // getResourceName turns the integer id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
