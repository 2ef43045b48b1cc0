/*
 * Gathers the activity_form2_curve_detail view tree into one object: a ConstraintLayout root plus
 * twenty-nine typed children found by ID. Among them are a FormCurveView2, a FormMonthPickerView,
 * a RecyclerView, a nested ConstraintLayout, a Toolbar and many TextViews. Both inflate overloads
 * end in bind, which resolves the children one at a time in a fixed order. It builds the instance
 * only when every lookup succeeds and otherwise throws naming the first ID that was absent. The
 * private constructor stores each view once in a final field, and root and rootView point to the
 * same ConstraintLayout, so no view needs looking up again after binding.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormCurveView2;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityForm2CurveDetailBinding implements ViewBinding {
  /**
   * Backs getRoot, whose return type narrows the ViewBinding contract to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Declared as TextView, and bind's generic lookup takes its type from the local it is assigned
   * to. If the layout put a different widget type under this ID, bind would throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextView emptyList;

  @NonNull
  public final TextView formBooks;

  @NonNull
  public final JZImageView formBooksDesc;

  @NonNull
  public final TextView formCurveCycleDay;

  @NonNull
  public final TextView formCurveCycleMonth;

  @NonNull
  public final TextView formCurveCycleWeek;

  @NonNull
  public final TextView formCurveCycleYear;

  /**
   * Holds the custom FormCurveView2 found under form_curve_view, so its own methods can be called
   * without a cast.
   */
  @NonNull
  public final FormCurveView2 formCurveView;

  /**
   * Typed as FormMonthPickerView, not TextView, unlike formDateRangeTitle beside it.
   */
  @NonNull
  public final FormMonthPickerView formDateRange;

  @NonNull
  public final ImageView formDateRangeDel;

  @NonNull
  public final JZImageView formDateRangeSel;

  @NonNull
  public final TextView formDateRangeTitle;

  /**
   * A ConstraintLayout nested inside the root; unlike the root it is found by ID, because it is a
   * descendant.
   */
  @NonNull
  public final ConstraintLayout formDetailHeader;

  @NonNull
  public final TextView formHeaderDate;

  @NonNull
  public final TextView formHeaderMax;

  @NonNull
  public final TextView formHeaderMoney;

  @NonNull
  public final TextView formHeaderPercent;

  @NonNull
  public final RecyclerView formList;

  @NonNull
  public final TextView formMaxMoney;

  @NonNull
  public final TextView formMaxMoneyDesc;

  @NonNull
  public final TextView formMembers;

  @NonNull
  public final JZImageView formMembersDesc;

  /**
   * Plain View, so only base View members are reachable through this field.
   */
  @NonNull
  public final View formTotalDiv;

  @NonNull
  public final TextView formTotalMoney;

  @NonNull
  public final TextView formTotalMoneyDesc;

  @NonNull
  public final TextView formTotalPercent;

  @NonNull
  public final TextView formTotalPercentDesc;

  /**
   * Set from the cast root in bind rather than by ID lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sampleDataMark;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes all views by position, and many share the TextView type. Two swapped arguments in the
   * call from bind would still compile but silently store views in each other's fields, so
   * parameter order must match that call exactly.
   */
  private ActivityForm2CurveDetailBinding(@NonNull ConstraintLayout root,
      @NonNull TextView emptyList, @NonNull TextView formBooks, @NonNull JZImageView formBooksDesc,
      @NonNull TextView formCurveCycleDay, @NonNull TextView formCurveCycleMonth,
      @NonNull TextView formCurveCycleWeek, @NonNull TextView formCurveCycleYear,
      @NonNull FormCurveView2 formCurveView, @NonNull FormMonthPickerView formDateRange,
      @NonNull ImageView formDateRangeDel, @NonNull JZImageView formDateRangeSel,
      @NonNull TextView formDateRangeTitle, @NonNull ConstraintLayout formDetailHeader,
      @NonNull TextView formHeaderDate, @NonNull TextView formHeaderMax,
      @NonNull TextView formHeaderMoney, @NonNull TextView formHeaderPercent,
      @NonNull RecyclerView formList, @NonNull TextView formMaxMoney,
      @NonNull TextView formMaxMoneyDesc, @NonNull TextView formMembers,
      @NonNull JZImageView formMembersDesc, @NonNull View formTotalDiv,
      @NonNull TextView formTotalMoney, @NonNull TextView formTotalMoneyDesc,
      @NonNull TextView formTotalPercent, @NonNull TextView formTotalPercentDesc,
      @NonNull ConstraintLayout rootView, @NonNull ImageView sampleDataMark,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.emptyList = emptyList;
    this.formBooks = formBooks;
    this.formBooksDesc = formBooksDesc;
    this.formCurveCycleDay = formCurveCycleDay;
    this.formCurveCycleMonth = formCurveCycleMonth;
    this.formCurveCycleWeek = formCurveCycleWeek;
    this.formCurveCycleYear = formCurveCycleYear;
    this.formCurveView = formCurveView;
    this.formDateRange = formDateRange;
    this.formDateRangeDel = formDateRangeDel;
    this.formDateRangeSel = formDateRangeSel;
    this.formDateRangeTitle = formDateRangeTitle;
    this.formDetailHeader = formDetailHeader;
    this.formHeaderDate = formHeaderDate;
    this.formHeaderMax = formHeaderMax;
    this.formHeaderMoney = formHeaderMoney;
    this.formHeaderPercent = formHeaderPercent;
    this.formList = formList;
    this.formMaxMoney = formMaxMoney;
    this.formMaxMoneyDesc = formMaxMoneyDesc;
    this.formMembers = formMembers;
    this.formMembersDesc = formMembersDesc;
    this.formTotalDiv = formTotalDiv;
    this.formTotalMoney = formTotalMoney;
    this.formTotalMoneyDesc = formTotalMoneyDesc;
    this.formTotalPercent = formTotalPercent;
    this.formTotalPercentDesc = formTotalPercentDesc;
    this.rootView = rootView;
    this.sampleDataMark = sampleDataMark;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityForm2CurveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and does not attach, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForm2CurveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached so the View returned is this layout's root, since with attachToRoot
    // true the inflater would return the parent. Attaching happens through addView only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_form2_curve_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForm2CurveDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.empty_list;
      // Lookups run in field order and search only beneath the root, so each ID must be on a
      // descendant. When several views are missing, only the first in this order is reported.
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.form_books;
      TextView formBooks = ViewBindings.findChildViewById(rootView, id);
      if (formBooks == null) {
        break missingId;
      }

      id = R.id.form_books_desc;
      JZImageView formBooksDesc = ViewBindings.findChildViewById(rootView, id);
      if (formBooksDesc == null) {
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

      id = R.id.form_curve_view;
      // If the layout put another type under this ID, the assignment to FormCurveView2 would throw
      // ClassCastException rather than break to the error path.
      FormCurveView2 formCurveView = ViewBindings.findChildViewById(rootView, id);
      if (formCurveView == null) {
        break missingId;
      }

      id = R.id.form_date_range;
      FormMonthPickerView formDateRange = ViewBindings.findChildViewById(rootView, id);
      if (formDateRange == null) {
        break missingId;
      }

      id = R.id.form_date_range_del;
      ImageView formDateRangeDel = ViewBindings.findChildViewById(rootView, id);
      if (formDateRangeDel == null) {
        break missingId;
      }

      id = R.id.form_date_range_sel;
      JZImageView formDateRangeSel = ViewBindings.findChildViewById(rootView, id);
      if (formDateRangeSel == null) {
        break missingId;
      }

      id = R.id.form_date_range_title;
      TextView formDateRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (formDateRangeTitle == null) {
        break missingId;
      }

      id = R.id.form_detail_header;
      // The search reaches nested descendants too, so this inner layout is found the same way as
      // leaf views.
      ConstraintLayout formDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (formDetailHeader == null) {
        break missingId;
      }

      id = R.id.form_header_date;
      TextView formHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (formHeaderDate == null) {
        break missingId;
      }

      id = R.id.form_header_max;
      TextView formHeaderMax = ViewBindings.findChildViewById(rootView, id);
      if (formHeaderMax == null) {
        break missingId;
      }

      id = R.id.form_header_money;
      TextView formHeaderMoney = ViewBindings.findChildViewById(rootView, id);
      if (formHeaderMoney == null) {
        break missingId;
      }

      id = R.id.form_header_percent;
      TextView formHeaderPercent = ViewBindings.findChildViewById(rootView, id);
      if (formHeaderPercent == null) {
        break missingId;
      }

      id = R.id.form_list;
      RecyclerView formList = ViewBindings.findChildViewById(rootView, id);
      if (formList == null) {
        break missingId;
      }

      id = R.id.form_max_money;
      TextView formMaxMoney = ViewBindings.findChildViewById(rootView, id);
      if (formMaxMoney == null) {
        break missingId;
      }

      id = R.id.form_max_money_desc;
      TextView formMaxMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (formMaxMoneyDesc == null) {
        break missingId;
      }

      id = R.id.form_members;
      TextView formMembers = ViewBindings.findChildViewById(rootView, id);
      if (formMembers == null) {
        break missingId;
      }

      id = R.id.form_members_desc;
      JZImageView formMembersDesc = ViewBindings.findChildViewById(rootView, id);
      if (formMembersDesc == null) {
        break missingId;
      }

      id = R.id.form_total_div;
      // Requested as a plain View, so any widget type under this ID satisfies the lookup.
      View formTotalDiv = ViewBindings.findChildViewById(rootView, id);
      if (formTotalDiv == null) {
        break missingId;
      }

      id = R.id.form_total_money;
      TextView formTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (formTotalMoney == null) {
        break missingId;
      }

      id = R.id.form_total_money_desc;
      TextView formTotalMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (formTotalMoneyDesc == null) {
        break missingId;
      }

      id = R.id.form_total_percent;
      TextView formTotalPercent = ViewBindings.findChildViewById(rootView, id);
      if (formTotalPercent == null) {
        break missingId;
      }

      id = R.id.form_total_percent_desc;
      TextView formTotalPercentDesc = ViewBindings.findChildViewById(rootView, id);
      if (formTotalPercentDesc == null) {
        break missingId;
      }

      // The root becomes rootView by a cast instead of a lookup, because the descendant search
      // cannot return the root itself. A root that is not a ConstraintLayout throws
      // ClassCastException here, before sample_data_mark and toolbar are checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.sample_data_mark;
      ImageView sampleDataMark = ViewBindings.findChildViewById(rootView, id);
      if (sampleDataMark == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeed; the first argument and rootView2 are
      // the same reference cast twice, which keeps root and rootView identical.
      return new ActivityForm2CurveDetailBinding((ConstraintLayout) rootView, emptyList, formBooks,
          formBooksDesc, formCurveCycleDay, formCurveCycleMonth, formCurveCycleWeek,
          formCurveCycleYear, formCurveView, formDateRange, formDateRangeDel, formDateRangeSel,
          formDateRangeTitle, formDetailHeader, formHeaderDate, formHeaderMax, formHeaderMoney,
          formHeaderPercent, formList, formMaxMoney, formMaxMoneyDesc, formMembers, formMembersDesc,
          formTotalDiv, formTotalMoney, formTotalMoneyDesc, formTotalPercent, formTotalPercentDesc,
          rootView2, sampleDataMark, toolbar);
    }
    // id still holds the ID that failed, and getResourceName renders it as a full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
