/*
 * Binds the footer row from view_load_more_foot, whose LinearLayout root holds one LoadingProgress
 * view; inflate creates the row and optionally attaches it, then bind finds that view or throws
 * with its resource name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.LoadingProgress;

/**
 * 加载更多底部布局
 */
public final class ViewLoadMoreFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingProgress loading;

  private ViewLoadMoreFootBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingProgress loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadMoreFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_load_more_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadMoreFootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is required, so the labeled block either returns right after this lookup or
      // falls through to the throw with id set to R.id.loading.
      id = R.id.loading;
      LoadingProgress loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout file's top element must remain a
      // LinearLayout or a subclass of it.
      return new ViewLoadMoreFootBinding((LinearLayout) rootView, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
