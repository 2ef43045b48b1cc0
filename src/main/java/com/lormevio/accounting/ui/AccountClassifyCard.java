/*
 * Draws a rounded card in one fill colour, with an optional blurred outer shadow and an optional
 * small triangle pointer below the bottom edge. All geometry is built into one Path in
 * resetBounds, whenever the bounds or the triangle settings change. draw only fills that path:
 * first with the shadow colour and blur mask, then with the card colour. Padding and the minimum
 * sizes reserve room for the corners, the shadow and the triangle height.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lormevio.accounting.utils.Utility;

public class AccountClassifyCard extends Drawable {
	private Context mContext;
	private Path mPath = new Path();
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private BlurMaskFilter mShadowMask;
	private int mShadowColor = 0x33000000;
	private int mTriangleHeight;
	private int mCornerWidth;
	private boolean shadow;
	private int mShadowWidth;
	private boolean showTriangle;
	private int position;
	private int mTriangleOffset;
	private int color;
	/**
	 * corner is the corner radius in pixels. The shadow width of 6dp is set only when showShadow
	 * is true. Otherwise it stays 0, which also removes the shadow pass in draw and the shadow
	 * insets.
	 */
	public AccountClassifyCard(Context context, int color, int corner, boolean showShadow) {
		mContext = context;
		mTriangleHeight = Utility.dip2px(mContext, 5f);
		this.color = color;
		this.shadow = showShadow;
		this.mCornerWidth = corner;
		if (showShadow) {
			mShadowWidth = Utility.dip2px(mContext, 6f);
			mShadowMask = new BlurMaskFilter(mShadowWidth, BlurMaskFilter.Blur.OUTER);
		}
	}
	
	/**
	 * Position 0 puts the triangle tip at a quarter of the card width; any other value puts it at
	 * three quarters. The path is rebuilt only when a setting actually changes.
	 */
	public void setShowTriangle(boolean showTriangle, int position) {
		if (this.showTriangle != showTriangle || this.position != position) {
			this.showTriangle = showTriangle;
			this.position = position;
			resetBounds();
			invalidateSelf();
		}
	}
	
	@Override
	public boolean getPadding(Rect padding) {
		int corner = mCornerWidth / 2;
		// Example: corner 20, shadow 18 and triangle 15 give padding 28 on the left, top and
		// right, and 43 on the bottom.
		padding.set(corner + mShadowWidth, corner + mShadowWidth, corner + mShadowWidth, corner + mShadowWidth + mTriangleHeight);
		return true;
	}
	
	@Override
	public int getMinimumWidth() {
		return mCornerWidth + 2 * mShadowWidth;
	}
	
	@Override
	public int getMinimumHeight() {
		return mCornerWidth + 2 * mShadowWidth + mTriangleHeight;
	}
	
	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		resetBounds();
	}
	
	private void resetBounds() {
		Rect rect = new Rect();
		copyBounds(rect);
		// The inset keeps the outer blur, which spreads by the shadow width, inside the drawable's
		// bounds.
		rect.inset(mShadowWidth, mShadowWidth);
		mPath.reset();
		if (showTriangle) {
			// h·1.73/3 ≈ h/√3 is the half-base of an equilateral triangle of height h. For
			// example, h = 15 gives a half-width of about 8.65.
			float halfWidth = 1.73f * mTriangleHeight / 3;
			mTriangleOffset = position == 0 ? rect.width() / 4 : 3 * rect.width() / 4;
			// The tip sits on the inset bottom edge and the base sits at the body's bottom, so the
			// triangle points down out of the card.
			mPath.moveTo(rect.left + mTriangleOffset, rect.bottom);
			mPath.lineTo(rect.left + mTriangleOffset - halfWidth, rect.bottom - mTriangleHeight);
			mPath.lineTo(rect.left + mTriangleOffset + halfWidth, rect.bottom - mTriangleHeight);
			mPath.lineTo(rect.left + mTriangleOffset, rect.bottom);//闭合路径
		}
		
		RectF body = new RectF();
		body.set(rect.left, rect.top, rect.right, rect.bottom - mTriangleHeight);
		// The body stops one triangle height above the bottom, and both subpaths are filled
		// together as one shape.
		mPath.addRoundRect(body, mCornerWidth, mCornerWidth, Path.Direction.CW);
		mPath.close();
	}
	
	@Override
	public void draw(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		if (mShadowWidth > 0) {
			mPaint.setColor(mShadowColor);
			mPaint.setMaskFilter(mShadowMask);//阴影
			canvas.drawPath(mPath, mPaint);
			// The mask is cleared so the card fill that follows is drawn sharp rather than
			// blurred.
			mPaint.setMaskFilter(null);
		}
		mPaint.setColor(color);
		canvas.drawPath(mPath, mPaint);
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
}
