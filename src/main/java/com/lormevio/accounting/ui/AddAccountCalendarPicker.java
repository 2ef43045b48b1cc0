/*
 * Draws a month calendar that can be swiped sideways and collapsed, and lets the user pick a day.
 * rebuildPictures records three Pictures (previous, shown and next month) through buildPicture,
 * and onDraw replays them side by side, shifted by mScrollX. Horizontal drags move mScrollX
 * through the GestureDetector. Flings and finger lifts hand off to MScroller, which animates to
 * one width left, zero or one width right and then calls notifyMonthChange to move showDate. Taps
 * map a cell to a day of showDate's month and update selectedDate. Amounts from setInout, dots
 * from setMonthAccounts, colors, flags and size are all baked into the Pictures, so each change to
 * them must end in rebuildPictures.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.InOutBean;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.base.ISkinable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * desc:月份日历
 * <p>
 */

public class AddAccountCalendarPicker extends View implements ISkinable {

    /**
     * Callback for selection and paging; every call in this class passes the month as 1-12,
     * converted from Calendar's 0-based month.
     */
    public interface ICalendarListener {

        void onDayPicked(int year, int month, int dayOfMonth);

        void onMonthChange(int year, int month);

    }

    private int mTitleTextSize; // 标题字体大小
    private int mDayTextSize; // 日字体大小
    private int mTitleColor; // 标题字体颜色
    private int mDayTextColorNor; // 正常模式下日字体颜色
    private int mDayTextColorDis; // 不可用日字体颜色
    private int mDayTextColorSel; // 选中日时日字体颜色
    private int mDayTextColorIncome; // 收入字体颜色
    private int mDayTextColorPayout; // 支出字体颜色
    private int mDayTextColorToday; // 今天

    private Drawable mDaySelectedBg; // 选中日背景
    private int mDaySelectedBgPadding;
    private Drawable mDayTodayBg; // 今天背景

    /**
     * Height of one of the seven rows. It defaults to the title text size, onMeasure sets it to
     * height / 7 for an exact height, and it also sets the collapsed minimum height and bounds the
     * tap check.
     */
    private int mItemHeight; // cell 高度

    /**
     * Horizontal offset of the three-month strip in pixels: 0 shows showDate's month, -width the
     * previous month and +width the next; onDraw subtracts it when translating.
     */
    private int mScrollX;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect mRect = new Rect();
    /**
     * Animates mScrollX toward a month boundary or back to 0, posting frames on this view.
     */
    private MScroller mScroller = new MScroller();
    // 展示的月份
    private Calendar showDate = Calendar.getInstance();
    // 选中的日期
    private Calendar selectedDate = Calendar.getInstance();
    // 现在
    private Calendar nowDate = Calendar.getInstance();
    /**
     * Row (1-6; row 0 holds the weekday titles) where buildPicture last drew the selected day, or
     * -1 before any draw. Each of the three months is built in turn, so the value comes from
     * whichever built month holds the selection, and it keeps its old value when none does.
     */
    private int selectedDateLineIdx = -1;
    /**
     * All three stay null until the view has a nonzero size, and onDraw draws nothing while any of
     * them is null.
     */
    private Picture monthBefore;
    private Picture monthNow;
    private Picture monthAfter;
    /**
     * Read only from the calendar_dot attribute, with no fallback drawable; buildPicture draws it
     * only when dots are enabled for a month with data.
     */
    private Drawable dDot;

    /**
     * Sunday-first weekday headings, which match the DAY_OF_WEEK - 1 column offset used in
     * buildPicture and onSingleTapUp.
     */
    final String titles[] = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Used as both the column count and the row count: one title row plus six week rows.
     */
    final int LINE_COUNT = 7;

    private ICalendarListener mChangeListener;
    private boolean disableFutureDays = true; // 禁用未来日期
    private boolean showNextMonthDays = true;  // 显示下个月日期
    private boolean showPrevMonthDays = true;  // 显示上个月日期
    private boolean showMonthDayAccountDots = false; // 显示每个月中哪些天有开销，使用小圆点标记
    private boolean canCollapsed = true;

    /**
     * Day-flag sets keyed by year * 100 + month (1-12). Month 3 of year Y gives Y*100+3, and keys
     * never collide because the month stays below 100.
     */
    private SparseArray<SparseBooleanArray> mMonthAccounts = new SparseArray<>();
    /**
     * Records whose in and out amounts are drawn under their own day; this list is replaced as a
     * whole by setInout.
     */
    private List<InOutBean> mMonthAccountsinouts = new ArrayList<>();
    private Rect mTmpRect = new Rect();
    /**
     * Top edge from the last layout, the baseline that getScrollOffset measures collapse against.
     */
    private int defaultTop;

    /**
     * Each constructor ends in init, which must run before any touch because it creates the
     * gesture detector.
     */
    public AddAccountCalendarPicker(Context context) {
        super(context);
        init(context, null);
    }

