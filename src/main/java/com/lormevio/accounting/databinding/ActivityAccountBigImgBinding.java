/*
 * Binds the full-screen account image layout, activity_account_big_img, to typed view fields.
 * inflate builds the tree and passes its root to bind. bind finds each of the seven child views by
 * id in order and builds the binding only if all of them exist. Otherwise it throws a
 * NullPointerException naming the first missing id. getRoot returns the top-level RelativeLayout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageViewer;

public final class ActivityAccountBigImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout deleteContainer;

  /**
   * Typed as JZImageViewer, so the layout's image entry must be that view class, or the cast in
   * bind fails.
   */
  @NonNull
  public final JZImageViewer image;

  @NonNull
  public final TextView imageChange;

  @NonNull
  public final TextView imageDelete;

  @NonNull
  public final ImageView imageSave;

  @NonNull
  public final RelativeLayout rlOperate;

  private ActivityAccountBigImgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout deleteContainer, @NonNull JZImageViewer image,
      @NonNull TextView imageChange, @NonNull TextView imageDelete, @NonNull ImageView imageSave,
      @NonNull RelativeLayout rlOperate) {
    this.rootView = rootView;
    this.back = back;
    this.deleteContainer = deleteContainer;
    this.image = image;
    this.imageChange = imageChange;
    this.imageDelete = imageDelete;
    this.imageSave = imageSave;
    this.rlOperate = rlOperate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind passed to the constructor.
    return rootView;
  }

  @NonNull
  public static ActivityAccountBigImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBigImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true; in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_account_big_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBigImgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any break leaves this block with id set to the lookup that failed, skipping the return.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.delete_container;
      LinearLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.image;
      JZImageViewer image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_change;
      TextView imageChange = ViewBindings.findChildViewById(rootView, id);
      if (imageChange == null) {
        break missingId;
      }

      id = R.id.image_delete;
      TextView imageDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageDelete == null) {
        break missingId;
      }

      id = R.id.image_save;
      ImageView imageSave = ViewBindings.findChildViewById(rootView, id);
      if (imageSave == null) {
        break missingId;
      }

      id = R.id.rl_operate;
      RelativeLayout rlOperate = ViewBindings.findChildViewById(rootView, id);
      if (rlOperate == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so any other root type throws ClassCastException.
      return new ActivityAccountBigImgBinding((RelativeLayout) rootView, back, deleteContainer,
          image, imageChange, imageDelete, imageSave, rlOperate);
    }
    // Turns the failing id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
