/*
 * Bottom-tab pager adapter for the main screen: a FragmentInfo list from a MainStyle drives both
 * the pages and a row of tab views inflated into a LinearLayout. Taps and swipes keep the two in
 * step. Position 2 is a center action slot, not a real page: tapping it fires a callback,
 * long-pressing it opens a method picker, and swiping onto it jumps past it. Entries flagged as
 * groups become an InnerPagerFragment that hosts its own nested ViewPager with a TabLayout title
 * bar. The styleChanged and changed flags make each adapter drop and rebuild every page on the
 * next notifyDataSetChanged pass.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.PrivilegeConfigChangeEvent;
import com.lormevio.accounting.data.FragmentInfo;
import com.lormevio.accounting.dialogs.AccountMetherSelectDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.BaseStateFragment;
import com.lormevio.accounting.jz.FormsFragment2;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.MainStyle;
import com.lormevio.accounting.jz.SearchActivity;
import com.lormevio.accounting.ui.ViewPagerFixed;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.annotation.AdShield;
import com.lormevio.accounting.vm.report.ACache;
import com.google.android.material.tabs.TabLayout;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the tab row as well as the pages. Any change to fragmentInfo must be followed by
 * updateTabStyle so each child view of tabContainer keeps the same index as its page.
 */
@AdShield(true)
public class MainPagerAdapter extends MFragmentPagerAdapter {

    private Context mContext;
    private ViewPager pager;
    private LinearLayout tabContainer;
    /**
     * Kept so updateTabStyle can unregister the previous listener before adding a new one.
     * Otherwise each call would stack another listener on the pager.
     */
    private ViewPager.SimpleOnPageChangeListener mTabPageChangeListener;
    /**
     * Set by the update methods and cleared in finishUpdate. While it is true, getItemPosition
     * reports POSITION_NONE for every page, so the ViewPager recreates them all.
     */
    private boolean styleChanged = false;
    private MainStyle mMainStyle;
    /**
     * Page and tab order. Index 2 is expected to be the center action slot, so a style list needs
     * at least three entries for updateCenterStyle and the position-2 logic to apply.
     */
    private List<FragmentInfo> fragmentInfo = new ArrayList<>();
    /**
     * The page index from the previous onPageScrolled call. It tells the listener which side a
     * swipe reached the center slot from.
     */
    private int lastPosition = 0;

    private CenterClickCallBack clickCallBack;

    public void setClickCallBack(CenterClickCallBack callBack) {
        clickCallBack = callBack;
    }

    public MainPagerAdapter(Context context, FragmentManager fm, ViewPager pager, LinearLayout tabContainer) {
        super(fm);
        mContext = context;
        this.pager = pager;
        this.tabContainer = tabContainer;
    }

    /**
     * Opens a transaction that removes every fragment found under the old tags, then swaps in the
     * new list, rebuilds the tabs and forces all pages to be recreated. The transaction is kept in
     * mCurTransaction and is not committed here.
     */
    public void updateMainStyle(MainStyle mainStyle) {
        mCurTransaction = mFragmentManager.beginTransaction();
        if (fragmentInfo != null) {
            for (FragmentInfo info : fragmentInfo) {
                Fragment fragment = mFragmentManager.findFragmentByTag(info.tag);
                if (fragment != null) {
                    mCurTransaction.remove(fragment);
                }
            }
        }
        styleChanged = true;
        fragmentInfo = mainStyle.getFragmentList();
        mMainStyle = mainStyle;
        updateTabStyle();
        notifyDataSetChanged();
    }

