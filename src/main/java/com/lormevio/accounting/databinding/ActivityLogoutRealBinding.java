/*
 * Wraps the inflated activity_logout_real layout, holding its LinearLayout root and thirteen named
 * views. These include two ClearEditText inputs, a JZImageView, and plain View fields for
 * div_code, div_phone and view_line. Both inflate overloads end in bind, which can also be given a
 * view inflated elsewhere. bind searches the thirteen IDs in a fixed order and builds the binding
 * only when all are present, so each public field is non-null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityLogoutRealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final View divCode;

  @NonNull
  public final View divPhone;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ClearEditText etYzm;

  @NonNull
  public final JZImageView icArrow;

  @NonNull
  public final LinearLayout llGetCode;

  @NonNull
  public final LinearLayout llInputPhone;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewLine;

  @NonNull
  public final RelativeLayout yzmLayout;

  /**
   * The constructor is private, so instances exist only after bind has found all thirteen views.
   */
  private ActivityLogoutRealBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGetCode,
      @NonNull View divCode, @NonNull View divPhone, @NonNull ClearEditText etPhone,
      @NonNull ClearEditText etYzm, @NonNull JZImageView icArrow, @NonNull LinearLayout llGetCode,
      @NonNull LinearLayout llInputPhone, @NonNull TextView ok,
      @NonNull RelativeLayout phoneLayout, @NonNull Toolbar toolbar, @NonNull View viewLine,
      @NonNull RelativeLayout yzmLayout) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.divCode = divCode;
    this.divPhone = divPhone;
    this.etPhone = etPhone;
    this.etYzm = etYzm;
    this.icArrow = icArrow;
    this.llGetCode = llGetCode;
    this.llInputPhone = llInputPhone;
    this.ok = ok;
    this.phoneLayout = phoneLayout;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
    this.yzmLayout = yzmLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutRealBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutRealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added below only when attachToParent is true, and a
    // null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_logout_real, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutRealBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching, so a break leaves id on the first missing
    // view, checked in the order btn_get_code, div_code, div_phone, et_phone, et_yzm, ic_arrow,
    // ll_get_code, ll_input_phone, ok, phone_layout, toolbar, view_line, yzm_layout.
    missingId: {
      id = R.id.btn_get_code;
      TextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.div_code;
      // This field is typed as a plain View, so any view type with this ID passes the lookup.
      View divCode = ViewBindings.findChildViewById(rootView, id);
      if (divCode == null) {
        break missingId;
      }

      id = R.id.div_phone;
      View divPhone = ViewBindings.findChildViewById(rootView, id);
      if (divPhone == null) {
        break missingId;
      }

      id = R.id.et_phone;
      // The lookup's type comes from the assignment, so a view with this ID that is not a
      // ClearEditText throws ClassCastException here instead of breaking out.
      ClearEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_yzm;
      ClearEditText etYzm = ViewBindings.findChildViewById(rootView, id);
      if (etYzm == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      // As with the ClearEditText fields, a view with this ID must be a JZImageView, or the
      // assignment throws ClassCastException.
      JZImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.ll_get_code;
      LinearLayout llGetCode = ViewBindings.findChildViewById(rootView, id);
      if (llGetCode == null) {
        break missingId;
      }

      id = R.id.ll_input_phone;
      LinearLayout llInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (llInputPhone == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      RelativeLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.yzm_layout;
      RelativeLayout yzmLayout = ViewBindings.findChildViewById(rootView, id);
      if (yzmLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityLogoutRealBinding((LinearLayout) rootView, btnGetCode, divCode, divPhone,
          etPhone, etYzm, icArrow, llGetCode, llInputPhone, ok, phoneLayout, toolbar, viewLine,
          yzmLayout);
    }
    // This is reached only by a break; for example, with et_yzm absent, id still holds R.id.et_yzm
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
