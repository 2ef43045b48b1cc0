/*
 * Binds the views of the activity_fund_analyse layout to typed final fields, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind looks up 33 child views by id in a fixed order, casts the root to
 * ConstraintLayout, and passes everything to the private constructor. If any lookup returns null,
 * bind stops at that view and throws a NullPointerException naming its id, so a binding that is
 * returned has every field set. getRoot hands back the root the binding was built from.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.ui.FundCurveView;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind,
 * directly or through inflate.
 */
public final class ActivityFundAnalyseBinding implements ViewBinding {
    /**
     * Backs getRoot. bind passes the same ConstraintLayout here and to the public rootView field
     * below.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final TextView formCurveCycleDay;

    @NonNull
    public final TextView formCurveCycleMonth;

    @NonNull
    public final TextView formCurveCycleWeek;

    @NonNull
    public final TextView formCurveCycleYear;

    /**
     * Fields typed with app classes (FormMonthPickerView, JZImageView, FundCurveView) need a view
     * of that class or a subclass under their id. Any other class makes bind throw
     * ClassCastException at the assignment, not the missing-view NullPointerException.
     */
    @NonNull
    public final FormMonthPickerView formDateRange;

    @NonNull
    public final ImageView formDateRangeDel;

    @NonNull
    public final JZImageView formDateRangeSel;

    @NonNull
    public final TextView formDateRangeTitle;

    @NonNull
    public final TextView fundCurveScale;

    @NonNull
    public final FundCurveView fundCurveView;

    @NonNull
    public final RecyclerView fundList;

    /**
     * Typed ConstraintLayout, so the view under fund_list_header must be a ConstraintLayout, or
     * bind fails on the cast at its assignment.
     */
    @NonNull
    public final ConstraintLayout fundListHeader;

    @NonNull
    public final TextView fundListTitle1;

    @NonNull
    public final TextView fundListTitle2;

    @NonNull
    public final TextView fundListTitle3;

    @NonNull
    public final TextView fundListTitleBg;

    @NonNull
    public final TextView fundTypeMemo;

    /**
     * Bound as a FrameLayout. Changing that view's class in the layout means changing this field,
     * the constructor parameter and the local in bind together.
     */
    @NonNull
    public final FrameLayout fundTypeMoney;

    /**
     * bind looks up each fundTypeStyleN RelativeLayout before the TextViews that share its name
     * prefix. If both are absent, the error names the RelativeLayout.
     */
    @NonNull
    public final RelativeLayout fundTypeStyle1;

    @NonNull
    public final TextView fundTypeStyle1Compare;

    @NonNull
    public final TextView fundTypeStyle1Money;

    @NonNull
    public final TextView fundTypeStyle1Type;

    @NonNull
    public final RelativeLayout fundTypeStyle2;

    @NonNull
    public final TextView fundTypeStyle2Money1;

    @NonNull
    public final TextView fundTypeStyle2Money2;

    @NonNull
    public final TextView fundTypeStyle2Type1;

    @NonNull
    public final TextView fundTypeStyle2Type2;

    @NonNull
    public final RelativeLayout fundTypeStyle3;

    @NonNull
    public final TextView fundTypeStyle3Money1;

    @NonNull
    public final TextView fundTypeStyle3Type1;

    @NonNull
    public final TextView fundTypeStyle3Type2;

    @NonNull
    public final TextView fundTypeStyle3Type3;

