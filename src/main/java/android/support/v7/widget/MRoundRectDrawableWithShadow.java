/*
 * Draws a rounded card with a soft, slightly lowered shadow. The shape is built lazily:
 * onBoundsChange only sets mDirty, and buildIfDirty recomputes the card rectangle, the corner ring
 * path and both gradient shaders before the next draw or drawForeground. draw paints the shadow
 * first, shifted down by half the shadow size, then the card on top so the card hides the shadow's
 * inner part. getPadding reports the insets a host needs to keep its content inside the card.
 */
package android.support.v7.widget;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.cardview.R;

/**
 * The pre-Lollipop card background: a rounded rectangle with a soft shadow around it, shifted
 * down a little. getPadding keeps content inside the card. drawForeground paints the card shape
 * again in a given colour, for a tint above the children.
 */
public class MRoundRectDrawableWithShadow extends Drawable {
    private static final double COS_45 = Math.cos(Math.toRadians(45));
    /**
     * Vertical shadow space is 1.5 times the horizontal, leaving room for the downward offset.
     */
    private static final float SHADOW_MULTIPLIER = 1.5f;

    private final int mInsetShadow;
    private final int mShadowStartColor;
    private final int mShadowEndColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint mForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint mEdgeShadowPaint = new Paint(Paint.DITHER_FLAG);
    private final RectF mCardBounds = new RectF();
    private final Path mCornerShadowPath = new Path();
    private final float mCornerRadius;
    private final float mRawShadowSize;
    private final float mRawMaxShadowSize;
    private final float mShadowSize;
    private boolean mDirty = true;

    public MRoundRectDrawableWithShadow(Resources resources, ColorStateList backgroundColor, float radius,
                                        float shadowSize, float maxShadowSize) {
        mShadowStartColor = resources.getColor(R.color.cardview_shadow_start_color);
        mShadowEndColor = resources.getColor(R.color.cardview_shadow_end_color);
        mInsetShadow = resources.getDimensionPixelSize(R.dimen.cardview_compat_inset_shadow);
        mPaint.setColor(backgroundColor.getDefaultColor());
        mCornerShadowPaint.setStyle(Paint.Style.FILL);
        // The radius is rounded to whole pixels, so 7.6 becomes 8.
        mCornerRadius = (int) (radius + .5f);
        // Example: shadowSize 4, maxShadowSize 6 and an inset shadow of 1 give mRawShadowSize 4
        // and mShadowSize (int)(4 * 1.5 + 1 + .5) = 7.
        mRawShadowSize = Math.min(shadowSize, maxShadowSize);
        mRawMaxShadowSize = maxShadowSize;
        mShadowSize = (int) (mRawShadowSize * SHADOW_MULTIPLIER + mInsetShadow + .5f);
    }

