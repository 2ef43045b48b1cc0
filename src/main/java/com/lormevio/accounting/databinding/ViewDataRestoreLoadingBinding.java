/*
 * Holds typed references to the view_data_restore_loading layout: a LinearLayout root with the
 * restore_date_desc TextView and the restore_loading_gif XGifView. inflate builds the tree from
 * the layout resource and hands it to bind. bind resolves both children by id, stores them in
 * final fields and throws a NullPointerException naming the first child it cannot find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.XGifView;

public final class ViewDataRestoreLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView restoreDateDesc;

  @NonNull
  public final XGifView restoreLoadingGif;

  private ViewDataRestoreLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView restoreDateDesc, @NonNull XGifView restoreLoadingGif) {
    this.rootView = rootView;
    this.restoreDateDesc = restoreDateDesc;
    this.restoreLoadingGif = restoreLoadingGif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDataRestoreLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDataRestoreLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. The addView below attaches the root and
    // throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_data_restore_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDataRestoreLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.restore_date_desc;
      TextView restoreDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (restoreDateDesc == null) {
        break missingId;
      }

      id = R.id.restore_loading_gif;
      XGifView restoreLoadingGif = ViewBindings.findChildViewById(rootView, id);
      if (restoreLoadingGif == null) {
        break missingId;
      }

      return new ViewDataRestoreLoadingBinding((LinearLayout) rootView, restoreDateDesc,
          restoreLoadingGif);
    }
    // id still holds the lookup that failed, e.g. R.id.restore_loading_gif when only the TextView
    // was found, and getResourceName turns it into the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
