/*
 * Shows topic cards, each with an image, title, memo, comment count and a follow heart with its
 * count. Each holder gets three handlers when it is created. Tapping the card jumps to the topic's
 * target and reports it. Tapping the comment area opens the topic detail. Tapping the like area
 * either sends a follow-toggle request for a registered user or starts login for anyone else. On a
 * response, uploadTopicStats flips the item's followed flag and count, refreshes that row, and
 * passes the changed item to an optional NotifiListener. likeLayout stays unclickable from the tap
 * until the request finishes.
 */
package com.lormevio.accounting.vm.financial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRvAdapter;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.financial.StatusModel;
import com.lormevio.accounting.vm.financial.model.FinanicalTopicAdapterData;
import com.lormevio.accounting.vm.report.ADReporter;
import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TopicListRecycleAdapter extends BaseRvAdapter<FinanicalTopicAdapterData, TopicListRecycleAdapter.AVHolder> {

    private OnItemClickListener mItemClickListener;
    /**
     * Listener told of every follow change; addNotifyListener sets it, and a later call replaces
     * the earlier one.
     */
    private NotifiListener mListener;
    private int tagid;


    public TopicListRecycleAdapter(Context context, int tagid) {
        super(context);
        this.mContext = context;
        this.tagid = tagid;
    }


    /**
     * A null or empty list is ignored and the current rows stay; otherwise mData is cleared and
     * refilled through appendData.
     */
    public void updateData(List<FinanicalTopicAdapterData> recentIncomeInfo) {
        if (recentIncomeInfo != null && !recentIncomeInfo.isEmpty()) {
            mData.clear();
            appendData(recentIncomeInfo);
        }
    }

    public void addNotifyListener(NotifiListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = View.inflate(mContext, R.layout.finanical_topic_card, null);
        final AVHolder holder = new AVHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the adapter position; the reads below index mData by the layout
                // position, which is the row drawn on screen when the tap happens.
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < mData.size()) {
                    StartAdData.ToolBean toolBean = new StartAdData.ToolBean();
                    toolBean.url = mData.get(holder.getLayoutPosition()).androidTarget;
                    toolBean.isNeedlogin = mData.get(holder.getLayoutPosition()).isNeedLogin();
                    toolBean.isSafri = mData.get(holder.getLayoutPosition()).isSafri;
                    Utility.jumpPageByScheme(mContext, toolBean);
                    // Report key example: tagid 2, id "8" and title "Funds" give
                    // "foundlist_2_8_Funds".
                    ADReporter.getInstance().finanicalReport("foundlist_" + tagid + "_" + mData.get(holder.getLayoutPosition()).id + "_" + mData.get(holder.getLayoutPosition()).title);
                    JZSS.addUM(mContext, "Found_AD_Entrance", "发现-专题入口", mData.get(holder.getLayoutPosition()).title);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, holder.getLayoutPosition());
                    }
                }
            }
        });

        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unregistered user is sent to login and no request is made; the tap is not
                // repeated after login.
                if (!AdManager.getModuleAdapter().isCurrentUserRegistered(mContext)) {
                    AdManager.getModuleAdapter().gotoLogin(mContext);
                } else {
                    // pos is read now and passed on, so the later response updates the row that
                    // was tapped.
                    int pos = holder.getAdapterPosition();
                    if (pos < 0 || pos >= mData.size()) {
                        return;
                    }
                    String id = mData.get(pos).id;
                    // likeLayout is made unclickable while the follow request is in flight.
                    holder.likeLayout.setClickable(false);
                    // This must run after setClickable(false). The success mapping and the error
                    // consumer both make the layout clickable again, so a request that succeeds or
                    // fails releases it.
                    uploadTopicStats(id, holder, pos);
                }

            }
        });

        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= mData.size()) {
                    return;
                }
                // The comment area needs only the topic id to open the detail screen.
                String id = mData.get(pos).id;
                AdManager.getModuleAdapter().gotoTopicDetail(mContext, id);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        final AVHolder holder = (AVHolder) h;
        // The item lookup uses the holder's adapter position; out-of-range values, including -1,
        // return before anything is bound.
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= mData.size()) {
            //防止下标越界
            return;
        }
        // A null entry hides the card; the else branch sets it visible again for recycled holders.
        if (mData == null || mData.get(position) == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            FinanicalTopicAdapterData adAt = mData.get(pos);
            // A load is cancelled and restarted only when imageUrl is non-null. The empty
            // completion callback leaves the view's size and visibility unchanged.
            if (adAt.imageUrl != null) {
                AdManager.getModuleAdapter().cancelLoadImage(holder.image);
                AdManager.getModuleAdapter().loadImageToView(AdUtils.fillImgUrl(adAt.imageUrl), holder.image, R.drawable.bg_img_place_holder, this, 0, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            holder.mainTitle.setText(adAt.title);
            holder.subHead.setText(adAt.cmemo);
            holder.commentCount.setText(adAt.commentCount);
            // followCount is numeric and is concatenated with "" so that setText gets text and not
            // an int, which setText would treat as a resource id.
            holder.likeCount.setText(adAt.followCount + "");
            // The heart drawable follows the followed flag on every bind, so a toggled item shows
            // its new state once its row is rebound.
            if (adAt.followed) {
                holder.likeImage.setBackground(mContext.getResources().getDrawable(R.drawable.ic_heart_sel));
            } else {
                holder.likeImage.setBackground(mContext.getResources().getDrawable(R.drawable.ic_heart_nor));
            }
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    static class AVHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView mainTitle;
        TextView subHead;
        ImageView commentImage;
        TextView commentCount;
        ImageView likeImage;
        TextView likeCount;
        LinearLayout commentLayout, likeLayout;

        private AVHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            mainTitle = view.findViewById(R.id.main_title);
            subHead = view.findViewById(R.id.sub_head);
            commentImage = view.findViewById(R.id.comment_image);
            commentCount = view.findViewById(R.id.comment_count);
            likeImage = view.findViewById(R.id.like_image);
            likeCount = view.findViewById(R.id.like_count);
            commentLayout = view.findViewById(R.id.comment_layout);
            likeLayout = view.findViewById(R.id.like_layout);
        }
    }

    /**
     * Sends the follow toggle for one topic and the current user. subscribeOn puts the network
     * call on the io scheduler, and observeOn comes before map, so map's view and adapter calls
     * run on the main thread. The local state flips on each response that is emitted.
     */
    private void uploadTopicStats(String id, final AVHolder holder, final int pos) {
        // The item object is read before the request and changed directly in the callback.
        final FinanicalTopicAdapterData adAt = mData.get(pos);
        JZApp.getJzNetApi().changeFollowStatusFanical(id, JZApp.getCurrentUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<NetRes<StatusModel>, String>() {
                    @Override
                    public String apply(NetRes<StatusModel> res) throws Exception {
                        holder.likeLayout.setClickable(true);
                        // Example: followed false with count 4 becomes followed true with count 5.
                        // Unfollowing at count 0 leaves the count at 0, so it never goes negative.
                        adAt.followed = !adAt.followed;
                        if (adAt.followed) {
                            adAt.followCount++;
                        } else if (adAt.followCount > 0) {
                            adAt.followCount--;
                        }
                        // Marks only this row as changed, with a payload, so its heart and count
                        // are bound again from the changed item.
                        notifyItemChanged(pos, 0);
                        if (mListener != null) {
                            mListener.notifyItem(pos, adAt);
                        }
                        // map must return a value; the subscriber below ignores it.
                        return "";
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only clickability comes back; the followed flag and count
                        // stay as they were.
                        holder.likeLayout.setClickable(true);
                    }
                });


    }


    /**
     * Receives the row position and the same item object that was just changed.
     */
    public interface NotifiListener {
        public void notifyItem(int position, FinanicalTopicAdapterData adAt);
    }

}
