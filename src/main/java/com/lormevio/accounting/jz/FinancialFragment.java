/*
 * Builds a discovery page: a banner carousel and a four-column tool grid filled from head data
 * held by an app view model, above a tabbed pager whose pages are item fragments created from tab
 * data. initView wires the views, both view models, the click handlers, the pager and the app-bar
 * listener, and hands this fragment to DynamicUtil.bind. check() receives a shield flag and
 * installs the observers that fill banners, tools and tabs. The app-bar state decides whether
 * pull-to-refresh is enabled, and each page can also toggle it through ScrollBack unless the bar
 * is collapsed. onRefresh reloads the ad config, after which refreshLoadHeadData replaces banners
 * and tools, clears every page and refreshes the selected one.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.SyncStartEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.annotation.AdShield;
import com.lormevio.accounting.vm.annotation.DynamicUtil;
import com.lormevio.accounting.vm.appdata.AppDataImpl;
import com.lormevio.accounting.vm.appdata.AppDataViewModel;
import com.lormevio.accounting.vm.appdata.DataHelp;
import com.lormevio.accounting.vm.financial.AdsBannerView;
import com.lormevio.accounting.vm.financial.AppBarStateChangeListener;
import com.lormevio.accounting.vm.financial.FinancialCustomViewPager;
import com.lormevio.accounting.vm.financial.FinancialDataImpl;
import com.lormevio.accounting.vm.financial.FinancialDataItemFragment;
import com.lormevio.accounting.vm.financial.FinancialDataViewModel;
import com.lormevio.accounting.vm.financial.FinancialHelp;
import com.lormevio.accounting.vm.financial.ScaleTransitionPagerTitleView;
import com.lormevio.accounting.vm.financial.adapter.FinacicalToosAdapter;
import com.lormevio.accounting.vm.financial.model.FinancialTabData;
import com.lormevio.accounting.vm.report.ADReporter;
import com.google.android.material.appbar.AppBarLayout;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.widget.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 发现页
 */
@AdShield(true)
public class FinancialFragment extends BaseStateFragment implements RefreshLayout.OnRefreshListener, DynamicUtil.ShiledCallBack {
    private RecyclerView rcToolRecy;
    private FinacicalToosAdapter mToolAdapter;
    private AdsBannerView mBanner;
    private ViewGroup mRootView;
    /**
     * Banners taken from key 0 of the head data; the banner click handler indexes it by the
     * reported position.
     */
    private List<StartAdData.ToolBean> bannerList;
    /**
     * Tools taken from key 1 of the head data; it keeps its previous value, or stays null, when a
     * delivery has only one key.
     */
    private List<StartAdData.ToolBean> toolList;
    private MagicIndicator magicIndicator;
    private FinancialCustomViewPager viewPager;
    /**
     * Pages backing the pager adapter; setTables only appends to it, and refresh clears each page
     * and refreshes the one at currentPosition.
     */
    private ArrayList<FinancialDataItemFragment> bodyFragments;
    private FragmentPagerAdapter mFragmentAdapter;
    private FinancialDataViewModel mFinancialVModel;
    /**
     * Rebuilt on every banner or tool click, carrying only the target, the login flag and isSafri
     * to jumpPageByScheme.
     */
    private StartAdData.ToolBean mClickBean;
    private AppDataViewModel mAppModel;
    /**
     * Selected page index, updated on page selection and reapplied to the indicator and pager
     * after tabs load; refresh uses it to choose which page reloads.
     */
    private int currentPosition = 0;
    /**
     * Runs the delayed spinner stop; onDestroy removes the pending callback and nulls this
     * handler.
     */
    private Handler mHandler = new Handler();
    private RefreshLayout mSwipeRefreshLayout;
    private AppBarLayout appBarLayout;
    private com.lormevio.accounting.vm.financial.AppBarStateChangeListener appBarListener;
    /**
     * Last state reported by the app-bar listener, null until the first report; each page's
     * ScrollBack reads it to keep refresh off while collapsed.
     */
    private AppBarStateChangeListener.State mState;
    private ImageView ivDefTools;
    /**
     * Tab data from the tag observer; onPageSelected reads a title from it by page index.
     */
    private List<FinancialTabData> tabsList;
    private ImageView ivDefTabs;

