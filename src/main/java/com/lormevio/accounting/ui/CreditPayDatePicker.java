/*
 * Draws a vertically scrolling credit-card calendar that stacks one block per month, from the
 * start month to the end month, and reports the day a user taps. setDateMsg supplies the month
 * range, bill date, payment date and enabled window, and these must be set before the first draw.
 * onDraw walks the months while advancing one shared Y cursor, mStartTop, and stores each enabled
 * day's cell in mItemTextMsgMap so onSingleTapUp can hit-test it. Drags and flings drive a
 * ScrollerCompat, and computeScroll copies its position into mScrollY, kept between zero and
 * getMaxScrollY, ready for the next draw.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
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
import com.lormevio.accounting.utils.DateUtil;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 信用卡日历选择控件
 */
public class CreditPayDatePicker extends View {

    /**
     * One paint is shared by every draw step, so each step resets text size and colour first.
     * Centre alignment means the x passed to drawText is the cell's centre.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Columns per week row; each cell is the view width divided by this.
     */
    final int LINE_COUNT = 7;
    /**
     * 星期标题
     */
    final String[] titles = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private int dayTextSize;
    private int mMTextSize;
    private int dayTextColorDis;
    private int dayTextColorNor;
    private int dayTextColorSel;
    private int dayMarkTextSize;
    private int dayMarkTextColor;
    private int titleTextSize;
    private int titleColor;
    /**
     * Set to 40dp, truncated to whole pixels, in init. The month title row and the weekday row
     * reuse the same height.
     */
    private float mItemHeight;
    private float mMTitleHeight;
    private float mWTitleHeight;
    Date mStartMonth;
    Date mEndMonth;
    Date mBillDate;
    Date mPaymentDate;
    /**
     * Days before mNorStartDate, after mNorEndDate or after today are drawn disabled and cannot be
     * tapped.
     */
    Date mNorStartDate;
    Date mNorEndDate;
    /**
     * Compared with equals against each drawn day, so it matches only if its time of day is the
     * same as the drawn day's.
     */
    Date mSelDate;
    /**
     * Reused by onDraw, getMaxScrollY and getMonthItemLine, each of which overwrites its time
     * before use.
     */
    private Calendar mCal;
    /**
     * 滚动Y坐标
     */
    private float mScrollY;
    private ScrollerCompat mScroller;

    /**
     * Extra gap of 60dp added before every month block after the first.
     */
    private float mDistance;
    private GestureDetectorCompat mGestureDetector;
    /**
     * Y cursor for the current draw pass. It starts at -mScrollY, and each draw step moves it down
     * by the height it used.
     */
    private float mStartTop;
    RectF mRectMonth = new RectF();
    RectF mRectWeek = new RectF();
    RectF mRectDate = new RectF();
    /**
     * Holds the last drawn cell of each enabled day for tap lookup. Rectangles are updated in
     * place on later draws, and setDateMsg clears the map when the range changes.
     */
    Map<Date, RectF> mItemTextMsgMap = new HashMap<>();
    IDatePickerListener mDatePickerListener;

    public CreditPayDatePicker(Context context) {
        super(context);
        init(context, null);
    }

