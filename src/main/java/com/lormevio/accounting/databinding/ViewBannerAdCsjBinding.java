/*
 * Binds a RelativeLayout-rooted banner layout with two required ImageView children, imgDislike and
 * ivImage. inflate creates the layout, and bind looks both up by ID, throwing an exception that
 * names whichever is missing first.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewBannerAdCsjBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDislike;

  @NonNull
  public final ImageView ivImage;

  private ViewBannerAdCsjBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgDislike,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.imgDislike = imgDislike;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerAdCsjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerAdCsjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself when asked, so bind always receives
    // the new root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_banner_ad_csj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerAdCsjBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imgDislike is checked first, so when both views are absent only its ID appears in the
      // message.
      id = R.id.img_dislike;
      ImageView imgDislike = ViewBindings.findChildViewById(rootView, id);
      if (imgDislike == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise the cast throws ClassCastException after both
      // lookups pass.
      return new ViewBannerAdCsjBinding((RelativeLayout) rootView, imgDislike, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
