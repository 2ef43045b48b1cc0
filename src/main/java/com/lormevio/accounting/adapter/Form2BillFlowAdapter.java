package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.TextToolUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Backing list for the RecyclerView: records are grouped into day and month groups, then flattened
 * into month headers, day headers and record rows, and changes are dispatched through DiffUtil.
 */
public class Form2BillFlowAdapter extends RecyclerView.Adapter {
    private static final int TYPE_MONTH = 0;
    private static final int TYPE_DAY = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Month groups keyed by the first seven characters of the day key; LinkedHashMap keeps them in
     * the order their first record appeared.
     */
    private LinkedHashMap<String, Group> months = new LinkedHashMap<>();
    /**
     * Day groups keyed by the formatted day string, each holding that day's income and expense
     * totals.
     */
    private LinkedHashMap<String, Group> days = new LinkedHashMap<>();
    /**
     * Records per day key, in input order; its iteration order decides the row order of the
     * flattened list.
     */
    private LinkedHashMap<String, List<ChargeItemData>> baseData = new LinkedHashMap<>();
    /**
     * Month keys whose days are currently shown. clearData leaves it untouched, so expansion
     * survives a reload unless clearExpandState is called.
     */
    private Set<String> expandState = new HashSet<>();
    /**
     * Rows currently shown, rebuilt by prepareFlatList; positions handed to RecyclerView index
     * into this list.
     */
    private List<Item> flatList = new ArrayList<>();
    private boolean forceShowMonthTitle = false;
    private Context context;
    private boolean isSampleData;
    // View type of the row following the one being bound
    private int lastType;

    public Form2BillFlowAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shortcut with no forced month headers and no automatic expansion.
     */
    public void updateData(List<ChargeItemData> data, boolean isSampleData) {
        updateData(data, isSampleData, false, false);
    }

    /**
     * Empties the groups and rows but not expandState, then redraws everything without a diff.
     */
    public void clearData() {
        months.clear();
        days.clear();
        baseData.clear();
        flatList.clear();
        notifyDataSetChanged();
    }

    public void clearExpandState() {
        expandState.clear();
    }

    /**
     * Rebuilds the groups from scratch on each call. Income (type 0) and all other types add to
     * separate totals, so a day's net value is totalIn minus totalOut.
     */
    public void updateData(List<ChargeItemData> data, boolean isSampleData, boolean forceShowMonthTitle, boolean forceExpandState) {
        DateFormat dayFormat = DateUtil.getDayFormat();
        this.isSampleData = isSampleData;
        this.forceShowMonthTitle = forceShowMonthTitle;
        months.clear();
        days.clear();
        baseData.clear();
        for (ChargeItemData chargeItemData : data) {
            String day = dayFormat.format(chargeItemData.getDate());
            // The month key is the first seven characters of the day key, so the day format must
            // begin with year and month.
            String month = day.substring(0, 7);
            Group monthGroup = months.get(month);
            if (monthGroup == null) {
                // A group keeps the date of the first record that created it; the day header later
                // formats that date.
                monthGroup = new Group(month, chargeItemData.getDate());
                months.put(month, monthGroup);
            }
            Group dayGroup = days.get(day);
            if (dayGroup == null) {
                dayGroup = new Group(day, chargeItemData.getDate());
                days.put(day, dayGroup);
            }
            List<ChargeItemData> itemList = baseData.get(day);
            if (itemList == null) {
                itemList = new ArrayList<>();
                baseData.put(day, itemList);
            }
            if (chargeItemData.getType() == 0) {
                monthGroup.totalIn += chargeItemData.getMoney();
                dayGroup.totalIn += chargeItemData.getMoney();
            } else {
                monthGroup.totalOut += chargeItemData.getMoney();
                dayGroup.totalOut += chargeItemData.getMoney();
            }
            itemList.add(chargeItemData);
        }
        // Expands the month of the first record only when nothing is expanded yet. data.get(0)
        // cannot fail here because a non-empty months map means data had at least one record.
        if (forceExpandState && months.size() > 0 && expandState.size() == 0) {
            expandState.add(dayFormat.format(data.get(0).getDate()).substring(0, 7));
        }
        prepareFlatList();
    }

