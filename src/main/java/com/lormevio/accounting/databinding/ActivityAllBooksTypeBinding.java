/*
 * Collects the views of the activity_all_books_type layout into one object of final fields, so
 * callers can reach any view without looking it up again. Callers either call an inflate method,
 * which inflates the layout and then calls bind, or pass a root they already inflated straight to
 * bind. bind looks up all 31 child views by ID in a fixed order. At the first ID it cannot find,
 * it throws a NullPointerException that names that ID's resource. Only when every view is found
 * does it cast the root to LinearLayout and build the object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormCurveView;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.ui.FormPieView;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityAllBooksTypeBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, so getRoot returns exactly the view the caller
   * inflated or supplied, not a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor sets each public view field once. When the object comes from bind, none of
   * them is null, because bind stops at the first missing ID before the constructor runs.
   */
  @NonNull
  public final FormMonthPickerView datePicker;

  @NonNull
  public final ImageView dateRangeDel;

  @NonNull
  public final JZImageView dateRangeSel;

  @NonNull
  public final TextView dateRangeTitle;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final View div4;

  @NonNull
  public final FormCurveView formCurve;

  @NonNull
  public final TextView formCurveEmpty;

  @NonNull
  public final ListView formList;

  @NonNull
  public final TextView formPieEmpty;

  @NonNull
  public final LinearLayout formPieTotal;

  @NonNull
  public final FormPieView formPieView;

  @NonNull
  public final TextView lineChartDesc;

  @NonNull
  public final LinearLayout listHeader;

  @NonNull
  public final TextView pieChartDesc;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View totalCenterDiv;

  @NonNull
  public final TextView totalIn;

  @NonNull
  public final TextView totalInDesc;

  @NonNull
  public final TextView totalInOut;

  @NonNull
  public final TextView totalInOutDesc;

  @NonNull
  public final RelativeLayout totalMsgContainer;

  @NonNull
  public final TextView totalOut;

  @NonNull
  public final TextView totalOutDesc;

  @NonNull
  public final TextView typeDay;

  @NonNull
  public final TextView typeIn;

  @NonNull
  public final TextView typeMonth;

  @NonNull
  public final TextView typeOut;

  @NonNull
  public final TextView typeWeek;

  /**
   * Private so the only way to get an instance is through bind, which checks every argument for
   * null before calling here.
   */
  private ActivityAllBooksTypeBinding(@NonNull LinearLayout rootView,
      @NonNull FormMonthPickerView datePicker, @NonNull ImageView dateRangeDel,
      @NonNull JZImageView dateRangeSel, @NonNull TextView dateRangeTitle, @NonNull View div1,
      @NonNull View div2, @NonNull View div3, @NonNull View div4, @NonNull FormCurveView formCurve,
      @NonNull TextView formCurveEmpty, @NonNull ListView formList, @NonNull TextView formPieEmpty,
      @NonNull LinearLayout formPieTotal, @NonNull FormPieView formPieView,
      @NonNull TextView lineChartDesc, @NonNull LinearLayout listHeader,
      @NonNull TextView pieChartDesc, @NonNull Toolbar toolbar, @NonNull View totalCenterDiv,
      @NonNull TextView totalIn, @NonNull TextView totalInDesc, @NonNull TextView totalInOut,
      @NonNull TextView totalInOutDesc, @NonNull RelativeLayout totalMsgContainer,
      @NonNull TextView totalOut, @NonNull TextView totalOutDesc, @NonNull TextView typeDay,
      @NonNull TextView typeIn, @NonNull TextView typeMonth, @NonNull TextView typeOut,
      @NonNull TextView typeWeek) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.dateRangeDel = dateRangeDel;
    this.dateRangeSel = dateRangeSel;
    this.dateRangeTitle = dateRangeTitle;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.div4 = div4;
    this.formCurve = formCurve;
    this.formCurveEmpty = formCurveEmpty;
    this.formList = formList;
    this.formPieEmpty = formPieEmpty;
    this.formPieTotal = formPieTotal;
    this.formPieView = formPieView;
    this.lineChartDesc = lineChartDesc;
    this.listHeader = listHeader;
    this.pieChartDesc = pieChartDesc;
    this.toolbar = toolbar;
    this.totalCenterDiv = totalCenterDiv;
    this.totalIn = totalIn;
    this.totalInDesc = totalInDesc;
    this.totalInOut = totalInOut;
    this.totalInOutDesc = totalInOutDesc;
    this.totalMsgContainer = totalMsgContainer;
    this.totalOut = totalOut;
    this.totalOutDesc = totalOutDesc;
    this.typeDay = typeDay;
    this.typeIn = typeIn;
    this.typeMonth = typeMonth;
    this.typeOut = typeOut;
    this.typeWeek = typeWeek;
  }

  /**
   * Returns the top-level LinearLayout, which an activity passes to setContentView or a caller
   * adds to a parent; the child fields all sit inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so the root is inflated without parent
   * layout params and stays detached until the caller places it.
   */
  @NonNull
  public static ActivityAllBooksTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls parent.addView
   * on it directly.
   */
  @NonNull
  public static ActivityAllBooksTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params come from it, but always passes false for attach.
    // Adding is done below, so that the view bind receives is the inflated root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_all_books_type, parent, false);
    // Adds the root as the parent's last child only after inflation, and before bind checks the
    // IDs, so a missing view still leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout; bind searches below it for each ID, and a view with
   * the right ID but another type fails the assignment with a ClassCastException.
   */
  @NonNull
  public static ActivityAllBooksTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. A
    // successful run returns from inside the block and never reaches the throw.
    missingId: {
      // id is set before each lookup so that, when the block breaks, it still holds the ID that
      // failed. For example, if div3 is absent but div4 exists, the break leaves id as R.id.div3,
      // so the message names div3 and div4 is never looked up.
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

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.div4;
      View div4 = ViewBindings.findChildViewById(rootView, id);
      if (div4 == null) {
        break missingId;
      }

      id = R.id.form_curve;
      FormCurveView formCurve = ViewBindings.findChildViewById(rootView, id);
      if (formCurve == null) {
        break missingId;
      }

      id = R.id.form_curve_empty;
      TextView formCurveEmpty = ViewBindings.findChildViewById(rootView, id);
      if (formCurveEmpty == null) {
        break missingId;
      }

      id = R.id.form_list;
      ListView formList = ViewBindings.findChildViewById(rootView, id);
      if (formList == null) {
        break missingId;
      }

      id = R.id.form_pie_empty;
      TextView formPieEmpty = ViewBindings.findChildViewById(rootView, id);
      if (formPieEmpty == null) {
        break missingId;
      }

      id = R.id.form_pie_total;
      LinearLayout formPieTotal = ViewBindings.findChildViewById(rootView, id);
      if (formPieTotal == null) {
        break missingId;
      }

      id = R.id.form_pie_view;
      FormPieView formPieView = ViewBindings.findChildViewById(rootView, id);
      if (formPieView == null) {
        break missingId;
      }

      id = R.id.line_chart_desc;
      TextView lineChartDesc = ViewBindings.findChildViewById(rootView, id);
      if (lineChartDesc == null) {
        break missingId;
      }

      id = R.id.list_header;
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.pie_chart_desc;
      TextView pieChartDesc = ViewBindings.findChildViewById(rootView, id);
      if (pieChartDesc == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing only the first in this
      // sequence is reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_center_div;
      View totalCenterDiv = ViewBindings.findChildViewById(rootView, id);
      if (totalCenterDiv == null) {
        break missingId;
      }

      id = R.id.total_in;
      TextView totalIn = ViewBindings.findChildViewById(rootView, id);
      if (totalIn == null) {
        break missingId;
      }

      id = R.id.total_in_desc;
      TextView totalInDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalInDesc == null) {
        break missingId;
      }

      id = R.id.total_in_out;
      TextView totalInOut = ViewBindings.findChildViewById(rootView, id);
      if (totalInOut == null) {
        break missingId;
      }

      id = R.id.total_in_out_desc;
      TextView totalInOutDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalInOutDesc == null) {
        break missingId;
      }

      id = R.id.total_msg_container;
      RelativeLayout totalMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalMsgContainer == null) {
        break missingId;
      }

      id = R.id.total_out;
      TextView totalOut = ViewBindings.findChildViewById(rootView, id);
      if (totalOut == null) {
        break missingId;
      }

      id = R.id.total_out_desc;
      TextView totalOutDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalOutDesc == null) {
        break missingId;
      }

      id = R.id.type_day;
      TextView typeDay = ViewBindings.findChildViewById(rootView, id);
      if (typeDay == null) {
        break missingId;
      }

      id = R.id.type_in;
      TextView typeIn = ViewBindings.findChildViewById(rootView, id);
      if (typeIn == null) {
        break missingId;
      }

      id = R.id.type_month;
      TextView typeMonth = ViewBindings.findChildViewById(rootView, id);
      if (typeMonth == null) {
        break missingId;
      }

      id = R.id.type_out;
      TextView typeOut = ViewBindings.findChildViewById(rootView, id);
      if (typeOut == null) {
        break missingId;
      }

      // Last required lookup; passing it means all 31 child views were found and the object can be
      // built.
      id = R.id.type_week;
      TextView typeWeek = ViewBindings.findChildViewById(rootView, id);
      if (typeWeek == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after every lookup has passed. A root of another type
      // therefore fails with a ClassCastException here, not with the missing-ID error.
      return new ActivityAllBooksTypeBinding((LinearLayout) rootView, datePicker, dateRangeDel,
          dateRangeSel, dateRangeTitle, div1, div2, div3, div4, formCurve, formCurveEmpty, formList,
          formPieEmpty, formPieTotal, formPieView, lineChartDesc, listHeader, pieChartDesc, toolbar,
          totalCenterDiv, totalIn, totalInDesc, totalInOut, totalInOutDesc, totalMsgContainer,
          totalOut, totalOutDesc, typeDay, typeIn, typeMonth, typeOut, typeWeek);
    }
    // Turns the numeric ID into its full resource name (package, type and entry) so the message is
    // readable. This itself throws if the ID has no name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Builds the message with concat rather than +. A missing required view is treated as fatal;
    // no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
