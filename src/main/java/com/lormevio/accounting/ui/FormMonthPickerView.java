/*
 * Draws a horizontal strip of month entries, year labels and a total entry, and snaps the one
 * under a center cursor as the selection. setMinDate builds the list from the minimum month up to
 * the current month. setDefaultPos picks where the first build lands, counted from the end of the
 * list. Drags, flings, taps and setCurrentPos move the negative pixel offset mScrollX. Once the
 * scroller is idle, computeScroll snaps that offset to a whole item, and notifyScroll turns it
 * into currentPos, which notifyChange reports through IDateSelectedListener.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.ScrollerCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.base.ISkinable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class FormMonthPickerView extends View implements GestureDetector.OnGestureListener, ISkinable {
    /**
     * Number of item slots across the view's width; onSizeChanged sets mItemWidth to width / 5,
     * and the middle slot holds the selected item.
     */
    private static final int SHOW_COUNT = 5;
    private List<MDate> mData = new ArrayList<>();//index越大，时间越晚
    /**
     * True between onDown and ACTION_UP; while it is set, checkAndScrollToFocusPos does not snap,
     * so the list follows the finger.
     */
    private boolean mIsPressing = false;
    private RectF mRect = new RectF();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LogUtil log = new LogUtil();
    private int mTextColor;
    private int mFocusColor,mDivColor;
    private float mTextSize;
    /**
     * Height kept free at the bottom for the cursor; titles are drawn in a band just above it.
     */
    private int indicateH;
    private int mItemWidth;
    private ScrollerCompat mScroller;
    /**
     * Kept between -(size - 1) * mItemWidth and 0 by onScroll and onFling; item -mScrollX /
     * mItemWidth sits in the middle slot.
     */
    private int mScrollX;
    private GestureDetectorCompat mGesture;
    /**
     * Twice the font's top-to-bottom height, used as the height of the text band.
     */
    private int mTextH;
    private int mStrokeWidth;
    private static final int FOCUS_DURATION = 300;
    private IDateSelectedListener mListener;
    /**
     * Per-gesture state reset in onDown: 0 is undecided, 1 means this view moves the list, and -1
     * leaves the gesture to the parent.
     */
    int acceptScroll;
    private int mMinMonth;
    private int mMinYear;
    /**
     * -1 until the list is first built, which tells resetDateText to use mDefaultPos instead.
     */
    private int currentPos=-1;
    /**
     * Counted from the end of mData: -1 is the total entry, -2 the current year label and -3 the
     * current month.
     */
    private int mDefaultPos = -3;

    public FormMonthPickerView(Context context) {
        super(context);
        init(context, null);
    }

    public FormMonthPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public FormMonthPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    public FormMonthPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormMonthPickerView);
        mFocusColor = ta.getColor(R.styleable.FormMonthPickerView_fmpv_focusColor, ContextCompat.getColor(context, R.color.skin_color_text_third));
        mTextColor = ta.getColor(R.styleable.FormMonthPickerView_fmpv_textColor, ContextCompat.getColor(context, R.color.skin_color_text_primary));
        mDivColor = ta.getColor(R.styleable.FormMonthPickerView_fmpv_divColor, ContextCompat.getColor(context, R.color.skin_color_text_second));

        ta.recycle();

        final float den = context.getResources().getDisplayMetrics().density;
        final float fontScale = Utility.getFontScale(context);
        mTextSize = 10 * den * fontScale;
        indicateH = (int) (9 * den);
        mStrokeWidth = (int) den;
        mPaint.setTextSize(mTextSize);
        final Paint.FontMetrics metrics = mPaint.getFontMetrics();
        mTextH = (int) (metrics.bottom - metrics.top) * 2;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGesture = new GestureDetectorCompat(context, this);
        mScroller = ScrollerCompat.create(context);
        // Half-width and height of the cursor triangle: 5dp, rounded to the nearest pixel.
        mCursorLength = (int) (den * 5 + 0.5f);
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setFocusColor(int focusColor) {
        mFocusColor = focusColor;
    }

    public void setDividerColor(int color){
        mDivColor = color;
    }

    /**
     * Clamps the minimum to no later than the current month, rebuilds the list only if the minimum
     * changed, and returns whether it did. Example: in March 2024, setMinDate(2025, 5) gives
     * maxMonth 2 and year 2024, so the minimum becomes March 2024.
     */
    public boolean setMinDate(int year, int month) {
        final Calendar calendar = Calendar.getInstance();
        final int nowYear = calendar.get(Calendar.YEAR);
        final int nowMonth = calendar.get(Calendar.MONTH);
        final int maxMonth = nowYear > year ? 11 : nowMonth;
        month = Math.max(0, Math.min(month, maxMonth));
        year = Math.min(year, nowYear);
        boolean shouldChange = month != mMinMonth || year != mMinYear;
        if (shouldChange) {
            mMinMonth = month;
            mMinYear = year;
            resetDateText();
        }
        return shouldChange;
    }

    private void resetDateText() {
        int initPos = mDefaultPos;
        // Once laid out, keep the same distance from the end of the list, so months added or
        // removed at the start do not move the selection.
        if (currentPos >= 0 && mData.size() > 0) {
            //说明已经进行了初始化布局，记得设定原始坐标
            initPos = currentPos-mData.size();
        }
        Calendar calendar = Calendar.getInstance();
        mData.clear();
        mData.add(new MDate("合计", -1, -1));
        mData.add(new MDate(String.valueOf(calendar.get(Calendar.YEAR)), -1, calendar.get(Calendar.YEAR)));
        do {
            final int y = calendar.get(Calendar.YEAR);
            final int m = calendar.get(Calendar.MONTH);
            mData.add(new MDate((m + 1) + "月", m, y));
            // The check comes after the add, so the minimum month is always included before the
            // loop stops.
            if (y < mMinYear || (y == mMinYear && m <= mMinMonth)) {
                break;
            }
            // After January, add the previous year's label, so that after the reverse it sits
            // before that year's months.
            if (m == 0) {
                int yn = y - 1;
                mData.add(new MDate(yn + "年", -1, yn));
            }
            calendar.add(Calendar.MONTH, -1);
        } while (true);
        // Example: in February 2024 with minimum November 2023, the list becomes 11月, 12月, 2023年,
        // 1月, 2月, 2024, 合计.
        Collections.reverse(mData);
        initPos = Math.max(-mData.size(), Math.min(initPos, 0));
        final int pos = initPos + mData.size();
        currentPos = pos;
        // Posted so the scroll runs after layout has set mItemWidth; currentPos is assigned before
        // this so onSizeChanged can already use it.
        post(new Runnable() {
            @Override
            public void run() {
                setCurrentPos(pos, false);
                notifyChange();
            }
        });


    }
    public void setDefaultPos(int pos) {
        mDefaultPos = pos;
    }
    /**
     * Each earlier year is counted as 13 entries, 12 months plus its label. Example: in February
     * 2024, December 2023 gives -(3 + 13 + 1 - 11) = -6 and the 2023 label gives -(3 + 1 + 1) =
     * -5, matching indexes 1 and 2 of a 7-item list. The value is only used by the first build, so
     * call this before setMinDate.
     */
    public void setDefaultPos(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        int nowY= calendar.get(Calendar.YEAR);
        int nowM = calendar.get(Calendar.MONTH);
        if(year>nowY || (year==nowY &&month>nowM)){
            log.e("时间大于当前时间？？？？？");
            return;
        }
        // A year of -1 keeps pos at -1, the total entry.
        int pos = -1;
        if (month == -1 && year != -1) {
            if(nowY==year){
                pos = -2;
            }else {
                pos = -1*(3+nowM+1+(nowY-year-1)*(11+2));
            }
        } else if (year != -1) {
            if (nowY == year && nowM == month) {
                pos = -3;
            } else {
                //-3为当前时刻
                pos = -1*(3 + (nowY - year) * (11 + 2) + (nowM - month));
            }
        }
        setDefaultPos(pos);
    }

    /**
     * Reads the live scroll offset rather than currentPos, so during a drag it returns the item
     * passing under the cursor; it returns null before the view has a size.
     */
    public MDate getCurrentDate() {
        if (mItemWidth <= 0) {
            return null;
        }
        int pos = Math.max(0, Math.min(-mScrollX / mItemWidth, mData.size() - 1));
        if (pos >= 0 && pos < mData.size()) {
            return mData.get(pos);
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / SHOW_COUNT;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Restores currentPos at the new item width; any running animation is dropped first so it
        // cannot overwrite this.
        mScrollX = -Math.max(0,Math.min(currentPos,mData.size()-1)) * mItemWidth;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    int mCursorLength;

    Path mPath = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.size() == 0) {
            return;
        }
        final int totalWidth = getWidth();
        final int height = getHeight();
        // x of the middle slot's left edge.
        final int left = (totalWidth - mItemWidth) >> 1;
        final int dx = -mScrollX;
        final int pos = Math.max(0,Math.min(dx / mItemWidth, mData.size() - 1));
        // Pixels scrolled past item pos; positive while moving toward item pos + 1.
        final int offset = dx % mItemWidth;//保留负值即可区分方向
        // The cursor is a triangle on the bottom edge at the center, plus a vertical stroke above
        // it, both in the focus color.
        mPath.reset();
        mPath.moveTo(totalWidth / 2, height);
        mPath.lineTo(totalWidth / 2 + mCursorLength, height);
        mPath.lineTo(totalWidth / 2, height - mCursorLength);
        mPath.lineTo(totalWidth / 2 - mCursorLength, height);
        mPath.close();
        mPaint.setColor(mFocusColor);
        canvas.drawPath(mPath, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        canvas.drawLine(totalWidth / 2, height - mCursorLength + 1, totalWidth / 2, height - mCursorLength - mCursorLength, mPaint);

        mPaint.setColor(mDivColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mFocusColor);
        mPaint.setStyle(Paint.Style.FILL);
        // The selected title is clipped to the middle slot. A neighbor sliding in is drawn in the
        // text color inside the same clip, so only its part within the slot shows.
        canvas.save();
        canvas.clipRect(left, 0, left + mItemWidth, height);
        MDate date = mData.get(pos);
        mRect.set(left - offset, height - indicateH, left - offset + mItemWidth, height - indicateH - mTextH);
        mPaint.setStyle(Paint.Style.FILL);
        drawText2Rect(date.title, canvas, mRect, mPaint);
        //draw neighbor
        if (offset < 0 &&  //向右滑动
                pos > 0) {
            MDate dateNeighbor = mData.get(pos - 1);
            mPaint.setColor(mTextColor);
            mRect.set(mRect.left - mItemWidth, height - indicateH, mRect.left, height - indicateH - mTextH);
            mPaint.setStyle(Paint.Style.FILL);
            drawText2Rect(dateNeighbor.title, canvas, mRect, mPaint);
        } else if (offset > 0 && pos < mData.size() - 1) {
            MDate dateNeighbor = mData.get(pos + 1);
            mRect.set(mRect.right, height - indicateH, mRect.right + mItemWidth, height - indicateH - mTextH);
            mPaint.setColor(mTextColor);
            mPaint.setStyle(Paint.Style.FILL);
            drawText2Rect(dateNeighbor.title, canvas, mRect, mPaint);
        }
        canvas.restore();
        canvas.save();
        canvas.clipRect(getPaddingLeft(), 0, left, height);
        // Number of items drawn on each side of pos; with a width of 5 * mItemWidth this is 3,
        // which also covers a partly visible slot at each edge.
        int diffCount = (totalWidth - mItemWidth) / (mItemWidth * 2) + 1;
        // Item i ends up at left - (pos - i) * mItemWidth - offset, because c1 counts from pos -
        // diffCount.
        int startX = left - diffCount * mItemWidth - offset;

        mPaint.setTextSize(mTextSize);
        int c1 = 0;
        int tmpWidth = 0;
        // 绘制两侧未选中的标题，越过中间项后改为裁剪右侧区域
        int start = pos-diffCount;
        for (int i = start; i < pos+diffCount+1; i++,c1++) {
            if (i>=0 && i< mData.size()){
                final int x = startX + mItemWidth*c1;
                date = mData.get(i);
                mRect.set(x, height - indicateH, x + mItemWidth, height - indicateH - mTextH);
                mPaint.setColor(mTextColor);
                mPaint.setStyle(Paint.Style.FILL);
                drawText2Rect(date.title, canvas, mRect, mPaint);
                // The first item that reaches into the middle slot switches the clip to the area
                // right of the slot; that item itself is still drawn under the left clip.
                if (tmpWidth == 0 && x + mItemWidth > left) {
                    tmpWidth = left + mItemWidth;
                    int tmpW = totalWidth -  getPaddingRight();
                    // On O and later the clip is reset by restoring and saving the canvas again,
                    // instead of using Region.Op.REPLACE, which later API levels deprecate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        canvas.restore();
                        canvas.save();
                        canvas.clipRect(tmpWidth, 0, tmpW, height);
                    } else {
                        canvas.clipRect(tmpWidth, 0, tmpW, height, Region.Op.REPLACE);
                    }
                }
            }
        }
        canvas.restore();
    }

    /**
     * Centers the text horizontally, since the paint uses Align.CENTER, and puts the middle of the
     * font box at the vertical middle of r. The rects passed in have top below bottom, so that
     * middle lies mTextH / 2 above height - indicateH.
     */
    protected void drawText2Rect(String text, Canvas canvas, RectF r, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float baseline = r.top + (r.bottom - r.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(text, r.centerX(), baseline, paint);
    }

    /**
     * Snaps an idle, released list to the nearest item. Example with mItemWidth 100: mScrollX -260
     * gives extraX 60, which is over 50, so dx is -40 and the list moves to -300, item 3. From
     * -220, extraX is 20, so it moves back to -200, item 2. An already aligned list only reports
     * its position.
     */
    private void checkAndScrollToFocusPos() {
        if (mIsPressing || !mScroller.isFinished() || mData.size() == 0) {
            return;
        }
        final int realX = -mScrollX;
        final int destX = realX % (mItemWidth * mData.size());
        final int extraX = destX % mItemWidth;
        if (extraX == 0) {
            notifyScroll();
            return;
        }
        final int halfItemWidth = mItemWidth / 2;
        int dx = extraX;
        if (extraX > halfItemWidth) {
            dx = extraX - mItemWidth;
        } else if (extraX < 0 && extraX < -halfItemWidth) {
            dx = extraX + mItemWidth;
        }
        mScroller.startScroll(mScrollX, 0, dx, 0, FOCUS_DURATION);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on each draw: it advances mScrollX while an animation runs and snaps
        // otherwise, so every fling or snap ends with notifyScroll.
        if (mScroller.computeScrollOffset()) {
            mScrollX = mScroller.getCurrX();
            postInvalidate();
        } else {
            checkAndScrollToFocusPos();
        }
        super.computeScroll();
    }


    /**
     * Only acts once scrolling has stopped, and notifies only when the index actually changed.
     */
    void notifyScroll() {
        if (mScroller.isFinished() && mItemWidth > 0) {
            int oldPos = currentPos;
            currentPos = -mScrollX / mItemWidth;
            if (oldPos != currentPos) {
                notifyChange();
            }
        }
    }

    public void notifyChange() {
        // Label entries report month -1; the total entry reports -1 for both year and month.
        if (mListener != null && mData != null && currentPos >= 0 && currentPos <= mData.size() - 1 &&
                getVisibility() == VISIBLE && isEnabled()) {
            MDate date = mData.get(currentPos);
            mListener.onMonthPicked(date.year, date.month);
        }
    }

    /**
     * month is a 0-based Calendar month, or -1 for year labels and the total entry, whose year is
     * also -1.
     */
    public static class MDate {
        public final String title;
        public final int month;
        public final int year;

        public MDate(String title, int month, int year) {
            this.title = title;
            this.month = month;
            this.year = year;
        }

        @Override
        public String toString() {
            return "MDate{" +
                    "y=" + year +
                    ", m=" + month +
                    ", t='" + title + '\'' +
                    '}';
        }
    }

    public IDateSelectedListener getListener() {
        return mListener;
    }

    public void setListener(IDateSelectedListener listener) {
        mListener = listener;
    }

    public interface IDateSelectedListener {
        void onMonthPicked(int y, int m);
    }


    /**
     * A negative pos is shifted by size - 1, so with 7 items -1 becomes 5; the result is then
     * clamped. An animated move notifies later through computeScroll, an immediate one through
     * notifyScroll.
     */
    public void setCurrentPos(int pos,boolean animate) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if(pos<0){
            pos = pos+(mData.size()-1);
        }
        pos = Math.max(0,Math.min(pos,mData.size()-1));
        final int destX = -pos*mItemWidth;
        if(animate){
            mScroller.startScroll(mScrollX,0,destX-mScrollX,0);
        }else {
            mScrollX = destX;
            notifyScroll();
        }
        postInvalidate();
    }

    public int getCurrentPos(){
        return -mScrollX / mItemWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_UP is handled before the detector sees it, so a fling the detector starts
            // replaces any snap that onUp began.
            case MotionEvent.ACTION_UP:
                onUp();
                break;
        }
        return mGesture.onTouchEvent(event);
    }

    public void onUp() {
        mIsPressing = false;
        if (mScroller.isFinished()) {
            checkAndScrollToFocusPos();
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Stops any running animation so the finger takes over, and keeps the parent from
        // intercepting until onScroll decides.
        mIsPressing = true;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            postInvalidate();
        }
        acceptScroll = 0;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        final float x = motionEvent.getX();
        final int dx = -mScrollX;
        int init = Math.max(0, Math.min(dx / mItemWidth, mData.size() - 1));
        final int offset = dx % mItemWidth;
        // Gives the item offset from the one in the middle. Example: width 500, mItemWidth 100,
        // offset 0: x = 380 gives ceil(0.8) = 1, the next item; x = 260 gives ceil(-0.4) = 0; x =
        // 120 gives ceil(-1.8) = -1.
        int pos = (int) Math.ceil((x - (getWidth() >> 1) - (mItemWidth >> 1) - offset) / mItemWidth);
        pos = Math.max(0, Math.min(mData.size() - 1, init + pos));
        setCurrentPos(pos,true);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (acceptScroll == 0) {
            //处于接收模式但未开始滑动时，若当前列表可滑动此方向，且|distanceX|>|distanceY|,则接收此次滑动，否则不再接收。
            int destX = mScrollX - (int) distanceX;
            // Example: at item 0 mScrollX is 0, so a rightward drag (distanceX < 0) makes destX
            // positive, fails this range check and releases the gesture to the parent.
            boolean shouldScroll = destX == -Math.max(0, Math.min(mItemWidth * (mData.size() - 1), -destX));
            if (Math.abs(distanceX) > Math.abs(distanceY) && shouldScroll) {
                acceptScroll = 1;
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
                acceptScroll = -1;
                return false;
            }
        } else if (acceptScroll == -1) {
            return false;
        }
        // Dragging right raises mScrollX toward 0, moving to earlier items; the result is clamped
        // to the list's range.
        mScrollX -= (int) distanceX;
        mScrollX = -Math.max(0, Math.min(mItemWidth * (mData.size() - 1), -mScrollX));
        postInvalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (acceptScroll == -1) {
            return false;
        }
        // Flings within the same range as dragging; the snap to a whole item happens in
        // computeScroll once the fling stops.
        final int maxScroll = -mItemWidth * (mData.size() - 1);
        mScroller.fling(mScrollX, 0, (int) velocityX, 0, maxScroll, 0, 0, 0);
        postInvalidate();
        return true;
    }

    @Override
    public void applySkin(ResourceManager manager) {

    }
}
