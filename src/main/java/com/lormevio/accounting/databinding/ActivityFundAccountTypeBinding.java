/*
 * Holds typed references to the views of the fund account type layout: a toolbar, a TabLayout
 * alongside a ViewPager, and a text and image block. inflate builds the layout and passes its root
 * to bind. bind resolves each child by id and either returns a complete binding or throws an error
 * naming the first id it did not find.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityFundAccountTypeBinding implements ViewBinding {
    /**
     * root and rootView receive the same LinearLayout from bind; root backs getRoot.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView normalText;

    @NonNull
    public final ImageView openVip;

    @NonNull
    public final RelativeLayout openVipLayout;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TabLayout tabIndicator;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager vpFi;

    private ActivityFundAccountTypeBinding(@NonNull LinearLayout root, @NonNull TextView normalText,
            @NonNull ImageView openVip, @NonNull RelativeLayout openVipLayout,
            @NonNull LinearLayout rootView, @NonNull TabLayout tabIndicator, @NonNull Toolbar toolbar,
            @NonNull ViewPager vpFi) {
        this.root = root;
        this.normalText = normalText;
        this.openVip = openVip;
        this.openVipLayout = openVipLayout;
        this.rootView = rootView;
        this.tabIndicator = tabIndicator;
        this.toolbar = toolbar;
        this.vpFi = vpFi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFundAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. Attaching by hand keeps the
     * layout's own root as the value passed to bind, and requires a non-null parent when
     * attachToParent is true.
     */
    @NonNull
    public static ActivityFundAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fund_account_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks six ids in alphabetical order of id name. If both tab_indicator and vp_fi are absent,
     * the error names tab_indicator because it is checked first.
     */
    @NonNull
    public static ActivityFundAccountTypeBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's id for the error message.
        int id;
        missingId: {
            id = R.id.normal_text;
            TextView normalText = ViewBindings.findChildViewById(rootView, id);
            if (normalText == null) {
                break missingId;
            }

            id = R.id.open_vip;
            ImageView openVip = ViewBindings.findChildViewById(rootView, id);
            if (openVip == null) {
                break missingId;
            }

            id = R.id.open_vip_layout;
            RelativeLayout openVipLayout = ViewBindings.findChildViewById(rootView, id);
            if (openVipLayout == null) {
                break missingId;
            }

            // A cast of the root, not a lookup; a root of another class throws ClassCastException
            // rather than the missing-view error.
            LinearLayout rootView_ = (LinearLayout) rootView;

            id = R.id.tab_indicator;
            TabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabIndicator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.vp_fi;
            ViewPager vpFi = ViewBindings.findChildViewById(rootView, id);
            if (vpFi == null) {
                break missingId;
            }

            // Reached only when every lookup found a view, so no field of the returned binding is
            // null.
            return new ActivityFundAccountTypeBinding((LinearLayout) rootView, normalText, openVip,
                    openVipLayout, rootView_, tabIndicator, toolbar, vpFi);
        }
        // Any break above lands here, with id still holding the view that was not found, resolved
        // to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
