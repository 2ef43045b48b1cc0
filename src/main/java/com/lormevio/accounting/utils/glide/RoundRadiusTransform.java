/*
 * Glide transformation that rounds each corner with its own radius by delegating to
 * TransformationUtils.roundedCorners. It writes the four radii into the disk cache key, so results
 * with different radii are cached separately. getDefault lazily creates one shared instance with
 * every radius set to 0.
 */
package com.lormevio.accounting.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundRadiusTransform extends BitmapTransformation {

    private static final String ID = "com.xxx.xxx.xxxx.xxx.RoundRadiusTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private int leftTop ;
    private int rightTop ;
    private int leftBottom;
    private int rightBottom;
    private static RoundRadiusTransform mInstance;

    public RoundRadiusTransform(int leftTop,int rightTop,int leftBottom, int rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // roundedCorners takes top-left, top-right, bottom-right, bottom-left, which is why
        // rightBottom comes before leftBottom here. The output size arguments are not used.
        return TransformationUtils.roundedCorners(pool, toTransform, this.leftTop, this.rightTop , this.rightBottom, this.leftBottom);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // 16 bytes hold the four ints at 4 bytes each, in constructor order, so radii 8,8,0,0
        // produce a different key from 0,0,8,8.
        messageDigest.update(ByteBuffer.allocate(16).putInt(leftTop).putInt(rightTop).putInt(leftBottom).putInt(rightBottom).array());
    }
    /**
     * Locks on the class only while the instance is missing, so concurrent first calls create a
     * single object.
     */
    public static RoundRadiusTransform getDefault(){
        if(mInstance == null){
            synchronized (RoundRadiusTransform.class){
                if(mInstance == null){
                    mInstance = new RoundRadiusTransform(0,0,0,0);
                }
            }
        }
        return mInstance;
    }

}
