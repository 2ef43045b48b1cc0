/*
 * Wraps the activity_web_ad_video layout, holding a RelativeLayout root and five children found by
 * ID: a platform WebView, a JZImageView close, a ProgressBar, an ImageView share and a Toolbar.
 * Both inflate overloads end in bind, which looks these up in that order and builds the binding
 * only when all exist. Otherwise it throws naming the first absent ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Differs from ActivityWebBinding only in its layout and the declared field types: the web view is
 * a plain WebView here and share is a plain ImageView.
 */
public final class ActivityWebAdVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView alipayWebView;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView share;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns the references as bind found them. No checks happen here, so callers rely on bind for
   * non-null fields.
   */
  private ActivityWebAdVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView alipayWebView, @NonNull JZImageView close, @NonNull ProgressBar progressBar,
      @NonNull ImageView share, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.alipayWebView = alipayWebView;
    this.close = close;
    this.progressBar = progressBar;
    this.share = share;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebAdVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params without attaching, then attaches manually, so bind
   * always receives the layout root. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityWebAdVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_ad_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebAdVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it names the absent view. If close is absent,
    // for example, progress_bar, share and toolbar are skipped.
    missingId: {
      id = R.id.alipay_web_view;
      // The lookup result is assigned straight to the field type, so a view with this ID that is
      // not a WebView fails with ClassCastException here rather than returning null.
      WebView alipayWebView = ViewBindings.findChildViewById(rootView, id);
      if (alipayWebView == null) {
        break missingId;
      }

      id = R.id.close;
      JZImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout.
      return new ActivityWebAdVideoBinding((RelativeLayout) rootView, alipayWebView, close,
          progressBar, share, toolbar);
    }
    // Converts the leftover integer ID to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
