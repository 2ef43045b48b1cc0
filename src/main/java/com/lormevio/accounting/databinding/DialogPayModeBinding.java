/*
 * Holds typed references to six views of one dialog layout inside a LinearLayout root: two each of
 * ImageView, JZImageView and RelativeLayout. The inflate overloads delegate to bind, which
 * resolves the views in declaration order and builds an instance only when all six ids are found.
 * Any missing id ends the lookup at once and raises NullPointerException with that id's resource
 * name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * 支付方式选择弹窗
 * 布局文件：dialog_pay_mode
 */
public final class DialogPayModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final ImageView ivZfb;

  /**
   * The lookup result is assigned to the JZImageView type, so a view of another class under
   * pick_weixin raises ClassCastException inside bind.
   */
  @NonNull
  public final JZImageView pickWeixin;

  @NonNull
  public final JZImageView pickZfb;

  @NonNull
  public final RelativeLayout rlWeixin;

  @NonNull
  public final RelativeLayout rlZfb;

  /**
   * Private. The only caller is bind, after every lookup has returned non-null.
   */
  private DialogPayModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWx,
      @NonNull ImageView ivZfb, @NonNull JZImageView pickWeixin, @NonNull JZImageView pickZfb,
      @NonNull RelativeLayout rlWeixin, @NonNull RelativeLayout rlZfb) {
    this.rootView = rootView;
    this.ivWx = ivWx;
    this.ivZfb = ivZfb;
    this.pickWeixin = pickWeixin;
    this.pickZfb = pickZfb;
    this.rlWeixin = rlWeixin;
    this.rlZfb = rlZfb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The caller attaches the root, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so bind always receives the layout's
    // own root, not the parent.
    View root = inflater.inflate(R.layout.dialog_pay_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayModeBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that the error path can report it after a break.
    int id;
    missingId: {
      id = R.id.iv_wx;
      ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.iv_zfb;
      ImageView ivZfb = ViewBindings.findChildViewById(rootView, id);
      if (ivZfb == null) {
        break missingId;
      }

      id = R.id.pick_weixin;
        // findChildViewById is generic, so the declared type here decides the cast applied to the
        // found view.
        JZImageView pickWeixin = ViewBindings.findChildViewById(rootView, id);
      if (pickWeixin == null) {
        break missingId;
      }

      id = R.id.pick_zfb;
        JZImageView pickZfb = ViewBindings.findChildViewById(rootView, id);
      if (pickZfb == null) {
        break missingId;
      }

      id = R.id.rl_weixin;
      RelativeLayout rlWeixin = ViewBindings.findChildViewById(rootView, id);
      if (rlWeixin == null) {
        break missingId;
      }

      id = R.id.rl_zfb;
      RelativeLayout rlZfb = ViewBindings.findChildViewById(rootView, id);
      if (rlZfb == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all lookups. A different root type would only
      // fail at this point.
      return new DialogPayModeBinding((LinearLayout) rootView, ivWx, ivZfb, pickWeixin, pickZfb,
          rlWeixin, rlZfb);
    }
    // For example, if iv_wx and iv_zfb resolve but pick_weixin does not, id still equals
    // R.id.pick_weixin and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
