/*
 * Wraps one inflated LinearLayout-rooted layout in an object whose final fields point straight at
 * its children: a calendar picker, two containers, several text views, two JZImageView controls
 * and four WheelView columns. Callers get an instance from either inflate overload, which inflates
 * R.layout.view_date_picker_dialog and hands the root to bind, or by calling bind on a root they
 * already hold. bind resolves all fourteen children before the private constructor runs, so a
 * returned binding never has a null field. A layout lacking any of them makes bind throw instead.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.AddAccountCalendarPicker;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.WheelView;

/**
 * Holds nothing beyond the references set once in the constructor, so one instance stays tied to
 * one view tree for its whole life.
 */
public final class ViewDatePickerDialogBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root class; callers reach the same LinearLayout through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddAccountCalendarPicker calendar;

  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final TextView completeSelect;

  @NonNull
  public final ConstraintLayout detailTimeLayout;

  @NonNull
  public final JZImageView monthAfter;

  @NonNull
  public final JZImageView monthBefore;

  @NonNull
  public final TextView monthNow;

  @NonNull
  public final TextView typeCalendar;

  @NonNull
  public final TextView typeDetailTime;

  @NonNull
  public final TextView weekDate;

  @NonNull
  public final WheelView wheelDate;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMinute;

  @NonNull
  public final WheelView wheelMonth;

  /**
   * Private so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private ViewDatePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AddAccountCalendarPicker calendar, @NonNull LinearLayout calendarLayout,
      @NonNull TextView completeSelect, @NonNull ConstraintLayout detailTimeLayout,
      @NonNull JZImageView monthAfter, @NonNull JZImageView monthBefore, @NonNull TextView monthNow,
      @NonNull TextView typeCalendar, @NonNull TextView typeDetailTime, @NonNull TextView weekDate,
      @NonNull WheelView wheelDate, @NonNull WheelView wheelHour, @NonNull WheelView wheelMinute,
      @NonNull WheelView wheelMonth) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.calendarLayout = calendarLayout;
    this.completeSelect = completeSelect;
    this.detailTimeLayout = detailTimeLayout;
    this.monthAfter = monthAfter;
    this.monthBefore = monthBefore;
    this.monthNow = monthNow;
    this.typeCalendar = typeCalendar;
    this.typeDetailTime = typeDetailTime;
    this.weekDate = weekDate;
    this.wheelDate = wheelDate;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
    this.wheelMonth = wheelMonth;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ViewDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always asking for no attach lets the inflater build the root's layout
    // params from parent; attaching then happens below only on request, and parent must be
    // non-null when attachToParent is true or addView fails.
    View root = inflater.inflate(R.layout.view_date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDatePickerDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // A null lookup breaks out past the return, so id still holds the identifier just tried when
    // control reaches the error path; for example, if only wheel_hour is absent, the eleven
    // earlier lookups succeed and the message names wheel_hour.
    missingId: {
      id = R.id.calendar;
      // findChildViewById returns null when no view under rootView carries the id, and the
      // declared type is taken as given, so a view with the right id but another class fails with
      // ClassCastException on assignment rather than with a missing-view error.
      AddAccountCalendarPicker calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      LinearLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.complete_select;
      TextView completeSelect = ViewBindings.findChildViewById(rootView, id);
      if (completeSelect == null) {
        break missingId;
      }

      id = R.id.detail_time_layout;
      ConstraintLayout detailTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailTimeLayout == null) {
        break missingId;
      }

      id = R.id.month_after;
      JZImageView monthAfter = ViewBindings.findChildViewById(rootView, id);
      if (monthAfter == null) {
        break missingId;
      }

      id = R.id.month_before;
      JZImageView monthBefore = ViewBindings.findChildViewById(rootView, id);
      if (monthBefore == null) {
        break missingId;
      }

      id = R.id.month_now;
      TextView monthNow = ViewBindings.findChildViewById(rootView, id);
      if (monthNow == null) {
        break missingId;
      }

      id = R.id.type_calendar;
      TextView typeCalendar = ViewBindings.findChildViewById(rootView, id);
      if (typeCalendar == null) {
        break missingId;
      }

      id = R.id.type_detail_time;
      TextView typeDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (typeDetailTime == null) {
        break missingId;
      }

      id = R.id.week_date;
      TextView weekDate = ViewBindings.findChildViewById(rootView, id);
      if (weekDate == null) {
        break missingId;
      }

      id = R.id.wheel_date;
      WheelView wheelDate = ViewBindings.findChildViewById(rootView, id);
      if (wheelDate == null) {
        break missingId;
      }

      id = R.id.wheel_hour;
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheel_minute;
      WheelView wheelMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelMinute == null) {
        break missingId;
      }

      id = R.id.wheel_month;
      WheelView wheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonth == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; bind on any other root class
      // throws ClassCastException after every lookup has succeeded.
      return new ViewDatePickerDialogBinding((LinearLayout) rootView, calendar, calendarLayout,
          completeSelect, detailTimeLayout, monthAfter, monthBefore, monthNow, typeCalendar,
          typeDetailTime, weekDate, wheelDate, wheelHour, wheelMinute, wheelMonth);
    }
    // The local missingId shares its name with the block label, which Java allows because labels
    // and variables live apart; getResourceName turns the numeric id into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
