/*
 * Drives a drag-sortable grid of bill types under one parent category, with a trailing add cell
 * that exists only while neither edit nor undefined mode is on. In edit mode, tapping a row
 * toggles its bill id in a selection set that callers read through getBillIdSet. Otherwise a tap
 * opens AddUserBillTypeActivity, either for the tapped type or, from the add cell, for a new type
 * under the category given to setCurCategory. A move in onItemMove only flags the order as
 * changed; the renumbering and asynchronous save happen in saveOrder once the dragged holder is
 * cleared, and a successful save posts CategoryChangeEvent.
 */
package com.lormevio.accounting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.LogUtil;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryBillListAdapter extends DragSortAdapter<UserBillType, CategoryBillListAdapter.MHolder> {

    private final Context mContext;
    /**
     * Handed to the add screen from the trailing cell; it stays null until setCurCategory is
     * called.
     */
    private ParentCategory mParentCategory;
    private boolean mEditMode = false;
    /**
     * Passed unchanged to every AddUserBillTypeActivity intent this adapter builds.
     */
    private int mBKParentType;
    /**
     * Like edit mode, this removes the add cell from the item count; together with edit mode it
     * also skips the bounds check in onItemMove.
     */
    private boolean mUndefined = false;
    /**
     * Ids chosen in edit mode. updateDatas leaves them in place, so only clearBillSet empties
     * them.
     */
    private Set<String> billIdSet = new HashSet<>();
    /**
     * onItemMove sets this, and onItemClear resets it after saving, so a drag with no move saves
     * nothing.
     */
    private boolean hasChangeOrder;//顺序是否改变

    /**
     * A full refresh is needed because the item count changes (add cell removed or restored) and
     * every row's check visibility changes.
     */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    public void setUndefined(boolean undefined) {
        mUndefined = undefined;
        notifyDataSetChanged();
    }

    public CategoryBillListAdapter(RecyclerView recyclerView, Context context, int bkType) {
        super(recyclerView);
        mContext = context;
        mBKParentType = bkType;
    }

    /**
     * Callbacks from the drag helper refresh and save through the owning adapter.
     */
    static class MHolder extends DragSortAdapter.DragSortHolder {
        private CategoryBillListAdapter mAdapter;
        final JZImageView logo;
        final TextView tvName;
        final TextView check;

        public MHolder(CategoryBillListAdapter adapter, final View itemView) {
            super(adapter, itemView);
            mAdapter = adapter;
            logo = (JZImageView) itemView.findViewById(R.id.category_img);
            tvName = (TextView) itemView.findViewById(R.id.category_name);
            check = (TextView) itemView.findViewById(R.id.ic_check);
        }

        @Override
        public void onItemSelected() {
            super.onItemSelected();
            // Rebinds every row except the dragged one. Example with 10 items plus the add cell,
            // dragging position 3: the first range covers rows 0–2, the second covers rows 4 to 10
            // (7 rows). For a position outside the data, it refreshes rows 0–9.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < mAdapter.mData.size()) {
                mAdapter.notifyItemRangeChanged(0, adapterPosition);
                mAdapter.notifyItemRangeChanged(adapterPosition + 1, mAdapter.mData.size() - adapterPosition);
            } else {
                mAdapter.notifyItemRangeChanged(0, mAdapter.mData.size());
            }
        }

        @Override
        public void onItemClear() {
            super.onItemClear();
            // Saves once per drag, and only if at least one move happened.
            if (mAdapter.hasChangeOrder) {
                mAdapter.saveOrder();
                mAdapter.hasChangeOrder = false;
            }
        }
    }

    /**
     * Replaces the inherited mData in place; a null or empty list leaves the grid with just the
     * add cell, when that cell is shown.
     */
    public void updateDatas(List<UserBillType> datas) {
        mData.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both ends must be data rows, so the add cell at index mData.size() can never be dragged
        // or be a drop target. Example: with 5 items, a move from 2 to 5 is refused. In
        // edit-plus-undefined mode there is no add cell, so the check is skipped.
        if ((mEditMode && mUndefined) || (fromPosition < mData.size() && toPosition < mData.size())) {
            hasChangeOrder = true;
            return super.onItemMove(fromPosition, toPosition);
        } else {
            return false;
        }
    }

    @SuppressLint("CheckResult")
    private void saveOrder() {
        if (!hasChangeOrder) {
            return;
        }

        // Renumbers from 1 in the current list order; after a drag of three items, they get 1, 2,
        // 3. The whole list is then saved on a worker thread.
        int order = 1;
        for (UserBillType item : mData) {
            item.setOrder(order++);
        }

        APIServiceManager.getInstance().getUserBillTypeService()
                .saveOrder(JZApp.getAppContext(), mData)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        JZApp.getEBus().post(new CategoryChangeEvent(1));
                        new LogUtil().d("saveOrder ok, change count %d", integer);
                    }
                });
    }

    public void setCurCategory(ParentCategory category) {
        mParentCategory = category;
    }

    /**
     * Returns the live set rather than a copy, so the caller's changes affect which checks show
     * enabled.
     */
    public Set<String> getBillIdSet() {
        return billIdSet;
    }

    public void clearBillSet() {
        billIdSet.clear();
    }

    /**
     * Returns the backing list itself.
     */
    public List<UserBillType> getDatas() {
        return mData;
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_category_bill, parent, false);
        final MHolder holder = new MHolder(this, v);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // Position mData.size() is the add cell, which exists only outside edit and
                // undefined modes. A position of -1 falls through both branches and is ignored.
                if (pos == mData.size()) {
                    // 添加
                    mContext.startActivity(AddUserBillTypeActivity.getStartIntentWithPCategory
                            (mContext, mParentCategory, null, mBKParentType));
                } else if (pos >= 0 && pos < mData.size()) {
                    UserBillType billType = mData.get(pos);
                    // Toggles the selection and rebinds only this row, so its check's enabled
                    // state follows.
                    if (mEditMode) {
                        String billId = billType.getBillId();
                        if (billIdSet.contains(billId)) {
                            billIdSet.remove(billId);
                        } else {
                            billIdSet.add(billId);
                        }
                        notifyItemChanged(pos);
                    } else {
                        mContext.startActivity(AddUserBillTypeActivity.getStartIntentWithPCategory
                                (mContext, null, billType, mBKParentType));
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position) {
        // Holders are recycled, so any fill left from an earlier binding is cleared first.
        holder.logo.removeFill();
        if (mData.size() == position) {
            // 添加
            holder.tvName.setText("添加");
            holder.logo.setImageResource(R.drawable.ic_add);
            // The add icon is tinted with the current skin's secondary text colour.
            int len = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second");
            holder.logo.setImageColor(len);
            holder.logo.removeStroke();
            holder.check.setVisibility(View.INVISIBLE);
        } else {
            UserBillType billType = mData.get(position);
            holder.tvName.setText(billType.getName());
            holder.logo.setImageState(new JZImageView.State().name(billType.getIcon()));
            if (mEditMode) {
                holder.check.setVisibility(View.VISIBLE);
                // Selection is shown through the check's enabled state rather than its visibility.
                holder.check.setEnabled(billIdSet.contains(billType.getBillId()));
            } else {
                holder.check.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the add cell; it is dropped in edit or undefined mode.
        return mData.size() + ((mEditMode || mUndefined) ? 0 : 1);
    }


}
