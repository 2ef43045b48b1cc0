/*
 * Draws a horizontally scrollable line chart of CurveData values. It shows fixed horizontal grid
 * lines with value labels, an x axis with per-item labels and group labels, a cubic curve with a
 * drop shadow, and a dot plus formatted amount at each positive point. Item i sits at x = width/2
 * + i * mItemWidth, and all scrolled content is shifted by mStartX, so mStartX = -i * mItemWidth
 * centres item i. Drags, flings and taps move mStartX through a gesture detector and a scroller.
 * When motion stops, computeScroll snaps to the nearest item and notifyScroll reports the visible
 * index range to the listener. Item width and the value scale are computed in rebuildView only
 * once the view has a non-zero width.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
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
import java.util.List;

public class FormItemCurveView extends View implements GestureDetector.OnGestureListener, ISkinable {

    /**
     * Blur radius of the curve's drop shadow; SHADOW_ALPHA of 102 out of 255 gives the shadow
     * roughly 40% opacity of the curve colour.
     */
    static final int SHADOW_RADIUS = 5;
    static final int SHADOW_ALPHA = 102;
    /**
     * Duration in milliseconds of the snap animation started by checkAndScrollToFocusPos.
     */
    private static final int FOCUS_DURATION = 300;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int chartType;
    private int mYAxisColor, mCurveColor;
    private float mYAxisTextSize;
    private float mPathTextSize;
    private int mBottomAxisHeight;
    /**
     * Headroom above the curve reserved for value labels; rebuildView sets it to three path text
     * heights, and getPoint maps mMaxValue to this y.
     */
    private float mTopPathHeight;
    /**
     * Horizontal distance between neighbouring items, from integer division of the view width by 5
     * or 7 in rebuildView; it stays 0 until the view has a width.
     */
    private float mItemWidth;
    private float mAxisTextSize;
    private float mPathDotR, mPathDotInnerR;
    private float mMaxValue, mMinValue;
    /**
     * Horizontal scroll offset applied to all scrolled drawing; zero or negative, where -i *
     * mItemWidth centres item i.
     */
    private float mStartX;
    private int mAxisTextColor;
    private float mLineStrokeWidth;

    /**
     * True between onDown and onUp; while it is set, checkAndScrollToFocusPos does not snap.
     */
    private boolean mIsPressing;
    /**
     * Set by updateDate so the next rebuildView with a real width scrolls to the last item; it
     * stays set if the view is not laid out yet.
     */
    private boolean initScrollPos = false;

    private List<CurveData> mData = new ArrayList<>();
    private Rect mRect = new Rect();
    private GestureDetectorCompat mGesture;
    private ScrollerCompat mScroller;
    private IFormItemCurveListener mListener;

    private LogUtil log = new LogUtil("FormItemCurveView");

    private Path mPath = new Path();


    public FormItemCurveView(Context context) {
        super(context);
        init(context, null);
    }

    public FormItemCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FormItemCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setListener(IFormItemCurveListener listener) {
        this.mListener = listener;
    }

    private void init(Context context, AttributeSet attrs) {
        // The view itself is the gesture listener, so onDown, onScroll, onFling and onSingleTapUp
        // below receive the decoded touch events.
        mGesture = new GestureDetectorCompat(context, this);
        mScroller = ScrollerCompat.create(context);
        // Software layer type lets setShadowLayer in drawCurve draw a shadow under the path;
        // hardware-accelerated canvases ignore shadow layers on shapes on older API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.FormCurveView);
        mYAxisColor = t.getColor(R.styleable.FormCurveView_fcv_yAxisColor, 0xFFCCCCCC);
        t.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        mLineStrokeWidth = density * 1f;
        mPathTextSize = density * 12f;
        mAxisTextSize = density * 10f;
        mAxisTextColor = ContextCompat.getColor(context, R.color.skin_color_text_second);
        mTopPathHeight = 0;
        // Reserved strip below the plot area holding the x-axis line, tick marks and the two rows
        // of item labels.
        mBottomAxisHeight = (int) (50 * density);
        mPathDotR = 7 * density;
        mPathDotInnerR = 3 * density;
        mYAxisTextSize = mAxisTextSize;

        // Layout preview only: sample data with chart type 2, so seven items fit across the width.
        if (isInEditMode()) {
            List<CurveData> card = new ArrayList<>();
            card.add(new CurveData("12月", "2016年", 300));
            card.add(new CurveData("1月", "2017年", 600));
            card.add(new CurveData("2月", "2017年", 100));
            card.add(new CurveData("3月", "2017年", 500));
            updateDate(card, 0xffff0000, 2);
        }
    }

    @Override
    public void applySkin(ResourceManager rm) {
        // A result of -1 is treated as no skin value and keeps the current divider colour; the
        // text colour below is replaced without that check.
        int c = rm.getColor("skin_color_divider");
        if (c != -1) {
            mYAxisColor = c;
        }
        mAxisTextColor = rm.getColor("skin_color_text_second");
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recomputes item width and scale now that the view may have a size.
        rebuildView();
    }


    /**
     * Replaces the data, colour and chart type, then scrolls back to the start with a request to
     * jump to the last item. If the view has no width yet, rebuildView returns early and
     * onSizeChanged or onAttachedToWindow finish the work.
     */
    public void updateDate(List<CurveData> data, int curveColor, int chartType) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        this.chartType = chartType;
        initScrollPos = true;
        mStartX = 0;
        this.mCurveColor = curveColor;
        rebuildView();
        postInvalidate();
    }

    /**
     * Scrolls so item pos is centred; pos is clamped to 0..size-1. Example: pos 3 with mItemWidth
     * 100 gives a target mStartX of -300. With anim the scroller moves there and computeScroll
     * applies it; without it mStartX is set at once.
     */
    void setCurrentPos(int pos, boolean anim) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        int xpos = (int) (-Math.max(0, Math.min(pos, mData.size() - 1)) * mItemWidth);

        if (anim) {
            mScroller.startScroll((int) mStartX, 0, xpos - (int) mStartX, 0);
        } else {
            mStartX = xpos;
            notifyScroll();
        }
        postInvalidate();
    }

    /**
     * Derives everything that depends on width and data: item width, the initial scroll position
     * and the value range. It also clears the last reported range so the posted notifyScroll
     * always calls the listener again.
     */
    private void rebuildView() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        lastNotifyEnd = -1;
        lastNotifyStart = -1;
        int size = mData.size();
        int viewWidth = getWidth();
        if (size == 0 || viewWidth <= 0) {
            return;
        }
        if (chartType == 1) {
            // Chart type 1 fits five items across the view, any other type seven.
            mItemWidth = viewWidth / 5;
        } else {
            mItemWidth = viewWidth / 7;  //减少坐标的间隔线到6 条，显示7 月
        }

        if (initScrollPos && size > 1) {
            // Centres the last item, because item i is centred at mStartX = -i * mItemWidth.
            mStartX = -(mItemWidth * (size - 1));
            initScrollPos = false;
        }

        double max = Double.MIN_VALUE;

        for (int i = 0; i < size; i++) {
            CurveData data = mData.get(i);
            if (data.money > max) {
                max = data.money;
            }
        }

        mMinValue = 0;
        // Rounds the maximum up to the next multiple of its leading power of ten. Example: 345
        // gives pow 100 and a scale of 400, while 600 already divides evenly and stays 600.
        double pow = Math.pow(10, (int) Math.log10(max));

        mMaxValue = (float) (max % pow != 0 ? (((int) (max / pow) + 1) * pow) : max);
        // max starts at Double.MIN_VALUE, so all-zero or negative data rounds to 0 here.
        if (mMaxValue <= mMinValue) {
            mMaxValue = mMinValue + 1;
        }
        // Reserves three text heights above the top of the scale for the amount labels.
        mTopPathHeight = mPathTextSize * 3;
        postInvalidate();
        // Posted so the listener hears about the range after the current layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                notifyScroll();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.size() == 0) {
            return;
        }
        int viewWidth = getWidth();
        // First item that can reach the left edge: item i is at screen x = width/2 + i *
        // mItemWidth + mStartX, which is 0 when i = (-mStartX - width/2) / mItemWidth.
        int startIndex = (int) ((-mStartX - viewWidth / 2) / mItemWidth);
        startIndex = Math.max(0, startIndex);
        int dataSize = mData.size();
        int endIndex = dataSize;
        // When scrolled near the end, every remaining item is drawn; otherwise endIndex covers one
        // visible width plus a margin.
        boolean last = -mStartX >= dataSize * mItemWidth - viewWidth;
        if (!last) {
            float half = viewWidth * 0.5f;
            float wc = viewWidth / mItemWidth;
            if (-mStartX > half)
                endIndex = (int) Math.ceil(startIndex + wc) + 1;
            else
                endIndex = (int) Math.ceil((half - mStartX) / mItemWidth) + 1;
        }
        // Drawn before the translate, so grid lines and their labels stay fixed while the chart
        // scrolls.
        drawYAxis(canvas);
        canvas.save();
        // Everything after this uses content coordinates, where the visible left edge is at x =
        // -mStartX.
        canvas.translate(mStartX, 0);
        drawXAxis(canvas, startIndex, endIndex);
        drawCurve(canvas, startIndex, endIndex);
        drawValue(canvas, startIndex, endIndex);
        canvas.restore();
    }

    /**
     * Draws four grid lines at mMaxValue, 3/4, 1/2 and 1/4 of it. Example: a scale of 400 gives
     * lines labelled 400, 300, 200 and 100; no line is drawn for zero. Labels are truncated to int
     * and sit just above their line.
     */
    private void drawYAxis(Canvas canvas) {
        Paint paint = mPaint;
        paint.setStrokeWidth(1f);
        paint.setColor(mYAxisColor);
        paint.setTextSize(mYAxisTextSize);
        for (int i = 0; i < 4; i++) {
            float value = mMaxValue * (4 - i) / 4f;
            float r = getYByVal(value);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(0, r, getWidth(), r, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(String.valueOf((int) value), 10, r - mAxisTextSize / 3f, paint);
        }
    }

    /**
     * Draws the axis line, a tick and title1 label per item, and title2 on a second row. title2
     * acts as a group label: it is shown at the first item of each run of equal title2, at the
     * last item of a run when that item starts the drawn range, and near the left edge it sticks
     * half an item inside the visible area.
     */
    private void drawXAxis(Canvas canvas, int startIndex, int endIndex) {
        int txStart = getWidth() >> 1;
        // Axis line sits mPathDotR below the top of the bottom strip, matching the lowest y that
        // getPoint can return plus room for the dot.
        int top = (int) (getHeight() - mBottomAxisHeight + mPathDotR);
        int txmoney = (int) (top + mAxisTextSize * 2);
        int txmonth = (int) (txmoney + mAxisTextSize * 1.5f);

        Paint paint = mPaint;
        // X column bottom line
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mYAxisColor);
        paint.setStrokeWidth(1f);
        // Spans from the first drawn item to one view width past the last drawn one, so the line
        // reaches the right edge in content coordinates.
        canvas.drawLine((int) (startIndex * mItemWidth), top, (int) (getWidth() + (endIndex - 1) * mItemWidth), top, paint);
        CurveData data1;
        CurveData data2;
        // X column text
        paint.setTextSize(mAxisTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = startIndex; i < endIndex; i++) {
            float left = txStart + i * mItemWidth;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(mYAxisColor);
            canvas.drawLine(left, top, left, top + mPathDotR, paint);
            paint.setColor(mAxisTextColor);
            paint.setStyle(Paint.Style.FILL);
            CurveData cur = mData.get(i);
            canvas.drawText(cur.title1, left, txmoney, paint);
            // Neighbours are looked up only inside the drawn range on the right and down to index
            // 0 on the left; b means the next item starts a new group, c that this item starts
            // one.
            if (i < (endIndex - 1)) {
                data1 = mData.get(i + 1);
            } else {
                data1 = null;
            }
            if (i > 0) {
                data2 = mData.get(i - 1);
            } else {
                data2 = null;
            }

            boolean b = data1 != null && !data1.title2.equals(cur.title2);
            boolean c = data2 != null && !data2.title2.equals(cur.title2);

            // Regular items: the group label is drawn where a group begins, or at startIndex if a
            // group ends there.
            if ((i != 0 && (startIndex <= 0 || i != startIndex + 1))) {
                if (i == startIndex && b) {
                    canvas.drawText(cur.title2, left, txmonth, paint);
                } else if (c) {
                    canvas.drawText(cur.title2, left, txmonth, paint);
                }
            } else {
                if (b) {
                    if (!c) {
                        // Once item 0 has scrolled past half an item from the visible left edge,
                        // the label follows that edge but never moves right of its own item.
                        if (-mStartX > txStart - mItemWidth / 2f) {
                            left = Math.min(-mStartX + mItemWidth / 2f, left);  //mXstart绝对值大于第一个点的x值时，则坐标中心点应当取可视区的中心
                        }
                    }
                    canvas.drawText(cur.title2, left, txmonth, paint);
                } else {
                    if (c) {
                        // For the first item of a group the label is pushed right to stay half an
                        // item inside the visible area.
                        left = Math.max(-mStartX + mItemWidth / 2f, left);
                    } else {
                        if (-mStartX > txStart - mItemWidth / 2f) {
                            left = -mStartX + mItemWidth / 2f;
                        }
                    }
                    canvas.drawText(cur.title2, left, txmonth, paint);
                }
            }
        }
    }

    /**
     * Needs at least two points; a range narrower than two items is widened so the path still has
     * a segment to draw.
     */
    private void drawCurve(Canvas canvas, int startIndex, int endIndex) {
        int dataSize = mData.size();
        if (dataSize < 2) {
            return;
        }
        //数据长度不够两个item了，再往右边增加一个item，避免path遗漏点
        while (endIndex - startIndex < 2 && endIndex < dataSize) {
            endIndex++;
        }
        //数据长度不够两个item了，再往左边增加一个item，避免path遗漏点
        while (endIndex - startIndex < 2 && startIndex >= 0) {
            startIndex--;
        }

        Path path = mPath;
        createPath(path, startIndex, endIndex);
        // The shadow is offset 1.5 dot radii downward so it reads as a glow under the curve.
        float shadowDy = mPathDotR * 1.5f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mLineStrokeWidth);
        mPaint.setColor(mCurveColor);
        mPaint.setShadowLayer(SHADOW_RADIUS, 0, shadowDy, getAlphaColor(mCurveColor, SHADOW_ALPHA));
        canvas.drawPath(path, mPaint);
        // Clears the shadow so the dots and labels drawn next have none.
        mPaint.setShadowLayer(0f, 0f, 0f, 0);
    }


    /**
     * Draws a dot and the formatted amount for each positive value; zero and negative values get
     * neither.
     */
    private void drawValue(Canvas canvas, int startIndex, int endIndex) {
        Paint paint = mPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mCurveColor);
        paint.setTextSize(mYAxisTextSize);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = startIndex; i < endIndex; i++) {
            double money = mData.get(i).money;
            if (money <= 0) {
                continue;
            }
            Point p = getPoint(i);
            String moneyText = Utility.formatMoneyWithTS(money);
            drawGradientDot(canvas, mCurveColor, p.x, p.y);
            float yOff = 0f;
            if (i < endIndex - 1) {
                Point p2 = getPoint(i + 1);
                // A larger y means the next point is lower on screen, so the label is lifted above
                // the dot; otherwise it is placed below so it stays clear of the rising segment.
                // The last item in the range keeps offset 0.
                if (p2.y > p.y) {
                    yOff = -mPathDotR;
                } else {
                    yOff = mPathDotR * 3;
                }
            }
            canvas.drawText(moneyText, p.x + mPathDotR * 2, p.y + yOff, paint);
        }
    }

    /**
     * Two translucent circles at alpha 76 overlap, making the ring between the mid radius and the
     * inner radius darker than the outer halo; a solid inner dot goes on top. Paint style is the
     * FILL set by drawValue.
     */
    private void drawGradientDot(Canvas canvas, int color, int cx, int cy) {
        float radius = mPathDotR;
        mPaint.setColor(getAlphaColor(color, 76));
        canvas.drawCircle(cx, cy, radius, mPaint);
        canvas.drawCircle(cx, cy, (radius + mPathDotInnerR) / 2f, mPaint);
        mPaint.setColor(color);
        canvas.drawCircle(cx, cy, mPathDotInnerR, mPaint);
    }

    private int getAlphaColor(int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Joins points with cubic Béziers whose control points lie 0.35 of an item horizontally from
     * each end at the same height, so the curve is flat at every point. Example: mItemWidth 100
     * puts controls 35 px right of the previous point and 35 px left of the next.
     */
    private void createPath(Path path, int startIndex, int endIndex) {
        path.reset();
        if (mData.size() < 2 || endIndex - startIndex < 2) {
            path.moveTo(startIndex, getHeight());
            return;
        }
        float teller = mItemWidth * 0.35f;
        for (int i = startIndex; i < endIndex; i++) {
            Point p2 = getPoint(i);
            if (i == startIndex) {
                path.moveTo(p2.x, p2.y);
            } else {
                Point p1 = getPoint(i - 1);
                path.cubicTo(p1.x + teller, p1.y, p2.x - teller, p2.y, p2.x, p2.y);
            }
        }
    }

    /**
     * Maps item index to pixel position: x from the centred layout, y by the same linear scale as
     * getYByVal, with mMinValue at the bottom of the plot area and mMaxValue at mTopPathHeight.
     */
    private Point getPoint(int index) {
        float money = (float) mData.get(index).money;
        int px = (int) (getWidth() / 2 + index * mItemWidth);
        // Bottom of the plot area, kept one dot radius plus a pixel above the reserved axis strip.
        // Example: height 400, strip 150, dot radius 21 gives 228; with mTopPathHeight 108 a value
        // of mMaxValue lands at y 108.
        float total = getHeight() - mBottomAxisHeight - mPathDotR - 1f;
        int py = (int) (total - ((money - mMinValue) * (total - mTopPathHeight) / (mMaxValue - mMinValue)));
        return new Point(px, py);
    }

    private int getYByVal(float value) {
        float total = getHeight() - mBottomAxisHeight - mPathDotR - 1f;
        return (int) (total - ((value - mMinValue) * (total - mTopPathHeight) / (mMaxValue - mMinValue)));
    }

    /**
     * Centres text vertically in rect by placing the baseline so the gap between the font's top
     * and bottom metrics is split evenly; text is horizontally centred only if the paint uses
     * centre alignment.
     */
    protected void drawText2Rect(String text, Canvas canvas, Rect rect, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float y = rect.top + ((rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2) - fontMetrics.top;
        canvas.drawText(text, rect.centerX(), y, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildView();
    }

    /**
     * Last range passed to the listener; notifyScroll only calls it again when start or end
     * changes, and rebuildView resets both.
     */
    int lastNotifyStart = -1, lastNotifyEnd = -1;

    /**
     * Finds the centred item from mStartX and reports the items within half a view width of it,
     * clamped to valid indices. Example: seven items per width and centred index 10 give half 3.5,
     * start ceil(6.5) = 7 and end floor(13.5) = 13.
     */
    private void notifyScroll() {
        if (mListener == null) return;
        //负值转化成整数，求出正真的整数
        int i = (int) ((int) (-mStartX % (mItemWidth * mData.size())) / mItemWidth);

        if (i < 0 || i >= mData.size()) {
            return;
        } else {
            // Number of whole items across the view, 5 or 7 for the two chart types.
            int show = (int) (getWidth() / mItemWidth);
            float half = show / 2f;
            int start = (int) Math.ceil(i - half);
            int end = (int) Math.floor(i + half);
            start = Math.max(0, Math.min(mData.size() - 1, start));
            end = Math.max(0, Math.min(mData.size() - 1, end));
            if (lastNotifyStart != start || lastNotifyEnd != end) {
                lastNotifyStart = start;
                lastNotifyEnd = end;
                mListener.onRangeChanged(chartType, start, end);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        // The gesture detector has no release callback, so ACTION_UP is handled here before it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onUp();
        }
        return mGesture.onTouchEvent(event);
    }

    /**
     * Runs during each draw: it advances a running fling or snap, and once the scroller is idle it
     * checks whether a snap is still needed.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mStartX = mScroller.getCurrX();
            postInvalidate();
            notifyScroll();
        } else {
            checkAndScrollToFocusPos();
        }
        super.computeScroll();
    }

    /**
     * Snaps to the nearest item when the finger is up and no animation runs. Example: mItemWidth
     * 100 and mStartX -230 leave 30 px past item 2, which is within half an item, so it scrolls
     * +30 to -200; at -270 it scrolls -30 to -300.
     */
    private void checkAndScrollToFocusPos() {
        if (!mIsPressing && mScroller.isFinished()) {
            //有效移动量
            int offset = (int) (-mStartX % (mItemWidth * mData.size()));
            // offset from the nearest item position
            int relativeMove = (int) (offset % mItemWidth);
            if (relativeMove == 0) {  //到达指定的位置啦
                notifyScroll();
                return;
            }
            int halfWidth = (int) (mItemWidth / 2f);
            // Past the halfway point the rest of the item is covered instead, moving on to the
            // next item.
            if (relativeMove > halfWidth) { //左边填满
                relativeMove = (int) (relativeMove - mItemWidth);
            } else if (relativeMove < -halfWidth) {
                relativeMove = (int) (relativeMove + mItemWidth);
            }
            mScroller.startScroll((int) mStartX, 0, relativeMove, 0, FOCUS_DURATION);
            postInvalidate();
        }
    }

    /**
     * After a release, snapping starts here only if no fling is running; otherwise computeScroll
     * snaps when the fling ends.
     */
    public void onUp() {
        mIsPressing = false;
        if (!mScroller.computeScrollOffset()) {
            checkAndScrollToFocusPos();
        }
    }

    /**
     * Drag state for the current gesture: 0 undecided, 1 horizontal drag owned by this view, -1
     * gesture handed back to the parent.
     */
    int acceptScroll;

    @Override
    public boolean onDown(MotionEvent e) {
        mIsPressing = true;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            postInvalidate();
        }
        acceptScroll = 0;
        // Keeps the parent from stealing the gesture until onScroll decides on its direction.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Scrolls to the item nearest the tap. Example: mItemWidth 100, centred item 3 exactly, tap
     * 151 px right of centre gives ceil((151 - 50) / 100) = 2, so item 5 is selected; a tap 149 px
     * right gives item 4.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        int start = (int) -mStartX;
        // Index of the item at or just left of the centre.
        int cur = (int) Math.max(0, Math.min(start / mItemWidth, mData.size() - 1));
        //取余数，找到小数部分
        start = (int) (start % mItemWidth);

        //找出该position
        float xdis = x - (getWidth() >> 1);
        xdis += start;
        int pos = (int) Math.ceil((xdis - mItemWidth / 2f) / mItemWidth);
        pos = Math.max(0, Math.min(mData.size() - 1, cur + pos));
        setCurrentPos(pos, true);
        return true;
    }

    /**
     * The first move of a gesture decides who handles it. A mostly horizontal drag that stays
     * within the scroll range is kept; a vertical drag or one that would go past either end
     * releases the parent's intercept. Example: at mStartX 0, dragging right would make mStartX
     * positive, so the parent gets the gesture.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (acceptScroll == -1) return false;
        if (acceptScroll == 0) {
            float temp = mStartX - distanceX;
            boolean reachedEdge = temp != -Math.max(0, Math.min(mItemWidth * (mData.size() - 1), -temp));
            if (Math.abs(distanceX) > Math.abs(distanceY) && !reachedEdge) {
                acceptScroll = 1;
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
                acceptScroll = -1;
                return false;
            }
        }
        mStartX -= distanceX;
        // Keeps the offset between the last item centred and the first item centred.
        mStartX = Math.min(0, Math.max(-((int) (mItemWidth * (mData.size() - 1))), mStartX));
        postInvalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (acceptScroll == -1) return false;
        // Flings only horizontally, bounded so the first and last items can still be centred; the
        // vertical range is fixed at 0.
        mScroller.fling((int) mStartX, 0, (int) velocityX, (int) velocityY,
                -(int) (mItemWidth * (mData.size() - 1)), 0, 0, 0);
        notifyScroll();
        postInvalidate();
        return true;
    }

    /**
     * Notified with the chart type and the inclusive first and last item indices around the
     * centred item.
     */
    public interface IFormItemCurveListener {
        void onRangeChanged(int type, int start, int end);
    }

    /**
     * One chart point: money sets the curve height and the amount label, title1 is the per-item
     * axis label, and title2 is the group label shown where its value changes.
     */
    public static class CurveData {

        public final double money;
        public final String title1;
        public final String title2;

        public CurveData(String title1, String title2, double money) {
            this.title1 = title1;
            this.title2 = title2;
            this.money = money;
        }
    }
}
