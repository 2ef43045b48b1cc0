/*
 * Binds the view_part_budget_spend layout: a RelativeLayout root holding a BudgetProgressHView and
 * four TextViews. inflate creates the tree, optionally adds it to a parent, and passes the new
 * root to bind. bind resolves the five children by id and stores them in final fields. A failed
 * lookup aborts with a NullPointerException carrying the id's resource name, so callers never get
 * a binding with an absent field.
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
import com.lormevio.accounting.ui.BudgetProgressHView;

public final class ViewPartBudgetSpendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as BudgetProgressHView, so the view under budget_ratio must be of that class. The
   * generic result of findChildViewById is cast to it on assignment in bind.
   */
  @NonNull
  public final BudgetProgressHView budgetRatio;

  @NonNull
  public final TextView partAlreadySpend;

  @NonNull
  public final TextView partHistoryBudget;

  @NonNull
  public final TextView partHistorySpend;

  @NonNull
  public final TextView partRemainMoney;

  private ViewPartBudgetSpendBinding(@NonNull RelativeLayout rootView,
      @NonNull BudgetProgressHView budgetRatio, @NonNull TextView partAlreadySpend,
      @NonNull TextView partHistoryBudget, @NonNull TextView partHistorySpend,
      @NonNull TextView partRemainMoney) {
    this.rootView = rootView;
    this.budgetRatio = budgetRatio;
    this.partAlreadySpend = partAlreadySpend;
    this.partHistoryBudget = partHistoryBudget;
    this.partHistorySpend = partHistorySpend;
    this.partRemainMoney = partRemainMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPartBudgetSpendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPartBudgetSpendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout's own root. When
    // attachToParent is true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.view_part_budget_spend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPartBudgetSpendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order of lookups decides which id is reported. If part_history_budget and
    // part_remain_money are both absent, only part_history_budget is named, because the break
    // happens before part_remain_money is searched.
    missingId: {
      id = R.id.budget_ratio;
      BudgetProgressHView budgetRatio = ViewBindings.findChildViewById(rootView, id);
      if (budgetRatio == null) {
        break missingId;
      }

      id = R.id.part_already_spend;
      TextView partAlreadySpend = ViewBindings.findChildViewById(rootView, id);
      if (partAlreadySpend == null) {
        break missingId;
      }

      id = R.id.part_history_budget;
      TextView partHistoryBudget = ViewBindings.findChildViewById(rootView, id);
      if (partHistoryBudget == null) {
        break missingId;
      }

      id = R.id.part_history_spend;
      TextView partHistorySpend = ViewBindings.findChildViewById(rootView, id);
      if (partHistorySpend == null) {
        break missingId;
      }

      id = R.id.part_remain_money;
      TextView partRemainMoney = ViewBindings.findChildViewById(rootView, id);
      if (partRemainMoney == null) {
        break missingId;
      }

      return new ViewPartBudgetSpendBinding((RelativeLayout) rootView, budgetRatio,
          partAlreadySpend, partHistoryBudget, partHistorySpend, partRemainMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
