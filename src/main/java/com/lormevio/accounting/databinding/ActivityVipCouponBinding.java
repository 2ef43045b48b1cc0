/*
 * Binds the activity_vip_coupon layout, whose root is a LinearLayout, to typed fields for its
 * coupon views, toolbar, title and tvUseCoupon text. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds each child by ID in a fixed order and constructs the binding
 * only if all of them are present. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * 优惠券兑换vip
 */
public final class ActivityVipCouponBinding implements ViewBinding {
  /**
   * This is the layout root itself, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView couponHint;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponName;

  /**
   * Typed as EditText, so bind fails with ClassCastException if the layout's coupon_num view is
   * not an EditText.
   */
  @NonNull
  public final EditText couponNum;

  @NonNull
  public final TextView couponTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvUseCoupon;

  /**
   * Private, so instances only come from bind, after every lookup has returned non-null.
   */
  private ActivityVipCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView couponHint,
      @NonNull LinearLayout couponLayout, @NonNull TextView couponName, @NonNull EditText couponNum,
      @NonNull TextView couponTime, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView tvUseCoupon) {
    this.rootView = rootView;
    this.couponHint = couponHint;
    this.couponLayout = couponLayout;
    this.couponName = couponName;
    this.couponNum = couponNum;
    this.couponTime = couponTime;
    this.title = title;
    this.toolbar = toolbar;
    this.tvUseCoupon = tvUseCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for parent without
    // adding it. Adding happens below only on request, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_vip_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCouponBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the failing view and the lookups after it
    // are skipped.
    missingId: {
      id = R.id.coupon_hint;
      TextView couponHint = ViewBindings.findChildViewById(rootView, id);
      if (couponHint == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_name;
      TextView couponName = ViewBindings.findChildViewById(rootView, id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.coupon_num;
      EditText couponNum = ViewBindings.findChildViewById(rootView, id);
      if (couponNum == null) {
        break missingId;
      }

      id = R.id.coupon_time;
      TextView couponTime = ViewBindings.findChildViewById(rootView, id);
      if (couponTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_use_coupon;
      TextView tvUseCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCoupon == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the inflated layout's root is not a
      // LinearLayout.
      return new ActivityVipCouponBinding((LinearLayout) rootView, couponHint, couponLayout,
          couponName, couponNum, couponTime, title, toolbar, tvUseCoupon);
    }
    // getResourceName turns the int ID into its package:type/entry form for the message. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
