/*
 * Binds the list_ant_loan_open_list layout, a ConstraintLayout with five required children, into
 * one holder: date, ivStatus, memo, money and moneyDesc. inflate creates the views without
 * attaching, optionally adds the root to a parent, then calls bind. bind finds each child by id in
 * a fixed order. It throws a NullPointerException with the resource name of the first one missing,
 * so a returned holder has every field set.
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
import com.lormevio.accounting.ui.JZImageView;

public final class ListAntLoanOpenListBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, as the ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final JZImageView ivStatus;

    @NonNull
    public final TextView memo;

    @NonNull
    public final TextView money;

    @NonNull
    public final TextView moneyDesc;

    private ListAntLoanOpenListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
            @NonNull JZImageView ivStatus, @NonNull TextView memo, @NonNull TextView money,
            @NonNull TextView moneyDesc) {
        this.rootView = rootView;
        this.date = date;
        this.ivStatus = ivStatus;
        this.memo = memo;
        this.money = money;
        this.moneyDesc = moneyDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListAntLoanOpenListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListAntLoanOpenListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed so the inflater never attaches; when attachToParent is true the
        // root is added by hand, and parent must be non-null.
        View root = inflater.inflate(R.layout.list_ant_loan_open_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAntLoanOpenListBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Order is date, iv_status, memo, money, money_desc. When memo and money_desc are both
            // missing, memo is reported because it is checked earlier.
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.iv_status;
            JZImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.memo;
            TextView memo = ViewBindings.findChildViewById(rootView, id);
            if (memo == null) {
                break missingId;
            }

            id = R.id.money;
            TextView money = ViewBindings.findChildViewById(rootView, id);
            if (money == null) {
                break missingId;
            }

            id = R.id.money_desc;
            TextView moneyDesc = ViewBindings.findChildViewById(rootView, id);
            if (moneyDesc == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with a ClassCastException even when
            // all five children were found.
            return new ListAntLoanOpenListBinding((ConstraintLayout) rootView, date, ivStatus, memo,
                    money, moneyDesc);
        }
        // Reached only via a break, so id is the lookup that returned null, and its resource name
        // ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
