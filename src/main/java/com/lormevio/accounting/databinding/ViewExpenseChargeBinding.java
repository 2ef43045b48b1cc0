/*
 * Gives typed access to the nine children of the view_expense_charge layout under a RelativeLayout
 * root: four TextViews, two JZImageViews, one ImageView, one LinearLayout and one plain View.
 * inflate builds the tree and hands its root to bind, and bind may also be used on a root inflated
 * elsewhere. The object exists only once every lookup has returned a view, so none of its public
 * fields is ever null.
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
import com.lormevio.accounting.ui.JZImageView;

public final class ViewExpenseChargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View type, so any view with the div id is accepted.
   */
  @NonNull
  public final View div;

  @NonNull
  public final JZImageView ivBt;

  @NonNull
  public final JZImageView ivCamera;

  /**
   * Declared as ImageView, unlike ivBt and ivCamera, so bind accepts any ImageView here but
   * requires JZImageView for those two.
   */
  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final LinearLayout llMemo;

  @NonNull
  public final TextView tvCmoney;

  @NonNull
  public final TextView tvCname;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvMemo;

  /**
   * Only bind calls this, with every argument already null-checked; the two JZImageView parameters
   * sit side by side, so their order must match the fields.
   */
  private ViewExpenseChargeBinding(@NonNull RelativeLayout rootView, @NonNull View div,
      @NonNull JZImageView ivBt, @NonNull JZImageView ivCamera, @NonNull ImageView ivDone,
      @NonNull LinearLayout llMemo, @NonNull TextView tvCmoney, @NonNull TextView tvCname,
      @NonNull TextView tvExtra, @NonNull TextView tvMemo) {
    this.rootView = rootView;
    this.div = div;
    this.ivBt = ivBt;
    this.ivCamera = ivCamera;
    this.ivDone = ivDone;
    this.llMemo = llMemo;
    this.tvCmoney = tvCmoney;
    this.tvCname = tvCname;
    this.tvExtra = tvExtra;
    this.tvMemo = tvMemo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpenseChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root's XML layout parameters are dropped and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpenseChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root comes back because attachToRoot is false; attachToParent true then
    // adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.view_expense_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpenseChargeBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.iv_bt;
      // If iv_bt exists but is not a JZImageView, the assignment throws ClassCastException instead
      // of the missing-view error.
      JZImageView ivBt = ViewBindings.findChildViewById(rootView, id);
      if (ivBt == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      JZImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ll_memo;
      LinearLayout llMemo = ViewBindings.findChildViewById(rootView, id);
      if (llMemo == null) {
        break missingId;
      }

      id = R.id.tv_cmoney;
      TextView tvCmoney = ViewBindings.findChildViewById(rootView, id);
      if (tvCmoney == null) {
        break missingId;
      }

      id = R.id.tv_cname;
      TextView tvCname = ViewBindings.findChildViewById(rootView, id);
      if (tvCname == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_memo;
      TextView tvMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemo == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ViewExpenseChargeBinding((RelativeLayout) rootView, div, ivBt, ivCamera, ivDone,
          llMemo, tvCmoney, tvCname, tvExtra, tvMemo);
    }
    // Example: with div present and iv_bt absent, id holds R.id.iv_bt and the message ends with a
    // name of the form package:id/iv_bt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
