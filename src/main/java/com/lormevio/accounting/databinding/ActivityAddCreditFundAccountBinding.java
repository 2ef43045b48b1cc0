/*
 * Binds the add-credit-fund-account layout to an object holding typed, final references to its
 * root and thirty-four named child views, so the screen's code reaches each widget directly.
 * Either inflate overload inflates R.layout.activity_add_credit_fund_account and passes the root
 * to bind; bind can also be called on an existing tree. bind looks up every child in a fixed order
 * inside a labelled block. It builds the binding through the private constructor only after all
 * thirty-four are found, and otherwise throws a NullPointerException naming a missing ID. The root
 * is exposed twice, through getRoot and the public rootView field, and both hold the same
 * instance.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Every public view field is final and set once, so the binding is a fixed snapshot of one
 * inflated tree. Inflating again yields a new instance.
 */
public final class ActivityAddCreditFundAccountBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same object here as to the public rootView field.
   */
  @NonNull
  private final SoftInputLinearLayout rootLayout;

  @NonNull
  public final TextView accountAdd;

  @NonNull
  public final TextView accountBank;

  @NonNull
  public final TextView accountBillDate;

  @NonNull
  public final ClearEditText accountCategory;

  @NonNull
  public final RelativeLayout accountColorContainer;

  @NonNull
  public final TextView accountDelete;

  @NonNull
  public final ClearEditText accountMemo;

  @NonNull
  public final ClearEditText accountMoney;

  @NonNull
  public final TextView accountPaymentDate;

  @NonNull
  public final ClearEditText accountQuota;

  @NonNull
  public final RelativeLayout accountRemindContainer;

  @NonNull
  public final TextView accountRemindDate;

  @NonNull
  public final SwitchCompat accountRemindSwitch;

  @NonNull
  public final TextView billCycleDate;

  @NonNull
  public final TextView billDateInBillDesc;

  @NonNull
  public final RelativeLayout billDateInBillLayout;

  @NonNull
  public final SwitchCompat billDateInBillSwitch;

  @NonNull
  public final ImageView fundColor;

  @NonNull
  public final JZImageView fundColorArrowRight;

  @NonNull
  public final JZImageView icAccountBillDateArrow;

  @NonNull
  public final JZImageView icAccountPaymentDateArrow;

  @NonNull
  public final JZImageView icBillDateYiwen;

  @NonNull
  public final JZImageView icStartMonthArrow;

  @NonNull
  public final JZImageView icStartMonthYiwen;

  @NonNull
  public final JZImageView ivArrow;

  @NonNull
  public final JZImageView ivBankIcon;

  @NonNull
  public final RelativeLayout rlBank;

  /**
   * Set from a cast of the view passed to bind, not from a lookup by id, so it always equals
   * getRoot().
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final JZImageView showType;

  @NonNull
  public final TextView startMonth;

  @NonNull
  public final RelativeLayout startMonthLayout;

  @NonNull
  public final TextView textBillDate;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textStartMonth;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; arguments are positional and mirror field order, with rootLayout first and rootView
   * between rlBank and showType. Adding or moving a view means keeping this list, the assignments
   * and the call in bind aligned. Many neighbours share a type, such as the TextViews and
   * JZImageViews, so a swap would compile but wire the wrong widget.
   */
  private ActivityAddCreditFundAccountBinding(@NonNull SoftInputLinearLayout rootLayout,
      @NonNull TextView accountAdd, @NonNull TextView accountBank, @NonNull TextView accountBillDate,
      @NonNull ClearEditText accountCategory, @NonNull RelativeLayout accountColorContainer,
      @NonNull TextView accountDelete, @NonNull ClearEditText accountMemo,
      @NonNull ClearEditText accountMoney, @NonNull TextView accountPaymentDate,
      @NonNull ClearEditText accountQuota, @NonNull RelativeLayout accountRemindContainer,
      @NonNull TextView accountRemindDate, @NonNull SwitchCompat accountRemindSwitch,
      @NonNull TextView billCycleDate, @NonNull TextView billDateInBillDesc,
      @NonNull RelativeLayout billDateInBillLayout, @NonNull SwitchCompat billDateInBillSwitch,
      @NonNull ImageView fundColor, @NonNull JZImageView fundColorArrowRight,
      @NonNull JZImageView icAccountBillDateArrow, @NonNull JZImageView icAccountPaymentDateArrow,
      @NonNull JZImageView icBillDateYiwen, @NonNull JZImageView icStartMonthArrow,
      @NonNull JZImageView icStartMonthYiwen, @NonNull JZImageView ivArrow,
      @NonNull JZImageView ivBankIcon, @NonNull RelativeLayout rlBank,
      @NonNull SoftInputLinearLayout rootView, @NonNull JZImageView showType,
      @NonNull TextView startMonth, @NonNull RelativeLayout startMonthLayout,
      @NonNull TextView textBillDate, @NonNull TextView textLeft, @NonNull TextView textStartMonth,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.accountAdd = accountAdd;
    this.accountBank = accountBank;
    this.accountBillDate = accountBillDate;
    this.accountCategory = accountCategory;
    this.accountColorContainer = accountColorContainer;
    this.accountDelete = accountDelete;
    this.accountMemo = accountMemo;
    this.accountMoney = accountMoney;
    this.accountPaymentDate = accountPaymentDate;
    this.accountQuota = accountQuota;
    this.accountRemindContainer = accountRemindContainer;
    this.accountRemindDate = accountRemindDate;
    this.accountRemindSwitch = accountRemindSwitch;
    this.billCycleDate = billCycleDate;
    this.billDateInBillDesc = billDateInBillDesc;
    this.billDateInBillLayout = billDateInBillLayout;
    this.billDateInBillSwitch = billDateInBillSwitch;
    this.fundColor = fundColor;
    this.fundColorArrowRight = fundColorArrowRight;
    this.icAccountBillDateArrow = icAccountBillDateArrow;
    this.icAccountPaymentDateArrow = icAccountPaymentDateArrow;
    this.icBillDateYiwen = icBillDateYiwen;
    this.icStartMonthArrow = icStartMonthArrow;
    this.icStartMonthYiwen = icStartMonthYiwen;
    this.ivArrow = ivArrow;
    this.ivBankIcon = ivBankIcon;
    this.rlBank = rlBank;
    this.rootView = rootView;
    this.showType = showType;
    this.startMonth = startMonth;
    this.startMonthLayout = startMonthLayout;
    this.textBillDate = textBillDate;
    this.textLeft = textLeft;
    this.textStartMonth = textStartMonth;
    this.toolbar = toolbar;
  }

  /**
   * Returns rootLayout, the same object also reachable through the rootView field.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attachment, so the root has no container layout params until
   * the caller places it.
   */
  @NonNull
  public static ActivityAddCreditFundAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; with true, parent.addView is called
   * on it.
   */
  @NonNull
  public static ActivityAddCreditFundAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing the parent still lets it build layout params
    // for the root, and the explicit addView below attaches the root before bind, so bind sees the
    // same tree either way.
    View root = inflater.inflate(R.layout.activity_add_credit_fund_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCreditFundAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If account_add and toolbar were both absent, the message would name account_add, because
      // it is tried first and the block is left at once.
      id = R.id.account_add;
      // findChildViewById returns null when no view under the root has this id. In that case
      // control jumps to the throw with id still set to R.id.account_add.
      TextView accountAdd = ViewBindings.findChildViewById(rootView, id);
      if (accountAdd == null) {
        break missingId;
      }

      id = R.id.account_bank;
      TextView accountBank = ViewBindings.findChildViewById(rootView, id);
      if (accountBank == null) {
        break missingId;
      }

      id = R.id.account_bill_date;
      TextView accountBillDate = ViewBindings.findChildViewById(rootView, id);
      if (accountBillDate == null) {
        break missingId;
      }

      id = R.id.account_category;
      ClearEditText accountCategory = ViewBindings.findChildViewById(rootView, id);
      if (accountCategory == null) {
        break missingId;
      }

      id = R.id.account_color_container;
      RelativeLayout accountColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountColorContainer == null) {
        break missingId;
      }

      id = R.id.account_delete;
      TextView accountDelete = ViewBindings.findChildViewById(rootView, id);
      if (accountDelete == null) {
        break missingId;
      }

      id = R.id.account_memo;
      ClearEditText accountMemo = ViewBindings.findChildViewById(rootView, id);
      if (accountMemo == null) {
        break missingId;
      }

      id = R.id.account_money;
      ClearEditText accountMoney = ViewBindings.findChildViewById(rootView, id);
      if (accountMoney == null) {
        break missingId;
      }

      id = R.id.account_payment_date;
      TextView accountPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (accountPaymentDate == null) {
        break missingId;
      }

      id = R.id.account_quota;
      ClearEditText accountQuota = ViewBindings.findChildViewById(rootView, id);
      if (accountQuota == null) {
        break missingId;
      }

      id = R.id.account_remind_container;
      RelativeLayout accountRemindContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountRemindContainer == null) {
        break missingId;
      }

      id = R.id.account_remind_date;
      TextView accountRemindDate = ViewBindings.findChildViewById(rootView, id);
      if (accountRemindDate == null) {
        break missingId;
      }

      id = R.id.account_remind_switch;
      SwitchCompat accountRemindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (accountRemindSwitch == null) {
        break missingId;
      }

      id = R.id.bill_cycle_date;
      TextView billCycleDate = ViewBindings.findChildViewById(rootView, id);
      if (billCycleDate == null) {
        break missingId;
      }

      id = R.id.bill_date_in_bill_desc;
      TextView billDateInBillDesc = ViewBindings.findChildViewById(rootView, id);
      if (billDateInBillDesc == null) {
        break missingId;
      }

      id = R.id.bill_date_in_bill_layout;
      RelativeLayout billDateInBillLayout = ViewBindings.findChildViewById(rootView, id);
      if (billDateInBillLayout == null) {
        break missingId;
      }

      id = R.id.bill_date_in_bill_switch;
      SwitchCompat billDateInBillSwitch = ViewBindings.findChildViewById(rootView, id);
      if (billDateInBillSwitch == null) {
        break missingId;
      }

      id = R.id.fund_color;
      // findChildViewById is generic, and the result is cast to the declared type on assignment. A
      // layout element whose class does not match, such as a view here that is not an ImageView,
      // surfaces as ClassCastException rather than as the missing-view error.
      ImageView fundColor = ViewBindings.findChildViewById(rootView, id);
      if (fundColor == null) {
        break missingId;
      }

      id = R.id.fund_color_arrow_right;
      JZImageView fundColorArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (fundColorArrowRight == null) {
        break missingId;
      }

      id = R.id.ic_account_bill_date_arrow;
      JZImageView icAccountBillDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (icAccountBillDateArrow == null) {
        break missingId;
      }

      id = R.id.ic_account_payment_date_arrow;
      JZImageView icAccountPaymentDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (icAccountPaymentDateArrow == null) {
        break missingId;
      }

      id = R.id.ic_bill_date_yiwen;
      JZImageView icBillDateYiwen = ViewBindings.findChildViewById(rootView, id);
      if (icBillDateYiwen == null) {
        break missingId;
      }

      id = R.id.ic_start_month_arrow;
      JZImageView icStartMonthArrow = ViewBindings.findChildViewById(rootView, id);
      if (icStartMonthArrow == null) {
        break missingId;
      }

      id = R.id.ic_start_month_yiwen;
      JZImageView icStartMonthYiwen = ViewBindings.findChildViewById(rootView, id);
      if (icStartMonthYiwen == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      JZImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_bank_icon;
      JZImageView ivBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBankIcon == null) {
        break missingId;
      }

      id = R.id.rl_bank;
      RelativeLayout rlBank = ViewBindings.findChildViewById(rootView, id);
      if (rlBank == null) {
        break missingId;
      }

      // The root is cast here, between the rl_bank and show_type lookups. A root that is not a
      // SoftInputLinearLayout therefore throws ClassCastException only after the first
      // twenty-seven lookups succeed. If one of those views is missing, the missing-view exception
      // comes first.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.show_type;
      JZImageView showType = ViewBindings.findChildViewById(rootView, id);
      if (showType == null) {
        break missingId;
      }

      id = R.id.start_month;
      TextView startMonth = ViewBindings.findChildViewById(rootView, id);
      if (startMonth == null) {
        break missingId;
      }

      id = R.id.start_month_layout;
      RelativeLayout startMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (startMonthLayout == null) {
        break missingId;
      }

      id = R.id.text_bill_date;
      TextView textBillDate = ViewBindings.findChildViewById(rootView, id);
      if (textBillDate == null) {
        break missingId;
      }

      id = R.id.text_left;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.text_start_month;
      TextView textStartMonth = ViewBindings.findChildViewById(rootView, id);
      if (textStartMonth == null) {
        break missingId;
      }

      // Thirty-fourth and last lookup; passing this check means every child was found and the
      // return below runs.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout, while rootView_ fills the public rootView field, so
      // both name one object. The trailing underscore only avoids a clash with the parameter name.
      return new ActivityAddCreditFundAccountBinding((SoftInputLinearLayout) rootView, accountAdd,
          accountBank, accountBillDate, accountCategory, accountColorContainer, accountDelete,
          accountMemo, accountMoney, accountPaymentDate, accountQuota, accountRemindContainer,
          accountRemindDate, accountRemindSwitch, billCycleDate, billDateInBillDesc,
          billDateInBillLayout, billDateInBillSwitch, fundColor, fundColorArrowRight,
          icAccountBillDateArrow, icAccountPaymentDateArrow, icBillDateYiwen, icStartMonthArrow,
          icStartMonthYiwen, ivArrow, ivBankIcon, rlBank, rootView_, showType, startMonth,
          startMonthLayout, textBillDate, textLeft, textStartMonth, toolbar);
    }
    // id still holds the value of the failed lookup. getResourceName renders it as
    // package:id/entry; for example, the message ends in id/start_month when start_month is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly filled binding. The
    // exception also propagates out of both inflate overloads, since they return bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
