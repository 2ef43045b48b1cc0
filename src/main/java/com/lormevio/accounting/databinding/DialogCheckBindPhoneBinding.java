/*
 * Turns the dialog_check_bind_phone layout, whose root is a ConstraintLayout, into a holder of
 * eight typed views: two LinearLayouts and six TextViews. inflate creates the views and passes the
 * root to bind. bind finds each child by id in a set order and constructs the binding only after
 * all eight resolve. The first missing id becomes a NullPointerException whose message carries
 * that id's resource name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogCheckBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout billDateLayout;

  @NonNull
  public final TextView gotoBind;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView loginStateHint;

  @NonNull
  public final TextView loginType;

  @NonNull
  public final TextView loginTypeName;

  @NonNull
  public final LinearLayout payDateLayout;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and passes it views already checked for null.
   */
  private DialogCheckBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout billDateLayout, @NonNull TextView gotoBind, @NonNull TextView hint,
      @NonNull TextView loginStateHint, @NonNull TextView loginType,
      @NonNull TextView loginTypeName, @NonNull LinearLayout payDateLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.billDateLayout = billDateLayout;
    this.gotoBind = gotoBind;
    this.hint = hint;
    this.loginStateHint = loginStateHint;
    this.loginType = loginType;
    this.loginTypeName = loginTypeName;
    this.payDateLayout = payDateLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens separately below and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_check_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. Since id is set just before each search, a missing
    // login_type, for example, is what the message reports, even when later ids such as
    // pay_date_layout are missing too.
    missingId: {
      id = R.id.bill_date_layout;
      LinearLayout billDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (billDateLayout == null) {
        break missingId;
      }

      id = R.id.goto_bind;
      TextView gotoBind = ViewBindings.findChildViewById(rootView, id);
      if (gotoBind == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.login_state_hint;
      TextView loginStateHint = ViewBindings.findChildViewById(rootView, id);
      if (loginStateHint == null) {
        break missingId;
      }

      id = R.id.login_type;
      TextView loginType = ViewBindings.findChildViewById(rootView, id);
      if (loginType == null) {
        break missingId;
      }

      id = R.id.login_type_name;
      TextView loginTypeName = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeName == null) {
        break missingId;
      }

      id = R.id.pay_date_layout;
      LinearLayout payDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (payDateLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogCheckBindPhoneBinding((ConstraintLayout) rootView, billDateLayout, gotoBind,
          hint, loginStateHint, loginType, loginTypeName, payDateLayout, title);
    }
    // getResourceName maps the failed id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
