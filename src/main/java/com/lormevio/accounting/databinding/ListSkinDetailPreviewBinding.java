/*
 * Wraps the list_skin_detail_preview layout, whose root is itself a single ImageView, so bind
 * performs no child lookup and both rootView and image refer to that same view.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;

public final class ListSkinDetailPreviewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  private ListSkinDetailPreviewBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSkinDetailPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSkinDetailPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_skin_detail_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSkinDetailPreviewBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming the argument, before either cast
    // below runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an ImageView or this cast throws ClassCastException; image and rootView are
    // then the same object.
    ImageView image = (ImageView) rootView;

    return new ListSkinDetailPreviewBinding((ImageView) rootView, image);
  }
}
