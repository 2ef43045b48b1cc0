/*
 * Shows a two-page picker of fund account types, with asset types on the first page and liability
 * types on the second, each page an expandable list of parent types and their sub-types. loadData
 * fetches the parent types for one side, strips hidden and disabled ids, requests the children of
 * each remaining parent and hands both to that page's adapter; the asset load, on completion or
 * error, starts the liability load. Tapping a leaf either returns it to the caller (popular mode)
 * or opens the add screen chosen by its type. Account-change events on the app bus close the
 * screen, and a sync for the current user reloads both pages.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ParentFundsAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.busEvents.FixedFINProductEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.LoanOwedEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.antLoan.AddAntLoanAccountActivity;
import com.lormevio.accounting.jz.expense.ExpenseEditActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.AddFixedFINProductActivity;
import com.lormevio.accounting.jz.houseLoan.AddHouseLoanActivity;
import com.lormevio.accounting.jz.loanOwed.AddLoanOwedActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundAccountTypeActivity extends BaseActivity {

    /**
     * Public extra key under which a loan-type account is passed to AddLoanOwedActivity in
     * dealCurFund.
     */
    public static final String PARAM_SELECTED_ACCOUNT = "PARAM_SELECTED_ACCOUNT";

    /**
     * Extra holding a String[] of fund ids; loadData removes them from both the parent list and
     * every child list.
     */
    private static final String PARAM_DISABLE_TYPES = "PARAM_DISABLE_TYPES";
    private static final String PARAM_DEF_PACCOUNT_ID = "PARAM_DEF_PACCOUNT_ID";
    private static final String PARAM_POPULAR = "PARAM_POPULAR";
    /**
     * Account side codes passed to getParentFundAccounts; loadData also maps "0" to page 0 and
     * anything else to page 1.
     */
    private static final String IN_ACCOUNT_TYPE = "0";
    private static final String OUT_ACCOUNT_TYPE = "1";

    /**
     * Index 0 is the asset page and index 1 the liability page; tabs, custom tab views and the
     * adapter all read titles from this array by page position.
     */
    private String pagerTitle[] = {"资产账户","负债账户"};


    /**
     * Builds the launch intent; a null disableTypes array turns off the disabled-id filtering in
     * loadData.
     */
    public static Intent getStartIntent(Context context, String defaultFundId, String[] disableTypes) {
        Intent intent = new Intent(context, FundAccountTypeActivity.class);
        intent.putExtra(PARAM_DEF_PACCOUNT_ID, defaultFundId);
        intent.putExtra(PARAM_DISABLE_TYPES, disableTypes);
        return intent;
    }

    /**
     * Same as getStartIntent with a fixed set of ids removed from the lists.
     */
    public static Intent getFilterInOutFundIntent(Context context, String defaultFundId) {
        String[] disableid = new String[]{"10", "11", "17", "22"};
        return getStartIntent(context, defaultFundId, disableid);
    }

    /**
     * Popular mode: a larger disabled set plus the PARAM_POPULAR flag, which makes a tap return
     * the account as a result instead of opening an add screen; no default id is passed.
     */
    public static Intent getPopularFundIntent(Context context) {
        Intent intent = new Intent(context, FundAccountTypeActivity.class);
        String[] disableid = new String[]{"10", "11", "17", "22", "3", "16", "23", "24", "25", "29"};
        intent.putExtra(PARAM_DISABLE_TYPES, disableid);
        intent.putExtra(PARAM_POPULAR, true);
        return intent;
    }

    private View mRootView;
    private TabLayout tabLayout;

    /**
     * Created in initView and written from loadData's subscriber, so initView must run before the
     * first loadData call, as in onCreate.
     */
    private VpFiAdapter mVpFiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_account_type);
        initView();
        // Only the asset side is requested here; the liability side is requested from the asset
        // load's onComplete or onError.
        loadData(IN_ACCOUNT_TYPE);
        // Bus subscription registered through addDisposable. A current-user sync reloads the asset
        // page, which then chains the liability reload; change events from the loan,
        // fixed-product, fund-account or expense screens finish this picker so the user returns
        // past it after adding an account.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(o instanceof SyncOkEvent){
                    if(((SyncOkEvent) o).isCurrentUser){
                        loadData(IN_ACCOUNT_TYPE);
                    }
                }else if(o instanceof FundAccountChangeEvent || o instanceof LoanOwedEvent || o instanceof FixedFINProductEvent){
                    FundAccountTypeActivity.this.finish();
                }else if(o instanceof ExpenseEvent){
                    FundAccountTypeActivity.this.finish();
                }
            }
        }));
    }

    /**
     * 设置间距
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reaches the TabLayout's private "slidingTabIndicator" strip by reflection and gives
        // every tab view equal width plus dp margins; if the field is absent or inaccessible the
        // exception is printed and the tabs keep their layout.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        LinearLayout ll_tab = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);

            ll_tab = (LinearLayout) tabStrip.get(tabs);
            // Dip is converted with the system display metrics and truncated to int, e.g. 30 dip
            // at density 2.0 gives 60 px on each side.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            int count = ll_tab.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = ll_tab.getChildAt(i);
                // Width 0 with weight 1 makes the tabs share the strip width equally, whatever
                // their text length.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pipeline for one side: filter parents, fetch children per parent, filter children, then
     * store each child list in arrival order; onComplete pushes the page data and, for the asset
     * side, starts the liability load.
     */
    private void loadData(final String inAccountType) {
        // The counter must restart at 0 on each load. Each load keeps its own counter, so the
        // liability load's child keys start at 0 again.
        final int[] childIndex = {0};
        // Filled in the first flatMap before any child request runs; the child map is filled as
        // child lists arrive, so both are complete only at onComplete.
        final List<FundAccount> parentDatas = new ArrayList<>();
        final Map<Integer, List<FundAccount>> childDatas = new HashMap<>();
        final FundAccountService faService = APIServiceManager.getInstance().getFundAccountService();

        addDisposable(faService.getParentFundAccounts(this, inAccountType)
                .toFlowable()
                .flatMap(new Function<List<FundAccount>, Flowable<FundAccount>>() {
                    @Override
                    public Flowable<FundAccount> apply(List<FundAccount> fundAccounts) {

                        //移除类型为 9 的账户，修正借呗账户名称
                        for (int i = 0; i < fundAccounts.size(); i++) {
                            // Removing at index i shifts the next element into i, so i-- makes the
                            // loop re-check that position; e.g. [9, 1] removes 9 and then still
                            // checks 1.
                            FundAccount farmFund = fundAccounts.get(i);
                            if ("9".equals(farmFund.getFundId())) {
                                fundAccounts.remove(farmFund);
                                i--;
                            } else {
                                if ("29".equals(farmFund.getFundId())) {
                                    // Only a type "29" account whose name contains the given
                                    // substring gets the fixed display name; other names are kept.
                                    if (farmFund.getAccountName().contains("借呗"))
                                        farmFund.setAccountName("蚂蚁借呗");
                                }
                            }
                        }

                        //找到需要屏蔽的账户类型
                        String disableTypes[] = getIntent().getStringArrayExtra(PARAM_DISABLE_TYPES);
                        if (disableTypes != null && disableTypes.length > 0) {
                            for (String disableType : disableTypes) {
                                for (int i = 0; i < fundAccounts.size(); i++) {
                                    FundAccount account = fundAccounts.get(i);
                                    // Only the first account with a matching id is removed for
                                    // each disabled id, then the next disabled id is checked.
                                    if (disableType.equals(account.getFundId())) {
                                        fundAccounts.remove(account);
                                        break;
                                    }
                                }
                            }
                        }

                        // Parents are recorded after filtering, so the group positions on the page
                        // match this trimmed list.
                        parentDatas.addAll(fundAccounts);
                        return Flowable.fromIterable(fundAccounts);
                    }
                })
                .flatMap(new Function<FundAccount, Flowable<List<FundAccount>>>() {
                    @Override
                    public Flowable<List<FundAccount>> apply(FundAccount fundAccount) {
                        // One secondary request per remaining parent; flatMap merges their results
                        // into a single stream of child lists.
                        return faService.getSecondaryParentFund(getContext(), fundAccount.getFundId()).toFlowable();
                    }
                })
                .flatMap(new Function<List<FundAccount>, Flowable<List<FundAccount>>>() {
                    @Override
                    public Flowable<List<FundAccount>> apply(List<FundAccount> fundAccounts) throws Exception {
                        // Same disabled-id filter as for parents, applied to each child list
                        // separately; a list may end up empty.
                        String disableTypes[] = getIntent().getStringArrayExtra(PARAM_DISABLE_TYPES);
                        if (disableTypes != null && disableTypes.length > 0) {
                            for (String disableType : disableTypes) {
                                for (int j = 0; j < fundAccounts.size(); j++) {
                                    FundAccount account = fundAccounts.get(j);
                                    if (disableType.equals(account.getFundId())) {
                                        fundAccounts.remove(account);
                                        break;
                                    }
                                }
                            }
                        }
                        return Flowable.just(fundAccounts);
                    }
                })
                .compose(JZApp.<List<FundAccount>>workerFThreadChange())
                .subscribeWith(new DisposableSubscriber<List<FundAccount>>() {
                    @Override
                    public void onNext(List<FundAccount> fundAccounts) {
                        // The key is the post-incremented arrival count (first list gets 0, next
                        // 1, ...), and the group click handlers look it up by group position. An
                        // empty list is stored as null so a group click treats the parent itself
                        // as the selectable leaf.
                        childDatas.put(childIndex[0]++, fundAccounts.size() == 0 ? null : fundAccounts);
                    }

                    @Override
                    public void onError(Throwable t) {
                        log.e("load_parent_fund_failed ", t);
                        // An asset-side failure still triggers the liability load, so the second
                        // page is filled; the asset page keeps its previous data.
                        if (IN_ACCOUNT_TYPE.equals(inAccountType)) {
                            loadData(OUT_ACCOUNT_TYPE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // 0 表示资产账户；1 表示负债账户
                        int index = IN_ACCOUNT_TYPE.equals(inAccountType) ? 0 : 1;
                        // Replaces the chosen page's data in one call with the fully collected
                        // parent list and child map.
                        mVpFiAdapter.updatePageDatas(index, parentDatas, childDatas);
                        if (index == 0) {    //资产账户加载完毕后再加载负债账户
                            loadData(OUT_ACCOUNT_TYPE);
                        }
                    }
                }));
    }

    private void initView() {
        mRootView = findViewById(R.id.root_view);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        // Tabs are added here first, but setupWithViewPager below rebuilds them from the adapter's
        // page titles.
        tabLayout = (TabLayout) findViewById(R.id.tab_indicator);

        tabLayout.addTab(tabLayout.newTab().setText(pagerTitle[0]));
        tabLayout.addTab(tabLayout.newTab().setText(pagerTitle[1]));

        ViewPager mVpFi = (ViewPager) findViewById(R.id.vp_fi);
        // Read once and captured by the adapter, the selection callback and the page listener.
        final boolean isPopular = getIntent().getBooleanExtra(PARAM_POPULAR, false);

        mVpFiAdapter = new VpFiAdapter(this, isPopular,pagerTitle);
        if (isPopular) {
            mVpFiAdapter.setOnFundSelCallBack(new VpFiAdapter.OnFundSelCallBack() {
                @Override
                public void onfundSel(FundAccount fundAccount) {
                    // Returns the tapped account under "PARAM_FUND_ACCOUNT" with RESULT_OK and
                    // closes the picker.
                    Intent intent = new Intent();
                    intent.putExtra("PARAM_FUND_ACCOUNT", fundAccount);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        // Selected tabs get the large bold dark style and unselected tabs the smaller normal
        // style; reselection changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mVpFi.setAdapter(mVpFiAdapter);

        mVpFi.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // In popular mode the liability page can still be swiped to, but only a toast says
                // those types can't be picked there.
                if (isPopular && position == 1) {
                    showToast("当前不可选择负债类型哦");
                }

                // Analytics event recorded on each page change, by page index.
                if (position == 1) {
                    JZSS.onEvent(JZApp.getAppContext(),"C2_xinzeng_fuzhai","资产-新增账户-负债账户");
                } else if (position == 0) {
                    JZSS.onEvent(JZApp.getAppContext(),"C2_xinzeng_zichan","资产-新增账户-资产账户");
                }
            }
        });

        // 为每个标签设置自定义视图
        tabLayout.setupWithViewPager(mVpFi);
        // Custom views are set after setupWithViewPager because that call recreates the tabs,
        // which would drop views set earlier.
        for(int i =0; i < tabLayout.getTabCount();i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null){
                tab.setCustomView(getTabView(i));
            }
        }
        // Styles the first tab directly so the starting tab looks selected before any tab change
        // fires.
        updateTabTextView(tabLayout.getTabAt(0), true);
        // Posted so the reflection runs after the tab strip holds the tab views created above.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 30, 30);
            }
        });

       // The VIP upsell block is hidden for VIP users and shown otherwise.
       findViewById(R.id.open_vip_layout).setVisibility(JZApp.getCurrentUser().isVipUser() ? View.GONE : View.VISIBLE);
        findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(!JZApp.getCurrentUser().isUserRegistered()){  //若未登陆，则通过登陆界面登录账户
                   // Unregistered users go through the login check first and are not sent to the
                   // VIP center.
                   LoginHelp.getInstance().checkLogin(getContext(),0);
               }else{  //若已登陆，则直接进入会员中心开通会员
                   FundAccountTypeActivity.this.startActivity(VipCenterActivity.getStartIntent(getContext()));
               }

            }
        });

    }

    /**
     * Styles only a non-null TextView custom view. applyDimension with COMPLEX_UNIT_PX returns the
     * number unchanged, so the sizes set are 16 sp when selected and 14 sp when not.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            TextView higTxt = (TextView) tab.getCustomView();
            if (higTxt != null && higTxt instanceof TextView) {
                higTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                higTxt.setTextColor(getResources().getColor(R.color.black_333333));
                higTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            TextView lowTxt = (TextView) tab.getCustomView();
            if (lowTxt != null && lowTxt instanceof TextView) {
                lowTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14, getResources().getDisplayMetrics()));
                lowTxt.setTextColor(getResources().getColor(R.color.black_666666));
                lowTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    private View getTabView(int position) {
        // Inflated without a parent; the tab sizes the view itself once it is set as the custom
        // view.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_item_textview);
        tv.setText(pagerTitle[position]);
        return v;
    }




    /**
     * Fixed two-page adapter over prebuilt ExpandableListViews, each with a ParentFundsAdapter;
     * pages are never recreated, only attached and detached.
     */
    static class VpFiAdapter extends PagerAdapter {
        private List<ExpandableListView> mViews;
        private Context mContext;
        private boolean isPopular;
        private String[] titles;

        public interface OnFundSelCallBack {
            void onfundSel(FundAccount fundAccount);
        }

        public void setOnFundSelCallBack(OnFundSelCallBack onFundSelCallBack) {
            this.mCallBack = onFundSelCallBack;
        }

        /**
         * Set only in popular mode; in that mode dealCurFund calls it instead of opening any add
         * screen.
         */
        private OnFundSelCallBack mCallBack;

        public VpFiAdapter(Context context, boolean isPopular,String[] mtitles) {
            mContext = context;
            this.isPopular = isPopular;
            this.titles = mtitles;
            mViews = new ArrayList<>();
            // Builds both pages at construction, so getCount is 2 before any data arrives.
            addViews();
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in mViews, so the same list and adapter come back
            // when the page is shown again.
            container.removeView(mViews.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the same two titles when no array was given.
            if (titles != null)
                return titles[position];
            return position == 0 ? "资产账户" : "负债账户";
        }

        /**
         * index must be 0 or 1; the cast holds because addViews sets a ParentFundsAdapter on every
         * page.
         */
        public void updatePageDatas(int index, List<FundAccount> parentDatas, Map<Integer, List<FundAccount>> childDatas) {
            ((ParentFundsAdapter) mViews.get(index).getExpandableListAdapter()).updateDatas(parentDatas, childDatas);
        }

        private void addViews() {
            for (int i = 0; i < 2; i++) {
                ExpandableListView expandableListView = new ExpandableListView(mContext);
                expandableListView.setGroupIndicator(null);
                expandableListView.setDivider(null);
                // A group whose stored child list is null is a leaf: the tap selects the parent
                // account and returning true stops the group from expanding. Otherwise false lets
                // the list expand or collapse it.
                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        ParentFundsAdapter adapter = (ParentFundsAdapter) parent.getExpandableListAdapter();
                        if (adapter.getChildDatas().get(groupPosition) == null) {
                            FundAccount account = (FundAccount) adapter.getParentDatas().get(groupPosition);
                            dealCurFund(account);
                            return true;
                        }
                        return false;
                    }
                });
                expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        ParentFundsAdapter adapter = (ParentFundsAdapter) parent.getExpandableListAdapter();
                        // The child map is keyed by the group position written in loadData's
                        // onNext.
                        FundAccount account = (FundAccount) ((List) adapter.getChildDatas().get(groupPosition)).get(childPosition);
                        dealCurFund(account);
                        return false;
                    }
                });
                // Each page gets its own adapter, so the two sides hold separate data.
                expandableListView.setAdapter(new ParentFundsAdapter(mContext));
                mViews.add(expandableListView);
            }
        }

        /**
         * In popular mode only the callback runs and no add screen opens. Otherwise the type
         * predicates are tried in order and the first match picks the add screen, so an id
         * matching several predicates goes to the earliest branch; analytics events are sent only
         * for the ids listed in each branch.
         */
        private void dealCurFund(FundAccount account) {
            if (isPopular) {
                if (mCallBack != null) {
                    mCallBack.onfundSel(account);
                }
                return;
            }
            String fundId = account.getFundId();
            if (FundAccount.isHouseLoanAccount(fundId)) {
                Intent intent = AddHouseLoanActivity.getStartIntent(mContext, null, account);
                mContext.startActivity(intent);
                JZSS.onEvent(JZApp.getAppContext(),"mortgage_account_add","添加负债账户-房贷");
            } else if (FundAccount.isLoanTypeAccount(fundId)) {
                Intent intent = new Intent(mContext, AddLoanOwedActivity.class);
                intent.putExtra(PARAM_SELECTED_ACCOUNT, account);
                mContext.startActivity(intent);
                if(fundId.equals("10")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_out_loan","资产-添加资产账户-资产账户-添加借出款");
                }else if(fundId.equals("2")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_loan","资产-添加资产账户-资产账户-欠款");
                }
            } else if (FundAccount.isFixedFINPROAccount(fundId)) {
                mContext.startActivity(AddFixedFINProductActivity.getStartIntent(mContext, account, null));
                JZSS.onEvent(JZApp.getAppContext(),"C2_gdsylc_tianjia","资产-投资理财-固定收益理财-添加");
            } else if (FundAccount.isExpenseTypeAccount(fundId)) {//报销
                // The expense editor starts without the tapped account.
                mContext.startActivity(new Intent(mContext, ExpenseEditActivity.class));
                JZSS.onEvent(JZApp.getAppContext(),"C2_baoxiao_tianjia","资产-报销-添加");
            } else if (FundAccount.isCreditTypeAccount(fundId)) {
                mContext.startActivity(AddCreditAccountActivity.getStartIntent(mContext, null, account));
                if("3".equals(fundId)){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_credit_card","资产-添加资产账户-负债账户-信用卡");
                }else if("16".equals(fundId)){
                    JZSS.onEvent(JZApp.getAppContext(), "fund_type_add_credit_huabei", "添加蚂蚁花呗账户");
                }else if("23".equals(fundId)){
                    JZSS.onEvent(JZApp.getAppContext(), "fund_type_add_credit_jdbaitiao", "添加白条账户");
                }
            }else if (FundAccount.isAntCashNowAccount(fundId)){
                JZSS.onEvent(JZApp.getAppContext(), "fund_type_add_jiebei", "添加蚂蚁借呗账户");
                mContext.startActivity(AddAntLoanAccountActivity.getStartIntent(mContext,account,null));
            }else {
                // Any id not matched above opens the normal account screen with the tapped type as
                // its template.
                mContext.startActivity(AddNormalAccountActivity.getStartIntent(mContext, null, account));
                if(fundId.equals("1")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_default","资产-添加资产账户-添加现金账户");
                } else if(fundId.equals("2")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_bankcard","资产-添加资产账户-添加储蓄卡账户");
                }else if(fundId.equals("13")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_online_wx","资产-添加资产账户-在线支付-微信");
                }else if(fundId.equals("14")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_online_alipay","资产-添加资产账户-在线支付-支付宝");
                }else if(fundId.equals("26")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_online_qq","资产-添加资产账户-在线支付-QQpackage");
                }else if(fundId.equals("27")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_online_baidu","资产-添加资产账户-在线支付-Baidupackage");
                }else if(fundId.equals("28")) {
                    JZSS.onEvent(JZApp.getAppContext(), "fund_type_add_online_xiaomi", "资产-添加资产账户-在线支付-xiaomipackage");
                }else if(fundId.equals("6")){
                    JZSS.onEvent(JZApp.getAppContext(), "fund_type_add_touzi_card_0", "资产-添加资产账户-投资-储值卡-实物");
                }else if(fundId.equals("7")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_touzi_card_1","资产-添加资产账户-投资-储值卡-网络");
                }else if(fundId.equals("4")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_normal_touzi","资产-投资理财-一般投资");
                }else if(fundId.equals("5")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_huobijijin","资产-投资理财-货币基金");
                }else if(fundId.equals("12")) {
                    JZSS.onEvent(JZApp.getAppContext(), "fund_type_add_shehuibaozhangka_0", "资产-添加资产账户-社会保障卡-医保");
                }else if(fundId.equals("8")) {
                    JZSS.onEvent(JZApp.getAppContext(), "fund_type_add_shehuibaozhangka_1", "资产-添加资产账户-社会保障卡-公积金");
                }else if(fundId.equals("15")){
                    JZSS.onEvent(JZApp.getAppContext(),"fund_type_add_other","资产-添加资产账户-其它");
                }
            }
        }
    }
}
