/*
 * Inflates house_repayment_item and binds its RelativeLayout root with seven required children:
 * the ImageView ivHuanqing and six TextViews, tvInterest through tvRepaymentYear. Either inflate
 * overload leads to bind. bind resolves all seven views before the private constructor runs, so
 * code holding a binding can use every field without null checks.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class HouseRepaymentItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivHuanqing;

    @NonNull
    public final TextView tvInterest;

    @NonNull
    public final TextView tvPrincipal;

    @NonNull
    public final TextView tvRepaymentMoney;

    @NonNull
    public final TextView tvRepaymentMonth;

    @NonNull
    public final TextView tvRepaymentNumber;

    @NonNull
    public final TextView tvRepaymentYear;

    private HouseRepaymentItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHuanqing,
            @NonNull TextView tvInterest, @NonNull TextView tvPrincipal, @NonNull TextView tvRepaymentMoney,
            @NonNull TextView tvRepaymentMonth, @NonNull TextView tvRepaymentNumber,
            @NonNull TextView tvRepaymentYear) {
        this.rootView = rootView;
        this.ivHuanqing = ivHuanqing;
        this.tvInterest = tvInterest;
        this.tvPrincipal = tvPrincipal;
        this.tvRepaymentMoney = tvRepaymentMoney;
        this.tvRepaymentMonth = tvRepaymentMonth;
        this.tvRepaymentNumber = tvRepaymentNumber;
        this.tvRepaymentYear = tvRepaymentYear;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HouseRepaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HouseRepaymentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params. The returned view is the item's own root,
        // and addView attaches it when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.house_repayment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HouseRepaymentItemBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by name.
        int id;
        // Lookups run from iv_huanqing to tv_repayment_year and stop at the first failure. For
        // example, if tv_principal and tv_repayment_year are both absent, the block exits at the
        // third lookup and only tv_principal is reported.
        missingId: {
            id = R.id.iv_huanqing;
            ImageView ivHuanqing = ViewBindings.findChildViewById(rootView, id);
            if (ivHuanqing == null) {
                break missingId;
            }

            id = R.id.tv_interest;
            // Each assignment also checks the found view's class. A non-TextView under this ID
            // throws ClassCastException instead of the missing-ID message.
            TextView tvInterest = ViewBindings.findChildViewById(rootView, id);
            if (tvInterest == null) {
                break missingId;
            }

            id = R.id.tv_principal;
            TextView tvPrincipal = ViewBindings.findChildViewById(rootView, id);
            if (tvPrincipal == null) {
                break missingId;
            }

            id = R.id.tv_repayment_money;
            TextView tvRepaymentMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvRepaymentMoney == null) {
                break missingId;
            }

            id = R.id.tv_repayment_month;
            TextView tvRepaymentMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvRepaymentMonth == null) {
                break missingId;
            }

            id = R.id.tv_repayment_number;
            TextView tvRepaymentNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvRepaymentNumber == null) {
                break missingId;
            }

            id = R.id.tv_repayment_year;
            TextView tvRepaymentYear = ViewBindings.findChildViewById(rootView, id);
            if (tvRepaymentYear == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. The six TextView parameters
            // share one type, so swapping two still compiles but leaves each field pointing at the
            // other view.
            return new HouseRepaymentItemBinding((RelativeLayout) rootView, ivHuanqing, tvInterest, tvPrincipal,
                    tvRepaymentMoney, tvRepaymentMonth, tvRepaymentNumber, tvRepaymentYear);
        }
        // This code is reached only by a break, with id holding the first absent child's ID. Its
        // resource name becomes the suffix of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
