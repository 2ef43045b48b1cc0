/*
 * Wraps one inflated list_fund_account_left layout and exposes ten views as typed final fields.
 * The inflate overloads build the view tree and pass it to bind. bind finds each required child by
 * id in a fixed order and constructs the binding only when all are found; on the first absence it
 * throws with that id's resource name. The root must be a RelativeLayout, because bind casts it
 * and stores it both as rootView and as containerView.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFundAccountLeftBinding implements ViewBinding {
  /**
   * Returned by getRoot; containerView refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountCategory;

  @NonNull
  public final TextView accountLeftMoney;

  @NonNull
  public final TextView accountMemo;

  /**
   * Filled with the root view itself, cast to RelativeLayout, not with a looked-up child.
   */
  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final TextView creditMemo;

  @NonNull
  public final View creditMemoDiv;

  @NonNull
  public final TextView creditName;

  @NonNull
  public final JZImageView fundIcon;

  @NonNull
  public final LinearLayout fundPart2;

  @NonNull
  public final ImageView ivLogout;

  /**
   * Only bind calls this, with every argument already found, so none is null.
   */
  private ListFundAccountLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountCategory, @NonNull TextView accountLeftMoney,
      @NonNull TextView accountMemo, @NonNull RelativeLayout containerView,
      @NonNull TextView creditMemo, @NonNull View creditMemoDiv, @NonNull TextView creditName,
      @NonNull JZImageView fundIcon, @NonNull LinearLayout fundPart2, @NonNull ImageView ivLogout) {
    this.rootView = rootView;
    this.accountCategory = accountCategory;
    this.accountLeftMoney = accountLeftMoney;
    this.accountMemo = accountMemo;
    this.containerView = containerView;
    this.creditMemo = creditMemo;
    this.creditMemoDiv = creditMemoDiv;
    this.creditName = creditName;
    this.fundIcon = fundIcon;
    this.fundPart2 = fundPart2;
    this.ivLogout = ivLogout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundAccountLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundAccountLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create fitting layout params without attaching;
    // attaching follows only on request. When attachToParent is true, parent is dereferenced, so
    // it must not be null.
    View root = inflater.inflate(R.layout.list_fund_account_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundAccountLeftBinding bind(@NonNull View rootView) {
    // Every lookup stores its id here first, so after a break this names the view that was absent.
    int id;
    // A break leaves this block without constructing anything and runs the exception below;
    // completing every lookup returns from within.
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

      // If the root is some other layout type, the failure is a ClassCastException from this cast,
      // not the exception below.
      RelativeLayout containerView = (RelativeLayout) rootView;

      id = R.id.credit_memo;
      TextView creditMemo = ViewBindings.findChildViewById(rootView, id);
      if (creditMemo == null) {
        break missingId;
      }

      id = R.id.credit_memo_div;
      // A plain View lookup, so any widget type with this id satisfies it.
      View creditMemoDiv = ViewBindings.findChildViewById(rootView, id);
      if (creditMemoDiv == null) {
        break missingId;
      }

      id = R.id.credit_name;
      TextView creditName = ViewBindings.findChildViewById(rootView, id);
      if (creditName == null) {
        break missingId;
      }

      id = R.id.fund_icon;
      JZImageView fundIcon = ViewBindings.findChildViewById(rootView, id);
      if (fundIcon == null) {
        break missingId;
      }

      id = R.id.fund_part2;
      // Assigned to LinearLayout, so a view with this id of another type throws
      // ClassCastException.
      LinearLayout fundPart2 = ViewBindings.findChildViewById(rootView, id);
      if (fundPart2 == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      // The reported id depends on lookup order: with credit_memo_div and fund_part2 both absent,
      // the message names credit_memo_div.
      return new ListFundAccountLeftBinding((RelativeLayout) rootView, accountCategory,
          accountLeftMoney, accountMemo, containerView, creditMemo, creditMemoDiv, creditName,
          fundIcon, fundPart2, ivLogout);
    }
    // For example, "com.lormevio.accounting:id/fund_part2" if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
