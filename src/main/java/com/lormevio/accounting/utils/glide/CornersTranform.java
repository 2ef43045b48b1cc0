/*
 * Rounds the corners of a bitmap for Glide by drawing the source through a BitmapShader into a
 * same-size ARGB_8888 bitmap, as a rounded rectangle with the configured radius. The requested
 * output size is ignored, so the result always has the source's dimensions.
 */
package com.lormevio.accounting.utils.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CornersTranform extends BitmapTransformation {

    /**
     * Corner radius in pixels, used for both the x and y radius; the no-argument constructor keeps
     * 10.
     */
    private float radius = 10.0f;

    public CornersTranform(float radius) {
        this.radius = radius;
    }

    public CornersTranform() {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cornersCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    /**
     * A null source yields null. A bitmap taken from the pool is recycled and dropped, so each
     * call ends up allocating a new bitmap with Bitmap.createBitmap.
     */
    private Bitmap cornersCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // Only this rounded rectangle is painted, so pixels outside the corners stay transparent.
        // The rectangle covers the whole source, so the CLAMP tiling never stretches edge pixels.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }
}
