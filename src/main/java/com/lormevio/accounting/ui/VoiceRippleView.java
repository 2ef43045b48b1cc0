/*
 * Image view that either shows a centered bitmap surrounded by expanding, fading rings, or, when
 * vrv_canDrag is set, acts as a normal image the user can drag around the screen. Size, ring
 * count, spacing, color and mode come from XML attributes read once at construction. In ripple
 * mode onMeasure sizes the view from ring count and spacing and seeds the per-ring stroke widths,
 * which drawRipple advances every frame while running; start() and stop() toggle that loop. In
 * drag mode onTouchEvent moves the view with layout() inside the usable screen area and reports a
 * tap through its own OnClickListener.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

public class VoiceRippleView extends AppCompatImageView {

    private boolean mRunning = false;
    private boolean mDragging = false;
    private int mWidth, mHeight;
    private Bitmap mBitmap;
    private int mRippleCount;
    private int mRippleSpacing;

    private int mScreenWidth, mScreenHeight;
    private int mMaxStrokeWidth;
    private int[] mStrokeWidthArr;
    private Paint mPaint;
    private boolean mCanDrag = false;
    private float mDownX, mDownY;
    private VoiceRippleView.OnClickListener mOnClickListener;

    public VoiceRippleView(Context context) {
        this(context, null);
    }

    public VoiceRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);

        mScreenWidth = Utility.getScreenWidth();
        // Usable height excludes the status bar, navigation bar and the main tab bar, so dragging
        // stays above the tabs.
        mScreenHeight = Utility.getScreenHeight() - Utility.getStatusBarHeight(
                context) - Utility.getNavigationBarHeight(context);
        mScreenHeight -= (int) context.getResources()
                .getDimension(R.dimen.main_tab_height);
    }

    /**
     * 初始化属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceRippleView);
        int color = typedArray.getColor(R.styleable.VoiceRippleView_vrv_rippleColor, ContextCompat.getColor(context,
                R.color.colorPrimary));
        Drawable drawable = typedArray.getDrawable(R.styleable.VoiceRippleView_vrv_drawable);
        mRippleCount = typedArray.getInt(R.styleable.VoiceRippleView_vrv_rippleCount, 3);
        mRippleSpacing = typedArray.getDimensionPixelSize(R.styleable.VoiceRippleView_vrv_rippleSpacing, 25);
        mRunning = typedArray.getBoolean(R.styleable.VoiceRippleView_vrv_running, false);
        mCanDrag = typedArray.getBoolean(R.styleable.VoiceRippleView_vrv_canDrag, false);
        typedArray.recycle();

        if (drawable != null) {
            // Ripple mode reads mBitmap in onMeasure and onDraw, so vrv_drawable has to be a
            // BitmapDrawable there.
            mBitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!mCanDrag) {
            //宽或者高 = ( 最大的波纹扩散半径 + bitmap宽度的一半 ) * 2
            int size = (mRippleCount * mRippleSpacing + mBitmap.getWidth() / 2) * 2;
            mWidth = resolveSize(size, widthMeasureSpec);
            mHeight = resolveSize(size, heightMeasureSpec);

            setMeasuredDimension(mWidth, mHeight);

            //计算最大的边框宽度
            mMaxStrokeWidth = (mWidth - mBitmap.getWidth()) / 3;

            //所有边框的宽度初始化放在数组里
            initArray();
        } else {
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
        }
    }

    private void initArray() {
        mStrokeWidthArr = new int[mRippleCount];
        for (int i = 0; i < mStrokeWidthArr.length; i++) {
            // Staggers the rings with negative start values so they appear one after another; max
            // 50 and 3 rings give 0, -16, -32 after integer division.
            mStrokeWidthArr[i] = -mMaxStrokeWidth / mRippleCount * i;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCanDrag) {
            super.onDraw(canvas);
        } else {
            drawBitmap(canvas);
            if (mRunning) {
                drawRipple(canvas);
                postInvalidateDelayed(20);
            }
        }
    }

    /**
     * 绘制bitmap
     */
    private void drawBitmap(Canvas canvas) {
        int left = (mWidth - mBitmap.getWidth()) / 2;
        int top = (mHeight - mBitmap.getHeight()) / 2;
        canvas.drawBitmap(mBitmap, left, top, null);
    }

    /**
     * 绘制波纹
     */
    private void drawRipple(Canvas canvas) {

        for (int strokeWidth : mStrokeWidthArr) {
            // Negative widths are rings that have not started yet.
            if (strokeWidth >= 0) {
                mPaint.setStrokeWidth(strokeWidth);
                // Fades as the ring widens: a width of 25 out of 50 gives alpha 255 - 127 = 128.
                mPaint.setAlpha(255 - strokeWidth * 255 / mMaxStrokeWidth);
                // Radius of bitmap half plus half the stroke keeps the ring's inner edge on the
                // bitmap's edge.
                canvas.drawCircle(mWidth / 2, mHeight / 2, mBitmap.getWidth() / 2 + strokeWidth / 2, mPaint);
            }
        }

        for (int i = 0; i < mStrokeWidthArr.length; i++) {
            // Each 20 ms frame widens every ring by 2 px; past the maximum it restarts at 0, e.g.
            // about 26 frames for a max of 50.
            mStrokeWidthArr[i] += 2;
            if (mStrokeWidthArr[i] > mMaxStrokeWidth) {
                mStrokeWidthArr[i] = 0;
            }
        }

    }

    /**
     * 开始播放
     */
    public void start() {
        if (mRunning)
            return;
        mRunning = true;
        postInvalidate();
    }

    /**
     * 停止播放
     */
    public void stop() {
        mRunning = false;
        // Resets the stagger so the next start grows the rings from the bitmap again.
        initArray();
        postInvalidate();
    }

    /**
     * 是否正在播放
     */
    public boolean isRunning() {
        return mRunning;
    }

    /**
     * 是否正在拖拽
     */
    public boolean isDragging() {
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base call still runs for press state even though this method always consumes the
        // event.
        super.onTouchEvent(ev);

        if (!isEnabled() || !mCanDrag) {
            return true;
        }

        int x = 0;
        int y = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = ev.getX() - mDownX;
                float offsetY = ev.getY() - mDownY;
                // A move becomes a drag once either offset exceeds 10 px, and stays one until the
                // next down.
                if (mDragging || Math.abs(offsetX) > 10 || Math.abs(offsetY) > 10) {
                    mDragging = true;
                    // Event coordinates are relative to this view, which moves with each layout,
                    // so the offset from the down point applies to the current position.
                    x = (int) (getLeft() + offsetX);
                    int r = x + mWidth;
                    y = (int) (getTop() + offsetY);
                    int b = y + mHeight;

                    //不能超出屏幕边界
                    if (x < 0) {
                        x = 0;
                        r = x + mWidth;
                    } else if (r > mScreenWidth) {
                        r = mScreenWidth;
                        x = r - mWidth;

                    }
                    if (y < 0) {
                        y = 0;
                        b = y + mHeight;
                    } else if (b > mScreenHeight) {
                        b = mScreenHeight;
                        y = b - mHeight;
                    }
                    layout(x, y, r, b);
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                // A release with no drag counts as a tap.
                if (!mDragging) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        return true;
    }

    public void setOnClickListener(VoiceRippleView.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {

        void onClick();
    }
}
