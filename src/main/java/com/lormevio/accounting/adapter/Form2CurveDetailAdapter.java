/*
 * Flattens period groups and their charge records into one RecyclerView list made of a header,
 * group rows, day headers and item rows. updateData replaces the groups and per-group items, keeps
 * expansion only for groups that still exist, then rebuilds. Tapping a group row toggles its id in
 * expandGroups and rebuilds without forcing content updates. notifyChange regenerates flatList on
 * the main thread and lets DiffUtil dispatch the changes. Binding and click handling then read
 * flatList by adapter position, and tapping an item row opens its detail screen.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.Form2CurveDetailListData;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Form2CurveDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values serve both as Item.type and as RecyclerView view types, because getItemViewType
     * returns Item.type unchanged.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD_DATE = 2;
    private static final int TYPE_CHILD_ITEM = 3;

    /**
     * The order of this list sets the order of the group rows.
     */
    private List<Form2CurveDetailListData.TypeGroup> groups = new ArrayList<>();
    /**
     * Keyed by group id. Only consecutive items with equal time values share a day header, so an
     * id's list needs to be ordered by date to get one header per day.
     */
    private Map<String, List<ChargeItemData>> groupItems = new HashMap<>();
    /**
     * Ids of expanded groups. updateData drops any id whose group is absent from the new data.
     */
    private Set<String> expandGroups = new HashSet<>();
    private Context mContext;

    /**
     * The % in the pattern multiplies group.percent by 100 before formatting.
     */
    private final DecimalFormat pFormat = new DecimalFormat("0.1%");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日 E", Locale.CHINA);

    /**
     * Picks the group date label: 1 day, 2 week, 3 month, 4 year. Any other value leaves the label
     * null.
     */
    private int curveStType;

    /**
     * Position 0 always holds the header entry, so the count is 1 even before any data arrives.
     */
    private List<Item> flatList = new ArrayList<>();

    private View headerView;

    /**
     * Forwarded to the detail activity when an item row is tapped.
     */
    private boolean isSampleData;

    public Form2CurveDetailAdapter(Context context, View header) {
        mContext = context;
        headerView = header;
        // Seeds the header so the header view appears before the first updateData.
        flatList.add(new Item(TYPE_HEADER, null));
    }

    public void updateData(final List<Form2CurveDetailListData.TypeGroup> newGroups, Map<String,
            List<ChargeItemData>> newItems, int type, boolean isSample) {
        groups.clear();
        groups.addAll(newGroups);
        groupItems.clear();
        groupItems.putAll(newItems);
        isSampleData = isSample;
        // Builds the expanded set again from the new groups, so a stale id cannot reappear if a
        // group with that id comes back later.
        Set<String> newExpandGroups = new HashSet<>();
        for (Form2CurveDetailListData.TypeGroup group : newGroups) {
            if (expandGroups.contains(group.id)) {
                newExpandGroups.add(group.id);
            }
        }
        expandGroups = newExpandGroups;
        this.curveStType = type;

        // Forced content updates rebind every row, because a group whose id is unchanged may still
        // carry new amounts.
        notifyChange(true);
    }

    private void notifyChange(final boolean forceUpdateContent) {
        // DiffUtil dispatch mutates the RecyclerView, and flatList is read during layout, so both
        // need the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("Can't call notifyChange at no UI-Thread");
        }
        // flatList is reused as the new list, so this snapshot is the only copy of the old rows
        // that DiffUtil compares against.
        final List<Item> oldItems = new ArrayList<>(flatList);

        flatList.clear();
        flatList.add(new Item(TYPE_HEADER, null));
        for (Form2CurveDetailListData.TypeGroup group : groups) {
            flatList.add(new Item(TYPE_GROUP, group));
            if (expandGroups.contains(group.id)) {
                List<ChargeItemData> groupItems = this.groupItems.get(group.id);
                if (groupItems != null && groupItems.size() > 0) {
                    DayItem dayItem = null;
                    for (ChargeItemData item : groupItems) {
                        // Items dated D1, D1, D2 produce: header D1, item, item, header D2, item.
                        // Each new header starts its dayTotal at zero.
                        if (dayItem == null || item.getDate().getTime() != dayItem.date.getTime()) {
                            dayItem = new DayItem(item.getDate());
                            flatList.add(new Item(TYPE_CHILD_DATE, dayItem));
                        }
                        // The day total adds each item with the same sign as its row shows: type 0
                        // as stored, any other type negated.
                        dayItem.dayTotal += item.getType() == 0 ? item.getMoney() : (-item.getMoney());
                        flatList.add(new Item(TYPE_CHILD_ITEM, item));
                    }
                }
            }
        }

        // This is an alias of flatList, not a copy. The diff runs synchronously, before anything
        // can modify it.
        final List<Item> newItems = flatList;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // The header occupies position 0 in both lists and never rebinds.
                if (oldItemPosition == 0 && newItemPosition == 0) {
                    return true;
                }
                Item oldItem = oldItems.get(oldItemPosition);
                Item newItem = newItems.get(newItemPosition);
                if (oldItem.type != newItem.type) {
                    return false;
                }
                if (oldItem.type == TYPE_GROUP) {
                    return Form2CurveDetailListData.isGroupItemSame((Form2CurveDetailListData.TypeGroup) oldItem.obj, (Form2CurveDetailListData.TypeGroup) newItem.obj);
                }
                // Any two date rows, or any two item rows, count as the same entry. Their content
                // check below always fails, so they are rebound rather than removed and inserted.
                return true;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                if (oldItemPosition == 0 && newItemPosition == 0) {
                    return true;
                }
                // With forced updates, every non-header row reports changed and is rebound.
                if (forceUpdateContent) {
                    return false;
                }
                Item oldItem = oldItems.get(oldItemPosition);
                Item newItem = newItems.get(newItemPosition);
                if (oldItem.type != newItem.type) {
                    return false;
                }
                if (oldItem.type == TYPE_GROUP) {
                    return Form2CurveDetailListData.isGroupContentSame((Form2CurveDetailListData.TypeGroup) oldItem.obj, (Form2CurveDetailListData.TypeGroup) newItem.obj);
                }
                // Date and item rows report changed content on every rebuild, so they rebind even
                // when only a group was toggled.
                return false;
            }
        }, true);
        diffResult.dispatchUpdatesTo(Form2CurveDetailAdapter.this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Every header holder wraps the one view passed to the constructor. Only position 0
            // uses this type.
            return new RecyclerView.ViewHolder(headerView) {
            };
        } else if (viewType == TYPE_GROUP) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.list_form2_curve_detail_group, parent, false);
            final GroupHolder holder = new GroupHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while an update is pending. The bounds check
                    // ignores taps in that window.
                    int pos = holder.getAdapterPosition();
                    if (pos < 0 || pos >= flatList.size()) return;
                    Item item = flatList.get(pos);
                    if (item.type != TYPE_GROUP) {
                        Log.e("---", "group click event with not group type!!!");
                        return;
                    }
                    Form2CurveDetailListData.TypeGroup group = (Form2CurveDetailListData.TypeGroup) item.obj;
                    if (expandGroups.contains(group.id)) {
                        expandGroups.remove(group.id);
                        // The arrow is animated here, while onBindGroup sets the rotation
                        // directly, so recycled holders match the expansion state.
                        holder.ivArrow.animate().rotation(0).start();
                    } else {
                        expandGroups.add(group.id);
                        holder.ivArrow.animate().rotation(180).start();
                    }
                    // Forced updates are off, so a group whose content compares equal is not
                    // rebound, and its arrow animation is not reset by setRotation.
                    notifyChange(false);
                }
            });
            return holder;
        } else if (viewType == TYPE_CHILD_DATE) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.list_form2_bill_flow_day, parent, false);
            return new TypeDateHolder(view);
        } else if (viewType == TYPE_CHILD_ITEM) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.list_form2_bill_flow_item, parent, false);
            final TypeItemHolder holder = new TypeItemHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos < 0 || pos >= flatList.size()) return;
                    ChargeItemData chargeItemData = (ChargeItemData) flatList.get(pos).obj;
                    // The sample flag travels with the charge id so the detail screen knows which
                    // data set the record comes from.
                    mContext.startActivity(ChargeDetailActivity.getStartIntent(mContext, chargeItemData.getChargeId(), isSampleData));
                }
            });
            return holder;
        }
        // Only reached for a view type outside the four constants.
        throw new RuntimeException("unknown type!");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding, since their view is supplied ready-made.
        int type = getItemViewType(position);
        if (type == TYPE_GROUP) {
            onBindGroup((GroupHolder) holder, position);
        } else if (type == TYPE_CHILD_DATE) {
            onBindTypeDate((TypeDateHolder) holder, position);
        } else if (type == TYPE_CHILD_ITEM) {
            onBindTypeItem((TypeItemHolder) holder, position);
        }
    }

    private void onBindGroup(GroupHolder holder, int position) {
        Form2CurveDetailListData.TypeGroup group = (Form2CurveDetailListData.TypeGroup) flatList.get(position).obj;

        String dateString = null;
        if (curveStType == 1) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日\nyyyy年", Locale.getDefault());
            dateString = dateFormat.format(group.date);
        } else if (curveStType == 2) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());
            // Week label: for a start of 03.01 the range reads 03.01-03.07, and the year comes
            // from the start date. getYear() counts from 1900, so adding 1900 gives the calendar
            // year.
            dateString = String.format(Locale.getDefault(), "%s-%s\n%04d年", dateFormat.format(group.date),
                    dateFormat.format(new Date(group.date.getTime() + 1000L * 60 * 60 * 24 * 6)), group.date.getYear() + 1900);
        } else if (curveStType == 3) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月\nyyyy年", Locale.getDefault());
            dateString = dateFormat.format(group.date);
        } else if (curveStType == 4) {
            // Year label only, zero-padded to four digits.
            dateString = String.format(Locale.getDefault(), "%04d年", group.date.getYear() + 1900);
        }

        holder.tvDate.setText(dateString);
        holder.tvMoney.setText(Utility.formatMoneyWithTS(group.money));
        holder.tvPercent.setText(pFormat.format(group.percent));
        holder.tvMax.setText(Utility.formatMoneyWithTS(group.maxItemMoney));
        holder.ivArrow.setRotation(expandGroups.contains(group.id) ? 180 : 0);

        List<ChargeItemData> allItems = groupItems.get(group.id);
        // Groups with no items get a dimmer divider-colored arrow. Tapping still toggles them, but
        // no child rows appear.
        boolean isEnableArrow = allItems != null && allItems.size() > 0;

        ResourceManager resourceManager = SkinManager.getInstance().getResourceManager();
        holder.ivArrow.setImageColor(resourceManager.getColor(isEnableArrow ? "skin_color_text_second" : "skin_color_divider"));
    }

    private void onBindTypeDate(TypeDateHolder holder, int position) {
        DayItem item = (DayItem) flatList.get(position).obj;
        holder.tvDate.setText(dayFormat.format(item.date));
        holder.tvMoney.setText(Utility.formatMoneyWithTS(item.dayTotal));
    }

    private void onBindTypeItem(TypeItemHolder holder, int position) {
        ChargeItemData item = (ChargeItemData) flatList.get(position).obj;
        holder.typeIcon.setImageState(new JZImageView.State().name(item.getIconWithColor()));
        holder.typeName.setText(item.getTypeName());
        // Type 0 is shown as stored and any other type negated, matching the sign used for the day
        // totals.
        final double money = item.getType() == 0 ? item.getMoney() : (-item.getMoney());
        holder.money.setText(Utility.formatMoneyWithTS(money));
        final boolean hasImg = !TextUtils.isEmpty(item.getThumbImg());
        final boolean hasMemo = !TextUtils.isEmpty(item.getMemo());
        //内容是否有图片
        if (hasImg) {
            holder.imageMark.setVisibility(View.VISIBLE);
            // The divider between the picture mark and the memo shows only when both are present.
            holder.imageMarkDiv.setVisibility(hasMemo ? View.VISIBLE : View.GONE);
        } else {
            holder.imageMark.setVisibility(View.GONE);
            holder.imageMarkDiv.setVisibility(View.GONE);
        }
        //备注
        if (!hasMemo) {
            // With an image but no memo, INVISIBLE keeps the memo's space in the layout, whereas
            // GONE collapses it.
            holder.memo.setVisibility(hasImg ? View.INVISIBLE : View.GONE);
        } else {
            holder.memo.setVisibility(View.VISIBLE);
            holder.memo.setText(item.getMemo());
            ((ViewGroup.MarginLayoutParams) holder.memo.getLayoutParams()).leftMargin = hasImg ? Utility.dip2px(mContext, 8) : 0;
        }
    }

    @Override
    public int getItemCount() {
        return flatList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Item item = flatList.get(position);
        return item.type;
    }

    /**
     * The payload depends on the type: null for the header, TypeGroup for groups, DayItem for day
     * headers, ChargeItemData for items.
     */
    private static final class Item {
        final int type;
        final Object obj;

        Item(int type, Object obj) {
            this.type = type;
            this.obj = obj;
        }
    }

    public static class TypeDateHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvMoney;

        TypeDateHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.date);
            tvMoney = itemView.findViewById(R.id.money);
        }
    }

    /**
     * dayTotal is summed while flatList is built, so it reflects only the items under this header
     * in the current rebuild.
     */
    private static final class DayItem {
        final Date date;
        double dayTotal;

        public DayItem(Date d) {
            date = d;
        }
    }

    public static class TypeItemHolder extends RecyclerView.ViewHolder {
        JZImageView typeIcon;
        TextView typeName;
        TextView money;
        View imageMark, imageMarkDiv;
        TextView memo;

        TypeItemHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.type_icon);
            typeName = itemView.findViewById(R.id.type_name);
            money = itemView.findViewById(R.id.money);
            imageMark = itemView.findViewById(R.id.mark_picture);
            imageMarkDiv = itemView.findViewById(R.id.mark_picture_line);
            memo = itemView.findViewById(R.id.account_memo);

        }
    }

    public static class GroupHolder extends RecyclerView.ViewHolder {
        JZImageView ivArrow;
        TextView tvDate;
        TextView tvMoney;
        TextView tvPercent;
        TextView tvMax;

        GroupHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.date);
            tvMoney = itemView.findViewById(R.id.money);
            tvPercent = itemView.findViewById(R.id.percent);
            tvMax = itemView.findViewById(R.id.max);
            ivArrow = itemView.findViewById(R.id.arrow);
        }
    }
}
