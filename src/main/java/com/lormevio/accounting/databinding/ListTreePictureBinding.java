/*
 * Wraps the list_tree_picture layout and exposes only its root: inflate builds the tree, and bind
 * casts the root to RelativeLayout without looking up any children.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;

public final class ListTreePictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ListTreePictureBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTreePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTreePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; any attach happens in the next step, so the returned
    // root stays the inflated view.
    View root = inflater.inflate(R.layout.list_tree_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTreePictureBinding bind(@NonNull View rootView) {
    // The explicit check gives a named error before the cast, and a root that is not a
    // RelativeLayout fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListTreePictureBinding((RelativeLayout) rootView);
  }
}
