/*
 * Gives typed access to the views of the layout_house_loan_header layout. inflate builds the tree
 * under a RelativeLayout root and passes it to bind. bind looks up twenty-three descendants by id
 * in a fixed order, takes the root itself as rlHeader, and then calls the private constructor,
 * which only copies the references. The first lookup that returns null aborts the block, and the
 * method throws with that view's resource name, so the class either exposes a complete set of
 * non-null views or none at all.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.lormevio.accounting.ui.CustomProgressView;

public final class LayoutHouseLoanHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object in as rlHeader, so both names refer to one
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout arrowIvContainer;

  /**
   * Declared as plain View, so any view class carrying the center_line id is accepted without a
   * type check.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final CustomProgressView houseProgress;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivSettle;

  @NonNull
  public final LinearLayout llPMsg;

  @NonNull
  public final ConstraintLayout llTitle;

  /**
   * Unlike the other fields, this one is not found by id: it is the layout root.
   */
  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlSDate;

  @NonNull
  public final RelativeLayout rlSFund;

  @NonNull
  public final TextView tvHouseCardAccount;

  @NonNull
  public final TextView tvHouseCardAccountDesc;

  @NonNull
  public final TextView tvHouseOweMoney;

  @NonNull
  public final TextView tvHouseOweMoneyDesc;

  @NonNull
  public final TextView tvHouseRepaymentDay;

  @NonNull
  public final TextView tvHouseRepaymentDayDesc;

  @NonNull
  public final TextView tvHouseRepaymentMoney;

  @NonNull
  public final TextView tvHouseRepaymentMoneyDesc;

  @NonNull
  public final TextView tvLoanDeadline;

  @NonNull
  public final TextView tvRepaymentCount;

  @NonNull
  public final TextView tvRepaymentInterest;

  @NonNull
  public final TextView tvRepaymentMoney;

  @NonNull
  public final TextView tvRepaymentType;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Takes twenty-four views plus the root, including fourteen TextView parameters in a row, so
   * callers must keep the argument order in line with this list.
   */
  private LayoutHouseLoanHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout arrowIvContainer, @NonNull View centerLine,
      @NonNull CustomProgressView houseProgress, @NonNull ImageView ivLogout,
      @NonNull ImageView ivSettle, @NonNull LinearLayout llPMsg,
      @NonNull ConstraintLayout llTitle, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlSDate, @NonNull RelativeLayout rlSFund,
      @NonNull TextView tvHouseCardAccount, @NonNull TextView tvHouseCardAccountDesc,
      @NonNull TextView tvHouseOweMoney, @NonNull TextView tvHouseOweMoneyDesc,
      @NonNull TextView tvHouseRepaymentDay, @NonNull TextView tvHouseRepaymentDayDesc,
      @NonNull TextView tvHouseRepaymentMoney, @NonNull TextView tvHouseRepaymentMoneyDesc,
      @NonNull TextView tvLoanDeadline, @NonNull TextView tvRepaymentCount,
      @NonNull TextView tvRepaymentInterest, @NonNull TextView tvRepaymentMoney,
      @NonNull TextView tvRepaymentType, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.arrowIvContainer = arrowIvContainer;
    this.centerLine = centerLine;
    this.houseProgress = houseProgress;
    this.ivLogout = ivLogout;
    this.ivSettle = ivSettle;
    this.llPMsg = llPMsg;
    this.llTitle = llTitle;
    this.rlHeader = rlHeader;
    this.rlSDate = rlSDate;
    this.rlSFund = rlSFund;
    this.tvHouseCardAccount = tvHouseCardAccount;
    this.tvHouseCardAccountDesc = tvHouseCardAccountDesc;
    this.tvHouseOweMoney = tvHouseOweMoney;
    this.tvHouseOweMoneyDesc = tvHouseOweMoneyDesc;
    this.tvHouseRepaymentDay = tvHouseRepaymentDay;
    this.tvHouseRepaymentDayDesc = tvHouseRepaymentDayDesc;
    this.tvHouseRepaymentMoney = tvHouseRepaymentMoney;
    this.tvHouseRepaymentMoneyDesc = tvHouseRepaymentMoneyDesc;
    this.tvLoanDeadline = tvLoanDeadline;
    this.tvRepaymentCount = tvRepaymentCount;
    this.tvRepaymentInterest = tvRepaymentInterest;
    this.tvRepaymentMoney = tvRepaymentMoney;
    this.tvRepaymentType = tvRepaymentType;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHouseLoanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHouseLoanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the inflated RelativeLayout as the return value; any attaching is done by
    // the addView call below.
    View root = inflater.inflate(R.layout.layout_house_loan_header, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHouseLoanHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.arrow_iv_container;
      FrameLayout arrowIvContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrowIvContainer == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.house_progress;
      // The view with id house_progress has to be a CustomProgressView, or this assignment throws
      // ClassCastException.
      CustomProgressView houseProgress = ViewBindings.findChildViewById(rootView, id);
      if (houseProgress == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.iv_settle;
      ImageView ivSettle = ViewBindings.findChildViewById(rootView, id);
      if (ivSettle == null) {
        break missingId;
      }

      id = R.id.ll_p_msg;
      LinearLayout llPMsg = ViewBindings.findChildViewById(rootView, id);
      if (llPMsg == null) {
        break missingId;
      }

      id = R.id.ll_title;
      // The view with id ll_title has to be a ConstraintLayout for this assignment to succeed.
      ConstraintLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // The cast comes after seven lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only if those seven views were found; an earlier missing view raises
      // the NullPointerException first.
      RelativeLayout rlHeader = (RelativeLayout) rootView;

      id = R.id.rl_s_date;
      RelativeLayout rlSDate = ViewBindings.findChildViewById(rootView, id);
      if (rlSDate == null) {
        break missingId;
      }

      id = R.id.rl_s_fund;
      RelativeLayout rlSFund = ViewBindings.findChildViewById(rootView, id);
      if (rlSFund == null) {
        break missingId;
      }

      // The eight tv_house_* lookups come in value/desc pairs; each one of them is required on its
      // own, so a layout with only one member of a pair still fails.
      id = R.id.tv_house_card_account;
      TextView tvHouseCardAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseCardAccount == null) {
        break missingId;
      }

      id = R.id.tv_house_card_account_desc;
      TextView tvHouseCardAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseCardAccountDesc == null) {
        break missingId;
      }

      id = R.id.tv_house_owe_money;
      TextView tvHouseOweMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseOweMoney == null) {
        break missingId;
      }

      id = R.id.tv_house_owe_money_desc;
      TextView tvHouseOweMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseOweMoneyDesc == null) {
        break missingId;
      }

      id = R.id.tv_house_repayment_day;
      TextView tvHouseRepaymentDay = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseRepaymentDay == null) {
        break missingId;
      }

      id = R.id.tv_house_repayment_day_desc;
      TextView tvHouseRepaymentDayDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseRepaymentDayDesc == null) {
        break missingId;
      }

      id = R.id.tv_house_repayment_money;
      TextView tvHouseRepaymentMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseRepaymentMoney == null) {
        break missingId;
      }

      id = R.id.tv_house_repayment_money_desc;
      TextView tvHouseRepaymentMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseRepaymentMoneyDesc == null) {
        break missingId;
      }

      id = R.id.tv_loan_deadline;
      TextView tvLoanDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanDeadline == null) {
        break missingId;
      }

      id = R.id.tv_repayment_count;
      TextView tvRepaymentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRepaymentCount == null) {
        break missingId;
      }

      id = R.id.tv_repayment_interest;
      TextView tvRepaymentInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvRepaymentInterest == null) {
        break missingId;
      }

      id = R.id.tv_repayment_money;
      TextView tvRepaymentMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvRepaymentMoney == null) {
        break missingId;
      }

      id = R.id.tv_repayment_type;
      TextView tvRepaymentType = ViewBindings.findChildViewById(rootView, id);
      if (tvRepaymentType == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The call relies on the argument order matching the constructor exactly, because a swapped
      // pair of TextViews compiles and silently binds the wrong views.
      return new LayoutHouseLoanHeaderBinding((RelativeLayout) rootView, arrowIvContainer,
          centerLine, houseProgress, ivLogout, ivSettle, llPMsg, llTitle, rlHeader, rlSDate, rlSFund,
          tvHouseCardAccount, tvHouseCardAccountDesc, tvHouseOweMoney, tvHouseOweMoneyDesc,
          tvHouseRepaymentDay, tvHouseRepaymentDayDesc, tvHouseRepaymentMoney,
          tvHouseRepaymentMoneyDesc, tvLoanDeadline, tvRepaymentCount, tvRepaymentInterest,
          tvRepaymentMoney, tvRepaymentType, tvStartTime);
    }
    // id keeps the id whose lookup failed. For example, a missing tv_repayment_type yields its
    // resource name in the message, and tv_start_time is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
