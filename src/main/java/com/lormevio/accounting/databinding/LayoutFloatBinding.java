/*
 * Binds the layout_float layout, rooted at a RelativeLayout, to five typed child fields: one
 * TextView, two ImageViews and two nested RelativeLayouts. inflate creates the tree and passes it
 * to bind. bind looks up each child by ID and either returns an instance with all fields set or
 * throws, naming the first missing ID. No field holds the root; it is reachable only through
 * getRoot.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class LayoutFloatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backV;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rl01;

  @NonNull
  public final RelativeLayout rl02;

  /**
   * Called only from bind, once all five lookups have succeeded.
   */
  private LayoutFloatBinding(@NonNull RelativeLayout rootView, @NonNull TextView backV,
      @NonNull ImageView imageView, @NonNull ImageView ivClose, @NonNull RelativeLayout rl01,
      @NonNull RelativeLayout rl02) {
    this.rootView = rootView;
    this.backV = backV;
    this.imageView = imageView;
    this.ivClose = ivClose;
    this.rl01 = rl01;
    this.rl02 = rl02;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. Attaching is a separate addView, and a null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // IDs are tried in the order backV, imageView, ivClose, rl01, rl02. The error reports
    // whichever of these is missing first in that order, even if later ones are missing too.
    missingId: {
      id = R.id.backV;
      TextView backV = ViewBindings.findChildViewById(rootView, id);
      if (backV == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl01;
      // rl01 and rl02 must be descendants of the root. findChildViewById never returns the root
      // itself, so a root carrying either ID would still count as missing.
      RelativeLayout rl01 = ViewBindings.findChildViewById(rootView, id);
      if (rl01 == null) {
        break missingId;
      }

      id = R.id.rl02;
      RelativeLayout rl02 = ViewBindings.findChildViewById(rootView, id);
      if (rl02 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound tree's top view is not a
      // RelativeLayout.
      return new LayoutFloatBinding((RelativeLayout) rootView, backV, imageView, ivClose, rl01, rl02);
    }
    // getResourceName converts the last tried ID into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
