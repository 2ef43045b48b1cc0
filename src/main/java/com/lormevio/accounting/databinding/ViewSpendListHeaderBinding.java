/*
 * Binds the spend list header layout, a LinearLayout root holding a FormPieView and a TextView.
 * inflate creates the tree and passes it to bind. bind finds both children by ID, the pie first,
 * and either returns the binding or throws naming the first one that is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormPieView;

public final class ViewSpendListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormPieView spendDetailPie;

  @NonNull
  public final TextView typeSpendDetail;

  private ViewSpendListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FormPieView spendDetailPie, @NonNull TextView typeSpendDetail) {
    this.rootView = rootView;
    this.spendDetailPie = spendDetailPie;
    this.typeSpendDetail = typeSpendDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpendListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpendListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached on request; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_spend_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpendListHeaderBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      id = R.id.spend_detail_pie;
      // Checked before the text view, so when both are missing the error names spend_detail_pie.
      FormPieView spendDetailPie = ViewBindings.findChildViewById(rootView, id);
      if (spendDetailPie == null) {
        break missingId;
      }

      id = R.id.type_spend_detail;
      TextView typeSpendDetail = ViewBindings.findChildViewById(rootView, id);
      if (typeSpendDetail == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, after both
      // lookups pass.
      return new ViewSpendListHeaderBinding((LinearLayout) rootView, spendDetailPie,
          typeSpendDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The concatenated message carries the package-qualified resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
