/*
 * Wraps the view_fixed_fin_product_list_empty layout and exposes only its LinearLayout root, since
 * bind looks up no children. The inflate overloads inflate the layout and pass the root to bind.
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

public final class ViewFixedFinProductListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewFixedFinProductListEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFixedFinProductListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFixedFinProductListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_fixed_fin_product_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFixedFinProductListEmptyBinding bind(@NonNull View rootView) {
    // The only null guard here: casting null succeeds in Java, so without this check a null root
    // would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException at this cast.
    return new ViewFixedFinProductListEmptyBinding((LinearLayout) rootView);
  }
}
