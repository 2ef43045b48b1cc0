/*
 * Wraps a dialog layout whose root is a ConstraintLayout, exposing a FrameLayout, a JZImageView
 * and two TextViews as non-null public fields. Callers obtain an instance through inflate, which
 * always ends in bind, or pass an existing view to bind. bind resolves the four ids in a fixed
 * order and throws NullPointerException with the name of the first one missing, so a constructed
 * instance never holds a null field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * 领取积分的弹窗
 * 布局文件:dialog_receive_integral
 */
public final class DialogReceiveIntegralBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final JZImageView close;

    @NonNull
    public final TextView integralCount;

    @NonNull
    public final TextView receiveIntegral;

    /**
     * Private, so every instance has passed bind's null checks.
     */
    private DialogReceiveIntegralBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerContainer, @NonNull JZImageView close,
            @NonNull TextView integralCount, @NonNull TextView receiveIntegral) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.close = close;
        this.integralCount = integralCount;
        this.receiveIntegral = receiveIntegral;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReceiveIntegralBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent-derived layout params, and the caller decides
        // where it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReceiveIntegralBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is separated from inflation. Passing true with a null parent ends in a
        // NullPointerException from addView before bind runs.
        View root = inflater.inflate(R.layout.dialog_receive_integral, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReceiveIntegralBinding bind(@NonNull View rootView) {
        // Set before each lookup so that the value after the block identifies the view that could
        // not be found.
        int id;
        missingId: {
            // Lookups follow field order. If both banner_container and close are absent, only
            // banner_container is reported.
            id = R.id.banner_container;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.close;
            JZImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.integral_count;
            TextView integralCount = ViewBindings.findChildViewById(rootView, id);
            if (integralCount == null) {
                break missingId;
            }

            id = R.id.receive_integral;
            TextView receiveIntegral = ViewBindings.findChildViewById(rootView, id);
            if (receiveIntegral == null) {
                break missingId;
            }

            // The root cast happens last, so a wrong root type surfaces as ClassCastException only
            // after all four children are found.
            return new DialogReceiveIntegralBinding((ConstraintLayout) rootView, bannerContainer,
                    close, integralCount, receiveIntegral);
        }
        // Converts the numeric id left by the failing step into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
