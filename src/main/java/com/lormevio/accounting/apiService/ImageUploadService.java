package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.ChargeImage;
import com.lormevio.accounting.db.ImageUpload;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.io.File;

/**
 * Describe: 图片上传队列服务接口
 */

public interface ImageUploadService {

    /**
     * 添加图片到待上传队列
     *
     * @param context
     * @param imageIndex
     * @param imagePath
     * @param imageUpload 是否要上传
     * @param deleteCode
     * @return
     */
    Single<String> addImageToUpload(Context context, String imageIndex, String imagePath, boolean imageUpload, int deleteCode);

    /**
     * Same inputs as addImageToUpload, but emits the queued ImageUpload record instead of a
     * String.
     */
    Single<ImageUpload> addImageToUploadUpload(Context context, String imageIndex, String imagePath, boolean imageUpload, int deleteCode);

    Single<Boolean> addOldTypeImageToUpload(Context context, ChargeImage chargeImage);

    /**
     * 添加语音到待上传队列
     *
     * @param context
     * @param voiceIndex
     * @param voicePath
     * @return
     */
    Single<String> addVoiceToUpload(Context context, String voiceIndex, String voicePath);

    Single<Integer> updateImageUploadState(Context context, ImageUpload imageUpload);

    /**
     * An empty Optional means nothing is waiting in the queue, since a Single cannot emit null.
     */
    Single<Optional<ImageUpload>> getNextNeedUploadImg(Context context);

    /**
     * 增加图片引用个数
     *
     * @param context
     * @param imageId
     * @return
     */
    Single<Integer> increaseRefCount(Context context, String imageId);

    /**
     * 减少图片引用个数
     *
     * @param context
     * @param imageId
     * @return
     */
    Single<Integer> decreaseRefCount(Context context, String imageId);

    Single<Optional<File>> getLocalImageById(Context context, String imageId);

    /**
     * Looked up by file name, while getLocalImageById looks up by id.
     */
    Single<Optional<File>> getLocalVoiceByName(Context context, String imageName);
}
