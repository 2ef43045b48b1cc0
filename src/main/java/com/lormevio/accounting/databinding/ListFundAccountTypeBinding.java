/*
 * Wraps one inflated list_fund_account_type layout and exposes four child views as typed final
 * fields. inflate builds the view tree and hands it to bind. bind finds each child by id in a
 * fixed order and builds the binding only when all are present; otherwise it throws, naming the
 * first missing id. The root must be a RelativeLayout, because bind casts it.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFundAccountTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot; no other field refers to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountCategory;

  @NonNull
  public final ImageView accountChecked;

  @NonNull
  public final JZImageView accountLogo;

  @NonNull
  public final TextView accountMemo;

  /**
   * Only bind calls this, with every view already found.
   */
  private ListFundAccountTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountCategory, @NonNull ImageView accountChecked,
      @NonNull JZImageView accountLogo, @NonNull TextView accountMemo) {
    this.rootView = rootView;
    this.accountCategory = accountCategory;
    this.accountChecked = accountChecked;
    this.accountLogo = accountLogo;
    this.accountMemo = accountMemo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, the root carries no container layout params until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching follows separately and only on request.
    // When attachToParent is true, parent is dereferenced, so it must not be null.
    View root = inflater.inflate(R.layout.list_fund_account_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundAccountTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id here first, so after a break it names the view that was absent.
    int id;
    missingId: {
      id = R.id.account_category;
      TextView accountCategory = ViewBindings.findChildViewById(rootView, id);
      if (accountCategory == null) {
        break missingId;
      }

      id = R.id.account_checked;
      // Assigned to ImageView, so a view with this id of an unrelated type throws
      // ClassCastException.
      ImageView accountChecked = ViewBindings.findChildViewById(rootView, id);
      if (accountChecked == null) {
        break missingId;
      }

      id = R.id.account_logo;
      JZImageView accountLogo = ViewBindings.findChildViewById(rootView, id);
      if (accountLogo == null) {
        break missingId;
      }

      id = R.id.account_memo;
      TextView accountMemo = ViewBindings.findChildViewById(rootView, id);
      if (accountMemo == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here. The lookup order
      // decides the message: with account_checked and account_memo both absent, account_checked is
      // named.
      return new ListFundAccountTypeBinding((RelativeLayout) rootView, accountCategory,
          accountChecked, accountLogo, accountMemo);
    }
    // For example, "com.lormevio.accounting:id/account_logo" if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
