/*
 * Holds typed references to the seven required children of a LinearLayout-rooted layout: a close
 * TextView, three FrameLayouts and three JZImageViews, whose names pair them by month, week and
 * year. The root either comes from inflate or is handed to bind directly. Either way bind resolves
 * all seven ids before constructing the binding, so callers can use every field without null
 * checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewBudgetCycleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final FrameLayout llMonth;

  @NonNull
  public final FrameLayout llWeek;

  @NonNull
  public final FrameLayout llYear;

  @NonNull
  public final JZImageView monthOk;

  @NonNull
  public final JZImageView weekOk;

  @NonNull
  public final JZImageView yearOk;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ViewBudgetCycleDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull FrameLayout llMonth, @NonNull FrameLayout llWeek, @NonNull FrameLayout llYear,
      @NonNull JZImageView monthOk, @NonNull JZImageView weekOk, @NonNull JZImageView yearOk) {
    this.rootView = rootView;
    this.close = close;
    this.llMonth = llMonth;
    this.llWeek = llWeek;
    this.llYear = llYear;
    this.monthOk = monthOk;
    this.weekOk = weekOk;
    this.yearOk = yearOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBudgetCycleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBudgetCycleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attaching off lets the inflater size the root from parent's layout
    // params, and leaves the add to the choice made below.
    View root = inflater.inflate(R.layout.view_budget_cycle_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBudgetCycleDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    // Lookups run in the order close, ll_month, ll_week, ll_year, month_ok, week_ok, year_ok. The
    // first null stops the search, so only one missing id is ever reported, even if several are
    // absent.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ll_month;
      FrameLayout llMonth = ViewBindings.findChildViewById(rootView, id);
      if (llMonth == null) {
        break missingId;
      }

      id = R.id.ll_week;
      FrameLayout llWeek = ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.ll_year;
      FrameLayout llYear = ViewBindings.findChildViewById(rootView, id);
      if (llYear == null) {
        break missingId;
      }

      id = R.id.month_ok;
      JZImageView monthOk = ViewBindings.findChildViewById(rootView, id);
      if (monthOk == null) {
        break missingId;
      }

      id = R.id.week_ok;
      JZImageView weekOk = ViewBindings.findChildViewById(rootView, id);
      if (weekOk == null) {
        break missingId;
      }

      id = R.id.year_ok;
      JZImageView yearOk = ViewBindings.findChildViewById(rootView, id);
      if (yearOk == null) {
        break missingId;
      }

      return new ViewBudgetCycleDialogBinding((LinearLayout) rootView, close, llMonth, llWeek,
          llYear, monthOk, weekOk, yearOk);
    }
    // Example: if ll_week is missing, the search stops right after llMonth succeeds, and id stays
    // R.id.ll_week. getResourceName then turns it into the package-qualified entry name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
