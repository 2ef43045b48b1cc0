/*
 * Shows a tabbed financial screen: each tab returned by the shared view model becomes one
 * FinancialDataItemFragment page in a ViewPager, with a MagicIndicator title strip bound to it.
 * The type passed at construction selects which tab opens first. Pull-to-refresh reloads header
 * data; when that data arrives non-empty, every page is cleared and only the visible page reloads.
 * Each page reports whether it is scrolled to the top, and that decides whether pull-to-refresh is
 * enabled. currentPosition is shared by page selection, tab setup and refresh, so it must always
 * index an existing page.
 */
package com.lormevio.accounting.vm.financial;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.SyncStartEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.jz.BaseStateFragment;
import com.lormevio.accounting.jz.FinancialFragment;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.financial.model.FinancialData;
import com.lormevio.accounting.vm.financial.model.FinancialTabData;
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

public class FinancialDetailFragment extends BaseStateFragment  implements com.belnorex.yyad.widget.RefreshLayout.OnRefreshListener {
    private ViewGroup mRootView;
    private RefreshLayout mSwipeRefreshLayout;
    private ImageView ivDefTabs;
    private ImageView ivDefLists;


    private FinancialDataViewModel mFinancialVModel;

    private MagicIndicator magicIndicator;
    private FinancialCustomViewPager viewPager;

    private ArrayList<FinancialDataItemFragment> bodyFragments;
    private FragmentPagerAdapter mFragmentAdapter;

    private List<FinancialTabData> tabsList;

    /**
     * Compared as a string with each tab's id; a match makes that tab the initial page, and the
     * empty string from the no-argument constructor leaves the first tab selected.
     */
    private final String type;
    /**
     * Index of the selected page, set on page changes and by the type match in setTables; refresh
     * uses it to pick which page reloads.
     */
    private int currentPosition = 0;

    @Override
    public void updateToolbarInsets(int customMargin) {

    }

    public FinancialDetailFragment(String type){
        this.type =type;
    }

