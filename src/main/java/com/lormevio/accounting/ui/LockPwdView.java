/*
 * Draws an n-by-n grid of circular points, with n clamped to 3..10, and lets the user trace an
 * unlock pattern across them with one finger. onSizeChanged lays out the points and a clip path
 * made of their circles. The touch handlers add each hit point once to pwdLine in touch order and
 * move mCurrentPoint with the finger. onDraw strokes the circles, then clips the circles out and
 * draws the connecting line so it stops at each circle's edge. On lift the pattern is encoded as
 * 1-based indices joined by "-" and passed to ILockPwdCallback; a rejected pattern is shown in the
 * error colour, and a finished gesture is cleared after STATE_KEEP_DURATION ms by mResetRunnable.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.ISkinable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class LockPwdView extends View implements ISkinable {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_ERROR = 2;
    /**
     * Milliseconds a finished pattern stays on screen in its active or error styling before
     * mResetRunnable clears it.
     */
    private static final int STATE_KEEP_DURATION = 800;
    /**
     * 绘制密码时分隔符
     */
    private static final String PWD_SPLIT = "-";

    /**
     * One LockPoint per grid cell in row-major order, so a point's list position equals its index.
     * It is rebuilt on every size change and is empty until the first layout.
     */
    private List<LockPoint> points;

    /**
     * Indices into points in the order they were hit, with no duplicates. checkAddActivePoint
     * creates it lazily, so it stays null until the first press lands on a point.
     */
    private List<Integer> pwdLine;

    private Context mContext;

    private ILockPwdCallback mCallback;

    private Paint mPaint;
    private Path mPath;

    /**
     * View-wide gesture state. It is NORMAL when idle, ACTIVE while tracing or after an accepted
     * pattern, and ERROR after the callback rejects one; it picks the colours for selected points
     * and the line.
     */
    @PointState
    private int mCurrentState = STATE_NORMAL;

    /**
     * 默认底色
     */
    private int normalColor;
    /**
     * 选中颜色
     */
    private int activeColor;
    /**
     * 错误颜色
     */
    private int errorColor;
    /**
     * 默认底图
     */
    private Drawable bgNor;
    /**
     * 错误底图
     */
    private Drawable bgErr;
    /**
     * 默认边框线宽
     */
    private int pointStrokeWidth;
    /**
     * 选中底图大小属性
     */
    private float pointDrawableSize;
    /**
     * 点阵行数（n * n）
     */
    private int lineCount;
    /**
     * 点阵间距为单个点直径的百分比
     */
    private float spacePercent;
    /**
     * 是否显示密码轨迹
     */
    private boolean isShowPath;


    /**
     * Latest finger position, which drawLockLine joins to the last hit point. It is null when no
     * gesture is in progress, and onMove ignores events while it is null.
     */
    private Point mCurrentPoint;
    /**
     * Union of all point circles; onDraw clips it out to keep the connecting line outside the
     * circles.
     */
    private Path mClipPath;

    /**
     * Posted by onUp after each finished pattern. onDown removes it so a pending reset cannot wipe
     * a newer gesture, and onDetachedFromWindow removes it before detach.
     */
    private Runnable mResetRunnable = new Runnable() {
        @Override
        public void run() {
            resetState();
        }
    };

    public LockPwdView(Context context) {
        super(context);
        init(context, null);
    }

    public LockPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LockPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LockPwdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Path clipping is not supported on hardware-accelerated canvases before API 18, so on
        // those versions the view is drawn in software for the clip in onDraw to take effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath = new Path();
        mClipPath = new Path();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LockPwdView, 0, 0);
        normalColor = typedArray.getColor(R.styleable.LockPwdView_normalColor, ContextCompat.getColor(context, R.color.skin_color_lock_normal_color));
        activeColor = typedArray.getColor(R.styleable.LockPwdView_activeColor, ContextCompat.getColor(context, R.color.skin_color_lock_active_color));
        errorColor = typedArray.getColor(R.styleable.LockPwdView_errorColor, ContextCompat.getColor(context, R.color.skin_color_lock_error_color));
        bgNor = typedArray.getDrawable(R.styleable.LockPwdView_dotBgNor);
        bgErr = typedArray.getDrawable(R.styleable.LockPwdView_dotBgErr);

        // Each drawable falls back in order: the XML attribute, then the current skin's resource
        // by name, then the app's bundled drawable.
        ResourceManager manager = SkinManager.getInstance().getResourceManager();
        if (bgNor == null) {
            bgNor = manager.getDrawableByName("skin_drawable_lock_nor");
            if (bgNor == null) {
                bgNor = ContextCompat.getDrawable(context, R.drawable.skin_drawable_lock_nor);
            }
        }
        if (bgErr == null) {
            bgErr = manager.getDrawableByName("skin_drawable_lock_err");
            if (bgErr == null) {
                bgErr = ContextCompat.getDrawable(context, R.drawable.skin_drawable_lock_err);
            }
        }
        pointStrokeWidth = typedArray.getDimensionPixelOffset(R.styleable.LockPwdView_strokeWidth,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
        // Fraction of the diameter inset from each side when the background drawable is drawn; the
        // default 0.32 leaves a centred square about 36% of the diameter wide.
        pointDrawableSize = typedArray.getFloat(R.styleable.LockPwdView_dotBgSize, 0.32F);
        lineCount = typedArray.getInteger(R.styleable.LockPwdView_lineNumber, 3);
        // Clamped to 3..10, so for example 12 becomes 10 and 1 becomes 3.
        lineCount = Math.max(3, Math.min(lineCount, 10));
        spacePercent = typedArray.getFloat(R.styleable.LockPwdView_spacePercent, 0.6F);
        isShowPath = typedArray.getBoolean(R.styleable.LockPwdView_showPath, true);
        points = new ArrayList<>(lineCount * lineCount);
        typedArray.recycle();
    }

    @Override
    public void applySkin(ResourceManager resourceManger) {
        // A value of -1 is taken to mean the skin does not define that colour, so each colour is
        // replaced only when the skin supplies one.
        int normalCol = resourceManger.getColor("skin_color_lock_normal_color");
        int actCol = resourceManger.getColor("skin_color_lock_active_color");
        int errCol = resourceManger.getColor("skin_color_lock_error_color");
        if (normalCol != -1) {
            normalColor = normalCol;
        }
        if (actCol != -1) {
            activeColor = actCol;
        }
        if (errCol != -1) {
            errorColor = errCol;
        }

        Drawable norBg = resourceManger.getDrawableByName("skin_drawable_lock_nor");
        Drawable errBg = resourceManger.getDrawableByName("skin_drawable_lock_err");
        if (norBg != null) {
            bgNor = norBg;
        }
        if (errBg != null) {
            bgErr = errBg;
        }
        invalidate();
    }

    public void setPwdCallback(ILockPwdCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {

        LockPoint point;
        //正方形
        int side = Math.min(w, h);
        // Solves side = n*d + (n+1)*spacePercent*d for the diameter d, so n circles and n+1 gaps
        // fit the shorter side. For example side 300, n 3 and spacePercent 0.6 give 300 / 5.4 ≈
        // 55.6.
        float maxDiameter = side / (lineCount + (lineCount + 1) * spacePercent);
        int spaceX;
        int spaceY;
        // Along the longer axis the spare room is split evenly over the n+1 gaps; along the
        // shorter axis each gap is exactly spacePercent of the diameter. With w = h = 300 both
        // give a gap of 33 px.
        if (w > h) {
            spaceX = (int) ((w - lineCount * maxDiameter) / (lineCount + 1));
            spaceY = (int) (maxDiameter * spacePercent);
        } else {
            spaceY = (int) ((h - lineCount * maxDiameter) / (lineCount + 1));
            spaceX = (int) (maxDiameter * spacePercent);
        }
        // Both collections are rebuilt from scratch so a resize leaves no stale points or circles.
        points.clear();
        mClipPath.reset();
        int diameter = (int) maxDiameter;

        int count = lineCount * lineCount;
        for (int i = 0; i < count; i++) {
            int xIndex = i % lineCount;
            int yIndex = i / lineCount;
            // Row-major placement with column i % n and row i / n. With diameter 55 and gap 33,
            // the columns start at x 33, 121 and 209.
            point = new LockPoint(xIndex * diameter + (xIndex + 1) * spaceX,
                    yIndex * diameter + (yIndex + 1) * spaceY,
                    diameter, i);
            points.add(point);
            mClipPath.addCircle(point.centerX(), point.centerY(), point.halfW(), Path.Direction.CCW);
        }
        super.onSizeChanged(w, h, oldW, oldH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circles are drawn before the clip is set, so they are not clipped themselves.
        for (LockPoint point : points) {
            drawLockPoint(point, canvas);
        }
        // Clips out every circle so the path drawn next is hidden inside the points. The clip is
        // not restored because the line is the last thing drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(mClipPath);
        } else {
            canvas.clipPath(mClipPath, Region.Op.XOR);
        }
        drawLockLine(canvas);
    }

    public void setIsShowPath(boolean isShowPath) {
        this.isShowPath = isShowPath;
    }

    public boolean getIsShowPath() {
        return this.isShowPath;
    }

    /***
     * 恢复到默认状态
     */
    public void resetState() {
        // Clears the gesture state, every point's state and the recorded pattern, but keeps the
        // pwdLine list itself. It is called on press, on cancel and from mResetRunnable.
        mCurrentState = STATE_NORMAL;
        mCurrentPoint = null;
        for (LockPoint pos : points) {
            pos.state = STATE_NORMAL;
        }
        if (pwdLine != null) {
            pwdLine.clear();
        }
        invalidate();
    }

    private void drawLockPoint(LockPoint point, Canvas canvas) {
        int strokeColor;
        Drawable bgDrawable = null;
        // Each point keeps its own state, while the view state chooses between active and error
        // styling. With isShowPath off, selected points look like unselected ones and get no
        // background, so the pattern stays hidden.
        if (point.state == STATE_NORMAL) {
            strokeColor = normalColor;
        } else if (mCurrentState == STATE_ERROR) {
            if (isShowPath) {
                strokeColor = errorColor;
                bgDrawable = bgErr;
            } else {
                strokeColor = normalColor;
            }
        } else {
            if (isShowPath) {
                strokeColor = activeColor;
                bgDrawable = bgNor;
            } else {
                strokeColor = normalColor;
            }
        }

        mPaint.setColor(strokeColor);
        mPaint.setStrokeWidth(pointStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle((point.left + point.right) * 0.5F, (point.top + point.bottom) * 0.5F, point.halfW(), mPaint);
        if (bgDrawable != null) {
            // Inset applied on every side. For example a 55 px point with 0.32 gives an offset of
            // 17 and a 21 px drawable centred in the circle.
            int offset = (int) ((point.right - point.left) * pointDrawableSize);
            bgDrawable.setBounds(point.left + offset, point.top + offset, point.right - offset, point.bottom - offset);
            bgDrawable.draw(canvas);
        }
    }

    private void drawLockLine(Canvas canvas) {
        // pwdLine is non-null here because the state only leaves NORMAL in onDown, after
        // checkAddActivePoint has created the list.
        if (mCurrentState != STATE_NORMAL) {
            // Colour 0 is fully transparent, so with isShowPath off the line is still drawn but
            // cannot be seen.
            int colorInt = 0;
            if (isShowPath) {
                if (mCurrentState == STATE_ACTIVE) {
                    colorInt = activeColor;
                } else {
                    colorInt = errorColor;
                }
            }

            mPath.reset();
            int size = pwdLine.size();
            // Builds a polyline through the centres of the hit points in the order they were hit.
            for (int i = 0; i < size; i++) {
                LockPoint lp = points.get(pwdLine.get(i));
                if (i == 0) {
                    mPath.moveTo(lp.centerX(), lp.centerY());
                } else {
                    mPath.lineTo(lp.centerX(), lp.centerY());
                }
            }
            // Adds a trailing segment to the finger while it is down. onUp nulls mCurrentPoint, so
            // the finished pattern ends at its last point.
            if (mCurrentPoint != null) {
                mPath.lineTo(mCurrentPoint.x, mCurrentPoint.y);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(pointStrokeWidth);
            mPaint.setColor(colorInt);
            canvas.drawPath(mPath, mPaint);
        }
    }

    /**
     * Encodes the pattern as 1-based indices joined by PWD_SPLIT; for example pwdLine [0, 4, 8]
     * gives "1-5-9". With no recorded points it returns "".
     */
    private String getLockPwd() {
        if (pwdLine == null || pwdLine.size() == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (Integer index : pwdLine) {
                if (sb.length() != 0) {
                    sb.append(PWD_SPLIT);
                }
                sb.append(index + 1);
            }
            return sb.toString();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mResetRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不可用时直接屏蔽所有事件
        if (!isEnabled()) {
            return false;
        }
        // Only the raw getAction() value is compared, so extra-finger events carry extra bits and
        // fall to the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event);
            case MotionEvent.ACTION_MOVE:
                return onMove(event);
            case MotionEvent.ACTION_UP:
                return onUp();
            case MotionEvent.ACTION_CANCEL:
                resetState();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean onUp() {
        mCurrentPoint = null;
        // Only a gesture that started on a point is checked. A passing result leaves the state
        // ACTIVE and a failing one switches to ERROR; either way, and also when no callback is
        // set, the pattern is cleared after STATE_KEEP_DURATION.
        if (mCurrentState == STATE_ACTIVE) {
            if (mCallback != null) {
                //开始检查合法性
                int count = pwdLine == null ? 0 : pwdLine.size();
                boolean pass = mCallback.onCheckLockPwd(count, PWD_SPLIT, getLockPwd());
                if (!pass) {
                    mCurrentState = STATE_ERROR;
                }
            }
            postDelayed(mResetRunnable, STATE_KEEP_DURATION);
        }
        invalidate();
        return true;
    }

    public boolean onDown(MotionEvent event) {
        int state = STATE_ACTIVE;
        // Resets first, so a press during the result display clears it at once even when the press
        // misses every point.
        resetState();
        mCurrentPoint = new Point((int) event.getX(), (int) event.getY());
        int hitIndex = getPressedPointIdx(mCurrentPoint.x, mCurrentPoint.y);
        // Returning false for ACTION_DOWN stops the framework sending the rest of this gesture to
        // the view, so tracing must start on a point.
        if (hitIndex == -1) {
            return false;
        } else {
            mCurrentState = state;
            // Cancels a pending reset from the previous pattern so it cannot wipe this new
            // gesture.
            removeCallbacks(mResetRunnable);
            checkAddActivePoint(hitIndex);
            invalidate();
        }
        return true;
    }

    private boolean onMove(MotionEvent event) {
        if (mCurrentPoint != null) {
            mCurrentPoint.set((int) event.getX(), (int) event.getY());
            int hitIndex = getPressedPointIdx(mCurrentPoint.x, mCurrentPoint.y);
            checkAddActivePoint(hitIndex);
            invalidate();
        }
        return true;
    }

    /***
     * 记录有效的选中点
     */
    private void checkAddActivePoint(int hitIndex) {
        // Misses and already-selected points are ignored, so each point appears at most once in
        // the pattern. A newly added point is also marked ACTIVE for drawing.
        if (hitIndex == -1) {
            return;
        }
        if (pwdLine == null) {
            pwdLine = new ArrayList<>();
        }
        if (pwdLine.contains(hitIndex)) {
            return;
        }
        pwdLine.add(hitIndex);
        points.get(hitIndex).state = STATE_ACTIVE;
    }

    /***
     * @return -1 if none
     */
    private int getPressedPointIdx(int x, int y) {
        // Guesses the cell by splitting the view into n equal columns and rows, then confirms the
        // touch lies inside that cell's point square. For example with n 3, a 300x300 view and a
        // touch at (150, 250): column 3*150/300 = 1, row 3*250/300 = 2, index 1 + 2*3 = 7.
        int idx = lineCount * x / getWidth();
        idx = idx + lineCount * y / getHeight() * lineCount;
        // Rejects indices outside the list, which also covers the empty list before the first
        // layout.
        if (idx >= points.size() || idx < 0) {
            return -1;
        }
        LockPoint pos = points.get(idx);
        return x >= pos.left && x <= pos.right && y >= pos.top && y <= pos.bottom ? idx : -1;

    }

    /**
     * Square bounds of one grid point plus its selection state; right and bottom are derived from
     * the side length.
     */
    private static class LockPoint {

        final int left;
        final int top;
        final int right;
        final int bottom;
        final int index;
        @PointState
        int state = STATE_NORMAL;

        public LockPoint(int left, int top, int lineWidth, int index) {
            this.left = left;
            this.top = top;
            this.right = left + lineWidth;
            this.bottom = top + lineWidth;
            this.index = index;
        }

        int centerX() {
            // Shifting by one halves the sum, rounding down for non-negative coordinates.
            return (left + right) >> 1;
        }

        int centerY() {
            return (top + bottom) >> 1;
        }

        int halfW() {
            return (right - left) >> 1;
        }
    }

    /**
     * Source-only annotation that lets lint check that state fields hold one of the three STATE
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_NORMAL, STATE_ACTIVE, STATE_ERROR})
    @interface PointState {

    }

    public interface ILockPwdCallback {
        /**
         * Called once per finished gesture with the number of points, the separator used and the
         * encoded pattern. Returning false shows the pattern in the error style.
         */
        boolean onCheckLockPwd(int count, String split, String pwd);
    }
}
