/*
 * Shows an account's installment repayments as one flat RecyclerView list of month headers,
 * repayment group rows and, under expanded groups, the charges each repayment covers. updateData
 * walks the repayments and fetches each one's charge list into a map keyed by repayment id. It
 * also builds the header and group rows, which applyData swaps in all at once. Tapping a group's
 * arrow calls updateGroupData, which inserts or removes that group's child rows and lets DiffUtil
 * apply just that change. mExpendGroupSet keeps the arrow state across view recycling, and month
 * labels show a bill period worked out from the host's CreditExtra settings.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Hands ChargeInstallmentAdapter to the base fragment and forwards repayment lists to it.
 * getAdapter must run before updateData, because updateData uses the adapter that getAdapter
 * stores in mAdapter.
 */
public class ChargeInstallmentFragment extends BaseInstallmentFragment {

    ChargeInstallmentAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mAdapter = new ChargeInstallmentAdapter(getActivity());
        return mAdapter;
    }

    @Override
    protected void updateData(List<CreditRepayment> repayments) {
        mAdapter.updateData(repayments);
    }

    @Override
    protected String getType() {
        return "2";
    }

    class ChargeInstallmentAdapter extends RecyclerView.Adapter {

        /**
         * TYPE_ADD and TYPE_REMOVE are the actions passed to updateGroupData. TYPE_MONTH,
         * TYPE_GROUP and TYPE_CHILD are view types, kept apart from Data's own codes 0 to 2 by
         * getItemViewType.
         */
        public static final int TYPE_ADD = 0;
        public static final int TYPE_REMOVE = 1;
        public static final int TYPE_MONTH = 16;
        public static final int TYPE_GROUP = 32;
        public static final int TYPE_CHILD = 48;
        private Context mContext;
        private List<String> mMonthList = new ArrayList<>();
        /**
         * Rows in display order. Indexes here are adapter positions, and the click listeners read
         * this list by position directly.
         */
        private List<Data> mDataList = new LinkedList<>();
        /**
         * A copy of mDataList taken at the start of updateGroupData, so the diff can compare the
         * rows before and after the change.
         */
        private List<Data> mOldDataList = new LinkedList<>();
        // Map key = crId
        Map<String, List<InstallmentCharge>> mChargeMap = new HashMap<>();
        /**
         * Repayment ids whose charge rows are currently inserted. It is cleared on every full
         * reload, because a rebuilt list holds no child rows.
         */
        Set<String> mExpendGroupSet = new HashSet<>();

        public ChargeInstallmentAdapter(Context context) {
            mContext = context;
        }

        /**
         * A null list keeps the current rows. Otherwise rows are rebuilt into new lists, which
         * replace the current ones and are announced once the load ends.
         */
        public void updateData(List<CreditRepayment> repayments) {
            if (repayments == null)
                return;
            final List<String> monthList = new ArrayList<>();
            final Map<String, List<InstallmentCharge>> chargeMap = new HashMap<>();
            final List<Data> dataList = new LinkedList<>();
            // For each repayment the map step waits on blockingGet for its charge list and stores
            // it before passing the repayment on. By the time onNext adds the group row, the map
            // already holds that repayment's charges, which getTypeStr relies on.
            Flowable.fromIterable(repayments)
                    .map(new Function<CreditRepayment, CreditRepayment>() {
                        @Override
                        public CreditRepayment apply(CreditRepayment creditRepayment) throws Exception {
                            List<InstallmentCharge> installmentCharges = APIServiceManager.getInstance().getUCRelationService().getChargeInstallmentCharge(getContext(), JZApp.getCurrentUserId(), mActivity.getAccount().getFundId(), creditRepayment.getRepaymentId()).blockingGet();
                            chargeMap.put(creditRepayment.getRepaymentId(), installmentCharges);
                            return creditRepayment;
                        }
                    })
                    .compose(JZApp.<CreditRepayment>workerFThreadChange())
                    .subscribe(new Subscriber<CreditRepayment>() {

                        @Override
                        public void onSubscribe(Subscription s) {
                            // Requests every item up front, so the whole repayment list flows
                            // without further requests.
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(CreditRepayment creditRepayment) {
                            String monthStr = getMonthStr(creditRepayment.getRepaymentMonth());
                            // monthList remembers every month seen, so headers come out right
                            // only when repayments arrive ordered by month. A month that shows up
                            // again later gets no second header, and its repayment lands under the
                            // preceding header.
                            if (!monthList.contains(monthStr)) {
                                dataList.add(new Data(monthStr, null, null));
                                monthList.add(monthStr);
                            }
                            dataList.add(new Data(null, creditRepayment, null));
                        }

                        @Override
                        public void onError(Throwable t) {
                            new LogUtil().e("updateData failed->", t);
                            // A failed charge lookup still applies the rows built so far, so the
                            // list shows the repayments handled before the error.
                            applyData(monthList, dataList, chargeMap);
                        }

                        @Override
                        public void onComplete() {
                            applyData(monthList, dataList, chargeMap);
                        }
                    });
        }

        /**
         * Replaces all adapter state in one step and collapses every group. A full
         * notifyDataSetChanged is used because the old and new rows never share ids.
         */
        private void applyData(List<String> monthList, List<Data> dataList, Map<String, List<InstallmentCharge>> chargeMap) {
            mMonthList.clear();
            mMonthList.addAll(monthList);
            mChargeMap.clear();
            mChargeMap.putAll(chargeMap);
            mDataList.clear();
            mDataList.addAll(dataList);
            mExpendGroupSet.clear();
            notifyDataSetChanged();
        }

        /**
         * The label is yyyy年MM月 followed by the bill period as (MM.dd-MM.dd). The start comes from
         * index 0 and the end from index 1 of getBillStartEndDate, which is computed twice.
         */
        private String getMonthStr(Date date) {
            return DateUtil.formatDate(date, "yyyy年MM月")
                    .concat(" (")
                    .concat(DateUtil.formatDate(getBillStartEndDate(date)[0], "MM.dd"))
                    .concat("-")
                    .concat(DateUtil.formatDate(getBillStartEndDate(date)[1], "MM.dd"))
                    .concat(")");
        }

        /**
         * With TYPE_ADD, inserts one child row per charge right after the repayment's group row;
         * any other action removes that repayment's child rows. The change reaches the
         * RecyclerView through DiffUtil rather than notify calls. Null or empty charges leave the
         * rows untouched; the diff still runs and finds nothing.
         */
        public void updateGroupData(@Nullable List<InstallmentCharge> charges, int action, CreditRepayment cr) {
            mOldDataList.clear();
            mOldDataList.addAll(mDataList);
            if (charges != null && !charges.isEmpty()) {

                int index = 0;
                for (Iterator<Data> iterator = mDataList.iterator(); iterator.hasNext(); ) {
                    Data data = iterator.next();
                    // index is raised after next(), so it points to the slot just after the
                    // current row. For rows [header, A, B], expanding A with two charges inserts
                    // at 2 and 3, giving [header, A, c1, c2, B].
                    index++;
                    if (data.cr == null)
                        continue;
                    if (TextUtils.equals(data.cr.getRepaymentId(), cr.getRepaymentId())) {
                        if (data.isGroupItem()) {
                            if (action == TYPE_ADD) {
                                for (InstallmentCharge charge : charges) {
                                    mDataList.add(index, new Data(null, cr, charge));
                                    index++;
                                }
                                // The loop has to stop here. The rows were added to the list
                                // itself, not through the iterator, so a further next() would
                                // throw ConcurrentModificationException.
                                break;
                            }
                        } else {
                            // Reached for the repayment's child rows. With TYPE_ADD the group row
                            // comes first and the loop breaks before any child is met, so removal
                            // happens only for other actions.
                            iterator.remove();
                        }
                    }
                }
            }

            // Each Data has its own random id, so items match only when they are the same row
            // object. Contents always count as equal, so only inserts and removes are dispatched
            // and the group row is not rebound.
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return mOldDataList.size();
                }

                @Override
                public int getNewListSize() {
                    return mDataList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return mOldDataList.get(oldItemPosition).id.equals(mDataList.get(newItemPosition).id);
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return true;
                }
            }).dispatchUpdatesTo(this);
        }

        /**
         * 返回当月账单的起止时间，如果时间非法则返回null
         */
        @Nullable
        public Date[] getBillStartEndDate(final Date date) {
            // Yields {start, end} of the bill for the month of date, based on the bill day in
            // CreditExtra. It also returns null when CreditExtra is missing.
            CreditExtra creditExtra = mActivity.getCreditExtra();
            if (date == null || creditExtra == null)
                return null;
            int billDay = creditExtra.getBillDate();
            Calendar cal = Calendar.getInstance();
            DateUtil.setDayZeroTime(cal);
            cal.setTime(date);
            Date endDate;
            Date startDate;
            // Types 0 and 2 split bills at the bill day; every other type uses the whole previous
            // calendar month.
            if (creditExtra.getType() == 0 || creditExtra.getType() == 2) {
                if (creditExtra.getBillDateInBill() == 1) {
                    // With bill day 15, the end is the 15th of the date's month and the start is
                    // the 16th of the month before. A bill day past the month's length rolls into
                    // the next month, because Calendar is lenient by default.
                    cal.set(Calendar.DAY_OF_MONTH, billDay);
                    endDate = cal.getTime();
                    //设置成上个月账单日的后一天
                    cal.add(Calendar.MONTH, -1);
                    cal.add(Calendar.DATE, 1);
                    startDate = cal.getTime();
                } else {
                    // Here the bill day opens the next bill. With bill day 15, the end is the 14th
                    // of the date's month; stepping back a month and forward a day makes the start
                    // the 15th of the previous month.
                    cal.set(Calendar.DAY_OF_MONTH, billDay);
                    cal.add(Calendar.DATE, -1);
                    endDate = cal.getTime();
                    //设置成上个月账单日的后一天
                    cal.add(Calendar.MONTH, -1);
                    cal.add(Calendar.DATE, 1);
                    startDate = cal.getTime();
                }
            } else {
                // For a date on the 20th of a month, this gives the 1st through the last day of
                // the month before. Adding a month to the 1st and stepping back one day lands on
                // the last day, whatever the month's length.
                cal.add(Calendar.MONTH, -1);
                cal.set(Calendar.DATE, 1);
                startDate = cal.getTime();    //起始日期为上月第一天
                cal.add(Calendar.MONTH, 1);
                cal.add(Calendar.DAY_OF_MONTH, -1);
                endDate = cal.getTime();    //结束日期为上月最后一天
            }
            return new Date[]{startDate, endDate};
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than month or group is built as a charge row. Listeners are
            // attached once per holder and look up their row through getAdapterPosition at click
            // time, so they follow rows shifted by inserts and removes. The bounds check drops
            // clicks on rows already gone, where the position is -1.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_MONTH) {
                View view = inflater.inflate(R.layout.item_installment_record_year_month, parent, false);
                holder = new MonthHolder(view);
            } else if (viewType == TYPE_GROUP) {
                View view = inflater.inflate(R.layout.item_installment_record_data, parent, false);
                holder = new CreditRepaymentHolder(view);
            } else {
                View view = inflater.inflate(R.layout.list_item_charge_installment, parent, false);
                holder = new ChargeHolder(view);
            }
            if (viewType == TYPE_GROUP) {
                final RecyclerView.ViewHolder finalHolder = holder;
                final CreditRepaymentHolder crh = (CreditRepaymentHolder) holder;
                crh.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = finalHolder.getAdapterPosition();
                        if (pos >= 0 && pos < mDataList.size()) {
                            Data data = mDataList.get(pos);
                            // Opens ChargeInstallmentActivity with the repayment's year-month,
                            // account, credit settings, repayment and cached charge list. The cast
                            // throws unless the stored list is an ArrayList.
                            String month = DateUtil.getYearMonthFormat().format(data.cr.getRepaymentMonth());
                            FundAccount fundAccount = mActivity.getAccount();
                            CreditExtra creditExtra = mActivity.getCreditExtra();
                            CreditRepayment creditRepayment = data.cr;
                            ArrayList<InstallmentCharge> charges = (ArrayList<InstallmentCharge>) mChargeMap.get(creditRepayment.getRepaymentId());
                            Intent intent = ChargeInstallmentActivity.getStartIntent(mContext, month, fundAccount, creditExtra, creditRepayment, charges);
                            startActivity(intent);
                        }
                    }
                });
                crh.arrowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = finalHolder.getAdapterPosition();
                        if (pos >= 0 && pos < mDataList.size()) {
                            CreditRepayment creditRepayment = mDataList.get(pos).cr;
                            String crId = creditRepayment.getRepaymentId();
                            List<InstallmentCharge> charges = mChargeMap.get(crId);
                            // updateGroupData runs before the set changes. The arrow icon is set
                            // here directly because the diff does not rebind the group row; the
                            // set lets onBindViewHolder restore the icon after recycling.
                            if (mExpendGroupSet.contains(creditRepayment.getRepaymentId())) {
                                updateGroupData(charges, TYPE_REMOVE, creditRepayment);
                                mExpendGroupSet.remove(crId);
                                crh.icArrow.setImageResource(R.drawable.ic_arrow_down);
                            } else {
                                updateGroupData(charges, TYPE_ADD, creditRepayment);
                                mExpendGroupSet.add(crId);
                                crh.icArrow.setImageResource(R.drawable.ic_arrow_up);
                                // JZSS.onEvent is called only when a group expands, never when it
                                // collapses.
                                JZSS.onEvent(mContext,"trading_staging_record_details", "点“分期记录”——”交易分期“——”展开流水明细“ ");
                            }
                        }
                    }
                });

            }
            if (viewType == TYPE_CHILD) {
                final RecyclerView.ViewHolder finalHolder = holder;
                // Child rows open ChargeDetailActivity for the charge held by the clicked row,
                // read at click time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = finalHolder.getAdapterPosition();
                        if (pos >= 0 && pos < mDataList.size()) {
                            InstallmentCharge charge = mDataList.get(pos).charge;
                            Intent intent = ChargeDetailActivity.getStartIntent(mContext, charge.getChargeId(), 1);
                            startActivity(intent);
                        }
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Data data = mDataList.get(position);
            if (getItemViewType(position) == TYPE_MONTH) {
                MonthHolder billHolder = (MonthHolder) holder;
                billHolder.billMonth.setText(data.month);
            } else if (getItemViewType(position) == TYPE_GROUP) {
                CreditRepaymentHolder crHolder = (CreditRepaymentHolder) holder;
                CreditRepayment cr = data.cr;
                // The group title comes from getTypeStr, which reads this repayment's list in
                // mChargeMap.
                crHolder.type.setText(getTypeStr(cr));
                crHolder.money.setText(Utility.formatMoneyWithTS(cr.getRepaymentMoney()));
                crHolder.time.setText(String.format("分%s期", cr.getInstalmentCount()));
                // The total fee is the per-installment poundage times the installment count; 12.5
                // over 6 installments shows a total of 75.
                crHolder.poundage.setText(String.format("手续费合计%s元", Utility.formatMoneyWithTS(cr.getPoundage() * cr.getInstalmentCount())));
                crHolder.date.setText(DateUtil.formatDate(cr.getApplyDate()));
                crHolder.arrowLayout.setVisibility(View.VISIBLE);
                // The arrow image is chosen from mExpendGroupSet because a recycled holder may
                // still show another group's arrow.
                crHolder.icArrow.setImageResource(mExpendGroupSet.contains(cr.getRepaymentId()) ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                crHolder.divider.setVisibility(View.GONE);
            } else {
                ChargeHolder childHolder = (ChargeHolder) holder;
                InstallmentCharge charge = data.charge;
                childHolder.typeName.setText(charge.getName());
                childHolder.typeIcon.setImageState(new JZImageView.State().name(charge.getIconWithColor()));

                childHolder.money.setText(Utility.formatMoneyWithTS(charge.getMoney()));
                childHolder.memo.setText(charge.getMemo());
                // The picture mark follows a non-null thumbnail. The memo area shows when the
                // thumbnail or memo is non-empty, and the row grows from 55dp to 75dp when it
                // does. The height is set on every bind because recycled holders keep their last
                // height.
                childHolder.markPicture.setVisibility(charge.getThumbImg() != null ? View.VISIBLE : View.GONE);
                childHolder.markPictureLine.setVisibility(charge.getThumbImg() != null ? View.VISIBLE : View.GONE);
                boolean existMore = !TextUtils.isEmpty(charge.getThumbImg()) || !TextUtils.isEmpty(charge.getMemo());
                childHolder.memoLayout.setVisibility(existMore ? View.VISIBLE : View.GONE);

                ViewGroup.LayoutParams layoutParams = childHolder.contentLayout.getLayoutParams();
                layoutParams.height = Utility.dip2px(mActivity, existMore ? 75 : 55);
                childHolder.contentLayout.setLayoutParams(layoutParams);
            }
        }

        /**
         * One charge gives its name followed by 交易分期; otherwise the count is used, so 3 charges
         * give 3笔交易分期 and 0 gives 0笔交易分期. There must be a list in mChargeMap for the repayment.
         */
        private String getTypeStr(CreditRepayment repayment) {
            List<InstallmentCharge> list = mChargeMap.get(repayment.getRepaymentId());
            return (list.size() == 1 ? list.get(0).getName() : String.format("%s笔", list.size())).concat("交易分期");
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            Data data = mDataList.get(position);
            // Maps Data's codes 0, 1 and 2 to the adapter's view types 16, 32 and 48.
            return data.type == Data.TYPE_MONTH ? TYPE_MONTH : (data.type == Data.TYPE_GROUP ? TYPE_GROUP : TYPE_CHILD);
        }
    }

    /**
     * One list row, whose kind depends on which fields are set: month only is a header, cr only is
     * a group row, and cr with charge is a child row.
     */
    class Data {

        /**
         * Random for each instance, so DiffUtil treats each row object as its own item, even when
         * several rows share one repayment.
         */
        String id = UUID.randomUUID().toString();

        public Data(String month, CreditRepayment cr, InstallmentCharge charge) {
            this.month = month;
            this.cr = cr;
            this.charge = charge;
            // A combination that matches none of the three shapes leaves type at 0, which equals
            // TYPE_MONTH.
            if (month != null && cr == null && charge == null) {
                type = TYPE_MONTH;
            }
            if (month == null && cr != null && charge == null) {
                type = TYPE_GROUP;
            }
            if (month == null && cr != null && charge != null) {
                type = TYPE_CHILD;
            }
        }

        public static final int TYPE_MONTH = 0;
        public static final int TYPE_GROUP = 1;
        public static final int TYPE_CHILD = 2;
        int type;
        String month;
        CreditRepayment cr;
        InstallmentCharge charge;

        /**
         * These repeat the constructor's shape checks on the current fields. updateGroupData uses
         * isGroupItem to tell a repayment's group row from its child rows.
         */
        public boolean isMonthItem() {
            return month != null && cr == null && charge == null;
        }

        public boolean isGroupItem() {
            return month == null && cr != null && charge == null;
        }

        public boolean isChildItem() {
            return month == null && cr != null && charge != null;
        }
    }

    class MonthHolder extends RecyclerView.ViewHolder {

        TextView billMonth;

        public MonthHolder(View itemView) {
            super(itemView);
            billMonth = (TextView) itemView.findViewById(R.id.year_month);
        }
    }

    /**
     * Holder for a charge row. The height of contentLayout is set again on each bind.
     */
    class ChargeHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        JZImageView typeIcon;
        TextView typeName;

        TextView money;

        LinearLayout memoLayout;
        View markPictureLine;
        JZImageView markPicture;
        TextView memo;

        public ChargeHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            typeIcon = (JZImageView) itemView.findViewById(R.id.type_icon);
            typeName = (TextView) itemView.findViewById(R.id.type_name);
            money = (TextView) itemView.findViewById(R.id.money);
            memoLayout = (LinearLayout) itemView.findViewById(R.id.memo_layout);
            markPicture = (JZImageView) itemView.findViewById(R.id.mark_picture);
            markPictureLine = itemView.findViewById(R.id.mark_picture_line);
            memo = (TextView) itemView.findViewById(R.id.memo);
        }
    }

    /**
     * Holder for a repayment group row. contentLayout opens the installment screen, and
     * arrowLayout toggles the child rows.
     */
    class CreditRepaymentHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        TextView type;
        TextView money;
        TextView time;
        TextView poundage;
        TextView date;
        View arrowLayout;
        JZImageView icArrow;
        View divider;

        public CreditRepaymentHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_layout);
            type = (TextView) itemView.findViewById(R.id.month_type);
            money = ((TextView) itemView.findViewById(R.id.money));
            time = (TextView) itemView.findViewById(R.id.time);
            poundage = (TextView) itemView.findViewById(R.id.poundage);
            date = (TextView) itemView.findViewById(R.id.date);
            arrowLayout = itemView.findViewById(R.id.arrow_layout);
            icArrow = (JZImageView) itemView.findViewById(R.id.ic_arrow);
            divider = itemView.findViewById(R.id.divider);

        }
    }
}
