/*
 * Provides typed access to the medal save layout, R.layout.layout_medal_save, whose LinearLayout
 * root holds a card, three images, a QR image view, three texts and a line view. inflate creates
 * the tree and calls bind, which searches for nine ids in a fixed order. It builds the binding
 * through the private constructor only if all nine are present. Any single absent view makes bind
 * throw, so every public field is non-null on a returned object.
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
import com.lormevio.accounting.ui.JZImageView;

public final class LayoutMedalSaveBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the ConstraintLayout roots of the item layouts, so the final
   * cast in bind expects that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout card;

  /**
   * Typed as JZImageView; the view with id image must be an instance of it, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final JZImageView image;

  @NonNull
  public final ImageView ivMedalBg;

  @NonNull
  public final ImageView ivMedalLevel;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView tvMedalDesc;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvBelnorex;

  /**
   * Declared as a plain View, so a view of any class with id view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private LayoutMedalSaveBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout card,
      @NonNull JZImageView image, @NonNull ImageView ivMedalBg, @NonNull ImageView ivMedalLevel,
      @NonNull ImageView ivQr, @NonNull TextView tvMedalDesc, @NonNull TextView tvUserName,
      @NonNull TextView tvBelnorex, @NonNull View viewLine) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.ivMedalBg = ivMedalBg;
    this.ivMedalLevel = ivMedalLevel;
    this.ivQr = ivQr;
    this.tvMedalDesc = tvMedalDesc;
    this.tvUserName = tvUserName;
    this.tvBelnorex = tvBelnorex;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMedalSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMedalSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_medal_save, parent, false);
    if (attachToParent) {
      // Adding the root here, after inflating with attach set to false, lets bind receive the
      // layout's own root; inflating with attach set to true would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMedalSaveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The nine lookups run from card to view_line, so a layout missing only view_line still
      // performs the eight earlier searches before failing.
      id = R.id.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.image;
      JZImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_medal_bg;
      ImageView ivMedalBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalBg == null) {
        break missingId;
      }

      id = R.id.iv_medal_level;
      ImageView ivMedalLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalLevel == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tv_medal_desc;
      TextView tvMedalDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_belnorex;
      TextView tvBelnorex = ViewBindings.findChildViewById(rootView, id);
      if (tvBelnorex == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is handed a root of another
      // type.
      return new LayoutMedalSaveBinding((LinearLayout) rootView, card, image, ivMedalBg,
          ivMedalLevel, ivQr, tvMedalDesc, tvUserName, tvBelnorex, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
