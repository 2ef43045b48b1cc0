/*
 * Text view that keeps its number as a string from Utility.formatMoneyWithTS and rebuilds a list
 * of per-character CharData whenever the number changes or a text property that affects measuring
 * changes.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.widget.ScrollerCompat;

import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class RunningNumTextView extends TextView {

    private static final int ANIM_DURA = 1000;
    private String mNumber;
    private List<CharData> mLayouts = new ArrayList<>();

    public RunningNumTextView(Context context) {
        super(context);
    }

    public RunningNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunningNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor sets an initial value; the other two leave mNumber null until
        // setNumber is called.
        setNumber(0);
    }

    @Override
    public void setTextColor(int color) {
        // Each of these setters rebuilds the character data after the change.
        super.setTextColor(color);
        updateText();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        updateText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        updateText();
    }

    private void updateText() {
        // no number set yet (e.g. called before setNumber)
        if (mNumber == null) {
            return;
        }
        mLayouts.clear();
        CharData data = new CharData();
        Paint paint = getPaint();
        // Average glyph width, rounded up: 4 characters measuring 42 px give ceil(10.5) = 11.
        double width = Math.ceil(paint.measureText(mNumber) / mNumber.length());
        for (char c : mNumber.toCharArray()) {

        }
    }

    public void setNumber(double num) {
        mNumber = Utility.formatMoneyWithTS(num);
        updateText();
    }

    /**
     * Overridden without super, so TextView draws none of its own text.
     */
    @Override
    protected void onDraw(Canvas canvas) {

    }

    private static class CharData {
        ScrollerCompat scroller;
        int scrolldura;
    }
}
