/*
 * Inflates guide_fund and binds its FrameLayout root together with two required ImageView
 * children. Both inflate overloads delegate to bind, and bind is the only caller of the private
 * constructor. Because of that, every instance holds both images, or bind throws a
 * NullPointerException naming the absent ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class GuideFundBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView fundGuide1;

    @NonNull
    public final ImageView fundGuide2;

    private GuideFundBinding(@NonNull FrameLayout rootView, @NonNull ImageView fundGuide1,
            @NonNull ImageView fundGuide2) {
        this.rootView = rootView;
        this.fundGuide1 = fundGuide1;
        this.fundGuide2 = fundGuide2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideFundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideFundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent provides layout params, but attachToParent is false, so the returned view is
        // the layout's root. addView attaches it and needs a non-null parent.
        View root = inflater.inflate(R.layout.guide_fund, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideFundBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by name.
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the missing ID.
        // For example, if only fund_guide_2 is absent, the message is built from
        // R.id.fund_guide_2.
        missingId: {
            id = R.id.fund_guide_1;
            ImageView fundGuide1 = ViewBindings.findChildViewById(rootView, id);
            if (fundGuide1 == null) {
                break missingId;
            }

            id = R.id.fund_guide_2;
            ImageView fundGuide2 = ViewBindings.findChildViewById(rootView, id);
            if (fundGuide2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new GuideFundBinding((FrameLayout) rootView, fundGuide1, fundGuide2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
