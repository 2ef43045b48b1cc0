/*
 * Binds the view_start_yofish_image layout: a FrameLayout root with a RelativeLayout, two
 * ImageViews and two TextViews. inflate builds the tree and hands it to bind. bind looks up the
 * five children by ID in field order and returns a binding only if all are present; otherwise it
 * throws with the first missing ID in the message. The fields are final public references, so
 * callers reach the views directly through the binding.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewStartYofishImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomLogo;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final ImageView yyIcon;

  private ViewStartYofishImageBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomLogo, @NonNull ImageView imageView, @NonNull TextView name,
      @NonNull TextView tvVip, @NonNull ImageView yyIcon) {
    this.rootView = rootView;
    this.bottomLogo = bottomLogo;
    this.imageView = imageView;
    this.name = name;
    this.tvVip = tvVip;
    this.yyIcon = yyIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStartYofishImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attaching and no parent layout parameters on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStartYofishImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is what bind receives. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_start_yofish_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStartYofishImageBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // The order of these checks decides which ID is reported: with bottom_logo and name both
      // absent, only bottom_logo appears in the error.
      id = R.id.bottom_logo;
      RelativeLayout bottomLogo = ViewBindings.findChildViewById(rootView, id);
      if (bottomLogo == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The lookup is confined to this root, so an ID such as tv_vip that other layouts also use
      // resolves only within this tree.
      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.yy_icon;
      ImageView yyIcon = ViewBindings.findChildViewById(rootView, id);
      if (yyIcon == null) {
        break missingId;
      }

      // Built only after every lookup succeeds; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new ViewStartYofishImageBinding((FrameLayout) rootView, bottomLogo, imageView, name,
          tvVip, yyIcon);
    }
    // Produces a message such as "Missing required view with ID:
    // com.lormevio.accounting:id/yy_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
