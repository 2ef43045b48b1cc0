/*
 * Wraps one inflated category row: a RelativeLayout root with a JZImageView category image, a name
 * text, a check shown as a TextView, and an inner LinearLayout. The inflate overloads create the
 * tree and pass it to bind, which resolves the four children by id in order. Binding either
 * returns with every field set or throws naming the first absent id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ItemCategoryBillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView categoryImg;

  @NonNull
  public final TextView categoryName;

  /**
   * Declared as TextView, so the view with this id in the layout must be a TextView or one of its
   * subclasses.
   */
  @NonNull
  public final TextView icCheck;

  @NonNull
  public final LinearLayout ll;

  private ItemCategoryBillBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView categoryImg, @NonNull TextView categoryName, @NonNull TextView icCheck,
      @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.categoryImg = categoryImg;
    this.categoryName = categoryName;
    this.icCheck = icCheck;
    this.ll = ll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBillBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the explicit addView is the only attach; it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_category_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBillBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups are generic, so a child with the right id but a different class throws
      // ClassCastException at the assignment instead of breaking out.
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

      // Order is category_img, category_name, ic_check, ll; if only ic_check is absent the message
      // names ic_check and ll is not searched.
      id = R.id.ic_check;
      TextView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found.
      return new ItemCategoryBillBinding((RelativeLayout) rootView, categoryImg, categoryName,
          icCheck, ll);
    }
    // The int id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
