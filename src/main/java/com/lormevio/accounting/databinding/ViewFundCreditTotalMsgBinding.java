/*
 * Binds view_fund_credit_total_msg: a FrameLayout root, also exposed as creditCardTotalHeader,
 * holding two TextViews found by id as totalIn and totalOut. inflate passes the inflated root to
 * bind. bind builds the binding only when both TextViews exist; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewFundCreditTotalMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView; it is taken from the root by cast, not found by lookup.
   */
  @NonNull
  public final FrameLayout creditCardTotalHeader;

  @NonNull
  public final TextView totalIn;

  @NonNull
  public final TextView totalOut;

  private ViewFundCreditTotalMsgBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout creditCardTotalHeader, @NonNull TextView totalIn,
      @NonNull TextView totalOut) {
    this.rootView = rootView;
    this.creditCardTotalHeader = creditCardTotalHeader;
    this.totalIn = totalIn;
    this.totalOut = totalOut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFundCreditTotalMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFundCreditTotalMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_fund_credit_total_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFundCreditTotalMsgBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Cast before either lookup, so a root that is not a FrameLayout throws ClassCastException
      // before total_in is checked.
      FrameLayout creditCardTotalHeader = (FrameLayout) rootView;

      id = R.id.total_in;
      TextView totalIn = ViewBindings.findChildViewById(rootView, id);
      if (totalIn == null) {
        break missingId;
      }

      id = R.id.total_out;
      TextView totalOut = ViewBindings.findChildViewById(rootView, id);
      if (totalOut == null) {
        break missingId;
      }

      return new ViewFundCreditTotalMsgBinding((FrameLayout) rootView, creditCardTotalHeader,
          totalIn, totalOut);
    }
    // If both TextViews are missing, only total_in is named, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
