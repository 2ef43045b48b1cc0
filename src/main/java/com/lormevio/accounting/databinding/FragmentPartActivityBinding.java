/*
 * Binds the fragment_part_activity layout, whose root is a LinearLayout, to typed references for a
 * PagingRecyclerView and a LinearLayout beneath it. Either inflate overload builds the tree and
 * passes the root to bind. bind finds both children by id and throws on the first absent one
 * before the private constructor stores them.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;

public final class FragmentPartActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagingRecyclerView pagingRvActivity;

  @NonNull
  public final LinearLayout topicListNone;

  private FragmentPartActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PagingRecyclerView pagingRvActivity, @NonNull LinearLayout topicListNone) {
    this.rootView = rootView;
    this.pagingRvActivity = pagingRvActivity;
    this.topicListNone = topicListNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the root rather than the parent is what reaches bind. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_part_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartActivityBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, so if both ids are absent the error names
      // paging_rv_activity.
      id = R.id.paging_rv_activity;
      PagingRecyclerView pagingRvActivity = ViewBindings.findChildViewById(rootView, id);
      if (pagingRvActivity == null) {
        break missingId;
      }

      id = R.id.topic_list_none;
      LinearLayout topicListNone = ViewBindings.findChildViewById(rootView, id);
      if (topicListNone == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentPartActivityBinding((LinearLayout) rootView, pagingRvActivity,
          topicListNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
