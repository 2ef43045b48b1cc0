/*
 * Inflates or wraps the list_analyse_bill_progress layout and hands back one object that holds its
 * FrameLayout root and five required children: a card, a text, an icon, a name label and a
 * CHProgressBar. Both inflate overloads end in bind. bind resolves every child by id and builds
 * the holder only when all of them are found. A missing child aborts with a NullPointerException
 * that names its id, so callers never receive a partly filled binding.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CHProgressBar;
import com.lormevio.accounting.ui.JZImageView;

public final class ListAnalyseBillProgressBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which the ViewBinding interface requires; this is
     * the view a caller adds to a container or returns from an adapter.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView buttonCard;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final JZImageView typeIcon;

    @NonNull
    public final TextView typeName;

    @NonNull
    public final CHProgressBar typeProgress;

    private ListAnalyseBillProgressBinding(@NonNull FrameLayout rootView, @NonNull CardView buttonCard,
            @NonNull TextView buttonText, @NonNull JZImageView typeIcon, @NonNull TextView typeName,
            @NonNull CHProgressBar typeProgress) {
        this.rootView = rootView;
        this.buttonCard = buttonCard;
        this.buttonText = buttonText;
        this.typeIcon = typeIcon;
        this.typeName = typeName;
        this.typeProgress = typeProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListAnalyseBillProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root's own layout_width and
        // layout_height have no parent to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListAnalyseBillProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by hand below. Passing
        // parent still lets the root's layout params be built for that parent type. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.list_analyse_bill_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAnalyseBillProgressBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.button_card;
            CardView buttonCard = ViewBindings.findChildViewById(rootView, id);
            if (buttonCard == null) {
                break missingId;
            }

            id = R.id.button_text;
            TextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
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

            id = R.id.type_progress;
            CHProgressBar typeProgress = ViewBindings.findChildViewById(rootView, id);
            if (typeProgress == null) {
                break missingId;
            }

            // The cast requires the view given to bind to be a FrameLayout; any other root type
            // fails here with a ClassCastException.
            return new ListAnalyseBillProgressBinding((FrameLayout) rootView, buttonCard, buttonText,
                    typeIcon, typeName, typeProgress);
        }
        // Reached only through a break, so id holds the first lookup that failed. For example, if
        // button_card exists but button_text does not, id is R.id.button_text, and the message
        // ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
