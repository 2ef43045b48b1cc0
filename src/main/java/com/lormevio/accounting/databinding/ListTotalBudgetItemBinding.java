/*
 * Holds typed references to the views of the list_total_budget_item layout, a RelativeLayout root
 * with six TextViews and one BudgetProgressView. Callers get an instance from either inflate
 * overload or from bind on an existing root. bind looks up all seven children by id and passes
 * them to the private constructor, or throws NullPointerException naming the first id it could not
 * find. The fields are final and set once, so a binding stays tied to the one hierarchy it was
 * built from.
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
import com.lormevio.accounting.ui.BudgetProgressView;

public final class ListTotalBudgetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView budgetMoney;

  /**
   * The only child field not typed as TextView; bind casts its lookup to BudgetProgressView.
   */
  @NonNull
  public final BudgetProgressView budgetRatio;

  @NonNull
  public final TextView budgetTime;

  @NonNull
  public final TextView budgetType;

  @NonNull
  public final TextView costMoney;

  @NonNull
  public final TextView headMoney;

  @NonNull
  public final TextView leftExceed;

  private ListTotalBudgetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView budgetMoney, @NonNull BudgetProgressView budgetRatio,
      @NonNull TextView budgetTime, @NonNull TextView budgetType, @NonNull TextView costMoney,
      @NonNull TextView headMoney, @NonNull TextView leftExceed) {
    this.rootView = rootView;
    this.budgetMoney = budgetMoney;
    this.budgetRatio = budgetRatio;
    this.budgetTime = budgetTime;
    this.budgetType = budgetType;
    this.costMoney = costMoney;
    this.headMoney = headMoney;
    this.leftExceed = leftExceed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTotalBudgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTotalBudgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects;
    // with attachToParent true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.list_total_budget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTotalBudgetItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported below.
    int id;
    missingId: {
      id = R.id.budget_money;
      TextView budgetMoney = ViewBindings.findChildViewById(rootView, id);
      if (budgetMoney == null) {
        break missingId;
      }

      id = R.id.budget_ratio;
      // The assignment casts the found view to BudgetProgressView; a view of another class under
      // budget_ratio throws ClassCastException rather than breaking out.
      BudgetProgressView budgetRatio = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.head_money;
      TextView headMoney = ViewBindings.findChildViewById(rootView, id);
      if (headMoney == null) {
        break missingId;
      }

      id = R.id.left_exceed;
      TextView leftExceed = ViewBindings.findChildViewById(rootView, id);
      if (leftExceed == null) {
        break missingId;
      }

      // All seven lookups returned non-null to reach here; the root itself must be a
      // RelativeLayout.
      return new ListTotalBudgetItemBinding((RelativeLayout) rootView, budgetMoney, budgetRatio,
          budgetTime, budgetType, costMoney, headMoney, leftExceed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
