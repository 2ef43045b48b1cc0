/*
 * Holds typed references to the views of the money-withdraw layout so callers avoid repeated id
 * lookups. Either inflate overload inflates R.layout.activity_money_withdraw and passes the new
 * tree to bind. bind finds thirteen views by id in a fixed order and hands them, with the root, to
 * the private constructor. If any view is missing, bind throws a NullPointerException naming that
 * id, so a binding object exists only when every view was found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityMoneyWithdrawBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText alipayAccount;

  @NonNull
  public final TextView allMoney;

  @NonNull
  public final TextView allWithdraw;

  @NonNull
  public final JZImageView icSelAccount;

  @NonNull
  public final TextView integralRate;

  @NonNull
  public final ClearEditText money;

  @NonNull
  public final TextView moneyUnit;

  @NonNull
  public final ClearEditText name;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView withdraw;

  /**
   * Private, so instances come only from bind. Each argument has already been checked non-null
   * there and is stored unchanged in its final field.
   */
  private ActivityMoneyWithdrawBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText alipayAccount, @NonNull TextView allMoney,
      @NonNull TextView allWithdraw, @NonNull JZImageView icSelAccount,
      @NonNull TextView integralRate, @NonNull ClearEditText money, @NonNull TextView moneyUnit,
      @NonNull ClearEditText name, @NonNull TextView text, @NonNull TextView textHint,
      @NonNull TextView textMoney, @NonNull Toolbar toolbar, @NonNull TextView withdraw) {
    this.rootView = rootView;
    this.alipayAccount = alipayAccount;
    this.allMoney = allMoney;
    this.allWithdraw = allWithdraw;
    this.icSelAccount = icSelAccount;
    this.integralRate = integralRate;
    this.money = money;
    this.moneyUnit = moneyUnit;
    this.name = name;
    this.text = text;
    this.textHint = textHint;
    this.textMoney = textMoney;
    this.toolbar = toolbar;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true. A non-null parent still
    // lets the inflater build layout parameters for the root. The returned view is the layout root
    // itself rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_money_withdraw, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation. With attachToParent true and a null parent, this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoneyWithdrawBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if both money and name are absent, the money check runs first. id then holds
    // R.id.money when the block is left, and the message names that id rather than name.
    missingId: {
      id = R.id.alipay_account;
      ClearEditText alipayAccount = ViewBindings.findChildViewById(rootView, id);
      if (alipayAccount == null) {
        break missingId;
      }

      id = R.id.all_money;
      TextView allMoney = ViewBindings.findChildViewById(rootView, id);
      if (allMoney == null) {
        break missingId;
      }

      id = R.id.all_withdraw;
      TextView allWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (allWithdraw == null) {
        break missingId;
      }

      id = R.id.ic_sel_account;
      JZImageView icSelAccount = ViewBindings.findChildViewById(rootView, id);
      if (icSelAccount == null) {
        break missingId;
      }

      id = R.id.integral_rate;
      TextView integralRate = ViewBindings.findChildViewById(rootView, id);
      if (integralRate == null) {
        break missingId;
      }

      id = R.id.money;
      ClearEditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_unit;
      TextView moneyUnit = ViewBindings.findChildViewById(rootView, id);
      if (moneyUnit == null) {
        break missingId;
      }

      id = R.id.name;
      ClearEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_money;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.withdraw;
      TextView withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A different root type fails here with
      // ClassCastException, only after every lookup has passed.
      return new ActivityMoneyWithdrawBinding((LinearLayout) rootView, alipayAccount, allMoney,
          allWithdraw, icSelAccount, integralRate, money, moneyUnit, name, text, textHint,
          textMoney, toolbar, withdraw);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
