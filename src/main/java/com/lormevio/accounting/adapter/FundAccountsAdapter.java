/*
 * Shows a user's fund accounts as a RecyclerView list of group headers, each followed by its
 * accounts when expanded, plus an empty row or a "show all" row when needed. Account data arrives
 * through updateData, is grouped by parent id in initOrder, filtered by the current selection
 * string in refreshDatas, and flattened into mDatas by notifyChange, which is the only list the
 * RecyclerView reads. A normal mode and a logout mode keep separate account lists and selections,
 * and getSourceData switches between them. Long-press dragging reorders groups or accounts inside
 * a group. When the drag ends, sortFund renumbers the orders and saves them through the API
 * service, which then posts an order-change event.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.helper.ItemTouchHelperAdapter;
import android.support.v7.helper.ItemTouchHelperViewHolder;
import android.support.v7.helper.SimpleItemTouchHelperCallback;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.FundOrderChangeEvent;
import com.lormevio.accounting.data.FundExtraMsg;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.data.fundsdata.FundContainer;
import com.lormevio.accounting.data.fundsdata.FundData;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.antLoan.AntLoanAccountDetailActivity;
import com.lormevio.accounting.jz.expense.ExpenseActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductListActivity;
import com.lormevio.accounting.jz.fundAccount.CreditAccountDetailActivity;
import com.lormevio.accounting.jz.fundAccount.NormalAccountDetailActivity;
import com.lormevio.accounting.jz.houseLoan.HouseLoanDetailActivity;
import com.lormevio.accounting.jz.loanOwed.LoanOwedRecordActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over a mixed list of FundData rows whose getType value picks the holder. It also serves
 * as the ItemTouchHelper callback target, so drag moves arrive in onItemMove.
 */