    public void drawForeground(Canvas canvas, int color) {
        buildIfDirty();
        mForegroundPaint.setColor(color);
        canvas.drawRoundRect(mCardBounds, mCornerRadius, mCornerRadius, mForegroundPaint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Adds the part of the corner curve that cuts into a square box, (1 - cos 45°) times the
        // radius. With radius 8 and max shadow 6, that is vOffset ceil(9 + 2.34) = 12 and hOffset
        // ceil(6 + 2.34) = 9.
        int vOffset = (int) Math.ceil(mRawMaxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * mCornerRadius);
        int hOffset = (int) Math.ceil(mRawMaxShadowSize + (1 - COS_45) * mCornerRadius);
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mDirty = true;
    }

    @Override
    public void draw(Canvas canvas) {
        buildIfDirty();
        // The translation is undone before the card is drawn, so only the shadow is lowered.
        canvas.translate(0, mRawShadowSize / 2);
        drawShadow(canvas);
        canvas.translate(0, -mRawShadowSize / 2);
        canvas.drawRoundRect(mCardBounds, mCornerRadius, mCornerRadius, mPaint);
    }

    private void drawShadow(Canvas canvas) {
        final float edgeShadowTop = -mCornerRadius - mShadowSize;
        // inset is the distance from the card edge to each corner's centre. The edge strips run
        // between two centres, and a strip is skipped when the card is too small to leave room for
        // it.
        final float inset = mCornerRadius + mInsetShadow + mRawShadowSize / 2;
        final float horizontalEdge = mCardBounds.width() - 2 * inset;
        final float verticalEdge = mCardBounds.height() - 2 * inset;
        // Each corner is drawn once, rotated into place, together with the edge that follows it.
        float[][] corners = {
                {mCardBounds.left + inset, mCardBounds.top + inset, 0, horizontalEdge, -mCornerRadius},
                {mCardBounds.right - inset, mCardBounds.bottom - inset, 180, horizontalEdge, -mCornerRadius + mShadowSize},
                {mCardBounds.left + inset, mCardBounds.bottom - inset, 270, verticalEdge, -mCornerRadius},
                {mCardBounds.right - inset, mCardBounds.top + inset, 90, verticalEdge, -mCornerRadius}};
        for (float[] corner : corners) {
            int saved = canvas.save();
            canvas.translate(corner[0], corner[1]);
            canvas.rotate(corner[2]);
            canvas.drawPath(mCornerShadowPath, mCornerShadowPaint);
            if (corner[3] > 0) {
                // Each strip lies in rotated local space between edgeShadowTop and corner[4].
                // Rotated by 180° it is the bottom strip, whose limit is raised by mShadowSize so
                // it also reaches up under the card.
                canvas.drawRect(0, edgeShadowTop, corner[3], corner[4], mEdgeShadowPaint);
            }
            canvas.restoreToCount(saved);
        }
    }

    private void buildIfDirty() {
        if (!mDirty) {
            return;
        }
        Rect bounds = getBounds();
        float verticalOffset = mRawMaxShadowSize * SHADOW_MULTIPLIER;
        // Example: bounds 0,0,100,60 with max shadow 6 give a card of 6,9,94,51.
        mCardBounds.set(bounds.left + mRawMaxShadowSize, bounds.top + verticalOffset,
                bounds.right - mRawMaxShadowSize, bounds.bottom - verticalOffset);

        RectF innerBounds = new RectF(-mCornerRadius, -mCornerRadius, mCornerRadius, mCornerRadius);
        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-mShadowSize, -mShadowSize);
        mCornerShadowPath.reset();
        // EVEN_ODD fill keeps the area inside the inner arc empty, so the path is a quarter ring
        // from radius r to r + mShadowSize.
        mCornerShadowPath.setFillType(Path.FillType.EVEN_ODD);
        mCornerShadowPath.moveTo(-mCornerRadius, 0);
        mCornerShadowPath.rLineTo(-mShadowSize, 0);
        mCornerShadowPath.arcTo(outerBounds, 180f, 90f, false);
        mCornerShadowPath.arcTo(innerBounds, 270f, -90f, false);
        mCornerShadowPath.close();
        // The radial gradient keeps the start colour up to the card's corner radius, then fades to
        // the end colour at the outer edge. With r 8 and shadow 7, the ratio is 8/15, about 0.53.
        float startRatio = mCornerRadius / (mCornerRadius + mShadowSize);
        int[] colors = {mShadowStartColor, mShadowStartColor, mShadowEndColor};
        mCornerShadowPaint.setShader(new RadialGradient(0, 0, mCornerRadius + mShadowSize, colors,
                new float[]{0f, startRatio, 1f}, Shader.TileMode.CLAMP));
        // In the same local space, the strip holds the start colour from -r + shadow to -r (the
        // card edge, at 0.5), then fades out to -r - shadow. This matches the corner gradient.
        mEdgeShadowPaint.setShader(new LinearGradient(0, -mCornerRadius + mShadowSize, 0, -mCornerRadius - mShadowSize,
                colors, new float[]{0f, .5f, 1f}, Shader.TileMode.CLAMP));
        mDirty = false;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        mCornerShadowPaint.setAlpha(alpha);
        mEdgeShadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
