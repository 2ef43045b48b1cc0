/*
 * Draws a horizontal bar of equal-width colored segments, one per color, across the vertical
 * middle of the shape's bounds with the stored stroke width.
 */
package com.lormevio.accounting.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class ColorsShape extends Shape {
    private float mStrokeWidth;
    private int []mColors;
    public ColorsShape(float strokeWidth,int []colors){
        this.mStrokeWidth = strokeWidth;
        this.mColors = colors;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    public int[] getColors() {
        return mColors;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Each color gets this fraction of the width, so 4 colors at width 200 give 50-pixel
        // segments; an empty array draws nothing because the loop never runs.
        final float size = 1.0f / mColors.length;
        paint.setStrokeWidth(mStrokeWidth);
        int index = 0;
        for (int color: mColors)
        {
            paint.setColor(color);
            // The pre-increment makes the end x the next segment boundary and also advances index
            // for the next color.
            canvas.drawLine(size * index * getWidth(), getHeight() / 2, size * ++index * getWidth(), getHeight() / 2, paint);
        }
    }
}
