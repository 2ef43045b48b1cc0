/*
 * A round voice-input indicator: a gradient disc, a countdown ring around it, and inside the disc
 * three layered scrolling waves whose height follows the volume passed to updateVoiceVolume.
 * Public calls set an integer state: 0 draws only the ring, 1 runs the wave and countdown, 2 shows
 * bouncing dots, and -1 shows a dot-and-bar shape. animCvProgress moves cvProgress between 0 and 1
 * to morph the waves into or out of those shapes; onCvProgressEnd then stamps the start time of
 * the next phase. Animation is frame-driven: onDraw reads state, cvProgress and timestamps and
 * posts another redraw while state is 1 or 2, or briefly after an error.
 */
package com.lormevio.accounting.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lormevio.accounting.R;

public class PcmWaveView2 extends View {
    /**
     * Length in ms of a full 0-to-1 morph, and also the delay before loading dots appear and the
     * length of the error transition.
     */
    private static final int STATE_CHANGE_DURA = 300;
    /**
     * Period in ms of one up-and-down bounce of the loading dots.
     */
    private static final int LOADING_DURA = 500;
    /**
     * Time in ms over which the drawn volume eases toward a new target.
     */
    private static final int VOL_DURA = 150;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    private RectF mRectF = new RectF();

    private int state = 0;
    /**
     * Fraction of mTimeOut used up; the ring shows the remaining 1 - timeProgress.
     */
    private float timeProgress = 0.0f;
    private float timeStrokeWidth;

    private float timeProgressPadding;

    private int timeColor;
    private int timeErrorColor;

    /**
     * Wave scroll speed in pixels per millisecond, set in onSizeChanged.
     */
    private float mXMoveSpeed;
    /**
     * Base amplitude added to the volume-driven height, so the wave and dots still move at volume
     * 0.
     */
    private float mDefaultYHeight;
    private int bgColor1;
    private int bgColor2;

    /**
     * Radius of the dots, half-width of the error bar, and the thickest stroke, used when
     * cvProgress is 0.
     */
    private float mErrorR;
    private float mErrorTH;

    /**
     * Countdown length in ms for state 1; the default is 10 s.
     */
    private long mTimeOut = 10 * 1000;
    private ITimeOutListener mTimeOutCallback;
    private ValueAnimator cvAnimator;
    /**
     * True only while animCvProgress cancels a running animation, so the end listener skips
     * onCvProgressEnd for that cancelled run.
     */
    private boolean mCvCancelling;
    /**
     * Morph amount: 1 draws full waves, 0 draws the collapsed loading or error shapes.
     */
    private float cvProgress;

    private int mToVolume; // 当前音量
    private float mFromVolume; // 原来绘制的音量值
    private long mVolumeAnimTime; // 音量改变时间, 用于判断音量变化动画
    private float mCurrentVolume; // 当前音量, 用于波浪绘制
    private long mVoiceStartTime;
    private long mLoadingStartTime;


    private long mErrorStartTime;

    private LinearGradient mGradient;

    public interface ITimeOutListener {
        void onTimeOut();
    }

    public PcmWaveView2(Context context) {
        super(context);
        init(context, null);
    }

    public PcmWaveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PcmWaveView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        timeStrokeWidth = 1 * density;
        timeProgressPadding = 10 * density;

        mErrorR = 5.5f * density;
        mErrorTH = 34 * density;

        timeColor = getResources().getColor(R.color.theme_FFDC4D);
        timeErrorColor = getResources().getColor(R.color.theme_FFDC4D);
        bgColor1 = getResources().getColor(R.color.theme_FFDC4D);
        bgColor2 = getResources().getColor(R.color.theme_FFDC4D);
        mDefaultYHeight = density * 5;

