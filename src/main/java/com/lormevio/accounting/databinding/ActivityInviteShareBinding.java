/*
 * Holds typed references to the views of the activity_invite_share layout, so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and pass its root to bind,
 * and bind can also be called directly on a root inflated elsewhere. bind checks the fifteen
 * required child IDs in a fixed order and builds the object only when all are found. Otherwise it
 * throws, naming the first missing ID. The fields never change after construction, and getRoot
 * returns the RelativeLayout root for an activity or container to display.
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

public final class ActivityInviteShareBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView cardP1Name;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout rootShare;

  @NonNull
  public final LinearLayout sharePengyouquan;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareWeibo;

  @NonNull
  public final LinearLayout shareWeixin;

  @NonNull
  public final TextView textPyquan;

  @NonNull
  public final TextView textQq;

  @NonNull
  public final TextView textWeibo;

  @NonNull
  public final TextView textWeixin;

  @NonNull
  public final TextView tvCode;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many arguments share a type, so a swapped order would still compile and leave fields pointing
   * at the wrong views.
   */
  private ActivityInviteShareBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout card,
      @NonNull TextView cardP1Name, @NonNull ImageView image, @NonNull ImageView ivBg,
      @NonNull ImageView ivQr, @NonNull LinearLayout rootShare,
      @NonNull LinearLayout sharePengyouquan, @NonNull LinearLayout shareQq,
      @NonNull LinearLayout shareWeibo, @NonNull LinearLayout shareWeixin,
      @NonNull TextView textPyquan, @NonNull TextView textQq, @NonNull TextView textWeibo,
      @NonNull TextView textWeixin, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.card = card;
    this.cardP1Name = cardP1Name;
    this.image = image;
    this.ivBg = ivBg;
    this.ivQr = ivQr;
    this.rootShare = rootShare;
    this.sharePengyouquan = sharePengyouquan;
    this.shareQq = shareQq;
    this.shareWeibo = shareWeibo;
    this.shareWeixin = shareWeixin;
    this.textPyquan = textPyquan;
    this.textQq = textQq;
    this.textWeibo = textWeibo;
    this.textWeixin = textWeixin;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityInviteShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached. Passing parent still lets the inflater build layout
   * parameters that suit it, and the root is then added by hand only when attachToParent is true.
   * Passing true therefore requires a non-null parent.
   */
  @NonNull
  public static ActivityInviteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast in the final return throws ClassCastException,
   * and that happens only after all fifteen lookups have succeeded.
   */
  @NonNull
  public static ActivityInviteShareBinding bind(@NonNull View rootView) {
    // Always set just before each lookup, so after a break it holds the ID of the view that was
    // not found.
    int id;
    // A missing view breaks out of this labeled block to the error path below, so the return
    // inside runs only when every lookup succeeded. Because lookups run in a fixed order, a root
    // missing both card and tv_code is reported as missing card.
    missingId: {
      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_p1_name;
      TextView cardP1Name = ViewBindings.findChildViewById(rootView, id);
      if (cardP1Name == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.root_share;
      LinearLayout rootShare = ViewBindings.findChildViewById(rootView, id);
      if (rootShare == null) {
        break missingId;
      }

      id = R.id.share_pengyouquan;
      LinearLayout sharePengyouquan = ViewBindings.findChildViewById(rootView, id);
      if (sharePengyouquan == null) {
        break missingId;
      }

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      LinearLayout shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      id = R.id.share_weixin;
      LinearLayout shareWeixin = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixin == null) {
        break missingId;
      }

      id = R.id.text_pyquan;
      TextView textPyquan = ViewBindings.findChildViewById(rootView, id);
      if (textPyquan == null) {
        break missingId;
      }

      id = R.id.text_qq;
      TextView textQq = ViewBindings.findChildViewById(rootView, id);
      if (textQq == null) {
        break missingId;
      }

      id = R.id.text_weibo;
      TextView textWeibo = ViewBindings.findChildViewById(rootView, id);
      if (textWeibo == null) {
        break missingId;
      }

      id = R.id.text_weixin;
      TextView textWeixin = ViewBindings.findChildViewById(rootView, id);
      if (textWeixin == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly.
      return new ActivityInviteShareBinding((RelativeLayout) rootView, card, cardP1Name, image,
          ivBg, ivQr, rootShare, sharePengyouquan, shareQq, shareWeibo, shareWeixin, textPyquan,
          textQq, textWeibo, textWeixin, tvCode);
    }
    // getResourceName turns the numeric ID into package:type/entry form, so a missing tv_code
    // gives a message ending in id/tv_code.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly bound object with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
