/*
 * Wraps the views of the activity_topic_comment layout, whose root must be a
 * SoftInputLinearLayout. inflate builds the tree and hands its root to bind. bind looks up the
 * required line, list and toolbar ids in that order and throws, naming the first one missing.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.SoftInputLinearLayout;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;

public final class ActivityTopicCommentBinding implements ViewBinding {
  /**
   * Holds the same object as the public rootView field below, because bind casts one incoming view
   * for both.
   */
  @NonNull
  private final SoftInputLinearLayout root;

  @NonNull
  public final View line;

  @NonNull
  public final PagingRecyclerView prvTopicComment;

  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTopicCommentBinding(@NonNull SoftInputLinearLayout root, @NonNull View line,
      @NonNull PagingRecyclerView prvTopicComment, @NonNull SoftInputLinearLayout rootView,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.line = line;
    this.prvTopicComment = prvTopicComment;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTopicCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, which fails if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_topic_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.prv_topic_comment;
      PagingRecyclerView prvTopicComment = ViewBindings.findChildViewById(rootView, id);
      if (prvTopicComment == null) {
        break missingId;
      }

      // This cast runs before the toolbar lookup, so a root of the wrong type throws
      // ClassCastException even when the toolbar is missing.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice because the binding exposes it both through getRoot and as
      // rootView.
      return new ActivityTopicCommentBinding((SoftInputLinearLayout) rootView, line, prvTopicComment,
          rootView_, toolbar);
    }
    // The message carries the resource name of the id that caused the break, such as one ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
