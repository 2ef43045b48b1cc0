/*
 * Binds the list_charge_type_picker layout. inflate creates the view tree, and bind resolves its
 * three required descendants by id in the order check, logo, name before wrapping them in an
 * instance, so the fields are never null. A missing id stops the lookups with a
 * NullPointerException that names it.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * @noinspection NullableProblems
 */
public final class ListChargeTypePickerBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout only after all three lookups succeed, so a root of
   * another type fails with ClassCastException instead.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView billTypeCheck;

  @NonNull
  public final JZImageView billTypeLogo;

  @NonNull
  public final TextView billTypeName;

  private ListChargeTypePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView billTypeCheck, @NonNull JZImageView billTypeLogo,
      @NonNull TextView billTypeName) {
    this.rootView = rootView;
    this.billTypeCheck = billTypeCheck;
    this.billTypeLogo = billTypeLogo;
    this.billTypeName = billTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChargeTypePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChargeTypePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The parent is passed even when not attaching so
    // the root receives layout params built for it.
    View root = inflater.inflate(R.layout.list_charge_type_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChargeTypePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search only below the root, so a root that is not a ViewGroup makes this first
      // lookup fail.
      id = R.id.bill_type_check;
      JZImageView billTypeCheck = ViewBindings.findChildViewById(rootView, id);
      if (billTypeCheck == null) {
        break missingId;
      }

      id = R.id.bill_type_logo;
      JZImageView billTypeLogo = ViewBindings.findChildViewById(rootView, id);
      if (billTypeLogo == null) {
        break missingId;
      }

      id = R.id.bill_type_name;
      TextView billTypeName = ViewBindings.findChildViewById(rootView, id);
      if (billTypeName == null) {
        break missingId;
      }

      return new ListChargeTypePickerBinding((RelativeLayout) rootView, billTypeCheck, billTypeLogo,
          billTypeName);
    }
    // Example: if only bill_type_name is missing, id still holds R.id.bill_type_name, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
