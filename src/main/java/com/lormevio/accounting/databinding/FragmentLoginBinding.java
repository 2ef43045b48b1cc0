/*
 * Binds fragment_login and gives typed access to twelve child views: seven TextViews, the
 * cb_protocol CheckBox, three LinearLayouts and the third_container RelativeLayout. inflate builds
 * the tree and hands it to bind, which resolves the twelve ids in the order of the constructor's
 * parameters. The first absent id aborts the whole bind with a NullPointerException naming it, so
 * no binding ever holds a null field. After construction the fields never change, and getRoot
 * returns the LinearLayout root.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnForgetPwd;

  @NonNull
  public final TextView btnLogin;

  /**
   * cb_protocol is a CheckBox here, so callers can read or set its checked state through this
   * field directly.
   */
  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final LinearLayout llLogin;

  /**
   * login_qq and login_weixin are LinearLayouts in this layout. FragmentLoginNewBinding binds the
   * same ids as ImageViews, so a view's type depends on which layout it was inflated from.
   */
  @NonNull
  public final LinearLayout loginQq;

  @NonNull
  public final LinearLayout loginWeixin;

  @NonNull
  public final RelativeLayout thirdContainer;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tvCodeLogin;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvXieyi;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnForgetPwd,
      @NonNull TextView btnLogin, @NonNull CheckBox cbProtocol, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout loginQq, @NonNull LinearLayout loginWeixin,
      @NonNull RelativeLayout thirdContainer, @NonNull TextView tv01, @NonNull TextView tv02,
      @NonNull TextView tvCodeLogin, @NonNull TextView tvLogin, @NonNull TextView tvXieyi) {
    this.rootView = rootView;
    this.btnForgetPwd = btnForgetPwd;
    this.btnLogin = btnLogin;
    this.cbProtocol = cbProtocol;
    this.llLogin = llLogin;
    this.loginQq = loginQq;
    this.loginWeixin = loginWeixin;
    this.thirdContainer = thirdContainer;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tvCodeLogin = tvCodeLogin;
    this.tvLogin = tvLogin;
    this.tvXieyi = tvXieyi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's LinearLayout root, not parent,
    // which the cast in bind requires.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order and the rest are skipped after the first failure, so only
      // the first missing id is reported. For example, if both tv01 and tvXieyi are absent, the
      // error names tv01.
      id = R.id.btn_forget_pwd;
      TextView btnForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPwd == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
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

      id = R.id.third_container;
      RelativeLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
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

      id = R.id.tvCodeLogin;
      TextView tvCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeLogin == null) {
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

      // Only reached when all twelve lookups returned views, so every field of the new binding is
      // non-null.
      return new FragmentLoginBinding((LinearLayout) rootView, btnForgetPwd, btnLogin, cbProtocol,
          llLogin, loginQq, loginWeixin, thirdContainer, tv01, tv02, tvCodeLogin, tvLogin, tvXieyi);
    }
    // The message is built from the last id assigned before the break, which is the one whose
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
