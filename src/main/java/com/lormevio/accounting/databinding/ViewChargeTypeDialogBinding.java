/*
 * Binds a LinearLayout-rooted layout with six looked-up children, including a RecyclerView and a
 * plain View, and exposes the root a second time as dialogView. Both inflate overloads end in
 * bind, which resolves the children in a fixed order and throws a NullPointerException naming the
 * first absent id. The root is never searched for, since it is the view bind was given.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewChargeTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout billTypeAddLayout;

  @NonNull
  public final TextView billTypeClose;

  @NonNull
  public final LinearLayout billTypeEmpty;

  @NonNull
  public final RecyclerView billTypeList;

  @NonNull
  public final LinearLayout billTypeSetupLayout;

  /**
   * Refers to the same object as rootView, so dialogView and getRoot() return the same view.
   */
  @NonNull
  public final LinearLayout dialogView;

  /**
   * Typed as plain View, so a view of any class under the line id passes the lookup.
   */
  @NonNull
  public final View line;

  private ViewChargeTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout billTypeAddLayout, @NonNull TextView billTypeClose,
      @NonNull LinearLayout billTypeEmpty, @NonNull RecyclerView billTypeList,
      @NonNull LinearLayout billTypeSetupLayout, @NonNull LinearLayout dialogView,
      @NonNull View line) {
    this.rootView = rootView;
    this.billTypeAddLayout = billTypeAddLayout;
    this.billTypeClose = billTypeClose;
    this.billTypeEmpty = billTypeEmpty;
    this.billTypeList = billTypeList;
    this.billTypeSetupLayout = billTypeSetupLayout;
    this.dialogView = dialogView;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChargeTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChargeTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater. The conditional add below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_charge_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChargeTypeDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      id = R.id.bill_type_add_layout;
      LinearLayout billTypeAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (billTypeAddLayout == null) {
        break missingId;
      }

      id = R.id.bill_type_close;
      TextView billTypeClose = ViewBindings.findChildViewById(rootView, id);
      if (billTypeClose == null) {
        break missingId;
      }

      id = R.id.bill_type_empty;
      LinearLayout billTypeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (billTypeEmpty == null) {
        break missingId;
      }

      id = R.id.bill_type_list;
      RecyclerView billTypeList = ViewBindings.findChildViewById(rootView, id);
      if (billTypeList == null) {
        break missingId;
      }

      id = R.id.bill_type_setup_layout;
      LinearLayout billTypeSetupLayout = ViewBindings.findChildViewById(rootView, id);
      if (billTypeSetupLayout == null) {
        break missingId;
      }

      // No lookup is needed here because dialogView is the root itself, and findChildViewById
      // searches only below the root, so it could never return it.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.line;
      // Example: if every earlier lookup succeeds but line is absent, id is R.id.line at the break
      // and the message names it. The dialogView cast has already run by then.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ViewChargeTypeDialogBinding((LinearLayout) rootView, billTypeAddLayout,
          billTypeClose, billTypeEmpty, billTypeList, billTypeSetupLayout, dialogView, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
