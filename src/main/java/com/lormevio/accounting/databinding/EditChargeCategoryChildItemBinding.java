/*
 * Binds the edit_charge_category_child_item layout, rooted at a RelativeLayout, to seven child
 * views: four JZImageView, one TextView and two RelativeLayout. Callers use inflate for a new row
 * or bind on an existing root; both paths return only a binding with every field set, or throw
 * naming the first missing id. It repeats EditChargeCategoryItemBinding's lookups with one extra
 * child, category_img_setup, checked right after category_img.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class EditChargeCategoryChildItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView categoryImg;

  @NonNull
  public final JZImageView categoryImgSetup;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final JZImageView categorySort;

  @NonNull
  public final JZImageView ivCheck;

  @NonNull
  public final RelativeLayout rlCheck;

  @NonNull
  public final RelativeLayout rlSort;

  /**
   * Reached only from bind; the argument order matches the field order and the order of lookups in
   * bind.
   */
  private EditChargeCategoryChildItemBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView categoryImg, @NonNull JZImageView categoryImgSetup,
      @NonNull TextView categoryName, @NonNull JZImageView categorySort,
      @NonNull JZImageView ivCheck, @NonNull RelativeLayout rlCheck,
      @NonNull RelativeLayout rlSort) {
    this.rootView = rootView;
    this.categoryImg = categoryImg;
    this.categoryImgSetup = categoryImgSetup;
    this.categoryName = categoryName;
    this.categorySort = categorySort;
    this.ivCheck = ivCheck;
    this.rlCheck = rlCheck;
    this.rlSort = rlSort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditChargeCategoryChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditChargeCategoryChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root take LayoutParams suited to parent
    // without being attached; attaching, if wanted, follows below.
    View root = inflater.inflate(R.layout.edit_charge_category_child_item, parent, false);
    // Must stay false when parent is null, since addView would then throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditChargeCategoryChildItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks here; the code after the block then reports the id of
    // that lookup.
    missingId: {
      id = R.id.category_img;
      JZImageView categoryImg = ViewBindings.findChildViewById(rootView, id);
      if (categoryImg == null) {
        break missingId;
      }

      // This child is required as well: a row layout without category_img_setup fails binding
      // here, which EditChargeCategoryItemBinding would accept.
      id = R.id.category_img_setup;
      JZImageView categoryImgSetup = ViewBindings.findChildViewById(rootView, id);
      if (categoryImgSetup == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.category_sort;
      JZImageView categorySort = ViewBindings.findChildViewById(rootView, id);
      if (categorySort == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      JZImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.rlCheck;
      RelativeLayout rlCheck = ViewBindings.findChildViewById(rootView, id);
      if (rlCheck == null) {
        break missingId;
      }

      id = R.id.rlSort;
      RelativeLayout rlSort = ViewBindings.findChildViewById(rootView, id);
      if (rlSort == null) {
        break missingId;
      }

      // The root cast is the last check; a root of another type throws ClassCastException.
      return new EditChargeCategoryChildItemBinding((RelativeLayout) rootView, categoryImg,
          categoryImgSetup, categoryName, categorySort, ivCheck, rlCheck, rlSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
