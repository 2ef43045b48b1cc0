/*
 * Binds the five child views of the fragment_forms layout, whose root is a LinearLayout, into
 * typed fields. inflate builds the tree and calls bind. bind finds each view by id in turn and
 * either builds the binding with all of them or throws an exception naming the first id it could
 * not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.ui.JZImageView;

public final class FragmentFormsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final FormMonthPickerView datePicker;

  @NonNull
  public final ImageView dateRangeDel;

  @NonNull
  public final JZImageView dateRangeSel;

  @NonNull
  public final TextView dateRangeTitle;

  private FragmentFormsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chartContainer, @NonNull FormMonthPickerView datePicker,
      @NonNull ImageView dateRangeDel, @NonNull JZImageView dateRangeSel,
      @NonNull TextView dateRangeTitle) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.datePicker = datePicker;
    this.dateRangeDel = dateRangeDel;
    this.dateRangeSel = dateRangeSel;
    this.dateRangeTitle = dateRangeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the layout itself, then adds it to parent by hand.
    // Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chart_container;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      // The found view is cast to FormMonthPickerView. Any other view class under date_picker
      // fails at this assignment with a ClassCastException.
      id = R.id.date_picker;
      FormMonthPickerView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.date_range_del;
      ImageView dateRangeDel = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeDel == null) {
        break missingId;
      }

      id = R.id.date_range_sel;
      JZImageView dateRangeSel = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeSel == null) {
        break missingId;
      }

      id = R.id.date_range_title;
      TextView dateRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout whose root is some other class throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentFormsBinding((LinearLayout) rootView, chartContainer, datePicker,
          dateRangeDel, dateRangeSel, dateRangeTitle);
    }
    // Converts the id of the failed lookup into its resource name, so the message says which view
    // is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
