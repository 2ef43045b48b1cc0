/*
 * Holds typed references to the ConstraintLayout root of the list_fund_batch_manage_day layout and
 * to three of its child views, so callers can reach them without their own lookups. Both inflate
 * overloads end in bind. bind finds each child by id and builds the holder only when all three are
 * present; otherwise it throws, naming the first id that was missing.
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

public final class ListFundBatchManageDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayMoney;

  @NonNull
  public final View dayPadding;

  @NonNull
  public final TextView dayText;

  private ListFundBatchManageDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayMoney, @NonNull View dayPadding, @NonNull TextView dayText) {
    this.rootView = rootView;
    this.dayMoney = dayMoney;
    this.dayPadding = dayPadding;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundBatchManageDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundBatchManageDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // to the next step, so when attachToParent is true the parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.list_fund_batch_manage_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundBatchManageDayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the throw
    // below with id still set to that view's id. For example, if day_money is found but
    // day_padding is not, the message names day_padding.
    missingId: {
      id = R.id.day_money;
      TextView dayMoney = ViewBindings.findChildViewById(rootView, id);
      if (dayMoney == null) {
        break missingId;
      }

      id = R.id.day_padding;
      View dayPadding = ViewBindings.findChildViewById(rootView, id);
      if (dayPadding == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ListFundBatchManageDayBinding((ConstraintLayout) rootView, dayMoney, dayPadding,
          dayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
