/*
 * Draws a horizontally scrollable, pinch-scalable chart of several named money series, with one
 * legend entry per series, dashed grid lines, X labels, and a fixed vertical focus line carrying a
 * value popup. Callers set the series with setLineTypes first, because it clears the data, and
 * then call setLineDatas. onSizeOrScaleChanged derives the pixel gap between points. onDraw draws
 * the X labels first because that step sets the baseline. It then lazily rebuilds the Y range and
 * a per-series x-to-y lookup, and draws the grid, curves and focus marker. Touch gestures and
 * OverScroller animations move a fractional focus index, which is snapped to a whole index when
 * idle and reported through ICurveListener.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.core.view.GestureDetectorCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.ObjectCache;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.ISkinable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加线和类型
 * 将 {@link LineType} 存放到 {@link #lines}
 * 添加数据&杠杆 {@link #setLineDatas(List, int)} 添加数据
 * {@link #getLineDataByPos(int)} 根据位置获取某一项数据
 * {@link #reCalcPathPoints()} 根据数据定位点信息
 * touch选点{@link #onScroll(MotionEvent, MotionEvent, float, float)}
 * {@link #onFling(MotionEvent, MotionEvent, float, float)}
 * {@link #checkAndScrollToFocusPos()} 定位选择数据
 * 点击选点 {@link #onSingleTapUp(MotionEvent)}
 * 缩放 {@link #setFundScale(float)}
 * 最小{@link #mMinScale}
 * 最小计算 {@link #resetScaleRange()}{@link #onSizeOrScaleChanged()}
 */

public class FundCurveView extends FrameLayout implements ISkinable, GestureDetector.OnGestureListener {

    /**
     * Length in milliseconds of the snap animation started by checkAndScrollToFocusPos.
     */
    private static final int FOCUS_DURATION = 300;
    /**
     * True when any LineData has a non-empty text2; it adds a second X label row and extra
     * measured height.
     */
    private boolean doubleXAxis;
    /**
     * 曲线图高度
     */
    private int curveHeight;

    private AutoLayoutView mTypeContainer;
    private OverScroller mScroller;
    private GestureDetectorCompat mGesture;
    private ScaleGestureDetector mScaleGesture;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect mTmpRect = new Rect();
    private RectF mTmpRectF = new RectF();
    private Path mTmpPath = new Path();

    private int mAxisColor;
    private int mAxisTextColor;
    private int mPopupBgColor;
    private int mPopupTextColor;
    /**
     * 点的数据
     */
    private float mPathDotR;
    private float mPathDotInnerR;

    /**
     * 刻度绘制高度
     */
    private float mTopPadding;
    /**
     * mXAxisPadding is the horizontal inset. mXAxisBottom is the Y of the chart baseline,
     * recomputed by drawXAxis on every draw and read by everything drawn after it.
     */
    private float mXAxisPadding;
    private float mXAxisBottom;

    /**
     * mScale stays within [mMinScale, 1] during pinch, but setFundScale clamps only to [0, 1].
     * mMaxAxisCount is how many point slots span the width at scale 1. mCurFocusItem is a
     * fractional data index under the focus line, where 0 is the rightmost point.
     */
    private float mScale = 1.0f;
    private float mMinScale;
    private int mMaxAxisCount = 7;
    private float mCurFocusItem = 0;

    /**
     * Rounded-up largest absolute visible amount; a negative value means some data is negative and
     * the chart spans -|value| to |value|.
     */
    private int mMaxYAxis;
    /**
     * Pixel distance between two neighbouring data points at the current scale.
     */
    private float mItemWidth;

    private ICurveListener mListener;
    private boolean mIsPressing;
    private int shadowRadius = 4;
    /**
     * Index last sent to onCurveSelChanged; -1 forces the next notifyScroll to report again.
     */
    private int lastNotifyPos = -1;
    /**
     * Set whenever sampled curve points or the Y range are stale; only reCalcPathPoints clears it.
     */
    private boolean needRebuildView = false;
    /**
     * Pinch is honoured only when all points together are wider than the view.
     */
    private boolean mCanScale = false;

    /**
     * Insertion order matters: legend children are added in this order, and onTypeClick finds a
     * TextView by its position here.
     */
    private Map<String, LineType> lines = new LinkedHashMap<>(4);
    private List<LineData> lineDatas = new ArrayList<>();
    /**
     * For each visible series, the sampled curve built with focus 0, as truncated x pixel to y
     * pixel.
     */
    private SimpleArrayMap<String, SparseIntArray> pathPoints = new SimpleArrayMap<>(3);
    /**
     * Pool for the Points handed out by getPoint; callers give them back with recycle.
     */
    private ObjectCache<Point> pointCache = new ObjectCache<>(new ObjectCache.Creator<Point>() {
        @Override
        public Point createObj() {
            return new Point();
        }
    });
    private DashPathEffect mDashEffect;
    private Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();

    public FundCurveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FundCurveView(@NonNull Context context) {
        this(context, null);
    }

