/*
 * Holds typed references to the fund-transfer record layout: a RecyclerView, a LinearLayout, and a
 * Toolbar found by id under a LinearLayout root. inflate builds the tree and hands it to bind.
 * bind returns a holder only when all three children are found, and otherwise throws, naming the
 * first missing id. rootView and containerView are the same object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityFundTransferRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, cast in bind, so it is the same object getRoot() returns rather than a child
   * looked up by id.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final RecyclerView fundTransferData;

  @NonNull
  public final LinearLayout fundTransferNone;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFundTransferRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerView, @NonNull RecyclerView fundTransferData,
      @NonNull LinearLayout fundTransferNone, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.fundTransferData = fundTransferData;
    this.fundTransferNone = fundTransferNone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFundTransferRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundTransferRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root is returned. A parent only supplies LayoutParams,
    // and attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_fund_transfer_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in order: fund_transfer_data, fund_transfer_none, then toolbar. The first null
   * breaks out with id set to that view's id. Example: if the RecyclerView is found but
   * fund_transfer_none is not, the exception names fund_transfer_none and toolbar is never
   * searched.
   */
  @NonNull
  public static ActivityFundTransferRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a LinearLayout fails at once with
      // ClassCastException.
      LinearLayout containerView = (LinearLayout) rootView;

      id = R.id.fund_transfer_data;
      RecyclerView fundTransferData = ViewBindings.findChildViewById(rootView, id);
      if (fundTransferData == null) {
        break missingId;
      }

      id = R.id.fund_transfer_none;
      LinearLayout fundTransferNone = ViewBindings.findChildViewById(rootView, id);
      if (fundTransferNone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFundTransferRecordBinding((LinearLayout) rootView, containerView,
          fundTransferData, fundTransferNone, toolbar);
    }
    // Converts the failing id into its package:id/entry resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
