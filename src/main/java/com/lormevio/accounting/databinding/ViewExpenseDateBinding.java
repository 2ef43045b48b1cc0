/*
 * Wraps the view_expense_date layout, a RelativeLayout root with one plain View and two TextViews,
 * and builds the object only when bind finds all three under that root.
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

public final class ViewExpenseDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View topDiv;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDmoney;

  private ViewExpenseDateBinding(@NonNull RelativeLayout rootView, @NonNull View topDiv,
      @NonNull TextView tvDate, @NonNull TextView tvDmoney) {
    this.rootView = rootView;
    this.topDiv = topDiv;
    this.tvDate = tvDate;
    this.tvDmoney = tvDmoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpenseDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpenseDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout's own root is returned; attaching through addView when
    // attachToParent is true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_expense_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpenseDateBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.top_div;
      // topDiv is read as plain View, so any view type under top_div passes.
      View topDiv = ViewBindings.findChildViewById(rootView, id);
      if (topDiv == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_dmoney;
      TextView tvDmoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDmoney == null) {
        break missingId;
      }

      // The cast to RelativeLayout assumes the layout root has that type.
      return new ViewExpenseDateBinding((RelativeLayout) rootView, topDiv, tvDate, tvDmoney);
    }
    // Example: top_div and tv_date are found but tv_dmoney is missing, so the message ends with a
    // name of the form package:id/tv_dmoney.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
