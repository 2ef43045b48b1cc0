/*
 * Binds view_main_accounting_item_in, a ConstraintLayout row with eleven required children: edit
 * and delete icons, an image with its count, top and bottom lines, memo and type text, a type
 * icon, a voice player and its delete label. It declares the same ids and view types as
 * ViewMainAccountingItemOutBinding; only the layout resource differs. inflate builds the row and
 * calls bind, which resolves every child once. Afterwards callers reach each view through a public
 * final field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.VoicePlayView;

/**
 * All fields are set once in the private constructor and are non-null, because bind returns only
 * after every lookup has succeeded.
 */
public final class ViewMainAccountingItemInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chargeDelete;

  @NonNull
  public final ImageView chargeEdit;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageCount;

  @NonNull
  public final ImageView lineBottom;

  @NonNull
  public final ImageView lineTop;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView tvVoiceDelete;

  @NonNull
  public final TextView type;

  @NonNull
  public final JZImageView typeImage;

  @NonNull
  public final VoicePlayView voicePlay;

  private ViewMainAccountingItemInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chargeDelete, @NonNull ImageView chargeEdit, @NonNull ImageView image,
      @NonNull TextView imageCount, @NonNull ImageView lineBottom, @NonNull ImageView lineTop,
      @NonNull TextView memo, @NonNull TextView tvVoiceDelete, @NonNull TextView type,
      @NonNull JZImageView typeImage, @NonNull VoicePlayView voicePlay) {
    this.rootView = rootView;
    this.chargeDelete = chargeDelete;
    this.chargeEdit = chargeEdit;
    this.image = image;
    this.imageCount = imageCount;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.memo = memo;
    this.tvVoiceDelete = tvVoiceDelete;
    this.type = type;
    this.typeImage = typeImage;
    this.voicePlay = voicePlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainAccountingItemInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainAccountingItemInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the row, while false defers
    // attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.view_main_accounting_item_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainAccountingItemInBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and the first null ends the block. For
    // example, if the layout lacks memo, the six lookups before it succeed, id is R.id.memo at the
    // break, and the message ends in :id/memo.
    missingId: {
      id = R.id.charge_delete;
      ImageView chargeDelete = ViewBindings.findChildViewById(rootView, id);
      if (chargeDelete == null) {
        break missingId;
      }

      id = R.id.charge_edit;
      ImageView chargeEdit = ViewBindings.findChildViewById(rootView, id);
      if (chargeEdit == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_count;
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      ImageView lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      ImageView lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      // tvVoiceDelete is a separate required view from chargeDelete; both must exist even though
      // they share the word delete.
      id = R.id.tv_voice_delete;
      TextView tvVoiceDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDelete == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.type_image;
      JZImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all eleven children were found, so the
      // constructor receives no null.
      id = R.id.voice_play;
      VoicePlayView voicePlay = ViewBindings.findChildViewById(rootView, id);
      if (voicePlay == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout and fails with
      // ClassCastException for any other root type.
      return new ViewMainAccountingItemInBinding((ConstraintLayout) rootView, chargeDelete,
          chargeEdit, image, imageCount, lineBottom, lineTop, memo, tvVoiceDelete, type, typeImage,
          voicePlay);
    }
    // Only reachable by a break. The name comes from the layout's own resources, so the message
    // shows the package-qualified id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
