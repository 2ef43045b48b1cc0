/*
 * Connects the house-loan settle layout, whose root is a SoftInputLinearLayout, to six typed child
 * fields. inflate turns the layout resource into views and passes the root to bind. bind resolves
 * each child id in turn and builds the binding only when all six are found; otherwise it throws,
 * naming the first missing one. The binding only holds references and adds no behaviour of its
 * own.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityHouseLoanSettleBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView accountAdd;

  @NonNull
  public final ClearEditText accountMemo;

  @NonNull
  public final ClearEditText etLeftMoney;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSettleDescription;

  @NonNull
  public final TextView tvSettleTime;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, which is what
   * keeps the NonNull fields true.
   */
  private ActivityHouseLoanSettleBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull TextView accountAdd, @NonNull ClearEditText accountMemo,
      @NonNull ClearEditText etLeftMoney, @NonNull Toolbar toolbar,
      @NonNull TextView tvSettleDescription, @NonNull TextView tvSettleTime) {
    this.rootView = rootView;
    this.accountAdd = accountAdd;
    this.accountMemo = accountMemo;
    this.etLeftMoney = etLeftMoney;
    this.toolbar = toolbar;
    this.tvSettleDescription = tvSettleDescription;
    this.tvSettleTime = tvSettleTime;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHouseLoanSettleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only guides layout parameters during inflation, and attachment happens afterwards
   * through addView. With attachToParent false, the root is returned detached and the caller has
   * to add it.
   */
  @NonNull
  public static ActivityHouseLoanSettleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_house_loan_settle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseLoanSettleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so an id that exists solely on the root
      // itself is not found here.
      id = R.id.account_add;
      TextView accountAdd = ViewBindings.findChildViewById(rootView, id);
      if (accountAdd == null) {
        break missingId;
      }

      id = R.id.account_memo;
      ClearEditText accountMemo = ViewBindings.findChildViewById(rootView, id);
      if (accountMemo == null) {
        break missingId;
      }

      id = R.id.et_left_money;
      ClearEditText etLeftMoney = ViewBindings.findChildViewById(rootView, id);
      if (etLeftMoney == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_settle_description;
      TextView tvSettleDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleDescription == null) {
        break missingId;
      }

      id = R.id.tv_settle_time;
      TextView tvSettleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleTime == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass. If it is not a SoftInputLinearLayout,
      // this throws ClassCastException rather than the missing-view error.
      return new ActivityHouseLoanSettleBinding((SoftInputLinearLayout) rootView, accountAdd,
          accountMemo, etLeftMoney, toolbar, tvSettleDescription, tvSettleTime);
    }
    // getResourceName turns the int id back into its full resource name; for example, the
    // account_memo id becomes a name ending in id/account_memo, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
