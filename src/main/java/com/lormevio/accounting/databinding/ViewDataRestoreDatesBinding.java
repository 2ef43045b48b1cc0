/*
 * Holds typed references to the view_data_restore_dates layout: a LinearLayout root holding the
 * dates RecyclerView and the dates_desc and dates_title TextViews. inflate builds the tree and
 * passes it to bind, and bind can also wrap a tree created elsewhere. Each child is resolved once
 * by id and kept in a final field, and a missing child makes bind throw a NullPointerException
 * with that child's resource name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewDataRestoreDatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dates;

  @NonNull
  public final TextView datesDesc;

  @NonNull
  public final TextView datesTitle;

  private ViewDataRestoreDatesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView dates,
      @NonNull TextView datesDesc, @NonNull TextView datesTitle) {
    this.rootView = rootView;
    this.dates = dates;
    this.datesDesc = datesDesc;
    this.datesTitle = datesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDataRestoreDatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDataRestoreDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. The addView below attaches the root
    // and requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.view_data_restore_dates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDataRestoreDatesBinding bind(@NonNull View rootView) {
    int id;
    // The RecyclerView is looked up first, so a tree missing every child reports dates rather than
    // either TextView.
    missingId: {
      id = R.id.dates;
      RecyclerView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.dates_desc;
      TextView datesDesc = ViewBindings.findChildViewById(rootView, id);
      if (datesDesc == null) {
        break missingId;
      }

      id = R.id.dates_title;
      TextView datesTitle = ViewBindings.findChildViewById(rootView, id);
      if (datesTitle == null) {
        break missingId;
      }

      return new ViewDataRestoreDatesBinding((LinearLayout) rootView, dates, datesDesc,
          datesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
