/*
 * Binds the views of the activity_category_setup layout to typed final fields, so callers reach
 * the toolbar, the category switch, the VIP hint rows and the other children without repeated
 * lookups. Both inflate overloads end in bind, and a caller holding an already inflated root can
 * call bind directly. bind resolves every child by id before it constructs the object, so a
 * returned instance holds only non-null references. A layout lacking any of these children fails
 * with an exception rather than yielding a partial binding.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * Instances are read-only holders: every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class ActivityCategorySetupBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; every public field is a descendant of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWarn;

  @NonNull
  public final TextView openVip;

  @NonNull
  public final TextView openVipHint;

  @NonNull
  public final RelativeLayout rlBillType;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final LinearLayout rlExample;

  @NonNull
  public final RelativeLayout rlVipHint;

  @NonNull
  public final SwitchCompat switchCategory;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final TextView tvCategoryTitle;

  private ActivityCategorySetupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWarn,
      @NonNull TextView openVip, @NonNull TextView openVipHint, @NonNull RelativeLayout rlBillType,
      @NonNull RelativeLayout rlCategory, @NonNull LinearLayout rlExample,
      @NonNull RelativeLayout rlVipHint, @NonNull SwitchCompat switchCategory,
      @NonNull Toolbar toolbar, @NonNull View toolbarLine, @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.ivWarn = ivWarn;
    this.openVip = openVip;
    this.openVipHint = openVipHint;
    this.rlBillType = rlBillType;
    this.rlCategory = rlCategory;
    this.rlExample = rlExample;
    this.rlVipHint = rlVipHint;
    this.switchCategory = switchCategory;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategorySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategorySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attaching is left false and done below with addView; attachToParent true with a null parent
    // throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.activity_category_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategorySetupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id just tried,
    // so the code after the block knows which view was absent; the return inside the block is the
    // only way to succeed.
    missingId: {
      id = R.id.iv_warn;
      ImageView ivWarn = ViewBindings.findChildViewById(rootView, id);
      if (ivWarn == null) {
        break missingId;
      }

      id = R.id.open_vip;
      TextView openVip = ViewBindings.findChildViewById(rootView, id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.open_vip_hint;
      TextView openVipHint = ViewBindings.findChildViewById(rootView, id);
      if (openVipHint == null) {
        break missingId;
      }

      id = R.id.rl_bill_type;
      RelativeLayout rlBillType = ViewBindings.findChildViewById(rootView, id);
      if (rlBillType == null) {
        break missingId;
      }

      id = R.id.rl_category;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rl_example;
      LinearLayout rlExample = ViewBindings.findChildViewById(rootView, id);
      if (rlExample == null) {
        break missingId;
      }

      id = R.id.rl_vip_hint;
      RelativeLayout rlVipHint = ViewBindings.findChildViewById(rootView, id);
      if (rlVipHint == null) {
        break missingId;
      }

      id = R.id.switch_category;
      SwitchCompat switchCategory = ViewBindings.findChildViewById(rootView, id);
      if (switchCategory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven children were found; a root of
      // another type throws ClassCastException here instead of the missing-view error.
      return new ActivityCategorySetupBinding((LinearLayout) rootView, ivWarn, openVip, openVipHint,
          rlBillType, rlCategory, rlExample, rlVipHint, switchCategory, toolbar, toolbarLine,
          tvCategoryTitle);
    }
    // Example: if open_vip is absent, id is R.id.open_vip at the break, getResourceName returns a
    // name of the form package:id/open_vip, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
