/*
 * Binds each Record into item_message_box. A record with no replies shows the user's own message
 * marked as unanswered. Otherwise its first reply is shown above the original message, together
 * with a follow-up action or a greyed status. Follow-up taps are forwarded to the
 * ClickReplyListener the host registers, and tapping a row opens FeedBackDetailActivity for that
 * record. convertPart recolours the text when the read-success payload arrives.
 */
package com.lormevio.accounting.jz.message.acitivity.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.jz.message.acitivity.FeedBackDetailActivity;
import com.lormevio.accounting.jz.message.model.Record;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerAdapter;
import com.lormevio.accounting.utils.glide.GlideImageUtils;

import java.util.List;

public class MessageBoxAdapter extends PagingRecyclerAdapter<Record> {

    /**
     * Payload value that convertPart compares against to apply the read colours.
     */
    public static final String PARAM_READ_SUCCESS = "PARAM_READ_SUCCESS";
    public static final int PARAM_PRAISE = 1;
    public static final int PARAM_REPLY = 2;
    private ClickReplyListener mListener;
    /**
     * Taken once from the first bound reply label, before any grey is applied, so the follow-up
     * label can restore the layout's own colours on recycled views.
     */
    private ColorStateList mReplyColors;

    public MessageBoxAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_message_box;
    }

    public interface ClickReplyListener {
        void reply(String userNickName, String ipId);
    }

    /**
     * Must be registered before any follow-up label can be tapped, because the click handler calls
     * it without a null check.
     */
    public void setonReplyClickListener(ClickReplyListener listener) {
        mListener = listener;
    }

    @Override
    public void convert(RecyclerHolder holder, final Record data, int position) {
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
        ImageView informationHead = (ImageView) holder.getView(R.id.iv_informationHead);
        TextView nickName = (TextView) holder.getView(R.id.tv_nickname);
        TextView tvSourceMsg = (TextView) holder.getView(R.id.tv_source_msg);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView reply = (TextView) holder.getView(R.id.tv_reply);
        if (mReplyColors == null) {
            mReplyColors = reply.getTextColors();
        }
        // In the no-reply case the label's click listener is cleared, so a recycled view does not
        // keep the follow-up handler from an earlier row.
        if (data.getReplyDto2s().isEmpty() || !(data.getReplyDto2s().size() > 0)) {
            nickName.setText("我");
            reply.setVisibility(View.VISIBLE);
            reply.setTextColor(mContext.getResources().getColor(R.color.black_999999));
            reply.setText("未回复");
            reply.setOnClickListener(null);
            tvTime.setVisibility(View.GONE);
            tvContent.setText(data.getCcontent());
            holder.getView(R.id.ll_source).setVisibility(View.GONE);
            GlideImageUtils.loadTransCircleImage(mContext, data.getUserImageUrl(), ivHead);
        } else {
            // Only the first reply in the list is shown in the row.
            final Record.ReplyDto replyDto2 = data.getReplyDto2s().get(0);
            // Replier type 1 shows the replier's name and avatar; any other type shows the record
            // owner's.
            if (replyDto2.getReplierType() == 1) {
                nickName.setText(replyDto2.getFromNickname());
                GlideImageUtils.loadTransCircleImage(mContext, replyDto2.getReplierImageUrl(), ivHead);
            } else {
                nickName.setText(data.getUserNickName());
                GlideImageUtils.loadTransCircleImage(mContext, data.getUserImageUrl(), ivHead);
            }
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(replyDto2.getReplyDate());
            GlideImageUtils.loadTransCircleImage(mContext, data.getUserImageUrl(), informationHead);
            tvContent.setText(replyDto2.getContext());
            holder.setText(R.id.tv_source_msg, data.getCcontent());
            // A reply with replyComment false offers the follow-up action; true shows the same
            // grey status as an unanswered message and has no click.
            if (!replyDto2.getReplyComment()) {
                reply.setVisibility(View.VISIBLE);
                reply.setText("追问");
                reply.setTextColor(mReplyColors);
                reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record's ipId becomes the activity's replyId and is later sent as
                        // "ipId".
                        mListener.reply(data.getUserNickName(), data.getIpId());
                    }
                });
            } else {
                reply.setVisibility(View.VISIBLE);
                reply.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                reply.setText("未回复");
                reply.setOnClickListener(null);
            }
            holder.getView(R.id.ll_source).setVisibility(View.VISIBLE);
        }
        // Every row opens the detail screen on tap, whether or not it has replies.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = FeedBackDetailActivity.getStartIntent(mContext, data.getIpId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void convertPart(RecyclerHolder holder, Record data, int position, List<Object> payloads) {
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvSourceMsg = (TextView) holder.getView(R.id.tv_source_msg);
        // Only the first payload is read, so this relies on at least one payload being present.
        if (payloads.get(0).equals(PARAM_READ_SUCCESS)) {
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_other));
            tvSourceMsg.setTextColor(ContextCompat.getColor(mContext, R.color.text_other));
        }
    }

}
