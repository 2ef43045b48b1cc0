/*
 * Wraps the views of the list_account_picker layout, whose root is a RelativeLayout, in one object
 * with typed fields. inflate hands the new tree to bind. bind finds six child views by id in a
 * fixed order and builds the instance only when all are present; otherwise it throws a
 * NullPointerException naming the first absent id. Instances come only from bind, so no public
 * field is null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListAccountPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final JZImageView accountCheck;

  @NonNull
  public final JZImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameAccountLayout;

  @NonNull
  public final TextView textCheck;

  /**
   * Stores the views that bind has already found, without checking them again.
   */
  private ListAccountPickerBinding(@NonNull RelativeLayout rootView, @NonNull TextView account,
      @NonNull JZImageView accountCheck, @NonNull JZImageView logo, @NonNull TextView name,
      @NonNull LinearLayout nameAccountLayout, @NonNull TextView textCheck) {
    this.rootView = rootView;
    this.account = account;
    this.accountCheck = accountCheck;
    this.logo = logo;
    this.name = name;
    this.nameAccountLayout = nameAccountLayout;
    this.textCheck = textCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAccountPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAccountPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when true is requested, so the inflater returns the
    // new root itself, which bind needs. Attaching is done afterwards with addView, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_account_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAccountPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that a break leaves the failing id behind. For
    // example, if logo and name are both missing, the search stops at R.id.logo and name is never
    // looked up.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_check;
      JZImageView accountCheck = ViewBindings.findChildViewById(rootView, id);
      if (accountCheck == null) {
        break missingId;
      }

      id = R.id.logo;
      JZImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_account_layout;
      LinearLayout nameAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameAccountLayout == null) {
        break missingId;
      }

      id = R.id.text_check;
      TextView textCheck = ViewBindings.findChildViewById(rootView, id);
      if (textCheck == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout ties this binding to a layout whose root is a
      // RelativeLayout; any other root fails with a ClassCastException.
      return new ListAccountPickerBinding((RelativeLayout) rootView, account, accountCheck, logo,
          name, nameAccountLayout, textCheck);
    }
    // getResourceName turns the numeric id into its resource name, so the message reads like
    // "...:id/text_check" instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
