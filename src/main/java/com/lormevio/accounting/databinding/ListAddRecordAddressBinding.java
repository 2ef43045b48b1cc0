/*
 * Gives typed access to the list_add_record_address layout: a ConstraintLayout root with two text
 * views and a JZImageView. inflate passes the new tree to bind. bind searches the three children
 * by id in a set order and creates an instance only when all exist; otherwise it throws a
 * NullPointerException naming the first absent id. As the constructor is private, every instance
 * has non-null fields.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListAddRecordAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressAddress;

  @NonNull
  public final JZImageView addressCheck;

  @NonNull
  public final TextView addressName;

  /**
   * Only stores the views; bind has already checked that each one exists.
   */
  private ListAddRecordAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressAddress, @NonNull JZImageView addressCheck,
      @NonNull TextView addressName) {
    this.rootView = rootView;
    this.addressAddress = addressAddress;
    this.addressCheck = addressCheck;
    this.addressName = addressName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAddRecordAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAddRecordAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always returns the inflated root because attachment is not left to it.
    // Attaching through addView requires a non-null parent.
    View root = inflater.inflate(R.layout.list_add_record_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAddRecordAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order is address_address, address_check, address_name. If only address_name is
      // absent, the first two lookups succeed and id is left at R.id.address_name when the block
      // is left.
      id = R.id.address_address;
      TextView addressAddress = ViewBindings.findChildViewById(rootView, id);
      if (addressAddress == null) {
        break missingId;
      }

      id = R.id.address_check;
      JZImageView addressCheck = ViewBindings.findChildViewById(rootView, id);
      if (addressCheck == null) {
        break missingId;
      }

      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ListAddRecordAddressBinding((ConstraintLayout) rootView, addressAddress,
          addressCheck, addressName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
