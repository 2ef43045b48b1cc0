/*
 * Shows adapter items as a stack of at most three overlapping cards whose top edges peek out above
 * one another, with the adapter item at mCurrentItem as the last, front-most child. A drag moves
 * the front card. On release past the drag threshold, pop() binds the next item behind the stack,
 * and runPopAnim shifts every card one slot forward while the front card shrinks away. withdraw()
 * inserts the previous item in front, and runWithdrawAnim slides it in. getChildScaleAndTy
 * supplies the per-slot geometry that both onLayout and the animations use, and layoutType tells
 * onLayout which transforms a posted animation still owns. Callback receives direction changes,
 * foreground alpha and completion events.
 */
package com.lormevio.accounting.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.lormevio.accounting.utils.ObjectCache;

import java.util.HashMap;
import java.util.Map;

/**
 * 卡片栈式翻页效果
 */
public class AnalyseCardPager extends ViewGroup {

    //卡片默认展示几个
    private int mDefaultShowCount = 3;
    //每个卡片之间纵向间隙，即卡片露出的角高度
    private int mCardShowHeight;
    //当前位置
    private int mCurrentItem = 0;
    /**
     * Source of items; null until setAdapter, and most operations return early while it is null.
     */
    private Adapter mAdapter;
    //每一个卡片循环利用的viewholder缓存
    private ObjectCache<ViewHolder> mRecycleCache;
    //卡片每一层前景的alpha增长步长
    private int mMaskAlphaStep = 33;
    /**
     * Maps each attached card view to its bound holder so layout, animation and touch code can
     * hand the holder to Callback; entries are added on bind and removed in onViewRemoved.
     */
    private Map<View, ViewHolder> mViewMapper;
    /**
     * Optional listener; every call site checks it for null.
     */
    private Callback mCallback;
    //手指拖动方向
    public @interface DragDirection {
    }

    /**
     * DIR_NONE means the finger has not yet moved past mMinDragDistance on either axis; the other
     * values are the directions classified in onTouchEvent.
     */
    public static final int DIR_NONE = 0;
    public static final int DIR_TOP = 1;
    public static final int DIR_LEFT = 2;
    public static final int DIR_RIGHT = 3;

    /**
     * Direction of the gesture in progress, reset to DIR_NONE on ACTION_DOWN and after release; a
     * value other than DIR_NONE at release triggers pop().
     */
    private @DragDirection
    int lastDirection;
    /**
     * Selects which transforms onLayout applies: 0 sets the full stack geometry, 1 marks a pop
     * waiting for its posted animation, and 2 marks a withdraw waiting for its posted animation;
     * both run methods reset it to 0 first.
     */
    private int layoutType = 0;

    /**
     * Duration in milliseconds of every card and foreground animation.
     */
    private final int ANIM_DURA = 250;

    public AnalyseCardPager(Context context) {
        super(context);
        mViewMapper = new HashMap<>(mDefaultShowCount);
        mVProperty = new float[4];
        init(context, null);
    }

