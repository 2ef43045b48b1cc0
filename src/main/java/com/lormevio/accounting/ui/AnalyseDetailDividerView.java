/*
 * Draws one row of filled dots whose diameter equals the view height, spread across the width with
 * gaps of at least 24dp; the first and last dots are centred on the edges, so the clip cuts them
 * in half.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lormevio.accounting.R;

public class AnalyseDetailDividerView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDotMinSpace;

    public AnalyseDetailDividerView(Context context) {
        super(context);
        init(context, null);
    }

    public AnalyseDetailDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnalyseDetailDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        // Minimum gap between neighbouring dots, in pixels.
        this.mDotMinSpace = (int) (24 * density);

        mPaint.setColor(getResources().getColor(R.color.color_def_bg));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // 圆点的直径为控件的高度
        int minSpace = width - height;
        // (k+1)*space+k*height=minSpace
        int oneMax = minSpace - mDotMinSpace;
        int oneInfo = height + mDotMinSpace;
        // k is the number of whole dots that fit between the two edge dots; e.g. width 300, height
        // 10 and a minimum gap of 48 give minSpace 290, oneMax 242, oneInfo 58, k = 4 and space =
        // (290 − 40) / 5 = 50.
        int k = oneMax / oneInfo;
        float space = (minSpace - k * height) / (float) (k + 1);

        canvas.save();
        canvas.clipRect(0, 0, width, height);
        // Centres fall every height + space pixels, and index k + 2 lands at (k + 1)(height +
        // space) = width, so the last dot is halved by the clip like the first; in the example the
        // centres run 0, 60, …, 300.
        for (int i = 0; i < k + 3; i++) {
            // 由于小圆点使用clipRect的方式在控件边缘处只显示一半大小，所以第一个点与最后一个点的位置单独处理
            float cx = i == 0 ? 0 : (int) ((i - 1) * (height + space));
            // Integer division, so an odd height rounds the radius down; the dots sit along the
            // top at y = radius.
            float radius = height / 2;
            canvas.drawCircle(cx, radius, radius, mPaint);
        }
        canvas.restore();
    }
}
