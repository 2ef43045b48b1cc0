/*
 * Binds the view_enter_password layout into a caller's container rather than wrapping a root of
 * its own: inflate adds the layout's views to parent and then binds parent itself. The four
 * children are looked up below the given root, and the object is built only when all are present,
 * so getRoot returns the container and the fields never hold null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public final class ViewEnterPasswordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ClearEditText etPwd;

  @NonNull
  public final ImageView hidePwd;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final TextInputLayout tilPwd;

  private ViewEnterPasswordBinding(@NonNull View rootView, @NonNull ClearEditText etPwd,
      @NonNull ImageView hidePwd, @NonNull LinearLayout llPwd, @NonNull TextInputLayout tilPwd) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.hidePwd = hidePwd;
    this.llPwd = llPwd;
    this.tilPwd = tilPwd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before any inflating
    // happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the new views to parent, and its
    // return value is not needed.
    inflater.inflate(R.layout.view_enter_password, parent);
    // parent becomes the root, so the lookups search all of parent's children, including any it
    // held before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewEnterPasswordBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.et_pwd;
      ClearEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.hide_pwd;
      ImageView hidePwd = ViewBindings.findChildViewById(rootView, id);
      if (hidePwd == null) {
        break missingId;
      }

      id = R.id.ll_pwd;
      LinearLayout llPwd = ViewBindings.findChildViewById(rootView, id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.til_pwd;
      TextInputLayout tilPwd = ViewBindings.findChildViewById(rootView, id);
      if (tilPwd == null) {
        break missingId;
      }

      // rootView is stored uncast, since here it may be any View the caller passed.
      return new ViewEnterPasswordBinding(rootView, etPwd, hidePwd, llPwd, tilPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
