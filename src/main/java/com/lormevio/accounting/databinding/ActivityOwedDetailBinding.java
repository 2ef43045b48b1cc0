/*
 * Binds the owed-detail activity layout to typed view references. The inflate overloads turn the
 * layout resource into a view tree and then call bind. bind looks up every required child by ID
 * under the root and passes them to the private constructor, which stores each one in a public
 * final field. Callers use getRoot for the tree and the fields for individual views. bind reports
 * only the first child it cannot find, by throwing a NullPointerException that names that ID. The
 * root is cast to RelativeLayout and serves as both rootView and containerView.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.InnerListView;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Holds only final view references set once in the constructor, so an instance never changes after
 * bind returns. It keeps views from a single inflated tree and should be discarded when that tree
 * is no longer displayed.
 */
public final class ActivityOwedDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as containerView, because bind
   * passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView changeAccount;

  @NonNull
  public final TextView changeCount;

  @NonNull
  public final InnerListView changeList;

  @NonNull
  public final TextView closeAccount;

  /**
   * Not looked up by ID. bind assigns the cast root view here, so changes to containerView also
   * affect what getRoot returns.
   */
  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final TextView dateEnd;

  @NonNull
  public final TextView dateStart;

  @NonNull
  public final TextView editLoanOwed;

  @NonNull
  public final JZImageView indicator;

  @NonNull
  public final JZImageView indicator0;

  @NonNull
  public final TextView interestMoney;

  @NonNull
  public final TextView interestMoneyDesc;

  @NonNull
  public final LinearLayout llChange;

  @NonNull
  public final LinearLayout llMemo;

  @NonNull
  public final LinearLayout llRemindDate;

  @NonNull
  public final LinearLayout llTotalInterest;

  @NonNull
  public final TextView loanOwedLeftMoney;

  @NonNull
  public final TextView loanOwedLeftMoneyDesc;

  @NonNull
  public final TextView loanOwedMoney;

  @NonNull
  public final TextView loanOwedMoneyDesc;

  @NonNull
  public final TextView loanStatus;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView person;

  @NonNull
  public final LinearLayout personLayout;

  @NonNull
  public final TextView personRate;

  @NonNull
  public final TextView personRateDesc;

  @NonNull
  public final TextView remindDate;

  /**
   * Typed as LinearLayout whatever its name suggests. The view with this ID in the layout must be
   * a LinearLayout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlDateEnd;

  @NonNull
  public final FrameLayout rlImg;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout showChange;

  @NonNull
  public final TextView textInterest;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar. The layout must declare
   * that class for the lookup in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final TextView totalInterest;

  @NonNull
  public final View viewTitle;

  /**
   * Private, so bind is the only way to build an instance, and every reference has been checked
   * for null before it gets here. Many parameters share the type TextView. If two arguments were
   * swapped in bind's call, the code would still compile but the fields would point at the wrong
   * views, so argument order must match parameter order.
   */
  private ActivityOwedDetailBinding(@NonNull RelativeLayout rootView, @NonNull View centerLine,
      @NonNull TextView changeAccount, @NonNull TextView changeCount,
      @NonNull InnerListView changeList, @NonNull TextView closeAccount,
      @NonNull RelativeLayout containerView, @NonNull TextView dateEnd, @NonNull TextView dateStart,
      @NonNull TextView editLoanOwed, @NonNull JZImageView indicator,
      @NonNull JZImageView indicator0, @NonNull TextView interestMoney,
      @NonNull TextView interestMoneyDesc, @NonNull LinearLayout llChange,
      @NonNull LinearLayout llMemo, @NonNull LinearLayout llRemindDate,
      @NonNull LinearLayout llTotalInterest, @NonNull TextView loanOwedLeftMoney,
      @NonNull TextView loanOwedLeftMoneyDesc, @NonNull TextView loanOwedMoney,
      @NonNull TextView loanOwedMoneyDesc, @NonNull TextView loanStatus, @NonNull TextView memo,
      @NonNull TextView person, @NonNull LinearLayout personLayout, @NonNull TextView personRate,
      @NonNull TextView personRateDesc, @NonNull TextView remindDate,
      @NonNull LinearLayout rlDateEnd, @NonNull FrameLayout rlImg, @NonNull RecyclerView rvImages,
      @NonNull NestedScrollView scrollView, @NonNull FrameLayout showChange,
      @NonNull TextView textInterest, @NonNull Toolbar toolbar, @NonNull View toolbarLine,
      @NonNull TextView totalInterest, @NonNull View viewTitle) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.changeAccount = changeAccount;
    this.changeCount = changeCount;
    this.changeList = changeList;
    this.closeAccount = closeAccount;
    this.containerView = containerView;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.editLoanOwed = editLoanOwed;
    this.indicator = indicator;
    this.indicator0 = indicator0;
    this.interestMoney = interestMoney;
    this.interestMoneyDesc = interestMoneyDesc;
    this.llChange = llChange;
    this.llMemo = llMemo;
    this.llRemindDate = llRemindDate;
    this.llTotalInterest = llTotalInterest;
    this.loanOwedLeftMoney = loanOwedLeftMoney;
    this.loanOwedLeftMoneyDesc = loanOwedLeftMoneyDesc;
    this.loanOwedMoney = loanOwedMoney;
    this.loanOwedMoneyDesc = loanOwedMoneyDesc;
    this.loanStatus = loanStatus;
    this.memo = memo;
    this.person = person;
    this.personLayout = personLayout;
    this.personRate = personRate;
    this.personRateDesc = personRateDesc;
    this.remindDate = remindDate;
    this.rlDateEnd = rlDateEnd;
    this.rlImg = rlImg;
    this.rvImages = rvImages;
    this.scrollView = scrollView;
    this.showChange = showChange;
    this.textInterest = textInterest;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.totalInterest = totalInterest;
    this.viewTitle = viewTitle;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the concrete root
   * type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater therefore creates no layout params for the root from
   * its XML layout_ attributes. This suits a root handed directly to an activity's content view.
   */
  @NonNull
  public static ActivityOwedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOwedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches separately below. With attach false,
    // LayoutInflater returns the layout's own root rather than the parent, and that root is what
    // bind needs. A non-null parent still supplies layout params even when not attaching.
    View root = inflater.inflate(R.layout.activity_owed_detail, parent, false);
    // Passing attachToParent true requires a non-null parent. With a null parent, the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the root has been attached. If a required view is missing, the exception is
    // thrown with the root already added to the parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. The binding casts it to RelativeLayout, and each
   * lookup searches below it by ID. A root that is not a RelativeLayout fails with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static ActivityOwedDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is overwritten before each one, so only the first
      // missing view is ever reported. For example, if center_line is found but change_account and
      // memo are both absent, the block exits at change_account. The message then names
      // change_account only.
      id = R.id.center_line;
      // findChildViewById is generic, so its result is cast to the declared local type at this
      // assignment. A view with the right ID but the wrong class throws ClassCastException here,
      // not the NullPointerException below.
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.change_account;
      TextView changeAccount = ViewBindings.findChildViewById(rootView, id);
      if (changeAccount == null) {
        break missingId;
      }

      id = R.id.change_count;
      TextView changeCount = ViewBindings.findChildViewById(rootView, id);
      if (changeCount == null) {
        break missingId;
      }

      id = R.id.change_list;
      InnerListView changeList = ViewBindings.findChildViewById(rootView, id);
      if (changeList == null) {
        break missingId;
      }

      id = R.id.close_account;
      TextView closeAccount = ViewBindings.findChildViewById(rootView, id);
      if (closeAccount == null) {
        break missingId;
      }

      // Placed between lookups without changing id, because the root needs no search. If this cast
      // fails, the error is a ClassCastException, and id still holds close_account's ID, which is
      // never reported.
      RelativeLayout containerView = (RelativeLayout) rootView;

      id = R.id.date_end;
      TextView dateEnd = ViewBindings.findChildViewById(rootView, id);
      if (dateEnd == null) {
        break missingId;
      }

      id = R.id.date_start;
      TextView dateStart = ViewBindings.findChildViewById(rootView, id);
      if (dateStart == null) {
        break missingId;
      }

      id = R.id.edit_loan_owed;
      TextView editLoanOwed = ViewBindings.findChildViewById(rootView, id);
      if (editLoanOwed == null) {
        break missingId;
      }

      id = R.id.indicator;
      // JZImageView is a project view class. The layout element with this ID must be that class,
      // or one assignable to it, for the assignment to pass.
      JZImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.indicator0;
      JZImageView indicator0 = ViewBindings.findChildViewById(rootView, id);
      if (indicator0 == null) {
        break missingId;
      }

      id = R.id.interest_money;
      TextView interestMoney = ViewBindings.findChildViewById(rootView, id);
      if (interestMoney == null) {
        break missingId;
      }

      id = R.id.interest_money_desc;
      TextView interestMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (interestMoneyDesc == null) {
        break missingId;
      }

      id = R.id.ll_change;
      LinearLayout llChange = ViewBindings.findChildViewById(rootView, id);
      if (llChange == null) {
        break missingId;
      }

      id = R.id.ll_memo;
      LinearLayout llMemo = ViewBindings.findChildViewById(rootView, id);
      if (llMemo == null) {
        break missingId;
      }

      id = R.id.ll_remind_date;
      LinearLayout llRemindDate = ViewBindings.findChildViewById(rootView, id);
      if (llRemindDate == null) {
        break missingId;
      }

      id = R.id.ll_total_interest;
      LinearLayout llTotalInterest = ViewBindings.findChildViewById(rootView, id);
      if (llTotalInterest == null) {
        break missingId;
      }

      id = R.id.loan_owed_left_money;
      TextView loanOwedLeftMoney = ViewBindings.findChildViewById(rootView, id);
      if (loanOwedLeftMoney == null) {
        break missingId;
      }

      id = R.id.loan_owed_left_money_desc;
      TextView loanOwedLeftMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (loanOwedLeftMoneyDesc == null) {
        break missingId;
      }

      id = R.id.loan_owed_money;
      TextView loanOwedMoney = ViewBindings.findChildViewById(rootView, id);
      if (loanOwedMoney == null) {
        break missingId;
      }

      id = R.id.loan_owed_money_desc;
      TextView loanOwedMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (loanOwedMoneyDesc == null) {
        break missingId;
      }

      id = R.id.loan_status;
      TextView loanStatus = ViewBindings.findChildViewById(rootView, id);
      if (loanStatus == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.person;
      TextView person = ViewBindings.findChildViewById(rootView, id);
      if (person == null) {
        break missingId;
      }

      id = R.id.person_layout;
      LinearLayout personLayout = ViewBindings.findChildViewById(rootView, id);
      if (personLayout == null) {
        break missingId;
      }

      id = R.id.person_rate;
      TextView personRate = ViewBindings.findChildViewById(rootView, id);
      if (personRate == null) {
        break missingId;
      }

      id = R.id.person_rate_desc;
      TextView personRateDesc = ViewBindings.findChildViewById(rootView, id);
      if (personRateDesc == null) {
        break missingId;
      }

      id = R.id.remind_date;
      TextView remindDate = ViewBindings.findChildViewById(rootView, id);
      if (remindDate == null) {
        break missingId;
      }

      id = R.id.rl_date_end;
      LinearLayout rlDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (rlDateEnd == null) {
        break missingId;
      }

      id = R.id.rl_img;
      FrameLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.rv_images;
      // Must be an androidx RecyclerView. A view of another class with this ID fails the cast at
      // this assignment.
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Must be the androidx NestedScrollView type. Any other scrolling container with this ID
      // fails the cast here.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.show_change;
      FrameLayout showChange = ViewBindings.findChildViewById(rootView, id);
      if (showChange == null) {
        break missingId;
      }

      id = R.id.text_interest;
      TextView textInterest = ViewBindings.findChildViewById(rootView, id);
      if (textInterest == null) {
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

      id = R.id.total_interest;
      TextView totalInterest = ViewBindings.findChildViewById(rootView, id);
      if (totalInterest == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again for the rootView argument,
      // so the first and seventh arguments are the same object.
      return new ActivityOwedDetailBinding((RelativeLayout) rootView, centerLine, changeAccount,
          changeCount, changeList, closeAccount, containerView, dateEnd, dateStart, editLoanOwed,
          indicator, indicator0, interestMoney, interestMoneyDesc, llChange, llMemo, llRemindDate,
          llTotalInterest, loanOwedLeftMoney, loanOwedLeftMoneyDesc, loanOwedMoney,
          loanOwedMoneyDesc, loanStatus, memo, person, personLayout, personRate, personRateDesc,
          remindDate, rlDateEnd, rlImg, rvImages, scrollView, showChange, textInterest, toolbar,
          toolbarLine, totalInterest, viewTitle);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null. getResourceName
    // turns that integer into the package:type/entry name. It throws Resources.NotFoundException
    // if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view. Callers get one exception naming the first
    // absent ID, with no partial binding returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
