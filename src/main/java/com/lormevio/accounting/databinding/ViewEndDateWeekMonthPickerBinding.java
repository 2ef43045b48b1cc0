/*
 * Gives typed access to the children of the view_end_date_week_month_picker layout: two
 * JZImageView, two TextView, one ImageView and one WheelView under a LinearLayout root. Both
 * inflate overloads build the view tree and pass its root to bind, and bind can also be called on
 * a tree built elsewhere. bind constructs the object only once all six lookups succeed, so each
 * public field is non-null for as long as the object lives.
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
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.WheelView;

public final class ViewEndDateWeekMonthPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final TextView dayUnit;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final JZImageView ok;

  @NonNull
  public final TextView title;

  @NonNull
  public final WheelView wheelDay;

  /**
   * Private, so instances come only from bind, which has null-checked every argument first.
   */
  private ViewEndDateWeekMonthPickerBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView close, @NonNull TextView dayUnit, @NonNull ImageView divider,
      @NonNull JZImageView ok, @NonNull TextView title, @NonNull WheelView wheelDay) {
    this.rootView = rootView;
    this.close = close;
    this.dayUnit = dayUnit;
    this.divider = divider;
    this.ok = ok;
    this.title = title;
    this.wheelDay = wheelDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEndDateWeekMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's XML layout parameters
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEndDateWeekMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here leaves attaching to the next step while still letting parent shape the layout
    // parameters; attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_end_date_week_month_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEndDateWeekMonthPickerBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.close;
      JZImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dayUnit;
      TextView dayUnit = ViewBindings.findChildViewById(rootView, id);
      if (dayUnit == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.wheel_day;
      WheelView wheelDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelDay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when
      // every child was found.
      return new ViewEndDateWeekMonthPickerBinding((LinearLayout) rootView, close, dayUnit, divider,
          ok, title, wheelDay);
    }
    // Example: close is found and dayUnit is absent, so id still holds R.id.dayUnit and
    // getResourceName yields a name of the form package:id/dayUnit for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
