/*
 * Gives typed access to the views of the budget detail screen. inflate creates the tree from
 * R.layout.activity_detail_budget, and bind collects its required views into one object whose
 * fields never change. Besides plain views, bind finds two included sub-layouts by their include
 * ids. It wraps each one by calling ViewPartBudgetSpendBinding.bind or
 * ViewTotalBudgetSpendBinding.bind, so the result holds nested binding objects. The root
 * LinearLayout is reachable both through getRoot and through the llBudgetDetail field. Any missing
 * id that bind checks stops construction with an exception naming that id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityDetailBudgetBinding implements ViewBinding {
  /**
   * Backs getRoot. bind stores this same LinearLayout in llBudgetDetail too.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView budgetType;

  @NonNull
  public final LinearLayout detailEmptyList;

  @NonNull
  public final TextView editBudget;

  /**
   * Holds a nested binding, not a view. bind builds it by passing the view found under
   * include_part_budget_spend to ViewPartBudgetSpendBinding.bind.
   */
  @NonNull
  public final ViewPartBudgetSpendBinding includePartBudgetSpend;

  /**
   * Built the same way as the field above, from the view found under include_total_budget_spend.
   */
  @NonNull
  public final ViewTotalBudgetSpendBinding includeTotalBudgetSpend;

  @NonNull
  public final JZImageView ivBudgetAfter;

  @NonNull
  public final JZImageView ivBudgetBefore;

  /**
   * Filled by casting the root rather than by a lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llBudgetDetail;

  @NonNull
  public final LinearLayout llBudgetLeftDay;

  @NonNull
  public final TextView remainDay;

  @NonNull
  public final TextView remainDayType;

  @NonNull
  public final ListView spendList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalBudget;

  @NonNull
  public final TextView typeTitle;

  /**
   * Reached only from bind after all lookups pass, which is what keeps every parameter non-null.
   */
  private ActivityDetailBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView budgetType, @NonNull LinearLayout detailEmptyList,
      @NonNull TextView editBudget, @NonNull ViewPartBudgetSpendBinding includePartBudgetSpend,
      @NonNull ViewTotalBudgetSpendBinding includeTotalBudgetSpend,
      @NonNull JZImageView ivBudgetAfter, @NonNull JZImageView ivBudgetBefore,
      @NonNull LinearLayout llBudgetDetail, @NonNull LinearLayout llBudgetLeftDay,
      @NonNull TextView remainDay, @NonNull TextView remainDayType, @NonNull ListView spendList,
      @NonNull Toolbar toolbar, @NonNull TextView totalBudget, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.budgetType = budgetType;
    this.detailEmptyList = detailEmptyList;
    this.editBudget = editBudget;
    this.includePartBudgetSpend = includePartBudgetSpend;
    this.includeTotalBudgetSpend = includeTotalBudgetSpend;
    this.ivBudgetAfter = ivBudgetAfter;
    this.ivBudgetBefore = ivBudgetBefore;
    this.llBudgetDetail = llBudgetDetail;
    this.llBudgetLeftDay = llBudgetLeftDay;
    this.remainDay = remainDay;
    this.remainDayType = remainDayType;
    this.spendList = spendList;
    this.toolbar = toolbar;
    this.totalBudget = totalBudget;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate: there is no parent, so the new tree is not added anywhere.
   */
  @NonNull
  public static ActivityDetailBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. parent here only supplies the root's layout parameters,
    // and the add is done by hand below.
    View root = inflater.inflate(R.layout.activity_detail_budget, parent, false);
    // parent is dereferenced in this branch, so it must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBudgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The label lets any failed lookup skip straight to the error code with id still holding the
    // failing id. Success returns from inside the block.
    missingId: {
      id = R.id.budget_type;
      TextView budgetType = ViewBindings.findChildViewById(rootView, id);
      if (budgetType == null) {
        break missingId;
      }

      id = R.id.detail_empty_list;
      LinearLayout detailEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (detailEmptyList == null) {
        break missingId;
      }

      id = R.id.edit_budget;
      TextView editBudget = ViewBindings.findChildViewById(rootView, id);
      if (editBudget == null) {
        break missingId;
      }

      id = R.id.include_part_budget_spend;
      // The include is found first as a plain View under its include id, so a missing include is
      // reported like any other missing view.
      View includePartBudgetSpend = ViewBindings.findChildViewById(rootView, id);
      if (includePartBudgetSpend == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives a non-null view. Any
      // exception it throws is not caught here and ends this bind as well.
      ViewPartBudgetSpendBinding binding_includePartBudgetSpend = ViewPartBudgetSpendBinding.bind(includePartBudgetSpend);

      id = R.id.include_total_budget_spend;
      View includeTotalBudgetSpend = ViewBindings.findChildViewById(rootView, id);
      if (includeTotalBudgetSpend == null) {
        break missingId;
      }
      ViewTotalBudgetSpendBinding binding_includeTotalBudgetSpend = ViewTotalBudgetSpendBinding.bind(includeTotalBudgetSpend);

      id = R.id.iv_budget_after;
      JZImageView ivBudgetAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivBudgetAfter == null) {
        break missingId;
      }

      id = R.id.iv_budget_before;
      JZImageView ivBudgetBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBudgetBefore == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root of another type throws ClassCastException here, before
      // ll_budget_left_day is checked.
      LinearLayout llBudgetDetail = (LinearLayout) rootView;

      id = R.id.ll_budget_left_day;
      LinearLayout llBudgetLeftDay = ViewBindings.findChildViewById(rootView, id);
      if (llBudgetLeftDay == null) {
        break missingId;
      }

      id = R.id.remain_day;
      TextView remainDay = ViewBindings.findChildViewById(rootView, id);
      if (remainDay == null) {
        break missingId;
      }

      id = R.id.remain_day_type;
      TextView remainDayType = ViewBindings.findChildViewById(rootView, id);
      if (remainDayType == null) {
        break missingId;
      }

      id = R.id.spend_list;
      // The result is cast to ListView at this assignment, so a view of another class under
      // spend_list throws ClassCastException instead of the missing-view error.
      ListView spendList = ViewBindings.findChildViewById(rootView, id);
      if (spendList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_budget;
      TextView totalBudget = ViewBindings.findChildViewById(rootView, id);
      if (totalBudget == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, giving the same object as
      // llBudgetDetail.
      return new ActivityDetailBudgetBinding((LinearLayout) rootView, budgetType, detailEmptyList,
          editBudget, binding_includePartBudgetSpend, binding_includeTotalBudgetSpend,
          ivBudgetAfter, ivBudgetBefore, llBudgetDetail, llBudgetLeftDay, remainDay, remainDayType,
          spendList, toolbar, totalBudget, typeTitle);
    }
    // Resolves the failing numeric id to its resource name. For example, the message ends in
    // id/spend_list when that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so a layout lacking any checked id fails at inflate or bind
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
