/*
 * Wraps the activity_expense_settle layout, holding typed references to its root and twenty-one
 * child views so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * which looks each child up by id in a fixed order and builds an instance only when every one is
 * found. If any lookup fails, bind throws with the resource name of the first missing id, so no
 * instance is ever built with a view left out. The fields are final and set once in the private
 * constructor, so the references stay tied to the view tree that was bound.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class ActivityExpenseSettleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers receive it typed as
   * SoftInputLinearLayout.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ClearEditText etMoney;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final JZImageView icon2;

  @NonNull
  public final JZImageView icon3;

  @NonNull
  public final JZImageView ivFund;

  @NonNull
  public final LinearLayout llExtraMoeny;

  @NonNull
  public final LinearLayout llExtraType;

  @NonNull
  public final LinearLayout llSettleDate;

  @NonNull
  public final LinearLayout llSettleFund;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final RelativeLayout rlEcMoney;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvExpenseTitle;

  @NonNull
  public final TextView tvExpenseType;

  @NonNull
  public final TextView tvExtraMoney;

  @NonNull
  public final TextView tvExtraName;

  @NonNull
  public final TextView tvExtraType;

  @NonNull
  public final TextView tvFund;

  @NonNull
  public final TextView tvHintExtra;

  @NonNull
  public final TextView tvSettleDate;

  /**
   * Private, so the only way to get an instance is bind, which passes it only non-null views found
   * under the same root.
   */
  private ActivityExpenseSettleBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull TextView btnNext, @NonNull ClearEditText etMoney, @NonNull TextView firstName,
      @NonNull JZImageView icon2, @NonNull JZImageView icon3, @NonNull JZImageView ivFund,
      @NonNull LinearLayout llExtraMoeny, @NonNull LinearLayout llExtraType,
      @NonNull LinearLayout llSettleDate, @NonNull LinearLayout llSettleFund,
      @NonNull LinearLayout llType, @NonNull RelativeLayout rlEcMoney, @NonNull Toolbar toolbar,
      @NonNull TextView tvExpenseTitle, @NonNull TextView tvExpenseType,
      @NonNull TextView tvExtraMoney, @NonNull TextView tvExtraName, @NonNull TextView tvExtraType,
      @NonNull TextView tvFund, @NonNull TextView tvHintExtra, @NonNull TextView tvSettleDate) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etMoney = etMoney;
    this.firstName = firstName;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.ivFund = ivFund;
    this.llExtraMoeny = llExtraMoeny;
    this.llExtraType = llExtraType;
    this.llSettleDate = llSettleDate;
    this.llSettleFund = llSettleFund;
    this.llType = llType;
    this.rlEcMoney = rlEcMoney;
    this.toolbar = toolbar;
    this.tvExpenseTitle = tvExpenseTitle;
    this.tvExpenseType = tvExpenseType;
    this.tvExtraMoney = tvExtraMoney;
    this.tvExtraName = tvExtraName;
    this.tvExtraType = tvExtraType;
    this.tvFund = tvFund;
    this.tvHintExtra = tvHintExtra;
    this.tvSettleDate = tvSettleDate;
  }

  /**
   * Returns the same root instance given to bind, with the interface's View return type narrowed
   * to SoftInputLinearLayout.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no container supplies layout params and the
   * returned root is not attached anywhere.
   */
  @NonNull
  public static ActivityExpenseSettleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityExpenseSettleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from parent without adding it, leaving the attach step to the next lines.
    View root = inflater.inflate(R.layout.activity_expense_settle, parent, false);
    // Attaching happens before bind, so when bind throws for a missing view, parent already holds
    // the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: it is cast to SoftInputLinearLayout at the constructor
   * call, and a root of another type throws ClassCastException there.
   */
  @NonNull
  public static ActivityExpenseSettleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run in declaration order and stop at the first miss, so when several views are
    // absent only the earliest is reported, btn_next before et_money and so on.
    missingId: {
      // findChildViewById is generic, so the declared local type sets the cast; a view whose id
      // matches but whose class differs throws ClassCastException at this assignment instead of
      // producing null.
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_money;
      ClearEditText etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.icon2;
      JZImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      JZImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.iv_fund;
      JZImageView ivFund = ViewBindings.findChildViewById(rootView, id);
      if (ivFund == null) {
        break missingId;
      }

      id = R.id.ll_extra_moeny;
      LinearLayout llExtraMoeny = ViewBindings.findChildViewById(rootView, id);
      if (llExtraMoeny == null) {
        break missingId;
      }

      id = R.id.ll_extra_type;
      LinearLayout llExtraType = ViewBindings.findChildViewById(rootView, id);
      if (llExtraType == null) {
        break missingId;
      }

      id = R.id.ll_settle_date;
      LinearLayout llSettleDate = ViewBindings.findChildViewById(rootView, id);
      if (llSettleDate == null) {
        break missingId;
      }

      id = R.id.ll_settle_fund;
      LinearLayout llSettleFund = ViewBindings.findChildViewById(rootView, id);
      if (llSettleFund == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.rl_ec_money;
      RelativeLayout rlEcMoney = ViewBindings.findChildViewById(rootView, id);
      if (rlEcMoney == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_expense_title;
      TextView tvExpenseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseTitle == null) {
        break missingId;
      }

      id = R.id.tv_expense_type;
      TextView tvExpenseType = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseType == null) {
        break missingId;
      }

      id = R.id.tv_extra_money;
      TextView tvExtraMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraMoney == null) {
        break missingId;
      }

      id = R.id.tv_extra_name;
      TextView tvExtraName = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraName == null) {
        break missingId;
      }

      id = R.id.tv_extra_type;
      TextView tvExtraType = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraType == null) {
        break missingId;
      }

      id = R.id.tv_fund;
      TextView tvFund = ViewBindings.findChildViewById(rootView, id);
      if (tvFund == null) {
        break missingId;
      }

      id = R.id.tv_hint_extra;
      TextView tvHintExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvHintExtra == null) {
        break missingId;
      }

      id = R.id.tv_settle_date;
      TextView tvSettleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleDate == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded.
      return new ActivityExpenseSettleBinding((SoftInputLinearLayout) rootView, btnNext, etMoney,
          firstName, icon2, icon3, ivFund, llExtraMoeny, llExtraType, llSettleDate, llSettleFund,
          llType, rlEcMoney, toolbar, tvExpenseTitle, tvExpenseType, tvExtraMoney, tvExtraName,
          tvExtraType, tvFund, tvHintExtra, tvSettleDate);
    }
    // getResourceName turns the int id into its package:type/name form, so a missing tv_fund is
    // reported by name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
