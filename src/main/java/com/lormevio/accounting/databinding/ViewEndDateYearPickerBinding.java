/*
 * Gives typed access to the children of the view_end_date_year_picker layout under a LinearLayout
 * root: two JZImageView, two TextView, one ImageView and two WheelView, wheelDay and wheelMonth.
 * Inflating builds the tree and hands its root to bind, and bind can also take a root built
 * elsewhere. Seven lookups run in field order, and the constructor is reached only if none returns
 * null, so no public field is ever null.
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

public final class ViewEndDateYearPickerBinding implements ViewBinding {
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

  @NonNull
  public final WheelView wheelMonth;

  /**
   * Reachable only from bind, after every child has been checked for null.
   */
  private ViewEndDateYearPickerBinding(@NonNull LinearLayout rootView, @NonNull JZImageView close,
      @NonNull TextView dayUnit, @NonNull ImageView divider, @NonNull JZImageView ok,
      @NonNull TextView title, @NonNull WheelView wheelDay, @NonNull WheelView wheelMonth) {
    this.rootView = rootView;
    this.close = close;
    this.dayUnit = dayUnit;
    this.divider = divider;
    this.ok = ok;
    this.title = title;
    this.wheelDay = wheelDay;
    this.wheelMonth = wheelMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEndDateYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result is a detached tree whose root
    // takes no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEndDateYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent;
    // attaching, when asked, happens just below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_end_date_year_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEndDateYearPickerBinding bind(@NonNull View rootView) {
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

      // Checked last, so if both wheels are missing the message names wheel_day, not wheel_month.
      id = R.id.wheel_month;
      WheelView wheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonth == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout keeps that root type; otherwise
      // ClassCastException follows.
      return new ViewEndDateYearPickerBinding((LinearLayout) rootView, close, dayUnit, divider, ok,
          title, wheelDay, wheelMonth);
    }
    // Only the first missing id is reported, and getResourceName gives it as a name of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
