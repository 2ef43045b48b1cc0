/*
 * Binds the medal item layout, R.layout.layout_medal_item, to three typed fields: an icon image
 * and texts for the description and level. Either inflate overload builds the views and calls
 * bind, which accepts the root only when all three children are found under it.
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

public final class LayoutMedalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMedalIcon;

  @NonNull
  public final TextView tvMedalDesc;

  @NonNull
  public final TextView tvMedalLevel;

  private LayoutMedalItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMedalIcon,
      @NonNull TextView tvMedalDesc, @NonNull TextView tvMedalLevel) {
    this.rootView = rootView;
    this.ivMedalIcon = ivMedalIcon;
    this.tvMedalDesc = tvMedalDesc;
    this.tvMedalLevel = tvMedalLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMedalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the returned root is unattached and has
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMedalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_medal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMedalItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run icon, then description, then level. When several views are absent, this order
      // decides which one the message names; with all three missing it reports iv_medal_icon.
      id = R.id.iv_medal_icon;
      ImageView ivMedalIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalIcon == null) {
        break missingId;
      }

      id = R.id.tv_medal_desc;
      TextView tvMedalDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalDesc == null) {
        break missingId;
      }

      id = R.id.tv_medal_level;
      TextView tvMedalLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalLevel == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets the fields carry
      // @NonNull.
      return new LayoutMedalItemBinding((ConstraintLayout) rootView, ivMedalIcon, tvMedalDesc,
          tvMedalLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
