/*
 * Wraps the list_foot_more layout, whose LinearLayout root has no bound descendants, so bind does
 * no id lookups and only checks for null before casting the root.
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

/**
 * @noinspection NullableProblems
 */
public final class ListFootMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListFootMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFootMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFootMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The parent is passed anyway so the root gets
    // layout params built for it.
    View root = inflater.inflate(R.layout.list_foot_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFootMoreBinding bind(@NonNull View rootView) {
    // A NonNull annotation does not stop a null at run time, so this check gives a
    // NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ListFootMoreBinding((LinearLayout) rootView);
  }
}
