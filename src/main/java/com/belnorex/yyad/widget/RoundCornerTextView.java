/*
 * A text view that clips all of its drawing, background included, to a rounded rectangle with its
 * own radius for each corner. init reads the radii from styled attributes, using one shared corner
 * attribute as the default for all four, and setCorner can change them later. onSizeChanged
 * records the bounds and rebuilds the clip path, which draw applies around the superclass drawing.
 */
package com.belnorex.yyad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.belnorex.yyad.R;

public class RoundCornerTextView extends AppCompatTextView {
    /**
     * Eight values, an x and y radius per corner, in the order top-left, top-right, bottom-right,
     * bottom-left that Path.addRoundRect expects.
     */
    private float[] radii;
    private Path clipPath = new Path();
    private RectF rectF = new RectF();

    public RoundCornerTextView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerTextView, 0, 0);
        // Each specific corner falls back to rctvCorner, which falls back to 0; e.g. rctvCorner
        // 8dp with rctvTopLeftCorner 0 leaves only the top-left corner square.
        float defCorner = ta.getDimension(R.styleable.RoundCornerTextView_rctvCorner, 0);
        float bottomLeftCorner = ta.getDimension(R.styleable.RoundCornerTextView_rctvBottomLeftCorner, defCorner);
        float topLeftCorner = ta.getDimension(R.styleable.RoundCornerTextView_rctvTopLeftCorner, defCorner);
        float topRightCorner = ta.getDimension(R.styleable.RoundCornerTextView_rctvTopRightCorner, defCorner);
        float bottomRightCorner = ta.getDimension(R.styleable.RoundCornerTextView_rctvBottomRightCorner, defCorner);
        ta.recycle();
        setCorner(topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
        // clipPath needs software rendering before API 18
        if (Build.VERSION.SDK_INT < 18) setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectF.set(0, 0, w, h);
        updateCornerBounds();
    }

    private void updateCornerBounds() {
        // Skipped while the view has no width, as when setCorner runs from init; onSizeChanged
        // rebuilds the path once a size exists.
        if (radii != null && rectF.width() > 0) {
            clipPath.reset();
            clipPath.addRoundRect(rectF, radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore confine the clip to this view's drawing.
        if (radii != null) {
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public void setCorner(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii = new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft,
        };
        updateCornerBounds();
        // postInvalidate lets setCorner be called from a non-UI thread.
        postInvalidate();
    }
}
