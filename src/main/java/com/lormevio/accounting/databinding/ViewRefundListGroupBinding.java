/*
 * Wraps the view_refund_list_group layout, exposing eight descendants of a RelativeLayout root:
 * four TextViews, two JZImageViews, a plain View and a LinearLayout. Both inflate overloads build
 * the tree and pass its root to bind. bind checks each id in a fixed order and constructs the
 * holder only when every view is found. The first id not found ends binding with a
 * NullPointerException carrying that id's resource name, and later ids are skipped. Every field is
 * final and set once, in the private constructor.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewRefundListGroupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView billCountMemo;

    @NonNull
    public final TextView billDate;

    @NonNull
    public final TextView billMoney;

    @NonNull
    public final TextView billMonth;

    /**
     * A JZImageView. A view of another class under bill_state fails with ClassCastException at the
     * lookup in bind.
     */
    @NonNull
    public final JZImageView billState;

    /**
     * Held as a plain View, so whatever class the layout uses under bottom_line binds without a
     * cast failure. Callers get only View methods on it.
     */
    @NonNull
    public final View bottomLine;

    @NonNull
    public final JZImageView expandArrow;

    @NonNull
    public final LinearLayout moneyDateLayout;

    /**
     * Private, so instances come only through bind, which has already checked each argument is
     * present.
     */
    private ViewRefundListGroupBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView billCountMemo, @NonNull TextView billDate, @NonNull TextView billMoney,
            @NonNull TextView billMonth, @NonNull JZImageView billState, @NonNull View bottomLine,
            @NonNull JZImageView expandArrow, @NonNull LinearLayout moneyDateLayout) {
        this.rootView = rootView;
        this.billCountMemo = billCountMemo;
        this.billDate = billDate;
        this.billMoney = billMoney;
        this.billMonth = billMonth;
        this.billState = billState;
        this.bottomLine = bottomLine;
        this.expandArrow = expandArrow;
        this.moneyDateLayout = moneyDateLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRefundListGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRefundListGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only shapes the root's layout params. attachToRoot is false so the new
        // root is what gets bound.
        View root = inflater.inflate(R.layout.view_refund_list_group, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRefundListGroupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.bill_count_memo;
            TextView billCountMemo = ViewBindings.findChildViewById(rootView, id);
            if (billCountMemo == null) {
                break missingId;
            }

            id = R.id.bill_date;
            TextView billDate = ViewBindings.findChildViewById(rootView, id);
            if (billDate == null) {
                break missingId;
            }

            id = R.id.bill_money;
            TextView billMoney = ViewBindings.findChildViewById(rootView, id);
            if (billMoney == null) {
                break missingId;
            }

            id = R.id.bill_month;
            TextView billMonth = ViewBindings.findChildViewById(rootView, id);
            if (billMonth == null) {
                break missingId;
            }

            id = R.id.bill_state;
            JZImageView billState = ViewBindings.findChildViewById(rootView, id);
            if (billState == null) {
                break missingId;
            }

            id = R.id.bottom_line;
            // No narrowing cast applies here: any view found counts, and only an absent one breaks
            // out.
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.expand_arrow;
            JZImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
            if (expandArrow == null) {
                break missingId;
            }

            id = R.id.money_date_layout;
            LinearLayout moneyDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (moneyDateLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all eight lookups pass.
            return new ViewRefundListGroupBinding((RelativeLayout) rootView, billCountMemo,
                    billDate, billMoney, billMonth, billState, bottomLine, expandArrow,
                    moneyDateLayout);
        }
        // id holds whichever lookup failed first. If bill_count_memo is present and bill_date is
        // not, the message names bill_date.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
