/*
 * Wraps the rv_loading_more layout, whose LinearLayout root is the only view exposed, in a holder.
 * inflate builds the tree and passes the root to bind, which checks it for null and casts it; no
 * child is looked up by id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;

public final class RvLoadingMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RvLoadingMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvLoadingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvLoadingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_loading_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvLoadingMoreBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would dereference rootView, so this check gives a null
    // argument an immediate NullPointerException naming it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RvLoadingMoreBinding((LinearLayout) rootView);
  }
}
