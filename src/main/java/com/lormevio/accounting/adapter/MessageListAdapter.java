/*
 * Shows a list of announcements with an image, text, date and read count. Tapping an item opens it
 * in WebActivity. Titles are drawn in the primary text color until the item's aid is in the
 * clicked-id set, then in the secondary color. Callers replace the list or append pages, and may
 * seed the clicked set. A tap adds the item's aid to both that set and the cache in
 * MessageDataHelper.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.net.data.MessageData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.MessageDataHelper;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.squareup.picasso.Picasso;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MLViewHolder> {

    /**
     * Public tag on every image request, so Picasso can pause, resume or cancel these loads as a
     * group.
     */
    public static final String IMG_REQ_TAG = "MessageListAdapter";
    private List<MessageData.Announcement> mData = new ArrayList<>(0);
    private Context mContext;
    /**
     * Aids of items already opened, stored as strings so they match the keys cached by
     * MessageDataHelper.
     */
    private Set<String> mClickedAid = new HashSet<>();
    private ResourceManager rm = SkinManager.getInstance().getResourceManager();

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<MessageData.Announcement> data) {
        // A null list keeps the current items, while an empty list clears them.
        if (data == null) return;
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addMoreData(List<MessageData.Announcement> data) {
        if (data != null) {
            mData.addAll(data);
            // The insert starts where the old list ended. For example, 10 existing items plus 5
            // new ones gives start 10 = 15 - 5 and count 5.
            notifyItemRangeInserted(mData.size() - data.size(), data.size());
        }
    }

    public void setClickedItems(Set<String> clickItemId) {
        // A null or empty set is ignored, so this call cannot clear the read marks already held.
        if (clickItemId == null || clickItemId.size() == 0)
            return;
        mClickedAid.clear();
        mClickedAid.addAll(clickItemId);
        notifyDataSetChanged();
    }

    @Override
    public MLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.view_message_list_item, parent, false);
        return new MLViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MLViewHolder holder, int position) {
        final MessageData.Announcement data = mData.get(position);
        holder.title.setText(data.getAnnouncementTitle());
        holder.content.setText(data.getAnnouncementContent());
        holder.date.setText(data.getAnnouncementDate());
        holder.readNum.setText(String.valueOf(data.getAnnouncementNumber()));

        // Loads the image scaled to fit the view with rounded corners of radius 10, showing a
        // placeholder until it arrives.
        Picasso.with(mContext)
                .load(data.getAnnouncementImg())
                .fit()
                .transform(new UserHeadImageHelper.MRoundCornerTransformation(10))
                .tag(IMG_REQ_TAG)
                .placeholder(R.drawable.ic_image_holder)
                .into(holder.image);

        if (!mClickedAid.contains(String.valueOf(data.getAid()))) {
            // 未读
            int textColorPrimary = rm.getColor("skin_color_text_primary");
            // The skin manager returns -1 when it has no value, so the color bundled with the app
            // is used instead.
            if (textColorPrimary == -1) {
                textColorPrimary = ContextCompat.getColor(mContext, R.color.skin_color_text_primary);
            }
            holder.title.setTextColor(textColorPrimary);
        } else {
            // 已读
            int textColorSecond = rm.getColor("skin_color_text_second");
            if (textColorSecond == -1) {
                textColorSecond = ContextCompat.getColor(mContext, R.color.skin_color_text_second);
            }
            holder.title.setTextColor(textColorSecond);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("WEBPAGE_URL", data.getAnnouncementUrl());
                intent.putExtra("WEBPAGE_TITLE", data.getAnnouncementTitle());
                intent.putExtra("WEBPAGE_CONTENT", data.getAnnouncementContent());
                intent.putExtra("WEBPAGE_SHARE", true);
                mContext.startActivity(intent);

                String key = String.valueOf(data.getAid());
                // Only a first tap caches the aid and rebinds the row to its read color. Repeat
                // taps just open the page again.
                if (!mClickedAid.contains(key)) {
                    MessageDataHelper.getInstance().cacheClickedItemId(mContext, key);
                    mClickedAid.add(key);
                    notifyItemChanged(holder.getAdapterPosition());
                }
                JZSS.onEvent(mContext, "message_click", "点击公告");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MLViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;
        TextView date;
        ImageView image;
        TextView readNum;

        MLViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            date = itemView.findViewById(R.id.date);
            image = itemView.findViewById(R.id.image);
            readNum = itemView.findViewById(R.id.read_num);
        }

    }

}