public class FundAccountsAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    /**
     * These values are compared with FundData.getType(). getChildGroupPos and updateFundExtraMsg
     * use the literals 0 and 1 for headers and accounts, so these constants must keep their
     * values.
     */
    private static final int TYPE_PNT = 0;
    private static final int TYPE_FUND = 1;
    private static final int TYPE_BTN = 2;
    private static final int TYPE_EMP = 3;

    /**
     * Normal-mode and logout-mode accounts. getSourceData returns one of these two lists, and
     * initOrder rewrites that list in place into group order.
     */
    private List<FundAccountLeftMoney> mChildData = new ArrayList<>();
    private List<FundAccountLeftMoney> mChildLogoutData = new ArrayList<>();
    /**
     * Full grouping of the current source list, including hidden accounts. It carries each group's
     * expanded flag and iorder across rebuilds, and refreshDatas copies both from it.
     */
    private List<FundContainer> mParentData = new ArrayList<>();
    /**
     * Extra credit, loan and payment-date info keyed by fund id. It is filled by
     * updateFundExtraMsg and read only while binding account rows.
     */
    private HashMap<String, FundExtraMsg> mExtraMsg = new HashMap<>(2);
    /**
     * Flat rows actually displayed: headers, then the children of expanded headers, or a single
     * Emp row, plus a MoreD row when some accounts are filtered out.
     */
    private List<FundData> mDatas = new ArrayList<>();
    /**
     * Selection strings are either "all" or fund ids each followed by a comma, e.g. "a,b,".
     * refreshDatas tests membership with contains(id + ",").
     */
    private String selectFundIds = "all";
    private String selectLogoutFId = "all";
    private boolean showMoney = true;
    /**
     * Default expanded state given to groups that have no earlier state to copy, or to every group
     * when initOrder is forced.
     */
    private boolean expend;
    private boolean logoutMode;
    /**
     * Set by refreshDatas when at least one account is hidden by the selection. It makes
     * notifyChange append the MoreD button row.
     */
    private boolean mNotAll;
    /**
     * Groups built only from the accounts that are currently shown. notifyChange flattens this
     * list, and FundHolder sorts it after a group drag.
     */
    private List<FundContainer> parentTempData = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;
    private SimpleItemTouchHelperCallback mCallback;
    private Context mContext;

    /**
     * With a null RecyclerView, mContext, mCallback and mItemTouchHelper all stay null. Swipe is
     * disabled so that only long-press drag reaches the callback, which is why onItemDismiss is
     * empty.
     */
    public FundAccountsAdapter(RecyclerView rv) {
        if(rv == null) {
            return;
        }
        mContext = rv.getContext();
        mCallback = new SimpleItemTouchHelperCallback(this);
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mCallback.setSwipeEnable(false);
    }

    /**
     * Stores the selection for whichever mode is active without rebuilding rows. A later
     * refreshDatas applies it.
     */
    public void updateSelectIds(String ids) {
        if (logoutMode) {
            selectLogoutFId = ids;
        } else {
            selectFundIds = ids;
        }
    }

    /**
     * Changes only the mode flag and drag permission; unlike updateMode it rebuilds nothing. Drag
     * is turned off in logout mode.
     */
    public void setLogoutMode(boolean mode) {
        logoutMode = mode;
        if (mCallback != null) {
            mCallback.setLongPressDragEnable(!mode);
        }
    }

    /**
     * Rebinding is skipped when no rows exist yet, since there is nothing on screen to update.
     */
    public void setShowMoney(boolean showMoney) {
        this.showMoney = showMoney;
        if (mDatas.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Affects only groups created by later initOrder or sortFund calls; existing rows are not
     * refreshed.
     */
    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    /**
     * Relies on mItemTouchHelper, which the constructor creates only when it is given a non-null
     * RecyclerView.
     */
    public void touchAttachToRv(RecyclerView rv) {
        mItemTouchHelper.attachToRecyclerView(rv);
    }

    public void touchDettachToRv() {
        mItemTouchHelper.attachToRecyclerView(null);
    }

    /**
     * Both lists must be non-null, or nothing changes. They are copied into the adapter's own
     * lists. With init false, mDatas is not rebuilt, so the screen keeps its old rows until
     * something calls refreshDatas or initOrder.
     */
    public void updateData(List<FundAccountLeftMoney> fundAccountLeftMonies, List<FundAccountLeftMoney> logoutFundAccountLeftMonies, boolean init) {
        if (fundAccountLeftMonies == null || logoutFundAccountLeftMonies == null) {
            return;
        }
        mChildData.clear();
        mChildLogoutData.clear();
        mChildData.addAll(fundAccountLeftMonies);
        mChildLogoutData.addAll(logoutFundAccountLeftMonies);
        if (init) {
            initOrder(false);
            refreshDatas();
        }
    }

    /**
     * 初始化表
     *
     * @param forceRefresh 强制刷新
     */
    private void initOrder(boolean forceRefresh) {
        // Groups accounts by parent id in first-seen order. Containers are matched through equals,
        // with a new one built per account, and each new group gets iorder 1, 2, 3 in creation
        // order.
        List<FundContainer> fundContainerList = new ArrayList<>();
        int i = 1;
        for (FundAccountLeftMoney f : getSourceData()) {
            FundContainer container = new FundContainer(f.getParentId());
            container.setShowList(expend);
            if (fundContainerList.contains(container)) {
                fundContainerList.get(fundContainerList.indexOf(container)).addChild(f);
            } else {
                // Without forceRefresh, a group keeps the expanded state it had in mParentData.
                // When forced, every group takes the current expend value instead.
                if (!forceRefresh) {
                    if (mParentData.contains(container)) {
                        FundContainer oldContainer = mParentData.get(mParentData.indexOf(container));
                        container.setShowList(oldContainer.isShowList());
                    }
                }
                container.addChild(f);
                container.setIorder(i++);
                fundContainerList.add(container);
            }
        }

        // Rewrites the source list in group order and numbers orders from 1. Example: source
        // [A(p1,order 1), B(p2,order 2), C(p1,order 3)] becomes groups p1:[A,C], p2:[B], and the
        // list becomes [A,C,B] with orders 1,2,3. C and B changed, so the order is saved.
        mParentData.clear();
        mParentData.addAll(fundContainerList);
        int index = 0;
        boolean isNeedSave = false;
        // Clearing is safe here because every account is still held by a container in mParentData,
        // and the loop below re-adds them all.
        getSourceData().clear();
        for (FundContainer parent : mParentData) {
            for (FundAccountLeftMoney childF : parent.getChildList()) {
                Integer order = childF.getOrder();
                if (order != (index + 1)) {
                    childF.setOrder(index + 1);
                    isNeedSave = true;
                }
                getSourceData().add(childF);
                index++;
            }
        }
        // Only normal-mode orders are persisted. Logout-mode renumbering stays in memory.
        if (!logoutMode && isNeedSave) {
            saveFundAccountOrder();
        }
    }


    /**
     * Works in two passes: first each account's show flag is set from the selection of the current
     * mode, then only shown accounts are grouped into parentTempData.
     */
    public void refreshDatas() {
        mNotAll = false;
        for (FundAccountLeftMoney f : getSourceData()) {
            String tempSelect = "";
            if (logoutMode) {
                tempSelect = selectLogoutFId;
            } else {
                tempSelect = selectFundIds;
            }
            if (!"all".equals(tempSelect)) {
                if (tempSelect.contains(f.getFundId() + ",")) {
                    f.setShow(true);
                } else {
                    f.setShow(false);
                }
            } else {
                f.setShow(true);
            }

        }
        // Filtered groups are new objects. Copying showList and iorder from mParentData keeps a
        // group's expansion and position when the filter changes.
        parentTempData.clear();
        for (FundAccountLeftMoney f : getSourceData()) {
            if (f.isShow()) {
                FundContainer container = new FundContainer(f.getParentId());
                if (parentTempData.contains(container)) {
                    parentTempData.get(parentTempData.indexOf(container)).addChild(f);
                } else {
                    if (mParentData.contains(container)) {
                        FundContainer oldContainer = mParentData.get(mParentData.indexOf(container));
                        container.setShowList(oldContainer.isShowList());
                        container.setIorder(oldContainer.getIorder());
                    }
                    container.addChild(f);
                    parentTempData.add(container);
                }
            } else {
                // Any hidden account makes the "show all" row appear.
                mNotAll = true;
            }
        }
        notifyChange();
    }

    /**
     * Normalises the pair so that from is the larger index, then rejects out-of-range positions
     * and moves between different row types, such as a header onto an account.
     */
    @Override
    public boolean onItemMove(int from, int to) {
        int p = 0;
        if (from < to) {
            p = from;
            from = to;
            to = p;
        }
        int size = mDatas.size();
        if (from < 0 || from >= size || to < 0 || to >= size) {
            return false;
        }
        FundData fromData = mDatas.get(from);
        FundData toData = mDatas.get(to);
        if (fromData.getType() != toData.getType()) {
            return false;
        }
        //需要进行父项的交换
        if (fromData.getType() == TYPE_PNT) {
            FundContainer fromContainer = (FundContainer) fromData;
            FundContainer toContainer = (FundContainer) toData;
            int i = fromContainer.getIorder();
            fromContainer.setIorder(toContainer.getIorder());
            toContainer.setIorder(i);
            int childSize = 0;
            if (fromContainer.isShowList()) {
                childSize = fromContainer.getChildList().size();
            }
            List<FundData> fromDatas = new ArrayList<>(mDatas.subList(from, from + childSize + 1));
            mDatas.subList(from, from + childSize + 1).clear();
            mDatas.addAll(to, fromDatas);
            notifyItemMoved(from, to);
            if (childSize > 0) {
                for (int j = 1; j <= childSize; j++) {
                    notifyItemMoved(from + j, to + j);
                }
            }
            return true;
        } else {
            // Accounts may only move within their own group. A move across groups returns false,
            // and the helper does not move the row.
            int fpos = getChildGroupPos(from);
            int t2pos = getChildGroupPos(to);
            if (fpos == t2pos) {
                //同一个组
                FundAccountLeftMoney fromChild = (FundAccountLeftMoney) fromData;
                FundAccountLeftMoney toChild = (FundAccountLeftMoney) toData;

                // Swaps the two accounts' order values and first flags. The container's child list
                // is then re-sorted so that a later notifyChange lists the children in the new
                // order.
                int i = fromChild.getOrder();
                boolean b = fromChild.isFirst();
                fromChild.setFirst(toChild.isFirst());
                toChild.setFirst(b);

                fromChild.setOrder(toChild.getOrder());
                toChild.setOrder(i);

                mDatas.remove(from);
                mDatas.add(to, fromData);
                FundContainer fundContainer = (FundContainer) mDatas.get(fpos);
                Collections.sort(fundContainer.getChildList());
                notifyItemMoved(from, to);
                // The payload of 0 rebinds both rows so that their rounded-corner backgrounds
                // match their new neighbours.
                notifyItemChanged(from, 0);
                notifyItemChanged(to, 0);
                return true;
            }
        }
        return false;
    }

    /**
     * Walks upward from an account row to the nearest header and returns its index. It throws if
     * the row is not an account or if no header lies above it.
     */
    private int getChildGroupPos(int chilePos) {
        FundData fundData = mDatas.get(chilePos);
        if (fundData.getType() != 1) {
            throw new IllegalArgumentException("childPos is not child!");
        }
        for (int i = chilePos - 1; i >= 0; i--) {
            FundData findData = mDatas.get(i);
            if (findData.getType() == 0) {

                return i;
            }
        }
        throw new IllegalStateException("No parent found!");
    }

    /**
     * Never reached while swipe is disabled in the constructor.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Runs when a drag ends. It sorts the source list by the accounts' own ordering and regroups
     * it, then takes each group's iorder from parentTempData, which holds the order set during the
     * drag, and sorts the groups. Finally it renumbers every account from 1 in group order and
     * always saves.
     */
    private void sortFund() {
        Collections.sort(getSourceData());
        List<FundContainer> fundContainerList = new ArrayList<>();
        int i = 1;
        for (FundAccountLeftMoney f : getSourceData()) {
            FundContainer container = new FundContainer(f.getParentId());
            container.setShowList(expend);
            if (fundContainerList.contains(container)) {
                fundContainerList.get(fundContainerList.indexOf(container)).addChild(f);
            } else {
                if (mParentData.contains(container)) {
                    FundContainer oldContainer = mParentData.get(mParentData.indexOf(container));
                    container.setShowList(oldContainer.isShowList());
                }
                container.addChild(f);
                container.setIorder(i++);
                fundContainerList.add(container);
            }
        }
        mParentData.clear();
        mParentData.addAll(fundContainerList);

        // Groups hidden by the filter are absent from parentTempData, so they keep the iorder they
        // got from regrouping.
        for (FundContainer container : parentTempData) {
            if (mParentData.contains(container)) {
                // fundContainerList and mParentData hold the same elements in the same order here,
                // so an index from one is valid in the other.
                FundContainer exisfundContainer = mParentData.get(fundContainerList.indexOf(container));
                exisfundContainer.setIorder(container.getIorder());
            }
        }
        Collections.sort(mParentData);
        int index = 1;
        boolean isSortAgain = false;
        for (FundContainer parent : mParentData) {
            for (FundAccountLeftMoney childF : parent.getChildList()) {
                Integer order = childF.getOrder();
                // Example: groups p2:[B(order 3)] then p1:[A(order 1), C(order 2)] are renumbered
                // to B=1, A=2, C=3. Because the numbers changed, the source list is sorted again
                // before saving.
                if (order != index) {
                    childF.setOrder(index);
                    isSortAgain = true;
                }
                index++;
            }
        }
        if (isSortAgain) {
            Collections.sort(getSourceData());
        }
        saveFundAccountOrder();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Click listeners are attached once per holder. Each reads getAdapterPosition at click
        // time, because holders are reused for other rows.
        RecyclerView.ViewHolder holder;
        // The empty row and the button row inflate the same layout, and each holder hides a
        // different part of it.
        if (viewType == TYPE_EMP) {
            View emp = LayoutInflater.from(mContext).inflate(R.layout.item_fund_extra, parent, false);
            holder = new EmpHolder(emp);
        } else if (viewType == TYPE_BTN) {
            View bt = LayoutInflater.from(mContext).inflate(R.layout.item_fund_extra, parent, false);
            holder = new BtnHolder(bt);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAll();
                }
            });
        } else if (viewType == TYPE_PNT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fund_list_p, parent, false);
            final FundHolder fundHolder = new FundHolder(view, this);
            holder = fundHolder;
            // Toggles the group's expansion and re-flattens the current filtered groups without
            // re-running the filter. Writing the toggled container into mParentData lets the next
            // refreshDatas copy its new state.
            fundHolder.parentGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int adapterPosition = fundHolder.getAdapterPosition();
                        if (adapterPosition < 0 || adapterPosition >= mDatas.size()) {
                            return;
                        }
                        FundContainer holderData = (FundContainer) mDatas.get(adapterPosition);
                        holderData.switchShowList();
                        if (mParentData.contains(holderData)) {
                            mParentData.set(mParentData.indexOf(holderData), holderData);
                        }
                        notifyChange();
                    } catch (Exception e) {
                        new LogUtil("fundaccountlistadapter").e("parentclick failed", e);
                    }
                }
            });
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_fund_account_child, parent, false);
            final ChildHolder holder1 = new ChildHolder(view, this);
            holder = holder1;
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users who are not registered get the login check and no detail screen.
                    if (!JZApp.getCurrentUser().isUserRegistered()) {
                        LoginHelp.getInstance().checkLogin((Activity) mContext);
                        return;
                    }
                    int adapterPosition = holder1.getAdapterPosition();
                    if (adapterPosition < 0 || adapterPosition >= mDatas.size()) {
                        return;
                    }

                    FundAccountLeftMoney fundAccountLeftMoney = (FundAccountLeftMoney) mDatas.get(adapterPosition);
                    final String id = fundAccountLeftMoney.getFundId();
                    String parentId = fundAccountLeftMoney.getParentId();
                    // The FundAccount type checks run in this order and the first match picks the
                    // detail screen; other accounts fall through to the normal detail screen. Some
                    // parent ids also report an event through JZSS.
                    if (FundAccount.isHouseLoanAccount(parentId)) {
                        //房贷类型
                        JZSS.onEvent(JZApp.getAppContext(), "C1_fangdai", "资产-房贷");
                        Intent temp = HouseLoanDetailActivity.getStartIntent(mContext, id);
                        mContext.startActivity(temp);
                    } else if (FundAccount.isLoanTypeAccount(parentId)) {
                        //借贷账户
                        if (parentId.equals("11")) {
                            JZSS.onEvent(JZApp.getAppContext(), "C1_qiankuan", "资产-欠款");
                        }
                        Intent start = LoanOwedRecordActivity.getStartIntent(mContext, id);
                        mContext.startActivity(start);
                    } else if (FundAccount.isFixedFINPROAccount(parentId)) {
                        //固定收益理财产品
                        Intent pintent = FixedFINProductListActivity.getStartIntent(mContext, id);
                        mContext.startActivity(pintent);
                    } else if (FundAccount.isExpenseTypeAccount(parentId)) {
                        //费用报销
                        Intent intent = new Intent(mContext, ExpenseActivity.class);
                        mContext.startActivity(intent);
                    } else if (FundAccount.isCreditTypeAccount(parentId)) {
                        //信用卡
                        Intent temp = CreditAccountDetailActivity.getStartIntent(mContext, id);
                        mContext.startActivity(temp);
                        JZSS.onEvent(JZApp.getAppContext(), "credit_detail", "信用卡/花呗详情");

                    } else if (FundAccount.isAntCashNowAccount(parentId)) {
                        //蚂蚁借呗
                        Intent temp = AntLoanAccountDetailActivity.getStartIntent(mContext, id);
                        mContext.startActivity(temp);
                        JZSS.onEvent(JZApp.getAppContext(), "ant_loan_detail", "借呗详情");
                    } else {
                        Intent temp = NormalAccountDetailActivity.getStartIntent(mContext, id);
                        mContext.startActivity(temp);
                        // Only these parent ids report an event from the normal-account branch;
                        // other ids just open the screen.
                        if (parentId.equals("1")) {
                            JZSS.onEvent(JZApp.getAppContext(), "C1_xianjin", "资产-现金");
                        } else if (parentId.equals("2")) {
                            JZSS.onEvent(JZApp.getAppContext(), "C1_chuxuka", "资产-储蓄卡");
                        } else if (parentId.equals("13")) {
                            JZSS.onEvent(JZApp.getAppContext(), "C1_weixinqianbao", "资产-微信钱包");
                        } else if (parentId.equals("14")) {
                            JZSS.onEvent(JZApp.getAppContext(), "C1_zhifubao", "资产-支付宝");
                        } else if (parentId.equals("17")) {
                            JZSS.onEvent(JZApp.getAppContext(), "C1_licai", "资产-固定收益理财");
                        } else if (parentId.equals("22")) {
                            JZSS.onEvent(JZApp.getAppContext(), "C1_baoxiao", "资产-报销");
                        } else if (parentId.equals("10")) {
                            JZSS.onEvent(JZApp.getAppContext(), "C1_jiachukuan", "资产-借出款");
                        }
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only header and account rows are bound; the empty and button rows show fixed content set
        // up in their holders.
        int type = getItemViewType(position);
        boolean haveMemo = false;
        if (type == TYPE_PNT) {
            FundHolder fHolder = (FundHolder) holder;
            FundContainer var = (FundContainer) mDatas.get(position);
            fHolder.parentName.setText(var.getPname());
            // Hiding money blanks a header's total, and logout mode hides the total while keeping
            // its space.
            if (!showMoney) {
                fHolder.parentMoney.setText("");
            } else {
                fHolder.parentMoney.setText(Utility.formatMoneyWithTS(var.getTotalMoney()));
            }
            fHolder.parentMoney.setVisibility(logoutMode ? View.INVISIBLE : View.VISIBLE);
            fHolder.indicator.setImageResource(var.isShowList() ? R.drawable.ic_arrow_top_corn : R.drawable.ic_arrow_down_corn_new);
            fHolder.view_line.setVisibility(var.isShowList() ? View.VISIBLE : View.GONE);
        } else if (type == TYPE_FUND) {
            FundAccountLeftMoney accLeftMon = (FundAccountLeftMoney) mDatas.get(position);
            // One specific account name always has its colour icon replaced by a fixed one. This
            // changes the data item itself, not only the view.
            if (accLeftMon.getAccountName().equals("蚂蚁花呗")) {
                accLeftMon.setColorIcon("color_ft_mayihuabei");
            }
            final ChildHolder cHolder = (ChildHolder) holder;
            // Logout mode shows the plain icon. Otherwise the stored colour icon is used, or
            // "color_" plus the plain icon name when none is stored.
            if (logoutMode) {
                cHolder.cIcon.setImageState(new JZImageView.State().name(accLeftMon.getIcon()));
            } else {
                if (StringUtil.isNullOrEmpty(accLeftMon.getColorIcon())) {
                    cHolder.cIcon.setImageState(new JZImageView.State().name("color_" + accLeftMon.getIcon()));
                } else {
                    cHolder.cIcon.setImageState(new JZImageView.State().name(accLeftMon.getColorIcon()));
                }
            }
            cHolder.cName.setText(accLeftMon.getAccountName());
            // The right-hand text shows the logout date in logout mode, a mask when money is
            // hidden, or the formatted balance. The balance is coloured as outgoing or incoming by
            // whether the formatted text starts with "-".
            if (logoutMode) {
                cHolder.cMoney.setText(accLeftMon.getLogoutDate());
            } else if (!showMoney) {
                cHolder.cMoney.setText("******");
            } else {
                String leftmoney = Utility.formatMoneyWithTS(accLeftMon.getLeftMoney());
                if (leftmoney.startsWith("-")) {
                    cHolder.cMoney.setTextColor(Utility.getDefColorForOut());
                } else {
                    cHolder.cMoney.setTextColor(Utility.getDefColorForIn());
                }
                cHolder.cMoney.setText(leftmoney);
            }
            cHolder.ivLogout.setVisibility(logoutMode ? View.VISIBLE : View.GONE);

            // All optional views are reset first because recycled holders may still show a
            // previous row's memo or dates.
            cHolder.cMemo.setVisibility(View.GONE);
            cHolder.creditDate.setVisibility(View.GONE);
            cHolder.creditMemo.setVisibility(View.GONE);
            cHolder.div.setVisibility(View.GONE);

            if (!logoutMode) {
                String accountMemo = accLeftMon.getAccountMemo();
                if (!TextUtils.isEmpty(accountMemo)) {
                    cHolder.cMemo.setText(accountMemo);
                    cHolder.cMemo.setVisibility(View.VISIBLE);
                    haveMemo = true;
                }
                // For credit accounts the memo line shows the quota, and a plain memo moves to
                // creditMemo with a divider. The date line shows whichever of bill day or payment
                // day comes first. Example: bill gap 3 and payment gap 10 show "距账单日3天". On a tie
                // the payment day is shown. Without extra info the quota reads 0 and no date is
                // shown.
                if (FundAccount.isCreditTypeAccount(accLeftMon.getParentId())) {
                    cHolder.cMemo.setVisibility(View.VISIBLE);
                    FundExtraMsg extraMsg = mExtraMsg.get(accLeftMon.getFundId());
                    if (!TextUtils.isEmpty(accountMemo)) {
                        cHolder.creditMemo.setVisibility(View.VISIBLE);
                        cHolder.div.setVisibility(View.VISIBLE);
                        cHolder.creditMemo.setText(accountMemo);
                    }
                    if (extraMsg == null) {
                        cHolder.creditDate.setVisibility(View.GONE);
                        cHolder.cMemo.setText(String.format(Locale.getDefault(), "信用卡额度%s", "0"));
                    } else {
                        if (extraMsg.getNextBillDateGap() < extraMsg.getNextPaymentDateGap()) {
                            cHolder.creditDate.setVisibility(View.VISIBLE);
                            cHolder.cMemo.setText(String.format(Locale.getDefault(), "信用卡额度%s", Utility.formatMoneyWithTS(extraMsg.getCredit().getQuota())));
                            if (extraMsg.getNextBillDateGap() == 0) {
                                cHolder.creditDate.setText("今天是账单日");
                            } else {
                                cHolder.creditDate.setText(String.format(Locale.getDefault(), "距账单日%d天", extraMsg.getNextBillDateGap()));
                            }
                        } else {
                            cHolder.creditDate.setVisibility(View.VISIBLE);
                            cHolder.cMemo.setText(String.format(Locale.getDefault(), "信用卡额度%s", Utility.formatMoneyWithTS(extraMsg.getCredit().getQuota())));
                            if (extraMsg.getNextPaymentDateGap() == 0) {
                                cHolder.creditDate.setText("今天是还款日");
                            } else {
                                cHolder.creditDate.setText(String.format(Locale.getDefault(), "距还款日%d天", extraMsg.getNextPaymentDateGap()));
                            }
                        }
                    }
                    haveMemo = true;
                } else if (FundAccount.isHouseLoanAccount(accLeftMon.getParentId())) {
                    cHolder.cMemo.setVisibility(View.VISIBLE);
                    FundExtraMsg extraMsg = mExtraMsg.get(accLeftMon.getFundId());
                    if (!TextUtils.isEmpty(accountMemo)) {
                        cHolder.creditMemo.setVisibility(View.VISIBLE);
                        cHolder.div.setVisibility(View.VISIBLE);
                        cHolder.creditMemo.setText(accountMemo);
                    }
                    if (extraMsg == null) {
                        cHolder.creditDate.setVisibility(View.GONE);
                        cHolder.cMemo.setText(String.format(Locale.getDefault(), "已还金额%s", "0"));
                    } else {
                        cHolder.creditDate.setVisibility(View.VISIBLE);
                        if (extraMsg.getNextPaymentDateGap() == 0) {
                            cHolder.creditDate.setText("今天是还款日");
                        } else {
                            cHolder.creditDate.setText(String.format(Locale.getDefault(), "距还款日%d天", extraMsg.getNextPaymentDateGap()));
                        }
                        if (extraMsg.getHouseLoan().getIsSettle() == 0) {
                            cHolder.cMemo.setText(String.format(Locale.getDefault(), "已还金额%s", Utility.formatMoney(extraMsg.getRepaymentMoney())));
                        } else {
                            cHolder.cMemo.setText("已结清");
                        }
                    }


                    haveMemo = true;
                } else if (FundAccount.isAntCashNowAccount(accLeftMon.getParentId())) {
                    cHolder.cMemo.setVisibility(View.VISIBLE);
                    FundExtraMsg extraMsg = mExtraMsg.get(accLeftMon.getFundId());
                    if (!TextUtils.isEmpty(accountMemo)) {
                        cHolder.creditMemo.setVisibility(View.VISIBLE);
                        cHolder.div.setVisibility(View.VISIBLE);
                        cHolder.creditMemo.setText(accountMemo);
                    }
                    if (extraMsg == null) {
                        cHolder.creditDate.setVisibility(View.GONE);
                        cHolder.cMemo.setText(String.format(Locale.getDefault(), "蚂蚁借呗额度%s", "0"));
                    } else {
                        cHolder.creditDate.setVisibility(View.VISIBLE);
                        cHolder.cMemo.setText(String.format(Locale.getDefault(), "蚂蚁借呗额度%s", Utility.formatMoneyWithTS(extraMsg.getAntCashNow().getQuota())));
                        if (extraMsg.getNextPaymentDateGap() == 0) {
                            cHolder.creditDate.setText("今天是还款日");
                        } else {
                            cHolder.creditDate.setText(String.format(Locale.getDefault(), "距还款日%d天", extraMsg.getNextPaymentDateGap()));
                        }
                    }


                    haveMemo = true;
                }
            }

            // The last account of a group gets the bottom-rounded background when the next row is
            // a header or there is no next row. Before the MoreD row, or between accounts, it gets
            // the centre background.
            int j = position + 1;
            if (j < mDatas.size()) {
                int ctype = getItemViewType(j);
                if (ctype != type && ctype == TYPE_PNT) {
                    holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_8corner_white_bg_buttom));
                } else {
                    holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_8corner_white_bg_center));
                }
            } else {
                holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_8corner_white_bg_buttom));
            }
            // Rows with any memo line are 70dp tall, others 55dp. Credit, house-loan and the other
            // quota accounts always count as having a memo.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (haveMemo) {
                layoutParams.height = Utility.dip2px(mContext, 70);
            } else {
                layoutParams.height = Utility.dip2px(mContext, 55);
            }
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.postInvalidate();
        }
    }

    /**
     * Forces every group to the new expanded state, discarding per-group toggles, then refilters
     * and redraws.
     */
    public void updateFundExpend(boolean expend) {
        this.expend = expend;
        initOrder(true);
        refreshDatas();
    }

    /**
     * Does nothing if the mode is unchanged. It regroups the newly selected source list but does
     * not call refreshDatas, so the visible rows change only on a later refresh.
     */
    public void updateMode(boolean logoutMode) {
        if (this.logoutMode == logoutMode) {
            return;
        }
        this.logoutMode = logoutMode;
        if (mCallback != null) {
            mCallback.setLongPressDragEnable(!logoutMode);
        }
        initOrder(true);
    }

    /**
     * Marks every account shown. Logout mode just resets its local selection. Normal mode also
     * saves "all" to the user's extra settings, and it redraws and posts a FundAccountChangeEvent
     * only when that update reports more than zero changes.
     */
    public void selectAll() {
        for (FundAccountLeftMoney f : getSourceData()) {
            f.setShow(true);
        }
        if (logoutMode) {
            selectLogoutFId = "all";
            refreshDatas();
        } else {
            UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
            userExtra.setFundIds("all");
            selectFundIds = "all";
            APIServiceManager.getInstance().getUserExtraService().updateUserExtra(mContext, userExtra)
                    .compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer > 0) {
                                refreshDatas();
                                JZApp.getEBus().post(new FundAccountChangeEvent(null, 1));
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds the selection string from the current show flags. Example: A shown and B hidden
     * gives "A,"; when all are shown it gives "all". It then refilters.
     */
    public void updateSelect() {
        StringBuilder stringBuilder = new StringBuilder();
        boolean allSelect = true;
        for (FundAccountLeftMoney f : getSourceData()) {
            if (f.isShow()) {
                stringBuilder.append(f.getFundId()).append(",");
            } else {
                allSelect = false;
            }
        }
        if (logoutMode) {
            selectLogoutFId = allSelect ? "all" : stringBuilder.toString();
        } else {
            selectFundIds = allSelect ? "all" : stringBuilder.toString();
        }
        refreshDatas();
    }

    /**
     * The message is always stored. Only the first displayed account row with this fund id is
     * rebound; hidden or collapsed accounts pick up the message when they are next bound.
     */
    public void updateFundExtraMsg(String fundId, FundExtraMsg msg) {
        mExtraMsg.put(fundId, msg);
        int index = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            FundData fundData = mDatas.get(i);
            if (fundData.getType() == 1) {
                if (fundId.equals(((FundAccountLeftMoney) fundData).getFundId())) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Returns the adapter's live list, which initOrder and sortFund reorder in place.
     */
    public List<FundAccountLeftMoney> getAllFunds() {
        return mChildData;
    }

    /**
     * Every grouping, filtering and saving step goes through this, so a mode switch changes which
     * list they all touch.
     */
    public List<FundAccountLeftMoney> getSourceData() {
        return logoutMode ? mChildLogoutData : mChildData;
    }

    public List<FundAccountLeftMoney> getAllLogoutFunds() {
        return mChildLogoutData;
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Saves the current source-list order as orders 1..n. Each FundAccount carries only the fund
     * id, user id and order.
     */
    public void saveFundAccountOrder() {
        List<FundAccount> accounts = new ArrayList<>(getSourceData().size());
        int i = 1;
        for (FundAccountLeftMoney f : getSourceData()) {
            FundAccount account = new FundAccount(f.getFundId());
            account.setUserId(JZApp.getCurrentUser().getUserId());
            account.setOrder(i++);
            accounts.add(account);
        }
        saveOrder(accounts);
    }

    /**
     * The subscription has only a success consumer. On success it logs the change count, posts a
     * FundOrderChangeEvent and schedules a delayed sync.
     */
    private void saveOrder(List<FundAccount> accounts) {
        APIServiceManager.getInstance()
                .getFundAccountService()
                .saveOrder(JZApp.getAppContext(), accounts)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        new LogUtil().d("saveOrder ok, change count %d", integer);
                        JZApp.getEBus().post(new FundOrderChangeEvent());
                        JZApp.doDelaySync();
                    }
                });
    }

    /**
     * Rebuilds the displayed rows from parentTempData and redraws everything. Each expanded
     * group's first child is flagged as first, and no filtered groups yields a single Emp row.
     */
    private void notifyChange() {
        mDatas.clear();
        if (parentTempData.size() == 0) {
            mDatas.add(new Emp());
        } else {
            for (FundContainer pnt : parentTempData) {
                mDatas.add(pnt);
                if (pnt.isShowList()) {
                    mDatas.addAll(pnt.getChildList());
                    pnt.getChildList().get(0).setFirst(true);
                }
            }
        }
        if (mNotAll) {
            mDatas.add(new MoreD());
        }

        notifyDataSetChanged();
    }


    /**
     * Holder for the "show all" row. It hides empty_layout from the shared layout and does nothing
     * on drag callbacks.
     */
    public static class BtnHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public BtnHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.empty_layout).setVisibility(View.GONE);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {
        }
    }

    /**
     * Holder for the empty-list row. It hides tv_reset from the shared layout.
     */
    public static class EmpHolder extends RecyclerView.ViewHolder {

        public EmpHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_reset).setVisibility(View.GONE);
        }

    }

    /**
     * Placeholder row that carries only its view type.
     */
    static class Emp implements FundData {

        @Override
        public boolean equals(Object obj) {
            return true;
        }

        @Override
        public int getType() {
            return TYPE_EMP;
        }
    }

    /**
     * Placeholder for the "show all" button row, appended when some accounts are hidden.
     */
    static class MoreD implements FundData {

        @Override
        public boolean equals(Object obj) {
            return true;
        }

        @Override
        public int getType() {
            return TYPE_BTN;
        }
    }

    /**
     * Header row holder. During a drag it temporarily collapses its group so that the header moves
     * alone, and it restores the group when the drag ends.
     */
    public class FundHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        private FundAccountsAdapter adapter;
        TextView parentName;
        TextView parentMoney;
        View parentGroup;
        JZImageView indicator;
        RelativeLayout view_line;
        private boolean mExchange;

        public FundHolder(View itemView, FundAccountsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            parentGroup = itemView.findViewById(R.id.ll_content);
            parentName = itemView.findViewById(R.id.card_p1_name);
            parentMoney = itemView.findViewById(R.id.total_money);
            indicator = itemView.findViewById(R.id.indicator);
            view_line = itemView.findViewById(R.id.view_line);
        }

        /**
         * Enlarges the header and, if the group is expanded, removes its child rows from mDatas.
         * Example: a header at 3 with 4 children removes rows 4..7. mExchange records that they
         * must be put back.
         */
        @Override
        public void onItemSelected() {
            itemView.setScaleX(1.05f);
            itemView.setScaleY(1.05f);
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= mDatas.size()) {
                return;
            }
            FundContainer container = (FundContainer) mDatas.get(adapterPosition);
            if (container.isShowList()) {
                mExchange = true;
                mDatas.subList(adapterPosition + 1, adapterPosition + 1 + container.getChildList().size()).clear();
                container.setShowList(false);
                notifyItemRangeRemoved(adapterPosition + 1, container.getChildList().size());
            } else {
                mExchange = false;
            }
        }

        /**
         * Restores the scale, re-inserts the children under the header's new position if they were
         * removed, then sorts the filtered groups and lets sortFund persist the new order.
         */
        @Override
        public void onItemClear() {
            this.itemView.setScaleX(1);
            this.itemView.setScaleY(1);
            if (mExchange) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition < 0 || adapterPosition >= mDatas.size()) {
                    return;
                }
                FundContainer container = (FundContainer) mDatas.get(adapterPosition);
                if (!container.isShowList()) {
                    mDatas.addAll(adapterPosition + 1, container.getChildList());
                    container.setShowList(true);
                    notifyItemRangeInserted(adapterPosition + 1, container.getChildList().size());
                }
                mExchange = false;
            }
            Collections.sort(parentTempData);
            if (adapter != null) {
                this.adapter.sortFund();
            }
        }
    }

    /**
     * Account row holder. Dragging enlarges the row, and when the drag ends sortFund persists the
     * new order.
     */
    public class ChildHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView cName;
        TextView cMoney, cMemo, creditDate;
        TextView creditMemo;
        ImageView ivLogout;
        JZImageView cIcon;
        View div;
        private FundAccountsAdapter adapter;

        public ChildHolder(View itemView, FundAccountsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            cIcon = itemView.findViewById(R.id.fund_icon);
            cName = itemView.findViewById(R.id.account_category);
            cMemo = itemView.findViewById(R.id.account_memo);
            cMoney = itemView.findViewById(R.id.account_left_money);
            creditDate = itemView.findViewById(R.id.credit_name);
            div = itemView.findViewById(R.id.div);
            creditMemo = itemView.findViewById(R.id.credit_memo);
            ivLogout = itemView.findViewById(R.id.iv_logout);
        }

        @Override
        public void onItemSelected() {
            this.itemView.setScaleX(1.1f);
            this.itemView.setScaleY(1.1f);
        }

        @Override
        public void onItemClear() {
            this.itemView.setScaleX(1);
            this.itemView.setScaleY(1);
            if (adapter != null) {
                this.adapter.sortFund();
            }
        }

    }
}
