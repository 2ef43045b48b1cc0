/*
 * Binds the view_wish_empty layout, a LinearLayout root with two required TextViews. inflate
 * builds the layout and passes its root to bind. bind finds add_wish and then wish_status by id,
 * and either returns a binding or throws NullPointerException naming the first id not found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * All fields are final and set only by the private constructor, which is reached solely from bind.
 */
public final class ViewWishEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addWish;

  @NonNull
  public final TextView wishStatus;

  private ViewWishEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView addWish,
      @NonNull TextView wishStatus) {
    this.rootView = rootView;
    this.addWish = addWish;
    this.wishStatus = wishStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWishEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWishEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only shapes the root's layout
    // params, and attaching happens below when asked.
    View root = inflater.inflate(R.layout.view_wish_empty, parent, false);
    // Requires a non-null parent when true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWishEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.add_wish;
      TextView addWish = ViewBindings.findChildViewById(rootView, id);
      if (addWish == null) {
        break missingId;
      }

      id = R.id.wish_status;
      TextView wishStatus = ViewBindings.findChildViewById(rootView, id);
      if (wishStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewWishEmptyBinding((LinearLayout) rootView, addWish, wishStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
