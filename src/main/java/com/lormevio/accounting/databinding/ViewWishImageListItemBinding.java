/*
 * Binds the view_wish_image_list_item layout, a FrameLayout root holding two JZImageView children.
 * inflate creates the tree and defers to bind. bind looks up add_image before image, and either
 * builds the binding or throws naming the first missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewWishImageListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JZImageView addImage;

  @NonNull
  public final JZImageView image;

  /**
   * Private, so every instance comes from bind after both lookups have succeeded.
   */
  private ViewWishImageListItemBinding(@NonNull FrameLayout rootView,
      @NonNull JZImageView addImage, @NonNull JZImageView image) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWishImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWishImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent is honoured by the addView below
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.view_wish_image_list_item, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWishImageListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If both children are missing, the exception names add_image, since this lookup runs first
      // and breaks out of the block.
      id = R.id.add_image;
      JZImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.image;
      JZImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type fails with ClassCastException.
      return new ViewWishImageListItemBinding((FrameLayout) rootView, addImage, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
