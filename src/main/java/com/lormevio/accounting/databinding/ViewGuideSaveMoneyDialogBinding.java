/*
 * Wraps the inflated view_guide_save_money_dialog layout so callers get its root without lookups.
 * Both inflate overloads end in bind. bind casts the root to LinearLayout and stores that one
 * object in both rootLayout and rootView, so getRoot and the public field return the same view.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormevio.accounting.R;

public final class ViewGuideSaveMoneyDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout rootView;

    private ViewGuideSaveMoneyDialogBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout rootView) {
        this.rootLayout = rootLayout;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewGuideSaveMoneyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGuideSaveMoneyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which only
        // lends layout params. A true attachToParent then adds the view by hand, so it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_guide_save_money_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGuideSaveMoneyDialogBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at runtime, so this explicit test rejects null; a root that is
        // not a LinearLayout fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout rootView2 = (LinearLayout) rootView;

        return new ViewGuideSaveMoneyDialogBinding((LinearLayout) rootView, rootView2);
    }
}
