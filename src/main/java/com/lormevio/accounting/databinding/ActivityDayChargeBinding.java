/*
 * Gives typed access to the views of the day charge screen, so callers need not look each one up.
 * inflate builds the tree from R.layout.activity_day_charge and hands its root to bind. bind finds
 * twelve required descendants by id, casts the root, and passes everything to the private
 * constructor. A caller holding an already inflated tree can call bind directly. The fields never
 * change after construction, and getRoot returns the same CoordinatorLayout that the public
 * rootView field exposes.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CalendarPicker;
import com.lormevio.accounting.ui.JZImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityDayChargeBinding implements ViewBinding {
  /**
   * Backs getRoot. bind stores the same CoordinatorLayout both here and in the public rootView
   * field, so the two always refer to one object.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final JZImageView addAccount;

  @NonNull
  public final CalendarPicker calendar;

  @NonNull
  public final AppBarLayout calendarContainer;

  @NonNull
  public final RecyclerView dayChargeList;

  @NonNull
  public final NestedScrollView dayEmptyContainer;

  @NonNull
  public final FrameLayout llShare;

  @NonNull
  public final JZImageView monthAfter;

  @NonNull
  public final JZImageView monthBefore;

  @NonNull
  public final TextView monthNow;

  /**
   * Filled by casting the root itself, not by a child lookup, so it is the same object as
   * rootView_ and getRoot.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView share;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  private ActivityDayChargeBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull JZImageView addAccount, @NonNull CalendarPicker calendar,
      @NonNull AppBarLayout calendarContainer, @NonNull RecyclerView dayChargeList,
      @NonNull NestedScrollView dayEmptyContainer, @NonNull FrameLayout llShare,
      @NonNull JZImageView monthAfter, @NonNull JZImageView monthBefore,
      @NonNull TextView monthNow, @NonNull CoordinatorLayout rootView, @NonNull TextView share,
      @NonNull Toolbar toolbar, @NonNull View toolbarDivider) {
    this.rootView_ = rootView_;
    this.addAccount = addAccount;
    this.calendar = calendar;
    this.calendarContainer = calendarContainer;
    this.dayChargeList = dayChargeList;
    this.dayEmptyContainer = dayEmptyContainer;
    this.llShare = llShare;
    this.monthAfter = monthAfter;
    this.monthBefore = monthBefore;
    this.monthNow = monthNow;
    this.rootView = rootView;
    this.share = share;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the result is detached and the layout_* attributes on the layout's
   * root are not applied against any container.
   */
  @NonNull
  public static ActivityDayChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDayChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root get layout parameters built from parent without
    // being added to it yet. The add is done separately below, and only when asked.
    View root = inflater.inflate(R.layout.activity_day_charge, parent, false);
    // parent is dereferenced inside this branch, so it must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required id, so renaming or removing one of
    // those ids in the layout fails here at runtime.
    return bind(root);
  }

  @NonNull
  public static ActivityDayChargeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // A labeled block: success returns from inside it. Reaching the code after the block means
    // some lookup broke out, and id still holds the id that failed.
    missingId: {
      id = R.id.add_account;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id. Its generic result is cast to JZImageView at this
      // assignment, so a view of another class under this id throws ClassCastException rather than
      // the missing-view error.
      JZImageView addAccount = ViewBindings.findChildViewById(rootView, id);
      if (addAccount == null) {
        break missingId;
      }

      id = R.id.calendar;
      CalendarPicker calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendar_container;
      AppBarLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.day_charge_list;
      RecyclerView dayChargeList = ViewBindings.findChildViewById(rootView, id);
      if (dayChargeList == null) {
        break missingId;
      }

      id = R.id.day_empty_container;
      NestedScrollView dayEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayEmptyContainer == null) {
        break missingId;
      }

      id = R.id.ll_share;
      FrameLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.month_after;
      JZImageView monthAfter = ViewBindings.findChildViewById(rootView, id);
      if (monthAfter == null) {
        break missingId;
      }

      id = R.id.month_before;
      JZImageView monthBefore = ViewBindings.findChildViewById(rootView, id);
      if (monthBefore == null) {
        break missingId;
      }

      id = R.id.month_now;
      TextView monthNow = ViewBindings.findChildViewById(rootView, id);
      if (monthNow == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a CoordinatorLayout throws
      // ClassCastException. The cast sits after the month_now check, so a missing month_now is
      // still reported first.
      CoordinatorLayout rootViewLayout = (CoordinatorLayout) rootView;

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // rootViewLayout is passed twice, filling both rootView_ and rootView.
      return new ActivityDayChargeBinding(rootViewLayout, addAccount, calendar,
          calendarContainer, dayChargeList, dayEmptyContainer, llShare, monthAfter, monthBefore,
          monthNow, rootViewLayout, share, toolbar, toolbarDivider);
    }
    // getResourceName turns the numeric id into its resource name. For example, a missing
    // toolbar_divider is reported by a name ending in id/toolbar_divider rather than as a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown, not returned, so every caller of inflate or bind depends on the
    // layout holding all twelve ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
