/*
 * Shows a row of boxes for entering a short password. Characters arrive through appendChar and
 * deleteChar, and each filled box shows the password drawable instead of the character. The
 * listener is told whenever the text reaches the configured length.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lormevio.accounting.R;

public class FundPwdEditText extends View {

    private int mPwdLen = 4;
    private Drawable mPwdDrawable;
    private int mPwdTextPadding;
    private OnPwdOkListener mListener;
    private int mStrokeWidth;
    private int mStrokeColor;
    private int mCorner;
    private int mItemPadding;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private String mPwdText = "";

    public FundPwdEditText(Context context) {
        super(context);
        init(context, null);
    }

    public FundPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FundPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FundPwdEditText(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint.setTextAlign(Paint.Align.CENTER);

        // Focusable, so the view can take focus.
        setFocusable(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FundPwdEditText);
        mItemPadding = ta.getDimensionPixelSize(R.styleable.FundPwdEditText_fpet_itemPadding, 10);
        mStrokeWidth = ta.getDimensionPixelOffset(R.styleable.FundPwdEditText_fpet_strokeWidth, 1);
        mCorner = ta.getDimensionPixelOffset(R.styleable.FundPwdEditText_fpet_corner, 0);
        mStrokeColor = ta.getColor(R.styleable.FundPwdEditText_fpet_strokeColor, Color.BLACK);
        mPwdDrawable = ta.getDrawable(R.styleable.FundPwdEditText_fpet_pwdDrawable);
        mPwdTextPadding = ta.getDimensionPixelSize(R.styleable.FundPwdEditText_fpet_pwdTextPadding, 10);
        mPwdLen = ta.getInt(R.styleable.FundPwdEditText_fpet_pwdLength, 4);
        ta.recycle();
    }

    public void appendChar(char c) {
        // Characters past the length limit are ignored. The listener fires each time the text
        // becomes exactly full, so deleting one character and appending another reports again.
        if (mPwdText.length() < mPwdLen) {
            mPwdText += c;
            invalidate();
            if (mPwdText.length() == mPwdLen && mListener != null) {
                mListener.onPwdLenOk(mPwdText);
            }
        }
    }

    public void deleteChar() {
        // Deleting from empty text does nothing.
        if (mPwdText.length() > 0) {
            mPwdText = mPwdText.substring(0, mPwdText.length() - 1);
            invalidate();
        }
    }

    public String getPwdText() {
        return mPwdText;
    }

    public void setOnPwdOkListener(OnPwdOkListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Boxes are squares whose side equals the view height, and singleW is the left margin that
        // centers the row. For example, width 400, height 50, four boxes and padding 10 give a row
        // 4*50 + 3*10 = 230 wide, a margin of 85, and boxes starting at 85, 145, 205 and 265.
        int singleW = (w - h * mPwdLen - mItemPadding * (mPwdLen - 1)) / 2;
        mPaint.setColor(mStrokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        for (int i = 0; i < mPwdLen; i++) {
            int sx = singleW + h * i + (i > 0 ? mItemPadding * i : 0);
            // Top and bottom are inset by half the stroke width, so the stroke stays inside the
            // view.
            mRect.set(sx, mStrokeWidth / 2f, sx + h, h - mStrokeWidth / 2f);
            canvas.drawRoundRect(mRect, mCorner, mCorner, mPaint);
            // Only the first mPwdText.length() boxes get the drawable, inset by mPwdTextPadding on
            // every side; with no drawable set, boxes stay empty outlines.
            if (mPwdText.length() > i && mPwdDrawable != null) {
                mPwdDrawable.setBounds((int) (mRect.left + mPwdTextPadding), (int) (mRect.top + mPwdTextPadding),
                        (int) (mRect.right - mPwdTextPadding), (int) (mRect.bottom - mPwdTextPadding));
                mPwdDrawable.draw(canvas);
            }
        }
    }

    /**
     * Receives the whole text once it reaches the configured length.
     */
    public interface OnPwdOkListener {
        void onPwdLenOk(String pwd);
    }
}
