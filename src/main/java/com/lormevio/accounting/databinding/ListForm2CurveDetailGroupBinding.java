/*
 * Binds the list_form2_curve_detail_group layout: an arrow icon plus date, max, money and percent
 * texts under a ConstraintLayout root. inflate creates the view tree and hands it to bind. bind
 * checks the five ids in a fixed order and builds the instance only when all are present. getRoot
 * returns that same root, so the row can be placed in a list.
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

public final class ListForm2CurveDetailGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView arrow;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView percent;

  /**
   * Only bind calls this, so each argument has already been checked for null.
   */
  private ListForm2CurveDetailGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull JZImageView arrow, @NonNull TextView date, @NonNull TextView max,
      @NonNull TextView money, @NonNull TextView percent) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.date = date;
    this.max = max;
    this.money = money;
    this.percent = percent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForm2CurveDetailGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForm2CurveDetailGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater; a true value leads to the explicit addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_form2_curve_detail_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForm2CurveDetailGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Views are checked as arrow, date, max, money, percent. If both max and percent are missing,
    // the break at max leaves id as R.id.max, so only max is reported.
    missingId: {
      id = R.id.arrow;
      // The lookup is generic, so a view with this id but of another class fails with
      // ClassCastException on this assignment, not with the missing-view error.
      JZImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      return new ListForm2CurveDetailGroupBinding((ConstraintLayout) rootView, arrow, date, max,
          money, percent);
    }
    // getResourceName gives a readable name instead of the raw int, so the message points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
