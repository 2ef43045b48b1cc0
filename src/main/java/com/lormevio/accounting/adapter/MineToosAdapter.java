/*
 * Shows tool entries in a RecyclerView, each with a title, an icon loaded by Glide and an optional
 * tag badge. updateData replaces the backing list. onCreateViewHolder forwards row taps to the
 * listener given through setOnItemClickListener. onBindViewHolder fills each row, tinting the icon
 * with the skin's secondary text colour when skinning is on.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lormevio.accounting.R;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.Utility;

import java.util.List;

public class MineToosAdapter extends BaseRvAdapter<StartAdData.ToolBean, MineToosAdapter.AVHolder> {
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnItemClickListener mItemClickListener;
    private boolean mUseSkin;

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public MineToosAdapter(Context context, boolean useSkin){
        super(context);
        mContext = context;
        mUseSkin = useSkin;
    }

    /**
     * Clears, then appends, so the new list fully replaces the old one. The raw List has to hold
     * ToolBean items, or the cast in onBindViewHolder fails.
     */
    public void updateData(List data, boolean useSkin) {
        mUseSkin = useSkin;
        mData.clear();
        appendData(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tool_list, parent, false);
        final AVHolder holder = new AVHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than at creation, so it stays correct
                // after rows are added, removed or moved.
                mItemClickListener.onItemClick(v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    /**
     * Wraps the drawable so tinting goes through the compat layer. Callers must display the
     * returned wrapper, not the argument.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    public void setUseSkin(boolean mUseSkin) {
        this.mUseSkin = mUseSkin;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AVHolder avHolder = (AVHolder) holder;
        StartAdData.ToolBean data = mData.get(position);
        avHolder.tvTitle.setText(data.title);
        // A colour of -1 from getSkinColor sends even skinned rows down the untinted load path.
        final int color = Utility.getSkinColor(getContext(), R.color.skin_color_text_second);
        if (mUseSkin) {
            if (color != -1) {
                Glide.with(mContext).load(data.icon).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        avHolder.icon.setImageDrawable(tintDrawable(resource, ColorStateList.valueOf(color)));
                        return true;
                    }
                }).into(avHolder.icon);
            } else {
                Glide.with(mContext).load(data.icon).into(avHolder.icon);
            }
        } else {
            Glide.with(mContext).load(data.icon).into(avHolder.icon);
        }

        // A non-empty isHot always wins and shows 热. Otherwise the badge shows the trimmed
        // tagName, unless that is empty or exactly "0", which hides it. Each path sets visibility,
        // so a recycled holder never keeps an old badge.
        if (TextUtils.isEmpty(data.isHot)){
            if (TextUtils.isEmpty(data.tagName)) {
                avHolder.rlHot.setVisibility(View.GONE);
            } else {
                if (data.tagName.equals("0")) {
                    avHolder.rlHot.setVisibility(View.GONE);
                } else {
                    avHolder.tvTag.setText(data.tagName.trim());
                    avHolder.rlHot.setVisibility(View.VISIBLE);
                }
            }
        }else {
            avHolder.rlHot.setVisibility(View.VISIBLE);
            avHolder.tvTag.setText("热");
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mItemClickListener = listener;
    }

    static class AVHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvTag;
        ImageView icon;
        RelativeLayout rlHot;

        public AVHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTag = (TextView) itemView.findViewById(R.id.tvTag);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            rlHot = itemView.findViewById(R.id.rlHot);
        }
    }

}
