/*
 * Binds the activity_data_export_segment layout, rooted in a LinearLayout, to final view fields,
 * including a DateSegmentPicker and a plain View, tmpCenter. inflate inflates the layout and hands
 * the root to bind. bind looks up eight children by id, stops at the first missing one and names
 * it in the exception, and uses the root itself both for getRoot and for the public rootView
 * field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.DateSegmentPicker;

/**
 * Instances come only from bind, so every field is set once and non-null.
 */
public final class ActivityDataExportSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView dateIndicator;

  @NonNull
  public final DateSegmentPicker dateSegmentPicker;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endDesc;

  /**
   * Filled by casting the root passed to bind, not by a lookup, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startDesc;

  /**
   * Typed as a plain View, so any view class with the id tmp_center satisfies the lookup.
   */
  @NonNull
  public final View tmpCenter;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root is passed as both rootView_ and rootView, and bind supplies the same object for each;
   * the argument order in bind must match these parameters.
   */
  private ActivityDataExportSegmentBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView dateIndicator, @NonNull DateSegmentPicker dateSegmentPicker,
      @NonNull TextView endDate, @NonNull TextView endDesc, @NonNull LinearLayout rootView,
      @NonNull TextView startDate, @NonNull TextView startDesc, @NonNull View tmpCenter,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.dateIndicator = dateIndicator;
    this.dateSegmentPicker = dateSegmentPicker;
    this.endDate = endDate;
    this.endDesc = endDesc;
    this.rootView = rootView;
    this.startDate = startDate;
    this.startDesc = startDesc;
    this.tmpCenter = tmpCenter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityDataExportSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach, so the returned view is the layout root; it is added to parent
   * by hand when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityDataExportSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_data_export_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if end_date is missing, id is R.id.end_date at the break, the root cast below is
   * never reached, and the message names end_date.
   */
  @NonNull
  public static ActivityDataExportSegmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.date_indicator;
      ImageView dateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dateIndicator == null) {
        break missingId;
      }

      id = R.id.date_segment_picker;
      DateSegmentPicker dateSegmentPicker = ViewBindings.findChildViewById(rootView, id);
      if (dateSegmentPicker == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_desc;
      TextView endDesc = ViewBindings.findChildViewById(rootView, id);
      if (endDesc == null) {
        break missingId;
      }

      // The cast happens partway through the lookups, so a root that is not a LinearLayout throws
      // ClassCastException here, before start_date and the later ids are checked.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_desc;
      TextView startDesc = ViewBindings.findChildViewById(rootView, id);
      if (startDesc == null) {
        break missingId;
      }

      id = R.id.tmp_center;
      View tmpCenter = ViewBindings.findChildViewById(rootView, id);
      if (tmpCenter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root again for the first argument, so getRoot and the rootView field share one
      // object.
      return new ActivityDataExportSegmentBinding((LinearLayout) rootView, dateIndicator,
          dateSegmentPicker, endDate, endDesc, rootView_, startDate, startDesc, tmpCenter, toolbar);
    }
    // getResourceName turns the failing id into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
