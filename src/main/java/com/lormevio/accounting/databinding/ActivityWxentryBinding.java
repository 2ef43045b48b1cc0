/*
 * Binds the activity_wxentry layout, a LinearLayout root holding a single LoadingProgress view.
 * inflate builds the tree and calls bind, which finds the loading view among the root's children
 * or throws a NullPointerException naming its resource ID.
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
import com.lormevio.accounting.ui.LoadingProgress;

/**
 * A view binding for the layout {@code activity_wxentry}. Instances
 * should be created using the various static
 * {@code inflate(...)} or {@code bind(...)} methods.
 */
public final class ActivityWxentryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view this binding tracks; bind fails if the layout lacks it.
   */
  @NonNull
  public final LoadingProgress loading;

  private ActivityWxentryBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingProgress loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxentryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxentryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the layout root that bind casts to LinearLayout;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wxentry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxentryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loading;
      LoadingProgress loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; a different root type raises ClassCastException.
      return new ActivityWxentryBinding((LinearLayout) rootView, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
