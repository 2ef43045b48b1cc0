/*
 * Binds the view_input_phone layout, whose views are inflated into a caller-supplied parent. It
 * exposes the View divPhone, the ClearEditText etPhone, the JZImageView icArrow and the
 * LinearLayout llInputPhone. inflate attaches the views and then binds against parent itself. So
 * getRoot returns the caller's parent, typed only as View.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewInputPhoneBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View divPhone;

    @NonNull
    public final ClearEditText etPhone;

    @NonNull
    public final JZImageView icArrow;

    @NonNull
    public final LinearLayout llInputPhone;

    private ViewInputPhoneBinding(@NonNull View rootView, @NonNull View divPhone, @NonNull ClearEditText etPhone,
                                  @NonNull JZImageView icArrow, @NonNull LinearLayout llInputPhone) {
        this.rootView = rootView;
        this.divPhone = divPhone;
        this.etPhone = etPhone;
        this.icArrow = icArrow;
        this.llInputPhone = llInputPhone;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInputPhoneBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so null is rejected here explicitly. Without a
        // parent there would be nothing to attach the layout to or to search in bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This form of inflate attaches the layout's views to parent, so the return value is
        // discarded. bind then finds the ids under parent.
        inflater.inflate(R.layout.view_input_phone, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewInputPhoneBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup so that a break keeps the failing one. The order is
        // div_phone, et_phone, ic_arrow, ll_input_phone. If et_phone is absent, ic_arrow and
        // ll_input_phone are never checked and the message names et_phone.
        missingId: {
            id = R.id.div_phone;
            View divPhone = ViewBindings.findChildViewById(rootView, id);
            if (divPhone == null) {
                break missingId;
            }

            id = R.id.et_phone;
            ClearEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.ic_arrow;
            // The generic result is cast to JZImageView on assignment. A different view type under
            // ic_arrow throws ClassCastException rather than the missing-id exception.
            JZImageView icArrow = ViewBindings.findChildViewById(rootView, id);
            if (icArrow == null) {
                break missingId;
            }

            id = R.id.ll_input_phone;
            LinearLayout llInputPhone = ViewBindings.findChildViewById(rootView, id);
            if (llInputPhone == null) {
                break missingId;
            }

            return new ViewInputPhoneBinding(rootView, divPhone, etPhone, icArrow, llInputPhone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
