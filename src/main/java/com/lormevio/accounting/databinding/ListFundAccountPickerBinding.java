/*
 * Wraps one inflated list_fund_account_picker layout and exposes four child views as typed final
 * fields. The inflate overloads build the view tree and pass it to bind, which looks each child up
 * by id in a fixed order. It constructs the binding only when all four are present and otherwise
 * throws, naming the first missing id. The root must be a RelativeLayout, since bind casts it.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFundAccountPickerBinding implements ViewBinding {
  /**
   * Handed out by getRoot; no other field holds it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView fundCheck;

  @NonNull
  public final JZImageView fundLogo;

  @NonNull
  public final TextView fundName;

  @NonNull
  public final TextView leftMoney;

  /**
   * Reached only from bind, after all four lookups succeed.
   */
  private ListFundAccountPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView fundCheck, @NonNull JZImageView fundLogo, @NonNull TextView fundName,
      @NonNull TextView leftMoney) {
    this.rootView = rootView;
    this.fundCheck = fundCheck;
    this.fundLogo = fundLogo;
    this.fundName = fundName;
    this.leftMoney = leftMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundAccountPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundAccountPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is a separate step. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.list_fund_account_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundAccountPickerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves the missing view's id here.
    int id;
    missingId: {
      id = R.id.fund_check;
      // The result is cast on assignment; a view with this id that is not a JZImageView throws
      // ClassCastException.
      JZImageView fundCheck = ViewBindings.findChildViewById(rootView, id);
      if (fundCheck == null) {
        break missingId;
      }

      id = R.id.fund_logo;
      JZImageView fundLogo = ViewBindings.findChildViewById(rootView, id);
      if (fundLogo == null) {
        break missingId;
      }

      id = R.id.fund_name;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.left_money;
      TextView leftMoney = ViewBindings.findChildViewById(rootView, id);
      if (leftMoney == null) {
        break missingId;
      }

      // If fund_logo and left_money are both absent, only fund_logo is reported, because it is
      // looked up first.
      return new ListFundAccountPickerBinding((RelativeLayout) rootView, fundCheck, fundLogo,
          fundName, leftMoney);
    }
    // For example, "com.lormevio.accounting:id/left_money" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
