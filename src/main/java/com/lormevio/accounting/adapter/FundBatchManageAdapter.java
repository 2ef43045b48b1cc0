/*
 * Backs a RecyclerView where the user picks charge records for batch operations, shown as month
 * headers, day headers and charge rows. updateData groups the incoming charges into months
 * (calendar months, or periods starting on a given day), then days, then per-day lists, sums
 * income and expense for each month and day, and flattens them into flatList, which every bind and
 * click reads by position. Picks are kept as a set of charge ids: a month or day header toggles
 * all its pickable charges, a charge row toggles itself, and togglePickAll toggles everything,
 * each telling the listener whether the set size now equals chargeItemCount. Installment charges
 * are never picked; clicking one offers a dialog that loads the installment's credit data and
 * opens ChargeInstallmentActivity.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fundAccount.ChargeInstallmentActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * The raw RecyclerView.Adapter type means holders arrive as the base ViewHolder, so binding casts
 * them according to the row's view type.
 */
public class FundBatchManageAdapter extends RecyclerView.Adapter {

    /**
     * Row kinds; the same values are stored in ItemData.type and returned from getItemViewType, so
     * holder creation and binding both choose by them.
     */
    private static final int TYPE_MONTH = 0;
    private static final int TYPE_DAY = 1;
    private static final int TYPE_ITEM = 2;

    /**
     * Used for inflating rows, toasts, service calls and starting the installment activity.
     */
    private Context mContext;
    // <monthId,MonthData>
    private LinkedHashMap<String, MonthData> months = new LinkedHashMap<>();
    // <dayId,DayData>
    private LinkedHashMap<String, DayData> days = new LinkedHashMap<>();
    // <dayId,List<ChargeItemData>>
    private LinkedHashMap<String, List<ChargeItemData>> baseData = new LinkedHashMap<>();
    // <chargeId>
    private Set<String> pickedItems = new HashSet<>();

    /**
     * One entry per visible row in display order: a month header, then for each of its days a day
     * header followed by that day's charges. Indexes in this list are the adapter positions used
     * by binding and clicks.
     */
    private List<ItemData> flatList = new ArrayList<>();
    /**
     * May be null; every notification checks it first.
     */
    private OnPickChangedListener mListener;

    /**
     * The pattern includes the weekday name, and the fixed Chinese locale makes that name come out
     * in Chinese whatever the device locale.
     */
    private SimpleDateFormat sdfDay = new SimpleDateFormat("MM月dd日 E", Locale.CHINA);
    /**
     * Used for month headers that have no end date, that is when months start on day 1.
     */
    private SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    /**
     * Formats both ends of a custom period, joined with a dash in the month header.
     */
    private SimpleDateFormat sdfMonthRange = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    // 流水总数
    private int chargeItemCount = 0;

