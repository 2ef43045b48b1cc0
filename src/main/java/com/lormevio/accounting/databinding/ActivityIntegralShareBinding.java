/*
 * Binds the integral share layout, whose outer view is a RelativeLayout, to typed references.
 * inflate creates the view and hands it to bind. bind looks up fourteen children by id in a fixed
 * order and stops at the first one missing, throwing with its resource name. The private rootView
 * and the public rootview end up holding the same object, because bind casts the root it was given
 * instead of searching for it.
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

public final class ActivityIntegralShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final TextView moneyNum;

  @NonNull
  public final TextView personNum;

  /**
   * Same reference as getRoot() returns; it comes from casting the root in bind, not from an id
   * lookup, so it can never be reported as missing.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final RelativeLayout shareLayout;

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

  /**
   * Private, so bind is the only caller; it stores the references it is given without checking
   * them.
   */
  private ActivityIntegralShareBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView close, @NonNull ImageView imageShare,
      @NonNull TextView moneyNum, @NonNull TextView personNum, @NonNull RelativeLayout rootview,
      @NonNull RelativeLayout shareLayout, @NonNull LinearLayout sharePengyouquan,
      @NonNull LinearLayout shareQq, @NonNull LinearLayout shareWeibo,
      @NonNull LinearLayout shareWeixin, @NonNull TextView textPyquan, @NonNull TextView textQq,
      @NonNull TextView textWeibo, @NonNull TextView textWeixin) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.close = close;
    this.imageShare = imageShare;
    this.moneyNum = moneyNum;
    this.personNum = personNum;
    this.rootview = rootview;
    this.shareLayout = shareLayout;
    this.sharePengyouquan = sharePengyouquan;
    this.shareQq = shareQq;
    this.shareWeibo = shareWeibo;
    this.shareWeixin = shareWeixin;
    this.textPyquan = textPyquan;
    this.textQq = textQq;
    this.textWeibo = textWeibo;
    this.textWeixin = textWeixin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is not attached and gets no layout params
   * from a container.
   */
  @NonNull
  public static ActivityIntegralShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntegralShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's RelativeLayout root rather than
    // parent. parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_integral_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains the required ids; the passed view must itself be a
   * RelativeLayout.
   */
  @NonNull
  public static ActivityIntegralShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // id tracks the lookup in progress so that a break leaves it naming the child that failed;
      // e.g. a missing close view exits with id equal to R.id.close.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image_share;
      ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.money_num;
      TextView moneyNum = ViewBindings.findChildViewById(rootView, id);
      if (moneyNum == null) {
        break missingId;
      }

      id = R.id.person_num;
      TextView personNum = ViewBindings.findChildViewById(rootView, id);
      if (personNum == null) {
        break missingId;
      }

      // No lookup here. If the five lookups above pass, the root is cast directly, and a root that
      // is not a RelativeLayout throws ClassCastException before the remaining children are
      // searched. So a wrong root type fails with that exception even when a later child is also
      // missing.
      RelativeLayout rootview = (RelativeLayout) rootView;

      id = R.id.share_layout;
      RelativeLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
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

      // The root is cast again here; it already passed the same cast above, so rootView and
      // rootview receive one reference.
      return new ActivityIntegralShareBinding((RelativeLayout) rootView, bottomLayout, close,
          imageShare, moneyNum, personNum, rootview, shareLayout, sharePengyouquan, shareQq,
          shareWeibo, shareWeixin, textPyquan, textQq, textWeibo, textWeixin);
    }
    // Only the first failed lookup is reported. For example, if share_qq and text_weibo are both
    // absent, id still holds R.id.share_qq and the message ends in id/share_qq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
