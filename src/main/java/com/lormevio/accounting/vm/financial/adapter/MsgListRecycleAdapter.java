/*
 * Shows a list of financial message rows (title, subtitle, optional image, and an operator plus
 * age line) and turns a tap on a row into a scheme jump and two analytics reports. The rows live
 * in the base adapter's mData list, which updateData replaces. onCreateViewHolder attaches one
 * click handler per holder. That handler reads the holder's position when the tap happens, so it
 * stays correct after the holder is rebound to other rows. onBindViewHolder fills the row views
 * from the item at the holder's adapter position.
 */
package com.lormevio.accounting.vm.financial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRvAdapter;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.lormevio.accounting.vm.financial.model.FinanicalMsgAdapterData;
import com.lormevio.accounting.vm.report.ADReporter;
import com.belnorex.yyad.adview.AdThemeTitle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgListRecycleAdapter extends BaseRvAdapter<FinanicalMsgAdapterData, MsgListRecycleAdapter.AVHolder> {

    private OnItemClickListener mItemClickListener;

    /**
     * Category id from the caller, used only to build the report key when a row is clicked.
     */
    private int tagid;

    private Map<String, String> mShareUrlMap;

    public MsgListRecycleAdapter(Context context, int tagid) {
        super(context);
        this.mShareUrlMap = new HashMap();
        this.mContext = context;
        this.tagid = tagid;
    }


    /**
     * Content is replaced only when the new list is non-empty: the old rows are cleared, then the
     * new ones are added through the base class's appendData. A null or empty list leaves the
     * current rows as they are.
     */
    public void updateData(List<FinanicalMsgAdapterData> recentIncomeInfo) {
        if (recentIncomeInfo != null && !recentIncomeInfo.isEmpty()){
            mData.clear();
            appendData(recentIncomeInfo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = View.inflate(mContext, R.layout.finanical_msgitem, null);
        final AVHolder holder = new AVHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time rather than captured at creation, because one
                // holder serves many rows over its life. A holder with no position yields -1,
                // which the range check rejects.
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < mData.size()) {
                    // The jump request is built from the tapped item's target URL, its login
                    // requirement and its isSafri flag, then handed to Utility.jumpPageByScheme.
                    StartAdData.ToolBean toolBean = new StartAdData.ToolBean();
                    toolBean.url = mData.get(position).androidTarget;
                    toolBean.isNeedlogin = mData.get(position).isNeedLogin();
                    toolBean.isSafri = mData.get(position).isSafri;
                    Utility.jumpPageByScheme(mContext, toolBean);
                    // The report key joins tagid, item id and title with underscores: tagid 3, id
                    // "17" and title "Rates" give "foundlist_3_17_Rates".
                    ADReporter.getInstance().finanicalReport("foundlist_" + tagid + "_" + mData.get(position).id + "_" + mData.get(position).title);
                    JZSS.addUM(mContext, "Found_AD_Entrance", "发现-文章入口", mData.get(position).title);
                    // The external listener runs last, after the jump and both reports have been
                    // sent.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        final AVHolder holder = (AVHolder) h;
        // The item lookup uses the holder's adapter position instead of the position argument; the
        // two differ only while an adapter update is still pending.
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= mData.size()) {
            //防止下标越界
            return;
        }
        // A null entry hides the whole row. The else branch sets the row visible again, so a
        // recycled holder that was hidden reappears.
        if (mData == null || mData.get(position) == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            FinanicalMsgAdapterData adAt = mData.get(pos);
            // The image view is shown only when imgUrls is non-null; otherwise it is hidden so a
            // recycled holder does not show a picture left over from another row.
            if (adAt.imgUrls != null) {
                GlideImageUtils.load(mContext, holder.image, adAt.imgUrls);

                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            holder.title.setText(adAt.title);
            holder.remark.setText(adAt.subTitle);
            // older than one hour: show the date, otherwise "one hour ago"
            if (System.currentTimeMillis() - adAt.time > 3600000L) {
                // Example: an item stamped 90 minutes ago is 5,400,000 ms old, above the 3,600,000
                // ms limit, so its formatted date is printed. An item stamped 20 minutes ago takes
                // the else branch.
                holder.time.setText(adAt.operator + " | " + DateUtil.getOcrDayTimeFormat().format(adAt.time));
            } else {
                holder.time.setText(adAt.operator + " | 一小时前");
            }
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Looks up the row's child views once per holder, so each bind avoids repeating findViewById.
     */
    static class AVHolder extends RecyclerView.ViewHolder {
        AdThemeTitle theme;
        TextView title;
        ImageView icon;
        ImageView image;
        TextView remark;
        TextView time;

        public AVHolder(View itemView) {
            super(itemView);
            theme = itemView.findViewById(R.id.theme_title);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            image = itemView.findViewById(R.id.image);
            remark = itemView.findViewById(R.id.remark);
            time = itemView.findViewById(R.id.time);
        }
    }
}
