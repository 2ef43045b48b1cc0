/*
 * Binds the view_fin_product_change_dialog layout: a LinearLayout root with two nested
 * LinearLayouts and three TextViews, including cancel and redeem. The inflate overloads inflate
 * the layout and hand the root to bind. bind resolves all five children in a fixed order and
 * throws a NullPointerException with the first absent id's resource name. All references are
 * final, set once through the private constructor that only bind calls.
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

public final class ViewFinProductChangeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addMoreLayout;

  @NonNull
  public final TextView additionalHint;

  @NonNull
  public final LinearLayout additionalLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView redeem;

  private ViewFinProductChangeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addMoreLayout, @NonNull TextView additionalHint,
      @NonNull LinearLayout additionalLayout, @NonNull TextView cancel, @NonNull TextView redeem) {
    this.rootView = rootView;
    this.addMoreLayout = addMoreLayout;
    this.additionalHint = additionalHint;
    this.additionalLayout = additionalLayout;
    this.cancel = cancel;
    this.redeem = redeem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFinProductChangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFinProductChangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for addView below; with false, the parent
    // only feeds layout parameters into inflation.
    View root = inflater.inflate(R.layout.view_fin_product_change_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFinProductChangeDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Checks run add_more_layout, additional_hint, additional_layout, cancel, redeem; with
      // cancel and redeem both absent, the error names cancel.
      id = R.id.add_more_layout;
      LinearLayout addMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMoreLayout == null) {
        break missingId;
      }

      id = R.id.additional_hint;
      TextView additionalHint = ViewBindings.findChildViewById(rootView, id);
      if (additionalHint == null) {
        break missingId;
      }

      id = R.id.additional_layout;
      LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.redeem;
      TextView redeem = ViewBindings.findChildViewById(rootView, id);
      if (redeem == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewFinProductChangeDialogBinding((LinearLayout) rootView, addMoreLayout,
          additionalHint, additionalLayout, cancel, redeem);
    }
    // id still holds the value written just before the failed lookup, so it is the child that
    // caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
