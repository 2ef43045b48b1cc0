/*
 * Wraps the fragment_integral_leader_board layout, whose root is a ConstraintLayout and which
 * exposes no child views. Because of that, bind only checks the root for null and casts it.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;

public final class FragmentIntegralLeaderBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentIntegralLeaderBoardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntegralLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntegralLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_integral_leader_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntegralLeaderBoardBinding bind(@NonNull View rootView) {
    // There are no child lookups here to catch a bad root. Casting null would succeed and store a
    // null root, so this check keeps getRoot from ever returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
    return new FragmentIntegralLeaderBoardBinding((ConstraintLayout) rootView);
  }
}
