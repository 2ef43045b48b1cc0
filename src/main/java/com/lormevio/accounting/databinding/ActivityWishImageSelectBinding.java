/*
 * Inflates or wraps the wish image selection layout and exposes its two required views, a
 * RecyclerView for the image list and a Toolbar. Both inflate overloads pass the new root to bind,
 * which looks up image_list and then toolbar and either builds the binding or throws, naming the
 * missing id. The root must be a LinearLayout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityWishImageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityWishImageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView imageList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageList = imageList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a true attachToParent is handled by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wish_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishImageSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_list;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      // If image_list is missing, the toolbar is never looked up, so only the first absent id
      // appears in the error.
      if (imageList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the cast fails with a ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityWishImageSelectBinding((LinearLayout) rootView, imageList, toolbar);
    }
    // Converts the numeric id into its resource name, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