    public FundBatchManageAdapter(Context context, OnPickChangedListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Rebuilds all grouping from datas, keeps only picks whose charge id is still present, then
     * redraws the whole list. A monthStartDay of 1 groups by calendar month; any other value
     * groups into periods running from that day of one month to the day before it in the next.
     * Grouping keeps the order of datas: the first charge of a day fixes that day's place, and
     * later charges of the same day are appended to it.
     */
    public void updateData(List<ChargeItemData> datas, int monthStartDay) {
        baseData.clear();
        months.clear();
        days.clear();
        //对数据进行分组为，月-》日-》流水需要用这三个集合来存
        Calendar calendar = Calendar.getInstance();
        // Charges whose dates format to the same day string share one DayData and one item list.
        DateFormat dateFormat = DateUtil.getDayFormat();
        String lastDayId = null;
        for (ChargeItemData item : datas) {
            String dayId = dateFormat.format(item.getDate());
            MonthData monthData;
            if (monthStartDay == 1) {
                // The month id is the first seven characters of the day id, and the header's
                // startDate is simply the first charge seen in that month, shown only through the
                // year-month pattern.
                String monthId = dayId.substring(0, 7);
                monthData = months.get(monthId);
                if (monthData == null) {
                    //当月一号起始时间为，当月的一号到月底
                    monthData = new MonthData(monthId, item.getDate(), null);
                    months.put(monthId, monthData);
                }
            } else {
                //以月初开始，当月多少号到下个月多少号是一个月
                calendar.setTime(item.getDate());
                // Example with monthStartDay 25: a charge on 10 Mar has day 10 < 25, so the
                // calendar moves to 25 Mar and back one month to 25 Feb; a charge on 28 Mar only
                // moves to 25 Mar. The two charges land in different periods.
                if (calendar.get(Calendar.DAY_OF_MONTH) < monthStartDay) {
                    //如果当月时间在月初时间之前，属于上个月，比如8月1日在6号前，属于7月
                    calendar.set(Calendar.DAY_OF_MONTH, monthStartDay);
                    calendar.add(Calendar.MONTH, -1);
                } else {
                    calendar.set(Calendar.DAY_OF_MONTH, monthStartDay);
                }
                // A period is keyed by the year-month of its adjusted start date, so it is named
                // after the month it starts in.
                String monthId = DateUtil.getYearMonthFormat().format(calendar.getTime());
                monthData = months.get(monthId);
                if (monthData == null) {
                    // End is one month after the start minus one day: for a 25 Feb start, 25 Mar
                    // minus a day gives 24 Mar. Moving the shared calendar here is harmless
                    // because setTime resets it for the next charge; the charge's time of day
                    // carries into both dates.
                    Date startDate = calendar.getTime();
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date endDate = calendar.getTime();
                    monthData = new MonthData(monthId, startDate, endDate);
                    months.put(monthId, monthData);
                }
            }
            DayData dayData = days.get(dayId);
            if (dayData == null) {
                // The day's date is that of its first charge and is only used to format the day
                // header.
                dayData = new DayData(dayId, item.getDate(), monthData.id);
                days.put(dayId, dayData);
            }
            List<ChargeItemData> dayItems = baseData.get(dayId);
            if (dayItems == null) {
                dayItems = new ArrayList<>();
                baseData.put(dayId, dayItems);
            }
            // Type 0 counts as income; every other type counts as expense, in both the month and
            // the day totals.
            if (item.getType() == 0) {
                monthData.totalIn += item.getMoney();
                dayData.totalIn += item.getMoney();
            } else {
                monthData.totalOut += item.getMoney();
                dayData.totalOut += item.getMoney();
            }
            dayItems.add(item);
        }
        //清除无用的选中流水记录
        Set<String> newPickedItems = new HashSet<>(pickedItems.size());
        //最后的数据
        flatList.clear();
        // Counts charges that can be picked; installment charges are left out.
        int pickableCount = 0;
        for (Map.Entry<String, List<ChargeItemData>> entry : baseData.entrySet()) {
            String dayId = entry.getKey();
            DayData dayData = days.get(dayId);
            List<ChargeItemData> items = entry.getValue();
            // lastDayId holds the previous day's month id, null for the first day, so the first
            // day always gets a month header. A header is added whenever the month id changes, so
            // a month gets a single header only if its days are contiguous in datas.
            if (!TextUtils.equals(lastDayId, dayData.monthId)) {
                flatList.add(new ItemData(TYPE_MONTH, months.get(dayData.monthId)));
            }
            flatList.add(new ItemData(TYPE_DAY, days.get(dayId)));
            for (ChargeItemData item : items) {
                flatList.add(new ItemData(TYPE_ITEM, item));
                if (!item.isInstallment()) {
                    pickableCount++;
                }
                // Picks whose charge id no longer appears in datas are dropped by copying only the
                // surviving ids into the new set.
                if (pickedItems.contains(item.getChargeId())) {
                    newPickedItems.add(item.getChargeId());
                }
            }
            lastDayId = dayData.monthId;
        }
        pickedItems = newPickedItems;
        // The "all picked" test everywhere compares pickedItems.size() with this count, which
        // leaves out installment charges because they can never be picked. A list of installment
        // charges only keeps their count, so it is never seen as all picked.
        chargeItemCount = pickableCount > 0 ? pickableCount : datas.size();
        // A full redraw is needed because rows can be added, removed or shifted anywhere.
        notifyDataSetChanged();
    }


    /**
     * Each holder gets one click listener when created; it reads the holder's current adapter
     * position at click time rather than capturing a position, since the same holder is later
     * bound to other rows. A negative position or one past flatList is ignored, and the row type
     * is checked before the cast.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MONTH) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_fund_batch_manage_month, parent, false);
            final MonthHolder monthHolder = new MonthHolder(itemView);
            monthHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = monthHolder.getAdapterPosition();
                    if (pos < 0 || pos >= flatList.size()) return;
                    ItemData data = flatList.get(pos);
                    if (data.type == TYPE_MONTH) {
                        toggleMonthPick(pos, (MonthData) data.obj);
                    }
                }
            });
            return monthHolder;
        } else if (viewType == TYPE_DAY) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_fund_batch_manage_day, parent, false);
            final DayHolder dayHolder = new DayHolder(itemView);
            dayHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = dayHolder.getAdapterPosition();
                    if (pos < 0 || pos >= flatList.size()) return;
                    ItemData data = flatList.get(pos);
                    if (data.type == TYPE_DAY) {
                        toggleDayPick(pos, (DayData) data.obj);
                    }
                }
            });
            return dayHolder;
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_fund_batch_manage_item, parent, false);
            final ItemHolder itemHolder = new ItemHolder(itemView);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = itemHolder.getAdapterPosition();
                    if (pos < 0 || pos >= flatList.size()) return;
                    ItemData data = flatList.get(pos);
                    if (data.type == TYPE_ITEM) {
                        ChargeItemData ufb = (ChargeItemData) data.obj;
                        //分期流水给予提示引导删除分期后再操作
                        if (ufb.isInstallment()) {
                            showDeleteInstallmentDialog(ufb);
                        } else {
                            toggleItemPick(pos, ufb);
                        }
                    }
                }
            });
            return itemHolder;
        }
    }

    /**
     * The dialog is shown on BaseActivity.getTopActivity() instead of mContext; the positive
     * button starts the installment lookup, the negative one only closes the dialog.
     */
    private void showDeleteInstallmentDialog(final ChargeItemData item) {
        new JZAlertDialog(BaseActivity.getTopActivity())
                .setMessage(String.format("“%s”已进行交易分期，不可迁移或删除，请先删除此分期再迁移或删除流水。", item.getTypeName()))
                .setPositiveButton("去删除分期", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prepareDeleteInstallment(item);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Chains lookups from the charge id to everything ChargeInstallmentActivity needs: the charge
     * record and its fund account, the account's credit info, the repayment tied to this
     * installment charge, and that repayment's installment charges. The later lookups are blocking
     * calls inside flatMap, so they run on the thread that delivers the charge record. A missing
     * charge, credit info or repayment throws NoSuchElementException, which ends the chain as an
     * error and starts no activity.
     */
    private void prepareDeleteInstallment(ChargeItemData item) {
        final APIServiceManager serviceManager = APIServiceManager.getInstance();
        serviceManager.getUserChargeService().getChargeRecordById(mContext, item.getChargeId()).flatMap(new Function<Optional<UserCharge>, SingleSource<Intent>>() {
            @Override
            public SingleSource<Intent> apply(Optional<UserCharge> ucOptional) throws Exception {
                UserCharge uc = ucOptional.opGet();
                if (uc == null) {
                    throw new NoSuchElementException("No value present");
                }
                FundAccount account = uc.getFundAccount();
                Optional<CreditExtra> creditExtraOptional = serviceManager.getCreditService().getCreditMsgByFundId(mContext, account.getFundId()).blockingGet();
                CreditExtra creditExtra = creditExtraOptional.opGet();
                Optional<CreditRepayment> cROptional = serviceManager.getCreditRepaymentService().getCreditRepaymentByInstallmentChargeId(mContext, uc.getChargeId()).blockingGet();
                CreditRepayment creditRepayment = cROptional.opGet();
                if (creditExtra == null || creditRepayment == null) {
                    throw new NoSuchElementException("No value present");
                }
                List<InstallmentCharge> icBills = serviceManager.getUCRelationService().getChargeInstallmentCharge(mContext, JZApp.getCurrentUserId(), account.getFundId(), creditRepayment.getRepaymentId()).blockingGet();
                // The repayment month is passed to the activity as a year-month string alongside
                // the loaded objects.
                String yearMonth = DateUtil.getYearMonthFormat().format(creditRepayment.getRepaymentMonth());
                Intent intent = ChargeInstallmentActivity.getStartIntent(mContext, yearMonth, account, creditExtra, creditRepayment, ((ArrayList<InstallmentCharge>) icBills));
                return Single.just(intent);
            }
        }).compose(JZApp.<Intent>workerSThreadChange())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        // Runs only when the whole chain succeeded.
                        mContext.startActivity(intent);
                    }
                });
    }


