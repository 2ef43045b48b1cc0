/*
 * Binds the fragment_house_repayment layout, exposing its no-data image and its repayment list.
 * inflate creates the layout and passes the root to bind. bind finds both children and builds the
 * object, or throws naming the first id it could not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class FragmentHouseRepaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final RecyclerView rvHouseRepayment;

  /**
   * Called only from bind once both views are found, so both fields are non-null for the binding's
   * whole life.
   */
  private FragmentHouseRepaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNoData, @NonNull RecyclerView rvHouseRepayment) {
    this.rootView = rootView;
    this.ivNoData = ivNoData;
    this.rvHouseRepayment = rvHouseRepayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHouseRepaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHouseRepaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root. Attaching, when asked for,
    // happens by hand on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_house_repayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHouseRepaymentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    // iv_no_data is checked before rv_house_repayment, so if both are missing the exception names
    // iv_no_data.
    missingId: {
      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.rv_house_repayment;
      RecyclerView rvHouseRepayment = ViewBindings.findChildViewById(rootView, id);
      if (rvHouseRepayment == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new FragmentHouseRepaymentBinding((LinearLayout) rootView, ivNoData, rvHouseRepayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
