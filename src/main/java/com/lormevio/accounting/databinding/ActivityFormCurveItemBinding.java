/*
 * Holds typed references to the views of the activity_form_curve_item layout. Both inflate
 * overloads inflate the layout and hand the root to bind, which callers may also call directly on
 * an inflated root. bind looks up nineteen views in a fixed order, with the root cast to
 * LinearLayout just before the toolbar lookup. The holder is built only if every lookup succeeds;
 * the first missing view ends the search with a NullPointerException naming its id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormItemCurveView;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityFormCurveItemBinding implements ViewBinding {
  /**
   * getRoot returns this. bind stores the same LinearLayout here and in the public rootView field,
   * so the private and public roots never differ.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final JZImageView axisHelp;

  @NonNull
  public final TextView axisHelpMsg;

  @NonNull
  public final TextView cycleDay;

  @NonNull
  public final ImageView cycleIndicator;

  @NonNull
  public final TextView cycleMonth;

  @NonNull
  public final TextView cycleWeek;

  @NonNull
  public final FormMonthPickerView datePicker;

  @NonNull
  public final ImageView dateRangeDel;

  @NonNull
  public final JZImageView dateRangeSel;

  @NonNull
  public final TextView dateRangeTitle;

  @NonNull
  public final TextView emptyForm;

  @NonNull
  public final FormItemCurveView formCurve;

  @NonNull
  public final ListView formList;

  @NonNull
  public final FrameLayout listHeader;

  @NonNull
  public final LinearLayout listHeader2;

  @NonNull
  public final TextView rangeAvgMoney;

  @NonNull
  public final TextView rangeMaxMoney;

  @NonNull
  public final TextView rangeTotalMoney;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only once all nineteen lookups and the root cast have succeeded, so
   * every stored reference is non-null.
   */
  private ActivityFormCurveItemBinding(@NonNull LinearLayout rootView_,
      @NonNull JZImageView axisHelp, @NonNull TextView axisHelpMsg, @NonNull TextView cycleDay,
      @NonNull ImageView cycleIndicator, @NonNull TextView cycleMonth, @NonNull TextView cycleWeek,
      @NonNull FormMonthPickerView datePicker, @NonNull ImageView dateRangeDel,
      @NonNull JZImageView dateRangeSel, @NonNull TextView dateRangeTitle,
      @NonNull TextView emptyForm, @NonNull FormItemCurveView formCurve, @NonNull ListView formList,
      @NonNull FrameLayout listHeader, @NonNull LinearLayout listHeader2,
      @NonNull TextView rangeAvgMoney, @NonNull TextView rangeMaxMoney,
      @NonNull TextView rangeTotalMoney, @NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.axisHelp = axisHelp;
    this.axisHelpMsg = axisHelpMsg;
    this.cycleDay = cycleDay;
    this.cycleIndicator = cycleIndicator;
    this.cycleMonth = cycleMonth;
    this.cycleWeek = cycleWeek;
    this.datePicker = datePicker;
    this.dateRangeDel = dateRangeDel;
    this.dateRangeSel = dateRangeSel;
    this.dateRangeTitle = dateRangeTitle;
    this.emptyForm = emptyForm;
    this.formCurve = formCurve;
    this.formList = formList;
    this.listHeader = listHeader;
    this.listHeader2 = listHeader2;
    this.rangeAvgMoney = rangeAvgMoney;
    this.rangeMaxMoney = rangeMaxMoney;
    this.rangeTotalMoney = rangeTotalMoney;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Delegates with no parent and no attaching, leaving the caller to place the returned root.
   */
  @NonNull
  public static ActivityFormCurveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormCurveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attach is
    // always false here, so the call returns the layout root itself. When attachToParent is true
    // the root is added afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_form_curve_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormCurveItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Falling out of this block is the only way to reach the throw below. Each failed check leaves
    // id set to the id of the view just tried, and no later view is searched.
    missingId: {
      id = R.id.axis_help;
      // findChildViewById is generic, so assigning its result to a JZImageView casts it. A view
      // with this id but of another type throws ClassCastException instead of taking the
      // missing-view path.
      JZImageView axisHelp = ViewBindings.findChildViewById(rootView, id);
      if (axisHelp == null) {
        break missingId;
      }

      id = R.id.axis_help_msg;
      TextView axisHelpMsg = ViewBindings.findChildViewById(rootView, id);
      if (axisHelpMsg == null) {
        break missingId;
      }

      id = R.id.cycle_day;
      TextView cycleDay = ViewBindings.findChildViewById(rootView, id);
      if (cycleDay == null) {
        break missingId;
      }

      id = R.id.cycle_indicator;
      ImageView cycleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cycleIndicator == null) {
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

      id = R.id.date_picker;
      FormMonthPickerView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.date_range_del;
      ImageView dateRangeDel = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeDel == null) {
        break missingId;
      }

      id = R.id.date_range_sel;
      JZImageView dateRangeSel = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeSel == null) {
        break missingId;
      }

      id = R.id.date_range_title;
      TextView dateRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeTitle == null) {
        break missingId;
      }

      id = R.id.empty_form;
      TextView emptyForm = ViewBindings.findChildViewById(rootView, id);
      if (emptyForm == null) {
        break missingId;
      }

      id = R.id.form_curve;
      FormItemCurveView formCurve = ViewBindings.findChildViewById(rootView, id);
      if (formCurve == null) {
        break missingId;
      }

      // The declared type decides the check: this id must belong to a ListView, not just any view.
      id = R.id.form_list;
      ListView formList = ViewBindings.findChildViewById(rootView, id);
      if (formList == null) {
        break missingId;
      }

      id = R.id.list_header;
      FrameLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.list_header2;
      LinearLayout listHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (listHeader2 == null) {
        break missingId;
      }

      id = R.id.range_avg_money;
      TextView rangeAvgMoney = ViewBindings.findChildViewById(rootView, id);
      if (rangeAvgMoney == null) {
        break missingId;
      }

      id = R.id.range_max_money;
      TextView rangeMaxMoney = ViewBindings.findChildViewById(rootView, id);
      if (rangeMaxMoney == null) {
        break missingId;
      }

      id = R.id.range_total_money;
      TextView rangeTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (rangeTotalMoney == null) {
        break missingId;
      }

      // The root is not found by id but cast directly. A root of any other type throws
      // ClassCastException at this point, so the toolbar check after it never runs.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // Last lookup; it runs only after all eighteen views above and the root cast have passed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView_ is passed twice, once as the private root returned by getRoot and once as the
      // public rootView field.
      return new ActivityFormCurveItemBinding(rootView_, axisHelp, axisHelpMsg,
          cycleDay, cycleIndicator, cycleMonth, cycleWeek, datePicker, dateRangeDel, dateRangeSel,
          dateRangeTitle, emptyForm, formCurve, formList, listHeader, listHeader2, rangeAvgMoney,
          rangeMaxMoney, rangeTotalMoney, rootView_, toolbar);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, so the
    // message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
