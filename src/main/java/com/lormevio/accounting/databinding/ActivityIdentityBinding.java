/*
 * Binds the identity screen layout to its two ClearEditText inputs, a toolbar and a text view.
 * inflate produces the view tree and calls bind, which checks each of the four ids in order. bind
 * constructs the binding only if all four are present; otherwise it throws an exception carrying
 * the resource name of the first missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;

public final class ActivityIdentityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText etIdentity;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvIdentification;

  private ActivityIdentityBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText etIdentity, @NonNull ClearEditText etName, @NonNull Toolbar toolbar,
      @NonNull TextView tvIdentification) {
    this.rootView = rootView;
    this.etIdentity = etIdentity;
    this.etName = etName;
    this.toolbar = toolbar;
    this.tvIdentification = tvIdentification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the parent must be non-null, because the root is added to it after
   * inflation. With false, the parent only shapes the layout parameters.
   */
  @NonNull
  public static ActivityIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdentityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in the order et_identity, et_name, toolbar, tv_identification, so if both
      // et_name and toolbar are missing, only et_name is reported.
      id = R.id.et_identity;
      ClearEditText etIdentity = ViewBindings.findChildViewById(rootView, id);
      if (etIdentity == null) {
        break missingId;
      }

      id = R.id.et_name;
      ClearEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_identification;
      TextView tvIdentification = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentification == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout shows up as
      // ClassCastException only after all four children were found.
      return new ActivityIdentityBinding((LinearLayout) rootView, etIdentity, etName, toolbar,
          tvIdentification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
