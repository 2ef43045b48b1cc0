/*
 * Binds the activity_fund_bill_type_manager layout, whose root is a LinearLayout, to typed fields.
 * inflate builds the tree and calls bind. bind looks up books_name, empty_list, fund_bt_list,
 * line_bottom, manager and toolbar in that order, and stops at the first one missing with a
 * NullPointerException naming it. The root is stored twice: as the private rootView_ behind
 * getRoot and as the public rootView field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityFundBillTypeManagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final TextView booksName;

    @NonNull
    public final TextView emptyList;

    /**
     * Typed ExpandableListView, so a plain ListView under fund_bt_list would fail the cast at
     * bind's assignment.
     */
    @NonNull
    public final ExpandableListView fundBtList;

    /**
     * Bound as plain View, so any view class under line_bottom is accepted.
     */
    @NonNull
    public final View lineBottom;

    @NonNull
    public final TextView manager;

    /**
     * Same LinearLayout as rootView_, because bind passes rootViewLayout for both.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * booksName, emptyList and manager are all TextView, so the argument order in bind must match
     * this list exactly.
     */
    private ActivityFundBillTypeManagerBinding(@NonNull LinearLayout rootView_,
            @NonNull TextView booksName, @NonNull TextView emptyList,
            @NonNull ExpandableListView fundBtList, @NonNull View lineBottom,
            @NonNull TextView manager, @NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView_ = rootView_;
        this.booksName = booksName;
        this.emptyList = emptyList;
        this.fundBtList = fundBtList;
        this.lineBottom = lineBottom;
        this.manager = manager;
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityFundBillTypeManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: attachToParent true needs a non-null parent, because addView is called on it
     * before bind.
     */
    @NonNull
    public static ActivityFundBillTypeManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so LayoutInflater can build the root's LayoutParams. With
        // attachToRoot false, adding the view is left to the branch below.
        View root = inflater.inflate(R.layout.activity_fund_bill_type_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFundBillTypeManagerBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.books_name;
            TextView booksName = ViewBindings.findChildViewById(rootView, id);
            if (booksName == null) {
                break missingId;
            }

            id = R.id.empty_list;
            TextView emptyList = ViewBindings.findChildViewById(rootView, id);
            if (emptyList == null) {
                break missingId;
            }

            id = R.id.fund_bt_list;
            ExpandableListView fundBtList = ViewBindings.findChildViewById(rootView, id);
            if (fundBtList == null) {
                break missingId;
            }

            id = R.id.line_bottom;
            View lineBottom = ViewBindings.findChildViewById(rootView, id);
            if (lineBottom == null) {
                break missingId;
            }

            id = R.id.manager;
            TextView manager = ViewBindings.findChildViewById(rootView, id);
            if (manager == null) {
                break missingId;
            }

            // The cast comes before the toolbar lookup. A root that is not a LinearLayout throws
            // ClassCastException here, even if the toolbar is also absent.
            LinearLayout rootViewLayout = (LinearLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootViewLayout appears twice in the call, filling rootView_ and rootView with the
            // same object.
            return new ActivityFundBillTypeManagerBinding(rootViewLayout, booksName,
                    emptyList, fundBtList, lineBottom, manager, rootViewLayout, toolbar);
        }
        // id holds the last id assigned, which is the one whose lookup failed. For example, an
        // absent line_bottom yields a message ending in com.lormevio.accounting:id/line_bottom.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
