/*
 * Binds fragment_login_new, a LinearLayout root holding a ClearEditText at et_phone, a CheckBox,
 * three TextViews, two ImageViews and the login_thirdparty LinearLayout. Either inflate overload
 * creates the tree and calls bind. bind fetches the eight ids in order and throws a
 * NullPointerException naming the first absent one. Otherwise the private constructor stores all
 * eight plus the root, and none of them change later.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;

public final class FragmentLoginNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final CheckBox cbProtocol;

  /**
   * etPhone is the app's ClearEditText type. The layout must use that class at et_phone, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final TextView fragmentTitle;

  /**
   * Here login_qq and login_weixin are ImageViews, whereas FragmentLoginBinding binds the same ids
   * as LinearLayouts. Code shared between the two screens cannot treat these fields as one type.
   */
  @NonNull
  public final ImageView loginQq;

  @NonNull
  public final LinearLayout loginThirdparty;

  @NonNull
  public final ImageView loginWeixin;

  @NonNull
  public final TextView tvProtocol;

  private FragmentLoginNewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNextStep,
      @NonNull CheckBox cbProtocol, @NonNull ClearEditText etPhone, @NonNull TextView fragmentTitle,
      @NonNull ImageView loginQq, @NonNull LinearLayout loginThirdparty,
      @NonNull ImageView loginWeixin, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.cbProtocol = cbProtocol;
    this.etPhone = etPhone;
    this.fragmentTitle = fragmentTitle;
    this.loginQq = loginQq;
    this.loginThirdparty = loginThirdparty;
    this.loginWeixin = loginWeixin;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root's XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent's
    // type while still returning the layout root for bind to cast.
    View root = inflater.inflate(R.layout.fragment_login_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_next_step;
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      // cb_protocol is also looked up in FragmentLoginBinding, and it is a CheckBox in both, so
      // the field has the same type in either binding.
      id = R.id.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.et_phone;
      ClearEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.fragment_title;
      TextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTitle == null) {
        break missingId;
      }

      id = R.id.login_qq;
      ImageView loginQq = ViewBindings.findChildViewById(rootView, id);
      if (loginQq == null) {
        break missingId;
      }

      id = R.id.login_thirdparty;
      LinearLayout loginThirdparty = ViewBindings.findChildViewById(rootView, id);
      if (loginThirdparty == null) {
        break missingId;
      }

      id = R.id.login_weixin;
      ImageView loginWeixin = ViewBindings.findChildViewById(rootView, id);
      if (loginWeixin == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      return new FragmentLoginNewBinding((LinearLayout) rootView, btnNextStep, cbProtocol, etPhone,
          fragmentTitle, loginQq, loginThirdparty, loginWeixin, tvProtocol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
