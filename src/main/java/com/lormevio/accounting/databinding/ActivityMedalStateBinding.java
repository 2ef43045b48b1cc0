/*
 * Wraps the view tree of the activity_medal_state layout, whose root is a ConstraintLayout, and
 * exposes eleven of its children as final fields: three images, two LinearLayouts, a toolbar and
 * five text views. The inflate methods build the tree and pass its root to bind. bind looks up
 * each child by id in a fixed order and builds the binding only when all of them are found. The
 * first absent id stops the search and is reported in a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityMedalStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBtnBg;

  @NonNull
  public final ImageView ivMedalIcon;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMedalDesc;

  @NonNull
  public final TextView tvMedalGet;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final TextView tvRewardDesc;

  @NonNull
  public final TextView tvRewardName;

  private ActivityMedalStateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivBtnBg, @NonNull ImageView ivMedalIcon, @NonNull LinearLayout llSave,
      @NonNull LinearLayout llShare, @NonNull Toolbar toolbar, @NonNull TextView tvMedalDesc,
      @NonNull TextView tvMedalGet, @NonNull TextView tvMedalName, @NonNull TextView tvRewardDesc,
      @NonNull TextView tvRewardName) {
    // Fields are final and assigned once, so each binding refers to a single tree for its whole
    // life.
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivBtnBg = ivBtnBg;
    this.ivMedalIcon = ivMedalIcon;
    this.llSave = llSave;
    this.llShare = llShare;
    this.toolbar = toolbar;
    this.tvMedalDesc = tvMedalDesc;
    this.tvMedalGet = tvMedalGet;
    this.tvMedalName = tvMedalName;
    this.tvRewardDesc = tvRewardDesc;
    this.tvRewardName = tvRewardName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedalStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so bind gets the layout's own root rather than parent, then adds it
   * to parent itself when asked; parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityMedalStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_medal_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Reached after any addView, so a failure in bind leaves the view already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMedalStateBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Each break jumps past the return to the error code, leaving id set to the lookup that
    // failed. If iv_medal_icon and tv_reward_name are both missing, iv_medal_icon is reported,
    // because its check comes first and the later ones never run.
    missingId: {
      id = R.id.iv_bg;
      // The found view is cast to the variable's type on assignment; a view with this id but of
      // another class throws ClassCastException instead of being reported as missing.
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_btn_bg;
      ImageView ivBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBg == null) {
        break missingId;
      }

      id = R.id.iv_medal_icon;
      ImageView ivMedalIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalIcon == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_medal_desc;
      TextView tvMedalDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalDesc == null) {
        break missingId;
      }

      id = R.id.tv_medal_get;
      TextView tvMedalGet = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalGet == null) {
        break missingId;
      }

      id = R.id.tv_medal_name;
      TextView tvMedalName = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalName == null) {
        break missingId;
      }

      id = R.id.tv_reward_desc;
      TextView tvRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDesc == null) {
        break missingId;
      }

      id = R.id.tv_reward_name;
      TextView tvRewardName = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new ActivityMedalStateBinding((ConstraintLayout) rootView, ivBg, ivBtnBg, ivMedalIcon,
          llSave, llShare, toolbar, tvMedalDesc, tvMedalGet, tvMedalName, tvRewardDesc,
          tvRewardName);
    }
    // Resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
