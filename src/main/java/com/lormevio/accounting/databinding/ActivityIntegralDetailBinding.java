/*
 * Holds typed references to the twenty views of the integral detail layout. These include text and
 * image views, a FrameLayout, a ConstraintLayout, a Guideline, a RecyclerView, an
 * AutoScrollTextView and a toolbar. inflate creates the layout detached, optionally adds it to a
 * parent, and passes the root to bind. bind resolves every view by resource ID in alphabetical
 * field order and aborts on the first absent one with a NullPointerException naming it. Only then
 * does it call the private constructor, so no field of a returned instance is null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.AutoScrollTextView;

public final class ActivityIntegralDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting its argument, so the layout root has to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts whatever widget carries this ID, and callers get
   * only View methods.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView currTotalIntegral;

  @NonNull
  public final TextView currTotalIntegralDesc;

  /**
   * Binding the Guideline still requires it to exist under the root, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideCenter;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final FrameLayout integralTop;

  @NonNull
  public final ImageView ivShangbang;

  @NonNull
  public final ConstraintLayout leaderBoardLayout;

  @NonNull
  public final ImageView noticeIcon;

  /**
   * Typed as AutoScrollTextView, so the view with this ID must be that class or a subclass.
   * Otherwise the assignment from findChildViewById throws ClassCastException at runtime.
   */
  @NonNull
  public final AutoScrollTextView noticeText;

  /**
   * Only the RecyclerView reference is stored here. This class sets no adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView taskList;

  @NonNull
  public final TextView todayIntegral;

  @NonNull
  public final TextView todayIntegralDesc;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalBonus;

  @NonNull
  public final TextView totalIntegral;

  @NonNull
  public final TextView tvLeaderBoard;

  @NonNull
  public final TextView weekIntegral;

  @NonNull
  public final ImageView withdraw;

  @NonNull
  public final TextView withdrawDesc;

  /**
   * Private and reached only from bind, after all twenty lookups have returned non-null views.
   * Arguments are stored as given, with no copying or checks.
   */
  private ActivityIntegralDetailBinding(@NonNull LinearLayout rootView, @NonNull View centerLine,
      @NonNull TextView currTotalIntegral, @NonNull TextView currTotalIntegralDesc,
      @NonNull Guideline guideCenter, @NonNull ImageView icMore,
      @NonNull FrameLayout integralTop, @NonNull ImageView ivShangbang,
      @NonNull ConstraintLayout leaderBoardLayout, @NonNull ImageView noticeIcon,
      @NonNull AutoScrollTextView noticeText, @NonNull RecyclerView taskList,
      @NonNull TextView todayIntegral, @NonNull TextView todayIntegralDesc,
      @NonNull Toolbar toolbar, @NonNull TextView totalBonus, @NonNull TextView totalIntegral,
      @NonNull TextView tvLeaderBoard, @NonNull TextView weekIntegral, @NonNull ImageView withdraw,
      @NonNull TextView withdrawDesc) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.currTotalIntegral = currTotalIntegral;
    this.currTotalIntegralDesc = currTotalIntegralDesc;
    this.guideCenter = guideCenter;
    this.icMore = icMore;
    this.integralTop = integralTop;
    this.ivShangbang = ivShangbang;
    this.leaderBoardLayout = leaderBoardLayout;
    this.noticeIcon = noticeIcon;
    this.noticeText = noticeText;
    this.taskList = taskList;
    this.todayIntegral = todayIntegral;
    this.todayIntegralDesc = todayIntegralDesc;
    this.toolbar = toolbar;
    this.totalBonus = totalBonus;
    this.totalIntegral = totalIntegral;
    this.tvLeaderBoard = tvLeaderBoard;
    this.weekIntegral = weekIntegral;
    this.withdraw = withdraw;
    this.withdrawDesc = withdrawDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntegralDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntegralDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root rather than parent. Parent
    // only supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_integral_detail, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegralDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first and breaks out on null, so id names the first missing view and
    // later lookups do not run. If both total_bonus and withdraw were absent, only total_bonus
    // would be reported.
    missingId: {
      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.curr_total_integral;
      TextView currTotalIntegral = ViewBindings.findChildViewById(rootView, id);
      if (currTotalIntegral == null) {
        break missingId;
      }

      id = R.id.curr_total_integral_desc;
      TextView currTotalIntegralDesc = ViewBindings.findChildViewById(rootView, id);
      if (currTotalIntegralDesc == null) {
        break missingId;
      }

      id = R.id.guide_center;
      Guideline guideCenter = ViewBindings.findChildViewById(rootView, id);
      if (guideCenter == null) {
        break missingId;
      }

      id = R.id.ic_more;
      ImageView icMore = ViewBindings.findChildViewById(rootView, id);
      if (icMore == null) {
        break missingId;
      }

      id = R.id.integral_top;
      FrameLayout integralTop = ViewBindings.findChildViewById(rootView, id);
      if (integralTop == null) {
        break missingId;
      }

      id = R.id.iv_shangbang;
      ImageView ivShangbang = ViewBindings.findChildViewById(rootView, id);
      if (ivShangbang == null) {
        break missingId;
      }

      id = R.id.leader_board_layout;
      ConstraintLayout leaderBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaderBoardLayout == null) {
        break missingId;
      }

      id = R.id.notice_icon;
      ImageView noticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = R.id.notice_text;
      AutoScrollTextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.task_list;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.today_integral;
      TextView todayIntegral = ViewBindings.findChildViewById(rootView, id);
      if (todayIntegral == null) {
        break missingId;
      }

      id = R.id.today_integral_desc;
      TextView todayIntegralDesc = ViewBindings.findChildViewById(rootView, id);
      if (todayIntegralDesc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_bonus;
      TextView totalBonus = ViewBindings.findChildViewById(rootView, id);
      if (totalBonus == null) {
        break missingId;
      }

      id = R.id.total_integral;
      TextView totalIntegral = ViewBindings.findChildViewById(rootView, id);
      if (totalIntegral == null) {
        break missingId;
      }

      id = R.id.tv_leader_board;
      TextView tvLeaderBoard = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderBoard == null) {
        break missingId;
      }

      id = R.id.week_integral;
      TextView weekIntegral = ViewBindings.findChildViewById(rootView, id);
      if (weekIntegral == null) {
        break missingId;
      }

      id = R.id.withdraw;
      ImageView withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      id = R.id.withdraw_desc;
      TextView withdrawDesc = ViewBindings.findChildViewById(rootView, id);
      if (withdrawDesc == null) {
        break missingId;
      }

      // Reached only after all twenty checks pass. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityIntegralDetailBinding((LinearLayout) rootView, centerLine,
          currTotalIntegral, currTotalIntegralDesc, guideCenter, icMore, integralTop, ivShangbang,
          leaderBoardLayout, noticeIcon, noticeText, taskList, todayIntegral, todayIntegralDesc,
          toolbar, totalBonus, totalIntegral, tvLeaderBoard, weekIntegral, withdraw, withdrawDesc);
    }
    // Converts the failed ID into its package:type/entry name. For example, a missing
    // withdraw_desc gives a message ending in id/withdraw_desc, and an ID unknown to the resources
    // makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
