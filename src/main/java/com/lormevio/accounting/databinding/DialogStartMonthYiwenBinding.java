/*
 * Binds a small dialog layout with a LinearLayout root, exposing an ImageView under the id dismiss
 * and a TextView under text_hint. The inflate overloads delegate to bind, which finds both views
 * in that order and otherwise throws NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * 布局文件：dialog_start_month_yiwen
 */
public final class DialogStartMonthYiwenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final TextView textHint;

  /**
   * Private. bind passes only non-null views, matching the field annotations.
   */
  private DialogStartMonthYiwenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dismiss, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartMonthYiwenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the caller must attach getRoot() before it appears.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartMonthYiwenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater. A true attachToParent requires a non-null parent for the
    // manual addView.
    View root = inflater.inflate(R.layout.dialog_start_month_yiwen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartMonthYiwenBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so that after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.dismiss;
      ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // Casting the root happens after both lookups, so a non-LinearLayout root fails here with
      // ClassCastException.
      return new DialogStartMonthYiwenBinding((LinearLayout) rootView, dismiss, textHint);
    }
    // For example, a layout with dismiss but without text_hint arrives here with id equal to
    // R.id.text_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
