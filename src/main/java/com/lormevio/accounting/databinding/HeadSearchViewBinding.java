/*
 * Inflates head_search_view and binds its RelativeLayout root with two required children, a
 * JZImageView and a CardView. Callers reach them through public final fields. bind verifies both
 * children before calling the private constructor, so neither field is ever null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class HeadSearchViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final JZImageView ivIcon;

    @NonNull
    public final CardView searchView;

    private HeadSearchViewBinding(@NonNull RelativeLayout rootView, @NonNull JZImageView ivIcon,
            @NonNull CardView searchView) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent provides layout params but no attachment. The layout's root is returned, and
        // addView attaches it when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.head_search_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadSearchViewBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by name.
        int id;
        // iv_icon is checked before search_view, so if both are absent the message names iv_icon.
        // id is reassigned before each lookup so that it always holds the ID being tested.
        missingId: {
            id = R.id.iv_icon;
            // findChildViewById is generic, so assigning its result here checks the type. A view
            // of another class under this ID throws ClassCastException rather than the missing-ID
            // error.
            JZImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.search_view;
            CardView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a RelativeLayout.
            return new HeadSearchViewBinding((RelativeLayout) rootView, ivIcon, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
