/*
 * Binds the banner layout, whose LinearLayout root is exposed both by getRoot and as bannerLayout,
 * with one required FrameLayout child, bannerContainer. inflate creates the layout, and bind finds
 * the container by ID or throws an exception naming it.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Same object as the root; it is assigned from the cast in bind, not found by lookup.
   */
  @NonNull
  public final LinearLayout bannerLayout;

  private ViewBannerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull LinearLayout bannerLayout) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerLayout = bannerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done afterwards with addView, so bind always gets the inflated root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below the
      // root, so the root's own ID would never match.
      LinearLayout bannerLayout = (LinearLayout) rootView;

      return new ViewBannerLayoutBinding((LinearLayout) rootView, bannerContainer, bannerLayout);
    }
    // bannerContainer is the only lookup, so its ID is the only one this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
