/*
 * Draws a horizontally scrolling chart of two smoothed curves, one for each item's in value and
 * one for its out value, above a bottom axis of per-item labels, with a fixed center line marking
 * the selected item. updateDate replaces the data, and rebuildView (also run on attach and resize)
 * sets item spacing, the vertical value range and the initial scroll. It then builds, through an
 * RxJava Observable, one table per curve mapping content x to curve y, which drawCenter reads to
 * place the dots under the center line. All content is positioned by mStartX, a non-positive
 * offset at which item i sits under the center when mStartX equals -i * mItemWidth. Drags, flings
 * and taps move mStartX, computeScroll runs animations and snaps to the nearest item, and
 * notifyScroll reports a newly centered item to the listener.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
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
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.ISkinable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FormCurveView extends View implements GestureDetector.OnGestureListener, ISkinable {
    /**
     * Guarded by synchronized blocks in updateDate and in the background path calculation; the
     * list object itself is never replaced, only cleared and refilled.
     */
    private List<CurveData> mData = new ArrayList<>();
    /**
     * Set by updateDate so the next rebuild with a measured width and more than one item scrolls
     * to the last item; stays true until such a rebuild happens.
     */
    private boolean initScrollPos = false;
    private GestureDetectorCompat mGesture;
    private ScrollerCompat mScroller;
    /**
     * Horizontal translation applied to the content, kept between -(size - 1) * mItemWidth and 0
     * by onScroll and onFling; item i is centered at -i * mItemWidth because getPoint places it at
     * width / 2 + i * mItemWidth.
     */
    private float mStartX;
    private float mItemWidth;
    private IDataChangeListener mListener;
    private LogUtil log = new LogUtil("FormCurveView");
    private float mLineStrokeWidth;
    private float mAxisTextSize;
    private float mPathTextSize;
    private int mBottomAxisHeight;//底部日期栏高度
    private float mPathDotR;
    private float mPathDotInnerR;
    private Path mPathIn = new Path();
    private Path mPathOut = new Path();
    private float mTopLeftTextSize;
    /**
     * Vertical value range mapped by getPoint and getYByVal; rebuildView always sets the minimum
     * to 0 and rounds the maximum up.
     */
    private float mMaxValue, mMinValue;
    /**
     * Largest and smallest in-minus-out balance across the data, compared in drawCenter to tag the
     * balance label.
     */
    private float mMaxLeft, mMinLeft;
    /**
     * Space kept above the curves for the balance label; 0 until rebuildView sets it to six path
     * text sizes.
     */
    private float mTopPathHeight;
    private int mAxisTextColor;
    /**
     * Lookup from content x to the y of the in curve, filled by the background calculation; stays
     * null until the first calculation delivers it, and drawCenter then draws no in dot.
     */
    private SparseIntArray mPathInPoints;
    private SparseIntArray mPathOutPoints;
    private Disposable mCalcPointDisposer;
    private int mCenterLineColor;
    private int mCenterLineWidth;
    private int mYAxisColor;
    private float mYAxisTextSize;

    private int mInStrokeColor;
    private int mOutStrokeColor;

    public void setListener(IDataChangeListener listener) {
        mListener = listener;
    }

    public FormCurveView(Context context) {
        super(context);
        init(context, null);
    }

    public FormCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public FormCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * mPaint is a field initializer, so it is already created when the constructors call this
     * method.
     */
    private void init(Context context, AttributeSet attrs) {
        mGesture = new GestureDetectorCompat(context, this);
        mScroller = ScrollerCompat.create(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // A software layer lets the shadow layers that drawCurve and drawCenter set on paths
        // render, since hardware acceleration supports shadow layers only on text on older
        // platform levels.
        setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormCurveView);
        mYAxisColor = array.getColor(R.styleable.FormCurveView_fcv_yAxisColor, Color.LTGRAY);
        array.recycle();
        if (!isInEditMode()) {
            ResourceManager resourceManager = SkinManager.getInstance().getResourceManager();
            mInStrokeColor = resourceManager.getColor("skin_color_form_curve_view_in_color");
            mOutStrokeColor = resourceManager.getColor("skin_color_form_curve_view_out_color");
            mCenterLineColor = resourceManager.getColor("skin_color_float_primary");
        }
        // The skin resource manager returns -1 for a missing color, so each color falls back to
        // the bundled color resource.
        if (mInStrokeColor == -1) {
            mInStrokeColor = ContextCompat.getColor(context, R.color.skin_color_form_curve_view_in_color);
        }
        if (mOutStrokeColor == -1) {
            mOutStrokeColor = ContextCompat.getColor(context, R.color.skin_color_form_curve_view_out_color);
        }
        if (mCenterLineColor == -1) {
            mCenterLineColor = ContextCompat.getColor(context, R.color.skin_color_float_primary);
        }
        // Sizes are given in dp and scaled by density; at density 2 the bottom axis is 100 px, the
        // outer dot radius 14 px and the inner radius 6 px.
        float density = context.getResources().getDisplayMetrics().density;
        mLineStrokeWidth = density;
        mCenterLineWidth = 1;
        mPathTextSize = 12 * density;
        mAxisTextSize = 10 * density;
        mAxisTextColor = ContextCompat.getColor(context, R.color.skin_color_text_second);
        mTopPathHeight = 0;
        mBottomAxisHeight = (int) (50 * density);
        mPathDotR = 7 * density;
        mPathDotInnerR = 3 * density;
        mTopLeftTextSize = mPathTextSize;
        mYAxisTextSize = mAxisTextSize;
        // Sample data for the layout editor; type 2 gives seven items per view width.
        if (isInEditMode()) {
            List<CurveData> data = new ArrayList<>();
            data.add(new CurveData("11月", "2016年", 300, 100));
            data.add(new CurveData("12月", "2016年", 600, 100));
            data.add(new CurveData("1月", "2017年", 300, 500));
            data.add(new CurveData("2月", "2017年", 500, 200));
            updateDate(data, 2);
        }
    }

    /**
     * Colors found in the skin replace the current ones, -1 leaves them as they are; the axis text
     * color is taken without that check.
     */
    @Override
    public void applySkin(ResourceManager resourceManager) {
        int axixColor = resourceManager.getColor("skin_color_divider");
        int inColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_form_curve_view_in_color");
        int outColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_form_curve_view_out_color");
        if (axixColor != -1) {
            mYAxisColor = axixColor;
        }
        if (inColor != -1) {
            mInStrokeColor = inColor;
        }
        if (outColor != -1) {
            mOutStrokeColor = outColor;
        }
        mAxisTextColor = resourceManager.getColor("skin_color_text_second");
        int primary = resourceManager.getColor("skin_color_float_primary");
        if (primary != -1) {
            mCenterLineColor = primary;
        }
        invalidate();
    }

    /**
     * Width may be known only once attached; rebuildView returns early while the width is 0.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        rebuildView();
    }

    /**
     * Disposing stops a pending path calculation from delivering its tables after the view has
     * left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mCalcPointDisposer != null && !mCalcPointDisposer.isDisposed()) {
            mCalcPointDisposer.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Null is treated as an empty list. The scroll resets to 0 and initScrollPos asks rebuildView
     * to move to the last item, which happens only once the view has a width.
     */
    public void updateDate(List<CurveData> datas, int type) {
        synchronized (mData) {
            mData.clear();
            if (datas != null) {
                mData.addAll(datas);
            }
        }
        chartType = type;
        initScrollPos = true;
        mStartX = 0;
        rebuildView();
        postInvalidate();
    }

    /***
     * @param position
     * @param scroller 是否使用scroller滚动定位
     */
    void setCurrentPos(final int position, final boolean scroller) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        int x = (int) -(Math.max(0, Math.min(position, mData.size() - 1)) * mItemWidth);
        if (scroller) {
            mScroller.startScroll((int) mStartX, 0, x - (int) mStartX, 0);
        } else {
            mStartX = x;
            notifyScroll();
        }
        postInvalidate();
    }

    private void rebuildView() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Clearing the last notified index makes the next notifyScroll report even the same index
        // again.
        lastNotifyPos = -1;

        final int size = mData.size();
        int viewWidth = getWidth();
        // Nothing is laid out while there is no data or the view is unmeasured; the old point
        // tables are left in place.
        if (mData == null || size == 0 || viewWidth <= 0) {
            return;
        }
        // A calculation still running for older data is dropped before a new one starts.
        if (mCalcPointDisposer != null && !mCalcPointDisposer.isDisposed()) {
            mCalcPointDisposer.dispose();
        }
        // Integer division sets the spacing: type 1 shows five items across the width, any other
        // type seven, so a 1080 px width gives 154 px for seven.
        if (chartType == 1) {
            mItemWidth = viewWidth / 5;
        } else {
            mItemWidth = viewWidth / 7;//显示7个
        }
        // With four items and 154 px spacing the start offset becomes -462, centering the last
        // item.
        if (initScrollPos && size > 1) {
            mStartX = -mItemWidth * (size - 1);
            initScrollPos = false;
        }
        // maxInOut starts at the smallest positive double, so it ends as the largest in or out
        // value when any value is positive.
        double maxInOut = Double.MIN_VALUE;
        double maxIn_out = -Double.MAX_VALUE;
        double minIn_out = Double.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            CurveData data = mData.get(i);
            if (Math.max(data.in, data.out) > maxInOut) {
                maxInOut = Math.max(data.in, data.out);
            }
            double curIn_out = data.in - data.out;
            if (curIn_out > maxIn_out) {
                maxIn_out = curIn_out;
            }
            if (curIn_out < minIn_out) {
                minIn_out = curIn_out;
            }
        }
        mMinValue = 0;
        //估算出最大线高度的位置(近似top值)
        double space = Math.pow(10.0, (int) Math.log10(maxInOut));
        if (maxInOut % space != 0) {
            mMaxValue = (float) (((int) (maxInOut / space) + 1) * space);
        } else {
            mMaxValue = (float) maxInOut;
        }
        // Keeps mMaxValue - mMinValue above zero, since getPoint and getYByVal divide by it.
        if (mMaxValue <= mMinValue) {
            mMaxValue = mMinValue + 1;
        }
        mMinLeft = (float) minIn_out;
        mMaxLeft = (float) maxIn_out;
        mTopPathHeight = mPathTextSize * 6;
        // Only two or more items form a path; a single item is placed by getYByVal in drawCenter,
        // and the editor preview skips the calculation.
        if (size > 1 && !isInEditMode()) {
            mCalcPointDisposer = Observable.create(new ObservableOnSubscribe<SparseIntArray>() {
                @Override
                public void subscribe(ObservableEmitter<SparseIntArray> e) throws Exception {
                    // Both paths are built over the whole data set under the data lock, and the in
                    // table is emitted before the out table; the consumer below depends on that
                    // order. The local tmpPath shadows the field of the same name, so onDraw's
                    // path is not touched here.
                    long now = SystemClock.elapsedRealtime();
                    Path tmpPath = new Path();
                    synchronized (mData) {
                        createPath(tmpPath, 0, mData.size(), true);
                        e.onNext(calcPathPoints(tmpPath));
                        tmpPath.reset();
                        createPath(tmpPath, 0, mData.size(), false);
                        e.onNext(calcPathPoints(tmpPath));
                    }
                    long cost = SystemClock.elapsedRealtime() - now;
                    log.d("calc Path point cost time -> %dms", cost);
                    e.onComplete();
                }
            }).compose(JZApp.<SparseIntArray>workerThreadChange())
                    .subscribe(new Consumer<SparseIntArray>() {
                        // Each rebuild subscribes a new consumer, so this flag starts true again:
                        // the first table received is the in curve, the second the out curve, and
                        // only the second triggers a redraw.
                        boolean isIn = true;

                        @Override
                        public void accept(SparseIntArray sparseIntArray) throws Exception {
                            if (isIn) {
                                mPathInPoints = sparseIntArray;
                                isIn = false;
                            } else {
                                mPathOutPoints = sparseIntArray;
                                postInvalidate();
                            }
                        }
                    });
        }
        postInvalidate();
    }

    /**
     * Walks the path in steps of one pixel of arc length and keeps the first y seen for each whole
     * x, so steep parts that pass one x several times keep the earliest sample. The x values are
     * content coordinates, matching pos in drawCenter; the capacity is only a sizing hint.
     */
    private SparseIntArray calcPathPoints(Path srcPath) {
        SparseIntArray sparseArray = new SparseIntArray((int) (getWidth() + mItemWidth * mData.size()));
        PathMeasure pathMeasure = new PathMeasure(srcPath, false);
        float length = pathMeasure.getLength();
        float distance = 0;
        float posTan[] = new float[2];
        while (distance < length) {
            pathMeasure.getPosTan(distance, posTan, null);
            int x = (int) posTan[0];
            int y = (int) posTan[1];
            if (sparseArray.get(x, -1) == -1) {
                sparseArray.put(x, y);
            }
            distance += 1;
        }
        return sparseArray;
    }

    /**
     * 1 selects five items per screen width, any other value seven.
     */
    private int chartType;

    /**
     * Only items near the screen are drawn: with width 1080, spacing 154 and offset -770,
     * startIndex is (770 - 540) / 154, truncated to 1.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.size() == 0) {
            return;
        }
        int viewWidth = getWidth();
        int startIndex = Math.max(0, (int) ((-mStartX - viewWidth / 2) / mItemWidth));
        int endIndex = mData.size();
        // Once the remaining content is narrower than the view, drawing runs to the last item
        // instead of a computed end.
        boolean last = -mStartX >= endIndex * mItemWidth - viewWidth;//是否滑动到最后了
        if (!last) {
            float midX = viewWidth * 0.5f;
            int endIndex2;
            float count = viewWidth / mItemWidth;
            if (-mStartX > midX) {
                endIndex2 = (int) Math.ceil(startIndex + count);
            } else {
                endIndex2 = (int) Math.ceil((midX - mStartX) / mItemWidth);
            }
            // One extra item past the visible range lets the curve and axis continue to the right
            // edge.
            endIndex = endIndex2 + 1;
        }
        canvas.save();
        // The axis and curves are drawn in content coordinates shifted by the offset; the grid and
        // center marker are drawn after restore, so they stay fixed while content scrolls.
        canvas.translate(mStartX, 0);
        drawXAxis(canvas, startIndex, endIndex);
        drawCurve(canvas, startIndex, endIndex);
        canvas.restore();
        drawYAxis(canvas);
        drawCenter(canvas);
    }

    /**
     * Draws four grid lines at 4/4, 3/4, 2/4 and 1/4 of mMaxValue; a maximum of 700 gives labels
     * 700, 525, 350 and 175, and no line is drawn at zero.
     */
    private void drawYAxis(Canvas canvas) {
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mYAxisColor);
        mPaint.setTextSize(mYAxisTextSize);
        for (int i = 0; i < 4; i++) {
            float curVal = mMaxValue * (4 - i) / 4;
            float curY = getYByVal(curVal);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(0, curY, getWidth(), curY, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawText("" + (int) curVal, 10, curY - mAxisTextSize / 3, mPaint);
        }
    }

    /**
     * Draws the axis line, a tick and title1 for each item, and title2 as a group label only where
     * a group begins, or pinned near the left edge for the first visible group.
     */
    private void drawXAxis(Canvas canvas, int startIndex, int endIndex) {
        final float midX = getWidth() * 0.5f;
        float axisTop = getHeight() - mBottomAxisHeight;//X轴top
        // The item label sits two axis text sizes below the axis line, and the group label a
        // further one and a half sizes lower.
        float timeTop = (int) (axisTop + (mAxisTextSize * 2));
        float infoTop = (int) (timeTop + (mAxisTextSize * 1.5f));

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mYAxisColor);

        mPaint.setStrokeWidth(mCenterLineWidth);
        // The line reaches past the visible range so it fills the width at any offset.
        canvas.drawLine((int) (startIndex * mItemWidth), axisTop, (int) (getWidth() + (endIndex - 1) * mItemWidth), axisTop, mPaint);
        mPaint.setTextSize(mAxisTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = startIndex; i < endIndex; i++) {
            float x = i * mItemWidth + midX;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mYAxisColor);
            canvas.drawLine(x, axisTop, x, axisTop + mPathDotR, mPaint);
            mPaint.setColor(mAxisTextColor);
            mPaint.setStyle(Paint.Style.FILL);
            CurveData data = mData.get(i);
            canvas.drawText(data.title1, x, timeTop, mPaint);
            CurveData nextData = null;
            CurveData lastData = null;
            if (i < endIndex - 1) {
                nextData = mData.get(i + 1);
            }
            if (i > 0) {
                lastData = mData.get(i - 1);
            }
            // isLast marks the final item of its title2 group within the drawn range, isFirstItem
            // the first item of a group after a different one.
            boolean isLast = nextData != null && !nextData.title2.equals(data.title2);
            boolean isFirstItem = lastData != null && !lastData.title2.equals(data.title2);
            // Index 0, or the item after startIndex once scrolled, gets the pinned group label;
            // -mStartX + mItemWidth / 2 in content coordinates is half an item from the screen's
            // left edge.
            if (i == 0 || (startIndex > 0 && i == startIndex + 1)) {
                if (isLast) {
                    float drawX = x;
                    // An item ending its group pins its label left but never past its own x, so
                    // the label stops at the group's end.
                    if (!isFirstItem && -mStartX > midX - mItemWidth / 2f) {
                        drawX = Math.min(-mStartX + mItemWidth / 2f, drawX);
                    }
                    canvas.drawText(data.title2, drawX, infoTop, mPaint);
                } else if (isFirstItem) {
                    float drawX = x;
                    // An item starting a group keeps its label no further left than the pinned
                    // position.
                    drawX = Math.max(-mStartX + mItemWidth / 2f, drawX);
                    canvas.drawText(data.title2, drawX, infoTop, mPaint);
                } else {
                    float drawX = x;
                    if (-mStartX > midX - mItemWidth / 2f) {
                        drawX = -mStartX + mItemWidth / 2f;
                    }
                    canvas.drawText(data.title2, drawX, infoTop, mPaint);
                }
            } else if (i == startIndex && isLast) {
                canvas.drawText(data.title2, x, infoTop, mPaint);
            } else if (isFirstItem) {
                canvas.drawText(data.title2, x, infoTop, mPaint);
            }
        }
    }

    /***
     * 绘制中间的指示线、结余标签以及当前位置收入支出的数据点
     * @param canvas
     */
    private void drawCenter(Canvas canvas) {
        float centerX = getWidth() >> 1;
        float centerY = mTopPathHeight / 2;
        int index = (int) (-mStartX / mItemWidth);
        int pos = (int) (-mStartX) + (int) centerX;
        if (index < 0 || index >= mData.size()) {
            return;
        }
        CurveData data = mData.get(index);
        float inout = (float) (data.in - data.out);
        // The balance label adds a lowest or highest tag when this item's balance equals the
        // stored extreme; both sides are cast from the same doubles, so the extreme item matches
        // exactly.
        String title = "结余" +
                (inout == mMinLeft ? "最低" : (inout == mMaxLeft ? "最高" : ""))
                + " " + Utility.formatMoneyWithTS(data.in - data.out);
        mPaint.setColor(mCenterLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCenterLineWidth);
        canvas.drawLine(centerX, getHeight() - mBottomAxisHeight, centerX,
                centerY, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // The pill's shadow falls downward by the inner dot radius in the center color at 30
        // percent alpha.
        mPaint.setShadowLayer(SHADOW_RADIUS, 0, mPathDotInnerR, getAlphaColor(mCenterLineColor,
                (int) (0.3f * 255)));

        // The pill's half width is half the measured title plus one and a half text sizes of
        // padding, and its height is two text sizes.
        float rectR = 1.5f * mPathTextSize + mPaint.measureText(title) / 2;
        rectF.set(centerX - rectR, centerY - mPathTextSize, centerX + rectR,
                centerY + mPathTextSize);
        tmpPath.reset();
        tmpPath.addRoundRect(rectF, rectF.height() / 2, rectF.height() / 2, Path.Direction.CW);
        float delta = mPathDotInnerR;
        // Adds a small triangle under the pill, pointing down toward the center line.
        tmpPath.moveTo(rectF.centerX() - delta, rectF.bottom);
        tmpPath.lineTo(rectF.centerX(), rectF.bottom + delta);
        tmpPath.lineTo(rectF.centerX() + delta, rectF.bottom);
        canvas.drawPath(tmpPath, mPaint);

        // Clearing the shadow keeps the title and dots from being shadowed.
        mPaint.setShadowLayer(0, 0, 0, 0);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mTopLeftTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.WHITE);
        canvas.drawText(title, centerX, rectF.bottom - mPathTextSize * 0.65f, mPaint);
        int inPoint = -1;
        int outPoint = -1;
        // A single item has no point tables, so its dots are placed straight from its values.
        if (mData.size() == 1) {
            inPoint = getYByVal((float) data.in);
            outPoint = getYByVal((float) data.out);
        } else {
            int centerInPos = pos;
            if (mPathInPoints != null) {
                inPoint = mPathInPoints.get(centerInPos, -1);
                // 向前计算
                int startPos = centerInPos;
                // When the exact x has no sample, the search steps left to the nearest recorded x;
                // if none exists the value stays -1 and that dot and label are skipped.
                while (inPoint == -1 && (--startPos) >= 0) {
                    inPoint = mPathInPoints.get(startPos, -1);
                }
            }
            if (mPathOutPoints != null) {
                outPoint = mPathOutPoints.get(centerInPos, -1);
                // 向前计算
                int startPos = centerInPos;
                while (outPoint == -1 && (--startPos) >= 0) {
                    outPoint = mPathOutPoints.get(startPos, -1);
                }
            }
        }
        mPaint.setTextSize(mPathTextSize);
        mPaint.setStyle(Paint.Style.FILL);
        // The in label is drawn right of its dot and the out label left of its dot, both raised by
        // the outer dot radius.
        if (inPoint != -1) {
            drawGradientDot(canvas, mInStrokeColor, (int) centerX, inPoint);
            mPaint.setColor(mInStrokeColor);
            mPaint.setTextAlign(Paint.Align.LEFT);
            String text = "" + "收入:" + Utility.formatMoneyWithTS(data.in);
            canvas.drawText(text, centerX + mPathDotR, inPoint - mPathDotR, mPaint);
        }
        if (outPoint != -1) {
            drawGradientDot(canvas, mOutStrokeColor, (int) centerX, outPoint);
            mPaint.setColor(mOutStrokeColor);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            String text = "" + "支出:" + Utility.formatMoneyWithTS(data.out);
            canvas.drawText(text, centerX - mPathDotR, outPoint - mPathDotR, mPaint);
        }
    }

    /**
     * Draws three filled circles: the outer radius and the midway radius both at 30 percent alpha,
     * so their overlap darkens, then the inner radius in full color; at density 2 the radii are
     * 14, 10 and 6 px. The caller must have set the fill style.
     */
    private void drawGradientDot(Canvas canvas, int strokeColor, int x, int y) {
        float r = mPathDotR;
        mPaint.setColor(getAlphaColor(strokeColor, (int) (0.3f * 255)));
        canvas.drawCircle(x, y, r, mPaint);
        r = (mPathDotR + mPathDotInnerR) / 2;
        canvas.drawCircle(x, y, r, mPaint);
        mPaint.setColor(strokeColor);
        canvas.drawCircle(x, y, mPathDotInnerR, mPaint);
    }

    /**
     * Reused by drawCenter on each frame instead of allocating new objects while drawing.
     */
    RectF rectF = new RectF();
    Path tmpPath = new Path();

    /**
     * Builds both curves only for the visible range, widened to at least two items so a segment
     * exists.
     */
    private void drawCurve(Canvas canvas, int startIndex, int endIndex) {
        int size = mData.size();
        if (size < 2) {
            return;
        }
        while ((endIndex - startIndex) < 2 && endIndex < size) {
            endIndex++;
        }
        while ((endIndex - startIndex) < 2 && startIndex >= 0) {
            startIndex--;
        }
        createPath(mPathIn, startIndex, endIndex, true);
        createPath(mPathOut, startIndex, endIndex, false);
        // Curve shadows fall downward by 1.5 times the outer dot radius.
        float yOffset = mPathDotR * 1.5f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mLineStrokeWidth);
        mPaint.setColor(mInStrokeColor);
        mPaint.setShadowLayer(SHADOW_RADIUS, 0, yOffset, getAlphaColor(mInStrokeColor, SHADOW_ALPHA));
        canvas.drawPath(mPathIn, mPaint);

        mPaint.setColor(mOutStrokeColor);
        mPaint.setShadowLayer(SHADOW_RADIUS, 0, yOffset, getAlphaColor(mOutStrokeColor, SHADOW_ALPHA));
        canvas.drawPath(mPathOut, mPaint);
        // Resets the shared paint's shadow so later drawing is not shadowed.
        mPaint.setShadowLayer(0, 0, 0, 0);
    }

    private int getAlphaColor(int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * (int) (0.4f * 255) is 102 out of 255.
     */
    static final int SHADOW_ALPHA = (int) (0.4f * 255);//阴影数组强度
    static final int SHADOW_RADIUS = 5;//阴影半径


    /**
     * Control points sit 0.35 item widths to the right of the previous point and to the left of
     * the current one at their own heights, so the curve is flat at each data point and never goes
     * above or below its two neighbors. With fewer than two points the path is only a move and
     * draws nothing.
     */
    private void createPath(Path path, int startIndex, int endIndex, boolean isIn) {
        path.reset();
        if (mData.size() < 2 || (endIndex - startIndex) < 2) {
            path.moveTo(startIndex, getHeight());
            return;
        }
        float offset = mItemWidth * 0.35f;

        for (int i = startIndex; i < endIndex; i++) {
            Point pointCur = getPoint(i, isIn);
            if (i == startIndex) {
                path.moveTo(pointCur.x, pointCur.y);
            } else {
                Point pointLast = getPoint(i - 1, isIn);
                path.cubicTo(pointLast.x + offset, pointLast.y, pointCur.x - offset, pointCur.y, pointCur.x, pointCur.y);
            }
        }
    }

    /**
     * title1 is the label under the item's tick, title2 the group label drawn where a run of equal
     * title2 values starts; in and out are the two curve values.
     */
    public static class CurveData {
        public final String title1;
        public final String title2;
        public final double in;
        public final double out;

        public CurveData(String title1, String title2, double in, double out) {
            this.title1 = title1;
            this.title2 = title2;
            this.in = in;
            this.out = out;
        }
    }

    public interface IDataChangeListener {
        /**
         * Called by notifyScroll with the item now under the center line, once per change of
         * index.
         */
        void onCurveItemSelected(CurveData data);
    }

    /**
     * x is the item's content position, width / 2 + i * mItemWidth. y maps the value linearly from
     * the baseline just above the axis down to mTopPathHeight: with height 1000, axis 100, dot
     * radius 14 and top 72 the baseline is 885, and 350 of 700 lands at 478.
     */
    private Point getPoint(int i, boolean isIn) {
        float val = (float) (isIn ? mData.get(i).in : mData.get(i).out);
        int x = (int) (getWidth() / 2 + i * mItemWidth);
        int y = (int) (getHeight() - mBottomAxisHeight - mPathDotR - 1 - (val - mMinValue) * (getHeight() - mBottomAxisHeight - mPathDotR - 1 - mTopPathHeight) / (mMaxValue - mMinValue));
        return new Point(x, y);
    }

    /**
     * Same mapping as getPoint for a bare value, used by the grid lines and for a single item's
     * dots.
     */
    private int getYByVal(float val) {
        return (int) (getHeight() - mBottomAxisHeight - mPathDotR - 1 - (val - mMinValue) * (getHeight() - mBottomAxisHeight - mPathDotR - 1 - mTopPathHeight) / (mMaxValue - mMinValue));
    }

    /***
     * 把文字绘制到矩形正中间
     * @param text
     * @param canvas
     * @param rect
     * @param paint
     */
    protected void drawText2Rect(String text, Canvas canvas, Rect rect, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float baseLine = rect.top + (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(text, rect.centerX(), baseLine, paint);
    }

    /**
     * Item spacing, scroll start and point tables all depend on the width, so each size change
     * rebuilds them.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildView();
    }

    private int lastNotifyPos = -1;

    /**
     * For offsets inside the scroll range the modulo leaves -mStartX unchanged; the index
     * truncates, so offset 230 with 154 px spacing reports item 1 until offset 308.
     */
    private void notifyScroll() {
        if (mListener != null) {
            int offsetX = (int) (-mStartX % (mItemWidth * mData.size()));//计算总偏移数
            int currentIndex = (int) (offsetX / mItemWidth);
            if (currentIndex < 0 || currentIndex >= mData.size()) {
                return;
            }
            if (lastNotifyPos == currentIndex) {
                return;
            }
            lastNotifyPos = currentIndex;
            CurveData data = mData.get(currentIndex);
            mListener.onCurveItemSelected(data);
        }
    }

    private boolean mIsPressing;//是否正在按压中

    /**
     * ACTION_UP is handled before the detector so snapping starts on release; if the detector then
     * reports a fling, its new scroller animation replaces the snap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onUp();
        }
        return mGesture.onTouchEvent(event);
    }

    /**
     * Called while drawing; a running animation moves the offset and reports the centered item,
     * and once it ends the offset is snapped to an item.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {//在滚动中
            mStartX = mScroller.getCurrX();
            postInvalidate();
            notifyScroll();
        } else {//滚动完了，
            checkAndScrollToFocusPos();
        }
        super.computeScroll();
    }

    private static final int FOCUS_DURATION = 300;

    /***
     * 保证最后选中目标的是溢出0.5走的数据
     */
    private void checkAndScrollToFocusPos() {
        // Runs on every idle computeScroll, so it waits until the finger is lifted and no
        // animation is active.
        if (mIsPressing || !mScroller.isFinished()) {
            return;
        }
        int offsetX = (int) (-mStartX % (mItemWidth * mData.size()));//计算总偏移数
        int offset = (int) (offsetX % mItemWidth);//算任一个item的总偏移值
        if (offset == 0) {
            //一定对齐到某个位置的时候触发
            notifyScroll();
            return;
        }
        int offsetMax = (int) (mItemWidth / 2);//50%的偏移量
        if (offset > offsetMax) { //偏移超过一半，对齐到下一个
            offset = (int) (offset - mItemWidth);
        } else if (offset < -offsetMax) {//偏移小于负的一半
            offset = (int) (offset + mItemWidth);
        }
        mScroller.startScroll((int) mStartX, 0, offset, 0, FOCUS_DURATION);
        postInvalidate();
    }

    /**
     * computeScrollOffset returns false only when no animation is running, so a fling in progress
     * is left to finish before snapping.
     */
    public void onUp() {
        mIsPressing = false;
        if (!mScroller.computeScrollOffset()) {
            checkAndScrollToFocusPos();
        }
    }

    /**
     * Stops any animation where the finger lands, resets the scroll decision and keeps the parent
     * from intercepting until onScroll decides the direction.
     */
    @Override
    public boolean onDown(MotionEvent e) {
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
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Picks the item nearest the tapped x relative to the centered one: width 1080, spacing 154,
     * offset -154 and a tap at 900 give n = (360 - 77) / 154 = 1.84, ceiled to 2, so item 3 is
     * scrolled to the center.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        float offsetX = (int) (-mStartX);//计算总偏移数

        int cur = (int) Math.max(0, Math.min(offsetX / mItemWidth, mData.size() - 1));//当前显示的Item index
        int offset = (int) (offsetX % mItemWidth);//算任一个item偏移值
        float x2MiddlePoint = x - (getWidth() >> 1);//偏移到中点
        float n = (x2MiddlePoint - mItemWidth / 2 - offset) / mItemWidth;
        int centerFocusIndex = (int) Math.ceil(n);
        cur += centerFocusIndex;
        setCurrentPos(Math.max(0, Math.min(mData.size() - 1, cur)), true);
        return true;
    }

    /**
     * A gesture already rejected as vertical is not flung; the fling stays within the same bounds
     * as dragging, and computeScroll snaps once it stops.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (acceptScroll == -1) {
            return false;
        }
        mScroller.fling((int) mStartX, 0, (int) velocityX, (int) velocityY, -(int) ((mData.size() - 1) * mItemWidth), 0, 0, 0);
        notifyScroll();
        postInvalidate();
        return true;
    }

    /**
     * Shared by all drawing methods, each of which sets its own style, color, size and alignment
     * before use.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 0 while the current gesture is undecided, 1 once accepted as horizontal, -1 once handed to
     * the parent; onDown resets it.
     */
    int acceptScroll;

    /**
     * The first scroll event decides the gesture: mostly vertical movement, or a move past either
     * end such as dragging right at offset 0, releases it to the parent for the rest of the
     * gesture.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (acceptScroll == 0) {
            float newStartX = mStartX - distanceX;
            float leftX = -Math.max(0, Math.min((mItemWidth * (mData.size() - 1)), -newStartX));
            boolean noInLine = newStartX != leftX;
            if (Math.abs(distanceX) <= Math.abs(distanceY) || noInLine) {//垂直滑动或超出范围
                getParent().requestDisallowInterceptTouchEvent(false);
                acceptScroll = -1;
                return false;
            } else {
                acceptScroll = 1;
            }
        } else if (acceptScroll == -1) {
            return false;
        }
        mStartX = mStartX - distanceX;
        // Clamps the offset between the last item centered and the first item centered.
        mStartX = Math.min(0, Math.max(-(int) ((mData.size() - 1) * mItemWidth), mStartX));
        postInvalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

}
