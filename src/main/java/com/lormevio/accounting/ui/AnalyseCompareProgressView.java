/*
 * Draws a horizontal gradient bar along the bottom edge, an arrow drawable standing on the bar at
 * the current progress fraction, and a text label centred above the arrow but kept inside the
 * view. One Paint serves both the bar and the text, so onDraw switches its style and shader
 * between the two and resets them at the start of each pass. The gradient shader depends on the
 * view width, so it is built in onSizeChanged and rebuilt by setColor once a width exists.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lormevio.accounting.R;

public class AnalyseCompareProgressView extends View {
    /**
     * Stroke width, round cap, text size and colour set in init apply to both the bar and the
     * label.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable arrowDrawable;
    private Shader mGradientShader;

    private int mColorFrom = 0xffffe856;
    private int mColorTo = 0xffff9c00;
    /**
     * Default progress and label, shown until setProgress is called.
     */
    private float mProgress = 0.3f;
    private String mProgressText = "超过30%的同龄人";

    public AnalyseCompareProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public AnalyseCompareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnalyseCompareProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(density * 8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextSize(density * 12);
        mPaint.setColor(context.getResources().getColor(R.color.skin_color_text_primary));
        mPaint.setTextAlign(Paint.Align.CENTER);

        arrowDrawable = getResources().getDrawable(R.drawable.ic_analyse_compare_arrow);
    }

    public void setColor(int colorFrom, int colorTo) {
        mColorFrom = colorFrom;
        mColorTo = colorTo;
        // While the width is still 0 no shader is built here; onSizeChanged builds it later from
        // these colours.
        updatePathEffect();
        invalidate();
    }

    /**
     * @param progress [0-1] 之间的进度
     */
    public void setProgress(float progress, String progressText) {
        // Not clamped: a value outside 0..1 places the arrow beyond the ends of the bar.
        this.mProgress = progress;
        this.mProgressText = progressText;
        invalidate();
    }

    private void updatePathEffect() {
        if (getWidth() == 0) {
            return;
        }
        mGradientShader = new LinearGradient(0, 0, getWidth(), 0, mColorFrom, mColorTo,
                Shader.TileMode.CLAMP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePathEffect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        float stroke = mPaint.getStrokeWidth();
        float halfStroke = stroke / 2f;
        float halfStrokeLen = halfStroke;

        // The label step below leaves the paint in FILL, so the stroke style must be restored on
        // every pass.
        mPaint.setStyle(Paint.Style.STROKE);
        // 绘制进度条
        mPaint.setShader(mGradientShader);
        // Inset by half the stroke so the round caps stay inside the view; the bar's centre line
        // sits half a stroke above the bottom.
        canvas.drawLine(halfStroke, height - halfStrokeLen, width - halfStroke, height
                - halfStrokeLen, mPaint);
        // Cleared so the label is painted in the plain text colour rather than the gradient.
        mPaint.setShader(null);


        // 绘制箭头
        Drawable drawable = arrowDrawable;
        // Arrow centre along the bar's usable length; e.g. stroke 16px, width 316 and progress 0.3
        // give 8 + 300 × 0.3 = 98.
        int drawableX = (int) (halfStroke + (width - stroke) * mProgress);
        int drawableHalfWidth = drawable.getIntrinsicWidth() / 2;
        // Puts the arrow's bottom one pixel below the bar's top edge, so it overlaps the bar
        // slightly.
        int drawableY = (int) (height - mPaint.getStrokeWidth()
                - drawable.getIntrinsicHeight() + 1);

        drawable.setBounds(drawableX - drawableHalfWidth, drawableY, drawableX
                + drawableHalfWidth, drawableY + drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        mPaint.setStyle(Paint.Style.FILL);

        float textHalfWidth = mPaint.measureText(mProgressText) / 2f;
        // Clamps the label centre to [half text width, width − half text width]; e.g. width 316, a
        // 100px-wide text and an arrow at 20 give a centre of 50.
        float textDrawableX = Math.max(textHalfWidth, Math.min(width - textHalfWidth, drawableX));
        // The baseline sits one text size above the arrow's top.
        canvas.drawText(mProgressText, textDrawableX, drawableY - mPaint.getTextSize(), mPaint);
    }
}
