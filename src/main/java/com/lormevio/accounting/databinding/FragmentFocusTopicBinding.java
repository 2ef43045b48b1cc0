/*
 * Holds typed references to the two required views of the fragment_focus_topic layout, whose root
 * must be a LinearLayout. The inflate methods create the tree and bind checks the paging list and
 * the empty-state container by id, throwing on the first one missing, so both public fields are
 * always non-null.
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

public final class FragmentFocusTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagingRecyclerView pagingRvTopic;

  @NonNull
  public final LinearLayout topicListNone;

  /**
   * Reached only from bind, after both lookups have passed their null checks.
   */
  private FragmentFocusTopicBinding(@NonNull LinearLayout rootView,
      @NonNull PagingRecyclerView pagingRvTopic, @NonNull LinearLayout topicListNone) {
    this.rootView = rootView;
    this.pagingRvTopic = pagingRvTopic;
    this.topicListNone = topicListNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFocusTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFocusTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so bind gets this layout's root and not the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_focus_topic, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFocusTopicBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // pagingRvTopic is checked first, so if both views are missing, the error names
      // paging_rv_topic.
      id = R.id.paging_rv_topic;
      PagingRecyclerView pagingRvTopic = ViewBindings.findChildViewById(rootView, id);
      if (pagingRvTopic == null) {
        break missingId;
      }

      id = R.id.topic_list_none;
      LinearLayout topicListNone = ViewBindings.findChildViewById(rootView, id);
      if (topicListNone == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentFocusTopicBinding((LinearLayout) rootView, pagingRvTopic, topicListNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
