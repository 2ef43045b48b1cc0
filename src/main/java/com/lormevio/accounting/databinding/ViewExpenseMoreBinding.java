/*
 * Wraps the view_expense_more layout, exposing only its LinearLayout root, since bind looks up no
 * children. The inflate overloads inflate the layout and hand the root to bind.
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

public final class ViewExpenseMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewExpenseMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpenseMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpenseMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_expense_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpenseMoreBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only null guard: casting null succeeds in Java, so
    // without it a null root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ViewExpenseMoreBinding((LinearLayout) rootView);
  }
}
