/*
 * Binds the views of the list_parent_category_item layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds each required child by id in a fixed order and builds the binding only when
 * every one is present. The root must be a RelativeLayout, and it is stored twice: once as the
 * private root that getRoot returns and once as the public rootView field.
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
import com.lormevio.accounting.ui.TextIcon;

public final class ListParentCategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final JZImageView categoryDelete;

  @NonNull
  public final TextIcon categoryImg;

  @NonNull
  public final JZImageView categoryImgLogo;

  @NonNull
  public final JZImageView categoryImgSetup;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final LinearLayout dotLayout;

  @NonNull
  public final RelativeLayout rl01;

  /**
   * Holds the same RelativeLayout as rootView_, because bind passes one cast root to both
   * constructor parameters.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ListParentCategoryItemBinding(@NonNull RelativeLayout rootView_,
      @NonNull JZImageView categoryDelete, @NonNull TextIcon categoryImg,
      @NonNull JZImageView categoryImgLogo, @NonNull JZImageView categoryImgSetup,
      @NonNull TextView categoryName, @NonNull LinearLayout dotLayout,
      @NonNull RelativeLayout rl01, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.categoryDelete = categoryDelete;
    this.categoryImg = categoryImg;
    this.categoryImgLogo = categoryImgLogo;
    this.categoryImgSetup = categoryImgSetup;
    this.categoryName = categoryName;
    this.dotLayout = dotLayout;
    this.rl01 = rl01;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ListParentCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout attributes are not turned into layout params, and
    // nothing is attached to any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListParentCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // layout params; attaching is done by hand below. When attachToParent is true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.list_parent_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListParentCategoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A missing view breaks out of this block to the throw below, so reaching the return means
    // every lookup succeeded. If several views are missing, the first one in this order is the one
    // reported.
    missingId: {
      id = R.id.category_delete;
      JZImageView categoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (categoryDelete == null) {
        break missingId;
      }

      id = R.id.category_img;
      TextIcon categoryImg = ViewBindings.findChildViewById(rootView, id);
      if (categoryImg == null) {
        break missingId;
      }

      id = R.id.category_img_logo;
      JZImageView categoryImgLogo = ViewBindings.findChildViewById(rootView, id);
      if (categoryImgLogo == null) {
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

      id = R.id.dot_layout;
      LinearLayout dotLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotLayout == null) {
        break missingId;
      }

      id = R.id.rl01;
      RelativeLayout rl01 = ViewBindings.findChildViewById(rootView, id);
      if (rl01 == null) {
        break missingId;
      }

      // The cast comes after all seven lookups, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ListParentCategoryItemBinding(rootLayout, categoryDelete, categoryImg,
          categoryImgLogo, categoryImgSetup, categoryName, dotLayout, rl01, rootLayout);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
