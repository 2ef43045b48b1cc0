/*
 * Binds the view_total_budget_spend layout, a RelativeLayout root holding a BudgetProgressView and
 * six TextViews, to typed public fields. Both inflate overloads delegate to bind, which looks up
 * the seven children in a fixed order. It then either builds the binding with all of them or
 * throws, naming the first one missing. The fields are final and set only by the private
 * constructor, so a binding never changes which views it refers to; callers read and update those
 * views directly.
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

public final class ViewTotalBudgetSpendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BudgetProgressView detailBudgetProgress;

  @NonNull
  public final TextView headMoney;

  @NonNull
  public final TextView leftExceed;

  @NonNull
  public final TextView totalAlreadySpend;

  @NonNull
  public final TextView totalHistoryBudget;

  @NonNull
  public final TextView totalHistorySpend;

  @NonNull
  public final TextView totalRemainMoney;

  private ViewTotalBudgetSpendBinding(@NonNull RelativeLayout rootView,
      @NonNull BudgetProgressView detailBudgetProgress, @NonNull TextView headMoney,
      @NonNull TextView leftExceed, @NonNull TextView totalAlreadySpend,
      @NonNull TextView totalHistoryBudget, @NonNull TextView totalHistorySpend,
      @NonNull TextView totalRemainMoney) {
    this.rootView = rootView;
    this.detailBudgetProgress = detailBudgetProgress;
    this.headMoney = headMoney;
    this.leftExceed = leftExceed;
    this.totalAlreadySpend = totalAlreadySpend;
    this.totalHistoryBudget = totalHistoryBudget;
    this.totalHistorySpend = totalHistorySpend;
    this.totalRemainMoney = totalRemainMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTotalBudgetSpendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTotalBudgetSpendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below keeps the returned View equal to the layout root,
    // whatever attachToParent is. A null parent combined with attachToParent true throws on
    // addView.
    View root = inflater.inflate(R.layout.view_total_budget_spend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTotalBudgetSpendBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can read the last value
    // assigned inside it.
    int id;
    missingId: {
      id = R.id.detail_budget_progress;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no descendant has the id. That null triggers the break.
      BudgetProgressView detailBudgetProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailBudgetProgress == null) {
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

      id = R.id.total_already_spend;
      TextView totalAlreadySpend = ViewBindings.findChildViewById(rootView, id);
      if (totalAlreadySpend == null) {
        break missingId;
      }

      id = R.id.total_history_budget;
      TextView totalHistoryBudget = ViewBindings.findChildViewById(rootView, id);
      if (totalHistoryBudget == null) {
        break missingId;
      }

      id = R.id.total_history_spend;
      TextView totalHistorySpend = ViewBindings.findChildViewById(rootView, id);
      if (totalHistorySpend == null) {
        break missingId;
      }

      id = R.id.total_remain_money;
      TextView totalRemainMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalRemainMoney == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ViewTotalBudgetSpendBinding((RelativeLayout) rootView, detailBudgetProgress,
          headMoney, leftExceed, totalAlreadySpend, totalHistoryBudget, totalHistorySpend,
          totalRemainMoney);
    }
    // Example: if detail_budget_progress and head_money are found but left_exceed is not, id still
    // holds R.id.left_exceed. The message then ends with a name of the form
    // package:id/left_exceed. Children later in the order are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
