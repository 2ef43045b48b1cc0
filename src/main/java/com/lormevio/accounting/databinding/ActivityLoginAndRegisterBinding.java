/*
 * Wraps the inflated activity_login_and_register layout, holding typed references to its
 * SoftInputLinearLayout root and to its fragment_container, register and toolbar views. Both
 * inflate overloads end in bind, which can also be called on a view inflated elsewhere. bind
 * builds the binding only after all three lookups succeed, so every public field is non-null for
 * the binding's whole life.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityLoginAndRegisterBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView register;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLoginAndRegisterBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView register,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.register = register;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginAndRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginAndRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when the caller asks to attach, so
    // parent only supplies layout params and the view is added by hand below; with attachToParent
    // true a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_and_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginAndRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so a break leaves id naming the first
    // missing view in the order fragment_container, register, toolbar.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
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

      return new ActivityLoginAndRegisterBinding((SoftInputLinearLayout) rootView,
          fragmentContainer, register, toolbar);
    }
    // This is reached only by a break; for example, if register is absent, id still holds
    // R.id.register and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
