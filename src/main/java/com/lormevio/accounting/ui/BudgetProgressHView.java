/*
 * Draws a horizontal pill-shaped bar for a budget. setProgress stores the spent and budget amounts
 * and their ratio. onDraw chooses between a "剩余" (remaining) view, which shades the spent share
 * from the right edge, and a "超支" (overspent) view, which fills the whole pill with mExceedColor.
 * startAnim runs mAnimValue from 0 to 1 over one second, which scales both the shaded width and
 * the remaining amount shown. onSizeChanged must run before onDraw because it builds mRect, mPath
 * and mProgressRect. applySkin updates only the text color.
 */
package com.lormevio.accounting.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.base.ISkinable;

public class BudgetProgressHView extends View implements ISkinable {

    private Paint mProgressPaint;
    private Paint mTextPaint;
    private Path mPath;

    private RectF mRect;
    private RectF mProgressRect;
    private float mProgress = 0f;
    private int mWidth, mHeight;
    private int mDefaultColor = 0xff47cfbe, mTextColor = 0xffffffff;
    private float mSpendMoney;
    private float mBudgetMoney;
    private int mExceedColor = 0xffff654c;  // 超支进度条颜色
    private int mProgressColor = 0xffcacaca;  // 进度条颜色
    private ValueAnimator mAnimator;
    /**
     * Stays 0 until startAnim runs, so the bar shows the full budget and no shading until then.
     */
    private float mAnimValue;

    public BudgetProgressHView(Context context) {
        super(context);
        init(context, null);
    }

    public BudgetProgressHView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BudgetProgressHView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(Utility.dip2px(context, 14));
        mPath = new Path();
        // The bar is drawn in a software layer, so the clipPath in onDraw is applied in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void startAnim() {
        // The animator is created once. Later calls end the running animation and restart it from
        // 0.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAnimValue = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
        } else {
            mAnimator.end();
        }
        mAnimator.start();
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mRect = new RectF(0, 0, w, h);
        mPath.reset();
        // A corner radius of half the height makes both ends semicircles; the path clips the
        // shaded part to that shape.
        mPath.addRoundRect(mRect, mHeight / 2, mHeight / 2, Path.Direction.CCW);
        mProgressRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String moneyStr;
        String tipStr;
        // A zero budget gives an infinite or NaN ratio, which fails this test, so the overspent
        // branch is drawn.
        if (mProgress >= 0f && mProgress <= 1f) {
            mProgressPaint.setColor(mDefaultColor);
            canvas.drawRoundRect(mRect, mHeight / 2, mHeight / 2, mProgressPaint);
            if (mProgress > 0) {
                canvas.save();
                canvas.clipPath(mPath);
                // With width 200 and progress 0.25, the shaded rect covers x 150–200 at the end of
                // the animation and x 175–200 halfway through.
                mProgressRect.set(mWidth * (1 - mProgress * mAnimValue), 0, mWidth, mHeight);
                canvas.clipRect(mProgressRect, Region.Op.INTERSECT);
                canvas.drawColor(mProgressColor);
                canvas.restore();
            }
            // With budget 1000 and spend 250, the amount counts down from 1000 to 750 while the
            // animation runs.
            moneyStr = Utility.formatMoneyWithTS(mBudgetMoney - mSpendMoney * mAnimValue);
            tipStr = "剩余: ";
        } else {
            mProgressPaint.setColor(mExceedColor);
            canvas.drawRoundRect(mRect, mHeight / 2, mHeight / 2, mProgressPaint);
            // Not scaled by mAnimValue, so the overspent amount appears at once.
            moneyStr = Utility.formatMoneyWithTS(mBudgetMoney - mSpendMoney);
            tipStr = "超支: ";
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Half of ascent minus descent, added to the vertical center, puts the baseline roughly at
        // the middle of the bar.
        float textHeight = Math.abs(fm.ascent) - Math.abs(fm.descent);
        float textwidth = mTextPaint.measureText(tipStr + moneyStr);
        float textwidth1 = mTextPaint.measureText(tipStr);

        // The label and the amount share a start x computed from their combined width, so together
        // they are centered horizontally.
        canvas.drawText(tipStr, mWidth / 2 - textwidth / 2, mHeight / 2 + textHeight / 2, mTextPaint);
        canvas.drawText(moneyStr, mWidth / 2 - textwidth / 2 + textwidth1, mHeight / 2 + textHeight / 2, mTextPaint);
    }

    public void setProgress(float spendMoney, float budgetMoney) {
        mBudgetMoney = budgetMoney;
        mSpendMoney = spendMoney;
        mProgress = spendMoney / budgetMoney;
        invalidate();
    }

    public void setDefaultColor(int color) {
        this.mDefaultColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.mProgressColor = color;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    public void applySkin(ResourceManager resourceManager) {
        mTextColor = resourceManager.getColor("skin_color_text_primary");
        mTextPaint.setColor(mTextColor);
        invalidate();
    }
}
