/*
 * Holds typed references to the four child views of the skin background selector item layout,
 * which has a FrameLayout root. inflate builds the view tree from the layout resource and passes
 * its root to bind. bind looks up each child by ID and either returns a binding or throws an error
 * naming the first absent ID. Every field is final and set once in the private constructor, so a
 * binding stays tied to the one view tree it was built from.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewSkinBgSelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final JZImageView imageAdd;

  @NonNull
  public final ImageView imageSel;

  @NonNull
  public final View layer;

  private ViewSkinBgSelectorItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull JZImageView imageAdd, @NonNull ImageView imageSel, @NonNull View layer) {
    this.rootView = rootView;
    this.image = image;
    this.imageAdd = imageAdd;
    this.imageSel = imageSel;
    this.layer = layer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSkinBgSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout parameters from a parent
    // and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSkinBgSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the returned root is the inflated view rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_skin_bg_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSkinBgSelectorItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      id = R.id.image;
      // Lookups run in field order and stop at the first miss, so only one ID is ever reported
      // even if several are absent.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_add;
      JZImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.image_sel;
      ImageView imageSel = ViewBindings.findChildViewById(rootView, id);
      if (imageSel == null) {
        break missingId;
      }

      id = R.id.layer;
      View layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a FrameLayout still throws
      // ClassCastException here.
      return new ViewSkinBgSelectorItemBinding((FrameLayout) rootView, image, imageAdd, imageSel,
          layer);
    }
    // getResourceName gives the package-qualified name, so a layout lacking image_sel fails with
    // "Missing required view with ID: com.lormevio.accounting:id/image_sel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
