/*
 * Holds typed references to the view_credit_refund_dialog layout: its LinearLayout root, the
 * cancel and one_time_refund TextViews and the many_time_refund LinearLayout. inflate builds the
 * tree from the layout resource and hands it to bind, which finds each child by id and keeps it in
 * a final field. A tree missing any of the three children is rejected with a NullPointerException,
 * so callers can use every field without null checks.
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

public final class ViewCreditRefundDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout manyTimeRefund;

  @NonNull
  public final TextView oneTimeRefund;

  private ViewCreditRefundDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout manyTimeRefund, @NonNull TextView oneTimeRefund) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.manyTimeRefund = manyTimeRefund;
    this.oneTimeRefund = oneTimeRefund;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreditRefundDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreditRefundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView gives the root the parent's
    // layout parameters while leaving the attach decision to the caller. A null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.view_credit_refund_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreditRefundDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.many_time_refund;
      LinearLayout manyTimeRefund = ViewBindings.findChildViewById(rootView, id);
      if (manyTimeRefund == null) {
        break missingId;
      }

      id = R.id.one_time_refund;
      TextView oneTimeRefund = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeRefund == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a tree rooted in another view type
      // throws ClassCastException here.
      return new ViewCreditRefundDialogBinding((LinearLayout) rootView, cancel, manyTimeRefund,
          oneTimeRefund);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
