/*
 * A vertically scrolling calendar view. Below a fixed weekday header it stacks one card per month,
 * with the newest month on top, and a tap on today or an earlier day sets either the start or the
 * end of a date range. Each month is recorded once into a Picture stored in mPictures, keyed by
 * getArrayKey, and onDraw only replays these pictures shifted by mScrollY. Touches go to a
 * GestureDetectorCompat that drives a ScrollerCompat; computeScroll copies the scroller position
 * into mScrollY and clamps it. Taps are mapped back to a month card, row and column. Any change to
 * the range, the account dots, the width or the skin rebuilds the affected cards. setMinDate fills
 * the month list and sets the scroll limit, and the listener receives both ends after each
 * accepted tap.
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

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.ScrollerCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.base.ISkinable;

import java.util.Calendar;

/**
 * 用于选择指定的时间端的控件
 * 本控件只是根据传入参数的变化负责ui上的显示和当用户选择某一个日期时的响应
 * 具体的交互逻辑由外部根据IDateSegmentPicked接口的实现来实现
 */
public class DateSegmentPicker extends View implements ISkinable {

    /**
     * 当用户选择某一天时的回调
     */
    public interface IDateSegmentPicked {
        /**
         * Called after each accepted tap with the view's current start and end; either may be null
         * until both ends have been set.
         */
        void onDateSegmentPicked(Calendar start, Calendar end);
    }

    /**
     * Serves both drags and flings; computeScroll reads its current Y back into mScrollY.
     */
    private ScrollerCompat mScroller;
    private GestureDetectorCompat mGestureDetector;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //绘制时使用一个临时对象取代每一次创建的方式，减少对象的创建
    private Rect mRect = new Rect();

    //单个可点击的月份日期区域高度
    private int mItemHeight;
    //月份title的高度
    private int mMTitleHeight;
    //月份title的文字的颜色
    private int titleColor;
    //月份title的文字大小
    private int titleTextSize;
    //月份日期的文字大小
    private int dayTextSize;
    //月份日期文字的默认颜色
    private int dayTextColorNor;
    //月份日期文字的禁用颜色
    private int dayTextColorDis;
    //月份日期文字的选择后选中日期时的颜色
    private int dayTextColorSel;
    //月份日期历史有账的时显示的小红点的drawable
    private Drawable dDot;
    //选中日期时的背景
    private Drawable daySelectedBg;
    //选中日期时的背景离上下左右时间边框的间隔
    private int daySelectedBgPadding;
    //今天的Calendar
    private Calendar nowDate = Calendar.getInstance();

    /**
     * Keys from getArrayKey grow with time, and SparseArray keeps them sorted ascending. The
     * oldest month is therefore at index 0 and the newest at the end, and drawing and hit testing
     * walk the array backwards so the newest month comes first.
     */
    private SparseArray<PictureInfo> mPictures = new SparseArray<>();
    /**
     * Stays at Integer.MAX_VALUE, which puts no practical bound on scrolling, until setMinDate
     * computes it from the total card height.
     */
    private int mMaxScrollY = Integer.MAX_VALUE;
    /**
     * Pixel offset of the visible day area into the stacked month content; 0 shows the top of the
     * newest month.
     */
    private int mScrollY;
    //为true时用户选择的日期作为开始日期，否则作为结束日期，默认为false
    private boolean pickingStart = false;
    //传递给本控件的开始日期
    private Calendar mDateStart;
    //传递给本控件的结束日期
    private Calendar mDateEnd;

    /**
     * Reused by drawText2Rect so that no metrics object is allocated for each piece of text.
     */
    private Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();

    //月份title的背景颜色
    private int mMTitleBgColor;
    //星期title的高度
    private int mWTitleHeight;
    //日期每一天背景的颜色
    private int mMDayBgColor;

    /**
     * Used for the weekend header labels and for the tag text under a picked day.
     */
    private int mColorPrimary;

    //监听控件对用户的响应
    private IDateSegmentPicked mListener;
    //日期下方标签区域的高度
    private int mTagHeight;
    /**
     * Month title text size: 18dp multiplied by Utility.getFontScale.
     */
    private int mMTextSize;

