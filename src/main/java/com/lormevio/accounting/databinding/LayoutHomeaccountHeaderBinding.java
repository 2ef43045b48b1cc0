/*
 * Binds the layout_homeaccount_header layout. inflate builds the view tree and passes it to bind,
 * which requires a descendant with id iv_dataloading under a LinearLayout root. The root is
 * exposed both through getRoot and as llLoading.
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

public final class LayoutHomeaccountHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDataloading;

  @NonNull
  public final LinearLayout llLoading;

  private LayoutHomeaccountHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDataloading, @NonNull LinearLayout llLoading) {
    this.rootView = rootView;
    this.ivDataloading = ivDataloading;
    this.llLoading = llLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeaccountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeaccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the inflated LinearLayout as the returned view; attaching happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_homeaccount_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeaccountHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.iv_dataloading;
      ImageView ivDataloading = ViewBindings.findChildViewById(rootView, id);
      if (ivDataloading == null) {
        break missingId;
      }

      // llLoading is the root itself, so the cast fails with ClassCastException when the layout's
      // root is not a LinearLayout.
      LinearLayout llLoading = (LinearLayout) rootView;

      return new LayoutHomeaccountHeaderBinding((LinearLayout) rootView, ivDataloading, llLoading);
    }
    // Reached only when the iv_dataloading lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
