/*
 * Draws a two-layer icon from a pen layer and a line layer. Each layer is looked up in the current
 * skin by name, and the bundled drawable of the same name is used if the lookup fails. The
 * constructor loads both layers through an RxJava chain composed with JZApp.workerThreadChange(),
 * while applySkin and draw load them synchronously when needed. Both layers share this drawable's
 * bounds. draw rotates only the pen about the centre by mRotateDegrees, and start drives that
 * angle with a repeating animator so the pen rocks back and forth over the unrotated line.
 */
package com.lormevio.accounting.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatDrawableManager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.ISkinable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class MainTakeAccountDrawable extends Drawable implements Animatable, ISkinable {

    /**
     * The two are always assigned as a pair, and every method treats the icon as unloaded unless
     * both are non-null.
     */
    private Drawable mLine, mPen;
    private ValueAnimator mAnimator;
    private float mRotateDegrees;

    public MainTakeAccountDrawable() {
        AppCompatDrawableManager.get();
        // The callback below stores both drawables, refreshes bounds and redraws. If loading
        // throws, the error callback loads both drawables again through applySkin.
        Observable.create(new ObservableOnSubscribe<Drawable[]>() {
            @Override
            public void subscribe(ObservableEmitter<Drawable[]> emitter) throws Exception {
                ResourceManager manager = SkinManager.getInstance().getResourceManager();
                Drawable pen = null;
                Drawable line = null;
                try {
                    // Any lookup error is swallowed, so the bundled drawable below is used
                    // instead.
                    pen = manager.getDrawableByName("skin_home_jiyibi");
                } catch (Exception ignored) {

                }
                if (pen == null) {
                    pen = AppCompatDrawableManager.get().getDrawable(JZApp.getAppContext(),
                            R.drawable.skin_home_jiyibi);
                }
                try {
                    line = manager.getDrawableByName("skin_home_jiyibi_line");
                } catch (Exception ignored) {

                }
                if (line == null) {
                    line = AppCompatDrawableManager.get().getDrawable(JZApp.getAppContext(),
                            R.drawable.skin_home_jiyibi_line);
                }
                // Order matters because the success callback reads index 0 as the pen and index 1
                // as the line.
                emitter.onNext(new Drawable[]{pen, line});
                emitter.onComplete();
            }
        }).compose(JZApp.workerThreadChange()).subscribe(new Consumer<Drawable[]>() {
            @Override
            public void accept(Drawable[] drawables) throws Exception {
                mPen = drawables[0];
                mLine = drawables[1];
                // Zero width means the bounds are not set yet, and onBoundsChange sizes the layers
                // once they are.
                if (getBounds().width() > 0) {
                    resizeDrawable();
                }
                invalidateSelf();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                applySkin(SkinManager.getInstance().getResourceManager());
            }
        });
    }

    @Override
    public void applySkin(ResourceManager manager) {
        // Uses the same skin-then-bundled lookup as the constructor, but runs on the caller's
        // thread. It is also the reload path for the error callback and for draw.
        Drawable pen = manager.getDrawableByName("skin_home_jiyibi");
        Drawable line = manager.getDrawableByName("skin_home_jiyibi_line");
        if (pen == null) {
            pen = AppCompatDrawableManager.get().getDrawable(JZApp.getAppContext(),
                    R.drawable.skin_home_jiyibi);
        }
        if (line == null) {
            line = AppCompatDrawableManager.get().getDrawable(JZApp.getAppContext(),
                    R.drawable.skin_home_jiyibi_line);
        }
        mPen = pen;
        mLine = line;
        resizeDrawable();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        resizeDrawable();
    }

    private void resizeDrawable() {
        if (mPen != null && mLine != null) {
            Rect bounds = getBounds();
            mLine.setBounds(bounds);
            mPen.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The asynchronous load may not have delivered yet, so this loads synchronously. If either
        // layer is still missing, nothing is drawn this frame.
        if (mPen == null || mLine == null) {
            applySkin(SkinManager.getInstance().getResourceManager());
            if (mPen == null || mLine == null) {
                return;
            }
        }
        // A layer assigned before bounds were set still has empty bounds, so this drawable's
        // bounds are copied onto both.
        if (mPen.getBounds().width() == 0) {
            resizeDrawable();
        }
        canvas.save();
        Rect bounds = getBounds();
        // The rotation stays in effect until restore, so only the pen is rotated and the line is
        // drawn afterwards in its normal position.
        canvas.rotate(mRotateDegrees, bounds.centerX(), bounds.centerY());
        if (mPen != null && mLine != null) {
            mPen.draw(canvas);
            canvas.restore();
            mLine.draw(canvas);
        }
    }

    @Override
    public void start() {
        // Calling start while the animator runs does nothing, and the animator is built once and
        // then reused.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        if (mAnimator == null) {
            // These integer keyframes are scaled by 1/100 in the update listener. Over each 500 ms
            // cycle the angle goes 0, 15, 0, -15 and back to 0 degrees, with 125 ms per leg.
            mAnimator = ValueAnimator.ofInt(0, 1500, 0, -1500, 0);
            mAnimator.setDuration(500);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int anim = (int) animation.getAnimatedValue();
                    // For example, an animated value of 750 gives 7.5 degrees and -1500 gives -15.
                    mRotateDegrees = anim / 100f;
                    invalidateSelf();
                }
            });
        }
        mAnimator.start();
    }

    @Override
    public void stop() {
        if (mAnimator != null && mAnimator.isRunning()) {
            // The angle is also forced to 0 and redrawn, so the pen comes to rest upright.
            mAnimator.end();
            mRotateDegrees = 0;
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha is applied only to loaded layers; a value set before loading is not stored, so
        // layers loaded later do not get it.
        if (mPen != null && mLine != null) {
            mPen.setAlpha(alpha);
            mLine.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mPen != null && mLine != null) {
            mPen.setColorFilter(colorFilter);
            mLine.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
