/*
 * Fills a grid of icon entries, each cell with an image loaded through GlideImageUtils, a title,
 * the entry's name as the description, and an optional tag badge. A new click listener is set on
 * every bind and captures that bind's entry. When tapped, it chooses the URL (the in-app
 * FinanicalActivity with contentType when jumpMode is "1", otherwise androidTarget), reports to
 * ADReporter, jumps through Utility.jumpPageByScheme, logs a JZSS event and finally calls the
 * optional OnItemClickListener. updateData replaces the inherited mData contents.
 */
package com.lormevio.accounting.vm.financial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRvAdapter;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.lormevio.accounting.vm.financial.model.FinanicalIconAdapterData;
import com.lormevio.accounting.vm.report.ADReporter;

import java.util.List;

public class GridImageListRecycleAdapter extends BaseRvAdapter<FinanicalIconAdapterData, GridImageListRecycleAdapter.AVHolder> {

    private OnItemClickListener mItemClickListener;

    /**
     * Part of the report key "foundlist_<tagid>_<id>_<title>".
     */
    private int tagid;

    /**
     * Clears mData before appendData, so the new list replaces the old one.
     */
    public void updateData(List list) {
        mData.clear();
        appendData(list);

    }


    public GridImageListRecycleAdapter(Context context, int tagid) {
        super(context);
        this.mContext = context;
        this.tagid=tagid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.finaciacal_item_grid, null);
        return new AVHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        final AVHolder holder = (AVHolder) holder1;

        // The item is read by the position RecyclerView passes in, without the adapter-position
        // guard used by the list adapters.
        final FinanicalIconAdapterData toolInfo = mData.get(position);


        GlideImageUtils.load(mContext,holder.icon,toolInfo.imageUrl);
        holder.title.setText(toolInfo.title);
        holder.desc.setText(toolInfo.name);
        holder.tag.setText(toolInfo.tag);
        // TextUtils.isEmpty treats null and "" alike, so the badge is hidden in both cases and
        // shown for any other text.
        if (TextUtils.isEmpty(toolInfo.tag)){
            holder.tag.setVisibility(View.GONE);
        }else {
            holder.tag.setVisibility(View.VISIBLE);

        }
        // The listener is reset on each bind so that a recycled cell always opens its current
        // toolInfo.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               StartAdData.ToolBean  bean=new StartAdData.ToolBean();
               bean.url = (toolInfo.androidTarget);
                // A jumpMode of "1" switches to the internal FinanicalActivity URL with menuUrl as
                // contentType.
                if (toolInfo.jumpMode.equals("1")){
                    bean.url = "jz://com.lormevio.accounting/com.lormevio.accounting.vm.financial.FinanicalActivity?contentType="
                                    +toolInfo.menuUrl;

                }else {
                    // This branch reads the target from the captured toolInfo.
                    bean.url = (toolInfo.androidTarget);
                }
               bean.isNeedlogin=toolInfo.isNeedLogin();
               bean.isSafri=toolInfo.isSafri;
                // Here the report is sent before the jump starts, the reverse of the order the
                // card list uses.
                ADReporter.getInstance().finanicalReport("foundlist_"+tagid+"_"+toolInfo.id+"_"+toolInfo.title);
               Utility.jumpPageByScheme(mContext, (bean));


               JZSS.addUM(mContext, "Found_AD_Entrance","发现-ICON入口",toolInfo.title);

                // The listener is optional. It receives the layout position at the time of the
                // tap, not the position from bind.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, holder1.getLayoutPosition());
                }
            }
        });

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

        ImageView icon;
        TextView title;
        TextView desc;
        TextView tag;

        public AVHolder(View view) {
            super(view);
            // The icon field is bound to the view with id image from the grid item layout.
            icon = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            desc = (TextView) view.findViewById(R.id.desc);
            tag = (TextView) view.findViewById(R.id.tag);
        }
    }

}
