/*
 * Exposes the children of a ConstraintLayout-rooted layout: two JZImageView controls, a title, a
 * divider view, a week-date label and four WheelView columns. inflate loads
 * R.layout.view_detail_time_picker and passes the root to bind, which resolves nine ids and only
 * then calls the private constructor. week_date and the four wheel ids also appear in
 * ViewDatePickerDialogBinding; each binding searches only under its own root, so neither picks up
 * the other's views.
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
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.WheelView;

public final class ViewDetailTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final JZImageView ok;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so bind accepts any view class under title_div and callers get only View
   * methods on it.
   */
  @NonNull
  public final View titleDiv;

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
   * Argument order mirrors the lookup order in bind, so both must change together if a view is
   * added.
   */
  private ViewDetailTimePickerBinding(@NonNull ConstraintLayout rootView, @NonNull JZImageView close,
      @NonNull JZImageView ok, @NonNull TextView title, @NonNull View titleDiv,
      @NonNull TextView weekDate, @NonNull WheelView wheelDate, @NonNull WheelView wheelHour,
      @NonNull WheelView wheelMinute, @NonNull WheelView wheelMonth) {
    this.rootView = rootView;
    this.close = close;
    this.ok = ok;
    this.title = title;
    this.titleDiv = titleDiv;
    this.weekDate = weekDate;
    this.wheelDate = wheelDate;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
    this.wheelMonth = wheelMonth;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachment waits for the flag; a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.view_detail_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailTimePickerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups go close, ok, title, title_div, week_date, then the four wheels; with both ok and
      // wheel_month missing, only ok is reported.
      id = R.id.close;
      JZImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      id = R.id.title_div;
      // Needing nothing narrower than View, this lookup fails only when the id is absent.
      View titleDiv = ViewBindings.findChildViewById(rootView, id);
      if (titleDiv == null) {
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

      // The root must be a ConstraintLayout; another class throws ClassCastException here after
      // all nine lookups succeed.
      return new ViewDetailTimePickerBinding((ConstraintLayout) rootView, close, ok, title,
          titleDiv, weekDate, wheelDate, wheelHour, wheelMinute, wheelMonth);
    }
    // Reached only by a break, so id names the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
