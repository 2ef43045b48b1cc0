/*
 * Wraps the curve_from2_layout layout and exposes sixteen of its views as typed final fields,
 * including fields of the FormCurveView2 and JZImageView types. Both inflate overloads produce the
 * view tree and pass its root to bind. bind resolves the children in a fixed order and either
 * returns a complete instance or throws. One field, formCurveHeader, is not looked up but is the
 * root itself, so it and getRoot refer to the same RelativeLayout. No state is held beyond the
 * views captured at bind time.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormCurveView2;
import com.lormevio.accounting.ui.JZImageView;

/**
 * The constructor is private and the fields are final, so a binding can only come from bind and
 * never switches to another view tree.
 */
public final class CurveFrom2LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constLayout;

  @NonNull
  public final TextView formCurveCycleDay;

  @NonNull
  public final TextView formCurveCycleMonth;

  @NonNull
  public final TextView formCurveCycleWeek;

  @NonNull
  public final TextView formCurveCycleYear;

  @NonNull
  public final RelativeLayout formCurveHeader;

  @NonNull
  public final TextView formCurveListTitle1;

  @NonNull
  public final TextView formCurveListTitle2;

  @NonNull
  public final TextView formCurveListTitle3;

  @NonNull
  public final TextView formCurveListTitle4;

  @NonNull
  public final TextView formCurveStMember;

  @NonNull
  public final TextView formCurveStType;

  @NonNull
  public final FormCurveView2 formCurveView;

  @NonNull
  public final JZImageView ivChangeBgCurve;

  @NonNull
  public final RelativeLayout llFormCurveStType;

  @NonNull
  public final ImageView sampleDataCurveMark;

  private CurveFrom2LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constLayout, @NonNull TextView formCurveCycleDay,
      @NonNull TextView formCurveCycleMonth, @NonNull TextView formCurveCycleWeek,
      @NonNull TextView formCurveCycleYear, @NonNull RelativeLayout formCurveHeader,
      @NonNull TextView formCurveListTitle1, @NonNull TextView formCurveListTitle2,
      @NonNull TextView formCurveListTitle3, @NonNull TextView formCurveListTitle4,
      @NonNull TextView formCurveStMember, @NonNull TextView formCurveStType,
      @NonNull FormCurveView2 formCurveView, @NonNull JZImageView ivChangeBgCurve,
      @NonNull RelativeLayout llFormCurveStType, @NonNull ImageView sampleDataCurveMark) {
    this.rootView = rootView;
    this.constLayout = constLayout;
    this.formCurveCycleDay = formCurveCycleDay;
    this.formCurveCycleMonth = formCurveCycleMonth;
    this.formCurveCycleWeek = formCurveCycleWeek;
    this.formCurveCycleYear = formCurveCycleYear;
    this.formCurveHeader = formCurveHeader;
    this.formCurveListTitle1 = formCurveListTitle1;
    this.formCurveListTitle2 = formCurveListTitle2;
    this.formCurveListTitle3 = formCurveListTitle3;
    this.formCurveListTitle4 = formCurveListTitle4;
    this.formCurveStMember = formCurveStMember;
    this.formCurveStType = formCurveStType;
    this.formCurveView = formCurveView;
    this.ivChangeBgCurve = ivChangeBgCurve;
    this.llFormCurveStType = llFormCurveStType;
    this.sampleDataCurveMark = sampleDataCurveMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurveFrom2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurveFrom2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind expects. The
    // parent only supplies the LayoutParams type for the root's layout attributes.
    View root = inflater.inflate(R.layout.curve_from2_layout, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurveFrom2LayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id holding the missing view's id, and only a
    // complete pass returns. Earlier lookups win: if both form_curve_cycle_day and
    // sample_data_curve_mark are absent, only the former is named.
    missingId: {
      id = R.id.constLayout;
      ConstraintLayout constLayout = ViewBindings.findChildViewById(rootView, id);
      if (constLayout == null) {
        break missingId;
      }

      id = R.id.form_curve_cycle_day;
      TextView formCurveCycleDay = ViewBindings.findChildViewById(rootView, id);
      if (formCurveCycleDay == null) {
        break missingId;
      }

      id = R.id.form_curve_cycle_month;
      TextView formCurveCycleMonth = ViewBindings.findChildViewById(rootView, id);
      if (formCurveCycleMonth == null) {
        break missingId;
      }

      id = R.id.form_curve_cycle_week;
      TextView formCurveCycleWeek = ViewBindings.findChildViewById(rootView, id);
      if (formCurveCycleWeek == null) {
        break missingId;
      }

      id = R.id.form_curve_cycle_year;
      TextView formCurveCycleYear = ViewBindings.findChildViewById(rootView, id);
      if (formCurveCycleYear == null) {
        break missingId;
      }

      // The header is the root element, and findChildViewById searches only beneath the root, so
      // the root is taken directly. This cast throws ClassCastException at this point if the root
      // is not a RelativeLayout, before any later lookup runs, and id is not updated for it.
      RelativeLayout formCurveHeader = (RelativeLayout) rootView;

      id = R.id.form_curve_list_title_1;
      TextView formCurveListTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListTitle1 == null) {
        break missingId;
      }

      id = R.id.form_curve_list_title_2;
      TextView formCurveListTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListTitle2 == null) {
        break missingId;
      }

      id = R.id.form_curve_list_title_3;
      TextView formCurveListTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListTitle3 == null) {
        break missingId;
      }

      id = R.id.form_curve_list_title_4;
      TextView formCurveListTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListTitle4 == null) {
        break missingId;
      }

      id = R.id.form_curve_st_member;
      TextView formCurveStMember = ViewBindings.findChildViewById(rootView, id);
      if (formCurveStMember == null) {
        break missingId;
      }

      id = R.id.form_curve_st_type;
      TextView formCurveStType = ViewBindings.findChildViewById(rootView, id);
      if (formCurveStType == null) {
        break missingId;
      }

      id = R.id.form_curve_view;
      FormCurveView2 formCurveView = ViewBindings.findChildViewById(rootView, id);
      if (formCurveView == null) {
        break missingId;
      }

      id = R.id.ivChangeBg_curve;
      JZImageView ivChangeBgCurve = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeBgCurve == null) {
        break missingId;
      }

      id = R.id.ll_form_curve_st_type;
      RelativeLayout llFormCurveStType = ViewBindings.findChildViewById(rootView, id);
      if (llFormCurveStType == null) {
        break missingId;
      }

      id = R.id.sample_data_curve_mark;
      ImageView sampleDataCurveMark = ViewBindings.findChildViewById(rootView, id);
      if (sampleDataCurveMark == null) {
        break missingId;
      }

      // rootView is cast again for the root field. The cast at the header step has already
      // confirmed its type.
      return new CurveFrom2LayoutBinding((RelativeLayout) rootView, constLayout, formCurveCycleDay,
          formCurveCycleMonth, formCurveCycleWeek, formCurveCycleYear, formCurveHeader,
          formCurveListTitle1, formCurveListTitle2, formCurveListTitle3, formCurveListTitle4,
          formCurveStMember, formCurveStType, formCurveView, ivChangeBgCurve, llFormCurveStType,
          sampleDataCurveMark);
    }
    // Turns the last attempted id into its full resource name for the message, for example
    // package:id/form_curve_view when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
