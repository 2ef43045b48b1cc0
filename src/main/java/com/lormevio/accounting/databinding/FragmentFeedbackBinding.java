/*
 * Holds typed references to the views of the feedback layout: a set of rows, most made of a
 * RelativeLayout, a JZImageView arrow and a TextView. Both inflate overloads build the tree from
 * R.layout.fragment_feedback and pass its root to bind. bind looks up each child by ID, stopping
 * at the first missing one with a NullPointerException that names it. It then hands the results to
 * the private constructor. container is not looked up; it is the root itself cast to LinearLayout,
 * so it and rootView refer to the same object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * All fields are final and assigned once in the private constructor, which only bind calls after
 * every lookup has succeeded.
 */
public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns. It is the same object as container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout brand;

  @NonNull
  public final JZImageView brandArrow;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final RelativeLayout business;

  @NonNull
  public final JZImageView businessArrow;

  @NonNull
  public final TextView businessText;

  /**
   * Unlike most rows, this one pairs with a TextView (callUsPhone) and has no arrow field of its
   * own.
   */
  @NonNull
  public final RelativeLayout callUs;

  @NonNull
  public final TextView callUsPhone;

  /**
   * Not a separate child. bind fills it with the root view, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout email;

  @NonNull
  public final JZImageView emailArrow;

  @NonNull
  public final TextView emailText;

  /**
   * A FrameLayout, unlike the RelativeLayout rows. The arrow nearest it in order is
   * phoneServiceArrow.
   */
  @NonNull
  public final FrameLayout onlineService;

  @NonNull
  public final JZImageView phoneServiceArrow;

  @NonNull
  public final RelativeLayout qq;

  @NonNull
  public final JZImageView qqArrow;

  @NonNull
  public final TextView qqText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RelativeLayout weibo;

  @NonNull
  public final JZImageView weiboArrow;

  @NonNull
  public final TextView weiboText;

  @NonNull
  public final RelativeLayout weixin;

  @NonNull
  public final JZImageView weixinArrow;

  @NonNull
  public final TextView weixinText;

  @NonNull
  public final RelativeLayout wxgzh;

  @NonNull
  public final JZImageView wxgzhArrow;

  @NonNull
  public final TextView wxgzhText;

  /**
   * Private, so bind is the only way to obtain an instance. Arguments are stored unchanged.
   */
  private FragmentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout brand,
      @NonNull JZImageView brandArrow, @NonNull TextView brandText,
      @NonNull RelativeLayout business, @NonNull JZImageView businessArrow,
      @NonNull TextView businessText, @NonNull RelativeLayout callUs,
      @NonNull TextView callUsPhone, @NonNull LinearLayout container, @NonNull RelativeLayout email,
      @NonNull JZImageView emailArrow, @NonNull TextView emailText,
      @NonNull FrameLayout onlineService, @NonNull JZImageView phoneServiceArrow,
      @NonNull RelativeLayout qq, @NonNull JZImageView qqArrow, @NonNull TextView qqText,
      @NonNull TextView textView, @NonNull RelativeLayout weibo, @NonNull JZImageView weiboArrow,
      @NonNull TextView weiboText, @NonNull RelativeLayout weixin, @NonNull JZImageView weixinArrow,
      @NonNull TextView weixinText, @NonNull RelativeLayout wxgzh, @NonNull JZImageView wxgzhArrow,
      @NonNull TextView wxgzhText) {
    this.rootView = rootView;
    this.brand = brand;
    this.brandArrow = brandArrow;
    this.brandText = brandText;
    this.business = business;
    this.businessArrow = businessArrow;
    this.businessText = businessText;
    this.callUs = callUs;
    this.callUsPhone = callUsPhone;
    this.container = container;
    this.email = email;
    this.emailArrow = emailArrow;
    this.emailText = emailText;
    this.onlineService = onlineService;
    this.phoneServiceArrow = phoneServiceArrow;
    this.qq = qq;
    this.qqArrow = qqArrow;
    this.qqText = qqText;
    this.textView = textView;
    this.weibo = weibo;
    this.weiboArrow = weiboArrow;
    this.weiboText = weiboText;
    this.weixin = weixin;
    this.weixinArrow = weixinArrow;
    this.weixinText = weixinText;
    this.wxgzh = wxgzh;
    this.wxgzhArrow = wxgzhArrow;
    this.wxgzhText = wxgzhText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes without a parent to resolve against. The
    // caller supplies proper LayoutParams when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater returns the parent, and bind would then
    // search the wrong tree. The parent still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    // Attachment happens before bind, so the view stays attached even if bind fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Each break jumps past the return to the throw, leaving id at the failing lookup. For
    // example, if email is absent, the eight lookups before it succeed, id is R.id.email, and the
    // message names it.
    missingId: {
      id = R.id.brand;
      RelativeLayout brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.brand_arrow;
      JZImageView brandArrow = ViewBindings.findChildViewById(rootView, id);
      if (brandArrow == null) {
        break missingId;
      }

      id = R.id.brand_text;
      TextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.business;
      RelativeLayout business = ViewBindings.findChildViewById(rootView, id);
      if (business == null) {
        break missingId;
      }

      id = R.id.business_arrow;
      JZImageView businessArrow = ViewBindings.findChildViewById(rootView, id);
      if (businessArrow == null) {
        break missingId;
      }

      id = R.id.business_text;
      TextView businessText = ViewBindings.findChildViewById(rootView, id);
      if (businessText == null) {
        break missingId;
      }

      id = R.id.call_us;
      RelativeLayout callUs = ViewBindings.findChildViewById(rootView, id);
      if (callUs == null) {
        break missingId;
      }

      id = R.id.call_us_phone;
      TextView callUsPhone = ViewBindings.findChildViewById(rootView, id);
      if (callUsPhone == null) {
        break missingId;
      }

      // Assigned by casting rather than found by ID, so no null check is needed. A root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.email;
      RelativeLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_arrow;
      JZImageView emailArrow = ViewBindings.findChildViewById(rootView, id);
      if (emailArrow == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.online_service;
      FrameLayout onlineService = ViewBindings.findChildViewById(rootView, id);
      if (onlineService == null) {
        break missingId;
      }

      id = R.id.phone_service_arrow;
      JZImageView phoneServiceArrow = ViewBindings.findChildViewById(rootView, id);
      if (phoneServiceArrow == null) {
        break missingId;
      }

      id = R.id.qq;
      RelativeLayout qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.qq_arrow;
      JZImageView qqArrow = ViewBindings.findChildViewById(rootView, id);
      if (qqArrow == null) {
        break missingId;
      }

      id = R.id.qq_text;
      TextView qqText = ViewBindings.findChildViewById(rootView, id);
      if (qqText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.weibo;
      RelativeLayout weibo = ViewBindings.findChildViewById(rootView, id);
      if (weibo == null) {
        break missingId;
      }

      id = R.id.weibo_arrow;
      JZImageView weiboArrow = ViewBindings.findChildViewById(rootView, id);
      if (weiboArrow == null) {
        break missingId;
      }

      id = R.id.weibo_text;
      TextView weiboText = ViewBindings.findChildViewById(rootView, id);
      if (weiboText == null) {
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

      id = R.id.wxgzh;
      RelativeLayout wxgzh = ViewBindings.findChildViewById(rootView, id);
      if (wxgzh == null) {
        break missingId;
      }

      id = R.id.wxgzh_arrow;
      JZImageView wxgzhArrow = ViewBindings.findChildViewById(rootView, id);
      if (wxgzhArrow == null) {
        break missingId;
      }

      id = R.id.wxgzh_text;
      TextView wxgzhText = ViewBindings.findChildViewById(rootView, id);
      if (wxgzhText == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the root and container arguments are the
      // same object.
      return new FragmentFeedbackBinding((LinearLayout) rootView, brand, brandArrow, brandText,
          business, businessArrow, businessText, callUs, callUsPhone, container, email, emailArrow,
          emailText, onlineService, phoneServiceArrow, qq, qqArrow, qqText, textView, weibo,
          weiboArrow, weiboText, weixin, weixinArrow, weixinText, wxgzh, wxgzhArrow, wxgzhText);
    }
    // Only reachable after a break, so id always holds the ID whose lookup returned null.
    // getResourceName converts it to the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the absent view's resource, so the faulty layout entry can be found
    // directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
