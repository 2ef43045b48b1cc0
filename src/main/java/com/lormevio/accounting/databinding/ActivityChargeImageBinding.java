/*
 * Binds the views of the activity_charge_image layout, whose root is a FrameLayout, to typed
 * fields. inflate inflates the layout and hands its root to bind. bind looks up the download
 * image, the pager and the toolbar by id in that order, and throws a NullPointerException naming
 * the first one missing.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityChargeImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JZImageView downloadImage;

  @NonNull
  public final ViewPager pager;

  /**
   * Not looked up by id: bind sets it to the root itself, so it is the same FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout rlChargeImage;

  @NonNull
  public final Toolbar toolbar;

  private ActivityChargeImageBinding(@NonNull FrameLayout rootView,
      @NonNull JZImageView downloadImage, @NonNull ViewPager pager,
      @NonNull FrameLayout rlChargeImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.downloadImage = downloadImage;
    this.pager = pager;
    this.rlChargeImage = rlChargeImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, when asked, happens afterwards through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_charge_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download_image;
      JZImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Cast instead of looked up, since findChildViewById skips the root. A root that is not a
      // FrameLayout throws ClassCastException here, after download_image and pager were already
      // found.
      FrameLayout rlChargeImage = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityChargeImageBinding((FrameLayout) rootView, downloadImage, pager,
          rlChargeImage, toolbar);
    }
    // id still holds the lookup that failed, so the message names that first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
