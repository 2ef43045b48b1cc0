/*
 * Binds the list_analyse_list_charge layout, a ConstraintLayout root with seven required children,
 * into one holder of final fields. Callers get an instance from inflate or bind. inflate inflates
 * the layout, optionally attaches it to a parent, then delegates to bind. bind finds each child by
 * id in a fixed order. If any child is missing it throws a NullPointerException naming the first
 * absent id, and it never returns a holder with null fields.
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
import com.lormevio.accounting.ui.JZImageView;

public final class ListAnalyseListChargeBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view placed into a list or container, while the public fields
     * below point at views inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView accountMemo;

    /**
     * chargeCheck and markPicture share the JZImageView type with typeIcon, and each is resolved
     * only by its own id.
     */
    @NonNull
    public final JZImageView chargeCheck;

    @NonNull
    public final JZImageView markPicture;

    @NonNull
    public final ImageView markPictureLine;

    @NonNull
    public final TextView money;

    @NonNull
    public final JZImageView typeIcon;

    @NonNull
    public final TextView typeName;

    private ListAnalyseListChargeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView accountMemo, @NonNull JZImageView chargeCheck,
            @NonNull JZImageView markPicture, @NonNull ImageView markPictureLine,
            @NonNull TextView money, @NonNull JZImageView typeIcon, @NonNull TextView typeName) {
        this.rootView = rootView;
        this.accountMemo = accountMemo;
        this.chargeCheck = chargeCheck;
        this.markPicture = markPicture;
        this.markPictureLine = markPictureLine;
        this.money = money;
        this.typeIcon = typeIcon;
        this.typeName = typeName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListAnalyseListChargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent, no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListAnalyseListChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached, and attaching happens by hand when requested. A
        // true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.list_analyse_list_charge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAnalyseListChargeBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Lookup order is account_memo, charge_check, mark_picture, mark_picture_line, money,
            // type_icon, type_name. A layout missing both mark_picture_line and money reports
            // mark_picture_line because it is checked first.
            id = R.id.account_memo;
            TextView accountMemo = ViewBindings.findChildViewById(rootView, id);
            if (accountMemo == null) {
                break missingId;
            }

            id = R.id.charge_check;
            JZImageView chargeCheck = ViewBindings.findChildViewById(rootView, id);
            if (chargeCheck == null) {
                break missingId;
            }

            id = R.id.mark_picture;
            JZImageView markPicture = ViewBindings.findChildViewById(rootView, id);
            if (markPicture == null) {
                break missingId;
            }

            id = R.id.mark_picture_line;
            ImageView markPictureLine = ViewBindings.findChildViewById(rootView, id);
            if (markPictureLine == null) {
                break missingId;
            }

            id = R.id.money;
            TextView money = ViewBindings.findChildViewById(rootView, id);
            if (money == null) {
                break missingId;
            }

            id = R.id.type_icon;
            JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
            if (typeIcon == null) {
                break missingId;
            }

            id = R.id.type_name;
            TextView typeName = ViewBindings.findChildViewById(rootView, id);
            if (typeName == null) {
                break missingId;
            }

            // Casting to ConstraintLayout makes bind fail with a ClassCastException when it is
            // handed a root of a different type, even if all child ids are present.
            return new ListAnalyseListChargeBinding((ConstraintLayout) rootView, accountMemo,
                    chargeCheck, markPicture, markPictureLine, money, typeIcon, typeName);
        }
        // Reached only by a break, so id is the lookup that failed; the message carries that id's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
