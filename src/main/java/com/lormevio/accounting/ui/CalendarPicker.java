/*
 * Draws a swipeable month calendar: the previous, shown and next months are each recorded into a
 * Picture by buildPicture and replayed side by side in onDraw, shifted left by mScrollX.
 * rebuildPictures regenerates all three whenever the shown month, the selection, the account data,
 * a display flag or the view size changes. Horizontal drags move mScrollX through a
 * GestureDetectorCompat; on release or fling MScroller animates it to -width, 0 or width and then
 * switches the month through notifyMonthChange. Inside a CollapsingToolbarLayout the grid is
 * shifted up in step with getScrollOffset, and a listener is told of month changes and picked days
 * with 1-based months.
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
 * Implements ISkinable so applySkin can replace text colors and the selected-day drawable by
 * resource name.
 */
public class CalendarPicker extends View implements ISkinable {

    /**
     * Shared by the header, the day numbers and the divider lines; buildPicture and onDraw both
     * set its size and color before each use.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused cell rectangle, overwritten for every cell drawn.
     */
    private Rect mRect = new Rect();
    private MScroller mScroller = new MScroller();
    /**
     * Month in the center picture; buildPicture, rebuildPictures and tap lookup read only its year
     * and month.
     */
    private Calendar showDate = Calendar.getInstance();
    /**
     * The picked day; it is highlighted only when it is not after nowDate.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Captured once when the view is created, so the today and future checks compare against that
     * instant.
     */
    private Calendar nowDate = Calendar.getInstance();

    private int mTitleColor;
    private int mDayTextSize;
    private int mTitleTextSize;
    private int mDayTextColorNor;
    private int mDayTextColorDis;
    private int mDayTextColorSel;
    private int mDayTextColorToday;
    private Drawable mDayTodayBg;

    /**
     * Both colors are replaced by the Utility defaults at the end of init.
     */
    private int mDayTextColorIncome;
    private int mDayTextColorPayout;


    private Drawable mDaySelectedBg;
    /**
     * Subtracted from the circle radius of the selected and today backgrounds.
     */
    private int mDaySelectedBgPadding;
    /**
     * Set only from the calendar_dot attribute; drawn only when showMonthDayAccountDots is on and
     * the day has an entry in mMonthAccounts.
     */
    private Drawable dDot;
    /**
     * Grid row 1 to 6 of the selected day, set by whichever of the three built months contains it;
     * it keeps its last value when none does, and starts at -1.
     */
    private int selectedDateLineIdx = -1;

    /**
     * Used as the column count and, squared to 49, as the end of the trailing-day loop.
     */
    final int LINE_COUNT = 7;
    /**
     * Title i goes to column i, matching DAY_OF_WEEK - 1, where Sunday is 1.
     */
    final String[] titles = new String[]{"日", "一", "二", "三", "四", "五", "六"};

    private ICalendarListener mChangeListener;

    private boolean disableFutureDays = true;
    private boolean showNextMonthDays = true;
    private boolean showPrevMonthDays = true;
    private boolean showMonthDayAccountDots = false;
    private boolean canCollapsed = true;

    /**
     * Keyed by year * 100 + 1-based month, so year 2000 month 12 gives 200012; the inner array is
     * keyed by day of month.
     */
    private SparseArray<SparseBooleanArray> mMonthAccounts = new SparseArray<>();
    /**
     * Flat list of daily totals; every day cell scans all of it, matching on year, month and day.
     */
    private List<InOutBean> mMonthAccountsinouts = new ArrayList<>();

    /**
     * Extra pixels added to the baseline in drawText2Rect.
     */
    private int distanceTitleYop = 10;
    /**
     * Square bounds for the selected or today circle.
     */
    private Rect mTmpRect = new Rect();

    /**
     * Every constructor calls init after super, so attributes are read once per instance.
     */
    public CalendarPicker(Context context) {
        super(context);
        init(context, null);
    }

