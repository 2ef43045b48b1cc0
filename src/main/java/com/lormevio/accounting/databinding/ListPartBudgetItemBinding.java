/*
 * Gives typed access to the six required children of the list_part_budget_item layout, five
 * TextViews and a BudgetProgressHView under a RelativeLayout root. Both inflate overloads end in
 * bind, which resolves the children by id and returns a binding only when all are found. At the
 * first missing child it stops and throws a NullPointerException that carries that child's
 * resource name, so the layout must keep these ids. The fields are final, so a binding keeps
 * pointing at the views found when it was made.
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

public final class ListPartBudgetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView budgetBt;

  @NonNull
  public final TextView budgetMoney;

  @NonNull
  public final BudgetProgressHView budgetRatio;

  @NonNull
  public final TextView budgetTime;

  @NonNull
  public final TextView budgetType;

  @NonNull
  public final TextView costMoney;

  private ListPartBudgetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView budgetBt, @NonNull TextView budgetMoney,
      @NonNull BudgetProgressHView budgetRatio, @NonNull TextView budgetTime,
      @NonNull TextView budgetType, @NonNull TextView costMoney) {
    this.rootView = rootView;
    this.budgetBt = budgetBt;
    this.budgetMoney = budgetMoney;
    this.budgetRatio = budgetRatio;
    this.budgetTime = budgetTime;
    this.budgetType = budgetType;
    this.costMoney = costMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPartBudgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for a standalone root: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPartBudgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. When it is true, the manual addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_part_budget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPartBudgetItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in the order budget_bt, budget_money, budget_ratio, budget_time, budget_type,
    // cost_money. For example, if budget_ratio and cost_money are both absent, id still holds
    // budget_ratio at the break, so only that one is named.
    missingId: {
      id = R.id.budget_bt;
      TextView budgetBt = ViewBindings.findChildViewById(rootView, id);
      if (budgetBt == null) {
        break missingId;
      }

      id = R.id.budget_money;
      TextView budgetMoney = ViewBindings.findChildViewById(rootView, id);
      if (budgetMoney == null) {
        break missingId;
      }

      id = R.id.budget_ratio;
      BudgetProgressHView budgetRatio = ViewBindings.findChildViewById(rootView, id);
      if (budgetRatio == null) {
        break missingId;
      }

      id = R.id.budget_time;
      TextView budgetTime = ViewBindings.findChildViewById(rootView, id);
      if (budgetTime == null) {
        break missingId;
      }

      id = R.id.budget_type;
      TextView budgetType = ViewBindings.findChildViewById(rootView, id);
      if (budgetType == null) {
        break missingId;
      }

      id = R.id.cost_money;
      TextView costMoney = ViewBindings.findChildViewById(rootView, id);
      if (costMoney == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null. The root cast requires the layout's
      // top element to be a RelativeLayout, or it throws ClassCastException.
      return new ListPartBudgetItemBinding((RelativeLayout) rootView, budgetBt, budgetMoney,
          budgetRatio, budgetTime, budgetType, costMoney);
    }
    // The id read here is the one assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
