/*
 * Wraps the views of the activity_topic_focus layout, whose root must be a RelativeLayout, in
 * typed final fields. inflate builds the tree and passes its root to bind. bind finds the four
 * required ids in order and throws, naming the first missing one, so a binding only exists when
 * all four views are present.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;

public final class ActivityTopicFocusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final PagingRecyclerView pagingRvTopic;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topicListNone;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private ActivityTopicFocusBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull PagingRecyclerView pagingRvTopic, @NonNull Toolbar toolbar,
      @NonNull LinearLayout topicListNone) {
    this.rootView = rootView;
    this.line = line;
    this.pagingRvTopic = pagingRvTopic;
    this.toolbar = toolbar;
    this.topicListNone = topicListNone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens next and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_topic_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicFocusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the last id tried, so after any break it is the missing view's id. Lookups
    // run line, list, toolbar, then topic_list_none, which decides which one is reported when
    // several are absent.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.paging_rv_topic;
      PagingRecyclerView pagingRvTopic = ViewBindings.findChildViewById(rootView, id);
      if (pagingRvTopic == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topic_list_none;
      LinearLayout topicListNone = ViewBindings.findChildViewById(rootView, id);
      if (topicListNone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and runs only when
      // every lookup has succeeded.
      return new ActivityTopicFocusBinding((RelativeLayout) rootView, line, pagingRvTopic, toolbar,
          topicListNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
