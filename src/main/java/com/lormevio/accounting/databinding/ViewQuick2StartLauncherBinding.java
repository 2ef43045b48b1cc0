/*
 * Wraps the view_quick2_start_launcher layout. Its LinearLayout root is exposed twice: privately
 * through getRoot and publicly as quickStart. The one child, quickStartIcon, is looked up by id.
 * Inflating hands the new root to bind. bind fails with a NullPointerException naming
 * quick_start_icon if that child is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewQuick2StartLauncherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout quickStart;

    @NonNull
    public final ImageView quickStartIcon;

    private ViewQuick2StartLauncherBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout quickStart, @NonNull ImageView quickStartIcon) {
        this.rootView = rootView;
        this.quickStart = quickStart;
        this.quickStartIcon = quickStartIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewQuick2StartLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewQuick2StartLauncherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated root. A non-null parent still
        // supplies matching layout params.
        View root = inflater.inflate(R.layout.view_quick2_start_launcher, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast before any lookup. A root that is not a LinearLayout therefore fails with
     * ClassCastException before the icon is checked. When binding succeeds, the same object fills
     * both rootView and quickStart.
     */
    @NonNull
    public static ViewQuick2StartLauncherBinding bind(@NonNull View rootView) {
        // The root view itself is the quick start layout.
        LinearLayout quickStart = (LinearLayout) rootView;

        int id;
        missingId: {
            id = R.id.quick_start_icon;
            // The search covers only views beneath rootView. The root's own id never satisfies it.
            ImageView quickStartIcon = ViewBindings.findChildViewById(rootView, id);
            if (quickStartIcon == null) {
                break missingId;
            }

            return new ViewQuick2StartLauncherBinding((LinearLayout) rootView, quickStart,
                    quickStartIcon);
        }
        // Only quick_start_icon can reach here, so the message always names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
