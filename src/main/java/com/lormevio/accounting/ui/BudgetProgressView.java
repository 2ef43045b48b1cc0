/*
 * Draws a circular water-level gauge over an image view. For progress strictly between 0 and 1,
 * onDraw paints a white disc with a colored ring. It then paints two wave layers, each a circle of
 * the same radius clipped by mPath. mPath is a two-width-long wave built in onSizeChanged. The two
 * layers are shifted by different, time-based offsets, so their waves drift at different speeds.
 * At exactly 0, or 1 and above, setProgress shows a drawable instead and no wave is drawn. While
 * mShowAnim is set, each draw schedules the next frame.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;

import com.lormevio.accounting.R;
import com.zhy.changeskin.ResourceManager;

public class BudgetProgressView extends JZImageView {

    /**
     * Periods in ms; wave 2 completes a cycle twice as often as wave 1.
     */
    private static final int WAV1_MOVE_DURATION = 1800;
    private static final int WAV2_MOVE_DURATION = 900;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    private int mWave1MoveX;
    private int mWave2MoveX;
    private float mWave1MoveStep;
    private float mWave2MoveStep;

    private int mColor1;
    private int mColor2;
    private float progress;

    private int mShadowColor;
    private boolean mShowShadow;
    private float mhShadowW;
    private float mhStrokeW;
    private boolean mShowAnim;
    private long animStartTime = 0L;

    public BudgetProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public BudgetProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BudgetProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A software layer is used only on API levels 11 to 17.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BudgetProgressView);
        float s = context.getResources().getDisplayMetrics().density;

        // The shadow and stroke values are half widths and are drawn doubled.
        mShadowColor = array.getColor(R.styleable.BudgetProgressView_bpv_shadowColor, 0x56ffffff);
        mShowShadow = array.getBoolean(R.styleable.BudgetProgressView_bpv_showShadow, true);
        mhShadowW = array.getDimension(R.styleable.BudgetProgressView_bpv_shadowWidth, 3.5f * s);
        mhStrokeW = array.getDimension(R.styleable.BudgetProgressView_bpv_strokeWidth, s / 2.0f);

        mColor1 = array.getColor(R.styleable.BudgetProgressView_bpv_color1, 0xff00d6bb);
        mColor2 = array.getColor(R.styleable.BudgetProgressView_bpv_color2, 0x4c00d6bb);
        // Defaults to half full.
        progress = array.getFloat(R.styleable.BudgetProgressView_bpv_progress, 0.5f);

        mShowAnim = array.getBoolean(R.styleable.BudgetProgressView_bpv_showAnim, true);
        // Phase origin for the time-based wave offsets in drawNormalWave.
        animStartTime = System.currentTimeMillis();

        array.recycle();
    }

    @Override
    public void applySkin(ResourceManager resourceManager) {
        int cl = resourceManager.getColor("skin_color_budget_progress_view_shadow");
        // A returned value of -1 leaves the current shadow color in place.
        if (cl != -1) {
            mShadowColor = cl;
            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Exactly 0 shows the zero image and 1 or more shows the overspent image. Any other value
        // clears the image, so only the wave shows.
        if (progress == 0f) {
            reset();
            setImageResource(R.drawable.bg_wave_zero);
        } else if (progress >= 1f) {
            reset();
            setImageResource(R.drawable.bg_wave_over);
        } else {
            reset();
            setImageResource(0);
        }
    }

    public void setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
    }

    public boolean isShowAnim() {
        return mShowAnim;
    }

    public void setShowAnim(boolean showAnim) {
        if (mShowAnim != showAnim) {
            mShowAnim = showAnim;
            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mPath.reset();
        // Closed region from (0, 2h) up to mid-height, along two identical cubic waves each one
        // view-width long, then down to (2w, 2h). Its double width lets it shift left by up to one
        // width and still cover the view.
        mPath.moveTo(0, h * 2);
        mPath.lineTo(0, h * 0.5f);

        mPath.cubicTo(w * 0.5f, h * 0.4f, w * 0.5f, h * 0.6f, w, h * 0.5f);
        mPath.cubicTo(w * 1.5f, h * 0.4f, w * 1.5f, h * 0.6f, w * 2, h * 0.5f);
        mPath.lineTo(w * 2, h * 2);
        mPath.close();

        // Pixels per millisecond, so one full period moves a wave exactly one view width; with w
        // 360, wave 1 moves 0.2 px/ms.
        mWave1MoveStep = (float) w / WAV1_MOVE_DURATION;
        mWave2MoveStep = (float) w / WAV2_MOVE_DURATION;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0f && progress < 1f) {
            drawNormalWave(canvas);
            if (mShowShadow) {
                float xCenter = getWidth() / 2.0f;
                float yCenter = getHeight() / 2.0f;
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mhShadowW * 2);
                mPaint.setColor(mShadowColor);
                // The stroke is centered on the radius, so min(center) minus mhShadowW with width
                // 2·mhShadowW puts the ring's outer edge at the view edge.
                canvas.drawCircle(xCenter, yCenter, Math.min(xCenter, yCenter) - mhShadowW, mPaint);
            }
        }
    }

    private void drawNormalWave(Canvas canvas) {
        int baseWidth = getWidth();
        float xCenter = getWidth() / 2.0f;
        float yCenter = getHeight() / 2.0f;
        float base = Math.min(xCenter, yCenter);
        // The disc shrinks by the full shadow width so it sits inside the shadow ring.
        float radius = base - (mShowShadow ? mhShadowW * 2 : 0);
        // With height 200, mhShadowW 7, mhStrokeW 1 and progress 0.5: 7 + 1 + (200 − 14 − 2)·0.5 =
        // 100. This runs from 8 at progress 0 to 192 at 1.
        float waveHeight = (mShowShadow ? mhShadowW : 0) + mhStrokeW + (getHeight() - (mShowShadow ? mhShadowW * 2 : 0) - mhStrokeW * 2) * progress;

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(xCenter, yCenter, radius, mPaint);

        mPaint.setColor(mColor1);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mhStrokeW * 2);
        canvas.drawCircle(xCenter, yCenter, radius, mPaint);
        canvas.save();
        {
            // Moves the path's midline from h·0.5 to y = waveHeight, so the water surface sits
            // waveHeight from the top.
            canvas.translate(0, -yCenter + waveHeight);
            canvas.save();
            {
                // Offset in 0..width−1; translating by −waveOuter slides the wave left, and adding
                // waveOuter to the circle's x keeps the circle at the view center.
                int waveOuter = mWave1MoveX % baseWidth;

                canvas.translate(-waveOuter, 0);
                canvas.clipPath(mPath);
                mPaint.setColor(mColor1);
                mPaint.setStyle(Paint.Style.FILL);
                // The y term cancels the earlier vertical translate, so the clipped circle lands
                // on the real center.
                canvas.drawCircle(waveOuter + xCenter, yCenter + yCenter - waveHeight, radius, mPaint);


            }
            canvas.restore();
            canvas.save();
            {
                int waveInner = mWave2MoveX % baseWidth;

                canvas.translate(-waveInner, 0);
                canvas.clipPath(mPath);
                mPaint.setColor(mColor2);
                mPaint.setStyle(Paint.Style.FILL);
                // Same as the outer layer but with the faster offset, painted in mColor2 over it.
                canvas.drawCircle(xCenter + waveInner, yCenter + yCenter - waveHeight, radius, mPaint);
            }
            canvas.restore();
        }
        canvas.restore();

        if (mShowAnim) {
            long diff = System.currentTimeMillis() - animStartTime;
            // With diff 2000 ms and w 360: wave 1 = (2000 % 1800)·0.2 = 40 px, and wave 2 = (2000
            // % 900)·0.4 = 80 px. These apply to the next frame.
            mWave1MoveX = (int) ((diff % WAV1_MOVE_DURATION) * mWave1MoveStep);
            mWave2MoveX = (int) ((diff % WAV2_MOVE_DURATION) * mWave2MoveStep);
            // The loop continues only while mShowAnim is true; setShowAnim(true) posts an
            // invalidate to start it again.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
