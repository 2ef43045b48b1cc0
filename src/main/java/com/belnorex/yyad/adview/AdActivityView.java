/*
 * Vertical view that lists activity ads in a RecyclerView, with a "more" footer below the list.
 * updateData sorts the items by order, may cap how many rows show, and passes them to the inner
 * adapter; tapping the footer then shows the whole list. For each row it binds, the adapter loads
 * the picture and starts a network query for participation state. Those tasks are tracked weakly
 * so that they and the image loads can be cancelled on detach. Gaining window focus re-runs only
 * the query for each row.
 */
package com.belnorex.yyad.adview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdShower;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.R;
import com.belnorex.yyad.addata.AdActivity;
import com.belnorex.yyad.otherdata.ActivityParticipateStateData;
import com.belnorex.yyad.otherdata.NetRes;
import com.belnorex.yyad.utils.HttpJsonObjQueryTask;
import com.belnorex.yyad.utils.ParalAsyncTask;
import com.belnorex.yyad.utils.TypeHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdActivityView extends LinearLayout implements AdShower<AdActivity> {

    /**
     * Full sorted list from the last non-empty updateData; the footer click shows all of it while
     * the adapter may hold only a prefix.
     */
    private List<AdActivity> mDataList;
    private View mFootView;
    private ActivityAdapter mAdapter;
    /**
     * Weak references let finished tasks be collected; entries are removed only on detach, when
     * any live tasks are cancelled.
     */
    private List<WeakReference<ParalAsyncTask>> mTasks = new ArrayList<>();

    public AdActivityView(Context context) {
        super(context);
        init(context);
    }

    public AdActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Turns off nested scrolling for the inner list, so it does not take part in an enclosing
        // parent's nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ActivityAdapter(this);
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView);

        // Inflated with attachToRoot false so it gets layout params from this parent, then placed
        // by addView after the list so it sits below the rows.
        mFootView = LayoutInflater.from(context).inflate(R.layout.ad_list_foot_more, this,
                false);
        addView(mFootView);
        mFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows every item, not just the prefix, then hides the footer because nothing is
                // left to reveal.
                mAdapter.updateData(mDataList);
                mFootView.setVisibility(GONE);
            }
        });

    }

    /**
     * Sets the ad position before the empty check, so it is kept even when the view is hidden; a
     * null or empty list hides the whole view and leaves the adapter's old rows in place.
     */
    @Override
    public void updateData(List<AdActivity> list, String adPos,
                           String showNum) {
        mAdapter.setAdPos(adPos);
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Sorts the caller's list in place by ascending order, so the caller sees the new order
        // too.
        Collections.sort(list);
        mDataList = list;
        if (!TextUtils.isEmpty(showNum)) {
            // Example: six items with showNum "3" show the first three rows and the footer;
            // showNum "0", "6" or more shows all six and hides the footer.
            int showNumInt = Integer.valueOf(showNum);
            if (showNumInt > 0 && showNumInt < list.size()) {
                // subList is a view of the sorted list; the adapter copies its entries, and
                // mDataList still refers to the full list for the footer.
                list = list.subList(0, showNumInt);
                mFootView.setVisibility(VISIBLE);
            } else {
                mFootView.setVisibility(GONE);
            }
            mAdapter.updateData(list);
        } else {
            // With no show count, every item is listed and the footer stays hidden.
            mAdapter.updateData(list);
            mFootView.setVisibility(GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        //获得焦点时刷新各项的活动参与信息
        if (hasWindowFocus) {
            // Payload 0 sends each row through the partial bind, which re-runs only the
            // participation query and leaves the picture and title alone.
            if (mAdapter != null) {
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    mAdapter.notifyItemChanged(i, 0);
                }
            }
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds every row after reattach, which restarts the image loads and participation
        // queries that detaching cancelled.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels by the adapter tag, which every image load in this file passes, so all pending
        // row and avatar pictures stop together.
        AdManager.getModuleAdapter().cancelLoadImageByTag(mAdapter);
        if (mTasks.size() > 0) {
            for (WeakReference<ParalAsyncTask> reference : mTasks) {
                ParalAsyncTask task = reference.get();
                // A null referent means the task object was already collected, so there is nothing
                // to cancel.
                if (task != null) {
                    task.cancel(true);
                }
                reference.clear();
            }
            mTasks.clear();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Non-static inner adapter, so it can add its query tasks to the outer view's task list.
     */
    private class ActivityAdapter extends RecyclerView.Adapter<AdActivityHolder> {

        /**
         * Separate from the outer list of the same name; holds only the rows currently shown.
         */
        private List<AdActivity> mDataList = new ArrayList<>();
        private Context mContext;
        private View mParentView;
        private String mAdPos;

        ActivityAdapter(View parentView) {
            mContext = parentView.getContext();
            mParentView = parentView;
        }

        void setAdPos(String adPos) {
            mAdPos = adPos;
        }

        /**
         * Ignores null or empty input so the current rows stay; otherwise it replaces the contents
         * and redraws every row.
         */
        public void updateData(List<AdActivity> list) {
            if (list == null || list.size() <= 0) {
                return;
            }
            mDataList.clear();
            mDataList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public AdActivityHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.ad_activity_view, viewGroup, false);
            final AdActivityHolder holder = new AdActivityHolder(view);
            // One listener per holder reads the holder's current position on each tap, so it stays
            // correct when the holder is reused for another row.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int bindPosition = holder.getAdapterPosition();
                    // A negative position means the holder is not bound to an item at the moment;
                    // such taps are ignored.
                    if (bindPosition < 0 || bindPosition >= mDataList.size()) {
                        return;
                    }
                    AdActivity activity = mDataList.get(bindPosition);
                    String target = activity.getTarget();
                    if (TextUtils.isEmpty(target)) {
                        return;
                    }
                    // Targets starting with "jz" go through AdUtils' jump-URI parser, targets
                    // starting with "intent" are turned into an Intent, and any other non-empty
                    // target is opened by AdManager with the title and image for sharing.
                    if (target.startsWith("jz")) {
                        Intent intent = AdUtils.parseJumpActivityUri(mContext, Uri.parse(target));
                        mContext.startActivity(intent);
                    } else if (target.startsWith("intent")) {
                        Intent intent = AdUtils.uriToIntent(target);
                        mContext.startActivity(intent);
                    } else {
                        AdManager.openAdAndShare(mContext, activity, activity.getActivityTitle(),
                                activity.getActivityImg());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(final AdActivityHolder holder, int i) {
            int bindPosition = holder.getAdapterPosition();
            AdActivity share = mDataList.get(bindPosition);
            holder.themeTitle.updateTitle(share, mAdPos);
            // Cancels any load still running for this reused ImageView, so a late picture from its
            // previous item cannot replace the new one.
            AdManager.getModuleAdapter().cancelLoadImage(holder.image);
            // The adapter is the load tag used for cancelling on detach; once the picture arrives,
            // the callback lets AdManager adjust the image height.
            AdManager.getModuleAdapter().loadImageToView(share.getActivityImg(), holder.image,
                    R.drawable.bg_img_place_holder, this, 0f, new Runnable() {
                        @Override
                        public void run() {
                            AdManager.updateImgHeight(holder.image);
                        }
                    });
            holder.title.setText(share.getActivityTitle());
            loadActivityOtherMsg(holder, share);
            // Rows at the service ad position get their three texts recolored.
            if (TextUtils.equals(mAdPos, AdManager.getServiceAdPos())) {
                holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
                holder.count.setTextColor(ContextCompat.getColor(mContext, R.color.text_second));
                holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.text_other));
            }
        }

        @Override
        public void onBindViewHolder(final AdActivityHolder holder, int i, List<Object> payloads) {
            // An empty payload list means a full bind; any payload, such as the 0 sent when focus
            // is gained, only refreshes the participation data.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, i);
            } else {
                AdActivity share = mDataList.get(i);
                loadActivityOtherMsg(holder, share);
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Fills the avatar row, participant count and status text of one row from a successful
         * query.
         */
        private void onGetActivityParticipateStateData(AdActivityHolder holder,
                                                       ActivityParticipateStateData data) {
            List<CircleImageView> list = Arrays.asList(holder.imageOne, holder.imageTwo,
                    holder.imageThree, holder.imageMore);
            List<String> headImgs = data.getHeadImgs();
            int personNums = data.getPersonNums();
            // max_bound is the larger of the avatar count and the participant count. Example: 5
            // people and 2 avatars give 5, so all four image views show but only the first two get
            // pictures; 1 person with 1 avatar shows only the first view.
            int max_bound = Math.max(headImgs.size(), personNums);
            for (int i = 0; i < list.size(); i++) {
                CircleImageView imageView = list.get(i);
                // The first three views show when max_bound exceeds their index; the last, "more"
                // view shows when max_bound exceeds 2, so three people already make it appear.
                if (i < list.size() - 1) {
                    imageView.setVisibility(max_bound > i ? View.VISIBLE : View.GONE);
                } else {
                    imageView.setVisibility(max_bound > i - 1 ? View.VISIBLE : View.GONE);
                }

                // A picture is loaded only where an avatar entry exists, and each entry passes
                // through AdUtils.fillImgUrl first.
                if (i < max_bound && i < headImgs.size()) {
                    AdManager.getModuleAdapter().cancelLoadImage(imageView);
                    AdManager.getModuleAdapter().loadImageToView(
                            AdUtils.fillImgUrl(headImgs.get(i)), imageView,
                            R.drawable.ic_touxiang, this);
                }
            }
            //显示参加活动人数
            holder.count.setText(String.format(Locale.getDefault(), "%d人正在参与活动",
                    personNums));
            //显示活动状态
            int status = data.getActivityStatus();
            // Status codes 0 to 3 each set a fixed label; any other code leaves the text
            // unchanged, which on a reused row may be the previous item's status.
            switch (status) {
                case 0:
                    holder.status.setText("活动未开始");
                    break;
                case 1:
                    holder.status.setText("活动报名中");
                    break;
                case 2:
                    holder.status.setText("活动进行中");
                    break;
                case 3:
                    holder.status.setText("活动已结束");
                    break;
                default:
                    break;

            }
        }

        /**
         * Starts one participation query for the row's activity; every bind, including each focus
         * refresh, starts a new task.
         */
        private void loadActivityOtherMsg(final AdActivityHolder holder,
                                          final AdActivity activity) {
            // The anonymous TypeHelper subclass captures the full generic response type so the
            // task can parse the nested generic result.
            Type type = new TypeHelper<NetRes<ActivityParticipateStateData>>() {
            }.getType();
            String url = AdManager.getDomain() + "/api/activity/query_activityParticipateState";
            Map<String, String> params = new HashMap<>(4);
            params.put("projectId", activity.getActivityId());
            HttpJsonObjQueryTask<NetRes<ActivityParticipateStateData>> task
                    = new HttpJsonObjQueryTask<NetRes<ActivityParticipateStateData>>(type, url,
                    params) {
                @Override
                protected void onPostException(Throwable e) {
                    AdManager.logE("getActivityParticipateState failed", e);
                }

                @Override
                protected void onPostExecute(NetRes<ActivityParticipateStateData> s) {
                    // A response that is not ok is logged with its code and description, and the
                    // row is left unchanged.
                    if (!s.isResOk()) {
                        AdManager.logE("getActivityParticipateState failed->code=" + s.getCode()
                                + ";desc=" + s.getDesc(), null);
                        return;
                    }
                    int pos = holder.getAdapterPosition();
                    // Applies the result only if the holder still shows this same activity object;
                    // if the holder was recycled for another row in the meantime, the stale answer
                    // is dropped.
                    if (pos < 0 || pos >= mDataList.size() || mDataList.get(pos) != activity) {
                        return;
                    }
                    onGetActivityParticipateStateData(holder, s.getResult());
                }
            };
            task.execute();
            // Added right after execute, so every started task can be cancelled on detach.
            mTasks.add(new WeakReference<ParalAsyncTask>(task));
        }

    }

    /**
     * Holds the views of one row, each looked up once by id from the row layout.
     */
    private static class AdActivityHolder extends RecyclerView.ViewHolder {

        AdThemeTitle themeTitle;
        ImageView image;
        TextView title;
        CircleImageView imageOne;
        CircleImageView imageTwo;
        CircleImageView imageThree;
        CircleImageView imageMore;
        TextView count;
        TextView status;

        AdActivityHolder(View itemView) {
            super(itemView);
            themeTitle = itemView.findViewById(R.id.theme_title);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            imageOne = itemView.findViewById(R.id.image_one);
            imageTwo = itemView.findViewById(R.id.image_two);
            imageThree = itemView.findViewById(R.id.image_three);
            imageMore = itemView.findViewById(R.id.image_more);
            count = itemView.findViewById(R.id.count);
            status = itemView.findViewById(R.id.status);
        }
    }
}
