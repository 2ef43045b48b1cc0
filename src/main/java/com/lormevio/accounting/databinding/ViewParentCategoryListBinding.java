/*
 * Gives typed access to the seven child views of the view_parent_category_list layout under a
 * LinearLayout root: three JZImageView fields, two TextViews, a RecyclerView and a RelativeLayout.
 * inflate builds the view tree and hands its root to bind. bind resolves the ids one by one in
 * field order and constructs the binding only once all seven are found. Callers hold the binding
 * and reach the views through its public final fields and the root through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewParentCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView arrow;

  @NonNull
  public final JZImageView categoryImgLogo;

  @NonNull
  public final TextView categoryText;

  /**
   * This class only locates the RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView innerRecy;

  @NonNull
  public final JZImageView more;

  @NonNull
  public final RelativeLayout rlLogo;

  @NonNull
  public final TextView tvName;

  private ViewParentCategoryListBinding(@NonNull LinearLayout rootView, @NonNull JZImageView arrow,
      @NonNull JZImageView categoryImgLogo, @NonNull TextView categoryText,
      @NonNull RecyclerView innerRecy, @NonNull JZImageView more, @NonNull RelativeLayout rlLogo,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.categoryImgLogo = categoryImgLogo;
    this.categoryText = categoryText;
    this.innerRecy = innerRecy;
    this.more = more;
    this.rlLogo = rlLogo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_parent_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParentCategoryListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in this fixed order and stop at the first miss. For example, if arrow and
    // category_img_logo exist but category_text does not, id is left at R.id.category_text and the
    // block is exited. The message then ends in id/category_text, and innerRecy and the later ids
    // are never searched.
    missingId: {
      id = R.id.arrow;
      JZImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.category_img_logo;
      JZImageView categoryImgLogo = ViewBindings.findChildViewById(rootView, id);
      if (categoryImgLogo == null) {
        break missingId;
      }

      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.innerRecy;
      RecyclerView innerRecy = ViewBindings.findChildViewById(rootView, id);
      if (innerRecy == null) {
        break missingId;
      }

      id = R.id.more;
      JZImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.rlLogo;
      RelativeLayout rlLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlLogo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Each argument is known non-null here, matching the @NonNull fields. The root cast requires
      // the layout's top view to be a LinearLayout.
      return new ViewParentCategoryListBinding((LinearLayout) rootView, arrow, categoryImgLogo,
          categoryText, innerRecy, more, rlLogo, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
