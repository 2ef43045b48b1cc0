/*
 * Turns a LinearLayout-rooted layout into a binding with fifteen required children. Four numbered
 * ProcessImageView slots are each paired with an ImageView whose name ends in Del, and the rest
 * are TextViews, LinearLayouts and one ConstraintLayout. Every instance is built by bind, either
 * directly on an existing root or after an inflate overload creates the root. bind looks the
 * children up in alphabetical order of their ids and throws a NullPointerException naming the
 * first id it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ProcessImageView;

public final class ViewChargeImagePickListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Slots 1 to 4 follow one pattern: a ProcessImageView paired with the ImageView of the same
   * number plus Del, each found by its own id.
   */
  @NonNull
  public final ProcessImageView chargeImage1;

  @NonNull
  public final ImageView chargeImage1Del;

  @NonNull
  public final ProcessImageView chargeImage2;

  @NonNull
  public final ImageView chargeImage2Del;

  @NonNull
  public final ProcessImageView chargeImage3;

  @NonNull
  public final ImageView chargeImage3Del;

  @NonNull
  public final ProcessImageView chargeImage4;

  @NonNull
  public final ImageView chargeImage4Del;

  @NonNull
  public final LinearLayout chargeImageAdd;

  @NonNull
  public final LinearLayout chooseSourceContainer;

  @NonNull
  public final TextView fromAlbum;

  @NonNull
  public final LinearLayout llvip;

  @NonNull
  public final ConstraintLayout previewContainer;

  @NonNull
  public final TextView takePicture;

  /**
   * All sixteen views arrive already checked by bind, and the constructor stores them without
   * further checks. Because it is private, nothing outside can pass it nulls.
   */
  private ViewChargeImagePickListBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull ProcessImageView chargeImage1, @NonNull ImageView chargeImage1Del,
      @NonNull ProcessImageView chargeImage2, @NonNull ImageView chargeImage2Del,
      @NonNull ProcessImageView chargeImage3, @NonNull ImageView chargeImage3Del,
      @NonNull ProcessImageView chargeImage4, @NonNull ImageView chargeImage4Del,
      @NonNull LinearLayout chargeImageAdd, @NonNull LinearLayout chooseSourceContainer,
      @NonNull TextView fromAlbum, @NonNull LinearLayout llvip,
      @NonNull ConstraintLayout previewContainer, @NonNull TextView takePicture) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.chargeImage1 = chargeImage1;
    this.chargeImage1Del = chargeImage1Del;
    this.chargeImage2 = chargeImage2;
    this.chargeImage2Del = chargeImage2Del;
    this.chargeImage3 = chargeImage3;
    this.chargeImage3Del = chargeImage3Del;
    this.chargeImage4 = chargeImage4;
    this.chargeImage4Del = chargeImage4Del;
    this.chargeImageAdd = chargeImageAdd;
    this.chooseSourceContainer = chooseSourceContainer;
    this.fromAlbum = fromAlbum;
    this.llvip = llvip;
    this.previewContainer = previewContainer;
    this.takePicture = takePicture;
  }

  /**
   * Returns the very instance bind received. If inflate already attached it to a parent, adding it
   * to another ViewGroup throws IllegalStateException.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChargeImagePickListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChargeImagePickListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attaching off gives the root its parent's layout params.
    // addView below then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_charge_image_pick_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChargeImagePickListBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    // There are two ways out of this block: a return once every child is found, or a break at the
    // first failed lookup, after which the code below reports id.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.charge_image1;
      // findChildViewById is generic, so the ProcessImageView type comes from this variable. A
      // view of another class under charge_image1 throws ClassCastException here instead of
      // reaching the null check.
      ProcessImageView chargeImage1 = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage1 == null) {
        break missingId;
      }

      id = R.id.charge_image1_del;
      ImageView chargeImage1Del = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage1Del == null) {
        break missingId;
      }

      id = R.id.charge_image2;
      ProcessImageView chargeImage2 = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage2 == null) {
        break missingId;
      }

      id = R.id.charge_image2_del;
      ImageView chargeImage2Del = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage2Del == null) {
        break missingId;
      }

      id = R.id.charge_image3;
      ProcessImageView chargeImage3 = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage3 == null) {
        break missingId;
      }

      id = R.id.charge_image3_del;
      ImageView chargeImage3Del = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage3Del == null) {
        break missingId;
      }

      id = R.id.charge_image4;
      ProcessImageView chargeImage4 = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage4 == null) {
        break missingId;
      }

      id = R.id.charge_image4_del;
      ImageView chargeImage4Del = ViewBindings.findChildViewById(rootView, id);
      if (chargeImage4Del == null) {
        break missingId;
      }

      // charge_image_add is checked after the four numbered slots, so a layout missing both
      // charge_image3 and charge_image_add reports only charge_image3.
      id = R.id.charge_image_add;
      LinearLayout chargeImageAdd = ViewBindings.findChildViewById(rootView, id);
      if (chargeImageAdd == null) {
        break missingId;
      }

      id = R.id.choose_source_container;
      LinearLayout chooseSourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseSourceContainer == null) {
        break missingId;
      }

      id = R.id.from_album;
      TextView fromAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fromAlbum == null) {
        break missingId;
      }

      id = R.id.llvip;
      LinearLayout llvip = ViewBindings.findChildViewById(rootView, id);
      if (llvip == null) {
        break missingId;
      }

      id = R.id.preview_container;
      ConstraintLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.take_picture;
      TextView takePicture = ViewBindings.findChildViewById(rootView, id);
      if (takePicture == null) {
        break missingId;
      }

      // Several parameters share a type, so the compiler cannot catch a swapped pair such as
      // chargeImage2 and chargeImage3; this order must match the constructor exactly.
      return new ViewChargeImagePickListBinding((LinearLayout) rootView, cancel, chargeImage1,
          chargeImage1Del, chargeImage2, chargeImage2Del, chargeImage3, chargeImage3Del,
          chargeImage4, chargeImage4Del, chargeImageAdd, chooseSourceContainer, fromAlbum, llvip,
          previewContainer, takePicture);
    }
    // Example: with every view present except take_picture, all earlier lookups succeed and id
    // ends at R.id.take_picture, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
