/*
 * Gives typed access to a list_charge_category_item_2 row: a RelativeLayout root with two
 * JZImageView children, category_delete and category_img, and a category_name TextView. Either
 * inflate overload builds the row and calls bind, which finds each child under the root and
 * constructs the binding only when all three are present. A missing child ends in a
 * NullPointerException naming its id.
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

public final class ListChargeCategoryItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * categoryDelete and categoryImg share a type, so the constructor matches them by position
   * alone; swapped arguments would still compile.
   */
  @NonNull
  public final JZImageView categoryDelete;

  @NonNull
  public final JZImageView categoryImg;

  @NonNull
  public final TextView categoryName;

  private ListChargeCategoryItem2Binding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView categoryDelete, @NonNull JZImageView categoryImg,
      @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryDelete = categoryDelete;
    this.categoryImg = categoryImg;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChargeCategoryItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChargeCategoryItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the row for bind; addView attaches it
    // afterwards when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.list_charge_category_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChargeCategoryItem2Binding bind(@NonNull View rootView) {
    int id;
    // Checks run delete, image, name; the first null leaves this block and skips the constructor
    // call.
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

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      return new ListChargeCategoryItem2Binding((RelativeLayout) rootView, categoryDelete,
          categoryImg, categoryName);
    }
    // id names the child that was absent, e.g. R.id.category_img when only that lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
