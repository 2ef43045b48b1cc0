/*
 * Wraps one inflated list_fund_analyse_item layout and exposes seven child views as typed final
 * fields. Both inflate overloads build the view tree and pass it to bind. bind looks each child up
 * by id in a fixed order and builds the binding only when all are present; otherwise it throws,
 * naming the first missing id. The root must be a ConstraintLayout, since bind casts it. The
 * constructor's parameters do not follow the field order, so arguments must be matched by position
 * with care.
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

public final class ListFundAnalyseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chargeVal1;

  @NonNull
  public final TextView chargeVal2;

  @NonNull
  public final TextView chargeVal3;

  /**
   * Listed after the three value fields, yet taken as the constructor's first view argument.
   */
  @NonNull
  public final TextView chargeDateDesc;

  /**
   * dot, line1 and line2 are plain Views, so any widget type with these ids is accepted.
   */
  @NonNull
  public final View dot;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Only bind calls this, with all views found. The order here is chargeDateDesc, then chargeVal1
   * to chargeVal3; swapping two TextView arguments would still compile but bind the wrong views.
   */
  private ListFundAnalyseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chargeDateDesc, @NonNull TextView chargeVal1,
      @NonNull TextView chargeVal2, @NonNull TextView chargeVal3, @NonNull View dot,
      @NonNull View line1, @NonNull View line2) {
    this.rootView = rootView;
    this.chargeVal1 = chargeVal1;
    this.chargeVal2 = chargeVal2;
    this.chargeVal3 = chargeVal3;
    this.chargeDateDesc = chargeDateDesc;
    this.dot = dot;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundAnalyseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no container layout params until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundAnalyseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is a separate step. A true attachToParent
    // with a null parent fails on the next line.
    View root = inflater.inflate(R.layout.list_fund_analyse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundAnalyseItemBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id, so a break leaves it naming the absent view.
    int id;
    missingId: {
      // Looked up first, to match its leading position in the constructor call.
      id = R.id.charge_date_desc;
      TextView chargeDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (chargeDateDesc == null) {
        break missingId;
      }

      id = R.id.charge_val1;
      TextView chargeVal1 = ViewBindings.findChildViewById(rootView, id);
      if (chargeVal1 == null) {
        break missingId;
      }

      id = R.id.charge_val2;
      TextView chargeVal2 = ViewBindings.findChildViewById(rootView, id);
      if (chargeVal2 == null) {
        break missingId;
      }

      id = R.id.charge_val3;
      TextView chargeVal3 = ViewBindings.findChildViewById(rootView, id);
      if (chargeVal3 == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters, not the field declarations. A root
      // that is not a ConstraintLayout throws ClassCastException here.
      return new ListFundAnalyseItemBinding((ConstraintLayout) rootView, chargeDateDesc,
          chargeVal1, chargeVal2, chargeVal3, dot, line1, line2);
    }
    // For example, "com.lormevio.accounting:id/line2" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
