/*
 * Binds the activity_activity_list layout to its LinearLayout root, a PagingRecyclerView and a
 * toolbar. inflate builds the tree and calls bind, which finds both children by id, the list
 * first, and throws a NullPointerException naming the first missing one. Unlike the other bindings
 * here, the root has no extra public field and is reached only through getRoot.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;

public final class ActivityActivityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagingRecyclerView activityList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityActivityListBinding(@NonNull LinearLayout rootView,
      @NonNull PagingRecyclerView activityList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityList = activityList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, with parent giving only layout params;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivityListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Checks run list first, so if both views are missing the message names activity_list.
    missingId: {
      id = R.id.activity_list;
      PagingRecyclerView activityList = ViewBindings.findChildViewById(rootView, id);
      if (activityList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even after both lookups
      // succeed.
      return new ActivityActivityListBinding((LinearLayout) rootView, activityList, toolbar);
    }
    // id still holds the lookup that failed; getResourceName gives its package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