    /**
     * Replaces only the center entry (index 2) with one chosen by the cached method selection.
     * Missing or empty cache falls back to "0". Values "1" to "4" pick the voice, Alipay, WeChat
     * or template entry, and anything else picks the default add entry. set(2, …) throws if the
     * list has fewer than three entries.
     */
    public void updateCenterStyle(MainStyle mainStyle){
        styleChanged = true;
        String signStr = ACache.get(JZApp.getApp()).getAsString(AccountMetherSelectDialog.CACHE_TAG);
        if (TextUtils.isEmpty(signStr)){
            signStr="0";
        }
        FragmentInfo fragmentInfo;
        if (signStr.equals("1")){
            fragmentInfo = new FragmentInfo(null, null, "add_voice");
            fragmentInfo.setTabName("语音");
            fragmentInfo.setNormalIcon( "tab_voice");
            fragmentInfo.setSelIcon("tab_voice");
        }else if (signStr.equals("2")){
            fragmentInfo = new FragmentInfo(null, null, "add_alipay");
            fragmentInfo.setTabName("截图导入");
            fragmentInfo.setNormalIcon( "tab_alipay");
            fragmentInfo.setSelIcon("tab_alipay");
        }else if (signStr.equals("3")){
            fragmentInfo = new FragmentInfo(null, null, "add_wx");
            fragmentInfo.setTabName("截图导入");
            fragmentInfo.setNormalIcon( "tab_wx");
            fragmentInfo.setSelIcon("tab_wx");
        }else if(signStr.equals("4")){
            fragmentInfo = new FragmentInfo(null, null, "add_temp");
            fragmentInfo.setTabName("模板记账");
            fragmentInfo.setNormalIcon( "tab_temp");
            fragmentInfo.setSelIcon("tab_temp");
        }else {
            fragmentInfo = new FragmentInfo(null, null, "add_def");
            fragmentInfo.setTabName("记一笔");
            fragmentInfo.setNormalIcon( "tab_add");
            fragmentInfo.setSelIcon("tab_add");
        }
        // The center entry has no fragment class, so getItem would build an empty Fragment for it.
        // Only the tab view is refreshed here; notifyDataSetChanged is not called.
        this.fragmentInfo.set(2,fragmentInfo);
        updateTabStyle();
    }

    public MainStyle getCurrentStyle() {
        return mMainStyle;
    }

    public List<FragmentInfo> getFragmentInfo() {
        return fragmentInfo;
    }

