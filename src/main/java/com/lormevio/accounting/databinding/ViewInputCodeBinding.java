/*
 * Binds the view_input_code layout by inflating its views directly into a caller-given parent. It
 * exposes the TextView btnGetCode, the View divCode, the ClearEditText etYzm and the LinearLayout
 * llGetCode. inflate attaches the views and then calls bind on parent. The binding's root is
 * therefore the caller's parent, not a new view, and is typed only as View.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;

public final class ViewInputCodeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView btnGetCode;

    @NonNull
    public final View divCode;

    @NonNull
    public final ClearEditText etYzm;

    @NonNull
    public final LinearLayout llGetCode;

    private ViewInputCodeBinding(@NonNull View rootView, @NonNull TextView btnGetCode, @NonNull View divCode,
                                 @NonNull ClearEditText etYzm, @NonNull LinearLayout llGetCode) {
        this.rootView = rootView;
        this.btnGetCode = btnGetCode;
        this.divCode = divCode;
        this.etYzm = etYzm;
        this.llGetCode = llGetCode;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInputCodeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The null test runs even though the parameter is marked @NonNull, because the annotation
        // is not enforced at runtime. Without a parent the layout would not be attached and bind
        // would have no root to search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent, so its return value is
        // unused. The ids are then looked up under parent.
        inflater.inflate(R.layout.view_input_code, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewInputCodeBinding bind(@NonNull View rootView) {
        int id;
        // id is set ahead of each lookup so that a break leaves it naming the view not found. The
        // order is btn_get_code, div_code, et_yzm, ll_get_code. If div_code and ll_get_code are
        // both missing, only div_code is reported.
        missingId: {
            id = R.id.btn_get_code;
            TextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
            if (btnGetCode == null) {
                break missingId;
            }

            id = R.id.div_code;
            View divCode = ViewBindings.findChildViewById(rootView, id);
            if (divCode == null) {
                break missingId;
            }

            id = R.id.et_yzm;
            ClearEditText etYzm = ViewBindings.findChildViewById(rootView, id);
            if (etYzm == null) {
                break missingId;
            }

            id = R.id.ll_get_code;
            LinearLayout llGetCode = ViewBindings.findChildViewById(rootView, id);
            if (llGetCode == null) {
                break missingId;
            }

            return new ViewInputCodeBinding(rootView, btnGetCode, divCode, etYzm, llGetCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
