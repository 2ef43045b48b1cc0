/*
 * Gives typed fields for the view_countdown_layout layout: a LinearLayout holding a CircleBarView,
 * an image, a text view and a nested LinearLayout. Inflating and wrapping an existing tree both
 * end in bind, which looks up four ids and builds the instance only when every one is found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CircleBarView;

public final class ViewCountdownLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleBarView circleBar;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView text;

  /**
   * A nested LinearLayout found by text_layout below the root, so it is never rootView itself.
   */
  @NonNull
  public final LinearLayout textLayout;

  private ViewCountdownLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircleBarView circleBar, @NonNull ImageView logo, @NonNull TextView text,
      @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.circleBar = circleBar;
    this.logo = logo;
    this.text = text;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_countdown_layout, parent, false);
    if (attachToParent) {
      // The view is added by hand here after inflating with false, so attachToParent true requires
      // a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountdownLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first miss: a tree lacking logo leaves id as R.id.logo, and text and
    // text_layout are not searched.
    missingId: {
      id = R.id.circle_bar;
      CircleBarView circleBar = ViewBindings.findChildViewById(rootView, id);
      if (circleBar == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new ViewCountdownLayoutBinding((LinearLayout) rootView, circleBar, logo, text,
          textLayout);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
