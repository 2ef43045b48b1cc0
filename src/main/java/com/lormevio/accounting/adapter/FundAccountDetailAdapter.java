/*
 * Feeds an Android expandable list with one fund account's ledger: each group is a month taken
 * from mMonths, and its children are day header rows, each followed by that day's charge rows,
 * once the month's charges are in mCharges. Callers load in two steps. updateMonthData replaces
 * the months and wipes all days and charges, then updateDayData adds one month's charges and day
 * totals; both refresh the list. A month whose charges have not arrived shows a single loading
 * child. Group rows use a normal or a credit layout chosen by mIsCredit, and the credit layout
 * derives the bill cycle, repayment state and remaining amounts from MonthTotalData and
 * CreditExtra. Tapping a group's money area posts an AccountBillMoneyEvent on the app event bus,
 * and tapping a charge opens an activity chosen by the charge's item type.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.accountCharge.AntChargeBinder;
import com.lormevio.accounting.accountCharge.ChargeTypeBinderManager;
import com.lormevio.accounting.accountCharge.EPChargeTypeBinder;
import com.lormevio.accounting.accountCharge.ExpenseChargeTypeBinder;
import com.lormevio.accounting.accountCharge.FFPChargeTypeBinder;
import com.lormevio.accounting.accountCharge.LOChargeTypeBinder;
import com.lormevio.accounting.busEvents.AccountBillMoneyEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.data.expense.EChargeItemData;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.jz.FundTransferDetailActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.antLoan.AddAntLoanActivity;
import com.lormevio.accounting.jz.antLoan.AntLoanEarlyPayActivity;
import com.lormevio.accounting.jz.expense.ExpenseChargeDetailActivity;
import com.lormevio.accounting.jz.expense.ExpenseSettleActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductAdditionActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductChargeDetailActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductEndActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductRedeemActivity;
import com.lormevio.accounting.jz.fundAccount.CreditRefundActivity;
import com.lormevio.accounting.jz.fundAccount.InstallmentDetailActivity;
import com.lormevio.accounting.jz.loanOwed.AdditionalLoanOwedActivity;
import com.lormevio.accounting.jz.loanOwed.LOChangeChargeActivity;
import com.lormevio.accounting.jz.loanOwed.ReceiveRefundMoneyActivity;
import com.lormevio.accounting.jz.shareBook.ShareBookMatchChargeListActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.LoadingProgress;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 资金账户明细列表
 * <p/>
 * 结构如下：(group->child)
 * <p/>
 * 1.有流水
 * Y|N
 * <p/>
 * [1]
 * |-[1-1]
 * |  |-[1-1-1] 日期行
 * |  |-[1-1-1] 收支
 * |  |-[1-1-1] 收支
 * |  |-[1-1-2] 日期行
 * |  |-[1-1-2] 收支
 * <p/>
 * [2]
 * |-[2-1]
 * |  |-[2-1-1] 日期行
 * |  |-[2-1-1] 收支
 * |  |-[2-1-1] 收支
 * |  |-[2-1-2] 收支
 * <p/>
 * <p/>
 * <p/>
 * 2.无流水(所有月均无流水)
 * Y[loading]
 * <p/>
 * [1]
 * |-[1-1] Loading
 */

