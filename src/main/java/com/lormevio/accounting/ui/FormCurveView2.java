/*
 * Draws a multi-series line chart with a legend, and shows a floating value popup while the user
 * drags across it. Callers register series with setLineTypes, then pass per-point values with
 * setLineDatas and bottom labels with setXAxis. onDraw renders the labels, three grid lines with y
 * values, and one path per visible series, scaled by mMaxYAxis. Clicking a legend label toggles
 * its series and recomputes that scale. A horizontal drag maps x to the nearest point in
 * currentSelPos, draws a marker there and shows values through the WindowManager. drawXAxis writes
 * mXAxisBottom on every draw, and the later draw steps and touch checks read it; series names link
 * LineType, legend tags and each LineData map.
 */
package com.lormevio.accounting.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.ISkinable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements ISkinable so colors can be swapped in applySkin; the only child view is the legend
 * container added in initView, and the rest of the chart is drawn directly on the canvas.
 */
public class FormCurveView2 extends FrameLayout implements ISkinable {

    private static final int DETAIL_SHOW_DURA = 3000;
    /**
     * Top of the y scale set by resetMaxYAxis; negative when any visible series has
     * hasNegativeData, meaning the chart spans -|value| to +|value| with zero in the middle, and 0
     * when nothing is plotted.
     */
    private int mMaxYAxis;
    /**
     * Plot height added to label and legend space in onMeasure whenever the height spec is not
     * EXACTLY.
     */
    private int curveHeight;

    /**
     * Insertion order matters: legend children, popup rows and the index found in onTypeClick all
     * follow the order of the list given to setLineTypes.
     */
    private Map<String, LineType> lines = new LinkedHashMap<>(4);// 根据线的哪些标记，协助label显示颜色
    /**
     * One entry per x point; entry p is drawn at mXAxisPadding + p * xGap.
     */
    private List<LineData> lineDatas = new ArrayList<>();
    private List<XAxis> xAxis = new ArrayList<>();

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mXAxisPadding;//x轴左右padding的宽度
    /**
     * Y of the top grid line; touches above it are not handled.
     */
    private float mTopPadding;
    private AutoLayoutView mTypeContainer;
    private DashPathEffect mDashEffect;
    /**
     * Y of the bottom grid line, recomputed in drawXAxis on each draw; it is 0 before the first
     * draw, so no touch can fall inside the band until then.
     */
    private float mXAxisBottom;
    private int black_33COlor_60 = JZApp.getApp().getResources().getColor(R.color.black_333333_60);//标题字体颜色
    private int mAxisColor;//横轴颜色
    private Rect mTmpRect = new Rect();//临时用
    private Path mTmpPath = new Path();
    private int mAxisTextColor;
    private int mPopupBgColor;
    private int mPopupTextColor;
    private float mSelTopCircleR;
    /**
     * Reset to -1 by hidePopDetail; onDraw draws the selection marker only when this is not -1.
     */
    private int currentSelPos = -1;//当前选中的序号
    /**
     * Built lazily in prepareAndShowDetailPop and added to the window; applySkin nulls it so the
     * next show rebuilds it with the new background color.
     */
    private LinearLayout llPopContent;
    /**
     * True when any x label has a second line; adds height in onMeasure and a second text row in
     * drawXAxis.
     */
    private boolean doubleXAxis;
    /**
     * Number of slots the plot width is divided into, given separately from lineDatas.size();
     * spacing and touch mapping use it, while path drawing walks lineDatas.
     */
    private int lineDataCount;
    /**
     * Set to 0 on a down inside the plot band, then fixed to 1 or -1 by the direction of the first
     * move.
     */
    private int eventState = 0;//0表示默认,-1表示不处理，1表示处理
    private float lastX, lastY;
    /**
     * Pending show scheduled 200 ms after a down; it is cancelled by a move, a hide or detachment.
     */
    private Runnable mDelayShowPopRun = null;
    private Runnable mDelayHidePopRun;
    private Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();

    public FormCurveView2(Context context) {
        super(context);
        initView(context, null);
    }

