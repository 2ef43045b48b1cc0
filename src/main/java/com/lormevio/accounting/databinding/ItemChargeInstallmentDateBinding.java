/*
 * Wraps one inflated installment date header: a RelativeLayout root, a date text and a divider
 * view. inflate builds the tree and calls bind, which looks up date then date_divider and throws
 * naming the first one absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemChargeInstallmentDateBinding implements ViewBinding {
  /**
   * Exposed by getRoot; bind casts the passed root to RelativeLayout after both children are
   * found, so another root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final View dateDivider;

  private ItemChargeInstallmentDateBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull View dateDivider) {
    this.rootView = rootView;
    this.date = date;
    this.dateDivider = dateDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargeInstallmentDateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargeInstallmentDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this call so the explicit addView is the only attach; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_charge_installment_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargeInstallmentDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // date is searched first, so if both children are absent the exception names date.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_divider;
      View dateDivider = ViewBindings.findChildViewById(rootView, id);
      if (dateDivider == null) {
        break missingId;
      }

      return new ItemChargeInstallmentDateBinding((RelativeLayout) rootView, date, dateDivider);
    }
    // The int id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
