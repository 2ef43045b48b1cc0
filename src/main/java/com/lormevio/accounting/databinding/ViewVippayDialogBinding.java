/*
 * Binds the view_vippay_dialog layout, a RelativeLayout root, to sixteen typed public fields.
 * These are seven ImageViews, four LinearLayouts, a RoundTextView, three TextViews, and a root
 * field that is the root view itself. Both inflate overloads finish in bind, which resolves
 * fifteen children by id in a fixed order and throws naming the first one missing. The field root
 * is not looked up but taken from the view bind receives. As a result, the root field and getRoot
 * always return the same object.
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
import com.flyco.roundview.RoundTextView;

public final class ViewVippayDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconWx;

  @NonNull
  public final ImageView iconZfb;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final ImageView ivYy;

  @NonNull
  public final ImageView ivZfb;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final LinearLayout llYyPay;

  @NonNull
  public final LinearLayout llZfbPay;

  @NonNull
  public final RoundTextView openVipTop;

  @NonNull
  public final TextView price;

  /**
   * Not a child lookup: bind assigns the root view itself here, so it holds the same reference as
   * getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvBelnorexMoney;

  @NonNull
  public final TextView tvpayType;

  @NonNull
  public final LinearLayout vipPayType;

  private ViewVippayDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconWx,
      @NonNull ImageView iconZfb, @NonNull ImageView ivClose, @NonNull ImageView ivLogo,
      @NonNull ImageView ivWx, @NonNull ImageView ivYy, @NonNull ImageView ivZfb,
      @NonNull LinearLayout llWxPay, @NonNull LinearLayout llYyPay, @NonNull LinearLayout llZfbPay,
      @NonNull RoundTextView openVipTop, @NonNull TextView price, @NonNull RelativeLayout root,
      @NonNull TextView tvBelnorexMoney, @NonNull TextView tvpayType,
      @NonNull LinearLayout vipPayType) {
    this.rootView = rootView;
    this.iconWx = iconWx;
    this.iconZfb = iconZfb;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.ivWx = ivWx;
    this.ivYy = ivYy;
    this.ivZfb = ivZfb;
    this.llWxPay = llWxPay;
    this.llYyPay = llYyPay;
    this.llZfbPay = llZfbPay;
    this.openVipTop = openVipTop;
    this.price = price;
    this.root = root;
    this.tvBelnorexMoney = tvBelnorexMoney;
    this.tvpayType = tvpayType;
    this.vipPayType = vipPayType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVippayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVippayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached so the layout root is what bind receives. The parent, if given,
    // supplies layout params, and attaching with a null parent fails on addView.
    View root = inflater.inflate(R.layout.view_vippay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVippayDialogBinding bind(@NonNull View rootView) {
    // After a break this holds the id of the child whose lookup came back null, which the message
    // below reports.
    int id;
    missingId: {
      id = R.id.icon_wx;
      // findChildViewById searches only below rootView and yields null when the id is absent;
      // every null breaks out before any later lookup runs.
      ImageView iconWx = ViewBindings.findChildViewById(rootView, id);
      if (iconWx == null) {
        break missingId;
      }

      id = R.id.icon_zfb;
      ImageView iconZfb = ViewBindings.findChildViewById(rootView, id);
      if (iconZfb == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivWx;
      ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.ivYy;
      ImageView ivYy = ViewBindings.findChildViewById(rootView, id);
      if (ivYy == null) {
        break missingId;
      }

      id = R.id.ivZfb;
      ImageView ivZfb = ViewBindings.findChildViewById(rootView, id);
      if (ivZfb == null) {
        break missingId;
      }

      id = R.id.llWxPay;
      LinearLayout llWxPay = ViewBindings.findChildViewById(rootView, id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.llYyPay;
      LinearLayout llYyPay = ViewBindings.findChildViewById(rootView, id);
      if (llYyPay == null) {
        break missingId;
      }

      id = R.id.llZfbPay;
      LinearLayout llZfbPay = ViewBindings.findChildViewById(rootView, id);
      if (llZfbPay == null) {
        break missingId;
      }

      id = R.id.open_vip_top;
      RoundTextView openVipTop = ViewBindings.findChildViewById(rootView, id);
      if (openVipTop == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root is taken by casting rather than by id lookup, because findChildViewById does not
      // match rootView itself. No null check is needed. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tvBelnorexMoney;
      TextView tvBelnorexMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvBelnorexMoney == null) {
        break missingId;
      }

      id = R.id.tvpayType;
      TextView tvpayType = ViewBindings.findChildViewById(rootView, id);
      if (tvpayType == null) {
        break missingId;
      }

      id = R.id.vipPayType;
      LinearLayout vipPayType = ViewBindings.findChildViewById(rootView, id);
      if (vipPayType == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. rootView is cast again here, producing
      // the same object already stored in root.
      return new ViewVippayDialogBinding((RelativeLayout) rootView, iconWx, iconZfb, ivClose,
          ivLogo, ivWx, ivYy, ivZfb, llWxPay, llYyPay, llZfbPay, openVipTop, price, root,
          tvBelnorexMoney, tvpayType, vipPayType);
    }
    // Example: if the lookups through open_vip_top succeed but price is missing, id is R.id.price.
    // The message ends with its package:id/price name, and tvBelnorexMoney, tvpayType and
    // vipPayType are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