    public CreditPayDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CreditPayDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setOnDatePickerListener(IDatePickerListener listener){
        mDatePickerListener = listener;
    }

    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = ScrollerCompat.create(context);
        mGestureDetector = new GestureDetectorCompat(context, mGestureListener);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarPicker);

        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;

        ResourceManager resourceManager = SkinManager.getInstance().getResourceManager();
        int priColor = resourceManager.getColor("skin_color_text_primary");
        int midColor = resourceManager.getColor("skin_color_text_second");
        int lowColor = resourceManager.getColor("skin_color_text_third");
        // A value of -1 is treated as a colour missing from the skin and is replaced by the app's
        // own colour resource.
        if (priColor == -1) {
            priColor = ContextCompat.getColor(context, R.color.skin_color_text_primary);
        }
        if (midColor == -1) {
            midColor = ContextCompat.getColor(context, R.color.skin_color_text_primary);
        }
        if (lowColor == -1) {
            lowColor = ContextCompat.getColor(context, R.color.skin_color_text_primary);
        }

        titleColor = a.getColor(R.styleable.CalendarPicker_calendar_title_color, priColor);
        titleTextSize = a.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_title_textSize, res.getDimensionPixelSize(R.dimen.CalendarPickerTitleTextSize));
        dayTextSize = a.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_day_textSize, res.getDimensionPixelSize(R.dimen.CalendarPickerDayTextSize));
        dayTextColorNor = a.getColor(R.styleable.CalendarPicker_calendar_day_textColor_enable, priColor);
        dayTextColorDis = a.getColor(R.styleable.CalendarPicker_calendar_day_textColor_disable, midColor);
        dayTextColorSel = a.getColor(R.styleable.CalendarPicker_calendar_day_textColor_selected, lowColor);
        // With a density of 2.0 this gives 80px rows.
        mItemHeight = (int) (40 * density);
        mMTitleHeight = mWTitleHeight = mItemHeight;

        mMTextSize = (int) (18 * density);
        dayMarkTextSize = (int) (10 * density);
        mDistance = (60 * density);
        mCal = Calendar.getInstance();
        DateUtil.setDayZeroTime(mCal);

        a.recycle();
    }

    public void setDateMsg(Date startMonth, Date endMonth, Date billDate, Date paymentDate, Date norStartDate, Date norEndDate) {
        this.mStartMonth = startMonth;
        this.mEndMonth = endMonth;
        this.mBillDate = billDate;
        this.mPaymentDate = paymentDate;
        this.mNorStartDate = norStartDate;
        this.mNorEndDate = norEndDate;
        // Cells from the previous range are dropped, so taps cannot hit days that belong only to
        // the old range.
        mItemTextMsgMap.clear();
        invalidate();
    }

    public void setSelDate(Date selDate){
        this.mSelDate = selDate;
        invalidate();
    }

    /**
     * Counts calendar months inclusively from year and month alone. For example, start in November
     * (MONTH 10) and end in February of the next year (MONTH 1): 1*12 + 1 - 10 + 1 = 4. A null end
     * month gives a single block.
     */
    private int getMonthCount(){
        if (mEndMonth == null){
            return 1;
        }
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(mStartMonth);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(mEndMonth);
        return (endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR))*12+endCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH)+1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Scrolling works by shifting every draw position up by mScrollY rather than by using the
        // View's own scroll.
        mStartTop = -mScrollY;
        int monthCount = getMonthCount();
        for (int i = 0 ; i < monthCount ; i++){
            // With one month only this branch runs. The first and last blocks use the given dates
            // directly, and middle blocks are derived from the start month.
            if (i == 0){
                mCal.setTime(mStartMonth);
                drawMonthText(canvas, mCal);
            }else if (i == monthCount - 1){
                mStartTop += mDistance;
                mCal.setTime(mEndMonth);
                drawMonthText(canvas, mCal);
            }else {
                mStartTop += mDistance;
                mCal.setTime(mStartMonth);
                // Moving to day 1 before adding months keeps the result in the intended month,
                // because Calendar.add would otherwise clamp a late day into a shorter month.
                mCal.set(Calendar.DAY_OF_MONTH, 1);
                mCal.add(Calendar.MONTH, i);
                drawMonthText(canvas, mCal);
            }
        }
    }

    /**
     * The order matters: each draw step advances mStartTop, so the title, weekday row and day grid
     * stack downward.
     */
    private void drawMonthText(Canvas canvas, Calendar cal) {
        drawMonthTitle(canvas, cal);
        drawMonthWeek(canvas);
        drawMonthDate(canvas, cal);
    }

    private void drawMonthTitle(Canvas canvas, Calendar cal) {
        mRectMonth.set(0, mStartTop, getWidth(), mStartTop + mMTitleHeight);
        mPaint.setTextSize(mMTextSize);
        mPaint.setColor(dayTextColorNor);
        drawText2Rect(DateUtil.formatDate(cal.getTime(), "yyyy年MM月"), canvas, mRectMonth, mPaint);
        mStartTop += mMTitleHeight;
    }

    private void drawMonthWeek(Canvas canvas) {
        // getWidth() and LINE_COUNT are ints, so the width is an integer quotient, for example
        // 1080 / 7 = 154.
        float w = getWidth() / LINE_COUNT;
        float h = mItemHeight;
        mPaint.setTextSize(dayTextSize);
        mPaint.setColor(dayTextColorDis);
        for (int i =0; i < titles.length; i++){
            mRectWeek.set(i * w, mStartTop, (i + 1) * w, mStartTop + h);
            drawText2Rect(titles[i], canvas, mRectWeek, mPaint);
        }
        mStartTop += mWTitleHeight;
    }

    private void drawMonthDate(Canvas canvas, Calendar cal){
        float w = getWidth() / LINE_COUNT;
        float h = mItemHeight;
        // cal is changed in place: getStartPos moves it to day 1, and the loop then sets each day
        // in turn.
        int dayCount = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        int startPos = getStartPos(cal);
        for (int i = 1; i <= dayCount; i++){
            mRectDate.set(startPos * w, mStartTop, (startPos+1) * w, mStartTop + h);
            cal.set(Calendar.DAY_OF_MONTH, i);
            Date curDate = cal.getTime();
            // Disabled days keep only their number and any bill or payment label in the disabled
            // colour. They are never added to the tap map.
            if (isDisable(curDate)){
                mPaint.setColor(dayTextColorDis);
                if (isBillDate(curDate)) {
                    mPaint.setColor(dayTextColorDis);
                    drawText2RectBottom("账单日", canvas, mRectDate, mPaint);
                }else if (isPaymentDate(curDate)){
                    mPaint.setColor(dayTextColorDis);
                    drawText2RectBottom("还款日", canvas, mRectDate, mPaint);
                }
            }else {
                if (isBillDate(curDate)){
                    mPaint.setColor(dayTextColorNor);
                    drawText2RectBottom("账单日", canvas, mRectDate, mPaint);
                }else if (isPaymentDate(curDate)){
                    mPaint.setColor(dayTextColorNor);
                    drawText2RectBottom("还款日", canvas, mRectDate, mPaint);
                }else {
                    mPaint.setColor(dayTextColorNor);
                }
                // The selected day gets a filled circle whose radius is one third of the cell's
                // shorter side. The number is then drawn over it in a fixed dark colour.
                if (mSelDate != null && mSelDate.equals(curDate)){
                    Paint tempPaint = new Paint(mPaint);
                    tempPaint.setColor(dayTextColorSel);
                    tempPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(mRectDate.centerX(), mRectDate.centerY(), Math.min(mRectDate.width(), mRectDate.height()) / 3 , tempPaint);
                    mPaint.setColor(getResources().getColor(R.color.black_333333));
                }
                if (!mItemTextMsgMap.containsKey(curDate)){
                    RectF rectF = new RectF(mRectDate);
                    mItemTextMsgMap.put(curDate, rectF);
                }else {
                    mItemTextMsgMap.get(curDate).set(mRectDate);
                }
            }
            // mPaint still has dayTextSize from drawMonthWeek, because the labels are drawn with
            // copies of the paint.
            drawText2Rect(String.valueOf(i), canvas, mRectDate, mPaint);
            startPos++;
            // After the Saturday column the grid wraps to a new row, except after the last day.
            // mStartTop therefore stays at the top of the final row, and the next block's
            // mDistance covers that row's height.
            if (startPos > (LINE_COUNT-1) && i != dayCount){
                startPos = 0;
                mStartTop += h;
            }
        }
    }

    /**
     * Today is taken at midnight on every call, so a day becomes enabled once its date arrives.
     */
    private boolean isDisable(Date curDate) {
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        Date today = calendar.getTime();
        return curDate.before(mNorStartDate) || curDate.after(mNorEndDate) || curDate.after(today);
    }

    /**
     * Each drawn day keeps the time of day of the month date it came from, so this equality needs
     * matching times as well as matching days.
     */
    private boolean isBillDate(Date curDate){
        return mBillDate.equals(curDate);
    }

    private boolean isPaymentDate(Date curDate){
        return mPaymentDate.equals(curDate);
    }

    /**
     * DAY_OF_WEEK is 1 for Sunday, so subtracting one gives column 0 to 6, matching the titles
     * that start on Sunday. The calendar is left on day 1.
     */
    private int getStartPos(Calendar cal) {
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int pos = cal.get(Calendar.DAY_OF_WEEK);
        pos--;
        return pos;
    }

    /**
     * Adds up each block's height in the same order as onDraw, then subtracts the measured height.
     * The last block adds two extra rows. The result is zero when all content fits.
     */
    private float getMaxScrollY(){
        float result = 0;
        float lastY = 0;
        int monthCount = getMonthCount();
        for (int i =0 ; i < monthCount; i++){
            lastY += mMTitleHeight + mWTitleHeight;
            if (i == 0){
                lastY += mItemHeight * getMonthItemLine(mStartMonth);
            }else if (i == monthCount - 1){
                lastY += mDistance + mItemHeight * getMonthItemLine(mEndMonth) + mItemHeight * 2;
            }else {
                lastY += mDistance;
                mCal.setTime(mStartMonth);
                mCal.set(Calendar.DAY_OF_MONTH, 1);
                mCal.add(Calendar.MONTH, i);
                lastY += mItemHeight * getMonthItemLine(mCal.getTime());
            }
        }
        float height = getMeasuredHeight();
        if (lastY > height){
            return lastY - height;
        }
        return result;
    }

    /**
     * Counts grid rows the same way drawMonthDate wraps. For example, a 31-day month starting on
     * Friday (column 5) wraps after days 2, 9, 16, 23 and 30, giving 6 rows.
     */
    private int getMonthItemLine(Date curDate){
        mCal.setTime(curDate);
        int startLine = 1;
        int startPos = getStartPos(mCal);
        int dayCount = mCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= dayCount; i++){
            int pos = ++startPos;
            if (pos > (LINE_COUNT - 1)){
                startPos = 0;
                if (i != dayCount){
                    startLine++;
                }
            }
        }
        return startLine;
    }

    /**
     * 在矩形里绘制文字
     *
     * @param text
     * @param canvas
     * @param rect
     * @param paint
     */
    protected void drawText2Rect(String text, Canvas canvas, RectF rect, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseX = rect.centerX();
        // metrics.top is negative, so this places the baseline so the text's top-to-bottom extent
        // is centred vertically in the rectangle.
        float baseY = rect.top + (rect.bottom - rect.top - metrics.bottom + metrics.top) / 2 - metrics.top;
        canvas.drawText(text, baseX, baseY, paint);
    }

    protected void drawText2RectBottom(String text, Canvas canvas, RectF rect, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A copy is used so the smaller label size does not change the shared paint used next for
        // the day number.
        Paint tempPaint = new Paint(paint);
        tempPaint.setTextSize(dayMarkTextSize);
        float baseX = rect.centerX();
        // The baseline sits on the cell's bottom edge, so the label appears under the day number.
        float baseY = rect.bottom;
        canvas.drawText(text, baseX, baseY, tempPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here lets the detector keep receiving the rest of the gesture.
            return true;
        }

        /**
         * 查找点击的日期
         * @param e
         * @return
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            Date date = null;
            // This is a linear scan and the first rectangle containing the point wins. Only
            // enabled days are in the map.
            for (Map.Entry<Date, RectF> entry : mItemTextMsgMap.entrySet()){
                RectF rectF = entry.getValue();
                if (x >= rectF.left && x <= rectF.right && y >= rectF.top && y <= rectF.bottom){
                    date = entry.getKey();
                    break;
                }
            }
            if (date != null && mDatePickerListener != null){
                mDatePickerListener.onDatePicked(date);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A zero-duration scroll moves the target by distanceY at once, and computeScroll
            // applies it on the next frame.
            mScroller.startScroll(0, (int) mScrollY, 0, (int) distanceY, 0);
            postInvalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int maxY = (int) getMaxScrollY();
            // The velocity is negated because an upward finger fling (negative velocity) must
            // increase the offset. The offset is bounded by 0 and maxY.
            mScroller.fling(0, (int) mScrollY, 0, -(int) velocityY, 0, 0, 0, maxY);
            postInvalidate();
            return true;
        }
    };

    @Override
    public void computeScroll() {
        // Going past either bound clamps mScrollY and returns without posting another frame, so
        // the motion stops at the edge. In range, another invalidate keeps the animation running.
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            float maxScrollY = getMaxScrollY();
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

    /**
     * Receives the date key stored in the tap map, so it carries the same time of day as the drawn
     * day.
     */
    public interface IDatePickerListener{
        void onDatePicked(Date selDate);
    }
}
