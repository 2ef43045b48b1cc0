/*
 * Holds the children of a list_charge_category_item_inner row: two JZImageView icons, category_img
 * and category_img_setup, and a category_name TextView, under a RelativeLayout root. The inflate
 * overloads build the row and call bind. bind resolves the three ids in order and returns a
 * binding only if every one is found; otherwise it throws with the missing id's name.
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

public final class ListChargeCategoryItemInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView categoryImg;

  @NonNull
  public final JZImageView categoryImgSetup;

  @NonNull
  public final TextView categoryName;

  /**
   * Private, so bind is its only caller and passes views already checked for null.
   */
  private ListChargeCategoryItemInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView categoryImg, @NonNull JZImageView categoryImgSetup,
      @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryImg = categoryImg;
    this.categoryImgSetup = categoryImgSetup;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChargeCategoryItemInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChargeCategoryItemInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive LayoutParams; attachToRoot false keeps the returned
    // view the row, which bind casts.
    View root = inflater.inflate(R.layout.list_charge_category_item_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChargeCategoryItemInnerBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks from this labeled block to the error path, so construction never sees
    // a null child.
    missingId: {
      id = R.id.category_img;
      JZImageView categoryImg = ViewBindings.findChildViewById(rootView, id);
      if (categoryImg == null) {
        break missingId;
      }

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

      return new ListChargeCategoryItemInnerBinding((RelativeLayout) rootView, categoryImg,
          categoryImgSetup, categoryName);
    }
    // getResourceName maps the stored int id to a package:id/entry name, e.g. ending in
    // id/category_name when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
