/*
 * Inflates or wraps the wish record layout, which pairs a TabLayout with a ViewPager for the wish
 * list and has separate empty and list containers plus add-wish controls. Both inflate overloads
 * pass the root to bind, which takes the root itself as the container, then looks up seven ids in
 * order and either builds the binding or throws, naming the first missing one. The root must be a
 * LinearLayout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityWishRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final JZImageView ivAddWish;

  @NonNull
  public final TabLayout llTablayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddWish;

  @NonNull
  public final FrameLayout wishEmptyContainer;

  @NonNull
  public final LinearLayout wishListContainer;

  @NonNull
  public final ViewPager wishListPager;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private ActivityWishRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull JZImageView ivAddWish,
      @NonNull TabLayout llTablayout, @NonNull Toolbar toolbar, @NonNull TextView tvAddWish,
      @NonNull FrameLayout wishEmptyContainer, @NonNull LinearLayout wishListContainer,
      @NonNull ViewPager wishListPager) {
    this.rootView = rootView;
    this.container = container;
    this.ivAddWish = ivAddWish;
    this.llTablayout = llTablayout;
    this.toolbar = toolbar;
    this.tvAddWish = tvAddWish;
    this.wishEmptyContainer = wishEmptyContainer;
    this.wishListContainer = wishListContainer;
    this.wishListPager = wishListPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater build layout params for the root; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_wish_record, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root with a cast before any id is set; this needs no break because it
      // cannot be null, and a root of another class throws a ClassCastException right here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.iv_add_wish;
      JZImageView ivAddWish = ViewBindings.findChildViewById(rootView, id);
      if (ivAddWish == null) {
        break missingId;
      }

      // The id name is used as the layout declares it; a TabLayout under any other id leaves this
      // null and ends the block.
      id = R.id.llTablayout;
      TabLayout llTablayout = ViewBindings.findChildViewById(rootView, id);
      if (llTablayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_wish;
      TextView tvAddWish = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWish == null) {
        break missingId;
      }

      id = R.id.wish_empty_container;
      // wish_empty_container and wish_list_container are both required, even though only one is
      // likely shown at a time; each must exist in the layout or bind throws.
      FrameLayout wishEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (wishEmptyContainer == null) {
        break missingId;
      }

      id = R.id.wish_list_container;
      LinearLayout wishListContainer = ViewBindings.findChildViewById(rootView, id);
      if (wishListContainer == null) {
        break missingId;
      }

      id = R.id.wish_list_pager;
      ViewPager wishListPager = ViewBindings.findChildViewById(rootView, id);
      if (wishListPager == null) {
        break missingId;
      }

      // rootView is passed both as the private root and, through container, as a public field, so
      // both refer to one view.
      return new ActivityWishRecordBinding((LinearLayout) rootView, container, ivAddWish,
          llTablayout, toolbar, tvAddWish, wishEmptyContainer, wishListContainer, wishListPager);
    }
    // id holds the last id assigned before the break; for example, with tv_add_wish absent, the
    // message names tv_add_wish, and the three lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
