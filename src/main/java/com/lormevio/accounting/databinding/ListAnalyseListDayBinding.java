/*
 * Binds the list_analyse_list_day layout, a FrameLayout holding two required TextViews, chargeDate
 * and chargeDayTotal, into a holder of final fields. inflate creates the views and may attach the
 * root to a parent, then hands off to bind. bind looks up both children by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ListAnalyseListDayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView chargeDate;

    @NonNull
    public final TextView chargeDayTotal;

    private ListAnalyseListDayBinding(@NonNull FrameLayout rootView, @NonNull TextView chargeDate,
            @NonNull TextView chargeDayTotal) {
        this.rootView = rootView;
        this.chargeDate = chargeDate;
        this.chargeDayTotal = chargeDayTotal;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListAnalyseListDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListAnalyseListDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches through the inflater; when attachToParent is true the root is added
        // explicitly, and parent must then be non-null.
        View root = inflater.inflate(R.layout.list_analyse_list_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAnalyseListDayBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // charge_date is checked before charge_day_total, so if both are missing the error
            // names charge_date.
            id = R.id.charge_date;
            TextView chargeDate = ViewBindings.findChildViewById(rootView, id);
            if (chargeDate == null) {
                break missingId;
            }

            id = R.id.charge_day_total;
            TextView chargeDayTotal = ViewBindings.findChildViewById(rootView, id);
            if (chargeDayTotal == null) {
                break missingId;
            }

            // Requires the bound root to be a FrameLayout; any other root type throws a
            // ClassCastException here.
            return new ListAnalyseListDayBinding((FrameLayout) rootView, chargeDate, chargeDayTotal);
        }
        // id still holds the lookup that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
