/*
 * Wraps the load_more_footer layout. inflate builds it, and bind wraps its LinearLayout root,
 * which is also the view published as loadMoreFooter. Because no child is looked up, this binding
 * has no missing-view error.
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

public final class LoadMoreFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object that getRoot returns, not a child of it.
   */
  @NonNull
  public final LinearLayout loadMoreFooter;

  private LoadMoreFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadMoreFooter) {
    this.rootView = rootView;
    this.loadMoreFooter = loadMoreFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated footer is returned even when attaching, because the add is done by hand below
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.load_more_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the footer field, so a root that is not a LinearLayout fails here with
    // ClassCastException.
    LinearLayout loadMoreFooter = (LinearLayout) rootView;

    return new LoadMoreFooterBinding((LinearLayout) rootView, loadMoreFooter);
  }
}
