/*
 * Draws a horizontal bar: a filled rounded rectangle in the set color that starts at the left
 * padding and covers the given fraction of the content width. The setters store the value and call
 * postInvalidate, so they can be used from any thread.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lormevio.accounting.utils.Utility;

public class FormColorPercentColumn extends View {
    private int color = 0xff777777;
    private float percent = 0.80f;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rectF = new RectF();
    /**
     * -1 marks a radius not yet computed; onDraw fills it with 3dp on the first draw.
     */
    private float cornerSize = -1;

    public FormColorPercentColumn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FormColorPercentColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormColorPercentColumn(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        postInvalidate();
    }

    public void setPercent(float percent) {
        this.percent = percent;
        postInvalidate();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int endX = getWidth() - getPaddingRight();
        int endY = getHeight() - getPaddingBottom();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        if (cornerSize == -1) {
            cornerSize = Utility.dip2px(getContext(), 3);
        }
        // percent is not clamped: a content width of 200 at 0.8 gives a bar 160 wide, and values
        // above 1 reach past the right padding.
        rectF.set(startX, startY, startX + (endX - startX) * percent, endY);
        canvas.drawRoundRect(rectF, cornerSize, cornerSize, mPaint);
    }
}
