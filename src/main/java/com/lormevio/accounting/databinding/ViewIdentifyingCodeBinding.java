/*
 * Binds the view_identifying_code layout, whose views are inflated straight into a caller-supplied
 * parent. It exposes btnGetCode, etCode and the TextInputLayout tilCode. inflate adds the layout's
 * views to parent and then binds against parent itself. So getRoot returns that parent, and the
 * root is typed only as View.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewIdentifyingCodeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView btnGetCode;

    @NonNull
    public final ClearEditText etCode;

    @NonNull
    public final TextInputLayout tilCode;

    private ViewIdentifyingCodeBinding(@NonNull View rootView, @NonNull TextView btnGetCode,
                                       @NonNull ClearEditText etCode, @NonNull TextInputLayout tilCode) {
        this.rootView = rootView;
        this.btnGetCode = btnGetCode;
        this.etCode = etCode;
        this.tilCode = tilCode;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewIdentifyingCodeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, hence this check. With no parent, there would be
        // nothing to attach the layout to or search for the ids.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent, so its return value is
        // not kept. bind then looks the ids up under parent.
        inflater.inflate(R.layout.view_identifying_code, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewIdentifyingCodeBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup so that a break leaves it on the missing view. The
        // order btn_get_code, et_code, til_code decides which absent id the exception reports.
        missingId: {
            id = R.id.btn_get_code;
            TextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
            if (btnGetCode == null) {
                break missingId;
            }

            id = R.id.et_code;
            ClearEditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.til_code;
            TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
            if (tilCode == null) {
                break missingId;
            }

            return new ViewIdentifyingCodeBinding(rootView, btnGetCode, etCode, tilCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
