/*
 * Wraps the view_phone_list layout, a RelativeLayout root with two ImageViews, a TextView and a
 * plain View. Both inflate overloads inflate the layout and route the root through bind, which
 * locates the four children by id and returns the binding. The first child not found stops the
 * search and produces a NullPointerException naming it.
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

public final class ViewPhoneListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delete;

  /**
   * Declared as a plain View, so a view of any type under div_phone satisfies the lookup.
   */
  @NonNull
  public final View divPhone;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final TextView tvPhone;

  private ViewPhoneListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView delete,
      @NonNull View divPhone, @NonNull ImageView ivPhone, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.delete = delete;
    this.divPhone = divPhone;
    this.ivPhone = ivPhone;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_phone_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so when attachToParent is true the views are already
    // inside parent when the fields are filled.
    return bind(root);
  }

  @NonNull
  public static ViewPhoneListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.div_phone;
      View divPhone = ViewBindings.findChildViewById(rootView, id);
      if (divPhone == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast only at this point; a layout whose top view is not a RelativeLayout fails
      // here with ClassCastException.
      return new ViewPhoneListBinding((RelativeLayout) rootView, delete, divPhone, ivPhone,
          tvPhone);
    }
    // id still holds the id that failed, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
