/*
 * Holds typed references to the views of the fund-transfer layout so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree from
 * R.layout.activity_fund_transfer and pass its root to bind. bind finds each required child by id
 * in a fixed order and calls the private constructor only when every lookup has returned a view.
 * The result is an immutable holder whose getRoot() and public rootView field are the same object.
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

/**
 * All fields are final and set once in the constructor, so an instance never changes which views
 * it points at; it holds no other state.
 */
public final class ActivityFundTransferBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the root passed to bind, cast to SoftInputLinearLayout, so a root
   * of any other type fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  private final SoftInputLinearLayout root;

  /**
   * Each public view field is non-null once an instance exists. bind leaves its labelled block and
   * throws before construction when any lookup returns null, so callers need no null checks.
   */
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

  @NonNull
  public final LinearLayout cycleTransferExtraMsg;

  @NonNull
  public final TextView dateType;

  @NonNull
  public final JZImageView deleteTransferCycle;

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
  public final JZImageView ivCycle;

  @NonNull
  public final JZImageView ivRecord;

  @NonNull
  public final LinearLayout llRecord;

  /**
   * Not a child found by id: bind passes the cast root for both root and rootView, so this public
   * field is a second handle on the object getRoot() returns.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView transferEndDate;

  @NonNull
  public final LinearLayout transferEnddateContainer;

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
  public final TextView transferOk;

  @NonNull
  public final TextView transferStartDate;

  @NonNull
  public final LinearLayout transferStartdateContainer;

  @NonNull
  public final TextView transferType;

  @NonNull
  public final LinearLayout transferTypeContainer;

  /**
   * Private, so bind is the only way in and only runs this after every lookup succeeded. It only
   * stores references. Many parameters share a type, so an argument order that differs from this
   * list would still compile but wire the wrong views.
   */
  private ActivityFundTransferBinding(@NonNull SoftInputLinearLayout root,
      @NonNull RelativeLayout accountInContainer, @NonNull JZImageView accountInIcon,
      @NonNull TextView accountInName, @NonNull RelativeLayout accountOutContainer,
      @NonNull JZImageView accountOutIcon, @NonNull TextView accountOutName,
      @NonNull LinearLayout cycleTransferExtraMsg, @NonNull TextView dateType,
      @NonNull JZImageView deleteTransferCycle, @NonNull TextView fundLeftMoney,
      @NonNull TextView fundLeftMoneyAllIn, @NonNull TextView fundTransferDestGet,
      @NonNull JZImageView icArrow, @NonNull JZImageView icArrowIn, @NonNull JZImageView ivCycle,
      @NonNull JZImageView ivRecord, @NonNull LinearLayout llRecord,
      @NonNull SoftInputLinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView transferEndDate, @NonNull LinearLayout transferEnddateContainer,
      @NonNull ClearEditText transferFeeMoney, @NonNull TextView transferFeeName,
      @NonNull ClearEditText transferMemo, @NonNull ClearEditText transferMoney,
      @NonNull TextView transferName, @NonNull TextView transferOk,
      @NonNull TextView transferStartDate, @NonNull LinearLayout transferStartdateContainer,
      @NonNull TextView transferType, @NonNull LinearLayout transferTypeContainer) {
    this.root = root;
    this.accountInContainer = accountInContainer;
    this.accountInIcon = accountInIcon;
    this.accountInName = accountInName;
    this.accountOutContainer = accountOutContainer;
    this.accountOutIcon = accountOutIcon;
    this.accountOutName = accountOutName;
    this.cycleTransferExtraMsg = cycleTransferExtraMsg;
    this.dateType = dateType;
    this.deleteTransferCycle = deleteTransferCycle;
    this.fundLeftMoney = fundLeftMoney;
    this.fundLeftMoneyAllIn = fundLeftMoneyAllIn;
    this.fundTransferDestGet = fundTransferDestGet;
    this.icArrow = icArrow;
    this.icArrowIn = icArrowIn;
    this.ivCycle = ivCycle;
    this.ivRecord = ivRecord;
    this.llRecord = llRecord;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.transferEndDate = transferEndDate;
    this.transferEnddateContainer = transferEnddateContainer;
    this.transferFeeMoney = transferFeeMoney;
    this.transferFeeName = transferFeeName;
    this.transferMemo = transferMemo;
    this.transferMoney = transferMoney;
    this.transferName = transferName;
    this.transferOk = transferOk;
    this.transferStartDate = transferStartDate;
    this.transferStartdateContainer = transferStartdateContainer;
    this.transferType = transferType;
    this.transferTypeContainer = transferTypeContainer;
  }

  /**
   * The covariant return type lets callers use the root as a SoftInputLinearLayout without
   * casting.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not turned into LayoutParams and the
   * tree is attached nowhere.
   */
  @NonNull
  public static ActivityFundTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent is used only to build matching
    // LayoutParams, and attaching is done by hand below, because inflating with attachToRoot true
    // would return the parent instead of the layout's own root.
    View root = inflater.inflate(R.layout.activity_fund_transfer, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView throws
    // NullPointerException. The view is added before bind runs, so if bind throws, the root is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children one at a time in the listed order. The first null breaks out of the labelled
   * block with id still holding that view's id, and no later lookup runs. Example:
   * account_in_container is found but account_in_icon is not, so id equals R.id.account_in_icon at
   * the break and the exception names that id.
   */
  @NonNull
  public static ActivityFundTransferBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break. Each break follows an
    // assignment to id, so it is always set when read after the block.
    int id;
    missingId: {
      id = R.id.account_in_container;
      // findChildViewById searches the root's descendants and returns null when nothing matches.
      // Its generic result takes the local variable's type, so a view of another class under this
      // id throws ClassCastException here instead of breaking.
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

      id = R.id.cycle_transfer_extra_msg;
      LinearLayout cycleTransferExtraMsg = ViewBindings.findChildViewById(rootView, id);
      if (cycleTransferExtraMsg == null) {
        break missingId;
      }

      id = R.id.date_type;
      TextView dateType = ViewBindings.findChildViewById(rootView, id);
      if (dateType == null) {
        break missingId;
      }

      id = R.id.delete_transfer_cycle;
      JZImageView deleteTransferCycle = ViewBindings.findChildViewById(rootView, id);
      if (deleteTransferCycle == null) {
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

      id = R.id.iv_cycle;
      JZImageView ivCycle = ViewBindings.findChildViewById(rootView, id);
      if (ivCycle == null) {
        break missingId;
      }

      id = R.id.iv_record;
      JZImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      // The top view is cast rather than looked up by id. Because the cast sits between lookups, a
      // wrong root type is only detected after the preceding lookups have passed.
      SoftInputLinearLayout rootView2 = (SoftInputLinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transfer_end_date;
      TextView transferEndDate = ViewBindings.findChildViewById(rootView, id);
      if (transferEndDate == null) {
        break missingId;
      }

      id = R.id.transfer_enddate_container;
      LinearLayout transferEnddateContainer = ViewBindings.findChildViewById(rootView, id);
      if (transferEnddateContainer == null) {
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

      id = R.id.transfer_ok;
      TextView transferOk = ViewBindings.findChildViewById(rootView, id);
      if (transferOk == null) {
        break missingId;
      }

      id = R.id.transfer_start_date;
      TextView transferStartDate = ViewBindings.findChildViewById(rootView, id);
      if (transferStartDate == null) {
        break missingId;
      }

      id = R.id.transfer_startdate_container;
      LinearLayout transferStartdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (transferStartdateContainer == null) {
        break missingId;
      }

      id = R.id.transfer_type;
      TextView transferType = ViewBindings.findChildViewById(rootView, id);
      if (transferType == null) {
        break missingId;
      }

      id = R.id.transfer_type_container;
      LinearLayout transferTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (transferTypeContainer == null) {
        break missingId;
      }

      // This cast yields the same object as rootView2, so the root and rootView fields end up
      // identical.
      return new ActivityFundTransferBinding((SoftInputLinearLayout) rootView, accountInContainer,
          accountInIcon, accountInName, accountOutContainer, accountOutIcon, accountOutName,
          cycleTransferExtraMsg, dateType, deleteTransferCycle, fundLeftMoney, fundLeftMoneyAllIn,
          fundTransferDestGet, icArrow, icArrowIn, ivCycle, ivRecord, llRecord, rootView2, toolbar,
          transferEndDate, transferEnddateContainer, transferFeeMoney, transferFeeName, transferMemo,
          transferMoney, transferName, transferOk, transferStartDate, transferStartdateContainer,
          transferType, transferTypeContainer);
    }
    // getResourceName gives the package-qualified name, in package:id/entry form, for the id that
    // failed. For an id it cannot resolve, it throws Resources.NotFoundException instead of
    // producing the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as NullPointerException, and that resource name is appended to
    // the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
