/*
 * Fills a grid view with topic image tiles and toggles the praise state of a comment or reply
 * through the network API. Each tile opens a picture viewer at its own index over the full list.
 * Each praise overload disables the icon and sends one request. On an OK response it updates the
 * icon, the count label and the label's visibility from the item's unchanged original fields, then
 * reports the result to an optional listener. It re-enables the icon on any response or error.
 */
package com.lormevio.accounting.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.AttentionData;
import com.lormevio.accounting.data.TopicCommentItemData;
import com.lormevio.accounting.data.TopicReplyAllData;
import com.lormevio.accounting.data.TopicReplyData;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.TopicPicActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.NineGridlayout;
import com.lormevio.accounting.ui.WithTextImageView;
import com.squareup.picasso.Picasso;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TopicHelper {

    public static void getFlowLayoutImages(final Context context,NineGridlayout gridlayout, List<String> resultIds){
        // The URI list is built once and captured by every tile's listener, so any tile opens the
        // viewer with all the images and its own position.
        final ArrayList<Uri> uriList = new ArrayList<>(resultIds.size());
        for (String url : resultIds) {
            uriList.add(Uri.parse(url));
        }
        // Existing tiles are removed first, so a second call replaces the grid content instead of
        // appending to it.
        gridlayout.removeAllViews();
        List<WithTextImageView> data=new ArrayList<>();
        for (int i = 0; i < resultIds.size(); i++) {
            final String url = resultIds.get(i);
            StringBuffer strRealPathImageUrl = new StringBuffer(url);
            WithTextImageView withTextIv = new WithTextImageView(context);
            // The label is shown when the URL ends in the letters gif; the check is case-sensitive
            // and does not require a dot.
            withTextIv.setTvVisibility(url.endsWith("gif")?View.VISIBLE:View.GONE);
            // A final copy of i for each iteration lets the anonymous listener capture that tile's
            // index.
            final int position=i;
            Picasso.with(context).load(strRealPathImageUrl.toString()).transform(new UserHeadImageHelper.MSquareImageTransformation()).into(withTextIv.getIv());
            withTextIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = TopicPicActivity.getIntent(context, uriList, position);
                    context.startActivity(intent);
                }
            });
            data.add(withTextIv);
        }
        // The grid receives the views only after all are built, in the same order as the URLs.
        gridlayout.setImagesData(data);
    }

    public static void praiseTopicClick(final TopicCommentItemData commentItemData ,final ImageView mPraiseIv, final TextView mPraiseNumTv,@Nullable final OnPraiseStateListener listener){
        // Prevents repeat taps while the request is in flight. It is re-enabled on error or on any
        // response.
        mPraiseIv.setClickable(false);
        // Only the comment id is sent, so the response alone says whether the item ended up
        // praised.
        JZApp.getJzNetApi().getPraise(commentItemData.getCommentId())
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<NetRes<AttentionData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(NetRes<AttentionData> res) {
                        // A response that is not OK leaves the icon and label unchanged; only
                        // clickability is restored.
                        if (res.isResOk()) {
                            // isStatus gives the state after the toggle. The label comes from the
                            // item's original count and praiseStatus, which are never updated
                            // here, so it stays consistent across repeated toggles. For example,
                            // count 5 with status 2 shows 6 when praised and 5 when not; count 5
                            // with status 1 shows 5 when praised and 4 when not.
                            if (res.getResult().isStatus()) {
                                mPraiseIv.setImageResource(R.drawable.ic_praise);
                                if (commentItemData.getPraiseStatus() == 2) {
                                    mPraiseNumTv.setText(String.valueOf(commentItemData.getPraiseCount() + 1));
                                } else {
                                    mPraiseNumTv.setText(String.valueOf(commentItemData.getPraiseCount()));
                                }

                                // Visibility changes only at the 0/1 boundary. For example, count
                                // 0 with status 2 shows 1 and becomes visible when praised, and
                                // becomes invisible when unpraised; in other cases the label keeps
                                // its current visibility.
                                if (commentItemData.getPraiseCount() == 0) {
                                    mPraiseNumTv.setVisibility(View.VISIBLE);
                                }
                                if (commentItemData.getPraiseCount() == 1 && commentItemData.getPraiseStatus() == 1) {
                                    mPraiseNumTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mPraiseIv.setImageResource(R.drawable.ic_no_praise);
                                if (commentItemData.getPraiseStatus() == 1) {
                                    mPraiseNumTv.setText(String.valueOf(commentItemData.getPraiseCount() - 1));
                                } else {
                                    mPraiseNumTv.setText(String.valueOf(commentItemData.getPraiseCount()));
                                }
                                if (commentItemData.getPraiseStatus() == 1 && commentItemData.getPraiseCount() == 1) {
                                    mPraiseNumTv.setVisibility(View.INVISIBLE);
                                }
                                if (commentItemData.getPraiseStatus() == 2 && commentItemData.getPraiseCount() == 0) {
                                    mPraiseNumTv.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (listener != null) {
                                // The listener gets the count parsed back from the label just set,
                                // so it matches what is displayed.
                                listener.getState(res.getResult().isStatus(), Integer.valueOf(mPraiseNumTv.getText().toString()));
                            }
                        }
                        mPraiseIv.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mPraiseIv.setClickable(true);
                    }

                });
    }
    /**
     * Applies the same toggle, count and visibility rules as the comment overload, using the
     * reply's id, praiseCount and praiseStatus.
     */
    public static void praiseTopicClick(final TopicReplyAllData<TopicReplyData> replyAllData, final ImageView mPraiseIv, final TextView mPraiseNumTv,@Nullable final OnPraiseStateListener listener){
        mPraiseIv.setClickable(false);
        JZApp.getJzNetApi().getPraise(replyAllData.getCommentId())
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<NetRes<AttentionData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(NetRes<AttentionData> res) {
                        if (res.isResOk()) {
                            if (res.getResult().isStatus()) {
                                mPraiseIv.setImageResource(R.drawable.ic_praise);
                                if (replyAllData.getPraiseStatus() == 2) {
                                    mPraiseNumTv.setText(String.valueOf(replyAllData.getPraiseCount() + 1));
                                } else {
                                    mPraiseNumTv.setText(String.valueOf(replyAllData.getPraiseCount()));
                                }

                                if (replyAllData.getPraiseCount() == 0) {
                                    mPraiseNumTv.setVisibility(View.VISIBLE);
                                }
                                if (replyAllData.getPraiseCount() == 1 && replyAllData.getPraiseStatus() == 1) {
                                    mPraiseNumTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mPraiseIv.setImageResource(R.drawable.ic_no_praise);
                                if (replyAllData.getPraiseStatus() == 1) {
                                    mPraiseNumTv.setText(String.valueOf(replyAllData.getPraiseCount() - 1));
                                } else {
                                    mPraiseNumTv.setText(String.valueOf(replyAllData.getPraiseCount()));
                                }
                                if (replyAllData.getPraiseStatus() == 1 && replyAllData.getPraiseCount() == 1) {
                                    mPraiseNumTv.setVisibility(View.INVISIBLE);
                                }
                                if (replyAllData.getPraiseStatus() == 2 && replyAllData.getPraiseCount() == 0) {
                                    mPraiseNumTv.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (listener != null) {
                                listener.getState(res.getResult().isStatus(), Integer.valueOf(mPraiseNumTv.getText().toString()));
                            }
                        }
                        mPraiseIv.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mPraiseIv.setClickable(true);
                    }

                });
    }
    /**
     * Called with the praise state after the toggle and the number the label now shows.
     */
    public interface OnPraiseStateListener{
        void getState(boolean isPraise,int praiseNum);
    }
}
