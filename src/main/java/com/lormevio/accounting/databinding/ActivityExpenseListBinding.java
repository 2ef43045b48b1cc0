/*
 * Binds the expense-list screen. inflate expands R.layout.activity_expense_list, and bind resolves
 * its RecyclerView and Toolbar by id, so a binding exists only when both are present. The root
 * must be a LinearLayout, which getRoot returns.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityExpenseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvExpenseCharge;

  @NonNull
  public final Toolbar toolbar;

  private ActivityExpenseListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvExpenseCharge, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvExpenseCharge = rvExpenseCharge;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpenseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is forced off during inflation so the parent only supplies layout params, and the
   * root is added afterwards; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityExpenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_expense_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpenseListBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the error path with id still naming it; rv_expense_charge is
    // checked first, so if both are absent that id is the one reported.
    missingId: {
      id = R.id.rv_expense_charge;
      RecyclerView rvExpenseCharge = ViewBindings.findChildViewById(rootView, id);
      if (rvExpenseCharge == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityExpenseListBinding((LinearLayout) rootView, rvExpenseCharge, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
