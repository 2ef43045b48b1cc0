/*
 * Binds the activity_ocr_manner layout, rooted in a LinearLayout, to twelve typed fields. Eleven
 * of them are found by id in bind, in the same order the constructor takes them, and container is
 * the root itself rather than a child. inflate and bind both end in the private constructor, which
 * is the only place the public final fields are assigned, so a returned binding has all twelve
 * set.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityOcrMannerBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same object as container, since bind uses the root for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alipaiText;

  /**
   * alipay and weixin are typed RelativeLayout; a view of another class under these ids makes the
   * assignment in bind throw ClassCastException instead of reporting a missing id.
   */
  @NonNull
  public final RelativeLayout alipay;

  @NonNull
  public final LinearLayout container;

  /**
   * indicator0 and indicator1 are separate required children; a layout holding only one of them
   * fails bind.
   */
  @NonNull
  public final JZImageView indicator0;

  @NonNull
  public final JZImageView indicator1;

  @NonNull
  public final JZImageView qqArrow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoticeAlipay;

  @NonNull
  public final TextView tvNoticeWx;

  @NonNull
  public final RelativeLayout weixin;

  @NonNull
  public final JZImageView weixinArrow;

  @NonNull
  public final TextView weixinText;

  /**
   * Only bind calls this constructor, once all eleven lookups have returned non-null views.
   */
  private ActivityOcrMannerBinding(@NonNull LinearLayout rootView, @NonNull TextView alipaiText,
      @NonNull RelativeLayout alipay, @NonNull LinearLayout container,
      @NonNull JZImageView indicator0, @NonNull JZImageView indicator1,
      @NonNull JZImageView qqArrow, @NonNull Toolbar toolbar, @NonNull TextView tvNoticeAlipay,
      @NonNull TextView tvNoticeWx, @NonNull RelativeLayout weixin,
      @NonNull JZImageView weixinArrow, @NonNull TextView weixinText) {
    this.rootView = rootView;
    this.alipaiText = alipaiText;
    this.alipay = alipay;
    this.container = container;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.qqArrow = qqArrow;
    this.toolbar = toolbar;
    this.tvNoticeAlipay = tvNoticeAlipay;
    this.tvNoticeWx = tvNoticeWx;
    this.weixin = weixin;
    this.weixinArrow = weixinArrow;
    this.weixinText = weixinText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrMannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrMannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added to parent only when attachToParent is
    // true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ocr_manner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrMannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.alipai_text;
      TextView alipaiText = ViewBindings.findChildViewById(rootView, id);
      if (alipaiText == null) {
        break missingId;
      }

      id = R.id.alipay;
      RelativeLayout alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      // The root doubles as container with no lookup and no break, so id still holds R.id.alipay
      // here; a non-LinearLayout root throws ClassCastException at this step.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.indicator0;
      JZImageView indicator0 = ViewBindings.findChildViewById(rootView, id);
      if (indicator0 == null) {
        break missingId;
      }

      id = R.id.indicator1;
      JZImageView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.qq_arrow;
      JZImageView qqArrow = ViewBindings.findChildViewById(rootView, id);
      if (qqArrow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // These two ids are camel-case while the ones around them are underscored; each R.id name
      // must match the layout's id exactly or the lookup returns null and bind throws.
      id = R.id.tvNoticeAlipay;
      TextView tvNoticeAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeAlipay == null) {
        break missingId;
      }

      id = R.id.tvNoticeWx;
      TextView tvNoticeWx = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeWx == null) {
        break missingId;
      }

      id = R.id.weixin;
      RelativeLayout weixin = ViewBindings.findChildViewById(rootView, id);
      if (weixin == null) {
        break missingId;
      }

      id = R.id.weixin_arrow;
      JZImageView weixinArrow = ViewBindings.findChildViewById(rootView, id);
      if (weixinArrow == null) {
        break missingId;
      }

      id = R.id.weixin_text;
      TextView weixinText = ViewBindings.findChildViewById(rootView, id);
      if (weixinText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two of the same type, such as
      // indicator0 and indicator1 or tvNoticeAlipay and tvNoticeWx, would still compile but bind
      // the wrong views.
      return new ActivityOcrMannerBinding((LinearLayout) rootView, alipaiText, alipay, container,
          indicator0, indicator1, qqArrow, toolbar, tvNoticeAlipay, tvNoticeWx, weixin, weixinArrow,
          weixinText);
    }
    // id holds the last value assigned before the break, so the message names the first child this
    // sequence failed to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
