/*
 * Wraps the list_loan_owed_list_data layout: a RelativeLayout holding a RecyclerView, an
 * empty-state LinearLayout and FrameLayout, a money FrameLayout, and three total TextViews.
 * Callers inflate it, or bind an existing root, and then fill these views through the public
 * fields. bind looks up all seven children in declaration order. It either returns a complete
 * holder or throws before any instance exists, so a holder never has an unset field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ListLoanOwedListDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final LinearLayout emptyHint;

  @NonNull
  public final FrameLayout emptyList;

  @NonNull
  public final FrameLayout moneyLayout;

  @NonNull
  public final TextView totalBaddebts;

  @NonNull
  public final TextView totalInterest;

  @NonNull
  public final TextView totalMoney;

  private ListLoanOwedListDataBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dataList, @NonNull LinearLayout emptyHint,
      @NonNull FrameLayout emptyList, @NonNull FrameLayout moneyLayout,
      @NonNull TextView totalBaddebts, @NonNull TextView totalInterest,
      @NonNull TextView totalMoney) {
    this.rootView = rootView;
    this.dataList = dataList;
    this.emptyHint = emptyHint;
    this.emptyList = emptyList;
    this.moneyLayout = moneyLayout;
    this.totalBaddebts = totalBaddebts;
    this.totalInterest = totalInterest;
    this.totalMoney = totalMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLoanOwedListDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLoanOwedListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters while inflating. The root is attached
    // afterwards and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_loan_owed_list_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLoanOwedListDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from data_list through total_money. The id variable is updated before each
    // search, so a break reports the earliest child not found. If every child is absent, data_list
    // is named.
    missingId: {
      id = R.id.data_list;
      RecyclerView dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      LinearLayout emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.empty_list;
      FrameLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.money_layout;
      FrameLayout moneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (moneyLayout == null) {
        break missingId;
      }

      id = R.id.total_baddebts;
      TextView totalBaddebts = ViewBindings.findChildViewById(rootView, id);
      if (totalBaddebts == null) {
        break missingId;
      }

      id = R.id.total_interest;
      TextView totalInterest = ViewBindings.findChildViewById(rootView, id);
      if (totalInterest == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null. The root is cast to RelativeLayout
      // here, so a different root type fails with ClassCastException.
      return new ListLoanOwedListDataBinding((RelativeLayout) rootView, dataList, emptyHint,
          emptyList, moneyLayout, totalBaddebts, totalInterest, totalMoney);
    }
    // Converts the last assigned id into its full resource name, so the message identifies the
    // absent view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
