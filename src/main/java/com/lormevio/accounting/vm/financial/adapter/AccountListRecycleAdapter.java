/*
 * Renders a list of activity entries, each row showing a banner image, tag line, title,
 * participant count, state label and up to three avatar circles. Rows come from the inherited
 * mData, which updateData replaces through appendData. Binding also attaches a per-row click
 * handler. The handler builds a StartAdData.ToolBean from the entry, opens it through
 * Utility.jumpPageByScheme, and then records the tap with ADReporter and JZSS. The tagid given at
 * construction is part of the report key, so the same adapter type can serve several tabs.
 */
package com.lormevio.accounting.vm.financial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRvAdapter;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.financial.model.FinanicalAccountAdapterData;
import com.lormevio.accounting.vm.report.ADReporter;
import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AccountListRecycleAdapter extends BaseRvAdapter<FinanicalAccountAdapterData, AccountListRecycleAdapter.AVHolder> {

    private OnItemClickListener mItemClickListener;

    /**
     * Embedded in the report key as "foundlist_<tagid>_<id>_<title>".
     */
    private int tagid;

    /**
     * A null or empty list returns early and leaves the current rows on screen. Any other list
     * clears mData first, so the call replaces the contents instead of adding to them.
     */
    public void updateData(List list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        mData.clear();
        appendData(list);

    }

    private Map<String, String> mShareUrlMap = new HashMap<>();

    public AccountListRecycleAdapter(Context context, int tagid) {
        super(context);
        this.mContext = context;
        this.tagid = tagid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.finanical_activity_item, null);
        return new AVHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        final AVHolder holder = (AVHolder) holder1;
        // getAdapterPosition is -1 while the holder has no adapter position, and the check also
        // rejects a position past the end of mData. In either case binding is skipped.
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= mData.size()) {
            return;
        }
        if (mData != null && mData.get(position) != null) {
            final FinanicalAccountAdapterData adAt = mData.get(pos);
            // Cancelling the pending load first stops an image requested for an earlier row from
            // landing in this recycled holder.
            AdManager.getModuleAdapter().cancelLoadImage(holder.image);
            if(adAt.imageUrl!=null){
                // VISIBLE is set only inside the Runnable passed to the loader. A holder hidden by
                // an earlier row with a null imageUrl therefore stays hidden until that Runnable
                // runs.
                AdManager.getModuleAdapter().loadImageToView(AdUtils.fillImgUrl(adAt.imageUrl), holder.image, R.drawable.bg_img_place_holder, this,0, new Runnable() {
                    @Override
                    public void run() {
                        holder.image.setVisibility(View.VISIBLE);
                    }
                });
            }else {
                holder.image.setVisibility(View.GONE);
            }


            holder.content.setText(adAt.tag);
            holder.count.setText(String.format(Locale.getDefault(), "%d人正在参与活动", adAt.findPageStatisticsDto.getParticipantCount()));
            holder.title.setText(adAt.title);
            // A state other than 0, 1 or 2 leaves the status text as the previous bound row set
            // it.
            switch (adAt.state) {
                case 0:
                    holder.status.setText("活动未开始");

                    break;
                case 1:
                    holder.status.setText("活动进行中");

                    break;
                case 2:
                    holder.status.setText("活动已结束");
                    break;
            }

            // The first two slots show when the participant count exceeds their index. The last
            // slot compares against i - 1, so it follows the same rule as slot two. For example,
            // with a count of 1 only slot 0 shows. With a count of 2 all three show: slots 0 and 1
            // load head images, and slot 2 keeps the placeholder because 2 < 2 fails.
            List<CircleImageView> imgs = Arrays.asList(holder.image_one, holder.image_two, holder.image_three);
            List<String> headImage = adAt.headImages;
            for (int i = 0; i < imgs.size(); i++) {
                CircleImageView img = imgs.get(i);
                if (i < imgs.size() - 1) {
                    img.setVisibility(adAt.findPageStatisticsDto.getParticipantCount() > i ? View.VISIBLE : View.GONE);
                } else {
                    img.setVisibility(adAt.findPageStatisticsDto.getParticipantCount() > (i - 1) ? View.VISIBLE : View.GONE);
                }
                AdManager.getModuleAdapter().cancelLoadImage(img);
                // An avatar loads only when its index is below both the participant count and the
                // size of headImages. Every other slot gets the default avatar, so no stale face
                // carries over after recycling.
                if (i < adAt.findPageStatisticsDto.getParticipantCount() && i < headImage.size()) {
                    AdManager.getModuleAdapter().loadImageToView(AdUtils.fillImgUrl(headImage.get(i)), img, R.drawable.ic_touxiang, this);
                } else {
                    img.setImageResource(R.drawable.ic_touxiang);
                }
            }
            // The listener is replaced on each bind so that it captures the current adAt rather
            // than the entry this holder showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An exception from the jump or the reporting is caught and dropped, so a bad
                    // entry cannot crash the tap. Steps after the one that threw are skipped.
                    try {
                        StartAdData.ToolBean bean=new StartAdData.ToolBean();
                        bean.url =adAt.androidTarget;
                        bean.isNeedlogin=adAt.isNeedLogin();
                        bean.isSafri=adAt.isSafri;
                        Utility.jumpPageByScheme(mContext, (bean));
                        ADReporter.getInstance().finanicalReport("foundlist_"+tagid+"_"+adAt.id+"_"+adAt.title);
                        JZSS.addUM(mContext, "Found_AD_Entrance","发现-账单入口",adAt.title);
                    } catch (Exception e) {

                    }

                }
            });
            // Restored explicitly because a recycled holder may have been hidden by the else
            // branch on an earlier bind.
            holder.itemView.setVisibility(View.VISIBLE);

        } else {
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
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    static class AVHolder extends RecyclerView.ViewHolder {

        TextView content;
        TextView status;
        TextView title;
        TextView count;
        CircleImageView image_one;
        CircleImageView image_two;
        CircleImageView image_three;
        CircleImageView image_more;
        ImageView image;
        LinearLayout llmore;
        public AVHolder(View view) {
            super(view);
            content = (TextView)view.findViewById(R.id.content);
            status = (TextView)view.findViewById(R.id.status);
            title = (TextView)view.findViewById(R.id.title);
            count = (TextView)view.findViewById(R.id.count);
            image_one = (CircleImageView)view.findViewById(R.id.image_one);
            image_two = (CircleImageView)view.findViewById(R.id.image_two);
            image_three = (CircleImageView)view.findViewById(R.id.image_three);
            image_more = (CircleImageView)view.findViewById(R.id.image_more);
            image = (ImageView)view.findViewById(R.id.image);
            llmore = (LinearLayout)view.findViewById(R.id.llmore);
        }
    }

}
