/*
 * Shows a vertical stack of ad views for one ad position inside a nested scroll container. Ads are
 * fetched through AdManager by position name. updateData then sorts and filters them on a
 * ParalAsyncTask and builds one view-and-data bundle per recognised ad type. When the task
 * finishes, each view is added to mContentView with a divider between neighbours. mShowTask and
 * mShowAds record the display in progress, so a detach can cancel it and the next attach can
 * rebuild it from the same list. Measurement caps the height at adMaxHeight and places the content
 * with the configured gravity when it is shorter than the view.
 */
package com.belnorex.yyad;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.belnorex.yyad.addata.AdActivity;
import com.belnorex.yyad.addata.AdBanner;
import com.belnorex.yyad.addata.AdCommonData;
import com.belnorex.yyad.addata.AdData;
import com.belnorex.yyad.addata.AdGrid;
import com.belnorex.yyad.addata.AdTopic;
import com.belnorex.yyad.addata.AdXZB;
import com.belnorex.yyad.adview.AdActivityView;
import com.belnorex.yyad.adview.AdBannerView;
import com.belnorex.yyad.adview.AdGridView;
import com.belnorex.yyad.adview.AdTopicView;
import com.belnorex.yyad.adview.AdXzbView;
import com.belnorex.yyad.utils.ParalAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdView extends NestedScrollView {
    private final Context mContext;
    private String adPos;

    private boolean autoLoadAd = true;

    /**
     * Set once any fetch result arrives or a display starts. Together with showAd and adPos it
     * gates auto-loading on attach and reloading in setShowAd.
     */
    private boolean hasLoadData = false;

    /**
     * Checked before a display starts and again when it finishes, so turning it off during a build
     * clears the content instead of showing it.
     */
    private boolean showAd = true;

    public LinearLayout mContentView;

    /**
     * Zero means no cap. Otherwise onMeasure clamps the measured height to this many pixels.
     */
    private int adMaxHeight;

    /**
     * A Gravity value applied to the content only while the content is shorter than this view.
     */
    private int adGravity;

    /**
     * Merged into every ad data item just before its view is filled. A later key with the same
     * name overwrites the earlier value.
     */
    private final Map<String, String> extraParams = new HashMap<>(4);

    private boolean isShiled = false;

    private static final int INVALID_POINTER = -1;

    private int mTouchSlop;
    private int mLastTouchX;
    private int mLastTouchY;

    /**
     * Id of the pointer whose movement is compared against the last touch position.
     */
    private int mScrollPointerId = INVALID_POINTER;


    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        final TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.AdView, defStyleAttr, 0);
        // A missing attribute leaves adPos null, which blocks every load path until setAdPos
        // supplies a name.
        adPos = a.getString(R.styleable.AdView_adPosName);
        autoLoadAd = a.getBoolean(R.styleable.AdView_adAutoLoad, true);
        adMaxHeight = a.getDimensionPixelSize(R.styleable.AdView_adMaxHeight, 0);

        // The attribute is an index: 0 maps to START, 2 to BOTTOM, and 1 or any other value to
        // CENTER_VERTICAL.
        final int localGravity = a.getInt(R.styleable.AdView_adGravity, 1);
        if (localGravity == 0) {
            adGravity = Gravity.START;
        } else if (localGravity == 1) {
            adGravity = Gravity.CENTER_VERTICAL;
        } else if (localGravity == 2) {
            adGravity = Gravity.BOTTOM;
        } else {
            adGravity = Gravity.CENTER_VERTICAL;
        }

        a.recycle();
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        // The content takes full width and wraps its height. It is the single direct child a
        // scroll container accepts.
        addView(mContentView, -1, -2);
        // Stays hidden until a display starts, except in the layout editor, where it is left
        // visible for previews.
        if (!this.isInEditMode()) {
            setVisibility(GONE);
        }
        final ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();


    }

    /**
     * Only a changed name has any effect. An immediate reload also needs a non-empty name and a
     * shown view; otherwise the new name waits for attach or the next load.
     */
    public void setAdPos(String adPos, boolean updateNow) {
        if (!TextUtils.equals(this.adPos, adPos)) {
            this.adPos = adPos;
            if (updateNow && !TextUtils.isEmpty(adPos) && isShown()) {
                loadAndUpdateData();
            }
        }
    }

    public void setIsShiled(boolean isShiled) {
        this.isShiled = isShiled;
    }

    public interface IAdLoadedOk {
        void onAdShowOk();
    }

    private IAdLoadedOk mLoadOkCallback;

    public void setAdLoadedOkCallback(IAdLoadedOk callback) {
        this.mLoadOkCallback = callback;
    }

    public void appendExtraParam(String key, String value) {
        extraParams.put(key, value);
    }

    public void appendExtraParams(Map<String, String> extraParams) {
        this.extraParams.putAll(extraParams);
    }

    public String getAdPos() {
        return adPos;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-load runs only until the first result arrives; later attaches skip it because
        // hasLoadData stays true.
        if (autoLoadAd && !hasLoadData && showAd && !TextUtils.isEmpty(adPos)) {
            loadAndUpdateData();
        }
        // A display cancelled by a detach is shown again from the same ads.
        if (mShowTask == null && mShowAds != null) {
            updateData(mShowAds, adPos);
        }
    }

    public void loadAndUpdateData() {
        if (!TextUtils.isEmpty(adPos)) {
            if (!isInEditMode()) {
                AdManager.getAdByPosition(adPos, ads -> {
                    // hasLoadData is set even for a null result, so a failed fetch is not retried
                    // on the next attach.
                    hasLoadData = true;
                    if (ads == null) {
                        setVisibility(GONE);
                        return;
                    }
                    // An empty list falls through to updateData, which returns without changing
                    // visibility or content.
                    updateData(ads, adPos);
                });
            }
        }
    }

    /**
     * Intercepts a move that is mostly vertical, so the scroll view takes it from its children.
     * Any other gesture is left to NestedScrollView's own decision.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        int actionIndex = ev.getActionIndex();

        boolean canScroll = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = ev.getPointerId(0);
                // Coordinates are rounded to the nearest pixel by adding 0.5 before truncation.
                mLastTouchX = (int) (ev.getX() + 0.5f);
                mLastTouchY = (int) (ev.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly pressed finger becomes the tracked pointer.
                mScrollPointerId = ev.getPointerId(actionIndex);
                mLastTouchX = (int) (ev.getX(actionIndex) + 0.5f);
                mLastTouchY = (int) (ev.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = ev.findPointerIndex(mScrollPointerId);
                if (activePointerIndex < 0) {
                    // If the tracked pointer is missing from this event, the touch is not
                    // intercepted and super is not consulted.
                    return false;
                }
                final int x = (int) (ev.getX(activePointerIndex) + 0.5f);
                final int y = (int) (ev.getY(activePointerIndex) + 0.5f);
                int dx = x - mLastTouchX;
                int dy = y - mLastTouchY;
                // The last position is updated on every move, so dx and dy are per-event deltas
                // rather than totals since the down.
                mLastTouchX = x;
                mLastTouchY = y;
                // With a slop of 8 px, a step of dx 3 and dy 12 is intercepted here. A step of dx
                // 10 and dy 20 is not, and super decides instead.
                if (Math.abs(dx) < mTouchSlop && Math.abs(dy) > mTouchSlop) {
                    canScroll = true;
                }
        }
        if (!canScroll) {
            canScroll = super.onInterceptTouchEvent(ev);
        }
        // 视图可滚动时拦截滚动, 否则传递touch事件
        return canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
        if (this.showAd) {
            // Reloads when nothing has been fetched or the content is empty; otherwise the
            // existing views are just shown again.
            if (!hasLoadData || mContentView.getChildCount() == 0) {
                loadAndUpdateData();
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    ParalAsyncTask mShowTask;
    private List<AdData> mShowAds;

    public void updateData(final List<AdData> ads, final String adPos) {
        // Null, empty or hidden input leaves the current content and visibility untouched.
        if (ads == null || ads.size() == 0 || !showAd) {
            return;
        }
        if (mShowTask != null) {
            // Cancelling the previous build keeps its older result from being added after this
            // one's views.
            mShowTask.cancel(true);
        }
        this.adPos = adPos;
        hasLoadData = true;
        mContentView.removeAllViews();
        setVisibility(VISIBLE);
        // Kept until the build finishes, so onAttachedToWindow can rebuild from it after a detach
        // cancels the task.
        mShowAds = ads;
        mShowTask = new ParalAsyncTask<Void, Void, List<ViewDataBundle>>() {
            @Override
            protected List<ViewDataBundle> doInBackground(Void... params) throws Exception {
                AdManager.checkAdDate(ads, adPos);
                // Sorts the caller's list in place by AdData's natural ordering, so the display
                // order follows that ordering.
                Collections.sort(ads);
                List<ViewDataBundle> result = new ArrayList<>();
                ViewDataBundle vdb;
                for (final AdData gad : ads) {
                    AdType adType = AdType.fromType(gad.getAdType());
                    if (adType == null) {
                        continue;
                    }
                    // An item is kept only if it has a recognised type and non-empty data of that
                    // type's class. Other items are dropped without an error.
                    List adDataList = gad.getAdsData(AdType.typeDataClass(adType.getType()));
                    if (adDataList != null && adDataList.size() != 0) {
                        vdb = generateAdViewBundle(mContext, gad);
                        if (vdb != null) {
                            vdb.setDisplayNum(gad.getDisplayNum());
                            result.add(vdb);
                        }
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(List<ViewDataBundle> vdbs) {
                // Only the current build clears the shared state. A build replaced by a later
                // updateData leaves that state to the newer task.
                if (mShowTask == this) {
                    mShowTask = null;
                    mShowAds = null;
                }
                // Clears the content if display was turned off during the build or no item
                // survived filtering. Visibility stays as updateData set it.
                if (!showAd || vdbs.size() == 0) {
                    mContentView.removeAllViews();
                    return;
                }
                final int adCount = vdbs.size();
                for (int i = 0; i < adCount; i++) {
                    ViewDataBundle vdb = vdbs.get(i);
                    // Extra params are pushed into every data item of every bundle before the view
                    // reads them, so each item carries the same extra values.
                    if (extraParams != null && extraParams.size() > 0) {
                        if (vdb.adData != null && vdb.adData.size() > 0) {
                            for (Iterator iterator = vdb.adData.iterator(); iterator.hasNext(); ) {
                                AdCommonData acd = (AdCommonData) iterator.next();
                                acd.addExtraParams(extraParams);
                            }
                        }

                    }
                    vdb.adView.updateData(vdb.adData, adPos, vdb.displayNum);
                    mContentView.addView((View) vdb.adView);
                    // Dividers go only between neighbours: three ads give five children, in the
                    // order ad, divider, ad, divider, ad.
                    if (i < adCount - 1) {
                        View divider = newDivider();
                        mContentView.addView(divider);
                    }
                }
                // The callback runs once per completed build that added at least one ad.
                if (mLoadOkCallback != null) {
                    mLoadOkCallback.onAdShowOk();
                }
            }

            @Override
            protected void onPostException(Throwable e) {
                if (mShowTask == this) {
                    mShowTask = null;
                    mShowAds = null;
                }
                AdManager.logE("show ad data failed!", e);
            }
        }.execute();
    }

    /**
     * Builds a full-width bar 8 dp tall in the default background colour.
     */
    private View newDivider() {
        View divider = new View(mContext);
        divider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_def_bg));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, AdUtils.dip2px(mContext, 8));
        divider.setLayoutParams(lp);
        return divider;
    }

    @SuppressWarnings("unchecked")
    public static ViewDataBundle generateAdViewBundle(final Context context, AdData gad) {
        ViewDataBundle vdb;
        AdType adType = AdType.fromType(gad.getAdType());
        if (adType == null) {
            return null;
        }
        switch (adType) {
            case BANNER:
                vdb = new ViewDataBundle<AdBanner>(new AdBannerView(context), gad.getAdsData(AdBanner.class));
                break;
            case GRID:
                vdb = new ViewDataBundle<AdGrid>(new AdGridView(context), gad.getAdsData(AdGrid.class));
                break;
            case ACTIVITY:
                vdb = new ViewDataBundle<AdActivity>(new AdActivityView(context), gad.getAdsData(AdActivity.class));
                break;
            case TOPIC:
                vdb = new ViewDataBundle<AdTopic>(new AdTopicView(context), gad.getAdsData(AdTopic.class));
                break;
            case XZB_ONE:
            case XZB_TWO:
                vdb = new ViewDataBundle<AdXZB>(new AdXzbView(context), gad.getAdsData(AdXZB.class));
                break;
            default:
                vdb = null;
                AdManager.logE("generateAdViewBundle with unknown type!", new Throwable());
                break;
        }
        return vdb;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first pass measures the natural height. If it exceeds the cap, the view is measured
        // again with an exact spec of adMaxHeight so its child is sized within it.
        if (adMaxHeight > 0 && getMeasuredHeight() > adMaxHeight) {
            setMeasuredDimension(getMeasuredWidth(), adMaxHeight);
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(adMaxHeight, MeasureSpec.EXACTLY));
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        // Gravity only matters when the content is shorter than the view. Once the content fills
        // or overflows the view, it falls back to START with the default top placement.
        if (mContentView.getMeasuredHeight() < getMeasuredHeight()) {
            lp.gravity = adGravity;
        } else {
            lp.gravity = Gravity.START;
        }
    }

    /**
     * Takes a raw Gravity value, unlike the layout attribute, which is mapped from an index.
     */
    public void setAdGravity(int adGravity) {
        this.adGravity = adGravity;
    }

    /**
     * Removes the view from any previous parent first, since a view that already has a parent
     * cannot be added to another.
     */
    public void addChildView(View childView) {
        if (childView.getParent() != null) {
            ((ViewGroup) childView.getParent()).removeView(childView);
        }
        mContentView.addView(childView, -1, -2);
    }

    /**
     * Pairs one ad view with the typed data list it displays and the display count passed to its
     * updateData.
     */
    public static class ViewDataBundle<T extends AdCommonData> {
        public final AdShower<T> adView;
        public final List<T> adData;
        public String displayNum;

        ViewDataBundle(AdShower<T> adView, final List<T> adData) {
            this.adView = adView;
            this.adData = adData;
        }

        void setDisplayNum(String displayNum) {
            this.displayNum = displayNum;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancel before detaching so a pending result is not applied to a detached view.
        // The content is then incomplete, so the next attach shows it again.
        if (mShowTask != null) {
            mShowTask.cancel(true);
            mShowTask = null;
        }
        super.onDetachedFromWindow();
    }
}
