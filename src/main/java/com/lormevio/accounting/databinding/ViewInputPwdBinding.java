/*
 * Binds the view_input_pwd layout, inflating its views into a caller-supplied parent. It exposes
 * the View divPwd, the ClearEditText etPwd, the JZImageView hidePwd and the LinearLayout llPwd.
 * inflate attaches the views to parent and then binds against that parent. getRoot therefore
 * returns the caller's parent, typed only as View.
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

public final class ViewInputPwdBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View divPwd;

    @NonNull
    public final ClearEditText etPwd;

    @NonNull
    public final JZImageView hidePwd;

    @NonNull
    public final LinearLayout llPwd;

    private ViewInputPwdBinding(@NonNull View rootView, @NonNull View divPwd, @NonNull ClearEditText etPwd,
                                @NonNull JZImageView hidePwd, @NonNull LinearLayout llPwd) {
        this.rootView = rootView;
        this.divPwd = divPwd;
        this.etPwd = etPwd;
        this.hidePwd = hidePwd;
        this.llPwd = llPwd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInputPwdBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The explicit check covers callers that pass null despite @NonNull, which is not enforced
        // at runtime. Without a parent, the layout would not be attached and bind would have no
        // root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent, so its return value is
        // dropped. The ids are then looked up under parent.
        inflater.inflate(R.layout.view_input_pwd, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewInputPwdBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup so that breaking out leaves it on the view not found.
        // The order is div_pwd, et_pwd, hide_pwd, ll_pwd. If hide_pwd and ll_pwd are both missing,
        // only hide_pwd appears in the message.
        missingId: {
            id = R.id.div_pwd;
            View divPwd = ViewBindings.findChildViewById(rootView, id);
            if (divPwd == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            ClearEditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.hide_pwd;
            JZImageView hidePwd = ViewBindings.findChildViewById(rootView, id);
            if (hidePwd == null) {
                break missingId;
            }

            id = R.id.ll_pwd;
            LinearLayout llPwd = ViewBindings.findChildViewById(rootView, id);
            if (llPwd == null) {
                break missingId;
            }

            return new ViewInputPwdBinding(rootView, divPwd, etPwd, hidePwd, llPwd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
