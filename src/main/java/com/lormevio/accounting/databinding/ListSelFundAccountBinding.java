/*
 * Binds the list_sel_fund_account layout, a FrameLayout root with a TextView and an ImageView, to
 * typed final fields. Inflation produces the root, and bind resolves fund_name and then
 * ic_sel_fund. It builds the binding only when both are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ListSelFundAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fundName;

  @NonNull
  public final ImageView icSelFund;

  private ListSelFundAccountBinding(@NonNull FrameLayout rootView, @NonNull TextView fundName,
      @NonNull ImageView icSelFund) {
    this.rootView = rootView;
    this.fundName = fundName;
    this.icSelFund = icSelFund;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSelFundAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout attributes yield no layout params, and the row is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSelFundAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_sel_fund_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSelFundAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // fund_name is checked before ic_sel_fund, so when both are missing the message names
    // fund_name.
    missingId: {
      id = R.id.fund_name;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.ic_sel_fund;
      ImageView icSelFund = ViewBindings.findChildViewById(rootView, id);
      if (icSelFund == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException even though
      // both children were found.
      return new ListSelFundAccountBinding((FrameLayout) rootView, fundName, icSelFund);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
