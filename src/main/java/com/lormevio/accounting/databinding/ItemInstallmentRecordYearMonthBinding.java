/*
 * Wraps the inflated item_installment_record_year_month layout so callers reach its one TextView
 * through the yearMonth field instead of repeated lookups. Both inflate overloads end in bind,
 * which finds year_month under the root and builds the instance. getRoot returns that same root
 * view, ready to be added to a parent or used as a list row.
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

public final class ItemInstallmentRecordYearMonthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView yearMonth;

  private ItemInstallmentRecordYearMonthBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView yearMonth) {
    this.rootView = rootView;
    this.yearMonth = yearMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstallmentRecordYearMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstallmentRecordYearMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters, and
    // attaching is done separately below. Because of that, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_installment_record_year_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstallmentRecordYearMonthBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.year_month;
      TextView yearMonth = ViewBindings.findChildViewById(rootView, id);
      if (yearMonth == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ItemInstallmentRecordYearMonthBinding((RelativeLayout) rootView, yearMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
