/*
 * Gives typed access to the view_credit_bill_list_item layout: a RelativeLayout with an arrow
 * icon, a state icon, and text views for money, month and state description. bind looks up the
 * five ids beneath the root and returns an instance only when all of them exist; the inflate
 * overloads inflate the layout and then call bind.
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

public final class ViewCreditBillListItemBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView arrow;

  @NonNull
  public final TextView billMoney;

  @NonNull
  public final TextView billMonth;

  @NonNull
  public final TextView billStateDesc;

  /**
   * Non-null, like every public field, since the constructor runs only after all lookups succeed.
   */
  @NonNull
  public final JZImageView billStateIcon;

  private ViewCreditBillListItemBinding(@NonNull RelativeLayout rootView,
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
  public static ViewCreditBillListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreditBillListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so bind gets the layout root. The addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_credit_bill_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreditBillListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If arrow, bill_money and bill_month are found but bill_state_desc is not, id is
    // R.id.bill_state_desc at the break, and bill_state_icon is never searched.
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

      // The cast throws ClassCastException unless rootView is a RelativeLayout.
      return new ViewCreditBillListItemBinding((RelativeLayout) rootView, arrow, billMoney,
          billMonth, billStateDesc, billStateIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
