/*
 * Holds typed references to the views of the layout_homeaccount_center layout so callers do not
 * repeat id lookups. Both inflate overloads inflate the layout and pass the resulting root to
 * bind. bind resolves each child by id in a fixed order and builds the binding only when all of
 * them are found; otherwise it throws and names the first absent id. The monthFund field and the
 * root are the same RelativeLayout object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.progress.CircularProgressBar;

public final class LayoutHomeaccountCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the same object it stores in monthFund.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView budgetMsg;

  @NonNull
  public final RelativeLayout monthFund;

  @NonNull
  public final RelativeLayout monthIn;

  @NonNull
  public final TextView monthIncome;

  @NonNull
  public final TextView monthRelease;

  @NonNull
  public final TextView monthSpend;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlbudget;

  @NonNull
  public final TextView sunBudgetView;

  @NonNull
  public final TextView tvMonthOut;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * returned a non-null view.
   */
  private LayoutHomeaccountCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView budgetMsg, @NonNull RelativeLayout monthFund, @NonNull RelativeLayout monthIn,
      @NonNull TextView monthIncome, @NonNull TextView monthRelease, @NonNull TextView monthSpend,
      @NonNull CircularProgressBar progressBar, @NonNull RelativeLayout rlbudget,
      @NonNull TextView sunBudgetView, @NonNull TextView tvMonthOut) {
    this.rootView = rootView;
    this.budgetMsg = budgetMsg;
    this.monthFund = monthFund;
    this.monthIn = monthIn;
    this.monthIncome = monthIncome;
    this.monthRelease = monthRelease;
    this.monthSpend = monthSpend;
    this.progressBar = progressBar;
    this.rlbudget = rlbudget;
    this.sunBudgetView = sunBudgetView;
    this.tvMonthOut = tvMonthOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeaccountCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeaccountCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attach=false, because with true it would return the parent instead
    // of the inflated view, and bind must get the layout's own root; the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.layout_homeaccount_center, parent, false);
    // A true flag with a null parent makes the addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeaccountCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.budget_msg;
      TextView budgetMsg = ViewBindings.findChildViewById(rootView, id);
      if (budgetMsg == null) {
        break missingId;
      }

      // monthFund is not looked up by id, because it is the root itself; the cast throws
      // ClassCastException if the root is some other view class.
      RelativeLayout monthFund = (RelativeLayout) rootView;

      id = R.id.month_in;
      RelativeLayout monthIn = ViewBindings.findChildViewById(rootView, id);
      if (monthIn == null) {
        break missingId;
      }

      id = R.id.month_income;
      TextView monthIncome = ViewBindings.findChildViewById(rootView, id);
      if (monthIncome == null) {
        break missingId;
      }

      id = R.id.month_release;
      TextView monthRelease = ViewBindings.findChildViewById(rootView, id);
      if (monthRelease == null) {
        break missingId;
      }

      id = R.id.month_spend;
      TextView monthSpend = ViewBindings.findChildViewById(rootView, id);
      if (monthSpend == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The lookup is generic, so if the view with this id is not a CircularProgressBar, the
      // assignment throws ClassCastException rather than breaking out.
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlbudget;
      RelativeLayout rlbudget = ViewBindings.findChildViewById(rootView, id);
      if (rlbudget == null) {
        break missingId;
      }

      id = R.id.sunBudgetView;
      TextView sunBudgetView = ViewBindings.findChildViewById(rootView, id);
      if (sunBudgetView == null) {
        break missingId;
      }

      id = R.id.tvMonthOut;
      TextView tvMonthOut = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthOut == null) {
        break missingId;
      }

      return new LayoutHomeaccountCenterBinding((RelativeLayout) rootView, budgetMsg, monthFund,
          monthIn, monthIncome, monthRelease, monthSpend, progressBar, rlbudget, sunBudgetView,
          tvMonthOut);
    }
    // id still holds the last id tried, so if month_income is absent, the message names
    // month_income and the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
