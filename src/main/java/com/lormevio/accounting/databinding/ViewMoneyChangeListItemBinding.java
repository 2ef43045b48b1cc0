/*
 * Binds the view_money_change_list_item layout, a ConstraintLayout root with four TextViews:
 * money, money_desc, status and time. Callers either inflate a new tree through the overloads or
 * bind an existing one. Both paths end in bind, which resolves the four IDs in that order and
 * returns a binding only if every one is found.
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

public final class ViewMoneyChangeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyDesc;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  private ViewMoneyChangeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView money, @NonNull TextView moneyDesc, @NonNull TextView status,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.money = money;
    this.moneyDesc = moneyDesc;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoneyChangeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoneyChangeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root that parent's layout params
    // without adding it, which suits containers that add children themselves.
    View root = inflater.inflate(R.layout.view_money_change_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoneyChangeListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out to the throw below with id still set to that lookup's ID.
    // For example, a missing status leaves id equal to R.id.status.
    missingId: {
      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_desc;
      TextView moneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (moneyDesc == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ViewMoneyChangeListItemBinding((ConstraintLayout) rootView, money, moneyDesc,
          status, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
