/*
 * Custom View that draws optional text centered in a square the size of its shorter side, plus a
 * stroked circle inset inside that square. Text, colors and stroke width come from XML attributes
 * and can be changed later through setters, each of which invalidates to redraw.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

/**
 * 圆环文字控件
 */

public class TextIcon extends View {
    private Paint mPaint;
    private CharSequence textContent;
    private int strokeColor, strokeWidth, textColor;
    private RectF rectF = new RectF();

    public TextIcon(Context context) {
        this(context, null);
    }

    public TextIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextIcon);
        textContent = ta.getText(R.styleable.TextIcon_ti_text);
        textColor = ta.getColor(R.styleable.TextIcon_ti_textColor, ContextCompat.getColor(context, R.color.colorPrimary));
        strokeColor = ta.getColor(R.styleable.TextIcon_ti_strokeColor, ContextCompat.getColor(context, R.color.colorPrimary));
        // Falls back to colorPrimary for both colors and 3 px for the stroke when the attributes
        // are absent.
        strokeWidth = ta.getDimensionPixelSize(R.styleable.TextIcon_ti_strokeWidth, 3);
        ta.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int min = Math.min(w, h);
        // The square is pinned at the origin, so in a wider or taller view it sits at the left or
        // top rather than in the middle.
        rectF.set(0, 0, min, min);
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(textColor);
        mPaint.setTextSize(Utility.dip2px(getContext(), 18f));
        if (textContent != null) {
            drawText2Rect(textContent.toString(), canvas, rectF);
        }
        // The bold typeface is applied after the text is drawn and stays on mPaint, so it affects
        // text from the next draw on.
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        mPaint.setTypeface(typeface);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(strokeColor);
        mPaint.setStrokeWidth(strokeWidth);
        // The radius is half the square minus 5 px; the stroke straddles that radius, so widths up
        // to 10 px stay inside the square.
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 - 5, mPaint);
    }

    protected void drawText2Rect(String text, Canvas canvas, RectF rectF) {
        if (TextUtils.isEmpty(text)) return;

        RectF rect2 = new RectF(rectF);
        rect2.right = mPaint.measureText(text, 0, text.length());
        // rect2 holds the text width in right and its line height in bottom, and the next lines
        // turn these into centering offsets. For example, a square of 100, width 40, ascent -19
        // and descent 5 give left 30, top 38 and baseline 38 + 19 = 57.
        rect2.bottom = mPaint.descent() - mPaint.ascent();
        rect2.left += (this.rectF.width() - rect2.right) / 2.0f;
        rect2.top += (this.rectF.height() - rect2.bottom) / 2.0f;

        canvas.drawText(text, rect2.left, rect2.top - mPaint.ascent(), mPaint);
    }
}
