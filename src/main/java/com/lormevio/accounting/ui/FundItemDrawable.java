/*
 * Draws a card background: a rounded rectangle filled with a diagonal gradient from the start
 * color to the end color, with a solid blur around it. A strip in the skin's white background
 * color is then painted over its bottom edge.
 */
package com.lormevio.accounting.ui;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.ISkinable;

public class FundItemDrawable extends Drawable implements ISkinable {

    private int mStartColor;
    private int mEndColor;
    private Paint mPaint;
    private ResourceManager mRm;

    public FundItemDrawable(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        mPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The skin resource manager is taken once here and read again on every draw.
        mRm = SkinManager.getInstance().getResourceManager();
    }

    @Override
    public void draw(Canvas canvas) {
        float width = canvas.getWidth();
        float height = canvas.getHeight();

        // The padding is one fifteenth of the height and insets the card on the left, top and
        // right only. For example, height 150 gives padding 10, a card from y 10 to 150, and a
        // strip drawn over it from 140 to 150.
        float padding = height / 15f;

        RectF rectF = new RectF(padding, padding, width - padding, height);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mStartColor);
        // Blur radius 20 and corner radius 10 are fixed pixel values; a new mask filter and
        // gradient are built on every draw.
        mPaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.SOLID));
        mPaint.setShader(new LinearGradient(padding, padding, width - padding, height - padding, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        float radii = 10f;
        canvas.drawRoundRect(rectF, radii, radii, mPaint);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = mRm.getColor("skin_color_bg_white");
        // -1 is taken to mean the skin has no such color, so the app's resource color is used.
        if (color == -1) {
            color = ContextCompat.getColor(JZApp.getAppContext(), R.color.skin_color_bg_white);
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, height - padding, width, height, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void applySkin(ResourceManager rm) {

    }
}
