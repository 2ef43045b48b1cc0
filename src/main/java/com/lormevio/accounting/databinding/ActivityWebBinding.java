/*
 * Wraps the activity_web layout, holding a RelativeLayout root and five children found by ID: an
 * ObservableWebView, JZImageView close and share views, a ProgressBar and a Toolbar. Both inflate
 * overloads end in bind, which checks all five in order. It returns a binding only when every one
 * exists, and otherwise throws naming the first absent ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.ObservableWebView;

/**
 * Instances exist only through bind, so each public field is non-null and fixed to the tree it
 * came from.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as ObservableWebView, so the layout's view with this ID must be that class, or the
   * lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final ObservableWebView alipayWebView;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final JZImageView share;

  @NonNull
  public final Toolbar toolbar;

  private ActivityWebBinding(@NonNull RelativeLayout rootView,
      @NonNull ObservableWebView alipayWebView, @NonNull JZImageView close,
      @NonNull ProgressBar progressBar, @NonNull JZImageView share, @NonNull Toolbar toolbar) {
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
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attach set to false the inflater returns the layout root, and the manual addView attaches
   * it only when asked. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID first, so after a break id holds the absent view's ID. If share is
    // absent, for example, only toolbar goes unchecked.
    missingId: {
      id = R.id.alipay_web_view;
      ObservableWebView alipayWebView = ViewBindings.findChildViewById(rootView, id);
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
      JZImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast assumes a RelativeLayout at the top
      // of the layout.
      return new ActivityWebBinding((RelativeLayout) rootView, alipayWebView, close, progressBar,
          share, toolbar);
    }
    // The integer ID becomes its package:type/entry resource name, so the exception names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
