/*
 * Gives typed access to the fragment_tab_fragment layout: a RelativeLayout root with an ImageView
 * and a RecyclerView, each required. Either inflate overload ends in bind, the single place that
 * checks both views and builds the holder.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class FragmentTabFragmentBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView ivListBg;
    public final RecyclerView recyclerView;

    private FragmentTabFragmentBinding(RelativeLayout rootView, ImageView ivListBg, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivListBg = ivListBg;
        this.recyclerView = recyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentTabFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the root is added as the last child of parent via addView; parent
     * must then be non-null.
     */
    public static FragmentTabFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tab_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTabFragmentBinding bind(View rootView) {
        int id;
        // Breaking out of this block skips the constructor and falls to the error path. ivListBg
        // is checked before recyclerView, so it is the one named when both are absent.
        missingId: {
            id = R.id.ivListBg;
            ImageView ivListBg = ViewBindings.findChildViewById(rootView, id);
            if (ivListBg == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after both lookups pass.
            return new FragmentTabFragmentBinding((RelativeLayout) rootView, ivListBg, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
