/*
 * Binds the view_alarm_clock layout, whose root is a RelativeLayout, to seven required children:
 * two JZImageView, two WheelView, two TextView and one plain View. The inflate overloads inflate
 * the layout and pass the root to bind. bind resolves each child by id in declaration order and
 * constructs the binding only after every lookup succeeds. A missing child aborts binding with a
 * NullPointerException that names the first id not found, so dropping or renaming one of these ids
 * in the layout fails at bind time.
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
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.WheelView;

public final class ViewAlarmClockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final WheelView dayHour;

  @NonNull
  public final TextView dayHourUnit;

  @NonNull
  public final WheelView dayMinute;

  @NonNull
  public final JZImageView ok;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so the view_line entry may be any view class; bind checks only that it is
   * present.
   */
  @NonNull
  public final View viewLine;

  private ViewAlarmClockBinding(@NonNull RelativeLayout rootView, @NonNull JZImageView close,
      @NonNull WheelView dayHour, @NonNull TextView dayHourUnit, @NonNull WheelView dayMinute,
      @NonNull JZImageView ok, @NonNull TextView title, @NonNull View viewLine) {
    this.rootView = rootView;
    this.close = close;
    this.dayHour = dayHour;
    this.dayHourUnit = dayHourUnit;
    this.dayMinute = dayMinute;
    this.ok = ok;
    this.title = title;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without being attached to. Attaching happens via
    // addView only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlarmClockBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order close, dayHour, dayHourUnit, dayMinute, ok, title, view_line, and
    // id is reassigned before each one. If dayMinute and ok are both absent, the break at
    // dayMinute leaves id = R.id.dayMinute, and only that name is reported.
    missingId: {
      id = R.id.close;
      JZImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dayHour;
      // The result is cast to the local's declared type. A view that has this id but a different
      // class fails with ClassCastException here, not with the missing-id message.
      WheelView dayHour = ViewBindings.findChildViewById(rootView, id);
      if (dayHour == null) {
        break missingId;
      }

      id = R.id.dayHourUnit;
      TextView dayHourUnit = ViewBindings.findChildViewById(rootView, id);
      if (dayHourUnit == null) {
        break missingId;
      }

      id = R.id.dayMinute;
      WheelView dayMinute = ViewBindings.findChildViewById(rootView, id);
      if (dayMinute == null) {
        break missingId;
      }

      id = R.id.ok;
      JZImageView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root must be a RelativeLayout for this
      // cast.
      return new ViewAlarmClockBinding((RelativeLayout) rootView, close, dayHour, dayHourUnit,
          dayMinute, ok, title, viewLine);
    }
    // The numeric id left by the failing step is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