    /**
     * Given to each page so the page can ask for pull-to-refresh to be enabled or disabled; the
     * request is overridden while the app bar is collapsed.
     */
    public interface ScrollBack {
        void conver(boolean isEnable);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRootView = (ViewGroup) view;
        FinancialHelp dataHelp = FinancialHelp.getInstance();
        FinancialDataImpl dataImpl = new FinancialDataImpl(dataHelp);
        ViewModelFactory factory = new ViewModelFactory(dataImpl);
        // Both view models come from providers scoped to the host activity, so they live as long
        // as the activity rather than this fragment.
        mFinancialVModel = ViewModelProviders.of(getActivity(), factory).get(FinancialDataViewModel.class);
        AppDataImpl appImpl = new AppDataImpl(DataHelp.getInstance());
        mAppModel = ViewModelProviders.of(getActivity(), new ViewModelFactory(appImpl)).get(AppDataViewModel.class);
        //banner
        mBanner = (AdsBannerView) (mRootView.findViewById(R.id.adBanner));
        mBanner.setBannerClickListener(new AdsBannerView.BannerClick() {
            public void clickPosition(int position) {
                // The position indexes bannerList directly, so the banner view must report
                // positions within the list last passed to setModel.
                JZSS.addUM(mContext, "found_banner", "发现页-banner", bannerList.get(position).title + "_");
                mClickBean = new StartAdData.ToolBean();
                mClickBean.url = bannerList.get(position).androidTarget;
                mClickBean.isNeedlogin = bannerList.get(position).isNeedlogin;
                mClickBean.isSafri = bannerList.get(position).isSafri;
                // For a banner with id 7 and title A this reports "foundHeaderBanner_7_A".
                ADReporter.getInstance().finanicalReport("foundHeaderBanner"+("_" + bannerList.get(position).id + "_" + bannerList.get(position).title));
                Utility.jumpPageByScheme(getActivity(), mClickBean);
            }
        });
        ivDefTools = (ImageView) mRootView.findViewById(R.id.ivDefTools);
        ivDefTabs = (ImageView) mRootView.findViewById(R.id.ivDefTabs);
        rcToolRecy = (RecyclerView) (mRootView.findViewById(R.id.rcTools));
        // Tools are laid out four per row.
        rcToolRecy.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        //工具adapter
        mToolAdapter = new FinacicalToosAdapter(getActivity(), com.zhy.changeskin.SkinManager.getInstance().isUsePlugin());
        rcToolRecy.setAdapter(mToolAdapter);
        //设置item点击事件
        mToolAdapter.setOnItemClickListener(new FinacicalToosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks arriving before tool data is set are ignored instead of indexing a null
                // or empty list.
                if (toolList == null || toolList.size() <= 0) {
                    return;
                }
                JZSS.addUM(mContext, "found_tool", "发现页-icon", toolList.get(position).title + "_");
                mClickBean = new StartAdData.ToolBean();
                mClickBean.url = toolList.get(position).androidTarget;
                mClickBean.isNeedlogin = toolList.get(position).isNeedlogin;
                mClickBean.isSafri = toolList.get(position).isSafri;
                // Same report format as banners with the foundHeaderTool prefix, for example
                // "foundHeaderTool_3_B".
                ADReporter.getInstance().finanicalReport("foundHeaderTool"+(("_" + toolList.get(position).id + "_" + toolList.get(position).title)));
                Utility.jumpPageByScheme(getActivity(), mClickBean);
            }
        });
        //tab+viewpager
        magicIndicator = (MagicIndicator) mRootView.findViewById(R.id.magicIndicator);
        viewPager = (FinancialCustomViewPager) mRootView.findViewById(R.id.viewPager);
        bodyFragments = new ArrayList<>();
        // Pages are created in setTables, not here; getItem only hands out the stored fragment,
        // and getCount follows the list size so notifyDataSetChanged picks up newly added pages.
        mFragmentAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return bodyFragments.get(position);
            }

            @Override
            public int getCount() {
                return bodyFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return bodyFragments.get(position).getmTitle();
            }
        };

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Tab titles are looked up by page index, so tabsList must hold at least as many
                // entries as there are pages.
                JZSS.addUM(getActivity(), "Found_Tab", "发现-栏位", tabsList.get(position).getTitle() + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(mFragmentAdapter);
        // Reapplies the stored index, which is 0 on first creation.
        viewPager.setCurrentItem(currentPosition);
        addEBusListener();
        appBarLayout = (AppBarLayout) mRootView.findViewById(R.id.app_bar);
        // Expanded enables refresh with the rounded indicator background; collapsed disables it
        // and switches to the square background; any other state disables refresh but keeps the
        // rounded background.
        appBarListener = new com.lormevio.accounting.vm.financial.AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                mState = state;
                if (state == State.EXPANDED) {
                    mSwipeRefreshLayout.setEnabled(true);
                    magicIndicator.setBackground(getResources().getDrawable(R.drawable.bg_gradient_indicator));
                } else {
                    if (state == State.COLLAPSED) {
                        //折叠状态
                        mSwipeRefreshLayout.setEnabled(false);
                        magicIndicator.setBackground(getResources().getDrawable(R.drawable.bg_gradient_indicator_noradius));
                    } else {
                        //中间状态
                        mSwipeRefreshLayout.setEnabled(false);
                        magicIndicator.setBackground(getResources().getDrawable(R.drawable.bg_gradient_indicator));
                    }
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(appBarListener);
        mSwipeRefreshLayout = (RefreshLayout) mRootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // This fragment is passed both as the target and as the ShiledCallBack whose check method
        // receives the shield flag.
        DynamicUtil.bind(this,this);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_financial;
    }

    @Override
    public void updateToolbarInsets(int statusBarHeight) {

    }

    @Override
    public void check(boolean isShiled) {
        // The head-data observer is bound to the activity, not to this fragment's view, so it lives
        // until the activity is destroyed. The head data is a SparseArray where key 0 holds the banners
        // and key 1 the tools.
        mAppModel.getHeadData().observe(getActivity(), new Observer<SparseArray<List<StartAdData.ToolBean>>>() {
            @Override
            public void onChanged(@Nullable SparseArray<List<StartAdData.ToolBean>> listSparseArray) {
                // The placeholder images are hidden on every delivery, including null or empty
                // data.
                ivDefTools.setVisibility(View.GONE);
                ivDefTabs.setVisibility(View.GONE);
                if (listSparseArray == null || listSparseArray.size() <= 0) {
                    return;
                }
                if (listSparseArray == null || listSparseArray.size() <= 0) {
                    return;
                }
                // When shielded, the banner and tool grid are hidden and the stored lists keep
                // their previous values.
                if (!isShiled){
                    bannerList = listSparseArray.get(0);
                    // A delivery with a single key updates banners only and leaves toolList
                    // unchanged.
                    if (listSparseArray.size() > 1) {
                        toolList = listSparseArray.get(1);
                    }
                    mBanner.setModel(bannerList);
                    // setToolsModel hides the grid for a null or empty list.
                    setToolsModel(toolList);
                }else {
                    mBanner.setVisibility(View.GONE);
                    rcToolRecy.setVisibility(View.GONE);
                }

            }
        });
        // Unlike the head data, tab data is observed with the view lifecycle, so delivery stops
        // once the view is destroyed.
        mFinancialVModel.getTag().observe(getViewLifecycleOwner(), new Observer<List<FinancialTabData>>() {
            @Override
            public void onChanged(@Nullable List<FinancialTabData> financialTabData) {
                // A null delivery is ignored, leaving the existing tabs and pages in place.
                if (financialTabData == null) {
                    return;
                }
                tabsList = financialTabData;
                setTables(tabsList);
            }
        });
    }

    /**
     * Creates one page per tab, gives each a ScrollBack, rebuilds the indicator and notifies the
     * adapter. For an empty list only the final sync of indicator and pager to currentPosition
     * runs.
     */
    private void setTables(List<FinancialTabData> financialTabData) {
        if (financialTabData != null && financialTabData.size() > 0) {
            for (int i = 0; i < financialTabData.size(); i++) {
                // Each page is created from its tab's title and id.
                FinancialDataItemFragment fragment = FinancialDataItemFragment.newInstance(financialTabData.get(i).getTitle(), financialTabData.get(i).getId());
                fragment.setCallBack(new ScrollBack() {
                    @Override
                    public void conver(boolean enable) {
                        if (mSwipeRefreshLayout != null) {
                            // Collapsed takes priority, so a page asking to enable refresh while
                            // the bar is collapsed still gets it disabled.
                            if (AppBarStateChangeListener.State.COLLAPSED == mState)//状态为折叠状态始终不能滑动
                                mSwipeRefreshLayout.setEnabled(false);
                            else
                                mSwipeRefreshLayout.setEnabled(enable);
                        }
                    }
                });
                bodyFragments.add(fragment);
            }
            initMagin(financialTabData);
            mFragmentAdapter.notifyDataSetChanged();
        }
        // Runs even when no tabs were added, so the indicator and pager always return to
        // currentPosition.
        magicIndicator.onPageSelected(currentPosition);
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Count and titles come from the tab list captured here, so the indicator shows exactly those
     * tabs even if tabsList is reassigned later. Clicking a title selects the page at the same
     * index, and ViewPagerHelper.bind feeds pager scrolling and selection back to the indicator.
     */
    public void initMagin(final List<FinancialTabData> tabsList) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_other));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.login_text_primary));
                simplePagerTitleView.setText(tabsList.get(index).getTitle());//名字
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // With this mode the line takes the fixed 16dp width set below instead of
                // following the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Sizes are given in dp and converted to pixels for the current screen density.
                linePagerIndicator.setLineHeight(Utility.dip2px(context, 3.5f));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 16));
                linePagerIndicator.setYOffset(Utility.dip2px(context, 13));
                linePagerIndicator.setRoundRadius(Utility.dip2px(context, 4));
                linePagerIndicator.setColors(getResources().getColor(R.color.red_EA524F));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * The grid starts hidden and is shown only for a non-empty list; a null or empty list leaves
     * it hidden and the adapter untouched.
     */
    public void setToolsModel(List<StartAdData.ToolBean> mToolsModel) {
        rcToolRecy.setVisibility(View.GONE);
        if (mToolsModel == null) {
            rcToolRecy.setVisibility(View.GONE);
        } else {
            if (mToolsModel == null || mToolsModel.size() <= 0) {
                return;
            }
            rcToolRecy.setVisibility(View.VISIBLE);
            // The adapter receives the new list before it is notified, so the grid redraws with
            // the new tools.
            mToolAdapter.updateData(mToolsModel);
            mToolAdapter.notifyDataSetChanged();
            rcToolRecy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The offset listener is detached while paused, so mState and the refresh toggle stop tracking
     * the app bar until onResume adds it back.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (appBarLayout != null && appBarListener != null)
            appBarLayout.removeOnOffsetChangedListener(appBarListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appBarLayout != null && appBarListener != null)
            appBarLayout.addOnOffsetChangedListener(appBarListener);
    }

    private void addEBusListener() {
        // The subscription is handed to addDisposable; events are handled only while the root view
        // exists, and user updates go to onUserChange.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                if (mRootView == null) {
                    return;
                }
                if (event instanceof UserUpdateEvent) {
                    onUserChange((UserUpdateEvent) event);
                } else if (event instanceof SyncStartEvent) {
                    boolean currentUser = ((SyncStartEvent) event).isCurrentUser;

                } else if (event instanceof SyncOkEvent) {
                    boolean currentUser = ((SyncOkEvent) event).isCurrentUser;

                }
            }
        }));
    }

    private void onUserChange(UserUpdateEvent uue) {


    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mRootView == null) {
            return;
        }
        if (isVisibleToUser) {
            if (mBanner != null)
                mBanner.onResume();
        } else {
            if (mBanner != null)
                mBanner.onPause();
        }
    }

    @Override
    public void onRefresh() {
        //刷新广告数据
        if (!AdUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        // The callback is not assumed to arrive on the main thread, so the view update is posted
        // to the UI thread. The answer may arrive, or reach the UI thread, after the user has left
        // the page; without an activity nothing is refreshed.
        mAppModel.loadNetAdconfig(new DataHelp.AdNetCallBack() {
            @Override
            public void conver(StartAdData data) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        refreshLoadHeadData();//刷新banner以及tools
                    }
                });
            }
        });
        // The spinner is stopped after 1000 ms even if the load has not finished yet;
        // refreshLoadHeadData also stops it when its data arrives.
        mHandler.postDelayed(mRefresh, 1000);
    }

    private void refreshLoadHeadData() {
        // Each refresh gets its own head data, and its observer is removed after the first
        // delivery, so observers from earlier refreshes do not pile up on the activity.
        final LiveData<SparseArray<List<StartAdData.ToolBean>>> headData = mAppModel.getHeadData();
        headData.observe(getActivity(), new Observer<SparseArray<List<StartAdData.ToolBean>>>() {
            @Override
            public void onChanged(@Nullable SparseArray<List<StartAdData.ToolBean>> listSparseArray) {
                headData.removeObserver(this);
                if (listSparseArray != null && listSparseArray.size() > 0) {
                    // If banners, tools or pages are missing, only the pages are reset: each is
                    // cleared and the selected one refreshed.
                    if (bodyFragments == null || bannerList == null || toolList == null) {
                        //没得数据的情况下就刷新选中的即可
                        if (bodyFragments != null && bodyFragments.size() > 0) {
                            for (int i = 0; i < bodyFragments.size(); i++) {
                                bodyFragments.get(i).clear();
                            }
                        }
                        if (bodyFragments.size() > 0) {
                            // currentPosition must be a valid page index here, as it is when set
                            // by page selection.
                            bodyFragments.get(currentPosition).refresh();
                        }
                    } else {
                        // The old lists are emptied before being replaced by the new head data.
                        bannerList.clear();
                        toolList.clear();

                        bannerList = listSparseArray.get(0);
                        if (listSparseArray.size() > 1) {
                            toolList = listSparseArray.get(1);
                        }
                        // Banners and tools are rebound first, then every page is cleared and only
                        // the selected page reloads, so the other pages stay empty until they are
                        // refreshed.
                        mBanner.setModel(bannerList);
                        setToolsModel(toolList);
                        if (bodyFragments != null && bodyFragments.size() > 0) {
                            for (int i = 0; i < bodyFragments.size(); i++) {
                                bodyFragments.get(i).clear();
                            }
                        }
                        if (bodyFragments.size() > 0) {
                            bodyFragments.get(currentPosition).refresh();
                        }
                    }
                }
                // Reached for empty or null data too, so the spinner always stops once the head
                // data arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放banner和刷新
        if (mBanner != null) {
            mClickBean = null;
            mBanner.onDestroy();
        }
        if (mHandler != null && mRefresh != null) {
            mHandler.removeCallbacks(mRefresh);
            mHandler = null;
        }

    }

    /**
     * Stops the refresh spinner; posted one second after each refresh starts.
     */
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

}
