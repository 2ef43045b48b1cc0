/*
 * Exposes the fragment_state_base layout as a FrameLayout root holding a LoadingProgress and its
 * TextView description, both required. inflate always delegates to bind, which checks the two
 * views in order and throws if either is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.LoadingProgress;

public final class FragmentStateBaseBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LoadingProgress loading;

    public final TextView loadingDesc;

    private FragmentStateBaseBinding(FrameLayout rootView, LoadingProgress loading,
            TextView loadingDesc) {
        this.rootView = rootView;
        this.loading = loading;
        this.loadingDesc = loadingDesc;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentStateBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so layout parameters come from parent, then attaches only on
     * request. parent may be null only when attachToParent is false.
     */
    public static FragmentStateBaseBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_state_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentStateBaseBinding bind(View rootView) {
        int id;
        // loading is searched first, so if both views are missing the exception names loading; at
        // the error path, id holds the ID of the last search made.
        missingId: {
            id = R.id.loading;
            LoadingProgress loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.loading_desc;
            TextView loadingDesc = ViewBindings.findChildViewById(rootView, id);
            if (loadingDesc == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null, so the fields never hold null.
            return new FragmentStateBaseBinding((FrameLayout) rootView, loading, loadingDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
