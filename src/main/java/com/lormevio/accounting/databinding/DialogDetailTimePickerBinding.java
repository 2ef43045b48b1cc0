/*
 * Wraps the inflated dialog_detail_time_picker layout in a holder with typed, final references to
 * its image buttons, text labels and three wheel views, all under a RelativeLayout root. Callers
 * can use either inflate overload, since both end in bind, or they can pass an already inflated
 * root straight to bind. bind resolves every required child up front and then either returns a
 * binding whose fields are all set or throws. Because the fields are final, a binding keeps the
 * same views for its whole life.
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
import com.lormevio.accounting.ui.WheelDatePickerView;
import com.lormevio.accounting.ui.WheelView;

public final class DialogDetailTimePickerBinding implements ViewBinding {
  /**
   * The root of the layout is private and reachable only through getRoot. It is typed as
   * RelativeLayout because that is what bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final TextView hour;

  @NonNull
  public final TextView minute;

  @NonNull
  public final JZImageView ok;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final WheelDatePickerView wheelDate;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMinute;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument against null.
   */
  private DialogDetailTimePickerBinding(@NonNull RelativeLayout rootView, @NonNull JZImageView close,
      @NonNull TextView hour, @NonNull TextView minute, @NonNull JZImageView ok,
      @NonNull TextView title, @NonNull TextView tvYear, @NonNull WheelDatePickerView wheelDate,
      @NonNull WheelView wheelHour, @NonNull WheelView wheelMinute) {
    this.rootView = rootView;
    this.close = close;
    this.hour = hour;
    this.minute = minute;
    this.ok = ok;
    this.title = title;
    this.tvYear = tvYear;
    this.wheelDate = wheelDate;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDetailTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attach. The root therefore gets no layout params from
    // a parent, and the caller must add it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetailTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true. Passing parent still lets its
    // layout params apply to the root, and the returned View is the layout root rather than the
    // parent, because attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_detail_time_picker, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind does the child lookups, so an inflated layout that lacks a required id fails here with
    // bind's exception.
    return bind(root);
  }

  @NonNull
  public static DialogDetailTimePickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block, past the constructor call, with id still
    // holding the id that failed. For example, if close and hour are found but minute is not, id
    // is R.id.minute when the break runs, and the two views already found are discarded.
    missingId: {
      id = R.id.close;
      JZImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.hour;
      TextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.minute;
      TextView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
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

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.wheel_date;
      WheelDatePickerView wheelDate = ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException instead
      // of the missing-view error.
      return new DialogDetailTimePickerBinding((RelativeLayout) rootView, close, hour, minute, ok,
          title, tvYear, wheelDate, wheelHour, wheelMinute);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of inflate or bind are not forced to catch it. It names
    // only the first view missing in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
