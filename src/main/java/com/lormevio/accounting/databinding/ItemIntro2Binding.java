/*
 * Typed holder for the item_intro2 layout, binding nineteen child views under a RelativeLayout
 * root. They are iconContainer, themeLine1 and themeLine2, six iv/sel ImageView pairs sharing a
 * suffix (Christmas, Deer, Forest, Poetry, White, Yellow), ivNew and ivOld without sel partners,
 * and the title and subTitle texts. Every creation path ends in bind, which resolves the ids in
 * alphabetical order of their names and fails on the first missing one. The fields hold the very
 * views found in the tree, so changes made through them show on the inflated layout.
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

public final class ItemIntro2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every field here it is required: bind throws rather than leave any of them null, so
   * callers need no null checks.
   */
  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final ImageView ivChristmas;

  @NonNull
  public final ImageView ivDeer;

  @NonNull
  public final ImageView ivForest;

  /**
   * ivNew and ivOld are bound like the other iv views but have no sel counterpart, so no sel
   * lookup exists for them.
   */
  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final ImageView ivOld;

  @NonNull
  public final ImageView ivPoetry;

  @NonNull
  public final ImageView ivWhite;

  @NonNull
  public final ImageView ivYellow;

  /**
   * The sel views are separate ImageViews from the iv views with the same suffix. Both halves of
   * each of the six pairs must be present for bind to succeed.
   */
  @NonNull
  public final ImageView selChristmas;

  @NonNull
  public final ImageView selDeer;

  @NonNull
  public final ImageView selForest;

  @NonNull
  public final ImageView selPoetry;

  @NonNull
  public final ImageView selWhite;

  @NonNull
  public final ImageView selYellow;

  @NonNull
  public final TextView subTitle;

  /**
   * themeLine1 and themeLine2 are bound as LinearLayouts, so the matching layout elements must be
   * LinearLayout or a subclass for the assignment to hold.
   */
  @NonNull
  public final LinearLayout themeLine1;

  @NonNull
  public final LinearLayout themeLine2;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The argument order
   * must match the call at the end of bind: most parameters share the ImageView type, so a swap
   * would still compile but bind views to the wrong fields.
   */
  private ItemIntro2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout iconContainer, @NonNull ImageView ivChristmas,
      @NonNull ImageView ivDeer, @NonNull ImageView ivForest, @NonNull ImageView ivNew,
      @NonNull ImageView ivOld, @NonNull ImageView ivPoetry, @NonNull ImageView ivWhite,
      @NonNull ImageView ivYellow, @NonNull ImageView selChristmas, @NonNull ImageView selDeer,
      @NonNull ImageView selForest, @NonNull ImageView selPoetry, @NonNull ImageView selWhite,
      @NonNull ImageView selYellow, @NonNull TextView subTitle, @NonNull LinearLayout themeLine1,
      @NonNull LinearLayout themeLine2, @NonNull TextView title) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.ivChristmas = ivChristmas;
    this.ivDeer = ivDeer;
    this.ivForest = ivForest;
    this.ivNew = ivNew;
    this.ivOld = ivOld;
    this.ivPoetry = ivPoetry;
    this.ivWhite = ivWhite;
    this.ivYellow = ivYellow;
    this.selChristmas = selChristmas;
    this.selDeer = selDeer;
    this.selForest = selForest;
    this.selPoetry = selPoetry;
    this.selWhite = selWhite;
    this.selYellow = selYellow;
    this.subTitle = subTitle;
    this.themeLine1 = themeLine1;
    this.themeLine2 = themeLine2;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntro2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntro2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching separately keeps the parent's layout parameters while
    // making the attachment step explicit.
    View root = inflater.inflate(R.layout.item_intro2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntro2Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Nineteen sequential lookups share one id variable, so after any break it holds the id that
    // failed. For example, if everything through iv_old resolves and iv_poetry is missing, the
    // message names iv_poetry and the remaining twelve ids are never searched.
    missingId: {
      id = R.id.icon_container;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.iv_christmas;
      ImageView ivChristmas = ViewBindings.findChildViewById(rootView, id);
      if (ivChristmas == null) {
        break missingId;
      }

      id = R.id.iv_deer;
      ImageView ivDeer = ViewBindings.findChildViewById(rootView, id);
      if (ivDeer == null) {
        break missingId;
      }

      id = R.id.iv_forest;
      ImageView ivForest = ViewBindings.findChildViewById(rootView, id);
      if (ivForest == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.iv_old;
      ImageView ivOld = ViewBindings.findChildViewById(rootView, id);
      if (ivOld == null) {
        break missingId;
      }

      id = R.id.iv_poetry;
      ImageView ivPoetry = ViewBindings.findChildViewById(rootView, id);
      if (ivPoetry == null) {
        break missingId;
      }

      id = R.id.iv_white;
      ImageView ivWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivWhite == null) {
        break missingId;
      }

      id = R.id.iv_yellow;
      ImageView ivYellow = ViewBindings.findChildViewById(rootView, id);
      if (ivYellow == null) {
        break missingId;
      }

      id = R.id.sel_christmas;
      ImageView selChristmas = ViewBindings.findChildViewById(rootView, id);
      if (selChristmas == null) {
        break missingId;
      }

      id = R.id.sel_deer;
      ImageView selDeer = ViewBindings.findChildViewById(rootView, id);
      if (selDeer == null) {
        break missingId;
      }

      id = R.id.sel_forest;
      ImageView selForest = ViewBindings.findChildViewById(rootView, id);
      if (selForest == null) {
        break missingId;
      }

      id = R.id.sel_poetry;
      ImageView selPoetry = ViewBindings.findChildViewById(rootView, id);
      if (selPoetry == null) {
        break missingId;
      }

      id = R.id.sel_white;
      ImageView selWhite = ViewBindings.findChildViewById(rootView, id);
      if (selWhite == null) {
        break missingId;
      }

      id = R.id.sel_yellow;
      ImageView selYellow = ViewBindings.findChildViewById(rootView, id);
      if (selYellow == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.theme_line1;
      LinearLayout themeLine1 = ViewBindings.findChildViewById(rootView, id);
      if (themeLine1 == null) {
        break missingId;
      }

      id = R.id.theme_line2;
      LinearLayout themeLine2 = ViewBindings.findChildViewById(rootView, id);
      if (themeLine2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast to RelativeLayout fails
      // with ClassCastException for any other root type.
      return new ItemIntro2Binding((RelativeLayout) rootView, iconContainer, ivChristmas, ivDeer,
          ivForest, ivNew, ivOld, ivPoetry, ivWhite, ivYellow, selChristmas, selDeer, selForest,
          selPoetry, selWhite, selYellow, subTitle, themeLine1, themeLine2, title);
    }
    // getResourceName turns the numeric id into its resource name, which gives the exception a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
