/*
 * Wraps the credit_account_detail_list_head layout so callers get each of its eighteen named child
 * views as a typed final field instead of looking them up by id. Creation always ends in bind.
 * Both inflate overloads build the view tree and hand its root to bind, and bind can also be
 * called on a tree inflated elsewhere. bind resolves every child in a fixed order and either
 * returns a fully populated instance or throws, so no field of a returned binding is null. An
 * instance keeps no state beyond the views found at bind time.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * Instances come only from bind, since the constructor is private. The public fields are final, so
 * a binding always points at the views of the one tree it was made from.
 */
public final class CreditAccountDetailListHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout accountBg;

  @NonNull
  public final RelativeLayout creditCardServiceTab;

  @NonNull
  public final View creditCardTabIndicator;

  @NonNull
  public final TextView creditCardTabList;

  @NonNull
  public final TextView creditCardTabService;

  @NonNull
  public final View creditTotalLine;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final TextView fundItem1Desc;

  @NonNull
  public final TextView fundItem1Val;

  @NonNull
  public final TextView fundItem2Desc;

  @NonNull
  public final TextView fundItem2Val;

  @NonNull
  public final TextView fundItem3Desc;

  @NonNull
  public final TextView fundItem3Val;

  @NonNull
  public final LinearLayout fundTransferNone;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final View tabCenterDiv;

  @NonNull
  public final TextView totalDesc;

  @NonNull
  public final TextView totalMoney;

  private CreditAccountDetailListHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout accountBg, @NonNull RelativeLayout creditCardServiceTab,
      @NonNull View creditCardTabIndicator, @NonNull TextView creditCardTabList,
      @NonNull TextView creditCardTabService, @NonNull View creditTotalLine,
      @NonNull LinearLayout emptyList, @NonNull TextView fundItem1Desc,
      @NonNull TextView fundItem1Val, @NonNull TextView fundItem2Desc,
      @NonNull TextView fundItem2Val, @NonNull TextView fundItem3Desc, @NonNull TextView fundItem3Val,
      @NonNull LinearLayout fundTransferNone, @NonNull ImageView ivLogout,
      @NonNull View tabCenterDiv, @NonNull TextView totalDesc, @NonNull TextView totalMoney) {
    this.rootView = rootView;
    this.accountBg = accountBg;
    this.creditCardServiceTab = creditCardServiceTab;
    this.creditCardTabIndicator = creditCardTabIndicator;
    this.creditCardTabList = creditCardTabList;
    this.creditCardTabService = creditCardTabService;
    this.creditTotalLine = creditTotalLine;
    this.emptyList = emptyList;
    this.fundItem1Desc = fundItem1Desc;
    this.fundItem1Val = fundItem1Val;
    this.fundItem2Desc = fundItem2Desc;
    this.fundItem2Val = fundItem2Val;
    this.fundItem3Desc = fundItem3Desc;
    this.fundItem3Val = fundItem3Val;
    this.fundTransferNone = fundTransferNone;
    this.ivLogout = ivLogout;
    this.tabCenterDiv = tabCenterDiv;
    this.totalDesc = totalDesc;
    this.totalMoney = totalMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditAccountDetailListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root element are not resolved against
    // any container and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditAccountDetailListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become the parent's LayoutParams
    // type. attachToRoot is false so inflate returns the layout root rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.credit_account_detail_list_head, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent throws
    // NullPointerException here, so callers that attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditAccountDetailListHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup jumps straight to the error code after this block with id still set to the
    // missing view, and only a full pass reaches the return. Order matters: if both account_bg and
    // total_money are absent, only account_bg is named in the exception.
    missingId: {
      id = R.id.account_bg;
      ConstraintLayout accountBg = ViewBindings.findChildViewById(rootView, id);
      if (accountBg == null) {
        break missingId;
      }

      id = R.id.credit_card_service_tab;
      RelativeLayout creditCardServiceTab = ViewBindings.findChildViewById(rootView, id);
      if (creditCardServiceTab == null) {
        break missingId;
      }

      id = R.id.credit_card_tab_indicator;
      View creditCardTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (creditCardTabIndicator == null) {
        break missingId;
      }

      id = R.id.credit_card_tab_list;
      TextView creditCardTabList = ViewBindings.findChildViewById(rootView, id);
      if (creditCardTabList == null) {
        break missingId;
      }

      id = R.id.credit_card_tab_service;
      TextView creditCardTabService = ViewBindings.findChildViewById(rootView, id);
      if (creditCardTabService == null) {
        break missingId;
      }

      id = R.id.credit_total_line;
      View creditTotalLine = ViewBindings.findChildViewById(rootView, id);
      if (creditTotalLine == null) {
        break missingId;
      }

      id = R.id.empty_list;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.fund_item_1_desc;
      TextView fundItem1Desc = ViewBindings.findChildViewById(rootView, id);
      if (fundItem1Desc == null) {
        break missingId;
      }

      id = R.id.fund_item_1_val;
      TextView fundItem1Val = ViewBindings.findChildViewById(rootView, id);
      if (fundItem1Val == null) {
        break missingId;
      }

      id = R.id.fund_item_2_desc;
      TextView fundItem2Desc = ViewBindings.findChildViewById(rootView, id);
      if (fundItem2Desc == null) {
        break missingId;
      }

      id = R.id.fund_item_2_val;
      TextView fundItem2Val = ViewBindings.findChildViewById(rootView, id);
      if (fundItem2Val == null) {
        break missingId;
      }

      id = R.id.fund_item_3_desc;
      TextView fundItem3Desc = ViewBindings.findChildViewById(rootView, id);
      if (fundItem3Desc == null) {
        break missingId;
      }

      id = R.id.fund_item_3_val;
      TextView fundItem3Val = ViewBindings.findChildViewById(rootView, id);
      if (fundItem3Val == null) {
        break missingId;
      }

      id = R.id.fund_transfer_none;
      LinearLayout fundTransferNone = ViewBindings.findChildViewById(rootView, id);
      if (fundTransferNone == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.tab_center_div;
      View tabCenterDiv = ViewBindings.findChildViewById(rootView, id);
      if (tabCenterDiv == null) {
        break missingId;
      }

      id = R.id.total_desc;
      TextView totalDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalDesc == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      // The root cast is unchecked before this point, so a root that is not a LinearLayout fails
      // with ClassCastException only after all eighteen children were found.
      return new CreditAccountDetailListHeadBinding((LinearLayout) rootView, accountBg,
          creditCardServiceTab, creditCardTabIndicator, creditCardTabList, creditCardTabService,
          creditTotalLine, emptyList, fundItem1Desc, fundItem1Val, fundItem2Desc, fundItem2Val,
          fundItem3Desc, fundItem3Val, fundTransferNone, ivLogout, tabCenterDiv, totalDesc,
          totalMoney);
    }
    // getResourceName yields the full package:type/entry name of the id. For example, an absent
    // total_money gives a message ending in id/total_money.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing id is reported as NullPointerException, so a layout lacking a required view fails
    // here at bind time rather than later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
