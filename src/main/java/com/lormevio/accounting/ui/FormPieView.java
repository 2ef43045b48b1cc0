/*
 * Draws a ring-shaped pie chart of money amounts, with a bent leader line and a "name percent"
 * label for each slice. updateData copies the input and folds every entry past the twentieth into
 * one grey remainder entry. It then turns each amount into a fraction of the absolute total, kept
 * in mData. findTextPlace works out the three leader-line points of each slice and spaces the
 * labels on each half through adjustPartXY; it needs the view size, so onSizeChanged runs it
 * again. A single progress value from 0 to 720 drives drawing: 0 to 360 sweeps the ring, and 360
 * to 720 grows the leader lines and then shows the labels.
 */
package com.lormevio.accounting.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.IFormStatisticsData;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.base.ISkinable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FormPieView extends View implements ISkinable {

    /**
     * Entries at this index or later, in the sorted order, are merged into one remainder slice.
     */
    private static final int MAX_DATA_COUNT = 20;

    private int mTextSize;
    /**
     * Position on a 0 to 720 scale: up to 360 it is the sweep angle of the whole ring, and past
     * 360 it drives the labels; at 0 or below nothing is drawn.
     */
    private float mChartProgress = 0;//总进度
    /**
     * Palette for slices whose color is -1; draw indexes it with i % 7, which matches its seven
     * entries.
     */
    private int[] colors = new int[]{0xFFFF4D4F, 0xFFFF7A45, 0xFFFAAD14, 0xFF81C784, 0xFF85A5FF, 0xFFB37FEB, 0xFFF759AB};
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Canvas angle in degrees, clockwise from three o'clock, where the first slice starts; draw
     * and findTextPlace both begin here, so labels stay aligned with their slices.
     */
    private float mStartAngle = 10f;//开始角度
    private RectF mRectF = new RectF();
    /**
     * Slices in the order of the list passed to updateData, not in sorted order; each percent is a
     * fraction from 0 to 1.
     */
    private ArrayList<PieData> mData;
    private ValueAnimator mAnimator;
    private int mTextColor;
    /**
     * Outer radius of the ring, thickness of the ring, and radius of the leader-line bend, each as
     * a fraction of the shorter view side.
     */
    private float mChartSizePercent;
    private float mChartStrokePercent;
    private float mChartLineBrokePercent;
    private float mChartTextLineLength;
    private int mDefaultColor;
    private DecimalFormat df = new DecimalFormat("0.1%");

    public FormPieView(Context context) {
        super(context);
        mData = new ArrayList<>();
        init(context, null);
    }

    public FormPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mData = new ArrayList<>();
        init(context, attrs);
    }

    public FormPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mData = new ArrayList<>();
        init(context, attrs);
    }

    public FormPieView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mData = new ArrayList<>();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormPieView);
        // The pixel text size is multiplied by the factor from Utility.getFontScale before it goes
        // on the shared paint.
        mTextSize = ta.getDimensionPixelSize(R.styleable.FormPieView_fpv_textSize, 20);
        mTextColor = ta.getColor(R.styleable.FormPieView_fpv_textColor, Color.BLACK);

        mTextSize = (int) (mTextSize * Utility.getFontScale(context));

        mChartSizePercent = ta.getFloat(R.styleable.FormPieView_fpv_chartSizePercent, 0.27868852f);
        mChartStrokePercent = ta.getFloat(R.styleable.FormPieView_fpv_chartStrokePercent, 0.13278688f);
        mChartLineBrokePercent = ta.getFloat(R.styleable.FormPieView_fpv_lineBrokePercent, 0.28688523f);
        // The default of 100 shows only a 100 degree arc and no labels until startAnim, endAnim or
        // setAnimProgress changes it.
        mChartProgress = ta.getFloat(R.styleable.FormPieView_fpv_chartProgress, 100);
        mChartTextLineLength = ta.getDimensionPixelSize(R.styleable.FormPieView_fpv_textLineLength, 10);
        ta.recycle();

        // Color of the placeholder circle that is drawn when the view has no width or height.
        mDefaultColor = ContextCompat.getColor(context, R.color.text_second);

        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize);
    }

    @Override
    public void applySkin(ResourceManager rm) {
        int textColor = rm.getColor("skin_color_text_second");
        // A result of -1 is taken to mean the skin has no such color, so the current text color
        // stays.
        if (textColor != -1) {
            mTextColor = textColor;
            invalidate();
        }
    }

    public void updateData(List<IFormStatisticsData> data, boolean anim) {
        // Null or empty input clears the chart; otherwise the list is copied, so removing folded
        // entries never changes the caller's list.
        if(data == null || data.size() == 0) {
            mData.clear();
            postInvalidate();
            return;
        }
        data = new ArrayList<>(data);
        readPieDataFromFormData(anim, data);
    }

    private IFormStatisticsData generateOtherData(double totalOtherMoney) {
        // Synthetic remainder entry: fixed grey color, no icons, zero percents, and comparison by
        // its own money only.
        return new IFormStatisticsData() {
            @Override
            public double getMoney() {
                return totalOtherMoney;
            }

            @Override
            public float getPercent() {
                return 0;
            }

            @Override
            public float getTotalPercent() {
                return 0;
            }

            @Override
            public int compareTo(IFormStatisticsData o) {
                return Double.valueOf(totalOtherMoney).compareTo(o.getMoney());
            }

            @Override
            public String getName() {
                return "其余类别";
            }

            @Override
            public int getColorInt() {
                return 0xFF565656;
            }

            @Override
            public String getIconWithColor() {
                return null;
            }

            @Override
            public Drawable getIconDrawable() {
                return null;
            }
        };
    }

    private void readPieDataFromFormData(boolean anim, List<IFormStatisticsData> data) {
        ArrayList<IFormStatisticsData> sortedList = new ArrayList<>(data);
        // Sorting by natural order and then reversing puts the entries that compareTo ranks
        // highest first, so entries from index 20 on are the ones folded.
        Collections.sort(sortedList);
        Collections.reverse(sortedList);
        int dataSize = sortedList.size();
        double totalMoney = 0;
        double totalOtherMoney = 0;
        // The total adds the absolute amount of every entry, folded ones included, so the
        // fractions still sum to one. For example, amounts 30, -10 and 60 give 0.3, 0.1 and 0.6.
        for (int i = 0; i < dataSize; i++) {
            IFormStatisticsData fsd = sortedList.get(i);
            double mv = Math.abs(fsd.getMoney());
            totalMoney += mv;
            if(i >= MAX_DATA_COUNT) {
                totalOtherMoney += mv;
                // Removal from the copy goes by equals on the entry, and the remainder entry is
                // then appended at the end.
                data.remove(fsd);
            }
        }
        if(totalOtherMoney > 0) {
            data.add(generateOtherData(totalOtherMoney));
        }
        mData.clear();
        for (IFormStatisticsData fsd : data) {
            // If every amount is zero, the division gives NaN, and the sweepAngle > 0 check in
            // draw then skips the arc.
            mData.add(new PieData(fsd.getColorInt(), (float) (Math.abs(fsd.getMoney()) / totalMoney), fsd.getName()));
        }

        // Label positions need the view size; before layout this step is skipped and onSizeChanged
        // does it instead.
        if (getWidth() > 0 && mData.size() > 0) {
            findTextPlace();
        }

        if (anim) {
            post(new Runnable() {
                @Override
                public void run() {
                    startAnim();
                }
            });
        } else {
            // Without animation, progress jumps to 720, so the ring and labels appear complete on
            // the next draw.
            endAnim();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mData.size() > 0) {
            findTextPlace();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The ring's outer edge sits at minWhl * mChartSizePercent, and the arc path runs half a
        // stroke inside it. For example, with a 300 px shorter side and the defaults, the stroke
        // is about 39.8 px, the outer edge about 83.6 px and the arc radius about 63.7 px.
        float minWhl = Math.min(getWidth(), getHeight());
        float mPaintWidth = minWhl * mChartStrokePercent;
        float mArcR = minWhl * mChartSizePercent - mPaintWidth / 2;

        int sx = getWidth() / 2;
        int sy = getHeight() / 2;

        if (getWidth() > 0 && getHeight() > 0) {
            if (mChartProgress <= 0) {
                return; //进度为0时不绘制
            }

            mRectF.set(sx - mArcR, sy - mArcR, sx + mArcR, sy + mArcR);//圆弧

            float currentStartAngle = mStartAngle;//当前起始角度
            // Until progress reaches 360, the whole ring is shortened in proportion, and each
            // slice gets its fraction of the current angle.
            float currentAngle = Math.min(360, mChartProgress);//当前旋转角度
            int cnt = mData.size();
            for (int i = 0; i < cnt; i++) {
                PieData pd = mData.get(i);

                // Style, color and stroke width are set again for every slice because drawTypeText
                // changes the same shared paint.
                mPaint.setStyle(Paint.Style.STROKE);
                int color = pd.color;
                // A color of -1 takes the palette color and stores it, so the leader line drawn
                // later uses the same color.
                if (color == -1) {
                    color = colors[i % 7];
                    pd.color = color;
                }
                mPaint.setColor(color);
                mPaint.setStrokeWidth(mPaintWidth);

                float sweepAngle = currentAngle * pd.percent;
                if (sweepAngle > 0) {
                    // The extra degree overlaps the next slice, so no gap shows between adjacent
                    // arcs.
                    canvas.drawArc(mRectF, currentStartAngle, sweepAngle + 1, false, mPaint);
                }

                // Labels appear only once the ring is complete. (progress - 360) / 360 maps 360 to
                // 720 onto 0 to 1; for example, progress 540 gives 0.5.
                if (currentAngle >= 360 && pd.name != null) {
                    drawTypeText(canvas, mPaint, pd, (mChartProgress - 360) / 360);
                }

                currentStartAngle += sweepAngle;
            }
        } else {
            // With zero width or height, only the placeholder circle in the default color is
            // drawn.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mDefaultColor);
            mPaint.setStrokeWidth(mPaintWidth);
            canvas.drawCircle(sx, sy, mArcR, mPaint);
        }
    }

    public void startAnim() {
        // Restarts from an empty ring. The animator is built once and reused; it runs 0, 360, 720
        // linearly over 700 ms, so about 350 ms sweep the ring and 350 ms reveal the labels.
        this.mChartProgress = 0;
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0, 360, 720).setDuration(700);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mChartProgress = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
        } else {
            // A running animation is jumped to its end first, so start begins again from 0.
            mAnimator.end();
        }
        mAnimator.start();
        postInvalidate();
    }

    public void endAnim() {
        // Does not invalidate by itself; readPieDataFromFormData invalidates right after calling
        // it.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
        this.mChartProgress = 720;
    }

    public void setAnimProgress(float progress) {
        // Lets a caller drive the chart on the same 0 to 720 scale without the built-in animator.
        this.mChartProgress = progress;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ending the animator on detach stops its update callbacks from invalidating a view that
        // is no longer attached.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Per-slice drawing data. p1 lies on the outer edge of the ring at the slice's middle angle,
     * p2 is the bend of the leader line on the larger radius, and p3 ends the horizontal segment
     * where the text is anchored; findTextPlace fills all three.
     */
    private static class PieData {
        final float percent;//百分比
        int color;//颜色
        final String name;//文本

        private float p1x;
        private float p1y;
        private float p2x;
        private float p2y;
        private float p3x;
        private float p3y;

        PieData(int color, float percent, String name) {
            this.color = color;
            this.percent = percent;
            this.name = name;
        }
    }

    /**
     * 绘制分类引线及文本的动画
     */
    private void drawTypeText(Canvas canvas, Paint paint, PieData data, float alphaPercent) {
        // alphaPercent runs in three phases. Up to 0.33 the p1 to p2 segment grows; below 0.66
        // that segment is full and the p2 to p3 segment grows; after that both are full and the
        // text is drawn. For example, 0.5 draws (0.5 - 0.33) * 3 = 0.51 of the second segment.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(data.color);
        paint.setStrokeWidth(1f);
        if (alphaPercent <= 0.33f) {
            float sx = data.p1x + (data.p2x - data.p1x) * (alphaPercent * 3);
            float sy = data.p1y + (data.p2y - data.p1y) * (alphaPercent * 3);
            canvas.drawLine(data.p1x, data.p1y, sx, sy, paint);
        } else if (alphaPercent < 0.66f) {
            canvas.drawLine(data.p1x, data.p1y, data.p2x, data.p2y, paint);
            float sx = data.p2x + (data.p3x - data.p2x) * ((alphaPercent - 0.33f) * 3);
            float sy = data.p2y + (data.p3y - data.p2y) * ((alphaPercent - 0.33f) * 3);
            canvas.drawLine(data.p2x, data.p2y, sx, sy, paint);
        } else {
                canvas.drawLine(data.p1x, data.p1y, data.p2x, data.p2y, paint);
                canvas.drawLine(data.p2x, data.p2y, data.p3x, data.p3y, paint);
                paint.setAlpha((int) (Math.min((alphaPercent - 0.66f) * 3, 1) * 255));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(mTextColor);
                // Labels left of center are right-aligned at p3 and the others are left-aligned,
                // so the text extends away from the ring.
                paint.setTextAlign(data.p3x <= getWidth() / 2f ? Paint.Align.RIGHT :Paint.Align.LEFT );
                canvas.drawText(data.name + " " + df.format(data.percent), data.p3x, data.p3y, paint);
        }
    }

    /**
     * 测量文本所占空间（处理需要显示文本的位置）
     */
    private void findTextPlace() {

        // Each slice's label is placed at its middle angle, which is its start angle plus half its
        // sweep. A middle angle below 90 or above 270 puts the label on the right half, and 90 to
        // 270 puts it on the left; y grows downward, so 90 is six o'clock.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        int cnt = mData.size();

        float angle = mStartAngle;
        float minWhl = Math.min(getWidth(), getHeight());
        // Leader lines start at the ring's outer edge, not at the stroke center that draw uses.
        float mArcR = minWhl * mChartSizePercent;
        float mBrokeR = minWhl * mChartLineBrokePercent;

        // idx1 becomes the first left-half slice, and idx2 the slice just before the first one
        // past 270. So idx1 to idx2 are the left-half labels, ordered bottom to top.
        int idx1 = -1;
        int idx2 = cnt - 1;
        for (int i = 0; i < cnt; i++) {
            PieData pd = mData.get(i);
            float sweepAngle = angle + pd.percent * 180f;
            angle += pd.percent * 360;
            if (sweepAngle < 90 || sweepAngle > 270 ) {
                if (idx2 == cnt - 1 && sweepAngle > 270) {
                    idx2 = i - 1;
                }
                // Mapping angles above 270 to negative values keeps the right half within -90 to
                // 90; the resulting point is unchanged.
                if (sweepAngle >= 90f)
                    sweepAngle -= 360f;
                double rad = Math.toRadians(sweepAngle);
                double sin = Math.sin(rad);
                double cos = Math.cos(rad);
                pd.p1x = (float) (cx + cos * mArcR);
                pd.p1y = (float) (cy + sin * mArcR);
                pd.p2x = (float) (cx + cos * mBrokeR);
                pd.p2y = (float) (cy + sin * mBrokeR);
                // Right-half labels run outward to the right, and left-half labels run to the
                // left.
                pd.p3x = pd.p2x + mChartTextLineLength;
                pd.p3y = pd.p2y;
            } else {
                if (idx1 == -1) {
                    idx1 = i;
                }
                // Shifting by 90 and swapping sine and cosine gives the same point as the
                // unshifted angle would.
                sweepAngle -= 90f;
                double rad = Math.toRadians(sweepAngle);
                double sin = Math.sin(rad);
                double cos = Math.cos(rad);
                pd.p1x = (float) (cx - sin * mArcR);
                pd.p1y = (float) (cy + cos * mArcR);
                pd.p2x = (float) (cx - sin * mBrokeR);
                pd.p2y = (float) (cy + cos * mBrokeR);
                pd.p3x = pd.p2x - mChartTextLineLength;
                pd.p3y = pd.p2y;
            }
        }

        mPaint.setTextSize(mTextSize);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // One text line's height is bottom minus top of the font metrics; adjustPartXY keeps
        // labels at least this far apart.
        float textHeight = fontMetrics.bottom - fontMetrics.top;

        // This left-half pass is given all of mData, so it also sets x for right-half entries; the
        // right-half pass below must run after it to rewrite them.
        adjustPartXY(mData, idx1, idx2, mBrokeR, textHeight, true);

        // cntLen only sets the initial capacity of the list.
        int cntLen = Math.max(1, idx2 >= cnt - 1 ? idx1 : mData.size() - idx2 - idx1 + 1);
        List<PieData> temp = new ArrayList<>(cntLen);
        // Right-half slices are collected top to bottom: first those past 270, then those from the
        // start angle to 90. Reversing the list makes the topmost label last, as in the left list.
        if (idx2 < cnt - 1) {
            temp.addAll(mData.subList(idx2 + 1, cnt));
        }
        if (idx1 > 0) {
            temp.addAll(mData.subList(0, idx1));
        }
        if (temp.size() > 0) {
            Collections.reverse(temp);
            adjustPartXY(temp, 0, temp.size() - 1, mBrokeR, textHeight, false);
        }
    }

    /**
     * 修正文本的p2p3位置信息
     */
    private void adjustPartXY(List<PieData> mData, int idx1, int idx2, float mBrokeR, float mTextHeight, boolean rightToLeft) {
        // Expects the entries from idx1 to idx2 to be ordered bottom to top, and walks them from
        // idx2 downward. Any label less than one text height below the previous one is pushed
        // down. minY is the top label's baseline and maxY the last placed one.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float minY = mData.get(idx2).p3y;
        float maxY = minY;
        float offset = 0;
        for (int i = idx2 - 1; i >= idx1; i--) {
            PieData pd1 = mData.get(i);
            if (pd1.p3y - mTextHeight < maxY) {
                //与上一条文本重叠，下移
                pd1.p3y = maxY + mTextHeight;
                pd1.p2y = pd1.p3y;
            } else {
                // offset sums the spare gaps between labels that did not need moving.
                offset += pd1.p3y - mTextHeight - maxY;
            }
            maxY = pd1.p3y;
        }
        float fixOff = 0;
        // If the lowest label passes the bottom edge, the column is lifted. For example, with
        // height 400, cy 200, textHeight 20, minY 100, maxY 395 and offset 0: 395 > 390, so fixOff
        // = (100 + 395) / 2 - 200 = 47.5.
        if (maxY > getHeight() - mTextHeight / 2) {
            fixOff = (minY + maxY + offset) / 2 - cy;
        }

        if (fixOff > 0) {
            // Walking back up from the bottom label, that label moves up by fixOff, and each label
            // above it is held at least one text height higher than the one below.
            for (int i = idx1; i <= idx2; i++) {
                PieData pd1 = mData.get(i);
                if (i == idx1) {
                    pd1.p3y -= fixOff;
                } else if (maxY - mTextHeight < pd1.p3y) {
                    pd1.p3y = maxY - mTextHeight;
                }
                pd1.p2y = pd1.p3y;
                maxY = pd1.p3y;
            }
        }

        for (PieData pd1 : mData) {
            // p2 is moved back onto the bend circle at its new height, using the square root of
            // the radius squared minus the vertical distance squared. If a label has moved past
            // the circle's height, the root is NaN, the offset becomes 0 and p2 sits at the center
            // x.
            float p2xj = (float) Math.sqrt(mBrokeR * mBrokeR - (pd1.p2y - cy) * (pd1.p2y - cy));
            p2xj = Float.isNaN(p2xj) ? 0 : p2xj;
            // rightToLeft is true for the left-half labels, whose x decreases outward. p2 is never
            // placed nearer the center horizontally than p1.
            if (rightToLeft) {
                pd1.p2x = cx - p2xj;
                if (pd1.p2x > pd1.p1x) {
                    pd1.p2x = pd1.p1x;
                }
                pd1.p3x = pd1.p2x - mChartTextLineLength;
            } else {
                pd1.p2x = cx + p2xj;
                if (pd1.p2x < pd1.p1x) {
                    pd1.p2x = pd1.p1x;
                }
                pd1.p3x = pd1.p2x + mChartTextLineLength;
            }
        }
    }
}
