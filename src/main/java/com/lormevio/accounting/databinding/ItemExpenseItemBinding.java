/*
 * Gives typed access to the item_expense_item layout, a RelativeLayout root with six required
 * children: a divider view, two TextViews and three JZImageViews. inflate builds the view tree and
 * hands its root to bind. bind resolves each child by id in declaration order and constructs the
 * holder only once all six are found; otherwise it throws an exception naming the first id not
 * found.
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

public final class ItemExpenseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so only View methods such as visibility are available on it.
   */
  @NonNull
  public final View bottomDiv;

  @NonNull
  public final TextView cardP1Name;

  @NonNull
  public final TextView dateP;

  /**
   * findChildViewById casts to the receiving variable's type, so the views under icon, item_delete
   * and iv_check must be JZImageView or a subclass, or bind throws ClassCastException at the
   * assignment.
   */
  @NonNull
  public final JZImageView icon;

  @NonNull
  public final JZImageView itemDelete;

  @NonNull
  public final JZImageView ivCheck;

  private ItemExpenseItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomDiv,
      @NonNull TextView cardP1Name, @NonNull TextView dateP, @NonNull JZImageView icon,
      @NonNull JZImageView itemDelete, @NonNull JZImageView ivCheck) {
    this.rootView = rootView;
    this.bottomDiv = bottomDiv;
    this.cardP1Name = cardP1Name;
    this.dateP = dateP;
    this.icon = icon;
    this.itemDelete = itemDelete;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpenseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the layout root that bind expects; the parent, if
    // given, only supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.item_expense_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpenseItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottom_div;
      View bottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (bottomDiv == null) {
        break missingId;
      }

      id = R.id.card_p1_name;
      TextView cardP1Name = ViewBindings.findChildViewById(rootView, id);
      if (cardP1Name == null) {
        break missingId;
      }

      id = R.id.date_p;
      TextView dateP = ViewBindings.findChildViewById(rootView, id);
      if (dateP == null) {
        break missingId;
      }

      // Lookups run in the order the fields are declared; e.g. if both icon and iv_check were
      // absent, the break at icon fires first and only icon is reported.
      id = R.id.icon;
      JZImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_delete;
      JZImageView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.iv_check;
      JZImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      return new ItemExpenseItemBinding((RelativeLayout) rootView, bottomDiv, cardP1Name, dateP,
          icon, itemDelete, ivCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
