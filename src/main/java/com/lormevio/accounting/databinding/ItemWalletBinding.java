/*
 * Binds the item_wallet layout: a RelativeLayout root with five TextViews. The inflate overloads
 * create the tree and always finish in bind, which can also be used on a view inflated elsewhere.
 * bind finds each child by ID in declaration order and builds the binding only if all five exist.
 * If any is missing, it throws with that child's resource name.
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

public final class ItemWalletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cardP1Name;

  /**
   * Declared as TextView, so any TextView subclass under et_money passes the assignment in bind.
   */
  @NonNull
  public final TextView etMoney;

  @NonNull
  public final TextView tvEarningMoney;

  @NonNull
  public final TextView tvEarningName;

  @NonNull
  public final TextView tvIdentity;

  private ItemWalletBinding(@NonNull RelativeLayout rootView, @NonNull TextView cardP1Name,
      @NonNull TextView etMoney, @NonNull TextView tvEarningMoney, @NonNull TextView tvEarningName,
      @NonNull TextView tvIdentity) {
    this.rootView = rootView;
    this.cardP1Name = cardP1Name;
    this.etMoney = etMoney;
    this.tvEarningMoney = tvEarningMoney;
    this.tvEarningName = tvEarningName;
    this.tvIdentity = tvIdentity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated RelativeLayout, which bind casts.
    // A supplied parent lends layout params, and addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block routes every failed lookup to one throw site, with id set to the child
    // that was missing. Lookups after a failure are not attempted.
    missingId: {
      id = R.id.card_p1_name;
      TextView cardP1Name = ViewBindings.findChildViewById(rootView, id);
      if (cardP1Name == null) {
        break missingId;
      }

      id = R.id.et_money;
      TextView etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.tv_earningMoney;
      TextView tvEarningMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningMoney == null) {
        break missingId;
      }

      id = R.id.tv_earningName;
      TextView tvEarningName = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningName == null) {
        break missingId;
      }

      id = R.id.tv_identity;
      TextView tvIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentity == null) {
        break missingId;
      }

      // At this point all five lookups have succeeded. The cast still requires the layout's root
      // to be a RelativeLayout.
      return new ItemWalletBinding((RelativeLayout) rootView, cardP1Name, etMoney, tvEarningMoney,
          tvEarningName, tvIdentity);
    }
    // Converts the failed ID to its resource name, so the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
