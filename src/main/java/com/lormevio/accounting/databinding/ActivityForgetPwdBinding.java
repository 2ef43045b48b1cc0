/*
 * Inflates or wraps the activity_forget_pwd layout and returns one object that holds its
 * ScrollView root and seven typed child views, so callers do not repeat lookups. Both inflate
 * overloads end in bind, which finds every child by ID in a fixed order and builds an instance
 * only when all are found. Otherwise it throws before any instance exists. Every field is final
 * and set once in the private constructor, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityForgetPwdBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnException;

  @NonNull
  public final TextView btnForget;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView nPhone;

  @NonNull
  public final TextView register;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tv01;

  private ActivityForgetPwdBinding(@NonNull ScrollView rootView, @NonNull TextView btnException,
      @NonNull TextView btnForget, @NonNull LinearLayout llInput, @NonNull TextView nPhone,
      @NonNull TextView register, @NonNull Toolbar toolbar, @NonNull TextView tv01) {
    this.rootView = rootView;
    this.btnException = btnException;
    this.btnForget = btnForget;
    this.llInput = llInput;
    this.nPhone = nPhone;
    this.register = register;
    this.toolbar = toolbar;
    this.tv01 = tv01;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root gets no layout params from a parent until
    // the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true the inflater returns the parent
    // instead of the new root and bind would search the wrong tree. A true attachToParent needs a
    // non-null parent, since the next line dereferences it.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.btn_exception;
      // Lookups run in field order, so when several views are missing only the first one in this
      // sequence is reported.
      TextView btnException = ViewBindings.findChildViewById(rootView, id);
      if (btnException == null) {
        break missingId;
      }

      id = R.id.btn_forget;
      TextView btnForget = ViewBindings.findChildViewById(rootView, id);
      if (btnForget == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.nPhone;
      TextView nPhone = ViewBindings.findChildViewById(rootView, id);
      if (nPhone == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv01;
      TextView tv01 = ViewBindings.findChildViewById(rootView, id);
      if (tv01 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a ScrollView.
      return new ActivityForgetPwdBinding((ScrollView) rootView, btnException, btnForget, llInput,
          nPhone, register, toolbar, tv01);
    }
    // id still holds the last ID tried, so the message names exactly the view that was missing, as
    // a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
