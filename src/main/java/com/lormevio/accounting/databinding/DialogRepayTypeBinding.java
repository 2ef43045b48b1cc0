/*
 * Binds a LinearLayout-rooted dialog layout holding two TextViews to final fields. Both inflate
 * overloads funnel into bind, which looks up dialog_average_interest first and
 * dialog_average_money second, throwing NullPointerException with the resource name of the first
 * one absent. A returned instance therefore always has both fields non-null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * 选择还款类型
 * 布局文件：dialog_repay_type.xml
 */
public final class DialogRepayTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogAverageInterest;

    @NonNull
    public final TextView dialogAverageMoney;

    /**
     * Private. bind is the only path that creates an instance.
     */
    private DialogRepayTypeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dialogAverageInterest, @NonNull TextView dialogAverageMoney) {
        this.rootView = rootView;
        this.dialogAverageInterest = dialogAverageInterest;
        this.dialogAverageMoney = dialogAverageMoney;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRepayTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with a null parent and no attachment. The caller must place getRoot()
        // in a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRepayTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params. attachToParent true requires it to
        // be non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog_repay_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRepayTypeBinding bind(@NonNull View rootView) {
        // id records the lookup in progress, so a break leaves the missing id available to the
        // error path.
        int id;
        missingId: {
            id = R.id.dialog_average_interest;
            TextView dialogAverageInterest = ViewBindings.findChildViewById(rootView, id);
            if (dialogAverageInterest == null) {
                break missingId;
            }

            id = R.id.dialog_average_money;
            TextView dialogAverageMoney = ViewBindings.findChildViewById(rootView, id);
            if (dialogAverageMoney == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here. Another root type would throw
            // ClassCastException despite both children being found.
            return new DialogRepayTypeBinding((LinearLayout) rootView, dialogAverageInterest,
                    dialogAverageMoney);
        }
        // For example, a layout lacking only dialog_average_money reaches here with id equal to
        // that resource and reports its name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
