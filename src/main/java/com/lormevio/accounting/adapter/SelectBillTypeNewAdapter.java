/*
 * Shows bill-type groups with their child bill types as an expandable two-level list, and keeps a
 * selection of bill ids that the user toggles by tapping children. setSelectItems must run after
 * the data is in place: it rebuilds the full bill-type list from the groups in mData and seeds the
 * selection from a comma-separated id string or the "all" token. getSelectBillType encodes the
 * selection back into that same format. Each child tap updates the selection, redraws that row and
 * posts an event saying whether every bill type is now selected, while group taps expand or
 * collapse their children.
 */
package com.lormevio.accounting.adapter;

import android.text.TextUtils;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.BillTypeSelectEvent;
import com.lormevio.accounting.data.BudgetBtChild;
import com.lormevio.accounting.data.BudgetBtGroup;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SelectBillTypeNewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 1;
    /**
     * Every non-null bill type found under the groups at the last setSelectItems call; only its
     * size is compared with the selection to detect "all selected".
     */
    private List<UserBillType> mBtList;
    /**
     * Selected bill ids, which either come from the string given to setSelectItems or are toggled
     * by child taps.
     */
    private List<String> mBtIdList;
    private final static String ALL_BUDGET = "all";

    public SelectBillTypeNewAdapter(List<MultiItemEntity> data) {
        super(data);
        mBtList = new ArrayList<>();
        mBtIdList = new LinkedList<>();
        addItemType(TYPE_GROUP, R.layout.list_bill_type_item_group);
        addItemType(TYPE_CHILD, R.layout.list_bill_type_item_child);
    }

    public void setSelectItems(String selBtIds) {
        mBtList.clear();
        mBtIdList.clear();

        // Only group entries are scanned, through their sub-items, so children that expansion has
        // also placed in mData are not counted twice.
        for (MultiItemEntity itemEntity : mData) {
            if (itemEntity instanceof BudgetBtGroup) {
                BudgetBtGroup budgetBtGroup = (BudgetBtGroup) itemEntity;
                for (BudgetBtChild bbc : budgetBtGroup.getSubItems()) {
                    if (bbc.userBillType != null) {
                        mBtList.add(bbc.userBillType);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(selBtIds)) {
            if (selBtIds.equals(ALL_BUDGET)) {
                for (int i = 0; i < mBtList.size(); i++) {
                    mBtIdList.add(mBtList.get(i).getBillId());
                }
            } else {
                String[] selbid;
                // For example "a,b" becomes the ids "a" and "b"; they are added as given, without
                // being matched against mBtList.
                selbid = selBtIds.split(",");
                mBtIdList.addAll(Arrays.asList(selbid));
            }
        }
        notifyDataSetChanged();
    }


    public String getSelectBillType() {
        // The check compares counts only: with 5 bill types and 5 selected ids the result is
        // "all". When both lists are empty, this also returns "all" before the empty check below.
        if (mBtIdList.size() == mBtList.size()) {
            return ALL_BUDGET;
        }
        String spliter = ",";
        StringBuilder sb = new StringBuilder();

        // An empty selection is reported as null rather than as an empty string.
        if (mBtIdList.size() == 0) {
            return null;
        }

        // Joins the ids with a separator between them only, e.g. [a, b, c] gives "a,b,c".
        for (int i = 0; i < mBtIdList.size(); i++) {
            if (i < mBtIdList.size() - 1) {
                sb.append(mBtIdList.get(i)).append(spliter);
            } else {
                sb.append(mBtIdList.get(i));
            }
        }
        return sb.toString();
    }


    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_CHILD:
                BudgetBtChild bbc = (BudgetBtChild) item;
                UserBillType ubt = bbc.userBillType;
                // A child without a bill type is drawn as an empty placeholder and any earlier click
                // listener is cleared.
                if (ubt == null) {
                    holder.itemView.setOnClickListener(null);
                    holder.getView(R.id.type_icon).setVisibility(View.GONE);
                    holder.getView(R.id.type_name).setVisibility(View.GONE);
                    holder.getView(R.id.select_ok).setVisibility(View.GONE);
                    holder.getView(R.id.type_empty).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.type_icon).setVisibility(View.VISIBLE);
                    holder.getView(R.id.type_name).setVisibility(View.VISIBLE);
                    holder.getView(R.id.select_ok).setVisibility(View.VISIBLE);
                    holder.getView(R.id.type_empty).setVisibility(View.GONE);
                    ((JZImageView) holder.getView(R.id.type_icon)).setImageState(new JZImageView.State().name(ubt.getIconWithColor()));
                    holder.setText(R.id.type_name, ubt.getName());
                    // The mark reflects whether this bill id is in the current selection, so
                    // notifyItemChanged after a toggle redraws it.
                    holder.setImageResource(R.id.select_ok, mBtIdList.contains(ubt.getBillId())
                            ? R.drawable.ic_book_edit_sel : R.drawable.ic_book_edit_nol);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, and the child is taken from
                            // mData there, because expanding or collapsing groups above shifts
                            // rows after binding.
                            int position = holder.getAdapterPosition();
                            if (position >= 0 && position <= mData.size()) {
                                BudgetBtChild bbc = (BudgetBtChild) mData.get(position);
                                String billId = bbc.userBillType.getBillId();
                                if (mBtIdList.contains(billId)) {
                                    mBtIdList.remove(billId);
                                } else {
                                    mBtIdList.add(billId);
                                }
                                notifyItemChanged(position);
                                // The event carries true only when the selection count equals the
                                // total bill-type count, e.g. tapping the last unselected of 5
                                // types.
                                if (mBtIdList.size() == mBtList.size()) {
                                    JZApp.getEBus().post(new BillTypeSelectEvent(true));
                                } else {
                                    JZApp.getEBus().post(new BillTypeSelectEvent(false));
                                }
                            }
                        }
                    });
                }
                break;
            case TYPE_GROUP:
                BudgetBtGroup bbg = (BudgetBtGroup) item;
                holder.setText(R.id.parent_category_name, bbg.pCategoryData.getCategoryName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time so expand and collapse act on the
                        // group's current row after earlier groups have changed size.
                        int pos = holder.getAdapterPosition();
                        if (bbg.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
        }
    }
}
