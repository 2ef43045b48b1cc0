/*
 * Binds the view_wish_list_item layout: a RelativeLayout root and seven children, namely five
 * TextViews, an ImageView and a WishProgressView. inflate builds the tree and calls bind. bind
 * looks up each child by id in a fixed order and returns the binding only when all seven are
 * found. Otherwise it throws NullPointerException naming the first absent id.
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
import com.lormevio.accounting.ui.WishProgressView;

/**
 * Every field is final and non-null once construction succeeds, so callers can use the views
 * without null checks.
 */
public final class ViewWishListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView existMoney;

  @NonNull
  public final TextView saveMoney;

  @NonNull
  public final TextView targetMoney;

  @NonNull
  public final ImageView wishImage;

  @NonNull
  public final TextView wishName;

  @NonNull
  public final WishProgressView wishProgress;

  @NonNull
  public final TextView wishStatus;

  private ViewWishListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView existMoney,
      @NonNull TextView saveMoney, @NonNull TextView targetMoney, @NonNull ImageView wishImage,
      @NonNull TextView wishName, @NonNull WishProgressView wishProgress,
      @NonNull TextView wishStatus) {
    this.rootView = rootView;
    this.existMoney = existMoney;
    this.saveMoney = saveMoney;
    this.targetMoney = targetMoney;
    this.wishImage = wishImage;
    this.wishName = wishName;
    this.wishProgress = wishProgress;
    this.wishStatus = wishStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWishListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWishListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches. The parent only supplies layout params for the
    // root, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.view_wish_list_item, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWishListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run from exist_money through wish_status. If both save_money and wish_name are
    // absent, the block breaks at save_money and only that name is reported.
    missingId: {
      id = R.id.exist_money;
      TextView existMoney = ViewBindings.findChildViewById(rootView, id);
      if (existMoney == null) {
        break missingId;
      }

      id = R.id.save_money;
      TextView saveMoney = ViewBindings.findChildViewById(rootView, id);
      if (saveMoney == null) {
        break missingId;
      }

      id = R.id.target_money;
      TextView targetMoney = ViewBindings.findChildViewById(rootView, id);
      if (targetMoney == null) {
        break missingId;
      }

      id = R.id.wish_image;
      ImageView wishImage = ViewBindings.findChildViewById(rootView, id);
      if (wishImage == null) {
        break missingId;
      }

      id = R.id.wish_name;
      TextView wishName = ViewBindings.findChildViewById(rootView, id);
      if (wishName == null) {
        break missingId;
      }

      id = R.id.wish_progress;
      // findChildViewById's result is cast to the declared type on assignment. A view with this id
      // but of another class therefore throws ClassCastException instead of breaking out.
      WishProgressView wishProgress = ViewBindings.findChildViewById(rootView, id);
      if (wishProgress == null) {
        break missingId;
      }

      id = R.id.wish_status;
      TextView wishStatus = ViewBindings.findChildViewById(rootView, id);
      if (wishStatus == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new ViewWishListItemBinding((RelativeLayout) rootView, existMoney, saveMoney,
          targetMoney, wishImage, wishName, wishProgress, wishStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
