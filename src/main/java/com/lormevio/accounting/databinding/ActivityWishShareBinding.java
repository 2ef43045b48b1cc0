/*
 * Holds direct references to the views of the activity_wish_share layout: a share button, two
 * images, a toolbar, a message text, and the frame and relative layouts around the image and
 * message. The inflate overloads create the view tree and pass its root to bind. bind looks up
 * each required child by ID and either builds the binding or throws, naming the first absent ID.
 * All fields are final and are set once by the private constructor, which bind reaches only after
 * every lookup has succeeded.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * A view binding for the layout {@code activity_wish_share}. Instances
 * should be created using the various static
 * {@code inflate(...)} or {@code bind(...)} methods.
 */
public final class ActivityWishShareBinding implements ViewBinding {
  /**
   * Root of the tree; it is private and returned by getRoot, which narrows ViewBinding's View
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView btnShare;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView wishImage;

  @NonNull
  public final FrameLayout wishImageLayout;

  @NonNull
  public final TextView wishMsg;

  @NonNull
  public final RelativeLayout wishMsgLayout;

  private ActivityWishShareBinding(@NonNull LinearLayout rootView, @NonNull JZImageView btnShare,
      @NonNull ImageView shareImage, @NonNull Toolbar toolbar, @NonNull ImageView wishImage,
      @NonNull FrameLayout wishImageLayout, @NonNull TextView wishMsg,
      @NonNull RelativeLayout wishMsgLayout) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.shareImage = shareImage;
    this.toolbar = toolbar;
    this.wishImage = wishImage;
    this.wishImageLayout = wishImageLayout;
    this.wishMsg = wishMsg;
    this.wishMsgLayout = wishMsgLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, with parent used only
    // for layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_wish_share, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishShareBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID it sought, so the code
    // after the block can name it; lookups run top to bottom, so if share_image and toolbar were
    // both missing, share_image is the one reported.
    missingId: {
      id = R.id.btn_share;
      JZImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wish_image;
      ImageView wishImage = ViewBindings.findChildViewById(rootView, id);
      if (wishImage == null) {
        break missingId;
      }

      id = R.id.wish_image_layout;
      FrameLayout wishImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (wishImageLayout == null) {
        break missingId;
      }

      id = R.id.wish_msg;
      TextView wishMsg = ViewBindings.findChildViewById(rootView, id);
      if (wishMsg == null) {
        break missingId;
      }

      id = R.id.wish_msg_layout;
      RelativeLayout wishMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (wishMsgLayout == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; otherwise a ClassCastException is
      // thrown rather than the missing-view error.
      return new ActivityWishShareBinding((LinearLayout) rootView, btnShare, shareImage, toolbar,
          wishImage, wishImageLayout, wishMsg, wishMsgLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
