/*
 * Holds typed references to the views of the activity_loan_end_detail layout: text fields, an
 * InnerListView, a RecyclerView, image views, frames, a scroll view and a toolbar. Both inflate
 * overloads end in bind, which finds every view by id before it builds the object, so a caller
 * never receives a partly filled binding. The LinearLayout root is kept twice: as the private
 * rootView returned by getRoot, and as the public containerView. All fields are final, so one
 * instance stays tied to the single view tree it was built from.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.InnerListView;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Only bind can create instances, because the constructor is private, and every field is non-null
 * once bind has returned.
 */
public final class ActivityLoanEndDetailBinding implements ViewBinding {
  /**
   * The same LinearLayout that containerView exposes publicly; getRoot hands this one out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountTypeName;

  @NonNull
  public final TextView backMoney;

  @NonNull
  public final TextView backMoneyDesc;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView changeCount;

  @NonNull
  public final InnerListView changeList;

  /**
   * Not found by id: bind assigns the root itself here, so this field and rootView are the same
   * object.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final TextView dateEnd;

  @NonNull
  public final TextView dateStart;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView eAccountTypeName;

  @NonNull
  public final JZImageView indicator;

  @NonNull
  public final JZImageView indicator0;

  @NonNull
  public final TextView interestMoney;

  @NonNull
  public final TextView interestMoneyDesc;

  @NonNull
  public final LinearLayout llMemo;

  @NonNull
  public final TextView loanOwedMoney;

  @NonNull
  public final TextView loanOwedMoneyDesc;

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
  public final TextView restore;

  @NonNull
  public final LinearLayout restoreDeleteLayout;

  @NonNull
  public final FrameLayout rlImg;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout showChange;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final View viewTitle;

  /**
   * Only stores references; bind has already run every null and type check, so nothing here can
   * fail.
   */
  private ActivityLoanEndDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountTypeName, @NonNull TextView backMoney,
      @NonNull TextView backMoneyDesc, @NonNull View centerLine, @NonNull TextView changeCount,
      @NonNull InnerListView changeList, @NonNull LinearLayout containerView,
      @NonNull TextView dateEnd, @NonNull TextView dateStart, @NonNull TextView delete,
      @NonNull TextView eAccountTypeName, @NonNull JZImageView indicator,
      @NonNull JZImageView indicator0, @NonNull TextView interestMoney,
      @NonNull TextView interestMoneyDesc, @NonNull LinearLayout llMemo,
      @NonNull TextView loanOwedMoney, @NonNull TextView loanOwedMoneyDesc,
      @NonNull TextView memo, @NonNull TextView person, @NonNull LinearLayout personLayout,
      @NonNull TextView personRate, @NonNull TextView personRateDesc, @NonNull TextView restore,
      @NonNull LinearLayout restoreDeleteLayout, @NonNull FrameLayout rlImg,
      @NonNull RecyclerView rvImages, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout showChange, @NonNull Toolbar toolbar, @NonNull View toolbarLine,
      @NonNull View viewTitle) {
    this.rootView = rootView;
    this.accountTypeName = accountTypeName;
    this.backMoney = backMoney;
    this.backMoneyDesc = backMoneyDesc;
    this.centerLine = centerLine;
    this.changeCount = changeCount;
    this.changeList = changeList;
    this.containerView = containerView;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.delete = delete;
    this.eAccountTypeName = eAccountTypeName;
    this.indicator = indicator;
    this.indicator0 = indicator0;
    this.interestMoney = interestMoney;
    this.interestMoneyDesc = interestMoneyDesc;
    this.llMemo = llMemo;
    this.loanOwedMoney = loanOwedMoney;
    this.loanOwedMoneyDesc = loanOwedMoneyDesc;
    this.memo = memo;
    this.person = person;
    this.personLayout = personLayout;
    this.personRate = personRate;
    this.personRateDesc = personRateDesc;
    this.restore = restore;
    this.restoreDeleteLayout = restoreDeleteLayout;
    this.rlImg = rlImg;
    this.rvImages = rvImages;
    this.scrollView = scrollView;
    this.showChange = showChange;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoanEndDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanEndDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false and attached by hand below, so root is the layout's
    // own top view rather than parent; passing parent still lets the inflater build layout params
    // that suit it.
    View root = inflater.inflate(R.layout.activity_loan_end_detail, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so when a view is missing the exception comes after root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoanEndDetailBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // id is set again before every lookup, so after a break it still names the view that failed;
      // if account_type_name is found but back_money is not, id holds R.id.back_money and the
      // message ends with that name.
      id = R.id.account_type_name;
      TextView accountTypeName = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeName == null) {
        break missingId;
      }

      id = R.id.back_money;
      TextView backMoney = ViewBindings.findChildViewById(rootView, id);
      if (backMoney == null) {
        break missingId;
      }

      id = R.id.back_money_desc;
      TextView backMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (backMoneyDesc == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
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

      // The root is cast here instead of being looked up, so a root that is not a LinearLayout
      // throws ClassCastException before date_end or any later view is checked.
      LinearLayout containerView = (LinearLayout) rootView;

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

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.e_account_type_name;
      TextView eAccountTypeName = ViewBindings.findChildViewById(rootView, id);
      if (eAccountTypeName == null) {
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

      id = R.id.ll_memo;
      LinearLayout llMemo = ViewBindings.findChildViewById(rootView, id);
      if (llMemo == null) {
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

      id = R.id.rl_img;
      FrameLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.show_change;
      FrameLayout showChange = ViewBindings.findChildViewById(rootView, id);
      if (showChange == null) {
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

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only when all 31 id lookups succeeded; this cast cannot fail, because the same
      // cast already passed for containerView.
      return new ActivityLoanEndDetailBinding((LinearLayout) rootView, accountTypeName, backMoney,
          backMoneyDesc, centerLine, changeCount, changeList, containerView, dateEnd, dateStart,
          delete, eAccountTypeName, indicator, indicator0, interestMoney, interestMoneyDesc,
          llMemo, loanOwedMoney, loanOwedMoneyDesc, memo, person, personLayout, personRate,
          personRateDesc, restore, restoreDeleteLayout, rlImg, rvImages, scrollView, showChange,
          toolbar, toolbarLine, viewTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; a root missing any listed view cannot
    // produce a binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
