/*
 * Holds typed references to the views of the fund account detail layout, so callers avoid repeated
 * id lookups. Callers get an instance from inflate, which builds the layout and hands its root to
 * bind, or call bind directly on a view tree that is already inflated. bind resolves each required
 * child by id. It either returns a fully populated binding or throws an error naming the first id
 * it could not find. All fields are final, so a binding stays tied to one view tree and must be
 * rebuilt if the layout is inflated again.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * Every field is set exactly once in the private constructor, so the only way to obtain an
 * instance is through bind.
 */
public final class ActivityFundAccountDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same cast root view here and to rootView, so both
     * fields point to one LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout accountBg;

    @NonNull
    public final TextView accountEdit;

    @NonNull
    public final ExpandableListView accountList;

    @NonNull
    public final FrameLayout accountListBg;

    @NonNull
    public final TextView btnAccount;

    @NonNull
    public final View btnDiv;

    @NonNull
    public final TextView btnRepay;

    @NonNull
    public final View creditRefundLine;

    @NonNull
    public final LinearLayout creditTotal;

    @NonNull
    public final TextView creditTotalDesc;

    @NonNull
    public final View creditTotalLine;

    @NonNull
    public final TextView creditTotalMoney;

    @NonNull
    public final TextView emptyList;

    @NonNull
    public final TextView fundItem1Desc;

    @NonNull
    public final TextView fundItem1Val;

    @NonNull
    public final TextView fundItem2Desc;

    @NonNull
    public final TextView fundItem2Val;

    @NonNull
    public final LinearLayout fundItem3;

    @NonNull
    public final TextView fundItem3Val;

    /**
     * Same object as root, exposed as a public field while root stays behind getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so a binding is only created by bind after every lookup has succeeded; the
     * arguments follow the field order exactly.
     */
    private ActivityFundAccountDetailBinding(@NonNull LinearLayout root, @NonNull LinearLayout accountBg,
            @NonNull TextView accountEdit, @NonNull ExpandableListView accountList,
            @NonNull FrameLayout accountListBg, @NonNull TextView btnAccount, @NonNull View btnDiv,
            @NonNull TextView btnRepay, @NonNull View creditRefundLine, @NonNull LinearLayout creditTotal,
            @NonNull TextView creditTotalDesc, @NonNull View creditTotalLine, @NonNull TextView creditTotalMoney,
            @NonNull TextView emptyList, @NonNull TextView fundItem1Desc, @NonNull TextView fundItem1Val,
            @NonNull TextView fundItem2Desc, @NonNull TextView fundItem2Val, @NonNull LinearLayout fundItem3,
            @NonNull TextView fundItem3Val, @NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
        this.root = root;
        this.accountBg = accountBg;
        this.accountEdit = accountEdit;
        this.accountList = accountList;
        this.accountListBg = accountListBg;
        this.btnAccount = btnAccount;
        this.btnDiv = btnDiv;
        this.btnRepay = btnRepay;
        this.creditRefundLine = creditRefundLine;
        this.creditTotal = creditTotal;
        this.creditTotalDesc = creditTotalDesc;
        this.creditTotalLine = creditTotalLine;
        this.creditTotalMoney = creditTotalMoney;
        this.emptyList = emptyList;
        this.fundItem1Desc = fundItem1Desc;
        this.fundItem1Val = fundItem1Val;
        this.fundItem2Desc = fundItem2Desc;
        this.fundItem2Val = fundItem2Val;
        this.fundItem3 = fundItem3;
        this.fundItem3Val = fundItem3Val;
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    /**
     * Satisfies ViewBinding with the layout's top-level view, the one to hand to setContentView or
     * add to a container.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the root gets no layout params from a parent and is not attached to
     * anything.
     */
    @NonNull
    public static ActivityFundAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater uses the parent only to generate layout params for the root. Attaching by hand
     * below keeps bind receiving the layout's own root, not the parent that inflate returns when
     * it attaches itself.
     */
    @NonNull
    public static ActivityFundAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fund_account_detail, parent, false);
        if (attachToParent) {
            // The caller must supply a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup uses findChildViewById, which searches rootView's descendants. Lookups run in
     * alphabetical order of id name, so if several views are absent, the error names the first in
     * that order. For example, if btn_repay and toolbar are both absent, the message names
     * btn_repay.
     */
    @NonNull
    public static ActivityFundAccountDetailBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id for the error message.
        int id;
        // A labeled block instead of early returns: any break skips the final return and falls
        // through to the single throw below.
        missingId: {
            id = R.id.account_bg;
            // The result is typed as the declared variable, so a view with this id but a different
            // class fails with a ClassCastException rather than the missing-view error.
            LinearLayout accountBg = ViewBindings.findChildViewById(rootView, id);
            if (accountBg == null) {
                break missingId;
            }

            id = R.id.account_edit;
            TextView accountEdit = ViewBindings.findChildViewById(rootView, id);
            if (accountEdit == null) {
                break missingId;
            }

            id = R.id.account_list;
            ExpandableListView accountList = ViewBindings.findChildViewById(rootView, id);
            if (accountList == null) {
                break missingId;
            }

            id = R.id.account_list_bg;
            FrameLayout accountListBg = ViewBindings.findChildViewById(rootView, id);
            if (accountListBg == null) {
                break missingId;
            }

            id = R.id.btn_account;
            TextView btnAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnAccount == null) {
                break missingId;
            }

            id = R.id.btn_div;
            View btnDiv = ViewBindings.findChildViewById(rootView, id);
            if (btnDiv == null) {
                break missingId;
            }

            id = R.id.btn_repay;
            TextView btnRepay = ViewBindings.findChildViewById(rootView, id);
            if (btnRepay == null) {
                break missingId;
            }

            id = R.id.credit_refund_line;
            View creditRefundLine = ViewBindings.findChildViewById(rootView, id);
            if (creditRefundLine == null) {
                break missingId;
            }

            id = R.id.credit_total;
            LinearLayout creditTotal = ViewBindings.findChildViewById(rootView, id);
            if (creditTotal == null) {
                break missingId;
            }

            id = R.id.credit_total_desc;
            TextView creditTotalDesc = ViewBindings.findChildViewById(rootView, id);
            if (creditTotalDesc == null) {
                break missingId;
            }

            id = R.id.credit_total_line;
            View creditTotalLine = ViewBindings.findChildViewById(rootView, id);
            if (creditTotalLine == null) {
                break missingId;
            }

            id = R.id.credit_total_money;
            TextView creditTotalMoney = ViewBindings.findChildViewById(rootView, id);
            if (creditTotalMoney == null) {
                break missingId;
            }

            id = R.id.empty_list;
            TextView emptyList = ViewBindings.findChildViewById(rootView, id);
            if (emptyList == null) {
                break missingId;
            }

            id = R.id.fund_item_1_desc;
            TextView fundItem1Desc = ViewBindings.findChildViewById(rootView, id);
            if (fundItem1Desc == null) {
                break missingId;
            }

            id = R.id.fund_item_1_val;
            TextView fundItem1Val = ViewBindings.findChildViewById(rootView, id);
            if (fundItem1Val == null) {
                break missingId;
            }

            id = R.id.fund_item_2_desc;
            TextView fundItem2Desc = ViewBindings.findChildViewById(rootView, id);
            if (fundItem2Desc == null) {
                break missingId;
            }

            id = R.id.fund_item_2_val;
            TextView fundItem2Val = ViewBindings.findChildViewById(rootView, id);
            if (fundItem2Val == null) {
                break missingId;
            }

            id = R.id.fund_item_3;
            LinearLayout fundItem3 = ViewBindings.findChildViewById(rootView, id);
            if (fundItem3 == null) {
                break missingId;
            }

            id = R.id.fund_item_3_val;
            TextView fundItem3Val = ViewBindings.findChildViewById(rootView, id);
            if (fundItem3Val == null) {
                break missingId;
            }

            // The root is not looked up by id; this cast throws ClassCastException if the layout's
            // root is not a LinearLayout.
            LinearLayout rootView_ = (LinearLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all twenty lookups found a view, so no field of the returned
            // binding is null.
            return new ActivityFundAccountDetailBinding((LinearLayout) rootView, accountBg, accountEdit,
                    accountList, accountListBg, btnAccount, btnDiv, btnRepay, creditRefundLine, creditTotal,
                    creditTotalDesc, creditTotalLine, creditTotalMoney, emptyList, fundItem1Desc,
                    fundItem1Val, fundItem2Desc, fundItem2Val, fundItem3, fundItem3Val, rootView_, toolbar);
        }
        // Converts the numeric id into its readable resource name, in package:type/entry form, for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails at bind time when the layout and this class disagree, rather than later at the
        // first access of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
