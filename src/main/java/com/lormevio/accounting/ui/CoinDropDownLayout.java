/*
 * Animates coin images falling from the top centre of the layout to a random spot near its bottom.
 * Each addCoin call adds a fresh ImageView with a random coin drawable and fades it in. It then
 * moves the coin along a cubic Bézier curve whose two control points and end point are randomised
 * around the middle of the measured area. The layout size captured in onMeasure feeds those
 * coordinates, and each coin removes its own view when its animation ends.
 */
package com.lormevio.accounting.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lormevio.accounting.R;

import java.util.Random;

public class CoinDropDownLayout extends RelativeLayout {

    /**
     * Selectors for getPointF: the upper control point lies above the vertical centre and the
     * lower one below it.
     */
    private static final int POINT_UP = 0;
    private static final int POINT_DOWN = 1;
    private Interpolator line = new LinearInterpolator();//线性
    private Interpolator acc = new AccelerateInterpolator();//加速
    private Interpolator dce = new DecelerateInterpolator();//减速
    private Interpolator accdec = new AccelerateDecelerateInterpolator();//先加速后减速
    /**
     * Four easing curves; one is picked at random for each coin.
     */
    private Interpolator[] interpolators;
    private Drawable[] drawables;
    private int mWidth;//布局宽
    private int mHeight;//布局高
    private int dWidth;//下落物品宽
    private int dHeight;//下落物品高
    /**
     * Shared by every coin view; the Bézier animation later positions the view with setX and setY,
     * so these rules only fix where the coin first appears.
     */
    private LayoutParams lp;//下落物品的布局参数（水平居中，靠在顶部）
    private Random random = new Random();

    public CoinDropDownLayout(Context context) {
        super(context);
        init();
    }

    public CoinDropDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoinDropDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public CoinDropDownLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    //初始化各种数据
    private void init() {
        //构建Drawable数组，并用金币素材赋值。
        drawables = new Drawable[4];
        Drawable ca = getResources().getDrawable(R.drawable.ic_coin_one);
        Drawable cb = getResources().getDrawable(R.drawable.ic_coin_two);
        Drawable cc = getResources().getDrawable(R.drawable.ic_coin_three);
        Drawable cd = getResources().getDrawable(R.drawable.ic_coin_four);
        drawables[0] = ca;
        drawables[1] = cb;
        drawables[2] = cc;
        drawables[3] = cd;
        // Coin size is taken from the first drawable and used for every coin, both for centring
        // and for the end height.
        dHeight = ca.getIntrinsicHeight();
        dWidth = ca.getIntrinsicWidth();
        //物品水平居中，在顶部出现。
        lp = new LayoutParams(dWidth, dHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        interpolators = new Interpolator[4];
        interpolators[0] = line;
        interpolators[1] = acc;
        interpolators[2] = dce;
        interpolators[3] = accdec;
    }

    //测量时记录布局宽高，在添加下落物品中使用
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the path math; before the first measure both values are 0, so a coin added
        // before layout computes its path from a zero-sized area.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    //在触发时调用，添加一个物品
    public void addCoin() {

        //用ImageView显示物品,Drawable数组中随机赋值
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawables[random.nextInt(drawables.length)]);
        imageView.setLayoutParams(lp);
        // The view is attached before the animation starts, so the first frame already has a
        // target in the hierarchy.
        addView(imageView);

        //得到动画效果集
        Animator animator = getAnimator(imageView);
        //为效果集添加一个结束监听，将物品移除
        animator.addListener(new AnimEndListener(imageView));
        animator.start();
    }

    //构建效果集，组合多种动画效果
    private Animator getAnimator(View target) {
        //获取属性动画集
        AnimatorSet enter = getEnterAnimator(target);
        //获取贝塞尔曲线效果
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
        //组合两个效果
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playSequentially(enter);
        // The 50 ms fade runs before the 500 ms curve, so a coin takes about 550 ms. The random
        // interpolator set next is applied by AnimatorSet to its children, replacing the linear
        // one on the fade.
        finalSet.playSequentially(enter, bezierValueAnimator);
        //在四种插值器中随机选择一个赋给效果集
        finalSet.setInterpolator(interpolators[random.nextInt(4)]);
        //为效果集设置目标物体
        finalSet.setTarget(target);
        return finalSet;
    }

