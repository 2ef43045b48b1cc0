/*
 * Gives typed access to the item_fund_extra layout: a FrameLayout root with a FrameLayout
 * empty_layout and a LinearLayout tv_reset. bind resolves both children in that order and throws
 * naming the first id it cannot find, so a built holder has both fields set.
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

public final class ItemFundExtraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyLayout;

  /**
   * Typed LinearLayout, so only ViewGroup and LinearLayout methods apply; the view with id
   * tv_reset must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout tvReset;

  private ItemFundExtraBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout emptyLayout,
      @NonNull LinearLayout tvReset) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFundExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFundExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fund_extra, parent, false);
    // Needs a non-null parent when attachToParent is true; otherwise parent is optional and only
    // supplies layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFundExtraBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      LinearLayout tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // Both children were found; the root cast requires a FrameLayout.
      return new ItemFundExtraBinding((FrameLayout) rootView, emptyLayout, tvReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