    public AddAccountCalendarPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AddAccountCalendarPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public AddAccountCalendarPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    // 主题皮肤
    @Override
    public void applySkin(ResourceManager rm) {
        // A lookup result of -1 is treated as missing and keeps the current color; the today color
        // takes the third-level text color rather than the primary one.
        int mTitleColorKey = rm.getColor("skin_color_text_primary");
        int mDayTextColorNorKey = rm.getColor("skin_color_text_primary");
        int mDayTextColorDisKey = rm.getColor("skin_color_text_second");
        int mDayTextColorTodKey = rm.getColor("skin_color_text_third");
        int mDayTextColorSelKey = rm.getColor("skin_color_text_primary");

        if (mTitleColorKey != -1) {
            mTitleColor = mTitleColorKey;
        }
        if (mDayTextColorNorKey != -1) {
            mDayTextColorNor = mDayTextColorNorKey;
        }
        if (mDayTextColorDisKey != -1) {
            mDayTextColorDis = mDayTextColorDisKey;
        }
        if (mDayTextColorTodKey != -1) {
            mDayTextColorToday = mDayTextColorTodKey;
        }
        if (mDayTextColorSelKey != -1) {
            mDayTextColorSel = mDayTextColorSelKey;
        }

        // A null drawable leaves the current selected background in place.
        Drawable mDaySelectedBgKey = rm.getDrawableByName("bg_calendar_day_picked");
        if (mDaySelectedBgKey != null) {
            mDaySelectedBg = mDaySelectedBgKey;
        }

        // The months are recorded pictures, so they are recorded again in the new colors.
        rebuildPictures();
    }


    private void init(Context context, AttributeSet attrs) {
        // Renders through a software layer on these API levels, so the recorded Pictures replay on
        // a software canvas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        // mGestureListener is a field initializer, so it already exists here; onTouchEvent
        // forwards every event to this detector.
        gestureDetector = new GestureDetectorCompat(context, mGestureListener);

        // 按 CalendarPicker 样式中的属性下标读取
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarPicker);

