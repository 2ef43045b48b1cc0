/*
 * Shows StartAdData.ToolBean entries in a RecyclerView, each as a title plus an icon that Glide
 * loads from the entry's icon field. The backing list mData and the context mContext are inherited
 * from BaseRvAdapter. updateData empties that list and refills it through appendData, optionally
 * capped at ten entries. A tap on a row calls the listener set by setOnItemClickListener with the
 * row's layout position, so that listener must be registered before any row is clicked.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.List;

public class BenefitsAdapter extends BaseRvAdapter<StartAdData.ToolBean, BenefitsAdapter.AVHolder> {

    private OnItemClickListener mItemClickListener;


    /**
     * Also stores the context in the inherited mContext, which inflation and Glide read later.
     */
    public BenefitsAdapter(Context context) {
            super(context);
            mContext = context;

        }

        /**
         * 更新所有数据，longWelfare 为 true 时只取前 10 条
         */
    public void updateData(List datalist,boolean longWelfare) {
        // Emptying mData first makes each call replace the shown entries rather than add to them.
        mData.clear();
        // For example, 25 entries with longWelfare true keep entries 0 to 9, while 4 entries keep
        // all four, because Math.min caps the end index at the list size.
        if(longWelfare)
        {
            // When longWelfare is true, at most the first 10 entries of datalist are kept.
            datalist = datalist.subList(0,Math.min(10, datalist.size()));
            if (datalist != null) {
                appendData(datalist);
            }
        }
        else {
            appendData(datalist);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          final AVHolder holder;
            View v;
            v = View.inflate(mContext, R.layout.item_vipitem_list, null);
            holder = new AVHolder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it matches the row's current place in the layout.
                    mItemClickListener.onItemClick(view, holder.getLayoutPosition());
                }
            });
            return holder;
        }

    /**
     * Wrapping through DrawableCompat lets the tint list apply on all API levels; callers must use
     * the returned drawable, since the tint is set on the wrapper.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
          final AVHolder avHolder = (AVHolder) holder;
           avHolder.tvTitle.setText(mData.get(position).title);


        // Both listener callbacks return false, so Glide still does its normal handling and into()
        // also places the loaded drawable on the same ImageView.
        Glide.with(mContext).load(mData.get(position).icon).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                avHolder.icon.setImageDrawable(resource);
                return false;
            }
        }).into(avHolder.icon);
                        }


            @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);

        }




    /**
     * Looks up the title and icon views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class AVHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView icon;


        public AVHolder(View v) {
            super(v);

            tvTitle=(TextView)v.findViewById(R.id.tvTitle);
            icon = (ImageView) v.findViewById(R.id.icon);

          }


        }


    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        /**
         * 列表点击事件
         */
         void onItemClick(View view, int position);
    }


}
