/*
 * Holds the inflated loan-detail header layout and exposes thirty-two of its views as typed final
 * fields for direct access. Either inflate overload loads R.layout.view_ant_loan_detail_header and
 * passes its root to bind. bind looks up each required child by id in a fixed order and then calls
 * the private constructor. The first missing id stops the search and raises a NullPointerException
 * naming it, so a returned binding never holds a null field. One field, antLoanDetailHeader, is
 * not looked up: it is the root view itself, cast to RelativeLayout, so it and rootView refer to
 * the same object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * As a ViewBinding, getRoot hands out the RelativeLayout root; the public final fields give direct
 * references to the header's views that callers cannot reassign.
 */
public final class ViewAntLoanDetailHeaderBinding implements ViewBinding {
  /**
   * Same object as antLoanDetailHeader; both come from the single view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout accountBg;

  @NonNull
  public final FrameLayout accountBgContainer;

  @NonNull
  public final TextView antLoanCurrentLoan;

  @NonNull
  public final TextView antLoanCurrentLoan2;

  @NonNull
  public final TextView antLoanCurrentLoan2Desc;

  @NonNull
  public final TextView antLoanCurrentLoanDesc;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id and only its presence
   * is checked.
   */
  @NonNull
  public final View antLoanCurrentLoanDiv;

  @NonNull
  public final TextView antLoanDate;

  @NonNull
  public final TextView antLoanDateDesc;

  /**
   * Not a separate child: it is the root itself, assigned by cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout antLoanDetailHeader;

  @NonNull
  public final TextView antLoanDuration;

  @NonNull
  public final TextView antLoanDurationDesc;

  @NonNull
  public final ConstraintLayout antLoanHeaderDetail;

  @NonNull
  public final ConstraintLayout antLoanHeaderDetail2;

  @NonNull
  public final TextView antLoanPayDate;

  @NonNull
  public final TextView antLoanPayDateDesc;

  @NonNull
  public final TextView antLoanPayType;

  @NonNull
  public final TextView antLoanPayTypeDesc;

  @NonNull
  public final TextView antLoanRate;

  @NonNull
  public final TextView antLoanRateDesc;

  @NonNull
  public final TextView antLoanTotalLoan;

  @NonNull
  public final TextView antLoanTotalLoanDesc;

  @NonNull
  public final TextView antLoanTotalPay;

  @NonNull
  public final TextView antLoanTotalPayCapital;

  @NonNull
  public final TextView antLoanTotalPayDesc;

  @NonNull
  public final TextView antLoanTotalPayRate;

  @NonNull
  public final FrameLayout arrowIvContainer;

  @NonNull
  public final FrameLayout arrowIvContainer2;

  @NonNull
  public final ImageView finishMark;

  /**
   * Also typed as plain View, so callers get only View methods here unless they cast it.
   */
  @NonNull
  public final View guideCenter;

  @NonNull
  public final ImageView icTip;

  @NonNull
  public final TextView msgTip;

