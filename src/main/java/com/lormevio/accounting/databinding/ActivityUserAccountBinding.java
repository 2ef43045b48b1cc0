/*
 * Binds the activity_user_account layout: a LinearLayout root plus 21 required children to typed
 * final fields. These include three RoundCornerTextViews, four DividerViews, two SwitchCompats, an
 * appcompat Toolbar, and plain FrameLayouts, LinearLayouts and TextViews. inflate builds the view
 * tree and passes its root to bind. bind finds each child by id in a fixed order and calls the
 * private constructor only when all are present. The first missing id is turned into an exception
 * naming that resource.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lormevio.accounting.ui.DividerView;
import com.jz.base_api.RoundCornerTextView;

/**
 * Every field is assigned once in the constructor from a lookup that bind has checked for null, so
 * none is null on any instance.
 */
@SuppressWarnings("all")
public final class ActivityUserAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * RoundCornerTextView comes from com.jz.base_api. The lookup in bind casts without a check, so
   * the layout must use this class or a subclass, or the assignment there throws
   * ClassCastException.
   */
  @NonNull
  public final RoundCornerTextView btnPhone;

  @NonNull
  public final RoundCornerTextView btnQq;

  @NonNull
  public final RoundCornerTextView btnWeixin;

  /**
   * DividerView is this app's own class; the same cast rule applies to it and to the four
   * DividerView fields.
   */
  @NonNull
  public final DividerView fingerDiv;

  @NonNull
  public final FrameLayout fingerPwd;

  /**
   * Typed as appcompat SwitchCompat. A layout that declares a different switch class would fail at
   * the assignment in bind.
   */
  @NonNull
  public final SwitchCompat fingerPwdSwitch;

  @NonNull
  public final FrameLayout gesturePwd;

  @NonNull
  public final SwitchCompat gesturePwdSwitch;

  @NonNull
  public final DividerView inviteDiv;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llWeixin;

  @NonNull
  public final FrameLayout logoutLayout;

  @NonNull
  public final FrameLayout modifyPwd;

  @NonNull
  public final DividerView qqDiv;

  /**
   * The androidx.appcompat Toolbar, not the platform android.widget.Toolbar. The layout must
   * declare this class for the cast in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvWeixin;

  @NonNull
  public final DividerView weixinDiv;

  /**
   * Private, so bind is the only way to get an instance. The parameters come in runs of the same
   * type, with four DividerViews, four FrameLayouts and four LinearLayouts, so a swapped pair in
   * the call from bind would still compile and quietly bind the wrong views.
   */
  private ActivityUserAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerTextView btnPhone, @NonNull RoundCornerTextView btnQq,
      @NonNull RoundCornerTextView btnWeixin, @NonNull DividerView fingerDiv,
      @NonNull FrameLayout fingerPwd, @NonNull SwitchCompat fingerPwdSwitch,
      @NonNull FrameLayout gesturePwd, @NonNull SwitchCompat gesturePwdSwitch,
      @NonNull DividerView inviteDiv, @NonNull LinearLayout llInvite,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llQq, @NonNull LinearLayout llWeixin,
      @NonNull FrameLayout logoutLayout, @NonNull FrameLayout modifyPwd,
      @NonNull DividerView qqDiv, @NonNull Toolbar toolbar, @NonNull TextView tvPhone,
      @NonNull TextView tvQq, @NonNull TextView tvWeixin, @NonNull DividerView weixinDiv) {
    this.rootView = rootView;
    this.btnPhone = btnPhone;
    this.btnQq = btnQq;
    this.btnWeixin = btnWeixin;
    this.fingerDiv = fingerDiv;
    this.fingerPwd = fingerPwd;
    this.fingerPwdSwitch = fingerPwdSwitch;
    this.gesturePwd = gesturePwd;
    this.gesturePwdSwitch = gesturePwdSwitch;
    this.inviteDiv = inviteDiv;
    this.llInvite = llInvite;
    this.llPhone = llPhone;
    this.llQq = llQq;
    this.llWeixin = llWeixin;
    this.logoutLayout = logoutLayout;
    this.modifyPwd = modifyPwd;
    this.qqDiv = qqDiv;
    this.toolbar = toolbar;
    this.tvPhone = tvPhone;
    this.tvQq = tvQq;
    this.tvWeixin = tvWeixin;
    this.weixinDiv = weixinDiv;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the view given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not generated for any container and the view is
   * returned detached.
   */
  @NonNull
  public static ActivityUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind gets the layout root itself; if attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After any break, id holds the first id whose lookup returned null, because it is assigned
    // before each lookup.
    missingId: {
      // The order here only decides which id is reported when several are missing. If btn_phone
      // and weixin_div are both absent, btn_phone is named.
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

      id = R.id.finger_div;
      DividerView fingerDiv = ViewBindings.findChildViewById(rootView, id);
      if (fingerDiv == null) {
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

      id = R.id.invite_div;
      DividerView inviteDiv = ViewBindings.findChildViewById(rootView, id);
      if (inviteDiv == null) {
        break missingId;
      }

      id = R.id.ll_invite;
      LinearLayout llInvite = ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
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

      id = R.id.logout_layout;
      FrameLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.modify_pwd;
      FrameLayout modifyPwd = ViewBindings.findChildViewById(rootView, id);
      if (modifyPwd == null) {
        break missingId;
      }

      id = R.id.qq_div;
      DividerView qqDiv = ViewBindings.findChildViewById(rootView, id);
      if (qqDiv == null) {
        break missingId;
      }

      // The lookup only searches under rootView, so the app-wide R.id.toolbar constant matches the
      // toolbar in this layout alone.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.weixin_div;
      DividerView weixinDiv = ViewBindings.findChildViewById(rootView, id);
      if (weixinDiv == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ActivityUserAccountBinding((LinearLayout) rootView, btnPhone, btnQq, btnWeixin,
          fingerDiv, fingerPwd, fingerPwdSwitch, gesturePwd, gesturePwdSwitch, inviteDiv, llInvite,
          llPhone, llQq, llWeixin, logoutLayout, modifyPwd, qqDiv, toolbar, tvPhone, tvQq, tvWeixin,
          weixinDiv);
    }
    // Example: if finger_pwd_switch is missing, the exception message ends with that view's full
    // resource name ending in id/finger_pwd_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
