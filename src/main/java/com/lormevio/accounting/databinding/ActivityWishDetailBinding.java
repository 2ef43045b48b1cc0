/*
 * Inflates or wraps the wish detail layout and resolves its child views into final fields for the
 * screen that shows one wish. Both inflate overloads end in bind. Bind checks eighteen ids one
 * after another, reuses the root itself as the container field, and either builds the binding or
 * throws, naming the first id it could not find. The root must be a LinearLayout, and each found
 * view must have the class its field declares.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WishProgressView;

public final class ActivityWishDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Holds the same object as rootView, because bind fills it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView drawMoney;

  @NonNull
  public final LinearLayout drawSaveMoney;

  @NonNull
  public final TextView editWish;

  @NonNull
  public final TextView existingMoney;

  @NonNull
  public final FrameLayout flWishDone;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final View line;

  @NonNull
  public final TextView saveMoney;

  @NonNull
  public final TextView targetMoney;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ListView wishChargeList;

  @NonNull
  public final TextView wishDone;

  @NonNull
  public final ImageView wishImage;

  @NonNull
  public final RelativeLayout wishMsgContainer;

  @NonNull
  public final TextView wishName;

  @NonNull
  public final WishProgressView wishProgress;

  @NonNull
  public final TextView wishStatus;

  /**
   * Private, so an instance exists only after bind has found every view; all twenty fields are set
   * here and never change.
   */
  private ActivityWishDetailBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout container, @NonNull TextView drawMoney,
      @NonNull LinearLayout drawSaveMoney, @NonNull TextView editWish,
      @NonNull TextView existingMoney, @NonNull FrameLayout flWishDone,
      @NonNull ImageView ivSuccess, @NonNull View line, @NonNull TextView saveMoney,
      @NonNull TextView targetMoney, @NonNull Toolbar toolbar, @NonNull ListView wishChargeList,
      @NonNull TextView wishDone, @NonNull ImageView wishImage,
      @NonNull RelativeLayout wishMsgContainer, @NonNull TextView wishName,
      @NonNull WishProgressView wishProgress, @NonNull TextView wishStatus) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.drawMoney = drawMoney;
    this.drawSaveMoney = drawSaveMoney;
    this.editWish = editWish;
    this.existingMoney = existingMoney;
    this.flWishDone = flWishDone;
    this.ivSuccess = ivSuccess;
    this.line = line;
    this.saveMoney = saveMoney;
    this.targetMoney = targetMoney;
    this.toolbar = toolbar;
    this.wishChargeList = wishChargeList;
    this.wishDone = wishDone;
    this.wishImage = wishImage;
    this.wishMsgContainer = wishMsgContainer;
    this.wishName = wishName;
    this.wishProgress = wishProgress;
    this.wishStatus = wishStatus;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root class
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose; the parent still shapes the root's layout params, and the manual
    // addView below is the only place attaching happens.
    View root = inflater.inflate(R.layout.activity_wish_detail, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      // bottom_line is checked before the root is cast, so a layout missing it reports the missing
      // id even when the root is not a LinearLayout.
      if (bottomLine == null) {
        break missingId;
      }

      // The container is the root itself, not a child lookup, so no id is assigned and no break
      // can happen here; a root of another class fails with a ClassCastException instead of the
      // missing-view exception.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.draw_money;
      TextView drawMoney = ViewBindings.findChildViewById(rootView, id);
      if (drawMoney == null) {
        break missingId;
      }

      id = R.id.draw_save_money;
      LinearLayout drawSaveMoney = ViewBindings.findChildViewById(rootView, id);
      if (drawSaveMoney == null) {
        break missingId;
      }

      id = R.id.edit_wish;
      TextView editWish = ViewBindings.findChildViewById(rootView, id);
      if (editWish == null) {
        break missingId;
      }

      id = R.id.existing_money;
      TextView existingMoney = ViewBindings.findChildViewById(rootView, id);
      if (existingMoney == null) {
        break missingId;
      }

      id = R.id.fl_wish_done;
      FrameLayout flWishDone = ViewBindings.findChildViewById(rootView, id);
      if (flWishDone == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The generic lookup casts to the declared type on assignment; a view with this id that is
      // not a ListView throws a ClassCastException rather than taking the break.
      id = R.id.wish_charge_list;
      ListView wishChargeList = ViewBindings.findChildViewById(rootView, id);
      if (wishChargeList == null) {
        break missingId;
      }

      id = R.id.wish_done;
      TextView wishDone = ViewBindings.findChildViewById(rootView, id);
      if (wishDone == null) {
        break missingId;
      }

      id = R.id.wish_image;
      ImageView wishImage = ViewBindings.findChildViewById(rootView, id);
      if (wishImage == null) {
        break missingId;
      }

      id = R.id.wish_msg_container;
      RelativeLayout wishMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (wishMsgContainer == null) {
        break missingId;
      }

      id = R.id.wish_name;
      TextView wishName = ViewBindings.findChildViewById(rootView, id);
      if (wishName == null) {
        break missingId;
      }

      id = R.id.wish_progress;
      // WishProgressView is an app class; the id must sit on that class or a subclass of it, or
      // the assignment throws before the null check runs.
      WishProgressView wishProgress = ViewBindings.findChildViewById(rootView, id);
      if (wishProgress == null) {
        break missingId;
      }

      // Last lookup; if all eighteen succeed, control reaches the return and never the code after
      // the block.
      id = R.id.wish_status;
      TextView wishStatus = ViewBindings.findChildViewById(rootView, id);
      if (wishStatus == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field; it and container end up as the
      // same LinearLayout.
      return new ActivityWishDetailBinding((LinearLayout) rootView, bottomLine, container,
          drawMoney, drawSaveMoney, editWish, existingMoney, flWishDone, ivSuccess, line,
          saveMoney, targetMoney, toolbar, wishChargeList, wishDone, wishImage, wishMsgContainer,
          wishName, wishProgress, wishStatus);
    }
    // id still holds the value set just before the failed lookup, for example R.id.wish_image when
    // only that view is absent, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
