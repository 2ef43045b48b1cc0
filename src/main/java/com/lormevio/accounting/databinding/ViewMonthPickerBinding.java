/*
 * Binds the view_month_picker layout: a RelativeLayout root holding a centre View, close and ok
 * JZImageViews, month and title TextViews, and two WheelViews for month and year. Instances come
 * only from bind, whether it is called directly on an existing tree or through the inflate
 * overloads. bind either finds all seven children or throws, naming the first missing one. The
 * fields are final and set once, so a binding stays tied to the tree it was built from.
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

public final class ViewMonthPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final TextView month;

  @NonNull
  public final JZImageView ok;

  @NonNull
  public final TextView title;

  @NonNull
  public final WheelView wheelMonth;

  @NonNull
  public final WheelView wheelYear;

  private ViewMonthPickerBinding(@NonNull RelativeLayout rootView, @NonNull View centerLine,
      @NonNull JZImageView close, @NonNull TextView month, @NonNull JZImageView ok,
      @NonNull TextView title, @NonNull WheelView wheelMonth, @NonNull WheelView wheelYear) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.close = close;
    this.month = month;
    this.ok = ok;
    this.title = title;
    this.wheelMonth = wheelMonth;
    this.wheelYear = wheelYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_month_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMonthPickerBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order, and the first absent one ends the block. Later IDs are not
    // checked, so a layout missing several views reports only the earliest.
    missingId: {
      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.close;
      // findChildViewById is generic and is cast to the declared type here. A view with this ID
      // but a different class fails with ClassCastException at this line instead of returning
      // null.
      JZImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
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

      return new ViewMonthPickerBinding((RelativeLayout) rootView, centerLine, close, month, ok,
          title, wheelMonth, wheelYear);
    }
    // Turns the int ID into its resource name so the exception names the missing view instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
