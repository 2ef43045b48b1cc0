/*
 * Binds the views of the fixed financial product charge detail layout, whose root is a
 * LinearLayout, to typed fields. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each required child by id in order and throws an exception naming the first
 * one that is missing. Otherwise it builds the instance through the private constructor.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityFixedFinProductChargeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountCategory;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final RelativeLayout containerAccount;

  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateType;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyType;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productType;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that only bind, after every lookup succeeds, can create an instance.
   */
  private ActivityFixedFinProductChargeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountCategory, @NonNull TextView accountType,
      @NonNull RelativeLayout containerAccount, @NonNull LinearLayout containerView,
      @NonNull TextView date, @NonNull TextView dateType, @NonNull JZImageView delete,
      @NonNull TextView money, @NonNull TextView moneyType, @NonNull TextView productName,
      @NonNull TextView productType, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountCategory = accountCategory;
    this.accountType = accountType;
    this.containerAccount = containerAccount;
    this.containerView = containerView;
    this.date = date;
    this.dateType = dateType;
    this.delete = delete;
    this.money = money;
    this.moneyType = moneyType;
    this.productName = productName;
    this.productType = productType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFixedFinProductChargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place the returned root in a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFixedFinProductChargeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent is used only to build layout params, and attaching
    // happens below so that root is the inflated view, not the parent.
    View root = inflater.inflate(R.layout.activity_fixed_fin_product_charge_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFixedFinProductChargeDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by name.
    int id;
    // Each break leaves id at the failed lookup; e.g. with date present but date_type absent, the
    // exception below names date_type.
    missingId: {
      id = R.id.account_category;
      TextView accountCategory = ViewBindings.findChildViewById(rootView, id);
      if (accountCategory == null) {
        break missingId;
      }

      id = R.id.account_type;
      TextView accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.container_account;
      RelativeLayout containerAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerAccount == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so it is not checked against an id; a root of
      // another type throws ClassCastException here.
      LinearLayout containerView = (LinearLayout) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_type;
      TextView dateType = ViewBindings.findChildViewById(rootView, id);
      if (dateType == null) {
        break missingId;
      }

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_type;
      TextView moneyType = ViewBindings.findChildViewById(rootView, id);
      if (moneyType == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_type;
      TextView productType = ViewBindings.findChildViewById(rootView, id);
      if (productType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the constructor's root argument, so the root and containerView
      // refer to the same view.
      return new ActivityFixedFinProductChargeDetailBinding((LinearLayout) rootView,
          accountCategory, accountType, containerAccount, containerView, date, dateType, delete,
          money, moneyType, productName, productType, toolbar);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown so that a partially bound instance is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
