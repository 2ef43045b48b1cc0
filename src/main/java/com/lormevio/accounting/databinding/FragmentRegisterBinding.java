/*
 * Turns the fragment_register layout into an object holding typed references to its six required
 * child views under a ScrollView root. Both inflate overloads end in bind, so every instance has
 * passed the same missing-view check. Once construction succeeds, the public final fields can be
 * read without null checks.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class FragmentRegisterBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView btnRegister;
    public final CheckBox cbProtocol;
    public final LinearLayout llRegister;
    public final TextView tv01;
    public final TextView tv02;
    public final TextView tvXieyi;

    private FragmentRegisterBinding(ScrollView rootView, TextView btnRegister, CheckBox cbProtocol, LinearLayout llRegister, TextView tv01, TextView tv02, TextView tvXieyi) {
        this.rootView = rootView;
        this.btnRegister = btnRegister;
        this.cbProtocol = cbProtocol;
        this.llRegister = llRegister;
        this.tv01 = tv01;
        this.tv02 = tv02;
        this.tvXieyi = tvXieyi;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated with attachToParent false, so parent only lends its layout
     * parameters, and is then added by hand. When attachToParent is true, parent must be non-null
     * or addView throws NullPointerException.
     */
    public static FragmentRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRegisterBinding bind(View rootView) {
        int id;
        // Before each search, id is set to the view being looked for, so a break leaves id naming
        // that view. The lookups stop at the first miss: if btn_register and tv02 are both absent,
        // only btn_register is reported.
        missingId: {
            id = R.id.btn_register;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.cb_protocol;
            CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
            if (cbProtocol == null) {
                break missingId;
            }

            id = R.id.ll_register;
            LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
            if (llRegister == null) {
                break missingId;
            }

            id = R.id.tv01;
            TextView tv01 = ViewBindings.findChildViewById(rootView, id);
            if (tv01 == null) {
                break missingId;
            }

            id = R.id.tv02;
            TextView tv02 = ViewBindings.findChildViewById(rootView, id);
            if (tv02 == null) {
                break missingId;
            }

            id = R.id.tvXieyi;
            TextView tvXieyi = ViewBindings.findChildViewById(rootView, id);
            if (tvXieyi == null) {
                break missingId;
            }

            // The cast runs only after all six lookups succeed, so a root that is not a ScrollView
            // fails here with ClassCastException instead of the missing-view error.
            return new FragmentRegisterBinding((ScrollView) rootView, btnRegister, cbProtocol,
                    llRegister, tv01, tv02, tvXieyi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
