/*
 * Adapter that shows installment charges as one flat list of month header, select-all, date and
 * charge rows, where each month can be expanded or collapsed and charges can be picked within a
 * single month. mDataList holds the visible rows in order. updateData inserts a month's child rows
 * under its header or removes them, then animates the change with DiffUtil against a snapshot. A
 * header click either fetches the month's rows through the statistics service the first time, or
 * toggles the rows cached in mMonthChild. Select-all and charge clicks edit mSelChargeList and
 * post a SelChargeInstallmentEvent with it; header labels come from the map given to
 * updateMonthData.
 */
package com.lormevio.accounting.adapter;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.SelChargeInstallmentEvent;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.data.InstallmentChargeData;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fundAccount.ChargeInstallmentListActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChargeInstallmentListAdapter extends RecyclerView.Adapter {
    /**
     * Rows currently shown, in display order; item count, view type and binding all read it by
     * position.
     */
    private List<InstallmentChargeData> mDataList = new LinkedList<>();
    /**
     * Snapshot of mDataList taken at the start of each non-empty updateData call, so DiffUtil can
     * compare the old rows with the new ones.
     */
    private List<InstallmentChargeData> mOldDataList = new LinkedList<>();
    /**
     * Month key to a pair of header text (first) and money hint text (second), read when a month
     * row is bound.
     */
    private Map<String, Pair<String, String>> mMonthGroup = new HashMap<>();
    /**
     * Month key to the child rows cached for that month; no entry means a header click still has
     * to fetch them.
     */
    private Map<String, List<InstallmentChargeData>> mMonthChild = new HashMap<>();
    /**
     * Months whose child rows are currently inserted; decides toggle rotation and divider
     * visibility.
     */
    private Set<String> mExpandMonth = new HashSet<>();
    private ChargeInstallmentListActivity mActivity;
    private String mAccountId;
    /**
     * Month of the charges in mSelChargeList; picking a charge from another month starts a new
     * selection.
     */
    private String mLastSelChargeMonth;
    /**
     * Holds a month only while every charge row of that month is selected; the select-all icon of
     * that month then shows as checked.
     */
    private String mSelAllMonth;
    private List<InstallmentCharge> mSelChargeList = new LinkedList<>();

    /**
     * The first four are view types returned by getItemViewType; TYPE_ADD and TYPE_REMOVE are
     * instead passed to updateData as the operation.
     */
    public static final int TYPE_MONTH = 0;
    public static final int TYPE_SEL_ALL = 1;
    public static final int TYPE_DATE = 2;
    public static final int TYPE_CHARGE = 3;
    public static final int TYPE_ADD = 17;
    public static final int TYPE_REMOVE = 18;

    /**
     * Marker for the int type values, kept in class files but not visible at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Type {

    }

    /**
     * The activity is used for inflating, bill period dates, dp conversion and analytics; the
     * account id scopes the month fetch.
     */
    public ChargeInstallmentListAdapter(ChargeInstallmentListActivity activity, String accountId) {
        mActivity = activity;
        mAccountId = accountId;
    }

    /**
     * Null or empty input is ignored and keeps the old labels; otherwise the whole map is
     * replaced.
     */
    public void updateMonthData(Map<String, Pair<String, String>> monthGroup) {
        if (monthGroup != null && !monthGroup.isEmpty()) {
            mMonthGroup.clear();
            mMonthGroup.putAll(monthGroup);
        }
    }

    /**
     * On the first call (empty mDataList) the data is taken as is, its first row's month is marked
     * expanded, and the list is fully redrawn. Later calls edit one month in place: with TYPE_ADD
     * the data goes right after that month's header, and otherwise the month's non-header rows are
     * removed. Example: rows [H(Jan), c1(Jan), H(Feb)] plus TYPE_ADD, Feb, [d1, d2] give [H(Jan),
     * c1, H(Feb), d1, d2]. Null or empty data changes nothing.
     */
    public void updateData(List<InstallmentChargeData> data, @Type int type, String month) {
        if (data != null && !data.isEmpty()) {
            mOldDataList.clear();
            mOldDataList.addAll(mDataList);
            if (mDataList.isEmpty()) {
                mDataList.addAll(data);
                String firstMonth = mDataList.get(0).month;
                List<InstallmentChargeData> mChildData = new ArrayList<>(mDataList.size());
                // Index 0 is skipped because it is the row that supplied firstMonth; only later
                // rows with the same month become its cached children.
                for (int i = 1; i < data.size(); i++) {
                    InstallmentChargeData chargeData = data.get(i);
                    if (TextUtils.equals(firstMonth, chargeData.month)) {
                        mChildData.add(chargeData);
                    }
                }
                // The first month starts out expanded with its children already in the list, so
                // the cache lets a header click collapse it.
                mExpandMonth.add(firstMonth);
                mMonthChild.put(firstMonth, new ArrayList<>(mChildData));
                notifyDataSetChanged();
                return;
            } else {
                //非首次加载
                int pos = 0;
                for (Iterator<InstallmentChargeData> iterator = mDataList.iterator(); iterator.hasNext();) {
                    InstallmentChargeData itemData = iterator.next();
                    pos++;
                    //查出所属组
                    if (TextUtils.equals(itemData.month, month)) {
                        //组元素：展开时在其后插入子元素；子元素：移除
                        if (itemData.isGroupItem()) {
                            if (type == TYPE_ADD) {
                                mDataList.addAll(pos, data);
                                // The break is required: addAll changed the list, so going on with
                                // this iterator would throw ConcurrentModificationException.
                                break;
                            }
                        } else {
                            // Removing through the iterator keeps the iteration valid; the month's
                            // header row itself stays.
                            iterator.remove();
                        }
                    }
                }
            }

        } else {
            return;
        }
        // Rows are matched by id, and contents always count as unchanged, so only inserts,
        // removals and moves are dispatched.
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
     * Only the rows are cleared, and no change is notified; caches, expanded months, labels and
     * selection remain. The next updateData then takes the first-load path.
     */
    public void clearData() {
        mDataList.clear();
    }

    /**
     * Any type other than month, select-all or date gets the charge layout, including -1 from
     * getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder holder;
        if (viewType == TYPE_MONTH) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_charge_installment_month, parent, false);
            holder = new MonthHolder(view);
        } else if (viewType == TYPE_SEL_ALL) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_charge_installment_selall, parent, false);
            holder = new SelAllHolder(view);
        } else if (viewType == TYPE_DATE) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_charge_installment_date, parent, false);
            holder = new DateHolder(view);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_charge_installment_charge, parent, false);
            holder = new ChargeHolder(view);
        }
        // The position is read at click time because rows shift as months expand or collapse;
        // viewType is fixed per holder and picks the branch.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos <= mDataList.size()) {
                    InstallmentChargeData data = mDataList.get(pos);
                    if (viewType == TYPE_MONTH) {
                        List<InstallmentChargeData> child = mMonthChild.get(data.month);
                        // First expand of this month: the bill period for the parsed yyyy-MM month
                        // is fetched, and the result is inserted under the header.
                        if (child == null) {
                            //加载数据
                            Date baseDate = DateUtil.parseDate(data.month, "yyyy-MM");
                            Date[] startEnd = mActivity.getBillStartEndDate(baseDate);
                            APIServiceManager.getInstance().getStatisticsService()
                                    .getCreditMonthInstallmentCharge(mActivity, JZApp.getCurrentUserId(), mAccountId,
                                            data.month, startEnd[0], startEnd[1])
                                    .compose(JZApp.workerSThreadChange())
                                    .subscribe(new Consumer<List<InstallmentChargeData>>() {
                                        @Override
                                        public void accept(List<InstallmentChargeData> chargeData) throws Exception {
                                            // The rows are inserted before they are cached, so the
                                            // next click on this header takes the cached branch
                                            // and collapses them.
                                            updateData(chargeData, TYPE_ADD, data.month);
                                            mMonthChild.put(data.month, chargeData);
                                            mExpandMonth.add(data.month);
                                            boolean expand = mExpandMonth.contains(data.month);
                                            ((MonthHolder) holder).toggle.animate().rotation(expand ? 180f : 0f).setDuration(50).start();
                                            ((MonthHolder) holder).monthDivider.setVisibility(expand ? View.GONE : View.VISIBLE);
                                        }
                                    });
                        } else {
                            // With cached rows, each click alternates between removing and
                            // reinserting the same list.
                            if (mExpandMonth.contains(data.month)) {
                                updateData(child, TYPE_REMOVE, data.month);
                                mExpandMonth.remove(data.month);
                            } else {
                                updateData(child, TYPE_ADD, data.month);
                                mExpandMonth.add(data.month);
                                JZSS.onEvent(mActivity, "trading_staging_details", "点”交易分期“——”展开流水明细");
                            }
                            boolean expand = mExpandMonth.contains(data.month);
                            ((MonthHolder) holder).toggle.animate().rotation(expand ? 180f : 0f).setDuration(50).start();
                            ((MonthHolder) holder).monthDivider.setVisibility(expand ? View.GONE : View.VISIBLE);
                        }
                    }

                    // If this month is already fully selected, the click clears the whole
                    // selection. Otherwise it replaces the selection with every non-null charge in
                    // the month's cached rows. The full refresh updates every check icon.
                    if (viewType == TYPE_SEL_ALL) {
                        List<InstallmentChargeData> child = mMonthChild.get(data.month);
                        if (TextUtils.equals(mLastSelChargeMonth, data.month) && mSelAllMonth != null) {
                            mSelChargeList.clear();
                            mLastSelChargeMonth = null;
                            mSelAllMonth = null;
                        } else {
                            mSelChargeList.clear();
                            for (InstallmentChargeData chargeData : child) {
                                if (chargeData.charge != null) {
                                    mSelChargeList.add(chargeData.charge);
                                }
                            }
                            mLastSelChargeMonth = data.month;
                            mSelAllMonth = data.month;
                        }
                        notifyDataSetChanged();
                        JZApp.getEBus().post(new SelChargeInstallmentEvent(data.month, mSelChargeList));
                    }

                    // A charge click toggles that charge, with selection matched by charge id. If
                    // the month's cached rows hold two charges, selecting both makes the list size
                    // 2 and sets mSelAllMonth; deselecting one gives size 1 and clears it.
                    if (viewType == TYPE_CHARGE) {
                        InstallmentCharge charge = mDataList.get(pos).charge;
                        if (selected(charge)) {
                            mSelChargeList.remove(charge);
                            if (mSelChargeList.isEmpty()) {
                                mLastSelChargeMonth = null;
                                mSelAllMonth = null;
                            }
                        } else {
                            // A charge from a different month drops the earlier selection, so the
                            // list keeps charges from one month.
                            if (TextUtils.equals(mLastSelChargeMonth, data.month)) {
                                mSelChargeList.add(charge);
                            } else {
                                mSelChargeList.clear();
                                mSelChargeList.add(charge);
                            }
                            mLastSelChargeMonth = data.month;
                        }

                        // The count of non-null charges in the month's cached rows is compared
                        // with the selection size to decide the select-all state.
                        List<InstallmentChargeData> selMonthList = mMonthChild.get(data.month);

                        int count = 0;
                        for (InstallmentChargeData chargeData : selMonthList) {
                            if (chargeData.charge != null) {
                                count++;
                            }
                        }

                        mSelAllMonth = (count == mSelChargeList.size() ? data.month : null);
                        notifyDataSetChanged();
                        JZApp.getEBus().post(new SelChargeInstallmentEvent(data.month, mSelChargeList));
                    }
                }
            }
        });
        return holder;
    }

    /**
     * Linear scan by charge id, so a different object with the same id also counts as selected.
     */
    private boolean selected(InstallmentCharge charge) {
        boolean result = false;
        for (InstallmentCharge chargeItem : mSelChargeList) {
            if (TextUtils.equals(charge.getChargeId(), chargeItem.getChargeId())) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InstallmentChargeData data = mDataList.get(position);
        if (getItemViewType(position) == TYPE_MONTH) {
            MonthHolder monthHolder = (MonthHolder) holder;
            // Header text and money hint come from the pair supplied through updateMonthData.
            Pair<String, String> monthString = mMonthGroup.get(data.month);
            monthHolder.month.setText(monthString.first);
            monthHolder.moneyHint.setText(monthString.second);
            boolean expand = mExpandMonth.contains(data.month);
            // Binding sets the rotation directly; only the click handler animates it.
            monthHolder.toggle.setRotation(expand ? 180f : 0f);
            monthHolder.monthDivider.setVisibility(expand ? View.GONE : View.VISIBLE);
        } else if (getItemViewType(position) == TYPE_SEL_ALL) {
            SelAllHolder selAllHolder = (SelAllHolder) holder;
            boolean isSelAll = TextUtils.equals(data.month, mSelAllMonth);
            selAllHolder.icSel.setImageResource(isSelAll ? R.drawable.ic_multisel_sel : R.drawable.ic_multisel_nor);
        } else if (getItemViewType(position) == TYPE_DATE) {
            DateHolder dateHolder = (DateHolder) holder;
            dateHolder.date.setText(data.date);
            // A date row hides its divider when the row above is a select-all row marked "selAll";
            // the first row has no row above, so its divider is left untouched.
            int pos = position - 1;
            if (pos < 0) {
                return;
            }
            InstallmentChargeData preData = mDataList.get(pos);
            boolean noDivider = TextUtils.equals("selAll", preData.selAll);
            dateHolder.dateDivider.setVisibility(noDivider ? View.GONE : View.VISIBLE);
        } else if (getItemViewType(position) == TYPE_CHARGE) {
            ChargeHolder chargeHolder = (ChargeHolder) holder;
            InstallmentCharge charge = data.charge;
            chargeHolder.icSel.setImageResource(selected(charge) ? R.drawable.ic_multisel_sel : R.drawable.ic_multisel_nor);
            chargeHolder.typeName.setText(charge.getName());

            JZImageView imageView = chargeHolder.typeIcon;
            JZImageView.State state = new JZImageView.State();
            state.name(charge.getIconWithColor());
            imageView.setImageState(state);

            chargeHolder.money.setText(Utility.formatMoneyWithTS(charge.getMoney()));

            chargeHolder.memo.setText(charge.getMemo());
            // The picture marker and its separator line depend on a non-null thumbnail; the memo
            // area is shown when either the thumbnail or the memo text is non-empty.
            chargeHolder.markPicture.setVisibility(charge.getThumbImg() != null ? View.VISIBLE : View.GONE);
            chargeHolder.markPictureLine.setVisibility(charge.getThumbImg() != null ? View.VISIBLE : View.GONE);
            boolean hasMemo = !TextUtils.isEmpty(charge.getThumbImg()) || !TextUtils.isEmpty(charge.getMemo());
            chargeHolder.memoLayout.setVisibility(hasMemo ? View.VISIBLE : View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chargeHolder.contentLayout.getLayoutParams();
            // Rows with memo content are 75dp tall, others 55dp, converted to pixels for this
            // device.
            params.height = Utility.dip2px(mActivity, hasMemo ? 75 : 55);
            chargeHolder.contentLayout.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The type comes from the first matching field, checked in this order: group, selAll, date,
     * charge. A row with none of them gives -1, which creates a charge holder and binds nothing.
     */
    @Override
    @Type
    public int getItemViewType(int position) {
        InstallmentChargeData data = mDataList.get(position);
        if (data.isGroupItem()) {
            return TYPE_MONTH;
        }
        if (data.selAll != null) {
            return TYPE_SEL_ALL;
        }
        if (data.date != null) {
            return TYPE_DATE;
        }
        if (data.charge != null) {
            return TYPE_CHARGE;
        }
        return -1;
    }

    /**
     * Month header views: label, money hint, expand toggle and the divider hidden while expanded.
     */
    static class MonthHolder extends RecyclerView.ViewHolder {
        TextView month;
        TextView moneyHint;
        JZImageView toggle;
        View monthDivider;

        public MonthHolder(View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.month);
            moneyHint = itemView.findViewById(R.id.money_hint);
            toggle = itemView.findViewById(R.id.toggle);
            monthDivider = itemView.findViewById(R.id.month_divider);
        }
    }

    /**
     * Select-all row with its single check icon.
     */
    static class SelAllHolder extends RecyclerView.ViewHolder {
        ImageView icSel;

        public SelAllHolder(View itemView) {
            super(itemView);
            icSel = (ImageView) itemView.findViewById(R.id.ic_sel_all);
        }
    }

    /**
     * Date row with the date text and a divider toggled by the row above.
     */
    static class DateHolder extends RecyclerView.ViewHolder {
        TextView date;
        View dateDivider;

        public DateHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            dateDivider = itemView.findViewById(R.id.date_divider);
        }
    }

    /**
     * Charge row views; contentLayout's height is reset on every bind according to the memo
     * content.
     */
    static class ChargeHolder extends RecyclerView.ViewHolder {
        ImageView icSel;
        LinearLayout contentLayout;
        JZImageView typeIcon;

        TextView typeName;
        TextView money;

        LinearLayout memoLayout;

        JZImageView markPicture;
        ImageView markPictureLine;
        TextView memo;

        public ChargeHolder(View itemView) {
            super(itemView);
            icSel = (ImageView) itemView.findViewById(R.id.ic_sel);
            contentLayout = itemView.findViewById(R.id.content_layout);
            typeIcon = itemView.findViewById(R.id.type_icon);
            typeName = itemView.findViewById(R.id.type_name);
            money = itemView.findViewById(R.id.money);

            memoLayout = itemView.findViewById(R.id.memo_layout);
            markPicture = itemView.findViewById(R.id.mark_picture);
            markPictureLine = itemView.findViewById(R.id.mark_picture_line);
            memo = itemView.findViewById(R.id.memo);
        }
    }
}
