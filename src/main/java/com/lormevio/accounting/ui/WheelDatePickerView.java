/*
 * Draws a vertical wheel of day labels that ends at the day held in mMaxDate and runs back into
 * earlier days, and reports the day the wheel settles on. Touch goes through a
 * GestureDetectorCompat to onScroll and onFling, which move mScrollY and keep it at or below 0,
 * passing any leftover drag to a nested-scrolling parent. ScrollerCompat drives flings and snaps:
 * computeScroll copies its position into mScrollY each frame and, once it stops,
 * checkAndScrollToFocusPos aligns mScrollY to a whole row. When the scroller is idle and the row
 * in the centre band changes, notifyScroll calls the OnDateSelectListener. onDraw paints the
 * centre row in mSelectedColor and the other rows through a gradient that fades mNormalColor
 * toward the edges, and applySkin swaps both colours at runtime.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.DateUtil;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.base.ISkinable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the gesture listener itself, so onDown, onScroll and onFling below are called by
 * mGesture from onTouchEvent.
 */
public class WheelDatePickerView extends View implements GestureDetector.OnGestureListener, NestedScrollingChild, ISkinable {

    /**
     * Duration in milliseconds of the snap animation that aligns the wheel to a whole row.
     */
    private final static int FOCUS_DURATION = 100;
    private Shader mShader;
    private ScrollerCompat mScroller;
    private GestureDetectorCompat mGesture;
    private Rect mRect = new Rect();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsPressing = false;

    private int mTextSize;
    private int mItemHeight;
    private int mNormalColor;
    private int mSelectedColor;
    //水平偏移
    private int mSelOffset;
    //滚动距离
    private int mScrollY;

    /**
     * Scratch calendar shared by getCurrentDate and getTextByPos; each resets it from mMaxDate
     * before adding days, so no state carries between calls.
     */
    private Calendar mTmpCal;
    /**
     * Latest selectable day; it is assigned only in init, and row 0 shows it.
     */
    private long mMaxDate;
    /**
     * Formats each row as month, day and short weekday in the default locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 E", Locale.getDefault());
    private NestedScrollingChildHelper nestScrollHelper;

    public interface OnDateSelectListener {
        void onDateSelect(Date date);
    }

    public void setOnDateSelectListener(OnDateSelectListener l) {
        this.mListener = l;
    }

    /**
     * Called from notifyChange with the newly settled date; may stay null.
     */
    OnDateSelectListener mListener;

    public WheelDatePickerView(Context context) {
        super(context);
        init(context, null);
    }

