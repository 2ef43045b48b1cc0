/*
 * Binds the activity_test layout's pager, sticker and title tab segment to typed fields along the
 * same path. inflate creates the root and calls bind, which looks up the three views by ID in
 * order and either builds the binding or throws naming the first missing ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.yytablayout.qmui.QMUITabSegment;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout sticker;

  @NonNull
  public final QMUITabSegment titleLayout;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
      @NonNull RelativeLayout sticker, @NonNull QMUITabSegment titleLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.sticker = sticker;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own LinearLayout; parent only supplies
    // LayoutParams and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Lookup order is pager, sticker, title_layout, and id keeps the last one tried, so with
    // sticker and title_layout both absent the message names sticker.
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.sticker;
      RelativeLayout sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      id = R.id.title_layout;
      QMUITabSegment titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // all three views were found.
      return new ActivityTestBinding((LinearLayout) rootView, pager, sticker, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
