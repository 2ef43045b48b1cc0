/*
 * Inflates guide_plan_05 and binds its RelativeLayout root together with one required ImageView,
 * step. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so no instance exists without a non-null step.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class GuidePlan05Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView step;

    private GuidePlan05Binding(@NonNull RelativeLayout rootView, @NonNull ImageView step) {
        this.rootView = rootView;
        this.step = step;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuidePlan05Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuidePlan05Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent provides layout params only. The returned view is the layout's root, and
        // attaching is left to addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.guide_plan_05, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuidePlan05Binding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by name.
        int id;
        // With a single lookup, the only break out of this block is a missing step, so id is
        // R.id.step whenever the exception below is built.
        missingId: {
            id = R.id.step;
            ImageView step = ViewBindings.findChildViewById(rootView, id);
            if (step == null) {
                break missingId;
            }

            return new GuidePlan05Binding((RelativeLayout) rootView, step);
        }
        // getResourceName turns the integer ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
