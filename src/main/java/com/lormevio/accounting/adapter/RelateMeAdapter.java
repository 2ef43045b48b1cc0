/*
 * Binds "related to me" notifications (praises and replies) into a paged RecyclerView list, using
 * a circular avatar for the notifier and one for the source post. Each row shows who acted, when,
 * and a quote of the source message formatted as nickname : message. Tapping reply or the quoted
 * source tells the server the notification was read. On success the row is recoloured through a
 * partial rebind carrying PARAM_READ_SUCCESS, and a ReadSuccessEvent goes out on the app event
 * bus. Unread rows keep the text colours their views were inflated with, and read rows use the
 * text_other colour.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.ReadSuccessEvent;
import com.lormevio.accounting.busEvents.RelateMeCommentEvent;
import com.lormevio.accounting.data.RelateMeData;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.TopicCommentActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerAdapter;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.glide.GlideImageUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RelateMeAdapter extends PagingRecyclerAdapter<RelateMeData> {

    /**
     * Values of getNotiType() that convert switches on; any other value leaves the praise icon,
     * the reply button and the content text untouched.
     */
    public static final int PARAM_PRAISE = 1;
    public static final int PARAM_REPLY = 2;
    /**
     * Payload passed with notifyItemChanged after a successful read, and the only payload
     * convertPart acts on.
     */
    public static final String PARAM_READ_SUCCESS = "PARAM_READ_SUCCESS";

    public RelateMeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_relate_me;
    }

    @Override
    public void convert(final RecyclerHolder holder, final RelateMeData item, final int position) {
        ImageView mHeadImageView = holder.getView(R.id.iv_head);
        // Cleared rather than skipped when there is no URL, so a recycled holder does not keep the
        // previous row's avatar.
        if (StringUtil.isNotNullOrEmpty(item.getInformantHeadUrl())) {
            GlideImageUtils.loadTransCircleImage(mContext, item.getInformantHeadUrl(), mHeadImageView);
        } else {
            mHeadImageView.setImageDrawable(null);
        }
        ImageView mInformationHeadImageView = holder.getView(R.id.iv_informationHead);
        if (StringUtil.isNotNullOrEmpty(item.getSourceImgUrl())) {
            GlideImageUtils.loadTransCircleImage(mContext, item.getSourceImgUrl(), mInformationHeadImageView);
        } else {
            mInformationHeadImageView.setImageDrawable(null);
        }
        holder.setText(R.id.tv_nickname, item.getInformantNickname());
        holder.setText(R.id.tv_time, item.getCreateTime());
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvReply = holder.getView(R.id.tv_reply);
        // Reply first posts the notifier's nickname and reply id for whoever opens the comment
        // input, then marks the notification read on the server in the background.
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZApp.getEBus().post(new RelateMeCommentEvent(item.getInformantNickname(), item.getReplyId()));
                // The position used below is the one captured when this row was bound, not re-read
                // from the holder at click time.
                JZApp.getJzNetApi().getRead(item.getNotificationId())
                        .compose(JZApp.workerSIOThreadChange())
                        .subscribe(new Consumer<NetRes>() {
                            @Override
                            public void accept(NetRes netRes) throws Exception {
                                // Nothing is recoloured or posted when the response is not OK, so
                                // the row stays in its unread colours.
                                if (netRes.isResOk()) {
                                    notifyItemChanged(position, PARAM_READ_SUCCESS);
                                    JZApp.getEBus().post(new ReadSuccessEvent());
                                }
                            }
                        });
            }
        });
        switch (item.getNotiType()) {
            case PARAM_PRAISE:
                holder.getView(R.id.iv_praise).setVisibility(View.VISIBLE);
                tvReply.setVisibility(View.GONE);
                tvContent.setText("赞了我");
                break;
            case PARAM_REPLY:
                holder.getView(R.id.iv_praise).setVisibility(View.GONE);
                tvReply.setVisibility(View.VISIBLE);
                tvContent.setText(item.getMessage());
                break;
            default:
                break;
        }
        TextView tvSourceMessage = holder.getView(R.id.tv_source_msg);
        StringBuilder builder = new StringBuilder();
        // For source nickname "nick" and message "msg", the quote reads "nick : msg".
        builder.append(item.getSourceUserNickname()).append(" : ").append(item.getSourceMessage());
        tvSourceMessage.setText(builder.toString());
        tvSourceMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same read request as the reply button, but the comment screen for the source id
                // is opened straight away without waiting for the read result.
                JZApp.getJzNetApi().getRead(item.getNotificationId())
                        .compose(JZApp.workerSIOThreadChange())
                        .subscribe(new Consumer<NetRes>() {
                            @Override
                            public void accept(NetRes netRes) throws Exception {
                                if (netRes.isResOk()) {
                                    notifyItemChanged(position, PARAM_READ_SUCCESS);
                                    JZApp.getEBus().post(new ReadSuccessEvent());
                                }
                            }
                        });
                Intent intent = TopicCommentActivity.getStartIntent(mContext, item.getSourceId());
                mContext.startActivity(intent);
            }
        });
        // The colours are stashed once per view, on its first bind, while they are still the
        // layout's defaults, so unread rows can restore them after a recycled view was painted
        // grey.
        if (tvContent.getTag(R.id.tv_content) == null) {
            tvContent.setTag(R.id.tv_content, tvContent.getTextColors());
            tvSourceMessage.setTag(R.id.tv_source_msg, tvSourceMessage.getTextColors());
        }
        // Both branches set a colour, because a recycled view may still carry the colour of the
        // row it showed before.
        if (item.isRead()) {
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_other));
            tvSourceMessage.setTextColor(ContextCompat.getColor(mContext, R.color.text_other));
        } else {
            tvContent.setTextColor((ColorStateList) tvContent.getTag(R.id.tv_content));
            tvSourceMessage.setTextColor((ColorStateList) tvSourceMessage.getTag(R.id.tv_source_msg));
        }
    }

    @Override
    public void convertPart(RecyclerHolder holder, RelateMeData item, int position, List<Object> payloads) {
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvSourceMessage = holder.getView(R.id.tv_source_msg);
        // Only the first payload is checked; a read result recolours the two texts without
        // rebinding images or listeners.
        Object o = payloads.get(0);
        if (o.equals(PARAM_READ_SUCCESS)) {
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_other));
            tvSourceMessage.setTextColor(ContextCompat.getColor(mContext, R.color.text_other));
        }
    }
}
