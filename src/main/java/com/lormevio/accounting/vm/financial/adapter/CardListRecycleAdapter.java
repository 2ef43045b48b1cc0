/*
 * Shows a list of card entries, each row with an image loaded by Glide, a name, a title, a
 * summary, button text and a divider line that is hidden under the last row. One click listener is
 * attached per holder in onCreateViewHolder, and it resolves the item at tap time. When jumpMode
 * is "1" the tap opens FinanicalActivity through an internal scheme URL carrying menuUrl. Any
 * other jumpMode uses androidTarget. After the jump, the listener reports the tap to ADReporter
 * and JZSS and then notifies the optional OnItemClickListener.
 */
package com.lormevio.accounting.vm.financial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRvAdapter;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.financial.model.FinanicalCardAdapterData;
import com.lormevio.accounting.vm.report.ADReporter;

import java.util.List;

public class CardListRecycleAdapter extends BaseRvAdapter<FinanicalCardAdapterData, CardListRecycleAdapter.AVHolder> {

    private OnItemClickListener mItemClickListener;

    /**
     * Used only inside the report key "foundlist_<tagid>_<id>_<title>".
     */
    private int tagid;

    /**
     * Unlike the account list, there is no empty check. mData is cleared first and appendData then
     * adds the new list.
     */
    public void updateData(List list) {
        mData.clear();
        appendData(list);

    }


    public CardListRecycleAdapter(Context context, int tagid) {
        super(context);
        this.mContext = context;
        this.tagid = tagid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.finaciacal_item_card_view, null);
        final AVHolder holder = new AVHolder(view);
        // The listener is attached once per holder and is not replaced on rebind. It must
        // therefore read the holder's position when tapped rather than capture an item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                // Rejects NO_POSITION (-1) and out-of-range positions, which can occur while the
                // holder is being removed or the data is changing.
                if (pos < 0 || pos >= mData.size()) {
                    return;
                }
                StartAdData.ToolBean bean=new StartAdData.ToolBean();

                // A jumpMode of "1" routes to the in-app page with contentType set to the entry's
                // menuUrl. For example, menuUrl "abc" yields
                // "...FinanicalActivity?contentType=abc".
                if (mData.get(holder.getLayoutPosition()).jumpMode.equals("1")){
                    bean.url = "jz://com.lormevio.accounting/com.lormevio.accounting.vm.financial.FinanicalActivity?contentType="
                    +mData.get(holder.getLayoutPosition()).menuUrl;

                }else {
                    bean.url = (mData.get(holder.getLayoutPosition()).androidTarget);
                }
                bean.isNeedlogin=mData.get(holder.getLayoutPosition()).isNeedLogin();
                bean.isSafri=mData.get(holder.getLayoutPosition()).isSafri;
                Utility.jumpPageByScheme(mContext, (bean));

                // The report is sent after the jump is started, and the JZSS event follows it.
                ADReporter.getInstance().finanicalReport("foundlist_"+tagid+"_"+mData.get(holder.getLayoutPosition()).id+"_"+mData.get(holder.getLayoutPosition()).title);
                JZSS.addUM(mContext, "Found_AD_Entrance","发现-卡片入口",mData.get(holder.getLayoutPosition()).title);

                // The external listener is optional and runs last, after navigation and reporting.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, holder.getLayoutPosition());
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        final AVHolder holder = (AVHolder) holder1;
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= mData.size()) {
            return;
        }
        // Hides the divider under the final row only. With 4 items, position 3 hides it and
        // positions 0 to 2 show it.
        if (pos == mData.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);

        }

        if (mData != null && mData.get(position) != null) {
            final FinanicalCardAdapterData adAt = mData.get(pos);
            // Glide replaces any earlier request on holder.image, so a recycled row does not keep
            // the previous card's image.
            Glide.with(mContext).load(adAt.imageUrl).into(holder.image);
            holder.title.setText(adAt.name);
            holder.remark.setText(adAt.title);
            holder.describe.setText(adAt.resume);
            holder.buttonText.setText(adAt.buttonText);
            holder.itemView.setVisibility(View.VISIBLE);

        } else {
            // Hides the whole row when the entry at this position is null.
            holder.itemView.setVisibility(View.GONE);

        }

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

    /**
     * Caches the card's child views once per inflated row.
     */
    static class AVHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView remark;
        TextView describe;
        ImageView tag;
        View line;
        TextView buttonText;

        public AVHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            remark = (TextView) view.findViewById(R.id.remark);
            describe = (TextView) view.findViewById(R.id.describe);
            tag = (ImageView) view.findViewById(R.id.tag);
            line = (View) view.findViewById(R.id.line);
            buttonText = (TextView) view.findViewById(R.id.buttonText);
        }
    }

}