    private GestureDetector.OnGestureListener mGestureListener = new
            GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Stops any running fling and returns true so the detector keeps delivering
                    // the rest of the gesture.
                    mScroller.abortAnimation();
                    postInvalidate();
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // At the top (mScrollY 0), a drag with distanceY <= 0 is ignored. Otherwise a
                    // zero-duration startScroll moves the scroller by distanceY at once, and
                    // computeScroll applies and clamps the move.
                    if (mScrollY == 0 && !(distanceY > 0)) return false;
                    mScroller.startScroll(0, mScrollY, 0, (int) distanceY, 0);
                    postInvalidate();
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // The velocity is negated because a downward fling (positive velocityY) must
                    // decrease mScrollY; the result is bounded to 0..mMaxScrollY.
                    mScroller.fling(0, mScrollY, 0, -(int) velocityY, 0, 0, 0, mMaxScrollY);
                    postInvalidate();
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    final int x = (int) e.getX();
                    // Taps on the weekday header are ignored.
                    if (e.getY() < mWTitleHeight) return false;
                    //得到在控件内容的坐标y
                    final int y = mScrollY + (int) (e.getY() - mWTitleHeight);
                    PictureInfo picture = null;
                    int offsetY = 0;
                    // Uses the top values stored by the last drawMonths pass. If no card contains
                    // y, picture is left at the index-0 card with offsetY 0, and the check below
                    // rejects it.
                    for (int i = mPictures.size() - 1; i >= 0; i--) {
                        picture = mPictures.valueAt(i);
                        if (picture.top <= y && picture.top + picture.height > y) {
                            offsetY = y - picture.top;
                            break;
                        }
                    }
                    // A tap inside a card's month title band is not a day tap.
                    if (picture != null && offsetY > mMTitleHeight) {
                        // Example: mMTitleHeight 45, mItemHeight 61, offsetY 170 gives row 125 /
                        // 61 = 2. The column is x * 7 / width, from 0 (Sunday) to 6.
                        int wRow = (offsetY - mMTitleHeight) / mItemHeight;
                        int wColumn = x * 7 / getWidth();
                        return onClickMonthItem(picture, wRow, wColumn);
                    }
                    return false;
                }
            };

    public DateSegmentPicker(Context context) {
        super(context);
        init(context, null);
    }

    public DateSegmentPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DateSegmentPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DateSegmentPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Forces software rendering for this view, so the Picture replay in drawMonths runs on a
        // software canvas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = ScrollerCompat.create(context);
        mGestureDetector = new GestureDetectorCompat(context, mGestureListener);
        // Every styled attribute falls back to an app resource or a fixed default when unset; ta
        // is recycled at the end of init.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CalendarPicker);

        final Resources resources = context.getResources();

        final float d = resources.getDisplayMetrics().density;
        titleColor = ta.getColor(R.styleable.CalendarPicker_calendar_title_color,
                ContextCompat.getColor(context, R.color.skin_color_text_primary));
        titleTextSize = ta.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_title_textSize,
                resources.getDimensionPixelSize(R.dimen.CalendarPickerTitleTextSize));
        dayTextSize = ta.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_day_textSize,
                resources.getDimensionPixelSize(R.dimen.CalendarPickerDayTextSize));

        dayTextColorNor = ta.getColor(R.styleable.CalendarPicker_calendar_day_textColor_enable,
                ContextCompat.getColor(context, R.color.skin_color_text_primary));
        dayTextColorDis = ta.getColor(R.styleable.CalendarPicker_calendar_day_textColor_disable,
                ContextCompat.getColor(context, R.color.skin_color_divider2));
        dayTextColorSel = ta.getColor(R.styleable.CalendarPicker_calendar_day_textColor_selected,
                Color.WHITE);

        daySelectedBg = ta.getDrawable(R.styleable.CalendarPicker_calendar_day_selected_bg);
        // The default inset is 6dp, truncated to whole pixels.
        daySelectedBgPadding = ta.getDimensionPixelSize(R.styleable.CalendarPicker_calendar_day_selected_bg_padding,
                (int) (d * 6));

        if (daySelectedBg == null) {
            daySelectedBg = ContextCompat.getDrawable(context, R.drawable.skin_bg_calendar_day_picked);
        }

        dDot = ta.getDrawable(R.styleable.CalendarPicker_calendar_dot);
        if (dDot == null) {
            dDot = ContextCompat.getDrawable(context, R.drawable.ic_calendar_dot);
        }
        // Fixed layout sizes in dp, converted to pixels with density and truncated.
        mItemHeight = (int) (d * 61);
        mMTitleHeight = (int) (d * 45);
        mWTitleHeight = (int) (d * 40);
        mTagHeight = (int) (d * 20);

        mMTextSize = (int) (d * 18 * Utility.getFontScale(context));

        mColorPrimary = ContextCompat.getColor(context, R.color.theme_FFDC4D);
        // Both background colours are opaque here; applySkin replaces them.
        mMTitleBgColor = 0xFFF6F6F6;
        mMDayBgColor = 0xFFFFFFFF;
        ta.recycle();
    }

    @Override
    public void applySkin(ResourceManager mgr) {
        // Skin colours that come back as -1 are treated as absent and keep the current value. The
        // skin's text_third colour goes into mColorPrimary, and text_second goes into the disabled
        // day colour.
        int textSecondColor = mgr.getColor("skin_color_text_primary");
        int textThirdColor = mgr.getColor("skin_color_text_primary");

        int textTheme = mgr.getColor("skin_color_text_second");

        int divideColor = mgr.getColor("skin_color_text_third");
        int bgWhiteColor = mgr.getColor("skin_color_bg_white");
        if (textSecondColor != -1) {
            titleColor = textSecondColor;
        }
        if (textThirdColor != -1) {
            dayTextColorNor = textThirdColor;
        }
        if (textTheme != -1) {
            dayTextColorDis = textTheme;
        }
        if (divideColor != -1) {
            mColorPrimary = divideColor;
        }
        // Set without any -1 check. 0x000000 has zero alpha, so the month title strip is painted
        // fully transparent.
        mMTitleBgColor = 0x000000;
        mMDayBgColor = bgWhiteColor;
        Drawable backDrawable = mgr.getDrawableByName("skin_bg_calendar_day_picked");
        if (backDrawable != null) daySelectedBg = backDrawable;
        // Re-records every existing card so the new colours and drawable take effect; cards whose
        // width is 0 are skipped inside buildPicture.
        for (int xi = mPictures.size() - 1; xi >= 0; --xi) {
            PictureInfo pictureInfo = mPictures.valueAt(xi);
            if (pictureInfo != null) buildPicture(pictureInfo);
        }
        invalidate();
    }

    public void setDateSegmentPickedListener(IDateSegmentPicked listener) {
        this.mListener = listener;
    }

    /**
     * 设置何时需要把当前选择的日期设置为开始日期
     *
     * @param pickingStart true 为开始日期 ， false 则为结束日期
     */
    public void setPickingStart(boolean pickingStart) {
        this.pickingStart = pickingStart;
    }

    public boolean isPickingStart() {
        return pickingStart;
    }

    /**
     * 设置结束日期，此处会进行一次防护性copy，防止传递进来的Calendar过段时间发生变化
     *
     * @param dateEnd 时间段的结束时期
     */
    public void setDateEnd(Calendar dateEnd) {
        // The previous end is kept so its month can be redrawn without the old marker.
        Calendar old = this.mDateEnd;
        if (dateEnd != null) {
            this.mDateEnd = Calendar.getInstance();
            this.mDateEnd.setTimeInMillis(dateEnd.getTimeInMillis());
        } else this.mDateEnd = null;
        // If the dates were swapped, mDateStart now holds the previous end, and that month also
        // needs its label redrawn.
        boolean swipe = checkAndSwipeStartEnd();
        int width = getWidth();
        // Nothing is rebuilt before the view has a width. Cards already in mPictures are rebuilt
        // at the real width by onSizeChanged, which reads the stored dates at that time.
        if (width <= 0) return;
        if (old != null) {
            // buildPictureASync creates the card if its month has none yet, so setting a date can
            // add a month to the list.
            buildPictureASync(width, old.get(Calendar.YEAR), old.get(Calendar.MONTH), true);
        }
        if (this.mDateEnd != null) {
            buildPictureASync(width, mDateEnd.get(Calendar.YEAR), mDateEnd.get(Calendar.MONTH), true);
        }
        if (swipe && mDateStart != null) {
            buildPictureASync(width, mDateStart.get(Calendar.YEAR), mDateStart.get(Calendar.MONTH), true);
        }
    }

    /**
     * 设置开始日期，此处会进行一次防护性copy，防止传递进来的Calendar过段时间发生变化
     *
     * @param dateStart 时间段的开始时期
     */
    public void setDateStart(Calendar dateStart) {
        // The previous start is kept so its month can be redrawn without the old marker; the steps
        // below mirror setDateEnd.
        Calendar old = this.mDateStart;
        if (dateStart != null) {
            this.mDateStart = Calendar.getInstance();
            this.mDateStart.setTimeInMillis(dateStart.getTimeInMillis());
        } else this.mDateStart = null;
        boolean swipe = checkAndSwipeStartEnd();
        int width = getWidth();
        if (width <= 0) return;
        if (old != null) {
            buildPictureASync(width, old.get(Calendar.YEAR), old.get(Calendar.MONTH), true);
        }
        if (this.mDateStart != null) {
            buildPictureASync(width, mDateStart.get(Calendar.YEAR), mDateStart.get(Calendar.MONTH), true);
        }
        // After a swap, mDateEnd holds the previous start, whose month must change from start tag
        // to end tag.
        if (swipe && mDateEnd != null) {
            buildPictureASync(width, mDateEnd.get(Calendar.YEAR), mDateEnd.get(Calendar.MONTH), true);
        }
    }

    /**
     * 设置本控件的可视区域对应的控件内容的scroller的值（Y）
     *
     * @param scrollY 设置本控件的可视区域对应的控件内容的scroller的值（Y）
     */
    @Override
    public void setScrollY(int scrollY) {
        // Clamped to 0..mMaxScrollY; before setMinDate the upper bound is Integer.MAX_VALUE.
        mScrollY = Math.max(0, Math.min(mMaxScrollY, scrollY));
        postInvalidate();
    }

    /**
     * 设置最小日期，从当前月份到最小月份逐月生成月份内容
     * 当传递进来的最小时间为用户发生支出时的时间时，可用于排除用户没有数据的月份
     * 此时可隐藏超过限定时间范围的控件内容
     *
     * @param year  最小年份的值
     * @param month 最小月份的月的数值，范围在0到11（1月到12月）
     */
    public void setMinDate(final int year, final int month) {
        // Posted so it runs on the UI thread after pending layout; if the width is still 0, the
        // cards get their pictures later in onSizeChanged.
        post(new Runnable() {
            @Override
            public void run() {
                int endYear = nowDate.get(Calendar.YEAR);
                int endMonth = nowDate.get(Calendar.MONTH);
                // A minimum month later than the current month builds nothing.
                if (year > endYear || (year == endYear && month > endMonth)) return;
                int width = getWidth();
                // Walks backwards from the current month down to and including the minimum month.
                // Example: current month 2 and minimum month 0 of the same year builds months 2, 1
                // and 0.
                do {
                    buildPictureASync(width, endYear, endMonth, false);
                    if (--endMonth < 0) {
                        --endYear;
                        endMonth = 11;
                    }
                } while (year < endYear || (year == endYear && month <= endMonth));
                //处理去掉最小记一笔日期以前的数据
                int minIndex = mPictures.indexOfKey(getArrayKey(year, month));
                if (minIndex > 0) {
                    for (int xi = 0; xi < minIndex; ++xi) {
                        mPictures.delete(mPictures.keyAt(0));
                    }
                }
                int nowIndex = mPictures.indexOfKey(getArrayKey(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH)));
                //处理去掉今天以后的空数据
                if (nowIndex >= 0 && nowIndex < mPictures.size() - 1) {
                    for (int xi = mPictures.size() - 1; xi > nowIndex; --xi) {
                        mPictures.delete(mPictures.keyAt(xi));
                    }
                }

                int totalHeight = 0;
                for (int xi = 0, size = mPictures.size(); xi < size; ++xi) {
                    PictureInfo valueAt = mPictures.valueAt(xi);
                    if (valueAt != null) totalHeight += valueAt.height;
                }
                // The limit is content height minus the visible day area, getHeight() -
                // mWTitleHeight. Example: cards of 400 and 350, view 500, header 40 gives 750 -
                // 460 = 290. Cards built at width 0 still have height 0 and add nothing.
                mMaxScrollY = totalHeight - getHeight() + mWTitleHeight;
                if (mMaxScrollY <= 0) mMaxScrollY = 0;
                mScrollY = Math.min(Math.max(0, mScrollY), mMaxScrollY);
                postInvalidate();
            }
        });
    }

    /**
     * 对外提供的设置某个月份的账单日期，此方法只进行打点标记，没有交互逻辑
     *
     * @param year        年份
     * @param month       月份，范围0-11
     * @param monthAccounts 存储某个月份中有账的日期
     */
    public void setMonthAccounts(final int year, final int month, final SparseBooleanArray monthAccounts) {
        // Posted to the UI thread. A missing card is created with no picture, and it is built only
        // once the view has a width.
        post(new Runnable() {
            @Override
            public void run() {
                int arrayKey = getArrayKey(year, month);
                PictureInfo pictureInfo = mPictures.get(arrayKey);
                if (pictureInfo == null) {
                    pictureInfo = new PictureInfo();
                    pictureInfo.year = year;
                    pictureInfo.month = month;
                    mPictures.put(arrayKey, pictureInfo);
                }
                // The array is stored as passed, not copied, so later edits to it show up at the
                // next rebuild of this month.
                pictureInfo.monthAccounts = monthAccounts;
                if (getWidth() > 0) {
                    buildPictureASync(getWidth(), year, month, true);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds only cards recorded at a different width. Their height is kept, because
        // buildPicture computes height only while it is 0.
        for (int xi = mPictures.size() - 1; xi >= 0; --xi) {
            PictureInfo pictureInfo = mPictures.valueAt(xi);
            if (pictureInfo == null || pictureInfo.width == w || w == 0) continue;
            buildPictureASync(w, pictureInfo.year, pictureInfo.month, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until the view has been laid out.
        if (getWidth() <= 0 || getHeight() <= 0) return;
        drawWeekTitle(canvas);
        drawMonths(canvas);
    }

    /**
     * 绘制星期title区域
     *
     * @param canvas 绘制区域
     */
    private void drawWeekTitle(Canvas canvas) {
        // Integer division, so any leftover pixels stay empty at the right edge.
        int width = getWidth() / 7;
        mRect.set(0, 0, getWidth(), mWTitleHeight);
        mPaint.setColor(mMDayBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(mRect, mPaint);
        mPaint.setTextSize(titleTextSize);
        for (int xi = 0; xi < titles.length; ++xi) {
            // The first and last labels, Sunday and Saturday, use mColorPrimary.
            if (xi == 0 || xi == titles.length - 1) {
                mPaint.setColor(mColorPrimary);
            } else mPaint.setColor(titleColor);
            mRect.set(xi * width, 0, (xi + 1) * width, mWTitleHeight);
            drawText2Rect(titles[xi], canvas, mRect, mPaint);
        }
    }

    /**
     * 绘制月份区域
     *
     * @param canvas 绘制区域
     */
    private void drawMonths(Canvas canvas) {
        // The save/restore pair undoes the clip and every translate made below.
        canvas.save();
        //刷新裁剪区域，保证只在天的区域能够滚动
        canvas.clipRect(0, mWTitleHeight, getWidth(), getHeight());
        //平移画布到天开始的位置
        canvas.translate(0, mWTitleHeight);
        // Height of the visible day area below the header.
        int height = getHeight() - mWTitleHeight;
        //平移画布到当前需要显示的位置
        canvas.translate(0, -mScrollY);
        //最新的月份key最大，需要从idx最大处开始绘制
        //此处的top表示月份的顶端距控件内容顶部的高度，后面可用来定位月份的位置
        int top = 0;
        // Walks newest to oldest, storing each card's content top for tap hit testing. Cards fully
        // above the viewport are not drawn but still translated past. Once a card reaches the
        // viewport bottom the loop stops, so older cards keep their previous top.
        for (int xi = mPictures.size() - 1; xi >= 0; --xi) {
            PictureInfo picture = mPictures.valueAt(xi);
            picture.top = top;
            top += picture.height;
            // Example: mScrollY 300, first card height 400 gives top 400 > 300, so that card is
            // drawn; a card ending at or above 300 would not be.
            if (top > mScrollY) {
                //仅在图片尚未离开控件可视区域时进行继续绘制
                if (picture.picture != null) {
                    picture.picture.draw(canvas);
                }
                if (top >= mScrollY + height) break;
            }

            // Each card is drawn at the origin of the translated canvas, so the canvas moves down
            // by one card height before the next card.
            canvas.translate(0, picture.height);
        }
        canvas.restore();
    }

    /**
     * 响应用户对某个日期的选择
     *
     * @param pictureInfo 发生日期的月份对应的PictureInfo
     * @param wRow        当前星期的行数，第一排为0
     * @param wColumn     当前星期的天数，周日为0，周六为6
     * @return 为true时表示是有效的点击，否则表示无效的点击
     */
    private boolean onClickMonthItem(PictureInfo pictureInfo, int wRow, int wColumn) {
        // set(year, month, 1) keeps the hour and minute of the tap, so the stored picks carry that
        // time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(pictureInfo.year, pictureInfo.month, 1);
        //获取当前月份的第一天是星期几
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Blank cells before the first day.
        if (wRow == 0 && wColumn < week) return false;

        // Moves to the last day of the month: one month forward, then one day back.
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Example: 31 days with week 5 gives 36 cells, ceil(36 / 7) = 6 rows and endColumn 36 % 7
        // - 1 = 0. With 35 cells, 35 % 7 - 1 = -1, which becomes column 6.
        int endRow = (int) Math.ceil((calendar.get(Calendar.DAY_OF_MONTH) + week) / 7f);
        int endColumn = (calendar.get(Calendar.DAY_OF_MONTH) + week) % 7 - 1;
        if (endColumn < 0) endColumn += 7;
        // Blank cells after the last day, in the final row.
        if (wRow == endRow - 1 && wColumn > endColumn) return false;
        // Example: row 2, column 3, week 5 gives 14 + 3 + 1 - 5 = day 13.
        int selectDay = wRow * 7 + wColumn + 1 - week;
        calendar.set(pictureInfo.year, pictureInfo.month, selectDay);
        //如果是未来时间，不能也不需要点击
        if (compareDay(calendar, nowDate) > 0) return false;
        //更新选择的开始结束日期
        Calendar start, end;
        // start keeps the previous value of the end being replaced so its month can be redrawn
        // without the marker; end is the other end, which moves month only if a swap happens.
        if (pickingStart) {
            start = mDateStart;
            end = mDateEnd;
            mDateStart = calendar;
        } else {
            start = mDateEnd;
            end = mDateStart;
            mDateEnd = calendar;
        }
        //如果结束日期在开始日期前，则交换
        boolean swipe = checkAndSwipeStartEnd();
        //重新绘制当前月份，此时日期的样式可能会发生变化
        buildPictureASync(getWidth(), pictureInfo.year, pictureInfo.month, true);
        //由于日期的样式可能发生变化，需要在日期发生变化的月份重新绘制
        if (start != null) {
            // Redraws the month that held the replaced date so its old marker disappears.
            buildPictureASync(getWidth(), start.get(Calendar.YEAR), start.get(Calendar.MONTH), true);
        }
        // After a swap, the other end's month also changes label.
        if (swipe && end != null) {
            buildPictureASync(getWidth(), end.get(Calendar.YEAR), end.get(Calendar.MONTH), true);
        }
        if (mListener != null) {
            // Called after the pictures are rebuilt, with both fields as they stand after any
            // swap.
            mListener.onDateSegmentPicked(mDateStart, mDateEnd);
        }
        return true;
    }

    /**
     * 检查结束日期是否在开始日期之前，如果是则交换
     *
     * @return true为发生了交换
     */
    private boolean checkAndSwipeStartEnd() {
        if (mDateStart != null && mDateEnd != null && mDateStart.getTimeInMillis() > mDateEnd.getTimeInMillis()) {
            Calendar temp = mDateEnd;
            mDateEnd = mDateStart;
            mDateStart = temp;
            return true;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        // Called during drawing. While the scroller is running, its position is clamped into
        // mScrollY and another frame is requested.
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            mScrollY = Math.min(Math.max(0, mScrollY), mMaxScrollY);
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event goes to the gesture detector, and its result is returned unchanged.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 根据年月得到绘制在月份区域的title
     *
     * @param year  年份
     * @param month 月份，范围0-11
     * @return title字符串
     */
    private String getMonthTitleText(int year, int month) {
        // month is 0-based, so month 0 of year Y gives "Y年1月".
        return year + "年" + (month + 1) + "月";
    }

    /**
     * 绘制一个月份的PictureInfo
     *
     * @param width  待绘制的控件宽度
     * @param year   年份
     * @param month  月份，范围0-11
     * @param remove 为true时即使已绘制过也会重新绘制
     */
    private void buildPictureASync(final int width, final int year, final int month, boolean remove) {
        // Builds immediately on the calling thread, creating the card if the month has none.
        int arrayKey = getArrayKey(year, month);
        PictureInfo picture = mPictures.get(arrayKey);
        if (picture == null) {
            picture = new PictureInfo();
            picture.year = year;
            picture.month = month;
            mPictures.put(arrayKey, picture);
        }
        // Rebuilds when forced, when nothing has been recorded yet, or when the width has changed.
        if (remove || picture.picture == null || width != picture.width) {
            picture.width = width;
            buildPicture(picture);
            postInvalidate();
        }
    }

    /**
     * 绘制单个月份的卡片的实现，此处使用了Picture记录，绘制时直接复用记录的内容
     *
     * @param info 绘制的月份对应的PictureInfo对象
     */
    private void buildPicture(PictureInfo info) {
        // With width 0 nothing is recorded and height stays 0.
        if (info.width <= 0) return;
        int dayWidth = info.width / 7;
        int dayHeight = mItemHeight;

        Calendar calendar = Calendar.getInstance();
        calendar.set(info.year, info.month, 1);
        //获取当前月份的第一天是星期几
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // Height is computed once and kept, since it depends only on the month. Example: a 30-day
        // month with week 6 gives ceil(36 / 7) = 6 rows, so height is mMTitleHeight + 6 *
        // mItemHeight.
        if (info.height <= 0) {
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            //重置calendar
            calendar.set(info.year, info.month, 1);

            int row = (int) Math.ceil((dayOfMonth + week) / 7f);
            info.height = mMTitleHeight + row * dayHeight;
        }
        Picture picture = new Picture();
        // mPaint and mRect are shared with the header drawing and drawText2Rect, so colour, style
        // and size are set again before each use.
        Canvas mCanvas = picture.beginRecording(info.width, info.height);
        mPaint.setColor(mMTitleBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        mCanvas.drawRect(0, 0, info.width, mMTitleHeight, mPaint);
        mPaint.setTextSize(mMTextSize);
        mPaint.setColor(titleColor);
        mRect.set(0, 0, info.width, mMTitleHeight);
        drawText2Rect(getMonthTitleText(info.year, info.month), mCanvas, mRect, mPaint);

        //月份title绘制完成，开始绘制天数
        mPaint.setTextSize(dayTextSize);
        mPaint.setColor(mMDayBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        mCanvas.drawRect(0, mMTitleHeight, info.width, info.height, mPaint);
        // Advances one day at a time until the calendar leaves this month.
        while (calendar.get(Calendar.MONTH) == info.month) {
            int dayCompare = compareDay(calendar, nowDate);
            boolean isFuture = dayCompare > 0;
            boolean isToday = dayCompare == 0;
            boolean isPickedStart, isPickedEnd;
            isPickedStart = mDateStart != null && !isFuture
                    && isSameDay(calendar, mDateStart);
            isPickedEnd = mDateEnd != null && !isFuture
                    && isSameDay(calendar, mDateEnd);
            // Cell index counts from the first grid cell. Example: day 13 with week 5 gives idx
            // 17, row 3, column 3.
            int idx = calendar.get(Calendar.DAY_OF_MONTH) + week - 1;
            int row = idx / 7 + 1;
            int column = idx % 7;
            int left = dayWidth * column;
            int top = mMTitleHeight + (row - 1) * dayHeight;
            int bottom = top + dayHeight;
            mRect.set(left, top, left + dayWidth, bottom);
            // Half the smaller of the cell width and the cell height minus most of the tag band,
            // less the padding. Example: cell 51 x 61, tag 20, padding 6 gives min(51, 43) / 2 - 6
            // = 15, a 30px square that starts 6px below the cell top.
            int size = Math.min(mRect.width(), mRect.height() - mTagHeight + mTagHeight / 7)
                    / 2 - daySelectedBgPadding;
            mRect.set(mRect.centerX() - size, top + daySelectedBgPadding,
                    mRect.centerX() + size, top + daySelectedBgPadding + 2 * size);
            // Each row after the first starts at column 0, so the separator is drawn once per row
            // at its first cell.
            if (row > 1 && column == 0) {
                //除第一排外，其他每一排之间都会绘制一个横向的分隔线
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(1.0f);
                mPaint.setColor(dayTextColorDis);
                mCanvas.drawLine(0, top, info.width, top, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            }

            int tCV;
            String tag = null;
            if (isPickedStart || isPickedEnd) {
                daySelectedBg.setBounds(mRect);
                daySelectedBg.draw(mCanvas);
                if (isPickedStart) {
                    tag = isPickedEnd ? "开始/结束" : "开始";
                } else {
                    tag = "结束";
                }
                mPaint.setColor(mColorPrimary);
                // The tag is drawn near the cell bottom at the current day text size.
                mCanvas.drawText(tag, mRect.centerX(), bottom - daySelectedBgPadding * 1.5f, mPaint);
            }
            // Picked days use the selected colour, future days the disabled colour, and all other
            // days the normal colour.
            if (isPickedStart || isPickedEnd) {
                tCV = dayTextColorSel;
            } else {
                if (isFuture) {
                    tCV = dayTextColorDis;
                } else {
                    tCV = dayTextColorNor;
                }
            }
            mPaint.setColor(tCV);
            drawText2Rect(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), mCanvas, mRect, mPaint);
            // Dots appear only on today or earlier days that are marked true in monthAccounts.
            if (!isFuture) {
                if (info.monthAccounts != null &&
                        info.monthAccounts.get(calendar.get(Calendar.DAY_OF_MONTH), false)) {
                    // The dot is a square 2 * knob wide, placed at the bottom centre of the day
                    // square.
                    int knob = dayTextSize / 3;
                    dDot.setBounds(mRect.centerX() - knob, mRect.bottom - 2 * knob, mRect.centerX() + knob, mRect.bottom);
                    // Only when today is also picked is the dot tinted white, and the filter is
                    // cleared right after so later draws use the drawable's own colours.
                    if (isToday && (isPickedStart || isPickedEnd)) {
                        dDot.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                        dDot.draw(mCanvas);
                        dDot.setColorFilter(null);
                    } else {
                        dDot.draw(mCanvas);
                    }
                }
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The new recording replaces the card's previous picture.
        picture.endRecording();
        info.picture = picture;
    }

    /**
     * 使用canvas在指定的区域绘制的封装，根据直接传递进来的画笔对象，默认直接把文字绘制在给定区域的中间.
     *
     * @param string 要绘制的字符串
     * @param canvas 绘制使用到的Canvas对象
     * @param rect   文字绘制的区域
     * @param paint  设置了文字颜色和大小的画笔对象
     */
    protected void drawText2Rect(String string, Canvas canvas, Rect rect, Paint paint) {
        if (TextUtils.isEmpty(string)) return;
        paint.getFontMetrics(mFontMetrics);
        // The baseline is chosen so the font's top-to-bottom box is centred in rect;
        // mFontMetrics.top is negative, so subtracting it moves the baseline down from the box
        // top.
        canvas.drawText(string, rect.centerX(), rect.top +
                (rect.bottom - rect.top - mFontMetrics.bottom + mFontMetrics.top) / 2 -
                mFontMetrics.top, paint);
    }

    /**
     * 按年、月、日的顺序比较两个日期
     *
     * @param src    用于比较的Calendar
     * @param target 被比较的Calendar
     * @return 如果src在target之后，返回大于0的数；等于则返回0；否则返回小于0的数
     */
    private int compareDay(Calendar src, Calendar target) {
        // Compares year, then month, then day, and ignores the time of day.
        if (src.get(Calendar.YEAR) > target.get(Calendar.YEAR)) return 1;
        else if (src.get(Calendar.YEAR) < target.get(Calendar.YEAR)) return -1;
        else if (src.get(Calendar.MONTH) > target.get(Calendar.MONTH)) return 1;
        else if (src.get(Calendar.MONTH) < target.get(Calendar.MONTH)) return -1;
        else if (src.get(Calendar.DAY_OF_MONTH) > target.get(Calendar.DAY_OF_MONTH)) return 1;
        else if (src.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH)) return -1;
        else return 0;
    }

    /**
     * 比较两个Calendar对象是否是同一天
     *
     * @param src    第一个Calendar对象
     * @param target 第二个Calendar对象
     * @return 如果两者是同一天，返回true，否则返回false
     */
    private boolean isSameDay(Calendar src, Calendar target) {
        // Compares year, month and day only.
        return src.get(Calendar.YEAR) == target.get(Calendar.YEAR) &&
                src.get(Calendar.MONTH) == target.get(Calendar.MONTH) &&
                src.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * month is 0-based, so month 11 of year Y gives Y * 100 + 12. Keys grow with time, which keeps
     * mPictures in month order.
     */
    public int getArrayKey(int year, int month) {
        return year * 100 + month + 1;
    }

    /**
     * 月份的绘制信息类，用于保存月份的Picture，以及在点击某个日期的时候
     * 提供相应的信息，用于对计算逻辑进行判断
     */
    private static class PictureInfo {
        //绘制时使用的宽度和月份区域的高度
        int width = 0, height = 0;
        //月份区域的图片对象
        Picture picture;
        //对应的月份的年份
        int year;
        //月份，范围是0-11
        int month;
        //当前月份位置的top
        int top = 0;
        //用于保存这个月有账单的日期信息
        SparseBooleanArray monthAccounts;
    }

    //星期的title，周日在前，周六在后
    final String[] titles = new String[]{"日", "一", "二", "三", "四", "五", "六"};

}
