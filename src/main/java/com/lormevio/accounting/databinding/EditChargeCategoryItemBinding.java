/*
 * Binds the edit_charge_category_item layout, rooted at a RelativeLayout, to six required child
 * views. Both inflate methods funnel into bind, which looks up category_img, category_name,
 * category_sort, ivCheck, rlCheck and rlSort in that order and stops at the first one missing. A
 * binding is returned only when all six exist, so its fields can be used without null checks.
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

public final class EditChargeCategoryItemBinding implements ViewBinding {
  /**
   * Private; callers get the same object through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView categoryImg;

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

  private EditChargeCategoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView categoryImg, @NonNull TextView categoryName,
      @NonNull JZImageView categorySort, @NonNull JZImageView ivCheck,
      @NonNull RelativeLayout rlCheck, @NonNull RelativeLayout rlSort) {
    this.rootView = rootView;
    this.categoryImg = categoryImg;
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
  public static EditChargeCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached and its layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditChargeCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_charge_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditChargeCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed check jump past the return with one break, sharing the
    // single throw below.
    missingId: {
      id = R.id.category_img;
      JZImageView categoryImg = ViewBindings.findChildViewById(rootView, id);
      if (categoryImg == null) {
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
      // rlCheck and rlSort are looked up by these exact id names; renaming either in the layout
      // makes bind throw here.
      RelativeLayout rlCheck = ViewBindings.findChildViewById(rootView, id);
      if (rlCheck == null) {
        break missingId;
      }

      id = R.id.rlSort;
      RelativeLayout rlSort = ViewBindings.findChildViewById(rootView, id);
      if (rlSort == null) {
        break missingId;
      }

      return new EditChargeCategoryItemBinding((RelativeLayout) rootView, categoryImg, categoryName,
          categorySort, ivCheck, rlCheck, rlSort);
    }
    // For example, a layout without rlSort passes the first five lookups and then fails here with
    // the resource name of rlSort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
