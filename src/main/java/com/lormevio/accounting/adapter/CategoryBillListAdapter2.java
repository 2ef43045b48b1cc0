/*
 * Lists BillRelationData entries as icon-and-name cells, each with a check mark, with no add cell
 * and no dragging. A tap goes to BRCallBack.onClick with the tapped entry while clicking is
 * allowed; otherwise it goes to canNotClick. The classify flag, fixed at construction, sets the
 * check's enabled state on every row alike.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.BillRelationData;
import com.lormevio.accounting.ui.JZImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联流水列表
 */

public class CategoryBillListAdapter2 extends RecyclerView.Adapter<CategoryBillListAdapter2.MHolder> {

    private final Context mContext;
    private List<BillRelationData> mDatas = new ArrayList<>();
    /**
     * Receives taps; onClick is only invoked when this is non-null.
     */
    private BRCallBack mCallBack;
    /**
     * Read at tap time, not at bind time, so setCanClick needs no refresh.
     */
    private boolean mCanClick = true;
    /**
     * Fixed for the adapter's lifetime and drawn as the enabled state of every check.
     */
    private boolean classify = false;

    public CategoryBillListAdapter2(Context context, BRCallBack callBack, boolean classify) {
        mContext = context;
        mCallBack = callBack;
        this.classify = classify;
    }

    /**
     * Sets the click gate and replaces the list together; null leaves the list empty.
     */
    public void updateDatas(List<BillRelationData> datas, boolean canClick) {
        mCanClick = canClick;
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setCanClick(boolean canClick) {
        mCanClick = canClick;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<BillRelationData> getDatas() {
        return mDatas;
    }


    static class MHolder extends RecyclerView.ViewHolder {

        final JZImageView logo;
        final TextView tvName;
        final TextView check;

        public MHolder(View itemView) {
            super(itemView);
            logo = (JZImageView) itemView.findViewById(R.id.category_img);
            tvName = (TextView) itemView.findViewById(R.id.category_name);
            check = (TextView) itemView.findViewById(R.id.ic_check);
        }
    }


    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_category_bill, parent, false);
        final MHolder holder = new MHolder(v);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCanClick) {
                    int pos = holder.getAdapterPosition();
                    // The bounds check skips a position of -1 from a holder that is no longer
                    // bound.
                    if (pos >= 0 && pos < mDatas.size() && mCallBack != null) {
                        mCallBack.onClick(mDatas.get(pos));
                    }
                } else {
                    mCallBack.canNotClick();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position) {
        holder.logo.removeFill();
        BillRelationData data = mDatas.get(position);
        // The check is always shown; only its enabled state carries meaning.
        holder.check.setVisibility(View.VISIBLE);
        holder.tvName.setText(data.getName());
        // Unlike the bill type grid, the icon is also tinted with the entry's own colour.
        holder.logo.setImageState(new JZImageView.State().name(data.getIcon()).imageColor(data.getColor()));
        holder.check.setEnabled(classify);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface BRCallBack {

        void onClick(BillRelationData data);

        void canNotClick();
    }
}