  /**
   * Private, and called only from bind once all thirty-one lookups have succeeded, so every
   * argument is non-null; rootView and antLoanDetailHeader arrive as the same reference.
   */
  private ViewAntLoanDetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout accountBg, @NonNull FrameLayout accountBgContainer,
      @NonNull TextView antLoanCurrentLoan, @NonNull TextView antLoanCurrentLoan2,
      @NonNull TextView antLoanCurrentLoan2Desc, @NonNull TextView antLoanCurrentLoanDesc,
      @NonNull View antLoanCurrentLoanDiv, @NonNull TextView antLoanDate,
      @NonNull TextView antLoanDateDesc, @NonNull RelativeLayout antLoanDetailHeader,
      @NonNull TextView antLoanDuration, @NonNull TextView antLoanDurationDesc,
      @NonNull ConstraintLayout antLoanHeaderDetail, @NonNull ConstraintLayout antLoanHeaderDetail2,
      @NonNull TextView antLoanPayDate, @NonNull TextView antLoanPayDateDesc,
      @NonNull TextView antLoanPayType, @NonNull TextView antLoanPayTypeDesc,
      @NonNull TextView antLoanRate, @NonNull TextView antLoanRateDesc,
      @NonNull TextView antLoanTotalLoan, @NonNull TextView antLoanTotalLoanDesc,
      @NonNull TextView antLoanTotalPay, @NonNull TextView antLoanTotalPayCapital,
      @NonNull TextView antLoanTotalPayDesc, @NonNull TextView antLoanTotalPayRate,
      @NonNull FrameLayout arrowIvContainer, @NonNull FrameLayout arrowIvContainer2,
      @NonNull ImageView finishMark, @NonNull View guideCenter, @NonNull ImageView icTip,
      @NonNull TextView msgTip) {
    this.rootView = rootView;
    this.accountBg = accountBg;
    this.accountBgContainer = accountBgContainer;
    this.antLoanCurrentLoan = antLoanCurrentLoan;
    this.antLoanCurrentLoan2 = antLoanCurrentLoan2;
    this.antLoanCurrentLoan2Desc = antLoanCurrentLoan2Desc;
    this.antLoanCurrentLoanDesc = antLoanCurrentLoanDesc;
    this.antLoanCurrentLoanDiv = antLoanCurrentLoanDiv;
    this.antLoanDate = antLoanDate;
    this.antLoanDateDesc = antLoanDateDesc;
    this.antLoanDetailHeader = antLoanDetailHeader;
    this.antLoanDuration = antLoanDuration;
    this.antLoanDurationDesc = antLoanDurationDesc;
    this.antLoanHeaderDetail = antLoanHeaderDetail;
    this.antLoanHeaderDetail2 = antLoanHeaderDetail2;
    this.antLoanPayDate = antLoanPayDate;
    this.antLoanPayDateDesc = antLoanPayDateDesc;
    this.antLoanPayType = antLoanPayType;
    this.antLoanPayTypeDesc = antLoanPayTypeDesc;
    this.antLoanRate = antLoanRate;
    this.antLoanRateDesc = antLoanRateDesc;
    this.antLoanTotalLoan = antLoanTotalLoan;
    this.antLoanTotalLoanDesc = antLoanTotalLoanDesc;
    this.antLoanTotalPay = antLoanTotalPay;
    this.antLoanTotalPayCapital = antLoanTotalPayCapital;
    this.antLoanTotalPayDesc = antLoanTotalPayDesc;
    this.antLoanTotalPayRate = antLoanTotalPayRate;
    this.arrowIvContainer = arrowIvContainer;
    this.arrowIvContainer2 = arrowIvContainer2;
    this.finishMark = finishMark;
    this.guideCenter = guideCenter;
    this.icTip = icTip;
    this.msgTip = msgTip;
  }

  /**
   * Returns the RelativeLayout type rather than View, so callers need no cast for
   * RelativeLayout-specific calls.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: the root is detached and gets no layout params from
   * a container until the caller adds it.
   */
  @NonNull
  public static ViewAntLoanDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAntLoanDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns this layout's root; parent, if
    // given, is used only to build fitting layout params.
    View root = inflater.inflate(R.layout.view_ant_loan_detail_header, parent, false);
    // Attaching is done by hand, so passing attachToParent true with a null parent throws
    // NullPointerException at addView before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, including one inflated elsewhere; it
   * never inflates or attaches anything itself.
   */
  @NonNull
  public static ViewAntLoanDetailHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes id first and breaks on null, so when control leaves the block early, id
    // names the failing view. findChildViewById walks only rootView's children, which is why the
    // root's own view is handled separately below.
    missingId: {
      // The checks run in this fixed order and stop at the first miss; if both account_bg and
      // msg_tip are absent, only account_bg is reported.
      id = R.id.account_bg;
      ConstraintLayout accountBg = ViewBindings.findChildViewById(rootView, id);
      if (accountBg == null) {
        break missingId;
      }

      id = R.id.account_bg_container;
      FrameLayout accountBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountBgContainer == null) {
        break missingId;
      }

      id = R.id.ant_loan_current_loan;
      TextView antLoanCurrentLoan = ViewBindings.findChildViewById(rootView, id);
      if (antLoanCurrentLoan == null) {
        break missingId;
      }

      id = R.id.ant_loan_current_loan2;
      TextView antLoanCurrentLoan2 = ViewBindings.findChildViewById(rootView, id);
      if (antLoanCurrentLoan2 == null) {
        break missingId;
      }

      id = R.id.ant_loan_current_loan2_desc;
      TextView antLoanCurrentLoan2Desc = ViewBindings.findChildViewById(rootView, id);
      if (antLoanCurrentLoan2Desc == null) {
        break missingId;
      }

      id = R.id.ant_loan_current_loan_desc;
      TextView antLoanCurrentLoanDesc = ViewBindings.findChildViewById(rootView, id);
      if (antLoanCurrentLoanDesc == null) {
        break missingId;
      }

      // A plain View target means any widget class with this id passes. Under a typed lookup, a
      // view of the wrong class would instead fail at the assignment with a ClassCastException,
      // not with the missing-view message.
      id = R.id.ant_loan_current_loan_div;
      View antLoanCurrentLoanDiv = ViewBindings.findChildViewById(rootView, id);
      if (antLoanCurrentLoanDiv == null) {
        break missingId;
      }

      id = R.id.ant_loan_date;
      TextView antLoanDate = ViewBindings.findChildViewById(rootView, id);
      if (antLoanDate == null) {
        break missingId;
      }

      id = R.id.ant_loan_date_desc;
      TextView antLoanDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (antLoanDateDesc == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById does not match rootView itself. If
      // the root is not a RelativeLayout, this cast throws ClassCastException here, before the
      // remaining ids are checked, and no missing-view message is produced.
      RelativeLayout antLoanDetailHeader = (RelativeLayout) rootView;

      id = R.id.ant_loan_duration;
      TextView antLoanDuration = ViewBindings.findChildViewById(rootView, id);
      if (antLoanDuration == null) {
        break missingId;
      }

      id = R.id.ant_loan_duration_desc;
      TextView antLoanDurationDesc = ViewBindings.findChildViewById(rootView, id);
      if (antLoanDurationDesc == null) {
        break missingId;
      }

      id = R.id.ant_loan_header_detail;
      ConstraintLayout antLoanHeaderDetail = ViewBindings.findChildViewById(rootView, id);
      if (antLoanHeaderDetail == null) {
        break missingId;
      }

      id = R.id.ant_loan_header_detail2;
      ConstraintLayout antLoanHeaderDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (antLoanHeaderDetail2 == null) {
        break missingId;
      }

      id = R.id.ant_loan_pay_date;
      TextView antLoanPayDate = ViewBindings.findChildViewById(rootView, id);
      if (antLoanPayDate == null) {
        break missingId;
      }

      id = R.id.ant_loan_pay_date_desc;
      TextView antLoanPayDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (antLoanPayDateDesc == null) {
        break missingId;
      }

      id = R.id.ant_loan_pay_type;
      TextView antLoanPayType = ViewBindings.findChildViewById(rootView, id);
      if (antLoanPayType == null) {
        break missingId;
      }

      id = R.id.ant_loan_pay_type_desc;
      TextView antLoanPayTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (antLoanPayTypeDesc == null) {
        break missingId;
      }

      id = R.id.ant_loan_rate;
      TextView antLoanRate = ViewBindings.findChildViewById(rootView, id);
      if (antLoanRate == null) {
        break missingId;
      }

      id = R.id.ant_loan_rate_desc;
      TextView antLoanRateDesc = ViewBindings.findChildViewById(rootView, id);
      if (antLoanRateDesc == null) {
        break missingId;
      }

      id = R.id.ant_loan_total_loan;
      TextView antLoanTotalLoan = ViewBindings.findChildViewById(rootView, id);
      if (antLoanTotalLoan == null) {
        break missingId;
      }

      id = R.id.ant_loan_total_loan_desc;
      TextView antLoanTotalLoanDesc = ViewBindings.findChildViewById(rootView, id);
      if (antLoanTotalLoanDesc == null) {
        break missingId;
      }

      id = R.id.ant_loan_total_pay;
      TextView antLoanTotalPay = ViewBindings.findChildViewById(rootView, id);
      if (antLoanTotalPay == null) {
        break missingId;
      }

      id = R.id.ant_loan_total_pay_capital;
      TextView antLoanTotalPayCapital = ViewBindings.findChildViewById(rootView, id);
      if (antLoanTotalPayCapital == null) {
        break missingId;
      }

      id = R.id.ant_loan_total_pay_desc;
      TextView antLoanTotalPayDesc = ViewBindings.findChildViewById(rootView, id);
      if (antLoanTotalPayDesc == null) {
        break missingId;
      }

      id = R.id.ant_loan_total_pay_rate;
      TextView antLoanTotalPayRate = ViewBindings.findChildViewById(rootView, id);
      if (antLoanTotalPayRate == null) {
        break missingId;
      }

      id = R.id.arrow_iv_container;
      FrameLayout arrowIvContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrowIvContainer == null) {
        break missingId;
      }

      id = R.id.arrow_iv_container2;
      FrameLayout arrowIvContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (arrowIvContainer2 == null) {
        break missingId;
      }

      id = R.id.finish_mark;
      ImageView finishMark = ViewBindings.findChildViewById(rootView, id);
      if (finishMark == null) {
        break missingId;
      }

      id = R.id.guide_center;
      View guideCenter = ViewBindings.findChildViewById(rootView, id);
      if (guideCenter == null) {
        break missingId;
      }

      id = R.id.ic_tip;
      ImageView icTip = ViewBindings.findChildViewById(rootView, id);
      if (icTip == null) {
        break missingId;
      }

      // Last required lookup; getting past it means all thirty-one children were found and the
      // constructor call below cannot receive a null.
      id = R.id.msg_tip;
      TextView msgTip = ViewBindings.findChildViewById(rootView, id);
      if (msgTip == null) {
        break missingId;
      }

      // The root is cast again here and passed as rootView, while the earlier cast result goes in
      // as antLoanDetailHeader, so both fields point to one object.
      return new ViewAntLoanDetailHeaderBinding((RelativeLayout) rootView, accountBg,
          accountBgContainer, antLoanCurrentLoan, antLoanCurrentLoan2, antLoanCurrentLoan2Desc,
          antLoanCurrentLoanDesc, antLoanCurrentLoanDiv, antLoanDate, antLoanDateDesc,
          antLoanDetailHeader, antLoanDuration, antLoanDurationDesc, antLoanHeaderDetail,
          antLoanHeaderDetail2, antLoanPayDate, antLoanPayDateDesc, antLoanPayType,
          antLoanPayTypeDesc, antLoanRate, antLoanRateDesc, antLoanTotalLoan, antLoanTotalLoanDesc,
          antLoanTotalPay, antLoanTotalPayCapital, antLoanTotalPayDesc, antLoanTotalPayRate,
          arrowIvContainer, arrowIvContainer2, finishMark, guideCenter, icTip, msgTip);
    }
    // Runs only after a break. getResourceName turns the numeric id into package:type/entry form,
    // so a missing msg_tip yields a message ending in :id/msg_tip, while a missing ant_loan_rate
    // would end in :id/ant_loan_rate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
