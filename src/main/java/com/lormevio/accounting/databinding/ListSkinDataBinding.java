/*
 * Holds typed references to the nine child views of the list_skin_data layout under a
 * ConstraintLayout root: a JZImageView, a FrameLayout, an ImageView, a CHProgressBar and five
 * TextViews. Both inflate overloads end in bind. bind finds each child by id and passes them all
 * to the private constructor, or throws NullPointerException naming the first id it could not
 * find, so an instance never holds a null field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CHProgressBar;
import com.lormevio.accounting.ui.JZImageView;

public final class ListSkinDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView addCustomBg;

  @NonNull
  public final FrameLayout enableMsg;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView skinName;

  @NonNull
  public final CHProgressBar skinProgress;

  @NonNull
  public final TextView skinSize;

  @NonNull
  public final TextView skinStatus;

  @NonNull
  public final TextView skinStatusBtn;

  @NonNull
  public final TextView tvVip;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private ListSkinDataBinding(@NonNull ConstraintLayout rootView, @NonNull JZImageView addCustomBg,
      @NonNull FrameLayout enableMsg, @NonNull ImageView previewImage, @NonNull TextView skinName,
      @NonNull CHProgressBar skinProgress, @NonNull TextView skinSize,
      @NonNull TextView skinStatus, @NonNull TextView skinStatusBtn, @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.addCustomBg = addCustomBg;
    this.enableMsg = enableMsg;
    this.previewImage = previewImage;
    this.skinName = skinName;
    this.skinProgress = skinProgress;
    this.skinSize = skinSize;
    this.skinStatus = skinStatus;
    this.skinStatusBtn = skinStatusBtn;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSkinDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSkinDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so inflate returns the layout root rather
    // than parent and bind gets the view it expects; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.list_skin_data, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSkinDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported below.
    int id;
    // Lookups run in a fixed order and stop at the first gap: if add_custom_bg is found but
    // enable_msg is not, id is left as R.id.enable_msg and the later seven views are never
    // checked.
    missingId: {
      id = R.id.add_custom_bg;
      // The found view is cast to the variable's type on assignment, so a view of another class
      // under this id throws ClassCastException rather than reaching the null check.
      JZImageView addCustomBg = ViewBindings.findChildViewById(rootView, id);
      if (addCustomBg == null) {
        break missingId;
      }

      id = R.id.enable_msg;
      FrameLayout enableMsg = ViewBindings.findChildViewById(rootView, id);
      if (enableMsg == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.skin_name;
      TextView skinName = ViewBindings.findChildViewById(rootView, id);
      if (skinName == null) {
        break missingId;
      }

      id = R.id.skin_progress;
      CHProgressBar skinProgress = ViewBindings.findChildViewById(rootView, id);
      if (skinProgress == null) {
        break missingId;
      }

      id = R.id.skin_size;
      TextView skinSize = ViewBindings.findChildViewById(rootView, id);
      if (skinSize == null) {
        break missingId;
      }

      id = R.id.skin_status;
      TextView skinStatus = ViewBindings.findChildViewById(rootView, id);
      if (skinStatus == null) {
        break missingId;
      }

      id = R.id.skin_status_btn;
      TextView skinStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (skinStatusBtn == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ListSkinDataBinding((ConstraintLayout) rootView, addCustomBg, enableMsg,
          previewImage, skinName, skinProgress, skinSize, skinStatus, skinStatusBtn, tvVip);
    }
    // Gives the full resource name, such as package:id/enable_msg, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
