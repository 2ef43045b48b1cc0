/*
 * Wraps the load-more layout, R.layout.layout_recycler_load_more, whose FrameLayout root holds one
 * text view, in a binding. inflate creates the views, and bind finds the text view or throws with
 * its resource name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class LayoutRecyclerLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLoadMoreDesc;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * checked for null.
   */
  private LayoutRecyclerLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvLoadMoreDesc) {
    this.rootView = rootView;
    this.tvLoadMoreDesc = tvLoadMoreDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; inflate itself never attaches, so
    // addView is the attach step.
    View root = inflater.inflate(R.layout.layout_recycler_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclerLoadMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_load_more_desc;
      TextView tvLoadMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreDesc == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a root of another class throws
      // ClassCastException here.
      return new LayoutRecyclerLoadMoreBinding((FrameLayout) rootView, tvLoadMoreDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
