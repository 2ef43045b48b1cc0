/*
 * A scratch card view. A mask bitmap scaled to the view is drawn over the background, with
 * optional centered text, and touches, when enabled, erase it by drawing with a CLEAR paint on the
 * mask's own canvas. After each stroke the fully transparent pixels are counted; once they exceed
 * 40% of the view area, the listener is called and a self-reposting runnable fades mask alpha to 0
 * over one second. scratchState (0 untouched, 1 partly scratched, 2 done) and mMaskAlpha together
 * decide what is drawn and whether touches are taken.
 */
package com.belnorex.yyad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.belnorex.yyad.R;

public class ScratchView extends View {
    public ScratchView(Context context) {
        super(context);
        init(context);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Fraction of the view area that must be clear before the card counts as scratched.
     */
    private static final float SCRATCH_PERCENT = 0.4f;
    private static final int DISAPPEAR_DURA = 1000;    //刮一刮图层渐变时间（ms）
    /**
     * Eraser paint; the CLEAR xfermode makes strokes on mMaskCanvas set pixels fully transparent
     * instead of painting a color.
     */
    private Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Draws both the mask bitmap, with the fade alpha, and the text.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas mMaskCanvas;
    private Bitmap mMaskBitmap;
    private float eventLastX;
    private float eventLastY;
    private int scratchState = 0;               //刮一刮状态
    private boolean mCanScratch = false;
    private String contentText;

    private void init(Context context) {
        float displayDensity = context.getResources().getDisplayMetrics().density;
        mMaskPaint.setStyle(Paint.Style.STROKE);           //画笔样式为线条
        // Starting width of 15dp; onSizeChanged replaces it with a sixth of the view height.
        mMaskPaint.setStrokeWidth(displayDensity*15);      //画笔宽度
        mMaskPaint.setStrokeCap(Paint.Cap.ROUND);

        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(displayDensity * 16);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * 重置遮罩图层
     */
    public void reset() {
        // The bitmap is rebuilt only if one exists, otherwise onSizeChanged creates it; the old
        // one is recycled before a fresh, unscratched mask replaces it.
        scratchState = 0;
        mMaskAlpha = 255;
        if (null != mMaskBitmap) {
            mMaskBitmap.recycle();
            mMaskBitmap = buildDefaultMaskBitmap();
            mMaskCanvas = new Canvas(mMaskBitmap);
        }
    }

    /**
     * true jumps straight to the finished state with no fade and no listener call; false restores
     * the full mask.
     */
    public void setHasFinishScratch(boolean hasFinishScratch) {
        if (hasFinishScratch) {
            scratchState = 2;
            mMaskAlpha = 0;
            invalidate();
        } else {
            reset();
        }
    }

    public interface IScratchOkListener {
        void onScratchOk();
    }

    private IScratchOkListener mListener;

    public void setScratchOkListener(IScratchOkListener listener) {
        this.mListener = listener;
    }

    /**
     * Decodes the mask drawable and scales it to the current view size. The original is recycled
     * only when scaling returned a new bitmap, since createScaledBitmap can return the same object
     * when the size already matches.
     */
    private Bitmap buildDefaultMaskBitmap() {
        final int size = R.drawable.bg_scratch_mask;
        Bitmap orig = BitmapFactory.decodeResource(getResources(), size);
        Bitmap ret = Bitmap.createScaledBitmap(orig, getWidth(), getHeight(), true);
        if (orig != ret) {
            orig.recycle();
        }
        return ret;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setCanScratch(boolean canScratch) {
        mCanScratch = canScratch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable bgDrawable = getBackground();
        if (null == bgDrawable || bgDrawable.getIntrinsicWidth() == -1 || bgDrawable.getIntrinsicHeight() == -1) {
            super.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        final int intrinsicWidth = bgDrawable.getIntrinsicWidth();
        final int intrinsicHeight = bgDrawable.getIntrinsicHeight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;
        // Width takes the available size unless it is unspecified, in which case the background's
        // intrinsic width is used.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                width = widthSize;
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                width = intrinsicWidth;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            default:
                // Height keeps the background's aspect ratio unless given exactly; e.g. a 600x300
                // background at width 1080 gives height 540.
                int tempHeight = (int) ((float)intrinsicHeight / intrinsicWidth * width);
                height = tempHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 创建与View宽高相同的遮盖层Bitmap
        if (null != mMaskBitmap) {
            Bitmap tempMask = Bitmap.createScaledBitmap(mMaskBitmap, w, h, true);
            if (tempMask != mMaskBitmap) {
                mMaskBitmap.recycle();
                mMaskBitmap = tempMask;
                mMaskCanvas = new Canvas(mMaskBitmap);
            }
        } else {
            mMaskBitmap = buildDefaultMaskBitmap();
            mMaskCanvas = new Canvas(mMaskBitmap);
        }
        // Stroke width follows the height, e.g. 300 px gives 50 px.
        mMaskPaint.setStrokeWidth(h/6);                 //根据View高度决定划笔宽度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses mPaint's alpha so the fade shows; nothing is drawn once alpha reaches 0.
        if (0 != mMaskAlpha && null != mMaskBitmap && !mMaskBitmap.isRecycled()) {
            mPaint.setAlpha(mMaskAlpha);
            canvas.drawBitmap(mMaskBitmap, 0, 0, mPaint);

            // The text shows only before the first scratch.
            if (0 == scratchState && !TextUtils.isEmpty(contentText)) {
                Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                float textX = getWidth() / 2;
                // Places the baseline so the text's top-to-bottom box is centered; e.g. height
                // 100, top -30, bottom 8 gives (100 - 8 - 30) / 2 + 30 = 61.
                float textY = ((getHeight() - fontMetrics.bottom + fontMetrics.top) / 2) - fontMetrics.top;
                canvas.drawText(contentText, textX, textY, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scratching is off or there is no mask, events are still consumed, so nothing
        // beneath reacts.
        if (!mCanScratch || null == mMaskBitmap) return true;
        // After the fade has finished, touches pass through to views beneath.
        if (scratchState == 2 && mMaskAlpha == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //首次按下，画一个圆
                mMaskPaint.setStyle(Paint.Style.FILL);
                // A filled dot whose diameter is the stroke width, so a tap erases without any
                // movement.
                mMaskCanvas.drawCircle(x, y, mMaskPaint.getStrokeWidth()/2, mMaskPaint);
                mMaskPaint.setStyle(Paint.Style.STROKE);

                eventLastX = x;
                eventLastY = y;
                if (scratchState != 2) {
                    checkMaskArea();
                }
                // Stops a parent from taking over the gesture while scratching; released on up or
                // cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                postInvalidate();
                break;
            // Each move joins the previous point to the new one with a round-capped line.
            case MotionEvent.ACTION_MOVE:
                //画线
                mMaskCanvas.drawLine(eventLastX, eventLastY, x, y, mMaskPaint);
                eventLastX = x;
                eventLastY = y;
                // The check stops once done, so the listener and the fade start only once.
                if (scratchState != 2) {
                    checkMaskArea();
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /**
     * 检测Mask图层擦除区域是否大于指定面积
     */
    private void checkMaskArea() {
        // Compares the clear pixel count with 40% of the view area; e.g. 500x200 needs more than
        // 40000 pixels.
        boolean isScratched = getMaskArea() > getWidth() * getHeight() * SCRATCH_PERCENT;
        // A check below the threshold moves state 0 to 1, which hides the text.
        scratchState = isScratched ? 2 : 1;
        if (scratchState == 2) {
            if (null != mListener) {
                mListener.onScratchOk();
            }
            final long startTime = System.currentTimeMillis();

            // Reposts itself on each pass until DISAPPEAR_DURA has passed. The accelerate
            // interpolator keeps the mask mostly visible early on: at 500 ms progress is 0.25 and
            // alpha is 191.
            post(new Runnable() {
                @Override
                public void run() {
                    long now = System.currentTimeMillis();
                    if (now - startTime >= DISAPPEAR_DURA) {
                        mMaskAlpha = 0;     //完成擦除，完全透明
                    } else {
                        float progress = ScratchView.this.mDisappearInterpolator.getInterpolation((now - startTime) / (float) DISAPPEAR_DURA);  //加速渐变
                        mMaskAlpha = (int) (255 * (1 - progress));
                        ScratchView.this.post(this); //重绘
                    }
                    ScratchView.this.postInvalidate();
                }
            });
        }
    }

    /**
     * 定义一个private私有全局变量，用来存储逆向刮开全透明图层插值器
     **/
    private Interpolator mDisappearInterpolator = new AccelerateInterpolator();

    /**
     * Mask opacity from 0 to 255; 0 hides the mask and, once scratching is done, lets touches
     * through.
     */
    private int mMaskAlpha = 255;


    /**
     * 获取Mask图层擦除区域的相关信息
     */
    private float getMaskArea() {
        // Returns the number of fully transparent pixels in the mask.
        if (null == mMaskBitmap) {
            return 0F;  //异常了 返回0大小
        }

        int wipeArea = 0;    //记录被擦除的区域
        // Reads one row at a time into a buffer one row wide, instead of copying the whole bitmap,
        // though every pixel is still visited on each check.
        int mBitmapWidth = mMaskBitmap.getWidth();
        int mBitmapHeight = mMaskBitmap.getHeight();
        //用来存储像素数组中的颜色信息
        int[] mPixels = new int[mBitmapWidth];

        //逐行扫描Bitmap并取得每行每列像素点的颜色值
        for (int height = 0; height < mBitmapHeight; height++) {
            //对于Top Bitmap 第height行 以宽度为依据，从左往右(从第0列开始）取width个像素放到数组中。
            mMaskBitmap.getPixels(mPixels, 0, mBitmapWidth, 0, height, mBitmapWidth, 1);

            for (int width = 0; width < mBitmapWidth; width++) {
                //完全透明的像素视为已擦除
                if (mPixels[width] == 0) {
                    // A value of 0 is fully transparent, which is what CLEAR writes; pixels
                    // already transparent in the mask image count as well.
                    wipeArea++;
                }
            }
        }
        return wipeArea;                                                        //返回被擦除的区域大小
    }

}
