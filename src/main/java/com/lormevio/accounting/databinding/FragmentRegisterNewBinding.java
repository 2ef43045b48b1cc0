/*
 * Wraps the fragment_register_new layout, whose root is a LinearLayout, in a holder of five
 * required child views, one of them a ClearEditText. Callers inflate through either overload or
 * bind an existing view. Every path goes through bind, which either fills every field or throws.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;

public final class FragmentRegisterNewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView btnException;
    public final TextView btnRegister;
    public final ClearEditText etInvite;
    public final TextView fragmentTitle;
    public final LinearLayout llInvite;

    /**
     * Private, so only bind creates instances. btnException, btnRegister and fragmentTitle are all
     * TextView, so their positional order here and in the call in bind must match, or the fields
     * are silently swapped.
     */
    private FragmentRegisterNewBinding(LinearLayout rootView, TextView btnException, TextView btnRegister, ClearEditText etInvite, TextView fragmentTitle, LinearLayout llInvite) {
        this.rootView = rootView;
        this.btnException = btnException;
        this.btnRegister = btnRegister;
        this.etInvite = etInvite;
        this.fragmentTitle = fragmentTitle;
        this.llInvite = llInvite;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRegisterNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument overload lands here with a null parent and false, so no layout parameters
     * come from a parent. A true flag with a null parent fails in addView.
     */
    public static FragmentRegisterNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRegisterNewBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor call to the shared
        // error path, with id still holding the ID that was not found.
        missingId: {
            id = R.id.btn_exception;
            TextView btnException = ViewBindings.findChildViewById(rootView, id);
            if (btnException == null) {
                break missingId;
            }

            id = R.id.btn_register;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.et_invite;
            ClearEditText etInvite = ViewBindings.findChildViewById(rootView, id);
            if (etInvite == null) {
                break missingId;
            }

            id = R.id.fragment_title;
            TextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentTitle == null) {
                break missingId;
            }

            id = R.id.ll_invite;
            LinearLayout llInvite = ViewBindings.findChildViewById(rootView, id);
            if (llInvite == null) {
                break missingId;
            }

            return new FragmentRegisterNewBinding((LinearLayout) rootView, btnException,
                    btnRegister, etInvite, fragmentTitle, llInvite);
        }
        // The numeric ID is turned into its resource name so the NullPointerException message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