    /**
     * Rebuilds flatList from baseData and expandState, then diffs it against the previous rows so
     * RecyclerView animates the inserts and removals instead of redrawing everything.
     */
    private void prepareFlatList() {
        // With a single month and no forcing, month headers are dropped and every day is shown
        // whatever expandState says.
        boolean isShowMonthTitle = forceShowMonthTitle || months.size() > 1;
        // Copy taken before clearing, because the diff callback compares the old rows with the
        // rebuilt flatList.
        final List<Item> oldList = new ArrayList<>(flatList);
        flatList.clear();
        Set<String> monthUsed = new HashSet<>(isShowMonthTitle ? months.size() : 0);
        Iterator<Map.Entry<String, List<ChargeItemData>>> iterator = baseData.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ChargeItemData>> next = iterator.next();
            String day = next.getKey();
            List<ChargeItemData> items = next.getValue();
            String month = day.substring(0, 7);
            // Set.add returns false for a month already seen, so each month header is emitted
            // once, before its first day.
            if (isShowMonthTitle && monthUsed.add(month)) {
                flatList.add(new Item(TYPE_MONTH, months.get(month)));
            }
            if (!isShowMonthTitle || expandState.contains(month)) {
                flatList.add(new Item(TYPE_DAY, days.get(day)));
                for (ChargeItemData chargeItemData : items) {
                    flatList.add(new Item(TYPE_ITEM, chargeItemData));
                }
            }
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return flatList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Item oldItem = oldList.get(oldItemPosition);
                Item newItem = flatList.get(newItemPosition);
                // Record rows of the same type always count as the same item, and
                // areContentsTheSame returns false for them, so a matched record row is reported
                // as changed and rebound rather than moved.
                if (oldItem.type != newItem.type) {
                    return false;
                } else if (oldItem.type != TYPE_ITEM) {
                    // Headers match when their keys match, so a month header stays in place across
                    // an expand or collapse.
                    return ((Group) oldItem.obj).id.equals(((Group) newItem.obj).id);
                } else {
                    return true;
                }
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Item oldItem = oldList.get(oldItemPosition);
                Item newItem = flatList.get(newItemPosition);
                // A header counts as unchanged only if both totals are equal; any other pair is
                // reported as changed.
                if (oldItem.type == newItem.type && oldItem.type != TYPE_ITEM) {
                    Group oldGroup = ((Group) oldItem.obj);
                    Group newGroup = (Group) newItem.obj;
                    return oldGroup.totalIn == newGroup.totalIn && oldGroup.totalOut == newGroup.totalOut;
                }
                return false;
            }
        });
        // Must run after flatList is rebuilt, because the dispatched notifications refer to
        // positions in the new list.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MONTH) {
            // Each view type inflates its own layout; only month headers and record rows get click
            // listeners.
            View root = LayoutInflater.from(context).inflate(R.layout.list_form2_bill_flow_month, parent, false);
            MonthHolder holder = new MonthHolder(root);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = holder.getAdapterPosition();
                    // getAdapterPosition can be -1 (no position) or stale during an update, so
                    // out-of-range positions are ignored.
                    if (position >= 0 && position < flatList.size()) {
                        Item item = flatList.get(position);
                        Group group = (Group) item.obj;
                        // remove returns true when the month was expanded, so the click collapses
                        // it; otherwise it is added and expanded. The arrow rotates to 180 degrees
                        // when expanded.
                        boolean expanded = expandState.remove(group.id);
                        if (!expanded) {
                            expandState.add(group.id);
                        }
                        holder.toggle.animate().rotation(!expanded ? 180 : 0).start();
                        prepareFlatList();
                    }
                }
            });
            return holder;
        } else if (viewType == TYPE_DAY) {
            View root = LayoutInflater.from(context).inflate(R.layout.list_form2_bill_flow_day, parent, false);
            return new DayHolder(root);
        } else {
            View root = LayoutInflater.from(context).inflate(R.layout.list_form2_bill_flow_item, parent, false);
            ItemHolder holder = new ItemHolder(root);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = holder.getAdapterPosition();
                    if (position >= 0 && position < flatList.size()) {
                        Item item = flatList.get(position);
                        ChargeItemData data = (ChargeItemData) item.obj;
                        // Opens the record's detail screen, passing isSampleData from the last
                        // updateData call.
                        context.startActivity(ChargeDetailActivity.getStartIntent(context, data.getChargeId(), isSampleData));
                    }
                }
            });
            return holder;
        }
    }

    /**
     * Separate from the format used for grouping: this one only renders the day header date, and
     * the next renders the weekday name in Chinese.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    private SimpleDateFormat dayFormatWeek = new SimpleDateFormat("E", Locale.CHINA);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        int itemViewType = getItemViewType(position);
        // For the final row lastType is not updated; the last-row check below does not rely on it.
        if (position + 1 < flatList.size()) {
            lastType = getItemViewType(position + 1);
        }
        if (itemViewType == TYPE_MONTH) {
            MonthHolder holder = (MonthHolder) holder1;
            Item item = flatList.get(position);
            Group group = (Group) item.obj;
            // Reads the year from characters 0–3 and the month from characters 5–6 of the month
            // key, so the key must have a separator at index 4.
            holder.month.setText(group.id.substring(5, 7) + "月");
            holder.year.setText(group.id.substring(0, 4) + "年");
            holder.totalIn.setText("流入：" + Utility.formatMoneyWithTS(group.totalIn));
            holder.totalOut.setText("流出：" + Utility.formatMoneyWithTS(group.totalOut));
            // Net balance of the month, income minus expense; it can be negative.
            holder.totalLeft.setText(Utility.formatMoneyWithTS(group.totalIn - group.totalOut));
            boolean expand = expandState.contains(group.id);
            // Sets the arrow to match expandState, because a recycled holder may still carry the
            // rotation of another month.
            holder.toggle.animate().rotation(expand ? 180 : 0).start();
        } else if (itemViewType == TYPE_DAY) {
            DayHolder holder = (DayHolder) holder1;
            Item item = flatList.get(position);
            Group group = (Group) item.obj;
            // Date in dark text followed by the weekday in a lighter gray.
            TextToolUtil.getBuilder(context).append(dayFormat.format(group.date))
                    .setForegroundColor(context.getResources().getColor(R.color.black_333333))
                    .append("   " + dayFormatWeek.format(group.date))
                    .setForegroundColor(context.getResources().getColor(R.color.gray_99333333))
                    .into(holder.date);
            holder.money.setText(Utility.formatMoneyWithTS(group.totalIn - group.totalOut));
        } else {
            ItemHolder holder = (ItemHolder) holder1;
            Item item = flatList.get(position);
            ChargeItemData data = (ChargeItemData) item.obj;
            // The final row always gets rounded bottom corners. Otherwise a record gets them only
            // when the next row is a day or month header, which closes its day's card.
            if (holder.getAdapterPosition() == flatList.size() - 1) {
                holder.rootItem.setBackground(context.getResources().getDrawable(R.drawable.shape_8corner_white_bg_buttom));
            } else {
                if (lastType == TYPE_DAY || lastType == TYPE_MONTH) {
                    holder.rootItem.setBackground(context.getResources().getDrawable(R.drawable.shape_8corner_white_bg_buttom));
                } else {
                    holder.rootItem.setBackground(context.getResources().getDrawable(R.drawable.shape_0corner_white_bg_buttom));
                }
            }
            holder.typeIcon.setImageState(new JZImageView.State().name(data.getIconWithColor()));
            holder.typeName.setText(data.getTypeName());
            // Income is shown positive and any other type negative.
            double money = data.getType() == 0 ? data.getMoney() : -data.getMoney();
            holder.money.setText(Utility.formatMoneyWithTS(money));
            boolean hasPicture = !TextUtils.isEmpty(data.getThumbImg());
            boolean hasMemo = !TextUtils.isEmpty(data.getMemo());
            // The divider between picture mark and memo shows only when both are present.
            if (hasPicture) {
                holder.imageMark.setVisibility(View.VISIBLE);
                holder.imageMarkDiv.setVisibility(hasMemo ? View.VISIBLE : View.GONE);
            } else {
                holder.imageMark.setVisibility(View.GONE);
                holder.imageMarkDiv.setVisibility(View.GONE);
            }
            if (hasMemo) {
                holder.memo.setVisibility(View.VISIBLE);
                holder.memo.setText(data.getMemo());
                ((ViewGroup.MarginLayoutParams) holder.memo.getLayoutParams()).leftMargin = hasPicture ? Utility.dip2px(context, 8) : 0;
            } else {
                // With a picture but no memo the memo stays INVISIBLE, keeping its space in the
                // row; with neither it is GONE.
                holder.memo.setVisibility(hasPicture ? View.INVISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return flatList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type tag stored in each Item doubles as the RecyclerView view type.
        return flatList.get(position).type;
    }

    /**
     * Month header views: the toggle arrow and the month's income, expense and net totals.
     */
    private static class MonthHolder extends RecyclerView.ViewHolder {
        View toggle;
        TextView month;
        TextView year;
        TextView totalIn;
        TextView totalOut;
        TextView totalLeft;

        MonthHolder(View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.month);
            year = itemView.findViewById(R.id.year);
            toggle = itemView.findViewById(R.id.toggle);
            totalLeft = itemView.findViewById(R.id.total_money);
            totalIn = itemView.findViewById(R.id.total_in);
            totalOut = itemView.findViewById(R.id.total_out);
        }
    }

    /**
     * Day header views: the date line and the day's net amount.
     */
    private static class DayHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView money;

        DayHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            money = itemView.findViewById(R.id.money);
        }
    }

    /**
     * Record row views; rootItem's background changes to round the bottom of a day's card.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {
        View rootItem;
        JZImageView typeIcon;
        TextView typeName;
        TextView money;
        View imageMark;
        View imageMarkDiv;
        TextView memo;

        ItemHolder(View itemView) {
            super(itemView);
            rootItem = itemView.findViewById(R.id.rootItem);
            typeIcon = itemView.findViewById(R.id.type_icon);
            typeName = itemView.findViewById(R.id.type_name);
            money = itemView.findViewById(R.id.money);
            imageMark = itemView.findViewById(R.id.mark_picture);
            imageMarkDiv = itemView.findViewById(R.id.mark_picture_line);
            memo = itemView.findViewById(R.id.account_memo);
        }
    }

    /**
     * Totals for one day or month; id is the day or month key used for lookups, expansion and diff
     * matching.
     */
    private static class Group {
        private String id;
        private Date date;
        private double totalIn;
        private double totalOut;

        Group(String id, Date date) {
            this.id = id;
            this.date = date;
        }


    }

    /**
     * One flattened row: obj is a Group for header types and a ChargeItemData for record rows.
     */
    private static class Item {
        private final int type;
        private final Object obj;

        Item(int type, Object obj) {
            this.type = type;
            this.obj = obj;
        }
    }
}
