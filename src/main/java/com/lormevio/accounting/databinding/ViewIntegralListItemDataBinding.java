/*
 * Binds the view_integral_list_item_data layout, a ConstraintLayout root with seven required
 * children. Four are TextViews: afterIntegralCount, afterIntegralCountDesc, integralCount and
 * taskName. The others are the ImageViews icJinbi and icon and the TextView time. Both inflate
 * overloads end in bind. bind resolves the seven ids in a fixed order and returns a binding only
 * if every one is found. So no public field is ever null, and a caller that fills these views
 * needs no null checks.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * Instances come only from bind, since the constructor is private. The fields are final, so a
 * binding keeps the same views for its whole life.
 */
public final class ViewIntegralListItemDataBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView afterIntegralCount;

    @NonNull
    public final TextView afterIntegralCountDesc;

    @NonNull
    public final ImageView icJinbi;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView integralCount;

    @NonNull
    public final TextView taskName;

    @NonNull
    public final TextView time;

    private ViewIntegralListItemDataBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull TextView afterIntegralCount,
                                            @NonNull TextView afterIntegralCountDesc, @NonNull ImageView icJinbi,
                                            @NonNull ImageView icon, @NonNull TextView integralCount,
                                            @NonNull TextView taskName, @NonNull TextView time) {
        this.rootView = rootView;
        this.afterIntegralCount = afterIntegralCount;
        this.afterIntegralCountDesc = afterIntegralCountDesc;
        this.icJinbi = icJinbi;
        this.icon = icon;
        this.integralCount = integralCount;
        this.taskName = taskName;
        this.time = time;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewIntegralListItemDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewIntegralListItemDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Attaching is turned off so that inflate returns the layout's own ConstraintLayout rather
        // than parent. When attachToParent is true the root is added with addView, which needs a
        // non-null parent. With the one-argument overload, parent is null and the view stays
        // detached.
        View root = inflater.inflate(R.layout.view_integral_list_item_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewIntegralListItemDataBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned just before its lookup, so a break leaves id on the first view not
        // found. The order is after_integral_count, after_integral_count_desc, ic_jinbi, icon,
        // integral_count, task_name, time. For example, if icon is the first missing, the lookups
        // for integral_count, task_name and time never run, and the exception names icon.
        missingId: {
            id = R.id.after_integral_count;
            // findChildViewById is generic and returns null when no view under rootView has the
            // id. A view of the wrong type causes a ClassCastException on assignment instead of a
            // break.
            TextView afterIntegralCount = ViewBindings.findChildViewById(rootView, id);
            if (afterIntegralCount == null) {
                break missingId;
            }

            id = R.id.after_integral_count_desc;
            TextView afterIntegralCountDesc = ViewBindings.findChildViewById(rootView, id);
            if (afterIntegralCountDesc == null) {
                break missingId;
            }

            id = R.id.ic_jinbi;
            ImageView icJinbi = ViewBindings.findChildViewById(rootView, id);
            if (icJinbi == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.integral_count;
            TextView integralCount = ViewBindings.findChildViewById(rootView, id);
            if (integralCount == null) {
                break missingId;
            }

            id = R.id.task_name;
            TextView taskName = ViewBindings.findChildViewById(rootView, id);
            if (taskName == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout at the top of the layout. Otherwise
            // ClassCastException is thrown, and only after all seven lookups have passed.
            return new ViewIntegralListItemDataBinding((ConstraintLayout) rootView, afterIntegralCount,
                    afterIntegralCountDesc, icJinbi, icon, integralCount, taskName, time);
        }
        // This is reached only by a break. getResourceName turns the numeric id into its resource
        // name, so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
