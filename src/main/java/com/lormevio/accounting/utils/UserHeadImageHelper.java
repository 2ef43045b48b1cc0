/*
 * Picasso transformations that reshape a loaded bitmap into rounded, hexagonal, circular or
 * downscaled forms. Most draw the source through a BitmapShader into a new bitmap along a shape,
 * recycle the source and return the new bitmap, so callers must not reuse the source afterwards.
 * Each key() encodes the transformation and its parameters, which Picasso uses to keep cached
 * results of different settings apart.
 */
package com.lormevio.accounting.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class UserHeadImageHelper {

    /**
     * Rounds only the top corners by drawing a round rect taller than the source and cropping its
     * rounded bottom away, so the result is shorter than the source.
     */
    public static class MTopCornerTransformation implements Transformation {
        private final int corner;

        public MTopCornerTransformation(int corner) {
            this.corner = corner;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight() + corner, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
            paint.setAntiAlias(true);
            // MIRROR tiling fills the extra rows below the source with a mirrored copy, so the
            // taller rect has no empty band.
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight() + corner), corner, corner, paint);
            // E.g. a 200×200 source with corner 20 is drawn on 200×220 and returned as 200×180;
            // the source height must exceed corner or createBitmap throws.
            Bitmap bt = Bitmap.createBitmap(output, 0, 0, source.getWidth(), source.getHeight() - corner);
            source.recycle();
            return bt;
        }

        @Override
        public String key() {
            return "topCorner" + corner;
        }
    }

    /**
     * Cuts a regular hexagon with points at left and right and flat top and bottom, its radius
     * half the width.
     */
    public static class MSexAngleTransformation2 implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int w = source.getWidth();
            int h = source.getHeight();
            Bitmap.Config config = source.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap output = Bitmap.createBitmap(w, h, config);
            Canvas canvas = new Canvas(output);
            float halfX = w / 2;
            float halfY = h / 2;

            // offX is half the radius and offY is radius × √3/2; e.g. a 100×100 source gives
            // vertices (0,50), (25,6.7), (75,6.7), (100,50), (75,93.3), (25,93.3).
            float offX = (float) (halfX * Math.sin(Math.toRadians(30)));
            float offY = (float) (halfX * Math.cos(Math.toRadians(30)));

            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();

            path.moveTo(0, halfY);
            path.lineTo(offX, halfY - offY);
            path.lineTo(halfX + offX, halfY - offY);
            path.lineTo(w, halfY);
            path.lineTo(halfX + offX, halfY + offY);
            path.lineTo(offX, halfY + offY);
            path.close();
            canvas.drawPath(path, p);
            // The source is recycled after the fill; the outline pass below clears the shader and
            // no longer reads it.
            source.recycle();

            // Strokes the same path 1.5 px wide in #e6e6e6, giving the hexagon a light outline
            // over the image edge.
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(1.5f);
            p.setColor(Color.parseColor("#e6e6e6"));
            p.setShader(null);
            canvas.drawPath(path, p);
            return output;
        }

        @Override
        public String key() {
            // Fixed key because the output depends only on the source.
            return " sexAngle2";
        }
    }

    /**
     * Same hexagon turned so the points face up and down; e.g. a 100×100 source gives vertices
     * (50,0), (93.3,25), (93.3,75), (50,100), (6.7,75), (6.7,25).
     */
    public static class MSexAngleTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int w = source.getWidth();
            int h = source.getHeight();
            Bitmap.Config config = source.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap output = Bitmap.createBitmap(w, h, config);
            Canvas canvas = new Canvas(output);
            float halfX = w / 2;
            float halfY = h / 2;

            float offX = (float) (halfX * Math.sin(Math.toRadians(30)));
            float offY = (float) (halfX * Math.cos(Math.toRadians(30)));

            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();

            path.moveTo(halfX, 0);
            path.lineTo(halfX + offY, halfY - offX);
            path.lineTo(halfX + offY, halfY + offX);
            path.lineTo(halfX, h);
            path.lineTo(halfX - offY, halfY + offX);
            path.lineTo(halfX - offY, halfY - offX);
            path.close();
            canvas.drawPath(path, p);
            source.recycle();

            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(1.5f);
            p.setColor(Color.parseColor("#e6e6e6"));
            p.setShader(null);
            canvas.drawPath(path, p);
            return output;
        }

        @Override
        public String key() {
            // Fixed key because the output depends only on the source.
            return " sexAngle";
        }
    }

    /**
     * Shrinks the image so it still covers the destW×destH box and never enlarges it.
     */
    public static class MScaleTransformation implements Transformation {
        int destW;
        int destH;

        public MScaleTransformation(int destW, int destH) {
            this.destH = destH;
            this.destW = destW;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            // Taking the larger ratio keeps both sides at or above the target; e.g. 1000×500 into
            // 200×200 gives max(0.2, 0.4) = 0.4, so 400×200.
            float scale = Math.max((float) destW / (float) width, (float) destH / (float) height);
            // A ratio of 1 or more means the source already fits the box or is smaller, so it
            // comes back unchanged.
            if (scale >= 1f) {
                return source;
            }
            Bitmap result = Bitmap.createScaledBitmap(source, (int) (width * scale), (int) (height * scale), true);
            // createScaledBitmap can return the source itself, which must then stay alive.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            return "scale" + destW + "x" + destH;
        }
    }

    public static class MRoundCornerTransformation implements com.squareup.picasso.Transformation {
        float cornerSize;

        public MRoundCornerTransformation(float cornerSize) {
            this.cornerSize = cornerSize;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig()); //创建一个相同尺寸的位图
            // Falls back to the untouched source when no output bitmap was made.
            if (output == null) {
                return source;
            }
            Canvas canvas = new Canvas(output); //将创建的位图作为画板
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), cornerSize, cornerSize, paint); //画出一个圆角矩形
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            return "RoundCorner" + cornerSize;
        }
    }

    /**
     * Center-crops to a square of the shorter side and rounds its corners by cornerSize, 5 px by
     * default.
     */
    public static class MSquareImageTransformation implements com.squareup.picasso.Transformation {
        float cornerSize = 5f;

        public MSquareImageTransformation() {

        }

        public MSquareImageTransformation(float cornerSize) {
            this.cornerSize = cornerSize;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());

            // E.g. a 300×200 source gives size 200 and a crop starting at x 50, y 0.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap.Config config = source.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can hand back the source when the crop spans all of it, so the source
            // is recycled only when a new bitmap came back.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, config);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap,
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            canvas.drawRoundRect(new RectF(0, 0, size, size), cornerSize, cornerSize, paint);

            // Safe to free here because the canvas has already copied its pixels into bitmap.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            return "square" + cornerSize;
        }

    }

    public static class MRoundImageTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // 计算正方形边长，这里是取长和宽中的最小值
            int size = Math.min(source.getWidth(), source.getHeight());

            // 首先将图像裁剪为正方形
            Bitmap squaredBitmap = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);

            // 取原图的像素格式，为空时用ARGB_8888
            Bitmap.Config config = source.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            // 如果裁剪后的图像与原图不是同一个，就回收原图
            if (squaredBitmap != source) { // It's not same bitmap, then recycle it.
                source.recycle();
            }

            // 创建一个与裁剪后的图像尺寸相同的可修改位图
            Bitmap bitmap = Bitmap.createBitmap(size, size, config);

            //创建画布，并将第二步创建的位图bitmap作为画布
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();

            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP);
            //基本的画笔设置
            paint.setAntiAlias(true);
            paint.setShader(shader);

            //最重要的一步，设置圆心坐标（x，y），和半径（radius），设置用我们定义的画笔paint.
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);

            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Fixed key because the output depends only on the source.
            return "circle";
        }
    }
}
