package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.ISkinable;

import java.util.HashMap;
import java.util.Map;

/**
 * An image view for icons named by drawable name. The icon comes from the current skin, can be
 * tinted, and can sit on a filled circle and/or inside a circular stroke. A skin change reloads a
 * named icon.
 */
public class JZImageView extends AppCompatImageView implements ISkinable {

    /**
     * Loaded icons by skin and name; onLowMemory drops them.
     */
    private static final Map<String, Drawable.ConstantState> sDrawableCache = new HashMap<>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mImageName;
    private int mImageColor;
    private int mFillColor;
    private boolean mWhiteOnFill;
    private int mStrokeColor;
    private float mStrokeWidth;

    public JZImageView(Context context) {
        this(context, null);
    }

    public JZImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JZImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = Utility.dip2px(context, 1);
    }

    public static void onLowMemory() {
        sDrawableCache.clear();
    }

    /**
     * Replaces the icon, tint, fill and stroke with those of the state. A filled state shows the
     * icon white on the fill.
     */
    public void setImageState(State state) {
        mImageColor = state.mImageColor;
        mFillColor = state.mFillColor;
        mWhiteOnFill = state.mFillColor != 0;
        mStrokeColor = state.mStrokeColor;
        setImageName(state.mName);
    }

    public void setImageName(String name) {
        mImageName = name;
        loadImage(SkinManager.getInstance().getResourceManager());
    }

    @Override
    public void setImageResource(int resId) {
        mImageName = null;
        super.setImageResource(resId);
    }

    public void setImageColor(int color) {
        mImageColor = color;
        updateTint();
    }

    /**
     * With whiteImage the icon turns white while the fill shows; otherwise its tint stays.
     */
    public void setFill(int color, boolean whiteImage) {
        mFillColor = color;
        mWhiteOnFill = whiteImage;
        updateTint();
        invalidate();
    }

    public void removeFill() {
        setFill(0, false);
    }

    public void setStroke(int color) {
        mStrokeColor = color;
        invalidate();
    }

    public void removeStroke() {
        setStroke(0);
    }

    public void setStrokeWidth(int widthDp) {
        mStrokeWidth = Utility.dip2px(getContext(), widthDp);
        invalidate();
    }

    /**
     * Drops tint, fill and stroke; the current image stays until another is set.
     */
    public void reset() {
        mImageName = null;
        mImageColor = 0;
        mFillColor = 0;
        mWhiteOnFill = false;
        mStrokeColor = 0;
        updateTint();
        invalidate();
    }

    @Override
    public void applySkin(ResourceManager resourceManager) {
        if (mImageName != null) {
            loadImage(resourceManager);
        }
    }

    private void loadImage(ResourceManager resourceManager) {
        if (mImageName == null) {
            setImageDrawable(null);
        } else {
            String key = SkinManager.getInstance().getCurrentPluginPath() + ":" + mImageName;
            Drawable.ConstantState state = sDrawableCache.get(key);
            Drawable drawable;
            if (state != null) {
                drawable = state.newDrawable(getResources());
            } else {
                drawable = resourceManager.getDrawableByName(mImageName);
                if (drawable != null && drawable.getConstantState() != null) {
                    sDrawableCache.put(key, drawable.getConstantState());
                }
            }
            setImageDrawable(drawable);
        }
        updateTint();
    }

    private void updateTint() {
        int color = mWhiteOnFill ? Color.WHITE : mImageColor;
        if (color != 0) {
            setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            clearColorFilter();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (mFillColor != 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mFillColor);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        super.onDraw(canvas);
        if (mStrokeColor != 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setColor(mStrokeColor);
            canvas.drawCircle(cx, cy, radius - mStrokeWidth / 2, mPaint);
        }
    }

    /**
     * What a JZImageView shows: an icon name, with optional tint, fill and stroke colours (0 for
     * none). String colours are parsed as stored colour values.
     */
    public static class State {
        private String mName;
        private int mImageColor;
        private int mFillColor;
        private int mStrokeColor;

        public State name(String name) {
            mName = name;
            return this;
        }

        public State imageColor(int color) {
            mImageColor = color;
            return this;
        }

        public State imageColor(String color) {
            return imageColor(Utility.parseColor(color));
        }

        public State fillColor(int color) {
            mFillColor = color;
            return this;
        }

        public State strokeColor(String color) {
            mStrokeColor = Utility.parseColor(color);
            return this;
        }
    }
}
