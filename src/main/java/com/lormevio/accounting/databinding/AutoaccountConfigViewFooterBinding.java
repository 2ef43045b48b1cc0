/*
 * Binds the autoaccount_config_view_footer layout, a LinearLayout with no child views tracked by
 * ID. inflate builds and optionally attaches the tree, and bind only checks the root for null and
 * casts it.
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
 * A view binding for the layout {@code autoaccount_config_view_footer}. Instances
 * should be created using the various static
 * {@code inflate(...)} or {@code bind(...)} methods.
 */
public final class AutoaccountConfigViewFooterBinding implements ViewBinding {
  /**
   * The only view this binding holds.
   */
  @NonNull
  private final LinearLayout rootView;

  private AutoaccountConfigViewFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoaccountConfigViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoaccountConfigViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent set to true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.autoaccount_config_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoaccountConfigViewFooterBinding bind(@NonNull View rootView) {
    // Throws with the parameter name rather than a resource name, since no ID lookup occurs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout; otherwise a ClassCastException is thrown.
    return new AutoaccountConfigViewFooterBinding((LinearLayout) rootView);
  }
}
