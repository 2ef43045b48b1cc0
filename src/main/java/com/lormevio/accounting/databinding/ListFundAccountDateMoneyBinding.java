/*
 * Wraps one inflated list_fund_account_date_money layout and exposes four text views plus the root
 * as typed final fields. inflate builds the view tree and passes it to bind, which finds each text
 * view by id in a fixed order. It builds the binding only if all four are present, and otherwise
 * throws, naming the first missing id. The root must be a LinearLayout, held both as rootView and
 * as llHeadRoot.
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

public final class ListFundAccountDateMoneyBinding implements ViewBinding {
  /**
   * Returned by getRoot; llHeadRoot points to this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dayIn;

  @NonNull
  public final TextView dayOut;

  @NonNull
  public final TextView dayTotal;

  /**
   * bind does not look this up; it is the root view cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout llHeadRoot;

  /**
   * Called only from bind once every lookup has succeeded.
   */
  private ListFundAccountDateMoneyBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView dayIn, @NonNull TextView dayOut, @NonNull TextView dayTotal,
      @NonNull LinearLayout llHeadRoot) {
    this.rootView = rootView;
    this.date = date;
    this.dayIn = dayIn;
    this.dayOut = dayOut;
    this.dayTotal = dayTotal;
    this.llHeadRoot = llHeadRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundAccountDateMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays without container layout params until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundAccountDateMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.list_fund_account_date_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundAccountDateMoneyBinding bind(@NonNull View rootView) {
    int id;
    // Holds the id of the current lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.day_in;
      TextView dayIn = ViewBindings.findChildViewById(rootView, id);
      if (dayIn == null) {
        break missingId;
      }

      id = R.id.day_out;
      TextView dayOut = ViewBindings.findChildViewById(rootView, id);
      if (dayOut == null) {
        break missingId;
      }

      id = R.id.day_total;
      TextView dayTotal = ViewBindings.findChildViewById(rootView, id);
      if (dayTotal == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llHeadRoot = (LinearLayout) rootView;

      // Reached only if date, day_in, day_out and day_total were all found, in that order.
      return new ListFundAccountDateMoneyBinding((LinearLayout) rootView, date, dayIn, dayOut,
          dayTotal, llHeadRoot);
    }
    // The resource name is the message's only detail, for example
    // "com.lormevio.accounting:id/day_out".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
