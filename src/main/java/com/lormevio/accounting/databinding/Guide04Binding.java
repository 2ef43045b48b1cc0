/*
 * Inflates the guide_04 layout and wraps its RelativeLayout root, which has no bound children, so
 * getRoot is the only accessor. Both inflate overloads end in bind, the only caller of the private
 * constructor.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;

public final class Guide04Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private Guide04Binding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Guide04Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Guide04Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent provides layout params, but attachToParent is false, so the layout's own root
        // is returned rather than the parent. addView then does the attaching, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.guide_04, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Guide04Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new Guide04Binding((RelativeLayout) rootView);
    }
}
