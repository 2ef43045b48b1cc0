/*
 * Binds the view_sel_installment_type_dialog layout, three TextViews under a LinearLayout root, to
 * typed fields. The usual path is inflate, which builds the layout unattached, adds it to a parent
 * only when asked, and passes the root to bind. bind checks bill_installment, cancel and
 * charge_installment in that order and stops at the first one missing, throwing with its resource
 * name. Only when all three exist does it cast the root and build the binding.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewSelInstallmentTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billInstallment;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView chargeInstallment;

  /**
   * Private, reached only from bind once every argument has been found.
   */
  private ViewSelInstallmentTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billInstallment, @NonNull TextView cancel,
      @NonNull TextView chargeInstallment) {
    this.rootView = rootView;
    this.billInstallment = billInstallment;
    this.cancel = cancel;
    this.chargeInstallment = chargeInstallment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelInstallmentTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null. The layout is inflated unattached so that
   * bind receives the layout's own root.
   */
  @NonNull
  public static ViewSelInstallmentTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sel_installment_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelInstallmentTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break to the shared throw below, with id already
    // naming the view that was not found.
    missingId: {
      id = R.id.bill_installment;
      TextView billInstallment = ViewBindings.findChildViewById(rootView, id);
      if (billInstallment == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.charge_installment;
      TextView chargeInstallment = ViewBindings.findChildViewById(rootView, id);
      if (chargeInstallment == null) {
        break missingId;
      }

      return new ViewSelInstallmentTypeDialogBinding((LinearLayout) rootView, billInstallment,
          cancel, chargeInstallment);
    }
    // For example, if only charge_installment is missing, the first two lookups pass, id is left
    // at R.id.charge_installment, and the message ends in id/charge_installment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
