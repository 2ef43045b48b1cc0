/*
 * Binds view_form_date_sel: three WheelView fields, several TextViews, three plain Views and a
 * nested ConstraintLayout, all under a ConstraintLayout root. inflate builds the view tree and
 * passes the root to bind. bind finds thirteen children by id. It takes formDateSelLayout from the
 * root itself, so that field and getRoot() refer to the same object. The binding is constructed
 * only after every lookup succeeds; otherwise bind throws with the resource name of the first id
 * it could not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;

public final class ViewFormDateSelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView chargeStartEndTime;

  @NonNull
  public final TextView dateEnd;

  @NonNull
  public final TextView dateSelOk;

  @NonNull
  public final TextView dateStart;

  @NonNull
  public final ConstraintLayout formDateSelLayout;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final View viewEnd;

  @NonNull
  public final View viewStart;

  @NonNull
  public final WheelView wheelDate;

  @NonNull
  public final WheelView wheelMonth;

  @NonNull
  public final WheelView wheelYear;

  /**
   * Private, so only bind can create an instance, and bind does so only with every view in hand.
   */
  private ViewFormDateSelBinding(@NonNull ConstraintLayout rootView, @NonNull View centerLine,
      @NonNull TextView chargeStartEndTime, @NonNull TextView dateEnd, @NonNull TextView dateSelOk,
      @NonNull TextView dateStart, @NonNull ConstraintLayout formDateSelLayout,
      @NonNull TextView textEnd, @NonNull TextView textStart, @NonNull ConstraintLayout timeLayout,
      @NonNull View viewEnd, @NonNull View viewStart, @NonNull WheelView wheelDate,
      @NonNull WheelView wheelMonth, @NonNull WheelView wheelYear) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.chargeStartEndTime = chargeStartEndTime;
    this.dateEnd = dateEnd;
    this.dateSelOk = dateSelOk;
    this.dateStart = dateStart;
    this.formDateSelLayout = formDateSelLayout;
    this.textEnd = textEnd;
    this.textStart = textStart;
    this.timeLayout = timeLayout;
    this.viewEnd = viewEnd;
    this.viewStart = viewStart;
    this.wheelDate = wheelDate;
    this.wheelMonth = wheelMonth;
    this.wheelYear = wheelYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormDateSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormDateSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout's own root; attaching then happens
    // by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_form_date_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormDateSelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Thirteen lookups run in a fixed order. The first one that returns null ends the block and
    // leaves id on that view.
    missingId: {
      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.charge_start_end_time;
      TextView chargeStartEndTime = ViewBindings.findChildViewById(rootView, id);
      if (chargeStartEndTime == null) {
        break missingId;
      }

      id = R.id.date_end;
      TextView dateEnd = ViewBindings.findChildViewById(rootView, id);
      if (dateEnd == null) {
        break missingId;
      }

      id = R.id.date_sel_ok;
      TextView dateSelOk = ViewBindings.findChildViewById(rootView, id);
      if (dateSelOk == null) {
        break missingId;
      }

      id = R.id.date_start;
      TextView dateStart = ViewBindings.findChildViewById(rootView, id);
      if (dateStart == null) {
        break missingId;
      }

      // Taken by casting rootView instead of calling findChildViewById, because that helper
      // searches only below the root. If the root is not a ConstraintLayout, ClassCastException is
      // thrown here, before text_end and the later ids are checked.
      ConstraintLayout formDateSelLayout = (ConstraintLayout) rootView;

      id = R.id.text_end;
      TextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      id = R.id.time_layout;
      ConstraintLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      id = R.id.view_start;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      id = R.id.wheel_date;
      WheelView wheelDate = ViewBindings.findChildViewById(rootView, id);
      if (wheelDate == null) {
        break missingId;
      }

      id = R.id.wheel_month;
      WheelView wheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonth == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      WheelView wheelYear = ViewBindings.findChildViewById(rootView, id);
      if (wheelYear == null) {
        break missingId;
      }

      // This cast repeats the one used for formDateSelLayout, so both references point at the same
      // view.
      return new ViewFormDateSelBinding((ConstraintLayout) rootView, centerLine,
          chargeStartEndTime, dateEnd, dateSelOk, dateStart, formDateSelLayout, textEnd, textStart,
          timeLayout, viewEnd, viewStart, wheelDate, wheelMonth, wheelYear);
    }
    // A missing wheel_year, for example, produces a message ending in id/wheel_year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
