/*
 * Binds the view_loan_change_dialog layout and exposes its three text views as final fields.
 * inflate creates the view tree and adds it to a parent only when attachToParent is true. bind
 * looks up additional, cancel and receive_refund in that order and throws with the resource name
 * of the first one missing.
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

public final class ViewLoanChangeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additional;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView receiveRefund;

  /**
   * Called only from bind, after all three lookups succeeded, so no argument here is null.
   */
  private ViewLoanChangeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView additional,
      @NonNull TextView cancel, @NonNull TextView receiveRefund) {
    this.rootView = rootView;
    this.additional = additional;
    this.cancel = cancel;
    this.receiveRefund = receiveRefund;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoanChangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoanChangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step the parent only supplies layout parameters; attaching happens below, under the
    // attachToParent flag, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.view_loan_change_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoanChangeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.additional;
      TextView additional = ViewBindings.findChildViewById(rootView, id);
      if (additional == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.receive_refund;
      TextView receiveRefund = ViewBindings.findChildViewById(rootView, id);
      if (receiveRefund == null) {
        break missingId;
      }

      // Casting the root to LinearLayout ties this class to the layout's top element; a different
      // root type fails here with ClassCastException.
      return new ViewLoanChangeDialogBinding((LinearLayout) rootView, additional, cancel,
          receiveRefund);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
