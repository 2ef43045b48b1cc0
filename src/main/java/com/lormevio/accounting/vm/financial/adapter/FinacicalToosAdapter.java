/*
 * Displays a list of tool shortcuts (StartAdData.ToolBean), binding each row's title text and
 * loading its icon from imgUrl with Glide. Each tap is forwarded to the registered
 * OnItemClickListener with the holder's layout position, and the adapter itself does no
 * navigation. updateData swaps the inherited mData contents. setUseSkin stores a flag and forces a
 * full rebind. A static helper tints a drawable through DrawableCompat.
 */
package com.lormevio.accounting.vm.financial.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRvAdapter;
import com.lormevio.accounting.net.data.StartAdData;

import java.util.List;

public class FinacicalToosAdapter extends BaseRvAdapter<StartAdData.ToolBean, FinacicalToosAdapter.AVHolder> {

    private OnItemClickListener mItemClickListener;

    private boolean mUseSkin;

    /**
     * Clears mData before appendData, so the call replaces the list rather than extending it.
     */
    public void updateData(List list, boolean useSkin) {
        mData.clear();
        appendData(list);
    }

    public FinacicalToosAdapter(Context context, boolean useSkin) {
        super(context);
        this.mContext = context;
        mUseSkin = useSkin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_financial_tool_list, null);
        final AVHolder holder = new AVHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No null check is made here. setOnItemClickListener must be called before the
                // first tap can reach this handler.
                mItemClickListener.onItemClick(view, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    /**
     * DrawableCompat.wrap lets the tint list apply on older API levels. Callers must use the
     * returned wrapper, since the tint is set on it. The method is static and reads no adapter
     * state.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * notifyDataSetChanged makes RecyclerView rebind every row after the flag changes.
     */
    public void setUseSkin(boolean useSkin) {
        mUseSkin = useSkin;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        final AVHolder holder = (AVHolder) holder1;
        // position comes straight from RecyclerView, so it is in range for the current mData.
        StartAdData.ToolBean item = mData.get(position);
        holder.tvTitle.setText(item.title);
        Glide.with(mContext).load(item.imgUrl).into(holder.icon);

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder1) {
        super.onViewRecycled(holder1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    static class AVHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView icon;
        RelativeLayout rlHot;

        public AVHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            icon = view.findViewById(R.id.icon);
            rlHot = view.findViewById(R.id.rlHot);
        }
    }
}