    /**
     * Same object as rootView_ and getRoot(), because bind passes rootViewLayout to both
     * parameters.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * bind must pass arguments in exactly this parameter order. Many neighbouring parameters share
     * the TextView type, so swapping two of them still compiles and silently binds the wrong view
     * to a field.
     */
    private ActivityFundAnalyseBinding(@NonNull ConstraintLayout rootView_,
            @NonNull TextView formCurveCycleDay, @NonNull TextView formCurveCycleMonth,
            @NonNull TextView formCurveCycleWeek, @NonNull TextView formCurveCycleYear,
            @NonNull FormMonthPickerView formDateRange, @NonNull ImageView formDateRangeDel,
            @NonNull JZImageView formDateRangeSel, @NonNull TextView formDateRangeTitle,
            @NonNull TextView fundCurveScale, @NonNull FundCurveView fundCurveView,
            @NonNull RecyclerView fundList, @NonNull ConstraintLayout fundListHeader,
            @NonNull TextView fundListTitle1, @NonNull TextView fundListTitle2,
            @NonNull TextView fundListTitle3, @NonNull TextView fundListTitleBg,
            @NonNull TextView fundTypeMemo, @NonNull FrameLayout fundTypeMoney,
            @NonNull RelativeLayout fundTypeStyle1, @NonNull TextView fundTypeStyle1Compare,
            @NonNull TextView fundTypeStyle1Money, @NonNull TextView fundTypeStyle1Type,
            @NonNull RelativeLayout fundTypeStyle2, @NonNull TextView fundTypeStyle2Money1,
            @NonNull TextView fundTypeStyle2Money2, @NonNull TextView fundTypeStyle2Type1,
            @NonNull TextView fundTypeStyle2Type2, @NonNull RelativeLayout fundTypeStyle3,
            @NonNull TextView fundTypeStyle3Money1, @NonNull TextView fundTypeStyle3Type1,
            @NonNull TextView fundTypeStyle3Type2, @NonNull TextView fundTypeStyle3Type3,
            @NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar) {
        // Plain assignments with no null checks. The non-null guarantee comes from bind, which
        // reaches the constructor only after every lookup succeeded.
        this.rootView_ = rootView_;
        this.formCurveCycleDay = formCurveCycleDay;
        this.formCurveCycleMonth = formCurveCycleMonth;
        this.formCurveCycleWeek = formCurveCycleWeek;
        this.formCurveCycleYear = formCurveCycleYear;
        this.formDateRange = formDateRange;
        this.formDateRangeDel = formDateRangeDel;
        this.formDateRangeSel = formDateRangeSel;
        this.formDateRangeTitle = formDateRangeTitle;
        this.fundCurveScale = fundCurveScale;
        this.fundCurveView = fundCurveView;
        this.fundList = fundList;
        this.fundListHeader = fundListHeader;
        this.fundListTitle1 = fundListTitle1;
        this.fundListTitle2 = fundListTitle2;
        this.fundListTitle3 = fundListTitle3;
        this.fundListTitleBg = fundListTitleBg;
        this.fundTypeMemo = fundTypeMemo;
        this.fundTypeMoney = fundTypeMoney;
        this.fundTypeStyle1 = fundTypeStyle1;
        this.fundTypeStyle1Compare = fundTypeStyle1Compare;
        this.fundTypeStyle1Money = fundTypeStyle1Money;
        this.fundTypeStyle1Type = fundTypeStyle1Type;
        this.fundTypeStyle2 = fundTypeStyle2;
        this.fundTypeStyle2Money1 = fundTypeStyle2Money1;
        this.fundTypeStyle2Money2 = fundTypeStyle2Money2;
        this.fundTypeStyle2Type1 = fundTypeStyle2Type1;
        this.fundTypeStyle2Type2 = fundTypeStyle2Type2;
        this.fundTypeStyle3 = fundTypeStyle3;
        this.fundTypeStyle3Money1 = fundTypeStyle3Money1;
        this.fundTypeStyle3Type1 = fundTypeStyle3Type1;
        this.fundTypeStyle3Type2 = fundTypeStyle3Type2;
        this.fundTypeStyle3Type3 = fundTypeStyle3Type3;
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    /**
     * The return type is narrowed from the interface's View to ConstraintLayout, so callers can
     * use layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, the root's layout_ attributes
     * are not turned into LayoutParams, and nothing is attached.
     */
    @NonNull
    public static ActivityFundAnalyseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: attachToParent true needs a non-null parent, because addView is then called on
     * it.
     */
    @NonNull
    public static ActivityFundAnalyseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's LayoutParams
        // from the parent's type without adding the root. That makes the explicit add below the
        // only attach step.
        View root = inflater.inflate(R.layout.activity_fund_analyse, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if bind throws, parent already holds the new
            // view.
            parent.addView(root);
        }
        // The lookups search below root, so whether it was attached does not change which views
        // are found.
        return bind(root);
    }

    /**
     * Accepts any already inflated tree, not only one from inflate. rootView must be a
     * ConstraintLayout holding every listed id, or this method throws.
     */
    @NonNull
    public static ActivityFundAnalyseBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // Worked case: day, month and week are found but form_curve_cycle_year is not. id was
            // last set to R.id.form_curve_cycle_year, so the break skips the remaining 29 lookups
            // and the exception names that id. Any later missing views go unreported.
            id = R.id.form_curve_cycle_day;
            // findChildViewById is generic, so the found view is cast to the declared type at this
            // assignment. Null means no view with this id exists below rootView.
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

            id = R.id.fund_curve_scale;
            TextView fundCurveScale = ViewBindings.findChildViewById(rootView, id);
            if (fundCurveScale == null) {
                break missingId;
            }

            id = R.id.fund_curve_view;
            FundCurveView fundCurveView = ViewBindings.findChildViewById(rootView, id);
            if (fundCurveView == null) {
                break missingId;
            }

