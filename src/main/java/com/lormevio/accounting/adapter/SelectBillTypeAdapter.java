/*
 * Lets the user tick bill types in a RecyclerView grid, followed by one trailing add row that
 * opens the screen for creating a new type. Selection is kept twice: as bill ids in tick order,
 * which getSelectBillType turns into a string, and as adapter positions, which onBindViewHolder
 * uses to draw the tick. setSelectItems rebuilds both from a saved string and only matches against
 * data already loaded through updateData, so it must run after updateData. Every toggle posts a
 * BillTypeSelectEvent saying whether all loaded types are now selected.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.BillTypeSelectEvent;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.budget.SelectBillTypeActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SelectBillTypeAdapter extends RecyclerView.Adapter<SelectBillTypeAdapter.BTViewHolder> {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ADD = 1;

    /**
     * Selection string meaning every loaded type, accepted by setSelectItems and returned by
     * getSelectBillType.
     */
    private static final String ALL_BUDGET = "all";

    private Context mContext;
    private List<UserBillType> mData = new ArrayList<>();
    /**
     * Selected bill ids in the order they were ticked; this order is the order of ids in
     * getSelectBillType's output.
     */
    private List<String> mBtIdList = new LinkedList<>();

    //Set方法集，未选中的不进入集合
    private Set<Integer> mSelectPosList = new HashSet<>();

    public SelectBillTypeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null or empty input is ignored, leaving the current types shown; the selection sets are not
     * touched here.
     */
    public void updateData(List<UserBillType> data) {
        if (data != null && data.size() != 0) {
            if (mData.size() > 0) {
                mData.clear();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * A newly created type is appended and selected at once; it takes the old slot of the add row,
     * which moves down by one.
     */
    public void insertData(UserBillType bt) {
        if (bt != null) {
            mData.add(bt);
            mSelectPosList.add(mData.indexOf(bt));
            mBtIdList.add(bt.getBillId());
            int position = mData.size() - 1;
            notifyItemInserted(position);
        }
    }

    public void setSelectItems(String selItems) {
        if (mSelectPosList.size() > 0) {
            mSelectPosList.clear();
        }
        if (mBtIdList.size() > 0) {
            mBtIdList.clear();
        }
        // An empty selection stores -1, which matches no row, so nothing is ticked, and the id
        // list stays empty.
        if (TextUtils.isEmpty(selItems)) {
            mSelectPosList.add(-1);
        } else if (selItems.equals(ALL_BUDGET)) {
            for (int j = 0; j < mData.size(); j++) {
                mSelectPosList.add(j);
                mBtIdList.add(mData.get(j).getBillId());
            }
        } else {
            // Ids are matched by exact string comparison; for "b,c" over loaded ids [a, b, c],
            // positions 1 and 2 are selected, and ids that are not loaded are dropped silently.
            String[] billTypeIds = selItems.split(",");
            for (int k = 0; k < mData.size(); k++) {
                for (int i = 0; i < billTypeIds.length; i++) {
                    if (mData.get(k).getBillId().equals(billTypeIds[i])) {
                        mSelectPosList.add(k);
                        mBtIdList.add(mData.get(k).getBillId());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Returns "all" when every loaded type is selected, null when none, otherwise ids joined by
     * commas, e.g. [a, b] → "a,b".
     */
    public String getSelectBillType() {
        // The "all" check comes first, so it wins whenever the id count equals the loaded count.
        if (mBtIdList.size() == mData.size()) {
            return ALL_BUDGET;
        } else if (mBtIdList.size() == 0) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mBtIdList.size(); i++) {
                if (i < mBtIdList.size() - 1) {
                    sb.append(mBtIdList.get(i)).append(",");
                } else {
                    sb.append(mBtIdList.get(i));
                }
            }
            return sb.toString();
        }
    }

    @Override
    public BTViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        BTViewHolder holder = new BTViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.list_bill_type_item, parent, false));
        // The add row reuses the bill type layout but hides the tick.
        holder.selectOk.setVisibility(viewType == TYPE_ADD ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to be created with an Activity context; the new
                // type comes back through that Activity's onActivityResult under
                // REQUEST_ADD_USER_BILL.
                if (viewType == TYPE_ADD) {
                    ((Activity) mContext).startActivityForResult(AddUserBillTypeActivity.getStartIntent(mContext,
                            1), SelectBillTypeActivity.REQUEST_ADD_USER_BILL);
                } else {
                    // viewType is fixed for the holder's life, and RecyclerView only reuses
                    // holders for the same view type, so the add branch above never sees a data
                    // row.
                    int adapterPos = holder.getAdapterPosition();
                    if (adapterPos >= 0 && adapterPos <= mData.size()) {
                        //更新被点击的item
                        String btId = mData.get(adapterPos).getBillId();
                        // Toggling keeps the two records in step: the id and its position are
                        // added or removed together.
                        if (mBtIdList.contains(btId)) {
                            mBtIdList.remove(btId);
                            mSelectPosList.remove(adapterPos);
                        } else {
                            mBtIdList.add(btId);
                            mSelectPosList.add(adapterPos);
                        }
                        notifyItemChanged(adapterPos);
                        //判断是否全选
                        if (mBtIdList.size() == mData.size()) {
                            JZApp.getEBus().post(new BillTypeSelectEvent(true));
                        } else {
                            JZApp.getEBus().post(new BillTypeSelectEvent(false));
                        }
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BTViewHolder holder, int position) {
        final int adapterPos = holder.getAdapterPosition();
        // The last adapter position is always the add row: it gets the add icon tinted with the
        // skin's secondary text colour and no background.
        if (adapterPos == getItemCount() - 1) {
            holder.typeIcon.setImageResource(R.drawable.ic_add);
            holder.typeIcon.setBackground(null);
            holder.typeIcon.setImageColor(Utility.getSkinColor(mContext,
                    R.color.skin_color_text_second));
        } else {
            UserBillType temp = mData.get(adapterPos);
            holder.typeIcon.setImageState(new JZImageView.State().name(temp.getIconWithColor()));
            holder.typeName.setText(temp.getName());
            // The tick is taken from the position set, so a position that holds a selected type
            // shows as selected.
            holder.selectOk.setImageResource(mSelectPosList.contains(adapterPos) ?
                    R.drawable.ic_book_edit_sel : R.drawable.ic_book_edit_nol);
        }
    }

    @Override
    public int getItemCount() {
        // With no types there is no add row either; 5 types give 6 rows.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onBindViewHolder, which also treats the last position as the add row.
        return (position == getItemCount() - 1) ? TYPE_ADD : TYPE_NORMAL;
    }

    class BTViewHolder extends RecyclerView.ViewHolder {

        JZImageView typeIcon;
        TextView typeName;
        ImageView selectOk;

        public BTViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.type_icon);
            typeName = itemView.findViewById(R.id.type_name);
            selectOk = itemView.findViewById(R.id.select_ok);
        }
    }
}
