/*
 * Binds the progress_dialog_dav_back layout, a RelativeLayout root holding a LoadingProgress and a
 * TextView, to a holder with typed fields for them. inflate creates the tree and passes its root
 * to bind, which looks up progressbar and then tvContent and constructs the holder only when both
 * resolve.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.LoadingProgress;

public final class ProgressDialogDavBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingProgress progressbar;

  @NonNull
  public final TextView tvContent;

  private ProgressDialogDavBackBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingProgress progressbar, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogDavBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogDavBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_dialog_dav_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogDavBackBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup sets id and leaves the labeled block, so the throw below reports exactly the
    // first id not found; with both missing, that is progressbar.
    missingId: {
      LoadingProgress progressbar = ViewBindings.findChildViewById(rootView, R.id.progressbar);
      if (progressbar == null) {
        id = R.id.progressbar;
        break missingId;
      }

      TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
      if (tvContent == null) {
        id = R.id.tvContent;
        break missingId;
      }

      // The root cast requires a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new ProgressDialogDavBackBinding((RelativeLayout) rootView, progressbar, tvContent);
    }
    // The message gets the id's package:type/entry name, ending for example in id/tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
