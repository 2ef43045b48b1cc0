/*
 * Holds typed references to the views of the view_share layout, whose root is a LinearLayout with
 * a close TextView, four LinearLayouts and four TextViews below it. Either inflate overload
 * creates the view tree and hands it to bind, which looks up each child by id in a fixed order and
 * builds an instance only when all of them are present. Every field is set once, in the private
 * constructor.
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

public final class ViewShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView close;

  /**
   * Same object that getRoot returns, because bind passes the root view for both this field and
   * rootView_.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout sharePengyouquan;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareWeibo;

  @NonNull
  public final LinearLayout shareWeixin;

  @NonNull
  public final TextView textPyquan;

  @NonNull
  public final TextView textQq;

  @NonNull
  public final TextView textWeibo;

  @NonNull
  public final TextView textWeixin;

  /**
   * Private, so the only way to get an instance is through bind, after it has checked every view
   * for null.
   */
  private ViewShareBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull LinearLayout rootView2, @NonNull LinearLayout sharePengyouquan,
      @NonNull LinearLayout shareQq, @NonNull LinearLayout shareWeibo,
      @NonNull LinearLayout shareWeixin, @NonNull TextView textPyquan, @NonNull TextView textQq,
      @NonNull TextView textWeibo, @NonNull TextView textWeixin) {
    this.rootView_ = rootView;
    this.close = close;
    this.rootView = rootView2;
    this.sharePengyouquan = sharePengyouquan;
    this.shareQq = shareQq;
    this.shareWeibo = shareWeibo;
    this.shareWeixin = shareWeixin;
    this.textPyquan = textPyquan;
    this.textQq = textQq;
    this.textWeibo = textWeibo;
    this.textWeixin = textWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view, because with attachToRoot true it returns
    // the parent instead of the layout root. The addView below does the attaching, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      // findChildViewById returns null when no view below rootView has this id. If the view it
      // finds is of another class, this assignment throws ClassCastException instead of breaking
      // out.
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken directly here. The
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.share_pengyouquan;
      LinearLayout sharePengyouquan = ViewBindings.findChildViewById(rootView, id);
      if (sharePengyouquan == null) {
        break missingId;
      }

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      LinearLayout shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      id = R.id.share_weixin;
      LinearLayout shareWeixin = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixin == null) {
        break missingId;
      }

      id = R.id.text_pyquan;
      TextView textPyquan = ViewBindings.findChildViewById(rootView, id);
      if (textPyquan == null) {
        break missingId;
      }

      id = R.id.text_qq;
      TextView textQq = ViewBindings.findChildViewById(rootView, id);
      if (textQq == null) {
        break missingId;
      }

      id = R.id.text_weibo;
      TextView textWeibo = ViewBindings.findChildViewById(rootView, id);
      if (textWeibo == null) {
        break missingId;
      }

      id = R.id.text_weixin;
      TextView textWeixin = ViewBindings.findChildViewById(rootView, id);
      if (textWeixin == null) {
        break missingId;
      }

      return new ViewShareBinding((LinearLayout) rootView, close, rootView_, sharePengyouquan,
          shareQq, shareWeibo, shareWeixin, textPyquan, textQq, textWeibo, textWeixin);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, so
    // the message names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
