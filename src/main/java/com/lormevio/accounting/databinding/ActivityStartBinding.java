/*
 * Binds the activity_start layout to typed fields for its text views, images, nested
 * RelativeLayouts and pager. Either inflate overload produces the view tree and passes its root to
 * bind. bind walks fourteen child ids in a fixed order, stops at the first one that is absent and
 * reports it by resource name. rlContainer is not looked up; bind takes it from the root itself,
 * so getRoot and rlContainer return the same view.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;

public final class ActivityStartBinding implements ViewBinding {
  /**
   * Same object as rlContainer; this is the view getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountDays;

  @NonNull
  public final TextView ads;

  @NonNull
  public final RelativeLayout bottomLogo;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView editor;

  @NonNull
  public final ImageView ivVipCrown;

  @NonNull
  public final TextView name;

  /**
   * The root view itself, cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlTexts;

  @NonNull
  public final RelativeLayout rlWorld;

  @NonNull
  public final TextView subMsg;

  @NonNull
  public final TextView text;

  @NonNull
  public final ViewPager vpLaunch;

  @NonNull
  public final ImageView wordBg;

  @NonNull
  public final ImageView yyIcon;

  /**
   * Argument order must match the order bind passes. Swapping two views of the same type, such as
   * name and text, would compile but bind the wrong widgets.
   */
  private ActivityStartBinding(@NonNull RelativeLayout rootView, @NonNull TextView accountDays,
      @NonNull TextView ads, @NonNull RelativeLayout bottomLogo, @NonNull TextView btnNext,
      @NonNull TextView editor, @NonNull ImageView ivVipCrown, @NonNull TextView name,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlTexts,
      @NonNull RelativeLayout rlWorld, @NonNull TextView subMsg, @NonNull TextView text,
      @NonNull ViewPager vpLaunch, @NonNull ImageView wordBg, @NonNull ImageView yyIcon) {
    this.rootView = rootView;
    this.accountDays = accountDays;
    this.ads = ads;
    this.bottomLogo = bottomLogo;
    this.btnNext = btnNext;
    this.editor = editor;
    this.ivVipCrown = ivVipCrown;
    this.name = name;
    this.rlContainer = rlContainer;
    this.rlTexts = rlTexts;
    this.rlWorld = rlWorld;
    this.subMsg = subMsg;
    this.text = text;
    this.vpLaunch = vpLaunch;
    this.wordBg = wordBg;
    this.yyIcon = yyIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout's root is returned, while a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the error path below can name whichever id was missing.
    int id;
    missingId: {
      id = R.id.account_days;
      TextView accountDays = ViewBindings.findChildViewById(rootView, id);
      if (accountDays == null) {
        break missingId;
      }

      id = R.id.ads;
      TextView ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.bottom_logo;
      RelativeLayout bottomLogo = ViewBindings.findChildViewById(rootView, id);
      if (bottomLogo == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.editor;
      TextView editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.iv_vip_crown;
      ImageView ivVipCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCrown == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This cast sits between lookups. A root of another type is caught only after the first
      // seven children are found, and a missing earlier child is reported instead.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.rl_texts;
      RelativeLayout rlTexts = ViewBindings.findChildViewById(rootView, id);
      if (rlTexts == null) {
        break missingId;
      }

      // This id is written in camel case, unlike its neighbours, and must match the layout exactly
      // for the lookup to succeed.
      id = R.id.rlWorld;
      RelativeLayout rlWorld = ViewBindings.findChildViewById(rootView, id);
      if (rlWorld == null) {
        break missingId;
      }

      id = R.id.sub_msg;
      TextView subMsg = ViewBindings.findChildViewById(rootView, id);
      if (subMsg == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.vp_launch;
      ViewPager vpLaunch = ViewBindings.findChildViewById(rootView, id);
      if (vpLaunch == null) {
        break missingId;
      }

      id = R.id.word_bg;
      ImageView wordBg = ViewBindings.findChildViewById(rootView, id);
      if (wordBg == null) {
        break missingId;
      }

      id = R.id.yy_icon;
      ImageView yyIcon = ViewBindings.findChildViewById(rootView, id);
      if (yyIcon == null) {
        break missingId;
      }

      // The root is cast again here for the private rootView field, so it and rlContainer refer to
      // one view.
      return new ActivityStartBinding((RelativeLayout) rootView, accountDays, ads, bottomLogo,
          btnNext, editor, ivVipCrown, name, rlContainer, rlTexts, rlWorld, subMsg, text, vpLaunch,
          wordBg, yyIcon);
    }
    // Reached only by a break. For example, if word_bg is absent, id holds R.id.word_bg and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
