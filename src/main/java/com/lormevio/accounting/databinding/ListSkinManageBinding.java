/*
 * Holds typed references to the seven child views of the list_skin_manage layout under a
 * RelativeLayout root: four ImageViews, a LinearLayout and two TextViews. Both inflate overloads
 * end in bind. bind finds every child by id in a fixed order and throws on the first one that is
 * absent, so a returned instance never holds a null field.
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

public final class ListSkinManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageMask;

  @NonNull
  public final ImageView labelCurrent;

  @NonNull
  public final LinearLayout nameAndSize;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView skinDelete;

  @NonNull
  public final TextView skinName;

  @NonNull
  public final TextView skinSize;

  /**
   * Private: the only caller is bind, after each view has been found.
   */
  private ListSkinManageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageMask,
      @NonNull ImageView labelCurrent, @NonNull LinearLayout nameAndSize,
      @NonNull ImageView previewImage, @NonNull ImageView skinDelete, @NonNull TextView skinName,
      @NonNull TextView skinSize) {
    this.rootView = rootView;
    this.imageMask = imageMask;
    this.labelCurrent = labelCurrent;
    this.nameAndSize = nameAndSize;
    this.previewImage = previewImage;
    this.skinDelete = skinDelete;
    this.skinName = skinName;
    this.skinSize = skinSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSkinManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSkinManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent; parent,
    // if given, only supplies layout params, and attaching happens below when asked, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_skin_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSkinManageBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported below.
    int id;
    // Lookup order is image_mask, label_current, name_and_size, preview_image, skin_delete,
    // skin_name, skin_size; if both skin_delete and skin_name are missing, only skin_delete is
    // reported, since the break happens on it first.
    missingId: {
      id = R.id.image_mask;
      ImageView imageMask = ViewBindings.findChildViewById(rootView, id);
      if (imageMask == null) {
        break missingId;
      }

      id = R.id.label_current;
      ImageView labelCurrent = ViewBindings.findChildViewById(rootView, id);
      if (labelCurrent == null) {
        break missingId;
      }

      id = R.id.name_and_size;
      LinearLayout nameAndSize = ViewBindings.findChildViewById(rootView, id);
      if (nameAndSize == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.skin_delete;
      ImageView skinDelete = ViewBindings.findChildViewById(rootView, id);
      if (skinDelete == null) {
        break missingId;
      }

      id = R.id.skin_name;
      TextView skinName = ViewBindings.findChildViewById(rootView, id);
      if (skinName == null) {
        break missingId;
      }

      id = R.id.skin_size;
      TextView skinSize = ViewBindings.findChildViewById(rootView, id);
      if (skinSize == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout; a root of another type fails here with
      // ClassCastException.
      return new ListSkinManageBinding((RelativeLayout) rootView, imageMask, labelCurrent,
          nameAndSize, previewImage, skinDelete, skinName, skinSize);
    }
    // getResourceName gives the full name, such as package:id/skin_size, for the id left by the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
