/*
 * Holds typed references to one view_data_restore_dates_item row: a LinearLayout root with the
 * dates_check ImageView and the dates_title TextView. inflate creates the row from the layout and
 * delegates to bind, which finds both children by id and throws a NullPointerException naming the
 * first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewDataRestoreDatesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView datesCheck;

  @NonNull
  public final TextView datesTitle;

  private ViewDataRestoreDatesItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView datesCheck, @NonNull TextView datesTitle) {
    this.rootView = rootView;
    this.datesCheck = datesCheck;
    this.datesTitle = datesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDataRestoreDatesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDataRestoreDatesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the row suitable layout parameters without
    // attaching it. Attaching is done by the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_data_restore_dates_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDataRestoreDatesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dates_check;
      ImageView datesCheck = ViewBindings.findChildViewById(rootView, id);
      if (datesCheck == null) {
        break missingId;
      }

      // This id is the same one looked up in the dates binding, but the search runs only below
      // this row's root, so the two lookups find different views.
      id = R.id.dates_title;
      TextView datesTitle = ViewBindings.findChildViewById(rootView, id);
      if (datesTitle == null) {
        break missingId;
      }

      return new ViewDataRestoreDatesItemBinding((LinearLayout) rootView, datesCheck, datesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
