/*
 * Gives typed, final access to the nine child views of an inflated list_auto_account_config row,
 * so callers avoid repeated id lookups. Both inflate overloads build the view tree and hand it to
 * bind, and bind can also be called directly on a root inflated elsewhere. bind resolves every
 * child by id and builds the object only when all nine are present; otherwise it throws, so no
 * partial binding is ever returned. The root view must be a LinearLayout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListAutoAccountConfigBinding implements ViewBinding {
  /**
   * Top-level view of the row, returned by getRoot; assigned once in the constructor and never
   * replaced.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cycleName;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView money;

  @NonNull
  public final SwitchCompat openSwitch;

  /**
   * Declared as a plain View, so bind accepts a view of any type that carries the
   * open_switch_disable_click id.
   */
  @NonNull
  public final View openSwitchDisableClick;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView type;

  @NonNull
  public final JZImageView typeIcon;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private ListAutoAccountConfigBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cycleName, @NonNull TextView date, @NonNull TextView money,
      @NonNull SwitchCompat openSwitch, @NonNull View openSwitchDisableClick,
      @NonNull TextView status, @NonNull TextView t1, @NonNull TextView type,
      @NonNull JZImageView typeIcon) {
    this.rootView = rootView;
    this.cycleName = cycleName;
    this.date = date;
    this.money = money;
    this.openSwitch = openSwitch;
    this.openSwitchDisableClick = openSwitchDisableClick;
    this.status = status;
    this.t1 = t1;
    this.type = type;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAutoAccountConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAutoAccountConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attachToRoot false so the inflater can still build LayoutParams from
    // it; attaching happens below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_auto_account_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAutoAccountConfigBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block and skips the return; checks run in field
    // order, so if both date and money are absent the error names date.
    missingId: {
      id = R.id.cycle_name;
      TextView cycleName = ViewBindings.findChildViewById(rootView, id);
      if (cycleName == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.open_switch;
      SwitchCompat openSwitch = ViewBindings.findChildViewById(rootView, id);
      if (openSwitch == null) {
        break missingId;
      }

      id = R.id.open_switch_disable_click;
      View openSwitchDisableClick = ViewBindings.findChildViewById(rootView, id);
      if (openSwitchDisableClick == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.type_icon;
      JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      return new ListAutoAccountConfigBinding((LinearLayout) rootView, cycleName, date, money,
          openSwitch, openSwitchDisableClick, status, t1, type, typeIcon);
    }
    // id still holds the failed lookup's value, and getResourceName turns it into a name of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
