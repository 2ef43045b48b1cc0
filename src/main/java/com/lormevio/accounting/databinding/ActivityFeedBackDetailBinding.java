/*
 * Binds the activity_feed_back_detail layout, whose only looked-up child is prvTopicComment;
 * inflate hands the new view to bind, which throws with the id's resource name if that view is
 * absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.SoftInputLinearLayout;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;

public final class ActivityFeedBackDetailBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootLayout;

  @NonNull
  public final PagingRecyclerView prvTopicComment;

  /**
   * Holds the same object as rootLayout, since bind passes the root cast twice, so rootView and
   * getRoot() are interchangeable.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  private ActivityFeedBackDetailBinding(@NonNull SoftInputLinearLayout rootLayout,
      @NonNull PagingRecyclerView prvTopicComment, @NonNull SoftInputLinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.prvTopicComment = prvTopicComment;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFeedBackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feed_back_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.prv_topic_comment;
      PagingRecyclerView prvTopicComment = ViewBindings.findChildViewById(rootView, id);
      if (prvTopicComment == null) {
        break missingId;
      }

      // The root is taken as is rather than looked up, and cast to SoftInputLinearLayout; a root
      // of another type throws ClassCastException here.
      SoftInputLinearLayout rootView1 = (SoftInputLinearLayout) rootView;

      return new ActivityFeedBackDetailBinding((SoftInputLinearLayout) rootView, prvTopicComment,
          rootView1);
    }
    // Only the prv_topic_comment lookup can reach here, so this always reports that id by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
