/*
 * Binds the planed_history_tab_item layout: a LinearLayout root with cover and sign images, two
 * nested LinearLayouts, a ProgressBar and five TextViews. inflate builds the tree and delegates to
 * bind. bind makes ten ID lookups in field order and casts the root between the progress and time
 * lookups. It constructs the binding only after every lookup succeeds; the first missing ID ends
 * the block and is reported in the exception. The root is exposed both through getRoot and the
 * root field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class PlanedHistoryTabItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivSign;

    @NonNull
    public final LinearLayout llProgress;

    @NonNull
    public final LinearLayout llsave;

    /**
     * bind only resolves this ProgressBar and leaves its values as the layout set them.
     */
    @NonNull
    public final ProgressBar progress;

    /**
     * Same object as rootView; the one cast root fills both constructor parameters.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView totalSavedMoney;

    @NonNull
    public final TextView tvProgreess;

    @NonNull
    public final TextView tvTotalMoney;

    /**
     * Several parameters share a type (five TextViews, three LinearLayouts), so two swapped
     * arguments in the call from bind would still compile; keep this order in step with the field
     * list and the call.
     */
    private PlanedHistoryTabItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
                                         @NonNull ImageView ivSign, @NonNull LinearLayout llProgress,
                                         @NonNull LinearLayout llsave, @NonNull ProgressBar progress,
                                         @NonNull LinearLayout root, @NonNull TextView time, @NonNull TextView title,
                                         @NonNull TextView totalSavedMoney, @NonNull TextView tvProgreess,
                                         @NonNull TextView tvTotalMoney) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivSign = ivSign;
        this.llProgress = llProgress;
        this.llsave = llsave;
        this.progress = progress;
        this.root = root;
        this.time = time;
        this.title = title;
        this.totalSavedMoney = totalSavedMoney;
        this.tvProgreess = tvProgreess;
        this.tvTotalMoney = tvTotalMoney;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanedHistoryTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanedHistoryTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent supplies LayoutParams only; attaching is done below when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.planed_history_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanedHistoryTabItemBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the ID that was not found.
        int id;
        missingId: {
            // Each result is cast to the declared type at the assignment, so a view of another
            // class under this ID throws ClassCastException instead of taking the missing-ID path.
            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivSign;
            ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
            if (ivSign == null) {
                break missingId;
            }

            id = R.id.llProgress;
            LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
            if (llProgress == null) {
                break missingId;
            }

            id = R.id.llsave;
            LinearLayout llsave = ViewBindings.findChildViewById(rootView, id);
            if (llsave == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The cast happens only after the first five lookups succeed; a root that is not a
            // LinearLayout then throws ClassCastException here.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.totalSavedMoney;
            TextView totalSavedMoney = ViewBindings.findChildViewById(rootView, id);
            if (totalSavedMoney == null) {
                break missingId;
            }

            id = R.id.tvProgreess;
            TextView tvProgreess = ViewBindings.findChildViewById(rootView, id);
            if (tvProgreess == null) {
                break missingId;
            }

            // Last lookup; passing it means all ten children exist.
            id = R.id.tvTotalMoney;
            TextView tvTotalMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalMoney == null) {
                break missingId;
            }

            // Casts the root again, which cannot fail because the same cast already succeeded
            // above.
            return new PlanedHistoryTabItemBinding((LinearLayout) rootView, ivCover, ivSign,
                    llProgress, llsave, progress,
                    root, time, title,
                    totalSavedMoney, tvProgreess, tvTotalMoney);
        }
        // For example, if llsave is absent, the block broke with id == R.id.llsave, and the
        // message ends with ":id/llsave"; only that first missing ID is reported even if later
        // ones are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