    public CalendarPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalendarPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CalendarPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Pictures are replayed in onDraw; a software layer makes that replay run on a software
        // canvas, as older hardware-accelerated platforms do not support Picture drawing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // Centered alignment lets every drawText call pass the cell's centerX as x.
        mPaint.setTextAlign(Paint.Align.CENTER);
        // mGestureListener is a field initializer, which runs before any constructor body, so it
        // is already set here.
        gestureDetector = new GestureDetectorCompat(context, mGestureListener);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarPicker);
        Resources res = context.getResources();
        // Each attribute falls back to a theme resource color or dimension when the layout does
        // not set it.
        mTitleColor = array.getColor(R.styleable.CalendarPicker_calendar_title_color,
                ContextCompat.getColor(context, R.color.skin_color_text_primary));
        mTitleTextSize = array.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_title_textSize,
                res.getDimensionPixelSize(R.dimen.CalendarPickerTitleTextSize));
        mDayTextSize = array.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_day_textSize,
                res.getDimensionPixelSize(R.dimen.CalendarPickerDayTextSize));
        mDayTextColorNor = array.getColor(R.styleable.CalendarPicker_calendar_day_textColor_enable,
                ContextCompat.getColor(context, R.color.skin_color_text_primary));
        mDayTextColorDis = array.getColor(R.styleable.CalendarPicker_calendar_day_textColor_disable,
                ContextCompat.getColor(context, R.color.skin_color_home_tab_div));
        mDayTextColorIncome = array.getColor(R.styleable.CalendarPicker_calendar_day_textColor_disable,
                ContextCompat.getColor(context, R.color.red_color_EF5C53));
        mDayTextColorPayout = array.getColor(R.styleable.CalendarPicker_calendar_day_textColor_disable,
                ContextCompat.getColor(context, R.color.green_00BC92));
        mDayTextColorSel = array.getColor(R.styleable.CalendarPicker_calendar_day_textColor_selected, Color.WHITE);

        // Today's text color comes only from the resource, not from an attribute.
        mDayTextColorToday = ContextCompat.getColor(context, R.color.skin_color_text_primary);

        mDaySelectedBg = array.getDrawable(R.styleable.CalendarPicker_calendar_day_selected_bg);
        mDaySelectedBgPadding = array.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_day_selected_bg_padding, 0);
        if (mDaySelectedBg == null)
            mDaySelectedBg = ContextCompat.getDrawable(context, R.drawable.bg_calendar_day_picked);
        if (mDayTodayBg == null)
            mDayTodayBg = ContextCompat.getDrawable(context, R.drawable.skin_bg_calendar_day_today);

        dDot = array.getDrawable(R.styleable.CalendarPicker_calendar_dot);
        // Defaults to the title text size; onMeasure replaces it with height / 7 when the height
        // is exact.
        mItemHeight = array.getDimensionPixelSize(R.styleable.CalendarPicker_cp_item_height, mTitleTextSize);
        // These replace the income and payout colors assigned above.
        mDayTextColorIncome = Utility.getDefColorForIn();
        mDayTextColorPayout= Utility.getDefColorForOut();
        // Recycled only after the last attribute read.
        array.recycle();
    }

    /**
     * Each color lookup returning -1 leaves the current color in place; the selected background is
     * replaced only when the named drawable is found.
     */
    @Override
    public void applySkin(ResourceManager resourceManager) {

        int titleColor = resourceManager.getColor("skin_color_text_primary");
        int dayTxtColorNor = resourceManager.getColor("skin_color_text_primary");
        int dayTxtColorDis = resourceManager.getColor("skin_color_text_second");
        int dayTxtColorToday = resourceManager.getColor("skin_color_text_third");
        int dayTxtColorSel = resourceManager.getColor("skin_color_text_primary");

        if (titleColor != -1) mTitleColor = titleColor;
        if (dayTxtColorNor != -1) mDayTextColorNor = dayTxtColorNor;
        if (dayTxtColorDis != -1) mDayTextColorDis = dayTxtColorDis;
        if (dayTxtColorToday != -1) mDayTextColorToday = dayTxtColorToday;
        if (dayTxtColorSel != -1) mDayTextColorSel = dayTxtColorSel;

        Drawable daySelectedBg = resourceManager.getDrawableByName("bg_calendar_day_picked");

        if (daySelectedBg != null) {
            mDaySelectedBg = daySelectedBg;
        }

        invalidate();

    }

    /**
     * month is 1-based, matching the month + 1 key buildPicture reads; without dots shown the data
     * is only stored for later.
     */
    public void setMonthAccounts(int year, int month, SparseBooleanArray accounts) {
        mMonthAccounts.put(year * 100 + month, accounts);
        if (showMonthDayAccountDots) rebuildPictures();
    }

    /**
     * Copies the caller's entries into the field's own list, replacing all earlier ones, then
     * redraws every month.
     */
    public void setInout(List<InOutBean> list) {
        mMonthAccountsinouts.clear();
        mMonthAccountsinouts.addAll(list);
        rebuildPictures();

    }

    /**
     * month is 1-based and becomes a 0-based Calendar month with the day set to 1; the listener
     * hears of it after the pictures are rebuilt.
     */
    public void setShowMonth(int year, int month) {
        showDate.set(year, month - 1, 1);
        rebuildPictures();
        if (mChangeListener != null) mChangeListener.onMonthChange(year, month);
    }

    /**
     * With callAnim true the shown month jumps to the selected month through setShowMonth, which
     * already fires onMonthChange; no scroll animation is started, and onMonthChange then fires
     * again below.
     */
    public void setUserPickedDate(Date date, boolean callAnim) {
        selectedDate.setTime(date);
        if (callAnim) {
            setShowMonth(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1);
        } else {
            rebuildPictures();
        }
        if (mChangeListener != null) {
            mChangeListener.onMonthChange(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1);
            mChangeListener.onDayPicked(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void setShowMonthDayAccountDots(boolean showMonthDayAccountDots) {
        this.showMonthDayAccountDots = showMonthDayAccountDots;
        rebuildPictures();
    }

    /**
     * Animates mScrollX to -width; the month itself changes only when the animation ends.
     */
    public void showPreviousMonth() {
        mScroller.startScroll(-1);
    }

    public void showNextMonth() {
        mScroller.startScroll(1);
    }

    /**
     * Returns a copy, so callers cannot move showDate.
     */
    public Calendar getCurrentShowMonth() {
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.setTime(showDate.getTime());
        return monthCalendar;
    }

    /**
     * The time of day comes from the moment of the call; only year, month and day come from the
     * selection.
     */
    public Calendar getUserPickedDate() {
        Calendar pickedCalendar = Calendar.getInstance();
        pickedCalendar.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
        pickedCalendar.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
        pickedCalendar.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
        return pickedCalendar;
    }

    /**
     * This and the next two setters rebuild only when the flag actually changes.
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

    /**
     * Passing null stops all callbacks.
     */
    public void setCalendarListener(ICalendarListener mChangeListener) {
        this.mChangeListener = mChangeListener;
    }

    /**
     * Row 0 holds the weekday titles and rows 1 to 6 hold the days. Height 700 gives 700 / 7 /
     * 4 = 25, so the line height is 675 / 7 = 96. Drawing and tap lookup share this value.
     */
    private int getLineHeight() {
        return (getHeight() - getHeight() / 7 / 4) / 7;
    }

    /**
     * Returns null before the view has a size or in edit mode; onDraw draws nothing while any of
     * the three pictures is null. month is 0-based.
     */
    private Picture buildPicture(int year, int month) {
        if (getWidth() <= 0 || getHeight() <= 0 || isInEditMode()) {
            return null;
        }

        Calendar modelCalendar = Calendar.getInstance();
        // Starts at day 1 of the month; the loops below walk it forward one date at a time.
        modelCalendar.set(year, month, 1);

        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(getWidth(), getHeight());

        // A width of 1080 gives 154-pixel columns, leaving 2 pixels unused on the right.
        int lineWidth = getWidth() / 7;
        int lineHeight = getLineHeight();


        mPaint.setTextSize(mTitleTextSize);
        mPaint.setColor(mTitleColor);
        //绘制第一行(表头)
        for (int i = 0; i < titles.length; i++) {
            // Row 0 holds the weekday titles.
            mRect.set(lineWidth * i, 0, lineWidth * (1 + i), lineHeight);
            drawText2Rect(true, titles[i], canvas, mRect, mPaint);
        }

        mPaint.setTextSize(mDayTextSize);
        // The + 1 turns the 0-based month into the 1-based key, so year 2000 month index 2 reads
        // key 200003.
        boolean read2AccountArray = showMonthDayAccountDots && mMonthAccounts.get(year * 100 + month + 1) != null;
        SparseBooleanArray hasAccountMonth = read2AccountArray ? mMonthAccounts.get(year * 100 + month + 1) : null;

        // 绘制第一行之前的日期(上个月的日期)
        int preMonthDays = modelCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        int rowIndex = 0;
        int columnIndex = 0;
        // preMonthDays counts leading cells from the previous month; a month starting on Wednesday
        // (4) gives 3 and Sunday gives 0.
        if (preMonthDays > 0) {
            if (showPrevMonthDays) {
                mPaint.setColor(mDayTextColorDis);
                // Steps back to the first leading day; after the loop the calendar is on day 1
                // again, which is also where it stays when these days are hidden.
                modelCalendar.add(Calendar.DATE, -preMonthDays);
                for (int i = 0; i < preMonthDays; i++) {
                    mRect.set(lineWidth * i, lineHeight, lineWidth * (1 + i), lineHeight * 2);
                    drawText2Rect(false, String.valueOf(modelCalendar.get(Calendar.DAY_OF_MONTH)), canvas, mRect, mPaint);
                    modelCalendar.add(Calendar.DATE, 1);
                }
            }
        }

        // The loop below runs until the month changes, counting days and leaving modelCalendar on
        // day 1 of the next month for the trailing cells.
        int totalMonthDays = 0;
        //绘制本月日期
        while (modelCalendar.get(Calendar.MONTH) == month) {
            totalMonthDays++;

            final boolean isFuture;
            // compareDay returns 1 after nowDate, 0 on the same day and -1 before.
            final int today = compareDay(modelCalendar, nowDate);
            isFuture = today > 0;
            final boolean isToday = today == 0;
            // Future days are never drawn as selected, even if selectedDate points at one.
            final boolean isSelected = !isFuture && isSameDay(modelCalendar, selectedDate);

            // Cell index is day + preMonthDays - 1; with 3 leading days, day 10 gives index 12, so
            // row 12 / 7 + 1 = 2 and column 12 % 7 = 5.
            rowIndex = (modelCalendar.get(Calendar.DAY_OF_MONTH) + preMonthDays - 1) / LINE_COUNT + 1;
            columnIndex = (modelCalendar.get(Calendar.DAY_OF_MONTH) + preMonthDays - 1) % LINE_COUNT;

            mRect.set(lineWidth * columnIndex, lineHeight * rowIndex, lineWidth * (1 + columnIndex), lineHeight * (1 + rowIndex));
            int cycleRadius;
            if (isSelected) {
                //绘制选中背景
                selectedDateLineIdx = rowIndex;
                // Half the smaller cell side minus the padding; a 154 by 96 cell with no padding
                // gives radius 48.
                cycleRadius = Math.min(mRect.width(), mRect.height()) / 2 - mDaySelectedBgPadding;
                // The square is moved down by a quarter of the cell height, 24 pixels in a
                // 96-pixel cell, to sit behind the number and the amounts.
                mTmpRect.set(mRect.centerX() - cycleRadius, mRect.centerY() - cycleRadius + mRect.height() / 4, mRect.centerX() + cycleRadius, mRect.centerY() + cycleRadius + mRect.height() / 4);
                if (showMonthDayAccountDots) {
                    if (isToday) {
                        mDaySelectedBg.setBounds(mTmpRect);
                        mDaySelectedBg.draw(canvas);
                    } else {
                        mDaySelectedBg.setBounds(mTmpRect);
                        // With dots on, a selected day that is not today gets the background at
                        // alpha 51; the alpha is reset to 255 because the same drawable is reused
                        // for later cells.
                        mDaySelectedBg.setAlpha((int) (255 * 0.2f));
                        mDaySelectedBg.draw(canvas);
                        mDaySelectedBg.setAlpha(255);
                    }
                } else {
                    mDaySelectedBg.setBounds(mTmpRect);
                    mDaySelectedBg.draw(canvas);
                }
            } else if (isToday) {
                //绘制今日
                cycleRadius = Math.min(mRect.width(), mRect.height()) / 2 - mDaySelectedBgPadding;
                // Same centered square as the selected background, with the today drawable.
                mTmpRect.set(mRect.centerX() - cycleRadius, mRect.centerY() - cycleRadius + mRect.height() / 4, mRect.centerX() + cycleRadius, mRect.centerY() + cycleRadius + mRect.height() / 4);
                // Loaded again if it is still null here.
                if (mDayTodayBg == null)
                    mDayTodayBg = ContextCompat.getDrawable(getContext(), R.drawable.skin_bg_calendar_day_today);
                mDayTodayBg.setBounds(mTmpRect);
                mDayTodayBg.draw(canvas);
            }
            //绘制文字
            final int dayNumColor;
            // The selected-today color takes precedence, then selected, then future, then today or
            // normal.
            if (isSelected && isToday) {
                dayNumColor = getResources().getColor(R.color.black_333333);

            } else if (isSelected) {
                dayNumColor = mDayTextColorSel;
            } else if (isFuture) {
                dayNumColor = disableFutureDays ? mDayTextColorDis : mDayTextColorNor;
            } else {
                dayNumColor = isToday ? mDayTextColorToday : mDayTextColorNor;
            }
            mPaint.setColor(dayNumColor);
            drawText2Rect(false, String.valueOf(modelCalendar.get(Calendar.DAY_OF_MONTH)), canvas, mRect, mPaint);
            // Two fresh paints per day cell, 9 dip text, one for income and one for payout.
            Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);

            mPaint1.setTextAlign(Paint.Align.CENTER);
            mPaint1.setTextSize(Utility.dip2FontPx(getContext(), 9f));

            Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);

            mPaint2.setTextAlign(Paint.Align.CENTER);
            mPaint2.setTextSize(Utility.dip2FontPx(getContext(), 9f));

            if (isSelected) {
                mPaint1.setColor(getResources().getColor(R.color.black_333333));

                mPaint2.setColor(getResources().getColor(R.color.black_333333));

            } else {
                mPaint1.setColor(mDayTextColorIncome);
                mPaint2.setColor(mDayTextColorPayout);

            }


            // Every entry is compared with this cell; entries with both amounts zero draw nothing,
            // and several entries on one day draw over each other.
            for(int i= 0 ; i< mMonthAccountsinouts.size();i++){
                Calendar c = Calendar.getInstance();
                c.setTime(mMonthAccountsinouts.get(i).getDate());
                // Future days show no amounts.
                if (!isFuture && modelCalendar.get(Calendar.DAY_OF_MONTH)== c.get(Calendar.DAY_OF_MONTH)
                        && modelCalendar.get(Calendar.MONTH)== c.get(Calendar.MONTH) && modelCalendar.get(Calendar.YEAR)== c.get(Calendar.YEAR)
                        && (mMonthAccountsinouts.get(i).getIn()!=0.0 || mMonthAccountsinouts.get(i).getOut()!=0.0)) {
                    // Income goes on the upper line, payout on the lower one.
                    drawText3Rect(Utility.formatMoneyWithTS(mMonthAccountsinouts.get(i).getIn()), canvas, mRect,mPaint1);
                    drawText4Rect(Utility.formatMoneyWithTS(mMonthAccountsinouts.get(i).getOut()), canvas, mRect,mPaint2);
                }
            }

            // 绘制"按日统计"的提示点
            if (!isFuture && read2AccountArray && hasAccountMonth.get(modelCalendar.get(Calendar.DAY_OF_MONTH), false)) {
                // hasAccountMonth is non-null whenever read2AccountArray is true; a day without a
                // key counts as false.
                int dotRadius = mDayTextSize / 3;
                // Radius is a third of the day text size; the dot sits 5 + (lineHeight / 10) * 3
                // pixels above the cell bottom, 32 pixels for a 96-pixel line.
                dDot.setBounds(mRect.centerX() - dotRadius, mRect.bottom - dotRadius * 2 - 5 - (lineHeight / 10) * 3, mRect.centerX() + dotRadius, mRect.bottom - 5 - (lineHeight / 10) * 3);
                // On the selected today cell the dot is tinted and the filter cleared right after,
                // since the drawable is shared.
                if (isToday && isSelected) {
                    dDot.setColorFilter(getResources().getColor(R.color.black_333333), PorterDuff.Mode.SRC_IN);
                    dDot.draw(canvas);
                    dDot.setColorFilter(null);

                } else {
                    dDot.draw(canvas);

                }



            }

            modelCalendar.add(Calendar.DATE, 1);
        }

        // 绘制最后一行的日期 （下个月的日期）
        if (showNextMonthDays) {
            // Trailing cells start at index preMonthDays + totalMonthDays and each takes the next
            // date of the following month.
            mPaint.setColor(mDayTextColorDis);
            int index = 0;
            for (int i = index + preMonthDays + totalMonthDays; i < LINE_COUNT * LINE_COUNT; i++) {
                rowIndex = i / LINE_COUNT + 1;
                columnIndex = i % LINE_COUNT;
                mRect.set((-1 + columnIndex) * lineWidth, rowIndex * lineHeight, columnIndex * lineWidth, (1 + rowIndex) * lineHeight);
                mRect.set(columnIndex * lineWidth, rowIndex * lineHeight, (columnIndex + 1) * lineWidth, (1 + rowIndex) * lineHeight);
                drawText2Rect(false, String.valueOf(modelCalendar.get(Calendar.DAY_OF_MONTH)), canvas, mRect, mPaint);
                modelCalendar.add(Calendar.DATE, 1);
            }
        }
        // Recording ends before the picture is returned; it is drawn only after this.
        picture.endRecording();
        return picture;
    }


    /**
     * Drawn at x = -width, 0 and width before the scroll shift; rebuildPictures replaces all three
     * together.
     */
    private Picture monthNow;
    private Picture monthBefore;
    private Picture monthAfter;

    /**
     * One row's height; also the collapsed minimum height given to the parent in onMeasure.
     */
    private int mItemHeight;

    /**
     * Compares year, month and day only, ignoring time of day.
     */
    private boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Compares year, then month, then day, ignoring time of day.
     */
    private int compareDay(Calendar calendar1, Calendar calendar2) {

        if (calendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)) {
            return 1;
        } else if (calendar1.get(Calendar.YEAR) < calendar2.get(Calendar.YEAR)) {
            return -1;
        } else {
            if (calendar1.get(Calendar.MONTH) > calendar2.get(Calendar.MONTH)) {
                return 1;
            } else if (calendar1.get(Calendar.MONTH) < calendar2.get(Calendar.MONTH)) {
                return -1;
            } else {
                if (calendar1.get(Calendar.DAY_OF_MONTH) > calendar2.get(Calendar.DAY_OF_MONTH)) {
                    return 1;
                } else if (calendar1.get(Calendar.DAY_OF_MONTH) < calendar2.get(Calendar.DAY_OF_MONTH)) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Horizontal shift in pixels; positive moves toward the next month, and checkScrollX switches
     * months once it reaches plus or minus the width.
     */
    private int mScrollX;

    /**
     * The pictures depend on the size, so the first non-null pictures are built here.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildPictures();
    }

    /**
     * Draws nothing until all three pictures exist.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (monthBefore == null || monthNow == null || monthAfter == null) return;
        int distance = mScrollX;
        final int width = getWidth();
        final int height = getHeight();
        float scrollOffset = getScrollOffset();
        float offsetY = 0;
        if (scrollOffset > 0) {
            // The grid moves up by scrollOffset times the selected row over 6; an offset of 300
            // with row 3 gives -150.
            offsetY = -scrollOffset * selectedDateLineIdx / 6.0f;
        }
        canvas.save();
        // With width 1080 and mScrollX 0 the months sit at -1080, 0 and 1080; at mScrollX 540 the
        // shown month starts at -540 and the next one at 540.
        canvas.translate(-distance - width, offsetY);
        monthBefore.draw(canvas);
        mPaint.setColor(mDayTextColorDis);
        // A divider is drawn along the right edge of the previous and the shown month.
        canvas.drawLine(width, 0, width, height, mPaint);
        canvas.translate(width, 0);
        monthNow.draw(canvas);
        mPaint.setColor(mDayTextColorDis);
        canvas.drawLine(width, 0, width, height, mPaint);
        canvas.translate(width, 0);
        monthAfter.draw(canvas);

        canvas.restore();
    }

    /**
     * When a drag reaches a full width the month switches and mScrollX resets to 0, so the drag
     * carries on from the new center; the part past the width is dropped.
     */
    private void checkScrollX() {
        final int width = getWidth();
        if (mScrollX <= -width) {
            //向左
            notifyMonthChange(-1);
        } else if (mScrollX >= width) {
            //向右
            notifyMonthChange(1);
        } else {
            invalidate();
        }
    }

    /**
     * pos is -1 or 1. The month is moved and the pictures rebuilt before the listener runs, so it
     * sees the new month already drawn.
     */
    private void notifyMonthChange(int pos) {
        showDate.add(Calendar.MONTH, pos);
        this.rebuildPictures();
        this.mScrollX = 0;
        invalidate();
        if (mChangeListener != null) {
            mChangeListener.onMonthChange(showDate.get(Calendar.YEAR), showDate.get(Calendar.MONTH) + 1);
        }
    }

    /**
     * Works on a copy of showDate; a day like 31 is clamped by add, so March 31 becomes February
     * 28, then March 28, then April 28, and each month stays right. The three results are assigned
     * only after all are built.
     */
    private void rebuildPictures() {
        Calendar dateBefore = Calendar.getInstance();
        dateBefore.setTime(showDate.getTime());

        dateBefore.add(Calendar.MONTH, -1);
        Picture temp1 = buildPicture(dateBefore.get(Calendar.YEAR), dateBefore.get(Calendar.MONTH));

        dateBefore.add(Calendar.MONTH, 1);
        Picture temp2 = buildPicture(dateBefore.get(Calendar.YEAR), dateBefore.get(Calendar.MONTH));

        dateBefore.add(Calendar.MONTH, 1);
        Picture temp3 = buildPicture(dateBefore.get(Calendar.YEAR), dateBefore.get(Calendar.MONTH));
        monthBefore = temp1;
        monthNow = temp2;
        monthAfter = temp3;
        invalidate();
    }

    /**
     * Top from the last layout, the baseline for getScrollOffset.
     */
    private int defaultTop;
    private GestureDetectorCompat gestureDetector;
    /**
     * scrolled and accept hold per-gesture state and are reset in onDown.
     */
    private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        boolean scrolled = false;
        boolean accept = true;

        // Stops any animation, leaving mScrollX where it is, and keeps the parent from
        // intercepting until the drag direction is known.
        @Override
        public boolean onDown(MotionEvent e) {
            mScroller.stopScroll();
            scrolled = false;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // 第一次按下, 判断是否能接收该滑动事件,只有水平滑动(滑动距离大于y才放行
            if (!scrolled) {
                // Only the first scroll of a gesture decides; a mainly vertical drag lets the
                // parent take over.
                accept = Math.abs(distanceY) < Math.abs(distanceX);
                scrolled = true;
                getParent().requestDisallowInterceptTouchEvent(accept);
            }
            if (!accept) return accept;

            //滑动
            mScrollX += distanceX;
            // GestureDetector gives distanceX as old x minus new x, so moving the finger left
            // raises mScrollX toward the next month.
            checkScrollX();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A negative velocityX, a leftward fling, animates to the next month; this replaces
            // the snap onEventCancel started on the same ACTION_UP.
            if (!accept) return false;

            //滑动结束
            mScroller.startScroll(velocityX < 0 ? 1 : -1);
            return true;
        }

        // Reused for every tap lookup.
        private Calendar mClickCalendar = Calendar.getInstance();

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // 判断是否支持点击日历
            float scrollOffset = getScrollOffset();
            // Taps are ignored while the view is partly collapsed, between 0 and the height minus
            // one row and padding.
            if (scrollOffset > 0 && scrollOffset < getHeight() - (mItemHeight + getPaddingTop() + getPaddingBottom())) {
                return false;
            }

            final int lineWidth = getWidth() / 7;
            final int lineHeight = getLineHeight();
            // With 154 by 96 cells a tap at (500, 250) gives column 3 and row 2.
            int columnIndex = (int) (e.getX() / lineWidth);
            int rawIndex = (int) (e.getY() / lineHeight);
            // A header tap is ignored while expanded; once the view is offset it counts as a tap
            // on the selected day's row.
            if (rawIndex == 0) {
                if (scrollOffset == 0) {
                    return false;
                }
                rawIndex = selectedDateLineIdx;
            }
            // 1-based cell number; row 2, column 3 gives 11.
            int dateIndex = (rawIndex - 1) * 7 + columnIndex + 1;
            //点击的 日期index
            mClickCalendar.set(showDate.get(Calendar.YEAR), showDate.get(Calendar.MONTH), 1);
            // dateStartIndex is the number of leading cells; rolling day 1 back by one wraps to
            // the last day of the same month, so totalDay becomes 30 for a 30-day month.
            int dateStartIndex = mClickCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            mClickCalendar.roll(Calendar.DATE, -1);
            int totalDay = mClickCalendar.get(Calendar.DATE);
            // Only cells of the shown month count; with 3 leading cells, cell 11 is day 8.
            if (dateIndex > dateStartIndex && dateIndex <= dateStartIndex + totalDay) {
                mClickCalendar.set(Calendar.DATE, 1);
                // From day 1, adding 11 - 3 - 1 = 7 gives day 8.
                mClickCalendar.add(Calendar.DATE, dateIndex - dateStartIndex - 1);
                // Future days can be picked only when disableFutureDays is off.
                if (!disableFutureDays || compareDay(mClickCalendar, nowDate) <= 0) {
                    selectedDate.setTime(mClickCalendar.getTime());
                    rebuildPictures();
                    if (mChangeListener != null) {
                        mChangeListener.onDayPicked(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));
                    }
                    return true;
                }
            }
            return false;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onEventCancel starts the snap first; the detector may then report a fling on the same
        // event, which restarts the scroller with its own target.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            onEventCancel();
        }
        return gestureDetector.onTouchEvent(event);
    }

    //在一些行为取消或完成时调用
    private void onEventCancel() {
        // Nothing to settle when the view is not shifted.
        if (mScrollX == 0) {
            return;
        }

        // Past half the width goes to the adjacent month, otherwise back to 0; with width 1080,
        // mScrollX 600 gives pos 1 and -300 gives pos 0.
        final int wHalf = getWidth() / 2;
        int pos = 0;
        if (mScrollX < -wHalf) {
            pos = -1;
        } else if (mScrollX > wHalf) {
            pos = 1;
        }
        mScroller.startScroll(pos);
    }


    /**
     * Animates mScrollX by posting moveRun to the view's queue again and again, computing progress
     * from elapsed wall-clock time.
     */
    class MScroller {

        private Interpolator mInterpolator = new DecelerateInterpolator();
        private boolean isAnim = false;
        private int from;
        private int to;
        private long startTime;
        private int duration;
        private int pos;
        static final int MAX_DURATION = 200;

        Runnable moveRun = new Runnable() {
            @Override
            public void run() {
                // stopScroll clears isAnim, so a frame already queued returns without doing
                // anything.
                if (!isAnim) return;
                int tempDuration = (int) (System.currentTimeMillis() - startTime);
                // Past the duration the value snaps to the target; a nonzero pos then switches the
                // month, which resets mScrollX to 0.
                if (tempDuration > duration) {
                    mScrollX = to;
                    isAnim = false;
                    invalidate();
                    if (pos != 0) notifyMonthChange(pos);
                    return;
                }
                // After 100 of 200 ms the input 0.5 becomes 1 - 0.5 * 0.5 = 0.75, so moving from 0
                // to 1080 gives 810.
                float val = mInterpolator.getInterpolation(tempDuration * 1.0f / duration);
                mScrollX = (int) (from + (to - from) * val);
                invalidate();
                CalendarPicker.this.post(this);
            }
        };

        /**
         * @param pos 滑动到 前后
         */
        void startScroll(int pos) {

            // The target is -width, 0 or width by the sign of pos; if mScrollX is already there
            // nothing starts and no month change follows.
            final int w = getWidth();

            int to;
            //距离
            if (pos < 0) {
                to = -w;
            } else if (pos == 0) {
                to = 0;
            } else {
                to = w;
            }
            //已在目标位置则直接结束
            if (mScrollX == to) {
                return;
            }

            this.pos = pos;
            this.from = mScrollX;
            this.to = to;
            // Every animation takes 200 ms, whatever the distance.
            this.duration = MAX_DURATION;
            isAnim = true;
            startTime = System.currentTimeMillis();
            CalendarPicker.this.post(moveRun);
        }

        /**
         * Removes a pending frame as well as clearing the flag.
         */
        void stopScroll() {
            isAnim = false;
            CalendarPicker.this.removeCallbacks(moveRun);
        }

        boolean isRunning() {
            return isAnim;
        }
    }

    /**
     * An exact height of 700 sets the row height to 100; otherwise the height is seven rows of
     * mItemHeight. A width that is not exact becomes the screen width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int wMode = MeasureSpec.getMode(widthMeasureSpec);
        final int wSize = MeasureSpec.getSize(widthMeasureSpec);
        final int hMode = MeasureSpec.getMode(heightMeasureSpec);
        final int hSize = MeasureSpec.getSize(heightMeasureSpec);

        int fw = 0, fh;
        if (hMode == MeasureSpec.EXACTLY) {
            mItemHeight = hSize / 7;
            fh = hSize;
        } else {
            fh = mItemHeight * 7;
        }

        switch (wMode) {
            case MeasureSpec.EXACTLY:
                fw = wSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                fw = getResources().getDisplayMetrics().widthPixels;
                break;
        }
        setMeasuredDimension(fw, fh);
        if (getParent() != null) {
            // The parent's minimum height becomes one row plus padding, the height the calendar
            // collapses to.
            int pMinHeight = mItemHeight + getPaddingTop() + getPaddingBottom();
            ((ViewGroup) getParent()).setMinimumHeight(pMinHeight);
        }
    }

    /**
     * Records the laid-out top as the zero point of getScrollOffset.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        defaultTop = top;
    }

    /**
     * Collapsing layouts move the view through this method; redrawing lets onDraw recompute the
     * vertical shift.
     */
    @Override
    public void offsetTopAndBottom(int offset) {
        super.offsetTopAndBottom(offset);
        if (canCollapsed) {
            invalidate();
        }
    }

    /**
     * Distance moved from the laid-out top, divided by the parallax multiplier when the view sits
     * in a CollapsingToolbarLayout; 150 pixels with multiplier 0.5 gives 300.
     */
    public float getScrollOffset() {
        float offset = getTop() - defaultTop;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params instanceof CollapsingToolbarLayout.LayoutParams) {
            CollapsingToolbarLayout.LayoutParams cbParams = (CollapsingToolbarLayout.LayoutParams) params;
            offset /= cbParams.getParallaxMultiplier();
        }
        return offset;
    }

    public void setCanCollapsed(boolean canCollapsed) {
        this.canCollapsed = canCollapsed;
    }

    /**
     * Reports horizontal scrolling as possible in both directions to any parent that asks.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    /**
     * 日历变动监听器
     */
    public interface ICalendarListener {
        /**
         * month is 1-based in both callbacks.
         */
        void onMonthChange(int year, int month);

        void onDayPicked(int year, int month, int day);
    }

    /**
     * The baseline centers the text's top-to-bottom height in the rect: with top -30, bottom 8 and
     * a 96-pixel rect it lands 29 + 30 = 59 below rect.top, then 10 more for distanceTitleYop. Day
     * numbers are raised 6 pixels from that.
     */
    protected void drawText2Rect(boolean isWeek,String bodyText, Canvas canvas, Rect rect, Paint paint) {
        if (TextUtils.isEmpty(bodyText)) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        final float textX = rect.centerX();
        final float textY = rect.top + (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top + distanceTitleYop;

        if(isWeek) {
            paint.setFakeBoldText(true);
            canvas.drawText(bodyText, textX, textY, paint);
        }else{
            canvas.drawText(bodyText, textX, textY - 6, paint);
        }
    }

    /**
     * Income text with a "+" prefix, moved down by height / 3 - 6, 26 pixels in a 96-pixel cell.
     * Text over 8 characters keeps its first 6 plus "...", so the substring is always in range.
     */
    protected void drawText3Rect( String bodyText, Canvas canvas, Rect rect, Paint paint) {
        if (TextUtils.isEmpty(bodyText)) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        final float textX = rect.centerX();
        final float textY = rect.top + (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top + 4;

        paint.setFakeBoldText(true);
        if(bodyText.length()>8) {

            String shortText = bodyText.substring(0,6)+ "...";
            canvas.drawText("+" + shortText, textX, textY +(rect.height()/3 - 6) , paint);

        }else {
            canvas.drawText("+" + bodyText, textX, textY +(rect.height()/3 - 6) , paint);
        }



    }

    /**
     * Payout text with a "-" prefix, moved down by height / 12 * 7 - 6, 50 pixels in a 96-pixel
     * cell, which places it below the income line; long text is cut the same way.
     */
    protected void drawText4Rect( String bodyText, Canvas canvas, Rect rect, Paint paint) {
        if (TextUtils.isEmpty(bodyText)) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        final float textX = rect.centerX();
        final float textY = rect.top + (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top + 4;

        paint.setFakeBoldText(true);

        if(bodyText.length()>8) {

            String shortText = bodyText.substring(0,6)+ "...";
            canvas.drawText("-" + shortText, textX, textY +(rect.height()/12*7 - 6) , paint);

        }else {
            canvas.drawText("-" + bodyText, textX, textY +(rect.height()/12*7 - 6) , paint);
        }


    }
}
