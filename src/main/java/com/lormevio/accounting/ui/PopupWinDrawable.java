/*
 * A popup background: a rounded rectangle with a triangular pointer on its top edge and an
 * optional outer blur shadow. The outline is rebuilt as one path whenever the bounds change. The
 * path is inset by the shadow width, so the blur drawn outward stays inside the bounds. draw fills
 * the shadow first, then the background colour over it. getPadding reports the shadow, pointer and
 * half the corner, so content sits inside the rounded body.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

public class PopupWinDrawable extends Drawable {

    /**
     * Created only when the shadow width is positive; draw skips the shadow otherwise.
     */
    private MaskFilter mShadowMask;

    private int mCornerWidth;
    private int mBgColor;
    /**
     * Pointer position: a non-negative value counts from the left edge, a negative one from the
     * right edge.
     */
    private int mTriangleOffset;
    private int mTriangleHeight;
    private int mShadowColor;
    private int mShadowWidth;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();

    public PopupWinDrawable(int cornerWidth, int bgColor, int triangleOffset, int triangleHeight, int shadowColor, int shadowWidth) {
        mCornerWidth = cornerWidth;
        mTriangleOffset = triangleOffset;
        mTriangleHeight = triangleHeight;
        mShadowColor = shadowColor;
        mShadowWidth = shadowWidth;
        mBgColor = bgColor;
        if (mShadowWidth > 0) {
            mShadowMask = new BlurMaskFilter(mShadowWidth, BlurMaskFilter.Blur.OUTER);
        }
    }

    /**
     * Pointer 10dp tall, shadow a third of that, and background colour from the skin manager.
     */
    public PopupWinDrawable(Context ctx, int triangleOffset, int cornerWidth) {
        mTriangleHeight = Utility.dip2px(ctx, 10);
        mShadowColor = 0xff777777;
        mShadowWidth = mTriangleHeight / 3;
        if (mShadowWidth > 0) {
            mShadowMask = new BlurMaskFilter(mShadowWidth, BlurMaskFilter.Blur.OUTER);
        }
        mTriangleOffset = triangleOffset;
        mCornerWidth = cornerWidth;
        int color = SkinManager.getInstance().getResourceManager().getColor("skin_color_bg_dialog");
        // -1 is taken as no skin value, so the app colour resource is used instead.
        if (color == -1) {
            color = ContextCompat.getColor(ctx, R.color.skin_color_bg_dialog);
        }
        mBgColor = color;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // For example, corner 20, shadow 3 and pointer 30 give 13 on the left, right and bottom
        // sides and 43 on top.
        int appendW = mCornerWidth / 2;
        padding.set(appendW + mShadowWidth,
                appendW + mTriangleHeight + mShadowWidth,
                appendW + mShadowWidth,
                appendW + mShadowWidth);
        return true;
    }

    @Override
    public int getMinimumWidth() {
        return mCornerWidth + 2 * mShadowWidth;
    }

    @Override
    public int getMinimumHeight() {
        return mCornerWidth + mTriangleHeight + 2 * mShadowWidth;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        resetBounds();
    }

    private void resetBounds() {
        Rect copyBounds = new Rect();
        copyBounds(copyBounds);
        // Leaves room inside the bounds for the outward blur.
        copyBounds.inset(mShadowWidth, mShadowWidth);

        mPath.reset();
        // The half-base is 2/3 of the height, so a 30 px pointer has a 40 px base.
        float tHalfWidth = mTriangleHeight * 2f / 3;
        // For example, offset -40 puts the tip 40 px left of the inset right edge.
        float xPos = mTriangleOffset >= 0 ? copyBounds.left : copyBounds.right;
        xPos = xPos + mTriangleOffset;
        mPath.moveTo(xPos, copyBounds.top);
        mPath.lineTo(xPos - tHalfWidth, copyBounds.top + mTriangleHeight);
        mPath.lineTo(xPos + tHalfWidth, copyBounds.top + mTriangleHeight);
        mPath.lineTo(xPos, copyBounds.top);

        RectF rectF = new RectF();
        // The body starts below the pointer, so its top edge meets the pointer's base.
        rectF.set(copyBounds.left,
                copyBounds.top + mTriangleHeight,
                copyBounds.right,
                copyBounds.bottom);
        mPath.addRoundRect(rectF, mCornerWidth, mCornerWidth, Path.Direction.CW);
        mPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        // An OUTER blur draws only outside the shape, so the later fill covers the interior.
        if (mShadowWidth > 0) {
            mPaint.setColor(mShadowColor);
            mPaint.setMaskFilter(mShadowMask);
            canvas.drawPath(mPath, mPaint);
            mPaint.setMaskFilter(null);
        }
        mPaint.setColor(mBgColor);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * A no-op, as is setColorFilter below: alpha and colour filters set on this drawable have no
     * effect.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // The shadow and rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
