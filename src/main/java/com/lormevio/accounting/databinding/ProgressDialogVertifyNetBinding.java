/*
 * Binds the progress_dialog_vertify_net layout to a holder exposing its RelativeLayout root and
 * the LoadingProgress with id progressbar. bind builds the holder when that child is found, and
 * both inflate overloads reach it after inflating.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.LoadingProgress;

public final class ProgressDialogVertifyNetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingProgress progressbar;

  private ProgressDialogVertifyNetBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingProgress progressbar) {
    this.rootView = rootView;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogVertifyNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogVertifyNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred so the root first gets layout params from parent; when attachToParent is
    // true parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.progress_dialog_vertify_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogVertifyNetBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup stores the id and jumps past the return to the error path.
    missingId: {
      LoadingProgress progressbar = ViewBindings.findChildViewById(rootView, R.id.progressbar);
      if (progressbar == null) {
        id = R.id.progressbar;
        break missingId;
      }

      return new ProgressDialogVertifyNetBinding((RelativeLayout) rootView, progressbar);
    }
    // The exception message is built from the id's full package:type/entry resource name, ending
    // here in id/progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
