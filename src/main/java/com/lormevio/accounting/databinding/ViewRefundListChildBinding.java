/*
 * Wraps the view_refund_list_child layout, exposing seven descendants of a RelativeLayout root:
 * three TextViews, a JZImageView, a LinearLayout and two ImageViews. inflate creates the tree and
 * passes its root to bind. bind looks up the ids in a fixed order and builds the holder once all
 * are present. The first missing id ends binding with a NullPointerException that carries its
 * resource name. The fields are final, so a binding stays tied to the tree it was made from.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewRefundListChildBinding implements ViewBinding {
    /**
     * A RelativeLayout, unlike most of the other bindings here. bind's cast fails if the layout
     * root is of another class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView billDate;

    @NonNull
    public final TextView billMemo;

    @NonNull
    public final TextView billMoney;

    /**
     * Typed as JZImageView. The lookup result is cast to that class on assignment, so a view of
     * another class under dot throws ClassCastException instead of counting as missing.
     */
    @NonNull
    public final JZImageView dot;

    @NonNull
    public final LinearLayout dotLayout;

    @NonNull
    public final ImageView lineBottom;

    @NonNull
    public final ImageView lineTop;

    private ViewRefundListChildBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView billDate, @NonNull TextView billMemo, @NonNull TextView billMoney,
            @NonNull JZImageView dot, @NonNull LinearLayout dotLayout,
            @NonNull ImageView lineBottom, @NonNull ImageView lineTop) {
        this.rootView = rootView;
        this.billDate = billDate;
        this.billMemo = billMemo;
        this.billMoney = billMoney;
        this.dot = dot;
        this.dotLayout = dotLayout;
        this.lineBottom = lineBottom;
        this.lineTop = lineTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRefundListChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRefundListChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the new root, while a non-null parent still
        // supplies matching layout params.
        View root = inflater.inflate(R.layout.view_refund_list_child, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRefundListChildBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.bill_date;
            TextView billDate = ViewBindings.findChildViewById(rootView, id);
            if (billDate == null) {
                break missingId;
            }

            id = R.id.bill_memo;
            TextView billMemo = ViewBindings.findChildViewById(rootView, id);
            if (billMemo == null) {
                break missingId;
            }

            id = R.id.bill_money;
            TextView billMoney = ViewBindings.findChildViewById(rootView, id);
            if (billMoney == null) {
                break missingId;
            }

            id = R.id.dot;
            // The generic lookup's cast to JZImageView is applied at this assignment.
            JZImageView dot = ViewBindings.findChildViewById(rootView, id);
            if (dot == null) {
                break missingId;
            }

            id = R.id.dot_layout;
            LinearLayout dotLayout = ViewBindings.findChildViewById(rootView, id);
            if (dotLayout == null) {
                break missingId;
            }

            id = R.id.line_bottom;
            ImageView lineBottom = ViewBindings.findChildViewById(rootView, id);
            if (lineBottom == null) {
                break missingId;
            }

            id = R.id.line_top;
            ImageView lineTop = ViewBindings.findChildViewById(rootView, id);
            if (lineTop == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed. The RelativeLayout cast happens last.
            return new ViewRefundListChildBinding((RelativeLayout) rootView, billDate, billMemo,
                    billMoney, dot, dotLayout, lineBottom, lineTop);
        }
        // With bill_date and bill_memo found but bill_money absent, id here is bill_money, and the
        // message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
