/*
 * Binds the progress_dialog_dav_roll layout to a holder exposing its RelativeLayout root and the
 * LoadingProgress with id progressbar. Both inflate overloads inflate the layout and hand the root
 * to bind, which either wraps the found progressbar or throws a NullPointerException naming the
 * missing id.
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

public final class ProgressDialogDavRollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingProgress progressbar;

  private ProgressDialogDavRollBinding(@NonNull RelativeLayout rootView,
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
  public static ProgressDialogDavRollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogDavRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false sizes the root by parent's layout params without attaching;
    // addView then attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_dialog_dav_roll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogDavRollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, this is the only lookup; a null here always ends in the
      // exception below.
      LoadingProgress progressbar = ViewBindings.findChildViewById(rootView, R.id.progressbar);
      if (progressbar == null) {
        id = R.id.progressbar;
        break missingId;
      }

      return new ProgressDialogDavRollBinding((RelativeLayout) rootView, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
