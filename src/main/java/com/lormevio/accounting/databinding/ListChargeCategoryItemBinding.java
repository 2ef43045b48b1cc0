/*
 * Binds a list_charge_category_item row: a RelativeLayout root with three JZImageView children
 * (category_delete, category_img, category_img_setup) and a category_name TextView. inflate
 * creates the row and delegates to bind, which resolves all four ids under the root before
 * creating the object. If any lookup fails, no binding is made and the exception names the first
 * id not found.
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

public final class ListChargeCategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView categoryDelete;

  @NonNull
  public final JZImageView categoryImg;

  /**
   * Also a JZImageView, like categoryDelete and categoryImg; the constructor tells the three apart
   * only by argument order.
   */
  @NonNull
  public final JZImageView categoryImgSetup;

  @NonNull
  public final TextView categoryName;

  private ListChargeCategoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView categoryDelete, @NonNull JZImageView categoryImg,
      @NonNull JZImageView categoryImgSetup, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryDelete = categoryDelete;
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
  public static ListChargeCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChargeCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row itself, because attachToRoot is false; a true attachToParent then relies on
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_charge_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChargeCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_delete;
      JZImageView categoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (categoryDelete == null) {
        break missingId;
      }

      id = R.id.category_img;
      JZImageView categoryImg = ViewBindings.findChildViewById(rootView, id);
      if (categoryImg == null) {
        break missingId;
      }

      // Compared with ListChargeCategoryItem2Binding, this extra required lookup means a row
      // lacking category_img_setup cannot be bound here.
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

      // Reached only after all four lookups returned non-null; the cast needs a RelativeLayout
      // root.
      return new ListChargeCategoryItemBinding((RelativeLayout) rootView, categoryDelete,
          categoryImg, categoryImgSetup, categoryName);
    }
    // If both category_img and category_name were absent, id is R.id.category_img, since checking
    // stopped there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
