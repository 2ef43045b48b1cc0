/*
 * Inflates item_account_book_title and binds its FrameLayout root with a required JZImageView,
 * bookTypeIcon, and a TextView, tvBooksTitle. Both inflate overloads funnel into bind, which is
 * the only caller of the private constructor. A binding therefore exists only when both children
 * were found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ItemAccountBookTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final JZImageView bookTypeIcon;

    @NonNull
    public final TextView tvBooksTitle;

    private ItemAccountBookTitleBinding(@NonNull FrameLayout rootView, @NonNull JZImageView bookTypeIcon,
            @NonNull TextView tvBooksTitle) {
        this.rootView = rootView;
        this.bookTypeIcon = bookTypeIcon;
        this.tvBooksTitle = tvBooksTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccountBookTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountBookTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params, but the layout's root is returned instead of the
        // parent. addView attaches it separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_account_book_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccountBookTitleBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by name.
        int id;
        // book_type_icon is checked before tv_books_title, so when both are absent the message
        // names book_type_icon. id tracks the lookup in progress for that report.
        missingId: {
            id = R.id.book_type_icon;
            // The generic lookup casts at this assignment. A view under this ID that is not a
            // JZImageView throws ClassCastException rather than the missing-ID error.
            JZImageView bookTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (bookTypeIcon == null) {
                break missingId;
            }

            id = R.id.tv_books_title;
            TextView tvBooksTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBooksTitle == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the inflated root is a FrameLayout.
            return new ItemAccountBookTitleBinding((FrameLayout) rootView, bookTypeIcon, tvBooksTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