        Resources resources = context.getResources();
        // All three amount colors and the disabled color read calendar_day_textColor_disable of CalendarPicker.
        mTitleColor = a.getColor(R.styleable.CalendarPicker_calendar_title_color,
                ContextCompat.getColor(context, R.color.skin_color_text_primary));
        mTitleTextSize = a.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_title_textSize,
                resources.getDimensionPixelSize(R.dimen.CalendarPickerTitleTextSize));

        mDayTextSize = a.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_day_textSize,
                resources.getDimensionPixelSize(R.dimen.CalendarPickerDayTextSize));
        mDayTextColorNor = a.getColor(R.styleable.CalendarPicker_calendar_day_textColor_enable,
                ContextCompat.getColor(context, R.color.skin_color_text_primary));
        mDayTextColorDis = a.getColor(R.styleable.CalendarPicker_calendar_day_textColor_disable,
                ContextCompat.getColor(context, R.color.skin_color_home_tab_div));
        mDayTextColorIncome = a.getColor(R.styleable.CalendarPicker_calendar_day_textColor_disable,
                ContextCompat.getColor(context, R.color.red_color_EF5C53));
        mDayTextColorPayout = a.getColor(R.styleable.CalendarPicker_calendar_day_textColor_disable,
                ContextCompat.getColor(context, R.color.green_00BC92));
        // Selected-day text falls back to white when the attribute is absent.
        mDayTextColorSel = a.getColor(R.styleable.CalendarPicker_calendar_day_textColor_selected, Color.WHITE);
        // The today color has no attribute; only applySkin can change it later.
        mDayTextColorToday = ContextCompat.getColor(context, R.color.skin_color_text_primary);
        mDaySelectedBg = a.getDrawable(R.styleable.CalendarPicker_calendar_day_selected_bg);
        mDaySelectedBgPadding = a.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_day_selected_bg_padding, 0);
        // A built-in drawable stands in when the layout gives no selected background, so
        // buildPicture can always draw it.
        if (mDaySelectedBg == null) {
            mDaySelectedBg = ContextCompat.getDrawable(context, R.drawable.bg_calendar_day_picked);
        }
        if (mDayTodayBg == null) {
            mDayTodayBg = ContextCompat.getDrawable(context, R.drawable.skin_bg_calendar_day_today);
        }
        this.dDot = a.getDrawable(R.styleable.CalendarPicker_calendar_dot);

        // Row height falls back to the title text size until onMeasure replaces it.
        mItemHeight = a.getDimensionPixelSize(R.styleable.CalendarPicker_cp_item_height, mTitleTextSize);
        a.recycle();
    }

    /**
     * 设置每个月中哪些天有开销，使用小圆点标记
     *
     * @param year  年
     * @param month 月（1-12）
     * @param daySa SparseBooleanArray，里面对应Map<{day},true>. e.g. day = 2. 则表示2号有开销
     */
    public void setMonthAccounts(int year, int month, SparseBooleanArray daySa) {
        // Uses the same 1-based key scheme that buildPicture rebuilds from its 0-based month with
        // month + 1.
        int key = year * 100 + month;
        mMonthAccounts.put(key, daySa);
        // While dots are hidden the data is only stored; setShowMonthDayAccountDots(true) later
        // rebuilds and shows it.
        if (showMonthDayAccountDots) {
            rebuildPictures();
        }
    }

    /**
     * Copies the records into the view's own list, so later changes to the caller's list do not
     * reach the drawing.
     */
    public void setInout(List<InOutBean> accounts) {
        mMonthAccountsinouts.clear();
        mMonthAccountsinouts.addAll(accounts);
        rebuildPictures();
    }

    /**
     * 设置当前展示的月
     *
     * @param year  年
     * @param month 月（1-12）
     */
    public void setShowMonth(int year, int month) {
        // Calendar months are 0-based, hence month - 1. Setting the day to 1 keeps later month
        // arithmetic on showDate from clamping the day.
        showDate.set(year, month - 1, 1);
        rebuildPictures();
        if (mChangeListener != null) {
            mChangeListener.onMonthChange(year, month);
        }
    }

    /**
     * 设置选中的日期并显示日期所在月
     */
    public void setUserPickedDate(Date date, boolean isShowMonth) {
        // With isShowMonth, onMonthChange fires twice, once inside setShowMonth and once below. A
        // future date is stored but not highlighted, because buildPicture marks the selection only
        // on days not after nowDate.
        selectedDate.setTime(date);
        if (isShowMonth) {
            setShowMonth(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1);
        } else {
            rebuildPictures();
        }

        if (mChangeListener != null) {
            mChangeListener.onMonthChange(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1);
            mChangeListener.onDayPicked(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1,
                    selectedDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void setShowMonthDayAccountDots(boolean show) {
        this.showMonthDayAccountDots = show;
        rebuildPictures();
    }

    /**
     * Animates one width to the left; notifyMonthChange runs once the animation ends, and nothing
     * happens if mScrollX is already there.
     */
    public void showPreviousMonth() {
        mScroller.startScroll(-1);
    }

    public void showNextMonth() {
        mScroller.startScroll(1);
    }

    /**
     * Returns a new Calendar holding showDate's time, so callers can change it without moving the
     * view.
     */
    public Calendar getCurrentShowMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(showDate.getTime());
        return calendar;
    }

    /**
     * Only year, month and day are copied; the other fields keep the current time from
     * getInstance.
     */
    public Calendar getUserPickedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    /**
     * This setter and the two below rebuild only when the flag actually changes.
     */
    public void setDisableFutureDays(boolean disableFutureDays) {
        if (this.disableFutureDays != disableFutureDays) {
            this.disableFutureDays = disableFutureDays;
            rebuildPictures();
        }
    }

    public void setShowNextMonthDays(boolean showNextMonthDays) {
        if (this.showNextMonthDays != showNextMonthDays) {
            this.showNextMonthDays = showNextMonthDays;
            rebuildPictures();
        }
    }

    public void setShowPrevMonthDays(boolean showPrevMonthDays) {
        if (this.showPrevMonthDays != showPrevMonthDays) {
            this.showPrevMonthDays = showPrevMonthDays;
            rebuildPictures();
        }
    }

    public void setCalendarListener(ICalendarListener listener) {
        mChangeListener = listener;
    }

    /**
     * Records one month into a Picture the size of the view. month is 0-based. Returns null when
     * the view has no size yet or is in edit mode, so callers must accept null.
     */
    private Picture buildPicture(int year, int month) {
        Picture backendPic = null;
        if (getWidth() > 0 && getHeight() > 0 && !isInEditMode()) {
            Calendar calendar = Calendar.getInstance();
            // Day 1 of the month; the DAY_OF_WEEK read below depends on this.
            calendar.set(year, month, 1);
            backendPic = new Picture();
            Canvas canvas = backendPic.beginRecording(getWidth(), getHeight());

            // Title height is a quarter of a seventh of the height, and it only shrinks the cells.
            // For example, h = 700 gives a title height of 25 and a cell height of 675 / 7 = 96.
            int mTitleHeight = getHeight() / LINE_COUNT / 4;
            int mCellWidth = getWidth() / LINE_COUNT;
            int mCellHeight = (getHeight() - mTitleHeight) / LINE_COUNT;
            // 画标题 日 - 六

            mPaint.setTextSize(mTitleTextSize);
            mPaint.setColor(mTitleColor);
            for (int i = 0; i < titles.length; i++) {
                // Titles fill row 0 at the full cell height.
                mRect.set(mCellWidth * i, 0, mCellWidth * (i + 1), mCellHeight);
                drawText2Rect(true, titles[i], canvas, mRect, mPaint);
            }

            // 画每月的每天
            mPaint.setTextSize(mDayTextSize);

            // month is 0-based here, so month + 1 rebuilds the 1-based key set by
            // setMonthAccounts.
            boolean canDrawDots = showMonthDayAccountDots && mMonthAccounts.get(year * 100 + month + 1) != null;
            SparseBooleanArray daysSa = canDrawDots ? mMonthAccounts.get(year * 100 + month + 1) : null;

            // 1 画上月末的日期
            int preDayCount = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // DAY_OF_WEEK counts Sunday as 1, so a month starting on a Wednesday (4) leaves 3
            // leading cells for the previous month.
            if (preDayCount > 0 && showPrevMonthDays) {
                mPaint.setColor(mDayTextColorDis);
                // Steps back to the first leading day, then forward one day per cell, so the loop
                // ends on day 1. With the flag off, calendar stays on day 1 anyway.
                calendar.add(Calendar.DAY_OF_MONTH, -preDayCount);
                for (int i = 0; i < preDayCount; i++) {
                    mRect.set(mCellWidth * i, mCellHeight, mCellWidth * (i + 1),
                            2 * mCellHeight);
                    drawText2Rect(false, String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), canvas,
                            mRect, mPaint);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            }

            // 2 画本月的日期
            int indexDay = 0;
            // Walks day by day until the calendar rolls into the next month; indexDay ends as the
            // month's day count.
            while (calendar.get(Calendar.MONTH) == month) {
                indexDay++;
                // nowDate is taken when the view is created and is not refreshed anywhere in this
                // class.
                int cp = compareDay(calendar, nowDate);
                boolean isAfterNow = cp > 0;
                boolean isNowDay = cp == 0;
                // A selection on a future day is never highlighted.
                boolean isSelectedDay = !isAfterNow && isSameDay(calendar, selectedDate);

                int count = (calendar.get(Calendar.DAY_OF_MONTH) + preDayCount) - 1;
                int lineIdx = count / 7 + 1;
                int rowIdx = count % 7;
                mRect.set(mCellWidth * rowIdx, mCellHeight * lineIdx,
                        mCellWidth * (rowIdx + 1), mCellHeight * (lineIdx + 1));
                if (isSelectedDay) { // 日期圆圈背景
                    selectedDateLineIdx = lineIdx;
                    // r is half the smaller cell side minus padding. The background is square in
                    // width but its bottom sits at centerY + r/2 + height/4; a 96×96 cell with
                    // padding 8 gives r = 40 and spans centerY-40 to centerY+44.
                    int r = Math.min(mRect.width(), mRect.height()) / 2 - mDaySelectedBgPadding;
                    mTmpRect.set(mRect.centerX() - r, mRect.centerY() - r, mRect.centerX() + r,
                            mRect.centerY() + r / 2 + mRect.height() / 4);

                    // With dots shown, a selected day that is today gets the full background and
                    // any other selected day gets about 20% alpha (51). Alpha is set back to 255
                    // because the same drawable serves every later cell and month.
                    if (showMonthDayAccountDots) {//显示账本存在点,100%显示颜色,
                        if (isNowDay) {
                            mDaySelectedBg.setBounds(mTmpRect);
                            mDaySelectedBg.draw(canvas);
                        } else { //20%透明度
                            mDaySelectedBg.setBounds(mTmpRect);
                            mDaySelectedBg.setAlpha((int) (255 * 0.2));
                            mDaySelectedBg.draw(canvas);
                            mDaySelectedBg.setAlpha(255 * 1);
                        }
                    } else {
                        mDaySelectedBg.setBounds(mTmpRect);
                        mDaySelectedBg.draw(canvas);
                    }
                } else if (isNowDay) { // 今天
                    // The today background starts r above the center and is one cell height tall.
                    int r = Math.min(mRect.width(), mRect.height()) / 2 - mDaySelectedBgPadding;
                    mTmpRect.set(mRect.centerX() - r, mRect.centerY() - r, mRect.centerX() + r,
                            mRect.centerY() - r + mRect.height());
                    if (mDayTodayBg == null) {
                        mDayTodayBg = ContextCompat.getDrawable(getContext(), R.drawable.skin_bg_calendar_day_today);
                    }
                    mDayTodayBg.setBounds(mTmpRect);
                    mDayTodayBg.draw(canvas);
                }

                int textColor;
                // Color priority: selected today uses a fixed dark color, then selected, then
                // future (dimmed only if disableFutureDays), then today, then normal.
                if (isSelectedDay && isNowDay) {
                    textColor = getResources().getColor(R.color.black_333333);
                } else if (isSelectedDay) {
                    textColor = mDayTextColorSel;
                } else if (isAfterNow) {
                    textColor = disableFutureDays ? mDayTextColorDis : mDayTextColorNor;
                } else if (isNowDay) {
                    textColor = mDayTextColorToday;
                } else {
                    textColor = mDayTextColorNor;
                }

                mPaint.setColor(textColor);
                drawText2Rect(false, String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), canvas, mRect, mPaint);
                // Amount paints are created for each day, with text sized from 9 through
                // Utility.dip2FontPx.
                Paint paperIn = new Paint(Paint.ANTI_ALIAS_FLAG);
                paperIn.setTextAlign(Paint.Align.CENTER);
                paperIn.setTextSize(Utility.dip2FontPx(getContext(), 9.0F));
                Paint paperOut = new Paint(Paint.ANTI_ALIAS_FLAG);
                paperOut.setTextAlign(Paint.Align.CENTER);
                paperOut.setTextSize(Utility.dip2FontPx(getContext(), 9.0F));

                //选中颜色
                if (isSelectedDay) {
                    // On the selected day both amounts use the same dark color as its number;
                    // otherwise income and payout keep their own colors.
                    paperIn.setColor(getResources().getColor(R.color.black_333333));
                    paperOut.setColor(getResources().getColor(R.color.black_333333));
                } else {
                    paperIn.setColor(mDayTextColorIncome);
                    paperOut.setColor(mDayTextColorPayout);
                }
                //遍历此月所有账本记录
                for (int index = 0; index < mMonthAccountsinouts.size(); index++) {
                    //年月日相同
                    Calendar calendarAccount = Calendar.getInstance();
                    // A record matches by year, month and day only. Future days and records whose
                    // in and out are both zero are skipped, and several matches on one day draw at
                    // the same spot.
                    calendarAccount.setTime(mMonthAccountsinouts.get(index).getDate());
                    if (!isAfterNow
                            && ((calendar.get(Calendar.DAY_OF_MONTH)) == (calendarAccount.get(Calendar.DAY_OF_MONTH)))
                            && (calendar.get(Calendar.MONTH)) == (calendarAccount.get(Calendar.MONTH))
                            && (calendar.get(Calendar.YEAR)) == (calendarAccount.get(Calendar.YEAR))
                            && (mMonthAccountsinouts.get(index).getIn() != 0 || mMonthAccountsinouts.get(index).getOut() != 0)) {
                        // The income line is drawn with "+" below the day number and the payout
                        // line with "-" below that; see drawText3Rect and drawText4Rect for the
                        // offsets.
                        drawText3Rect(Utility.formatMoneyWithTS(mMonthAccountsinouts.get(index).getIn()), canvas, mRect, paperIn);//收入
                        drawText4Rect(Utility.formatMoneyWithTS(mMonthAccountsinouts.get(index).getOut()), canvas, mRect, paperOut);//支出
                    }
                }


                // 画点标记日期下面有账本
                if (!isAfterNow && canDrawDots && daysSa.get(calendar.get(Calendar.DAY_OF_MONTH), false)) {
                    // The dot is 2 * radius square, and its bottom is 5 px plus 3/10 of the cell
                    // height above the cell bottom. With integer division, a cell of 96 gives 96 /
                    // 10 * 3 = 27.
                    int radius = mDayTextSize / 3;
                    dDot.setBounds(mRect.centerX() - radius, mRect.bottom - radius * 2 - 5 - mCellHeight / 10 * 3,
                            mRect.centerX() + radius, mRect.bottom - 5 - mCellHeight / 10 * 3);
                    // On the selected today cell the dot is tinted with the dark color, and the
                    // filter is cleared at once because the drawable is shared by every cell.
                    if (isNowDay && isSelectedDay) {//选中底色的话颜色修改成背景色
                        dDot.setColorFilter(getResources().getColor(R.color.black_333333), PorterDuff.Mode.SRC_IN);
                        dDot.draw(canvas);
                        dDot.setColorFilter(null);
                    } else {
                        dDot.draw(canvas);
                    }
                }
                // calendar ends on day 1 of the next month, which the trailing section below
                // starts from.
                calendar.add(Calendar.DATE, 1);
            }

            // 3 画下月月初日期
            if (showNextMonthDays) {
                // Trailing cells run from the cell after the last day up to cell 48 (7 * 7), using
                // the same line and column formula as above.
                mPaint.setColor(mDayTextColorDis);
                for (int i = preDayCount + indexDay; i < 7 * 7; i++) {
                    int lineIdx = i / 7 + 1;
                    int rowIdx = i % 7;
                    mRect.set(mCellWidth * (rowIdx - 1), mCellHeight * lineIdx,
                            mCellWidth * (rowIdx), mCellHeight * (lineIdx + 1));
                    mRect.set(mCellWidth * (rowIdx), mCellHeight * lineIdx,
                            mCellWidth * (rowIdx + 1), mCellHeight * (lineIdx + 1));
                    drawText2Rect(false, String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), canvas, mRect, mPaint);
                    calendar.add(Calendar.DATE, 1);
                }
            }

            // Recording must end before the Picture is replayed in onDraw.
            backendPic.endRecording();
        }
        return backendPic;
    }

    /**
     * Compares calendar day only; the time of day is ignored.
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return 1: The first after the second<p>
     * 0: The first and second are the same<p>
     * -1:The first before the second<p>
     */
    private int compareDay(Calendar cal1, Calendar cal2) {
        // Compares year, then month, then day, so the hour held in nowDate never affects the
        // result.
        if (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) {
            return 1;
        } else if (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)) {
            return -1;
        } else {
            if (cal1.get(Calendar.MONTH) > cal2.get(Calendar.MONTH)) {
                return 1;
            } else if (cal1.get(Calendar.MONTH) < cal2.get(Calendar.MONTH)) {
                return -1;
            } else {
                if (cal1.get(Calendar.DAY_OF_MONTH) > cal2.get(Calendar.DAY_OF_MONTH)) {
                    return 1;
                } else if (cal1.get(Calendar.DAY_OF_MONTH) < cal2.get(Calendar.DAY_OF_MONTH)) {
                    return -1;
                }
            }
        }
        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int old_w, int old_h) {
        super.onSizeChanged(w, h, old_w, old_h);
        // Pictures are recorded at the view's size, so each resize records them again; the first
        // nonzero size is what creates them.
        rebuildPictures();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until all three Pictures exist.
        if (getWidth() == 0 || getHeight() == 0 || monthAfter == null || monthNow == null || monthBefore == null) {
            return;
        }
        int x = mScrollX;
        int wc = getWidth();
        int hc = getHeight();

        float offsetY = getScrollOffset();
        // When collapsing, a positive offset is turned into an upward shift scaled by the selected
        // row over 6. Offset 300 with the selection on row 3 shifts by -150, and row 6 shifts by
        // the full offset, keeping the selected row in view.
        offsetY = offsetY > 0 ? -offsetY * selectedDateLineIdx / (LINE_COUNT - 1) : 0;
        canvas.save();
        // Places the previous month one width left of the visible area, shifted further by
        // mScrollX; each later translate moves one width right.
        canvas.translate(-x - wc, offsetY);
        monthBefore.draw(canvas);

        mPaint.setColor(mDayTextColorDis);
        // x = wc in the previous month's coordinates is the border between previous and shown
        // month; the second line marks the border between shown and next.
        canvas.drawLine(wc, 0, wc, hc, mPaint);

        canvas.translate(wc, 0);
        monthNow.draw(canvas);

        mPaint.setColor(mDayTextColorDis);
        canvas.drawLine(wc, 0, wc, hc, mPaint);

        canvas.translate(wc, 0);
        monthAfter.draw(canvas);
        canvas.restore();
    }

    /**
     * Time-based animation on the view's message queue. Each run sets mScrollX from interpolated
     * progress and posts itself again until duration passes, then snaps to the target.
     */
    class MScroller {
        static final int MAX_DURATION = 200;
        private Interpolator mInterpolator = new DecelerateInterpolator();
        private int from;
        private int to;
        private int duration;
        private long startTime;
        private boolean isAnim = false;
        private int pos;

        Runnable moveRun = new Runnable() {
            @Override
            public void run() {
                if (!isAnim) {
                    return;
                }
                // Elapsed milliseconds. At 100 of 200 the factor is 0.5, and the decelerate curve
                // 1-(1-t)^2 makes it 0.75, so a move from 0 to 1080 lands at 810.
                int curTime = (int) (System.currentTimeMillis() - startTime);
                if (curTime > duration) {
                    mScrollX = to;
                    isAnim = false;
                    invalidate();

                    // pos 0 is a snap back to the shown month, so no month change follows;
                    // notifyMonthChange then resets mScrollX to 0.
                    if (pos != 0) {
                        notifyMonthChange(pos);
                    }
                    return;
                } else {
                    float factor = curTime * 1.0f / duration;
                    factor = mInterpolator.getInterpolation(factor);
                    mScrollX = (int) (from + (to - from) * factor);
                    invalidate();
                }
                post(this);
            }

        };

        /**
         * A negative pos targets the previous month, a positive pos the next month and 0 the shown
         * month.
         */
        void startScroll(int pos) {
            int to = 0;
            if (pos < 0) {
                to = -getWidth();
            } else if (pos == 0) {
                to = 0;
            } else {
                to = getWidth();
            }

            // Already at the target, so no animation is started and no month change follows.
            if (mScrollX == to) {
                return;
            }
            this.pos = pos;
            from = mScrollX;
            this.to = to;
            duration = MAX_DURATION;
            isAnim = true;
            startTime = System.currentTimeMillis();
            post(moveRun);
        }

        /**
         * Drops the pending frame so a new touch freezes the strip where it is; onDown calls this.
         */
        void stopScroll() {
            isAnim = false;
            removeCallbacks(moveRun);
        }

        boolean isRunning() {
            return isAnim;
        }
    }

    private GestureDetectorCompat gestureDetector;
    private Calendar mClickCalendar = Calendar.getInstance();

    private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Kept per gesture: scrolled resets in onDown, and accept is decided on the first onScroll
        // and reused by onFling.
        boolean accept = true;
        boolean scrolled = false;

        @Override
        public boolean onDown(MotionEvent e) {
            mScroller.stopScroll();
            scrolled = false;
            // Keeps the parent from taking the gesture until its direction is known.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!scrolled) {
                // The gesture counts as horizontal only if its first step moves more in x than in
                // y; otherwise the parent may intercept, for example to collapse.
                accept = Math.abs(distanceY) < Math.abs(distanceX);
                scrolled = true;
                getParent().requestDisallowInterceptTouchEvent(accept);
            }

            if (accept) {
                // distanceX is positive when the finger moves left, which moves mScrollX toward
                // the next month.
                mScrollX += distanceX;
                checkScrollX();
            }
            return accept;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!accept) {
                return false;
            }
            // A negative velocity is a fling to the left, which pages to the next month. This runs
            // after onEventCancel on the same ACTION_UP, so its target replaces the half-width
            // snap.
            mScroller.startScroll(velocityX < 0 ? 1 : -1);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap while the view is partly collapsed (offset above 0 and below height minus
            // paddings and one row) is ignored.
            float currentScrollY = getScrollOffset();
            int paddingYTotal = getPaddingTop() + mItemHeight + getPaddingBottom();
            if (currentScrollY > 0 && currentScrollY < getHeight() - paddingYTotal) {
                //如果滑动过程中点击无效
                return false;
            }
            int cellWidth = getWidth() / LINE_COUNT;
            // The rows as buildPicture draws them: the height less the title height, in seven rows.
            int cellHeight = (getHeight() - getHeight() / LINE_COUNT / 4) / LINE_COUNT;

            // Column and row of the tap, using the same cell size as buildPicture.
            int x = (int) (e.getX() / cellWidth);
            int y = (int) (e.getY() / cellHeight);

            //如果滑动过程中点击有效，则底部的行将不会显示在第一行了
            if (y == 0) {
                // Row 0 holds the titles when the offset is zero. With a nonzero offset the top
                // row shows the selected row, so the tap is mapped to that row.
                if (currentScrollY == 0) {
                    return false;
                } else {
                    y = selectedDateLineIdx;
                }
            }
            // 1-based cell number across the week rows. Row 2, column 5 gives 13, and with 3
            // leading blanks that is day 10.
            int day = (y - 1) * LINE_COUNT + x + 1;

            mClickCalendar.set(showDate.get(Calendar.YEAR), showDate.get(Calendar.MONTH), 1);
            // Despite its name, maxDay holds the number of blank cells before day 1.
            int maxDay = mClickCalendar.get(Calendar.DAY_OF_WEEK) - 1;// 第一天前面的空格数
            // Rolling day 1 back by one wraps to the month's last day without changing the month,
            // so maxDayOffset is the day count.
            mClickCalendar.roll(Calendar.DAY_OF_MONTH, -1);
            int maxDayOffset = mClickCalendar.get(Calendar.DAY_OF_MONTH); // 最后一天
            // Only cells that hold this month's days count; leading and trailing cells are
            // ignored.
            if (day > maxDay && day <= maxDayOffset + maxDay) { // 在当前月
                mClickCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mClickCalendar.add(Calendar.DATE, day - maxDay - 1);

                // Future days can't be picked while disableFutureDays is set.
                if (disableFutureDays && compareDay(mClickCalendar, nowDate) > 0) {
                    return false;
                }

                // The selection is stored first so that the rebuild draws it and the listener
                // reads the new date.
                selectedDate.setTime(mClickCalendar.getTime());
                rebuildPictures();

                if (mChangeListener != null) {
                    mChangeListener.onDayPicked(selectedDate.get(Calendar.YEAR),
                            selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Reaching a full width changes the month during the drag and resets mScrollX to 0, so a long
     * drag can page through several months.
     */
    private void checkScrollX() {
        int wc = getWidth();
        if (mScrollX <= -wc) {
            notifyMonthChange(-1);
        } else if (mScrollX >= wc) {
            notifyMonthChange(1);
        } else {
            invalidate();
        }
    }

    /**
     * showDate moves first so the rebuild records the new neighbours, and mScrollX goes back to 0
     * so the new month is centered.
     */
    private void notifyMonthChange(int pos) {
        showDate.add(Calendar.MONTH, pos);
        rebuildPictures();
        mScrollX = 0;
        invalidate();

        if (mChangeListener != null) {
            mChangeListener.onMonthChange(showDate.get(Calendar.YEAR), showDate.get(Calendar.MONTH) + 1);
        }
    }

    /**
     * Works on a copy of showDate, stepping -1, +1 and +1 months. Calendar.add clamps the day, so
     * year and month stay right even when showDate's day is late in the month.
     */
    private void rebuildPictures() {
        Picture preMonthPic;
        Picture nowMonthPic;
        Picture nextMonthPic;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(showDate.getTime());

        calendar.add(Calendar.MONTH, -1);
        preMonthPic = buildPicture(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));

        calendar.add(Calendar.MONTH, 1);
        nowMonthPic = buildPicture(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));

        calendar.add(Calendar.MONTH, 1);
        nextMonthPic = buildPicture(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));

        // All three are replaced together; each is null when the view has no size yet.
        monthBefore = preMonthPic;
        monthNow = nowMonthPic;
        monthAfter = nextMonthPic;

        invalidate();
    }

    /**
     * Centers the text vertically in rect; day numbers, not titles, are lifted 6 px to leave room
     * for the amounts.
     */
    protected void drawText2Rect(boolean isTitle, String text, Canvas canvas, Rect rect, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();

        float x = rect.centerX();
        // The baseline centers the span from fm.top to fm.bottom. With a rect top of 96 and height
        // 96, fm.top -30 and fm.bottom 8 give 96 + 29 + 30 = 155.
        float y = rect.top + (rect.bottom - rect.top - fm.bottom + fm.top) / 2 - fm.top;
        if (isTitle) {
            canvas.drawText(text, x, y, paint);
        } else {
            canvas.drawText(text, x, y - 6, paint);
        }
    }

    //画账本收入部分
    protected void drawText3Rect(String text, Canvas canvas, Rect rect, Paint paint) {
        // Empty text draws nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();

        float x = rect.centerX();
        float y = rect.top + (rect.bottom - rect.top - fm.bottom + fm.top) / 2 - fm.top;
        // Text longer than 8 characters keeps its first 6 characters plus "...", so a 9-character
        // amount becomes 9 shown characters.
        if (text.length() > 8) {
            text = text.substring(0, 6) + "...";
        }
        // The income line sits a third of the cell height below the centered baseline, less 6 px;
        // a cell of 96 moves it down 26.
        canvas.drawText("+" + text, x, y + rect.height() / 3 - 6, paint);
    }

    //画账本支出部分
    protected void drawText4Rect(String text, Canvas canvas, Rect rect, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();

        float x = rect.centerX();
        float y = rect.top + (rect.bottom - rect.top - fm.bottom + fm.top) / 2 - fm.top;
        if (text.length() > 8) {
            text = text.substring(0, 6) + "...";
        }
        // The payout line sits 7/12 of the cell height lower with integer division, so 96 / 12 * 7
        // = 56 less 6 px, below the income line.
        canvas.drawText("-" + text, x, y + rect.height() / 12 * 7 - 6, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The snap decision is made before the detector sees the event, so a fling on the same
        // ACTION_UP can replace it.
        if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            onEventCancel();
        }
        return gestureDetector.onTouchEvent(event);
    }

    private void onEventCancel() {
        // Past half the width the strip moves on to that month, otherwise it returns to 0; a width
        // of 1080 with mScrollX at -600 goes to the previous month.
        if (mScrollX != 0) {
            int wc = getWidth() / 2;
            int pos = 0;
            if (mScrollX < -wc) {
                pos = -1;
            } else if (mScrollX > wc) {
                pos = +1;
            }
            mScroller.startScroll(pos);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height sets the row height to a seventh of it (700 gives 100); any other mode
        // sizes the view as seven rows. A non-exact width takes the full screen width.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) { // 长度确定  mmatchparent,
            mItemHeight = heightSize / LINE_COUNT;
        } else {
            heightSize = mItemHeight * LINE_COUNT;
        }
        if (widthMode != MeasureSpec.EXACTLY) { //宽度不确定wrapcontent，此期间取得屏幕宽度为本控件宽度
            widthSize = getResources().getDisplayMetrics().widthPixels;
        }
        setMeasuredDimension(widthSize, heightSize);
        // The parent's minimum height is one row plus padding, so a collapsing parent still shows
        // one row.
        if (getParent() != null) {
            int minHeight = mItemHeight + getPaddingTop() + getPaddingBottom();
            ((ViewGroup) getParent()).setMinimumHeight(minHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recorded on every layout; later offsets move getTop away from this value.
        defaultTop = t;
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        super.offsetTopAndBottom(offset);
        if (canCollapsed) {
            invalidate();
        }
    }

    public float getScrollOffset() {
        // Distance moved from the laid-out top. Inside a CollapsingToolbarLayout it is divided by
        // the parallax multiplier, so a 100 px move at 0.5 reads as 200.
        float distance = getTop() - defaultTop;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && layoutParams instanceof CollapsingToolbarLayout.LayoutParams) {
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) layoutParams;
            return distance / params.getParallaxMultiplier();
        }
        return distance;
    }

    /**
     * 日历可折叠时需要设置为true，用以标识日历可折叠
     */
    public void setCanCollapsed(boolean canCollapsed) {
        this.canCollapsed = canCollapsed;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports horizontal scrolling in both directions so parents treat this view as swipeable.
        return true;
    }
}