    //属性动画集，用来添加渐变效果
    private AnimatorSet getEnterAnimator(final View target) {
        // The coin appears at 20% opacity and reaches full opacity within the fade.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(50);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether( alpha);
        enter.setTarget(target);
        return enter;
    }

    //添加贝塞尔曲线效果
    private ValueAnimator getBezierValueAnimator(View target) {
        //初始化一个BezierEvaluator对象，并传入两个控制点，即3阶贝塞尔曲线。
        //起点和终点由ofObject传入，pointF1、pointF2为控制点。
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(POINT_UP), getPointF(POINT_DOWN));
        //确定起止点位置（起点在正上方，终点在下方随机偏移处）
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF((mWidth - dWidth) / 2, 0), new PointF((mWidth - dWidth) / 2 + (random.nextInt(800) - 400), mHeight - dHeight-random.nextInt(30)));
        //设置数据改变监听
        animator.addUpdateListener(new BezierListener(target));
        // With a 1080×1920 layout and an 80×80 coin, the curve starts at (500, 0) and ends with x
        // in 100..899 and y in 1811..1840. The end point adds −400..399 horizontally and lifts the
        // bottom edge by 0..29.
        animator.setTarget(target);
        animator.setDuration(500);
        return animator;
    }
    //确定随机生成的控制点的上下限范围
    private PointF getPointF(int position) {
        PointF pointF = new PointF();
        
        // Both control x values are the centre −50..+49; the upper y is 0..99 above mid-height and
        // the lower one 0..99 below, for example 861..960 and 960..1059 for a height of 1920.
        if (position == POINT_UP) {
            pointF.x = mWidth / 2 + (random.nextInt(100) - 50);
            pointF.y = mHeight / 2 - random.nextInt(100);
        } else {
            pointF.x = mWidth / 2 + (random.nextInt(100) - 50);
            pointF.y = mHeight / 2 + random.nextInt(100);
        }

        return pointF;
    }

    //自定义计算方法，用来综合四个点的影响，获取当前坐标
    private static class BezierEvaluator implements TypeEvaluator<PointF> {
        private PointF pointF1;
        private PointF pointF2;

        public BezierEvaluator(PointF pointF1, PointF pointF2) {
            this.pointF1 = pointF1;
            this.pointF2 = pointF2;
        }

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {

            float timeLeft = 1.0f - time;
            PointF point = new PointF();//结果

            PointF point0 = startValue;//起点

            PointF point3 = endValue;//终点

            // Cubic Bernstein weights that sum to 1; at t = 0.5 they are 0.125, 0.375, 0.375 and
            // 0.125, so the midpoint leans equally on both control points.
            float A = timeLeft * timeLeft * timeLeft, B = 3 * timeLeft * timeLeft * time, C = 3 * timeLeft * time * time, D = time * time * time; 

            point.x = A * point0.x + B * pointF1.x + C * pointF2.x + D * point3.x;
            point.y = A * point0.y + B * pointF1.y + C * pointF2.y + D * point3.y;

            return point;
        }
    }

    //贝塞尔曲线效果监听
    private class BezierListener implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //获取当前点坐标
            PointF pointF = (PointF) animation.getAnimatedValue();
            //赋值给对应的对象
            target.setX(pointF.x);
            // setX and setY place the view at absolute positions within the layout by adjusting
            // its translation, taking over from the centring rules.
            target.setY(pointF.y);
        }
    }

    //动画结束监听
    private class AnimEndListener extends AnimatorListenerAdapter {
        private View target;

        public AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removing the finished coin keeps views from piling up across repeated addCoin calls.
            super.onAnimationEnd(animation);
            //移除View
            removeView(target);
        }
    }
}
