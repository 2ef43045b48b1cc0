/*
 * Renders push messages through BaseRecyclerViewAdapter and tracks which ones have been read by
 * message id. convert fills each row's date, title, image and click handler, colouring the title
 * by whether its id is in mClickedAid. A click either opens a web page or turns the link into an
 * Intent. The first click on a message also caches its id through PushMessageHelper, posts the new
 * read count on the app event bus and redraws that row.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.ReadPushMessageEvent;
import com.lormevio.accounting.data.PushMessageData;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.PushMessageHelper;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;
import com.belnorex.yyad.AdUtils;

import java.util.HashSet;
import java.util.Set;

public class PushMessageAdapter extends BaseRecyclerViewAdapter<PushMessageData.ItemMessage> {
    /**
     * Holds read message ids as strings; it sets the title colour and the count sent in
     * ReadPushMessageEvent.
     */
    private Set<String> mClickedAid = new HashSet<>();
    /**
     * One rounded grey drawable with 25dp corners, shared as the background of every date view.
     */
    private final GradientDrawable drawable;

    public PushMessageAdapter(Context context) {
        super(context);
        drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, R.color.gray_color_e8e8e8));
        drawable.setCornerRadius(Utility.dip2px(context, 25));
    }

    /**
     * A null or empty set returns early and keeps the current ids; otherwise the ids are replaced
     * and all rows are redrawn.
     */
    public void setClickedItems(Set<String> clickedItems) {
        if (clickedItems == null || clickedItems.size() == 0) {
            return;
        }
        mClickedAid.clear();
        mClickedAid.addAll(clickedItems);
        notifyDataSetChanged();
    }


    @Override
    public void convert(final RecyclerHolder holder, final PushMessageData.ItemMessage data, int pos) {
        TextView dateView = (TextView) holder.getView(R.id.tv_message_date);
        dateView.setText(data.getMsgDate());
        setViewBackground(dateView, drawable);

        // Replaces a fixed app name inside the title with this app's own app_name string.
        String title = data.getTitle().replace("有鱼记账", mContext.getResources().getString(R.string.app_name));
        holder.setText(R.id.tv_message_title, title);
        String msgId = String.valueOf(data.getMsgId());
        if (mClickedAid.contains(msgId)) {
            ((TextView) holder.getView(R.id.tv_message_title)).setTextColor(ContextCompat.getColor(mContext, R.color.text_second));
        } else {
            ((TextView) holder.getView(R.id.tv_message_title)).setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
        }

        ImageView imageView = (ImageView) holder.getView(R.id.tv_message_image);
        // Without an image URL, any pending Picasso load for this recycled view is cancelled and
        // the image is cleared, so the previous row's picture cannot appear.
        if (StringUtil.isNotNullOrEmpty(data.getImgUrl())) {
            Picasso.with(mContext).load(data.getImgUrl()).placeholder(R.drawable.bg_img_place_holder).into(imageView);
        } else {
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        holder.setOnClickListener(R.id.layout_push_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMessageClick(holder, data);
            }
        });
    }


    private static void setViewBackground(View v, final Drawable bg) {
        // setBackground exists from API 16 (JELLY_BEAN); older devices use the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(bg);
        } else {
            v.setBackgroundDrawable(bg);
        }
    }


    private void handleMessageClick(RecyclerHolder holder, PushMessageData.ItemMessage data) {
        String link = data.getLinkUrl();
        // The prefix test matches both http and https links. Other links are read as app URIs:
        // "pkg" is replaced with this app's package name before conversion to an Intent, and any
        // failure is logged without stopping the click.
        if (link.startsWith("http")) {
            Utility.gotoWeb(mContext, data.getTitle(), data.getLinkUrl());
        } else {
            try {
                link = link.trim().replace("pkg", mContext.getPackageName());
                Intent intent = AdUtils.uriToIntent(link);
                intent.putExtra("fragment", "com.lormevio.accounting.jz.MainFragment");
                mContext.startActivity(intent);
            } catch (Exception e) {
                new LogUtil(e.getMessage());
            }
        }

        // The message is marked read whether or not navigation succeeded. Only the first click
        // caches the id, posts the new read count and redraws the row.
        String msgId = String.valueOf(data.getMsgId());
        if (!mClickedAid.contains(msgId)) {
            PushMessageHelper.getInstance().cacheClickItemId("CACHE_PUSH_MESSAGE", msgId);
            mClickedAid.add(msgId);
            JZApp.getEBus().post(new ReadPushMessageEvent(mClickedAid.size()));
            notifyItemChanged(holder.getAdapterPosition());
        }
    }


    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.push_message_item;
    }
}