    public WheelDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WheelDatePickerView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(ctx, attrs);
    }

    public WheelDatePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.WheelDatePickerView, 0, 0);
        mTmpCal = Calendar.getInstance();
        // mMaxDate takes the calendar time after DateUtil.setDayZeroTime adjusts it, and is never
        // reassigned, so the view keeps the day it was created on.
        DateUtil.setDayZeroTime(mTmpCal);
        mMaxDate = mTmpCal.getTimeInMillis();

        mNormalColor = typedArray.getColor(R.styleable.WheelDatePickerView_wdpv_normalColor, ContextCompat.getColor(context, R.color.skin_color_text_second));
        mSelectedColor = typedArray.getColor(R.styleable.WheelDatePickerView_wdpv_selectedColor, ContextCompat.getColor(context, R.color.skin_color_text_primary));
        // Fallbacks 30 and 60 are raw pixels, not scaled by density.
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.WheelDatePickerView_wdpv_textSize, 30);
        mItemHeight = typedArray.getDimensionPixelSize(R.styleable.WheelDatePickerView_wdpv_itemHeight, 60);
        // Default horizontal shift is one dp rounded to whole pixels.
        mSelOffset = typedArray.getDimensionPixelOffset(R.styleable.WheelDatePickerView_wdpv_selOffset, (int) (context.getResources().getDisplayMetrics().density + 0.5F));
        // Centre alignment lets drawText2Rect pass the rect's centerX as the x position.
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGesture = new GestureDetectorCompat(context, this);
        mScroller = ScrollerCompat.create(context);

        nestScrollHelper = new NestedScrollingChildHelper(this);
        // Nested scrolling is on from the start, so onScroll can hand leftover drag to a scrolling
        // parent.
        setNestedScrollingEnabled(true);
    }

    @Override
    public void applySkin(ResourceManager resourceManager) {
        // Colours are looked up by resource name; -1 is treated as not found and keeps the current
        // colour.
        int normalColor = resourceManager.getColor("skin_color_text_second");
        int selectedColor = resourceManager.getColor("skin_color_text_primary");
        if (normalColor != -1) {
            mNormalColor = normalColor;
        }
        if (selectedColor != -1) {
            mSelectedColor = selectedColor;
        }
        // The fade shader holds mNormalColor, so it is built again for the new colour.
        updateShader(getWidth(), getHeight());
        invalidate();
    }

    //region init

    public Date getCurrentDate() {
        // Truncating division means a partly scrolled row counts toward mMaxDate: at -130 with 60
        // px rows, day is -2, not -3.
        int day = mScrollY / mItemHeight;
        mTmpCal.setTimeInMillis(mMaxDate);
        mTmpCal.add(Calendar.DATE, day);
        return mTmpCal.getTime();
    }

    public void setCurrentDate(Date currentDate, boolean animate) {
        // setCurrentPos treats a positive pos as that many days before mMaxDate, setting mScrollY
        // to -pos * mItemHeight.
        int pos = DateUtil.getDayBetween(currentDate, new Date(mMaxDate));
        setCurrentPos(pos, animate);
    }

    public void setCurrentPos(int pos) {
        setCurrentPos(pos, true);
    }

    public void setCurrentPos(int pos, boolean animate) {
        // Stopping a running animation first also lets notifyScroll's isFinished check pass on the
        // non-animated path.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (animate) {
            // Uses the scroller's default duration; computeScroll copies each step into mScrollY
            // and, once done, snaps and notifies.
            mScroller.startScroll(0, mScrollY, 0, -pos * mItemHeight - mScrollY);
        } else {
            // A direct jump notifies the listener at once, since the scroller is already stopped.
            mScrollY = -pos * mItemHeight;
            notifyScroll();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateShader(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void updateShader(int w, int h) {
        // Masking with 0xFFFFFF clears the alpha byte, giving the same colour fully transparent at
        // the top and bottom edges.
        int color1 = mNormalColor & 0xFFffFF;
        int color2 = mNormalColor;
        int color3 = mNormalColor;
        int color4 = mNormalColor & 0xFFffFF;
        float y = h / 2.f;
        int nItem = mItemHeight;
        float position0 = 0;
        // Full opacity spans from one row above the centre to one row below it; h = 300 with 60 px
        // rows gives stops 0.3 and 0.7.
        float position1 = (y - nItem) / h;
        float position2 = (y + nItem) / h;
        float position3 = 1;
        mShader = new LinearGradient(0, 0, 0, h,
                new int[]{color1, color2, color3, color4},
                new float[]{position0, position1, position2, position3},
                Shader.TileMode.CLAMP);
    }
    //endregion

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked case: height 300 and 60 px rows put the band at 120 to 180; mScrollY -130 gives
        // pos -2 and scrollOffset -10, so the selected row draws 10 px lower and the earlier day
        // pos - 1 fills the gap above it inside the band.
        final int height = getHeight();
        final int paddingRight = getPaddingRight();
        final int left = getPaddingLeft();
        final int width = getWidth() - paddingRight;

        final int selItemTop = (height - mItemHeight) >> 1;
        final int bottom = selItemTop + mItemHeight;
        int pos = mScrollY / mItemHeight;
        int scrollOffset = mScrollY % mItemHeight;
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mSelectedColor);
        canvas.save();
        //画选中文字
        canvas.clipRect(left, selItemTop, width, bottom);
        mRect.set(left, selItemTop - scrollOffset, width, bottom - scrollOffset);
        drawText2Rect(getTextByPos(pos), canvas, mRect, mPaint, mSelOffset);
        if (scrollOffset < 0) { //还需要画上滑后一个框
            mRect.set(mRect.left, mRect.top - mItemHeight, mRect.right, mRect.top);
            drawText2Rect(getTextByPos(pos - 1), canvas, mRect, mPaint, mSelOffset);
        } else if (scrollOffset > 0) { //还需要画下滑后一个框
            mRect.set(mRect.left, mRect.bottom, mRect.right, mRect.bottom + mItemHeight);
            drawText2Rect(getTextByPos(pos + 1), canvas, mRect, mPaint, mSelOffset);
        }
        canvas.restore();


        //画渐变文字
        canvas.save();
        canvas.clipRect(left, 0, width, selItemTop);

        // count rows fill the space above the band; with selItemTop 120 and 60 px rows, count is 2
        // and the loop walks rows pos-2 to pos+3 from upTop, also covering the area below the
        // band.
        int count = (int) Math.ceil(selItemTop / (float) mItemHeight);
        int upTop = selItemTop - mItemHeight * count - scrollOffset;
        int startPos = pos - count;
        int downPos = pos + count + 1;
        // The shader is cleared after the loop, so the selected rows drawn earlier with the same
        // paint keep a plain colour; alpha 255 leaves transparency to the gradient alone.
        mPaint.setShader(mShader);
        mPaint.setAlpha(255);
        boolean hasClipped = false;
        for (int i = startPos, j = 0; i <= downPos; i++, j++) {
            // Rows with i above 0 would be later than mMaxDate and are skipped.
            if (i <= 0) {
                int t = upTop + j * mItemHeight;
                mRect.set(left, t, width, t + mItemHeight);
                drawText2Rect(getTextByPos(i), canvas, mRect, mPaint, 0);
                // Once a row reaches the band, the clip is swapped for the area below the band.
                // Later rows then draw only there, and the band keeps only the selected colour.
                if (!hasClipped && t + mItemHeight > selItemTop) {
                    hasClipped = true;
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(left, selItemTop + mItemHeight, width, height);
                }
            }
        }
        mPaint.setShader(null);

        canvas.restore();
    }

    String getTextByPos(int pos) {
        // Reset from mMaxDate on every call, so pos is always an offset from that day, never from
        // the previous result.
        mTmpCal.setTimeInMillis(mMaxDate);
        mTmpCal.add(Calendar.DATE, pos);
        return sdf.format(mTmpCal.getTime());
    }

    //把text画到矩形中央
    protected void drawText2Rect(String text, Canvas canvas, Rect rect,
                                 Paint paint, int yOffset) {

        // Empty text draws nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        FontMetrics fontMetrics = paint.getFontMetrics();
        // Centres the font's top-to-bottom box in rect; fontMetrics.top is negative, so
        // subtracting it moves from the box top down to the baseline.
        float y = rect.top
                + (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top)
                / 2f - fontMetrics.top;
        // The last argument shifts text horizontally; onDraw passes mSelOffset for the selected
        // rows and 0 for the faded ones.
        canvas.drawText(text, rect.centerX() + yOffset, y, paint);
    }

    private void checkAndScrollToFocusPos() {
        // While a finger is down the wheel follows the drag unsnapped; onUp clears the flag and
        // calls here again.
        if (mIsPressing) {
            return;
        }
        // The remainder is 0 or negative for mScrollY at or below 0, since Java's % keeps the
        // dividend's sign.
        int focusY = mScrollY % mItemHeight;
        if (focusY == 0) {
            notifyScroll();
            return;
        } else {
            // Snaps to the nearer row boundary: with 60 px rows, -130 gives -10 and moves +10 to
            // -120, while -170 gives -50 and moves -10 to -180.
            if (focusY >= -(mItemHeight / 2)) {
                focusY = -focusY;
            } else {
                focusY = -mItemHeight - focusY;
            }
            if (mScrollY + focusY > 0) { //操作完毕后不能超过当前日期
                focusY = -mScrollY;
            }
        }

        // computeScroll advances this animation and calls back here when it ends, where a zero
        // remainder leads to notifyScroll.
        mScroller.startScroll(0, mScrollY, 0, focusY, FOCUS_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on each draw pass, so every invalidate while idle re-checks alignment
        // and lets notifyScroll report a settled row.
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            invalidate();
        } else {
            checkAndScrollToFocusPos();
        }
        super.computeScroll();
    }

    int mCurrentPos = -1;

    void notifyScroll() {
        // Nothing is reported while an animation runs, so listeners see only settled rows.
        if (!mScroller.isFinished() || mItemHeight <= 0) {
            return;
        }
        int pos = mScrollY / mItemHeight;
        // mCurrentPos starts at -1 and holds the last reported row, so repeated calls at the same
        // row fire once.
        if (mCurrentPos != pos) {
            mCurrentPos = pos;
            notifyChange();
        }
    }

    private void notifyChange() {
        if (mListener == null) {
            return;
        }
        mListener.onDateSelect(getCurrentDate());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // ACTION_UP is handled before the detector sees it: onUp starts a snap, and a fling the
        // detector then starts replaces that snap on the same scroller.
        switch (action) {
            case MotionEvent.ACTION_UP: {
                onUp();
                break;
            }
        }
        return mGesture.onTouchEvent(event);
    }

    public void onUp() {
        mIsPressing = false;
        if (mScroller.isFinished()) {
            checkAndScrollToFocusPos();
        }
        // Ends the nested scroll that onDown started.
        stopNestedScroll();
    }

    int[] consumed = new int[2];
    int[] offsetInWindow = new int[2];

    @Override
    public boolean onDown(MotionEvent e) {
        mIsPressing = true;
        // Halts a fling or snap midway so mScrollY stays where the finger caught it.
        mScroller.abortAnimation();
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps a scrolling parent from taking over the drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        // Returning true keeps the detector delivering the rest of this gesture.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is positive when the finger moves up, which raises mScrollY toward 0 and later
        // days.
        int dX = (int) distanceX;
        int dY = (int) distanceY;
        consumed[0] = 0;
        // Whatever would push mScrollY above 0 is unconsumed: at -20 with dY 50, 20 is used,
        // mScrollY stops at 0 and 30 goes to the nested parent.
        if (dY + mScrollY < 0) { //滑动超过最后一天
            consumed[1] = dY;
            mScrollY += distanceY;
        } else {
            consumed[1] = -mScrollY;
            mScrollY = 0;
        }
        if (dispatchNestedScroll(consumed[0], consumed[1], dX - consumed[0], dY - consumed[1], offsetInWindow)) {
            // If the parent moved this view, the event is shifted by the same amount so later
            // distances stay relative to the view.
            e2.offsetLocation(offsetInWindow[0], offsetInWindow[1]);
        }
        postInvalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocities are negated so a downward fling lowers mScrollY into earlier days; the limits
        // -Integer.MAX_VALUE and 0 keep it from passing mMaxDate.
        mScroller.fling(0, mScrollY, (int) -velocityX, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, 0);
        postInvalidate();
        return true;
    }

    /**
     * Each NestedScrollingChild method below delegates to nestScrollHelper, which tracks the
     * parent found by startNestedScroll.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestScrollHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