        // Hardware canvases before API 18 don't support clipPath, which onDraw relies on, so the
        // view draws in software there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it no longer posts redraws after detach.
        if (cvAnimator != null) {
            cvAnimator.cancel();
        }
    }

    public int getState() {
        return state;
    }


    /**
     * 更新音量
     */
    public void updateVoiceVolume(int volume) {
        // Only state 1 takes volume; easing starts from the value now drawn, so a new update
        // mid-ease continues smoothly.
        if (state != 1) {
            return;
        }
        mVolumeAnimTime = System.currentTimeMillis();
        mFromVolume = mCurrentVolume;
        mToVolume = volume;
        postInvalidate();
    }

    public void setTimeOut(long timeOut) {
        mTimeOut = timeOut;
    }

    public void setTimeOutCallback(ITimeOutListener mTimeOutCallback) {
        this.mTimeOutCallback = mTimeOutCallback;
    }

    public void start() {
        if (state == 1) {
            return;
        }
        timeProgress = 0;
        state = 1;
        // Marks the start of both the countdown and the wave's scroll offset.
        mVoiceStartTime = System.currentTimeMillis();
        animCvProgress(1);
        postInvalidate();
    }

    /**
     * Collapses the waves; when the collapse ends, onCvProgressEnd stamps mLoadingStartTime and
     * the dots begin.
     */
    public void startLoading() {
        if (state == 2) {
            return;
        }
        state = 2;
        animCvProgress(0);
        postInvalidate();
    }

    public void stop() {
        timeProgress = 0;
        // The error state persists through stop(); any other state returns to 0, where onDraw
        // draws only the full ring.
        if (state != -1) {
            state = 0;
        }
        postInvalidate();
    }

    public void stopWithError() {
        timeProgress = 0;
        if (state != -1) {
            state = -1;
            animCvProgress(0);
        }
        postInvalidate();
    }

    /**
     * Leaves state 1 without resetting timeProgress; no other state is changed.
     */
    public void stopKeepProgress() {
        if (state == 1) {
            state = 0;
            postInvalidate();
        }
    }

    /**
     * A single animator is reused: a running run is cancelled and a new one starts from the
     * current cvProgress, and its length scales with the distance. For example, 0.4 to 1 takes 0.6
     * * 300 = 180 ms. If cvProgress is already at the target, the end handler runs at once.
     */
    private void animCvProgress(float progress) {
        if (cvAnimator != null) {
            mCvCancelling = true;
            // cancel() reports the end synchronously, which the flag set just above suppresses.
            cvAnimator.cancel();
            mCvCancelling = false;
        } else {
            cvAnimator = new ValueAnimator();
            cvAnimator.setDuration(STATE_CHANGE_DURA);
            cvAnimator.setInterpolator(new LinearInterpolator());
            cvAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    cvProgress = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            cvAnimator.addListener(new SimpleAnimatorListener() {
                // The two-argument overload is routed to the single-argument one, because
                // SimpleAnimatorListener overrides both as empty.
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    onAnimationEnd(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mCvCancelling) {
                        onCvProgressEnd();
                    }
                }
            });
        }
        if (cvProgress == progress) {
            onCvProgressEnd();
        } else {
            cvAnimator.setFloatValues(cvProgress, progress);
            long duration = (long) (Math.abs(progress - cvProgress) * STATE_CHANGE_DURA);
            cvAnimator.setDuration(duration);
            cvAnimator.start();
        }
    }

    /**
     * Snaps cvProgress to the state's end value and records when the loading or error phase began;
     * drawPathState times its shapes from these stamps.
     */
    private void onCvProgressEnd() {
        if (state == 1) {
            cvProgress = 1;
        } else if (state == 2) {
            cvProgress = 0;
            mLoadingStartTime = System.currentTimeMillis();
        } else if (state == -1) {
            cvProgress = 0;
            mErrorStartTime = System.currentTimeMillis();
        }
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int x = w / 2;
        int y = h / 2;
        // Ring radius, inset by the stroke so the ring fits in the view.
        float radius = Math.min(x, y) - timeStrokeWidth;
        mRectF.set(x - radius, y - radius, x + radius, y + radius);
        mGradient = new LinearGradient(0, 0, 0, h, bgColor1, bgColor2, Shader.TileMode.REPEAT);

        // The wave scrolls 1.5 inner radii per second; an inner radius of 100 px gives 0.15 px/ms.
        mXMoveSpeed = (radius - timeProgressPadding) * 1.5f / 1000.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // Nothing is drawn before layout gives the view a size.
        if (x <= 0 || y <= 0) {
            return;
        }
        float radius = Math.min(x, y) - timeStrokeWidth - timeProgressPadding; //去除padding

        mPaint.setAlpha(255);
        mPaint.setShader(mGradient);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, radius, mPaint);
        mPaint.setShader(null);

        if (state == 0) {
            mPaint.setColor(timeColor);
            mPaint.setStrokeWidth(timeStrokeWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(x, y, (Math.min(x, y) - timeStrokeWidth), mPaint);
            return;
        }

        if (state == 1) {
            // For example, 2500 ms elapsed of 10000 gives 0.25, so the ring sweeps 270°.
            timeProgress = Math.min(1f, (float) (System.currentTimeMillis() - mVoiceStartTime) / mTimeOut);
        }

        if (timeProgress != 1) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(timeStrokeWidth);
            mPaint.setColor(state == -1 ? timeErrorColor : timeColor);
            // The arc starts at the top and shrinks as time runs out; once timeProgress reaches 1
            // it is not drawn.
            canvas.drawArc(mRectF, -90, 360 * (1 - timeProgress), false, mPaint);
        }

        int save = canvas.save();

        mPath.reset();
        mPath.addCircle(x, y, radius, Path.Direction.CW);
        // Clips the waves and dots to the inner disc.
        canvas.clipPath(mPath);

        //绘制路径
        //根据cvp调整线条粗细,从timeStrokeWidth变换到 mErrorR
        float currentStrokeWidth = timeStrokeWidth + (mErrorR - timeStrokeWidth) * (1.0f - cvProgress);
        // With a 1dp stroke and mErrorR of 5.5dp, cvProgress 1 gives 1dp, 0.5 gives 3.25dp and 0
        // gives 5.5dp.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(currentStrokeWidth);

        mPaint.setColor(0xFFFFFFFF);
        // Three layers: a white main wave at full wavelength, and two translucent ones at 0.8 and
        // 1.2 radius with phase offsets. The index picks the part of the error shape; index 2
        // draws none.
        drawPathState(canvas, radius, 0, 0);

        mPaint.setColor(0x4Cffffff);
        drawPathState(canvas, 0.8f * radius, 1 * (0.8f * radius) / 4, 1);

        mPaint.setColor(0x4Cffffff);
        drawPathState(canvas, 1.2f * radius, 3 * (1.2f * radius) / 4, 2);

        canvas.restoreToCount(save);

        if (state == 1) {
            calcCurrentVolume3(5);
            if (timeProgress >= 1) {
                if (mTimeOutCallback != null) {
                    mTimeOutCallback.onTimeOut();
                }
            }
        } else if (state == 2) {
            // During loading, a fixed volume sets the height of the dot bounce.
            mCurrentVolume = 10;
        }

        // The 600 ms after the error start covers the 300 ms error transition with some margin.
        if (state >= 1 || (state == -1 && System.currentTimeMillis() - mErrorStartTime < 600)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }
        }
    }

    /**
     * Chooses what one layer draws. Loading dots need the collapse finished and 300 ms passed.
     * Error shapes need cvProgress 0. Otherwise the wave shows through a centred band whose width
     * is 2x * cvProgress, so it grows from the middle.
     */
    private void drawPathState(Canvas canvas, float radius, float offsetX, int index) {
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        long currentTime = System.currentTimeMillis();
        if (state == 2 && cvProgress == 0 && currentTime - mLoadingStartTime >= STATE_CHANGE_DURA) {
            //wait的时候 绘制上跳圆点
            float yHeight = (mCurrentVolume / 100.0f) * y + mDefaultYHeight;
            yHeight = Math.min(yHeight, y - timeProgressPadding * 4);
            int tPerHeightAnim = LOADING_DURA;
            // Bounce phase in 0..1 within each LOADING_DURA period, counted from the end of the
            // 300 ms wait.
            float time = (float) ((currentTime - mLoadingStartTime - STATE_CHANGE_DURA) % tPerHeightAnim) / tPerHeightAnim;
            yHeight *= Math.sin(time * Math.PI * 2 + (offsetX % radius));
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y + yHeight, mErrorR, mPaint);
        } else if (state == -1 && cvProgress == 0) {
            if (currentTime - mErrorStartTime >= STATE_CHANGE_DURA) {
                drawErrorChange(canvas, index, 1.0f, x, y);
            } else {
                drawErrorChange(canvas, index, (currentTime - mErrorStartTime) / (float) STATE_CHANGE_DURA, x, y);
            }
        } else {
            int save = canvas.save();

            if (cvProgress != 1) {
                // For example, x = 100 and cvProgress 0.25 give an inset of 75, so only a 50 px
                // central band shows.
                float drawInset = x * (1 - cvProgress);
                canvas.clipRect(drawInset, 0, getWidth() - drawInset, getHeight());
            }
            drawPath(canvas, radius, offsetX, currentTime);
            canvas.restoreToCount(save);
        }
    }

    /**
     * Builds a wave from cubic Béziers with wavelength radius: it starts left of the disc and adds
     * half-waves until it passes the disc's right edge x + r, then shifts by the scroll offset.
     */
    private void drawPath(Canvas canvas, float radius, float _offset, long currentTime) {
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        float r = Math.min(x, y) - timeStrokeWidth - timeProgressPadding;
        // Taken modulo the wavelength, since a shift of one full wave looks the same.
        float offset = ((currentTime - mVoiceStartTime) * mXMoveSpeed % radius); // 移动的距离
        // Starting one extra wavelength left of the disc means a rightward shift of up to radius
        // leaves no gap.
        float s = x - r - radius - _offset % radius;

        mPath.reset();
        mPath.moveTo(s, y);
        // Volume 0..100 scales to half the height plus the base, capped to keep four paddings from
        // the edge.
        float yHeight = (mCurrentVolume / 100.0f) * y + mDefaultYHeight;
        yHeight = Math.min(yHeight, y - timeProgressPadding * 4);
        // Control points sit radius/6 horizontally from each endpoint, giving rounded crests.
        float middleValue = radius / 6; //贝塞尔控制点的水平偏移
        float start = s;
        s += radius / 4;
        // The first quarter-wave goes from the centre line down to a trough.
        mPath.cubicTo(start + middleValue, y, s - middleValue, y + yHeight, s, y + yHeight);
        // Each pass adds a half-wave up to a crest and, unless past the edge, a half-wave down.
        do {
            float s1 = s + radius / 2;
            mPath.cubicTo(s + middleValue, y + yHeight, s1 - middleValue, y - yHeight, s1, y - yHeight);
            if (s1 > x + r) {
                break;
            }

            s += radius;
            mPath.cubicTo(s1 + middleValue, y - yHeight, s - middleValue, y + yHeight, s, y + yHeight);
        } while (!(s > x + r));
        canvas.translate(offset, 0);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Index 0 moves the dot from y - mErrorR down to y + 4 * mErrorR; index 1 fades in the bar.
     * For example, progress 0.5 gives alpha 0x4C + 89.5, truncated to 165.
     */
    private void drawErrorChange(Canvas canvas, int index, float progress, int x, int y) {
        if (index == 0) {
            //从正常线条形态,回到小点
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setStyle(Paint.Style.FILL);
            float endY = y + 4 * mErrorR;
            float startY = y - mErrorR;
            float currentY = startY + (endY - startY) * progress;
            canvas.drawCircle(x, currentY, mErrorR, mPaint);
        } else if (index == 1) {
            //从小点 -> 脉冲形态
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAlpha((int) (0x4C + 0xB3 * progress));
            // The bar is 2 * mErrorR wide and mErrorTH tall, ending mErrorR below centre.
            canvas.drawRect(x - mErrorR, y - mErrorTH + mErrorR, x + mErrorR, y + mErrorR, mPaint);
            mPaint.setAlpha(0xff);
        }
    }

    /**
     * 根据音量大小计算当前音量
     */
    private void calcCurrentVolume3(int bound) {
        if (state != 1) {
            return;
        }
        if (mCurrentVolume == mToVolume) {
            return;
        }
        if (mFromVolume == mToVolume) {
            mCurrentVolume = mToVolume;
            return;
        }
        double lum = Math.min(1.0, (double) (System.currentTimeMillis() - mVolumeAnimTime) / VOL_DURA);
        mCurrentVolume = (float) (mToVolume + (mFromVolume - mToVolume) * Math.pow(1.0 - lum, bound));
    }

    /**
     * No-op listener, so the anonymous subclass overrides only the end callbacks.
     */
    private static class SimpleAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation, boolean isReverse) {

        }

        @Override
        public void onAnimationEnd(Animator animation, boolean isReverse) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
