/*
 * Wraps the view_item_divider layout, whose root is a DividerView, in a ViewBinding with no child
 * fields; inflate creates the view and bind only checks and casts it.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.DividerView;

public final class ViewItemDividerBinding implements ViewBinding {
  @NonNull
  private final DividerView rootView;

  private ViewItemDividerBinding(@NonNull DividerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DividerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the view; the addView
    // below attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a DividerView; any other view type fails here with
    // ClassCastException.
    return new ViewItemDividerBinding((DividerView) rootView);
  }
}
