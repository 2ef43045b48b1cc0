/*
 * Wraps the views of the activity_topic_prize layout: a ConstraintLayout root with a RecyclerView,
 * a toolbar and a view_line view. inflate builds the tree and passes its root to bind. bind
 * resolves the three ids in order and throws a NullPointerException naming the first one absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityTopicPrizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPrize;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewLine;

  private ActivityTopicPrizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPrize, @NonNull Toolbar toolbar, @NonNull View viewLine) {
    this.rootView = rootView;
    this.rvPrize = rvPrize;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done next and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_topic_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicPrizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A successful pass returns inside the block, so falling out of it means the lookup whose id
    // was stored last failed. rv_prize is checked before toolbar and view_line.
    missingId: {
      id = R.id.rv_prize;
      RecyclerView rvPrize = ViewBindings.findChildViewById(rootView, id);
      if (rvPrize == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // once all three views have been found.
      return new ActivityTopicPrizeBinding((ConstraintLayout) rootView, rvPrize, toolbar, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
