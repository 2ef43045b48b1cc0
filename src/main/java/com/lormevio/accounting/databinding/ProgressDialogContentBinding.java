/*
 * Binds the progress_dialog_content layout, a FrameLayout root with one LoadingProgress child of
 * id progressbar, to a holder exposing both. inflate creates the tree and delegates to bind, which
 * builds the holder when progressbar is found and throws otherwise.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.LoadingProgress;

public final class ProgressDialogContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingProgress progressbar;

  private ProgressDialogContentBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingProgress progressbar) {
    this.rootView = rootView;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only as the source of layout params; the root joins parent below just
    // when attachToParent is set, which then needs parent non-null.
    View root = inflater.inflate(R.layout.progress_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches rootView's children, not rootView itself, and the result is
      // cast to LoadingProgress, so a view with this id of another class fails with
      // ClassCastException.
      LoadingProgress progressbar = ViewBindings.findChildViewById(rootView, R.id.progressbar);
      if (progressbar == null) {
        id = R.id.progressbar;
        break missingId;
      }

      return new ProgressDialogContentBinding((FrameLayout) rootView, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
