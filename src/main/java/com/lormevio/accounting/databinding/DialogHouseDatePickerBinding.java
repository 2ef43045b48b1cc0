/*
 * Binds the seven views of the dialog_house_date_picker layout, two WheelViews among them, under a
 * RelativeLayout root. inflate produces the layout and delegates to bind. bind finds close, month,
 * ok, title, view_line, wheel_month and wheel_year in that order. It constructs the binding only
 * when none is missing.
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

public final class DialogHouseDatePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final TextView month;

  @NonNull
  public final JZImageView ok;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so any view class under view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final WheelView wheelMonth;

  @NonNull
  public final WheelView wheelYear;

  /**
   * Private; bind passes it only views already checked against null.
   */
  private DialogHouseDatePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView close, @NonNull TextView month, @NonNull JZImageView ok,
      @NonNull TextView title, @NonNull View viewLine, @NonNull WheelView wheelMonth,
      @NonNull WheelView wheelYear) {
    this.rootView = rootView;
    this.close = close;
    this.month = month;
    this.ok = ok;
    this.title = title;
    this.viewLine = viewLine;
    this.wheelMonth = wheelMonth;
    this.wheelYear = wheelYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHouseDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHouseDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_house_date_picker, parent, false);
    if (attachToParent) {
      // The manual attach step needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHouseDatePickerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a failed lookup leaves id pointing at the view that was not
    // found.
    int id;
    // The generic lookup result is cast to the declared variable type at each assignment, so a
    // view of another class under an ID throws ClassCastException rather than breaking. A null
    // lookup breaks out. If wheel_month is missing, id is R.id.wheel_month and wheel_year is never
    // looked up.
    missingId: {
      id = R.id.close;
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

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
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

      // The root must be a RelativeLayout; this cast runs only after all seven lookups succeed.
      return new DialogHouseDatePickerBinding((RelativeLayout) rootView, close, month, ok, title,
          viewLine, wheelMonth, wheelYear);
    }
    // Reports the failing ID by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
