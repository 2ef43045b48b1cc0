/*
 * Binds the dialog_open_auto_config layout, a LinearLayout root with three TextViews: close, next
 * and tvTitle. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * close, next and tv_title in that order and builds the binding only when all three exist;
 * otherwise it throws, naming the first missing id.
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

public final class DialogOpenAutoConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView tvTitle;

  private DialogOpenAutoConfigBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView next, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.close = close;
    this.next = next;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenAutoConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root comes back detached with no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenAutoConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view. parent, if
    // non-null, only sizes its layout params.
    View root = inflater.inflate(R.layout.dialog_open_auto_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenAutoConfigBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException even
      // when all three views exist.
      return new DialogOpenAutoConfigBinding((LinearLayout) rootView, close, next, tvTitle);
    }
    // Example: with close and next present but tv_title absent, id holds R.id.tv_title and the
    // message ends with package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
