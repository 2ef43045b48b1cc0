/*
 * Binds the vp_item_image layout, whose root is itself a JZImageViewer, so no child lookups are
 * needed. bind checks the root for null and stores it twice, as the root and as image.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageViewer;

public final class VpItemImageBinding implements ViewBinding {
  @NonNull
  private final JZImageViewer rootView;

  /**
   * Always the same object as rootView, set from the same cast in bind.
   */
  @NonNull
  public final JZImageViewer image;

  private VpItemImageBinding(@NonNull JZImageViewer rootView, @NonNull JZImageViewer image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public JZImageViewer getRoot() {
    return rootView;
  }

  @NonNull
  public static VpItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by the addView below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vp_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpItemImageBinding bind(@NonNull View rootView) {
    // Guards against a null argument even though the parameter is annotated NonNull, throwing with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a JZImageViewer.
    JZImageViewer image = (JZImageViewer) rootView;

    return new VpItemImageBinding((JZImageViewer) rootView, image);
  }
}
