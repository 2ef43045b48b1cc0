/*
 * Collects the view_credit_bill_date_picker layout into typed fields: a LinearLayout with close
 * and ok JZImageView controls, a day WheelView, a day unit label and a title. bind gathers the
 * five children by id in a fixed order and builds the instance only if none is missing; inflate
 * creates the tree and delegates to bind.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.WheelView;

public final class ViewCreditBillDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final TextView dayUnit;

  /**
   * Typed as WheelView, so day_wheel must resolve to that class or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final JZImageView ok;

  @NonNull
  public final TextView title;

  private ViewCreditBillDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView close, @NonNull TextView dayUnit, @NonNull WheelView dayWheel,
      @NonNull JZImageView ok, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.dayUnit = dayUnit;
    this.dayWheel = dayWheel;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreditBillDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreditBillDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below.
    View root = inflater.inflate(R.layout.view_credit_bill_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreditBillDatePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For a tree with close present but dayUnit absent, id holds R.id.dayUnit at the break, and
    // day_wheel, ok and title are skipped.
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

      id = R.id.day_wheel;
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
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

      // Casting to LinearLayout throws ClassCastException for any other root.
      return new ViewCreditBillDatePickerBinding((LinearLayout) rootView, close, dayUnit, dayWheel,
          ok, title);
    }
    // The resource lookup goes through rootView's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
