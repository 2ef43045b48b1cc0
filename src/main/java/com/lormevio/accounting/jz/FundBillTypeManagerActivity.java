/*
 * Shows the current user's fund bill types for the active books in an expandable list grouped by
 * fund account, and lets the user delete entries in edit mode. loadFundBillTypeData fetches the
 * fund bill types, drops those whose fund account has operation type 2, and pairs each with the
 * user bill type found by its bill id. It keeps a pair only if it has a user bill type or uses one
 * of the ids "allin" and "allout". On the result it builds a fund account list plus two maps keyed
 * by fund id, whose lists run in parallel, and hands them to FundBillTypeAdapter. Each
 * FundBillTypeEvent on the app event bus reloads the list, and the manager button switches the
 * activity and adapter between normal and edit mode.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundBillTypeEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.FundBillType;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundBillTypeManagerActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Mode values shared by the activity and the adapter: normal hides the per-row delete icon and
     * edit shows it.
     */
    public final static int MODE_NORMAL = 0;

    public final static int MODE_EDIT = 1;

    public static Intent getStartIntent(Context context){
        return new Intent(context,FundBillTypeManagerActivity.class);
    }

    /**
     * changeMode flips this value and pushes it to the adapter, so the two stay in step.
     */
    private int mListMode = MODE_NORMAL;
    private View mRootView;
    private ExpandableListView mList;
    private FundBillTypeAdapter mAdapter;
    private TextView mBooksView;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_bill_type_manager);
        // initView must run first, because the load's result handler writes to mList, mEmptyView
        // and mBooksView, which initView assigns.
        initView();
        loadFundBillTypeData();
        // The subscription is held through addDisposable; any FundBillTypeEvent reloads the whole
        // list, and every other event type is ignored.
        addDisposable(JZApp.getEBus().toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof FundBillTypeEvent){
                            loadFundBillTypeData();
                        }
                    }
                }));
    }

    private void initView(){
        // mRootView is assigned inline here, and every later ViewHolder.get lookup uses it as the
        // parent, so it has to be set on this line.
        Toolbar toolbarl = ViewHolder.get(mRootView = findViewById(R.id.root_view),R.id.toolbar);
        setSupportActionBar(toolbarl);
        ViewHolder.get(mRootView,R.id.manager).setOnClickListener(this);
        mBooksView = ViewHolder.get(mRootView,R.id.books_name);
        // The book name is set only once, here; reloads change its visibility but not its text.
        mBooksView.setText(JZApp.getCurrentUser().getUserExtra().getAccountBook().getName());
        mEmptyView = ViewHolder.get(mRootView,R.id.empty_list);
        mList = ViewHolder.get(mRootView,R.id.fund_bt_list);
        mList.setAdapter(mAdapter = new FundBillTypeAdapter(FundBillTypeManagerActivity.this));
        Drawable selector = SkinManager.getInstance().getResourceManager()
                .getDrawableByName("skin_bg_transparent_view_selector");
        // The skin may have no drawable with this name, in which case the list keeps its default
        // selector.
        if (selector != null)
            mList.setSelector(selector);
        mList.setDivider(null);
    }

    private void loadFundBillTypeData(){
        User user = JZApp.getCurrentUser();
        String booksId = user.getBooksType().getBooksId();
        // The chain flattens the fetched list, filters and pairs each item with its user bill
        // type, and then collects everything back into a single list, so the UI is updated once
        // per load.
        addDisposable(APIServiceManager.getInstance().getFundBillTypeService()
                .getFundBillTypeList(FundBillTypeManagerActivity.this,user.getUserId(),booksId)
                .toFlowable()
                .flatMap(new Function<List<FundBillType>, Flowable<FundBillType>>() {
                    @Override
                    public Flowable<FundBillType> apply(List<FundBillType> fbtList) throws Exception {
                        return Flowable.fromIterable(fbtList);
                    }
                })
                .filter(new Predicate<FundBillType>() {
                    @Override
                    public boolean test(FundBillType fbt) throws Exception {
                        // Fund bill types whose fund account has operation type 2 are dropped
                        // before any user bill type lookup is made for them.
                        return fbt.getFundAccount().getOperationType() != 2;
                    }
                })
                .flatMap(new Function<FundBillType, Flowable<FbtData>>() {
                    @Override
                    public Flowable<FbtData> apply(final FundBillType fbt) throws Exception {
                        // Each remaining item triggers its own lookup by user, bill id and books;
                        // zipWith joins the result with the item itself into an FbtData, so the
                        // two stay matched however the flattened items are ordered.
                        return APIServiceManager.getInstance().getUserBillTypeService()
                                .getBillTypeByBillId(getContext(), fbt.getUserId(), fbt.getBillId(), fbt.getBooksId())
                                .toFlowable()
                                .zipWith(Single.just(fbt).toFlowable(), new BiFunction<Optional<UserBillType>, FundBillType, FbtData>() {
                                    @Override
                                    public FbtData apply(Optional<UserBillType> optionalUserBillType, FundBillType fundBillType) throws Exception {
                                        return new FbtData(fundBillType,optionalUserBillType.opGet());
                                    }
                                });
                    }
                })
                .filter(new Predicate<FbtData>() {
                    @Override
                    public boolean test(FbtData fbtData) throws Exception {
                        // The two special bill ids pass even without a user bill type; any other
                        // bill id whose lookup gave a null ubt is dropped.
                        return fbtData.fbt.getBillId().equals("allin") || fbtData.fbt.getBillId().equals("allout")
                                || fbtData.ubt != null;
                    }
                })
                .toList()
                .compose(JZApp.<List<FbtData>>workerSThreadChange())
                .subscribe(new Consumer<List<FbtData>>() {
                    @Override
                    public void accept(List<FbtData> fbtList) throws Exception {
                        // An empty result hides the list and the book name and shows the empty
                        // view instead.
                        if (fbtList.size() > 0) {
                            mList.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.GONE);
                            mBooksView.setVisibility(View.VISIBLE);
                            // fundList holds each fund account once, in first-seen order, and both
                            // maps get one list per fund id; fbt and ubt are appended together, so
                            // index i in both lists belongs to the same pair. Example: items
                            // A(f1), B(f2), C(f1) give fundList [f1, f2] and fbtMap f1→[A, C],
                            // f2→[B].
                            List<FundAccount> fundList = new ArrayList<>();
                            Map<String,List<FundBillType>> fbtMap = new HashMap<>();
                            Map<String,List<UserBillType>> ubtMap = new HashMap<>();
                            FundAccount fundAccount;
                            for (FbtData data : fbtList){
                                fundAccount = data.fbt.getFundAccount();
                                // The earlier filter already removed operation type 2 accounts, so
                                // every item passes this check.
                                if (fundAccount.getOperationType() != 2){
                                    if (fundList.size() > 0){
                                        boolean exist = false;
                                        // Accounts are matched by fund id rather than by object,
                                        // so two FundAccount instances with the same id form one
                                        // group.
                                        for (FundAccount f : fundList){
                                            if (f.getFundId().equals(fundAccount.getFundId())){
                                                exist = true;
                                                break;
                                            }
                                        }
                                        if (!exist){
                                            fundList.add(fundAccount);
                                        }
                                    }else{
                                        fundList.add(fundAccount);
                                    }
                                    List<FundBillType> fbts;
                                    // Both the empty-map branch and the missing-key branch create
                                    // a new list; only an existing key reuses its list.
                                    if (fbtMap.isEmpty()){
                                        fbtMap.put(fundAccount.getFundId(),fbts = new ArrayList<>());
                                    }else if (!fbtMap.containsKey(fundAccount.getFundId())){
                                        fbtMap.put(fundAccount.getFundId(),fbts = new ArrayList<>());
                                    }else{
                                        fbts = fbtMap.get(fundAccount.getFundId());
                                    }
                                    fbts.add(data.fbt);

                                    List<UserBillType> ubts;
                                    if (ubtMap.isEmpty()){
                                        ubtMap.put(fundAccount.getFundId(),ubts = new ArrayList<>());
                                    }else if (!ubtMap.containsKey(fundAccount.getFundId())){
                                        ubtMap.put(fundAccount.getFundId(),ubts = new ArrayList<>());
                                    }else{
                                        ubts = ubtMap.get(fundAccount.getFundId());
                                    }
                                    // For "allin" and "allout" the ubt appended here is null,
                                    // which keeps the two lists the same length and aligned.
                                    ubts.add(data.ubt);
                                }
                            }
                            // The adapter copies the map entries, but the inner lists are the same
                            // objects, so later removals in the adapter act on them directly.
                            mAdapter.updateData(fundList, ubtMap, fbtMap);
                            // After every successful load, only the first group is expanded by
                            // this call.
                            if (mAdapter.getGroupCount() > 0){
                                mList.expandGroup(0);
                            }
                        }else{
                            mList.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                            mBooksView.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(FundBillTypeManagerActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
                        new LogUtil().e("loadFundBillTypeData failed->",throwable);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.manager){
            changeMode();
            // Each toggle, whether into or out of edit mode, reports the same event through JZSS.
            JZSS.onEvent(getContext(), "edit_fund_bill_type", "默认账户的收支账户管理—编辑");
        }
    }

    /**
     * Flips the mode, sets the button text to "完成" in edit mode and "编辑" in normal mode, and
     * pushes the mode to the adapter. Entering edit mode expands all groups. The adapter also
     * calls this after its last group is deleted, which can only happen from edit mode, because
     * delete icons are hidden otherwise.
     */
    private void changeMode(){
        TextView manager = ViewHolder.get(mRootView,R.id.manager);
        if (mListMode == MODE_NORMAL) {
            mListMode = MODE_EDIT;
            manager.setText("完成");
        } else {
            mListMode = MODE_NORMAL;
            manager.setText("编辑");
        }
        mAdapter.setMode(mListMode);
        if (mListMode == MODE_EDIT){
            expandGroup();
        }
    }

    /**
     * Expands every group that is not already open; the count is read once before the loop.
     */
    private void expandGroup(){
        int count = mAdapter.getGroupCount();
        for (int i = 0;i < count;i++){
            if (!mList.isGroupExpanded(i)){
                mList.expandGroup(i);
            }
        }
    }

    /**
     * Groups are the entries of mFundList; a group's children are the fund bill types under that
     * fund id in mFbtMap, and the user bill type at the same index in mUbtMap. It keeps the
     * activity so it can reach its views and changeMode.
     */
    private static class FundBillTypeAdapter extends BaseExpandableListAdapter{

        private FundBillTypeManagerActivity mContext;
        private List<FundAccount> mFundList = new ArrayList<>();
        private Map<String,List<UserBillType>> mUbtMap = new HashMap<>();
        private Map<String,List<FundBillType>> mFbtMap = new HashMap<>();
        private int mMode = MODE_NORMAL;

        public FundBillTypeAdapter(FundBillTypeManagerActivity context){
            this.mContext = context;
        }

        public void updateData(final List<FundAccount> fundList, final Map<String,List<UserBillType>> ubtMap,final Map<String,List<FundBillType>> fbtMap){
            // If any argument is null the call does nothing and the old data stays; otherwise all
            // three collections are replaced and the list is redrawn.
            if (fundList != null && ubtMap != null && fbtMap != null) {
                mFundList.clear();
                mUbtMap.clear();
                mFbtMap.clear();
                mFundList.addAll(fundList);
                mUbtMap.putAll(ubtMap);
                mFbtMap.putAll(fbtMap);
                notifyDataSetChanged();
            }
        }

        public void setMode(int mode){
            mMode = mode;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            // mFbtMap has exactly one key per fund in mFundList, as both are built together on
            // load and removed together on delete, so the sizes match.
            return mFbtMap.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            FundAccount fundAccount = mFundList.get(groupPosition);
            List<FundBillType> fbts = mFbtMap.get(fundAccount.getFundId());
            return fbts == null ? 0 : fbts.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mFundList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            FundAccount fundAccount = mFundList.get(groupPosition);
            return mFbtMap.get(fundAccount.getFundId()).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are derived from positions: group g gets g*100 and its child c gets g*100+c+1,
            // so group 2, child 3 gives 204. That is why hasStableIds returns false.
            return groupPosition * 100;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition * 100 + childPosition + 1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_fund_bill_type_group,parent,false);

            FundAccount fundAccount = mFundList.get(groupPosition);
            TextView fundName = (TextView) convertView.findViewById(R.id.fund_name);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.indicator);
            View leftLine = convertView.findViewById(R.id.line_bottom);
            View rightLine = convertView.findViewById(R.id.line_top);
            fundName.setText(String.format("%s默认分类",fundAccount.getAccountName()));
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_fund_bill_type_child,parent,false);

            JZImageView billIcon = (JZImageView) convertView.findViewById(R.id.bt_icon);
            TextView billName = (TextView) convertView.findViewById(R.id.bt_name);
            final String fundId = mFundList.get(groupPosition).getFundId();
            final FundBillType fbt = mFbtMap.get(fundId).get(childPosition);
            // The two special ids use fixed icons and labels, with no stroke and no padding. Other
            // ids read the ubt at the same index, get 3dp of padding, and append an income label
            // when the type is 0 or an expense label otherwise.
            if (fbt.getBillId().equals("allin")){
                billIcon.removeStroke();
                billIcon.setPadding(0,0,0,0);
                billIcon.setImageState(new JZImageView.State().name("bt_all_shouru"));
                billName.setText("所有收入类别");
            }else if (fbt.getBillId().equals("allout")){
                billIcon.removeStroke();
                billIcon.setPadding(0,0,0,0);
                billIcon.setImageState(new JZImageView.State().name("bt_all_zhichu"));
                billName.setText("所有支出类别");
            }else {
                UserBillType ubt = mUbtMap.get(fundId).get(childPosition);
                int padding = Utility.dip2px(mContext, 3.0f);
                billIcon.setPadding(padding, padding, padding, padding);
                billIcon.setImageState(new JZImageView.State().name(ubt.getIconWithColor()));
                billName.setText(ubt.getName().concat(ubt.getType() == 0 ? "收入" : "支出"));
            }
            View bottomLine = convertView.findViewById(R.id.line_bottom);
            // The bottom divider is hidden on the last child of each group.
            bottomLine.setVisibility(childPosition == mFbtMap.get(fundId).size() - 1 ? View.GONE : View.VISIBLE);

            ImageView deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
            // The listener is set again on every bind, because a recycled row may now show a
            // different group and position.
            deleteIcon.setVisibility(mMode == MODE_NORMAL ? View.GONE : View.VISIBLE);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both lists are looked up when the click happens, so the handler sees the
                    // adapter's current lists for that fund id.
                    final List<FundBillType> fbts = mFbtMap.get(fundId);
                    final List<UserBillType> ubts = mUbtMap.get(fundId);
                    deleteFundBillType(mFundList.get(groupPosition),fbts,ubts,fbts.get(childPosition),ubts.get(childPosition));
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FundBillType fundBillType = mFbtMap.get(fundId).get(childPosition);
                    // Tapping a row opens SetupFundBillTypeActivity with a null first argument and
                    // this row's fund bill type.
                    mContext.startActivity(SetupFundBillTypeActivity.getStartIntent(mContext,null,fundBillType));
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable through the list; taps go to the row's own click
            // listener set above.
            return false;
        }

        private void deleteFundBillType(final FundAccount fund,final List<FundBillType> fbtList,final List<UserBillType> ubtList,final FundBillType fbt,final UserBillType ubt){
            // A result above zero counts as success; zero or less leaves the lists untouched, and
            // an error shows a toast and is logged.
            APIServiceManager.getInstance().getFundBillTypeService().deleteFundBillType(mContext,fbt)
                    .compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer result) throws Exception {
                            if (result > 0){
                                // the two lists run in parallel, so remove at the same position
                                int index = fbtList.indexOf(fbt);
                                // If fbt is no longer in the list, for example after a repeated
                                // tap, neither list is changed.
                                if (index >= 0) {
                                    fbtList.remove(index);
                                    ubtList.remove(index);
                                }
                                // Once a group has no children, its account and both map entries
                                // are removed, so mFundList and the maps keep the same keys.
                                if (fbtList.size() == 0){
                                    mFundList.remove(fund);
                                    mFbtMap.remove(fund.getFundId());
                                    mUbtMap.remove(fund.getFundId());
                                }
                                notifyDataSetChanged();
                                // Once the last group is gone, the activity leaves edit mode and
                                // switches to the empty view, matching what an empty load shows.
                                if (mFundList.size() == 0){
                                    mContext.changeMode();//完成编辑模式
                                    mContext.mList.setVisibility(View.GONE);
                                    mContext.mBooksView.setVisibility(View.GONE);
                                    mContext.mEmptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(mContext,"删除失败",Toast.LENGTH_SHORT).show();
                            new LogUtil().e("deleteFundBillType failed->",throwable);
                        }
                    });
        }
    }

    /**
     * Carries a fund bill type and its looked-up user bill type through the stream as one value;
     * ubt may be null for the "allin" and "allout" ids.
     */
    static class FbtData{
        public FbtData(FundBillType fbt,UserBillType ubt){
            this.fbt = fbt;
            this.ubt = ubt;
        }
        FundBillType fbt;
        UserBillType ubt;
    }
}