    /**
     * First makes the number of tab views match the entry count, then binds icons, text, click
     * handlers and the scroll listener. It reads pager.getCurrentItem() once, so text colours
     * reflect the item that is current at the moment of the call.
     */
    private void updateTabStyle() {
        int tabcount = tabContainer.getChildCount();
        final int dstCount = fragmentInfo.size();
        if (tabcount < dstCount) {
            for (int i = tabcount; i < dstCount; i++) {
                // Only a newly inflated view at index 2 gets the center layout. An existing child
                // at that index is reused as it is.
                if (i==2){
                    LayoutInflater.from(mContext).inflate(R.layout.view_main_tab_center_item, tabContainer, true);
                }else {
                    LayoutInflater.from(mContext).inflate(R.layout.view_main_tab_item, tabContainer, true);
                }
            }
        } else if (tabcount > dstCount) {
            // Trims trailing views by removing index dstCount repeatedly. For example, with 7
            // children and 5 entries the loop runs twice, and each pass removes the view now at
            // index 5.
            for (int i = tabcount; i > dstCount; i--) {
                tabContainer.removeViewAt(dstCount);
            }
        }

        // With no entries there is nothing to bind, and no scroll listener is installed.
        if (dstCount == 0) {
            return;
        }
        final int dstPos = pager.getCurrentItem();
        ResourceManager rm = SkinManager.getInstance().getResourceManager();
        for (int i = 0; i < dstCount; i++) {
            View child = tabContainer.getChildAt(i);
            final FragmentInfo fi = fragmentInfo.get(i);

            final ImageView tabIconSelect = (ImageView) ViewHolder.get(child, R.id.tab_icon_select);
            final ImageView tabIconNormal = (ImageView) ViewHolder.get(child, R.id.tab_icon_normal);
            final TextView tabTextView = (TextView) ViewHolder.get(child, R.id.tab_text);
            tabIconSelect.setImageDrawable(rm.getDrawableByName(fi.getSelIcon()));
            tabIconNormal.setImageDrawable(rm.getDrawableByName(fi.getNormalIcon()));
            tabTextView.setText(fi.getTabName());
            tabTextView.setTextColor(JZApp.getApp().getResources().getColor(i == dstPos ? R.color.black_333333 : R.color.gray_color_8E8E93));

            // Copied to a final local so the listeners keep this tab's index rather than the loop
            // variable.
            final int pos = i;
            child.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(pos ==2 ) {
                        showDiaog();
                        // Consumed, so the release does not also run the click handler.
                        return true;
                    }
                    return false;
                }
            });
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The center tab never changes the page. It hands its tag to the callback, if
                    // one is set.
                    if(pos ==2 ){
                        if (clickCallBack != null){
                            String tag = fragmentInfo.get(pos).tag;
                            clickCallBack.click(tag);
                        }
                    } else {
                        // Switches without animation, notifies the style, clears this entry's
                        // new-message flag and recolours every tab.
                        pager.setCurrentItem(pos, false);
                        mMainStyle.onTabClick(mContext, pos);
                        fi.setHasNewMsg(false);
                        resetTabColor();
                    }
                    //埋点活动
                    if (pos == 0) {
                        // Analytics event per tab. Positions 2 and above 4 send nothing.
                        JZSS.onEvent(JZApp.getAppContext(), "A1", "首页");
                    } else if (pos == 3) {
                        JZSS.onEvent(JZApp.getAppContext(), "B1", "报表");
                    } else if (pos == 1) {
                        JZSS.onEvent(JZApp.getAppContext(), "C1", "资产");
                    } else if (pos == 4) {
                        JZSS.onEvent(JZApp.getAppContext(), "E1", "我的");
                    }
                }
            });
        }

        if (mTabPageChangeListener != null) {
            pager.removeOnPageChangeListener(mTabPageChangeListener);
        }
        mTabPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Swiping onto the center slot redirects past it based on where the swipe came
                // from. Example: scrolling back from page 3, lastPosition is 3 (> 2), so the pager
                // jumps to 1. Arriving from page 1, it jumps to 3.
                if (position == 2) {
                    if (lastPosition > 2) {
                        pager.setCurrentItem(position - 1, false);
                        mMainStyle.onTabClick(mContext, position - 1);
                        resetTabColor();
                    } else {
                        pager.setCurrentItem(position + 1, false);
                        mMainStyle.onTabClick(mContext, position + 1);
                        resetTabColor();
                    }
                } else {
                    // Left-page icons are compared with dstPos, the item that was current when
                    // updateTabStyle ran, not the live current item. The left page's text goes
                    // dark and the next page's text goes grey. The last page has no right
                    // neighbour and is skipped.
                    if (position < dstCount - 1) {
                        View child = tabContainer.getChildAt(position);
                        View child1 = tabContainer.getChildAt(position + 1);
                        final ImageView tabIconSelect = (ImageView) ViewHolder.get(child, R.id.tab_icon_select);
                        final ImageView tabIconNormal = (ImageView) ViewHolder.get(child, R.id.tab_icon_normal);
                        tabIconSelect.setVisibility(position == dstPos ? View.VISIBLE : View.INVISIBLE);
                        tabIconNormal.setVisibility(position == dstPos ? View.INVISIBLE : View.VISIBLE);
                        final TextView tabTextView = (TextView) ViewHolder.get(child, R.id.tab_text);
                        final TextView tabTextView2 = (TextView) ViewHolder.get(child1, R.id.tab_text);
                        tabTextView.setTextColor(JZApp.getApp().getResources().getColor(R.color.black_333333));
                        tabTextView2.setTextColor(JZApp.getApp().getResources().getColor(R.color.gray_color_8E8E93));
                    }

                    notifyPageScrolled(position, positionOffset);
                }

                // Recorded after the redirect so the next call knows the previous position.
                lastPosition = position;
            }
        };
        pager.addOnPageChangeListener(mTabPageChangeListener);
    }

    /**
     * 弹窗
     */
    private void showDiaog() {
        String signStr = ACache.get(JZApp.getApp()).getAsString(AccountMetherSelectDialog.CACHE_TAG);
        if (TextUtils.isEmpty(signStr)){
            signStr="0";
        }
        AccountMetherSelectDialog dialog = new AccountMetherSelectDialog(mContext, signStr, new AccountMetherSelectDialog.IClickCallBack() {
            @Override
            public void onWxClick() {
                JZApp.getEBus().post(new PrivilegeConfigChangeEvent(8));
            }

            @Override
            public void onTempClick() {
                JZApp.getEBus().post(new PrivilegeConfigChangeEvent(8));
            }

            @Override
            public void onAliPayClick() {
                JZApp.getEBus().post(new PrivilegeConfigChangeEvent(8));
            }

            @Override
            public void onVoiceClick() {
                JZApp.getEBus().post(new PrivilegeConfigChangeEvent(8));
            }

            @Override
            public void onDefClick() {
                JZApp.getEBus().post(new PrivilegeConfigChangeEvent(8));
            }
        });
        dialog.show();
    }

    /**
     * Sends focus hints to the left page, the page before it and the page after it. For a swipe
     * from page 0 toward 1 at offset 0.4, both page 0 and page 1 get onPreFocus. At rest on page
     * 3, page 3 gets onPreFocus while pages 2 and 4 get onNoFocus.
     */
    private void notifyPageScrolled(int position, float positionOffset) {
        Fragment fragment = mFragmentManager.findFragmentByTag((fragmentInfo.get(position).tag));
        if (fragment instanceof BaseStateFragment) {
            if (positionOffset >= 1) {
                ((BaseStateFragment) fragment).onNoFocus();
            } else {
                ((BaseStateFragment) fragment).onPreFocus();
            }
        }
        // Offset 0 means the pager is at rest, so the page on the left is fully off screen.
        if (position > 0 && positionOffset == 0) {
            fragment = mFragmentManager.findFragmentByTag((fragmentInfo.get(position - 1).tag));
            if (fragment instanceof BaseStateFragment) {
                ((BaseStateFragment) fragment).onNoFocus();
            }
        }

        // Guards against reading past the end of the list when the last page is the left one.
        if (position < getCount() - 1) {
            fragment = mFragmentManager.findFragmentByTag((fragmentInfo.get(position + 1).tag));
            if (fragment instanceof BaseStateFragment) {
                if (positionOffset == 0) {
                    ((BaseStateFragment) fragment).onNoFocus();
                } else {
                    ((BaseStateFragment) fragment).onPreFocus();
                }
            }
        }
    }

    @Override
    public void skinChange() {

    }

    /**
     * Recolours the tabs and switches icon visibility from the live current item, using skin-aware
     * colours. Children beyond the inflated count are skipped by the null check.
     */
    public void resetTabColor() {
        int index = pager.getCurrentItem();

        final int textColor = Utility.getSkinColor(mContext, R.color.login_text_hint);
        final int textSelectColor = Utility.getSkinColor(mContext, R.color.login_text_primary);
        for (int i = 0; i < fragmentInfo.size(); i++) {
            final View child = tabContainer.getChildAt(i);
            if (child != null) {
                final ImageView tabIconSelect = (ImageView) ViewHolder.get(child, R.id.tab_icon_select);
                final ImageView tabIconNormal = (ImageView) ViewHolder.get(child, R.id.tab_icon_normal);
                tabIconSelect.setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
                tabIconNormal.setVisibility(i == index ? View.INVISIBLE : View.VISIBLE);
                final TextView tabTextView = (TextView) ViewHolder.get(child, R.id.tab_text);
                tabTextView.setTextColor(i == index ? textSelectColor : textColor);
            }
        }
    }

    public interface CenterClickCallBack {
        void click(String tag);
    }

    /**
     * Builds pages from the current fragmentInfo list. After updateMainStyle this is the new
     * style's list.
     */
    @Override
    public Fragment getItem(int position) {
        return getFragmentFromInfo(mContext, fragmentInfo.get(position));
    }

    /**
     * context must be a BaseActivity, or the cast throws ClassCastException. top becomes the
     * status-bar height only when that activity reports a translucent status bar, and 0 otherwise.
     */
    private static Fragment getFragmentFromInfo(Context context, FragmentInfo info) {
        int top = 0;
        if (((BaseActivity) context).translucentStatus()) {
            top = StatusBarUtil.getStatusBarHeight(context);
        }

        if (!info.isGroupFragment) {
            // Entries without a class, such as the center slot, get an empty placeholder Fragment.
            if (info.fragmentClass == null) {
                return new Fragment();
            }
            // Creates the fragment with the entry's args, makes sure an arguments bundle exists,
            // and then adds the status padding and the custom-toolbar flag to it.
            Fragment fragment = Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
            try {
                Bundle args = fragment.getArguments();
                if (args == null) {
                    args = new Bundle();
                    fragment.setArguments(args);
                }
                args.putInt("useStatusPadding", top);
                args.putBoolean("useCustomToolbar", true);
            } catch (Exception e) {
            }
            return fragment;
        } else {
            // Group entries become a nested pager. Their child entries travel as a parcelable list
            // under PARAM_FGS, together with the same status padding.
            InnerPagerFragment fragment = new InnerPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(InnerPagerFragment.PARAM_FGS, info.groupInfo);
            bundle.putInt("useStatusPadding", top);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        if (!fragment.getUserVisibleHint()) {
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
        }

        resetTabColor();
    }

    @Override
    public String getTag(int position) {
        return fragmentInfo.get(position).tag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentInfo.get(position).getTabName();
    }

    @Override
    public int getCount() {
        return fragmentInfo.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Paired with finishUpdate. The flag stays true only for the update pass started by
        // notifyDataSetChanged.
        return styleChanged ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        styleChanged = false;
    }

    /**
     * Adapter for the nested pager inside InnerPagerFragment. It follows the same rebuild-flag
     * pattern as the outer adapter, and it also saves its entry list with the pager state.
     */
    private static class InnerPagerAdapter extends MFragmentPagerAdapter {
        private Context mContext;
        private ArrayList<FragmentInfo> infos = new ArrayList<>();
        private boolean changed = false;

        InnerPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        /**
         * Replaces the list and marks every page for recreation on the next update.
         */
        private void updateData(ArrayList<FragmentInfo> infos) {
            this.infos = infos;
            changed = true;
        }

        @Override
        public Fragment getItem(int position) {
            // Nested pages are built like outer pages, then told to use no status padding and not
            // to use a custom toolbar.
            Fragment fragment = getFragmentFromInfo(mContext, infos.get(position));
            try {
                if (fragment.getArguments() != null) {
                    fragment.getArguments().putInt("useStatusPadding", 0);
                    fragment.getArguments().putBoolean("useCustomToolbar", false);

                }
            } catch (Exception e) {
            }
            return fragment;
        }

        @Override
        public String getTag(int position) {
            return infos.get(position).tag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return infos.get(position).getTabName();
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return this.changed ? POSITION_NONE : POSITION_UNCHANGED;
        }


        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            this.changed = false;
        }

        @Override
        public Parcelable saveState() {
            Bundle state = new Bundle();
            state.putParcelableArrayList("infos", infos);
            state.putParcelable("_p", super.saveState());
            return state;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            Bundle bundle = (Bundle) state;
            // The class loader must be set before the FragmentInfo parcelables are read back.
            bundle.setClassLoader(loader);
            infos = bundle.getParcelableArrayList("infos");
            super.restoreState(bundle.getParcelable("_p"), loader);
        }

        @Override
        public void skinChange() {
            // Forwards skin changes to every live child that is a FormsFragment2. Pages that were
            // never created are not found and are skipped.
            for (FragmentInfo info : infos) {
                Fragment fragment = mFragmentManager.findFragmentByTag(info.tag);
                if (fragment instanceof FormsFragment2) {
                    ((FormsFragment2) fragment).onSkinChange();
                }
            }
        }
    }

    /**
     * Page for a group entry. It shows the group's children in a ViewPagerFixed with a TabLayout
     * title, and it passes visibility changes down to its current child.
     */
    public static class InnerPagerFragment extends BaseStateFragment {
        static final String PARAM_FGS = "PARAM_FGS";
        private View mRootView;
        private ViewPagerFixed mPager;
        private TabLayout mPagerTitle;
        private View mTitleLayout;
        /**
         * Holds the status padding. updateToolbarInsets stores it here when the title view does
         * not exist yet.
         */
        private int toolbarHeight;
        private InnerPagerAdapter mAdapter;
        private RelativeLayout rlTabbg;

        @Override
        protected void initView(View rootView, Bundle savedInstanceState) {
            mRootView = rootView;
            mPager = rootView.findViewById(R.id.fragment_pager);
            mPagerTitle = rootView.findViewById(R.id.pager_title);
            mTitleLayout = rootView.findViewById(R.id.title_layout);
            rlTabbg = rootView.findViewById(R.id.rlTabbg);
            List<FragmentInfo> finalInfos = null;
            // A group page cannot be built without its child list, so missing arguments, or a null
            // or empty list, throw at once.
            if (getArguments() == null) {
                throw new RuntimeException("null groupInfo arg!");
            }

            // FragmentInfo parcelables need this class loader to be unparcelled from the arguments
            // bundle.
            getArguments().setClassLoader(FragmentInfo.class.getClassLoader());
            //noinspection unchecked
            finalInfos = getArguments().getParcelableArrayList(PARAM_FGS);
            toolbarHeight = getArguments().getInt("useStatusPadding", 0);

            if (finalInfos == null || finalInfos.size() == 0) {
                throw new RuntimeException("null groupInfo arg!");
            }

            // Only two levels are supported. A child that is itself a group throws
            // IllegalArgumentException.
            for (FragmentInfo info : finalInfos) {
                if (info.isGroupFragment) {
                    throw new IllegalArgumentException("暂不支持三层嵌套");
                }
            }

            final List<FragmentInfo> infos = finalInfos;
            mAdapter = new InnerPagerAdapter(getContext(), getChildFragmentManager());
            mAdapter.updateData((ArrayList<FragmentInfo>) finalInfos);
            mPager.setAdapter(mAdapter);
            mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // When a drag or settle starts, any child whose view has been detached is
                    // re-added to the pager so it can be drawn during the swipe. Every child also
                    // gets onPreFocus. When the pager returns to idle, every child gets onNoFocus.
                    if (state != ViewPager.SCROLL_STATE_IDLE) {
                        for (FragmentInfo info : infos) {
                            Fragment fragment = getChildFragmentManager().findFragmentByTag(info.tag);
                            if (fragment != null && fragment.getView() != null
                                    && fragment.getView().getParent() == null) {
                                mPager.addView(fragment.getView());
                            }

                            if (fragment instanceof BaseStateFragment) {
                                ((BaseStateFragment) fragment).onPreFocus();
                            }
                        }
                    } else {
                        for (FragmentInfo info : infos) {
                            Fragment fragment = getChildFragmentManager().findFragmentByTag(info.tag);
                            if (fragment instanceof BaseStateFragment) {
                                ((BaseStateFragment) fragment).onNoFocus();
                            }
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Analytics: page 1 logs one event, and every other page logs the other.
                    if (position == 1) {
                        JZSS.onEvent(JZApp.getAppContext(), "A1_account_pie_click", "首页-顶部-报表栏目点击");
                    } else {
                        JZSS.onEvent(JZApp.getAppContext(), "A1_account_pie_addRecode", "首页-顶部-记账栏目点击");
                    }
                }
            });
            initPagerTitle((ArrayList<FragmentInfo>) finalInfos);
            // Posted to the pager's message queue, so the title padding is applied after initView
            // has returned.
            mPager.post(new Runnable() {
                @Override
                public void run() {
                    updateToolbarInsets(toolbarHeight);
                }
            });

            rootView.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    mContext.startActivity(intent);
                    JZSS.onEvent(getContext(), "A1_sousuo", "首页-搜索");
                }
            });
        }

        @Override
        protected int getViewResourceId() {
            return R.layout.fragment_main;
        }

        @Override
        public void updateToolbarInsets(int height) {
            // Before the view exists, the height is only stored. Afterwards, the title bar's top
            // padding is set to the height plus 6.5dp.
            if (mTitleLayout == null) {
                toolbarHeight = height;
            } else {
                mTitleLayout.setPadding(0, height + Utility.dip2px(mContext, 6.5f), 0, 0);
            }
        }

        /**
         * Skin colours are applied first. setupWithViewPager then creates one tab per adapter
         * page, and each tab's default view is replaced with the custom text view from getTabView.
         */
        private void initPagerTitle(ArrayList<FragmentInfo> infos) {
            updateTabStyle();
            mPagerTitle.setupWithViewPager(mPager);
            for (int i = 0; i < mPagerTitle.getTabCount(); i++) {
                TabLayout.Tab tab = mPagerTitle.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(getTabView(i, infos));
                }
            }

            mPagerTitle.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View v =  tab.getCustomView();
                    if (v != null){
                        TextView mTitle =  v.findViewById(R.id.tab_text);
                        mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View v =  tab.getCustomView();
                    if (v != null){
                         TextView mTitle =  v.findViewById(R.id.tab_text);
                        mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_other));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        private View getTabView(int position,ArrayList<FragmentInfo> infos) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.tab_item, null);
            TextView tv = v.findViewById(R.id.tab_text);
            // Position 0 starts in the selected colour to match the pager's initial item.
            if (position ==0){
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }else {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_other));
            }
            tv.setText(infos.get(position).getTabName());
            return v;
        }

        private void updateTabStyle() {
            // Does nothing until initView has stored the root view and the fragment is attached to
            // a context.
            if (mRootView == null || getContext() == null) return;
            if (mAdapter != null) {
                mAdapter.skinChange();
            }
            int textNormalColor = Utility.getSkinColor(getContext(), R.color.text_other);
            int textSelectColor = Utility.getSkinColor(getContext(), R.color.white);
            mPagerTitle.setTabTextColors(textNormalColor,textSelectColor);

            // Uses the built-in rounded background only when no skin plugin is active. With a
            // plugin, the background is cleared.
            if (!SkinManager.getInstance().isUsePlugin()) {
                rlTabbg.setBackground(getResources().getDrawable(R.drawable._bg_corner_19_solid));
            } else {
                rlTabbg.setBackground(null);
            }
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            // Only real changes propagate. Repeating the same value does nothing to the children.
            boolean old = getUserVisibleHint();
            super.setUserVisibleHint(isVisibleToUser);
            if (mAdapter != null && old != isVisibleToUser) {
                if (isVisibleToUser) {
                    int position = mPager.getCurrentItem();
                    // Shows the current child: re-attaches its view if it was detached, marks it
                    // as primary, and makes it menu-visible and user-visible.
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(mAdapter.infos.get(position).tag);

                    if (fragment != null) {
                        if (fragment.getView() != null && fragment.getView().getParent() == null) {
                            mPager.addView(fragment.getView());
                        }
                        // push some events
                        mAdapter.setPrimaryItem(mPager, position, fragment);
                        if (!fragment.getUserVisibleHint()) {
                            fragment.setMenuVisibility(true);
                            fragment.setUserVisibleHint(true);
                        }
                    }
                } else {
                    // When hidden, every existing child gets its menu and visibility hints turned
                    // off.
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        Fragment fragment = getChildFragmentManager().findFragmentByTag(mAdapter.infos.get(i).tag);
                        if (fragment != null) {
                            fragment.setMenuVisibility(false);
                            fragment.setUserVisibleHint(false);
                        }
                    }
                }
            }
        }
    }
}
