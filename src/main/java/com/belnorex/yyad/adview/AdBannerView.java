/*
 * Shows banner ads as a horizontal carousel that swipes, snaps to one ad and moves on by itself
 * every four seconds, with a row of dots marking the current ad. updateData sorts and trims the
 * list, then passes it to BannerAdapter, which adds two extra positions beyond the data so
 * positions can wrap with modulo. The scroll listener folds each settled position back into range
 * and sets the next timer. mCurrentPos is shared by the scroll listener, loopBanner and
 * loopBannerRun, and the dots are derived from it. The timer starts on attach and on focus gain,
 * and stops on detach and on focus loss.
 */
package com.belnorex.yyad.adview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdShower;
import com.belnorex.yyad.R;
import com.belnorex.yyad.addata.AdBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdBannerView extends LinearLayout implements AdShower<AdBanner> {

    /**
     * Delay in milliseconds between automatic moves; it is reset each time the list settles, so a
     * manual swipe also restarts the wait.
     */
    private static final long LOOP_DURATION = 4000;//循环播放广告时间间隔

    private AdThemeTitle mThemeTitle;
    private RecyclerView mBannerList;
    private RecyclerView mDotList;
    private BannerAdapter mAdapter;
    private DotAdapter mDotAdapter;

    /**
     * Adapter position the carousel is on or heading to; it can exceed the data size because
     * BannerAdapter repeats items, so the dot code takes it modulo the data size.
     */
    private int mCurrentPos = 0;

    private Context mContext;

    public AdBannerView(Context context) {
        super(context);
        init(context);
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with attachToRoot true places the layout's children inside this view, so the
        // findViewById calls below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.ad_banner_view, this, true);
        setOrientation(VERTICAL);
        mBannerList = findViewById(R.id.banner_list);
        mDotList = findViewById(R.id.dot_list);

        mAdapter = new BannerAdapter(this);
        mBannerList.setAdapter(mAdapter);
        mThemeTitle = findViewById(R.id.theme_title);
        mBannerList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The snap helper makes each fling settle on exactly one banner, so
        // findFirstVisibleItemPosition in the scroll listener reads the ad actually shown.
        PagerSnapHelper snap = new PagerSnapHelper();
        snap.attachToRecyclerView(mBannerList);
        //初始化dot布局
        mDotList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mDotList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Offsets are raw pixels, so adjacent dots sit 10 px apart on any screen density.
                outRect.left = 5;
                outRect.right = 5;
            }
        });
        //设置滚动监听
        mBannerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only once scrolling has stopped and there is more than one ad; a single ad
                // has no extra positions to wrap.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.getDataSize() > 1) {
                    LinearLayoutManager manager = (LinearLayoutManager) mBannerList.getLayoutManager();
                    int currentPos = manager.findFirstVisibleItemPosition();
                    //纠正位置,保证轮播能无限次
                    int correctPos = adjustLoopBannerPos(currentPos);
                    mCurrentPos = correctPos;
                    // The jump is invisible because both positions show the same ad, as worked
                    // through at adjustLoopBannerPos.
                    if(correctPos != currentPos) {
                        manager.scrollToPosition(correctPos);
                    }
                    //刷新dot选择，无缝循环播放需要取余
                    removeCallbacks(loopBannerRun);
                    if(mAdapter.getDataSize() >= 2) {
                        postDelayed(loopBannerRun, LOOP_DURATION);
                    }
                    if (mDotList != null) {
                        mDotAdapter.setSelPos(mCurrentPos);
                    }
                }
            }
        });
    }

    /**
     * Maps a settled adapter position to an equivalent one in 1..n, where n is the data size and
     * the item count is n + 2. Example with n = 3 (item count 5): position 4 shows item 1 and maps
     * to 1; position 0 shows item 0 and maps to 3, which also shows item 0; positions 1 to 3 stay
     * as they are. Because the position never runs past the end, scrolling right can go on without
     * limit.
     */
    private int adjustLoopBannerPos(int currentPos) {
        int ret = currentPos % mAdapter.getItemCount();
        if(ret == 0) {
            //刚好回到头
            return mAdapter.getDataSize();
        } else if(ret > mAdapter.getDataSize()) {
            return ret - mAdapter.getDataSize();
        }
        return ret;
    }

    /**
     * Hides the view when there is no data. Otherwise it sorts the caller's list in place by
     * AdBanner's natural order. It keeps only the first count items when count parses to a number
     * from 1 to size - 1; a non-numeric count makes Integer.valueOf throw NumberFormatException.
     * The title comes from the first ad after sorting.
     */
    @Override
    public void updateData(List<AdBanner> data, String pos, String count) {
        mAdapter.setAdPos(pos);
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        Collections.sort(data);
        if(!TextUtils.isEmpty(count)) {
            int size = Integer.valueOf(count);
            if(size > 0 && size < data.size()) {
                data = data.subList(0, size);
            }
        }
        // A new DotAdapter is built on each update because its dot count is fixed when it is
        // constructed.
        mDotAdapter = new DotAdapter(mContext, data.size());
        mDotList.setAdapter(mDotAdapter);
        mDotList.setVisibility(data.size() > 1 ? VISIBLE : GONE);
        mAdapter.updateData(data);
        mThemeTitle.updateTitle(data.get(0), pos);
        mDotAdapter.setSelPos(mCurrentPos);
        if(mAdapter.getDataSize() > 1) {
            loopBanner();
        }
    }

    /**
     * Resets the carousel to position n, the copy of item 0 just past the low wrap slot, which
     * leaves room to scroll either way before wrapping. For n = 3 it starts at 3, and the dot
     * shows 3 % 3 = 0. Each call, including each regain of window focus, therefore goes back to
     * the first ad. With fewer than two ads it only cancels the timer.
     */
    private void loopBanner() {
        removeCallbacks(loopBannerRun);
        if(mAdapter.getDataSize() < 2) {
            return;
        }
        //要执行多两个循环，保证无缝衔接
        mCurrentPos = mAdapter.getDataSize();
        mBannerList.scrollToPosition(mCurrentPos);
        mDotAdapter.setSelPos(mCurrentPos);
        postDelayed(loopBannerRun, LOOP_DURATION);
    }

    private void cancelLoop() {
        removeCallbacks(loopBannerRun);
    }

    /**
     * Pausing on focus loss stops the carousel from moving while another window covers it;
     * regaining focus restarts it from the first ad.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if(hasWindowFocus) {
            loopBanner();
        } else {
            cancelLoop();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinding on attach reloads the images, since onDetachedFromWindow cancels every load
        // tagged with the adapter.
        mAdapter.notifyDataSetChanged();
        loopBanner();
    }

    @Override
    protected void onDetachedFromWindow() {
        // bindImageBanner tags image loads with mAdapter, so this cancels every load still pending
        // for this carousel.
        AdManager.getModuleAdapter().cancelLoadImageByTag(mAdapter);
        cancelLoop();
        super.onDetachedFromWindow();
    }

    Runnable loopBannerRun = new Runnable() {
        @Override
        public void run() {
            //始终向右播放
            mBannerList.smoothScrollToPosition(++mCurrentPos);
        }
    };

    private static class DotAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private int mDotCount;
        private int mSelPos;

        public DotAdapter(Context context, int count) {
            mContext = context;
            mDotCount = count;
        }

        /**
         * Taking the position modulo the dot count maps repeated adapter positions onto dots; for
         * example, position 4 with 3 dots selects dot 1.
         */
        public void setSelPos(int curPos) {
            mSelPos = curPos % mDotCount;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.ad_view_ad_banner_dot, parent, false);
            return new RecyclerView.ViewHolder(item) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView iv = holder.itemView.findViewById(R.id.dot);
            // Every dot is rebound on each change of selection because setSelPos calls
            // notifyDataSetChanged; only the matching dot gets the selected background.
            iv.setBackgroundResource(mSelPos == (holder.getAdapterPosition() % mDotCount) ? R.drawable.bg_banner_dot_sel : R.drawable.bg_banner_dot_nor);
        }

        @Override
        public int getItemCount() {
            return mDotCount;
        }
    }

    /**
     * Exposes n + 2 positions when there are at least two banners, and each position shows item
     * position % n, so each end has a duplicate to wrap onto. With zero or one banner the count
     * equals the data size.
     */
    static class BannerAdapter extends RecyclerView.Adapter<HolderImage> {
        private List<AdBanner> mData = new ArrayList<>(4);
        private Context mContext;
        private View mParentView;
        private String adPos;

        BannerAdapter(View parent) {
            mContext = parent.getContext();
            mParentView = parent;
        }

        void setAdPos(String adPos) {
            this.adPos = adPos;
        }

        void updateData(List<AdBanner> data) {
            // A null or empty list leaves the previous banners in place; AdBannerView hides itself
            // in that case before calling here.
            if (data == null || data.isEmpty()) {
                return;
            }
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        public int getDataSize() {
            return mData.size();
        }

        @NonNull
        @Override
        public HolderImage onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.ad_banner_image, parent, false);
            HolderImage holderImage = new HolderImage(item);
            holderImage.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder with no adapter position reports -1, and -1 % n stays -1, so the
                    // bounds check drops such clicks.
                    int index = holderImage.getAdapterPosition() % mData.size();
                    if(index < 0 || index >= mData.size()) {
                        return;
                    }
                    AdBanner data = mData.get(index);
                    AdManager.getModuleAdapter().recordEvent(mContext, adPos, "Banner广告", "url", data.getTarget());
                    AdManager.openAdAndShare(mContext, data, data.getAdName(), data.getBannerImg());
                }
            });
            return holderImage;
        }

        @Override
        public void onBindViewHolder(@NonNull HolderImage holder, int position) {
            int index = position % mData.size();
            bindImageBanner(holder, index);
        }

        private void bindImageBanner(final HolderImage holder, int position) {
            AdBanner data = mData.get(position);
            // Cancelling first stops an earlier load for a recycled holder from finishing into
            // this image. Passing the adapter as the tag lets onDetachedFromWindow cancel all its
            // loads at once, and the runnable calls AdManager.updateImgHeight on the image.
            AdManager.getModuleAdapter().cancelLoadImage(holder.image);
            AdManager.getModuleAdapter().loadImageToView(data.getBannerImg(), holder.image, R.drawable.bg_img_place_holder, this, 0, new Runnable() {
                @Override
                public void run() {
                    AdManager.updateImgHeight(holder.image);
                }
            });
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull HolderImage holder) {
            super.onViewDetachedFromWindow(holder);
            // Loads are cancelled when a banner leaves the window, so onViewAttachedToWindow binds
            // the holder again to restart its load.
            AdManager.getModuleAdapter().cancelLoadImage(holder.image);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull HolderImage holder) {
            super.onViewAttachedToWindow(holder);
            int postion = holder.getAdapterPosition();
            // A negative position means the holder has no adapter position, so nothing is rebound.
            if(postion >= 0) {
                onBindViewHolder(holder, postion);
            }
        }

        @Override
        public int getItemCount() {
            return mData.size() < 2 ? mData.size() : mData.size() + 2;
        }
    }

    private static class HolderImage extends RecyclerView.ViewHolder {
        final ImageView image;

        HolderImage(View parent) {
            super(parent);
            image = parent.findViewById(R.id.banner_image);
        }
    }
}
