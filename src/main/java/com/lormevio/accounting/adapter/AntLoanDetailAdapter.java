/*
 * Turns a list of charge records into one flat RecyclerView list with three row kinds: the
 * caller's header view at position 0, a date label row each time the formatted day changes, and
 * one row per charge. updateData builds the row list, and getItemViewType, onCreateViewHolder and
 * onBindViewHolder all switch on each row's type code (0 header, 1 date label, 2 charge). Charge
 * rows show a type label, a signed amount, an optional memo, an icon and a divider that is hidden
 * between related charges. Tapping a charge row opens the loan edit screen or the repayment edit
 * screen, depending on its bill type.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.AntCashNowLoan;
import com.lormevio.accounting.jz.antLoan.AddAntLoanActivity;
import com.lormevio.accounting.jz.antLoan.AntLoanEarlyPayActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AntLoanDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The one header view instance; it becomes the first row on every update and is wrapped
     * directly as the type-0 holder.
     */
    public View mHeaderView;

    /**
     * Flat row list in display order. obj is a View for type 0, a formatted date String for type 1
     * and a ChargeItemData for type 2; the casts in binding and in the click handler depend on
     * this pairing.
     */
    private List<Item> data = new ArrayList<>();

    public AntLoanDetailAdapter(Context context, View headerView) {
        mContext = context;
        mHeaderView = headerView;
    }

    /**
     * Rebuilds all rows from scratch. A null or empty list leaves only the header row. Only
     * consecutive records are grouped by day, so input ordered by date gets one label per day;
     * records on days A, B, A would produce three labels.
     */
    public void updateData(List<ChargeItemData> newData, AntCashNowLoan cashNowLoan) {
        List<Item> newItems = new ArrayList<>();
        newItems.add(new Item(0, mHeaderView));
        if (newData != null && newData.size() > 0) {
            // The label holds the date plus the short weekday name in the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EE", Locale.getDefault());
            String lastDate = null;
            for (ChargeItemData chargeItemData : newData) {
                String formatDate = format.format(chargeItemData.getDate());
                // lastDate starts as null, so the first record always gets a label;
                // TextUtils.equals accepts null.
                if (!TextUtils.equals(lastDate, formatDate)) {
                    newItems.add(new Item(1, formatDate));
                    lastDate = formatDate;
                }
                newItems.add(new Item(2, chargeItemData));
            }
        }
        // The old rows are replaced only after the new list is complete, and notifyDataSetChanged
        // then redraws every row.
        data.clear();
        data.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 计算备注
     */
    private Map<String, Pair<String, String>> prepareMemo(List<ChargeItemData> newData, AntCashNowLoan cashNowLoan) {
        Map<String, Pair<String, String>> memoMap = new HashMap<>();
        double totalLoan = cashNowLoan.getTotalLoan();
        int refundIndex = 0;
        String lastDay = null;
        for (int i = newData.size() - 1; i >= 0; i--) {
            ChargeItemData chargeItemData = newData.get(i);
            String typeId = chargeItemData.getBillTypeId();
            String day = DateUtil.getDayFormat().format(chargeItemData.getDate());

            /*
            还本金或利息还款
             */
            if (TextUtils.equals(typeId, "37") || TextUtils.equals(typeId, "39")) {
                if (!TextUtils.equals(lastDay, day)) {
                    refundIndex++;
                    lastDay = day;
                }
                //账单月份与期数
                memoMap.put(
                        chargeItemData.getChargeId(),
                        new Pair<>(
                                String.format(
                                        Locale.getDefault(),
                                        "%d月账单",
                                        chargeItemData.getDate().getMonth() + 1),
                                String.format(
                                        Locale.getDefault(),
                                        "%d/%d期",
                                        refundIndex,
                                        cashNowLoan.getDuration())));
            }
            if (TextUtils.equals(typeId, "37") || TextUtils.equals(typeId, "40")) {
                totalLoan -= chargeItemData.getMoney();
            }
            if (TextUtils.equals(typeId, "40")) {
                if (totalLoan <= 0) {
                    memoMap.put(
                            chargeItemData.getChargeId(),
                            new Pair<>(
                                    "本金已还清",
                                    null));
                } else {
                    memoMap.put(
                            chargeItemData.getChargeId(),
                            new Pair<>(
                                    String.format(
                                            Locale.getDefault(),
                                            "剩余本金%s继续分期",
                                            Utility.formatMoney(totalLoan)),
                                    null));
                }
            }
        }
        return memoMap;
    }

    @Override
    public int getItemCount() {
        // Counts the header and the date labels as well as the charges, so it is larger than the
        // number of records.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so empty anonymous subclasses wrap the header and label views.
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(mHeaderView) {

            };
        } else if (viewType == 1) {
            // The date label is built in code, and its skin colours are read once, when the holder
            // is created. Left and top padding of 17 and 14 dp are converted to pixels.
            TextView textView = new TextView(mContext);
            textView.setTextSize(12);
            ResourceManager manager = SkinManager.getInstance().getResourceManager();
            textView.setBackgroundColor(manager.getColor("skin_color_bg_white"));
            textView.setTextColor(manager.getColor("skin_color_text_second"));
            textView.setPadding(
                    Utility.dip2px(mContext, 17),
                    Utility.dip2px(mContext, 14),
                    0,
                    0);
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {

            };
        } else {
            // Passing the parent with attachToRoot false applies the parent's layout params, while
            // RecyclerView itself adds the view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_ant_loan_detail_charge_item, parent, false);
            ChargeItemHolder holder = new ChargeItemHolder(view);
            // The listener is set once per holder, so the row is looked up by the holder's current
            // position when it is clicked, not by the position at creation.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // getAdapterPosition returns -1 while the holder has no position, and the
                    // click is then ignored.
                    if (pos < 0 || pos > getItemCount()) {
                        return;
                    }
                    ChargeItemData data = (ChargeItemData) AntLoanDetailAdapter.this.data.get(pos).obj;
                    // Bill types "4" and "3" are loan records and open by getTypeId; all other
                    // charges open the repayment editor by getChargeId.
                    if (TextUtils.equals("4", data.getBillTypeId())
                            || TextUtils.equals("3", data.getBillTypeId())) {
                        /* 修改借贷流水 */
                        mContext.startActivity(
                                AddAntLoanActivity.getStartModifyIntent(mContext, data.getTypeId()));
                    } else {
                        /* 修改还款 */
                        mContext.startActivity(
                                AntLoanEarlyPayActivity.getStartModifyPayChargeIntent(mContext, data.getChargeId()));
                    }
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Header rows keep whatever content the caller put in the header view.
        if (itemViewType == 0) {
            // 头部视图无需绑定
        } else if (itemViewType == 1) {
            String dayString = (String) data.get(position).obj;
            ((TextView) holder.itemView).setText(dayString);
        } else {
            // This local name shadows the row list field, so the field is reached as this.data
            // below.
            ChargeItemData data = (ChargeItemData) this.data.get(position).obj;
            ChargeItemHolder itemHolder = (ChargeItemHolder) holder;
            itemHolder.tvTypeName.setText(getTypeName(data.getBillTypeId()));
            double money = data.getMoney();
            //还本金显示为正，其余显示为负
            if (!TextUtils.equals(data.getBillTypeId(), "37")
                    && !TextUtils.equals(data.getBillTypeId(), "40")) {
                money = -money;
            }
            itemHolder.tvMoney.setText(Utility.formatMoney(money, true, false));
            if (TextUtils.isEmpty(data.getMemo())) {
                itemHolder.tvDesc1.setVisibility(View.GONE);
            } else {
                itemHolder.tvDesc1.setVisibility(View.VISIBLE);
                itemHolder.tvDesc1.setText(data.getMemo());
            }
            // The divider is hidden when the next row is also a charge and this charge id starts
            // with the next id's stem before its last '_'. For example, with next id "abc_2" the
            // stem is "abc", so "abc_1" hides its divider. A next id without '_' is used whole.
            // Before a date label and on the last row, the divider shows.
            if (position < getItemCount() - 1 && getItemViewType(position + 1) == 2) {
                String nextChargeId = ((ChargeItemData) this.data.get(position + 1).obj).getChargeId();
                //下一条也是账单
                int endIndex = nextChargeId.lastIndexOf('_');
                if (endIndex == -1) {
                    endIndex = nextChargeId.length();
                }
                if (data.getChargeId().startsWith(nextChargeId.substring(0, endIndex))) {
                    itemHolder.bottomDiv.setVisibility(View.GONE);
                } else {
                    itemHolder.bottomDiv.setVisibility(View.VISIBLE);
                }
            } else {
                itemHolder.bottomDiv.setVisibility(View.VISIBLE);
            }

            //添加图标
            String imageName = data.getIconWithColor();
            // Loan records always use the same fixed icon name, in place of the record's own icon.
            if (TextUtils.equals("4", data.getBillTypeId())
                    || TextUtils.equals("3", data.getBillTypeId())) {
                //借款流水固定使用借出图标
                imageName = "bt_jiechu_c";
            }
            itemHolder.ivChargeImage.setImageState(
                    new JZImageView.State()
                            .name(imageName));
        }
    }

    /**
     * Maps a bill type id to its display label; any id not listed falls to the default label.
     */
    private String getTypeName(String typeId) {
        switch (typeId) {
            case "4":
                return "借款";
            case "42":
            case "39":
                return "借呗利息还款";
            case "43":
                return "借呗手续费支出";
            case "40":
            case "37":
                return "借呗还本金";
            default:
                return "未知类型";
        }
    }

    /**
     * One display row: a type code from 0 to 2 and the object that type expects.
     */
    private static class Item {

        Item(int type, Object obj) {
            this.type = type;
            this.obj = obj;
        }

        int type;
        Object obj;
    }

    /**
     * Looks up the charge row's child views once, so binding does not search the layout again for
     * each row.
     */
    private static class ChargeItemHolder extends RecyclerView.ViewHolder {

        private JZImageView ivChargeImage;
        private TextView tvTypeName;
        private TextView tvDesc1;
        private TextView tvMoney;
        private View bottomDiv;

        ChargeItemHolder(View itemView) {
            super(itemView);
            ivChargeImage = itemView.findViewById(R.id.charge_image);
            tvTypeName = itemView.findViewById(R.id.type_name);
            tvDesc1 = itemView.findViewById(R.id.desc1);
            tvMoney = itemView.findViewById(R.id.charge_money);
            bottomDiv = itemView.findViewById(R.id.bottom_div);
        }
    }

}
