/*
 * Holds typed references to the views of the activity_fund_account_color layout. Either inflate
 * overload inflates the layout and passes its root to bind, which can also take an existing root.
 * bind finds six views in a fixed order and casts the root to LinearLayout. If any view is missing
 * it throws instead of returning a partly filled holder.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityFundAccountColorBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field exposes the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountBg;

  @NonNull
  public final TextView accountCategory;

  @NonNull
  public final GridView accountColors;

  @NonNull
  public final TextView accountMoney;

  @NonNull
  public final JZImageView ok;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after all six lookups succeed, so no field is null.
   */
  private ActivityFundAccountColorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountBg, @NonNull TextView accountCategory,
      @NonNull GridView accountColors, @NonNull TextView accountMoney, @NonNull JZImageView ok,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountBg = accountBg;
    this.accountCategory = accountCategory;
    this.accountColors = accountColors;
    this.accountMoney = accountMoney;
    this.ok = ok;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFundAccountColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundAccountColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call, so the inflater returns the layout root, and a given parent
    // only supplies its layout params. With attachToParent true the root is added through addView,
    // which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_fund_account_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFundAccountColorBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A missing view breaks out at once, so views later in the order, such as the toolbar, are not
    // checked.
    missingId: {
      id = R.id.account_bg;
      LinearLayout accountBg = ViewBindings.findChildViewById(rootView, id);
      if (accountBg == null) {
        break missingId;
      }

      id = R.id.account_category;
      TextView accountCategory = ViewBindings.findChildViewById(rootView, id);
      if (accountCategory == null) {
        break missingId;
      }

      id = R.id.account_colors;
      // The result is cast to GridView on assignment; another view type under this id throws
      // ClassCastException.
      GridView accountColors = ViewBindings.findChildViewById(rootView, id);
      if (accountColors == null) {
        break missingId;
      }

      id = R.id.account_money;
      TextView accountMoney = ViewBindings.findChildViewById(rootView, id);
      if (accountMoney == null) {
        break missingId;
      }

      id = R.id.ok;
      JZImageView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed, so a wrong root type fails here
      // with ClassCastException.
      return new ActivityFundAccountColorBinding((LinearLayout) rootView, accountBg,
          accountCategory, accountColors, accountMoney, ok, toolbar);
    }
    // For example, a missing ok view yields a message ending in a name of the form package:id/ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
