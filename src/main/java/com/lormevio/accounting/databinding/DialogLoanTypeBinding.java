/*
 * Binds the dialog_loan_type layout, a LinearLayout holding three TextViews: dialogBusinessLoan,
 * dialogFundLoan and dialogGroupLoan. The two inflate overloads differ only in whether a parent
 * container is supplied, and both end in bind. bind resolves the three ids in a fixed order and
 * either builds the binding or throws. After construction, callers reach the views through the
 * public fields.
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

public final class DialogLoanTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBusinessLoan;

  @NonNull
  public final TextView dialogFundLoan;

  @NonNull
  public final TextView dialogGroupLoan;

  private DialogLoanTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBusinessLoan, @NonNull TextView dialogFundLoan,
      @NonNull TextView dialogGroupLoan) {
    this.rootView = rootView;
    this.dialogBusinessLoan = dialogBusinessLoan;
    this.dialogFundLoan = dialogFundLoan;
    this.dialogGroupLoan = dialogGroupLoan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoanTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned detached and without
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoanTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loan_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoanTypeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view is reported by its resource name.
    int id;
    // The labeled block turns any failed lookup into a jump past the return. The only way out
    // without an exception is therefore constructing the binding with all three views found.
    missingId: {
      id = R.id.dialog_business_loan;
      TextView dialogBusinessLoan = ViewBindings.findChildViewById(rootView, id);
      if (dialogBusinessLoan == null) {
        break missingId;
      }

      id = R.id.dialog_fund_loan;
      TextView dialogFundLoan = ViewBindings.findChildViewById(rootView, id);
      if (dialogFundLoan == null) {
        break missingId;
      }

      id = R.id.dialog_group_loan;
      TextView dialogGroupLoan = ViewBindings.findChildViewById(rootView, id);
      if (dialogGroupLoan == null) {
        break missingId;
      }

      return new DialogLoanTypeBinding((LinearLayout) rootView, dialogBusinessLoan, dialogFundLoan,
          dialogGroupLoan);
    }
    // Only the first absent id in lookup order is reported. For example, if dialog_fund_loan and
    // dialog_group_loan are both absent, the message names dialog_fund_loan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
