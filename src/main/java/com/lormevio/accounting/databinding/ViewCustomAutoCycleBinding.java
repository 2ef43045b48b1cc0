/*
 * Holds typed references to the view_custom_auto_cycle layout: its ConstraintLayout root, the
 * close and ok JZImageViews, the cycle_day, cycle_week and cycle_month TextViews, the input
 * EditText and the title TextView. inflate creates the tree from the layout resource and delegates
 * to bind, which resolves seven children by id and stores them in final fields. bind throws a
 * NullPointerException naming the first missing child, so a layout that lacks any of them never
 * produces a binding with a null field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewCustomAutoCycleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final TextView cycleDay;

  @NonNull
  public final TextView cycleMonth;

  @NonNull
  public final TextView cycleWeek;

  @NonNull
  public final EditText input;

  @NonNull
  public final JZImageView ok;

  @NonNull
  public final TextView title;

  private ViewCustomAutoCycleBinding(@NonNull ConstraintLayout rootView,
      @NonNull JZImageView close, @NonNull TextView cycleDay, @NonNull TextView cycleMonth,
      @NonNull TextView cycleWeek, @NonNull EditText input, @NonNull JZImageView ok,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.cycleDay = cycleDay;
    this.cycleMonth = cycleMonth;
    this.cycleWeek = cycleWeek;
    this.input = input;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomAutoCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomAutoCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only shapes the root's layout
    // parameters. The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_auto_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomAutoCycleBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups follow field order: close, cycle_day, cycle_month, cycle_week, input, ok,
    // title. A layout lacking both input and title is reported as missing input.
    missingId: {
      id = R.id.close;
      JZImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cycle_day;
      TextView cycleDay = ViewBindings.findChildViewById(rootView, id);
      if (cycleDay == null) {
        break missingId;
      }

      id = R.id.cycle_month;
      TextView cycleMonth = ViewBindings.findChildViewById(rootView, id);
      if (cycleMonth == null) {
        break missingId;
      }

      id = R.id.cycle_week;
      TextView cycleWeek = ViewBindings.findChildViewById(rootView, id);
      if (cycleWeek == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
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

      // The cast needs the layout's root to be a ConstraintLayout. The fields keep the exact views
      // found, so getRoot and the children belong to one tree.
      return new ViewCustomAutoCycleBinding((ConstraintLayout) rootView, close, cycleDay,
          cycleMonth, cycleWeek, input, ok, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
