/*
 * Binds view_main_sync_dialog, a LinearLayout whose root is also exposed as the content field,
 * plus a required loadingImg ImageView. inflate builds the tree and calls bind. bind looks up only
 * loadingImg, because content is the root itself, so content and getRoot() refer to the same view.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewMainSyncDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView loadingImg;

  private ViewMainSyncDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView loadingImg) {
    this.rootView = rootView;
    this.content = content;
    this.loadingImg = loadingImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainSyncDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainSyncDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_main_sync_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainSyncDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById skips the root, so content, which names the root, is taken by casting.
      // This runs before id is assigned, so a root that is not a LinearLayout fails with
      // ClassCastException, not the missing-id message.
      LinearLayout content = (LinearLayout) rootView;

      // loading_img is the only id searched, so it is the only one the error path can ever name.
      id = R.id.loading_img;
      ImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      // rootView fills both the root and content slots.
      return new ViewMainSyncDialogBinding((LinearLayout) rootView, content, loadingImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
