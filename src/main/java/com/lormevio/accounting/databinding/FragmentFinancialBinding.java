/*
 * Holds typed references to the fourteen required views of the fragment_financial layout, whose
 * root must be a RelativeLayout. Both inflate methods build the view tree and hand its root to
 * bind, which looks up each id in a fixed order and either builds the holder or throws naming the
 * first id it could not find. Because the constructor is private and bind checks every lookup
 * before calling it, each public field of an instance is non-null. The fields are final, so a
 * holder stays tied to one view tree, and a fresh inflation needs a fresh holder.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.vm.financial.AdsBannerView;
import com.lormevio.accounting.vm.financial.FinancialCustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belnorex.yyad.widget.RefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentFinancialBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as the RelativeLayout that bind cast
   * it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor from a lookup that bind has
   * already checked for null.
   */
  @NonNull
  public final CoordinatorLayout activityMain;

  @NonNull
  public final AdsBannerView adBanner;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RelativeLayout communityContainerTabContainer;

  @NonNull
  public final ImageView ivDefTabs;

  @NonNull
  public final ImageView ivDefTools;

  @NonNull
  public final LinearLayout llHeadContain;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView rcTools;

  @NonNull
  public final RefreshLayout swipeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FinancialCustomViewPager viewPager;

  /**
   * Private so that bind is the only caller; it stores the references and does no checks of its
   * own.
   */
  private FragmentFinancialBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout activityMain, @NonNull AdsBannerView adBanner,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RelativeLayout communityContainerTabContainer, @NonNull ImageView ivDefTabs,
      @NonNull ImageView ivDefTools, @NonNull LinearLayout llHeadContain,
      @NonNull MagicIndicator magicIndicator, @NonNull RecyclerView rcTools,
      @NonNull RefreshLayout swipeContainer, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull FinancialCustomViewPager viewPager) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.adBanner = adBanner;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.communityContainerTabContainer = communityContainerTabContainer;
    this.ivDefTabs = ivDefTabs;
    this.ivDefTools = ivDefTools;
    this.llHeadContain = llHeadContain;
    this.magicIndicator = magicIndicator;
    this.rcTools = rcTools;
    this.swipeContainer = swipeContainer;
    this.title = title;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentFinancialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root stands alone and the caller must add it
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout attributes can become layout params suited to that
    // parent, but always passes false, because with true the inflater would return parent instead
    // of this layout's root and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_financial, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancialBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, with id still
    // naming the view that failed.
    missingId: {
      id = R.id.activity_main;
      // findChildViewById searches the views under rootView and returns null, not an exception,
      // when the id is absent.
      CoordinatorLayout activityMain = ViewBindings.findChildViewById(rootView, id);
      if (activityMain == null) {
        break missingId;
      }

      // Order matters for the message: if both adBanner and toolbar were absent, the break here
      // leaves id on adBanner's id, so only that one is reported.
      id = R.id.adBanner;
      AdsBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.community_container_tab_container;
      RelativeLayout communityContainerTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityContainerTabContainer == null) {
        break missingId;
      }

      id = R.id.ivDefTabs;
      ImageView ivDefTabs = ViewBindings.findChildViewById(rootView, id);
      if (ivDefTabs == null) {
        break missingId;
      }

      id = R.id.ivDefTools;
      ImageView ivDefTools = ViewBindings.findChildViewById(rootView, id);
      if (ivDefTools == null) {
        break missingId;
      }

      id = R.id.llHeadContain;
      LinearLayout llHeadContain = ViewBindings.findChildViewById(rootView, id);
      if (llHeadContain == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rcTools;
      RecyclerView rcTools = ViewBindings.findChildViewById(rootView, id);
      if (rcTools == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      RefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FinancialCustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a RelativeLayout; any other root type throws
      // ClassCastException here even when every id was found.
      return new FragmentFinancialBinding((RelativeLayout) rootView, activityMain, adBanner,
          appBar, collapsingToolbar, communityContainerTabContainer, ivDefTabs, ivDefTools,
          llHeadContain, magicIndicator, rcTools, swipeContainer, title, toolbar, viewPager);
    }
    // Reached only through a break, so id holds the failed id; getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than a null result, so a caller never
    // gets a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
