/*
 * Shows the user's followed topics in a paged list. Each row displays the title, the text, the
 * comment count and the follower count, and loads the cover image with Glide. Each row also has a
 * share button and an attention button. The attention button asks the server to change that
 * topic's attention status. The row is removed from the adapter only after the response reports
 * success. A failed response or a network error leaves the list unchanged and shows no message.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.data.AttentionData;
import com.lormevio.accounting.data.FocusTopicData;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerAdapter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class PagingTopicAdapter extends PagingRecyclerAdapter<FocusTopicData> {
    public PagingTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(RecyclerHolder holder, final FocusTopicData data, int position) {
        holder.setText(R.id.item_tv_title, data.getTitle());
        holder.setText(R.id.item_tv_context, data.getContext());
        holder.setText(R.id.item_tv_comment, String.valueOf(data.getCommentCount()));
        holder.setText(R.id.item_tv_attention, String.valueOf(data.getFollowCount()));
        // A recycled row simply starts a new Glide load into the same ImageView.
        ImageView  imageView = (ImageView) holder.getView(R.id.item_iv_topic);
        Glide.with(mContext).load(data.getCoverUrl()).into(imageView);
        holder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // mContext is cast to Activity here, so a context that is not an Activity throws
                  // ClassCastException when share is tapped.
                  new ShareDialog(mContext,data.getTitle(),data.getContext(),data.getDetailUrl(),null).show((Activity) mContext);
            }
        });
        holder.getView(R.id.item_iv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click always unfollows. The row is captured as final, so the request
                // targets the topic bound when the listener was set.
                cancelAttention(data);
            }
        });
    }

    private void cancelAttention(final FocusTopicData data) {
        JZApp.getJzNetApi().changeAttentionStatus(data.getTopicId())
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<NetRes<AttentionData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(NetRes<AttentionData> attentionDataNetRes) {
                        // Only a successful response removes the row. Any other response is
                        // ignored, and so is onError below.
                        if (attentionDataNetRes.isResOk()) {
                            deleteData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public int getItemLayoutRes(int position) {
        return R.layout.topic_focus_item;
    }
}
