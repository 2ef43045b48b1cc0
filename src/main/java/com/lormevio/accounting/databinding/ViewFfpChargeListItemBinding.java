/*
 * Binds the view_ffp_charge_list_item layout, a RelativeLayout root holding a JZImageView icon and
 * three TextViews, memo, money and name. Either inflate overload builds the layout and passes it
 * to bind. bind checks the four children in a fixed order and throws a NullPointerException naming
 * the first absent one, so callers get either every view or an exception.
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

public final class ViewFfpChargeListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView icon;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView name;

  private ViewFfpChargeListItemBinding(@NonNull RelativeLayout rootView, @NonNull JZImageView icon,
      @NonNull TextView memo, @NonNull TextView money, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.memo = memo;
    this.money = money;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFfpChargeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFfpChargeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding to it depends solely on the flag,
    // and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_ffp_charge_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFfpChargeListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Order is icon, memo, money, name; if memo and name are both absent, only memo is reported.
      id = R.id.icon;
      // The JZImageView target type sets the generic cast, so a view of another class under icon
      // throws ClassCastException here.
      JZImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new ViewFfpChargeListItemBinding((RelativeLayout) rootView, icon, memo, money, name);
    }
    // id is the last one assigned before the break, which is the failed child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
