/*
 * Binds a RelativeLayout root that holds a DragAdsImage, a NoScrollViewPager, a LinearLayout of
 * pager titles, a RelativeLayout named rlguide and a FrameLayout named voiceMaskContainer. Both
 * inflate overloads lead to bind. bind resolves all five children by id and returns an instance
 * only when each one is present. The custom view classes are found with the same generic lookup as
 * the platform widgets.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.DragAdsImage;
import com.lormevio.accounting.ui.NoScrollViewPager;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragAdsImage dragPromosImg;

  @NonNull
  public final NoScrollViewPager pager;

  @NonNull
  public final LinearLayout pagerTitles;

  @NonNull
  public final RelativeLayout rlguide;

  @NonNull
  public final FrameLayout voiceMaskContainer;

  private ContentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull DragAdsImage dragPromosImg, @NonNull NoScrollViewPager pager,
      @NonNull LinearLayout pagerTitles, @NonNull RelativeLayout rlguide,
      @NonNull FrameLayout voiceMaskContainer) {
    this.rootView = rootView;
    this.dragPromosImg = dragPromosImg;
    this.pager = pager;
    this.pagerTitles = pagerTitles;
    this.rlguide = rlguide;
    this.voiceMaskContainer = voiceMaskContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. The addView below does the
    // attaching, so attachToParent set to true with a null parent throws.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.dragPromosImg;
      // findChildViewById is generic, so the result is cast to DragAdsImage on assignment. A view
      // with this id but of another class throws ClassCastException here.
      DragAdsImage dragPromosImg = ViewBindings.findChildViewById(rootView, id);
      if (dragPromosImg == null) {
        break missingId;
      }

      id = R.id.pager;
      // For the same reason, the view with id pager in the layout must be a NoScrollViewPager or a
      // subclass of it.
      NoScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_titles;
      LinearLayout pagerTitles = ViewBindings.findChildViewById(rootView, id);
      if (pagerTitles == null) {
        break missingId;
      }

      id = R.id.rlguide;
      RelativeLayout rlguide = ViewBindings.findChildViewById(rootView, id);
      if (rlguide == null) {
        break missingId;
      }

      id = R.id.voice_mask_container;
      FrameLayout voiceMaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceMaskContainer == null) {
        break missingId;
      }

      // rlguide is a child RelativeLayout separate from the cast root; the two share a type but
      // are different views.
      return new ContentMainBinding((RelativeLayout) rootView, dragPromosImg, pager, pagerTitles,
          rlguide, voiceMaskContainer);
    }
    // Example: if the first four children exist but voice_mask_container does not, all four
    // earlier lookups succeed and the message names voice_mask_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
