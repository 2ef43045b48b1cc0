/*
 * Fills a rounded rectangle with a two-colour linear gradient, horizontal by default or vertical,
 * with an optional soft coloured shadow. The gradient shader is rebuilt on every bounds change.
 * With a shadow, draw paints twice: first a smaller inset rectangle that casts the shadow, then a
 * larger one over it with no shadow. The corner radius, shadow size and shadow colour can be
 * changed later, and each change requests a redraw.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.lormevio.accounting.utils.Utility;

public class AccountItemBgDrawable extends Drawable{
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rectF = new RectF();
	private int cStart;
	private int cEnd;
	private int cShadowColor;
	private boolean mShadow;
	private int mCr;
	private int mSr;
	private Shader bgShadow;
	private boolean vertical;
	
	public AccountItemBgDrawable(Context context, int cStart, int cEnd, boolean shadow) {
		this(context, cStart, cEnd, shadow, false);
	}
	
	/**
	 * The corner radius and shadow size both start at 8dp, and the shadow colour starts as the end
	 * colour.
	 */
	public AccountItemBgDrawable(Context context, int cStart, int cEnd, boolean shadow, boolean vertical) {
		this.cStart = cStart;
		this.cEnd = cEnd;
		this.mShadow = shadow;
		this.vertical = vertical;
		mCr = Utility.dip2px(context, 8f);
		mSr = mCr;
		cShadowColor = cEnd;
	}
	
	public void setCornerSize(int size) {
		mCr = size;
		invalidateSelf();
	}
	
	/**
	 * The shadow size scales the drawing: the shadow rectangle is inset 3× this value with a blur
	 * radius of 3×, and the visible rectangle is inset 1.5×.
	 */
	public void setShadowSize(int size) {
		mSr = size;
		invalidateSelf();
	}
	
	public void setShadowColor(int color) {
		cShadowColor = color;
		invalidateSelf();
	}
	
	@Override
	protected void onBoundsChange(@NonNull Rect bounds) {
		if (vertical) {
			// The vertical gradient runs from top to bottom, from cEnd to cStart, the reverse
			// order of the horizontal one. Both are laid out from 0 to the bounds' width or
			// height.
			bgShadow = new LinearGradient(bounds.width(), 0, bounds.width(), bounds.height(),cEnd, cStart, Shader.TileMode.MIRROR);
		} else {
			bgShadow = new LinearGradient(0, 0, bounds.width(), 0, cStart, cEnd, Shader.TileMode.MIRROR);
		}
		super.onBoundsChange(bounds);
	}
	
	@Override
	public void draw(@NonNull Canvas canvas) {
		mPaint.setShader(bgShadow);
		Rect rect = getBounds();
		mPaint.setStyle(Paint.Style.FILL);
		if (mShadow) {
			// Example: mSr 24 and bounds 0..300 give a shadow rectangle of 72..228 with a blur of
			// 72, so the shadow reaches out to the bounds. A body rectangle of 36..264 is then
			// drawn on top of it.
			rectF.set(rect.left + 3f * mSr, rect.top + 3f * mSr, rect.right - 3f * mSr, rect.bottom - 3f * mSr);
			mPaint.setShadowLayer(3f * mSr, 0, 0, cShadowColor);
			canvas.drawRoundRect(rectF, mCr, mCr, mPaint);
			rectF.set(rect.left + 1.5f * mSr, rect.top + 1.5f * mSr, rect.right - 1.5f * mSr, rect.bottom - 1.5f * mSr);
			// The paint is reused, so the shadow layer is cleared before the second draw and any
			// later draw.
			mPaint.setShadowLayer(0, 0, 0, 0);
		} else {
			rectF.set(rect.left, rect.top, rect.right, rect.bottom);
		}
		canvas.drawRoundRect(rectF, mCr, mCr, mPaint);
	}
	
	private int adjustColor(int color) {
		int red = Color.red(color);
		int blue = Color.blue(color);
		int green = Color.green(color);
		int newAlpha = 200;
		color = Color.argb(newAlpha, red, green, blue);
		return color;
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
