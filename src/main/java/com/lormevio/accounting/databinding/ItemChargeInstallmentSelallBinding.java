/*
 * Gives typed access to the item_charge_installment_selall layout: a FrameLayout root holding the
 * ImageView with id ic_sel_all. Both inflate overloads end in bind, which looks the image up once.
 * It either returns a holder whose fields are all non-null or throws an exception naming the
 * missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemChargeInstallmentSelallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icSelAll;

  private ItemChargeInstallmentSelallBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView icSelAll) {
    this.rootView = rootView;
    this.icSelAll = icSelAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargeInstallmentSelallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargeInstallmentSelallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, and bind
    // needs that root; parent still lends its layout params, and attaching happens just below.
    View root = inflater.inflate(R.layout.item_charge_installment_selall, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargeInstallmentSelallBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ic_sel_all;
      ImageView icSelAll = ViewBindings.findChildViewById(rootView, id);
      if (icSelAll == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout.
      return new ItemChargeInstallmentSelallBinding((FrameLayout) rootView, icSelAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
