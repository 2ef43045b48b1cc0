/*
 * Holds typed references to the activity_lock_pwd layout: a LockPwdView, hint and action text
 * views, image views, and the frame and relative layouts around them, all under a LinearLayout
 * root. The root is stored twice, as the private root returned by getRoot and as the public
 * rootView field, and both refer to the same LinearLayout. Callers inflate through the overloads
 * or pass an existing view to bind. bind performs fifteen id lookups in a fixed order and throws a
 * NullPointerException naming the first id that is missing.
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
import com.lormevio.accounting.ui.LockPwdView;

/**
 * Only bind creates instances; the private constructor and final fields keep one binding tied to
 * one view tree.
 */
public final class ActivityLockPwdBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field holds the same object, so either field reaches
   * the same view.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView fingerUseOtherAccount;

  @NonNull
  public final TextView forgetLockPwd;

  @NonNull
  public final LinearLayout hasGestureView;

  @NonNull
  public final JZImageView lockEye;

  @NonNull
  public final TextView lockHint;

  @NonNull
  public final TextView lockPointCountHint;

  @NonNull
  public final LockPwdView lockPwd;

  @NonNull
  public final RelativeLayout lockPwdExtra;

  @NonNull
  public final JZImageView onlyFingerIcon;

  @NonNull
  public final FrameLayout onlyFingerLockView;

  /**
   * Not found by id despite its name: bind passes the cast root here as well, which is why the
   * constructor receives rootLayout twice.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView setupCancel;

  @NonNull
  public final TextView setupTitle;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final TextView useOtherAccount;

  @NonNull
  public final JZImageView userImage;

  /**
   * The first and twelfth parameters get the same LinearLayout from bind; no checking happens
   * here.
   */
  private ActivityLockPwdBinding(@NonNull LinearLayout root,
      @NonNull TextView fingerUseOtherAccount, @NonNull TextView forgetLockPwd,
      @NonNull LinearLayout hasGestureView, @NonNull JZImageView lockEye,
      @NonNull TextView lockHint, @NonNull TextView lockPointCountHint,
      @NonNull LockPwdView lockPwd, @NonNull RelativeLayout lockPwdExtra,
      @NonNull JZImageView onlyFingerIcon, @NonNull FrameLayout onlyFingerLockView,
      @NonNull LinearLayout rootView, @NonNull TextView setupCancel, @NonNull TextView setupTitle,
      @NonNull FrameLayout titleContainer, @NonNull TextView useOtherAccount,
      @NonNull JZImageView userImage) {
    this.root = root;
    this.fingerUseOtherAccount = fingerUseOtherAccount;
    this.forgetLockPwd = forgetLockPwd;
    this.hasGestureView = hasGestureView;
    this.lockEye = lockEye;
    this.lockHint = lockHint;
    this.lockPointCountHint = lockPointCountHint;
    this.lockPwd = lockPwd;
    this.lockPwdExtra = lockPwdExtra;
    this.onlyFingerIcon = onlyFingerIcon;
    this.onlyFingerLockView = onlyFingerLockView;
    this.rootView = rootView;
    this.setupCancel = setupCancel;
    this.setupTitle = setupTitle;
    this.titleContainer = titleContainer;
    this.useOtherAccount = useOtherAccount;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLockPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is the layout's own top view; it is added to
    // parent only below, and only when asked.
    View root = inflater.inflate(R.layout.activity_lock_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockPwdBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // If finger_use_other_account and forget_lock_pwd are found but has_gesture_view is not, the
      // break leaves id at R.id.has_gesture_view, the message names it, and no later view is
      // looked up.
      id = R.id.finger_use_other_account;
      TextView fingerUseOtherAccount = ViewBindings.findChildViewById(rootView, id);
      if (fingerUseOtherAccount == null) {
        break missingId;
      }

      id = R.id.forget_lock_pwd;
      TextView forgetLockPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgetLockPwd == null) {
        break missingId;
      }

      id = R.id.has_gesture_view;
      LinearLayout hasGestureView = ViewBindings.findChildViewById(rootView, id);
      if (hasGestureView == null) {
        break missingId;
      }

      id = R.id.lock_eye;
      JZImageView lockEye = ViewBindings.findChildViewById(rootView, id);
      if (lockEye == null) {
        break missingId;
      }

      id = R.id.lock_hint;
      TextView lockHint = ViewBindings.findChildViewById(rootView, id);
      if (lockHint == null) {
        break missingId;
      }

      id = R.id.lock_point_count_hint;
      TextView lockPointCountHint = ViewBindings.findChildViewById(rootView, id);
      if (lockPointCountHint == null) {
        break missingId;
      }

      id = R.id.lock_pwd;
      // The result must be a LockPwdView; a view of another class with this id throws
      // ClassCastException at this assignment, not the missing-view exception.
      LockPwdView lockPwd = ViewBindings.findChildViewById(rootView, id);
      if (lockPwd == null) {
        break missingId;
      }

      id = R.id.lock_pwd_extra;
      RelativeLayout lockPwdExtra = ViewBindings.findChildViewById(rootView, id);
      if (lockPwdExtra == null) {
        break missingId;
      }

      id = R.id.only_finger_icon;
      JZImageView onlyFingerIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlyFingerIcon == null) {
        break missingId;
      }

      id = R.id.only_finger_lock_view;
      FrameLayout onlyFingerLockView = ViewBindings.findChildViewById(rootView, id);
      if (onlyFingerLockView == null) {
        break missingId;
      }

      // The root is cast after the first ten lookups, so a root that is not a LinearLayout fails
      // only once those ten views have all been found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.setup_cancel;
      TextView setupCancel = ViewBindings.findChildViewById(rootView, id);
      if (setupCancel == null) {
        break missingId;
      }

      id = R.id.setup_title;
      TextView setupTitle = ViewBindings.findChildViewById(rootView, id);
      if (setupTitle == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.use_other_account;
      TextView useOtherAccount = ViewBindings.findChildViewById(rootView, id);
      if (useOtherAccount == null) {
        break missingId;
      }

      id = R.id.user_image;
      JZImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // rootLayout is passed in both the first and twelfth positions, filling root and rootView
      // with the same object.
      return new ActivityLockPwdBinding(rootLayout, fingerUseOtherAccount,
          forgetLockPwd, hasGestureView, lockEye, lockHint, lockPointCountHint, lockPwd,
          lockPwdExtra, onlyFingerIcon, onlyFingerLockView, rootLayout, setupCancel, setupTitle,
          titleContainer, useOtherAccount, userImage);
    }
    // Reached only through a break, with id left on the lookup that returned null; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