    /**
     * A read-only view of the current set; updateData replaces the set, so a view taken before
     * that call stops following later picks.
     */
    public Set<String> getPickedItems() {
        return Collections.unmodifiableSet(pickedItems);
    }

    /**
     * When every pickable charge is picked, clears all picks; otherwise picks every
     * non-installment charge and toasts if any installment was skipped. With an empty list both
     * counts are 0, so it takes the clear branch. The listener call sits in finally so it runs
     * even if the toggle throws.
     */
    public void togglePickAll() {
        boolean allPick;
        try {
            allPick = pickedItems.size() == chargeItemCount;

            if (allPick) {
                //取消全选
                pickedItems.clear();
                //重置UI
                notifyItemRangeChanged(0, flatList.size());
            } else {
                boolean existInstallment = false;
                for (ItemData item : flatList) {
                    if (item.type == TYPE_ITEM) {
                        ChargeItemData ufb = (ChargeItemData) item.obj;
                        //分期流水给予提示引导删除分期后再操作
                        if (ufb.isInstallment()) {
                            existInstallment = true;
                        } else {
                            pickedItems.add(ufb.getChargeId());
                        }
                    }
                }
                if (existInstallment) {
                    Toast.makeText(mContext, "已选中流水包含交易分期流水，不可迁移或删除，请先删除分期再迁移或删除流水", Toast.LENGTH_SHORT).show();
                }
                // Every row is rebound because any checkbox in the list may have changed.
                notifyItemRangeChanged(0, flatList.size());
            }
        } finally {
            if (mListener != null) {
                mListener.onPickedChanged(pickedItems.size() == chargeItemCount);
            }
        }
    }

