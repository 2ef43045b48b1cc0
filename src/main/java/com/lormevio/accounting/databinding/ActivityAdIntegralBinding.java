/*
 * Holds typed references to the widgets of the activity_ad_integral layout so callers read them as
 * fields instead of looking them up again. Either inflate overload builds the view tree and passes
 * it to bind; a caller holding an already inflated tree can call bind directly. bind looks up each
 * required child by id and, only if all six are found, builds an instance whose fields are set
 * once and never null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CountDownLayout;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.ObservableWebView;

public final class ActivityAdIntegralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ObservableWebView alipayWebView;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final CountDownLayout countDown;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView share;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAdIntegralBinding(@NonNull RelativeLayout rootView,
      @NonNull ObservableWebView alipayWebView, @NonNull JZImageView close,
      @NonNull CountDownLayout countDown, @NonNull ProgressBar progressBar,
      @NonNull ImageView share, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.alipayWebView = alipayWebView;
    this.close = close;
    this.countDown = countDown;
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
  public static ActivityAdIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for, so the root's XML
    // layout attributes are not applied until some caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the call returns the new root rather than the
    // parent, which bind needs; attaching is then done by hand, and a true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_ad_integral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdIntegralBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves id naming the view
    // that was not found; falling through the whole block means every view exists.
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

      id = R.id.count_down;
      CountDownLayout countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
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

      // A root that is not a RelativeLayout fails here with ClassCastException rather than the
      // missing-view message below.
      return new ActivityAdIntegralBinding((RelativeLayout) rootView, alipayWebView, close,
          countDown, progressBar, share, toolbar);
    }
    // For example, a tree without the share view leaves id at R.id.share, and the message ends
    // with that resource's full name, of the form package:id/share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
