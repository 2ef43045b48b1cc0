/*
 * Draws a fixed column of index labels, each in an equal slice of the view's height, and maps the
 * finger's vertical position to one of those slices. The listener hears the label of each newly
 * reached slice once. The remembered index is cleared when the touch ends, so the next touch
 * reports again.
 */
package com.lormevio.accounting.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;

/**
 * The letter index down the side of the bank list: "常" for the common banks, then A to Z.
 * Touching or sliding over it reports each letter reached.
 */
public class SlideBar extends View {
    private static final String[] LETTERS = {"常", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchAssortListener mListener;
    private int mTouchedIndex = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setColor(ContextCompat.getColor(context, R.color.skin_color_text_third));
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 540 px tall bar with 27 labels gives 20 px per label.
        float itemHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            // Centres the text in its slice: ascent is negative, so subtracting half of ascent
            // plus descent puts the baseline below the slice centre.
            float baseline = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Uses the same slicing as onDraw. At 540 px, y = 105 gives 105 / 540 * 27 = 5.25,
                // so index 5, label "E". Positions past the bottom give 27 or more and are
                // ignored.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // Sliding within one slice does not repeat the callback.
                if (index >= 0 && index < LETTERS.length && index != mTouchedIndex) {
                    mTouchedIndex = index;
                    if (mListener != null) {
                        mListener.onTouchAssortListener(LETTERS[index]);
                    }
                }
                return true;
            default:
                // Up, cancel and any other action clear the index, so touching the same letter
                // again reports it again.
                mTouchedIndex = -1;
                return true;
        }
    }

    public interface OnTouchAssortListener {
        void onTouchAssortListener(String str);
    }
}
