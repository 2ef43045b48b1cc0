/*
 * Binds the list_form2_bill_flow_day layout, a ConstraintLayout root whose date and money text
 * views and divider are required. bind finds the three by id in that order and throws a
 * NullPointerException naming the first one absent, so every instance holds all three.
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

/**
 * @noinspection NullableProblems
 */
public final class ListForm2BillFlowDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Typed as plain View, so any view class under divider satisfies the lookup and only its absence
   * fails.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView money;

  private ListForm2BillFlowDayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull View divider, @NonNull TextView money) {
    this.rootView = rootView;
    this.date = date;
    this.divider = divider;
    this.money = money;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForm2BillFlowDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForm2BillFlowDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The parent is passed even when not attaching so
    // the root gets layout params built for it.
    View root = inflater.inflate(R.layout.list_form2_bill_flow_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForm2BillFlowDayBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it holds the missing id.
    int id;
    missingId: {
      // Lookups search only below the root, so a root that is not a ViewGroup makes this first
      // lookup fail.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      // The root is cast only after all three views are found, so a root of another type throws
      // ClassCastException.
      return new ListForm2BillFlowDayBinding((ConstraintLayout) rootView, date, divider, money);
    }
    // Example: with date and divider found but money absent, the message ends with a name of the
    // form package:id/money.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
