/*
 * Binds the views of the R.layout.activity_user_center hierarchy into one object that holds a
 * final, non-null reference to each of them. Callers either let inflate build the hierarchy or
 * pass an existing root to bind, and both paths end in bind. bind looks up each required child by
 * id in a fixed order, then either builds the binding from all of them or throws an exception that
 * names the first id it could not find. The instance keeps no state beyond these references, so
 * once bind returns, every field can be used without a null check.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;
import com.jz.base_api.RoundCornerTextView;

public final class ActivityUserCenterBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final RoundCornerTextView btnPhone;

  @NonNull
  public final RoundCornerTextView btnQq;

  @NonNull
  public final RoundCornerTextView btnWeixin;

  @NonNull
  public final FrameLayout fingerPwd;

  @NonNull
  public final SwitchCompat fingerPwdSwitch;

  @NonNull
  public final FrameLayout gesturePwd;

  @NonNull
  public final SwitchCompat gesturePwdSwitch;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llWeixin;

  @NonNull
  public final TextView loginout;

  @NonNull
  public final TextView loveprise;

  @NonNull
  public final FrameLayout modifyPwd;

  @NonNull
  public final EditText realName;

  @NonNull
  public final EditText selfSignature;

  @NonNull
  public final TextView selfSignatureUpload;

  @NonNull
  public final LinearLayout signatureContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvWeixin;

  @NonNull
  public final TextView tvsign;

  /**
   * Not looked up by id. bind stores the root view itself here, so userCenter and getRoot() return
   * the same instance.
   */
  @NonNull
  public final SoftInputLinearLayout userCenter;

  @NonNull
  public final JZImageView userImage;

  @NonNull
  public final JZImageView userManager;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The constructor only stores the references and does no further checking.
   */
  private ActivityUserCenterBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull RoundCornerTextView btnPhone, @NonNull RoundCornerTextView btnQq,
      @NonNull RoundCornerTextView btnWeixin, @NonNull FrameLayout fingerPwd,
      @NonNull SwitchCompat fingerPwdSwitch, @NonNull FrameLayout gesturePwd,
      @NonNull SwitchCompat gesturePwdSwitch, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llQq, @NonNull LinearLayout llWeixin, @NonNull TextView loginout,
      @NonNull TextView loveprise, @NonNull FrameLayout modifyPwd, @NonNull EditText realName,
      @NonNull EditText selfSignature, @NonNull TextView selfSignatureUpload,
      @NonNull LinearLayout signatureContainer, @NonNull Toolbar toolbar,
      @NonNull TextView tvBirthday, @NonNull TextView tvPhone, @NonNull TextView tvQq,
      @NonNull TextView tvWeixin, @NonNull TextView tvsign,
      @NonNull SoftInputLinearLayout userCenter, @NonNull JZImageView userImage,
      @NonNull JZImageView userManager) {
    this.rootView = rootView;
    this.btnPhone = btnPhone;
    this.btnQq = btnQq;
    this.btnWeixin = btnWeixin;
    this.fingerPwd = fingerPwd;
    this.fingerPwdSwitch = fingerPwdSwitch;
    this.gesturePwd = gesturePwd;
    this.gesturePwdSwitch = gesturePwdSwitch;
    this.llPhone = llPhone;
    this.llQq = llQq;
    this.llWeixin = llWeixin;
    this.loginout = loginout;
    this.loveprise = loveprise;
    this.modifyPwd = modifyPwd;
    this.realName = realName;
    this.selfSignature = selfSignature;
    this.selfSignatureUpload = selfSignatureUpload;
    this.signatureContainer = signatureContainer;
    this.toolbar = toolbar;
    this.tvBirthday = tvBirthday;
    this.tvPhone = tvPhone;
    this.tvQq = tvQq;
    this.tvWeixin = tvWeixin;
    this.tvsign = tvsign;
    this.userCenter = userCenter;
    this.userImage = userImage;
    this.userManager = userManager;
  }

  /**
   * Narrows the ViewBinding return type to SoftInputLinearLayout, so callers can use the root's
   * own methods without a cast.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere. The caller places it, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params suited
    // to parent without adding the view. The add happens below, and only when the caller asks for
    // it.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that is already inflated. Each lookup first writes its id into id and then
   * searches, so when a view comes back null, the break leaves id naming that view.
   * ViewBindings.findChildViewById searches the children of rootView and does not match rootView
   * itself.
   */
  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in field order and stop at the first failure. With btn_phone present and
      // btn_qq absent, the break happens at the second check with id equal to R.id.btn_qq, and the
      // later views are never searched.
      id = R.id.btn_phone;
      RoundCornerTextView btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_qq;
      RoundCornerTextView btnQq = ViewBindings.findChildViewById(rootView, id);
      if (btnQq == null) {
        break missingId;
      }

      id = R.id.btn_weixin;
      RoundCornerTextView btnWeixin = ViewBindings.findChildViewById(rootView, id);
      if (btnWeixin == null) {
        break missingId;
      }

      id = R.id.finger_pwd;
      FrameLayout fingerPwd = ViewBindings.findChildViewById(rootView, id);
      if (fingerPwd == null) {
        break missingId;
      }

      id = R.id.finger_pwd_switch;
      SwitchCompat fingerPwdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fingerPwdSwitch == null) {
        break missingId;
      }

      id = R.id.gesture_pwd;
      FrameLayout gesturePwd = ViewBindings.findChildViewById(rootView, id);
      if (gesturePwd == null) {
        break missingId;
      }

      id = R.id.gesture_pwd_switch;
      SwitchCompat gesturePwdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gesturePwdSwitch == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = ViewBindings.findChildViewById(rootView, id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_weixin;
      LinearLayout llWeixin = ViewBindings.findChildViewById(rootView, id);
      if (llWeixin == null) {
        break missingId;
      }

      id = R.id.loginout;
      TextView loginout = ViewBindings.findChildViewById(rootView, id);
      if (loginout == null) {
        break missingId;
      }

      id = R.id.loveprise;
      TextView loveprise = ViewBindings.findChildViewById(rootView, id);
      if (loveprise == null) {
        break missingId;
      }

      id = R.id.modify_pwd;
      FrameLayout modifyPwd = ViewBindings.findChildViewById(rootView, id);
      if (modifyPwd == null) {
        break missingId;
      }

      id = R.id.real_name;
      EditText realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.self_signature;
      EditText selfSignature = ViewBindings.findChildViewById(rootView, id);
      if (selfSignature == null) {
        break missingId;
      }

      id = R.id.self_signature_upload;
      TextView selfSignatureUpload = ViewBindings.findChildViewById(rootView, id);
      if (selfSignatureUpload == null) {
        break missingId;
      }

      id = R.id.signature_container;
      LinearLayout signatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (signatureContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = ViewBindings.findChildViewById(rootView, id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_weixin;
      TextView tvWeixin = ViewBindings.findChildViewById(rootView, id);
      if (tvWeixin == null) {
        break missingId;
      }

      id = R.id.tvsign;
      TextView tvsign = ViewBindings.findChildViewById(rootView, id);
      if (tvsign == null) {
        break missingId;
      }

      // The root must be a SoftInputLinearLayout. Any other root type fails here with a
      // ClassCastException instead of the missing-view message, and that happens before user_image
      // and user_manager are checked.
      SoftInputLinearLayout userCenter = (SoftInputLinearLayout) rootView;

      id = R.id.user_image;
      JZImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_manager;
      JZImageView userManager = ViewBindings.findChildViewById(rootView, id);
      if (userManager == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null. The root is cast a second time for the
      // rootView argument, so rootView and userCenter receive the same object.
      return new ActivityUserCenterBinding((SoftInputLinearLayout) rootView, btnPhone, btnQq,
          btnWeixin, fingerPwd, fingerPwdSwitch, gesturePwd, gesturePwdSwitch, llPhone, llQq,
          llWeixin, loginout, loveprise, modifyPwd, realName, selfSignature, selfSignatureUpload,
          signatureContainer, toolbar, tvBirthday, tvPhone, tvQq, tvWeixin, tvsign, userCenter,
          userImage, userManager);
    }
    // The name has the form package:type/entry, for example com.lormevio.accounting:id/btn_phone.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so no caller ever holds a
    // binding with a null field. The message carries the resource name found just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
