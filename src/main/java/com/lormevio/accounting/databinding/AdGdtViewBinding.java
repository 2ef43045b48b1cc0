/*
 * Binds the ad_gdt_view layout: a LinearLayout root holding a FrameLayout container and an
 * AdThemeTitle header view. inflate creates the tree unattached, optionally adds it to parent, and
 * passes it to bind. bind looks up both children by ID and throws naming the first that is absent.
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
import com.belnorex.yyad.adview.AdThemeTitle;

/**
 * A view binding for the layout {@code ad_gdt_view}. Instances
 * should be created using the various static
 * {@code inflate(...)} or {@code bind(...)} methods.
 */
public final class AdGdtViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Frame that bind requires to exist; its contents are not touched here.
   */
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AdThemeTitle themeTitle;

  private AdGdtViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull AdThemeTitle themeTitle) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.themeTitle = themeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdGdtViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdGdtViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attachToParent set to true with a null
    // parent fails on the next call.
    View root = inflater.inflate(R.layout.ad_gdt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdGdtViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      // ad_layout is checked first, so it is the ID reported if both children are missing.
      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.theme_title;
      AdThemeTitle themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      return new AdGdtViewBinding((LinearLayout) rootView, adLayout, themeTitle);
    }
    // This is only reached via a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
