/*
 * Gives typed access to the nineteen children of the view_ep_list_head layout under a
 * RelativeLayout root: mostly TextViews, plus three LinearLayouts, a FrameLayout, a
 * ConstraintLayout, an ImageView and two plain Views. Both inflate overloads produce the tree and
 * route its root through bind, which may also be given a root built elsewhere. bind checks each
 * child in turn and constructs the object only when every one is found, so all public fields are
 * non-null afterwards; the first absent child ends the checks and its id names the failure.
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

public final class ViewEpListHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout arrowIvContainer;

  /**
   * Typed as plain View, so any kind of view carrying center_line satisfies bind.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView centerMoney;

  @NonNull
  public final TextView centerName;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final TextView headMoney;

  @NonNull
  public final TextView headName;

  @NonNull
  public final ImageView ivSettle;

  @NonNull
  public final LinearLayout llPMsg;

  @NonNull
  public final TextView projectDate;

  @NonNull
  public final TextView rateType;

  @NonNull
  public final LinearLayout rlSDate;

  @NonNull
  public final LinearLayout rlSFund;

  @NonNull
  public final TextView settleDate;

  @NonNull
  public final TextView settleFund;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvProjectDesc;

  @NonNull
  public final View viewTitle;

  /**
   * Private; bind is the only caller and passes the twenty views in this order, so swapping two
   * same-typed parameters would silently bind the wrong views.
   */
  private ViewEpListHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout arrowIvContainer, @NonNull View centerLine,
      @NonNull TextView centerMoney, @NonNull TextView centerName,
      @NonNull ConstraintLayout clTitle, @NonNull TextView headMoney, @NonNull TextView headName,
      @NonNull ImageView ivSettle, @NonNull LinearLayout llPMsg, @NonNull TextView projectDate,
      @NonNull TextView rateType, @NonNull LinearLayout rlSDate, @NonNull LinearLayout rlSFund,
      @NonNull TextView settleDate, @NonNull TextView settleFund, @NonNull TextView totalMoney,
      @NonNull TextView tvProject, @NonNull TextView tvProjectDesc, @NonNull View viewTitle) {
    this.rootView = rootView;
    this.arrowIvContainer = arrowIvContainer;
    this.centerLine = centerLine;
    this.centerMoney = centerMoney;
    this.centerName = centerName;
    this.clTitle = clTitle;
    this.headMoney = headMoney;
    this.headName = headName;
    this.ivSettle = ivSettle;
    this.llPMsg = llPMsg;
    this.projectDate = projectDate;
    this.rateType = rateType;
    this.rlSDate = rlSDate;
    this.rlSFund = rlSFund;
    this.settleDate = settleDate;
    this.settleFund = settleFund;
    this.totalMoney = totalMoney;
    this.tvProject = tvProject;
    this.tvProjectDesc = tvProjectDesc;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind, typed more narrowly than the View the interface
    // requires.
    return rootView;
  }

  @NonNull
  public static ViewEpListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root's XML layout parameters are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEpListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root; parent, if given, only
    // supplies layout parameters until addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_ep_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEpListHeadBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in field order, so when several children are absent only the earliest, starting
      // from arrow_iv_container, is named.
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

      id = R.id.center_money;
      TextView centerMoney = ViewBindings.findChildViewById(rootView, id);
      if (centerMoney == null) {
        break missingId;
      }

      id = R.id.center_name;
      TextView centerName = ViewBindings.findChildViewById(rootView, id);
      if (centerName == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.head_money;
      TextView headMoney = ViewBindings.findChildViewById(rootView, id);
      if (headMoney == null) {
        break missingId;
      }

      id = R.id.head_name;
      TextView headName = ViewBindings.findChildViewById(rootView, id);
      if (headName == null) {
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

      id = R.id.project_date;
      TextView projectDate = ViewBindings.findChildViewById(rootView, id);
      if (projectDate == null) {
        break missingId;
      }

      id = R.id.rate_type;
      TextView rateType = ViewBindings.findChildViewById(rootView, id);
      if (rateType == null) {
        break missingId;
      }

      // The generic lookup casts at assignment, so if rl_s_date is not a LinearLayout, bind throws
      // ClassCastException here rather than reporting a missing view.
      id = R.id.rl_s_date;
      LinearLayout rlSDate = ViewBindings.findChildViewById(rootView, id);
      if (rlSDate == null) {
        break missingId;
      }

      id = R.id.rl_s_fund;
      LinearLayout rlSFund = ViewBindings.findChildViewById(rootView, id);
      if (rlSFund == null) {
        break missingId;
      }

      id = R.id.settle_date;
      TextView settleDate = ViewBindings.findChildViewById(rootView, id);
      if (settleDate == null) {
        break missingId;
      }

      id = R.id.settle_fund;
      TextView settleFund = ViewBindings.findChildViewById(rootView, id);
      if (settleFund == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      id = R.id.tv_project;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tv_project_desc;
      TextView tvProjectDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectDesc == null) {
        break missingId;
      }

      id = R.id.view_title;
      // Like center_line, view_title is read as plain View, so its concrete type is never checked.
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ViewEpListHeadBinding((RelativeLayout) rootView, arrowIvContainer, centerLine,
          centerMoney, centerName, clTitle, headMoney, headName, ivSettle, llPMsg, projectDate,
          rateType, rlSDate, rlSFund, settleDate, settleFund, totalMoney, tvProject, tvProjectDesc,
          viewTitle);
    }
    // Example: if the first eight children exist but ll_p_msg does not, id holds R.id.ll_p_msg and
    // the message ends with a name of the form package:id/ll_p_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
