/*
 * Binds the benefit item layout, R.layout.layout_item_benefit, to typed fields for one image and
 * four text views, so callers need no lookups of their own. The inflate overloads build the view
 * tree and pass its root to bind. bind searches for five child ids in a fixed order and builds the
 * binding through the private constructor. If any child is absent, the call throws instead of
 * returning.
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

public final class LayoutItemBenefitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBenefit;

  @NonNull
  public final TextView tvGetBenefit;

  @NonNull
  public final TextView tvPrizeName;

  @NonNull
  public final TextView tvPrizeType;

  @NonNull
  public final TextView tvReceiveDate;

  private LayoutItemBenefitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBenefit,
      @NonNull TextView tvGetBenefit, @NonNull TextView tvPrizeName, @NonNull TextView tvPrizeType,
      @NonNull TextView tvReceiveDate) {
    this.rootView = rootView;
    this.ivBenefit = ivBenefit;
    this.tvGetBenefit = tvGetBenefit;
    this.tvPrizeName = tvPrizeName;
    this.tvPrizeType = tvPrizeType;
    this.tvReceiveDate = tvReceiveDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. When attachToParent
    // is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_item_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBenefitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break it names the failing view: with
      // iv_benefit found and tv_getBenefit absent, id holds R.id.tv_getBenefit.
      id = R.id.iv_benefit;
      ImageView ivBenefit = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefit == null) {
        break missingId;
      }

      id = R.id.tv_getBenefit;
      TextView tvGetBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvGetBenefit == null) {
        break missingId;
      }

      id = R.id.tv_prizeName;
      TextView tvPrizeName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeName == null) {
        break missingId;
      }

      id = R.id.tv_prizeType;
      TextView tvPrizeType = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeType == null) {
        break missingId;
      }

      id = R.id.tv_receiveDate;
      TextView tvReceiveDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveDate == null) {
        break missingId;
      }

      // Throws ClassCastException, outside the missing-view path, if the root is not a
      // ConstraintLayout.
      return new LayoutItemBenefitBinding((ConstraintLayout) rootView, ivBenefit, tvGetBenefit,
          tvPrizeName, tvPrizeType, tvReceiveDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
