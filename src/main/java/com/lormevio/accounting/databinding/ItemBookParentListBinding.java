/*
 * Wraps one inflated parent-list item, holding its RelativeLayout root, three JZImageView children
 * (icon, checked mark, selection arrow) and two text views for name and description. Callers
 * either inflate, which builds the tree and binds it, or call bind on a view inflated elsewhere.
 * bind resolves all five children by id and, on the first absent one, throws with that id's
 * resource name, so a built binding always has every field set.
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

public final class ItemBookParentListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView ivParentIcon;

  @NonNull
  public final JZImageView parentChecked;

  @NonNull
  public final JZImageView selArrow;

  @NonNull
  public final TextView tvParentDesc;

  @NonNull
  public final TextView tvParentName;

  private ItemBookParentListBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView ivParentIcon, @NonNull JZImageView parentChecked,
      @NonNull JZImageView selArrow, @NonNull TextView tvParentDesc,
      @NonNull TextView tvParentName) {
    this.rootView = rootView;
    this.ivParentIcon = ivParentIcon;
    this.parentChecked = parentChecked;
    this.selArrow = selArrow;
    this.tvParentDesc = tvParentDesc;
    this.tvParentName = tvParentName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookParentListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookParentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the explicit addView below is the only attach; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_book_parent_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookParentListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup is generic, so a view with one of these ids but a different class throws
      // ClassCastException at its assignment instead of taking the missing-view path.
      id = R.id.iv_parent_icon;
      JZImageView ivParentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivParentIcon == null) {
        break missingId;
      }

      // Children are checked in order icon, checked, arrow, description, name; for example, with
      // only sel_arrow absent, the first two succeed and the exception names sel_arrow.
      id = R.id.parent_checked;
      JZImageView parentChecked = ViewBindings.findChildViewById(rootView, id);
      if (parentChecked == null) {
        break missingId;
      }

      id = R.id.sel_arrow;
      JZImageView selArrow = ViewBindings.findChildViewById(rootView, id);
      if (selArrow == null) {
        break missingId;
      }

      id = R.id.tv_parent_desc;
      TextView tvParentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvParentDesc == null) {
        break missingId;
      }

      id = R.id.tv_parent_name;
      TextView tvParentName = ViewBindings.findChildViewById(rootView, id);
      if (tvParentName == null) {
        break missingId;
      }

      // The root cast comes last, after every child was found.
      return new ItemBookParentListBinding((RelativeLayout) rootView, ivParentIcon, parentChecked,
          selArrow, tvParentDesc, tvParentName);
    }
    // getResourceName converts the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