    public FinancialDetailFragment(){
        this("");
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_financial_withnohead;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mRootView = (ViewGroup) rootView;
        //先初始化vm
        FinancialHelp mFinancialHelp = FinancialHelp.getInstance();
        FinancialDataImpl moneyboxDataImp = new FinancialDataImpl(mFinancialHelp);
        ViewModelFactory factory = new ViewModelFactory(moneyboxDataImp);
        // Scoped to the activity, so other fragments of the same activity get the same view model;
        // the factory is only used if none exists yet.
        mFinancialVModel = ViewModelProviders.of(this.getActivity(), factory).get(FinancialDataViewModel.class);

        ivDefTabs =mRootView.findViewById(R.id.ivDefTabs);
        ivDefLists =mRootView.findViewById(R.id.ivDefLists);
        magicIndicator = mRootView.findViewById(R.id.magicIndicator);
        viewPager =mRootView.findViewById(R.id.viewPager);

        bodyFragments =new ArrayList<>();
        // The pager reads straight from bodyFragments, so after the list changes
        // notifyDataSetChanged must be called before the new pages show.
        mFragmentAdapter =new FragmentPagerAdapter(getChildFragmentManager()) {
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // tabsList is only set by the tag observer, so this lookup relies on pages
                // existing only after tabs have arrived; the analytics event carries the selected
                // tab's title.
                currentPosition =i;
                //友盟统计
                JZSS.addUM(getActivity(), "Found_Tab" ,"发现-栏位",""+tabsList.get(i).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(mFragmentAdapter);
        // The adapter is still empty at this point, so this only applies the default position 0;
        // the real selection is made again in setTables.
        viewPager.setCurrentItem(currentPosition);

        addEBusListener();
        mSwipeRefreshLayout = mRootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Bound to the view lifecycle. A null list is ignored, so the placeholder images stay
        // visible.
        mFinancialVModel.getTag().observe(getViewLifecycleOwner(), new Observer<List<FinancialTabData>>() {
            @Override
            public void onChanged(List<FinancialTabData> tabDetailLists) {
                if (tabDetailLists!=null){
                    tabsList=tabDetailLists;
                    ivDefTabs.setVisibility(View.GONE);
                    ivDefLists.setVisibility(View.GONE);
                    setTables(tabsList);
                }

            }
        });
    }

    private void setTables(List<FinancialTabData> tabsList) {
        if (tabsList!=null&&tabsList.size()>0){
            for (int i = 0; i < tabsList.size(); i++) {
                // Each tab produces one page whose title and id come from that tab; pages are
                // appended to bodyFragments in tab order, so page index equals tab index.
                FinancialDataItemFragment financialDataItemFragment =FinancialDataItemFragment.newInstance(tabsList.get(i).getTitle(),tabsList.get(i).getId());
                //给它设置个回调，控制下拉刷新是否可用
                financialDataItemFragment.setCallBack(new FinancialFragment.ScrollBack() {
                    @Override
                    public void conver(boolean hasTop) {
                        if (mSwipeRefreshLayout!=null){
                            // The page reports hasTop, and refresh is allowed only while it is
                            // true, so pulling down inside a scrolled list scrolls the list rather
                            // than starting a refresh.
                            mSwipeRefreshLayout.setEnabled(hasTop);
                        }
                    }
                });
                bodyFragments.add(financialDataItemFragment);
                // Example: type "7" and tabs with ids 3, 7, 9 give currentPosition 1; if several
                // ids match, the last one wins.
                if (type.equals(""+tabsList.get(i).getId())){
                    currentPosition=i;
                }
            }
            // The title strip is built only when at least one tab exists; an empty or null list
            // skips it and the adapter update.
            initMagin(tabsList);
            mFragmentAdapter.notifyDataSetChanged();
        }
        // The indicator is told about the selection directly because this jump happens without a
        // user swipe.
        magicIndicator.onPageSelected(currentPosition);
        viewPager.setCurrentItem(currentPosition);
    }

    public void initMagin(final List<FinancialTabData> tabsList) {
        // Title views, the underline and the pager binding are built from the same list as the
        // pages, so titles and pages line up by index.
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
                simplePagerTitleView.setText(tabsList.get(index).getTitle());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager; the bound indicator then follows the
                        // pager's callbacks.
                        viewPager.setCurrentItem(index);
                    }

                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(Utility.dip2px(context, 3.5f));
                // The underline is fixed at 16dp wide (MODE_EXACTLY), 3.5dp tall, raised 13dp,
                // with 4dp rounded corners.
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setYOffset(Utility.dip2px(context, 13));
                indicator.setRoundRadius(Utility.dip2px(context, 4));//圆角矩形
                indicator.setColors(getResources().getColor(R.color.red_EA524F));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the underline
        // tracks swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void addEBusListener() {
        // Handed to addDisposable, which receives the subscription so it can be ended with the
        // fragment.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                // Events arriving before the view is created are dropped.
                if (mRootView == null)
                    return;

                if (event instanceof UserUpdateEvent) {
                    onUserChange((UserUpdateEvent) event);
                } else if (event instanceof SyncStartEvent) {
                    boolean isCurrentUser = ((SyncStartEvent) event).isCurrentUser;

                } else if (event instanceof SyncOkEvent) {
                    boolean isCurrentUser = ((SyncOkEvent) event).isCurrentUser;
                }
            }
        }));
    }

    private void onUserChange(UserUpdateEvent userChangeEvent) {

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh() {
        // Without a network the spinner is stopped at once and no request is made.
        if (!AdUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);

        // Earlier observers are removed first, so repeated pulls do not stack several observers
        // that would each clear and reload the pages.
        mFinancialVModel.getHeadData().removeObservers(getViewLifecycleOwner());
        mFinancialVModel.getHeadData().observe(getViewLifecycleOwner(), new Observer<SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>>>() {
            @Override
            public void onChanged(SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>> listSparseArray) {
                // A null or empty result leaves the pages as they are and only stops the spinner.
                if (listSparseArray!=null&&listSparseArray.size()>0){
                    //如果有数据
                    if (bodyFragments!=null){
                        if (bodyFragments!=null&&bodyFragments.size()>0){
                            for (int i = 0; i < bodyFragments.size(); i++) {
                                // Every page is cleared so that hidden tabs show fresh data when
                                // next opened, but only the visible page at currentPosition
                                // reloads now.
                                bodyFragments.get(i).clear();
                            }
                            bodyFragments.get(currentPosition).refresh();
                        }
                    }
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Stops the spinner after one second even if the header data has not arrived yet.
        mHandler.postDelayed(mRefresh, 1000);
    }

    /**
     * Created when the fragment is constructed, so it posts to the looper of that thread.
     */
    private Handler mHandler = new Handler();

    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending callback stops mRefresh from touching the refresh layout after the
        // fragment is destroyed.
        if (mHandler != null && mRefresh != null) {
            mHandler.removeCallbacks(mRefresh);
            mHandler = null;
        }
    }
}
