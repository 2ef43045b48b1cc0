/*
 * Wraps one inflated list_fund_account_child_mock layout and exposes its nine views as typed final
 * fields. Both inflate overloads build the view tree and pass it to bind. bind looks each required
 * child up by id in a fixed order and constructs the binding only when all are present; otherwise
 * it throws, naming the first missing id. The root is cast to ConstraintLayout and kept both as
 * rootView and as containerView.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFundAccountChildMockBinding implements ViewBinding {
  /**
   * Handed out by getRoot; it refers to the same object as containerView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountCategory;

  @NonNull
  public final TextView accountLeftMoney;

  @NonNull
  public final TextView accountMemo;

  /**
   * Filled from the root view itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final TextView creditMemo;

  @NonNull
  public final TextView creditName;

  @NonNull
  public final View div;

  @NonNull
  public final JZImageView fundIcon;

  /**
   * Reached only from bind, after all lookups have found their views.
   */
  private ListFundAccountChildMockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountCategory, @NonNull TextView accountLeftMoney,
      @NonNull TextView accountMemo, @NonNull ConstraintLayout containerView,
      @NonNull TextView creditMemo, @NonNull TextView creditName, @NonNull View div,
      @NonNull JZImageView fundIcon) {
    this.rootView = rootView;
    this.accountCategory = accountCategory;
    this.accountLeftMoney = accountLeftMoney;
    this.accountMemo = accountMemo;
    this.containerView = containerView;
    this.creditMemo = creditMemo;
    this.creditName = creditName;
    this.div = div;
    this.fundIcon = fundIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundAccountChildMockBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container-specific layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundAccountChildMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding it is a separate step so it
    // happens only when asked. A true attachToParent with a null parent fails on the next line.
    View root = inflater.inflate(R.layout.list_fund_account_child_mock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundAccountChildMockBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on failure it still names the view that was being looked for.
    int id;
    // Breaking out lands on the exception after the block; getting through every lookup returns
    // from inside it.
    missingId: {
      id = R.id.account_category;
      TextView accountCategory = ViewBindings.findChildViewById(rootView, id);
      if (accountCategory == null) {
        break missingId;
      }

      id = R.id.account_left_money;
      TextView accountLeftMoney = ViewBindings.findChildViewById(rootView, id);
      if (accountLeftMoney == null) {
        break missingId;
      }

      id = R.id.account_memo;
      TextView accountMemo = ViewBindings.findChildViewById(rootView, id);
      if (accountMemo == null) {
        break missingId;
      }

      // A root of any other layout type throws ClassCastException here, before the remaining
      // lookups run.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.credit_memo;
      TextView creditMemo = ViewBindings.findChildViewById(rootView, id);
      if (creditMemo == null) {
        break missingId;
      }

      id = R.id.credit_name;
      TextView creditName = ViewBindings.findChildViewById(rootView, id);
      if (creditName == null) {
        break missingId;
      }

      id = R.id.div;
      // Typed as a plain View, so any widget carrying this id is accepted.
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.fund_icon;
      // The result is cast on assignment; a view with this id of another type throws
      // ClassCastException.
      JZImageView fundIcon = ViewBindings.findChildViewById(rootView, id);
      if (fundIcon == null) {
        break missingId;
      }

      // Only the first absent view in this order is reported; with both div and fund_icon missing,
      // the message names div.
      return new ListFundAccountChildMockBinding((ConstraintLayout) rootView, accountCategory,
          accountLeftMoney, accountMemo, containerView, creditMemo, creditName, div, fundIcon);
    }
    // The message carries the full resource name, for example "com.lormevio.accounting:id/fund_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
