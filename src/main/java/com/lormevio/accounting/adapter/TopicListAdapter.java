/*
 * Binds one comment row of a topic from a TopicCommentItemData. The full bind in convert sets the
 * author, the date, the text, the image grid and the like state, and wires the click handlers. It
 * then hands the replies to bindReplies, which the partial bind in convertPart also calls. The
 * click handlers capture the row's item, so each bind replaces the previous row's listeners.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.PraiseStateEvent;
import com.lormevio.accounting.data.TopicCommentItemData;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.TopicCommentActivity;
import com.lormevio.accounting.ui.CommentsView;
import com.lormevio.accounting.ui.NineGridlayout;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerAdapter;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.TopicHelper;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.lormevio.accounting.vm.login.LoginHelp;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The comments of a topic: author, date, text, pictures, likes and the latest replies. Liking
 * needs a registered user and is broadcast as a PraiseStateEvent; the reply count and the comment
 * icon open the comment's own reply screen. A bind with a reply payload refreshes only the
 * replies.
 */
public class TopicListAdapter extends PagingRecyclerAdapter<TopicCommentItemData> {

    public TopicListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.topic_list_item;
    }

    @Override
    public void convert(RecyclerHolder holder, final TopicCommentItemData item, int position) {
        // The avatar is loaded only when a URL is present. Otherwise the image view is left as it
        // is.
        if (StringUtil.isNotNullOrEmpty(item.getHeadUrl())) {
            GlideImageUtils.loadTransCircleImage(mContext, item.getHeadUrl(), (ImageView) holder.getView(R.id.iv_item_head));
        }
        holder.setText(R.id.tv_item_name, item.getUserName());
        // createTime is parsed and shown as year.month.day with dots. A null or empty time gives
        // an empty label instead of a parse.
        holder.setText(R.id.tv_item_time, StringUtil.isNotNullOrEmpty(item.getCreateTime())
                ? new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(DateUtil.parseDate(item.getCreateTime())) : "");
        holder.setText(R.id.coll_tv_comment, item.getCommentContent());

        NineGridlayout images = holder.getView(R.id.nine_image);
        // The grid is hidden with GONE when the list is null or empty, so it takes no room in the
        // row.
        if (item.getCommentImgs() != null && item.getCommentImgs().size() > 0) {
            images.setVisibility(View.VISIBLE);
            TopicHelper.getFlowLayoutImages(mContext, images, item.getCommentImgs());
        } else {
            images.setVisibility(View.GONE);
        }

        final ImageView praiseIv = holder.getView(R.id.ctv_item_praise);
        final TextView praiseNumTv = holder.getView(R.id.tv_item_praiseNum);
        // A praise status of 1 shows the liked icon. Any other value shows the unliked one.
        praiseIv.setImageResource(item.getPraiseStatus() == 1 ? R.drawable.ic_praise : R.drawable.ic_no_praise);
        // A zero count is INVISIBLE rather than GONE, so the icon keeps its place whether or not a
        // number shows.
        praiseNumTv.setVisibility(item.getPraiseCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        praiseNumTv.setText(String.valueOf(item.getPraiseCount()));
        // One listener serves both the icon and the count, so tapping either one toggles the like.
        View.OnClickListener praiseClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not registered is sent to the login check, and the like is not
                // sent.
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(mContext, 0, false);
                    return;
                }
                // TopicHelper gets the icon and count views to update and reports the resulting
                // state. The event carries the comment id, so other screens showing the same
                // comment can update their copy.
                TopicHelper.praiseTopicClick(item, praiseIv, praiseNumTv, new TopicHelper.OnPraiseStateListener() {
                    @Override
                    public void getState(boolean isPraise, int praiseNum) {
                        JZApp.getEBus().post(new PraiseStateEvent(item.getCommentId(), isPraise, praiseNum));
                    }
                });
            }
        };
        praiseIv.setOnClickListener(praiseClick);
        praiseNumTv.setOnClickListener(praiseClick);

        // Both the comment icon and the "more replies" text open the reply screen for this
        // comment's id.
        View.OnClickListener openReplies = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(TopicCommentActivity.getStartIntent(mContext, item.getCommentId()));
            }
        };
        holder.getView(R.id.iv_item_comment).setOnClickListener(openReplies);
        holder.getView(R.id.tv_topic_reply).setOnClickListener(openReplies);
        bindReplies(holder, item);
    }

    /**
     * Called for a bind that carries payloads. It touches only the reply views, so the avatar and
     * images are not reloaded when only replies change.
     */
    @Override
    public void convertPart(RecyclerHolder holder, TopicCommentItemData item, int position, List<Object> payloads) {
        bindReplies(holder, item);
    }

    /**
     * The count link shows only when there are more replies than the ones listed.
     */
    private void bindReplies(RecyclerHolder holder, TopicCommentItemData item) {
        TextView commentNumTv = holder.getView(R.id.tv_item_commentNum);
        // As with the like count, a zero reply count hides the number but keeps its space.
        commentNumTv.setVisibility(item.getReplyCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        commentNumTv.setText(String.valueOf(item.getReplyCount()));

        CommentsView replies = holder.getView(R.id.comment_container);
        List<?> replyList = item.getReplyList();
        boolean hasReplies = replyList != null && replyList.size() > 0;
        replies.setVisibility(hasReplies ? View.VISIBLE : View.GONE);
        // The list is passed on even when it is null or empty. The view is hidden in that case
        // anyway.
        replies.setList(item.getReplyList());
        replies.notifyDataSetChanged(false);

        TextView moreTv = holder.getView(R.id.tv_topic_reply);
        // For example, a reply count of 5 with 2 replies listed shows the link, labelled with 5
        // and a fixed suffix. A count of 2 with 2 listed hides it, and so does an empty list
        // whatever the count.
        boolean more = hasReplies && item.getReplyCount() > replyList.size();
        moreTv.setVisibility(more ? View.VISIBLE : View.GONE);
        moreTv.setText(item.getReplyCount() + "条回复");
    }
}
