/*
 * Holds only the RelativeLayout root of the guide_02 layout; no child views are looked up, so bind
 * just rejects null and casts.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;

public final class Guide02Binding implements ViewBinding {
    private final RelativeLayout rootView;

    private Guide02Binding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static Guide02Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds the root to parent only on request; a true flag needs a
     * non-null parent.
     */
    public static Guide02Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guide_02, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Guide02Binding bind(View rootView) {
        // Casting null would not fail, so this check is what keeps getRoot from ever returning
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException if the root is not a RelativeLayout.
        return new Guide02Binding((RelativeLayout) rootView);
    }
}
