/*
 * Paints two overlapping translucent wave bands in one colour, with an optional rounded top. Each
 * band is a path made of a rounded strip at the top and a polygon whose lower edge is a cubic
 * curve built from fixed fractions of the bounds. draw clips to each path in turn and fills the
 * whole rect, so the tint builds up where the bands overlap. Paths are rebuilt lazily after a
 * bounds change, or at once when the corner radius changes on a sized drawable, and setAlpha
 * scales the band alpha.
 */
package com.lormevio.accounting.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ColorWaveBg extends Drawable{

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<Path> paths;

    private int color = Color.RED;

    /**
     * Per-band alpha, 0x26 by default; it is combined with drawableAlpha at draw time.
     */
    private int alpha = 0x26;

    private int drawableAlpha = 0xFF;

    /**
     * Set by onBoundsChange so the next draw rebuilds the paths for the new size.
     */
    private boolean needCreatePath = true;

    private int corner = 1;
    /**
     * 设置波的颜色
     * @param color 颜色
     */
    public ColorWaveBg color(int color){
        color(color, 0x26);
        return this;
    }
    /**
     * 设置波的颜色
     * @param color 颜色
     * @param alpha 画笔透明度
     */
    public ColorWaveBg color(int color, int alpha){
        this.color = color;
        this.alpha = alpha;
        invalidateSelf();
        return this;
    }

    /**
     * 设置顶部圆角半径
     */
    public ColorWaveBg corner(int corner) {
        this.corner = corner;
        // With zero width there is nothing to size the paths against, so the rebuild is left to
        // draw.
        if (getBounds().width() > 0){
            createPath(getBounds().width(), getBounds().height());
            invalidateSelf();
        }
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        needCreatePath = true;
        super.onBoundsChange(bounds);
    }

    private void createPath(int width, int height) {
        // Each row holds x,y pairs for the curve's start, its two control points and its end, as
        // fractions that getX and getY scale.
        float[][] p = {
                {0,0.92f, 0.38f, 0.73f, 0.41f, 1.05f, 1f, 0.87f},
                {0,0.85f, 0.38f, 1.11f, 0.64f, 0.74f, 1f, 0.94f}
        };
        if (paths != null){
            paths.clear();
        }else {
            paths = new ArrayList<>(2);
        }
        RectF oval = new RectF();

        // The oval spans 2×corner in height, so the rounded rect has top corners of radius corner
        // and covers the strip down to y = 2×corner.
        oval.set(0, 0, width, 2 * corner);
        for (int i = 0; i< 2; i++){
            float[] points = p[i];
            Path path = new Path();
            path.moveTo(0,corner);
            points = getRealP(points, width, height);
            path.lineTo(points[0], points[1]);
            path.cubicTo(points[2], points[3], points[4], points[5], points[6], points[7]);
            path.lineTo(width,corner);
            path.close();
            path.addRoundRect(oval, corner, corner, Path.Direction.CCW);
            paths.add(path);
        }
    }

    private float[] getRealP(float[] p, int width, int height){
        float[] points = new float[p.length];
        for (int i = 0; i< p.length; i++){
            // Even indices are x coordinates and odd indices are y coordinates.
            if (i % 2==0){
                points[i] = getX(width, p[i]);
            }else {
                points[i] = getY(width, height, p[i]);
            }
        }
        return points;
    }
    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();
        // Nothing is drawn while the width is zero.
        if (width <= 0){
            return;
        }

        if (needCreatePath || paths == null) {
            createPath(width, height);
            needCreatePath = false;
        }

        for (Path path: paths){
            canvas.save();
            canvas.clipPath(path);

            paint.setColor(color);
            // Scales the band alpha by the drawable alpha with integer math: 0x26 (38) at
            // drawableAlpha 128 gives 38×128/255 = 19.
            paint.setAlpha(alpha * drawableAlpha / 255);
            paint.setStyle(Paint.Style.FILL);

            canvas.drawRect(0, 0, width, height, paint);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        drawableAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent because the bands are drawn with partial alpha.
        return PixelFormat.TRANSLUCENT;
    }

    private float getX(int width, float p) {
        return width * p;
    }

    private float getY(int width, int height, float p) {
        // y is measured up from the bottom and scaled by width, height − width×(1 − p); width 100,
        // height 300 and p 0.92 give 292, and p above 1 lands below the bottom edge.
        float y = width * p;
        return y - width + height;
    }

}
