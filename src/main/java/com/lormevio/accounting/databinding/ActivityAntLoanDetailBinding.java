/*
 * Binds the activity_ant_loan_detail layout. inflate builds the tree and passes its root to bind,
 * which looks up five required children by id and casts the root to ConstraintLayout just before
 * the last of them, the toolbar. All of these go to the private constructor, which sets each final
 * field once. A missing child ends in an exception that names its id. A root of the wrong type
 * fails before the toolbar is checked.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityAntLoanDetailBinding implements ViewBinding {
    /**
     * Backs getRoot. bind sets this and the public rootView field to the same root object.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final JZImageView accountEdit;

    @NonNull
    public final TextView antLoanEarlyPay;

    @NonNull
    public final View bottomBtnDiv;

    @NonNull
    public final RecyclerView contentList;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private ActivityAntLoanDetailBinding(@NonNull ConstraintLayout rootView_,
        @NonNull JZImageView accountEdit, @NonNull TextView antLoanEarlyPay,
        @NonNull View bottomBtnDiv, @NonNull RecyclerView contentList,
        @NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView_ = rootView_;
        this.accountEdit = accountEdit;
        this.antLoanEarlyPay = antLoanEarlyPay;
        this.bottomBtnDiv = bottomBtnDiv;
        this.contentList = contentList;
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityAntLoanDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAntLoanDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned root is the layout's own top view. When
        // attachToParent is true, the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ant_loan_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAntLoanDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out with id still naming that view. For instance, a missing
        // content_list leaves id at R.id.content_list after the three earlier views were found,
        // and the exception below reports that name.
        missingId: {
            id = R.id.account_edit;
            JZImageView accountEdit = ViewBindings.findChildViewById(rootView, id);
            if (accountEdit == null) {
                break missingId;
            }

            id = R.id.ant_loan_early_pay;
            TextView antLoanEarlyPay = ViewBindings.findChildViewById(rootView, id);
            if (antLoanEarlyPay == null) {
                break missingId;
            }

            id = R.id.bottom_btn_div;
            View bottomBtnDiv = ViewBindings.findChildViewById(rootView, id);
            if (bottomBtnDiv == null) {
                break missingId;
            }

            id = R.id.content_list;
            RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
            if (contentList == null) {
                break missingId;
            }

            // Cast outside the lookups because the root is the layout's top view, not a child
            // found by id. A different root type throws ClassCastException here.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityAntLoanDetailBinding((ConstraintLayout) rootView, accountEdit,
                antLoanEarlyPay, bottomBtnDiv, contentList, rootView_, toolbar);
        }
        // Turns the failing id into its package:id/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