    /**
     * First pass decides the direction: the month counts as all picked only if each of its
     * non-installment charges is picked. A month with no pickable charges keeps allPick true, so a
     * click on it only runs the removal path and shows no toast.
     */
    private void toggleMonthPick(int pos, MonthData item) {
        boolean allPick = true;
        for (Map.Entry<String, List<ChargeItemData>> entry : baseData.entrySet()) {
            String dayId = entry.getKey();
            if (!TextUtils.equals(days.get(dayId).monthId, item.id)) {
                continue;
            }
            List<ChargeItemData> datas = entry.getValue();
            for (ChargeItemData ufb : datas) {
                if (!ufb.isInstallment() && !pickedItems.contains(ufb.getChargeId())) {
                    allPick = false;
                    break;
                }
            }
            if (!allPick) break;
        }
        //需要和原始数据进行比较，以确定改变的范围
        boolean existInstallment = false;
        int reBindItemCount = 0;//避免notifyDataSetChange
        // Second pass applies that choice to every charge of the month: removal when all were
        // picked, otherwise adding each non-installment charge. reBindItemCount counts each day's
        // charges plus its day header.
        for (Map.Entry<String, List<ChargeItemData>> entry : baseData.entrySet()) {
            String dayId = entry.getKey();
            if (!TextUtils.equals(days.get(dayId).monthId, item.id)) {
                continue;
            }
            List<ChargeItemData> datas = entry.getValue();
            for (ChargeItemData ufb : datas) {
                if (allPick) {
                    pickedItems.remove(ufb.getChargeId());
                } else {
                    if (!ufb.isInstallment()) {
                        pickedItems.add(ufb.getChargeId());
                    } else {
                        existInstallment = true;
                    }
                }
            }
            reBindItemCount += datas.size() + 1;//+1因为dayItem
        }

        if (existInstallment) {
            Toast.makeText(mContext, "已选中流水包含交易分期流水，不可迁移或删除，请先删除分期再迁移或删除流水", Toast.LENGTH_SHORT).show();
        }
        // The range starts at the month header and relies on its days following it directly.
        // Example: a month with days of 3 and 1 charges gives (3+1)+(1+1)=6, plus the header, so 7
        // rows from pos are rebound.
        notifyItemRangeChanged(pos, reBindItemCount + 1); //+1 因为自己
        if (mListener != null) {
            mListener.onPickedChanged(pickedItems.size() == chargeItemCount);
        }
    }

