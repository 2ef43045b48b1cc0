/*
 * Binds the single required view, watch_ad, of the dialog_guide_ad layout under its LinearLayout
 * root. inflate creates the view tree and passes its root to bind, which either wraps the views or
 * throws if watch_ad is absent.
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

public final class DialogGuideAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView watchAd;

  /**
   * Only bind constructs instances, after confirming watchAd is non-null.
   */
  private DialogGuideAdBinding(@NonNull LinearLayout rootView, @NonNull TextView watchAd) {
    this.rootView = rootView;
    this.watchAd = watchAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's root, which bind needs, and not
    // the parent.
    View root = inflater.inflate(R.layout.dialog_guide_ad, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideAdBinding bind(@NonNull View rootView) {
    int id;
    // The block has one lookup, so a break here always means watch_ad was not found.
    missingId: {
      id = R.id.watch_ad;
      TextView watchAd = ViewBindings.findChildViewById(rootView, id);
      if (watchAd == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout.
      return new DialogGuideAdBinding((LinearLayout) rootView, watchAd);
    }
    // Turns R.id.watch_ad into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
