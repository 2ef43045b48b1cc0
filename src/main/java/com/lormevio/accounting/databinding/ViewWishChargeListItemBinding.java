/*
 * Binds the view_wish_charge_list_item layout into one object whose fields hold the RelativeLayout
 * root and nine child views. Callers either use inflate, which builds the layout and hands its
 * root to bind, or call bind on a root they already have. bind looks up each required child by id
 * in a fixed order. It then either builds the object through the private constructor or throws, so
 * a binding never holds a null view.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * Each instance is immutable. All fields are final and set once by the private constructor, so the
 * only ways to get one are bind and inflate.
 */
public final class ViewWishChargeListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chargeDelete;

  @NonNull
  public final ImageView chargeEdit;

  @NonNull
  public final View clickArea;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView dateNode;

  @NonNull
  public final ImageView lineDown;

  @NonNull
  public final ImageView lineUp;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView typeMoney;

  /**
   * Private, so every instance has passed bind's null checks first; it stores its arguments as
   * given without checking them again.
   */
  private ViewWishChargeListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chargeDelete, @NonNull ImageView chargeEdit, @NonNull View clickArea,
      @NonNull TextView date, @NonNull ImageView dateNode, @NonNull ImageView lineDown,
      @NonNull ImageView lineUp, @NonNull TextView memo, @NonNull TextView typeMoney) {
    this.rootView = rootView;
    this.chargeDelete = chargeDelete;
    this.chargeEdit = chargeEdit;
    this.clickArea = clickArea;
    this.date = date;
    this.dateNode = dateNode;
    this.lineDown = lineDown;
    this.lineUp = lineUp;
    this.memo = memo;
    this.typeMoney = typeMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent, so the root's layout params are not generated from any
   * parent and the root is attached nowhere.
   */
  @NonNull
  public static ViewWishChargeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWishChargeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, so the parent is used only to generate the
    // root's layout params. Any attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.view_wish_charge_list_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWishChargeListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The checks run in this order, so when several views are missing the message names the first
    // one. For example, with both date and memo absent, id ends as R.id.date and the exception
    // reports that name.
    missingId: {
      id = R.id.charge_delete;
      ImageView chargeDelete = ViewBindings.findChildViewById(rootView, id);
      if (chargeDelete == null) {
        break missingId;
      }

      id = R.id.charge_edit;
      ImageView chargeEdit = ViewBindings.findChildViewById(rootView, id);
      if (chargeEdit == null) {
        break missingId;
      }

      id = R.id.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_node;
      ImageView dateNode = ViewBindings.findChildViewById(rootView, id);
      if (dateNode == null) {
        break missingId;
      }

      id = R.id.line_down;
      ImageView lineDown = ViewBindings.findChildViewById(rootView, id);
      if (lineDown == null) {
        break missingId;
      }

      id = R.id.line_up;
      ImageView lineUp = ViewBindings.findChildViewById(rootView, id);
      if (lineUp == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.type_money;
      TextView typeMoney = ViewBindings.findChildViewById(rootView, id);
      if (typeMoney == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new ViewWishChargeListItemBinding((RelativeLayout) rootView, chargeDelete, chargeEdit,
          clickArea, date, dateNode, lineDown, lineUp, memo, typeMoney);
    }
    // Reached only through a break, with id holding the lookup that returned null; getResourceName
    // turns that int into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
