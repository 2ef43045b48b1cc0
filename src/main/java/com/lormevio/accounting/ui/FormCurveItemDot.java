/*
 * Drawable for a chart dot: two translucent discs of the given color with a solid core, centered
 * in its bounds and sized from the shorter side.
 */
package com.lormevio.accounting.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FormCurveItemDot extends Drawable {
    private int color;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FormCurveItemDot(int color) {
        super();
        this.color = color;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        // The radius is half the shorter side; empty bounds draw nothing.
        float radius = Math.min(rect.width(), rect.height()) / 2f;
        if (radius <= 0) {
            return;
        }
        int centerX = rect.centerX();
        int centerY = rect.centerY();
        // Example: bounds of 40 by 30 give a radius of 15, a middle disc of 11.25 and a core of
        // 7.5; despite its name, strokeWidth is a radius.
        float strokeWidth = 3f * radius / 4f;
        float circleWith = radius / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getAlphaColor(color, 76)); // alpha 为0.3
        canvas.drawCircle(centerX, centerY, radius, paint);
        // The middle disc is drawn over the outer one with the same translucent paint, so the area
        // out to three quarters of the radius comes out darker.
        canvas.drawCircle(centerX, centerY, strokeWidth, paint);
        paint.setColor(getAlphaColor(color, 255)); // 完全不透明
        canvas.drawCircle(centerX, centerY, circleWith, paint);
    }

    private int getAlphaColor(int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
