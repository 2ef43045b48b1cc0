/*
 * Binds the views of the add-budget layout into one object of typed, final references, so the
 * screen's code can reach each widget without its own lookups. Either inflate overload inflates
 * R.layout.activity_add_budget and hands the root to bind, or a caller runs bind on a view tree it
 * already has. bind checks all nineteen child views before the private constructor runs, so an
 * instance exists only when every one was found; otherwise it throws a NullPointerException naming
 * a missing ID. The references never change afterwards, and the binding holds no other state.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityAddBudgetBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same object as addOrEditBudget, since bind casts the passed view
   * once for each.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, so it is the root.
   */
  @NonNull
  public final SoftInputLinearLayout addOrEditBudget;

  @NonNull
  public final SwitchCompat automateUse;

  @NonNull
  public final TextView billType;

  @NonNull
  public final TextView bookType;

  @NonNull
  public final TextView budgetCycle;

  @NonNull
  public final ClearEditText budgetMoney;

  @NonNull
  public final EditText budgetRatio;

  @NonNull
  public final SwitchCompat budgetRemind;

  @NonNull
  public final JZImageView deleteBudget;

  @NonNull
  public final RelativeLayout rlBillType;

  @NonNull
  public final RelativeLayout rlCycle;

  @NonNull
  public final RelativeLayout rlRatio;

  @NonNull
  public final RelativeLayout rlSettlementDate;

  @NonNull
  public final TextView saveBudget;

  @NonNull
  public final TextView settlementDate;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRemindMoney;

  @NonNull
  public final TextView tvRemindMoneyDesc;

  @NonNull
  public final TextView typeName;

  /**
   * Private, so bind is the only way to build an instance, and bind has already null-checked every
   * argument. Arguments are positional and follow field order. Several neighbours share the
   * TextView type, so a swap would still compile but would wire the wrong widget.
   */
  private ActivityAddBudgetBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull SoftInputLinearLayout addOrEditBudget, @NonNull SwitchCompat automateUse,
      @NonNull TextView billType, @NonNull TextView bookType, @NonNull TextView budgetCycle,
      @NonNull ClearEditText budgetMoney, @NonNull EditText budgetRatio,
      @NonNull SwitchCompat budgetRemind, @NonNull JZImageView deleteBudget,
      @NonNull RelativeLayout rlBillType, @NonNull RelativeLayout rlCycle,
      @NonNull RelativeLayout rlRatio, @NonNull RelativeLayout rlSettlementDate,
      @NonNull TextView saveBudget, @NonNull TextView settlementDate, @NonNull TextView textView5,
      @NonNull Toolbar toolbar, @NonNull TextView tvRemindMoney, @NonNull TextView tvRemindMoneyDesc,
      @NonNull TextView typeName) {
    this.rootView = rootView;
    this.addOrEditBudget = addOrEditBudget;
    this.automateUse = automateUse;
    this.billType = billType;
    this.bookType = bookType;
    this.budgetCycle = budgetCycle;
    this.budgetMoney = budgetMoney;
    this.budgetRatio = budgetRatio;
    this.budgetRemind = budgetRemind;
    this.deleteBudget = deleteBudget;
    this.rlBillType = rlBillType;
    this.rlCycle = rlCycle;
    this.rlRatio = rlRatio;
    this.rlSettlementDate = rlSettlementDate;
    this.saveBudget = saveBudget;
    this.settlementDate = settlementDate;
    this.textView5 = textView5;
    this.toolbar = toolbar;
    this.tvRemindMoney = tvRemindMoney;
    this.tvRemindMoneyDesc = tvRemindMoneyDesc;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot into a container
   * itself.
   */
  @NonNull
  public static ActivityAddBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; with true, parent.addView is called
   * on it.
   */
  @NonNull
  public static ActivityAddBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing the parent still lets it build layout params
    // for the root, and the explicit addView below attaches the root before bind runs.
    View root = inflater.inflate(R.layout.activity_add_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBudgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a SoftInputLinearLayout fails with
      // ClassCastException rather than with the missing-view error.
      SoftInputLinearLayout addOrEditBudget = (SoftInputLinearLayout) rootView;
      id = R.id.automate_use;
      // findChildViewById returns null when no view under the root has this id. id keeps the last
      // attempted value, so if automate_use exists but bill_type does not, id still holds
      // R.id.bill_type when the block is left.
      SwitchCompat automateUse = ViewBindings.findChildViewById(rootView, id);
      if (automateUse == null) {
        break missingId;
      }

      id = R.id.bill_type;
      TextView billType = ViewBindings.findChildViewById(rootView, id);
      if (billType == null) {
        break missingId;
      }

      id = R.id.book_type;
      TextView bookType = ViewBindings.findChildViewById(rootView, id);
      if (bookType == null) {
        break missingId;
      }

      id = R.id.budget_cycle;
      TextView budgetCycle = ViewBindings.findChildViewById(rootView, id);
      if (budgetCycle == null) {
        break missingId;
      }

      id = R.id.budget_money;
      ClearEditText budgetMoney = ViewBindings.findChildViewById(rootView, id);
      if (budgetMoney == null) {
        break missingId;
      }

      id = R.id.budget_ratio;
      EditText budgetRatio = ViewBindings.findChildViewById(rootView, id);
      if (budgetRatio == null) {
        break missingId;
      }

      id = R.id.budget_remind;
      SwitchCompat budgetRemind = ViewBindings.findChildViewById(rootView, id);
      if (budgetRemind == null) {
        break missingId;
      }

      id = R.id.delete_budget;
      JZImageView deleteBudget = ViewBindings.findChildViewById(rootView, id);
      if (deleteBudget == null) {
        break missingId;
      }

      id = R.id.rl_bill_type;
      RelativeLayout rlBillType = ViewBindings.findChildViewById(rootView, id);
      if (rlBillType == null) {
        break missingId;
      }

      id = R.id.rl_cycle;
      RelativeLayout rlCycle = ViewBindings.findChildViewById(rootView, id);
      if (rlCycle == null) {
        break missingId;
      }

      id = R.id.rl_ratio;
      RelativeLayout rlRatio = ViewBindings.findChildViewById(rootView, id);
      if (rlRatio == null) {
        break missingId;
      }

      id = R.id.rl_settlement_date;
      RelativeLayout rlSettlementDate = ViewBindings.findChildViewById(rootView, id);
      if (rlSettlementDate == null) {
        break missingId;
      }

      id = R.id.save_budget;
      TextView saveBudget = ViewBindings.findChildViewById(rootView, id);
      if (saveBudget == null) {
        break missingId;
      }

      id = R.id.settlement_date;
      TextView settlementDate = ViewBindings.findChildViewById(rootView, id);
      if (settlementDate == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_remind_money;
      TextView tvRemindMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMoney == null) {
        break missingId;
      }

      id = R.id.tv_remind_money_desc;
      TextView tvRemindMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMoneyDesc == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The root is cast again for the private
      // field, so it and addOrEditBudget are one object.
      return new ActivityAddBudgetBinding((SoftInputLinearLayout) rootView, addOrEditBudget,
          automateUse, billType, bookType, budgetCycle, budgetMoney, budgetRatio, budgetRemind,
          deleteBudget, rlBillType, rlCycle, rlRatio, rlSettlementDate, saveBudget, settlementDate,
          textView5, toolbar, tvRemindMoney, tvRemindMoneyDesc, typeName);
    }
    // getResourceName turns the numeric id into its package:id/entry form; a missing type_name,
    // for example, ends the message with id/type_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
