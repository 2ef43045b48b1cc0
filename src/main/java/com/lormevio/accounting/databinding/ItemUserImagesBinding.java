/*
 * Binds the item_user_images layout: a FrameLayout root with an ImageView, a LinearLayout and a
 * TextView. inflate creates the tree and passes its root to bind. bind resolves the three children
 * by ID and either returns the filled binding or throws, naming the first child it could not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemUserImagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout llAddPhoto;

  @NonNull
  public final TextView tvPhotoNum;

  private ItemUserImagesBinding(@NonNull FrameLayout rootView, @NonNull ImageView iv,
      @NonNull LinearLayout llAddPhoto, @NonNull TextView tvPhotoNum) {
    this.rootView = rootView;
    this.iv = iv;
    this.llAddPhoto = llAddPhoto;
    this.tvPhotoNum = tvPhotoNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the FrameLayout itself rather than the parent.
    // This keeps bind's cast valid. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserImagesBinding bind(@NonNull View rootView) {
    int id;
    // On each null lookup, the break skips to the throw with id naming that child. For example, a
    // missing tv_photo_num is reported after iv and ll_add_photo resolve.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ll_add_photo;
      LinearLayout llAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llAddPhoto == null) {
        break missingId;
      }

      id = R.id.tv_photo_num;
      TextView tvPhotoNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoNum == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a FrameLayout.
      return new ItemUserImagesBinding((FrameLayout) rootView, iv, llAddPhoto, tvPhotoNum);
    }
    // Reached only by a break. The failed ID is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