public class FundAccountDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Child view types returned by getChildType; getChildTypeCount reports 4, so every value here
     * must stay within 0..3 for the list's view recycling to hand back a matching layout.
     */
    private final static int CHILD_TYPE_EMPTY = 0;
    private final static int CHILD_TYPE_NODE = 1;
    private final static int CHILD_TYPE_CHARGE = 2;
    private final static int CHILD_TYPE_CHARGE_END = 3;

    /**
     * Required at construction; a null value makes the constructor throw.
     */
    private IState mState;
    /**
     * Read by getBillCycle, isBillExpire, the credit group click handler and several charge click
     * handlers, so setFundAccount must be called before credit groups or charges are shown or
     * tapped.
     */
    private FundAccount mAccount;
    /**
     * Only consulted when the parent fund id equals "3"; its getBillDateInBill value (1 or
     * otherwise) moves the bill cycle end and expiry cutoff by one day.
     */
    private CreditExtra mCreditMsg;//信用卡额外信息
    /**
     * Charge rows look up binders by integer index (2, 3, 4, 5, 7, 8, 9, 12) depending on item
     * type, so this must be set before any charge row is bound.
     */
    private ChargeTypeBinderManager mCtbManager;

    private Context mContext;

    /**
     * Group list in display order; a group position is an index into this list.
     */
    private List<MonthTotalData> mMonths = new ArrayList<>();
    /**
     * Day totals keyed by DateUtil.formatDate of a charge's date; updateDayData merges into it, so
     * entries from every loaded month live side by side.
     */
    private Map<String, DayTotalData> mDays = new HashMap<>();
    /**
     * Charges per month keyed by MonthTotalData.getDate(); having a key here is what marks a month
     * as loaded and switches it from the loading row to day and charge rows.
     */
    private Map<String, List<ChargeItemData>> mCharges = new HashMap<>();
    //每个月流水数的上限，用于计算分组和子项的ID
    private final int MONTH_CHARGE_COUNT = 10000000;

    /**
     * Picks the group layout, the group view type and the year format; changing it through the
     * setters also clears all loaded data.
     */
    private boolean mIsCredit;//是否是信用卡账户

    /**
     * 花呗账单日修改历史记录
     */
    private List<BillDateModifyHistory> bdmhList = new ArrayList<>();

    /**
     * 3dp converted to pixels once in the constructor and applied as the type icon's padding on
     * balance rows whose bill type is neither "27" nor "28".
     */
    private int imagePadding;

    /**
     * When true, getGroupCount reports 0 so the list is empty, while the loaded months, days and
     * charges stay in memory for when it is turned off.
     */
    private boolean hideData = false;

    /**
     * 是否显示共享帐本的记账好友
     */
    private boolean showShareBookFriendMark = false;

    /**
     * A null context or state ends in a NullPointerException with the message "param null !".
     */
    public FundAccountDetailAdapter(Context context, IState state) {
        imagePadding = Utility.dip2px(context, 3);

        this.mContext = context;
        this.mState = state;

        if (mContext == null || mState == null) {
            throw new NullPointerException("param null !");
        }
    }

    public void setFundAccount(FundAccount account) {
        mAccount = account;
    }

    public void setCreditMsg(CreditExtra creditInfo) {
        mCreditMsg = creditInfo;
    }

    public void setChargeTypeBinderManager(ChargeTypeBinderManager ctbManager) {
        mCtbManager = ctbManager;
    }

    public void setHideData(boolean hideData) {
        // Refreshes only on an actual change, so repeated calls with the same value do not rebind
        // the list.
        if (this.hideData != hideData) {
            this.hideData = hideData;
            notifyDataSetChanged();
        }
    }

    public int getMonthCount() {
        return mMonths.size();
    }

    public void setShowShareBookFriendMark() {
        // There is no method that turns this back off; once set, charge rows put the friend name
        // in front of the memo for the lifetime of the adapter.
        this.showShareBookFriendMark = true;
        notifyDataSetChanged();
    }

    public void setShowTypeNormal() {
        // Acts only when leaving credit mode; the wipe means the caller has to reload months
        // through updateMonthData afterwards.
        if (mIsCredit != false) {
            mIsCredit = false;
            clearData();
            notifyDataSetChanged();
        }
    }

    public void setShowTypeCredit() {
        // Unlike setShowTypeNormal, this clears and refreshes even when credit mode is already on.
        mIsCredit = true;
        clearData();
        notifyDataSetChanged();
    }

    public String getGroupDate(int groupPosition) {
        // The returned string is the same key that updateDayData and getMonthChargesList use for
        // the month.
        return mMonths.get(groupPosition).getDate();
    }

    /**
     * 清空所有数据
     */
    public void clearData() {
        // Does not refresh the list by itself; every caller in this class follows it with
        // notifyDataSetChanged.
        mMonths.clear();
        mDays.clear();
        mCharges.clear();
    }

    /**
     * 更新分组数据
     *
     * @param datas 新的数据
     */
    public void updateMonthData(List<MonthTotalData> datas) {
        // Because days and charges are wiped too, every month drops back to its loading row until
        // updateDayData is called for it again; a null list leaves no groups at all.
        clearData();

        if (datas != null) {
            mMonths.addAll(datas);
        }

        notifyDataSetChanged();
    }

    /**
     * 花呗账单日修改历史记录
     * @param billDateModifyHistory 修改历史记录
     */
    public void setHuabeiBillDateModifyHistory(List<BillDateModifyHistory> billDateModifyHistory) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list are not seen; nothing is refreshed here, and getBillCycle picks the new history up
        // on the next group bind.
        bdmhList.clear();
        bdmhList.addAll(billDateModifyHistory);
    }


    /**
     * 更新Day数据
     *
     * @param month 月份
     * @param datas 月包含的Charge数据
     * @param days  月中所有Day
     */
    public void updateDayData(String month, List<ChargeItemData> datas, Map<String, DayTotalData> days) {
        // Day totals are merged rather than replaced, so other months keep their headers; the
        // charge list is stored as given under the month key, and a null list leaves that month in
        // its loading state.
        if (days != null) {
            mDays.putAll(days);
        }
        if (datas != null) {
            // Once this key exists, getChildrenCount trusts the month's dayCount and chargeCount
            // instead of the list size, so those counts must describe this list.
            mCharges.put(month, datas);
        }

        notifyDataSetChanged();
    }

    public MonthTotalData getMonthTotalData(int groupPosition) {
        return mMonths.get(groupPosition);
    }

    public List<ChargeItemData> getMonthChargesList(String date) {
        // Returns the stored list itself, or null for a month whose charges have not been loaded.
        return mCharges.get(date);
    }

    @Override
    public int getGroupCount() {
        // Hiding reports zero groups without touching the loaded data.
        return hideData ? 0 : mMonths.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mMonths.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids step by 10,000,000 so each group leaves room for its child ids; for example,
        // group 2 gets id 20000000.
        return groupPosition * MONTH_CHARGE_COUNT;
    }


    @Override
    public int getGroupType(int groupPosition) {
        // Credit rows use type 1 and normal rows type 0, so a recycled view is only reused for the
        // same layout; getGroupTypeCount must stay at 2 to match.
        return mIsCredit ? 1 : 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An unloaded month has exactly one child, the loading row; a loaded month has one header
        // per day plus one row per charge, for example 2 days with 3 charges give 5 children.
        MonthTotalData mtd = mMonths.get(groupPosition);
        if (!mCharges.containsKey(mtd.getDate())) {
            return 1;
        }
        return mtd.dayCount + mtd.chargeCount;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Rebuilds the flattened position by walking the month's charges in list order, so the
        // list has to be sorted so that charges of the same day are next to each other.
        MonthTotalData mtd = mMonths.get(groupPosition);
        String date = mtd.getDate();

        if (mCharges.containsKey(date)) {
            List<ChargeItemData> chargeDatas = mCharges.get(date);
            // A loaded but empty month returns null; getChildView then returns a header view
            // unfilled, or throws for a charge row through requireNonNull.
            if (chargeDatas == null || chargeDatas.size() == 0) return null;
            // Position 0 is always the day header of the first charge, so it is answered without
            // walking.
            if (childPosition == 0) return mDays.get(DateUtil.formatDate(chargeDatas.get(0).getDate()));

            // i counts child rows produced so far and n indexes the charge list; the loop stops
            // once i reaches the expected child count.
            int i = 0;
            int size = mtd.dayCount + mtd.chargeCount;
            long prevTime = -1;

            for (int n = 0; i < size; ++n) {
                ChargeItemData cid = chargeDatas.get(n);

                // 是否时间首个流水
                if (prevTime != cid.getDate().getTime()) {
                    // A charge whose millisecond time differs from the previous one opens a new
                    // day header. With charges A and B on one time and C on another, positions are
                    // 0 header, 1 A, 2 B, 3 header, 4 C.
                    if (i++ == childPosition)
                        return mDays.get(DateUtil.formatDate(cid.getDate()));
                }

                // The slot right after any header slot belongs to the charge itself.
                if (i++ == childPosition) {
                    return mCharges.get(date).get(n);
                }

                //记录当前流水时间，用于判断下一条是否属于同一天
                prevTime = cid.getDate().getTime();
            }
        }

        return null;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Must walk the charges exactly like getChild; if the two disagree, getChildView casts the
        // child to the wrong class.
        MonthTotalData mtd = mMonths.get(groupPosition);
        String date = mtd.getDate();

        if (mCharges.containsKey(date)) {
            if (childPosition == 0) {
                return CHILD_TYPE_NODE;
            }

            List<ChargeItemData> chargeList = mCharges.get(date);

            // Same walk as getChild. A charge row is the day's last (CHARGE_END) when no charge
            // follows it or the next charge's time differs; with A and B sharing a time and C
            // after them, A is CHARGE while B and C are CHARGE_END.
            int i = 0;
            int size = mtd.dayCount + mtd.chargeCount;
            long prevTime = -1;

            for (int n = 0; i < size; ++n) {
                //下标越界时跳过
                if (n >= chargeList.size() || n < 0 || n >= size) continue;
                ChargeItemData cid = chargeList.get(n);

                // 是否时间首个流水
                if (prevTime != cid.getDate().getTime()) {
                    // prevTime is only updated when the time changes, which leaves it holding the
                    // same value that getChild has at this point.
                    if (i++ == childPosition) return CHILD_TYPE_NODE;
                    prevTime = cid.getDate().getTime();
                }
                // 是否当前查询的流水
                if (i++ == childPosition) {
                    //下一条流水不在同一天时，当前为该天的最后一条
                    return n + 1 < chargeList.size() ? prevTime != chargeList.get(n + 1).getDate().getTime() ? CHILD_TYPE_CHARGE_END : CHILD_TYPE_CHARGE : CHILD_TYPE_CHARGE_END;
                }
            }

            // Reached only when the position lies beyond what the walk produces, meaning dayCount
            // plus chargeCount does not match the list.
            throw new IllegalStateException("child type none->groupPosition=" + groupPosition + "; childPosition=" + childPosition);
        }

        // A month without loaded charges has only the loading row.
        return CHILD_TYPE_EMPTY;
    }

    @Override
    public int getChildTypeCount() {
        return 4;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The +1 keeps child ids apart from their group's id; group 1, child 0 gives 10000001,
        // while the group itself is 10000000.
        return groupPosition * MONTH_CHARGE_COUNT + childPosition + 1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are built from positions, so they change whenever months are inserted or reordered.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Matches getGroupType, so the view passed in for recycling always comes from the same
        // layout.
        if (mIsCredit) return getCreditGroupView(groupPosition, isExpanded, view, parent);

        return getNormalGroupView(groupPosition, isExpanded, view, parent);
    }

    private View getNormalGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        View convertView;
        if (view == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_normal_acc_detail_group, parent, false);
        } else {
            convertView = view;
        }

        final MonthTotalData mtd = mMonths.get(groupPosition);

        TextView tv_month = ViewHolder.get(convertView, R.id.month);
        TextView tv_year = ViewHolder.get(convertView, R.id.year);
        TextView tv_total = ViewHolder.get(convertView, R.id.total_money);
        TextView tv_in = ViewHolder.get(convertView, R.id.total_in);
        TextView tv_out = ViewHolder.get(convertView, R.id.total_out);
        JZImageView toggle = ViewHolder.get(convertView, R.id.toggle);

        tv_month.setText(getMonth(mtd.getDate()));
        tv_year.setText(getYear(mtd.getDate()));

        // Month balance as income minus outflow, for example 500 in and 800 out gives -300; the
        // same value is sent with the edit event.
        final double total = mtd.in - mtd.out;
        String formatMoney = Utility.formatMoneyWithTS(total, true, false);
        tv_total.setText(formatMoney);
        // Formatted strings longer than 10 characters drop to the smaller text size so they still
        // fit.
        tv_total.setTextSize(formatMoney.length() > 10 ? 18 : 20);
        tv_in.setText("流入： " + Utility.formatMoneyWithTS(mtd.in));
        tv_out.setText("流出： " + Utility.formatMoneyWithTS(mtd.out));

        //展开时显示向上的箭头
        toggle.setImageResource(isExpanded ? R.drawable.ic_triangle_up : R.drawable.ic_triangle_down);

        //点击编辑月结余
        ViewHolder.get(convertView, R.id.edit_money_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Months after the current month cannot have their balance edited; the check looks
                // at year and month only.
                if (checkModifyFutureBill(mtd.getDate())) {
                    Toast.makeText(mContext, "未来账单余额不可编辑哦", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The end date is the last day of the clicked month at midnight. It is computed
                // as day 1, plus one month, minus one day.
                Calendar mCalendar = DateUtil.getDayZeroTimeCal();
                mCalendar.setTime(DateUtil.parseDate(mtd.getDate()));
                mCalendar.set(Calendar.DAY_OF_MONTH,1);
                mCalendar.add(Calendar.MONTH,1);
                mCalendar.add(Calendar.DATE,-1);
                Date mEndDate = mCalendar.getTime();
                /* 发出event */
                AccountBillMoneyEvent event = new AccountBillMoneyEvent(getMonth(mtd.getDate()), total, mEndDate);
                JZApp.getEBus().post(event);
            }
        });

        return convertView;
    }

    /**
     * All visibility and text states are set on every path below because convertView may be a
     * recycled row from another month.
     */
    private View getCreditGroupView(int groupPosition, final boolean isExpanded, View view, ViewGroup parent) {
        View convertView;
        if (view == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_credit_acc_detail_group, parent, false);
        } else {
            convertView = view;
        }

        final MonthTotalData mtd = mMonths.get(groupPosition);

        TextView month = ViewHolder.get(convertView, R.id.month);
        TextView year = ViewHolder.get(convertView, R.id.year);
        TextView bill_cycle = ViewHolder.get(convertView, R.id.bill_cycle);
        TextView total_money = ViewHolder.get(convertView, R.id.total_money);
        TextView total_repay_money = ViewHolder.get(convertView, R.id.total_repay_money);
        TextView left_repay_money = ViewHolder.get(convertView, R.id.left_repay_money);
        TextView repay_state = ViewHolder.get(convertView, R.id.repay_state);
        JZImageView toggle = ViewHolder.get(convertView, R.id.toggle);

        month.setText(getMonth(mtd.getDate()));
        year.setText(getYear(mtd.getDate()));
        bill_cycle.setText(getBillCycle(mtd.getDate()));


        /*
            一个月份对应一个账单：
            1.在月份内出现收入，支出，被还款金额，分期金额
            2.出现收入，支出，被还款金额，分期金额，本身就需要进行还款
            3.出现收入，支出，被还款金额，分期金额
            结余 = 收入 + 被还款金额 - 支出 + 分期金额 (花呗分期，信用卡也是分期)
            如果 收入，支出，被还款金额，均为零，分期金额不为零
            结余 = 分期金额
         */


        final double restAmount = Utility.keepDecimalPlaces(2, mtd.in + mtd.beRepayMoney - mtd.out);

        //是否进行还款操作
        boolean isRepayment = true;
        // Counted as repaid only when there was income or outflow and some repayment; for example,
        // out 1000 and beRepayMoney 1000 is a repayment, while out 1000 and beRepayMoney 0 is not.
        if ((mtd.in == 0 && mtd.out == 0) || mtd.beRepayMoney == 0) {
            //无收支或无被还款时，视为没有还款操作
            isRepayment = false;
        }
        //结余,最终余额
        double balance = restAmount;
        //编辑余额时传出的金额
        double theMonthOtherMoney;
        // Without installments the headline is the month's own flow, and the state text depends on
        // whether the bill is repaid and whether its date has passed.
        if (mtd.installmentMoney == 0) {//无分期记录

            repay_state.setVisibility(View.VISIBLE);

            // Subtracting the repayment again leaves in minus out, rounded; for out 1000 and
            // beRepayMoney 1000, restAmount is 0 and the headline shows -1000.
            balance = restAmount - mtd.beRepayMoney;
            theMonthOtherMoney = balance;

            total_money.setText(Utility.formatMoneyWithTS(balance, true, false));
            // length() here is the TextView's character count, which carries the same 10-character
            // threshold as the normal layout.
            total_money.setTextSize(total_money.length() > 10 ? 18 : 20);

            // Repaid and nothing left owing: the repaid mark shows only once the bill date has
            // passed; before that the row reads as not yet billed and lists what was repaid.
            if (isRepayment && restAmount >= 0) {//进行还款操作，且本期金额无剩余待还金额
                if (!isBillExpire(mtd.getDate())) {//预出账单，未与银行进行确认的账单
                    ViewHolder.get(convertView, R.id.iv_huanqing).setVisibility(View.GONE);
                    repay_state.setText("未出账单");
                    ViewHolder.get(convertView, R.id.total_detail_msg).setVisibility(View.VISIBLE);
                    total_repay_money.setText(String.format("本期已还：%s元", Utility.formatMoneyWithTS(mtd.beRepayMoney)));
                    left_repay_money.setText("本期账单：暂未出账");
                } else {
                    ViewHolder.get(convertView, R.id.iv_huanqing).setVisibility(View.VISIBLE);
                    ViewHolder.get(convertView, R.id.total_detail_msg).setVisibility(View.GONE);

                    repay_state.setTextColor(Utility.getSkinColor(mContext,R.color.skin_color_text_primary));
                    repay_state.setText("账单已还清");
                }

            } else {//已出账单、预出账单、无账、有账还款
                // Not repaid, or still owing: before the bill date the row says not yet billed,
                // and afterwards it shows the amount repaid and the absolute value of restAmount
                // as what remains.
                repay_state.setTextColor(Utility.getSkinColor(mContext,R.color.skin_color_text_second));
                if (!isBillExpire(mtd.getDate())) {//预出账单
                    ViewHolder.get(convertView, R.id.iv_huanqing).setVisibility(View.GONE);
                    repay_state.setText("未出账单");

                    if (mtd.beRepayMoney == 0) {//预出账单，无还款
                        ViewHolder.get(convertView, R.id.total_detail_msg).setVisibility(View.GONE);
                    } else {//预出账单，有还款
                        ViewHolder.get(convertView, R.id.total_detail_msg).setVisibility(View.VISIBLE);
                        total_repay_money.setText(String.format("本期已还：%s元", Utility.formatMoneyWithTS(mtd.beRepayMoney)));
                        left_repay_money.setText("本期账单：暂未出账");
                    }
                } else {//已出账单
                    ViewHolder.get(convertView, R.id.iv_huanqing).setVisibility(View.GONE);
                    ViewHolder.get(convertView, R.id.total_detail_msg).setVisibility(View.VISIBLE);
                    repay_state.setText("本期账单");
                    if (mtd.beRepayMoney == 0) {//已出账单，无还款
                        // The details line was just made visible above, and it is hidden again
                        // here when nothing was repaid.
                        ViewHolder.get(convertView, R.id.total_detail_msg).setVisibility(View.GONE);
                    } else {//已出账单，有还款
                        ViewHolder.get(convertView, R.id.total_detail_msg).setVisibility(View.VISIBLE);
                        total_repay_money.setText(String.format("本期已还：%s元", Utility.formatMoneyWithTS(mtd.beRepayMoney)));
                        left_repay_money.setText(String.format("剩余应还：%s元", Utility.formatMoneyWithTS(Math.abs(restAmount))));
                    }

                }
            }

        } else {//有分期记录
            //重置还清图标
            ViewHolder.get(convertView, R.id.iv_huanqing).setVisibility(View.GONE);
            ViewHolder.get(convertView, R.id.total_detail_msg).setVisibility(View.VISIBLE);

            // The installment amount counts toward settling the bill; for example, out 1200, no
            // repayment and 1200 in installments give restAmount -1200 and balance 0, which reads
            // as billed into installments.
            balance = restAmount + mtd.installmentMoney;
            if (balance >= 0) {//有分期，无待还金额
                ViewHolder.get(convertView, R.id.iv_huanqing).setVisibility(View.VISIBLE);
                repay_state.setVisibility(View.VISIBLE);
                repay_state.setTextColor(Utility.getSkinColor(mContext,R.color.skin_color_text_primary));
                // Only a month that is both repaid and settled shows the paid-off text; a settled
                // month without repayment shows the installment text.
                if (isRepayment) {  //有分期，有还款
                    repay_state.setText("账单已还清");
                } else {
                    repay_state.setText("账单已分期");
                }
            } else {
                ViewHolder.get(convertView, R.id.iv_huanqing).setVisibility(View.GONE);
                repay_state.setVisibility(View.VISIBLE);
                repay_state.setTextColor(Utility.getSkinColor(mContext,R.color.skin_color_text_primary));
                repay_state.setText("账单已分期");
            }
            // The headline and the edit event use in minus out plus installments, unrounded and
            // without the repayment amount.
            theMonthOtherMoney = mtd.in - mtd.out + mtd.installmentMoney;
            total_money.setText(Utility.formatMoneyWithTS(theMonthOtherMoney, true, false));
            total_money.setTextSize(total_money.length() > 10 ? 18 : 20);


            // Still owing before installments: the lines show either the repayment with what is
            // left, or the installment amount with either what is left or what was repaid.
            if (restAmount < 0) { //欠钱，分期欠钱
                if (mtd.beRepayMoney != 0 && !(balance >= 0)) {//有还款，且仍有待还
                    total_repay_money.setText(String.format("本期已还：%s元", Utility.formatMoneyWithTS(mtd.beRepayMoney)));
                    // Inside this branch balance is negative, so this shows its absolute value;
                    // for example, a balance of -200 shows 200 left to repay.
                    left_repay_money.setText(String.format("剩余应还：%s元", Utility.formatMoneyWithTS(Math.abs(balance > 0 ? 0 : balance))));
                } else {//其余情况，显示分期金额
                    total_repay_money.setText(String.format("分期金额：%s元", Utility.formatMoneyWithTS(mtd.installmentMoney)));
                    if (mtd.beRepayMoney == 0) {//无还款，有分期
                        left_repay_money.setText(String.format("剩余应还：%s元", Utility.formatMoneyWithTS(Math.abs(balance > 0 ? 0 : balance))));
                    } else {
                        left_repay_money.setText(String.format("本期已还：%s元", Utility.formatMoneyWithTS(mtd.beRepayMoney)));
                    }
                }
            } else {    //有钱，有分期，还清了
                // Not owing: the first line shows the installment amount when nothing was repaid,
                // otherwise the repayment, and the remaining amount is clamped to 0 for a positive
                // balance.
                if (mtd.beRepayMoney == 0) {
                    total_repay_money.setText(String.format("分期金额：%s元", Utility.formatMoneyWithTS(mtd.installmentMoney)));
                } else {
                    total_repay_money.setText(String.format("本期已还：%s元", Utility.formatMoneyWithTS(mtd.beRepayMoney)));
                }
                left_repay_money.setText(String.format("剩余应还：%s元", Utility.formatMoneyWithTS(Math.abs(balance > 0 ? 0 : balance))));
            }
        }
        toggle.setImageResource(isExpanded ? R.drawable.ic_triangle_up : R.drawable.ic_triangle_down);

        ViewHolder.get(convertView, R.id.edit_money_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same year-and-month rule as the normal group click.
                if (checkModifyFutureBill(mtd.getDate())) {
                    Toast.makeText(mContext, "未来账单余额不可编辑哦", Toast.LENGTH_SHORT).show();
                    return;
                }

                Date currBillDate = DateUtil.parseDate(mtd.getDate());
                Date billEndDate;
                Calendar mCalendar = Calendar.getInstance();
                // When the parent fund id is "3", getBillDateInBill 1 makes the bill date itself
                // the end date and any other value uses the day before; every other account uses
                // the day before. For a bill on the 10th that is the 10th or the 9th.
                if (mAccount.getParent().getFundId().equals("3")) {
                    if (mCreditMsg.getBillDateInBill() == 1) { //账单日在当期
                        mCalendar.setTime(currBillDate);
                    } else {
                        mCalendar.setTime(currBillDate);
                        mCalendar.add(Calendar.DATE, -1);
                    }
                    billEndDate = mCalendar.getTime();
                } else {
                    mCalendar.setTime(currBillDate);
                    mCalendar.add(Calendar.DATE, -1);
                    billEndDate = mCalendar.getTime();
                }
                /* 发出event */
                AccountBillMoneyEvent event = new AccountBillMoneyEvent(getMonth(mtd.getDate()), theMonthOtherMoney, billEndDate);
                JZApp.getEBus().post(event);
            }
        });

        return convertView;
    }

    /**
     * 判断是否可以修改余额，只能修改当前账单及以前的账单
     *
     * @param date 要对比的账单日期字符串
     * @return true为不可修改。
     */
    private boolean checkModifyFutureBill(String date) {
        // Compares year and month only, so any day of the current month or earlier stays editable;
        // for example, the 1st of next month returns true.
        Calendar now = DateUtil.getDayZeroTimeCal();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);

        Date targetDate = DateUtil.parseDate(date);
        // The same Calendar is reused for the target after the current year and month have been
        // read from it.
        now.setTime(targetDate);
        int dateYear = now.get(Calendar.YEAR);
        int dateMonth = now.get(Calendar.MONTH);

        return nowYear < dateYear || (nowYear == dateYear && nowMonth < dateMonth);
    }

    private String getMonth(String date) {
        Calendar mCal = DateUtil.getDayZeroTimeCal();
        mCal.setTime(DateUtil.parseDate(date));

        // Calendar months count from 0, hence the +1; month 5 comes out as "05月".
        int month = mCal.get(Calendar.MONTH) + 1;

        return (month < 10 ? "0" : "") + month + "月";
    }

    private String getYear(String date) {
        Calendar mCal = DateUtil.getDayZeroTimeCal();
        mCal.setTime(DateUtil.parseDate(date));

        // The credit layout gets a bare four-digit year and the normal layout one with the year
        // suffix.
        return DateUtil.formatDate(mCal.getTime(), mIsCredit ? "yyyy" : "yyyy年");
    }

    /**
     * Builds the "MM.dd-MM.dd" range shown under a credit month, taking the bill date from the
     * month's date string.
     */
    private String getBillCycle(String date) {
        Date targetDate = DateUtil.parseDate(date);
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        if (mAccount.getParent().getFundId().equals("3")) {// 判断是信用卡：计算账单周期（开始--结束日期）
            startCal.setTime(targetDate);
            // With getBillDateInBill 1 the cycle runs from the day after the same day last month
            // through the bill date, for example from the 11th to the 10th; otherwise from the
            // same day last month through the day before, for example from the 10th to the 9th.
            if (mCreditMsg.getBillDateInBill() == 1) { // 判断账单日是否计入当期
                startCal.add(Calendar.MONTH, -1);
                startCal.add(Calendar.DATE, 1);
                endCal.setTime(targetDate);
            } else {
                startCal.add(Calendar.MONTH, -1);
                endCal.setTime(targetDate);
                endCal.add(Calendar.DATE, -1);
            }
        } else if (!mAccount.getParent().getFundId().equals("23")) { // 其他账户：优先使用账单日修改历史
            // 获取月份
            String month = date.substring(0, 7);
            boolean find = false;
            for (BillDateModifyHistory bdmh : bdmhList) {
                // The first history entry for this month wins and sets both ends from the stored
                // start and end dates.
                if (TextUtils.equals(month, bdmh.getStartMonth())) {
                    find = true;
                    startCal.setTime(DateUtil.parseDate(bdmh.getStartMonthStart()));
                    endCal.setTime(DateUtil.parseDate(bdmh.getStartMonthEnd()));
                    break;
                }
            }
            if (!find) { // 如果历史记录中没有此月账单的时间区间，则用默认的
                // Falls back to the same default cycle used in the other branches: the same day
                // last month through the day before the bill date.
                startCal.setTime(targetDate);
                startCal.add(Calendar.MONTH, -1);
                endCal.setTime(targetDate);
                endCal.add(Calendar.DATE, -1);
            }
        } else {
            // Fund id "23" skips the history lookup and always uses the default cycle.
            startCal.setTime(targetDate);
            startCal.add(Calendar.MONTH, -1);
            endCal.setTime(targetDate);
            endCal.add(Calendar.DATE, -1);
        }
        return String.format("%s-%s", DateUtil.formatDate(startCal.getTime(), "MM.dd"), DateUtil.formatDate(endCal.getTime(), "MM.dd"));
    }

    /**
     * Returns true once today's midnight is strictly after a cutoff built from the bill date,
     * which is shifted back a day except for fund id "3" with getBillDateInBill other than 0. For
     * a midnight bill date on the 10th with the shift, the cutoff is the 9th, so the bill counts
     * as expired from the 10th.
     */
    private boolean isBillExpire(String date) {
        Calendar calCurr = Calendar.getInstance();
        DateUtil.setDayZeroTime(calCurr);
        Calendar calDate = Calendar.getInstance();
        DateUtil.setDayZeroTime(calDate);
        Date targetDate = DateUtil.parseDate(date);
        // setTime replaces the whole date and time of calDate, so the cutoff carries whatever time
        // of day parseDate returned.
        calDate.setTime(targetDate);
        if (mAccount.getParent().getFundId().equals("3")) { // 信用卡
            int billInBill = mCreditMsg.getBillDateInBill();
            if (billInBill == 0) {
                calDate.add(Calendar.DATE, -1);
            }
        } else {
            calDate.add(Calendar.DATE, -1); // 非信用卡账户都减1天
        }
        return calCurr.after(calDate);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View view, ViewGroup parent) {
        // The child type picks one of three layouts; CHARGE and CHARGE_END share the record layout
        // and differ only in the divider.
        int childType = getChildType(groupPosition, childPosition);

        //最后的else是流水的显示
        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (childType == CHILD_TYPE_EMPTY) {
            View convertView = null;
            if (view == null) {
                convertView = inflater.inflate(R.layout.list_fund_acc_detail_empty, parent, false);
            } else {
                convertView = view;
            }

            //仅首个子项显示加载进度
            LoadingProgress loading = ViewHolder.get(convertView, R.id.loading);
            // Only position 0 shows the progress spinner; an unloaded month has no other
            // positions.
            if (childPosition == 0) {
                if (loading.getVisibility() == View.GONE) {
                    loading.setVisibility(View.VISIBLE);
                }
            } else {
                loading.setVisibility(View.GONE);
            }

            return convertView;
        } else if (childType == CHILD_TYPE_NODE) {
            View convertView = null;
            if (view == null) {
                convertView = inflater.inflate(R.layout.list_fund_acc_detail_date, parent, false);
            } else {
                convertView = view;
            }

            TextView tv_distance = ViewHolder.get(convertView, R.id.date);
            TextView tv_money = ViewHolder.get(convertView, R.id.money);

            // The type was already checked as a header, so the cast holds; a null result returns
            // the view without filling it.
            DayTotalData ddt = (DayTotalData) getChild(groupPosition, childPosition);
            if (ddt == null) return convertView;

            // If the stored day string cannot be parsed or formatted, the raw string is shown
            // instead.
            try {
                Date date = DateUtil.parseDate(ddt.getDate());
                Date today = new Date();
                // Comparing the two formatted strings marks today's header with "今天" regardless of
                // the time of day.
                if (DateUtil.formatDate(date).equals(DateUtil.formatDate(today))) {
                    tv_distance.setText("今天");
                } else {
                    tv_distance.setText(DateUtil.formatDate(date, "MM月dd日 E"));
                }
            } catch (Exception e) {
                tv_distance.setText(ddt.getDate());
            }
            tv_money.setText(Utility.formatMoneyWithTS(ddt.getTotal(), true, false));

            return convertView;
        } else {
            View convertView = null;
            if (view == null) {
                convertView = inflater.inflate(R.layout.list_fund_acc_detail_record, parent, false);
            } else {
                convertView = view;
            }

            // A charge position that the walk cannot resolve throws here with a clear message
            // instead of failing later.
            final ChargeItemData data = (ChargeItemData) getChild(groupPosition, childPosition);
            Objects.requireNonNull(data,"ChargeItemData not found!");


            JZImageView typeIcon = ViewHolder.get(convertView, R.id.type_icon);
            TextView typeName = ViewHolder.get(convertView, R.id.type_name);
            JZImageView icon_installment = ViewHolder.get(convertView, R.id.icon_installment);
            TextView money = ViewHolder.get(convertView, R.id.money);
            money.setVisibility(View.VISIBLE);
            // Type 0 charges show as positive and every other type as negative; some item types
            // below hide or replace this text.
            money.setText(Utility.formatMoneyWithTS(data.getType() == 0 ? data.getMoney() : -data.getMoney(), true, false));

            View markPic = ViewHolder.get(convertView, R.id.mark_picture);
            View markPicLine = ViewHolder.get(convertView, R.id.mark_picture_line);
            TextView accountMemo = ViewHolder.get(convertView, R.id.account_memo);
            // The divider only shows under a day's last charge; INVISIBLE keeps its space so rows
            // stay the same height.
            ViewHolder.get(convertView, R.id.account_detail_div).setVisibility(childType == CHILD_TYPE_CHARGE_END ? View.VISIBLE : View.INVISIBLE);

            View extraInfoLayout = ViewHolder.get(convertView, R.id.extra_info_layout);
            // Recycled rows may carry extra info, match layout or memo visibility from an earlier
            // charge, so all three are reset before the item type branches turn on what they need.
            extraInfoLayout.setVisibility(View.GONE);
            TextView extraInfo = ViewHolder.get(convertView, R.id.extra_info);

            View matchAccountLayout = ViewHolder.get(convertView, R.id.match_account_layout);
            matchAccountLayout.setVisibility(View.GONE);
            TextView matchAccountTextView = ViewHolder.get(convertView, R.id.match_account_text);
            TextView matchAccountMemo = ViewHolder.get(convertView, R.id.match_account_memo);

            View memoContainer = ViewHolder.get(convertView, R.id.memo_container);
            memoContainer.setVisibility(View.VISIBLE);

            final String name = data.getTypeName();
            int itemType = data.getItemType(); // item的类型
            final String chargeId = data.getChargeId();// charge的ID
            // Branch order matters: item types 0, 14, 1, 7 and 8 are checked before the loan and
            // fixed-product sets, and any type not matched falls through to the generic name and
            // icon.
            if (itemType == 0) {
                typeName.setText(name);
                typeIcon.setImageState(new JZImageView.State().name(data.getIconWithColor()));
            } else if (itemType == 14) {
                // Bill types "27" and "28" hide the amount and show the new balance ("27"
                // positive, "28" negated); other types show a signed amount, positive only for
                // "1".
                String billType = data.getBillTypeId();
                if ("27".equals(billType) || "28".equals(billType)) {
                    money.setVisibility(View.GONE);
                    matchAccountTextView.setText(String.format("余额变更为%s", Utility.formatMoneyWithTS(billType.equals("27") ? data.getMoney() : -data.getMoney())));
                    typeIcon.setImageState(new JZImageView.State().name("ic_lo_biangeng"));
                } else {
                    money.setVisibility(View.VISIBLE);
                    money.setText(Utility.formatMoneyWithTS(billType.equals("1") ? data.getMoney() : -data.getMoney()));
                    matchAccountTextView.setText(billType.equals("1") ? "平账收入" : "平账支出");
                    typeIcon.setImageState(new JZImageView.State().name(data.getIconWithColor()));
                }
                typeName.setText("余额变更");
                // Balance-change rows show their memo in the match layout, which is why the memo
                // section further down skips item type 14.
                memoContainer.setVisibility(View.GONE);
                matchAccountLayout.setVisibility(View.VISIBLE);
                matchAccountMemo.setText(data.getMemo());

            } else if (itemType == 1) {
                //信用卡转入
                if ("29".equals(data.getBillTypeId())) {
                    typeName.setText(name);
                } else {
                    // Item type 1 rows other than bill type "29" take their label from binder 5 by
                    // charge id.
                    typeName.setText(mCtbManager.getChargeTypeBinder(5).getChargeName(chargeId));
                }
                typeIcon.setImageState(new JZImageView.State().name(data.getIconWithColor()));
            } else if (itemType == 7) {
                // Item type 7 takes its name from binder 3 by charge id.
                typeName.setText(mCtbManager.getChargeTypeBinder(3).getChargeName(chargeId));
                typeIcon.setImageState(new JZImageView.State().name(data.getIconWithColor()));
            } else if (itemType == 8) {
                //在共享帐本记账，记到我们这个账户上的流水 根据备注来展示
                typeName.setText(TextUtils.isEmpty(data.getMemo()) ? data.getTypeName() : data.getMemo());
                // Item type 8 builds its icon from separate icon and color fields instead of
                // getIconWithColor.
                typeIcon.setImageState(new JZImageView.State().name(data.getIcon()).imageColor(data.getColor()));
            } else if (isChargeLoanOwed(itemType)) {
                // The cast assumes binder 2 is an LOChargeTypeBinder; the row shows the charge
                // name, the related person as extra info, and the binder's icon.
                LOChargeTypeBinder chargeTypeBinder = (LOChargeTypeBinder) mCtbManager.getChargeTypeBinder(2);
                typeName.setText(chargeTypeBinder.getChargeName(chargeId));
                extraInfo.setText(chargeTypeBinder.getChargePerson(chargeId));
                extraInfoLayout.setVisibility(View.VISIBLE);
                typeIcon.setImageState(new JZImageView.State().name(chargeTypeBinder.getChargeIconWithColor(chargeId)));

            } else if (itemType == 15 || itemType == 16) {
                //   报销系列
                typeIcon.setImageState(new JZImageView.State().name(data.getIconWithColor()));
                // Bill types "23" and "24" write the binder's memo and image marker into the
                // charge object itself, and other bill types clear them; since that object is the
                // one stored in mCharges, the memo section below and later binds read the new
                // values.
                EChargeItemData echarge = ((ExpenseChargeTypeBinder) mCtbManager.getChargeTypeBinder(8)).getEChargeItemData(chargeId);
                if (echarge != null) {
                    if ("23".equals(data.getBillTypeId())) {
                        typeName.setText("报销结算-".concat(echarge.billName));
                        // The literal marker only has to be non-empty: it makes the image mark
                        // visible when the expense entry has images.
                        data.setThumbImg(echarge.imageCount > 0 ? "expense" : null);
                        data.setMemo(echarge.memo);
                    } else if ("24".equals(data.getBillTypeId())) {
                        typeName.setText("报销-".concat(echarge.billName));
                        data.setThumbImg(echarge.imageCount > 0 ? "expense" : null);
                        data.setMemo(echarge.memo);
                    } else {
                        typeName.setText(name.concat("-").concat(echarge.billName));
                        data.setThumbImg(null);
                        data.setMemo("");
                    }
                } else {
                    typeName.setText(name);
                }
                //展示项目名
                if (echarge != null && !TextUtils.isEmpty(echarge.projectname)) {
                    extraInfo.setText(echarge.projectname);
                    extraInfoLayout.setVisibility(View.VISIBLE);
                }
            } else if (itemType == 17) { //全项目
                // The row clears the charge's own memo and image marker, so no memo section shows
                // for it.
                ExpenseProject project = ((EPChargeTypeBinder) mCtbManager.getChargeTypeBinder(9)).getChargeEP(chargeId);
                typeName.setText(name.concat("-全项目"));
                typeIcon.setImageState(new JZImageView.State().name(data.getIconWithColor()));
                if (project != null && !TextUtils.isEmpty(project.getpName())) {
                    extraInfo.setText(project.getpName());
                    extraInfoLayout.setVisibility(View.VISIBLE);
                }
                data.setThumbImg(null);
                data.setMemo("");
            } else if (itemType == 19) { //房贷
                typeIcon.setImageState(new JZImageView.State().name(data.getIcon()).imageColor(data.getColor()));
                if ("33".equals(data.getBillTypeId())) {
                    typeName.setText("房贷结清");
                } else if ("32".equals(data.getBillTypeId())) {
                    // Date.getMonth counts from 0, so a charge in month index 4 reads as the 5th
                    // month's repayment.
                    typeName.setText(String.format(Locale.getDefault(), "房贷还款-%d月账单还款", data.getDate().getMonth() + 1));
                } else {
                    typeName.setText("房贷流水");
                    String unsupported = "不支持的类型，请升级APP";
                    String oldMemo = data.getMemo();
                    // The notice is written into the stored charge, and the endsWith check keeps
                    // it from being appended again on every rebind.
                    if (oldMemo == null || !oldMemo.endsWith(unsupported)) {
                        data.setMemo((oldMemo == null ? "" : oldMemo) + unsupported);
                    }
                }
            } else if (isChargeFfp(itemType)) {
                // Binder 7 supplies the name and icon, and the fixed product's name fills the
                // extra info line.
                FFPChargeTypeBinder chargeTypeBinder = (FFPChargeTypeBinder) mCtbManager.getChargeTypeBinder(7);
                typeName.setText(chargeTypeBinder.getChargeName(chargeId));
                extraInfo.setText(chargeTypeBinder.getChargeFFP(chargeId).getName());
                extraInfoLayout.setVisibility(View.VISIBLE);
                typeIcon.setImageState(new JZImageView.State().name(chargeTypeBinder.getChargeIconWithColor(chargeId)));
            } else if (itemType == 20) { //蚂蚁借呗
                // This binder takes the whole charge object rather than the charge id.
                AntChargeBinder antChargeBinder = (AntChargeBinder) mCtbManager.getChargeTypeBinder(12);
                typeName.setText(antChargeBinder.getChargeName(data));
                typeIcon.setImageState(new JZImageView.State().name(antChargeBinder.getChargeIconWithColor(data)));
            } else {
                // The generic case uses the charge color for both the icon stroke and the image.
                typeName.setText(name);
                typeIcon.setImageState(new JZImageView.State().name(data.getIcon())
                        .strokeColor(data.getColor()).imageColor(data.getColor()));
            }

            if (itemType == 0) {
                // Only item type 0 can show the installment mark; all other types always hide it.
                icon_installment.setVisibility(data.isInstallment() ? View.VISIBLE : View.GONE);//只有流水存在分期
            } else {
                icon_installment.setVisibility(View.GONE);
            }

            // Every row resets padding. Balance entries other than "27"/"28" get the
            // 3dp inset from imagePadding.
            if (itemType == 14) {
                String billType = data.getBillTypeId();
                if ("27".equals(billType) || "28".equals(billType)) {
                    typeIcon.setPadding(0, 0, 0, 0);
                } else {
                    typeIcon.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
                }
            } else {
                typeIcon.setPadding(0, 0, 0, 0);
            }

            // Memo text is built for every item type except 14: debt, finance and expense charge
            // types (2, 7, 8, 9) show the memo alone, and other charge types put an optional
            // prefix before it.
            if (itemType != 14) {
                StringBuilder memoText = new StringBuilder(); // 拼装账本备注
                String thumb = data.getThumbImg();
                String memo = data.getMemo();
                // For these charge types the extra info divider shows only when there is an image
                // marker or a memo.
                if (data.getChargeType() == 2 || data.getChargeType() == 7 || data.getChargeType() == 8 || data.getChargeType() == 9) { // 债务、理财、报销类流水
                    if (TextUtils.isEmpty(thumb) && TextUtils.isEmpty(memo)) {
                        ViewHolder.get(convertView, R.id.extra_info_div).setVisibility(View.GONE);
                    } else {
                        ViewHolder.get(convertView, R.id.extra_info_div).setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(memo)) {
                        memoText.append(memo);
                    }
                } else {
                    // The prefix is chosen in order: the fixed shared-book label for item type 8,
                    // then the friend name if enabled, then for bill type "29" the name from
                    // binder 4.
                    if (itemType == 8) { // 共享帐本
                        memoText.append("共享账本流水");
                    } else if (showShareBookFriendMark && !TextUtils.isEmpty(data.getFriendName())) {
                        memoText.append(data.getFriendName());
                    } else if ("29".equals(data.getBillTypeId())) {
                        String member = mCtbManager.getChargeTypeBinder(4).getChargeName(data.getChargeId());
                        if (member != null) {
                            memoText.append(member);
                        }
                    }
                    // The memo is joined to any prefix with " | ", so friend "A" and memo "lunch"
                    // give "A | lunch".
                    if (!TextUtils.isEmpty(memo)) {
                        if (memoText.length() > 0) {
                            memoText.append(" | ");
                        }
                        memoText.append(memo);
                    }
                }
                // The container was made visible earlier in this bind and is hidden only when
                // there is neither text nor an image marker.
                if (TextUtils.isEmpty(memoText) && TextUtils.isEmpty(thumb)) {
                    memoContainer.setVisibility(View.GONE);
                }

                accountMemo.setText(memoText);
                markPic.setVisibility(TextUtils.isEmpty(thumb) ? View.GONE : View.VISIBLE);
                // The line between image mark and memo appears only when both are present.
                markPicLine.setVisibility((TextUtils.isEmpty(thumb) || memoText.length() <= 0) ? View.GONE : View.VISIBLE);
            }


        /* 条目点击事件 */
            convertView.setOnClickListener(new View.OnClickListener() {

                // The listener is replaced on every bind and captures this bind's data, itemType
                // and chargeId; item types that match no branch, such as 19, do nothing on tap.
                @Override
                public void onClick(View v) {
                    if (isChargeLoanOwed(itemType)) {   //处理债务的点击事件
                        LOChargeTypeBinder binder = (LOChargeTypeBinder) mCtbManager.getChargeTypeBinder(2);
                        LoanOwed HBR = binder.getChargeLoanOwed(chargeId);
                        Intent intent;
                        // Types 3 and 4 open the refund screen and type 5 the additional-loan
                        // screen while the loan is not ended (getIsEnd 0), and open the
                        // change-charge screen once it has ended; 2, 6 and 18 always open the
                        // change-charge screen.
                        switch (itemType) {
                            case 3:
                            case 4:
                                // Without a loan record there is nothing to open, so the user gets
                                // a toast instead.
                                if (HBR == null) {
                                    Toast.makeText(mContext, "数据异常！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (HBR.getIsEnd() == 0) { //未结束
                                    intent = ReceiveRefundMoneyActivity.getStartIntent(mContext, HBR.getLoanId(), HBR.getType(), chargeId);
                                } else {    //已结束
                                    intent = LOChangeChargeActivity.getStartIntent(mContext, HBR.getLoanId(), chargeId);
                                }
                                mContext.startActivity(intent);
                                break;
                            case 5:
                                if (HBR == null) {
                                    Toast.makeText(mContext, "数据异常！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (HBR.getIsEnd() == 0) { //未结束
                                    intent = AdditionalLoanOwedActivity.getStartIntent(mContext, HBR.getLoanId(), HBR.getType(), chargeId);
                                } else {    //已结束
                                    intent = LOChangeChargeActivity.getStartIntent(mContext, HBR.getLoanId(), chargeId);
                                }
                                mContext.startActivity(intent);
                                break;
                            case 2:
                            case 6:
                            case 18:
                                // A missing loan record shows a toast instead of opening a screen.
                                if (HBR != null) {
                                    Intent log_intent = LOChangeChargeActivity.getStartIntent(mContext, HBR.getLoanId(), chargeId);
                                    mContext.startActivity(log_intent);
                                } else {
                                    Toast.makeText(mContext, "数据出现异常", Toast.LENGTH_LONG).show();
                                }
                                break;
                        }
                    } else if (itemType == 1) { //转账
                        Intent intent = FundTransferDetailActivity.getStartIntent(mContext, data.getChargeId());
                        mContext.startActivity(intent);
                    } else if (itemType == 0 || itemType == 14) { //普通流水和平账

                        Intent intent = ChargeDetailActivity.getStartIntent(mContext, data.getChargeId());
                        mContext.startActivity(intent);

                    } else if (itemType == 7) {  //分期
                        // Bill types "3" and "4" open the refund screen with the current account;
                        // other bill types open the installment detail.
                        if (data.getBillTypeId().equals("3") || data.getBillTypeId().equals("4")) {
                            Intent intent = CreditRefundActivity.getStartIntent(mContext, null, mAccount, data.getChargeId());
                            mContext.startActivity(intent);
                        } else {
                            Intent inst_intent = InstallmentDetailActivity.getStartIntent(mContext, data.getChargeId(), mAccount);
                            mContext.startActivity(inst_intent);
                        }
                    } else if (itemType == 8) {
                        // Falls back to the type name, the same text the row shows as its label.
                        String memo;
                        if (!TextUtils.isEmpty(data.getMemo())) {
                            memo = data.getMemo();
                        } else {
                            memo = data.getTypeName();
                        }
                        Intent intent = ShareBookMatchChargeListActivity.getStartIntent(mContext, memo, data.getBooksId(), mAccount.getFundId());
                        mContext.startActivity(intent);
                    } else if (isChargeFfp(itemType)) {    //固定理财的点击事件
                        Intent intent = null;
                        FFPChargeTypeBinder ffpBinder = (FFPChargeTypeBinder) mCtbManager.getChargeTypeBinder(7);
                        FixedFinanceProduct ffp = ffpBinder.getChargeFFP(chargeId);
                        String billType = data.getBillTypeId();
                        // isChargeFfp limits itemType to 9 through 13, so one of these cases
                        // always assigns the intent; type 9 opens the charge detail only for bill
                        // type "4" and the end screen otherwise.
                        switch (itemType) {
                            case 9:
                                if (billType.equals("4")) {
                                    intent = FixedFINProductChargeDetailActivity.getStartIntent(mContext, ffp, chargeId);
                                } else {
                                    intent = FixedFINProductEndActivity.getStartIntent(mContext, ffp, chargeId);
                                }
                                break;
                            case 13:    //追加
                                intent = FixedFINProductAdditionActivity.getStartIntent(mContext, ffp, chargeId);
                                break;
                            case 12:      //赎回
                                intent = FixedFINProductRedeemActivity.getStartIntent(mContext, ffp, chargeId);
                                break;
                            case 11:
                            case 10:
                                intent = FixedFINProductEndActivity.getStartIntent(mContext, ffp, chargeId);
                                break;
                        }
                        mContext.startActivity(intent);
                    } else if (itemType == 15) { //报销流水点击事件
                        // Opens the expense detail only when the binder and its entry for this
                        // charge both exist; otherwise the tap does nothing.
                        ExpenseChargeTypeBinder expenseChargeTypeBinder = (ExpenseChargeTypeBinder) mCtbManager.getChargeTypeBinder(8);
                        if (expenseChargeTypeBinder != null && expenseChargeTypeBinder.getEChargeItemData(chargeId) != null) {
                            String pId = expenseChargeTypeBinder.getEChargeItemData(chargeId).getId();
                            Intent intent = ExpenseChargeDetailActivity.getStartIntent(mContext, pId);
                            mContext.startActivity(intent);
                        }
                    } else if (itemType == 17 || itemType == 16) { //结算及全项目点击事件
                        // Types 16 and 17 share the settle screen, and the boolean is true only
                        // for 17.
                        Intent intent = ExpenseSettleActivity.getStartIntent(mContext, data.getChargeId(), data.getTypeId(),
                                itemType == 17);
                        mContext.startActivity(intent);
                    } else if (itemType == 20) {   //蚂蚁借呗点击事件
                        Intent intent = null;
                        // Bill type "3" opens the edit screen for the type id; every other bill
                        // type opens the early-pay edit for the charge.
                        if ("3".equals(data.getBillTypeId())) {
                            intent = AddAntLoanActivity.getStartModifyIntent(mContext, data.getTypeId());
                        } else {
                            intent = AntLoanEarlyPayActivity.getStartModifyPayChargeIntent(mContext, data.getChargeId());
                        }
                        mContext.startActivity(intent);
                    }
                }
            });

            return convertView;
        }
    }

    //判断是否为固定理财的类型
    private boolean isChargeFfp(int itemType) {
        // Item types 9 through 13 form the fixed-product set used both for the row label and for
        // the tap handling.
        return (itemType == 9) ||
                (itemType == 10) ||
                (itemType == 11) ||
                (itemType == 13) ||
                (itemType == 12);
    }

    private boolean isChargeLoanOwed(int itemType) {
        // Item types 2 through 6 plus 18 form the loan set; getChildView and the click handler
        // both rely on this same list.
        return (itemType == 2) ||
                (itemType == 3) ||
                (itemType == 4) ||
                (itemType == 5) ||
                (itemType == 6) ||
                (itemType == 18);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable through the list; taps reach the listener set on each row
        // view in getChildView.
        return false;
    }

    /**
     * Callback supplied to the constructor, which rejects null.
     */
    public interface IState {
        boolean isGroupExpanded(int groupPosition);
    }
}
