/*
 * Shows a project's expense flow as a RecyclerView list of date rows and charge rows, with an
 * optional caller-supplied head view above them. updateData fills mDatas. When mHeadView is set,
 * getItemCount, getItemViewType and onBindViewHolder all shift positions by one. The view type
 * decides which holder onCreateViewHolder builds. ECDate elements bind to a DayHolder showing a
 * formatted date; every other element binds to a ChargeHolder showing name, amount, memo
 * indicators and icon, plus a click that opens a detail screen. Charge text colours come from the
 * current SkinManager skin.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.expense.ECDate;
import com.lormevio.accounting.data.expense.EChargeItemData;
import com.lormevio.accounting.data.expense.IExpenseData;
import com.lormevio.accounting.jz.expense.ExpenseChargeDetailActivity;
import com.lormevio.accounting.jz.expense.ExpenseSettleActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class ProjectFlowAdapter extends RecyclerView.Adapter {

    /**
     * Three consecutive view-type values; TYPE_HEAD is returned only for position 0, and only when
     * a head view is set.
     */
    private static final int TYPE_HEAD = 352;
    private static final int TYPE_DATE = TYPE_HEAD + 1;
    private static final int TYPE_CHARGE = TYPE_HEAD + 2;

    /**
     * Optional single head view; while it is non-null, adapter positions 1..n map to mDatas
     * indexes 0..n-1.
     */
    private View mHeadView;
    private List<IExpenseData> mDatas = new ArrayList<>();
    private final Context mContext;

    public ProjectFlowAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows with the elements of the given list and redraws everything; the adapter
     * keeps its own list, so later changes to the caller's list are not seen until the next call.
     */
    public void updateData(List<IExpenseData> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Sets or replaces the head view and reports an insert at position 0, after which getItemCount
     * counts one extra row.
     */
    public void addHeadView(View headView) {
        mHeadView = headView;
        notifyItemInserted(0);
    }

    public View getHeadView() {
        return mHeadView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The head case wraps the existing mHeadView instead of inflating a layout; any unknown
        // type falls back to the charge layout after the switch.
        switch (type) {
            case TYPE_DATE:
                View vd = inflater.inflate(R.layout.view_expense_date, viewGroup, false);
                return new DayHolder(vd);
            case TYPE_CHARGE:
                View vc = inflater.inflate(R.layout.view_expense_charge, viewGroup, false);
                return new ChargeHolder(vc);
            case TYPE_HEAD:
                return new DayHolder(mHeadView);
        }

        View ve = inflater.inflate(R.layout.view_expense_charge, viewGroup, false);
        return new ChargeHolder(ve);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // For the head row, data stays null and the type is TYPE_HEAD, so the default branch binds
        // nothing.
        IExpenseData data = null;
        if (null != mHeadView) {
            if (i > 0) {
                data = mDatas.get(i - 1);
            }
        } else {
            data = mDatas.get(i);
        }
        int type = getItemViewType(i);
        switch (type) {
            case TYPE_DATE:
                initDate((ECDate) data, (DayHolder) viewHolder);
                break;
            case TYPE_CHARGE:
                initCharge(data, (ChargeHolder) viewHolder);
                break;
            default:
                break;
        }
    }

    /**
     * Two row kinds share the charge layout: a ChargeItemData summary, which opens
     * ExpenseSettleActivity, and any other element, cast to EChargeItemData, which opens
     * ExpenseChargeDetailActivity. Colours are set on every bind because holders are recycled
     * between rows.
     */
    private void initCharge(IExpenseData data, ChargeHolder holder) {
        ResourceManager rm = SkinManager.getInstance().getResourceManager();
        int color = rm.getColor("skin_color_text_primary");
        if (data instanceof ChargeItemData) {
            final ChargeItemData chargeItem = (ChargeItemData) data;
            holder.tvCname.setText(chargeItem.getTypeName() + "-全项目");
            holder.tvCmoney.setText(Utility.formatMoneyWithTS(chargeItem.getMoney(), true, false));
            holder.memoContainer.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(ExpenseSettleActivity.getStartIntent(mContext, chargeItem.getChargeId(), chargeItem.getTypeId(), true));
                }
            });
            holder.ivBt.setImageState(new JZImageView.State().name(chargeItem.getIcon()));
            int padding = Utility.dip2px(mContext, 1);
            holder.ivBt.setPadding(padding, padding, padding, padding);
            holder.tvExtra.setVisibility(View.GONE);
        } else {
            final EChargeItemData echarge = (EChargeItemData) data;
            StringBuilder name = new StringBuilder().append(echarge.billName);
            if (echarge.end == 1) {
                name.append("已领款");
            }
            holder.tvCname.setText(name.toString());
            // The shown amount includes extra: money 100 with extra -20 displays 80, and tvExtra
            // becomes visible because extra is not zero.
            holder.tvCmoney.setText(Utility.formatMoneyWithTS(echarge.getMoney() + echarge.extra, true, false));
            holder.tvExtra.setVisibility(echarge.extra == 0 ? View.GONE : View.VISIBLE);
            // Rows with end == 1 use the secondary text colour; a positive extra gets the subsidy
            // label, and zero or negative extra gets the bad-debt label.
            if (echarge.getEnd() == 1) {
                color = rm.getColor("skin_color_text_second");
                if (echarge.extra > 0) {
                    holder.tvExtra.setText("含补贴" + Utility.formatMoneyWithTS(echarge.extra, true, false));
                } else {
                    holder.tvExtra.setText("含坏账" + Utility.formatMoneyWithTS(echarge.extra, true, false));
                }
            }
            // The memo strip appears when there is an image or a memo; the divider inside it
            // appears only when both are present.
            boolean hasImage = echarge.imageCount > 0;
            boolean hasRemarks = !TextUtils.isEmpty(echarge.getMemo());
            if (hasImage && hasRemarks) {
                holder.div.setVisibility(View.VISIBLE);
            } else {
                holder.div.setVisibility(View.GONE);
            }
            if (!hasImage && !hasRemarks) {
                holder.memoContainer.setVisibility(View.GONE);
            } else {
                holder.memoContainer.setVisibility(View.VISIBLE);
            }
            holder.ivCamera.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            holder.tvMemo.setVisibility(hasRemarks ? View.VISIBLE : View.GONE);
            holder.tvMemo.setText(echarge.getMemo());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(ExpenseChargeDetailActivity.getStartIntent(mContext, echarge.getId()));
                }
            });
            holder.ivBt.setImageState(new JZImageView.State().name(echarge.billIcon));
            int padding = Utility.dip2px(mContext, 2);
            holder.ivBt.setPadding(padding, padding, padding, padding);
        }
        holder.tvCmoney.setTextColor(color);
        holder.tvCname.setTextColor(color);
    }

    private void initDate(ECDate data, DayHolder dayHolder) {
        // Uses the holder's own adapter position, so the check counts the head row when one is
        // present.
        int pos = dayHolder.getAdapterPosition();
        // the first date row has no divider above it
        dayHolder.topDiv.setVisibility(pos <= 1 ? View.GONE : View.VISIBLE);
        dayHolder.tvDate.setText(DateUtil.formatDate(data.getDate(), "yyyy-MM-dd  EE"));
    }

    @Override
    public int getItemCount() {
        return mHeadView != null ? mDatas.size() + 1 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        IExpenseData data;
        if (null != mHeadView) {
            if (position == 0) {
                return TYPE_HEAD;
            }
            data = mDatas.get(position - 1);
        } else {
            data = mDatas.get(position);
        }
        // Any element that is not an ECDate is treated as a charge row.
        if (data instanceof ECDate) {
            return TYPE_DATE;
        }
        return TYPE_CHARGE;
    }

    /**
     * Static because it needs nothing from the adapter; all lookups target ids in
     * view_expense_charge.
     */
    static class ChargeHolder extends RecyclerView.ViewHolder {
        JZImageView ivBt;
        JZImageView ivCamera;
        TextView tvCname;
        TextView tvCmoney;
        TextView tvMemo;
        View div;
        View memoContainer;
        TextView tvExtra;

        public ChargeHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.TRANSPARENT);
            ivBt = itemView.findViewById(R.id.iv_bt);
            ivCamera = itemView.findViewById(R.id.iv_camera);
            tvCname = itemView.findViewById(R.id.tv_cname);
            tvCmoney = itemView.findViewById(R.id.tv_cmoney);
            tvMemo = itemView.findViewById(R.id.tv_memo);
            div = itemView.findViewById(R.id.div);
            memoContainer = itemView.findViewById(R.id.ll_memo);
            tvExtra = itemView.findViewById(R.id.tv_extra);
        }
    }

    /**
     * Non-static so the constructor can compare against mHeadView. The head view is wrapped
     * without lookups, which leaves tvDate and topDiv null; onBindViewHolder never binds
     * TYPE_HEAD, so they are not read.
     */
    class DayHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        View topDiv;

        public DayHolder(View itemView) {
            super(itemView);
            if (itemView == mHeadView) return;
            itemView.setBackgroundColor(Color.TRANSPARENT);
            tvDate = itemView.findViewById(R.id.tv_date);
            topDiv = itemView.findViewById(R.id.top_div);
            // The date layout's money field is always hidden in this list.
            itemView.findViewById(R.id.tv_dmoney).setVisibility(View.GONE);
        }
    }
}
