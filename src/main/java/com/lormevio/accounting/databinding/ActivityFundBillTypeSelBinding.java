/*
 * Binds the activity_fund_bill_type_sel layout, rooted in a LinearLayout, to a RecyclerView, a
 * TextView and a Toolbar. bind checks bill_type_list, select_type and toolbar in that order and
 * throws a NullPointerException naming the first id not found. Otherwise it returns a binding
 * whose rootView_ and rootView hold the same root.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityFundBillTypeSelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final RecyclerView billTypeList;

    /**
     * Same object as rootView_, because bind passes rootViewLayout to both parameters.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView selectType;

    @NonNull
    public final Toolbar toolbar;

    private ActivityFundBillTypeSelBinding(@NonNull LinearLayout rootView_,
            @NonNull RecyclerView billTypeList, @NonNull LinearLayout rootView,
            @NonNull TextView selectType, @NonNull Toolbar toolbar) {
        this.rootView_ = rootView_;
        this.billTypeList = billTypeList;
        this.rootView = rootView;
        this.selectType = selectType;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityFundBillTypeSelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies LayoutParams during inflation and, when attachToParent is true,
     * receives the root. A null parent with true fails at addView.
     */
    @NonNull
    public static ActivityFundBillTypeSelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fund_bill_type_sel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFundBillTypeSelBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.bill_type_list;
            // The generic lookup casts to RecyclerView at this assignment. A view of another class
            // under bill_type_list throws ClassCastException rather than taking the break.
            RecyclerView billTypeList = ViewBindings.findChildViewById(rootView, id);
            if (billTypeList == null) {
                break missingId;
            }

            // The cast sits between the first and second lookups. A root of another type throws
            // ClassCastException once bill_type_list is found, before select_type or toolbar are
            // checked.
            LinearLayout rootViewLayout = (LinearLayout) rootView;

            id = R.id.select_type;
            TextView selectType = ViewBindings.findChildViewById(rootView, id);
            if (selectType == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The same root is passed as the first and third argument, filling rootView_ and
            // rootView.
            return new ActivityFundBillTypeSelBinding(rootViewLayout, billTypeList,
                    rootViewLayout, selectType, toolbar);
        }
        // Example: with bill_type_list and select_type found but no toolbar, id equals
        // R.id.toolbar and the message ends in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
