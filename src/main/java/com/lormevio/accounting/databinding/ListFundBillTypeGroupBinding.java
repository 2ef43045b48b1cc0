/*
 * Gives typed access to the list_fund_bill_type_group layout, whose FrameLayout root holds
 * fundName, indicator, lineBottom and lineTop. inflate builds the hierarchy and passes it to bind.
 * bind finds each child by id, stops with a NullPointerException at the first one that is absent,
 * and stores the found views in public final fields.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.DividerView;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFundBillTypeGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fundName;

  @NonNull
  public final JZImageView indicator;

  /**
   * lineBottom is typed as DividerView, so bind requires the line_bottom view to be of that type
   * as well as present; a view of another type under that id fails at the lookup with
   * ClassCastException.
   */
  @NonNull
  public final DividerView lineBottom;

  @NonNull
  public final View lineTop;

  private ListFundBillTypeGroupBinding(@NonNull FrameLayout rootView, @NonNull TextView fundName,
      @NonNull JZImageView indicator, @NonNull DividerView lineBottom, @NonNull View lineTop) {
    this.rootView = rootView;
    this.fundName = fundName;
    this.indicator = indicator;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundBillTypeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundBillTypeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Passing false keeps the returned view equal to
    // the layout root, and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.list_fund_bill_type_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundBillTypeGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.fund_name;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.indicator;
      JZImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      DividerView lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      return new ListFundBillTypeGroupBinding((FrameLayout) rootView, fundName, indicator,
          lineBottom, lineTop);
    }
    // Reached only through a break, with id holding the lookup that failed, so the message always
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
