/*
 * Binds the list_ant_loan_detail_charge_item layout, a ConstraintLayout with five required
 * children, into a holder of final fields. inflate creates the views unattached and may add the
 * root to a parent before calling bind. bind resolves bottomDiv, chargeImage, chargeMoney, desc1
 * and typeName by id in that order. It returns the holder only when all five are found, and
 * otherwise throws a NullPointerException naming the first id that is absent.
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

public final class ListAntLoanDetailChargeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so any view class carrying the bottom_div id satisfies the lookup;
     * callers can only use the View API on it without a cast.
     */
    @NonNull
    public final View bottomDiv;

    @NonNull
    public final JZImageView chargeImage;

    @NonNull
    public final TextView chargeMoney;

    @NonNull
    public final TextView desc1;

    @NonNull
    public final TextView typeName;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private ListAntLoanDetailChargeItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomDiv, @NonNull JZImageView chargeImage, @NonNull TextView chargeMoney,
            @NonNull TextView desc1, @NonNull TextView typeName) {
        this.rootView = rootView;
        this.bottomDiv = bottomDiv;
        this.chargeImage = chargeImage;
        this.chargeMoney = chargeMoney;
        this.desc1 = desc1;
        this.typeName = typeName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListAntLoanDetailChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListAntLoanDetailChargeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; a true attachToParent requires a non-null
        // parent for the addView below.
        View root = inflater.inflate(R.layout.list_ant_loan_detail_charge_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAntLoanDetailChargeItemBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Checked first, so a layout lacking bottom_div reports that id even if later children
            // are also missing.
            id = R.id.bottom_div;
            View bottomDiv = ViewBindings.findChildViewById(rootView, id);
            if (bottomDiv == null) {
                break missingId;
            }

            id = R.id.charge_image;
            JZImageView chargeImage = ViewBindings.findChildViewById(rootView, id);
            if (chargeImage == null) {
                break missingId;
            }

            id = R.id.charge_money;
            TextView chargeMoney = ViewBindings.findChildViewById(rootView, id);
            if (chargeMoney == null) {
                break missingId;
            }

            id = R.id.desc1;
            TextView desc1 = ViewBindings.findChildViewById(rootView, id);
            if (desc1 == null) {
                break missingId;
            }

            id = R.id.type_name;
            TextView typeName = ViewBindings.findChildViewById(rootView, id);
            if (typeName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
            return new ListAntLoanDetailChargeItemBinding((ConstraintLayout) rootView, bottomDiv,
                    chargeImage, chargeMoney, desc1, typeName);
        }
        // Only breaks reach this point, so id names the first failed lookup, such as R.id.desc1
        // when the first three children exist and desc1 does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
