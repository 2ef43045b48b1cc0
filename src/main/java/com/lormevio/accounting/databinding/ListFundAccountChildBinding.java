/*
 * Wraps one inflated list_fund_account_child layout and exposes its ten views as typed final
 * fields, so callers avoid repeated id lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind looks up each required child by id in a fixed order and builds the object
 * only when every one is found; otherwise it throws, naming the first id that was absent. The root
 * must be a ConstraintLayout, because bind casts it and stores it twice, as rootView and as
 * containerView.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFundAccountChildBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same reference that containerView holds.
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
   * Not looked up among the children: bind fills this with the root view itself, cast to
   * ConstraintLayout.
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

  @NonNull
  public final ImageView ivLogout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private ListFundAccountChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountCategory, @NonNull TextView accountLeftMoney,
      @NonNull TextView accountMemo, @NonNull ConstraintLayout containerView,
      @NonNull TextView creditMemo, @NonNull TextView creditName, @NonNull View div,
      @NonNull JZImageView fundIcon, @NonNull ImageView ivLogout) {
    this.rootView = rootView;
    this.accountCategory = accountCategory;
    this.accountLeftMoney = accountLeftMoney;
    this.accountMemo = accountMemo;
    this.containerView = containerView;
    this.creditMemo = creditMemo;
    this.creditName = creditName;
    this.div = div;
    this.fundIcon = fundIcon;
    this.ivLogout = ivLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundAccountChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until something
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundAccountChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens in the next step, and only on request. When attachToParent is true, parent is
    // dereferenced, so it must not be null.
    View root = inflater.inflate(R.layout.list_fund_account_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundAccountChildBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break this holds the id of the view that
    // was not found.
    int id;
    // A break from this block skips the constructor and falls through to the exception below;
    // finishing every lookup returns from inside the block.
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

      // If the root is some other layout type, a ClassCastException comes from here instead of the
      // NullPointerException below.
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
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.fund_icon;
      // The generic return is cast on assignment, so a view with this id that is not a JZImageView
      // throws ClassCastException.
      JZImageView fundIcon = ViewBindings.findChildViewById(rootView, id);
      if (fundIcon == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      // Lookup order decides what is reported: if both credit_memo and div are absent, only
      // credit_memo is named, because its break comes first.
      return new ListFundAccountChildBinding((ConstraintLayout) rootView, accountCategory,
          accountLeftMoney, accountMemo, containerView, creditMemo, creditName, div, fundIcon,
          ivLogout);
    }
    // getResourceName gives package:type/entry, for example "com.lormevio.accounting:id/account_memo"
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
