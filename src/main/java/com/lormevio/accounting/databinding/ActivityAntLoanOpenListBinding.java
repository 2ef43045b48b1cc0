/*
 * Binds the activity_ant_loan_open_list layout, a LinearLayout root holding three required
 * children. inflate builds the tree and passes its root to bind, which finds each child by id and
 * builds a binding whose fields are all final. The root has no public field and is reached only
 * through getRoot.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityAntLoanOpenListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout emptyHint;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Toolbar toolbar;

    private ActivityAntLoanOpenListBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout emptyHint, @NonNull RecyclerView list, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.emptyHint = emptyHint;
        this.list = list;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAntLoanOpenListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAntLoanOpenListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the layout's own root is returned. If attachToParent is
        // true, the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ant_loan_open_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAntLoanOpenListBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out with id naming that view. For example, a missing list leaves
        // id at R.id.list after emptyHint was found, and toolbar is never looked up.
        missingId: {
            id = R.id.empty_hint;
            LinearLayout emptyHint = ViewBindings.findChildViewById(rootView, id);
            if (emptyHint == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This cast runs only after all three lookups succeed, and throws ClassCastException
            // if the root is not a LinearLayout.
            return new ActivityAntLoanOpenListBinding((LinearLayout) rootView, emptyHint, list,
                toolbar);
        }
        // Turns the failing id into its package:id/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
