/*
 * Binds a two-item bottom dialog, a cancel text and a tvSavePic text, over a LinearLayout root.
 * inflate builds the view tree, and bind checks both children before it builds the instance.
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

public final class BottomSavePicDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView tvSavePic;

  private BottomSavePicDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView tvSavePic) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.tvSavePic = tvSavePic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSavePicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout_width and layout_height attributes are not applied
    // as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSavePicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens in the addView call below rather than in the inflater, so attachToParent
    // set to true with a null parent throws.
    View root = inflater.inflate(R.layout.bottom_save_pic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSavePicDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // This lookup runs only after cancel is found, so a failure here always reports tv_save_pic.
      id = R.id.tv_save_pic;
      TextView tvSavePic = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePic == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new BottomSavePicDialogBinding((LinearLayout) rootView, cancel, tvSavePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
