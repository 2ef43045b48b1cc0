/*
 * Gives typed access to the views of the fragment_forms_line layout. inflate builds the view tree
 * from that layout resource, then bind looks up each of the twenty-one required children once and
 * passes them to the private constructor. The caller gets one object whose public final fields
 * already point at the live views. Nothing changes after construction, and a failed lookup stops
 * construction with an exception, so no field is ever left null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormCurveView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.LoadingProgress;

/**
 * The constructor is private, so inflate and bind are the only ways to get an instance;
 * ViewBinding itself only requires getRoot.
 */
public final class FragmentFormsLineBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it with its concrete RelativeLayout
   * type; bind casts the view it is given to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's own JZImageView, so the layout must declare that class (or a subclass) at
   * axis_help, otherwise the assignment in bind fails with a ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final JZImageView axisHelp;

  @NonNull
  public final TextView axisHelpMsg;

  @NonNull
  public final ImageView btnPieType;

  @NonNull
  public final TextView cycleDay;

  @NonNull
  public final ImageView cycleIndicator;

  @NonNull
  public final TextView cycleMonth;

  @NonNull
  public final TextView cycleWeek;

  @NonNull
  public final TextView emptyForm;

  @NonNull
  public final TextView emptyList;

  /**
   * Like axisHelp and formLineLoading, this field is typed as a view class from the app's ui
   * package, so the layout and this field must agree on that class.
   */
  @NonNull
  public final FormCurveView formCurve;

  /**
   * The three header fields use different container types (LinearLayout, FrameLayout,
   * LinearLayout), and each must match the tag used at its id in the layout.
   */
  @NonNull
  public final LinearLayout formLineHeader1;

  @NonNull
  public final FrameLayout formLineHeader2;

  @NonNull
  public final LinearLayout formLineHeader3;

  @NonNull
  public final LoadingProgress formLineLoading;

  @NonNull
  public final ListView formList;

  @NonNull
  public final TextView recordTypeIn;

  @NonNull
  public final ImageView recordTypeIndicator;

  @NonNull
  public final TextView recordTypeOut;

  @NonNull
  public final TextView totalIn;

  @NonNull
  public final TextView totalLeft;

  @NonNull
  public final TextView totalOut;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so every argument is
   * non-null. Many neighbouring parameters share a type (most are TextView), so a swapped argument
   * in bind would still compile but wire the wrong view to a field.
   */
  private FragmentFormsLineBinding(@NonNull RelativeLayout rootView, @NonNull JZImageView axisHelp,
      @NonNull TextView axisHelpMsg, @NonNull ImageView btnPieType, @NonNull TextView cycleDay,
      @NonNull ImageView cycleIndicator, @NonNull TextView cycleMonth,
      @NonNull TextView cycleWeek, @NonNull TextView emptyForm, @NonNull TextView emptyList,
      @NonNull FormCurveView formCurve, @NonNull LinearLayout formLineHeader1,
      @NonNull FrameLayout formLineHeader2, @NonNull LinearLayout formLineHeader3,
      @NonNull LoadingProgress formLineLoading, @NonNull ListView formList,
      @NonNull TextView recordTypeIn, @NonNull ImageView recordTypeIndicator,
      @NonNull TextView recordTypeOut, @NonNull TextView totalIn, @NonNull TextView totalLeft,
      @NonNull TextView totalOut) {
    this.rootView = rootView;
    this.axisHelp = axisHelp;
    this.axisHelpMsg = axisHelpMsg;
    this.btnPieType = btnPieType;
    this.cycleDay = cycleDay;
    this.cycleIndicator = cycleIndicator;
    this.cycleMonth = cycleMonth;
    this.cycleWeek = cycleWeek;
    this.emptyForm = emptyForm;
    this.emptyList = emptyList;
    this.formCurve = formCurve;
    this.formLineHeader1 = formLineHeader1;
    this.formLineHeader2 = formLineHeader2;
    this.formLineHeader3 = formLineHeader3;
    this.formLineLoading = formLineLoading;
    this.formList = formList;
    this.recordTypeIn = recordTypeIn;
    this.recordTypeIndicator = recordTypeIndicator;
    this.recordTypeOut = recordTypeOut;
    this.totalIn = totalIn;
    this.totalLeft = totalLeft;
    this.totalOut = totalOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view object that was given to bind; it is the top of the tree that contains
    // every field's view.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentFormsLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormsLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. The inflater still uses parent to
    // build the root's layout params, and it returns the inflated layout itself rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_forms_line, parent, false);
    // Attaching is done by hand here, and it calls addView on parent directly, so this path needs
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so the lookups work the same whether or not the view is in a
    // parent.
    return bind(root);
  }

  /**
   * Can also be used on a view inflated elsewhere, as long as it is a RelativeLayout that holds
   * all twenty-one ids with matching view classes.
   */
  @NonNull
  public static FragmentFormsLineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of the labeled block, skipping the constructor call and
    // reaching the error code with id still set to the failing id. For example, if form_curve is
    // absent, the nine lookups before it succeed, id becomes R.id.form_curve, findChildViewById
    // returns null, and the break leaves id at that value.
    missingId: {
      // id is assigned before each lookup rather than after it; that order is what keeps id equal
      // to the failing id at the break.
      id = R.id.axis_help;
      // findChildViewById returns null when no view below rootView has the id; its generic result
      // is cast to the declared type at this assignment.
      JZImageView axisHelp = ViewBindings.findChildViewById(rootView, id);
      if (axisHelp == null) {
        break missingId;
      }

      id = R.id.axis_help_msg;
      TextView axisHelpMsg = ViewBindings.findChildViewById(rootView, id);
      if (axisHelpMsg == null) {
        break missingId;
      }

      id = R.id.btn_pie_type;
      ImageView btnPieType = ViewBindings.findChildViewById(rootView, id);
      if (btnPieType == null) {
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

      id = R.id.empty_form;
      TextView emptyForm = ViewBindings.findChildViewById(rootView, id);
      if (emptyForm == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.form_curve;
      FormCurveView formCurve = ViewBindings.findChildViewById(rootView, id);
      if (formCurve == null) {
        break missingId;
      }

      id = R.id.form_line_header1;
      LinearLayout formLineHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (formLineHeader1 == null) {
        break missingId;
      }

      id = R.id.form_line_header2;
      FrameLayout formLineHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (formLineHeader2 == null) {
        break missingId;
      }

      id = R.id.form_line_header3;
      LinearLayout formLineHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (formLineHeader3 == null) {
        break missingId;
      }

      id = R.id.form_line_loading;
      LoadingProgress formLineLoading = ViewBindings.findChildViewById(rootView, id);
      if (formLineLoading == null) {
        break missingId;
      }

      id = R.id.form_list;
      ListView formList = ViewBindings.findChildViewById(rootView, id);
      if (formList == null) {
        break missingId;
      }

      id = R.id.recordType_in;
      TextView recordTypeIn = ViewBindings.findChildViewById(rootView, id);
      if (recordTypeIn == null) {
        break missingId;
      }

      id = R.id.recordType_indicator;
      ImageView recordTypeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordTypeIndicator == null) {
        break missingId;
      }

      id = R.id.recordType_out;
      TextView recordTypeOut = ViewBindings.findChildViewById(rootView, id);
      if (recordTypeOut == null) {
        break missingId;
      }

      id = R.id.total_in;
      TextView totalIn = ViewBindings.findChildViewById(rootView, id);
      if (totalIn == null) {
        break missingId;
      }

      id = R.id.total_left;
      TextView totalLeft = ViewBindings.findChildViewById(rootView, id);
      if (totalLeft == null) {
        break missingId;
      }

      id = R.id.total_out;
      TextView totalOut = ViewBindings.findChildViewById(rootView, id);
      if (totalOut == null) {
        break missingId;
      }

      // The cast of rootView is checked only here, so a root of another type throws
      // ClassCastException after all lookups have succeeded.
      return new FragmentFormsLineBinding((RelativeLayout) rootView, axisHelp, axisHelpMsg,
          btnPieType, cycleDay, cycleIndicator, cycleMonth, cycleWeek, emptyForm, emptyList,
          formCurve, formLineHeader1, formLineHeader2, formLineHeader3, formLineLoading, formList,
          recordTypeIn, recordTypeIndicator, recordTypeOut, totalIn, totalLeft, totalOut);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries the id name in its
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
