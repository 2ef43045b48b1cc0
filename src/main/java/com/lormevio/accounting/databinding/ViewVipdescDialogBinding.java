/*
 * Binds the view_vipdesc_dialog layout, a RelativeLayout root, to twelve typed children: a
 * TabLayout, a ViewPager, a RecyclerView, a nested RelativeLayout and LinearLayout, an ImageView
 * and six TextViews. Callers inflate through either inflate overload or hand an inflated root to
 * bind. bind looks the children up in a fixed order and either passes all twelve to the private
 * constructor or throws. Because the fields are final and set only there, each binding refers to
 * one fixed set of views for its lifetime. Any wiring between the tabs, pager and list is left to
 * the code using the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.google.android.material.tabs.TabLayout;

public final class ViewVipdescDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TabLayout llTablayout;

  @NonNull
  public final TextView openOriginPrice;

  @NonNull
  public final TextView openPrice;

  @NonNull
  public final TextView openPriceXufei;

  @NonNull
  public final RelativeLayout openVipTop;

  @NonNull
  public final TextView page;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView tvVipRule;

  @NonNull
  public final TextView tvpayType;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final LinearLayout vipCenter;

  private ViewVipdescDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull TabLayout llTablayout, @NonNull TextView openOriginPrice,
      @NonNull TextView openPrice, @NonNull TextView openPriceXufei,
      @NonNull RelativeLayout openVipTop, @NonNull TextView page, @NonNull RecyclerView recycle,
      @NonNull TextView tvVipRule, @NonNull TextView tvpayType, @NonNull ViewPager viewpager,
      @NonNull LinearLayout vipCenter) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llTablayout = llTablayout;
    this.openOriginPrice = openOriginPrice;
    this.openPrice = openPrice;
    this.openPriceXufei = openPriceXufei;
    this.openVipTop = openVipTop;
    this.page = page;
    this.recycle = recycle;
    this.tvVipRule = tvVipRule;
    this.tvpayType = tvpayType;
    this.viewpager = viewpager;
    this.vipCenter = vipCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipdescDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipdescDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the layout root. The parent only contributes
    // layout params here, and addView below needs it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_vipdesc_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipdescDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it identifies the first missing child.
    int id;
    missingId: {
      id = R.id.ivClose;
      // findChildViewById returns null when no child of rootView, at any depth, has this id. Each
      // null ends the search at once, so later children are not examined.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llTablayout;
      TabLayout llTablayout = ViewBindings.findChildViewById(rootView, id);
      if (llTablayout == null) {
        break missingId;
      }

      id = R.id.openOriginPrice;
      TextView openOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (openOriginPrice == null) {
        break missingId;
      }

      id = R.id.openPrice;
      TextView openPrice = ViewBindings.findChildViewById(rootView, id);
      if (openPrice == null) {
        break missingId;
      }

      id = R.id.openPriceXufei;
      TextView openPriceXufei = ViewBindings.findChildViewById(rootView, id);
      if (openPriceXufei == null) {
        break missingId;
      }

      // The ids mix camelCase and snake_case names (open_vip_top, tv_vip_rule beside openPrice,
      // tvpayType). They must match the layout exactly as written or the lookup returns null.
      id = R.id.open_vip_top;
      RelativeLayout openVipTop = ViewBindings.findChildViewById(rootView, id);
      if (openVipTop == null) {
        break missingId;
      }

      id = R.id.page;
      TextView page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.recycle;
      // The lookup's result type is inferred from the variable. A child with this id but a
      // different view class would fail with ClassCastException, not a null.
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.tv_vip_rule;
      TextView tvVipRule = ViewBindings.findChildViewById(rootView, id);
      if (tvVipRule == null) {
        break missingId;
      }

      id = R.id.tvpayType;
      TextView tvpayType = ViewBindings.findChildViewById(rootView, id);
      if (tvpayType == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.vipCenter;
      LinearLayout vipCenter = ViewBindings.findChildViewById(rootView, id);
      if (vipCenter == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned views. The cast to RelativeLayout throws
      // ClassCastException for any other root type.
      return new ViewVipdescDialogBinding((RelativeLayout) rootView, ivClose, llTablayout,
          openOriginPrice, openPrice, openPriceXufei, openVipTop, page, recycle, tvVipRule,
          tvpayType, viewpager, vipCenter);
    }
    // Example: if every child up to page is found but recycle is missing, id is R.id.recycle. The
    // message then ends with its package:id/recycle name, and tv_vip_rule through vipCenter are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
