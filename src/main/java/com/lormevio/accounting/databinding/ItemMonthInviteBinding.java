/*
 * Gives typed access to the item_month_invite layout: an indicator image, two text views and the
 * root itself. The inflate overloads create the tree and delegate to bind. bind looks up each
 * child by id and throws for the first one that is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemMonthInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  /**
   * Refers to the same object as rootView; bind fills it with a cast of the root rather than with
   * a child lookup.
   */
  @NonNull
  public final RelativeLayout monthRoot;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvYear;

  private ItemMonthInviteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIndicator,
      @NonNull RelativeLayout monthRoot, @NonNull TextView tvMonth, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.monthRoot = monthRoot;
    this.tvMonth = tvMonth;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so root is the layout itself; a non-null parent is
    // then required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_month_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthInviteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that after a break it names the missing view, for example
    // tv_month when only that view is absent.
    missingId: {
      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      // No id is assigned for this step because the root itself is used; a non-RelativeLayout root
      // fails here with a ClassCastException, even if later children are missing.
      RelativeLayout monthRoot = (RelativeLayout) rootView;

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      return new ItemMonthInviteBinding((RelativeLayout) rootView, ivIndicator, monthRoot, tvMonth,
          tvYear);
    }
    // Builds the message from the resource name of the last id assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
