/*
 * Shows a report list as collapsible period groups, each with income, expense and their
 * difference, plus child rows per category or per member. updateData stores the grouped data and
 * the filter context, then notifyChange flattens the visible groups into one row list and uses
 * DiffUtil to animate the changes. Tapping a group toggles its expanded state and rebuilds the
 * list. Tapping a child row works out the date range of its parent period and opens a detail
 * screen, passing along the stored books, members and filters. notifyChange has to run on the main
 * thread.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.Form2CurveListData;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.jz.Form2BillFlowActivity;
import com.lormevio.accounting.jz.Form2CurveItemDetailActivity;
import com.lormevio.accounting.ui.FirstTextDrawable;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Position 0 is always the header row, created in the constructor and rebuilt at the front on
 * every notifyChange. Each group row is followed by its children only while the group's id is in
 * expandGroups.
 */
public class Form2CurveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are both the RecyclerView view types and the type tag of each flattened Item,
     * so getItemViewType can return Item.type unchanged.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD_TYPE = 2;
    private static final int TYPE_CHILD_MEMBER = 3;
    private static final int TYPE_CHILD_EMPTY = 4;

    private Context mContext;
    private View headerView;

    /**
     * The fields from here to curveStType are set only by updateData. Apart from driving titles
     * and colours, they are passed to the detail activities opened from child clicks.
     */
    private boolean isSampleData;
    private String userId;
    private ArrayList<AccountBook> books;
    private ArrayList<ShareBooks> exitShareBooks;
    private ArrayList<FormMember> members;
    private Date dFrom;
    private Date dTo;
    private int inOutType;
    private boolean isStBillType;
    private int curveStType;
    /**
     * Group rows in display order. Their children are kept separately in groupItems, keyed by
     * group id.
     */
    private List<Form2CurveListData.GroupItem> groups = new ArrayList<>();
    private Map<String, List<Form2CurveListData.TypeItem>> groupItems = new HashMap<>();
    /**
     * Ids of expanded groups. Keeping ids instead of positions lets the expanded state survive a
     * data refresh, as long as the id is still present.
     */
    private Set<String> expandGroups = new HashSet<>();

    /**
     * The rows actually shown: the header, then every group, then the children of each expanded
     * group. Adapter positions index straight into this list.
     */
    private List<Item> flatItems = new ArrayList<>();

    private LogUtil log = new LogUtil("Form2CurveAdapter");

    public Form2CurveAdapter(Context context, View headerView) {
        this.mContext = context;
        this.headerView = headerView;
        // The header row is added at once, so the list has one row before any data arrives.
        flatItems.add(new Item(TYPE_HEADER, null));
    }

    /**
     * Must be called on the main thread, because it ends in notifyChange. The group list and child
     * map are copied into the adapter's own collections, while the other arguments are kept as
     * given.
     */
    public void updateData(String userId, boolean isSampleData, ArrayList<AccountBook> books, ArrayList<ShareBooks> exitShareBooks, ArrayList<FormMember> members, Date dFrom, Date dTo, int inOutType, boolean isStBillType, int curveStType, List<Form2CurveListData.GroupItem> groupItemList, Map<String, List<Form2CurveListData.TypeItem>> groupItemsMap) {
        groups.clear();
        groups.addAll(groupItemList);

        groupItems.clear();
        groupItems.putAll(groupItemsMap);

        this.isSampleData = isSampleData;
        this.userId = userId;
        this.books = books;
        this.exitShareBooks = exitShareBooks;
        this.members = members;
        this.dFrom = dFrom;
        this.dTo = dTo;
        this.inOutType = inOutType;
        this.isStBillType = isStBillType;
        this.curveStType = curveStType;

        // Keeps only the expanded ids that still match a group in the new data. A group that
        // disappears and comes back later therefore starts collapsed.
        Set<String> newExpandGroups = new HashSet<>();
        for (Form2CurveListData.GroupItem groupItem : groupItemList) {
            if (expandGroups.contains(groupItem.id)) {
                newExpandGroups.add(groupItem.id);
            }
        }
        expandGroups = newExpandGroups;


        // Passing true makes every non-header row compare as changed, so all visible rows are
        // rebound with the new filter context (inOutType, curveStType), even where the item data
        // compares equal.
        notifyChange(true);
    }

    /**
     * Rebuilds flatItems from groups, groupItems and expandGroups, then diffs the old row list
     * against the new one and dispatches the minimal insert, remove, move and change events.
     * notifyContent=false is used for expand and collapse, where only rows whose content actually
     * differs get rebound.
     */
    private void notifyChange(boolean notifyContent) {
        // RecyclerView must only be changed from the main thread. This check fails fast instead of
        // letting the list get out of step with its adapter.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("Can't call notifyChange at no UI-Thread");
        }
        // The snapshot of the old rows is taken before clearing, because DiffUtil needs the old
        // and new lists side by side.
        final List<Item> oldItems = new ArrayList<>(flatItems);
        flatItems.clear();
        flatItems.add(new Item(TYPE_HEADER, null));
        for (Form2CurveListData.GroupItem groupItem : groups) {
            flatItems.add(new Item(TYPE_GROUP, groupItem));
            if (expandGroups.contains(groupItem.id)) {
                List<Form2CurveListData.TypeItem> items = groupItems.get(groupItem.id);
                if (items != null && items.size() > 0) {
                    for (Form2CurveListData.TypeItem child : items) {
                        // The child view type follows the item's isBillType flag: category rows
                        // and member rows use different layouts and click targets.
                        flatItems.add(new Item(child.isBillType ? TYPE_CHILD_TYPE : TYPE_CHILD_MEMBER, child));
                    }
                } else {
                    // An expanded group with a null or empty child list still shows one
                    // placeholder row. Its data is the group id, so the diff can match it to the
                    // same group's placeholder.
                    flatItems.add(new Item(TYPE_CHILD_EMPTY, groupItem.id));
                }
            }
        }
        final List<Item> newItems = flatItems;
        // Move detection is turned on (the final true argument), so rows that shift position are
        // animated as moves instead of a remove plus an insert.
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
                // header 的 position 相同，就认为相等
                if (oldItemPosition == 0 && newItemPosition == 0) return true;
                // Rows of different types are never the same item. Within a type, groups and
                // children are matched by Form2CurveListData's identity checks, and placeholder
                // rows by their group id string.
                Item oldItem = oldItems.get(oldItemPosition);
                Item newItem = newItems.get(newItemPosition);
                if (oldItem.type != newItem.type) return false;
                if (oldItem.type == TYPE_GROUP) {
                    return Form2CurveListData.isGroupItemSame((Form2CurveListData.GroupItem) oldItem.data, (Form2CurveListData.GroupItem) newItem.data);
                } else if (oldItem.type == TYPE_CHILD_TYPE || oldItem.type == TYPE_CHILD_MEMBER) {
                    return Form2CurveListData.isTypeItemSame((Form2CurveListData.TypeItem) oldItem.data, (Form2CurveListData.TypeItem) newItem.data);
                } else {
                    return ((String) oldItem.data).equals((String) newItem.data);
                }
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                if (oldItemPosition == 0 && newItemPosition == 0) return true;
                // For a full data refresh every row except the header reports changed content,
                // which forces a rebind.
                if (notifyContent) return false;
                Item oldItem = oldItems.get(oldItemPosition);
                Item newItem = newItems.get(newItemPosition);
                if (oldItem.type != newItem.type) return false;
                if (oldItem.type == TYPE_GROUP) {
                    return Form2CurveListData.isGroupContentSame((Form2CurveListData.GroupItem) oldItem.data, (Form2CurveListData.GroupItem) newItem.data);
                } else if (oldItem.type == TYPE_CHILD_TYPE || oldItem.type == TYPE_CHILD_MEMBER) {
                    return Form2CurveListData.isTypeItemSame((Form2CurveListData.TypeItem) oldItem.data, (Form2CurveListData.TypeItem) newItem.data);
                } else {
                    return ((String) oldItem.data).equals((String) newItem.data);
                }
            }
        }, true);
        // Events are dispatched straight to this adapter. flatItems already holds the new rows at
        // this point, so the counts and types match what RecyclerView asks for next.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same headerView instance is wrapped each time. This works because the list only
            // ever holds one header row, at position 0.
            return new RecyclerView.ViewHolder(headerView) {
            };
        } else if (viewType == TYPE_GROUP) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_form2_curve_group, parent, false);
            var holder = new GroupHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return -1 (NO_POSITION) while a layout update is
                    // pending, so out-of-range positions are ignored rather than indexed.
                    int position = holder.getAdapterPosition();
                    if (position < 0 || position >= flatItems.size()) return;
                    Item item = flatItems.get(position);
                    if (item.type != TYPE_GROUP) {
                        Log.e("---", "group click event with not group type!!!");
                        return;
                    }
                    Form2CurveListData.GroupItem groupItem = (Form2CurveListData.GroupItem) item.data;
                    // The arrow animation and the expandGroups change both happen here.
                    // onBindGroup later sets the arrow rotation directly from expandGroups, so a
                    // rebind shows the same state without animation.
                    if (expandGroups.contains(groupItem.id)) {
                        expandGroups.remove(groupItem.id);
                        holder.ivArrow.animate().rotation(0).start();
                    } else {
                        expandGroups.add(groupItem.id);
                        holder.ivArrow.animate().rotation(180).start();
                    }
                    // false means groups whose content is unchanged are not rebound, so the arrow
                    // animation just started on this holder is not cut short.
                    notifyChange(false);
                }
            });
            return holder;
        } else if (viewType == TYPE_CHILD_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_form2_pie_item, parent, false);
            var holder = new TypeItemHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position < 0 || position >= flatItems.size()) return;
                    // Unlike the group handler, this one does not check the row's type and relies
                    // on the holder's view type matching flatItems.
                    onTypeItemClick(position);
                }
            });
            return holder;
        } else if (viewType == TYPE_CHILD_MEMBER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_form2_curve_member_item, parent, false);
            var holder = new MemberItemHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position < 0 || position >= flatItems.size()) return;
                    onMemberItemClick(position);
                }
            });
            return holder;
        } else if (viewType == TYPE_CHILD_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_form2_curve_empty, parent, false);
            return new EmptyItemHolder(view);
        } else {
            throw new RuntimeException("unknown type!");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has no binding branch, because its view is supplied ready-made by the caller.
        int type = getItemViewType(position);
        if (type == TYPE_GROUP) {
            onBindGroup(((GroupHolder) holder), position);
        } else if (type == TYPE_CHILD_TYPE) {
            onBindTypeItem(((TypeItemHolder) holder), position);
        } else if (type == TYPE_CHILD_MEMBER) {
            onBindMemberItem(((MemberItemHolder) holder), position);
        } else if (type == TYPE_CHILD_EMPTY) {
            onBindEmptyItem(((EmptyItemHolder) holder), position);
        }
    }

    private void onBindGroup(GroupHolder holder, int position) {
        Form2CurveListData.GroupItem groupItem = (Form2CurveListData.GroupItem) flatItems.get(position).data;
        String title;
        // curveStType picks the period shown by a group: 1 shows a single day, 2 a seven-day span,
        // 3 a month, 4 a year. Any other value leaves the title null.
        if (curveStType == 1) {
            title = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(groupItem.date);
        } else if (curveStType == 2) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd", Locale.getDefault());
            // The end of the span is the group date plus 6 × 24 × 3600000 ms, which is 518,400,000
            // ms or six days later, so the title covers seven days. getYear() counts from 1900,
            // hence the +1900.
            title = String.format(Locale.getDefault(), "%s-%s\n%04d年", sdf2.format(groupItem.date), sdf2.format(new Date(groupItem.date.getTime() + 6 * 24 * 3600_000L)), groupItem.date.getYear() + 1900);
        } else if (curveStType == 3) {
            title = new SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(groupItem.date);
        } else if (curveStType == 4) {
            title = String.format(Locale.getDefault(), "%04d年", groupItem.date.getYear() + 1900);
        } else {
            title = null;
        }
        holder.tvDate.setText(title);
        holder.tvIn.setText(Utility.formatMoneyWithTS(groupItem.inMoney));
        holder.tvOut.setText(Utility.formatMoneyWithTS(groupItem.outMoney));
        // The balance is inMoney minus outMoney, so it turns negative when a period's expense is
        // larger than its income.
        holder.tvLeft.setText(Utility.formatMoneyWithTS(groupItem.inMoney - groupItem.outMoney));

        holder.ivArrow.setRotation(expandGroups.contains(groupItem.id) ? 180 : 0);

        int selectedColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_third");
        int unSelectColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");
        // inOutType picks the highlighted column: 0 highlights expense, 1 income and 2 the
        // balance. The loop index maps to those same three views in that order.
        for (int i = 0; i < 3; i++) {
            TextView textView;
            if (i == 0) textView = holder.tvOut;
            else if (i == 1) textView = holder.tvIn;
            else textView = holder.tvLeft;

            textView.setTextColor(i == inOutType ? selectedColor : unSelectColor);
        }
    }

    private void onBindTypeItem(TypeItemHolder holder, int position) {
        Form2CurveListData.TypeItem item = ((Form2CurveListData.TypeItem) flatItems.get(position).data);
        // In balance mode (inOutType 2), a type-1 item's amount is negated, so it appears as a
        // deduction. In every other case the amount is shown as stored.
        double money = inOutType == 2 && item.type == 1 ? -item.money : item.money;
        // The share is taken against totalIn when item.type is 0 and against totalOut otherwise.
        // For example, 25 out of a total of 200 gives 12.5.
        float percent = (float) (item.money / (item.type == 0 ? item.totalIn : item.totalOut)) * 100f;
        holder.typeIcon.setImageName(item.icon + "_c");
        holder.typeMoney.setText(Utility.formatMoneyWithTS(money, inOutType == 2, false));
        holder.typeName.setText(item.name);
        holder.typePercent.setText(String.format(Locale.getDefault(), "%.1f%%", percent * 100f));
        // Only the progress bar value is clamped. A share of 0.4 is raised to 1 so a small amount
        // still shows a sliver, and 99.6 is lowered to 99 so the bar does not look full.
        if (percent > 0 && percent < 1) percent = 1;
        else if (percent > 99 && percent < 100) {
            percent = 99;
        }
        holder.progress.setProgress((int) percent);
        String showPercent = String.format(Locale.getDefault(), "%.1f%%", percent);
        // A zero amount over a zero total divides 0 by 0, giving NaN, which String.format renders
        // as "NaN%". That text is replaced by "0%".
        if (showPercent.equals("NaN%")) {
            holder.typePercent.setText("0%");
        } else {
            holder.typePercent.setText(showPercent);
        }
    }

    private void onBindMemberItem(MemberItemHolder holder, int position) {
        Form2CurveListData.TypeItem item = ((Form2CurveListData.TypeItem) flatItems.get(position).data);
        // The avatar is drawn from the member's name and colour, and the same colour is used for
        // the stroke around it.
        holder.ivIcon.setImageDrawable(new FirstTextDrawable(item.name, item.color));
        holder.ivIcon.setStroke(item.color);
        holder.tvName.setText(item.name);
        holder.tvIn.setText(Utility.formatMoneyWithTS(item.in));
        holder.tvOut.setText(Utility.formatMoneyWithTS(item.out));
        // The balance row calls formatMoneyWithTS with extra flags, the same form used for signed
        // amounts in onBindTypeItem, while income and expense use the plain form.
        holder.tvLeft.setText(Utility.formatMoneyWithTS(item.in - item.out, true, false));
        int selectedColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_third");
        int unSelectColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");
        for (int i = 0; i < 3; i++) {
            TextView textView;
            if (i == 0) textView = holder.tvOut;
            else if (i == 1) textView = holder.tvIn;
            else textView = holder.tvLeft;

            textView.setTextColor(i == inOutType ? selectedColor : unSelectColor);
        }
    }

    private void onBindEmptyItem(EmptyItemHolder holder, int position) {
        // The placeholder text depends only on inOutType: 0 gets the first message, and any other
        // value gets the second.
        holder.emptyHint.setText(inOutType == 0 ? "暂无支出" : "暂无收入");
    }

    @Override
    public int getItemCount() {
        return flatItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return flatItems.get(position).type;
    }

    /**
     * One flattened row. data holds a GroupItem for group rows, a TypeItem for child rows, the
     * owning group id for placeholder rows, and null for the header.
     */
    private static final class Item {
        final int type;
        final Object data;

        Item(int type, Object data) {
            this.type = type;
            this.data = data;
        }

    }

    private void onMemberItemClick(int position) {
        Form2CurveListData.TypeItem item = ((Form2CurveListData.TypeItem) flatItems.get(position).data);
        Form2CurveListData.GroupItem parentGroup = null;
        // Children always come right after their group in flatItems, so walking backwards to the
        // nearest group row finds the parent.
        for (int i = position - 1; i >= 0; i--) {
            Item search = flatItems.get(i);
            if (search.type == TYPE_GROUP) {
                parentGroup = (Form2CurveListData.GroupItem) search.data;
                break;
            }
        }
        if (parentGroup == null) {
            log.e("form2 curve member item click, parent Group not found!!!");
            return;
        }
        Date date = parentGroup.date;
        Date today;
        {
            // The start of the current day caps the range below, so the opened screen never
            // extends past today.
            Calendar todayC = Calendar.getInstance();
            DateUtil.setDayZeroTime(todayC);
            today = todayC.getTime();
        }
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.setTime(date);
        // The end of the period is inclusive. For a month group, adding one month and then
        // subtracting one day lands on the month's last day. A day group ends on itself, and a
        // week group ends six days after it starts.
        if (curveStType == 3) {
            finishCalendar.add(Calendar.MONTH, 1);
            finishCalendar.add(Calendar.DATE, -1);
        } else if (curveStType == 1) {
        } else if (curveStType == 2) {
            finishCalendar.add(Calendar.DATE, 7 - 1);
        } else if (curveStType == 4) {
            finishCalendar.add(Calendar.YEAR, 1);
            finishCalendar.add(Calendar.DATE, -1);
        } else {
            throw new IllegalArgumentException("unknown curveStType!");
        }
        Date finish = finishCalendar.getTime();
        // The range is the overlap of the report filter and the tapped period. The start is the
        // later of dFrom and the period start, and the end is the earliest of dTo, the period end
        // and today.
        Date from = dFrom.getTime() > date.getTime() ? dFrom : date;
        Date to = minDate(dTo, finish, today);

        ArrayList<FormMember> formMembers = new ArrayList<>(1);
        // Picks the first member whose memberId matches the row's id. If none matches, an empty
        // list is passed on.
        for (var member : members) {
            if (member.memberId.equals(item.id)) {
                formMembers.add(member);
                break;
            }
        }

        // Opens a bill-flow screen for one member, limited to the computed range and the current
        // inOutType.
        Intent intent = Form2BillFlowActivity.getMemberIntent(mContext, isSampleData, userId, books, exitShareBooks, formMembers, null, null, from, to, item.id, inOutType);
        mContext.startActivity(intent);
    }

    /**
     * Returns whichever argument has the smallest timestamp, keeping the first one on ties. It
     * returns null when called with no arguments.
     */
    private Date minDate(Date... args) {
        long min = Long.MAX_VALUE;
        Date result = null;
        for (Date d : args) {
            if (d.getTime() < min) {
                min = d.getTime();
                result = d;
            }
        }
        return result;
    }

    /**
     * Uses the same parent lookup and range rules as onMemberItemClick, but opens a category
     * detail screen keyed by the item's type, name and colour.
     */
    private void onTypeItemClick(int position) {
        Form2CurveListData.TypeItem item = ((Form2CurveListData.TypeItem) flatItems.get(position).data);
        Form2CurveListData.GroupItem parentGroup = null;
        for (int i = position - 1; i >= 0; i--) {
            Item search = flatItems.get(i);
            if (search.type == TYPE_GROUP) {
                parentGroup = (Form2CurveListData.GroupItem) search.data;
                break;
            }
        }
        if (parentGroup == null) {
            log.e("form2 curve member item click, parent Group not found!!!");
            return;
        }
        Date date = parentGroup.date;
        Date today;
        {
            Calendar todayC = Calendar.getInstance();
            DateUtil.setDayZeroTime(todayC);
            today = todayC.getTime();
        }
        Calendar finishCalendar = Calendar.getInstance();
        finishCalendar.setTime(date);
        if (curveStType == 3) {
            finishCalendar.add(Calendar.MONTH, 1);
            finishCalendar.add(Calendar.DATE, -1);
        } else if (curveStType == 1) {
        } else if (curveStType == 2) {
            finishCalendar.add(Calendar.DATE, 7 - 1);
        } else if (curveStType == 4) {
            finishCalendar.add(Calendar.YEAR, 1);
            finishCalendar.add(Calendar.DATE, -1);
        } else {
            throw new IllegalArgumentException("unknown curveStType!");
        }
        Date finish = finishCalendar.getTime();
        Date from = dFrom.getTime() > date.getTime() ? dFrom : date;
        Date to = minDate(dTo, finish, today);

        // Unlike the member click, this passes the full members list rather than a single filtered
        // member.
        Intent it = Form2CurveItemDetailActivity.getStartIntent(mContext, isSampleData, userId, books,exitShareBooks, members,from, to, item.type, item.name, item.color);
        mContext.startActivity(it);
    }

    /**
     * View references for a group row. The click handler in onCreateViewHolder reads ivArrow from
     * this holder to animate the toggle.
     */
    public static class GroupHolder extends RecyclerView.ViewHolder {

        TextView tvDate, tvOut, tvIn, tvLeft;
        JZImageView ivArrow;

        GroupHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.form_curve_list_date);
            tvOut = itemView.findViewById(R.id.form_curve_list_out);
            tvIn = itemView.findViewById(R.id.form_curve_list_in);
            tvLeft = itemView.findViewById(R.id.form_curve_list_left);
            ivArrow = itemView.findViewById(R.id.form_curve_list_arrow);
        }
    }

    public static class TypeItemHolder extends RecyclerView.ViewHolder {
        private JZImageView typeIcon;
        private TextView typeName;
        private TextView typePercent;
        private TextView typeMoney;
        private ProgressBar progress;

        /**
         * Views are looked up once when the holder is created, so binding a recycled row only sets
         * values.
         */
        TypeItemHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.type_icon);
            typeName = itemView.findViewById(R.id.type_name);
            typePercent = itemView.findViewById(R.id.type_percent);
            typeMoney = itemView.findViewById(R.id.type_money);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    public static class MemberItemHolder extends RecyclerView.ViewHolder {
        JZImageView ivIcon;
        TextView tvName;
        TextView tvOut;
        TextView tvIn;
        TextView tvLeft;
        ImageView ivArrow;

        /**
         * Member rows share the view ids used by group rows for their income, expense, balance and
         * arrow views.
         */
        MemberItemHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.form_curve_list_icon);
            tvName = itemView.findViewById(R.id.form_curve_list_name);
            tvOut = itemView.findViewById(R.id.form_curve_list_out);
            tvIn = itemView.findViewById(R.id.form_curve_list_in);
            tvLeft = itemView.findViewById(R.id.form_curve_list_left);
            ivArrow = itemView.findViewById(R.id.form_curve_list_arrow);
        }
    }

    /**
     * Holder for the placeholder shown under an expanded group that has no children.
     */
    public static class EmptyItemHolder extends RecyclerView.ViewHolder {
        TextView emptyHint;
        public EmptyItemHolder(View itemView) {
            super(itemView);
            emptyHint = itemView.findViewById(R.id.empty_hint);
        }
    }

}
