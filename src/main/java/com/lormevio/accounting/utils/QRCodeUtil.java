/*
 * Renders text as a QR code Bitmap using ZXing, optionally with a logo image painted over the
 * centre. Both builders fill a hint map from the non-empty string options and encode to a
 * BitMatrix. They then crop that matrix to its dark area with deleteWhite and paint one pixel per
 * matrix cell into an ARGB_8888 bitmap. The short overloads pass UTF-8, error correction "H" and
 * margin "2". Only a WriterException is caught and turned into a null result; other runtime
 * exceptions reach the caller.
 */
package com.lormevio.accounting.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具
 */
public class QRCodeUtil {

    /**
     * 中间logo图片的一半宽度
     */
    private static int IMAGE_HALFWIDTH = 50;

    /**
     * 生成二维码图片的方法
     *
     * @param url    二维码连接的url
     * @param width  二维码宽度
     * @param height 二维码高度
     * @return 二维码图片，失败时为null
     */
    public static Bitmap createQRCodeBitmap(String url, int width, int height) {
        return createQRCodeBitmap(url, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 可以指定参数的二维码生成
     *
     * @param url
     * @param width      宽度
     * @param height     高度
     * @param character_set 编码方式（一般使用UTF-8）
     * @param error_correction 容错率 L：7% M：15% Q：25% H：35%
     * @param margin     空白边距 (可修改)
     * @param color_black   黑色色块
     * @param color_white   白色色块
     * @return BitMap
     */
    public static Bitmap createQRCodeBitmap(String url, int width, int height, String character_set, String error_correction, String margin, int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }

        // Each option goes into the hints only when non-empty, so null or "" leaves that setting
        // at the encoder's default.
        try {

            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Map<EncodeHintType, String> hints = new HashMap<>();

            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }

            // 容错率设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }

            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            //清除四周白色边框
            bitMatrix = deleteWhite(bitMatrix);
            // deleteWhite returns a matrix the size of the dark area, so from here on width and
            // height are the cropped size, and the returned bitmap usually differs from the
            // requested width and height.
            width = bitMatrix.getWidth();
            height = bitMatrix.getHeight();
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Pixels are stored row-major to match setPixels with a stride of width: cell (x, y)
            // lands at y * width + x, so in a 100-wide code cell (3, 2) goes to index 203.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black;//黑色色块像素设置
                    } else {
                        pixels[y * width + x] = color_white;// 白色色块像素设置
                    }
                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 二维码添加 logo
     *
     * @param url  二维码连接的url
     * @param size 二维码尺寸（正方形）
     * @param logo logo图标
     * @return bitmap image
     */
    public static Bitmap createQRCodeWithLogo(String url, int size, Bitmap logo) {
        return createQRCodeWithLogo(url, size, "UTF-8", "H", "2", Color.BLACK, Color.WHITE, logo);
    }

    /**
     * @param url          二维码连接的url
     * @param size           二维码尺寸（正方形）
     * @param character_set     编码方式（一般使用UTF-8）
     * @param error_correction     容错率 L：7% M：15% Q：25% H：35%
     * @param margin         空白边距 (可修改)
     * @param color_black       黑色色块
     * @param color_white       白色色块
     * @param logo         logo图标
     * @return bitmap image
     */
    public static Bitmap createQRCodeWithLogo(String url, int size, String character_set, String error_correction, String margin,
                                              int color_black, int color_white, Bitmap logo) {
        // Callers must pass a non-null logo, since its width and height are read below; url and
        // size go to the encoder without the empty and negative checks the plain builder makes.
        try {
            /* 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Map<EncodeHintType, String> hints = new HashMap<>();

            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }

            // 容错率设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }

            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            /* 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            //清除四周白色边框
            bitMatrix = deleteWhite(bitMatrix);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();

            // The static half-width is rewritten on every call as one tenth of the cropped width,
            // so its initial 50 is never used for drawing; a 300-pixel-wide code gives a
            // half-width of 30 and a 60x60 logo box.
            IMAGE_HALFWIDTH = width/10;
            int middleW = width / 2;
            int middleH = height / 2;

            Matrix m = new Matrix();
            // The scale factors fit the logo into a square with sides of 2 * half-width whatever
            // its aspect ratio, so a 120x60 logo with a half-width of 30 is scaled by 0.5
            // horizontally and 1.0 vertically.
            float sx = (float) 2 * IMAGE_HALFWIDTH / logo.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logo.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            //将logo图片按martix设置的信息缩放
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, false);

            /**3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // 这里是二维码图片的中间位置是logo图片的区域
                    if (x > middleW - IMAGE_HALFWIDTH && x < middleW + IMAGE_HALFWIDTH && y > middleH
                            - IMAGE_HALFWIDTH && y < middleH + IMAGE_HALFWIDTH) {
                        // The strict comparisons make the logo region exclusive on every side:
                        // with a middle of 150 and a half-width of 30, x runs 121..179 and reads
                        // logo columns 1..59, so the scaled logo's first row and column are never
                        // drawn.
                        pixels[y * width + x] = logo.getPixel(x - middleW + IMAGE_HALFWIDTH, y
                                - middleH + IMAGE_HALFWIDTH);
                    } else {
                        // 这里就是二维码图形的区域，bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = color_black;// 黑色色块像素设置
                        } else {
                            pixels[y * width + x] = color_white;// 白色色块像素设置
                        }
                    }
                }
            }

            /* 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Crops to the bounding box of set bits from getEnclosingRectangle, which returns left, top,
     * width and height. One is added to each size, so the copy takes one more column and row than
     * the box: box [8, 8, 100, 100] gives a 101x101 matrix copied from columns and rows 8 through
     * 108.
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {

        int[] rec = matrix.getEnclosingRectangle();
        int leftW = rec[0];
        int leftH = rec[1];
        int width = rec[2] + 1;
        int height = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(width, height);
        resMatrix.clear();
        for (int w = 0; w < width; w++) {
            for (int h = 0; h < height; h++) {
                if (matrix.get(leftW + w, leftH + h))
                    resMatrix.set(w, h);
            }
        }
        return resMatrix;
    }

}
