/*
 * Wraps the VIP recharge item layout, inflated from R.layout.layout_item_vip_recharge, in a
 * binding with typed fields for its choose icon, combo name, description, current price and price
 * views. bind runs the lookups in that order and throws on the first missing id. The root itself
 * fills two fields, rootView and itemContainer, so only five of the six views are searched for.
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
import com.flyco.roundview.RoundTextView;

public final class LayoutItemVipRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final ImageView ivIconChoose;

  @NonNull
  public final TextView tvComboName;

  @NonNull
  public final RoundTextView tvDesc;

  @NonNull
  public final TextView tvNowPrice;

  @NonNull
  public final TextView tvPrice;

  private LayoutItemVipRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemContainer, @NonNull ImageView ivIconChoose,
      @NonNull TextView tvComboName, @NonNull RoundTextView tvDesc, @NonNull TextView tvNowPrice,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.ivIconChoose = ivIconChoose;
    this.tvComboName = tvComboName;
    this.tvDesc = tvDesc;
    this.tvNowPrice = tvNowPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVipRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVipRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_vip_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVipRechargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any id is set and before any lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException here and never reaches the missing-view
      // message.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.iv_icon_choose;
      ImageView ivIconChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivIconChoose == null) {
        break missingId;
      }

      id = R.id.tv_comboName;
      TextView tvComboName = ViewBindings.findChildViewById(rootView, id);
      if (tvComboName == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      RoundTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_now_price;
      TextView tvNowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Both of the first two arguments are the same root, so getRoot and itemContainer return one
      // view.
      return new LayoutItemVipRechargeBinding((ConstraintLayout) rootView, itemContainer,
          ivIconChoose, tvComboName, tvDesc, tvNowPrice, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
