/*
 * Connects the loan detail screen's layout to typed fields so that callers can use its child views
 * without looking each one up by id. Both inflate overloads build the view tree from
 * R.layout.activity_loan_detail and pass its root to bind. bind finds every required child by id,
 * checks that none is missing, and hands them to the private constructor. The constructor stores
 * each view in a final field once, so a binding keeps pointing at the same views for as long as it
 * exists. The root must be a ConstraintLayout, because bind casts it to one without checking
 * first.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.InnerListView;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Only bind creates instances, so any binding that exists has every field below filled with a view
 * found under the same root.
 */
public final class ActivityLoanDetailBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout that bind received and getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView changeAccount;

  @NonNull
  public final TextView changeCount;

  /**
   * The field types must match the types bind assigns its lookups to. A change of widget type in
   * the layout therefore has to be made here, in the constructor and in bind.
   */
  @NonNull
  public final InnerListView changeList;

  @NonNull
  public final TextView closeAccount;

  /**
   * Holds the root itself rather than a child. bind casts rootView and passes the same object
   * again as the first constructor argument, so this field and getRoot() refer to one instance.
   */
  @NonNull
  public final ConstraintLayout containerView;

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

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final TextView totalInterest;

  @NonNull
  public final View viewTitle;

  /**
   * Private, and called only from bind's single return statement. The arguments are positional and
   * many share the type TextView or LinearLayout, so swapping two of them would still compile but
   * would bind each field to the wrong view.
   */
  private ActivityLoanDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull View centerLine, @NonNull TextView changeAccount, @NonNull TextView changeCount,
      @NonNull InnerListView changeList, @NonNull TextView closeAccount,
      @NonNull ConstraintLayout containerView, @NonNull TextView dateEnd,
      @NonNull TextView dateStart, @NonNull TextView editLoanOwed, @NonNull JZImageView indicator,
      @NonNull JZImageView indicator0, @NonNull TextView interestMoney,
      @NonNull TextView interestMoneyDesc, @NonNull LinearLayout llChange,
      @NonNull LinearLayout llMemo, @NonNull LinearLayout llRemindDate,
      @NonNull LinearLayout llTotalInterest, @NonNull TextView loanOwedLeftMoney,
      @NonNull TextView loanOwedLeftMoneyDesc, @NonNull TextView loanOwedMoney,
      @NonNull TextView loanOwedMoneyDesc, @NonNull TextView loanStatus, @NonNull TextView memo,
      @NonNull TextView person, @NonNull LinearLayout personLayout,
      @NonNull TextView personRate, @NonNull TextView personRateDesc,
      @NonNull TextView remindDate, @NonNull LinearLayout rlDateEnd, @NonNull FrameLayout rlImg,
      @NonNull RecyclerView rvImages, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout showChange, @NonNull TextView textInterest, @NonNull Toolbar toolbar,
      @NonNull View toolbarLine, @NonNull TextView totalInterest, @NonNull View viewTitle) {
    // @NonNull is only an annotation and is not checked at run time. The guarantee that no field
    // is null comes entirely from bind's lookups.
    this.rootView = rootView;
    this.bottomLine = bottomLine;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, not a copy. It is the same object as containerView.
    return rootView;
  }

  @NonNull
  public static ActivityLoanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching. With no parent, the root's own layout parameters from
    // the layout file have nothing to be measured against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller wants the view attached. With
    // true, LayoutInflater would return the parent rather than the inflated root, and bind needs
    // that root. Passing parent still lets its LayoutParams be generated for the root.
    View root = inflater.inflate(R.layout.activity_loan_detail, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw at this point if the inflated layout is missing any required id.
    return bind(root);
  }

  @NonNull
  public static ActivityLoanDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends the lookup with its id.
    int id;
    // The labeled block is the only route to the error path. Each failed lookup breaks out of it,
    // skips the return and leaves id set to the view it could not find. For example, if
    // bottom_line and center_line are found but change_account is not, id holds
    // R.id.change_account when control reaches the throw.
    missingId: {
      id = R.id.bottom_line;
      // findChildViewById searches the descendants of rootView. It returns null when no view has
      // the id, and null sends control to the error path.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.change_account;
      // The lookup is generic and takes its type from this assignment. If the view with this id is
      // not a TextView, the result is a ClassCastException here, not the missing-view message.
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

      // The root is cast without a lookup, so id is not changed. If the root is not a
      // ConstraintLayout, a ClassCastException is thrown here, after the first six lookups have
      // already succeeded.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      // The lookups run in a fixed order. When several views are missing, only the first one in
      // this order is reported. For example, with both memo and toolbar missing, the message names
      // memo.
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
      // A plain lookup only; the adapter and layout manager still have to be set by whoever uses
      // the binding.
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Only needs to exist somewhere below the root. The lookup does not check where it sits in
      // the tree.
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
      // This is the last check. Reaching the return means all required children were found.
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The first argument repeats the cast made for containerView, so both fields end up holding
      // the same root.
      return new ActivityLoanDetailBinding((ConstraintLayout) rootView, bottomLine, centerLine,
          changeAccount, changeCount, changeList, closeAccount, containerView, dateEnd, dateStart,
          editLoanOwed, indicator, indicator0, interestMoney, interestMoneyDesc, llChange, llMemo,
          llRemindDate, llTotalInterest, loanOwedLeftMoney, loanOwedLeftMoneyDesc, loanOwedMoney,
          loanOwedMoneyDesc, loanStatus, memo, person, personLayout, personRate, personRateDesc,
          remindDate, rlDateEnd, rlImg, rvImages, scrollView, showChange, textInterest, toolbar,
          toolbarLine, totalInterest, viewTitle);
    }
    // Turns the id into its full resource name for the message. For a missing bottom_line this
    // gives "com.lormevio.accounting:id/bottom_line".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the failure, so callers see a missing view as the same kind
    // of error a null dereference would give.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
