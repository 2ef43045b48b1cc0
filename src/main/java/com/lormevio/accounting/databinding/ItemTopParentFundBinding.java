/*
 * Binds the item_top_parent_fund layout, whose LinearLayout root holds two plain Views, two
 * JZImageViews and two TextViews. inflate builds the view tree and hands its root to bind. bind
 * resolves six children in declaration order and returns a binding only when all of them exist.
 * When one is missing, it throws a NullPointerException carrying that child's resource name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ItemTopParentFundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view type under bottom_div satisfies bind. The same holds for
   * topDiv.
   */
  @NonNull
  public final View bottomDiv;

  @NonNull
  public final JZImageView fundIc;

  @NonNull
  public final TextView fundName;

  @NonNull
  public final JZImageView indicator;

  @NonNull
  public final View topDiv;

  @NonNull
  public final TextView tvChildren;

  private ItemTopParentFundBinding(@NonNull LinearLayout rootView, @NonNull View bottomDiv,
      @NonNull JZImageView fundIc, @NonNull TextView fundName, @NonNull JZImageView indicator,
      @NonNull View topDiv, @NonNull TextView tvChildren) {
    this.rootView = rootView;
    this.bottomDiv = bottomDiv;
    this.fundIc = fundIc;
    this.fundName = fundName;
    this.indicator = indicator;
    this.topDiv = topDiv;
    this.tvChildren = tvChildren;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopParentFundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopParentFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated LinearLayout rather than the parent. The parent is
    // used only for layout params, and attaching happens just below when attachToParent is set.
    View root = inflater.inflate(R.layout.item_top_parent_fund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopParentFundBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every null check exit to a single throw site. id records which lookup
    // failed.
    missingId: {
      id = R.id.bottom_div;
      View bottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (bottomDiv == null) {
        break missingId;
      }

      // findChildViewById is generic, so the type check happens at this assignment. A view of the
      // wrong type under fund_ic throws ClassCastException here rather than yielding null.
      id = R.id.fund_ic;
      JZImageView fundIc = ViewBindings.findChildViewById(rootView, id);
      if (fundIc == null) {
        break missingId;
      }

      id = R.id.fund_name;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.indicator;
      JZImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.top_div;
      View topDiv = ViewBindings.findChildViewById(rootView, id);
      if (topDiv == null) {
        break missingId;
      }

      id = R.id.tv_children;
      TextView tvChildren = ViewBindings.findChildViewById(rootView, id);
      if (tvChildren == null) {
        break missingId;
      }

      // All six children were found, so the constructor gets non-null arguments, matching its
      // @NonNull contract. The root itself must be a LinearLayout for the cast to succeed.
      return new ItemTopParentFundBinding((LinearLayout) rootView, bottomDiv, fundIc, fundName,
          indicator, topDiv, tvChildren);
    }
    // id still names the failed lookup here. For example, if only tv_children is absent, the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
