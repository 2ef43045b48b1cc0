/*
 * Binds a layout whose root is itself a single ImageView. There are no children to look up, so
 * both fields refer to the same view.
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

public final class ViewStartFirstPublishBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  private ViewStartFirstPublishBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStartFirstPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStartFirstPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root is the ImageView itself. Attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_start_first_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStartFirstPublishBinding bind(@NonNull View rootView) {
    // No ID lookup happens in this binding. A null root throws NullPointerException with the
    // message "rootView", and a root that is not an ImageView fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // imageView and rootView end up as one object, so the image is reachable both through getRoot
    // and through imageView.
    ImageView imageView = (ImageView) rootView;

    return new ViewStartFirstPublishBinding((ImageView) rootView, imageView);
  }
}
