/*
 * Binds the view_fixed_fin_product_list_data layout, a LinearLayout root with a ListView and two
 * TextViews, total_interest and total_money. The inflate overloads inflate the layout and pass it
 * to bind, which looks up the three children in order. The first absent child stops the search and
 * produces a NullPointerException naming its id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewFixedFinProductListDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView totalInterest;

  @NonNull
  public final TextView totalMoney;

  private ViewFixedFinProductListDataBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull TextView totalInterest, @NonNull TextView totalMoney) {
    this.rootView = rootView;
    this.list = list;
    this.totalInterest = totalInterest;
    this.totalMoney = totalMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFixedFinProductListDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFixedFinProductListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; the attachToParent flag alone triggers addView,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.view_fixed_fin_product_list_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFixedFinProductListDataBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Order is list, total_interest, total_money; if list and total_money are both absent, only
      // list is reported.
      id = R.id.list;
      // The ListView declaration sets the generic cast, so another view class under this id throws
      // ClassCastException here.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.total_interest;
      TextView totalInterest = ViewBindings.findChildViewById(rootView, id);
      if (totalInterest == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ViewFixedFinProductListDataBinding((LinearLayout) rootView, list, totalInterest,
          totalMoney);
    }
    // Reached only by a break, so id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
