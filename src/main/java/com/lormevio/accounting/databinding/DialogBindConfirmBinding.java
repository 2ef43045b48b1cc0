/*
 * Binds the dialog_bind_confirm layout, whose root is a ConstraintLayout, to seventeen child
 * views: ten TextViews, five LinearLayout rows and two plain Views. inflate produces the tree and
 * passes its root to bind, which resolves each id in a fixed sequence and constructs the binding
 * only once every one is found. The private constructor copies the looked-up views into public
 * final fields.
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

public final class DialogBindConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bind;

  @NonNull
  public final TextView bindAccount;

  @NonNull
  public final TextView bindAccountRegisterTime;

  @NonNull
  public final LinearLayout bindAccountRegisterTimeLayout;

  @NonNull
  public final TextView bindAccountTypeName;

  @NonNull
  public final LinearLayout bindAccountTypeNameLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView currAccount;

  /**
   * hLine and vLine are typed as plain View, so the binding only guarantees that the id exists,
   * not any particular widget class.
   */
  @NonNull
  public final View hLine;

  @NonNull
  public final TextView loginType;

  @NonNull
  public final TextView loginTypeName;

  @NonNull
  public final LinearLayout loginTypeNameLayout;

  @NonNull
  public final LinearLayout payDateLayout;

  @NonNull
  public final TextView resisterTime;

  @NonNull
  public final LinearLayout resisterTimeLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vLine;

  /**
   * Parameter order must match the argument order at the single call in bind. Many adjacent
   * parameters share a type, so a swap there would still compile and bind views to the wrong
   * fields.
   */
  private DialogBindConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bind,
      @NonNull TextView bindAccount, @NonNull TextView bindAccountRegisterTime,
      @NonNull LinearLayout bindAccountRegisterTimeLayout, @NonNull TextView bindAccountTypeName,
      @NonNull LinearLayout bindAccountTypeNameLayout, @NonNull TextView cancel,
      @NonNull TextView currAccount, @NonNull View hLine, @NonNull TextView loginType,
      @NonNull TextView loginTypeName, @NonNull LinearLayout loginTypeNameLayout,
      @NonNull LinearLayout payDateLayout, @NonNull TextView resisterTime,
      @NonNull LinearLayout resisterTimeLayout, @NonNull TextView title, @NonNull View vLine) {
    this.rootView = rootView;
    this.bind = bind;
    this.bindAccount = bindAccount;
    this.bindAccountRegisterTime = bindAccountRegisterTime;
    this.bindAccountRegisterTimeLayout = bindAccountRegisterTimeLayout;
    this.bindAccountTypeName = bindAccountTypeName;
    this.bindAccountTypeNameLayout = bindAccountTypeNameLayout;
    this.cancel = cancel;
    this.currAccount = currAccount;
    this.hLine = hLine;
    this.loginType = loginType;
    this.loginTypeName = loginTypeName;
    this.loginTypeNameLayout = loginTypeNameLayout;
    this.payDateLayout = payDateLayout;
    this.resisterTime = resisterTime;
    this.resisterTimeLayout = resisterTimeLayout;
    this.title = title;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, attributes on the root that need a container to become layout params, such as
   * its width and height, are not applied.
   */
  @NonNull
  public static DialogBindConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only to build layout params. If attachToParent is requested, the root
    // is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bind_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindConfirmBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches among rootView's descendants, so these lookups would
    // work on any subtree carrying these ids. The final cast still requires the root itself to be
    // a ConstraintLayout.
    int id;
    // The labelled block turns every failed lookup into one exit. id is reassigned before each
    // search, so after a break it identifies the missing view. The seventeen lookups run in field
    // order, which means the earliest absent id is the one reported.
    missingId: {
      id = R.id.bind;
      TextView bind = ViewBindings.findChildViewById(rootView, id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.bind_account;
      TextView bindAccount = ViewBindings.findChildViewById(rootView, id);
      if (bindAccount == null) {
        break missingId;
      }

      id = R.id.bind_account_register_time;
      TextView bindAccountRegisterTime = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountRegisterTime == null) {
        break missingId;
      }

      id = R.id.bind_account_register_time_layout;
      LinearLayout bindAccountRegisterTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountRegisterTimeLayout == null) {
        break missingId;
      }

      id = R.id.bind_account_type_name;
      TextView bindAccountTypeName = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountTypeName == null) {
        break missingId;
      }

      // This id has a doubled underscore yet feeds the field bindAccountTypeNameLayout. The lookup
      // goes by the id, so the layout must keep that exact spelling.
      id = R.id.bind_account_type__name_layout;
      LinearLayout bindAccountTypeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountTypeNameLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.curr_account;
      TextView currAccount = ViewBindings.findChildViewById(rootView, id);
      if (currAccount == null) {
        break missingId;
      }

      id = R.id.h_line;
      View hLine = ViewBindings.findChildViewById(rootView, id);
      if (hLine == null) {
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

      id = R.id.login_type_name_layout;
      LinearLayout loginTypeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeNameLayout == null) {
        break missingId;
      }

      id = R.id.pay_date_layout;
      LinearLayout payDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (payDateLayout == null) {
        break missingId;
      }

      id = R.id.resister_time;
      TextView resisterTime = ViewBindings.findChildViewById(rootView, id);
      if (resisterTime == null) {
        break missingId;
      }

      id = R.id.resister_time_layout;
      LinearLayout resisterTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (resisterTimeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, so a layout with
      // another root type fails with ClassCastException rather than with the missing-id message.
      return new DialogBindConfirmBinding((ConstraintLayout) rootView, bind, bindAccount,
          bindAccountRegisterTime, bindAccountRegisterTimeLayout, bindAccountTypeName,
          bindAccountTypeNameLayout, cancel, currAccount, hLine, loginType, loginTypeName,
          loginTypeNameLayout, payDateLayout, resisterTime, resisterTimeLayout, title, vLine);
    }
    // getResourceName returns the "package:type/name" form, for example
    // "com.lormevio.accounting:id/v_line", and that form is what the exception shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
