/*
 * Binds the activity_skin_detail layout, whose root is a LinearLayout, to typed fields for its
 * text views, preview image and list, progress bar and toolbar. inflate creates the tree and
 * passes its root to bind. bind checks nine child ids in order and either builds the instance or
 * throws, naming the first absent id. The root appears twice, as the private root returned by
 * getRoot and as the public rootView field, and both hold the same object.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CHProgressBar;

public final class ActivitySkinDetailBinding implements ViewBinding {
  /**
   * Holds the same object as the public rootView field, because bind passes the root for both.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView skinDesc;

  @NonNull
  public final TextView skinDownload;

  @NonNull
  public final TextView skinName;

  @NonNull
  public final ImageView skinPreview;

  @NonNull
  public final RecyclerView skinPreviewImages;

  @NonNull
  public final CHProgressBar skinProgress;

  @NonNull
  public final TextView skinSize;

  @NonNull
  public final TextView skinStatus;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySkinDetailBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootView,
      @NonNull TextView skinDesc, @NonNull TextView skinDownload, @NonNull TextView skinName,
      @NonNull ImageView skinPreview, @NonNull RecyclerView skinPreviewImages,
      @NonNull CHProgressBar skinProgress, @NonNull TextView skinSize, @NonNull TextView skinStatus,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.rootView = rootView;
    this.skinDesc = skinDesc;
    this.skinDownload = skinDownload;
    this.skinName = skinName;
    this.skinPreview = skinPreview;
    this.skinPreviewImages = skinPreviewImages;
    this.skinProgress = skinProgress;
    this.skinSize = skinSize;
    this.skinStatus = skinStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySkinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape the root's layout params without
    // attaching. The returned view is therefore the layout's root, never the parent.
    View root = inflater.inflate(R.layout.activity_skin_detail, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkinDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout therefore throws
      // ClassCastException before any missing child can be reported.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.skin_desc;
      // findChildViewById searches beneath the root, which is why the root is taken by the cast
      // above. The first null sends control to the error path, with id still set to the id of this
      // lookup.
      TextView skinDesc = ViewBindings.findChildViewById(rootView, id);
      if (skinDesc == null) {
        break missingId;
      }

      id = R.id.skin_download;
      TextView skinDownload = ViewBindings.findChildViewById(rootView, id);
      if (skinDownload == null) {
        break missingId;
      }

      id = R.id.skin_name;
      TextView skinName = ViewBindings.findChildViewById(rootView, id);
      if (skinName == null) {
        break missingId;
      }

      id = R.id.skin_preview;
      ImageView skinPreview = ViewBindings.findChildViewById(rootView, id);
      if (skinPreview == null) {
        break missingId;
      }

      id = R.id.skin_preview_images;
      RecyclerView skinPreviewImages = ViewBindings.findChildViewById(rootView, id);
      if (skinPreviewImages == null) {
        break missingId;
      }

      id = R.id.skin_progress;
      // The view found must be a CHProgressBar. A view of another class with this id throws
      // ClassCastException on assignment.
      CHProgressBar skinProgress = ViewBindings.findChildViewById(rootView, id);
      if (skinProgress == null) {
        break missingId;
      }

      id = R.id.skin_size;
      TextView skinSize = ViewBindings.findChildViewById(rootView, id);
      if (skinSize == null) {
        break missingId;
      }

      id = R.id.skin_status;
      TextView skinStatus = ViewBindings.findChildViewById(rootView, id);
      if (skinStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The first and second arguments are the same root view, cast twice.
      return new ActivitySkinDetailBinding((LinearLayout) rootView, rootView_, skinDesc,
          skinDownload, skinName, skinPreview, skinPreviewImages, skinProgress, skinSize,
          skinStatus, toolbar);
    }
    // Converts the failing id to its resource name for the message. The exception type is
    // NullPointerException, although nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
