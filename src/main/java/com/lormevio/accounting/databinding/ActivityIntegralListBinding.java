/*
 * Binds the integral list layout: inflate builds the view and passes it to bind, which looks up a
 * RecyclerView and a Toolbar by id and wraps them with the outer LinearLayout. Both children are
 * required; integral_list is checked first, so when both are absent the error names that one.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityIntegralListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView integralList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that only bind, after both lookups succeed, can create an instance.
   */
  private ActivityIntegralListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView integralList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.integralList = integralList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntegralListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attach false: nothing is attached and no parent layout
    // params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntegralListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns this layout's own root, which bind needs. Attaching
    // happens through addView only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_integral_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegralListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.integral_list;
      RecyclerView integralList = ViewBindings.findChildViewById(rootView, id);
      if (integralList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have already passed.
      return new ActivityIntegralListBinding((LinearLayout) rootView, integralList, toolbar);
    }
    // The message carries the resource name of the id that failed, e.g. one ending in id/toolbar
    // when only the toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
