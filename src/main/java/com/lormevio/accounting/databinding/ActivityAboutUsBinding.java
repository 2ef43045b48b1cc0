/*
 * Binds the about-screen layout, activity_about_us, to typed view fields. inflate builds the view
 * tree from that layout and hands its root to bind. bind looks up each child by id in a fixed
 * order and constructs the binding only when every one is found. The first missing id stops the
 * lookups and becomes a NullPointerException that names that resource. Callers keep the returned
 * object and reach the views through its final fields, with getRoot giving the top-level
 * LinearLayout.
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
import com.flyco.roundview.RoundTextView;

/**
 * Every field is final and is set once by the private constructor, so inflate and bind are the
 * only ways to get an instance.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final RoundTextView checkVersion;

  /**
   * Not a separate child: bind passes the root view itself, so container and getRoot() are the
   * same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout email;

  @NonNull
  public final TextView emailTexts;

  @NonNull
  public final RelativeLayout help;

  @NonNull
  public final RelativeLayout personalMessageCollect;

  @NonNull
  public final JZImageView personalMessageCollectRight;

  @NonNull
  public final RelativeLayout qq;

  @NonNull
  public final JZImageView qqArrow;

  @NonNull
  public final TextView qqText;

  @NonNull
  public final JZImageView showHelpRight;

  @NonNull
  public final TextView teamIntro;

  @NonNull
  public final RelativeLayout thirdMessageCollect;

  @NonNull
  public final JZImageView thirdMessageRight;

  /**
   * Typed as the androidx Toolbar, so the layout's toolbar entry must be that class, or the
   * implicit cast in bind fails.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userProtocol;

  @NonNull
  public final JZImageView weiboArrow;

  @NonNull
  public final RelativeLayout weixin;

  @NonNull
  public final JZImageView weixinArrow;

  @NonNull
  public final TextView weixinText;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull JZImageView appIcon,
      @NonNull TextView appName, @NonNull TextView appVersion, @NonNull JZImageView booksManager,
      @NonNull RoundTextView checkVersion, @NonNull LinearLayout container,
      @NonNull RelativeLayout email, @NonNull TextView emailTexts, @NonNull RelativeLayout help,
      @NonNull RelativeLayout personalMessageCollect,
      @NonNull JZImageView personalMessageCollectRight, @NonNull RelativeLayout qq,
      @NonNull JZImageView qqArrow, @NonNull TextView qqText, @NonNull JZImageView showHelpRight,
      @NonNull TextView teamIntro, @NonNull RelativeLayout thirdMessageCollect,
      @NonNull JZImageView thirdMessageRight, @NonNull Toolbar toolbar,
      @NonNull TextView userProtocol, @NonNull JZImageView weiboArrow,
      @NonNull RelativeLayout weixin, @NonNull JZImageView weixinArrow,
      @NonNull TextView weixinText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appVersion = appVersion;
    this.booksManager = booksManager;
    this.checkVersion = checkVersion;
    this.container = container;
    this.email = email;
    this.emailTexts = emailTexts;
    this.help = help;
    this.personalMessageCollect = personalMessageCollect;
    this.personalMessageCollectRight = personalMessageCollectRight;
    this.qq = qq;
    this.qqArrow = qqArrow;
    this.qqText = qqText;
    this.showHelpRight = showHelpRight;
    this.teamIntro = teamIntro;
    this.thirdMessageCollect = thirdMessageCollect;
    this.thirdMessageRight = thirdMessageRight;
    this.toolbar = toolbar;
    this.userProtocol = userProtocol;
    this.weiboArrow = weiboArrow;
    this.weixin = weixin;
    this.weixinArrow = weixinArrow;
    this.weixinText = weixinText;
  }

  /**
   * Required by ViewBinding; returns the same LinearLayout the constructor stored.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches with addView afterwards only when asked. With
    // attachToParent true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each failed lookup breaks out past the return to the error path below, and id
    // still holds the id that failed.
    missingId: {
      id = R.id.app_icon;
      // findChildViewById returns null when no view under rootView carries this id; a found view
      // is cast to the declared type at assignment.
      JZImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.books_manager;
      JZImageView booksManager = ViewBindings.findChildViewById(rootView, id);
      if (booksManager == null) {
        break missingId;
      }

      id = R.id.check_version;
      RoundTextView checkVersion = ViewBindings.findChildViewById(rootView, id);
      if (checkVersion == null) {
        break missingId;
      }

      // The root itself is taken as container without a lookup; if the root is not a LinearLayout,
      // this cast throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.email;
      RelativeLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_texts;
      TextView emailTexts = ViewBindings.findChildViewById(rootView, id);
      if (emailTexts == null) {
        break missingId;
      }

      id = R.id.help;
      RelativeLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.personal_message_collect;
      RelativeLayout personalMessageCollect = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageCollect == null) {
        break missingId;
      }

      id = R.id.personal_message_collect_right;
      JZImageView personalMessageCollectRight = ViewBindings.findChildViewById(rootView, id);
      if (personalMessageCollectRight == null) {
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

      id = R.id.show_help_right;
      JZImageView showHelpRight = ViewBindings.findChildViewById(rootView, id);
      if (showHelpRight == null) {
        break missingId;
      }

      id = R.id.team_intro;
      TextView teamIntro = ViewBindings.findChildViewById(rootView, id);
      if (teamIntro == null) {
        break missingId;
      }

      id = R.id.third_message_collect;
      RelativeLayout thirdMessageCollect = ViewBindings.findChildViewById(rootView, id);
      if (thirdMessageCollect == null) {
        break missingId;
      }

      id = R.id.third_message_right;
      JZImageView thirdMessageRight = ViewBindings.findChildViewById(rootView, id);
      if (thirdMessageRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_protocol;
      TextView userProtocol = ViewBindings.findChildViewById(rootView, id);
      if (userProtocol == null) {
        break missingId;
      }

      id = R.id.weibo_arrow;
      JZImageView weiboArrow = ViewBindings.findChildViewById(rootView, id);
      if (weiboArrow == null) {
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

      // Reached only when all 23 looked-up views are non-null.
      return new ActivityAboutUsBinding((LinearLayout) rootView, appIcon, appName, appVersion,
          booksManager, checkVersion, container, email, emailTexts, help, personalMessageCollect,
          personalMessageCollectRight, qq, qqArrow, qqText, showHelpRight, teamIntro,
          thirdMessageCollect, thirdMessageRight, toolbar, userProtocol, weiboArrow, weixin,
          weixinArrow, weixinText);
    }
    // getResourceName turns the numeric id into its full resource name, ending in id/app_icon when
    // app_icon is the first missing view, so the message names the layout entry rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