    public FormCurveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FormCurveView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Reads the plot height attribute, picks axis and popup colors, prepares the shared paint and
     * adds the legend container as the only child.
     */
    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormCurveView2);
        curveHeight = ta.getInt(R.styleable.FormCurveView2_fcv2_curveHeight, Utility.dip2px(context, 146f));
        ta.recycle();

        float density = context.getResources().getDisplayMetrics().density;
        ResourceManager rm = SkinManager.getInstance().getResourceManager();

        mAxisColor = JZApp.getApp().getResources().getColor(R.color.black_333333_40);
        this.mAxisTextColor = JZApp.getApp().getResources().getColor(R.color.black_333333_40);

        // Popup colors come from the skin resource manager only when a skin plugin is active,
        // otherwise a fixed dark background with white text.
        if (SkinManager.getInstance().isUsePlugin()) {
            this.mPopupBgColor = rm.getColor("skin_color_bg_dialog");
            this.mPopupTextColor = rm.getColor("skin_color_text_primary");
        } else {
            this.mPopupBgColor = 0xff333333;
            this.mPopupTextColor = 0xffffffff;
        }


        mXAxisPadding = Utility.dip2px(getContext(), 25);
        float defLabel = Utility.dip2FontPx(context, 9);
        float defBottom = Utility.dip2px(context, 10);
        // Uses the smaller of the two sizes; drawText2Rect and drawYAxis later overwrite the
        // paint's text size anyway.
        float tPixel = Math.min(defLabel, defBottom);
        mPaint.setTextSize(tPixel);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(1);

        mTopPadding = 30 * density;
        mSelTopCircleR = 3 * density;

        float en1_3 = 4 * density;
        mDashEffect = new DashPathEffect(new float[]{en1_3, en1_3}, 2);

        // Legend row pinned to the bottom of the frame; its top edge is where drawXAxis places the
        // x labels.
        mTypeContainer = new AutoLayoutView(context);
        mTypeContainer.setHGravity(AutoLayoutView.GRAVITY_H_CENTER);
        mTypeContainer.setVGravity(AutoLayoutView.GRAVITY_V_CENTER);
        LayoutParams llTypes = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        llTypes.bottomMargin = (int) (5 * density);
        addView(mTypeContainer, llTypes);

        // A ViewGroup skips onDraw by default; without this call none of the chart would be
        // painted.
        setWillNotDraw(false);
    }

    @Override
    public void applySkin(ResourceManager skinResourceManager) {
        // Dropping the cached popup forces prepareAndShowDetailPop to build a new one with the
        // reskinned background.
        llPopContent = null;
        this.mAxisColor = skinResourceManager.getColor("skin_color_divider");
        this.mAxisTextColor = skinResourceManager.getColor("skin_color_text_second");

        if (SkinManager.getInstance().isUsePlugin()) {
            this.mPopupBgColor = skinResourceManager.getColor("skin_color_bg_dialog");
            this.mPopupTextColor = skinResourceManager.getColor("skin_color_text_primary");
        } else {
            this.mPopupBgColor = 0xff333333;
            this.mPopupTextColor = 0xffffffff;
        }

        // Each legend TextView carries its series name as tag; hidden series get the axis text
        // color for both text and dot, and index 0 of the compound drawables is the dot set in
        // generateTypeText.
        int childCount = mTypeContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mTypeContainer.getChildAt(i);
            if (childAt instanceof TextView && childAt.getTag() != null) {
                LineType lineType = lines.get((String) childAt.getTag());
                if (lineType != null) {
                    TextView tv = (TextView) childAt;
                    tv.setTextColor(lineType.visible ? lineType.color : mAxisTextColor);
                    tv.getCompoundDrawables()[0].setColorFilter(lineType.visible ? lineType.color : mAxisTextColor, PorterDuff.Mode.SRC_IN);
                }
            }
        }

        postInvalidate();
    }

    /**
     * With a non-EXACTLY height, sums the legend height (when visible), a fixed label band (42.5
     * for two label rows, 27.5 for one, through Utility.dip2px) and curveHeight, capped by an
     * AT_MOST limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        boolean hasTypes = mTypeContainer.getVisibility() == VISIBLE;
        if (hasTypes) {
            // The legend is measured first with the parent's specs so its wrapped height is known
            // before the total is computed.
            mTypeContainer.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int height = (hasTypes ? mTypeContainer.getMeasuredHeight() : 0) + (doubleXAxis ? Utility.dip2px(getContext(), 42.5f) : Utility.dip2px(getContext(), 27.5f)) + curveHeight;
        if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
            height = heightSize;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Replaces all series and rebuilds the legend; it also clears lineDatas, so setLineDatas must
     * follow. An empty list throws, and at least one series ends up visible.
     */
    public void setLineTypes(List<LineType> lineTypes) {
        if (lineTypes == null || lineTypes.size() == 0) {
            throw new IllegalArgumentException("lineTypes can't be null!");
        }
        hidePopDetail();

        lines.clear();
        lineDatas.clear();
        mTypeContainer.removeAllViews();
        OnClickListener labelClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeClick((String) v.getTag());
            }
        };
        int mMarginRL = Utility.dip2px(getContext(), 15);
        int labelHeight = Utility.dip2px(getContext(), 20);
        int visibleSize = 0;
        for (LineType lineType : lineTypes) {
            //noinspection ConstantConditions
            if (lines.put(lineType.name, lineType) != null) {
                throw new IllegalArgumentException("类别名重复->" + lineType.name);
            }
            if (lineType.visible) {
                visibleSize++;
            }

            TextView tvView = generateTypeText(lineType);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, labelHeight);
            layoutParams.leftMargin = mMarginRL;
            layoutParams.rightMargin = mMarginRL;
            tvView.setTag(lineType.name);
            mTypeContainer.addView(tvView, layoutParams);
            tvView.setOnClickListener(labelClickListener);
        }
        // A legend is only useful with two or more series, so a single series hides it and
        // onMeasure then leaves out its height.
        if (lines.size() <= 1) {
            mTypeContainer.setVisibility(GONE);
        } else {
            mTypeContainer.setVisibility(VISIBLE);
        }

        // With every series hidden, clicking the first one flips it on, because onTypeClick always
        // allows showing a hidden series.
        if (visibleSize == 0) {
            onTypeClick(lineTypes.get(0).name);
        } else {
            resetMaxYAxis();
            requestLayout();
        }
    }


    /**
     * Copies the list, so later changes to the caller's list do not reach the chart. Every key in
     * each moneys map must be a registered series name, and each visible series needs a value in
     * every entry: a missing value unboxes null from the map.
     */
    public void setLineDatas(List<LineData> lineDatas, int lineDataCount) {
        if (lineDatas == null) {
            throw new IllegalArgumentException("line data can't be null!");
        }
        hidePopDetail();

        this.lineDatas.clear();
        this.lineDatas.addAll(lineDatas);
        this.lineDataCount = lineDataCount;

        resetMaxYAxis();
        requestLayout();
    }



    /**
     * Accepts 0 to 7 labels and detects whether any label uses a second line; it does not request
     * layout or a redraw, so the new height applies on the next measure.
     */
    public void setXAxis(List<XAxis> xAxes) {
        if (xAxes == null || xAxes.size() > 7) {
            throw new IllegalArgumentException("Illegal xAxes value, size must be [0-7]");
        }
        boolean doubleX = false;
        for (XAxis axis : xAxes) {
            if (!TextUtils.isEmpty(axis.line2Text)) {
                doubleX = true;
                break;
            }
        }
        doubleXAxis = doubleX;
        this.xAxis.clear();
        this.xAxis.addAll(xAxes);
    }


    /**
     * Finds the largest absolute value among visible series, rounds it up to a step, and stores it
     * negated when any visible series may go below zero.
     */
    private void resetMaxYAxis() {
        mMaxYAxis = 0;
        if (lines.size() == 0 || lineDatas.size() == 0) {
            return;
        }

        boolean hasNegative = false;
        double tmpMaxY = 0;
        for (LineData lineData : lineDatas) {
            int linesSize = lineData.moneys.size();
            for (int iLine = 0; iLine < linesSize; iLine++) {
                String type = lineData.moneys.keyAt(iLine);
                LineType lineType = lines.get(type);
                // Keys in moneys are looked up in lines, so a key with no registered series fails
                // here.
                if (!lineType.visible) {
                    continue;
                }
                if (lineType.hasNegativeData) {
                    hasNegative = true;
                }
                double value = lineData.moneys.get(lineType.name);
                if (Math.abs(value) > tmpMaxY) {
                    tmpMaxY = Math.abs(value);
                }
            }
        }

        // All-zero or absent values leave mMaxYAxis at 0, which drawPaths treats as a zero y step.
        if (tmpMaxY == 0) {
            return;
        }

        // Rounding step: 20 below 100, else 200.
        int Y_AXIS_BASE = tmpMaxY < 100 ? 20 : 200;

        // Rounds up to the next multiple and keeps exact multiples: 95 gives 95 % 20 = 15, so 4 *
        // 20 + 20 = 100; 137 gives 200; 400 stays 400.
        if (tmpMaxY % Y_AXIS_BASE > 0) {
            tmpMaxY = Math.floor(tmpMaxY / Y_AXIS_BASE) * Y_AXIS_BASE + Y_AXIS_BASE;
        }
        // The sign only marks symmetric mode; a rounded 200 with a negative-capable series becomes
        // -200.
        mMaxYAxis = (int) (hasNegative ? -tmpMaxY : tmpMaxY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending show callbacks and removes the popup window so neither outlives the
        // view.
        if (mDelayHidePopRun != null) {
            removeCallbacks(mDelayHidePopRun);
        }
        if (mDelayShowPopRun != null) {
            removeCallbacks(mDelayShowPopRun);
        }
        hidePopDetail();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawXAxis must run first because it computes mXAxisBottom, which drawYAxis and drawPaths
        // read.
        super.onDraw(canvas);
        drawXAxis(canvas);
        drawYAxis(canvas);
        drawPaths(canvas);

        if (currentSelPos != -1) {
            drawSelPopContent(canvas);
        }
    }


    /**
     * Places x labels in a band above the legend (or the view bottom), minus an 11 dip2px gap, and
     * sets mXAxisBottom 5.5 above the top label row.
     */
    private void drawXAxis(Canvas canvas) {
        int bottom = (mTypeContainer.getVisibility() == VISIBLE ? mTypeContainer.getTop() : getHeight()) - Utility.dip2px(getContext(), 11);
        mPaint.setColor(mAxisTextColor);
        // Each label box is half the view wide; with width 1000 and padding 50, plot width is 900
        // and posPercent 0.5 centers the box at 500, spanning 250 to 750.
        int hWidth = getWidth() >> 2;
        int xBegin = (int) (getWidth() - mXAxisPadding * 2);
        mPaint.setStyle(Paint.Style.FILL);
        // Two rows: line2 sits at the bottom, line1 is 4 above it, and the grid ends above line1.
        if (doubleXAxis) {
            int textHeight = Utility.dip2px(getContext(), 11);
            int top2 = bottom - textHeight;
            int bottom1 = top2 - Utility.dip2px(getContext(), 4);
            int top1 = bottom1 - textHeight;
            mXAxisBottom = top1 - Utility.dip2px(getContext(), 5.5f);
            // A single label is centered across the whole width and ignores posPercent.
            if (xAxis.size() == 1) {
                XAxis axis = xAxis.get(0);
                mTmpRect.set(0, top1, getWidth(), bottom1);
                drawText2Rect(axis.line1Text, canvas, mTmpRect, mPaint);
                if (!TextUtils.isEmpty(axis.line2Text)) {
                    mTmpRect.set(0, top2, getWidth(), bottom);
                    drawText2Rect(axis.line2Text, canvas, mTmpRect, mPaint);
                }
            } else {
                for (XAxis axis : xAxis) {
                    int midWidth = (int) (mXAxisPadding + xBegin * axis.posPercent);
                    mTmpRect.set(midWidth - hWidth, top1, midWidth + hWidth, bottom1);
                    drawText2Rect(axis.line1Text, canvas, mTmpRect, mPaint);
                    if (!TextUtils.isEmpty(axis.line2Text)) {
                        mTmpRect.set(midWidth - hWidth, top2, midWidth + hWidth, bottom);
                        drawText2Rect(axis.line2Text, canvas, mTmpRect, mPaint);
                    }
                }
            }
        } else {
            int top = bottom - Utility.dip2px(getContext(), 11);
            mXAxisBottom = top - Utility.dip2px(getContext(), 5.5f);
            if (xAxis.size() == 1) {
                XAxis axis = xAxis.get(0);
                mTmpRect.set(0, top, getWidth(), bottom);
                // The single-label case draws bold; drawYAxis resets the typeface to DEFAULT
                // afterwards.
                mPaint.setColor(black_33COlor_60);
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                drawText2Rect(axis.line1Text, canvas, mTmpRect, mPaint);
            } else {
                for (XAxis axis : xAxis) {
                    int midWidth = (int) (mXAxisPadding + xBegin * axis.posPercent);
                    mTmpRect.set(midWidth - hWidth, top, midWidth + hWidth, bottom);
                    drawText2Rect(axis.line1Text, canvas, mTmpRect, mPaint);
                }
            }
        }
    }

    /**
     * Vertically centers one line of text in rect and skips empty text. Every caller passes
     * mPaint, so the color and size set here are on the same paint that is measured and drawn.
     */
    protected void drawText2Rect(String text, Canvas canvas, Rect rect, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mPaint.setColor(black_33COlor_60);
        mPaint.setTextSize(sp2px(JZApp.getAppContext(), 10));
        paint.getFontMetrics(mFontMetrics);
        float centerX = rect.centerX();
        // Centers the glyph box from font top to bottom: with rect 0..30, top -20 and bottom 5,
        // (30 - 5 - 20) / 2 = 2.5, minus -20 gives baseline 22.5, so the text spans 2.5 to 27.5.
        float baseline = rect.top + (rect.bottom - rect.top - mFontMetrics.bottom + mFontMetrics.top) / 2 - mFontMetrics.top;
        canvas.drawText(text, centerX, baseline, paint);
    }
    /**
     * Multiplies by scaledDensity and adds 0.5 without truncating, so 10 at scaledDensity 3
     * returns 30.5.
     */
    public float sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale + 0.5f;
    }

    /**
     * Draws the bottom, top and middle grid lines in one path, then left-aligned value labels
     * whose baselines sit half a text height above each line.
     */
    private void drawYAxis(Canvas canvas) {
        float xBegin = 0;
        float top = mTopPadding;
        float bottom = mXAxisBottom;
        float middle = (bottom - top) / 2 + top;
        mTmpPath.reset();

        mTmpPath.moveTo(xBegin, bottom);
        mTmpPath.lineTo(getWidth(), bottom);

        mTmpPath.moveTo(xBegin, top);
        mTmpPath.lineTo(getWidth(), top);

        mTmpPath.moveTo(xBegin, middle);
        mTmpPath.lineTo(getWidth(), middle);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.black_000000_94));
        mPaint.setColor(mAxisColor);
        mPaint.setStrokeWidth(1);
        canvas.drawPath(mTmpPath, mPaint);
        mPaint.setPathEffect(null);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextSize(sp2px(JZApp.getAppContext(), 10));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);
        // Symmetric mode labels top, middle and bottom as |max|, 0 and -|max|; otherwise max, max
        // / 2 (integer division, 100 gives 50) and 0.
        if (mMaxYAxis < 0) {
            canvas.drawText(String.valueOf(-mMaxYAxis), xBegin, top - mPaint.getTextSize() / 2, mPaint);
            canvas.drawText(String.valueOf(0), xBegin, middle - mPaint.getTextSize() / 2, mPaint);
            canvas.drawText(String.valueOf(mMaxYAxis), xBegin, bottom - mPaint.getTextSize() / 2, mPaint);
        } else {
            canvas.drawText(String.valueOf(mMaxYAxis), xBegin, top - mPaint.getTextSize() / 2, mPaint);
            canvas.drawText(String.valueOf(mMaxYAxis / 2), xBegin, middle - mPaint.getTextSize() / 2, mPaint);
            canvas.drawText(String.valueOf(0), xBegin, bottom - mPaint.getTextSize() / 2, mPaint);
        }
        // Restores centered alignment, which drawXAxis expects on the next draw.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Maps each value to a pixel: y = mXAxisBottom - (value - MaxY) * yGap, where MaxY is 0
     * normally and the negative max in symmetric mode.
     */
    private void drawPaths(Canvas canvas) {
        if (lineDatas.size() == 0 || lines == null || lines.size() == 0) {
            return;
        }
        int realSize = this.lineDataCount;

        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        double MaxY;
        if (mMaxYAxis >= 0) {
            MaxY = 0;
        } else {
            MaxY = mMaxYAxis;
        }
        float xGap;
        // One slot puts the point at the horizontal center; otherwise slots are spread evenly
        // between the paddings.
        if (realSize == 1) {
            xGap = getWidth() / 2;
        } else {
            xGap = (getWidth() - mXAxisPadding * 2) / (realSize - 1);
        }
        float yGap;
        if (mMaxYAxis == 0) {
            yGap = 0f;
        } else {
            // Symmetric example: top 60, bottom 400, max -200 give yGap 340 / 400 = 0.85, so value
            // 0 maps to 400 - 200 * 0.85 = 230, the middle line. Positive max 200 gives 1.7 and
            // 100 also maps to 230.
            yGap = (mXAxisBottom - mTopPadding) / (mMaxYAxis <= 0 ? -mMaxYAxis * 2 : mMaxYAxis);
        }

        // A single data entry draws filled dots, one per visible series, and returns without
        // building paths.
        if (lineDatas.size() == 1) {
            LineData lineData = lineDatas.get(0);
            mPaint.setStyle(Paint.Style.FILL);
            int linesSize = lineData.moneys.size();
            for (int iLine = 0; iLine < linesSize; iLine++) {
                String type = lineData.moneys.keyAt(iLine);
                LineType lineType = this.lines.get(type);
                if (!lineType.visible) {
                    continue;
                }
                double value = lineData.moneys.get(lineType.name);
                float yAxis = mXAxisBottom - (float) ((value - MaxY) * yGap);
                mPaint.setColor(lineType.color);
                canvas.drawCircle(realSize == 1 ? xGap : mXAxisPadding, yAxis, 4f, mPaint);
            }
            return;
        }

        float xLast = 0, yLast = 0;
        // Builds one stroked path per visible series in registration order.
        for (LineType lineType : lines.values()) {
            if (!lineType.visible) {
                continue;
            }
            mTmpPath.reset();
            int dSize = lineDatas.size();
            for (int p = 0; p < dSize; p++) {
                LineData lineData = lineDatas.get(p);
                double value = lineData.moneys.get(lineType.name);
                float yAxis = mXAxisBottom - (float) ((value - MaxY) * yGap);
                float xAxis = mXAxisPadding + p * xGap;
                // The selected point becomes a ring of radius mSelTopCircleR, and the segments on
                // both sides are drawn by addSelSpecialLine so they end at its edge and not at its
                // center.
                if (p == currentSelPos) {
                    mTmpPath.addCircle(xAxis, yAxis, mSelTopCircleR, Path.Direction.CW);
                    if (p > 0) {// 选中点时,指向上一个咪点
                        addSelSpecialLine(mTmpPath, xAxis, yAxis, xLast, yLast);
                    }
                } else if (currentSelPos >= 0 && p == currentSelPos + 1) {
                    addSelSpecialLine(mTmpPath, xLast, yLast, xAxis, yAxis);
                    mTmpPath.moveTo(xAxis, yAxis);
                } else if (p == 0) {
                    mTmpPath.moveTo(xAxis, yAxis);
                } else {
                    mTmpPath.lineTo(xAxis, yAxis);
                }

                xLast = xAxis;
                yLast = yAxis;
            }

            mPaint.setColor(lineType.color);
            canvas.drawPath(mTmpPath, mPaint);
        }

    }

    /* 从(endX,endY)连线到以(startX,startY)为圆心的选中圆的边缘 */
    private void addSelSpecialLine(Path path, float startX, float startY, float endX, float endY) {
        double d = Math.atan2(-startY + endY, startX - endX);
        float radius = mSelTopCircleR - 1;
        startX = (float) (startX - radius * Math.cos(d));
        startY = (float) (startY + radius * Math.sin(d));
        path.moveTo(endX, endY);
        path.lineTo(startX, startY);
    }

    /**
     * Draws the selection marker: a 3 px vertical line from mTopPadding to mXAxisBottom and a
     * filled downward triangle in the popup color just above the top grid line, under the popup. X
     * uses the same spacing as drawPaths.
     */
    private void drawSelPopContent(Canvas canvas) {
        //画指示线和倒三角形
        if (lineDataCount == 0) {
            return;
        }
        int xPoint;
        if (lineDataCount == 1) {
            xPoint = getWidth() / 2;
        } else {
            xPoint = (int) (mXAxisPadding + ((getWidth() - 2 * mXAxisPadding) / (lineDataCount - 1)) * currentSelPos);
        }
        // currentSelPos was clamped to lineDatas.size() - 1 in showPopDetailWhenTouch, so this
        // lookup stays in range.
        LineData lineData = lineDatas.get(currentSelPos);
        double maxValue = Double.MIN_VALUE;
        for (LineType lineType : lines.values()) {
            if (!lineType.visible) {
                continue;
            }
            double currentValue = lineData.moneys.get(lineType.name);
            if (currentValue > maxValue) {
                maxValue = currentValue;
            }
        }
        float yPoint = mTopPadding;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(mAxisColor);
        //画竖线
        canvas.drawLine(xPoint, yPoint, xPoint, mXAxisBottom, mPaint);
        float triangleLength = Utility.dip2px(getContext(), 6);
        //画倒三角形
        mTmpPath.reset();
        mTmpPath.moveTo(xPoint, yPoint);
        mTmpPath.lineTo(xPoint + triangleLength, yPoint - triangleLength);
        mTmpPath.lineTo(xPoint - triangleLength, yPoint - triangleLength);
        mTmpPath.close();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mPopupBgColor);
        canvas.drawPath(mTmpPath, mPaint);
    }

    /**
     * Builds one legend label: text always in the axis text color, with a small oval dot on the
     * left in the series color, or in the axis color when hidden.
     */
    private TextView generateTypeText(LineType lineType) {
        int drawColor = lineType.visible ? lineType.color : mAxisTextColor;

        TextView tvType = new TextView(getContext());
        tvType.setText(lineType.name);
        tvType.setTextColor(mAxisTextColor);
        float textSize;
        float fontScale = Utility.getFontScale(getContext());
        // Follows the system font scale up to 1; above it the growth is damped by 0.8 but never
        // below 1, so 1.5 gives 1.2 and 1.1 gives 1.
        if (fontScale <= 1) {
            textSize = fontScale;
        } else {
            textSize = Math.max(1, fontScale * 0.8f);
        }
        tvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utility.dip2px(getContext(), 12) * textSize);
        tvType.setCompoundDrawablePadding(Utility.dip2px(getContext(), 8.4f));


        int dLen = Utility.dip2px(getContext(), 6);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(drawColor);
        // setCompoundDrawables uses the drawable's own bounds, so the dot needs explicit bounds or
        // it would draw with zero size.
        drawable.setBounds(0, 0, dLen, dLen);

        tvType.setCompoundDrawables(drawable, null, null, null);
        return tvType;
    }

    /**
     * Toggles one series. index counts the series before it in insertion order, which matches its
     * legend child position. The label must be a registered name.
     */
    private void onTypeClick(String label) {
        LineType lineType = null;
        int index = 0, showTypes = 0;
        for (LineType type : lines.values()) {
            if (type.visible) {
                showTypes++;
            }
            if (label.equals(type.name)) {
                lineType = type;
                continue;
            }
            if (lineType == null) {
                index++;
            }
        }
        // Hiding is allowed only while another series stays visible; with A visible and B hidden,
        // clicking A returns without change. Showing a hidden series is always allowed.
        if (showTypes > 1 || !lineType.visible) {
            lineType.visible = !lineType.visible;
        } else {
            return;
        }

        TextView childAt = (TextView) mTypeContainer.getChildAt(index);
        childAt.getCompoundDrawables()[0].setColorFilter(lineType.visible ? lineType.color : mAxisTextColor, PorterDuff.Mode.SRC_IN);
        // Rescales for the new set of visible series; hidePopDetail also posts the redraw.
        resetMaxYAxis();
        hidePopDetail();
    }

    /**
     * A down inside the plot band claims the gesture and schedules the popup; the first move picks
     * the direction. Vertical movement returns the gesture to the parent, and horizontal movement
     * keeps it and updates the selection on each move.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (y < mTopPadding || y > mXAxisBottom) {
                    eventState = -1;
                } else {
                    eventState = 0;
                    lastX = x;
                    lastY = y;
                }
                if (eventState != -1) {
                    // Stops the parent from intercepting while the direction is still unknown; it
                    // is released on up, on cancel or when the move is vertical.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    delayShowPopDetailWhenTouch(x);
                    return true;
                } else {
                    hidePopDetail();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (eventState == -1) {
                    hidePopDetail();
                } else {
                    hidePopDetail();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (eventState == 0) {
                    boolean dispatchUp = Math.abs(y - lastY) > Math.abs(x - lastX);
                    // 滚动意图
                    if (dispatchUp) {
                        eventState = -1;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        hidePopDetail();
                        return false;
                    } else {
                        eventState = 1;
                    }
                } else if (eventState == -1) {
                    return false;
                }

                showPopDetailWhenTouch(x);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any pending show so only the latest down's x is used; a move before 200 ms shows
     * the popup at once instead.
     */
    private void delayShowPopDetailWhenTouch(final float x) {
        if (mDelayShowPopRun != null) {
            removeCallbacks(mDelayShowPopRun);
        }
        this.mDelayShowPopRun = new Runnable() {
            @Override
            public void run() {
                showPopDetailWhenTouch(x);
            }
        };
        postDelayed(this.mDelayShowPopRun, 200);
    }

    /**
     * Shows the popup for the slot nearest to x, skipping the rebuild when that slot's popup is
     * already attached.
     */
    private void showPopDetailWhenTouch(float x) {
        if (mDelayShowPopRun != null) {
            removeCallbacks(mDelayShowPopRun);
        }
        if (lineDatas.size() == 0) {
            return;
        }
        int size = lineDataCount;
        int dSize = lineDatas.size();
        if (size == 0) {
            return;
        }

        if (size == 1) {
            if (currentSelPos == 0 && llPopContent != null && llPopContent.getWindowToken() != null) {
                return;
            }
            currentSelPos = 0;
            prepareAndShowDetailPop(0, getWidth() / 2);
            postInvalidate();
            return;
        }
        float eachXWidth = (getWidth() - 2 * mXAxisPadding) / (size - 1);
        // Rounds to the nearest slot: width 1000, padding 50 and 5 slots give 225 per slot, so x =
        // 300 gives 1.61, truncated to 1, and x = 400 gives 2.05, truncated to 2.
        int pos = (int) ((x - mXAxisPadding + eachXWidth / 2) / eachXWidth);
        // Clamps x beyond either padding to the first or last slot.
        pos = Math.max(0, Math.min(pos, size - 1));
        if (currentSelPos == pos) {
            if (llPopContent != null && llPopContent.getWindowToken() != null) {
                return;
            }
        }
        // Also capped by the number of data entries when lineDataCount is larger than lineDatas.
        currentSelPos = Math.min(pos, dSize - 1);
        prepareAndShowDetailPop(currentSelPos, eachXWidth);
        postInvalidate();
    }

    /**
     * Fills a vertical list with the entry's text and one "name：value" row per visible series,
     * then positions it above the selected point in window coordinates.
     */
    private void prepareAndShowDetailPop(int pos, float eachXWidth) {
        final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return;
        if (llPopContent == null) {
            llPopContent = new LinearLayout(getContext());
            llPopContent.setOrientation(LinearLayout.VERTICAL);
            int _3dp = Utility.dip2px(getContext(), 3);
            llPopContent.setPadding(_3dp, _3dp, _3dp, _3dp);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(Utility.dip2px(getContext(), 4));
            gradientDrawable.setColor(mPopupBgColor);
            llPopContent.setBackgroundDrawable(gradientDrawable);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            // The popup takes no touches or focus, so the drag keeps reaching this view.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.dimAmount = 0.0f;
            // Top-left gravity makes x and y offsets from the window's top-left, matching
            // getLocationInWindow.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            llPopContent.setLayoutParams(layoutParams);
        }

        // Rows needed: the title plus one per visible series.
        int curSize = 1;
        for (LineType lineType : lines.values()) {
            if (lineType.visible) {
                curSize++;
            }
        }
        int childCount = llPopContent.getChildCount();
        // Adds rows until there are curSize + 1 children; with 2 visible series an empty list gets
        // 4 rows, and the unused ones are hidden below.
        if (childCount <= curSize) {
            int i = curSize - childCount;
            for (int ix = 0; ix <= i; ix++) {
                TextView tv = new TextView(getContext());
                tv.setTextColor(mPopupTextColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utility.dip2FontPx(getContext(), 9));
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = Utility.dip2px(getContext(), 2);
                llPopContent.addView(tv, layoutParams);
            }
        }

        LineData lineData = lineDatas.get(pos);
        ((TextView) llPopContent.getChildAt(0)).setText(lineData.text);
        int j = 1;
        double maxValue = Double.MIN_VALUE;
        for (LineType lineType : lines.values()) {
            if (!lineType.visible) {
                continue;
            }
            double value = lineData.moneys.get(lineType.name);

            TextView tvContent = (TextView) llPopContent.getChildAt(j);
            tvContent.setVisibility(VISIBLE);
            tvContent.setText(String.format(Locale.getDefault(), "%s：%.2f", lineType.name, value));
            if (value > maxValue) {
                maxValue = value;
            }
            j++;
        }
        int childCount1 = llPopContent.getChildCount();
        for (; j < childCount1; j++) {
            ((TextView) llPopContent.getChildAt(j)).setVisibility(GONE);
        }


        int[] location = new int[2];
        getLocationInWindow(location);

        // Measured unconstrained so its width and height are known before it is centered.
        llPopContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) llPopContent.getLayoutParams();
        // The single-slot case centers on the view, since eachXWidth there holds half the width,
        // not a slot width.
        if (lineDataCount == 1) {
            layoutParams.x = location[0] + getWidth() / 2 - llPopContent.getMeasuredWidth() / 2;
        } else {
            layoutParams.x = (int) (location[0] + mXAxisPadding + pos * eachXWidth - llPopContent.getMeasuredWidth() / 2);
        }
        // Places the popup's bottom 2 px below the view's top edge, above the chart.
        layoutParams.y = location[1] - llPopContent.getMeasuredHeight() + 2;
        if (llPopContent.getWindowToken() != null) {
            try {
                windowManager.updateViewLayout(llPopContent, layoutParams);
            } catch (Throwable e) {
                Log.e("---", "can't update detail view", e);
            }
        } else {
            try {
                // Removes any earlier instance first; failure is ignored because the view may not
                // be attached.
                windowManager.removeView(llPopContent);
            } catch (Throwable e) {
                //ignore
            }
            try {
                windowManager.addView(llPopContent, layoutParams);
            } catch (Throwable e) {
                Log.e("---", "can't add detail view to window", e);
            }
        }
    }

    /**
     * Cancels a pending show, clears the selection, removes the popup window (ignoring failure
     * when it is not attached) and redraws without the marker.
     */
    private void hidePopDetail() {
        if (mDelayShowPopRun != null) {
            removeCallbacks(mDelayShowPopRun);
        }
        currentSelPos = -1;
        if (llPopContent != null) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                try {
                    windowManager.removeView(llPopContent);
                } catch (Exception ignore) {
                }
            }
        }
        postInvalidate();
    }


    /**
     * One x point: text is the popup title, and moneys maps series names to values.
     */
    public static class LineData {
        private String text;
        //根据TYPE标记，MAP对应的DATA
        private SimpleArrayMap<String, Double> moneys;

        public LineData(String text, SimpleArrayMap<String, Double> moneys) {
            this.text = text;
            this.moneys = moneys;
        }

        @Override
        public String toString() {
            return "LineData{" +
                    "text='" + text + '\'' +
                    ", moneys=" + moneys +
                    '}';
        }
    }

    /**
     * Returns null for an unknown name, unlike false for a known hidden series.
     */
    public Boolean getLineTypeVisible(String label) {
        LineType lineType = lines.get(label);
        return lineType == null ? null : lineType.visible;
    }

    /**
     * Applies visibility only to names present in the map and ignores unknown keys; map values
     * must be non-null because they are unboxed. If every series ends up hidden, the first is
     * forced visible.
     */
    public void setLineTypeVisible(Map<String, Boolean> visibleMap) {
        int visibleSize = 0;
        for (LineType type : lines.values()) {
            if (visibleMap.containsKey(type.name)) {
                type.visible = visibleMap.get(type.name);
            }
            if (type.visible) {
                visibleSize++;
            }
        }
        if (visibleSize == 0 && lines.size() > 0) {
            onTypeClick(lines.values().iterator().next().name);
        } else {
            resetMaxYAxis();
            requestLayout();
        }
    }

    /**
     * Equality and hash use only the name, matching the duplicate-name rule in setLineTypes.
     */
    public static class LineType {
        public final boolean hasNegativeData;
        public final String name;
        public final int color;
        private boolean visible;

        public LineType(boolean hasNegativeData, String name, int color, boolean visible) {
            this.hasNegativeData = hasNegativeData;
            this.name = name;
            // A color with zero alpha is made opaque, so 0x3366CC becomes 0xFF3366CC.
            if (color >>> 24 == 0) {
                color |= 0xff000000;
            }
            this.color = color;
            this.visible = visible;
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

        /**
         * Changes only the flag; scale and legend colors are updated through the view's own
         * methods, not here.
         */
        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * x label: posPercent is a fraction of the width between the two paddings, not of the whole
     * view.
     */
    public static class XAxis {
        private final float posPercent;//0-1 如 0.3 中心点在0.3*curve宽度的位置
        private final String line1Text;//第一行文字
        private final String line2Text;

        public XAxis(float posPercent, String line1Text) {
            this.posPercent = posPercent;
            this.line1Text = line1Text;
            line2Text = null;
        }

        public XAxis(float posPercent, String line1Text, String line2Text) {
            this.posPercent = posPercent;
            this.line1Text = line1Text;
            this.line2Text = line2Text;
        }

    }


}
