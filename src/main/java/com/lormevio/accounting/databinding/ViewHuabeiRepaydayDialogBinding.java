/*
 * Binds the view_huabei_repayday_dialog layout, a LinearLayout root with five required children.
 * These are the TextView close, the JZImageView pair ivOk1 and ivOk2, and the FrameLayouts
 * llDayOne and llDayTwo. Both inflate overloads end in bind, which checks the five ids in a fixed
 * order. It returns a binding only if all are present, so callers can use any field without a null
 * check.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewHuabeiRepaydayDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView close;

    @NonNull
    public final JZImageView ivOk1;

    @NonNull
    public final JZImageView ivOk2;

    @NonNull
    public final FrameLayout llDayOne;

    @NonNull
    public final FrameLayout llDayTwo;

    private ViewHuabeiRepaydayDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
                                            @NonNull JZImageView ivOk1, @NonNull JZImageView ivOk2,
                                            @NonNull FrameLayout llDayOne, @NonNull FrameLayout llDayTwo) {
        this.rootView = rootView;
        this.close = close;
        this.ivOk1 = ivOk1;
        this.ivOk2 = ivOk2;
        this.llDayOne = llDayOne;
        this.llDayTwo = llDayTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHuabeiRepaydayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHuabeiRepaydayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The false flag makes inflate return the inflated LinearLayout rather than parent. When
        // attachToParent is true it is attached by addView, so parent must be non-null in that
        // case.
        View root = inflater.inflate(R.layout.view_huabei_repayday_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHuabeiRepaydayDialogBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, so breaking out leaves id on the failed one. The order is
        // close, iv_ok1, iv_ok2, ll_day_one, ll_day_two. If the first four resolve but ll_day_two
        // does not, the exception names ll_day_two; if several are missing, only the earliest is
        // named.
        missingId: {
            id = R.id.close;
            TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.iv_ok1;
            // findChildViewById is generic, so its result is cast to JZImageView on assignment. A
            // view of another type under iv_ok1 throws ClassCastException instead of breaking to
            // the missing-id path.
            JZImageView ivOk1 = ViewBindings.findChildViewById(rootView, id);
            if (ivOk1 == null) {
                break missingId;
            }

            id = R.id.iv_ok2;
            JZImageView ivOk2 = ViewBindings.findChildViewById(rootView, id);
            if (ivOk2 == null) {
                break missingId;
            }

            id = R.id.ll_day_one;
            FrameLayout llDayOne = ViewBindings.findChildViewById(rootView, id);
            if (llDayOne == null) {
                break missingId;
            }

            id = R.id.ll_day_two;
            FrameLayout llDayTwo = ViewBindings.findChildViewById(rootView, id);
            if (llDayTwo == null) {
                break missingId;
            }

            return new ViewHuabeiRepaydayDialogBinding((LinearLayout) rootView, close, ivOk1, ivOk2, llDayOne,
                    llDayTwo);
        }
        // This is reached only through a break from the block above; getResourceName maps the
        // numeric id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
