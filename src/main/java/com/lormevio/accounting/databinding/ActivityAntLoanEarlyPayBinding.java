/*
 * Binds the activity_ant_loan_early_pay layout, whose root is a SoftInputLinearLayout. inflate
 * builds the tree from the layout, optionally adds it to a parent, and hands the root to bind.
 * bind looks up twenty required children by id, among them four ClearEditText inputs, casts the
 * root just before the last two lookups, and passes everything to the private constructor. The
 * binding holds no other state: every field is final and set once. A missing child stops
 * construction with an exception naming its id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityAntLoanEarlyPayBinding implements ViewBinding {
    /**
     * Backs getRoot. bind fills both this and the public rootView field with the same root object.
     */
    @NonNull
    private final SoftInputLinearLayout rootView_;

    @NonNull
    public final JZImageView delete;

    @NonNull
    public final TextView leftCapitalDesc;

    @NonNull
    public final TextView payAllCapital;

    @NonNull
    public final ClearEditText payCapital;

    @NonNull
    public final TextView payCapitalDesc;

    @NonNull
    public final TextView payDate;

    @NonNull
    public final LinearLayout payDateContainer;

    @NonNull
    public final LinearLayout payFundContainer;

    @NonNull
    public final JZImageView payFundIcon;

    @NonNull
    public final TextView payFundName;

    @NonNull
    public final ClearEditText payInterest;

    @NonNull
    public final FrameLayout payInterestContainer;

    @NonNull
    public final ClearEditText payMemo;

    @NonNull
    public final LinearLayout payMemoContainer;

    @NonNull
    public final ClearEditText payService;

    @NonNull
    public final FrameLayout payServiceContainer;

    @NonNull
    public final TextView payTotal;

    @NonNull
    public final FrameLayout payTotalContainer;

    /**
     * Filled from the root cast in bind rather than from an id lookup, so it equals getRoot.
     */
    @NonNull
    public final SoftInputLinearLayout rootView;

    @NonNull
    public final TextView save;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Reached only through bind, after every argument has been checked for null, so the
     * constructor only stores them.
     */
    private ActivityAntLoanEarlyPayBinding(@NonNull SoftInputLinearLayout rootView_,
        @NonNull JZImageView delete, @NonNull TextView leftCapitalDesc, @NonNull TextView payAllCapital,
        @NonNull ClearEditText payCapital, @NonNull TextView payCapitalDesc, @NonNull TextView payDate,
        @NonNull LinearLayout payDateContainer, @NonNull LinearLayout payFundContainer,
        @NonNull JZImageView payFundIcon, @NonNull TextView payFundName,
        @NonNull ClearEditText payInterest, @NonNull FrameLayout payInterestContainer,
        @NonNull ClearEditText payMemo, @NonNull LinearLayout payMemoContainer,
        @NonNull ClearEditText payService, @NonNull FrameLayout payServiceContainer,
        @NonNull TextView payTotal, @NonNull FrameLayout payTotalContainer,
        @NonNull SoftInputLinearLayout rootView, @NonNull TextView save, @NonNull Toolbar toolbar) {
        this.rootView_ = rootView_;
        this.delete = delete;
        this.leftCapitalDesc = leftCapitalDesc;
        this.payAllCapital = payAllCapital;
        this.payCapital = payCapital;
        this.payCapitalDesc = payCapitalDesc;
        this.payDate = payDate;
        this.payDateContainer = payDateContainer;
        this.payFundContainer = payFundContainer;
        this.payFundIcon = payFundIcon;
        this.payFundName = payFundName;
        this.payInterest = payInterest;
        this.payInterestContainer = payInterestContainer;
        this.payMemo = payMemo;
        this.payMemoContainer = payMemoContainer;
        this.payService = payService;
        this.payServiceContainer = payServiceContainer;
        this.payTotal = payTotal;
        this.payTotalContainer = payTotalContainer;
        this.rootView = rootView;
        this.save = save;
        this.toolbar = toolbar;
    }

    /**
     * Typed as SoftInputLinearLayout, so callers can use that class's own methods on the root
     * without a cast.
     */
    @Override
    @NonNull
    public SoftInputLinearLayout getRoot() {
        return rootView_;
    }

    /**
     * Shorthand for inflating with no parent and no attach. The root gets no layout params from a
     * parent and must be placed by the caller.
     */
    @NonNull
    public static ActivityAntLoanEarlyPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAntLoanEarlyPayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's root rather than the
        // parent, and uses a given parent only to build layout params.
        View root = inflater.inflate(R.layout.activity_ant_loan_early_pay, parent, false);
        // Attaching is done here by hand. When attachToParent is true, a null parent makes addView
        // throw, so a parent is required in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing child, or ClassCastException if
     * rootView is not a SoftInputLinearLayout or a child has an unexpected class.
     */
    @NonNull
    public static ActivityAntLoanEarlyPayBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it still holds the id that was not found.
        int id;
        // A null result breaks out of this labeled block at once, and the return inside is reached
        // only when all twenty lookups succeed. For example, if pay_memo is absent, the twelve
        // earlier lookups succeed, id holds R.id.pay_memo, and the later ones such as save and
        // toolbar never run.
        missingId: {
            id = R.id.delete;
            // findChildViewById searches the root's descendants, not the root itself, and its
            // result is cast to the variable's type.
            JZImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.left_capital_desc;
            TextView leftCapitalDesc = ViewBindings.findChildViewById(rootView, id);
            if (leftCapitalDesc == null) {
                break missingId;
            }

            id = R.id.pay_all_capital;
            TextView payAllCapital = ViewBindings.findChildViewById(rootView, id);
            if (payAllCapital == null) {
                break missingId;
            }

            id = R.id.pay_capital;
            ClearEditText payCapital = ViewBindings.findChildViewById(rootView, id);
            if (payCapital == null) {
                break missingId;
            }

            id = R.id.pay_capital_desc;
            TextView payCapitalDesc = ViewBindings.findChildViewById(rootView, id);
            if (payCapitalDesc == null) {
                break missingId;
            }

            id = R.id.pay_date;
            TextView payDate = ViewBindings.findChildViewById(rootView, id);
            if (payDate == null) {
                break missingId;
            }

            id = R.id.pay_date_container;
            LinearLayout payDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (payDateContainer == null) {
                break missingId;
            }

            id = R.id.pay_fund_container;
            LinearLayout payFundContainer = ViewBindings.findChildViewById(rootView, id);
            if (payFundContainer == null) {
                break missingId;
            }

            id = R.id.pay_fund_icon;
            JZImageView payFundIcon = ViewBindings.findChildViewById(rootView, id);
            if (payFundIcon == null) {
                break missingId;
            }

            id = R.id.pay_fund_name;
            TextView payFundName = ViewBindings.findChildViewById(rootView, id);
            if (payFundName == null) {
                break missingId;
            }

            id = R.id.pay_interest;
            ClearEditText payInterest = ViewBindings.findChildViewById(rootView, id);
            if (payInterest == null) {
                break missingId;
            }

            id = R.id.pay_interest_container;
            FrameLayout payInterestContainer = ViewBindings.findChildViewById(rootView, id);
            if (payInterestContainer == null) {
                break missingId;
            }

            id = R.id.pay_memo;
            ClearEditText payMemo = ViewBindings.findChildViewById(rootView, id);
            if (payMemo == null) {
                break missingId;
            }

            id = R.id.pay_memo_container;
            LinearLayout payMemoContainer = ViewBindings.findChildViewById(rootView, id);
            if (payMemoContainer == null) {
                break missingId;
            }

            id = R.id.pay_service;
            ClearEditText payService = ViewBindings.findChildViewById(rootView, id);
            if (payService == null) {
                break missingId;
            }

            id = R.id.pay_service_container;
            FrameLayout payServiceContainer = ViewBindings.findChildViewById(rootView, id);
            if (payServiceContainer == null) {
                break missingId;
            }

            id = R.id.pay_total;
            TextView payTotal = ViewBindings.findChildViewById(rootView, id);
            if (payTotal == null) {
                break missingId;
            }

            id = R.id.pay_total_container;
            FrameLayout payTotalContainer = ViewBindings.findChildViewById(rootView, id);
            if (payTotalContainer == null) {
                break missingId;
            }

            // Cast outside the lookups because the root is the layout's top view. A root of
            // another type fails here, before save and toolbar are looked up.
            SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

            id = R.id.save;
            TextView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root goes in twice: as the private root and, through the rootView_ local, as the
            // public rootView field.
            return new ActivityAntLoanEarlyPayBinding((SoftInputLinearLayout) rootView, delete,
                leftCapitalDesc, payAllCapital, payCapital, payCapitalDesc, payDate, payDateContainer,
                payFundContainer, payFundIcon, payFundName, payInterest, payInterestContainer,
                payMemo, payMemoContainer, payService, payServiceContainer, payTotal,
                payTotalContainer, rootView_, save, toolbar);
        }
        // Builds the message from the failing id's resource name, in the form package:id/entry, so
        // it names the exact view, such as id/pay_memo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
