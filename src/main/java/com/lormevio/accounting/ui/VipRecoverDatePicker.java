/*
 * Draws a vertically scrolling calendar of consecutive months, from mStartMonth through mEndMonth,
 * and lets the user tap an enabled day to select it. onDraw walks the months, moving a shared y
 * cursor (mStartTop) down through each month's title row, weekday row and day grid, with mScrollY
 * applied as an offset. While drawing, each enabled day's cell rectangle is stored in
 * mItemTextMsgMap, and tap handling hit-tests against that map. Touch events go to a
 * GestureDetector: drags and flings drive a ScrollerCompat, and computeScroll copies its position
 * into mScrollY, clamped to getMaxScrollY. Days are enabled only when their formatted string
 * appears in the list passed to setDateMsg.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.ScrollerCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.DateUtil;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipRecoverDatePicker extends View {
    final int LINE_COUNT = 7;
    final String[] titles = new String[]{"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Formatted day strings that mark days as enabled; isDisable compares each drawn day against
     * this list.
     */
    List<String> mSavedDays = new ArrayList<>();

    Date mStartMonth, mEndMonth, mSelDate;

    RectF mRectMonth = new RectF(), mRectWeek = new RectF(), mRectDate = new RectF();

    private int mMTextSize;

    private int mDaySelectedBgPadding;

    private int dayTextSize;

    private int dayMarkTextSize;

    private int dayTextColorSel, dayTextColorNor, dayTextColorDis;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Calendar mCal;

    private Drawable mDaySelectedBg;
    private Drawable dDot;

    IDatePickerListener mDatePickerListener;

    /**
     * 相邻月份之间的间距
     */
    private float mDistance;

    /**
     * 每行高
     */
    private float mItemHeight;

    /**
     * 月标题的高
     */
    private float mMTitleHeight;

    /**
     * 周标题的那行高
     */
    private float mWTitleHeight;

    /**
     * Running y cursor during onDraw; each draw step advances it by the height of what it drew.
     */
    private float mStartTop;

    private ScrollerCompat mScroller;

    /**
     * Current vertical scroll offset, kept within 0..getMaxScrollY by computeScroll.
     */
    private float mScrollY;


    private GestureDetectorCompat mGestureDetector;

    private Rect mTmpRect = new Rect();

    /**
     * Screen rectangle of each enabled day from the most recent draw, reused across frames and
     * cleared by setDateMsg.
     */
    Map<Date, RectF> mItemTextMsgMap = new HashMap<>();

    private SparseBooleanArray mDayCharges = new SparseBooleanArray();

    private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Finds the day cell containing the tap. Because the rectangles were recorded after the
        // scroll offset was applied, they are already in view coordinates. Selection and the
        // callback happen only when a listener is set.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Date reDate = null;
            float x = e.getX();
            float y = e.getY();

            for (Map.Entry<Date, RectF> entry : mItemTextMsgMap.entrySet()) {
                RectF rectf = entry.getValue();
                if (x >= rectf.left && x <= rectf.right) {
                    if (y >= rectf.top && y <= rectf.bottom) {
                        reDate = entry.getKey();
                        break;
                    }
                }

            }
            if (reDate != null) {
                if (mDatePickerListener != null) {
                    setSelDate(reDate);
                    mDatePickerListener.onDatePicked(reDate);
                }
            }
            return true;
        }

        // A zero-length startScroll makes the next computeScrollOffset jump straight to mScrollY +
        // distanceY; a positive distanceY (finger moving up) moves the content up.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mScroller.startScroll(0, (int) mScrollY, 0, (int) distanceY, 0);
            postInvalidate();
            return true;
        }

        // Velocity is negated because an upward swipe reports a negative velocityY but should
        // increase the offset; the fling is bounded to 0..getMaxScrollY.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mScroller.fling(0, (int) mScrollY, 0, -(int) velocityY, 0, 0, 0, (int) getMaxScrollY());
            postInvalidate();
            return true;
        }

        // Returning true on down is required, or the detector never receives the rest of the
        // gesture.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    };

    public interface IDatePickerListener {
        void onDatePicked(Date date);
    }

    public void setOnDatePickerListener(IDatePickerListener datePickerListener) {
        this.mDatePickerListener = datePickerListener;
    }

    public VipRecoverDatePicker(Context context) {
        super(context);
        init(context, null);
    }

    public VipRecoverDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VipRecoverDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Resolves colors, drawables and sizes from the CalendarPicker attributes, falling back to
     * skin colors and then app resources. Row and title heights are 40dp, so a density of 3.0
     * gives 120px rows.
     */
    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);

        mScroller = ScrollerCompat.create(context);
        mGestureDetector = new GestureDetectorCompat(context, mGestureListener);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarPicker);
        Resources r = context.getResources();

        float density = r.getDisplayMetrics().density;

        ResourceManager rm = SkinManager.getInstance().getResourceManager();
        int textColorNor = rm.getColor("skin_color_text_primary");
        int textColorDis = rm.getColor("skin_color_divider");
        int textColorSel = rm.getColor("skin_color_text_third");

        // A skin color of -1 is treated as missing, and the app resource color is used instead.
        if (textColorNor == -1) {
            textColorNor = ContextCompat.getColor(context, R.color.skin_color_text_primary);
        }
        if (textColorDis == -1) {
            textColorDis = ContextCompat.getColor(context, R.color.skin_color_text_primary);
        }
        if (textColorSel == -1) {
            textColorSel = ContextCompat.getColor(context, R.color.skin_color_text_primary);
        }

        dDot = ta.getDrawable(R.styleable.CalendarPicker_calendar_dot);
        if (dDot == null) {
            dDot = ContextCompat.getDrawable(context, R.drawable.ic_calendar_dot);
        }

        mDaySelectedBg = ta.getDrawable(R.styleable.CalendarPicker_calendar_day_selected_bg);
        mDaySelectedBgPadding = ta.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_day_selected_bg_padding, 0);
        if (mDaySelectedBg == null) {
            mDaySelectedBg = ContextCompat.getDrawable(context, R.drawable.bg_calendar_day_picked);
        }

        dayTextSize = ta.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_day_textSize, r.getDimensionPixelSize(R.dimen.third_memo_size));

        dayTextColorNor = ta.getColor(R.styleable.CalendarPicker_calendar_day_textColor_enable, textColorNor);
        dayTextColorDis = ta.getColor(R.styleable.CalendarPicker_calendar_day_textColor_disable, textColorDis);
        dayTextColorSel = ta.getColor(R.styleable.CalendarPicker_calendar_day_textColor_selected, textColorSel);

        mItemHeight = mMTitleHeight = mWTitleHeight = (int) (40 * density);
        mMTextSize = (int) (14 * density);
        dayMarkTextSize = (int) (10 * density);
        mDistance = density * 60;

        mCal = Calendar.getInstance();
        mStartMonth = new Date();
        mEndMonth = new Date();
        DateUtil.setDayZeroTime(mCal);
        ta.recycle();
    }

    /**
     * Clearing the hit map drops rectangles for days that may no longer be enabled; the next draw
     * rebuilds it.
     */
    public void setDateMsg(Date startMonth, Date endMonth, List<String> days) {
        mStartMonth = startMonth;
        mEndMonth = endMonth;
        mSavedDays.clear();
        mSavedDays.addAll(days);
        mItemTextMsgMap.clear();
        invalidate();
    }

    public void setDayCharges(SparseBooleanArray dayCharges) {
        // The array is cloned so that later changes by the caller do not reach this view.
        this.mDayCharges = dayCharges.clone();
        postInvalidate();
    }

    public void setSelDate(Date date) {
        this.mSelDate = date;
        invalidate();
    }

    /**
     * Counts the months from start to end inclusive, using the year and month fields only. For
     * example, November 2023 (MONTH 10) to February 2024 (MONTH 1) gives 1*12 + 1 - 10 + 1 = 4.
     * With no end month, one month is shown.
     */
    private int getMonthCount() {
        if (mEndMonth == null) {
            return 1;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(mStartMonth);

        Calendar end = Calendar.getInstance();
        end.setTime(mEndMonth);

        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH) + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starting at -mScrollY shifts everything up by the scroll amount. Each month after the
        // first adds mDistance from the top of the previous month's last row, because
        // drawMonthDate does not advance past its final row.
        mStartTop = -mScrollY;
        int monthCount = getMonthCount();
        for (int i = 0; i < monthCount; i++) {
            if (i == 0) {
                mCal.setTime(mStartMonth);
                drawMonthText(canvas, mCal);
            } else if (i == monthCount - 1) {
                mStartTop += mDistance;
                mCal.setTime(mEndMonth);
                drawMonthText(canvas, mCal);
            } else {
                mStartTop += mDistance;
                // Middle months are derived from the start month: pinning the day to 1 before
                // adding months avoids day overflow, for example adding one month to January 31.
                mCal.setTime(mStartMonth);
                mCal.set(Calendar.DAY_OF_MONTH, 1);
                mCal.add(Calendar.MONTH, i);
                drawMonthText(canvas, mCal);
            }
        }
    }

    private void drawMonthText(Canvas canvas, Calendar calendar) {
        drawMonthTitle(canvas, calendar);
        this.drawMonthWeek(canvas);
        this.drawMonthDate(canvas, calendar);
    }

    private void drawMonthTitle(Canvas canvas, Calendar calendar) {
        mRectMonth.set(0, mStartTop, getWidth(), mStartTop + mMTitleHeight);
        mPaint.setTextSize(mMTextSize);
        mPaint.setColor(this.dayTextColorNor);
        this.drawText2Rect(DateUtil.formatDate(calendar.getTime(), "yyyy年MM月"), canvas, mRectMonth, mPaint);
        mStartTop += mMTitleHeight;
    }

    /**
     * Columns are getWidth()/7 wide; since getWidth() is an int, the division truncates before the
     * float conversion.
     */
    private void drawMonthWeek(Canvas canvas) {
        float w = getWidth() / 7;
        float h = mItemHeight;

        mPaint.setTextSize(mMTextSize);
        mPaint.setColor(this.dayTextColorNor);
        for (int i = 0; i < this.titles.length; ++i) {
            mRectWeek.set(w * (float) i, mStartTop, w * (float) (i + 1), mStartTop + h);
            this.drawText2Rect(this.titles[i], canvas, mRectWeek, mPaint);
        }
        mStartTop += mWTitleHeight;
    }

    /**
     * Lays out the days left to right from the column of the 1st, moving to a new row after column
     * 6. Disabled days get only the disabled text color. Enabled days get today's red color or the
     * normal color, an optional selection circle, a dot, and an entry in the hit map.
     */
    private void drawMonthDate(Canvas canvas, Calendar calendar) {
        float w = getWidth() / 7;
        float h = mItemHeight;

        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        int wPos = getStartPos(calendar);
        for (int i = 1; i <= maxDay; i++) {
            mRectDate.set(wPos * w, mStartTop, (wPos + 1) * w, mStartTop + h);
            wPos++;

            // Setting each day on the caller's Calendar mutates mCal; getStartPos has already
            // moved it to the 1st.
            calendar.set(Calendar.DAY_OF_MONTH, i);
            Date date = calendar.getTime();
            boolean isDisable = isDisable(date);
            if (isDisable) {
                mPaint.setColor(dayTextColorDis);
            } else {

                Calendar calNow = Calendar.getInstance();
                calNow.setTime(new Date());
                if (i == calNow.get(Calendar.DAY_OF_MONTH) && calendar.get(Calendar.MONTH) == calNow.get(Calendar.MONTH)
                        && calendar.get(Calendar.YEAR) == calNow.get(Calendar.YEAR)) {
                    int redColor = getResources().getColor(R.color.red_color_EF5C53);
                    mPaint.setColor(redColor);
                } else {
                    mPaint.setColor(dayTextColorNor);
                }

                if (mSelDate != null && mSelDate.equals(date)) {
                    // Radius is half the smaller cell side minus the padding; a 120x120 cell with
                    // 10px padding gives a 100px square, shifted down 20px.
                    float radius = Math.min(mRectDate.width(), mRectDate.height()) / 2 - mDaySelectedBgPadding;
                    mTmpRect.set(
                            (int) (mRectDate.centerX() - radius),
                            (int) (mRectDate.centerY() - radius + 20),
                            (int) (mRectDate.centerX() + radius),
                            (int) (mRectDate.centerY() + radius + 20)
                    );
                    mDaySelectedBg.setBounds(mTmpRect);
                    mDaySelectedBg.draw(canvas);
                    // The dot is tinted white on the selected day and red otherwise; the filter is
                    // cleared after drawing so the tint does not carry over to the next use.
                    dDot.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

                    mPaint.setColor(Color.WHITE);
                } else {
                    dDot.setColorFilter(Color.parseColor("#EF5C53"), PorterDuff.Mode.SRC_IN);
                }
                if (!mItemTextMsgMap.containsKey(date)) {

                    RectF rectDraw = new RectF(mRectDate);

                    mItemTextMsgMap.put(date, rectDraw);

                } else {
                    mItemTextMsgMap.get(date).set(mRectDate);
                }

                // The dot is a square with side 2*(dayTextSize/3), whose bottom sits 5px above the
                // cell bottom; a 36px text size gives a 24px square.
                int width = dayTextSize / 3;
                mTmpRect.set((int) (mRectDate.centerX() - width), (int) (mRectDate.bottom - width * 2 - 5), (int) (mRectDate.centerX() + width), (int) (mRectDate.bottom - 5));
                dDot.setBounds(mTmpRect);
                dDot.draw(canvas);
                dDot.setColorFilter(null);
            }

            drawText2Rect(String.valueOf(i), canvas, mRectDate, mPaint);
            // No wrap after the last day, so mStartTop stays at the top of the month's final row.
            if (wPos > LINE_COUNT - 1 && i != maxDay) {
                wPos = 0;
                mStartTop += h;
            }
        }
    }


    /**
     * Packs a date into a decimal key, for example March 5, 2024 becomes 20240305.
     */
    private int getArrayKey(Calendar cal) {
        return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A day is enabled only if DateUtil's day format produces a string present in mSavedDays, so
     * the list must use that same format.
     */
    private boolean isDisable(Date reSend) {
        return !mSavedDays.contains(DateUtil.getDayFormat().format(reSend));
    }

    /**
     * Moves cal to the 1st and returns its Sunday-based column (Sunday 0 to Saturday 6), matching
     * the order of titles.
     */
    private int getStartPos(Calendar cal) {
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Adds up the title heights, month gaps and row heights of every month, plus two extra rows
     * after the last month, then subtracts the view height. Content shorter than the view gives 0.
     * It reuses mCal through getMonthItemLine.
     */
    private float getMaxScrollY() {
        float htTotal = 0;
        int monthCount = getMonthCount();
        for (int i = 0; i < monthCount; i++) {
            htTotal += (mMTitleHeight + mWTitleHeight);
            if (i == 0) {
                htTotal += mItemHeight * getMonthItemLine(mStartMonth);
            } else if (i == monthCount - 1) {
                htTotal += mDistance + mItemHeight * getMonthItemLine(mEndMonth) + mItemHeight * 2;
            } else {
                htTotal += mDistance;
                mCal.setTime(mStartMonth);
                mCal.set(Calendar.DAY_OF_MONTH, 1);
                mCal.add(Calendar.MONTH, i);
                htTotal += mItemHeight * getMonthItemLine(mCal.getTime());
            }
        }

        final float availableHeight = getMeasuredHeight();
        return htTotal > availableHeight ? htTotal - availableHeight : 0;
    }


    /**
     * Counts grid rows from the column of the 1st. A new row is counted each time the column
     * counter passes the last column before the month's final day.
     */
    private int getMonthItemLine(Date date) {
        mCal.setTime(date);
        int lines = 1;
        int wPos = getStartPos(mCal);
        int maxDay = mCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDay; i++) {
            if (wPos > LINE_COUNT - 1) {
                wPos = 0;
                if (i != maxDay) {
                    lines++;
                }
            } else {
                wPos++;
            }
        }
        return lines;
    }

    protected void drawText2Rect(String text, Canvas canvas, RectF rect, Paint paint) {
        if (TextUtils.isEmpty(text))
            return;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the text's font box vertically in rect. With a height of 40, fm.top -15 and
        // fm.bottom 5: (40 - 5 - 15)/2 + 15 = 25 below the top, so the glyphs span 10..30.
        float baseLine = rect.top + (rect.bottom - rect.top - fm.bottom + fm.top) / 2 - fm.top;
        canvas.drawText(text, rect.centerX(), baseLine, paint);
    }

    protected void drawText2RectBottom(String text, Canvas canvas, RectF rect, Paint paint) {
        if (TextUtils.isEmpty(text))
            return;
        // Copies the paint so the smaller mark text size does not change the shared mPaint.
        Paint p = new Paint(paint);
        p.setTextSize(dayMarkTextSize);
        canvas.drawText(text, rect.centerX(), rect.bottom, p);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Clamping returns without requesting another frame, so scrolling stops at either end.
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            final float maxScrollY = getMaxScrollY();
            if (mScrollY > 0) {
                if (Math.abs(mScrollY) > maxScrollY) {
                    mScrollY = maxScrollY;
                    return;
                }
            } else if (mScrollY < 0) {
                mScrollY = 0;
                return;
            }
            postInvalidate();
        }
    }
}
