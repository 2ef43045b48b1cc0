/*
 * Binds the views of the activity_tempaccount_manage layout to typed final fields so an activity
 * can reach each widget without repeated lookups. Callers get an instance in one of two ways:
 * through an inflate method, which creates the root and then calls bind, or by passing an already
 * inflated root straight to bind. bind looks up every required view by its resource ID in a fixed
 * order. It stops at the first one that is absent and throws with that ID's resource name;
 * otherwise it hands all found views to the private constructor. The object holds nothing but
 * these references, each set once at construction.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Instances come only from bind, since the constructor is private; implementing ViewBinding lets
 * generic code reach the inflated root through getRoot.
 */
public final class ActivityTempaccountManageBinding implements ViewBinding {
  /**
   * The layout's top-level view as handed to bind; bind casts it to LinearLayout, so the layout's
   * outer element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountFundDef;

  @NonNull
  public final TextView accountInOutName;

  @NonNull
  public final TextView accountMember;

  @NonNull
  public final TextView accountMemberDef;

  @NonNull
  public final TextView accountTransinFundDef;

  @NonNull
  public final TextView accountTransoutFundDef;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final JZImageView billIcon;

  /**
   * Same object as rootView: bind does not look this up by ID but reuses the cast root, so no
   * missing-view error can come from this field.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final ClearEditText editMark;

  @NonNull
  public final ClearEditText editMoney;

  @NonNull
  public final ClearEditText editPremiumMoney;

  @NonNull
  public final ClearEditText editTransMoney;

  @NonNull
  public final TextView fundMoney;

  @NonNull
  public final TextView fundName;

  @NonNull
  public final JZImageView iconFund;

  @NonNull
  public final JZImageView iconTransInFund;

  @NonNull
  public final JZImageView iconTransOutFund;

  @NonNull
  public final JZImageView ivArrow;

  @NonNull
  public final JZImageView ivArrowFund;

  @NonNull
  public final JZImageView ivArrowMember;

  @NonNull
  public final JZImageView ivArrowTransInFund;

  @NonNull
  public final JZImageView ivArrowTransOutFund;

  @NonNull
  public final JZImageView ivArrowType;

  @NonNull
  public final JZImageView ivFund;

  @NonNull
  public final JZImageView ivInOutIcon;

  @NonNull
  public final JZImageView ivTransFundIn;

  @NonNull
  public final JZImageView ivTransFundOut;

  @NonNull
  public final JZImageView ivTypeIcon;

  @NonNull
  public final JZImageView ivTypeMember;

  @NonNull
  public final RelativeLayout rlAccountMember;

  @NonNull
  public final RelativeLayout rlAccountMoney;

  @NonNull
  public final LinearLayout rlAccountPremiumMoney;

  @NonNull
  public final RelativeLayout rlAccountTransMoney;

  @NonNull
  public final RelativeLayout rlAccountType;

  @NonNull
  public final RelativeLayout rlFund;

  @NonNull
  public final RelativeLayout rlInOutType;

  @NonNull
  public final RelativeLayout rlTransInFund;

  @NonNull
  public final RelativeLayout rlTransOutFund;

  @NonNull
  public final TextView stampTitle;

  @NonNull
  public final SwitchCompat switchStamp;

  @NonNull
  public final TextView tempAdd;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView transFundInMoney;

  @NonNull
  public final TextView transFundInName;

  @NonNull
  public final TextView transFundOutMoney;

  @NonNull
  public final TextView transFundOutName;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  /**
   * Typed as LinearLayout, not TextView, so text methods are not available on it even though it is
   * looked up by ID like its tv-named neighbours.
   */
  @NonNull
  public final LinearLayout tv6;

