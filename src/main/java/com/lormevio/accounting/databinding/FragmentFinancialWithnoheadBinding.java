/*
 * Holds typed references to the seven required views of the fragment_financial_withnohead layout
 * under a RelativeLayout root. The inflate methods create the tree and pass its root to bind,
 * which checks each id in order and throws on the first one absent. Only bind reaches the private
 * constructor, so every public field of a built instance is non-null and fixed for its life.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.vm.financial.FinancialCustomViewPager;
import com.belnorex.yyad.widget.RefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentFinancialWithnoheadBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout activityMain;

  @NonNull
  public final RelativeLayout communityContainerTabContainer;

  @NonNull
  public final ImageView ivDefLists;

  @NonNull
  public final ImageView ivDefTabs;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RefreshLayout swipeContainer;

  @NonNull
  public final FinancialCustomViewPager viewPager;

  /**
   * Stores the references bind has already checked; it adds no checks itself.
   */
  private FragmentFinancialWithnoheadBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout activityMain,
      @NonNull RelativeLayout communityContainerTabContainer, @NonNull ImageView ivDefLists,
      @NonNull ImageView ivDefTabs, @NonNull MagicIndicator magicIndicator,
      @NonNull RefreshLayout swipeContainer, @NonNull FinancialCustomViewPager viewPager) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.communityContainerTabContainer = communityContainerTabContainer;
    this.ivDefLists = ivDefLists;
    this.ivDefTabs = ivDefTabs;
    this.magicIndicator = magicIndicator;
    this.swipeContainer = swipeContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinancialWithnoheadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancialWithnoheadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns this layout's own root; parent is used only
    // to shape its layout params.
    View root = inflater.inflate(R.layout.fragment_financial_withnohead, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancialWithnoheadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in this order, so when several views are missing only the earliest one in the
      // sequence is named.
      id = R.id.activity_main;
      CoordinatorLayout activityMain = ViewBindings.findChildViewById(rootView, id);
      if (activityMain == null) {
        break missingId;
      }

      id = R.id.community_container_tab_container;
      RelativeLayout communityContainerTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityContainerTabContainer == null) {
        break missingId;
      }

      id = R.id.ivDefLists;
      ImageView ivDefLists = ViewBindings.findChildViewById(rootView, id);
      if (ivDefLists == null) {
        break missingId;
      }

      id = R.id.ivDefTabs;
      ImageView ivDefTabs = ViewBindings.findChildViewById(rootView, id);
      if (ivDefTabs == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      RefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FinancialCustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even after every lookup
      // succeeded.
      return new FragmentFinancialWithnoheadBinding((RelativeLayout) rootView, activityMain,
          communityContainerTabContainer, ivDefLists, ivDefTabs, magicIndicator, swipeContainer,
          viewPager);
    }
    // id still holds the lookup that broke out; its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
