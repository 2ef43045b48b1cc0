/*
 * Holds the LinearLayout root of the list_fund_transfer_record_title layout and its transferMonth
 * TextView. Either inflate overload creates the views and ends in bind. bind finds transfer_month
 * under the root and returns the holder, or throws NullPointerException with that id's name when
 * it is absent.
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

public final class ListFundTransferRecordTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView transferMonth;

  private ListFundTransferRecordTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView transferMonth) {
    this.rootView = rootView;
    this.transferMonth = transferMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundTransferRecordTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch is never taken
    // on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundTransferRecordTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_fund_transfer_record_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundTransferRecordTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.transfer_month;
      TextView transferMonth = ViewBindings.findChildViewById(rootView, id);
      if (transferMonth == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown even though transfer_month was found.
      return new ListFundTransferRecordTitleBinding((LinearLayout) rootView, transferMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
