/*
 * Wraps the view_mine_quanyi layout, whose root is a LinearLayout with no child views bound, so
 * the binding exposes only that root.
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

public final class ViewMineQuanyiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewMineQuanyiBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineQuanyiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineQuanyiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mine_quanyi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineQuanyiBinding bind(@NonNull View rootView) {
    // With no child lookups there is no resource ID to report, so a null root is rejected up
    // front, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout fails this cast.
    return new ViewMineQuanyiBinding((LinearLayout) rootView);
  }
}
