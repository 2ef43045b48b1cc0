/*
 * Lays out user bill types in a grid, grouped by title, with one optional title row before each
 * group. The adapter position is worked out from group sizes in map order. With titles, groups of
 * 2 and 3 items give title 0, bills 1–2, title 3, bills 4–6 and a count of 7. Without titles,
 * positions count only bills. getItemViewType, getBillTypeByPos, getTitleByPos and
 * findItemTitlePosition all redo this walk. Single selection is kept as an adapter position and is
 * changed by clicks or setSelectedIcon. On a GridLayoutManager, title rows span the full width.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.ui.JZImageView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddBillTypeUBAdapter extends RecyclerView.Adapter<AddBillTypeUBAdapter.Holder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_BILL = 1;
    /**
     * A LinkedHashMap, so groups keep the order of the map passed to updateData.
     */
    private Map<String, List<UserBillType>> userBills = new LinkedHashMap<>();
    private boolean showTitle = true;
    private Context context;
    private ItemClickListener mClickListener;
    private RecyclerView mRecyclerView;
    /**
     * Only stored by updateData and returned by getBookParentType.
     */
    private int bookParentType;
    /**
     * This is an adapter position, title rows included. -1 means nothing is selected.
     */
    private int selectedIconPos = -1;
    /**
     * When true, clicking the selected item deselects it, and bill names are hidden.
     */
    private boolean isBigCategroy;

    public AddBillTypeUBAdapter(RecyclerView recyclerView,Boolean isbigCategroy) {
        context = recyclerView.getContext();
        mRecyclerView = recyclerView;
        isBigCategroy = isbigCategroy;
    }

    public void updateData(Map<String, List<UserBillType>> userBills, int bookParentType) {
        if (userBills == null)
            return;
        this.bookParentType = bookParentType;
        this.userBills.clear();
        this.userBills.putAll(userBills);
        notifyDataSetChanged();
    }

    public int getBookParentType() {
        return bookParentType;
    }

    /**
     * 单选Item
     *
     * @return 变更后的选中item位置
     */
    public int setSelectedIcon(@Nullable String icon) {
        int lastPos = selectedIconPos;
        try {
            // An empty or null icon clears the selection. The finally block still rebinds the row
            // that was selected before.
            if (TextUtils.isEmpty(icon)) {
                selectedIconPos = -1;
                return -1;
            }
            int index = 0;
            for (Map.Entry<String, List<UserBillType>> entry : userBills.entrySet()) {
                if (showTitle) {
                    // Each group's title row takes one position before its bills when titles are
                    // shown.
                    index++;
                }
                List<UserBillType> billTypes = entry.getValue();
                for (UserBillType billType : billTypes) {
                    String oldIcon = billType.getIcon();
                    if (icon.equals(oldIcon)) {
                        selectedIconPos = index;
                        return selectedIconPos;
                    }
                    index++;
                }
            }
            selectedIconPos = -1;
            return -1;
        } finally {
            // Runs on every return path. It rebinds the old row if still in range and the new row
            // if one was found, so the highlight moves without a full refresh.
            if (lastPos >= 0 && lastPos < getItemCount()) {
                notifyItemChanged(lastPos);
            }
            if (selectedIconPos >= 0) {
                notifyItemChanged(selectedIconPos);
            }
        }
    }

    /**
     * 根据位置拿到item所属的标题的位置
     */
    public int findItemTitlePosition(int pos) {
        // Without titles it returns pos unchanged.
        if (!showTitle) {
            return pos;
        } else {
            int clickPos = 0;
            for (Map.Entry<String, List<UserBillType>> entry : userBills.entrySet()) {
                List<UserBillType> billTypes = entry.getValue();
                // For groups of 2 and 3 and pos 5: the first group ends before 3, so clickPos
                // becomes 3. Then 3+1+3=7 > 5, so it returns 3. A pos past the end is returned
                // unchanged.
                if ((clickPos + 1 + billTypes.size()) > pos) {
                    return clickPos;
                }
                clickPos += billTypes.size() + 1;
            }
            return pos;
        }
    }

    /**
     * 设置默认选中的项
     */
    public UserBillType setDefaultSelectedIcon() {
        int lastPos = selectedIconPos;
        // Picks the first bill row: 1 after the first title, or 0 without titles. The result may
        // be null when that position holds no bill.
        selectedIconPos = showTitle ? 1 : 0;
        if (lastPos >= 0 && lastPos < getItemCount()) {
            notifyItemChanged(lastPos);
        }
        if (selectedIconPos >= 0) {
            notifyItemChanged(selectedIconPos);
        }
        return getBillTypeByPos(selectedIconPos);
    }

    @Nullable
    public String getSelectedIcon() {
        if (selectedIconPos >= 0 && selectedIconPos < getItemCount())
            return getBillTypeByPos(selectedIconPos).getIcon();
        return null;
    }

    @Nullable
    public String getTitleByPos(int pos) {
        if (!showTitle)
            return null;
        int count = 0;
        for (Map.Entry<String, List<UserBillType>> entry : userBills.entrySet()) {
            // Only the exact title position of a group matches. Any pos inside a group's bills
            // breaks out and returns null.
            if (count == pos) {
                return entry.getKey();
            }
            count += entry.getValue().size() + 1;
            if (count > pos) {
                break;
            }
        }
        return null;
    }

    @Nullable
    public UserBillType getBillTypeByPos(int pos) {
        int count = 0;
        for (Map.Entry<String, List<UserBillType>> curItem : userBills.entrySet()) {
            List<UserBillType> billTypes = curItem.getValue();
            count += showTitle ? 1 : 0;
            count += billTypes.size();
            // count is the last position of this group plus one when titles are shown. Without
            // titles it is the first position of the next group, so equality means pos is past
            // this group.
            if (count < pos || (!showTitle && count == pos)) {//没到指定位置，继续
                continue;
            }
            if (showTitle && count == pos) {//该位置为标题，返回null
                return null;
            }

            // Counts back from the group's end. For groups of 2 and 3 with titles, pos 5 gives
            // count 7 and index 3-(7-5)=1.
            return billTypes.get(billTypes.size() - (count - pos));
        }
        return null;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        // Rebinds everything through updateTitleSpan, since every position shifts when titles
        // appear or disappear.
        updateTitleSpan(mRecyclerView);
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        updateTitleSpan(recyclerView);
    }

    /**
     * Makes title rows fill every column. It does nothing unless the RecyclerView already has a
     * GridLayoutManager.
     */
    private void updateTitleSpan(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_TITLE ? lm.getSpanCount() : 1;
                }
            });
            AddBillTypeUBAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int pos) {
        if (!showTitle) {
            return TYPE_BILL;
        }
        if (pos == 0) {
            return TYPE_TITLE;
        }
        int count = 0;
        for (Map.Entry<String, List<UserBillType>> entry : userBills.entrySet()) {
            // Adding the group size plus its title makes count the position of the next group's
            // title.
            count += entry.getValue().size() + 1;
            //相等说明是标题，大于说明在该区间，从而得到实际类型
            if (count == pos) {
                return TYPE_TITLE;
            } else if (count > pos) {
                return TYPE_BILL;
            }
        }
        // Reached only when pos is at or past the item count.
        throw new IllegalArgumentException(String.format(Locale.getDefault(),
                "position can't be big than getItemCount()! pos=%d, count=%d", pos, getItemCount()));
    }

    public interface ItemClickListener {
        void select(UserBillType userBillType);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BILL) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.list_add_bill_type_bills, parent, false);
            final BillHolder holder = new BillHolder(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    // Deselects only in big-category mode when the clicked row is already
                    // selected. The listener gets null and setSelectedIcon("") clears the
                    // highlight.
                    if (position == selectedIconPos && isBigCategroy) { //大类允许点击取消
                        if (mClickListener != null)
                            mClickListener.select(null);
                        setSelectedIcon("");
                    } else {
                        UserBillType billType = getBillTypeByPos(position);
                        if (mClickListener != null) {
                            // The listener is called before the selection moves, so
                            // getSelectedIcon still returns the previous icon at that point.
                            mClickListener.select(billType);
                        }
                        setSelectedIcon(billType.getIcon());
                    }

                }
            });
            return holder;
        } else if (viewType == TYPE_TITLE) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.list_add_bill_type_title, parent, false);
            // Title rows use the bare Holder and get no click handling.
            return new Holder(itemView);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == TYPE_TITLE) {
            TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(String.format(Locale.getDefault(), "【%s】", getTitleByPos(position)));
            return;
        }
        UserBillType billType = getBillTypeByPos(position);
        BillHolder bHolder = (BillHolder) holder;

        // Skips binding when the position maps to no bill.
        if (billType == null)
            return;

        bHolder.typeName.setText(billType.getName());
        bHolder.typeIcon.setImageName(billType.getIcon());

        //选中后，名字为深黑色
        if (position == selectedIconPos) {
            bHolder.typeName.setTextColor(context.getResources().getColor(R.color.black_333333));
        } else {
            bHolder.typeName.setTextColor(context.getResources().getColor(R.color.black_666666));
        }

        //选中后，背景圆为黄色
        if (position == selectedIconPos) {
            bHolder.typeIcon.setBackground(context.getResources().getDrawable(R.drawable.selector_ffdc4d_circle));
        } else {
            bHolder.typeIcon.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_typeicon));
        }

        if (isBigCategroy){
            // INVISIBLE rather than GONE, so the name still takes its space and cells stay the
            // same height.
            bHolder.typeName.setVisibility(View.INVISIBLE);
        }else {
            bHolder.typeName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Map.Entry<String, List<UserBillType>> entry : userBills.entrySet()) {
            count += entry.getValue().size();
        }
        // With titles, each group adds one row. For groups of 2 and 3 that is 5 + 2 = 7.
        return showTitle ? count + userBills.size() : count;
    }

    static class BillHolder extends Holder {
        JZImageView typeIcon;
        TextView typeName;

        BillHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.category_img);
            typeName = itemView.findViewById(R.id.category_name);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
