/*
 * Binds the views of the activity_exit_share_book_detail layout to typed final fields. An inflate
 * overload builds the tree and hands its root to bind. bind finds twelve descendants by id in the
 * order written, and it calls the private constructor only once all of them are present. No public
 * field is the root itself; the root is kept privately for getRoot and must be a LinearLayout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityExitShareBookDetailBinding implements ViewBinding {
  /**
   * Held only for getRoot. bind casts the given view to LinearLayout after all lookups, so a root
   * of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView accountList;

  @NonNull
  public final LinearLayout accountListEmpty;

  @NonNull
  public final TextView calendar;

  @NonNull
  public final FrameLayout calendarContainer;

  @NonNull
  public final TextView incomeMoney;

  @NonNull
  public final ConstraintLayout monthFund;

  /**
   * Typed as a plain View, like monthOut, so callers get only View methods from these two fields.
   */
  @NonNull
  public final View monthIn;

  @NonNull
  public final TextView monthIncome;

  @NonNull
  public final View monthOut;

  @NonNull
  public final TextView monthSpend;

  @NonNull
  public final TextView spendMoney;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, after every lookup succeeded, so none of the arguments is null. The
   * arguments are positional and several share the TextView type, so swapped arguments would still
   * compile.
   */
  private ActivityExitShareBookDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ListView accountList, @NonNull LinearLayout accountListEmpty,
      @NonNull TextView calendar, @NonNull FrameLayout calendarContainer,
      @NonNull TextView incomeMoney, @NonNull ConstraintLayout monthFund, @NonNull View monthIn,
      @NonNull TextView monthIncome, @NonNull View monthOut, @NonNull TextView monthSpend,
      @NonNull TextView spendMoney, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.accountListEmpty = accountListEmpty;
    this.calendar = calendar;
    this.calendarContainer = calendarContainer;
    this.incomeMoney = incomeMoney;
    this.monthFund = monthFund;
    this.monthIn = monthIn;
    this.monthIncome = monthIncome;
    this.monthOut = monthOut;
    this.monthSpend = monthSpend;
    this.spendMoney = spendMoney;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static ActivityExitShareBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExitShareBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater make layout params for that parent yet return
    // the inflated root, not the parent; attaching happens by hand next.
    View root = inflater.inflate(R.layout.activity_exit_share_book_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExitShareBookDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.account_list;
      // findChildViewById casts to the declared local type, so a view of another class under this
      // id throws ClassCastException instead of counting as missing.
      ListView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.account_list_empty;
      LinearLayout accountListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (accountListEmpty == null) {
        break missingId;
      }

      id = R.id.calendar;
      TextView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendar_container;
      FrameLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.income_money;
      TextView incomeMoney = ViewBindings.findChildViewById(rootView, id);
      if (incomeMoney == null) {
        break missingId;
      }

      id = R.id.month_fund;
      ConstraintLayout monthFund = ViewBindings.findChildViewById(rootView, id);
      if (monthFund == null) {
        break missingId;
      }

      id = R.id.month_in;
      View monthIn = ViewBindings.findChildViewById(rootView, id);
      if (monthIn == null) {
        break missingId;
      }

      id = R.id.month_income;
      TextView monthIncome = ViewBindings.findChildViewById(rootView, id);
      if (monthIncome == null) {
        break missingId;
      }

      id = R.id.month_out;
      View monthOut = ViewBindings.findChildViewById(rootView, id);
      if (monthOut == null) {
        break missingId;
      }

      id = R.id.month_spend;
      TextView monthSpend = ViewBindings.findChildViewById(rootView, id);
      if (monthSpend == null) {
        break missingId;
      }

      id = R.id.spend_money;
      TextView spendMoney = ViewBindings.findChildViewById(rootView, id);
      if (spendMoney == null) {
        break missingId;
      }

      // The field uses the androidx appcompat Toolbar, so the layout must use that class at this
      // id.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityExitShareBookDetailBinding((LinearLayout) rootView, accountList,
          accountListEmpty, calendar, calendarContainer, incomeMoney, monthFund, monthIn,
          monthIncome, monthOut, monthSpend, spendMoney, toolbar);
    }
    // For example, if calendar is missing, the two lookups above it have passed and id still
    // equals R.id.calendar, whose resource name is then placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
