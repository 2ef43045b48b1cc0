/*
 * Shows the service ads for one parent page id, either in a single AdView or in a tabbed
 * AdPagerView, as chosen by showType. The data lives in the shared ServiceAdDataHelper singleton.
 * Selecting a pager page asks it to load any page it has not cached yet and shows a progress
 * dialog. The outcome comes back as a local "ACTION_LOAD_SERVICE_AD_EVENT" broadcast carrying a
 * status and a page id, and the receiver uses it to close the dialog, switch between the content
 * and error views, and refresh the ads. The receiver is registered in onCreateView and
 * unregistered in onDestroyView. The page listener and the receiver both do nothing while the
 * fragment is not visible to the user.
 */
package com.belnorex.yyad.nativead;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.AdView;
import com.belnorex.yyad.R;
import com.belnorex.yyad.ServiceAdDataHelper;
import com.belnorex.yyad.adview.AdPagerView;
import com.lormevio.accounting.jz.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ServicePagerFragment extends BaseFragment {

    public static final int TYPE_AD_VIEW = 0;
    public static final int TYPE_AD_PAGER_VIEW = 1;

    private View mRootView;
    private AdView mAdView;
    private AdPagerView mAdPagerView;
    private String mPageId;
    private ServiceAdDataHelper mDataHelper;
    private BroadcastReceiver mEventReceiver;
    private int showType;

    public ServicePagerFragment() {
        mDataHelper = ServiceAdDataHelper.getInstance();
        showType = TYPE_AD_VIEW;
    }

    public void setParentPageId(String pageId) {
        mPageId = pageId;
    }

    public void setShowType(int showType) {
        // Any positive value selects the pager and zero or a negative value selects the single
        // view, e.g. 5 gives TYPE_AD_PAGER_VIEW.
        this.showType = showType > 0 ? TYPE_AD_PAGER_VIEW : TYPE_AD_VIEW;
    }

    public int getShowType() {
        return showType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view and its two ad views are cached in fields, so they are inflated only once
        // even if the fragment's view is built again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.ad_fragment_service_pager, container, false);
        }
        if (mAdView == null) {
            mAdView = mRootView.findViewById(R.id.ad_view);
        }
        if (mAdPagerView == null) {
            mAdPagerView = mRootView.findViewById(R.id.ad_pager_view);
        }
        mAdPagerView.setAdPos(AdManager.getServiceAdPos());
        mAdPagerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page id is derived from the parent id and the position, so setParentPageId
                // must come first; a load starts only when the helper has no data cached for that
                // id.
                if (getUserVisibleHint()) {
                    String pageId = mDataHelper.getAdPageId(mPageId, position);
                    if (mDataHelper.getAdData(pageId) == null) {
                        loadPageData(pageId);
                    }
                    mAdPagerView.animateIndicator(position);
                }
            }
        });
        registerReceiver();
        return mRootView;
    }

    private void registerReceiver() {
        mEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive while the fragment is hidden are dropped.
                if (!getUserVisibleHint()) {
                    return;
                }
                if ("ACTION_LOAD_SERVICE_AD_EVENT".equals(intent.getAction())) {
                    int type = intent.getIntExtra("PARAM_EVENT_STATUS", 0);
                    String pageId = intent.getStringExtra("PARAM_PAGE_ID");

                    Log.d("话题模板  ", "ServicePagerFragment   registerReceiver: pageId=" + pageId
                                           + "   type=" + type);
                    // Status 0 always shows the content and refreshes it; any other status is
                    // shown only when the page id is contained in the helper's mParentPageId.
                    if (!TextUtils.isEmpty(pageId)) {
                        dismissDialog();
                        if (type == 0) {
                            showViewStatus(type);
                            updateAdData(pageId);
                        } else if (mDataHelper.mParentPageId.contains(pageId)) {
                            showViewStatus(type);
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LOAD_SERVICE_AD_EVENT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mEventReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        if (mRootView != null && mEventReceiver != null) {
            // Removes the registration made in onCreateView.
            LocalBroadcastManager.getInstance(mRootView.getContext()).unregisterReceiver(mEventReceiver);
        }
        super.onDestroyView();
    }

    private void loadPageData(String pageId) {
        // The dialog opened here is closed by the receiver when a broadcast with a non-empty page
        // id arrives.
        showDialog();
        mDataHelper.loadServiceAdData(pageId);
    }

    AdView getAdView() {
        return mAdView;
    }

    private void updateAdData(String pageId) {
        Log.d("话题模板  ", "ServicePagerFragment  updateAdData: pageId=" + pageId);
        // Exactly one of the two ad views stays visible, according to showType.
        mAdView.setVisibility(showType == TYPE_AD_VIEW ? View.VISIBLE : View.GONE);
        mAdPagerView.setVisibility(showType == TYPE_AD_VIEW ? View.GONE : View.VISIBLE);
        List data = mDataHelper.getAdData(pageId);
        Log.d("话题模板  ", "ServicePagerFragment  updateAdData: adData=" + JSON.toJSONString(data));
        if (showType == TYPE_AD_VIEW) {
            mAdView.updateData(data, AdManager.getServiceAdPos());
        } else {
            // showViewStatus has just hidden the pager view, and the visibility set above shows it
            // again for the pager type.
            mAdPagerView.updatePageData(pageId, data);
        }
    }

    public void updatePagerTitle(List<String> pageTitle) {
        if (mAdPagerView == null) return;
        List<String> pageIds = new ArrayList<>();
        // Builds one page id per title index, so titles and ids line up by position.
        for (int i = 0; i < pageTitle.size(); i++) {
            pageIds.add(mDataHelper.getAdPageId(mPageId, i));
        }
        mAdPagerView.updateTitle(pageTitle, pageIds);
    }

    public ViewPager getPagerView() {
        if (mAdPagerView == null) return null;
        return mAdPagerView.getViewPager();
    }

    private void showViewStatus(int type) {
        if (mRootView == null) return;
        // status 1 means the load failed
        boolean isError = (type == 1);
        mRootView.findViewById(R.id.ad_view).setVisibility(isError ? View.GONE : View.VISIBLE);
        // The pager view is hidden for every status and is shown again only by updateAdData.
        mRootView.findViewById(R.id.ad_pager_view).setVisibility(View.GONE);
        mRootView.findViewById(R.id.layout_error).setVisibility(isError ? View.VISIBLE : View.GONE);
        // No toast for status 0; status 1 reports a timeout or a missing connection depending on
        // network state, and any other status shows the no-data hint.
        if (type != 0 && getUserVisibleHint()) {
            int id = R.string.no_data_hint;
            if (isError) {
                id = AdUtils.isNetworkConnected(getContext()) ? R.string.timeout_hint : R.string.network_not_connected;
            }
            Toast.makeText(getContext(), id, Toast.LENGTH_SHORT).show();
        }
    }
}