    /**
     * Same all-or-nothing rule as a month header, limited to one day: if every pickable charge of
     * the day is picked they are all removed, otherwise the pickable ones are added.
     */
    private void toggleDayPick(int pos, DayData item) {
        List<ChargeItemData> datas = baseData.get(item.id);

        boolean allPick = true;
        for (ChargeItemData ufb : datas) {
            if (!ufb.isInstallment() && !pickedItems.contains(ufb.getChargeId())) {
                allPick = false;
                break;
            }
        }
        boolean existInstallment = false;
        for (ChargeItemData ufb : datas) {
            if (allPick) {
                pickedItems.remove(ufb.getChargeId());
            } else {
                if (!ufb.isInstallment()) {
                    pickedItems.add(ufb.getChargeId());
                } else {
                    existInstallment = true;
                }
            }
        }
        if (existInstallment) {
            Toast.makeText(mContext, "已选中流水包含交易分期流水，不可迁移或删除，请先删除分期再迁移或删除流水", Toast.LENGTH_SHORT).show();
        }
        // Rebinds the day header and the day's charges, which directly follow it.
        notifyItemRangeChanged(pos, datas.size() + 1);
        if (mListener != null) {
            mListener.onPickedChanged(pickedItems.size() == chargeItemCount);
        }
    }

    /**
     * Installment charges never reach here, since their row click opens the dialog instead.
     */
    private void toggleItemPick(int pos, ChargeItemData item) {
        if (pickedItems.contains(item.getChargeId())) {
            pickedItems.remove(item.getChargeId());
        } else {
            pickedItems.add(item.getChargeId());
        }
        notifyItemChanged(pos);
        if (mListener != null) {
            mListener.onPickedChanged(pickedItems.size() == chargeItemCount);
        }
    }

    /**
     * The holder's view type selects both the cast and the bind method; flatList at this position
     * holds the matching object.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_MONTH) {
            onBindMonthData((MonthHolder) holder, position, (MonthData) flatList.get(position).obj);
        } else if (viewType == TYPE_DAY) {
            onBindDayData((DayHolder) holder, position, (DayData) flatList.get(position).obj);
        } else {
            onBindItemData((ItemHolder) holder, position, (ChargeItemData) flatList.get(position).obj);
        }
    }

    private void onBindMonthData(MonthHolder holder, int position, MonthData data) {
        // A null end date marks a calendar month, which shows as a year and month instead of a
        // date range.
        if (data.endDate == null) {
            holder.monthTitle.setText(sdfMonth.format(data.startDate));
        } else {
            holder.monthTitle.setText(String.format(Locale.getDefault(), "%s-%s", sdfMonthRange.format(data.startDate),
                    sdfMonthRange.format(data.endDate)));
        }
    }

    private void onBindDayData(DayHolder holder, int position, DayData data) {
        // The padding is shown unless the previous row is a month header, so it appears above
        // every day except the first of each month. After updateData position 0 always holds a
        // month header, so the position test only guards the lookup.
        boolean first = position <= 0 || flatList.get(position - 1).type != TYPE_MONTH;
        holder.dayPadding.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.dayTitle.setText(sdfDay.format(data.date));
        // Shows the day's net amount, income minus expense.
        holder.dayMoney.setText(Utility.formatMoneyWithTS(data.totalIn - data.totalOut));
    }

    private void onBindItemData(ItemHolder holder, int position, ChargeItemData data) {
        boolean picked = pickedItems.contains(data.getChargeId());
        // The check icon reflects pickedItems, so every pick change only needs a rebind of the
        // affected rows.
        holder.icCheck.setImageResource(picked ? R.drawable.ic_book_edit_sel : R.drawable.ic_book_edit_nol);
        // 当天最后一条流水显示底部分隔
        boolean nextItem = position < flatList.size() - 1 && flatList.get(position + 1).type != TYPE_ITEM;
        // The divider shows when the next row is a day or month header; the last row of the whole
        // list gets none, since there is no next row to test.
        holder.bottomDiv.setVisibility(nextItem ? View.VISIBLE : View.GONE);
        holder.typeIcon.setImageState(new JZImageView.State().name(data.getIconWithColor()));
        holder.typeName.setText(data.getTypeName());
        //分期标识
        holder.iconInstallment.setVisibility(data.isInstallment() ? View.VISIBLE : View.GONE);
        //处理显示
        double money = data.getType() == 0 ? data.getMoney() : -data.getMoney();
        // Expenses show as negative amounts and income as positive.
        holder.money.setText(Utility.formatMoneyWithTS(money));
        //图片备注等
        final boolean haveImage = !TextUtils.isEmpty(data.getThumbImg());
        final boolean haveMemo = !TextUtils.isEmpty(data.getMemo());
        if (haveImage) {
            holder.imageMark.setVisibility(View.VISIBLE);
            // The line between image mark and memo appears only when both are present.
            holder.imageMarkDiv.setVisibility(haveMemo ? View.VISIBLE : View.GONE);
        } else {
            holder.imageMark.setVisibility(View.GONE);
            holder.imageMarkDiv.setVisibility(View.GONE);
        }
        if (haveMemo) {
            holder.memo.setVisibility(View.VISIBLE);
            holder.memo.setText(data.getMemo());
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) holder.memo.getLayoutParams();
            // The 8dp margin separates the memo from the image mark; without an image the memo
            // starts at the edge.
            mp.leftMargin = haveImage ? Utility.dip2px(mContext, 8) : 0;
        } else {
            // With an image but no memo the memo stays INVISIBLE so it keeps its space; with
            // neither it is GONE.
            holder.memo.setVisibility(haveImage ? View.INVISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return flatList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored row kind, one of the TYPE_ constants.
        return flatList.get(position).type;
    }

    /**
     * isPickAll is true when the number of picked ids equals chargeItemCount.
     */
    public interface OnPickChangedListener {
        void onPickedChanged(boolean isPickAll);
    }

