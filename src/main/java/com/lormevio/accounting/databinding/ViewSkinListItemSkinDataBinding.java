/*
 * Binds the skin data list item layout, a ConstraintLayout root with eleven required children.
 * These are six TextViews, an ImageView, a LinearLayout, a FrameLayout, a JZImageView and a
 * CHProgressBar. Callers get a binding either from inflate, which builds the tree and delegates to
 * bind, or from bind on a root they already hold. bind resolves each child by ID in field order,
 * and it returns a binding only when all eleven are found; otherwise it throws with the resource
 * name of the first gap. All fields are final and set once, so a binding cannot be repointed at
 * another tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CHProgressBar;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewSkinListItemSkinDataBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same ConstraintLayout the lookups
   * were made under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView addCustomBg;

  @NonNull
  public final LinearLayout customSkinVipLayout;

  @NonNull
  public final FrameLayout enableMsg;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView skinName;

  @NonNull
  public final TextView skinPrice;

  @NonNull
  public final CHProgressBar skinProgress;

  @NonNull
  public final TextView skinStatus;

  @NonNull
  public final TextView skinStatusBtn;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvVip;

  private ViewSkinListItemSkinDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull JZImageView addCustomBg, @NonNull LinearLayout customSkinVipLayout,
      @NonNull FrameLayout enableMsg, @NonNull ImageView previewImage, @NonNull TextView skinName,
      @NonNull TextView skinPrice, @NonNull CHProgressBar skinProgress,
      @NonNull TextView skinStatus, @NonNull TextView skinStatusBtn, @NonNull TextView status,
      @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.addCustomBg = addCustomBg;
    this.customSkinVipLayout = customSkinVipLayout;
    this.enableMsg = enableMsg;
    this.previewImage = previewImage;
    this.skinName = skinName;
    this.skinPrice = skinPrice;
    this.skinProgress = skinProgress;
    this.skinStatus = skinStatus;
    this.skinStatusBtn = skinStatusBtn;
    this.status = status;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSkinListItemSkinDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSkinListItemSkinDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent. Attaching is
    // a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.view_skin_list_item_skin_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSkinListItemSkinDataBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after a break, it still holds the ID that
      // failed. For example, if skin_price is absent, id equals R.id.skin_price when control
      // reaches the throw.
      id = R.id.add_custom_bg;
      JZImageView addCustomBg = ViewBindings.findChildViewById(rootView, id);
      if (addCustomBg == null) {
        break missingId;
      }

      id = R.id.custom_skin_vip_layout;
      LinearLayout customSkinVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (customSkinVipLayout == null) {
        break missingId;
      }

      id = R.id.enable_msg;
      FrameLayout enableMsg = ViewBindings.findChildViewById(rootView, id);
      if (enableMsg == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.skin_name;
      TextView skinName = ViewBindings.findChildViewById(rootView, id);
      if (skinName == null) {
        break missingId;
      }

      id = R.id.skin_price;
      TextView skinPrice = ViewBindings.findChildViewById(rootView, id);
      if (skinPrice == null) {
        break missingId;
      }

      id = R.id.skin_progress;
      // The generic lookup result is cast by this assignment, so a view found under this ID that
      // is not a CHProgressBar throws ClassCastException instead of the missing-view error.
      CHProgressBar skinProgress = ViewBindings.findChildViewById(rootView, id);
      if (skinProgress == null) {
        break missingId;
      }

      id = R.id.skin_status;
      TextView skinStatus = ViewBindings.findChildViewById(rootView, id);
      if (skinStatus == null) {
        break missingId;
      }

      id = R.id.skin_status_btn;
      TextView skinStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (skinStatusBtn == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root cast can still throw if the
      // layout's root is not a ConstraintLayout.
      return new ViewSkinListItemSkinDataBinding((ConstraintLayout) rootView, addCustomBg,
          customSkinVipLayout, enableMsg, previewImage, skinName, skinPrice, skinProgress,
          skinStatus, skinStatusBtn, status, tvVip);
    }
    // The message names only the first missing ID, e.g. "Missing required view with ID:
    // com.lormevio.accounting:id/tv_vip" when tv_vip alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
