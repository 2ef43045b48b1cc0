/*
 * Binds the view_wish_money_window layout: a RelativeLayout root, a plain View with id center_line
 * and four TextViews. inflate builds the layout and passes its root to bind. bind checks each id
 * in a fixed order and either returns the binding or throws NullPointerException naming the first
 * id it could not find.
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

/**
 * Holds final references only; the root and the five child fields are set once by the private
 * constructor.
 */
public final class ViewWishMoneyWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView defMoneyFour;

  @NonNull
  public final TextView defMoneyOne;

  @NonNull
  public final TextView defMoneyThree;

  @NonNull
  public final TextView defMoneyTwo;

  private ViewWishMoneyWindowBinding(@NonNull RelativeLayout rootView, @NonNull View centerLine,
      @NonNull TextView defMoneyFour, @NonNull TextView defMoneyOne,
      @NonNull TextView defMoneyThree, @NonNull TextView defMoneyTwo) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.defMoneyFour = defMoneyFour;
    this.defMoneyOne = defMoneyOne;
    this.defMoneyThree = defMoneyThree;
    this.defMoneyTwo = defMoneyTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWishMoneyWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWishMoneyWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. The parent only lends layout params, and attachToParent is
    // applied by the addView below.
    View root = inflater.inflate(R.layout.view_wish_money_window, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWishMoneyWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Ids are tried in the order center_line, def_money_four, def_money_one, def_money_three,
    // def_money_two. So with def_money_one and def_money_two both missing, the message names
    // def_money_one.
    missingId: {
      id = R.id.center_line;
      // Typed as View, so a view of any class with this id passes the check.
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.def_money_four;
      TextView defMoneyFour = ViewBindings.findChildViewById(rootView, id);
      if (defMoneyFour == null) {
        break missingId;
      }

      id = R.id.def_money_one;
      TextView defMoneyOne = ViewBindings.findChildViewById(rootView, id);
      if (defMoneyOne == null) {
        break missingId;
      }

      id = R.id.def_money_three;
      TextView defMoneyThree = ViewBindings.findChildViewById(rootView, id);
      if (defMoneyThree == null) {
        break missingId;
      }

      id = R.id.def_money_two;
      TextView defMoneyTwo = ViewBindings.findChildViewById(rootView, id);
      if (defMoneyTwo == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ViewWishMoneyWindowBinding((RelativeLayout) rootView, centerLine, defMoneyFour,
          defMoneyOne, defMoneyThree, defMoneyTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
