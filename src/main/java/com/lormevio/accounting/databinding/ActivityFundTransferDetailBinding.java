/*
 * Holds typed references to the views of the fund-transfer detail layout. Both inflate overloads
 * inflate R.layout.activity_fund_transfer_detail and hand the root to bind. bind looks up each
 * child by id in order and constructs the holder only when none is missing. Otherwise it throws,
 * naming the first absent id. The private rootView field and the public container field refer to
 * the same root object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Immutable once built: every field is final and assigned only in the private constructor.
 */
public final class ActivityFundTransferDetailBinding implements ViewBinding {
  /**
   * Backs getRoot(). bind passes the cast root for both this field and container, so the two
   * always point at one object.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final RelativeLayout accountInContainer;

  @NonNull
  public final JZImageView accountInIcon;

  @NonNull
  public final TextView accountInName;

  @NonNull
  public final RelativeLayout accountOutContainer;

  @NonNull
  public final JZImageView accountOutIcon;

  @NonNull
  public final TextView accountOutName;

  /**
   * The layout's root itself, not a descendant found by id. Its type is fixed by the cast in bind,
   * so a root that is not a SoftInputLinearLayout fails with ClassCastException.
   */
  @NonNull
  public final SoftInputLinearLayout container;

  @NonNull
  public final TextView dateType;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final TextView fundLeftMoney;

  @NonNull
  public final TextView fundLeftMoneyAllIn;

  @NonNull
  public final TextView fundTransferDestGet;

  @NonNull
  public final JZImageView icArrow;

  @NonNull
  public final JZImageView icArrowIn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView transferDate;

  @NonNull
  public final ClearEditText transferFeeMoney;

  @NonNull
  public final TextView transferFeeName;

  @NonNull
  public final ClearEditText transferMemo;

  @NonNull
  public final ClearEditText transferMoney;

  @NonNull
  public final TextView transferName;

  @NonNull
  public final TextView transferSave;

  private ActivityFundTransferDetailBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull RelativeLayout accountInContainer, @NonNull JZImageView accountInIcon,
      @NonNull TextView accountInName, @NonNull RelativeLayout accountOutContainer,
      @NonNull JZImageView accountOutIcon, @NonNull TextView accountOutName,
      @NonNull SoftInputLinearLayout container, @NonNull TextView dateType,
      @NonNull JZImageView delete, @NonNull TextView fundLeftMoney,
      @NonNull TextView fundLeftMoneyAllIn, @NonNull TextView fundTransferDestGet,
      @NonNull JZImageView icArrow, @NonNull JZImageView icArrowIn, @NonNull Toolbar toolbar,
      @NonNull TextView transferDate, @NonNull ClearEditText transferFeeMoney,
      @NonNull TextView transferFeeName, @NonNull ClearEditText transferMemo,
      @NonNull ClearEditText transferMoney, @NonNull TextView transferName,
      @NonNull TextView transferSave) {
    this.rootView = rootView;
    this.accountInContainer = accountInContainer;
    this.accountInIcon = accountInIcon;
    this.accountInName = accountInName;
    this.accountOutContainer = accountOutContainer;
    this.accountOutIcon = accountOutIcon;
    this.accountOutName = accountOutName;
    this.container = container;
    this.dateType = dateType;
    this.delete = delete;
    this.fundLeftMoney = fundLeftMoney;
    this.fundLeftMoneyAllIn = fundLeftMoneyAllIn;
    this.fundTransferDestGet = fundTransferDestGet;
    this.icArrow = icArrow;
    this.icArrowIn = icArrowIn;
    this.toolbar = toolbar;
    this.transferDate = transferDate;
    this.transferFeeMoney = transferFeeMoney;
    this.transferFeeName = transferFeeName;
    this.transferMemo = transferMemo;
    this.transferMoney = transferMoney;
    this.transferName = transferName;
    this.transferSave = transferSave;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes produce no LayoutParams, and the tree is left
   * unattached.
   */
  @NonNull
  public static ActivityFundTransferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundTransferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than the parent. The
    // parent, when given, only supplies LayoutParams, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_fund_transfer_detail, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView. Because
    // adding precedes bind, a view that then fails to bind is still attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only after all required children are found. A null lookup jumps past the return with
   * id naming the failing view. Example: if date_type is found but delete is not, id is
   * R.id.delete and the message names that resource.
   */
  @NonNull
  public static ActivityFundTransferDetailBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failing id is still readable after the break. Every
    // break follows an assignment, so it is definitely set.
    int id;
    missingId: {
      id = R.id.account_in_container;
      // findChildViewById searches below the root and returns null when no descendant has this id.
      // The assignment casts the result to the local type, so a view of the wrong class throws
      // ClassCastException instead.
      RelativeLayout accountInContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountInContainer == null) {
        break missingId;
      }

      id = R.id.account_in_icon;
      JZImageView accountInIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountInIcon == null) {
        break missingId;
      }

      id = R.id.account_in_name;
      TextView accountInName = ViewBindings.findChildViewById(rootView, id);
      if (accountInName == null) {
        break missingId;
      }

      id = R.id.account_out_container;
      RelativeLayout accountOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountOutContainer == null) {
        break missingId;
      }

      id = R.id.account_out_icon;
      JZImageView accountOutIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountOutIcon == null) {
        break missingId;
      }

      id = R.id.account_out_name;
      TextView accountOutName = ViewBindings.findChildViewById(rootView, id);
      if (accountOutName == null) {
        break missingId;
      }

      // Cast, not looked up, because the root is the view itself. Placed after the account
      // lookups, a wrong root type only surfaces once those have succeeded.
      SoftInputLinearLayout container = (SoftInputLinearLayout) rootView;

      id = R.id.date_type;
      TextView dateType = ViewBindings.findChildViewById(rootView, id);
      if (dateType == null) {
        break missingId;
      }

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fund_left_money;
      TextView fundLeftMoney = ViewBindings.findChildViewById(rootView, id);
      if (fundLeftMoney == null) {
        break missingId;
      }

      id = R.id.fund_left_money_all_in;
      TextView fundLeftMoneyAllIn = ViewBindings.findChildViewById(rootView, id);
      if (fundLeftMoneyAllIn == null) {
        break missingId;
      }

      id = R.id.fund_transfer_dest_get;
      TextView fundTransferDestGet = ViewBindings.findChildViewById(rootView, id);
      if (fundTransferDestGet == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      JZImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.ic_arrow_in;
      JZImageView icArrowIn = ViewBindings.findChildViewById(rootView, id);
      if (icArrowIn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transfer_date;
      TextView transferDate = ViewBindings.findChildViewById(rootView, id);
      if (transferDate == null) {
        break missingId;
      }

      id = R.id.transfer_fee_money;
      ClearEditText transferFeeMoney = ViewBindings.findChildViewById(rootView, id);
      if (transferFeeMoney == null) {
        break missingId;
      }

      id = R.id.transfer_fee_name;
      TextView transferFeeName = ViewBindings.findChildViewById(rootView, id);
      if (transferFeeName == null) {
        break missingId;
      }

      id = R.id.transfer_memo;
      ClearEditText transferMemo = ViewBindings.findChildViewById(rootView, id);
      if (transferMemo == null) {
        break missingId;
      }

      id = R.id.transfer_money;
      ClearEditText transferMoney = ViewBindings.findChildViewById(rootView, id);
      if (transferMoney == null) {
        break missingId;
      }

      id = R.id.transfer_name;
      TextView transferName = ViewBindings.findChildViewById(rootView, id);
      if (transferName == null) {
        break missingId;
      }

      id = R.id.transfer_save;
      TextView transferSave = ViewBindings.findChildViewById(rootView, id);
      if (transferSave == null) {
        break missingId;
      }

      // Casting rootView again gives the same object as container, filling both rootView and
      // container.
      return new ActivityFundTransferDetailBinding((SoftInputLinearLayout) rootView,
          accountInContainer, accountInIcon, accountInName, accountOutContainer, accountOutIcon,
          accountOutName, container, dateType, delete, fundLeftMoney, fundLeftMoneyAllIn,
          fundTransferDestGet, icArrow, icArrowIn, toolbar, transferDate, transferFeeMoney,
          transferFeeName, transferMemo, transferMoney, transferName, transferSave);
    }
    // Turns the failing id into its package:id/entry resource name for the message. An id the
    // resources cannot resolve makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
