/*
 * Binds the views of the activity_vip_pay_success layout into one object with a public final field
 * for each required image, text, toolbar view. The inflate methods end in bind, which looks up
 * each id under the root in order, throws naming the first one that is absent, and otherwise
 * builds a binding whose fields are all non-null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * Fields are set once by the private constructor, so a binding keeps exactly the views found when
 * bind ran.
 */
public final class ActivityVipPaySuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrows;

  @NonNull
  public final ImageView ivVipSuccess;

  @NonNull
  public final TextView seeVipPri;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayState;

  @NonNull
  public final TextView tvVipSuccess;

  @NonNull
  public final TextView vipPri;

  /**
   * Private, so every instance comes from bind with all lookups already checked non-null.
   */
  private ActivityVipPaySuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrows,
      @NonNull ImageView ivVipSuccess, @NonNull TextView seeVipPri, @NonNull Toolbar toolbar,
      @NonNull TextView tvChange, @NonNull TextView tvExpireTime, @NonNull TextView tvPay,
      @NonNull TextView tvPayState, @NonNull TextView tvVipSuccess, @NonNull TextView vipPri) {
    this.rootView = rootView;
    this.ivArrows = ivArrows;
    this.ivVipSuccess = ivVipSuccess;
    this.seeVipPri = seeVipPri;
    this.toolbar = toolbar;
    this.tvChange = tvChange;
    this.tvExpireTime = tvExpireTime;
    this.tvPay = tvPay;
    this.tvPayState = tvPayState;
    this.tvVipSuccess = tvVipSuccess;
    this.vipPri = vipPri;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached while still passing parent for layout params, then attaches by hand below,
    // so the returned root is the layout itself. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_vip_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipPaySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it holds the failing id. Example: if
    // iv_arrows and iv_vip_success are found but see_vip_pri is not, id equals R.id.see_vip_pri
    // and only that entry is reported.
    missingId: {
      id = R.id.iv_arrows;
      ImageView ivArrows = ViewBindings.findChildViewById(rootView, id);
      if (ivArrows == null) {
        break missingId;
      }

      id = R.id.iv_vip_success;
      ImageView ivVipSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivVipSuccess == null) {
        break missingId;
      }

      id = R.id.see_vip_pri;
      TextView seeVipPri = ViewBindings.findChildViewById(rootView, id);
      if (seeVipPri == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_state;
      TextView tvPayState = ViewBindings.findChildViewById(rootView, id);
      if (tvPayState == null) {
        break missingId;
      }

      id = R.id.tv_vip_success;
      TextView tvVipSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvVipSuccess == null) {
        break missingId;
      }

      id = R.id.vip_pri;
      TextView vipPri = ViewBindings.findChildViewById(rootView, id);
      if (vipPri == null) {
        break missingId;
      }

      // Many arguments are TextView, so a swapped order would compile yet bind fields to the wrong
      // views.
      return new ActivityVipPaySuccessBinding((LinearLayout) rootView, ivArrows, ivVipSuccess,
          seeVipPri, toolbar, tvChange, tvExpireTime, tvPay, tvPayState, tvVipSuccess, vipPri);
    }
    // Reached only by a break. getResourceName gives the package:type/entry name and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
