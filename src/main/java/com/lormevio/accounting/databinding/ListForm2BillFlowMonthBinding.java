/*
 * Gives typed access to the six child views of the list_form2_bill_flow_month layout, so a month
 * row's texts and toggle icon can be set without repeated lookups. Both inflate overloads end in
 * bind, and bind is the only caller of the private constructor. bind either returns an instance
 * with every field filled or throws, so no public field is ever null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListForm2BillFlowMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView month;

  @NonNull
  public final JZImageView toggle;

  @NonNull
  public final TextView totalIn;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final TextView totalOut;

  @NonNull
  public final TextView year;

  /**
   * Private so instances only come from bind, after each view has already passed its null check.
   */
  private ListForm2BillFlowMonthBinding(@NonNull ConstraintLayout rootView, @NonNull TextView month,
      @NonNull JZImageView toggle, @NonNull TextView totalIn, @NonNull TextView totalMoney,
      @NonNull TextView totalOut, @NonNull TextView year) {
    this.rootView = rootView;
    this.month = month;
    this.toggle = toggle;
    this.totalIn = totalIn;
    this.totalMoney = totalMoney;
    this.totalOut = totalOut;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForm2BillFlowMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForm2BillFlowMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the addView below, so attachToParent true also needs a non-null parent.
    View root = inflater.inflate(R.layout.list_form2_bill_flow_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForm2BillFlowMonthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id. For
    // example, if month is found but toggle is not, id is R.id.toggle and only that view is named.
    missingId: {
      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.toggle;
      JZImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.total_in;
      TextView totalIn = ViewBindings.findChildViewById(rootView, id);
      if (totalIn == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      id = R.id.total_out;
      TextView totalOut = ViewBindings.findChildViewById(rootView, id);
      if (totalOut == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ListForm2BillFlowMonthBinding((ConstraintLayout) rootView, month, toggle, totalIn,
          totalMoney, totalOut, year);
    }
    // Reached only through a break; turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
