/*
 * Binds the activity_fund_batch_manage layout to typed fields. inflate builds the tree, and bind
 * finds seven views by id in the order btn_delete, btn_merge, check_all, div, ic_check_all,
 * list_charges, toolbar, then wraps them with the ConstraintLayout root. The first id not found
 * ends the search and is reported in a NullPointerException. A binding that is returned therefore
 * has all fields non-null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityFundBatchManageBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot. This binding exposes no public root field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnMerge;

    /**
     * checkAll and div are bound as plain View, so any view class under these ids passes the
     * lookup without a cast failure.
     */
    @NonNull
    public final View checkAll;

    @NonNull
    public final View div;

    @NonNull
    public final JZImageView icCheckAll;

    @NonNull
    public final RecyclerView listCharges;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Seven views follow the root in the same order bind finds them. btnDelete and btnMerge are
     * both TextView, so a swapped pair of arguments would still compile.
     */
    private ActivityFundBatchManageBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnDelete, @NonNull TextView btnMerge, @NonNull View checkAll,
            @NonNull View div, @NonNull JZImageView icCheckAll, @NonNull RecyclerView listCharges,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnMerge = btnMerge;
        this.checkAll = checkAll;
        this.div = div;
        this.icCheckAll = icCheckAll;
        this.listCharges = listCharges;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFundBatchManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it before bind
     * runs.
     */
    @NonNull
    public static ActivityFundBatchManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only shapes the root's LayoutParams. The actual
        // add is done separately just below.
        View root = inflater.inflate(R.layout.activity_fund_batch_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFundBatchManageBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.btn_delete;
            TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_merge;
            TextView btnMerge = ViewBindings.findChildViewById(rootView, id);
            if (btnMerge == null) {
                break missingId;
            }

            id = R.id.check_all;
            View checkAll = ViewBindings.findChildViewById(rootView, id);
            if (checkAll == null) {
                break missingId;
            }

            id = R.id.div;
            View div = ViewBindings.findChildViewById(rootView, id);
            if (div == null) {
                break missingId;
            }

            // Typed JZImageView, so the view under ic_check_all must be that class or a subclass
            // for the assignment cast to pass.
            id = R.id.ic_check_all;
            JZImageView icCheckAll = ViewBindings.findChildViewById(rootView, id);
            if (icCheckAll == null) {
                break missingId;
            }

            id = R.id.list_charges;
            RecyclerView listCharges = ViewBindings.findChildViewById(rootView, id);
            if (listCharges == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast happens only here, after all seven lookups. A missing view is
            // therefore reported before a wrong root type could throw ClassCastException.
            return new ActivityFundBatchManageBinding((ConstraintLayout) rootView, btnDelete,
                    btnMerge, checkAll, div, icCheckAll, listCharges, toolbar);
        }
        // id still holds the id whose lookup returned null. For example, an absent list_charges
        // gives a message ending in id/list_charges.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
