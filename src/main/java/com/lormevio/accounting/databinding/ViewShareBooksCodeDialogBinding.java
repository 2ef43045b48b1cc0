/*
 * Holds typed references to the view_share_books_code_dialog layout: a LinearLayout root with a
 * close TextView and the LinearLayouts shareQq and shareWeixin. The inflate overloads build the
 * tree and pass it to bind. bind looks the three children up in the order close, shareQq,
 * shareWeixin and fails on the first one that is absent.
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

public final class ViewShareBooksCodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareWeixin;

  private ViewShareBooksCodeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull LinearLayout shareQq, @NonNull LinearLayout shareWeixin) {
    this.rootView = rootView;
    this.close = close;
    this.shareQq = shareQq;
    this.shareWeixin = shareWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareBooksCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareBooksCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView, so the binding wraps the same root whether or not
    // it was attached. attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_share_books_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareBooksCodeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_weixin;
      LinearLayout shareWeixin = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixin == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise.
      return new ViewShareBooksCodeDialogBinding((LinearLayout) rootView, close, shareQq,
          shareWeixin);
    }
    // Only the first missing id is reported. For example, a layout lacking both share_qq and
    // share_weixin fails here naming share_qq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
