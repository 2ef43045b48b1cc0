/*
 * Horizontal month picker that lays out a list of labels (an overall total, a year label per year
 * and every month from the current month back to a minimum month) in five equal cells and keeps
 * the chosen one in the middle cell. resetDateText builds the list with the newest entries at the
 * end, and scroll position is stored as the non-positive mScrollX, so item i sits at -i *
 * mItemWidth. Drags, taps and flings move mScrollX through the gesture detector and the scroller;
 * computeScroll then snaps to the nearest cell. Once the view is at rest, notifyScroll updates
 * currentPos and reports the item's year and month to the listener.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.ScrollerCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.base.ISkinable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class FormMonthPickerView2 extends View implements GestureDetector.OnGestureListener, ISkinable {

    /**
     * Width is split into this many cells; onSizeChanged sets mItemWidth from it.
     */
    private final static int SHOW_COUNT = 5;// 显示五个
    /**
     * Duration in milliseconds of the snap animation started by checkAndScrollToFocusPos.
     */
    private final static int FOCUS_DURATION = 300;
    private List<MDate> mData = new ArrayList<>();
    private float mSelectedTextSize, mTextSize;
    private int mItemWidth;// 每一个格子的宽度
    private int indicateH;
    private int mTextH;
    private GestureDetectorCompat mGesture;
    /**
     * Always 0 or negative; -mScrollX is the pixel offset, so -mScrollX / mItemWidth is the index
     * shown in the middle cell.
     */
    private int mScrollX;
    private int mStrokeWidth;
    private ScrollerCompat mScroller;
    private IDateSelectedListener mListener;
    private int mMinMonth;
    private int mMinYear;
    private int mTextColor;
    private int mFocusColor;
    private int mDivColor;
    private boolean mIsPressing = false;
    private RectF mRect = new RectF();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LogUtil log = new LogUtil();
    /**
     * Index of the item the view last settled on, -1 until one is set; drawText2Rect highlights
     * this index, not the one under the centre during a drag.
     */
    private int currentPos = -1;
    /**
     * Position counted from the end of the list; the default -3 maps to size - 3, which is the
     * current month after the reverse in resetDateText.
     */
    private int mDefaultPos = -3;
    Path mPath = new Path();

    public FormMonthPickerView2(Context context) {
        super(context);
        init(context, null);
    }

    public FormMonthPickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FormMonthPickerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FormMonthPickerView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet set) {
        TypedArray t = context.obtainStyledAttributes(set, R.styleable.FormMonthPickerView2);
        mFocusColor = t.getColor(R.styleable.FormMonthPickerView2_fmpv2_focusColor, ContextCompat.getColor(context, R.color.skin_color_text_third));
        mTextColor = t.getColor(R.styleable.FormMonthPickerView2_fmpv2_textColor, ContextCompat.getColor(context, R.color.skin_color_text_primary));
        mDivColor = t.getColor(R.styleable.FormMonthPickerView2_fmpv2_divColor, ContextCompat.getColor(context, R.color.skin_color_text_second));
        // A missing size attribute gives 0, so the size attributes are expected in the layout.
        mTextSize = t.getDimensionPixelSize(R.styleable.FormMonthPickerView2_fmpv2_textSize, 0);
        mSelectedTextSize = t.getDimensionPixelSize(R.styleable.FormMonthPickerView2_fmpv2_selectedTextSize, 0);
        t.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        indicateH = (int) (density * 9);
        mStrokeWidth = (int) (density * 1);
        mPaint.setTextSize(mTextSize);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Twice the line height at the unselected text size; onDraw uses it as the height of each
        // text box.
        mTextH = (int) (fm.bottom - fm.top) * 2;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGesture = new GestureDetectorCompat(context, this);
        mScroller = ScrollerCompat.create(context);
    }

    @Override
    public void applySkin(ResourceManager resourceManager) {
        // A colour of -1 is treated as absent, so only the colours the skin defines replace the
        // current ones.
        int textPrimaryColor = resourceManager.getColor("skin_color_form_month_pick_view_text_nor");
        int textSelectColor = resourceManager.getColor("skin_color_form_month_pick_view_text_sel");
        int dividerColor = resourceManager.getColor("skin_color_form_month_pick_view_divider");
        if (textPrimaryColor != -1) {
            setTextColor(textPrimaryColor);
            invalidate();
        }
        if (textSelectColor != -1) {
            setFocusColor(textSelectColor);
            invalidate();
        }
        if (dividerColor != -1) {
            setDividerColor(dividerColor);
            invalidate();
        }
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setFocusColor(int color) {
        mFocusColor = color;
    }

    public void setDividerColor(int color) {
        mDivColor = color;
    }

    /**
     * Clamps the month to 0..11 for past years and to 0..current month for the current year, and
     * caps the year at the current one. Returns false without rebuilding when the clamped value
     * equals the stored minimum.
     */
    public boolean setMinDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        int cYear = c.get(Calendar.YEAR);
        int cMonth = c.get(Calendar.MONTH);
        month = Math.max(0, Math.min(month, cYear > year ? 11 : cMonth));
        year = Math.min(year, cYear);
        if (month == mMinMonth && year == mMinYear) {
            return false;
        } else {
            mMinMonth = month;
            mMinYear = year;
            resetDateText();
            return true;
        }
    }

    private void resetDateText() {
        final int defPos;
        // When a position is already chosen, it is kept as a distance from the end of the list, so
        // the same item stays selected when older months are added or removed at the front.
        if (currentPos >= 0 && mData.size() > 0) {
            defPos = currentPos - mData.size();// 保持相对末尾的位置
        } else {
            defPos = mDefaultPos;
        }
        Calendar c = Calendar.getInstance();
        mData.clear();
        mData.add(new MDate("合计", -1, -1));
        mData.add(new MDate(String.valueOf(c.get(Calendar.YEAR)), -1, c.get(Calendar.YEAR)));
        // Walks backwards one month at a time from today. The minimum month is added before the
        // loop stops, so it is included. Each January is followed by a label for the previous
        // year.
        while (true) {
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            MDate mo = new MDate((month + 1) + "月", month, year);
            mData.add(mo);
            // 到达最小月份时停止

            if (year < mMinYear || (year == mMinYear && month <= mMinMonth)) {
                break;
            }
            if (month == 0) {
                // add 年
                mData.add(new MDate(--year + "年", -1, year));
            }
            c.add(Calendar.MONTH, -1);// 前一个月
        }
        // After the reverse the list runs oldest to newest and ends with the current month, the
        // current-year label and the total.
        Collections.reverse(mData);
        // Clamps the end-relative offset to -size..0 and converts it to an index; for example,
        // defPos -3 with 20 items gives 17.
        final int pos = currentPos = Math.max(-mData.size(), Math.min(defPos, 0)) + mData.size();

        // Posted so the scroll position and the callback are applied later on the UI thread;
        // currentPos is already set, so notifyChange is called directly because notifyScroll would
        // see no change.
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
     * Converts a year/month (month -1 for a year label, year -1 for the total) into an offset from
     * the end of the list. Every earlier year takes 13 entries: 12 months and its label.
     */
    public void setDefaultPos(int year, int month) {
        Calendar c = Calendar.getInstance();
        int cYear = c.get(Calendar.YEAR);
        int cMonth = c.get(Calendar.MONTH);
        if (year > cYear || (year == cYear && month > cMonth)) {
            log.e("时间大于当前时间？？？？？");
            return;
        }

        int targetPosReverse = -1;
        if (month == -1 && year != -1) {
            if (cYear == year) {
                targetPosReverse = -2;
            } else {
                targetPosReverse = -(cMonth + 4 + (cYear - year - 1) * 13);// 需要逆转置
            }
        } else if (year != -1) {
            if (cYear == year && cMonth == month) {
                targetPosReverse = -3;
            } else {
                // Example with today in June (cMonth 5) and the target April of the same year: -(5
                // - 3 + 3) = -5, which is April's index from the end.
                targetPosReverse = -(cMonth - month + 3 + (cYear - year) * 13);// 需要逆转置
            }
        }

        setDefaultPos(targetPosReverse);
    }

    public MDate getCurrentDate() {
        if (mItemWidth <= 0) {// not inited
            return null;
        }
        // Returns null until the view is sized; the index is clamped so it cannot go past either
        // end.
        int position = Math.max(0, Math.min(-mScrollX / mItemWidth, mData.size() - 1));
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / SHOW_COUNT;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Width changes invalidate the pixel offset, so it is rebuilt from currentPos; for
        // example, a 1000px width gives 200px cells, and item 17 gives mScrollX -3400.
        mScrollX = -Math.max(0, Math.min(currentPos, mData.size() - 1)) * mItemWidth;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.size() == 0) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // Left edge of the middle cell; the selected text is clipped to this cell and the other
        // items to the areas on either side.
        int center = (w - mItemWidth) >> 1;
        int offset = -mScrollX;


        int position = Math.max(0, Math.min(offset / mItemWidth, mData.size() - 1));
        // Pixel part of the offset past the middle item; items are shifted left by it during a
        // drag.
        int scrollX = offset % mItemWidth;
        // 绘制选中的
        mPaint.setTextSize(mSelectedTextSize);
        mPaint.setFakeBoldText(true);
        mPaint.setColor(mFocusColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.clipRect(center, 0, center + mItemWidth, h);
        MDate md = mData.get(position);
        int dir = indicateH;
        // top is below bottom here, so the box height is negative; drawText2Rect computes its
        // baseline from these values.
        mRect.set(center - scrollX, h - dir, center + mItemWidth - scrollX, h - mTextH - dir);
        // draw text
        mPaint.setStyle(Paint.Style.FILL);
        drawText2Rect(md.title, canvas, mRect, mPaint, position);

        canvas.restore();

        // clip rect
        canvas.save();
        canvas.clipRect(getPaddingLeft(), 0, center, h);
        // 绘制其他的
        int scrollCount = (w - mItemWidth) / (mItemWidth * 2) + 1;
        int startX = center - mItemWidth * scrollCount - scrollX;
        int startIndex = position - scrollCount;
        int blockNum = 0;
        boolean rightHandler = false;
        mPaint.setTextSize(mTextSize);
        for (int i = startIndex; i < position + scrollCount + 1; i++, blockNum++) {
            if (i >= 0 && i < mData.size()) {
                int left = startX + blockNum * mItemWidth;
                MDate c = mData.get(i);
                mRect.set(left, h - dir, left + mItemWidth, h - mTextH - dir);
                mPaint.setColor(mTextColor);
                mPaint.setStyle(Paint.Style.FILL);
                drawText2Rect(c.title, canvas, mRect, mPaint, i);
                // Once an item reaches past the middle cell's left edge, the clip switches to the
                // area right of the middle cell for the rest of the items.
                if (!rightHandler && left + mItemWidth > center) {
                    rightHandler = true;
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(mItemWidth + center, 0, w - getPaddingRight(), h);
                }
            }
        }
        canvas.restore();
    }

    public IDateSelectedListener getListener() {
        return mListener;
    }

    public void setListener(IDateSelectedListener listener) {
        mListener = listener;
    }

    /**
     * A negative position counts back from the end as position + size - 1, so -1 gives size - 2.
     * The result is then clamped to the list. Without animation the new position is reported at
     * once; with animation, computeScroll reports it when the scroll ends.
     */
    public void setCurrentPos(int position, boolean animate) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (position < 0) {
            position = position + (mData.size() - 1);
        }
        position = Math.max(0, Math.min(position, mData.size() - 1));
        final int finalX = -position * mItemWidth;
        if (animate) {
            mScroller.startScroll(mScrollX, 0, finalX - mScrollX, 0);
        } else {
            mScrollX = finalX;
            notifyScroll();
        }
        postInvalidate();
    }

    public int getCurrentPos() {
        // Needs a laid-out view, because mItemWidth is 0 until onSizeChanged runs.
        return -mScrollX / mItemWidth;
    }

    /**
     * Centres the text vertically in rect and draws a rounded background 36 font-scaled dp wide
     * behind it. The colours set by the caller are replaced here: the currentPos item gets a black
     * box with white text, and other items get black text with no visible box.
     */
    protected void drawText2Rect(String txt, Canvas canvas, RectF rect, Paint paint, int position) {
        if (TextUtils.isEmpty(txt)) {
            return;
        }

        int h = getHeight();

        Paint.FontMetrics fm = paint.getFontMetrics();
        float centerX = rect.centerX();
        float baseX = centerX;

        float baseY = rect.top + ((rect.bottom - rect.top) - fm.bottom + fm.top) / 2 - fm.top;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // 设置背景颜色
        if (currentPos == position) {
            paint.setColor(Color.BLACK);
        } else {
            // 设置背景颜色
            paint.setColor(Color.TRANSPARENT);
        }
        RectF rectF = new RectF(centerX - Utility.dip2FontPx(JZApp.getApp(), 18f), Utility.dip2FontPx(JZApp.getApp(), 20f), centerX + Utility.dip2FontPx(JZApp.getApp(), 18f), h - Utility.dip2FontPx(JZApp.getApp(), 12f));
        canvas.drawRoundRect(rectF, Utility.dip2FontPx(JZApp.getApp(), 3f), Utility.dip2FontPx(JZApp.getApp(), 3f), paint);
        canvas.save();
        canvas.restore();
        if (currentPos == position) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.BLACK);
        }
        canvas.drawText(txt, baseX, baseY, paint);
        canvas.save();
        canvas.restore();
    }

    private void checkAndScrollToFocusPos() {
        if (mIsPressing)
            return;
        if (!mScroller.isFinished() || mData.size() == 0)
            return;
        // 检测最后位置，自动滚动到最近的格子
        int scrollX = -mScrollX % (mData.size() * mItemWidth);
        final int d = mItemWidth / 2;
        scrollX = scrollX % mItemWidth;
        // Already aligned, so the view is at rest and the selection can be reported.
        if (scrollX == 0) {
            notifyScroll();
            return;
        }
        if (scrollX > d)
            scrollX = scrollX - mItemWidth;
        else if (scrollX < -d)
            scrollX = scrollX + mItemWidth;
        mScroller.startScroll(mScrollX, 0, scrollX, 0, FOCUS_DURATION);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, its position drives mScrollX. When it stops, the same call
        // snaps to a cell, so a fling ends in a snap and the snap ends in notifyScroll.
        if (mScroller.computeScrollOffset()) {
            mScrollX = mScroller.getCurrX();
            postInvalidate();
        } else {
            checkAndScrollToFocusPos();
        }
        super.computeScroll();
    }

    void notifyScroll() {
        // Only reports when no scroll is running and cells have a width, so intermediate positions
        // during an animation are never sent.
        if (mScroller.isFinished() && mItemWidth > 0) {
            int pos = -mScrollX / mItemWidth;
            if (currentPos != pos) {
                currentPos = pos;
                notifyChange();
            }
        }
    }

    public void notifyChange() {
        if (mListener != null && mData != null && currentPos >= 0
                && currentPos <= mData.size() - 1
                && getVisibility() == VISIBLE
                && isEnabled()) {
            MDate date = mData.get(currentPos);
            // month is the zero-based Calendar month, or -1 for a year label or the total; year is
            // -1 for the total.
            mListener.onMonthPicked(date.year, date.month);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Up and cancel are handled before the detector so the press flag is cleared and a snap
        // starts even when no fling follows.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            onUp();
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
    public boolean onDown(MotionEvent event) {
        // Stops any running scroll so the finger takes over, and asks the parent not to intercept
        // until onScroll decides the direction.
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
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        int offset = -mScrollX;
        int position = Math.max(0, Math.min(offset / mItemWidth, mData.size() - 1));
        int scrollX = offset % mItemWidth;
        // Counts how many cells the tap lies from the middle cell. Example with a 1000px width and
        // 200px cells at rest: x=750 gives ceil(0.75)=1, the next item; x=550 gives 0; x=350 gives
        // -1.
        int off = (int) Math.ceil(((x - (getWidth() >> 1) - (mItemWidth >> 1)) + (float) scrollX) / (float) mItemWidth);
        setCurrentPos(Math.max(0, Math.min(mData.size() - 1, position + off)), true);
        return true;
    }

    /**
     * Direction decision for the current gesture: 0 undecided, 1 horizontal drag accepted, -1
     * rejected so the parent can handle it.
     */
    int acceptScroll;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (acceptScroll == 0) {
            int sc = mScrollX - (int) distanceX;
            // True when this first move would go past either end of the list; the gesture is then
            // left to the parent instead of being clamped.
            boolean border = sc != -Math.max(0, Math.min(mItemWidth * (mData.size() - 1), -sc));
            if (Math.abs(distanceX) <= Math.abs(distanceY) || border) {
                getParent().requestDisallowInterceptTouchEvent(false);
                acceptScroll = -1;
                return false;
            } else {
                acceptScroll = 1;
            }
        } else if (acceptScroll == -1) {
            return false;
        }
        mScrollX -= (int) distanceX;
        // Keeps the offset within 0..(size - 1) cells.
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
        final int limit = -mItemWidth * (mData.size() - 1);
        // Flings between the last item and the first; the snap to a cell follows in computeScroll.
        mScroller.fling(mScrollX, 0, (int) velocityX, 0, limit, 0, 0, 0);
        postInvalidate();
        return true;
    }


    public interface IDateSelectedListener {
        void onMonthPicked(int year, int month);
    }

    /**
     * Entry in the picker list; month is -1 for year labels and the total, and year is -1 for the
     * total.
     */
    public static class MDate {
        public final String title;
        public final int month, year;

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


}
