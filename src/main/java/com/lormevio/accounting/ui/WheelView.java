package com.lormevio.accounting.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical scroll picker over a list of texts, showing five rows with the selected one between
 * two lines in the middle. It can be dragged and flung and always comes to rest on a row; by
 * default it wraps around from the last row to the first. When a scroll by the user settles on a
 * new row the OnDateSelectListener is told, and so it is when the wheel is shown after data filled
 * it while empty and when its position is set from code.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 200;

    private final List<String> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private final int mDefaultItemHeight;
    private int mItemHeight;
    private int mNormalColor;
    private int mSelectedColor;
    private int mDividerColor;
    private int mCurrentPos;
    /**
     * How far the rows are drawn below their rest position, in pixels.
     */
    private float mOffset;
    private int mLastScrollerY;
    private boolean mFlinging;
    private boolean mTouched;
    private int mTouchStartPos;
    private boolean mAllowCycle = true;
    private OnDateSelectListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mDefaultItemHeight = (int) (40 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setStrokeWidth(Math.max(1, density / 2));
        mNormalColor = ContextCompat.getColor(context, R.color.skin_color_text_second);
        mSelectedColor = ContextCompat.getColor(context, R.color.skin_color_text_primary);
        mDividerColor = ContextCompat.getColor(context, R.color.skin_color_divider);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                mFlinging = false;
                if (!mTouched) {
                    mTouched = true;
                    mTouchStartPos = mCurrentPos;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollRows(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mFlinging = true;
                mLastScrollerY = 0;
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        mListener = listener;
    }

    public void setAllowCycle(boolean allowCycle) {
        mAllowCycle = allowCycle;
        invalidate();
    }

    /**
     * Replaces the rows. The selected position is kept, or moved to the last row when the new
     * list is shorter. Filling an empty wheel reports its selected row to the listener when shown.
     */
    public void updateData(List<String> data) {
        boolean wasEmpty = mData.isEmpty();
        mData.clear();
        mData.addAll(data);
        mCurrentPos = Math.max(0, Math.min(mCurrentPos, mData.size() - 1));
        mScroller.forceFinished(true);
        mOffset = 0;
        invalidate();
        if (wasEmpty && !mData.isEmpty() && mListener != null) {
            // Told once the wheel is shown, so after its owner has set the starting row.
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDateSelect();
                }
            });
        }
    }

    public List<String> getWheelData() {
        return mData;
    }

    public int getCurrentPos() {
        return mCurrentPos;
    }

    public String getCurrentText() {
        return mData.get(mCurrentPos);
    }

    public void setCurrentPos(int pos) {
        setCurrentPos(pos, true);
    }

    /**
     * The position changes at once, and the listener is told; with animate the rows then roll
     * over to it.
     */
    public void setCurrentPos(int pos, boolean animate) {
        if (animate && mItemHeight > 0 && pos != mCurrentPos) {
            mOffset += (pos - mCurrentPos) * mItemHeight;
            mCurrentPos = pos;
            snap();
        } else {
            mCurrentPos = pos;
            mScroller.forceFinished(true);
            mOffset = 0;
            invalidate();
        }
        if (mListener != null) {
            mListener.onDateSelect();
        }
    }

    /**
     * Selects the row with this text; a text that is not in the list changes nothing.
     */
    public void setCurrentPos(String text, boolean animate) {
        int pos = mData.indexOf(text);
        if (pos >= 0) {
            setCurrentPos(pos, animate);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mDefaultItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemHeight = h / VISIBLE_ITEMS;
    }

    private int wrap(int index) {
        int size = mData.size();
        return ((index % size) + size) % size;
    }

    /**
     * Moves the rows by dy, switching the selection whenever another row comes nearer the middle.
     * Without cycling the first and last rows cannot be pulled past the middle.
     */
    private void scrollRows(float dy) {
        if (mData.isEmpty() || mItemHeight == 0) {
            return;
        }
        mOffset += dy;
        while (mOffset > mItemHeight / 2f && (mAllowCycle || mCurrentPos > 0)) {
            mCurrentPos = wrap(mCurrentPos - 1);
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2f && (mAllowCycle || mCurrentPos < mData.size() - 1)) {
            mCurrentPos = wrap(mCurrentPos + 1);
            mOffset += mItemHeight;
        }
        if (!mAllowCycle && ((mCurrentPos == 0 && mOffset > 0) || (mCurrentPos == mData.size() - 1 && mOffset < 0))) {
            mOffset = 0;
        }
        invalidate();
    }

    private void snap() {
        if (Math.round(mOffset) == 0) {
            settle();
            return;
        }
        mLastScrollerY = 0;
        mScroller.startScroll(0, 0, 0, Math.round(-mOffset), SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    private void settle() {
        mOffset = 0;
        invalidate();
        if (mTouched) {
            mTouched = false;
            if (mCurrentPos != mTouchStartPos && mListener != null) {
                mListener.onDateSelect();
            }
        }
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        if (mFlinging) {
            scrollRows(y - mLastScrollerY);
        } else {
            mOffset += y - mLastScrollerY;
            invalidate();
        }
        mLastScrollerY = y;
        if (!mScroller.isFinished()) {
            postInvalidateOnAnimation();
        } else if (mFlinging) {
            mFlinging = false;
            snap();
        } else {
            settle();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGesture.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mFlinging) {
            snap();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        if (mItemHeight > 0) {
            mPaint.setColor(mDividerColor);
            canvas.drawLine(0, center - mItemHeight / 2f, getWidth(), center - mItemHeight / 2f, mPaint);
            canvas.drawLine(0, center + mItemHeight / 2f, getWidth(), center + mItemHeight / 2f, mPaint);
        }
        if (mData.isEmpty() || mItemHeight == 0) {
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int from = (int) Math.floor((-mOffset - center) / mItemHeight) - 1;
        int to = (int) Math.ceil((center - mOffset) / mItemHeight) + 1;
        for (int i = from; i <= to; i++) {
            int index = mCurrentPos + i;
            if (mAllowCycle) {
                index = wrap(index);
            } else if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = center + i * mItemHeight + mOffset;
            float distance = Math.abs(y - center) / mItemHeight;
            mPaint.setColor(distance < 0.5f ? mSelectedColor : mNormalColor);
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (VISIBLE_ITEMS / 2 + 1))));
            canvas.drawText(mData.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    public interface OnDateSelectListener {
        void onDateSelect();
    }
}
