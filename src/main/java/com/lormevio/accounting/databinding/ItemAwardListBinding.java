/*
 * Inflates item_award_list and binds its LinearLayout root with nine required children of mixed
 * types: TextViews, a JZImageView, an ImageView, a RelativeLayout and two plain Views. bind
 * resolves them one after another and hands them to the private constructor, its only caller. A
 * missing child aborts binding with a NullPointerException naming its ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ItemAwardListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cardP1Name;

    /**
     * Typed as plain View, so any view class under common_div is accepted and only View methods
     * are available without a cast.
     */
    @NonNull
    public final View commonDiv;

    @NonNull
    public final TextView etMoney;

    @NonNull
    public final JZImageView ivHead;

    @NonNull
    public final ImageView ivTopthree;

    @NonNull
    public final RelativeLayout llHead;

    @NonNull
    public final TextView ranking;

    /**
     * Typed as plain View like commonDiv, so the lookup for sel_div cannot fail on the view's
     * class.
     */
    @NonNull
    public final View selDiv;

    @NonNull
    public final TextView tvMotto;

    private ItemAwardListBinding(@NonNull LinearLayout rootView, @NonNull TextView cardP1Name,
            @NonNull View commonDiv, @NonNull TextView etMoney, @NonNull JZImageView ivHead,
            @NonNull ImageView ivTopthree, @NonNull RelativeLayout llHead, @NonNull TextView ranking,
            @NonNull View selDiv, @NonNull TextView tvMotto) {
        this.rootView = rootView;
        this.cardP1Name = cardP1Name;
        this.commonDiv = commonDiv;
        this.etMoney = etMoney;
        this.ivHead = ivHead;
        this.ivTopthree = ivTopthree;
        this.llHead = llHead;
        this.ranking = ranking;
        this.selDiv = selDiv;
        this.tvMotto = tvMotto;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAwardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAwardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent gives layout params, but the item's own root is returned rather than the
        // parent. Attaching happens through addView only when requested, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.item_award_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAwardListBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by name.
        int id;
        // The nine lookups run in field order and stop at the first miss. If ranking and tv_motto
        // are both absent, the seventh lookup breaks out and only ranking is named.
        missingId: {
            id = R.id.card_p1_name;
            TextView cardP1Name = ViewBindings.findChildViewById(rootView, id);
            if (cardP1Name == null) {
                break missingId;
            }

            id = R.id.common_div;
            // Because commonDiv is declared as View, this assignment only checks for presence and
            // never throws ClassCastException.
            View commonDiv = ViewBindings.findChildViewById(rootView, id);
            if (commonDiv == null) {
                break missingId;
            }

            id = R.id.et_money;
            TextView etMoney = ViewBindings.findChildViewById(rootView, id);
            if (etMoney == null) {
                break missingId;
            }

            id = R.id.iv_head;
            JZImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_topthree;
            ImageView ivTopthree = ViewBindings.findChildViewById(rootView, id);
            if (ivTopthree == null) {
                break missingId;
            }

            id = R.id.ll_head;
            // llHead must be a RelativeLayout. A different ViewGroup under ll_head fails at this
            // assignment with ClassCastException, before the null check.
            RelativeLayout llHead = ViewBindings.findChildViewById(rootView, id);
            if (llHead == null) {
                break missingId;
            }

            id = R.id.ranking;
            TextView ranking = ViewBindings.findChildViewById(rootView, id);
            if (ranking == null) {
                break missingId;
            }

            id = R.id.sel_div;
            View selDiv = ViewBindings.findChildViewById(rootView, id);
            if (selDiv == null) {
                break missingId;
            }

            id = R.id.tv_motto;
            TextView tvMotto = ViewBindings.findChildViewById(rootView, id);
            if (tvMotto == null) {
                break missingId;
            }

            // Argument order must match the constructor. cardP1Name, etMoney, ranking and tvMotto
            // are all TextViews, and commonDiv and selDiv are both Views, so a swap would compile
            // but misassign fields. The root must be a LinearLayout for the cast.
            return new ItemAwardListBinding((LinearLayout) rootView, cardP1Name, commonDiv, etMoney, ivHead,
                    ivTopthree, llHead, ranking, selDiv, tvMotto);
        }
        // Reached only through a break, where id holds the first missing child's ID.
        // getResourceName converts it to a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
