/*
 * Wraps the inflated activity_login_float layout and exposes its thirteen named views, plus the
 * RelativeLayout root, as typed public fields. Either inflate overload inflates the layout and
 * then hands the view to bind, which can also be called on its own with a view inflated elsewhere.
 * bind looks up twelve children in a fixed order and takes the root itself as rlFloat. It
 * constructs the binding only when all twelve lookups succeed, so no public field is ever null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityLoginFloatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llthird;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView logoImageview;

  @NonNull
  public final TextView numberTextview;

  @NonNull
  public final TextView otherLoginTexview;

  @NonNull
  public final CheckBox privacyCheckbox;

  @NonNull
  public final TextView privacyTextview;

  @NonNull
  public final Button qqLoginButton;

  @NonNull
  public final RelativeLayout rlAgree;

  /**
   * This is the same object as rootView, because bind assigns the root itself to it rather than
   * searching for it, so rlFloat and getRoot() are interchangeable.
   */
  @NonNull
  public final RelativeLayout rlFloat;

  /**
   * This is a descendant found under the id rlroot and is a different view from the layout root.
   */
  @NonNull
  public final RelativeLayout rlroot;

  @NonNull
  public final TextView sloganTextview;

  @NonNull
  public final Button wechatLoginButton;

  /**
   * The constructor is private, so instances come only from bind, after every argument has passed
   * its null check.
   */
  private ActivityLoginFloatBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llthird, @NonNull Button loginButton, @NonNull ImageView logoImageview,
      @NonNull TextView numberTextview, @NonNull TextView otherLoginTexview,
      @NonNull CheckBox privacyCheckbox, @NonNull TextView privacyTextview,
      @NonNull Button qqLoginButton, @NonNull RelativeLayout rlAgree,
      @NonNull RelativeLayout rlFloat, @NonNull RelativeLayout rlroot,
      @NonNull TextView sloganTextview, @NonNull Button wechatLoginButton) {
    this.rootView = rootView;
    this.llthird = llthird;
    this.loginButton = loginButton;
    this.logoImageview = logoImageview;
    this.numberTextview = numberTextview;
    this.otherLoginTexview = otherLoginTexview;
    this.privacyCheckbox = privacyCheckbox;
    this.privacyTextview = privacyTextview;
    this.qqLoginButton = qqLoginButton;
    this.rlAgree = rlAgree;
    this.rlFloat = rlFloat;
    this.rlroot = rlroot;
    this.sloganTextview = sloganTextview;
    this.wechatLoginButton = wechatLoginButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build the root's layout params from, so
    // the root's layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the view is added
    // below, and in that case parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_login_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginFloatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID to id, so a break leaves id set to the first view that was
    // not found, checked in order from llthird through wechat_login_button.
    missingId: {
      id = R.id.llthird;
      // The lookup is generic, so if a view with this ID exists but is of another type, the
      // assignment throws ClassCastException rather than breaking out.
      LinearLayout llthird = ViewBindings.findChildViewById(rootView, id);
      if (llthird == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logo_imageview;
      ImageView logoImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview == null) {
        break missingId;
      }

      id = R.id.number_textview;
      TextView numberTextview = ViewBindings.findChildViewById(rootView, id);
      if (numberTextview == null) {
        break missingId;
      }

      id = R.id.other_login_texview;
      TextView otherLoginTexview = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginTexview == null) {
        break missingId;
      }

      id = R.id.privacy_checkbox;
      CheckBox privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      id = R.id.privacy_textview;
      TextView privacyTextview = ViewBindings.findChildViewById(rootView, id);
      if (privacyTextview == null) {
        break missingId;
      }

      id = R.id.qq_login_button;
      Button qqLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (qqLoginButton == null) {
        break missingId;
      }

      id = R.id.rlAgree;
      RelativeLayout rlAgree = ViewBindings.findChildViewById(rootView, id);
      if (rlAgree == null) {
        break missingId;
      }

      // No lookup is done here, so id keeps R.id.rlAgree, and nothing can break before the next
      // assignment.
      RelativeLayout rlFloat = (RelativeLayout) rootView;

      id = R.id.rlroot;
      RelativeLayout rlroot = ViewBindings.findChildViewById(rootView, id);
      if (rlroot == null) {
        break missingId;
      }

      id = R.id.slogan_textview;
      TextView sloganTextview = ViewBindings.findChildViewById(rootView, id);
      if (sloganTextview == null) {
        break missingId;
      }

      id = R.id.wechat_login_button;
      Button wechatLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatLoginButton == null) {
        break missingId;
      }

      return new ActivityLoginFloatBinding((RelativeLayout) rootView, llthird, loginButton,
          logoImageview, numberTextview, otherLoginTexview, privacyCheckbox, privacyTextview,
          qqLoginButton, rlAgree, rlFloat, rlroot, sloganTextview, wechatLoginButton);
    }
    // This is reached only through a break, so id names the first required view absent from the
    // tree, and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
