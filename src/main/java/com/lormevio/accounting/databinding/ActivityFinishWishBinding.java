/*
 * Binds the activity_finish_wish layout, keeping its LinearLayout root and eight child views as
 * final fields. The inflate overloads inflate the layout, optionally add it to a parent, and hand
 * it to bind, which checks the eight ids in turn and throws on the first missing one. Only a fully
 * found set reaches the private constructor.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityFinishWishBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind fixes its type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView btnShare;

  /**
   * getGift is a TextView field, not a getter method, so it is read without parentheses.
   */
  @NonNull
  public final TextView getGift;

  @NonNull
  public final JZImageView ivHand;

  @NonNull
  public final RelativeLayout nameMoneyLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView wishImage;

  @NonNull
  public final FrameLayout wishImageLayout;

  @NonNull
  public final TextView wishMsg;

  private ActivityFinishWishBinding(@NonNull LinearLayout rootView, @NonNull JZImageView btnShare,
      @NonNull TextView getGift, @NonNull JZImageView ivHand,
      @NonNull RelativeLayout nameMoneyLayout, @NonNull Toolbar toolbar,
      @NonNull ImageView wishImage, @NonNull FrameLayout wishImageLayout,
      @NonNull TextView wishMsg) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.getGift = getGift;
    this.ivHand = ivHand;
    this.nameMoneyLayout = nameMoneyLayout;
    this.toolbar = toolbar;
    this.wishImage = wishImage;
    this.wishImageLayout = wishImageLayout;
    this.wishMsg = wishMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate: no parent supplies layout params, and nothing is attached.
   */
  @NonNull
  public static ActivityFinishWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinishWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_finish_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinishWishBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // The eight lookups run from btn_share to wish_msg; a view of the wrong class at a matching id
    // throws ClassCastException at its assignment instead of breaking out.
    missingId: {
      id = R.id.btn_share;
      JZImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.get_gift;
      TextView getGift = ViewBindings.findChildViewById(rootView, id);
      if (getGift == null) {
        break missingId;
      }

      id = R.id.ivHand;
      JZImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.name_money_layout;
      RelativeLayout nameMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameMoneyLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wish_image;
      ImageView wishImage = ViewBindings.findChildViewById(rootView, id);
      if (wishImage == null) {
        break missingId;
      }

      id = R.id.wish_image_layout;
      FrameLayout wishImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (wishImageLayout == null) {
        break missingId;
      }

      id = R.id.wish_msg;
      TextView wishMsg = ViewBindings.findChildViewById(rootView, id);
      if (wishMsg == null) {
        break missingId;
      }

      // Every local is non-null here, matching the @NonNull fields; the root cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityFinishWishBinding((LinearLayout) rootView, btnShare, getGift, ivHand,
          nameMoneyLayout, toolbar, wishImage, wishImageLayout, wishMsg);
    }
    // Converts the last assigned id into its resource name, so the message names wish_msg, for
    // example, when that is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
