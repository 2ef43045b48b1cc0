/*
 * Wraps a LinearLayout-rooted layout with two required TextViews and exposes them as final fields.
 * The one-argument inflate delegates with a null parent and no attaching. The three-argument
 * inflate inflates the layout, optionally adds the root, and hands it to bind, which resolves both
 * children or throws.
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

public final class ViewBudgetBtRepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView knowAlready;

  private ViewBudgetBtRepeatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTitle, @NonNull TextView knowAlready) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.knowAlready = knowAlready;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBudgetBtRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent, and false keeps
    // parent.addView from running.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBudgetBtRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_budget_bt_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBudgetBtRepeatBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set, which skips the
    // constructor. Control reaches the code after the block only on failure.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.know_already;
      TextView knowAlready = ViewBindings.findChildViewById(rootView, id);
      if (knowAlready == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when both children were found.
      return new ViewBudgetBtRepeatBinding((LinearLayout) rootView, dialogTitle, knowAlready);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
