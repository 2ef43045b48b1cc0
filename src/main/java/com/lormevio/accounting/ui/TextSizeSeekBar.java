/*
 * A horizontal six-stop picker for a text scale factor. It draws a track with dots, puts a
 * drawable anchor on the selected stop and places labels under the first, second and last stops.
 * The selected stop lives in mCurrentLevel, and getCurrentTextScale and setCurrentTextScale
 * convert between that stop and a scale relative to the default size. Touches go through a gesture
 * detector: onDown accepts only presses in the track row, and later taps and drags map the x
 * position to the nearest stop. Each level change runs the listener and posts a redraw.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

public class TextSizeSeekBar extends View implements GestureDetector.OnGestureListener {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mAnchor;
    private final int mDotColor = 0xffc1c1c1;
    private final int mLineColor = 0xffdfdfdf;
    private final int mNormalTextColor = 0xff323232;
    private final int mFocusTextColor = 0xffee4f4f;
    // 默认为16，最小为14，最大为22，都在此基础上进行加减
    private int mDefTextSize;
    private int mMinTextSize;
    private int mMaxTextSize;
    // 将设置项分为五间距
    final int mLevelCount = 6;

    // 锚点大小
    private int mAnchorSize;
    // 文本到锚点之间的间距
    private int mAnchorMargin;
    // 绘制文本的预估高度,用于onMeasure时进行高度计算
    private int mMaxTextHeight;
    // 小圆点直径
    private final float mDorR;
    // 标示当前选中level
    private int mCurrentLevel = 1;

    /**
     * Run when a tap lands, when a drag crosses into another stop, or when setCurrentTextScale
     * changes the level.
     */
    private Runnable mCallback;

    public TextSizeSeekBar(Context context) {
        this(context, null);
    }

    public TextSizeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSizeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mDorR = dm.density * 3f;

        mAnchor = ContextCompat.getDrawable(context, R.drawable.ic_text_size_anchor);

        mAnchorSize = (int) (dm.density * 26 + 0.5f);
        mAnchorMargin = (int) (dm.density * 7.5f + 0.5f);
        mMaxTextHeight = (int) (dm.density * 29 + 0.5f);

        mDefTextSize = (int) (dm.density * 16 + 0.5f);
        mMinTextSize = (int) (dm.density * 14 + 0.5f);
        mMaxTextSize = (int) (dm.density * 22 + 0.5f);

        mGesture = new GestureDetectorCompat(context, this);
    }

    /**
     * At density 1 the sizes are 16, 14 and 22, so level 0 gives 14/16 = 0.875 and level 3 gives 1
     * + 2/4*6/16 = 1.1875.
     */
    public float getCurrentTextScale() {
        if (mCurrentLevel == 0) {
            return mMinTextSize * 1f / mDefTextSize;
        } else if (mCurrentLevel == 1) {
            return 1;
        } else {
            return (mCurrentLevel - 1) / 4f * (mMaxTextSize - mDefTextSize) / mDefTextSize + 1;
        }
    }

    /**
     * Inverts getCurrentTextScale by rounding: the +1 restores the level offset and the extra 0.5
     * rounds, so at density 1 a scale of 1.375 gives 4 + 1.5 = 5.5, which truncates to 5. Any
     * scale below 1 falls to level 0.
     */
    public void setCurrentTextScale(float scale) {
        int level = 0;
        if (scale == 1) {
            level = 1;
        } else if (scale < 1) {
            level = 0;
        } else {
            level = (int) (((scale - 1) * 4 * mDefTextSize / (mMaxTextSize - mDefTextSize)) + 1.5f);
            level = Math.max(0, Math.min(level, 5));
        }

        if (mCurrentLevel != level) {
            mCurrentLevel = level;
            onLevelChanged();
        }
    }

    public void setOnScaleChangedListener(Runnable callback) {
        mCallback = callback;
    }

    /**
     * The listener runs before the redraw is posted, so it can already read the new value through
     * getCurrentTextScale.
     */
    private void onLevelChanged() {
        if (mCallback != null) {
            mCallback.run();
        }
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            widthMeasureSpec = widthSize;
        }
        // 高度等于最大字体高度＋mAnchorMargin + 锚点的高度
        if (heightMode != MeasureSpec.EXACTLY) {
            int desiredHeight = mAnchorSize + mMaxTextHeight + mAnchorMargin
                    + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                heightMeasureSpec = Math.min(desiredHeight, heightSize);
            } else {
                heightMeasureSpec = desiredHeight;
            }
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int halfAnchorSize = mAnchorSize / 2;

        // 绘制刻度线
        mPaint.setColor(mLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The track ends are inset by half the anchor, so an anchor centred on the first or last
        // dot stays inside the padding.
        int left = getPaddingLeft() + halfAnchorSize;
        int centerY = getPaddingTop() + halfAnchorSize;
        int right = getWidth() - getPaddingRight() - halfAnchorSize;
        canvas.drawLine(left, centerY, right, centerY, mPaint);

        // 绘制起始小圆点及锚点
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDotColor);
        // Spacing between adjacent stops; six stops leave five gaps.
        float avg = (right - left) / (mLevelCount - 1);
        for (int i = 0; i < mLevelCount; i++) {
            int pointX = (int) (left + i * avg);
            canvas.drawCircle(pointX, centerY, mDorR / 2, mPaint);

            // The anchor is drawn after the dot, so it covers the dot of the selected stop.
            if (i == mCurrentLevel) {
                mAnchor.setBounds(
                        pointX - halfAnchorSize, centerY - halfAnchorSize,
                        pointX + halfAnchorSize, centerY + halfAnchorSize
                );
                mAnchor.draw(canvas);
            }
        }

        // 绘制文字
        int textY = getPaddingTop() + halfAnchorSize * 2 + mAnchorMargin
                + mMaxTextHeight / 2 + mMinTextSize / 2;

        // The labels sit under the minimum stop, the maximum stop and the default stop, one
        // spacing in. Each is centred on its x by the CENTER alignment set in the constructor.
        mPaint.setColor(mNormalTextColor);
        mPaint.setTextSize(mMinTextSize);
        canvas.drawText("小", left, textY, mPaint);

        mPaint.setTextSize(mMaxTextSize);
        canvas.drawText("大", right, textY, mPaint);

        mPaint.setColor(mFocusTextColor);
        mPaint.setTextSize(mDefTextSize);
        canvas.drawText("默认", (int) (left + avg * 1.0f), textY, mPaint);
    }

    private float mLastX;
    private GestureDetectorCompat mGesture;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result decides whether this view keeps receiving the rest of the gesture.
        return mGesture.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        // Presses in the horizontal padding or below the anchor row return false, so no tap or
        // drag follows for that gesture.
        if (x < getPaddingLeft() || x > getWidth() - getPaddingRight() || y > getPaddingTop() + mAnchorSize) {
            return false;
        }

        // Seeds the drag position that onScroll moves.
        mLastX = x;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        float avg = (getWidth() - getPaddingLeft() - getPaddingRight() - mAnchorSize) / (mLevelCount - 1);
        // Removes the half-anchor inset and rounds to the nearest stop. With width 530, no padding
        // and anchor 26, the spacing is 100, so a tap at x 260 gives 2.47 + 0.5, which truncates
        // to 2.
        int level = (int) ((x - getPaddingLeft() - mAnchorSize / 2) / avg + 0.5f);
        level = Math.max(0, Math.min(level, mLevelCount - 1));
        // A tap always notifies, even when it lands on the current stop.
        mCurrentLevel = level;
        onLevelChanged();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the previous x minus the current x, so subtracting it follows the finger
        // from its onDown start.
        mLastX -= distanceX;

        float avg = (getWidth() - getPaddingLeft() - getPaddingRight() - mAnchorSize) / (mLevelCount - 1);
        int level = (int) ((mLastX - getPaddingLeft() - mAnchorSize / 2) / avg + 0.5f);
        level = Math.max(0, Math.min(level, mLevelCount - 1));
        if (level != mCurrentLevel) {
            mCurrentLevel = level;
            onLevelChanged();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are ignored; the last onScroll has already set the level.
        return false;
    }
}
