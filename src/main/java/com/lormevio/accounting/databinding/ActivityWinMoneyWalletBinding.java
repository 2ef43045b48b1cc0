/*
 * Inflates or wraps the wallet screen layout and resolves its five required child views into final
 * fields, so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * which looks up each id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find. The root view must be a LinearLayout because bind casts it.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityWinMoneyWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout goWinMoney;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyDetail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView withdraw;

  /**
   * Private, so every instance comes out of bind with all five views already found non-null.
   */
  private ActivityWinMoneyWalletBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout goWinMoney, @NonNull TextView money, @NonNull TextView moneyDetail,
      @NonNull Toolbar toolbar, @NonNull TextView withdraw) {
    this.rootView = rootView;
    this.goWinMoney = goWinMoney;
    this.money = money;
    this.moneyDetail = moneyDetail;
    this.toolbar = toolbar;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWinMoneyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWinMoneyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below instead.
    View root = inflater.inflate(R.layout.activity_win_money_wallet, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWinMoneyWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.go_win_money;
      LinearLayout goWinMoney = ViewBindings.findChildViewById(rootView, id);
      // A null result stops the lookups at once; for example, if money_detail is absent, the block
      // exits with id holding R.id.money_detail, and the toolbar and withdraw lookups never run.
      if (goWinMoney == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_detail;
      TextView moneyDetail = ViewBindings.findChildViewById(rootView, id);
      if (moneyDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.withdraw;
      TextView withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      return new ActivityWinMoneyWalletBinding((LinearLayout) rootView, goWinMoney, money,
          moneyDetail, toolbar, withdraw);
    }
    // Turns the id left by the break into its resource name, so the message ends in something like
    // id/money_detail rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
