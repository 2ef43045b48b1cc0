/*
 * Binds the list_form2_curve_group layout: an arrow icon, a date, in and out texts, and a left
 * value held as an AppCompatTextView, all under a ConstraintLayout root. The inflate overloads
 * create the tree and call bind. bind checks each required id in turn and builds the private
 * constructor's instance only when all five are present, so callers can use every field without
 * null checks. getRoot returns the root for adding to a list.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListForm2CurveGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView formCurveListArrow;

  @NonNull
  public final TextView formCurveListDate;

  @NonNull
  public final TextView formCurveListIn;

  @NonNull
  public final AppCompatTextView formCurveListLeft;

  @NonNull
  public final TextView formCurveListOut;

  /**
   * Private, so the only route in is bind, where every view has already been checked.
   */
  private ListForm2CurveGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull JZImageView formCurveListArrow, @NonNull TextView formCurveListDate,
      @NonNull TextView formCurveListIn, @NonNull AppCompatTextView formCurveListLeft,
      @NonNull TextView formCurveListOut) {
    this.rootView = rootView;
    this.formCurveListArrow = formCurveListArrow;
    this.formCurveListDate = formCurveListDate;
    this.formCurveListIn = formCurveListIn;
    this.formCurveListLeft = formCurveListLeft;
    this.formCurveListOut = formCurveListOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForm2CurveGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForm2CurveGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attaching is done by the addView
    // below, so asking to attach with a null parent fails there.
    View root = inflater.inflate(R.layout.list_form2_curve_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForm2CurveGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run arrow, date, in, left, out, and the first null one ends the block. For example,
    // a layout without form_curve_list_in but with the rest leaves id at R.id.form_curve_list_in.
    missingId: {
      id = R.id.form_curve_list_arrow;
      JZImageView formCurveListArrow = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListArrow == null) {
        break missingId;
      }

      id = R.id.form_curve_list_date;
      TextView formCurveListDate = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListDate == null) {
        break missingId;
      }

      id = R.id.form_curve_list_in;
      TextView formCurveListIn = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListIn == null) {
        break missingId;
      }

      id = R.id.form_curve_list_left;
      // Typed as AppCompatTextView, not TextView, so the view under this id must be that class or
      // a subclass, or the assignment throws ClassCastException.
      AppCompatTextView formCurveListLeft = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListLeft == null) {
        break missingId;
      }

      id = R.id.form_curve_list_out;
      TextView formCurveListOut = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListOut == null) {
        break missingId;
      }

      return new ListForm2CurveGroupBinding((ConstraintLayout) rootView, formCurveListArrow,
          formCurveListDate, formCurveListIn, formCurveListLeft, formCurveListOut);
    }
    // Only reached through a break; the resource name of the failing id goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