    public FundCurveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        // The curve height attribute is read with getInt and defaults to 110dp converted to
        // pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FundCurveView);
        curveHeight = ta.getInt(R.styleable.FundCurveView_fucv_curveHeight, Utility.dip2px(context, 110));
        ta.recycle();
        mScroller = new OverScroller(context);
        mGesture = new GestureDetectorCompat(context, this);
        // Scale accumulates multiplicatively and is clamped. Returning false when the clamp leaves
        // it unchanged lets the detector keep accumulating the factor instead of resetting its
        // baseline.
        mScaleGesture = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float lastScale = mScale;
                mScale *= detector.getScaleFactor();
                mScale = Math.max(mMinScale, Math.min(1f, mScale));
                if (lastScale != mScale) {
                    onSizeOrScaleChanged();
                    return true;
                }
                return false;
            }
        });
        Resources resources = context.getResources();
        mAxisColor = resources.getColor(R.color.skin_color_divider);
        mAxisTextColor = resources.getColor(R.color.skin_color_text_second);
        ResourceManager resourceManager = SkinManager.getInstance().getResourceManager();
        if (SkinManager.getInstance().isUsePlugin()) {
            mPopupBgColor = resourceManager.getColor("skin_color_bg_dialog");
            mPopupTextColor = resourceManager.getColor("skin_color_text_primary");
        } else {
            mPopupBgColor = 0xff333333;
            mPopupTextColor = 0xffffffff;
        }
        // Dot radii and shadow radius are fixed dp values scaled by density.
        mPathDotR = 6 * density;
        mPathDotInnerR = 3.5f * density;
        shadowRadius = (int) (3 * density);
        mXAxisPadding = Utility.dip2px(getContext(), 25);
        // Text size is capped at 11dp, so the extra term in mTopPadding is zero or negative and
        // shrinks the top padding by twice the shortfall.
        mPaint.setTextSize(Math.min(11 * density, Utility.dip2FontPx(context, 9)));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(1);
        mTopPadding = 45 * density + (mPaint.getTextSize() - 11 * density) * 2;
        float dashLength = 4 * density;
        // Dashes are 4dp on and 4dp off, with a phase of 2 pixels.
        mDashEffect = new DashPathEffect(new float[]{dashLength, dashLength}, 2);
        mTypeContainer = new AutoLayoutView(context);
        mTypeContainer.setHGravity(AutoLayoutView.GRAVITY_H_CENTER);
        mTypeContainer.setVGravity(AutoLayoutView.GRAVITY_V_CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.bottomMargin = (int) (5 * density);
        addView(mTypeContainer, layoutParams);
        setWillNotDraw(false);
        // Software rendering keeps the setShadowLayer glow that drawPaths puts on stroked curves,
        // which hardware-accelerated canvases on older platform versions do not draw for shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 换肤
     *
     * @param pager
     */
    @Override
    public void applySkin(ResourceManager pager) {
        // The new colours are only picked up by later draws and by legend drawables built later;
        // nothing is invalidated here.
        mAxisColor = pager.getColor("skin_color_divider");
        mAxisTextColor = pager.getColor("skin_color_text_second");
        if (SkinManager.getInstance().isUsePlugin()) {
            mPopupBgColor = pager.getColor("skin_color_bg_dialog");
            mPopupTextColor = pager.getColor("skin_color_text_primary");
        } else {
            mPopupBgColor = 0xff333333;
            mPopupTextColor = 0xffffffff;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height is used as given. Otherwise height is computed from the content.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        boolean needRemeasure = mTypeContainer.getVisibility() == View.VISIBLE;
        if (needRemeasure) {
            mTypeContainer.measure(widthMeasureSpec, heightMeasureSpec);
        }
        //上下加出，Y轴刻度一半
        //BOTTOM_MARGIN + TypeContainer + 日期 + curveHeight + 高出半个刻度
        int toAdd = doubleXAxis ?
                Utility.dip2px(getContext(), 42.5f) :
                Utility.dip2px(getContext(), 27.5f);
        int height = (int) (toAdd +
                (needRemeasure ? mTypeContainer.getMeasuredHeight() : 0) +
                curveHeight +
                mTopPadding);
        int heightSpec = MeasureSpec.makeMeasureSpec(heightMode == MeasureSpec.AT_MOST && height > heightSize ? heightSize : height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scale range is reset before the item width is recomputed, so both use the new width.
        resetScaleRange();
        onSizeOrScaleChanged();
    }

    private void onSizeOrScaleChanged() {
        // For example width 1080, padding 50 and 7 slots give 980 / 6 ≈ 163.3 px per item at scale
        // 1, or about 81.7 at scale 0.5.
        mItemWidth = (getWidth() - mXAxisPadding * 2) / (mMaxAxisCount - 1) * mScale;
        mCanScale = mItemWidth * lineDatas.size() > getWidth();
        needRebuildView = true;
        postInvalidate();
    }


    /**
     * Minimum scale is the one at which all points just fit the view width. With width 1080 and 31
     * points, 1080 / 30 = 36 (integer division). A base slot of 163.3 then gives a minimum of
     * about 0.22.
     */
    private void resetScaleRange() {
        if (getWidth() > 0 && lineDatas.size() > 1) {
            float width = (getWidth() - mXAxisPadding * 2) / (mMaxAxisCount - 1);
            mMinScale = (getWidth() / (lineDatas.size() - 1)) / width;
        } else {
            mMinScale = 1;
        }
    }

    public void setListener(ICurveListener listener) {
        this.mListener = listener;
    }

    /**
     * Index is clamped into the data range. Animated moves scroll in pixel space from the current
     * offset, and computeScroll turns the scroller X back into a fractional index. Non-animated
     * moves jump straight there and notify.
     */
    public void setCurrentPos(int pos, boolean animFocus) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        pos = Math.max(0, Math.min(pos, lineDatas.size() - 1));
        int fx = (int) (pos * mItemWidth);
        int cur = (int) (mCurFocusItem * mItemWidth);
        if (animFocus) {
            mScroller.startScroll(cur, 0, fx - cur, 0);
        } else {
            mCurFocusItem = pos;
            notifyScroll();
        }
        postInvalidate();
    }

    public void setFundScale(float fundScale) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Scale is clamped to [0, 1] here, not to mMinScale, and the focus returns to index 0.
        fundScale = Math.max(0f, Math.min(fundScale, 1f));
        mScale = fundScale;
        mCurFocusItem = 0;
        onSizeOrScaleChanged();
    }


    public LineData getLineDataByPos(int pos) {
        // A negative index throws, while an index past the end returns null.
        if (pos < 0) {
            throw new IllegalArgumentException();
        }
        if (pos >= lineDatas.size()) {
            return null;
        }
        return lineDatas.get(pos);
    }

    /**
     * 设置类别
     *
     * @param lineTypes
     */
    public void setLineTypes(final List<LineType> lineTypes) {
        if (lineTypes == null || lineTypes.size() == 0) {
            throw new IllegalArgumentException("lineTypes can't be null!");
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        lines.clear();
        lineDatas.clear();
        mTypeContainer.removeAllViews();
        // The tag set on each legend TextView is its type name.
        View.OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeClick((String) v.getTag());
                notifyTypeChanged();
            }
        };
        int hMargin = Utility.dip2px(getContext(), 15);
        int height = Utility.dip2px(getContext(), 20);
        int hasSelect = 0;
        for (LineType lt : lineTypes) {
            if (lines.put(lt.name, lt) == null) {
                if (lt.visible) hasSelect++;
                TextView textView = generateTypeText(lt);
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, height);
                lp.leftMargin = hMargin;
                lp.rightMargin = hMargin;
                textView.setTag(lt.name);
                mTypeContainer.addView(textView, lp);
                textView.setOnClickListener(listener);
            } else {
                throw new IllegalArgumentException("类别名重复->" + lt.name);
            }
        }
        // A single series needs no legend, so the container is hidden and the measured height
        // drops accordingly.
        if (lines.size() <= 1) {
            mTypeContainer.setVisibility(GONE);
        } else {
            mTypeContainer.setVisibility(VISIBLE);
        }
        // When no type starts visible, the first one is switched on through onTypeClick, which
        // also restyles its legend entry.
        if (hasSelect == 0) {
            onTypeClick(lineTypes.get(0).name);
        } else {
            needRebuildView = true;
            requestLayout();
        }
        notifyTypeChanged();
    }


    /**
     * Copies the list, so later changes to the caller's list do not reach the view.
     */
    public void setLineDatas(List<LineData> lineDatas, int maxAxis) {
        if (lineDatas == null) {
            throw new IllegalArgumentException("line data can't be null!");
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        this.lineDatas.clear();
        this.lineDatas.addAll(lineDatas);
        boolean doubleAxis = false;
        for (LineData ld : lineDatas) {
            if (!TextUtils.isEmpty(ld.text2)) {
                doubleAxis = true;
                break;
            }
        }
        this.doubleXAxis = doubleAxis;
        if (mMaxAxisCount != maxAxis) {
            mMaxAxisCount = maxAxis;
        }
        // The item width is recomputed before resetScaleRange. The focus returns to 0, and
        // lastNotifyPos = -1 makes the listener receive index 0 even if it was reported before.
        onSizeOrScaleChanged();
        mCurFocusItem = 0;
        resetScaleRange();
        needRebuildView = true;
        postInvalidate();
        lastNotifyPos = -1;
        notifyScroll();
    }

    /**
     * Returns null rather than false for a name that is not a known type.
     */
    public Boolean getLineTypeVisible(String type) {
        LineType lineType = lines.get(type);
        return lineType == null ? null : lineType.visible;
    }

    /**
     * 修改线的显示隐藏
     * @param typeVisible
     */
    public void setLineTypeVisible(Map<String, Boolean> typeVisible) {
        int visibles = 0;
        for (LineType lineType : lines.values()) {
            if (typeVisible.containsKey(lineType.name)) {
                lineType.visible = typeVisible.get(lineType.name);
            }
            if (lineType.visible) {
                visibles++;
            }
        }
        if (visibles == 0 && lines.size() > 0) {
            onTypeClick(lines.values().iterator().next().name);
        } else {
            needRebuildView = true;
            postInvalidate();
        }
        notifyTypeChanged();
    }

    /**
     * 重新计算y轴最大点
     * 计算可视化区域最大值，最小值，避免越界
     */
    private void resetMaxYAxis() {
        // Returns without change when there are no types or no data. Each key in a LineData's
        // moneys must be a known type name.
        if (lines.size() == 0 || lineDatas.size() == 0) {
            return;
        }
        // 100 is kept when every visible amount is zero.
        mMaxYAxis = 100;
        boolean hasNegativeValue = false;
        double maxVal = 0;
        for (LineData ld : lineDatas) {
            int size = ld.moneys.size();
            for (int i = 0; i < size; i++) {
                LineType lineType = lines.get(ld.moneys.keyAt(i));
                if (lineType.visible) {
                    double v = ld.moneys.get(lineType.name);
                    if (v < 0) {
                        hasNegativeValue = true;
                    }
                    if (Math.abs(v) > maxVal) {
                        maxVal = Math.abs(v);
                    }
                }
            }
        }
        if (maxVal == 0) {
            return;
        }
        // Rounds up to a step of 20 below 100, otherwise 200. For example 1234 becomes 6 × 200 +
        // 200 = 1400, 57 becomes 60, and 400 stays 400.
        double item = maxVal < 100 ? 20 : 200;
        if (maxVal % item > 0) {
            maxVal = Math.floor(maxVal / item) * item + item;
        }
        mMaxYAxis = (int) (hasNegativeValue ? -maxVal : maxVal);
    }

    /**
     * pos counts the types before the matching name, which gives the index of its legend TextView.
     */
    private void onTypeClick(String typeName) {
        int visibles = 0;
        LineType selLineType = null;
        int pos=0;
        for (LineType lineType : lines.values()) {
            if (lineType.visible) {
                visibles++;
            }
            if (typeName.equals(lineType.name)) {
                selLineType = lineType;
            }
            else if (selLineType==null){
                pos++;
            }
        }
        // A click toggles the type unless it is the only visible one, so the last curve cannot be
        // hidden. The event call fires only when a type is turned on.
        if (visibles > 1 || !selLineType.visible) {
            selLineType.visible = !selLineType.visible;
            if (selLineType.visible) {
                JZSS.onEvent(getContext(), selLineType.eventName, selLineType.name);
            }
            //改变type的样式
            TextView textView = (TextView)mTypeContainer.getChildAt(pos);
            int color = selLineType.visible ? selLineType.color : mAxisTextColor;
            Drawable typeImgDrawable = getTypeImgDrawable(selLineType.visible, color);
            int dp = Utility.dip2px(getContext(), 9);
            typeImgDrawable.setBounds(0, 0, dp, dp);
            textView.setCompoundDrawables(typeImgDrawable, null, null, null);
            textView.setTextColor(color);
            needRebuildView = true;
            postInvalidate();
        }
    }

    /**
     * 回调，增加/修改UI依赖变量
     *
     */
    private void notifyTypeChanged() {
        // Sends the currently visible types in legend order. It then resets lastNotifyPos so the
        // current selection is reported again for the new set.
        if (mListener == null) return;
        List<LineType> lineTypes = new ArrayList<>(lines.size());
        for (LineType lineType : lines.values()) {
            if (lineType.visible) {
                lineTypes.add(lineType);
            }
        }
        mListener.onTypeChanged(lineTypes);
        lastNotifyPos = -1;
        notifyScroll();
    }

    private void notifyScroll() {
        if (mListener == null || lineDatas.size() <= 0) return;
        // Rounds the focus to the nearest index, so 2.6 becomes 3 and 2.4 becomes 2. It calls the
        // listener only when that index changes.
        int nearest = (int) (mCurFocusItem + 0.5f);
        nearest = Math.max(0, Math.min(lineDatas.size() - 1, nearest));
        if (lastNotifyPos != nearest) {
            lastNotifyPos = nearest;
            mListener.onCurveSelChanged(lastNotifyPos, lineDatas.get(lastNotifyPos));
        }
    }

    /**
     * Legend entry shows the name plus a 9dp ring icon, coloured with the series colour when
     * visible and the axis text colour when hidden.
     */
    private TextView generateTypeText(LineType lineType) {
        TextView textView = new TextView(getContext());
        int color = lineType.visible ? lineType.color : mAxisTextColor;
        textView.setText(lineType.name);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utility.dip2FontPx(getContext(), 12));
        textView.setCompoundDrawablePadding(Utility.dip2px(getContext(), 8.4f));
        Drawable typeImgDrawable = getTypeImgDrawable(lineType.visible, color);
        int dp = Utility.dip2px(getContext(), 9);
        typeImgDrawable.setBounds(0, 0, dp, dp);
        textView.setCompoundDrawables(typeImgDrawable, null, null, null);
        return textView;
    }

    /**
     * Hidden types get a hollow ring. Visible ones get the ring plus a filled dot inset by 2dp on
     * each side.
     */
    private Drawable getTypeImgDrawable(boolean visible, int dotColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(1, dotColor);
        drawable.setColor(Color.TRANSPARENT);
        if (!visible) {
            return drawable;
        }
        int dp = Utility.dip2px(getContext(), 2);
        GradientDrawable insideCircle = new GradientDrawable();
        insideCircle.setShape(GradientDrawable.OVAL);
        insideCircle.setColor(dotColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, insideCircle});
        layerDrawable.setLayerInset(1, dp, dp, dp, dp);
        return layerDrawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the view ignores touches, so parents can handle them.
        if (lineDatas.size() == 0) {
            return false;
        }
        // UP and CANCEL first clear the pressing state, so a snap animation can start after the
        // finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            onUp();
        }
        if (mCanScale) {
            mScaleGesture.onTouchEvent(event);
        }
        return mGesture.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // While an animation runs, the scroller's pixel X is turned back into a fractional index.
        // Once it stops, every call tries to snap to a whole index.
        if (mScroller.computeScrollOffset()) {
            mCurFocusItem = mScroller.getCurrX() / mItemWidth;
            postInvalidate();
            notifyScroll();
        } else {
            checkAndScrollToFocusPos();
        }
        super.computeScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0) {
            return;
        }
        if (lineDatas == null || lineDatas.size() == 0) {
            return;
        }
        // Works out the highest index ("left") and lowest index ("right") worth drawing, with a
        // margin past both view edges. For example scale 1, focus 3 and 7 slots give step 2, left
        // = ceil(3 + 2 + 5) = 10 and right = 1.
        int step = (int) (1 / mScale + 0.5f) + 1;
        int left = Math.min(lineDatas.size() - 1, (int) Math.ceil(mCurFocusItem + step + (mMaxAxisCount - 2) / mScale));
        int right = Math.max(0, (int) (mCurFocusItem - step));
        // drawXAxis must run first: it sets mXAxisBottom, which reCalcPathPoints and getPoint use
        // for Y positions.
        drawXAxis(canvas, left, right);
        reCalcPathPoints();
        drawYAxis(canvas);
        drawPaths(canvas, left, right);
        drawMiddleAxis(canvas);
    }

    private void drawXAxis(Canvas canvas, int left, int right) {
        // Labels sit 11dp above the legend, or above the view bottom when the legend is hidden.
        int offset = Utility.dip2px(getContext(), 11);
        int bottom = (mTypeContainer.getVisibility() == VISIBLE ? mTypeContainer.getTop() : getHeight()) - offset;
        mPaint.setColor(mAxisTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Labels are thinned so only indexes divisible by step are labelled. At scale 0.3, step is
        // 4 and labels go at 0, 4, 8 and so on.
        int step = (int) Math.ceil(1 / mScale);
        // X of the focus index; index pos is drawn (pos - focus) item widths to the left of it.
        float fx = getWidth() - mXAxisPadding - mItemWidth;
        int lastPos = lineDatas.size() - 1;
        if (doubleXAxis) {
            int top = bottom - (int) mPaint.getTextSize();
            int bottom2 = top - Utility.dip2px(getContext(), 4);
            int top2 = bottom2 - (int) mPaint.getTextSize();
            mXAxisBottom = top2 - Utility.dip2px(getContext(), 5.5f);
            // text2 is drawn only when it differs from the previous labelled entry's text2,
            // walking from high index to low. The seed is the entry just past the left end, so a
            // repeated group label at the edge is not shown.
            String preTxt = lastPos <= left ? null : lineDatas.get(1 + left).text2;
            for (int pos = left; pos >= right; pos--) {
                if (pos % step != 0) {
                    continue;
                }
                // The zero-width rectangle makes drawText2Rect centre the label on cx.
                int cx = (int) (fx - (pos - mCurFocusItem) * mItemWidth);
                mTmpRect.set(cx, top2, cx, bottom2);
                LineData lineData = lineDatas.get(pos);
                drawText2Rect(lineData.text1, canvas, mTmpRect, mPaint);
                if (!TextUtils.isEmpty(lineData.text2) && !TextUtils.equals(lineData.text2, preTxt)) {
                    mTmpRect.set(cx, top, cx, bottom);
                    drawText2Rect(lineData.text2, canvas, mTmpRect, mPaint);
                }
                preTxt = lineData.text2;
            }
        } else {
            int top = (int) (bottom - mPaint.getTextSize());
            mXAxisBottom = top - Utility.dip2px(getContext(), 5.5f);
            for (int pos = left; pos >= right; pos--) {
                if (pos % step != 0) {
                    continue;
                }
                int cx = (int) (fx - (pos - mCurFocusItem) * mItemWidth);
                LineData lineData = lineDatas.get(pos);
                mTmpRect.set(cx, top, cx, bottom);
                drawText2Rect(lineData.text1, canvas, mTmpRect, mPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas) {
        // Draws three dashed grid lines: at the baseline, at mTopPadding and halfway between them.
        float middleY = (mXAxisBottom - mTopPadding) / 2 + mTopPadding;
        mTmpPath.reset();
        mTmpPath.moveTo(0, mXAxisBottom);
        mTmpPath.lineTo(getWidth(), mXAxisBottom);
        mTmpPath.moveTo(0, mTopPadding);
        mTmpPath.lineTo(getWidth(), mTopPadding);
        mTmpPath.moveTo(0, middleY);
        mTmpPath.lineTo(getWidth(), middleY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(mDashEffect);
        mPaint.setColor(mAxisColor);
        canvas.drawPath(mTmpPath, mPaint);
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);
        float fx = mXAxisPadding / 3;
        // Negative data puts |max| at the top, 0 in the middle and -|max| at the bottom. Otherwise
        // the labels are max, max / 2 (integer, so 1400 gives 700) and 0.
        if (mMaxYAxis < 0) {
            canvas.drawText(String.valueOf(-mMaxYAxis), fx, mTopPadding - + mPaint.getTextSize() / 2, mPaint);
            canvas.drawText("0", fx, middleY - mPaint.getTextSize() / 2, mPaint);
            canvas.drawText(String.valueOf(mMaxYAxis), fx, mXAxisBottom - mPaint.getTextSize() / 2, mPaint);
        } else {
            canvas.drawText(String.valueOf(mMaxYAxis), fx, mTopPadding - mPaint.getTextSize() / 2, mPaint);
            canvas.drawText(String.valueOf(mMaxYAxis / 2), fx, middleY - mPaint.getTextSize() / 2, mPaint);
            canvas.drawText("0", fx, mXAxisBottom - mPaint.getTextSize() / 2, mPaint);
        }
        // Centre alignment is restored because the X labels and popup text rely on it.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawPaths(Canvas canvas, int left, int right) {
        // A single index gives no curve to stroke.
        if (left == right) {
            return;
        }
        float r = mPathDotR;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        for (LineType lineType : lines.values()) {
            if (!lineType.visible) {
                continue;
            }
            createPath(mTmpPath, left, right, lineType.name, mCurFocusItem);
            mPaint.setColor(lineType.color);
            // Each curve gets a 40%-alpha shadow of its own colour, shifted down by the dot
            // radius. The shadow is cleared afterwards so later fills are drawn without it.
            mPaint.setShadowLayer(shadowRadius, 0, r, getAlphaColor(lineType.color, 0.4f));
            canvas.drawPath(mTmpPath, mPaint);
            mPaint.setShadowLayer(0, 0, 0, 0);
        }
    }

    private void drawMiddleAxis(Canvas canvas) {
        // The focus line sits one item width left of the right padding and rises two dot radii
        // above mTopPadding.
        float lineX = getWidth() - mXAxisPadding - mItemWidth;
        float topY = mTopPadding - mPathDotR * 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mAxisColor);
        canvas.drawLine(lineX, mXAxisBottom, lineX, topY, mPaint);
        // X of the focus in the sampled paths' coordinate space. They were built with focus 0, so
        // a focus of f sits f item widths to the left of lineX there.
        int tmpX = (int) (lineX - mCurFocusItem * mItemWidth);
        // With one data point the path has no length and its lookup is empty, so the dot position
        // is computed directly.
        if (lineDatas.size() == 1) {
            for (LineType lineType : lines.values()) {
                if (!lineType.visible) continue;
                Point point = getPoint(0, lineType.name, mCurFocusItem);
                if (point.y >= 0) {
                    drawGradientDot(canvas, lineType.color, lineX, point.y);
                }
            }
        } else {
            for (LineType lineType : lines.values()) {
                if (!lineType.visible) {
                    continue;
                }
                SparseIntArray points = pathPoints.get(lineType.name);
                if (points.size() == 0) {
                    continue;
                }
                int fy = findNearbyPathPoint(tmpX, points);
                if (fy >= 0) {
                    //画圆点图片 垂直线与曲线交点图
                    drawGradientDot(canvas, lineType.color, lineX, fy);
                }
            }
        }
        // Builds a downward triangle pointer below the popup, about two thirds of a text size
        // tall, plus a rounded bubble three text sizes high and padded by two text sizes in width.
        float textSize = mPaint.getTextSize() * 2;
        float top = textSize / 3;
        mTmpPath.reset();
        mTmpPath.moveTo(lineX, topY);
        mTmpPath.lineTo(lineX - top, topY - top);
        mTmpPath.lineTo(lineX + top, topY - top);
        mTmpPath.close();
        mPaint.setColor(mPopupBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mTmpPath, mPaint);
        int pos2 = (int) (mCurFocusItem + 0.5f);
        pos2 = Math.max(0, Math.min(pos2, lineDatas.size() - 1));
        LineData lineData = lineDatas.get(pos2);
        int wtmp = (int) (mPaint.measureText(lineData.fullText) + textSize);
        mTmpRectF.set(lineX - wtmp / 2, topY - top - (int)(mPaint.getTextSize()*3) + 1, lineX + wtmp / 2, topY - top + 1);
        // A bubble that would pass the right edge is shifted left until it fits.
        if (mTmpRectF.right > getWidth()) {
            mTmpRectF.offset(getWidth() - mTmpRectF.right, 0);
        }
        canvas.drawRoundRect(mTmpRectF, mPaint.getTextSize() / 3, mPaint.getTextSize() / 3, mPaint);
        mTmpRect.set((int) mTmpRectF.left, (int) mTmpRectF.top, (int) mTmpRectF.right, (int) mTmpRectF.bottom);
        mPaint.setColor(mPopupTextColor);
        drawText2Rect(lineData.fullText, canvas, mTmpRect, mPaint);
    }

    /**
     * 渐变点图
     * @param canvas
     * @param dotColor
     * @param cx
     * @param cy
     */
    private void drawGradientDot(Canvas canvas, int dotColor, float cx, float cy) {
        // Draws a 30%-alpha halo of mPathDotR, then a solid inner dot of mPathDotInnerR.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getAlphaColor(dotColor, 0.3f));
        canvas.drawCircle(cx, cy, mPathDotR, mPaint);
        mPaint.setColor(dotColor);
        canvas.drawCircle(cx, cy, mPathDotInnerR, mPaint);
    }

    private void reCalcPathPoints() {
        // Lazy: the work runs only after needRebuildView was set and once the view has a width. It
        // stops any running scroll animation.
        if (!needRebuildView) {
            return;
        }
        if (lines.size() == 0 || lineDatas.size() == 0 || getWidth() <= 0) {
            return;
        }
        //耗时计算点
        long start = SystemClock.elapsedRealtime();
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        lastNotifyPos = -1;
        // Y range is recomputed before the paths are built because getPoint maps amounts through
        // mMaxYAxis.
        resetMaxYAxis();
        pathPoints.clear();

        // Each visible series' curve is built over every index with focus 0, so later frames can
        // look up Y by X without rebuilding it.
        final int right = 0, left = lineDatas.size() - 1;
        for (LineType lineType : lines.values()) {
            if (!lineType.visible) {
                continue;
            }
            createPath(mTmpPath, left, right, lineType.name, 0);
            pathPoints.put(lineType.name, calcPathPoints(mTmpPath));
        }
        needRebuildView = false;
        Log.d("---", "calc Path point cost time -> " + (SystemClock.elapsedRealtime() - start) + "ms");
    }

    private SparseIntArray calcPathPoints(Path path) {
        // Walks the path in 1-pixel steps of arc length and keys Y by truncated X, so later
        // samples at the same X overwrite earlier ones. Far-left indexes can give negative X keys.
        int size = (int) (mItemWidth * lineDatas.size());
        SparseIntArray pointMap = new SparseIntArray(size);
        PathMeasure pm = new PathMeasure(path, false);
        float lineLength = pm.getLength();
        float[] xy = new float[2];
        for (float d = 0; d < lineLength; d += 1) {
            pm.getPosTan(d, xy, null);
            pointMap.put((int) xy[0], (int) xy[1]);
        }
        return pointMap;
    }

    private void createPath(Path path, int left, int right, String lineType, float focusItem) {
        path.reset();
        // With fewer than two points or a one-index range, the path is just a moveTo and strokes
        // nothing.
        if (lineDatas.size() < 2 || left - right < 1) {
            Point point = getPoint(left, lineType, focusItem);
            path.moveTo(point.x, point.y);
            pointCache.recycle(point);
            return;
        }
        // Each segment is a cubic Bézier whose control points sit 35% of an item width
        // horizontally from both ends. This gives a flat tangent at every data point and a smooth
        // join between segments.
        float step = mItemWidth * 0.35f;
        Point lastPoint = null;
        for (int pos = left; pos >= right; pos--) {
            Point curPos = getPoint(pos, lineType, focusItem);
            if (pos == left) {
                path.moveTo(curPos.x, curPos.y);
            } else {
                path.cubicTo(lastPoint.x + step, lastPoint.y, curPos.x - step, curPos.y, curPos.x, curPos.y);
                pointCache.recycle(lastPoint);
            }
            lastPoint = curPos;
        }
    }

    /**
     * 找到最邻近的点
     *
     * @param tmpX
     * @param ptMap
     * @return
     */
    private int findNearbyPathPoint(int tmpX, SparseIntArray ptMap) {
        // Tries the exact X first, then widens to ±19 pixels, right side before left. It returns
        // -1 when nothing was sampled nearby.
        int pos = ptMap.get(tmpX, -1);
        if (pos >= 0) {
            return pos;
        }
        for (int i = 1; i < 20; i++) {
            pos = ptMap.get(tmpX + i, -1);
            if (pos >= 0) {
                return pos;
            }
            pos = ptMap.get(tmpX - i, -1);
            if (pos >= 0) {
                return pos;
            }
        }
        return -1;
    }

    /**
     * 根据分类计算坐标
     * @param pos      数据指针
     * @param lineType 分类
     * @param fpos     偏移修正轴
     * @return 坐标点
     */
    private Point getPoint(int pos, String lineType, float fpos) {
        // x0 is the focus X; y0 is the pixel height between mTopPadding and the baseline.
        float x0 = getWidth() - mXAxisPadding - mItemWidth;
        float y0 = mXAxisBottom - mTopPadding;
        float money = lineDatas.get(pos).moneys.get(lineType).floatValue();
        // For positive data the range is 0..M; for negative data it is -|M|..|M|.
        int min = mMaxYAxis > 0 ? 0 : mMaxYAxis;
        int max = mMaxYAxis > 0 ? mMaxYAxis : -mMaxYAxis;
        Point point = pointCache.get();
        point.x = (int) (x0 - (pos - fpos) * mItemWidth);
        // Linear map from amount to pixel. With M = 1400, baseline 500 and height 410, an amount
        // of 700 gives 500 - 700 × 410 / 1400 = 295. With M = -60, 0 lands at the middle, 295.
        point.y = (int) (mXAxisBottom - (money - min) * y0 / (max - min));
        return point;
    }

    /**
     * 2字符将文字画到矩形区域内
     *
     * @param txt
     * @param canvas
     * @param rect
     * @param paint
     */
    protected void drawText2Rect(String txt, Canvas canvas, Rect rect, Paint paint) {
        // Centres text vertically in the rectangle using font metrics; horizontal centring comes
        // from the paint's CENTER alignment.
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        paint.getFontMetrics(mFontMetrics);
        float cx = rect.centerX();
        float cy = rect.top + (rect.bottom - rect.top - mFontMetrics.bottom + mFontMetrics.top) / 2 - mFontMetrics.top;
        canvas.drawText(txt, cx, cy, paint);
    }

    /**
     * 选中某个值
     */
    private void checkAndScrollToFocusPos() {
        // Acts only after the finger is up and no animation is running.
        if (!mIsPressing && mScroller.isFinished()) {
            // A fraction within 0.01 of a whole index is snapped instantly, without animation.
            if (mCurFocusItem % 1f < 0.01f) {
                mCurFocusItem = (int) mCurFocusItem;
                notifyScroll();
                return;
            }
            if (mCurFocusItem % 1f > 0.99f) {
                mCurFocusItem = (int) (mCurFocusItem + 1);
                notifyScroll();
                return;
            }
            // Otherwise it animates to the nearest index. A fraction of 0.3 scrolls by -0.3 item
            // widths, and 0.7 scrolls by +0.3 item widths.
            int fx = (int) (mCurFocusItem * mItemWidth);
            float pos = mCurFocusItem % 1f;
            if (pos > 0.5f)
                pos = 1f - pos;
            else
                pos = -pos;
            int to = (int) (pos * mItemWidth);
            mScroller.startScroll(fx, 0, to, 0, FOCUS_DURATION);
            postInvalidate();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Stops any animation and resets the direction decision. The parent is kept from
        // intercepting until onScroll decides who owns the gesture.
        mIsPressing = true;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            postInvalidate();
        }
        acceptScroll = 0;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Snaps right away when no animation is running; otherwise computeScroll snaps once it ends.
     */
    public void onUp() {
        mIsPressing = false;
        if (!mScroller.computeScrollOffset()) {
            checkAndScrollToFocusPos();
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps below the X label area (1.5 text sizes, or 3 with two rows, under the baseline) are
        // ignored.
        float topUnit = doubleXAxis ? mPaint.getTextSize() * 3 : mPaint.getTextSize() * 1.5f;
        if (e.getY() > mXAxisBottom + topUnit) {
            return false;
        }
        float fx = getWidth() - mXAxisPadding;
        // Converts the tap's distance left of the focus line into an index offset. With focus 2
        // and item width 160, a tap 400 px to the left gives 2 + 2.5 + 0.5, which truncates to
        // index 5.
        float xVal = fx - mItemWidth - e.getX();
        int to = (int) (mCurFocusItem + (xVal / this.mItemWidth) + 0.5f);
        setCurrentPos(to, true);
        return true;
    }

    /**
     * 0 = direction undecided, 1 = this view drags the chart, -1 = the parent owns the rest of the
     * gesture.
     */
    int acceptScroll;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The first move decides ownership. A mostly vertical move, or one whose truncated target
        // would be clamped, releases the gesture to the parent. For example at focus 0, distanceX
        // 200 and item width 150 give a target of (int)(-1.33) = -1, which is clamped to 0, so the
        // parent takes over.
        float xMove = distanceX / mItemWidth;
        int lastPos = lineDatas.size() - 1;
        if (acceptScroll == 0) {
            int to = (int) (mCurFocusItem - xMove);
            // The left operand is evaluated before the assignment, so this compares the target
            // before and after clamping.
            boolean cantScroll = to != (to = Math.max(0, Math.min(lastPos, to)));
            if (Math.abs(distanceX) > Math.abs(distanceY) && !cantScroll) {
                acceptScroll = 1;
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
                acceptScroll = -1;
                return false;
            }
        } else if (acceptScroll == -1) {
            return false;
        }
        // Dragged focus is clamped to the first and last index.
        mCurFocusItem -= xMove;
        mCurFocusItem = Math.max(0, Math.min(lastPos, mCurFocusItem));
        postInvalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings run in pixel space from 0 to (count - 1) item widths; computeScroll turns them
        // back into an index.
        if (acceptScroll == -1) {
            return false;
        }
        int fx = (int) (mCurFocusItem * mItemWidth);
        int lastPos = (int) ((lineDatas.size() - 1) * mItemWidth);
        mScroller.fling(fx, 0, (int) velocityX, (int) velocityY, 0, lastPos, 0, 0);
        postInvalidate();
        return true;
    }

    /**
     * Replaces the alpha byte: 0.4 gives 102 (0x66), and 0.3 gives 76 (0x4C).
     */
    private int getAlphaColor(int color, float alpha) {
        return (color & 0xffffff) | ((int) (alpha * 0xff) << 24);
    }

    /**
     * onTypeChanged receives the visible types in legend order. onCurveSelChanged receives the
     * rounded focus index and its data.
     */
    public interface ICurveListener {
        void onTypeChanged(List<LineType> types);

        void onCurveSelChanged(int pos, LineData data);
    }

    /**
     * Two types are equal when their names are equal. The view flips visible itself when the
     * legend is clicked.
     */
    public static class LineType {
        public final boolean hasNegativeData;//定投曲线会有负值
        public final String name;
        public final int color;
        private boolean visible;
        private String eventName;

        public LineType(boolean hasNegativeData, String name, int color, boolean visible, String event) {
            this.hasNegativeData = hasNegativeData;
            this.name = name;
            // A colour with a zero alpha byte is made opaque, so 0x00FF8800 becomes 0xFFFF8800.
            this.color = color >>> 24 == 0 ? (0xff000000 | color) : color;
            this.visible = visible;
            eventName = event;
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof LineType && name.equals(((LineType) obj).name);
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * One X position: text1 for the main label row, text2 for the optional second row, fullText
     * for the popup, and amounts keyed by type name. Each visible type's name must be present for
     * getPoint.
     */
    public static class LineData {
        //简洁数据
        private final String text1;
        //第二行x轴文本
        private final String text2;
        //弹出框文本
        private final String fullText;
        //各类别的金额
        private final SimpleArrayMap<String, Double> moneys;

        public LineData(String text1, String text2, String fullText, SimpleArrayMap<String, Double> moneys) {
            this.text1 = text1;
            this.text2 = text2;
            this.moneys = moneys;
            this.fullText = fullText;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }

        public String getFullText() {
            return fullText;
        }

        public SimpleArrayMap<String, Double> getMoneys() {
            return moneys;
        }
    }
}
