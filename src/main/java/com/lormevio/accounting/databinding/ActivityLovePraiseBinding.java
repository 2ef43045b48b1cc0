/*
 * Wraps the view tree inflated from the activity_love_praise layout and exposes fifteen of its
 * views as final fields, so callers can use them without their own lookups. Both inflate methods
 * build the tree and pass its root to bind. bind finds each child by id, casts it to the declared
 * type and hands everything to the private constructor. A binding exists only after every
 * looked-up view was found; otherwise bind throws before any object is made. Fields are set once,
 * so a binding stays tied to the single tree it was built from.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityLovePraiseBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts this same object for container, so getRoot() and
   * container return one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aboutUs;

  @NonNull
  public final JZImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView checkVersion;

  /**
   * Never searched for by id in bind: it is the root itself cast to LinearLayout, so it cannot be
   * reported as missing.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout fiveStarComment;

  @NonNull
  public final JZImageView rightArrow;

  @NonNull
  public final FrameLayout shareApp;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvUpdateIntroduce;

  @NonNull
  public final RelativeLayout wxgzh;

  @NonNull
  public final JZImageView wxgzhArrow;

  @NonNull
  public final TextView wxgzhText;

  /**
   * Private so the only way in is through bind, which has already checked that no argument is
   * null.
   */
  private ActivityLovePraiseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout aboutUs,
      @NonNull JZImageView appIcon, @NonNull TextView appName, @NonNull TextView appVersion,
      @NonNull TextView btnNext, @NonNull TextView checkVersion, @NonNull LinearLayout container,
      @NonNull RelativeLayout fiveStarComment, @NonNull JZImageView rightArrow,
      @NonNull FrameLayout shareApp, @NonNull Toolbar toolbar, @NonNull TextView tvUpdateIntroduce,
      @NonNull RelativeLayout wxgzh, @NonNull JZImageView wxgzhArrow, @NonNull TextView wxgzhText) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appVersion = appVersion;
    this.btnNext = btnNext;
    this.checkVersion = checkVersion;
    this.container = container;
    this.fiveStarComment = fiveStarComment;
    this.rightArrow = rightArrow;
    this.shareApp = shareApp;
    this.toolbar = toolbar;
    this.tvUpdateIntroduce = tvUpdateIntroduce;
    this.wxgzh = wxgzh;
    this.wxgzhArrow = wxgzhArrow;
    this.wxgzhText = wxgzhText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for no parent and no attach, so the inflater gives the root no layout params from a
   * parent and the caller must place it.
   */
  @NonNull
  public static ActivityLovePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach fixed to false and adds the root by hand, because inflating with attach
   * true would return parent instead of the layout's own root, which bind needs. Passing parent
   * still lets the inflater build layout params that suit its type. With attachToParent true,
   * parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityLovePraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_love_praise, parent, false);
    if (attachToParent) {
      // Runs before bind, so the view is already in parent even if bind then throws for a missing
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is an unchecked generic cast, so a view found under the right id but of another
   * class throws ClassCastException at its assignment instead of taking the missing-id path.
   */
  @NonNull
  public static ActivityLovePraiseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // The labelled block gives every failed lookup one shared exit: break skips the return, and id
    // still holds the id that was last tried. For example, if app_icon and toolbar are both
    // absent, the break at app_icon fires first, so the message names app_icon and toolbar is
    // never checked.
    missingId: {
      id = R.id.about_us;
      FrameLayout aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.app_icon;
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

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.check_version;
      TextView checkVersion = ViewBindings.findChildViewById(rootView, id);
      if (checkVersion == null) {
        break missingId;
      }

      // Taken from the root, not looked up; the cast throws ClassCastException if the root is not
      // a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.five_star_comment;
      RelativeLayout fiveStarComment = ViewBindings.findChildViewById(rootView, id);
      if (fiveStarComment == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      JZImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.share_app;
      FrameLayout shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_update_introduce;
      TextView tvUpdateIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateIntroduce == null) {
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

      return new ActivityLovePraiseBinding((LinearLayout) rootView, aboutUs, appIcon, appName,
          appVersion, btnNext, checkVersion, container, fiveStarComment, rightArrow, shareApp,
          toolbar, tvUpdateIntroduce, wxgzh, wxgzhArrow, wxgzhText);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
