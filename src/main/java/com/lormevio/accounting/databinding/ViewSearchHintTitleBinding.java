/*
 * Binds the view_search_hint_title layout, whose root LinearLayout has no child views that need
 * binding, so the binding holds only the root. inflate builds the layout unattached, optionally
 * adds it to the parent, and wraps the root with bind.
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

public final class ViewSearchHintTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewSearchHintTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchHintTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchHintTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_search_hint_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The explicit null check is needed because there are no child lookups: without it, casting null
   * succeeds and the result would be a binding whose getRoot returns null.
   */
  @NonNull
  public static ViewSearchHintTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSearchHintTitleBinding((LinearLayout) rootView);
  }
}
