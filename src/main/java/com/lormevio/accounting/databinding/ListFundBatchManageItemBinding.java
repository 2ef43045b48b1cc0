/*
 * Binds the list_fund_batch_manage_item layout, a ConstraintLayout root with a bottomDiv view and
 * an icCheck view, exposed as public final fields. The one-argument inflate delegates with no
 * parent and no attaching, and the three-argument one inflates and optionally attaches. Both
 * finish in bind, which either returns a holder with every field set or throws.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFundBatchManageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDiv;

  @NonNull
  public final JZImageView icCheck;

  private ListFundBatchManageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDiv, @NonNull JZImageView icCheck) {
    this.rootView = rootView;
    this.bottomDiv = bottomDiv;
    this.icCheck = icCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundBatchManageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout params take effect only once the caller adds getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundBatchManageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_fund_batch_manage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundBatchManageItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // bottom_div is checked before ic_check, so when both are missing the error names bottom_div.
    missingId: {
      id = R.id.bottom_div;
      View bottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (bottomDiv == null) {
        break missingId;
      }

      id = R.id.ic_check;
      JZImageView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      return new ListFundBatchManageItemBinding((ConstraintLayout) rootView, bottomDiv, icCheck);
    }
    // getResourceName turns the numeric id left by the failed lookup into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
