/*
 * Binds the views of the activity_ant_loan_account_detail layout to typed final fields, so calling
 * code can reach them without repeated lookups. inflate builds the view tree from the layout, adds
 * it to a parent if asked, and hands the root to bind. bind finds twenty required children by id,
 * casts the root to RelativeLayout, and passes everything to the private constructor, which sets
 * each field once. If any child is missing, construction stops with an exception that names the
 * missing id, and no binding is returned.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityAntLoanAccountDetailBinding implements ViewBinding {
    /**
     * Backs getRoot. bind fills both this and the public rootView field with the same root object,
     * so the two are interchangeable.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final PagingRecyclerView antLoanList;

    @NonNull
    public final LinearLayout antLoanListEmpty;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView borrowMoney;

    @NonNull
    public final LinearLayout borrowRepayMoneyLayout;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final TextView curMonthRepayMoney;

    @NonNull
    public final TextView curMonthRepayMoneyDesc;

    @NonNull
    public final JZImageView edit;

    @NonNull
    public final TextView leftQuota;

    @NonNull
    public final TextView leftQuotaDesc;

    @NonNull
    public final RelativeLayout loanCountContainer;

    @NonNull
    public final TextView owedCountMoney;

    @NonNull
    public final TextView repayDay;

    @NonNull
    public final TextView repayDayDesc;

    @NonNull
    public final TextView repayMoney;

    /**
     * Set from a cast of the root passed to bind, not from an id lookup, so it is the very object
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View toolbarLine;

    @NonNull
    public final TextView totalOwedMoney;

    @NonNull
    public final TextView totalOwedMoneyDesc;

    /**
     * Only bind calls this constructor, and bind has already checked every argument for null, so
     * the fields need no further checks.
     */
    private ActivityAntLoanAccountDetailBinding(@NonNull RelativeLayout rootView_,
        @NonNull PagingRecyclerView antLoanList, @NonNull LinearLayout antLoanListEmpty,
        @NonNull AppBarLayout appBar, @NonNull TextView borrowMoney,
        @NonNull LinearLayout borrowRepayMoneyLayout, @NonNull View bottomLine,
        @NonNull TextView curMonthRepayMoney, @NonNull TextView curMonthRepayMoneyDesc,
        @NonNull JZImageView edit, @NonNull TextView leftQuota, @NonNull TextView leftQuotaDesc,
        @NonNull RelativeLayout loanCountContainer, @NonNull TextView owedCountMoney,
        @NonNull TextView repayDay, @NonNull TextView repayDayDesc, @NonNull TextView repayMoney,
        @NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull View toolbarLine,
        @NonNull TextView totalOwedMoney, @NonNull TextView totalOwedMoneyDesc) {
        this.rootView_ = rootView_;
        this.antLoanList = antLoanList;
        this.antLoanListEmpty = antLoanListEmpty;
        this.appBar = appBar;
        this.borrowMoney = borrowMoney;
        this.borrowRepayMoneyLayout = borrowRepayMoneyLayout;
        this.bottomLine = bottomLine;
        this.curMonthRepayMoney = curMonthRepayMoney;
        this.curMonthRepayMoneyDesc = curMonthRepayMoneyDesc;
        this.edit = edit;
        this.leftQuota = leftQuota;
        this.leftQuotaDesc = leftQuotaDesc;
        this.loanCountContainer = loanCountContainer;
        this.owedCountMoney = owedCountMoney;
        this.repayDay = repayDay;
        this.repayDayDesc = repayDayDesc;
        this.repayMoney = repayMoney;
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarLine = toolbarLine;
        this.totalOwedMoney = totalOwedMoney;
        this.totalOwedMoneyDesc = totalOwedMoneyDesc;
    }

    /**
     * Returns the root typed as RelativeLayout rather than View, which bind guarantees by casting
     * before construction.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    /**
     * Shorthand for inflating with no parent and no attach. The root then gets no layout params
     * from a parent, and the caller must add it to a window or container, for example through
     * setContentView.
     */
    @NonNull
    public static ActivityAntLoanAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAntLoanAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses parent only to build layout
        // params. Attaching, if asked, is done separately below, so bind always receives the
        // layout's own root and never the parent.
        View root = inflater.inflate(R.layout.activity_ant_loan_account_detail, parent, false);
        // When attachToParent is true, a null parent makes addView throw, so callers that attach
        // must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException if any of the twenty required children is absent, and
     * ClassCastException if rootView is not a RelativeLayout.
     */
    @NonNull
    public static ActivityAntLoanAccountDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Each lookup breaks out of this labeled block on its first null, skipping the rest, and
        // only a full run reaches the return inside. For example, if left_quota is absent, the
        // nine earlier lookups succeed, id stays R.id.left_quota, and the error below names that
        // view.
        missingId: {
            id = R.id.ant_loan_list;
            // findChildViewById searches the root's descendants, not the root itself. Its generic
            // result is cast to the variable's type, so a view with this id but a different class
            // fails with ClassCastException instead of returning null.
            PagingRecyclerView antLoanList = ViewBindings.findChildViewById(rootView, id);
            if (antLoanList == null) {
                break missingId;
            }

            id = R.id.ant_loan_list_empty;
            LinearLayout antLoanListEmpty = ViewBindings.findChildViewById(rootView, id);
            if (antLoanListEmpty == null) {
                break missingId;
            }

            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.borrow_money;
            TextView borrowMoney = ViewBindings.findChildViewById(rootView, id);
            if (borrowMoney == null) {
                break missingId;
            }

            id = R.id.borrow_repay_money_layout;
            LinearLayout borrowRepayMoneyLayout = ViewBindings.findChildViewById(rootView, id);
            if (borrowRepayMoneyLayout == null) {
                break missingId;
            }

            id = R.id.bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.cur_month_repay_money;
            TextView curMonthRepayMoney = ViewBindings.findChildViewById(rootView, id);
            if (curMonthRepayMoney == null) {
                break missingId;
            }

            id = R.id.cur_month_repay_money_desc;
            TextView curMonthRepayMoneyDesc = ViewBindings.findChildViewById(rootView, id);
            if (curMonthRepayMoneyDesc == null) {
                break missingId;
            }

            id = R.id.edit;
            JZImageView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.left_quota;
            TextView leftQuota = ViewBindings.findChildViewById(rootView, id);
            if (leftQuota == null) {
                break missingId;
            }

            id = R.id.left_quota_desc;
            TextView leftQuotaDesc = ViewBindings.findChildViewById(rootView, id);
            if (leftQuotaDesc == null) {
                break missingId;
            }

            id = R.id.loan_count_container;
            RelativeLayout loanCountContainer = ViewBindings.findChildViewById(rootView, id);
            if (loanCountContainer == null) {
                break missingId;
            }

            id = R.id.owed_count_money;
            TextView owedCountMoney = ViewBindings.findChildViewById(rootView, id);
            if (owedCountMoney == null) {
                break missingId;
            }

            id = R.id.repay_day;
            TextView repayDay = ViewBindings.findChildViewById(rootView, id);
            if (repayDay == null) {
                break missingId;
            }

            id = R.id.repay_day_desc;
            TextView repayDayDesc = ViewBindings.findChildViewById(rootView, id);
            if (repayDayDesc == null) {
                break missingId;
            }

            id = R.id.repay_money;
            TextView repayMoney = ViewBindings.findChildViewById(rootView, id);
            if (repayMoney == null) {
                break missingId;
            }

            // The root is cast here, outside the id lookups, because it is the layout's top view
            // and not a child. A root of another type throws here, before the remaining lookups
            // run.
            RelativeLayout rootView_ = (RelativeLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_line;
            View toolbarLine = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLine == null) {
                break missingId;
            }

            id = R.id.total_owed_money;
            TextView totalOwedMoney = ViewBindings.findChildViewById(rootView, id);
            if (totalOwedMoney == null) {
                break missingId;
            }

            id = R.id.total_owed_money_desc;
            TextView totalOwedMoneyDesc = ViewBindings.findChildViewById(rootView, id);
            if (totalOwedMoneyDesc == null) {
                break missingId;
            }

            // The root is passed twice: once as the private root, and once through the rootView_
            // local as the public rootView field.
            return new ActivityAntLoanAccountDetailBinding((RelativeLayout) rootView, antLoanList,
                antLoanListEmpty, appBar, borrowMoney, borrowRepayMoneyLayout, bottomLine,
                curMonthRepayMoney, curMonthRepayMoneyDesc, edit, leftQuota, leftQuotaDesc,
                loanCountContainer, owedCountMoney, repayDay, repayDayDesc, repayMoney, rootView_,
                toolbar, toolbarLine, totalOwedMoney, totalOwedMoneyDesc);
        }
        // getResourceName gives the name in the form package:id/entry, for instance ending in
        // id/left_quota, so the message points at the exact layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
