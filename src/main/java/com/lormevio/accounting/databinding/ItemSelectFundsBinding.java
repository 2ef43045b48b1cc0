/*
 * Holds typed references to the item_select_funds layout: a ConstraintLayout root with one
 * TextView and two ImageViews. Both inflate overloads end in bind, which can also be called on a
 * view inflated elsewhere. bind looks up each child by ID and builds the object only when every
 * child is found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemSelectFundsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardP1Name;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivUncheck;

  private ItemSelectFundsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cardP1Name,
      @NonNull ImageView ivCheck, @NonNull ImageView ivUncheck) {
    this.rootView = rootView;
    this.cardP1Name = cardP1Name;
    this.ivCheck = ivCheck;
    this.ivUncheck = ivUncheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectFundsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the new view takes no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, and bind gets the view it casts. The parent, if given, only supplies layout params.
    // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_funds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectFundsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break leaves it naming the first child that was not
    // found.
    missingId: {
      id = R.id.card_p1_name;
      TextView cardP1Name = ViewBindings.findChildViewById(rootView, id);
      if (cardP1Name == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_uncheck;
      ImageView ivUncheck = ViewBindings.findChildViewById(rootView, id);
      if (ivUncheck == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemSelectFundsBinding((ConstraintLayout) rootView, cardP1Name, ivCheck,
          ivUncheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
