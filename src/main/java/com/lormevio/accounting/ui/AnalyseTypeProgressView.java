/*
 * Draws a horizontal multi-stop gradient bar divided into stages at the stepProgress boundaries,
 * with a dashed separator at each boundary after the first, a percentage above each interior
 * separator, a name under each stage, and the current stage's face drawable on the bar at the
 * progress position. The four step arrays are parallel: stepProgress and stepColors give the
 * gradient stops, while stepDrawables and stepTexts hold one entry per stage between consecutive
 * stops. The gradient needs the width, so it is built in onSizeChanged and rebuilt by
 * setProgressStyle once a width exists.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

public class AnalyseTypeProgressView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgressStroke;
    /**
     * Dashes of 2dp on and 2dp off for the separator lines.
     */
    private PathEffect mDashEffect;
    private int mDashHeight;
    private int mTextColor;

    // 用于绘制整个进度条的渐变
    private Shader mGradientShader;
    /**
     * Gradient stop colours, one per entry of stepProgress.
     */
    private int[] stepColors;
    /**
     * Stage boundaries as fractions of the bar, ascending from 0 to 1 by default; the stage search
     * in onDraw relies on ascending order.
     */
    private float[] stepProgress;
    /**
     * One face per stage, so one fewer than stepProgress.
     */
    private Drawable[] stepDrawables;
    private String[] stepTexts;

    // 当前进度
    private float mProgress = 0.3f;

    // 第一个文字按照左对齐还是右对齐
    private boolean firstTextGravityRight = false;

    public AnalyseTypeProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public AnalyseTypeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnalyseTypeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextSize(12 * density);

        stepProgress = new float[]{
                0f, 0.2f, 0.7f, 1f
        };
        // The inner two stops are computed by Utility.getStateColor from the end colours at the
        // inner boundaries 0.2 and 0.7.
        stepColors = new int[]{
                0xffffe956, Utility.getStateColor(0xffffe956, 0xffff9900, stepProgress[1]),
                Utility.getStateColor(0xffffe956, 0xffff9900, stepProgress[2]), 0xffff9900
        };
        stepDrawables = new Drawable[]{
                context.getResources().getDrawable(R.drawable.ic_face_kewu1),
                context.getResources().getDrawable(R.drawable.ic_face_kewu2),
                context.getResources().getDrawable(R.drawable.ic_face_kewu3)
        };
        stepTexts = new String[]{
                "注意",
                "警惕",
                "高度警惕"
        };
        this.mProgressStroke = (int) (8 * density);
        this.mDashHeight = (int) (18 * density);

        mTextColor = context.getResources().getColor(R.color.skin_color_text_second);

        mDashEffect = new DashPathEffect(new float[]{2 * density, 2 * density}, 0);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void updatePathEffect() {
        if (getWidth() == 0) {
            return;
        }
        mGradientShader = new LinearGradient(0, 0, getWidth(), 0, stepColors, stepProgress,
                Shader.TileMode.CLAMP);
    }

    /**
     * 这两个数组的长度应该相同, 而且stepDrawables的长度为stepColors的长度-1
     */
    public void setProgressStyle(float[] stepProgress, int[] stepColors, Drawable[] stepDrawables,
                                 String[] stepTexts) {
        if (stepProgress != null) {
            this.stepProgress = stepProgress;
        }
        if (stepColors != null) {
            this.stepColors = stepColors;
        }
        if (stepDrawables != null) {
            this.stepDrawables = stepDrawables;
        }
        if (stepTexts != null) {
            this.stepTexts = stepTexts;
        }
        // Checked after merging, so the old array counts wherever an argument is null; e.g.
        // keeping the three default faces and texts requires a new stepProgress of length 4.
        if (this.stepProgress.length != this.stepColors.length
                || this.stepDrawables.length != this.stepTexts.length
                || this.stepProgress.length != this.stepDrawables.length + 1) {
            throw new IllegalArgumentException();
        }
        updatePathEffect();
        invalidate();
    }

    /**
     * Does not invalidate; the new alignment shows on the next draw.
     */
    public void setFirstTextGravityRight(boolean firstTextGravityRight) {
        this.firstTextGravityRight = firstTextGravityRight;
    }

    /**
     * @param progress 总进度[0-1]
     */
    public void setProgress(float progress) {
        // Not clamped; onDraw clamps the face position and the stage index separately.
        this.mProgress = progress;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePathEffect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // The bar is inset by half its stroke so its round caps stay inside; fractions map onto
        // progressWidth starting at startX.
        int startX = mProgressStroke / 2;
        int progressWidth = width - mProgressStroke;

        float halfStroke = mProgressStroke / 2;

        mPaint.setShader(mGradientShader);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressStroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(halfStroke, height / 2, width - halfStroke, height / 2, mPaint);
        // Cleared so the separators and text use mTextColor.
        mPaint.setShader(null);

        mPaint.setColor(mTextColor);
        // 2 pixels, not scaled by density.
        mPaint.setStrokeWidth(2);
        // 分界线的顶部位置
        float dashTop = height / 2 - mProgressStroke / 2 - mDashHeight / 2;
        float dashBottom = dashTop + mDashHeight;

        // 当前进度所在的阶段
        int currentItem = -1;
        // 每个强度提示的详细描述
        for (int i = 1; i < stepProgress.length; i++) {
            // Once a stage has been found, later boundaries are only drawn.
            boolean stopFindColor = -1 != currentItem;

            // Picks the first stage whose upper boundary is at or above the progress; e.g. the
            // defaults with progress 0.3 skip 0.2 and stop at 0.7, giving stage 1.
            if (!stopFindColor && stepProgress[i] >= mProgress) {
                currentItem = i - 1;
            }
            // 绘制分隔线及文字
            int dashX = (int) (startX + stepProgress[i] * progressWidth);
            mPaint.setPathEffect(mDashEffect);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(dashX, dashTop, dashX, dashBottom, mPaint);
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            // 最后一条分隔线不显示百分比
            if (i != stepProgress.length - 1) {
                // 绘制百分比文字
                mPaint.setTextAlign(Paint.Align.CENTER);
                // The fraction is truncated to a whole percent, e.g. 0.2 draws "20%".
                canvas.drawText(
                        (int) (stepProgress[i] * 100) + "%",
                        dashX,
                        (int) (dashTop - mPaint.getTextSize()),
                        mPaint
                );
            }
            // 绘制每个强度提示的文字
            int textY = (int) (height / 2 + mDashHeight + mPaint.getTextSize());
            String stepText = stepTexts[i - 1];
            // With only two boundaries the single stage takes this first-stage branch, not the
            // last-stage one.
            if (i == 1) {
                if (firstTextGravityRight) {
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    // The text ends at the first stage's upper boundary instead of starting at the
                    // bar's left.
                    canvas.drawText(stepText, startX + stepProgress[i] * progressWidth, textY,
                            mPaint);
                } else {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(stepText, startX, textY, mPaint);
                }
            } else if (i == stepProgress.length - 1) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(stepText, width - halfStroke, textY, mPaint);
            } else {
                mPaint.setTextAlign(Paint.Align.CENTER);
                // Centred between the stage's two boundaries; e.g. startX 8, progressWidth 300 and
                // stage 0.2–0.7 give 8 + 0.9 × 300 / 2 = 143.
                canvas.drawText(stepText, (int) (startX + (stepProgress[i] + stepProgress[i - 1])
                        * progressWidth / 2f), textY, mPaint);
            }
        }

        // 有可能出现当前进度大于最后一个提示进度的错误数据, 此时调整到有效范围内
        currentItem = currentItem == -1 ? stepDrawables.length - 1
                : Math.min(stepDrawables.length - 1, currentItem);
        // Together with the line above, keeps the index within 0 to stepDrawables.length − 1;
        // index −1, progress past every boundary, maps to the last face.
        currentItem = Math.max(0, currentItem);

        Drawable drawable = stepDrawables[currentItem];

        // Same mapping as the separators; e.g. progress 0.3 over 300px starting at 8 gives 98.
        int drawableX = (int) (startX + progressWidth * mProgress);
        int drawableHalfWidth = drawable.getIntrinsicWidth() / 2;
        int drawableHalfHeight = drawable.getIntrinsicHeight() / 2;
        // 防止小人露在控件外面
        if (drawableX < drawableHalfWidth) {
            // Keeps the whole face inside the view; e.g. a 40px-wide face at x 5 is moved to 20.
            drawableX = drawableHalfWidth;
        } else if (drawableX > width - drawableHalfWidth) {
            drawableX = width - drawableHalfWidth;
        }
        // The face is centred vertically on the bar.
        int drawableY = height / 2;

        drawable.setBounds(
                drawableX - drawableHalfWidth,
                drawableY - drawableHalfHeight,
                drawableX + drawableHalfWidth,
                drawableY + drawableHalfHeight
        );
        drawable.draw(canvas);
    }
}