    public AnalyseCardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewMapper = new HashMap<>(mDefaultShowCount);
        mVProperty = new float[4];
        init(context, attrs);
    }

    public AnalyseCardPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewMapper = new HashMap<>(mDefaultShowCount);
        mVProperty = new float[4];
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Holders come from a cache whose creator builds new ones through the current adapter; it
        // returns null when no adapter is set, so holders are only requested after setAdapter.
        mRecycleCache = new ObjectCache<>(new ObjectCache.Creator<ViewHolder>() {
            @Override
            public ViewHolder createObj() {
                if (mAdapter != null){
                    return mAdapter.onCreateViewHolder(AnalyseCardPager.this);
                }
                return null;
            }
        });

        float density = context.getResources().getDisplayMetrics().density;
        // Cards peek 10dp above one another, and a drag must exceed 50dp on one axis to count as a
        // direction; both values are converted to pixels once here.
        mCardShowHeight = (int) (density * 10);
        mMinDragDistance = (int) (density * 50);
        // Clipping is disabled so translated, scaled and dragged cards can draw outside this
        // view's bounds.
        setClipToPadding(false);
        setClipChildren(false);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        if (mAdapter != null) {
            // The position is clamped to 0..itemCount and the visible cards are rebuilt from it;
            // without an adapter only the field is stored, and setAdapter's rebuild uses it later.
            mCurrentItem = Math.max(0, Math.min(mAdapter.getItemCount(), currentItem));
            onDataSetChanged();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML are discarded; cards come only from the adapter.
        removeAllViews();
    }

    public void setCallBack(Callback callBack) {
        this.mCallback = callBack;
    }

    @Override
    protected void onAttachedToWindow() {
        // Ancestors are walked on attach so cards dragged beyond this view are not clipped by any
        // parent.
        setAllParentsClip(this, false);
        super.onAttachedToWindow();
    }

    /**
     * 将所有父布局的"clipChild"及"clipPadding"属性设置为true/false
     */
    private void setAllParentsClip(View v, boolean enabled) {
        View view = v;
        // The walk stops at the first parent that is not a ViewGroup, such as the view root.
        while (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            view = viewGroup;
            viewGroup.setClipChildren(enabled);
            viewGroup.setClipToPadding(enabled);
        }
    }

    /**
     * Last measured size, reused when there are no children and a dimension is not EXACTLY, so an
     * empty pager keeps its previous size.
     */
    int oldW, oldH;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //首先对自身进行测量
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidth = oldW;
        int mHeight = oldH;
        int addCount = mDefaultShowCount; //重叠显示的item个数
        if (getChildCount() == 0) {
            setMeasuredDimension(
                    widthMode != MeasureSpec.EXACTLY ?
                            mWidth : widthSize,
                    heightMode != MeasureSpec.EXACTLY ?
                            mHeight : heightSize
            );
            return;
        }
        // Room for the peeking edges is reserved as height already used. For example, at density 2
        // this is 3 × 20px = 60px, so a card gets 60px less height than the pager.
        int addHeight = addCount * mCardShowHeight;
        // Only the first child decides the pager's size when a dimension is not EXACTLY; AT_MOST
        // caps it at the offered size.
        final View child0 = getChildAt(0);
        measureChildWithMargins(child0, widthMeasureSpec, 0, heightMeasureSpec, addHeight);

        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                mWidth = Math.min(widthSize, child0.getMeasuredWidth());
            } else {
                mWidth = child0.getMeasuredWidth();
            }
        } else {
            mWidth = widthSize;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                mHeight = Math.min(heightSize, child0.getMeasuredHeight() + addHeight);
            } else {
                mHeight = child0.getMeasuredHeight() + addHeight;
            }
        } else {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
        oldW = mWidth;
        oldH = mHeight;

        // Every child, including the first, is remeasured to exactly the pager's size minus the
        // reserved height, so all cards share one size.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), 0,
                    MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY), addHeight);
        }
    }

    public void setAdapter(Adapter adapter) {
        // Setting the same adapter again does nothing.
        if (mAdapter == adapter) return;
        // Cards and cached holders of a previous adapter are dropped before the new one is used.
        removeAllViews();
        mRecycleCache.clear();
        mAdapter = adapter;
        // Links the adapter back so its notifyChange can rebuild this pager.
        adapter.setAnalysePager(this);
        onDataSetChanged();
    }

    /**
     * Rebuilds the visible stack from scratch: all cards are removed, which returns their holders
     * to the cache through onViewRemoved, and up to mDefaultShowCount items starting at
     * mCurrentItem are bound. Each card is inserted at index 0, so with current 0 and five items
     * the children end up as items 2, 1, 0, and item 0 is the front card.
     */
    private void onDataSetChanged() {
        // Drops any drag in progress, since its view is about to be removed.
        currentMoveView = null;
        removeAllViews();
        if (mAdapter == null) return;
        // Re-enables touch, because removing the views cancels any running animation without its
        // end handler, which would otherwise re-enable it.
        setEnabled(true);
        int itemCount = mAdapter.getItemCount();
        mCurrentItem = Math.max(0, mCurrentItem);
        for (int i = mCurrentItem; i < itemCount; i++) {
            ViewHolder viewHolder = mRecycleCache.get();
            viewHolder.pos = i;
            if (getChildCount() < mDefaultShowCount) {
                // Inserting at the back keeps earlier items in front.
                addView(viewHolder.itemView, 0);
                mAdapter.onBindViewHolder(viewHolder, i);
                mViewMapper.put(viewHolder.itemView, viewHolder);
                if (getChildCount() >= mDefaultShowCount) {
                    break;
                }
            } else {
                break;
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        // The listener is cleared before cancelling; otherwise a pop or withdraw end handler would
        // run through onAnimationCancel and change mCurrentItem for a removed card. Transforms are
        // reset so a recycled view starts untransformed.
        child.animate().setListener(null).cancel();
        child.setScaleX(1f);
        child.setScaleY(1f);
        child.setTranslationX(0);
        child.setTranslationY(0);
        child.setAlpha(1f);
        ViewHolder holder = mViewMapper.remove(child);
        if (holder != null) {
            // -1 marks the holder as unbound while it sits in the cache.
            holder.pos = -1;
            mRecycleCache.recycle(holder);
        }
    }

    /**
     * Binds an adapter item into a card at the given child index and registers it in mViewMapper;
     * index 0 is the back of the stack and getChildCount() is the front.
     */
    private ViewHolder addAdapterChildItem(final int adapterIndex, int viewGroupIndex) {
        ViewHolder viewHolder = mRecycleCache.get();
        viewHolder.pos = adapterIndex;
        addView(viewHolder.itemView, viewGroupIndex);
        mAdapter.onBindViewHolder(viewHolder, adapterIndex);
        mViewMapper.put(viewHolder.itemView, viewHolder);
        return viewHolder;
    }

    /**
     * If an item exists beyond the visible cards, it is first bound at the back; e.g. with current
     * 1, three children and five items, 1+3 < 5 binds item 4. The animation is then posted so the
     * new card is laid out first, and layoutType 1 leaves the dragged card's translation alone.
     * Otherwise the animation starts at once.
     */
    private void pop(@DragDirection final int dir) {
        if (mAdapter == null || dir == DIR_NONE) return;
        if ((mCurrentItem + getChildCount()) < mAdapter.getItemCount()) {
            addAdapterChildItem(mCurrentItem + getChildCount(), 0);
            layoutType = 1;
            post(new Runnable() {
                @Override
                public void run() {
                    runPopAnim(dir);
                }
            });
        } else {
            runPopAnim(dir);
        }
    }

    /**
     * Brings the previous item back in front. It is bound as the last child and offset by half the
     * pager's size: upward for DIR_TOP, and downward and to the matching side for DIR_LEFT or
     * DIR_RIGHT. layoutType 2 makes onLayout keep that offset, and the slide-in is posted to run
     * after layout. Nothing happens on the first item, for DIR_NONE, or while an animation has the
     * pager disabled.
     */
    public void withdraw(@DragDirection final int dir) {
        if (mAdapter == null) return;
        if (mCurrentItem == 0) return;
        if (dir == DIR_NONE) return;
        if (!isEnabled()) return;
        final ViewHolder viewHolder = addAdapterChildItem(mCurrentItem - 1, getChildCount());
        layoutType = 2;
        switch (dir) {
            case DIR_TOP: {
                viewHolder.itemView.setTranslationX(0);
                viewHolder.itemView.setTranslationY(-getHeight() / 2);
                break;
            }
            case DIR_LEFT: {
                viewHolder.itemView.setTranslationX(-getWidth() / 2);
                viewHolder.itemView.setTranslationY(getHeight() / 2);
                break;
            }
            case DIR_RIGHT: {
                viewHolder.itemView.setTranslationX(getWidth() / 2);
                viewHolder.itemView.setTranslationY(getHeight() / 2);
                break;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                runWithdrawAnim(dir);
            }
        });
    }

    /**
     * Scratch array reused by every getChildScaleAndTy call: scale, translationY, layout top,
     * foreground alpha.
     */
    private float[] mVProperty;

    /**
     * 计算子View的缩放、纵向平移、布局顶部位置和前景alpha，依次写入result
     */
    private void getChildScaleAndTy(int childIndex, float[] result) {
        // xshowCount counts the shown cards in front of this one. With three children, a 20px peek
        // and 400px cards: child 0 gets scale 1-2*20*2/400=0.8, translationY -40, top 0, alpha 66;
        // child 1 gets 0.9, -20, 20, 33; child 2 gets 1, 0, 40, 0. With scaling about the default
        // center, the visible top edges land at 0, 20 and 40px.
        int childCount = getChildCount(), tmp = 0;
        int showIndex = childIndex;
        if (childCount > mDefaultShowCount) {
            // With four children during a pop or withdraw, children 0 and 1 both map to slot 0, so
            // the extra back card sits exactly behind the next one.
            showIndex = Math.max(0, childIndex - childCount + mDefaultShowCount);
        }
        int xshowCount = Math.min(mDefaultShowCount, childCount) - showIndex - 1;
        float scale = 1 - xshowCount * mCardShowHeight * 2f / getChildAt(childIndex).getMeasuredHeight();
        float yView = -(xshowCount) * mCardShowHeight;
        int alpha = (childCount - 1 - childIndex) * mMaskAlphaStep;
        // With fewer children than mDefaultShowCount the slots are shifted down, so the front card
        // keeps the same top as in a full stack; e.g. two children give the front card tmp 2, top
        // 40px.
        tmp = (childCount >= mDefaultShowCount ? showIndex : (mDefaultShowCount - childCount + showIndex));
        float y = tmp * mCardShowHeight;
        result[0] = scale;
        result[1] = yView;
        result[2] = y;
        result[3] = alpha;
    }

    /**
     * Moves each card one slot forward while the front card shrinks and fades to nothing. Touch
     * stays disabled until the front card's animation ends or is cancelled; that handler advances
     * mCurrentItem, removes the card and reports afterPopup with the dismissed position
     * mCurrentItem - 1.
     */
    private void runPopAnim(@DragDirection final int dir) {
        layoutType = 0;
        final int count = getChildCount();
        if (count == 0) return;
        setEnabled(false);
        if (count > 1) {
            // alphas[k] is the foreground alpha of child k at the current count; child k fades
            // toward the value of child k+1, the slot it moves into.
            final int[] alphas = new int[count];
            getChildScaleAndTy(0, mVProperty);
            alphas[0] = (int) mVProperty[3];
            int pos = 0;
            while (pos < count - 1) {
                final View child = getChildAt(pos);
                child.animate().cancel();
                getChildScaleAndTy(pos + 1, mVProperty);
                alphas[pos + 1] = (int) mVProperty[3];
                // With an extra back card, child 0 already has slot 0 geometry, the same as child
                // 1's target, so it stays put.
                if (pos == 0 && count > mDefaultShowCount) {
                    ++pos;
                    continue;
                }

                // y() targets the destination slot's layout top plus its translationY, so the card
                // reaches that slot's visible position without a relayout.
                child.animate().setListener(null).setDuration(ANIM_DURA)
                        .scaleX(mVProperty[0]).scaleY(mVProperty[0])
                        .y(mVProperty[1] + mVProperty[2]).start();
                ++pos;
            }

            ValueAnimator va = ValueAnimator.ofFloat(0, 1f).setDuration(ANIM_DURA);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (Float) animation.getAnimatedValue();
                    int k = 0;
                    while (k < count - 1) {
                        View v = getChildAt(k);
                        ViewHolder holder = mViewMapper.get(v);
                        if (holder == null || mCallback == null) {
                            ++k;
                            continue;
                        }
                        // Linear interpolation: with alphas 66 and 33, halfway through the back
                        // card's foreground is (int)(66-33*0.5) = 49.
                        int alpha = (int) (alphas[k] - (alphas[k] - alphas[k + 1]) * scale);
                        mCallback.updateHolderForeground(holder, alpha);
                        ++k;
                    }
                }
            });
            va.start();
        }

        // The front card is animated even when it is the only card.
        View last = getChildAt(count - 1);
        last.animate().cancel();
        last.animate().setDuration(ANIM_DURA)
                .alpha(0f).scaleX(0f).scaleY(0f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ++mCurrentItem;
                        if (getChildCount() > 0) removeViewAt(getChildCount() - 1);
                        setEnabled(true);
                        if (mCallback != null) mCallback.afterPopup(dir, mCurrentItem - 1);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancel counts as finishing, so the position update, re-enabling and
                        // callback still happen.
                        onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

    /**
     * Slides the re-added front card back to its resting place while every other card moves back
     * one slot, to its geometry at the new child count. On end or cancel, mCurrentItem is
     * decremented and a surplus back card is removed; otherwise a relayout applies the final
     * geometry. Touch is then re-enabled, and afterWithdraw reports the new current position.
     */
    private void runWithdrawAnim(@DragDirection final int dir) {
        layoutType = 0;
        final int count = getChildCount();
        if (count == 0) return;
        setEnabled(false);
        // With more than mDefaultShowCount children the back card will be removed, so it fades out
        // meanwhile.
        if (count > mDefaultShowCount) {
            View top = getChildAt(0);
            top.animate().cancel();
            top.animate().alpha(0).setDuration(ANIM_DURA).start();
        }
        if (count > 1) {
            final int[] alphas = new int[count];
            // Set explicitly because the loop stops before the front card. Each other child k
            // fades from alphas[k+1], its alpha before the insert, to alphas[k], its own.
            alphas[count - 1] = 0;
            int pos = 0;
            while (pos < count - 1) {
                final View child = getChildAt(pos);
                // The back card's cancel is skipped while it is fading out, so the fade just
                // started is kept.
                if (pos != 0 || count <= mDefaultShowCount) child.animate().cancel();
                getChildScaleAndTy(pos, mVProperty);
                alphas[pos] = (int) mVProperty[3];
                child.animate().setListener(null).setDuration(ANIM_DURA)
                        .scaleX(mVProperty[0]).scaleY(mVProperty[0])
                        .y(mVProperty[1] + mVProperty[2]).start();
                ++pos;
            }

            ValueAnimator va = ValueAnimator.ofFloat(0, 1f).setDuration(ANIM_DURA);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (Float) animation.getAnimatedValue();
                    int k = 0;
                    while (k < count -1) {
                        View v = getChildAt(k);
                        ViewHolder holder = mViewMapper.get(v);
                        if (holder == null || mCallback == null) {
                            ++k;
                            continue;
                        }
                        int alpha = (int) (alphas[k + 1] + (alphas[k] - alphas[k + 1]) * scale);
                        mCallback.updateHolderForeground(holder, alpha);
                        ++k;
                    }
                }
            });
            va.start();
        }

        View last = getChildAt(count - 1);
        last.animate().cancel();
        last.animate().setDuration(ANIM_DURA)
                .translationX(0).translationY(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        --mCurrentItem;
                        // Only a surplus back card is removed; with a short stack, a relayout
                        // settles the final geometry instead.
                        if (getChildCount() > mDefaultShowCount) {
                            removeViewAt(0);
                        } else {
                            requestLayout();
                        }
                        setEnabled(true);
                        if (mCallback != null) {
                            mCallback.afterWithdraw(dir, mCurrentItem);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            getChildScaleAndTy(i, mVProperty);
            int cl = 0;
            int ct = (int) mVProperty[2];
            int cr = cl + child.getMeasuredWidth();
            int cb = ct + child.getMeasuredHeight();
            child.layout(cl, ct, cr, cb);
            child.setScaleX(mVProperty[0]);
            child.setScaleY(mVProperty[0]);
            if (layoutType == 0) {
                child.setTranslationY(mVProperty[1]);
                ViewHolder holder = mViewMapper.get(child);
                if (holder != null && mCallback != null) {
                    mCallback.updateHolderForeground(holder, (int) mVProperty[3]);
                }
            } else if (layoutType == 1) {
                if (i != childCount - 1) {
                    child.setTranslationY(mVProperty[1]);
                }
                if (i == 0) {
                    //新pop的item，更新alpha
                    ViewHolder holder = mViewMapper.get(child);
                    if (holder != null && mCallback != null)
                        mCallback.updateHolderForeground(holder, (int) mVProperty[3]);
                }
            } else if (layoutType == 2) {
                if (i == childCount - 1) {
                    ViewHolder holder = mViewMapper.get(child);
                    if (holder != null && mCallback != null)
                        mCallback.updateHolderForeground(holder, (int) mVProperty[3]);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no cards, or while an animation has disabled the pager, events go to the default
        // handling.
        if (getChildCount() == 0 || !isEnabled()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The gesture always grabs the front card.
                currentMoveView = getChildAt(getChildCount() - 1);
                startX = event.getX();
                startY = event.getY();
                lastDirection = DIR_NONE;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Returns false if a rebuild dropped the card mid-gesture.
                if (currentMoveView == null) return false;
                if (lastDirection == DIR_NONE) {
                    // A release below the threshold eases the card back; otherwise the last
                    // classified direction dismisses it.
                    restoreTouch(currentMoveView);
                } else {
                    pop(lastDirection);
                }
                currentMoveView = null;
                lastDirection = DIR_NONE;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (currentMoveView == null) return false;
                float subX = event.getX() - startX;
                float subY = event.getY() - startY;
                // The card follows the finger, offset from the touch-down point.
                currentMoveView.setTranslationX(subX);
                currentMoveView.setTranslationY(subY);
                //计算move的方向
                int curDir;
                // Below mMinDragDistance on both axes there is no direction. Otherwise upward wins
                // only when the rise exceeds the horizontal distance, and every other case is LEFT
                // or RIGHT by the sign of subX, downward drags included. At a 100px threshold,
                // subX -40 with subY -120 gives TOP, and subX 60 with subY 110 gives RIGHT.
                if (Math.abs(subX) < mMinDragDistance && Math.abs(subY) < mMinDragDistance) curDir = DIR_NONE;
                else if (subX == 0) curDir = subY < 0 ? DIR_TOP : DIR_LEFT;
                else if (subX < 0) curDir = (subY < 0 && Math.abs(subY) > -subX) ? DIR_TOP : DIR_LEFT;
                else curDir = (subY < 0 && Math.abs(subY) > subX) ? DIR_TOP : DIR_RIGHT;

                // onDragged fires only when the direction changes, including a change back to
                // DIR_NONE.
                if (curDir != lastDirection) {
                    lastDirection = curDir;
                    if (mCallback != null) {
                        mCallback.onDragged(curDir, mViewMapper.get(currentMoveView));
                    }
                }
            }
        }
        // Consuming the events keeps the rest of the gesture coming to this view.
        return true;
    }

    private void restoreTouch(View v) {
        // The listener is cleared so no pop or withdraw end handler runs when the card eases back.
        v.animate().setListener(null).translationX(0).translationY(0).start();
    }

    /**
     * Front card being dragged; null when no gesture is active or after a rebuild.
     */
    private View currentMoveView;
    private int mMinDragDistance; //拖动的最小距离
    private float startX, startY;


    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children default to filling the pager with margin params, because onMeasure measures
        // them with measureChildWithMargins.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of any other type are replaced through generateLayoutParams so
        // measureChildWithMargins can read margins.
        return p != null && p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ?
                p : new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }


    /**
     * mPager is set only by setAdapter, so notifyChange works only after the adapter has been set
     * on a pager.
     */
    public static abstract class Adapter<VH extends ViewHolder> {

        private AnalyseCardPager mPager;

        public abstract VH onCreateViewHolder(ViewGroup parent);

        public abstract void onBindViewHolder(VH holder, int pos);

        public abstract int getItemCount();

        private void setAnalysePager(AnalyseCardPager pager) {
            mPager = pager;
        }

        /**
         * Rebuilds the visible cards from mCurrentItem with the current data.
         */
        public void notifyChange() {
            mPager.onDataSetChanged();
        }

    }

    /**
     * pos holds the bound adapter position, or -1 while the holder is not attached.
     */
    public static abstract class ViewHolder {
        public final View itemView;
        private int pos = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getPos() {
            return pos;
        }

    }

    /**
     * 控件移动回调接口
     */
    public interface Callback {
        /**
         * 手指移动
         * @param dir 移动方向{@link AnalyseCardPager.DragDirection}
         * @param holder 拖动的view对应的data holder
         */
        void onDragged(@DragDirection int dir, ViewHolder holder);

        /**
         * 调整各个View的尺寸大小或位置后更新对应holder的前景颜色和透明度
         * @param holder 待更新透明度的data holder
         * @param alpha 透明度值
         */
        void updateHolderForeground(ViewHolder holder, int alpha);

        /**
         * 卡片上去消失后的回调
         * @param dir 消失的方向 {@link AnalyseCardPager.DragDirection}
         * @param show_pos 展示的view位于adapter的位置
         */
        void afterPopup(@DragDirection int dir, int show_pos);

        /**
         * 卡片补充进来（向下脱）的回调
         * @param dir 移动的方向 {@link AnalyseCardPager.DragDirection}
         * @param show_pos 展示的view位于adapter的位置
         */
        void afterWithdraw(@DragDirection int dir, int show_pos);

    }
}
