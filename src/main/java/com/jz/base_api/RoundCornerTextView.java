/*
 * A text view that clips everything it draws, background included, to a rounded rectangle with its
 * own radius for each corner. Radii come from XML attributes or setCorner and are stored as an
 * eight-value array. They are rebuilt into clipPath whenever the radii or the view size change.
 * draw then clips the canvas to that path around the normal drawing.
 */
package com.jz.base_api;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundCornerTextView extends AppCompatTextView {
    private Path clipPath;
    /**
     * Eight values, an x and a y radius per corner, in Path.addRoundRect order: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private float[] radii;
    private RectF rectF;

    public RoundCornerTextView(Context context) {
        super(context);
        this.clipPath = new Path();
        this.rectF = new RectF();
        init(context, null);
    }

    public RoundCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clipPath = new Path();
        this.rectF = new RectF();
        init(context, attrs);
    }

    public RoundCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.clipPath = new Path();
        this.rectF = new RectF();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerTextView, 0, 0);
        // Each per-corner attribute falls back to rctvCorner. For example, rctvCorner 8dp with
        // only rctvTopLeftCorner set to 0 gives radii {0,0,8,8,8,8,8,8} in pixels.
        float corner = typedArray.getDimension(R.styleable.RoundCornerTextView_rctvCorner, 0.0f);
        float bottomLeft = typedArray.getDimension(R.styleable.RoundCornerTextView_rctvBottomLeftCorner, corner);
        float topLeft = typedArray.getDimension(R.styleable.RoundCornerTextView_rctvTopLeftCorner, corner);
        float topRight = typedArray.getDimension(R.styleable.RoundCornerTextView_rctvTopRightCorner, corner);
        float bottomRight = typedArray.getDimension(R.styleable.RoundCornerTextView_rctvBottomRightCorner, corner);
        // Recycling returns the TypedArray for reuse; all five values were already read out.
        typedArray.recycle();
        setCorner(topLeft, topRight, bottomRight, bottomLeft);
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds cover the whole view, from 0,0 to the new width and height.
        this.rectF.set(0.0f, 0.0f, (float) w, (float) h);
        updateCornerBounds();
    }

    private void updateCornerBounds() {
        // Skipped while the view has no width yet; onSizeChanged rebuilds the path once the size
        // is known.
        if (this.radii != null && this.rectF.width() > 0.0f) {
            this.clipPath.reset();
            this.clipPath.addRoundRect(this.rectF, this.radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Wrapping super.draw in save and restore keeps the clip from affecting whatever the
        // parent draws after this view.
        if (this.radii != null) {
            canvas.save();
            canvas.clipPath(this.clipPath);
            super.draw(canvas);
            canvas.restore();
            return;
        }
        super.draw(canvas);
    }

    public void setCorner(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        updateCornerBounds();
        // postInvalidate queues the redraw through the view's message queue, so setCorner may be
        // called from a thread other than the UI thread.
        postInvalidate();
    }
}
