/*
 * Holds typed references to the widgets of the activity_add_ant_loan layout, a form of text
 * fields, inputs and their container rows under a SoftInputLinearLayout root. The inflate
 * overloads build the view tree and pass it to bind; callers with an already inflated tree can
 * call bind themselves. bind looks up twenty-two children by id in a fixed order and, if any one
 * is absent, throws with that view's resource name, so the first missing view in that order is the
 * one reported. Every field is assigned once in the private constructor, none is null, and the
 * root is held both in the private rootView_ for getRoot and in the public rootView field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityAddAntLoanBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView_;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final TextView loanDate;

  /**
   * Each field-and-container pair, such as loanDate and loanDateContainer, is looked up
   * separately, so both ids must exist in the layout even if a caller only uses one of them.
   */
  @NonNull
  public final LinearLayout loanDateContainer;

  @NonNull
  public final TextView loanDuration;

  @NonNull
  public final LinearLayout loanDurationContainer;

  @NonNull
  public final TextView loanMaxDesc;

  @NonNull
  public final ClearEditText loanMemo;

  @NonNull
  public final LinearLayout loanMemoContainer;

  @NonNull
  public final ClearEditText loanMoney;

  @NonNull
  public final TextView loanMoneyDesc;

  @NonNull
  public final TextView loanPayDate;

  /**
   * Unlike the other containers this one is looked up as a FrameLayout; the layout's element at
   * loan_pay_date_container must be that type or a subclass.
   */
  @NonNull
  public final FrameLayout loanPayDateContainer;

  @NonNull
  public final TextView loanPayType;

  @NonNull
  public final LinearLayout loanPayTypeContainer;

  @NonNull
  public final ClearEditText loanRate;

  @NonNull
  public final LinearLayout loanRateContainer;

  @NonNull
  public final TextView loanRateUnit;

  /**
   * Same object as rootView_, exposed as a field as well as through getRoot.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView save;

  @NonNull
  public final LinearLayout targetAccountContainer;

  @NonNull
  public final JZImageView targetFundIcon;

  @NonNull
  public final TextView targetFundName;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddAntLoanBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull JZImageView delete, @NonNull TextView loanDate,
      @NonNull LinearLayout loanDateContainer, @NonNull TextView loanDuration,
      @NonNull LinearLayout loanDurationContainer, @NonNull TextView loanMaxDesc,
      @NonNull ClearEditText loanMemo, @NonNull LinearLayout loanMemoContainer,
      @NonNull ClearEditText loanMoney, @NonNull TextView loanMoneyDesc,
      @NonNull TextView loanPayDate, @NonNull FrameLayout loanPayDateContainer,
      @NonNull TextView loanPayType, @NonNull LinearLayout loanPayTypeContainer,
      @NonNull ClearEditText loanRate, @NonNull LinearLayout loanRateContainer,
      @NonNull TextView loanRateUnit, @NonNull SoftInputLinearLayout rootView,
      @NonNull TextView save, @NonNull LinearLayout targetAccountContainer,
      @NonNull JZImageView targetFundIcon, @NonNull TextView targetFundName,
      @NonNull Toolbar toolbar) {
    // bind passes its cast argument as rootView_ and its local rootView_ as rootView; since both
    // are the one root view, the swapped names make no difference to the stored values.
    this.rootView_ = rootView_;
    this.delete = delete;
    this.loanDate = loanDate;
    this.loanDateContainer = loanDateContainer;
    this.loanDuration = loanDuration;
    this.loanDurationContainer = loanDurationContainer;
    this.loanMaxDesc = loanMaxDesc;
    this.loanMemo = loanMemo;
    this.loanMemoContainer = loanMemoContainer;
    this.loanMoney = loanMoney;
    this.loanMoneyDesc = loanMoneyDesc;
    this.loanPayDate = loanPayDate;
    this.loanPayDateContainer = loanPayDateContainer;
    this.loanPayType = loanPayType;
    this.loanPayTypeContainer = loanPayTypeContainer;
    this.loanRate = loanRate;
    this.loanRateContainer = loanRateContainer;
    this.loanRateUnit = loanRateUnit;
    this.rootView = rootView;
    this.save = save;
    this.targetAccountContainer = targetAccountContainer;
    this.targetFundIcon = targetFundIcon;
    this.targetFundName = targetFundName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAddAntLoanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are generated for the root, so its XML layout attributes
    // have no effect until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAntLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the new root instead of the parent, which bind
    // needs; when attachToParent is true the root is added by hand afterwards, and a null parent
    // then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_add_ant_loan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAntLoanBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // Every step stores the id before its lookup, so a break out of this block leaves id naming
    // the view that was not found; only when all twenty-two lookups succeed does control reach the
    // return inside.
    missingId: {
      id = R.id.delete;
      // findChildViewById searches the root's children rather than the root itself and yields null
      // when no view has the id.
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.loan_date;
      TextView loanDate = ViewBindings.findChildViewById(rootView, id);
      if (loanDate == null) {
        break missingId;
      }

      id = R.id.loan_date_container;
      LinearLayout loanDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (loanDateContainer == null) {
        break missingId;
      }

      id = R.id.loan_duration;
      TextView loanDuration = ViewBindings.findChildViewById(rootView, id);
      if (loanDuration == null) {
        break missingId;
      }

      id = R.id.loan_duration_container;
      LinearLayout loanDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (loanDurationContainer == null) {
        break missingId;
      }

      id = R.id.loan_max_desc;
      TextView loanMaxDesc = ViewBindings.findChildViewById(rootView, id);
      if (loanMaxDesc == null) {
        break missingId;
      }

      id = R.id.loan_memo;
      ClearEditText loanMemo = ViewBindings.findChildViewById(rootView, id);
      if (loanMemo == null) {
        break missingId;
      }

      id = R.id.loan_memo_container;
      LinearLayout loanMemoContainer = ViewBindings.findChildViewById(rootView, id);
      if (loanMemoContainer == null) {
        break missingId;
      }

      id = R.id.loan_money;
      ClearEditText loanMoney = ViewBindings.findChildViewById(rootView, id);
      if (loanMoney == null) {
        break missingId;
      }

      id = R.id.loan_money_desc;
      TextView loanMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (loanMoneyDesc == null) {
        break missingId;
      }

      id = R.id.loan_pay_date;
      TextView loanPayDate = ViewBindings.findChildViewById(rootView, id);
      if (loanPayDate == null) {
        break missingId;
      }

      id = R.id.loan_pay_date_container;
      // A view with this id that is not a FrameLayout fails with ClassCastException here instead
      // of producing the missing-view message.
      FrameLayout loanPayDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (loanPayDateContainer == null) {
        break missingId;
      }

      id = R.id.loan_pay_type;
      TextView loanPayType = ViewBindings.findChildViewById(rootView, id);
      if (loanPayType == null) {
        break missingId;
      }

      id = R.id.loan_pay_type_container;
      LinearLayout loanPayTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (loanPayTypeContainer == null) {
        break missingId;
      }

      id = R.id.loan_rate;
      ClearEditText loanRate = ViewBindings.findChildViewById(rootView, id);
      if (loanRate == null) {
        break missingId;
      }

      id = R.id.loan_rate_container;
      LinearLayout loanRateContainer = ViewBindings.findChildViewById(rootView, id);
      if (loanRateContainer == null) {
        break missingId;
      }

      id = R.id.loan_rate_unit;
      TextView loanRateUnit = ViewBindings.findChildViewById(rootView, id);
      if (loanRateUnit == null) {
        break missingId;
      }

      // The cast comes after the first seventeen lookups, so a root of another type is reported
      // only when those views all exist, and it throws ClassCastException before save and the
      // later views are checked.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.target_account_container;
      LinearLayout targetAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (targetAccountContainer == null) {
        break missingId;
      }

      id = R.id.target_fund_icon;
      JZImageView targetFundIcon = ViewBindings.findChildViewById(rootView, id);
      if (targetFundIcon == null) {
        break missingId;
      }

      id = R.id.target_fund_name;
      TextView targetFundName = ViewBindings.findChildViewById(rootView, id);
      if (targetFundName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly; several
      // neighbouring parameters share a type, such as TextView and LinearLayout, so a swap would
      // still compile but bind the wrong widgets to fields.
      return new ActivityAddAntLoanBinding((SoftInputLinearLayout) rootView, delete, loanDate,
          loanDateContainer, loanDuration, loanDurationContainer, loanMaxDesc, loanMemo,
          loanMemoContainer, loanMoney, loanMoneyDesc, loanPayDate, loanPayDateContainer,
          loanPayType, loanPayTypeContainer, loanRate, loanRateContainer, loanRateUnit, rootView_,
          save, targetAccountContainer, targetFundIcon, targetFundName, toolbar);
    }
    // For example, if loan_rate_unit is absent, lookups stop with id equal to R.id.loan_rate_unit,
    // the message names that resource in the form package:id/loan_rate_unit, and save, the target
    // views and toolbar are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
