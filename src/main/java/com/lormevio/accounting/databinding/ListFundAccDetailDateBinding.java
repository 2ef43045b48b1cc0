/*
 * Holds the RelativeLayout root of list_fund_acc_detail_date together with its date and money text
 * views and a divider view. inflate builds the hierarchy and hands it to bind, which requires all
 * three children. The first child not found, in the order date, divider, money, is named in a
 * NullPointerException.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ListFundAccDetailDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView money;

  private ListFundAccDetailDateBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull View divider, @NonNull TextView money) {
    this.rootView = rootView;
    this.date = date;
    this.divider = divider;
    this.money = money;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundAccDetailDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundAccDetailDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated RelativeLayout, not parent; addView below does the
    // attaching only when asked, and a null parent then throws.
    View root = inflater.inflate(R.layout.list_fund_acc_detail_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundAccDetailDateBinding bind(@NonNull View rootView) {
    // If date is present but divider is absent, the block breaks with id equal to R.id.divider, so
    // money is never looked up and the message names divider.
    int id;
    missingId: {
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

      return new ListFundAccDetailDateBinding((RelativeLayout) rootView, date, divider, money);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
