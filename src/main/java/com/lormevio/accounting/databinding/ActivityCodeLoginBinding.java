/*
 * Binds the views of the activity_code_login layout to typed final fields. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up fifteen children by id, stopping at
 * the first one that is missing, and builds the binding through the private constructor only when
 * all fifteen are found. Unlike the other bindings here, no public field repeats the root, so the
 * RelativeLayout root is reachable only through getRoot. Callers can therefore rely on every
 * public field being non-null for the life of the binding.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityCodeLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLoginWithCode;

  @NonNull
  public final TextView btnPwd;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout lltop;

  @NonNull
  public final LinearLayout loginQq;

  @NonNull
  public final LinearLayout loginWeixin;

  @NonNull
  public final TextView register;

  @NonNull
  public final RelativeLayout rlThird;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvXieyi;

  /**
   * Only bind calls this constructor, after all fifteen lookups have succeeded. Every field is
   * final, so the references it stores never change afterwards.
   */
  private ActivityCodeLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnLoginWithCode, @NonNull TextView btnPwd, @NonNull CheckBox cbProtocol,
      @NonNull ImageView ivBack, @NonNull LinearLayout llInput, @NonNull LinearLayout lltop,
      @NonNull LinearLayout loginQq, @NonNull LinearLayout loginWeixin, @NonNull TextView register,
      @NonNull RelativeLayout rlThird, @NonNull RelativeLayout rlTitle, @NonNull TextView tv01,
      @NonNull TextView tv02, @NonNull TextView tvLogin, @NonNull TextView tvXieyi) {
    this.rootView = rootView;
    this.btnLoginWithCode = btnLoginWithCode;
    this.btnPwd = btnPwd;
    this.cbProtocol = cbProtocol;
    this.ivBack = ivBack;
    this.llInput = llInput;
    this.lltop = lltop;
    this.loginQq = loginQq;
    this.loginWeixin = loginWeixin;
    this.register = register;
    this.rlThird = rlThird;
    this.rlTitle = rlTitle;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tvLogin = tvLogin;
    this.tvXieyi = tvXieyi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view tree whose root has no parent-derived layout params, which fits a
    // call to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by addView below, so the
    // inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_code_login, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The first missing id in this order is the one reported. For example, if cb_protocol and
    // tv_login are both absent, the message names cb_protocol.
    missingId: {
      id = R.id.btn_login_withCode;
      TextView btnLoginWithCode = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWithCode == null) {
        break missingId;
      }

      id = R.id.btn_pwd;
      TextView btnPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnPwd == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      // The lookup result is cast to CheckBox through its generic return type. A view with this id
      // but of another class throws ClassCastException here instead of breaking out.
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.lltop;
      LinearLayout lltop = ViewBindings.findChildViewById(rootView, id);
      if (lltop == null) {
        break missingId;
      }

      id = R.id.login_qq;
      LinearLayout loginQq = ViewBindings.findChildViewById(rootView, id);
      if (loginQq == null) {
        break missingId;
      }

      id = R.id.login_weixin;
      LinearLayout loginWeixin = ViewBindings.findChildViewById(rootView, id);
      if (loginWeixin == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.rlThird;
      RelativeLayout rlThird = ViewBindings.findChildViewById(rootView, id);
      if (rlThird == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv01;
      TextView tv01 = ViewBindings.findChildViewById(rootView, id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv02;
      TextView tv02 = ViewBindings.findChildViewById(rootView, id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvXieyi;
      TextView tvXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvXieyi == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a layout whose root is not a RelativeLayout throws
      // ClassCastException at this point, after all the checks have passed.
      return new ActivityCodeLoginBinding((RelativeLayout) rootView, btnLoginWithCode, btnPwd,
          cbProtocol, ivBack, llInput, lltop, loginQq, loginWeixin, register, rlThird, rlTitle,
          tv01, tv02, tvLogin, tvXieyi);
    }
    // The message ends with the full resource name, for example "com.lormevio.accounting:id/tvXieyi".
    String missingId = rootView.getResources().getResourceName(id);
    // When called through inflate, this is thrown after the root is inflated and, if requested,
    // already added to the parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
