/*
 * Binds the two child views of the activity_data_inport layout, under a LinearLayout root, to
 * typed fields. Both inflate overloads inflate the layout and hand the root to bind, which looks
 * up copy_address and then toolbar, and either builds the binding or throws NullPointerException
 * naming the first id it could not find.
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

public final class ActivityDataInportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyAddress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, so both fields are always views found under the root.
   */
  private ActivityDataInportBinding(@NonNull LinearLayout rootView, @NonNull TextView copyAddress,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.copyAddress = copyAddress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataInportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataInportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root; parent only supplies layout params,
    // and attaching happens below when asked.
    View root = inflater.inflate(R.layout.activity_data_inport, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataInportBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // copy_address is checked first, so if both views are absent the message names copy_address.
      id = R.id.copy_address;
      TextView copyAddress = ViewBindings.findChildViewById(rootView, id);
      if (copyAddress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new ActivityDataInportBinding((LinearLayout) rootView, copyAddress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
