/*
 * Wraps the guide_01 layout, a RelativeLayout whose children are not referenced, so bind only
 * checks for null and casts the root.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;

public final class Guide01Binding implements ViewBinding {
    private final RelativeLayout rootView;

    private Guide01Binding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static Guide01Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the inflated root is added to parent, which must then be non-null.
     */
    public static Guide01Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guide_01, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Guide01Binding bind(View rootView) {
        // Without this check, casting null would succeed and leave a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RelativeLayout throws ClassCastException here.
        return new Guide01Binding((RelativeLayout) rootView);
    }
}
