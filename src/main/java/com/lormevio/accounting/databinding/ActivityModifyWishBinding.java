/*
 * Binds the activity_modify_wish layout, rooted at a RelativeLayout, so its views can be used
 * through typed final fields. inflate creates the tree and calls bind. bind checks thirteen child
 * ids in a fixed order and throws a NullPointerException naming the first one missing. The
 * container field is not a child lookup: it is the root itself, so container and the view from
 * getRoot are the same object. The two ClearEditText views, the Switch and the ImageViews must
 * have exactly the declared types, or assignment in bind throws ClassCastException.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Switch;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;

public final class ActivityModifyWishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final RelativeLayout remindContainer;

  @NonNull
  public final TextView remindDate;

  @NonNull
  public final TextView saveWish;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout scrollViewContainer;

  @NonNull
  public final TextView stopWish;

  @NonNull
  public final Switch switchRemind;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView wishImage;

  @NonNull
  public final ClearEditText wishMoney;

  @NonNull
  public final ClearEditText wishName;

  /**
   * Receives the root twice, as rootView and, via bind, as container. It also receives thirteen
   * looked-up views, each already null-checked.
   */
  private ActivityModifyWishBinding(@NonNull RelativeLayout rootView, @NonNull ImageView camera,
      @NonNull RelativeLayout container, @NonNull RelativeLayout imageLayout,
      @NonNull RelativeLayout remindContainer, @NonNull TextView remindDate,
      @NonNull TextView saveWish, @NonNull ScrollView scrollView,
      @NonNull LinearLayout scrollViewContainer, @NonNull TextView stopWish,
      @NonNull Switch switchRemind, @NonNull Toolbar toolbar, @NonNull ImageView wishImage,
      @NonNull ClearEditText wishMoney, @NonNull ClearEditText wishName) {
    this.rootView = rootView;
    this.camera = camera;
    this.container = container;
    this.imageLayout = imageLayout;
    this.remindContainer = remindContainer;
    this.remindDate = remindDate;
    this.saveWish = saveWish;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.stopWish = stopWish;
    this.switchRemind = switchRemind;
    this.toolbar = toolbar;
    this.wishImage = wishImage;
    this.wishMoney = wishMoney;
    this.wishName = wishName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the root. Attaching is done afterwards when
    // requested, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyWishBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // id always holds the id being looked up. After a break it names the first missing view, and
    // every lookup after that is skipped.
    missingId: {
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // container is the root cast directly, not found by id. A root that is not a RelativeLayout
      // throws ClassCastException here, but only after the camera lookup has succeeded.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.remind_container;
      RelativeLayout remindContainer = ViewBindings.findChildViewById(rootView, id);
      if (remindContainer == null) {
        break missingId;
      }

      id = R.id.remind_date;
      TextView remindDate = ViewBindings.findChildViewById(rootView, id);
      if (remindDate == null) {
        break missingId;
      }

      id = R.id.save_wish;
      TextView saveWish = ViewBindings.findChildViewById(rootView, id);
      if (saveWish == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_container;
      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.stop_wish;
      TextView stopWish = ViewBindings.findChildViewById(rootView, id);
      if (stopWish == null) {
        break missingId;
      }

      id = R.id.switch_remind;
      // Typed as the AppCompat Switch. A view with this id of another class fails on assignment
      // rather than breaking out.
      Switch switchRemind = ViewBindings.findChildViewById(rootView, id);
      if (switchRemind == null) {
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

      id = R.id.wish_money;
      // wish_money and wish_name are both ClearEditText. Either one missing ends binding with its
      // own id in the message.
      ClearEditText wishMoney = ViewBindings.findChildViewById(rootView, id);
      if (wishMoney == null) {
        break missingId;
      }

      id = R.id.wish_name;
      ClearEditText wishName = ViewBindings.findChildViewById(rootView, id);
      if (wishName == null) {
        break missingId;
      }

      // Casts the root again for the rootView field, giving it the same object as container.
      return new ActivityModifyWishBinding((RelativeLayout) rootView, camera, container,
          imageLayout, remindContainer, remindDate, saveWish, scrollView, scrollViewContainer,
          stopWish, switchRemind, toolbar, wishImage, wishMoney, wishName);
    }
    // Converts the int id into its resource name, so the exception states which layout id was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
