/*
 * Lists the articles of one news tab, loading the first page only once the view exists and the tab
 * is visible, then fetching later pages as the list scrolls. onCreateView builds the view and
 * adapter once and calls lazyLoad, which gets the activity-scoped FinancialDataViewModel and
 * observes page 1; loadMore observes the next page and appends it. pageNum, canLoadMore and
 * stopLoadMore keep requests one at a time and end paging after an empty page, and clear followed
 * by refresh starts again from page 1. Scroll events tell the ScrollBack whether the list is at
 * its top.
 */
package com.lormevio.accounting.vm.financial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.FinancialFragment;
import com.lormevio.accounting.ui.recyclerview.RecyclerOnNextListener;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.financial.adapter.InnerFinanciaRecyclerAdapter;
import com.lormevio.accounting.vm.financial.model.FinanicalTabDetailList;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯模块中的可实现懒加载的Fragment（页卡的子Fragment）
 */
public class FinancialDataItemFragment extends LazyFragment {

    private View convertView;

    private String mTitle;
    /**
     * Stays -1 only when no arguments bundle was supplied, and lazyLoad refuses to load in that
     * case.
     */
    private int cID = -1;

    private boolean isPrepared;

    private boolean mHasLoadedOnce;    //只加载一次
    private List<FinanicalTabDetailList> bodyDTOS = new ArrayList<>();

    private RecyclerView recyclerView;
    private ImageView ivDefLists;
    private InnerFinanciaRecyclerAdapter recyclerAdapter;

    private ViewModelFactory appModelFactory;
    private FinancialDataViewModel mFinancialVModel;

    /**
     * Next page to request: starts at 1, rises by one after each page that arrives with data, and
     * clear resets it.
     */
    private int pageNum = 1;
    /**
     * stopLoadMore ends paging after an empty page or through setNestedScrollingEnabled;
     * canLoadMore is false while a request is pending.
     */
    private boolean stopLoadMore = false;
    private boolean canLoadMore = false;

    private FinancialFragment.ScrollBack scrollBack;
    private boolean isTop = true;

    public static FinancialDataItemFragment newInstance(String title, int id) {
        FinancialDataItemFragment mFragment = new FinancialDataItemFragment();

        Bundle mBundle = new Bundle();
        mBundle.putString("title", title);
        mBundle.putInt("id", id);

        mFragment.setArguments(mBundle);
        return mFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ((null == convertView)) {

            //子ItemFragment复用convertView，ViewPager默认会做预加载，会直接再次调用初始化onCreateView等方法

            // false添加到 container中 加载条目layout
            convertView = inflater.inflate(R.layout.fragment_tab_fragment, container, false);

            Bundle mBundle = getArguments();
            if (null != mBundle) {
                cID = mBundle.getInt("id");
                mTitle = mBundle.getString("title");
            }

            isPrepared = true;

            initView();

            lazyLoad();
        }

        // A reused view may still be attached to an earlier container, and Android throws when a
        // view that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) convertView.getParent();
        if (parent != null) {
            parent.removeView(convertView);
        }
        return convertView;
    }


    @Override
    protected void lazyLoad() {

        // isVisible comes from LazyFragment. lazyLoad is called from onCreateView and refresh, and
        // this guard makes it do nothing until the view exists, the tab is visible, no page has
        // loaded yet and an id is known.
        if (!isPrepared || !isVisible || mHasLoadedOnce || (cID == -1)) {
            return;
        }


        if (null == appModelFactory) {
            //构建实例的方法
            appModelFactory = new ViewModelFactory(new FinancialDataImpl(FinancialHelp.getInstance()));
        }

        //使用ViewModelProviders.get获取以activity为作用域的viewModel实例
        mFinancialVModel = ViewModelProviders.of(getActivity(), appModelFactory).get(FinancialDataViewModel.class);

        // Loads only while nothing is held, so a repeated refresh after data exists does not
        // request page 1 again.
        if (bodyDTOS.size() == 0) {

            canLoadMore = false;
            //订阅viewModel中请求的数据
            mFinancialVModel.getTabDetailList("" + cID, pageNum).observe(getActivity(), new Observer<List<FinanicalTabDetailList>>() {
                @Override
                public void onChanged(List<FinanicalTabDetailList> bodyDTOList) {
                    //订阅资讯详情请求的数据

                    //保持list中数据的唯一性
                    bodyDTOS.clear();
                    bodyDTOS.addAll(bodyDTOList);

                    ivDefLists.setVisibility(View.GONE);

                    if (null != bodyDTOList) {

                        // Example: the first page arrives and pageNum goes from 1 to 2, so the
                        // next loadMore asks for page 2.
                        pageNum++;
                        recyclerAdapter.setModel(bodyDTOList, cID);
                        mHasLoadedOnce = true;
                    }

                    // Reopens loadMore once page 1 has answered, even when the result was null.
                    canLoadMore = true;
                }
            });

        }
    }

    /**
     * 初始化列表、适配器及滚动监听
     */
    private void initView() {
        recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
        ivDefLists = (ImageView) convertView.findViewById(R.id.ivListBg);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerAdapter = new InnerFinanciaRecyclerAdapter(getActivity());
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addOnScrollListener(new RecyclerOnNextListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                loadMore();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false once the list cannot move further up, which
                // counts as the top; the state is reported on every scroll event, not only when it
                // changes.
                if (recyclerView.canScrollVertically(-1)) {
                    // 还没到顶部
                    isTop = false;
                    if (null != scrollBack) {
                        scrollBack.conver(isTop);
                    }
                } else {
                    // 到顶部了
                    isTop = true;
                    if (null != scrollBack) {
                        scrollBack.conver(isTop);
                    }
                }
            }
        });

    }


    private void loadMore() {

        if (stopLoadMore || !canLoadMore) {
            return;
        }

        // Stops further scroll triggers from sending a second request until this one answers.
        canLoadMore = false;

        mFinancialVModel.getTabDetailList("" + cID, pageNum).observe(getActivity(), new Observer<List<FinanicalTabDetailList>>() {
            @Override
            public void onChanged(List<FinanicalTabDetailList> bodyDTOList) {
                //当list中没有数据了，则不再加载
                if (null == bodyDTOList || bodyDTOList.size() == 0) {
                    // An empty or null page ends paging until clear resets stopLoadMore.
                    stopLoadMore = true;
                } else {
                    pageNum++;
                    bodyDTOS.addAll(bodyDTOList);
                    recyclerAdapter.appendModel(bodyDTOList);
                    mHasLoadedOnce = true;
                }

                canLoadMore = true;
            }
        });

    }

    public String getmTitle(){
        return mTitle;
    }


    /**
     * Resets paging to page 1 and empties the adapter while leaving canLoadMore as is; call
     * refresh afterward to reload, since lazyLoad needs mHasLoadedOnce false and an empty list.
     */
    public void clear() {
        bodyDTOS.clear();
        pageNum = 1;
        stopLoadMore = false;
        mHasLoadedOnce = false;
        if (null != recyclerAdapter) {
            recyclerAdapter.setModel(bodyDTOS, cID);
        }
    }

    public void refresh() {
        lazyLoad();
    }

    public void setCallBack(FinancialFragment.ScrollBack scrollBack) {
        this.scrollBack = scrollBack;
    }

    public void setNestedScrollingEnabled(boolean canNetLoad) {
        // Passing true stops further page loads; false allows them again.
        this.stopLoadMore = canNetLoad;
    }
}
