/*
 * Maps the dialog_modify_bill_date_warm layout, a ConstraintLayout root, to public fields: title,
 * cancel and ok TextViews, a plain View named centerLine, three LinearLayouts (billDateLayout,
 * payDateLayout, startMonthLayout) and three TextViews (billDate, payDate, startMonth). inflate
 * builds the tree and hands it to bind. bind resolves ten ids in order and builds the binding only
 * if every one is present. A failed lookup throws a NullPointerException naming the first absent
 * id, so no partly bound instance is ever returned.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogModifyBillDateWarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView billDate;

  @NonNull
  public final LinearLayout billDateLayout;

  @NonNull
  public final TextView cancel;

  /**
   * Declared as a plain View, so bind accepts any view type under center_line without a cast
   * failure. Callers get only View methods on it.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView payDate;

  @NonNull
  public final LinearLayout payDateLayout;

  @NonNull
  public final TextView startMonth;

  @NonNull
  public final LinearLayout startMonthLayout;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind, where each argument has already
   * been checked to be a non-null view found under rootView.
   */
  private DialogModifyBillDateWarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView billDate, @NonNull LinearLayout billDateLayout, @NonNull TextView cancel,
      @NonNull View centerLine, @NonNull TextView ok, @NonNull TextView payDate,
      @NonNull LinearLayout payDateLayout, @NonNull TextView startMonth,
      @NonNull LinearLayout startMonthLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.billDate = billDate;
    this.billDateLayout = billDateLayout;
    this.cancel = cancel;
    this.centerLine = centerLine;
    this.ok = ok;
    this.payDate = payDate;
    this.payDateLayout = payDateLayout;
    this.startMonth = startMonth;
    this.startMonthLayout = startMonthLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyBillDateWarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyBillDateWarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. Attaching is left to the addView call
    // below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_modify_bill_date_warm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyBillDateWarmBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bill_date;
      // bill_date and bill_date_layout are searched separately, so each id must exist in the
      // layout on its own for bind to succeed.
      TextView billDate = ViewBindings.findChildViewById(rootView, id);
      if (billDate == null) {
        break missingId;
      }

      id = R.id.bill_date_layout;
      LinearLayout billDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (billDateLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      // The id ok is shared across layouts with different view types. Here it must resolve to a
      // TextView, while in dialog_loan_deadline the same id holds a JZImageView.
      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.pay_date;
      TextView payDate = ViewBindings.findChildViewById(rootView, id);
      if (payDate == null) {
        break missingId;
      }

      id = R.id.pay_date_layout;
      LinearLayout payDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (payDateLayout == null) {
        break missingId;
      }

      id = R.id.start_month;
      TextView startMonth = ViewBindings.findChildViewById(rootView, id);
      if (startMonth == null) {
        break missingId;
      }

      id = R.id.start_month_layout;
      LinearLayout startMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (startMonthLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // here, after all ten lookups have succeeded.
      return new DialogModifyBillDateWarmBinding((ConstraintLayout) rootView, billDate,
          billDateLayout, cancel, centerLine, ok, payDate, payDateLayout, startMonth,
          startMonthLayout, title);
    }
    // Example: for a layout lacking pay_date_layout but containing every earlier id, id holds
    // R.id.pay_date_layout and the thrown message ends with package:id/pay_date_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
