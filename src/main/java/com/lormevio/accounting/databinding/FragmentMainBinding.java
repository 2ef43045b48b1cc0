/*
 * Binds fragment_main, a LinearLayout root holding two RelativeLayouts, a TabLayout, a
 * ViewPagerFixed, a JZImageView and a plain View at divider_line. bind takes the root itself as
 * the container field, then resolves the other six ids in order and throws naming the first absent
 * one. On success the constructor receives the root twice, once as rootView and once as container.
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

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as getRoot(), because bind assigns the cast root view here instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Held as a plain View, so any widget type at divider_line satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ViewPagerFixed fragmentPager;

  @NonNull
  public final JZImageView ivSearch;

  @NonNull
  public final TabLayout pagerTitle;

  @NonNull
  public final RelativeLayout rlTabbg;

  @NonNull
  public final RelativeLayout titleLayout;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull View dividerLine, @NonNull ViewPagerFixed fragmentPager,
      @NonNull JZImageView ivSearch, @NonNull TabLayout pagerTitle, @NonNull RelativeLayout rlTabbg,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.container = container;
    this.dividerLine = dividerLine;
    this.fragmentPager = fragmentPager;
    this.ivSearch = ivSearch;
    this.pagerTitle = pagerTitle;
    this.rlTabbg = rlTabbg;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root is taken as the container without an id lookup, so this field can never be
      // reported missing. A root that is not a LinearLayout throws ClassCastException here, before
      // any child is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.fragment_pager;
      ViewPagerFixed fragmentPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPager == null) {
        break missingId;
      }

      id = R.id.iv_search;
      JZImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.pager_title;
      // TabLayout comes from the Material Components library, so the layout must use that class or
      // a subclass at pager_title.
      TabLayout pagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pagerTitle == null) {
        break missingId;
      }

      id = R.id.rlTabbg;
      RelativeLayout rlTabbg = ViewBindings.findChildViewById(rootView, id);
      if (rlTabbg == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside container, which already holds the same
      // object.
      return new FragmentMainBinding((LinearLayout) rootView, container, dividerLine, fragmentPager,
          ivSearch, pagerTitle, rlTabbg, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