            id = R.id.fund_list;
            RecyclerView fundList = ViewBindings.findChildViewById(rootView, id);
            if (fundList == null) {
                break missingId;
            }

            id = R.id.fund_list_header;
            ConstraintLayout fundListHeader = ViewBindings.findChildViewById(rootView, id);
            if (fundListHeader == null) {
                break missingId;
            }

            id = R.id.fund_list_title_1;
            TextView fundListTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (fundListTitle1 == null) {
                break missingId;
            }

            id = R.id.fund_list_title_2;
            TextView fundListTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (fundListTitle2 == null) {
                break missingId;
            }

            id = R.id.fund_list_title_3;
            TextView fundListTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (fundListTitle3 == null) {
                break missingId;
            }

            id = R.id.fund_list_title_bg;
            TextView fundListTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (fundListTitleBg == null) {
                break missingId;
            }

            id = R.id.fund_type_memo;
            TextView fundTypeMemo = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeMemo == null) {
                break missingId;
            }

            id = R.id.fund_type_money;
            FrameLayout fundTypeMoney = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeMoney == null) {
                break missingId;
            }

            id = R.id.fund_type_style_1;
            RelativeLayout fundTypeStyle1 = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle1 == null) {
                break missingId;
            }

            id = R.id.fund_type_style_1_compare;
            TextView fundTypeStyle1Compare = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle1Compare == null) {
                break missingId;
            }

            id = R.id.fund_type_style_1_money;
            TextView fundTypeStyle1Money = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle1Money == null) {
                break missingId;
            }

            id = R.id.fund_type_style_1_type;
            TextView fundTypeStyle1Type = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle1Type == null) {
                break missingId;
            }

            id = R.id.fund_type_style_2;
            RelativeLayout fundTypeStyle2 = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle2 == null) {
                break missingId;
            }

            id = R.id.fund_type_style_2_money1;
            TextView fundTypeStyle2Money1 = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle2Money1 == null) {
                break missingId;
            }

            id = R.id.fund_type_style_2_money2;
            TextView fundTypeStyle2Money2 = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle2Money2 == null) {
                break missingId;
            }

            id = R.id.fund_type_style_2_type1;
            TextView fundTypeStyle2Type1 = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle2Type1 == null) {
                break missingId;
            }

            id = R.id.fund_type_style_2_type2;
            TextView fundTypeStyle2Type2 = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle2Type2 == null) {
                break missingId;
            }

            id = R.id.fund_type_style_3;
            RelativeLayout fundTypeStyle3 = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle3 == null) {
                break missingId;
            }

            id = R.id.fund_type_style_3_money1;
            TextView fundTypeStyle3Money1 = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle3Money1 == null) {
                break missingId;
            }

            id = R.id.fund_type_style_3_type1;
            TextView fundTypeStyle3Type1 = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle3Type1 == null) {
                break missingId;
            }

            id = R.id.fund_type_style_3_type2;
            TextView fundTypeStyle3Type2 = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle3Type2 == null) {
                break missingId;
            }

            id = R.id.fund_type_style_3_type3;
            TextView fundTypeStyle3Type3 = ViewBindings.findChildViewById(rootView, id);
            if (fundTypeStyle3Type3 == null) {
                break missingId;
            }

            // The cast sits after the first 32 lookups and before the toolbar lookup. A root that
            // is not a ConstraintLayout therefore throws ClassCastException here, even when the
            // toolbar is also missing.
            ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

            // Toolbar is the last required view. Getting past this check means all 33 lookups
            // succeeded.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootViewLayout fills both the first and the second-to-last argument, so one object
            // backs getRoot() and the public rootView field.
            return new ActivityFundAnalyseBinding(rootViewLayout, formCurveCycleDay,
                    formCurveCycleMonth, formCurveCycleWeek, formCurveCycleYear, formDateRange,
                    formDateRangeDel, formDateRangeSel, formDateRangeTitle, fundCurveScale,
                    fundCurveView, fundList, fundListHeader, fundListTitle1, fundListTitle2,
                    fundListTitle3, fundListTitleBg, fundTypeMemo, fundTypeMoney, fundTypeStyle1,
                    fundTypeStyle1Compare, fundTypeStyle1Money, fundTypeStyle1Type, fundTypeStyle2,
                    fundTypeStyle2Money1, fundTypeStyle2Money2, fundTypeStyle2Type1,
                    fundTypeStyle2Type2, fundTypeStyle3, fundTypeStyle3Money1, fundTypeStyle3Type1,
                    fundTypeStyle3Type2, fundTypeStyle3Type3, rootViewLayout, toolbar);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/name form, e.g. "com.lormevio.accounting:id/toolbar", for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failures surface as NullPointerException, so code that wants to handle a missing view
        // must catch that type. The message is the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
