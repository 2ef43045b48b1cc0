/*
 * Holds typed references to the root of the activity_credit_refund_sel_date layout, a date picker
 * and a toolbar, and also stores the root a second time as containerView. inflate inflates the
 * layout detached, attaches it to the parent only when asked, and then calls bind. bind checks the
 * root's type first and then finds the picker and toolbar by id. A missing view makes it throw
 * with that id's resource name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CreditPayDatePicker;

public final class ActivityCreditRefundSelDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final CreditPayDatePicker datePicker;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCreditRefundSelDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerView, @NonNull CreditPayDatePicker datePicker,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.datePicker = datePicker;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditRefundSelDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditRefundSelDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached below only on request, so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_credit_refund_sel_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditRefundSelDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails at once with
      // ClassCastException. containerView is that same root object.
      LinearLayout containerView = (LinearLayout) rootView;

      id = R.id.date_picker;
      CreditPayDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root fills both the getRoot slot and containerView.
      return new ActivityCreditRefundSelDateBinding((LinearLayout) rootView, containerView,
          datePicker, toolbar);
    }
    // id is the id of the first missing view, either R.id.date_picker or R.id.toolbar, turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
