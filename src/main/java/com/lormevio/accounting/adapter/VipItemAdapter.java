/*
 * Binds a list of VIP recharge plans, each with name, current price, a struck-through original
 * price when it differs, and an optional mark badge, drawing a different border for the selected
 * plan. Taps on a row and on its badge both reach the single OnItemClickListener, told apart by
 * the view passed in.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.VipRechargeData;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class VipItemAdapter extends BaseRvAdapter<VipRechargeData.VipRechargeItem, VipItemAdapter.AVHolder> {

    private boolean mUseSkin;
    private OnItemClickListener mItemClickListener;

    public VipItemAdapter(Context context, boolean useSkin) {
        super(context);
        mContext = context;
        mUseSkin = useSkin;
    }

    /**
     * Clears mData, then hands the new list to the base class's appendData.
     */
    @Override
    public void updateData(List list) {
        mData.clear();
        appendData(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = View.inflate(mContext, R.layout.item_vippay_list, null);
        final AVHolder holder = new AVHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // getLayoutPosition is read at tap time, so the index follows the row's
                    // current place.
                    mItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    /**
     * Wraps the drawable for tinting and sets the tint list on the wrapper; callers must use the
     * returned drawable, not the one passed in.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    public void setUseSkin(boolean useSkin) {
        mUseSkin = useSkin;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AVHolder vh = (AVHolder) holder;
        VipRechargeData.VipRechargeItem item = mData.get(position);

        // Set on every bind because holders are recycled; this replaces any earlier paint flags
        // with strike-through plus anti-aliasing.
        vh.originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Equal prices hide the original price with INVISIBLE, which keeps its space so the row
        // does not shift.
        if (item.getPrice() == item.getNowPrice())
            vh.originPrice.setVisibility(View.INVISIBLE);
        else {
            vh.originPrice.setText(String.format("原价: %s", item.getPrice()));
            vh.originPrice.setVisibility(View.VISIBLE);
        }

        vh.price.setText(String.format("%s", item.getNowPrice()));
        vh.tvTitle.setText(item.getComboName());
        vh.priceDay.setText(item.getMark());
        // Unselected plans get a gray border, the selected one the VIP border.
        if (!item.isSelect()) {
            vh.root.setBackground(mContext.getResources().getDrawable(R.drawable.bg_corner_stroke_gray));
        } else {
            vh.root.setBackground(mContext.getResources().getDrawable(R.drawable.bg_corner_stroke_vip));
        }
        if (TextUtils.isEmpty(item.getMark())) {
            vh.priceDay.setVisibility(View.GONE);
        } else {
            vh.priceDay.setVisibility(View.VISIBLE);
        }
        // A fresh listener is set each bind, capturing this bind's position; the badge passes
        // itself as the view so the listener can tell it from a row tap.
        vh.priceDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(vh.priceDay, position);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Casts to AVHolder before handing to the base class.
        super.onViewRecycled((AVHolder) holder);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    static class AVHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView price;
        TextView originPrice;
        RoundTextView priceDay;
        RelativeLayout root;

        public AVHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            price = (TextView) itemView.findViewById(R.id.price);
            originPrice = (TextView) itemView.findViewById(R.id.originPrice);
            priceDay = (RoundTextView) itemView.findViewById(R.id.priceDay);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
        }
    }
}
