/*
 * Binds each reply of one feedback thread into item_feedback_detail_layout. Replies whose replier
 * type is 1 show the replier's avatar and their nickname with a coloured suffix. All other replies
 * show the avatar given through setserImageUrl and a fixed self label, and every row also shows
 * the reply date and text.
 */
package com.lormevio.accounting.jz.message.acitivity.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.data.TopicReplyData;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.message.model.NewestMsgInfo;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerAdapter;
import com.lormevio.accounting.utils.glide.GlideImageUtils;

import java.util.List;

public class FeedBackDetailAdapter extends PagingRecyclerAdapter<NewestMsgInfo.ReplyDto> {
    private static final String PARAM_COMMENT = "PARAM_COMMENT";
    private static final String PARAM_REPLY = "PARAM_REPLY";
    private String commentId;
    private Handler mHandler = new Handler();
    private int pos;
    private TopicReplyData itemData;
    private String fromComment;
    private String from;
    private String fromNickname;
    private String replyId;
    private String mainReply;
    private String userImageUrl;
    private String userId;

    public FeedBackDetailAdapter(Context context, String fromComment) {
        super(context);
        this.fromComment = fromComment;
        // The current user is read when the adapter is constructed, so a current user must exist
        // at that point or getUserId fails.
        userId = JZApp.getCurrentUser().getUserId();
    }

    /**
     * Supplies the avatar for rows that are not of replier type 1; set it before binding,
     * otherwise those rows load a null URL.
     */
    public void setserImageUrl(String imageUrl) {
        this.userImageUrl = imageUrl;
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_feedback_detail_layout;
    }

    @Override
    public void convert(RecyclerHolder holder, final NewestMsgInfo.ReplyDto data, int position) {
        ImageView head = (ImageView)holder.getView(R.id.iv_item_head);
        if (data.getReplierType()==1){
            GlideImageUtils.loadTransCircleImage(mContext,data.getReplierImageUrl(),head);
            TextView textView = (TextView) holder.getView(R.id.tv_item_nickname);
            String text = data.getFromNickname()+"回复您";
            SpannableString spannableString = new SpannableString(text);
            // The span runs from length-3 to length-1, so it colours the first two of the three
            // suffix characters; for a nickname of 3 characters the text is 6 long and the span is
            // 3 to 5.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.login_text_hint)),
                    text.length()-3,text.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The spannable set on the next line replaces this plain text, so only the coloured
            // version is shown.
            holder.setText(R.id.tv_item_nickname, data.getFromNickname()+"回复您");
            textView.setText(spannableString);
        }else {
            GlideImageUtils.loadTransCircleImage(mContext,userImageUrl,head);
            holder.setText(R.id.tv_item_nickname, "我");
        }
        ((TextView) holder.getView(R.id.tv_item_time)).setText(data.getReplyDate());
        holder.setText(R.id.tv_replyContext, data.getContext());
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Partial-update payloads are ignored; these rows are rebound only through convert.
     */
    @Override
    public void convertPart(RecyclerHolder holder, NewestMsgInfo.ReplyDto data, int position, List<Object> payloads) {
    }

}
