/*
 * Builds a holder for the fragment_relate_me layout: five required views under a LinearLayout
 * root. One of them is exposed not as a view but as a LayoutNoContentBinding for a nested layout.
 * bind finds each view in a fixed order and wraps the nested one as soon as it is found. It then
 * either returns a complete holder or throws, naming the first absent view.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;

public final class FragmentRelateMeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivHeadImg;
    public final LinearLayout llMessageBox;
    /**
     * Typed as the nested layout's binding rather than a View; bind builds it from the view found
     * under message_list_none.
     */
    public final LayoutNoContentBinding messageListNone;
    public final PagingRecyclerView recyclerView;
    public final TextView tvBoxMsg;

    private FragmentRelateMeBinding(LinearLayout rootView, ImageView ivHeadImg, LinearLayout llMessageBox, LayoutNoContentBinding messageListNone, PagingRecyclerView recyclerView, TextView tvBoxMsg) {
        this.rootView = rootView;
        this.ivHeadImg = ivHeadImg;
        this.llMessageBox = llMessageBox;
        this.messageListNone = messageListNone;
        this.recyclerView = recyclerView;
        this.tvBoxMsg = tvBoxMsg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRelateMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRelateMeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_relate_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRelateMeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_head_img;
            ImageView ivHeadImg = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadImg == null) {
                break missingId;
            }

            id = R.id.ll_message_box;
            LinearLayout llMessageBox = ViewBindings.findChildViewById(rootView, id);
            if (llMessageBox == null) {
                break missingId;
            }

            id = R.id.message_list_none;
            // Looked up as a plain View because only its presence is checked here; typed access
            // comes from the nested binding built next.
            View messageListNone = ViewBindings.findChildViewById(rootView, id);
            if (messageListNone == null) {
                break missingId;
            }
            // The nested bind runs before recyclerView and tv_box_msg are looked up, so anything
            // it raises surfaces ahead of a missing-view error for those two.
            LayoutNoContentBinding binding1 = LayoutNoContentBinding.bind(messageListNone);

            id = R.id.recyclerView;
            PagingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_box_msg;
            TextView tvBoxMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvBoxMsg == null) {
                break missingId;
            }

            // The LinearLayout cast comes last, and it fails with ClassCastException if the root
            // is of another type.
            return new FragmentRelateMeBinding((LinearLayout) rootView, ivHeadImg, llMessageBox,
                    binding1, recyclerView, tvBoxMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
