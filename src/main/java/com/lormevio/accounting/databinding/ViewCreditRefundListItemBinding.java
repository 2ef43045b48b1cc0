/*
 * Holds typed references to one row of the view_credit_refund_list_item layout: the RelativeLayout
 * root, the bill_date, bill_money and bill_month TextViews, and the JZImageView bill_state. A row
 * comes from inflate, which builds it from the layout resource, or from bind on a tree that is
 * already inflated. bind checks the four children in declaration order and stops at the first one
 * not found.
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

public final class ViewCreditRefundListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billDate;

  @NonNull
  public final TextView billMoney;

  @NonNull
  public final TextView billMonth;

  @NonNull
  public final JZImageView billState;

  private ViewCreditRefundListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView billDate, @NonNull TextView billMoney, @NonNull TextView billMonth,
      @NonNull JZImageView billState) {
    this.rootView = rootView;
    this.billDate = billDate;
    this.billMoney = billMoney;
    this.billMonth = billMonth;
    this.billState = billState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreditRefundListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreditRefundListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only for layout parameters. When attachToParent is true, the
    // explicit addView attaches the row, and a null parent then throws.
    View root = inflater.inflate(R.layout.view_credit_refund_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreditRefundListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: date, money, month, state. If bill_money and bill_state are
    // both absent, the break happens at bill_money, so only that id reaches the error message.
    missingId: {
      id = R.id.bill_date;
      TextView billDate = ViewBindings.findChildViewById(rootView, id);
      if (billDate == null) {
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

      id = R.id.bill_state;
      JZImageView billState = ViewBindings.findChildViewById(rootView, id);
      if (billState == null) {
        break missingId;
      }

      // Every child was found, so the constructor receives only non-null views. The root is cast
      // to RelativeLayout, which the layout's root element must be.
      return new ViewCreditRefundListItemBinding((RelativeLayout) rootView, billDate, billMoney,
          billMonth, billState);
    }
    // id holds the first child that was not found. The message carries its full resource name,
    // e.g. com.lormevio.accounting:id/bill_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