  /**
   * Only stores references and checks nothing, relying on bind to have found every view non-null
   * first. The parameter order must match the argument order in bind exactly, because many
   * parameters share a type and a swap would still compile yet wire the wrong widget.
   */
  private ActivityTempaccountManageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountFundDef, @NonNull TextView accountInOutName,
      @NonNull TextView accountMember, @NonNull TextView accountMemberDef,
      @NonNull TextView accountTransinFundDef, @NonNull TextView accountTransoutFundDef,
      @NonNull TextView accountType, @NonNull JZImageView billIcon, @NonNull LinearLayout container,
      @NonNull JZImageView delete, @NonNull ClearEditText editMark,
      @NonNull ClearEditText editMoney, @NonNull ClearEditText editPremiumMoney,
      @NonNull ClearEditText editTransMoney, @NonNull TextView fundMoney,
      @NonNull TextView fundName, @NonNull JZImageView iconFund,
      @NonNull JZImageView iconTransInFund, @NonNull JZImageView iconTransOutFund,
      @NonNull JZImageView ivArrow, @NonNull JZImageView ivArrowFund,
      @NonNull JZImageView ivArrowMember, @NonNull JZImageView ivArrowTransInFund,
      @NonNull JZImageView ivArrowTransOutFund, @NonNull JZImageView ivArrowType,
      @NonNull JZImageView ivFund, @NonNull JZImageView ivInOutIcon,
      @NonNull JZImageView ivTransFundIn, @NonNull JZImageView ivTransFundOut,
      @NonNull JZImageView ivTypeIcon, @NonNull JZImageView ivTypeMember,
      @NonNull RelativeLayout rlAccountMember, @NonNull RelativeLayout rlAccountMoney,
      @NonNull LinearLayout rlAccountPremiumMoney, @NonNull RelativeLayout rlAccountTransMoney,
      @NonNull RelativeLayout rlAccountType, @NonNull RelativeLayout rlFund,
      @NonNull RelativeLayout rlInOutType, @NonNull RelativeLayout rlTransInFund,
      @NonNull RelativeLayout rlTransOutFund, @NonNull TextView stampTitle,
      @NonNull SwitchCompat switchStamp, @NonNull TextView tempAdd, @NonNull Toolbar toolbar,
      @NonNull TextView transFundInMoney, @NonNull TextView transFundInName,
      @NonNull TextView transFundOutMoney, @NonNull TextView transFundOutName, @NonNull TextView tv2,
      @NonNull TextView tv4, @NonNull TextView tv5, @NonNull LinearLayout tv6) {
    this.rootView = rootView;
    this.accountFundDef = accountFundDef;
    this.accountInOutName = accountInOutName;
    this.accountMember = accountMember;
    this.accountMemberDef = accountMemberDef;
    this.accountTransinFundDef = accountTransinFundDef;
    this.accountTransoutFundDef = accountTransoutFundDef;
    this.accountType = accountType;
    this.billIcon = billIcon;
    this.container = container;
    this.delete = delete;
    this.editMark = editMark;
    this.editMoney = editMoney;
    this.editPremiumMoney = editPremiumMoney;
    this.editTransMoney = editTransMoney;
    this.fundMoney = fundMoney;
    this.fundName = fundName;
    this.iconFund = iconFund;
    this.iconTransInFund = iconTransInFund;
    this.iconTransOutFund = iconTransOutFund;
    this.ivArrow = ivArrow;
    this.ivArrowFund = ivArrowFund;
    this.ivArrowMember = ivArrowMember;
    this.ivArrowTransInFund = ivArrowTransInFund;
    this.ivArrowTransOutFund = ivArrowTransOutFund;
    this.ivArrowType = ivArrowType;
    this.ivFund = ivFund;
    this.ivInOutIcon = ivInOutIcon;
    this.ivTransFundIn = ivTransFundIn;
    this.ivTransFundOut = ivTransFundOut;
    this.ivTypeIcon = ivTypeIcon;
    this.ivTypeMember = ivTypeMember;
    this.rlAccountMember = rlAccountMember;
    this.rlAccountMoney = rlAccountMoney;
    this.rlAccountPremiumMoney = rlAccountPremiumMoney;
    this.rlAccountTransMoney = rlAccountTransMoney;
    this.rlAccountType = rlAccountType;
    this.rlFund = rlFund;
    this.rlInOutType = rlInOutType;
    this.rlTransInFund = rlTransInFund;
    this.rlTransOutFund = rlTransOutFund;
    this.stampTitle = stampTitle;
    this.switchStamp = switchStamp;
    this.tempAdd = tempAdd;
    this.toolbar = toolbar;
    this.transFundInMoney = transFundInMoney;
    this.transFundInName = transFundInName;
    this.transFundOutMoney = transFundOutMoney;
    this.transFundOutName = transFundOutName;
    this.tv2 = tv2;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
  }

  /**
   * Returns the exact root that was passed to bind, which after inflate(inflater) has no parent
   * until the caller attaches it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to build LayoutParams from, and
   * the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityTempaccountManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view; when false, parent may be null.
   */
  @NonNull
  public static ActivityTempaccountManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only so the root gets LayoutParams that suit it;
    // attachToRoot is always false, so the returned view is the layout's own top element rather
    // than parent.
    View root = inflater.inflate(R.layout.activity_tempaccount_manage, parent, false);
    // Attaching by hand after inflation, instead of letting the inflater attach, keeps root
    // pointing at the layout's LinearLayout, which is what bind expects to cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added, so a missing-view exception leaves root already
    // attached to parent.
    return bind(root);
  }

  /**
   * Works on a root from any source, such as one inflated elsewhere. Each lookup searches the
   * views under rootView, and the generic result of findChildViewById is cast to the declared
   * local type on assignment. A view with the right ID but the wrong class therefore throws
   * ClassCastException instead of taking the missing-ID path.
   */
  @NonNull
  public static ActivityTempaccountManageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the ID that was not
    // found. For example, if edit_money and tv5 are both absent, lookups stop at edit_money and
    // only edit_money is reported.
    missingId: {
      // Lookups follow the alphabetical order of the field names. That order decides which ID is
      // reported when several are missing, and a view added at its alphabetical place will be
      // checked in that position.
      id = R.id.account_fund_def;
      TextView accountFundDef = ViewBindings.findChildViewById(rootView, id);
      if (accountFundDef == null) {
        break missingId;
      }

      id = R.id.account_in_out_name;
      TextView accountInOutName = ViewBindings.findChildViewById(rootView, id);
      if (accountInOutName == null) {
        break missingId;
      }

      id = R.id.account_member;
      TextView accountMember = ViewBindings.findChildViewById(rootView, id);
      if (accountMember == null) {
        break missingId;
      }

      id = R.id.account_member_def;
      TextView accountMemberDef = ViewBindings.findChildViewById(rootView, id);
      if (accountMemberDef == null) {
        break missingId;
      }

      id = R.id.account_transin_fund_def;
      TextView accountTransinFundDef = ViewBindings.findChildViewById(rootView, id);
      if (accountTransinFundDef == null) {
        break missingId;
      }

      id = R.id.account_transout_fund_def;
      TextView accountTransoutFundDef = ViewBindings.findChildViewById(rootView, id);
      if (accountTransoutFundDef == null) {
        break missingId;
      }

      id = R.id.account_type;
      TextView accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.bill_icon;
      JZImageView billIcon = ViewBindings.findChildViewById(rootView, id);
      if (billIcon == null) {
        break missingId;
      }

      // The root itself serves as container, so this step needs no ID and cannot break. A root
      // that is not a LinearLayout throws ClassCastException here, after the views before it have
      // been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit_mark;
      ClearEditText editMark = ViewBindings.findChildViewById(rootView, id);
      if (editMark == null) {
        break missingId;
      }

      id = R.id.edit_money;
      ClearEditText editMoney = ViewBindings.findChildViewById(rootView, id);
      if (editMoney == null) {
        break missingId;
      }

      id = R.id.edit_premium_money;
      ClearEditText editPremiumMoney = ViewBindings.findChildViewById(rootView, id);
      if (editPremiumMoney == null) {
        break missingId;
      }

      id = R.id.edit_trans_money;
      ClearEditText editTransMoney = ViewBindings.findChildViewById(rootView, id);
      if (editTransMoney == null) {
        break missingId;
      }

      id = R.id.fund_money;
      TextView fundMoney = ViewBindings.findChildViewById(rootView, id);
      if (fundMoney == null) {
        break missingId;
      }

      id = R.id.fund_name;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.icon_fund;
      JZImageView iconFund = ViewBindings.findChildViewById(rootView, id);
      if (iconFund == null) {
        break missingId;
      }

      id = R.id.icon_trans_in_fund;
      JZImageView iconTransInFund = ViewBindings.findChildViewById(rootView, id);
      if (iconTransInFund == null) {
        break missingId;
      }

      id = R.id.icon_trans_out_fund;
      JZImageView iconTransOutFund = ViewBindings.findChildViewById(rootView, id);
      if (iconTransOutFund == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      JZImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_fund;
      JZImageView ivArrowFund = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowFund == null) {
        break missingId;
      }

      id = R.id.iv_arrow_member;
      JZImageView ivArrowMember = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowMember == null) {
        break missingId;
      }

      id = R.id.iv_arrow_trans_in_fund;
      JZImageView ivArrowTransInFund = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTransInFund == null) {
        break missingId;
      }

      id = R.id.iv_arrow_trans_out_fund;
      JZImageView ivArrowTransOutFund = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTransOutFund == null) {
        break missingId;
      }

      id = R.id.iv_arrow_type;
      JZImageView ivArrowType = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowType == null) {
        break missingId;
      }

      id = R.id.iv_fund;
      JZImageView ivFund = ViewBindings.findChildViewById(rootView, id);
      if (ivFund == null) {
        break missingId;
      }

      id = R.id.iv_in_out_icon;
      JZImageView ivInOutIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInOutIcon == null) {
        break missingId;
      }

      id = R.id.iv_trans_fund_in;
      JZImageView ivTransFundIn = ViewBindings.findChildViewById(rootView, id);
      if (ivTransFundIn == null) {
        break missingId;
      }

      id = R.id.iv_trans_fund_out;
      JZImageView ivTransFundOut = ViewBindings.findChildViewById(rootView, id);
      if (ivTransFundOut == null) {
        break missingId;
      }

      id = R.id.iv_type_icon;
      JZImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_type_member;
      JZImageView ivTypeMember = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeMember == null) {
        break missingId;
      }

      id = R.id.rl_account_member;
      RelativeLayout rlAccountMember = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountMember == null) {
        break missingId;
      }

      id = R.id.rl_account_money;
      RelativeLayout rlAccountMoney = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountMoney == null) {
        break missingId;
      }

      id = R.id.rl_account_premium_money;
      // Declared as LinearLayout, unlike the other rl-prefixed views, which are RelativeLayout.
      // The layout element with this ID must be a LinearLayout or subclass, or the assignment
      // throws.
      LinearLayout rlAccountPremiumMoney = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountPremiumMoney == null) {
        break missingId;
      }

      id = R.id.rl_account_trans_money;
      RelativeLayout rlAccountTransMoney = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountTransMoney == null) {
        break missingId;
      }

      id = R.id.rl_account_type;
      RelativeLayout rlAccountType = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountType == null) {
        break missingId;
      }

      id = R.id.rl_fund;
      RelativeLayout rlFund = ViewBindings.findChildViewById(rootView, id);
      if (rlFund == null) {
        break missingId;
      }

      id = R.id.rl_in_out_type;
      RelativeLayout rlInOutType = ViewBindings.findChildViewById(rootView, id);
      if (rlInOutType == null) {
        break missingId;
      }

      id = R.id.rl_trans_in_fund;
      RelativeLayout rlTransInFund = ViewBindings.findChildViewById(rootView, id);
      if (rlTransInFund == null) {
        break missingId;
      }

      id = R.id.rl_trans_out_fund;
      RelativeLayout rlTransOutFund = ViewBindings.findChildViewById(rootView, id);
      if (rlTransOutFund == null) {
        break missingId;
      }

      // This ID is spelled stampTitle in camel case, unlike the snake_case IDs around it, so the
      // layout must keep that exact spelling for the lookup to succeed.
      id = R.id.stampTitle;
      TextView stampTitle = ViewBindings.findChildViewById(rootView, id);
      if (stampTitle == null) {
        break missingId;
      }

      id = R.id.switch_stamp;
      // Declared as the appcompat SwitchCompat, so the layout element must be that class or a
      // subclass; a platform Switch would fail the cast on assignment.
      SwitchCompat switchStamp = ViewBindings.findChildViewById(rootView, id);
      if (switchStamp == null) {
        break missingId;
      }

      id = R.id.temp_add;
      TextView tempAdd = ViewBindings.findChildViewById(rootView, id);
      if (tempAdd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Declared as the androidx appcompat Toolbar, not android.widget.Toolbar, so the layout must
      // use the appcompat class or the assignment throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trans_fund_in_money;
      TextView transFundInMoney = ViewBindings.findChildViewById(rootView, id);
      if (transFundInMoney == null) {
        break missingId;
      }

      id = R.id.trans_fund_in_name;
      TextView transFundInName = ViewBindings.findChildViewById(rootView, id);
      if (transFundInName == null) {
        break missingId;
      }

      id = R.id.trans_fund_out_money;
      TextView transFundOutMoney = ViewBindings.findChildViewById(rootView, id);
      if (transFundOutMoney == null) {
        break missingId;
      }

      id = R.id.trans_fund_out_name;
      TextView transFundOutName = ViewBindings.findChildViewById(rootView, id);
      if (transFundOutName == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      LinearLayout tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. This second cast of rootView yields the same
      // object already stored as container, so the rootView and container fields refer to one
      // view.
      return new ActivityTempaccountManageBinding((LinearLayout) rootView, accountFundDef,
          accountInOutName, accountMember, accountMemberDef, accountTransinFundDef,
          accountTransoutFundDef, accountType, billIcon, container, delete, editMark, editMoney,
          editPremiumMoney, editTransMoney, fundMoney, fundName, iconFund, iconTransInFund,
          iconTransOutFund, ivArrow, ivArrowFund, ivArrowMember, ivArrowTransInFund,
          ivArrowTransOutFund, ivArrowType, ivFund, ivInOutIcon, ivTransFundIn, ivTransFundOut,
          ivTypeIcon, ivTypeMember, rlAccountMember, rlAccountMoney, rlAccountPremiumMoney,
          rlAccountTransMoney, rlAccountType, rlFund, rlInOutType, rlTransInFund,
          rlTransOutFund, stampTitle, switchStamp, tempAdd, toolbar, transFundInMoney,
          transFundInName, transFundOutMoney, transFundOutName, tv2, tv4, tv5, tv6);
    }
    // Reached only through a break. getResourceName turns the last assigned ID into its full
    // package:type/entry name and throws Resources.NotFoundException if the ID is not in the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning null keeps the non-null return contract, so callers see a
    // missing view at bind time instead of on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