    /**
     * One header per month or custom period; endDate is null for calendar months and set for
     * custom periods, and the totals are summed in updateData over all charges in it.
     */
    private static class MonthData {
        final String id;
        final Date startDate;
        final Date endDate;
        double totalIn;
        double totalOut;

        MonthData(String id, Date startDate, Date endDate) {
            this.id = id;
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    /**
     * One header per distinct day string; monthId is the key of its MonthData in months.
     */
    private static class DayData {
        final String id;
        final String monthId;
        final Date date;
        double totalIn;
        double totalOut;

        DayData(String id, Date date, String monthId) {
            this.id = id;
            this.date = date;
            this.monthId = monthId;
        }
    }

    /**
     * obj is a MonthData, a DayData or a ChargeItemData, matching type.
     */
    private static class ItemData {
        final int type;
        final Object obj;

        ItemData(int type, Object obj) {
            this.type = type;
            this.obj = obj;
        }
    }

    /**
     * Holders look up their child views once so binding only sets values.
     */
    private static class MonthHolder extends RecyclerView.ViewHolder {

        final TextView monthTitle;

        MonthHolder(View itemView) {
            super(itemView);
            monthTitle = itemView.findViewById(R.id.month_text);
        }
    }

    private static class DayHolder extends RecyclerView.ViewHolder {

        final View dayPadding;
        final TextView dayTitle;
        final TextView dayMoney;

        DayHolder(View itemView) {
            super(itemView);
            dayPadding = itemView.findViewById(R.id.day_padding);
            dayTitle = itemView.findViewById(R.id.day_text);
            dayMoney = itemView.findViewById(R.id.day_money);
        }
    }

    /**
     * icCheck shows the pick state; iconInstallment marks charges that cannot be picked.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {

        final JZImageView icCheck;
        final JZImageView typeIcon;
        final TextView typeName;
        final TextView money;
        final View imageMark;
        final View imageMarkDiv;
        final TextView memo;
        final View bottomDiv;
        final View iconInstallment;

        ItemHolder(View itemView) {
            super(itemView);
            icCheck = itemView.findViewById(R.id.ic_check);
            typeIcon = itemView.findViewById(R.id.type_icon);
            typeName = itemView.findViewById(R.id.type_name);
            money = itemView.findViewById(R.id.money);
            imageMark = itemView.findViewById(R.id.mark_picture);
            imageMarkDiv = itemView.findViewById(R.id.mark_picture_line);
            memo = itemView.findViewById(R.id.account_memo);
            bottomDiv = itemView.findViewById(R.id.bottom_div);
            iconInstallment = itemView.findViewById(R.id.icon_installment);
        }
    }
}
