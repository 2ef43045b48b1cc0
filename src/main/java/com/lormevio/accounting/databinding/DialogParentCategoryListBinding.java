/*
 * Binds the views of one inflated dialog layout to typed, non-null fields, so callers can reach
 * them without repeated id lookups. Both inflate overloads end in bind, and callers holding an
 * already inflated view can call bind directly. bind checks each required child in a fixed order
 * and throws, naming the first id it cannot find, so a returned instance has every field set. The
 * root is held twice: privately for getRoot and publicly as dialogView.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * 一级分类列表的dialog
 * 布局文件:dialog_parent_category_list
 */
public final class DialogParentCategoryListBinding implements ViewBinding {
    /**
     * Same object as dialogView; kept separately so getRoot can return the narrowed LinearLayout
     * type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final LinearLayout dialogView;

    @NonNull
    public final LinearLayout llAdd;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final TextView memberPickTitle;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private DialogParentCategoryListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnClose, @NonNull LinearLayout dialogView,
            @NonNull LinearLayout llAdd, @NonNull LinearLayout llEmpty,
            @NonNull TextView memberPickTitle, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.dialogView = dialogView;
        this.llAdd = llAdd;
        this.llEmpty = llEmpty;
        this.memberPickTitle = memberPickTitle;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogParentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot build layout params for the root, so any set on the
        // root in the layout are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogParentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Attaching is done by hand below, so a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_parent_category_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogParentCategoryListBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, after a break out of the block, it still holds the
        // id that was not found.
        int id;
        missingId: {
            id = R.id.btn_close;
            TextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            // The root itself serves as dialogView. The cast throws ClassCastException if the
            // layout's root is not a LinearLayout.
            LinearLayout dialogView = (LinearLayout) rootView;

            id = R.id.ll_add;
            LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
            if (llAdd == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.member_pick_title;
            TextView memberPickTitle = ViewBindings.findChildViewById(rootView, id);
            if (memberPickTitle == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            return new DialogParentCategoryListBinding((LinearLayout) rootView, btnClose, dialogView,
                    llAdd, llEmpty, memberPickTitle, rvList);
        }
        // Reached only through a break. For example, if the first four lookups succeed and rv_list
        // is absent, id is R.id.rv_list here and the message shows its resource name rather than
        // the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
