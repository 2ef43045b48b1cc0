/*
 * Ties the view_credit_installment_list_item layout to typed fields: a RelativeLayout with arrow
 * and state icons plus money, month and state description text views. Its fields match
 * ViewCreditBillListItemBinding in names and types, but the two are separate classes bound to
 * different layouts. bind requires all five ids below the root; inflate creates the tree and calls
 * bind.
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
import com.lormevio.accounting.ui.JZImageView;

public final class ViewCreditInstallmentListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as JZImageView, so the arrow id must resolve to that class or a subclass.
   */
  @NonNull
  public final JZImageView arrow;

  @NonNull
  public final TextView billMoney;

  @NonNull
  public final TextView billMonth;

  @NonNull
  public final TextView billStateDesc;

  @NonNull
  public final JZImageView billStateIcon;

  private ViewCreditInstallmentListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView arrow, @NonNull TextView billMoney, @NonNull TextView billMonth,
      @NonNull TextView billStateDesc, @NonNull JZImageView billStateIcon) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.billMoney = billMoney;
    this.billMonth = billMonth;
    this.billStateDesc = billStateDesc;
    this.billStateIcon = billStateIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreditInstallmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreditInstallmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root itself, so bind receives that root even
    // when a parent is given.
    View root = inflater.inflate(R.layout.view_credit_installment_list_item, parent, false);
    if (attachToParent) {
      // Attaching happens only here, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreditInstallmentListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow declaration order. With all but bill_state_icon present, id ends as
    // R.id.bill_state_icon, and the message names it.
    missingId: {
      id = R.id.arrow;
      JZImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bill_money;
      TextView billMoney = ViewBindings.findChildViewById(rootView, id);
      if (billMoney == null) {
        break missingId;
      }

      id = R.id.bill_month;
      TextView billMonth = ViewBindings.findChildViewById(rootView, id);
      if (billMonth == null) {
        break missingId;
      }

      id = R.id.bill_state_desc;
      TextView billStateDesc = ViewBindings.findChildViewById(rootView, id);
      if (billStateDesc == null) {
        break missingId;
      }

      id = R.id.bill_state_icon;
      JZImageView billStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (billStateIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ViewCreditInstallmentListItemBinding((RelativeLayout) rootView, arrow, billMoney,
          billMonth, billStateDesc, billStateIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
