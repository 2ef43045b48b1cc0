/*
 * Wraps one inflated installment month row: a FrameLayout root with a money hint text, a month
 * text, a divider view and a JZImageView toggle. The inflate overloads build the tree and pass it
 * to bind, which finds the four children by id in order and either returns with all of them set or
 * throws naming the first absent id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ItemChargeInstallmentMonthBinding implements ViewBinding {
  /**
   * getRoot returns this view, which bind gets by casting the passed root to FrameLayout; a
   * different root class throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView moneyHint;

  @NonNull
  public final TextView month;

  @NonNull
  public final View monthDivider;

  @NonNull
  public final JZImageView toggle;

  private ItemChargeInstallmentMonthBinding(@NonNull FrameLayout rootView,
      @NonNull TextView moneyHint, @NonNull TextView month, @NonNull View monthDivider,
      @NonNull JZImageView toggle) {
    this.rootView = rootView;
    this.moneyHint = moneyHint;
    this.month = month;
    this.monthDivider = monthDivider;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargeInstallmentMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row takes no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargeInstallmentMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the explicit addView below is the only attach, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_charge_installment_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargeInstallmentMonthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order is money_hint, month, month_divider, toggle; for example, if only toggle is absent,
      // the first three are found and the exception names toggle.
      id = R.id.money_hint;
      TextView moneyHint = ViewBindings.findChildViewById(rootView, id);
      if (moneyHint == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.month_divider;
      View monthDivider = ViewBindings.findChildViewById(rootView, id);
      if (monthDivider == null) {
        break missingId;
      }

      id = R.id.toggle;
      // The generic lookup means a view with this id that is not a JZImageView throws
      // ClassCastException here.
      JZImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new ItemChargeInstallmentMonthBinding((FrameLayout) rootView, moneyHint, month,
          monthDivider, toggle);
    }
    // The int id becomes its resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
