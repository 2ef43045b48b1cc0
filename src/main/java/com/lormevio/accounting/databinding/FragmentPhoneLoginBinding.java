/*
 * Binds the fragment_phone_login layout, whose root is a LinearLayout, to two typed TextView
 * references. inflate creates the tree and delegates to bind, which resolves btn_forget_pwd and
 * then btn_phone_login beneath the root. A binding exists only when both are found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class FragmentPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnForgetPwd;

  @NonNull
  public final TextView btnPhoneLogin;

  private FragmentPhoneLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnForgetPwd, @NonNull TextView btnPhoneLogin) {
    this.rootView = rootView;
    this.btnForgetPwd = btnForgetPwd;
    this.btnPhoneLogin = btnPhoneLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here. Attaching happens afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Both ids are required. If btn_forget_pwd is absent, btn_phone_login is never looked up,
      // and the exception names btn_forget_pwd.
      id = R.id.btn_forget_pwd;
      TextView btnForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPwd == null) {
        break missingId;
      }

      id = R.id.btn_phone_login;
      TextView btnPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneLogin == null) {
        break missingId;
      }

      return new FragmentPhoneLoginBinding((LinearLayout) rootView, btnForgetPwd, btnPhoneLogin);
    }
    // id still holds the value assigned just before the failed lookup, and it becomes the readable
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
