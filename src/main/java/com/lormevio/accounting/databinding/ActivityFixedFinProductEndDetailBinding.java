/*
 * Binds the views of one screen's layout to typed fields, so callers reach them without repeated
 * id lookups. A caller either inflates the layout through one of the two inflate overloads, which
 * both end in bind, or passes an already inflated root straight to bind. bind resolves every
 * required id in a fixed order and builds the instance only when all of them are found. If any id
 * is missing, it throws an exception that names the first missing one. The instance keeps the
 * found views in final fields and exposes the root through getRoot; nothing changes after
 * construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.LoadMoreRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Every field is final and set once by the private constructor, so an instance can only come from
 * bind and always holds a full, non-null set of views from one tree.
 */
public final class ActivityFixedFinProductEndDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout appBarChild;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView chargeCount;

  @NonNull
  public final LoadMoreRecyclerView chargeList;

  /**
   * Same object as the root: bind fills it by casting the root itself, not by looking up an id.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final FrameLayout flChargeCount;

  @NonNull
  public final TextView interest;

  @NonNull
  public final TextView interestDesc;

  @NonNull
  public final LinearLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutEndDate;

  @NonNull
  public final LinearLayout layoutMemo;

  @NonNull
  public final LinearLayout layoutRate;

  @NonNull
  public final LinearLayout layoutStartDate;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyDesc;

  @NonNull
  public final TextView moneyInterest;

  @NonNull
  public final TextView moneyInterestDesc;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView ratePoundage;

  @NonNull
  public final TextView ratePoundageDesc;

  @NonNull
  public final TextView rateType;

  @NonNull
  public final TextView restore;

  @NonNull
  public final LinearLayout restoreDeleteLayout;

  @NonNull
  public final JZImageView showCharge;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final View viewTitle;

  /**
   * Only stores the views bind found, in argument order, and does no checks of its own, which is
   * why it stays private and bind is its only caller.
   */
  private ActivityFixedFinProductEndDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView account, @NonNull AppBarLayout appBar, @NonNull LinearLayout appBarChild,
      @NonNull View bottomLine, @NonNull View centerLine, @NonNull TextView chargeCount,
      @NonNull LoadMoreRecyclerView chargeList, @NonNull ConstraintLayout containerView,
      @NonNull TextView delete, @NonNull TextView endDate, @NonNull FrameLayout flChargeCount,
      @NonNull TextView interest, @NonNull TextView interestDesc,
      @NonNull LinearLayout layoutAccount, @NonNull LinearLayout layoutEndDate,
      @NonNull LinearLayout layoutMemo, @NonNull LinearLayout layoutRate,
      @NonNull LinearLayout layoutStartDate, @NonNull TextView memo, @NonNull TextView money,
      @NonNull TextView moneyDesc, @NonNull TextView moneyInterest,
      @NonNull TextView moneyInterestDesc, @NonNull TextView rate, @NonNull TextView ratePoundage,
      @NonNull TextView ratePoundageDesc, @NonNull TextView rateType, @NonNull TextView restore,
      @NonNull LinearLayout restoreDeleteLayout, @NonNull JZImageView showCharge,
      @NonNull TextView startDate, @NonNull ConstraintLayout titleLayout, @NonNull Toolbar toolbar,
      @NonNull View toolbarLine, @NonNull View viewTitle) {
    this.rootView = rootView;
    this.account = account;
    this.appBar = appBar;
    this.appBarChild = appBarChild;
    this.bottomLine = bottomLine;
    this.centerLine = centerLine;
    this.chargeCount = chargeCount;
    this.chargeList = chargeList;
    this.containerView = containerView;
    this.delete = delete;
    this.endDate = endDate;
    this.flChargeCount = flChargeCount;
    this.interest = interest;
    this.interestDesc = interestDesc;
    this.layoutAccount = layoutAccount;
    this.layoutEndDate = layoutEndDate;
    this.layoutMemo = layoutMemo;
    this.layoutRate = layoutRate;
    this.layoutStartDate = layoutStartDate;
    this.memo = memo;
    this.money = money;
    this.moneyDesc = moneyDesc;
    this.moneyInterest = moneyInterest;
    this.moneyInterestDesc = moneyInterestDesc;
    this.rate = rate;
    this.ratePoundage = ratePoundage;
    this.ratePoundageDesc = ratePoundageDesc;
    this.rateType = rateType;
    this.restore = restore;
    this.restoreDeleteLayout = restoreDeleteLayout;
    this.showCharge = showCharge;
    this.startDate = startDate;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.viewTitle = viewTitle;
  }

  /**
   * Returns the top of the tree, which is also the object containerView points to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params have no container to apply to; the
   * caller attaches the returned root itself.
   */
  @NonNull
  public static ActivityFixedFinProductEndDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root by hand, so the parent still supplies
   * LayoutParams for the root's XML layout attributes. When attachToParent is true, parent must
   * not be null, since addView is called on it directly.
   */
  @NonNull
  public static ActivityFixedFinProductEndDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fixed_fin_product_end_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind returns, so a layout that lacks a required id makes inflate throw as
    // well.
    return bind(root);
  }

  /**
   * Looks up each required id below rootView; the order of the blocks decides which id is reported
   * when several are missing.
   */
  @NonNull
  public static ActivityFixedFinProductEndDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step first stores its id in id and then looks it up, and break skips the rest, leaving
    // id on the failed one. For example, if the layout has account through charge_count but no
    // charge_list, six lookups succeed, id is R.id.charge_list at the break, and the ids after it
    // are never checked.
    missingId: {
      // account is checked first, so its absence is reported even if every later view is missing
      // too.
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_bar_child;
      LinearLayout appBarChild = ViewBindings.findChildViewById(rootView, id);
      if (appBarChild == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.charge_count;
      TextView chargeCount = ViewBindings.findChildViewById(rootView, id);
      if (chargeCount == null) {
        break missingId;
      }

      id = R.id.charge_list;
      LoadMoreRecyclerView chargeList = ViewBindings.findChildViewById(rootView, id);
      if (chargeList == null) {
        break missingId;
      }

      // The root is taken as the container through a cast, not a lookup, so id is not updated
      // here. A root that is not a ConstraintLayout raises ClassCastException instead of the
      // missing-view error.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.fl_charge_count;
      FrameLayout flChargeCount = ViewBindings.findChildViewById(rootView, id);
      if (flChargeCount == null) {
        break missingId;
      }

      id = R.id.interest;
      TextView interest = ViewBindings.findChildViewById(rootView, id);
      if (interest == null) {
        break missingId;
      }

      id = R.id.interest_desc;
      TextView interestDesc = ViewBindings.findChildViewById(rootView, id);
      if (interestDesc == null) {
        break missingId;
      }

      id = R.id.layout_account;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layout_end_date;
      LinearLayout layoutEndDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutEndDate == null) {
        break missingId;
      }

      id = R.id.layout_memo;
      LinearLayout layoutMemo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemo == null) {
        break missingId;
      }

      id = R.id.layout_rate;
      LinearLayout layoutRate = ViewBindings.findChildViewById(rootView, id);
      if (layoutRate == null) {
        break missingId;
      }

      id = R.id.layout_start_date;
      LinearLayout layoutStartDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartDate == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_desc;
      TextView moneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (moneyDesc == null) {
        break missingId;
      }

      id = R.id.money_interest;
      TextView moneyInterest = ViewBindings.findChildViewById(rootView, id);
      if (moneyInterest == null) {
        break missingId;
      }

      id = R.id.money_interest_desc;
      TextView moneyInterestDesc = ViewBindings.findChildViewById(rootView, id);
      if (moneyInterestDesc == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_poundage;
      TextView ratePoundage = ViewBindings.findChildViewById(rootView, id);
      if (ratePoundage == null) {
        break missingId;
      }

      id = R.id.rate_poundage_desc;
      TextView ratePoundageDesc = ViewBindings.findChildViewById(rootView, id);
      if (ratePoundageDesc == null) {
        break missingId;
      }

      id = R.id.rate_type;
      TextView rateType = ViewBindings.findChildViewById(rootView, id);
      if (rateType == null) {
        break missingId;
      }

      id = R.id.restore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.restore_delete_layout;
      LinearLayout restoreDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (restoreDeleteLayout == null) {
        break missingId;
      }

      id = R.id.show_charge;
      JZImageView showCharge = ViewBindings.findChildViewById(rootView, id);
      if (showCharge == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      // view_title is checked last, so it is reported only when every id above it was found.
      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast once more for the
      // private root field, so rootView and containerView end up as the same object.
      return new ActivityFixedFinProductEndDetailBinding((ConstraintLayout) rootView, account,
          appBar, appBarChild, bottomLine, centerLine, chargeCount, chargeList, containerView,
          delete, endDate, flChargeCount, interest, interestDesc, layoutAccount, layoutEndDate,
          layoutMemo, layoutRate, layoutStartDate, memo, money, moneyDesc, moneyInterest,
          moneyInterestDesc, rate, ratePoundage, ratePoundageDesc, rateType, restore,
          restoreDeleteLayout, showCharge, startDate, titleLayout, toolbar, toolbarLine, viewTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, such as a name ending
    // in id/charge_list, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path; the exception carries the name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
