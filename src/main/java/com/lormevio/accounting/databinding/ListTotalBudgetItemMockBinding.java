/*
 * Holds typed references to the 23 child views of the list_total_budget_item_mock layout under a
 * LinearLayout root: nineteen TextViews, one BudgetProgressView and three BudgetProgressHViews,
 * mostly grouped under numbered ids. Both inflate overloads end in bind. bind finds every child by
 * id in a fixed order and passes them all to the private constructor, or throws
 * NullPointerException naming the first id it could not find. An instance therefore never holds a
 * null field, and each field refers to a view inside the hierarchy returned by getRoot.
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
import com.lormevio.accounting.ui.BudgetProgressHView;
import com.lormevio.accounting.ui.BudgetProgressView;

public final class ListTotalBudgetItemMockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Numbered from 2: there is no budgetBt1 field or budget_bt1 lookup in bind.
   */
  @NonNull
  public final TextView budgetBt2;

  @NonNull
  public final TextView budgetBt3;

  @NonNull
  public final TextView budgetBt4;

  /**
   * Unnumbered, unlike budgetMoney2 to budgetMoney4; bind looks it up under budget_money.
   */
  @NonNull
  public final TextView budgetMoney;

  @NonNull
  public final TextView budgetMoney2;

  @NonNull
  public final TextView budgetMoney3;

  @NonNull
  public final TextView budgetMoney4;

  /**
   * Only the first ratio view is a BudgetProgressView; budgetRatio2 to budgetRatio4 are typed
   * BudgetProgressHView, and bind casts each lookup to the matching type.
   */
  @NonNull
  public final BudgetProgressView budgetRatio1;

  @NonNull
  public final BudgetProgressHView budgetRatio2;

  @NonNull
  public final BudgetProgressHView budgetRatio3;

  @NonNull
  public final BudgetProgressHView budgetRatio4;

  @NonNull
  public final TextView budgetTime1;

  @NonNull
  public final TextView budgetTime2;

  @NonNull
  public final TextView budgetTime3;

  @NonNull
  public final TextView budgetTime4;

  /**
   * Only two type fields exist, for ids budget_type1 and budget_type2, while the time, cost and
   * ratio groups run from 1 to 4.
   */
  @NonNull
  public final TextView budgetType1;

  @NonNull
  public final TextView budgetType2;

  @NonNull
  public final TextView costMoney1;

  @NonNull
  public final TextView costMoney2;

  @NonNull
  public final TextView costMoney3;

  @NonNull
  public final TextView costMoney4;

  /**
   * Like leftExceed1, present only with suffix 1.
   */
  @NonNull
  public final TextView headMoney1;

  @NonNull
  public final TextView leftExceed1;

  /**
   * Parameter order matches the order of lookups in bind and of the arguments passed at its end;
   * since most parameters share the TextView type, swapping two would still compile, so changes
   * must keep all three lists in step.
   */
  private ListTotalBudgetItemMockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView budgetBt2, @NonNull TextView budgetBt3, @NonNull TextView budgetBt4,
      @NonNull TextView budgetMoney, @NonNull TextView budgetMoney2,
      @NonNull TextView budgetMoney3, @NonNull TextView budgetMoney4,
      @NonNull BudgetProgressView budgetRatio1, @NonNull BudgetProgressHView budgetRatio2,
      @NonNull BudgetProgressHView budgetRatio3, @NonNull BudgetProgressHView budgetRatio4,
      @NonNull TextView budgetTime1, @NonNull TextView budgetTime2, @NonNull TextView budgetTime3,
      @NonNull TextView budgetTime4, @NonNull TextView budgetType1,
      @NonNull TextView budgetType2, @NonNull TextView costMoney1, @NonNull TextView costMoney2,
      @NonNull TextView costMoney3, @NonNull TextView costMoney4, @NonNull TextView headMoney1,
      @NonNull TextView leftExceed1) {
    this.rootView = rootView;
    this.budgetBt2 = budgetBt2;
    this.budgetBt3 = budgetBt3;
    this.budgetBt4 = budgetBt4;
    this.budgetMoney = budgetMoney;
    this.budgetMoney2 = budgetMoney2;
    this.budgetMoney3 = budgetMoney3;
    this.budgetMoney4 = budgetMoney4;
    this.budgetRatio1 = budgetRatio1;
    this.budgetRatio2 = budgetRatio2;
    this.budgetRatio3 = budgetRatio3;
    this.budgetRatio4 = budgetRatio4;
    this.budgetTime1 = budgetTime1;
    this.budgetTime2 = budgetTime2;
    this.budgetTime3 = budgetTime3;
    this.budgetTime4 = budgetTime4;
    this.budgetType1 = budgetType1;
    this.budgetType2 = budgetType2;
    this.costMoney1 = costMoney1;
    this.costMoney2 = costMoney2;
    this.costMoney3 = costMoney3;
    this.costMoney4 = costMoney4;
    this.headMoney1 = headMoney1;
    this.leftExceed1 = leftExceed1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout passed to the constructor, typed more narrowly than the View
    // that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ListTotalBudgetItemMockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTotalBudgetItemMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the LinearLayout root itself rather than parent;
    // attaching is done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_total_budget_item_mock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTotalBudgetItemMockBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported below.
    int id;
    // With 23 lookups, a layout missing several ids reports only the earliest in this order; for
    // example, if budget_money2 and cost_money4 are both absent, the message names budget_money2
    // and cost_money4 is never checked.
    missingId: {
      id = R.id.budget_bt2;
      TextView budgetBt2 = ViewBindings.findChildViewById(rootView, id);
      if (budgetBt2 == null) {
        break missingId;
      }

      id = R.id.budget_bt3;
      TextView budgetBt3 = ViewBindings.findChildViewById(rootView, id);
      if (budgetBt3 == null) {
        break missingId;
      }

      id = R.id.budget_bt4;
      TextView budgetBt4 = ViewBindings.findChildViewById(rootView, id);
      if (budgetBt4 == null) {
        break missingId;
      }

      id = R.id.budget_money;
      TextView budgetMoney = ViewBindings.findChildViewById(rootView, id);
      if (budgetMoney == null) {
        break missingId;
      }

      id = R.id.budget_money2;
      TextView budgetMoney2 = ViewBindings.findChildViewById(rootView, id);
      if (budgetMoney2 == null) {
        break missingId;
      }

      id = R.id.budget_money3;
      TextView budgetMoney3 = ViewBindings.findChildViewById(rootView, id);
      if (budgetMoney3 == null) {
        break missingId;
      }

      id = R.id.budget_money4;
      TextView budgetMoney4 = ViewBindings.findChildViewById(rootView, id);
      if (budgetMoney4 == null) {
        break missingId;
      }

      id = R.id.budget_ratio1;
      // Cast at assignment to BudgetProgressView; a view of another class under budget_ratio1
      // throws ClassCastException instead of reaching the null check.
      BudgetProgressView budgetRatio1 = ViewBindings.findChildViewById(rootView, id);
      if (budgetRatio1 == null) {
        break missingId;
      }

      id = R.id.budget_ratio2;
      // This lookup and the next two are cast to BudgetProgressHView, so a view under
      // budget_ratio2 to budget_ratio4 that is not of that type throws ClassCastException.
      BudgetProgressHView budgetRatio2 = ViewBindings.findChildViewById(rootView, id);
      if (budgetRatio2 == null) {
        break missingId;
      }

      id = R.id.budget_ratio3;
      BudgetProgressHView budgetRatio3 = ViewBindings.findChildViewById(rootView, id);
      if (budgetRatio3 == null) {
        break missingId;
      }

      id = R.id.budget_ratio4;
      BudgetProgressHView budgetRatio4 = ViewBindings.findChildViewById(rootView, id);
      if (budgetRatio4 == null) {
        break missingId;
      }

      id = R.id.budget_time1;
      TextView budgetTime1 = ViewBindings.findChildViewById(rootView, id);
      if (budgetTime1 == null) {
        break missingId;
      }

      id = R.id.budget_time2;
      TextView budgetTime2 = ViewBindings.findChildViewById(rootView, id);
      if (budgetTime2 == null) {
        break missingId;
      }

      id = R.id.budget_time3;
      TextView budgetTime3 = ViewBindings.findChildViewById(rootView, id);
      if (budgetTime3 == null) {
        break missingId;
      }

      id = R.id.budget_time4;
      TextView budgetTime4 = ViewBindings.findChildViewById(rootView, id);
      if (budgetTime4 == null) {
        break missingId;
      }

      id = R.id.budget_type1;
      TextView budgetType1 = ViewBindings.findChildViewById(rootView, id);
      if (budgetType1 == null) {
        break missingId;
      }

      id = R.id.budget_type2;
      TextView budgetType2 = ViewBindings.findChildViewById(rootView, id);
      if (budgetType2 == null) {
        break missingId;
      }

      id = R.id.cost_money1;
      TextView costMoney1 = ViewBindings.findChildViewById(rootView, id);
      if (costMoney1 == null) {
        break missingId;
      }

      id = R.id.cost_money2;
      TextView costMoney2 = ViewBindings.findChildViewById(rootView, id);
      if (costMoney2 == null) {
        break missingId;
      }

      id = R.id.cost_money3;
      TextView costMoney3 = ViewBindings.findChildViewById(rootView, id);
      if (costMoney3 == null) {
        break missingId;
      }

      id = R.id.cost_money4;
      TextView costMoney4 = ViewBindings.findChildViewById(rootView, id);
      if (costMoney4 == null) {
        break missingId;
      }

      id = R.id.head_money1;
      TextView headMoney1 = ViewBindings.findChildViewById(rootView, id);
      if (headMoney1 == null) {
        break missingId;
      }

      id = R.id.left_exceed1;
      TextView leftExceed1 = ViewBindings.findChildViewById(rootView, id);
      if (leftExceed1 == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new ListTotalBudgetItemMockBinding((LinearLayout) rootView, budgetBt2, budgetBt3,
          budgetBt4, budgetMoney, budgetMoney2, budgetMoney3, budgetMoney4, budgetRatio1,
          budgetRatio2, budgetRatio3, budgetRatio4, budgetTime1, budgetTime2, budgetTime3,
          budgetTime4, budgetType1, budgetType2, costMoney1, costMoney2, costMoney3, costMoney4,
          headMoney1, leftExceed1);
    }
    // Converts the id left by the failed lookup into its full resource name, such as
    // package:id/left_exceed1, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
