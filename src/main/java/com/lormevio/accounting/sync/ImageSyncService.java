/*
 * Runs queued background work that either uploads pending image and voice attachments to the
 * server or moves legacy charge images into the upload queue. The static starters put an action on
 * an Intent and enqueue it under one fixed job id, and onHandleWork dispatches on that action. An
 * upload pass pulls pending ImageUpload records one at a time, up to 20 per run. Images become a
 * full WebP plus a 120-pixel thumbnail in an external cacheImages folder before being posted; on
 * success the record is marked uploaded and a bus event is posted. Records whose file is missing
 * or cannot be decoded are marked uploaded without sending, so they stop coming back.
 */
package com.lormevio.accounting.sync;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app._SafeJobIntentService;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.ImageUploadService;
import com.lormevio.accounting.busEvents.ImageTransformEvent;
import com.lormevio.accounting.busEvents.VoiceLocationMoveEvent;
import com.lormevio.accounting.db.ChargeImage;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ImageUpload;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.DigestUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

public class ImageSyncService extends _SafeJobIntentService {

    private static final String ACTION_UPLOAD_IMAGE = "ACTION_UPLOAD_IMAGE";
    private static final String ACTION_UPGRADE_OLD_CHARGE_IMG = "ACTION_UPGRADE_OLD_CHARGE_IMG";

    /**
     * Every Intent for this service is enqueued under this one id, so it must differ from the job
     * ids of other job services in the app.
     */
    public static final int JOB_ID = -1404442567;


    /**
     * 开始上传图片
     */
    public static void startUploadImage(Context context) {
        // Unregistered users get no upload work queued at all; the upgrade path has no such check,
        // but it ends by calling this method, so the check still applies to its upload pass.
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            return;
        }
        Intent intent = new Intent(context, ImageSyncService.class);
        intent.setAction(ACTION_UPLOAD_IMAGE);
        enqueueWork(context, intent);
    }


    /**
     * 升级如果老用户的图片,上传服务器
     */
    public static void upgradeOldChargeImage(Context context) {
        Intent intent = new Intent(context, ImageSyncService.class);
        intent.setAction(ACTION_UPGRADE_OLD_CHARGE_IMG);
        enqueueWork(context, intent);
    }

    /**
     * Both starters route through here, so every Intent lands under JOB_ID.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, ImageSyncService.class, JOB_ID, work);
    }


    private LogUtil log = new LogUtil();

    @SuppressWarnings("unused")
    public ImageSyncService() {
        super();
    }

    /**
     * Unknown actions fall through and do nothing. Any exception is logged and swallowed, and
     * records that were not yet marked uploaded stay pending for a later pass.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            String action = intent.getAction();
            if (ACTION_UPLOAD_IMAGE.equals(action)) {
                uploadImages();//上传图片
            } else if (ACTION_UPGRADE_OLD_CHARGE_IMG.equals(action)) {
                upgradeOldChargeImg();
            }
        } catch (Exception e) {
            log.e("ImageSyncService cracked with uncaught exception", e);
        }
    }


    private void uploadImages() {
        ImageUploadService uploadService = APIServiceManager.getInstance().getImageUploadService();
        File externalCacheDir = getExternalCacheDir();
        // Uploaded images and voice files are moved or written here, and that new path is stored
        // back into each record.
        final File cacheImageDir = new File(externalCacheDir, "cacheImages");
        if (!cacheImageDir.exists()) {
            cacheImageDir.mkdirs();
        }
        Optional<ImageUpload> optional;
        // Caps one run at 20 records; anything still pending waits until upload work is enqueued
        // again. The loop ends early, after pruning old files, once the service reports no pending
        // record.
        for (int i = 0; i < 20; i++) {
            optional = uploadService.getNextNeedUploadImg(this).blockingGet();
            if (!optional.isPresent()) {
                cleanUnusedFiles();
                break;
            } else {
                ImageUpload imageUpload = optional.get();
                //上传语音
                if (imageUpload.getImageType() == 3) {
                    // The stored path may be stale, so when it is missing the file is looked up
                    // locally by its name, and opGet yields null if nothing was found.
                    File voiceFile = new File(imageUpload.getImagePath());
                    if (!voiceFile.exists()) {//如果不存在,尝试在本机查找文件
                        Optional<File> opFile = uploadService.getLocalVoiceByName(this, voiceFile.getName()).blockingGet();
                        voiceFile = opFile.opGet();
                    }
                    // Marking a record whose file is gone as uploaded keeps it from being picked
                    // again on every pass.
                    if (voiceFile == null || !voiceFile.exists() || !voiceFile.isFile()) {//文件不存在,直接标记为已上传
                        imageUpload.setHasUpload(true);
                        uploadService.updateImageUploadState(this, imageUpload).subscribe();
                    } else {
                        try {
                            //原始语音文件
                            boolean ok = doUploadVoice(imageUpload, voiceFile);
                            if (ok) {
                                File newVoiceFile = new File(cacheImageDir, voiceFile.getName());
                                // Moves the file into cacheImages. When rename fails, for example
                                // across storage volumes, it copies the file and deletes the
                                // original instead, falling back to deleteOnExit.
                                if (!voiceFile.renameTo(newVoiceFile)) {
                                    Utility.fileCopy(voiceFile.getAbsolutePath(), newVoiceFile.getAbsolutePath());//复制到cacheImages文件夹
                                    if (!voiceFile.delete()) {
                                        voiceFile.deleteOnExit();
                                    }
                                }
                                //更新记录
                                imageUpload.setHasUpload(true);
                                imageUpload.setImagePath(newVoiceFile.getAbsolutePath());
                                uploadService.updateImageUploadState(this, imageUpload).subscribe();
                                log.i("upload voice file %s ok", newVoiceFile.getName());
                                // The event carries the id with its extension and its first four
                                // characters removed; for example, an id of "abcd1234.mp3" yields
                                // "1234". An id without a dot is sent unchanged.
                                String uuid = imageUpload.getImageId();
                                int index = uuid.lastIndexOf('.');
                                if (index != -1) {
                                    uuid = uuid.substring(4, index);
                                }
                                JZApp.getEBus().post(new VoiceLocationMoveEvent(uuid));
                            }
                        } catch (Exception e) {
                            //上传失败,不做任何操作
                            log.e("upload voice file failed!", e);
                        }
                    }
                } else {
                    // Images are looked up by their id rather than by the stored path.
                    Optional<File> optionalFile = uploadService.getLocalImageById(this, imageUpload.getImageId()).blockingGet();
                    File imageFile = optionalFile.opGet();
                    if (imageFile == null || !imageFile.exists() || !imageFile.isFile()) {//文件不存在,直接标记为已上传
                        imageUpload.setHasUpload(true);
                        uploadService.updateImageUploadState(this, imageUpload).subscribe();
                    } else {
                        // The bitmap is decoded at full size and serves both as the full WebP and
                        // as the source for the thumbnail.
                        Bitmap thumb = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        if (thumb == null) {//无法解码,直接标记为已上传
                            imageUpload.setHasUpload(true);
                            uploadService.updateImageUploadState(this, imageUpload).subscribe();
                            // A skipped record still uses up one of the run's 20 slots.
                            continue;
                        }
                        //创建源图片webp文件
                        File cacheImageFile = new File(cacheImageDir, imageUpload.getImageId() + ".webp");
                        //把源图保存到cacheImages下
                        boolean saveOk = saveWebpImg(thumb, cacheImageFile);
                        // If writing the full WebP fails, nothing is uploaded and the record stays
                        // pending.
                        if (saveOk) {
                            Bitmap scaled;
                            // The longer side becomes 120 px and the other side is scaled to keep
                            // the aspect ratio: 4000x3000 gives 120x90, 3000x4000 gives 90x120,
                            // and a square goes to the else branch as 120x120. The 1f turns the
                            // division into float math so the ratio is not truncated.
                            int thumbWidth = 120;
                            if (thumb.getWidth() > thumb.getHeight()) {
                                int thumbHeight = (int) (thumbWidth * thumb.getHeight() * 1f / thumb.getWidth());

                                scaled = Bitmap.createScaledBitmap(thumb, thumbWidth, thumbHeight, true);
                            } else {
                                thumbWidth = (int) (thumbWidth * thumb.getWidth() * 1f / thumb.getHeight());


                                scaled = Bitmap.createScaledBitmap(thumb, thumbWidth, 120, true);
                            }
                            // createScaledBitmap can return the same object when the size is
                            // unchanged, so only a distinct source is recycled; otherwise the
                            // bitmap still needed below would be freed.
                            if (scaled != thumb) {
                                thumb.recycle();
                            }
                            thumb = scaled;
                            ///创建缩略图
                            File cacheThumbFile = new File(cacheImageDir, imageUpload.getImageId() + "-thumb.webp");
                            // The result is ignored here; doUploadImage leaves out the thumbnail
                            // part if the file does not exist.
                            saveWebpImg(thumb, cacheThumbFile);
                            thumb.recycle();
                            try {
                                boolean uploadOk = doUploadImage(imageUpload, cacheImageFile, cacheThumbFile);

                                if (uploadOk) {
                                    //更新记录
                                    imageUpload.setHasUpload(true);
                                    imageUpload.setImagePath(cacheImageFile.getAbsolutePath());
                                    uploadService.updateImageUploadState(this, imageUpload).subscribe();
                                    //删除源文件
                                    if (!imageFile.delete()) {
                                        imageFile.deleteOnExit();
                                    }
                                    log.i("upload image %s ok", cacheImageFile.getName());
                                    JZApp.getEBus().post(new ImageTransformEvent(imageUpload.getImageId()));
                                }
                            } catch (Exception e) {
                                log.e("upload image failed!->imagePath=" + cacheImageFile.getAbsolutePath(), e);
                            }
                        }
                    }
                }
            }
        }

    }


    //删除两天前的文件
    private void cleanUnusedFiles() {
        // Prunes the private imageUpload folder, not cacheImages: anything last modified more than
        // two days ago is deleted, or scheduled for deletion at exit. It runs only when the upload
        // loop finds no pending record.
        File cacheFile = new File(getFilesDir(), "imageUpload");
        if (!cacheFile.exists())
            return;
        //发现两天前的
        Calendar calendar = Calendar.getInstance();
        // If it is now the 10th at 15:00, the cutoff is the 8th at 15:00, so a file modified on
        // the 8th at 14:59 is removed.
        calendar.add(Calendar.DATE, -2);
        long lastModTime = calendar.getTimeInMillis();

        File[] files = cacheFile.listFiles();
        for (File file : files) {
            long lastMod = file.lastModified();
            if (lastMod < lastModTime) {
                if (!file.delete()) {
                    file.deleteOnExit();
                }
            }
        }
    }



    /**
     * Sends the voice file as an audio/mpeg multipart part named "file". The request is signed
     * with an MD5 digest of the user id followed by a fixed key. The call blocks until the server
     * replies and returns the reply's ok flag.
     */
    private boolean doUploadVoice(ImageUpload imageUpload, File oldFile) {
        if (oldFile == null || !oldFile.isFile()) {
            // Returning false leaves the record pending, because the caller only marks success.
            return false;
        }
        String signKey = "<SIGN_KEY>";
        String sign = DigestUtil.getDigest(JZApp.getCurrentUserId() + signKey, "MD5");
        MultipartBody.Part fileBody;
        MediaType mp3MediaType = MediaType.parse("audio/mpeg");
        RequestBody reqFileBody = RequestBody.create(mp3MediaType, oldFile);
        fileBody = MultipartBody.Part.createFormData("file", oldFile.getName(), reqFileBody);
        NetRes res = JZApp.getJzNetApi().uploadChargeVoice(sign, fileBody).blockingGet();
        return res.isResOk();
    }


    /**
     * Posts the full image and an optional thumbnail, named from the image id, with the type as a
     * string and the record's date. The auth code is the MD5 of user id, image name, thumb name,
     * type and a fixed salt joined in that order, so reordering them changes the hash. It also
     * logs an analytics event and blocks for the reply.
     */
    private boolean doUploadImage(ImageUpload imageUpload, File imageFile, File thumbFile) {
        String userId = JZApp.getCurrentUser().getUserId();
        JZSS.addUM(JZApp.getApp(), "auto_sync_image", "doUploadImage", "图片上传");
        String imageName = imageUpload.getImageId() + ".webp";
        String thumbName = imageUpload.getImageId() + "-thumb.webp";
        String imageTypeStr = String.valueOf(imageUpload.getImageType());
        MediaType mediaType = MediaType.parse("image/webp");
        String authCode = Utility.getMd5(userId + imageName + thumbName + imageTypeStr + "<AUTH_SALT>", false);
        MultipartBody.Part requestImageFile = MultipartBody.Part.createFormData("imageName", imageName, RequestBody.create(mediaType, imageFile));
        MultipartBody.Part requestThumbFile = null;
        // The thumbnail part stays null when the file is absent, and the image is uploaded alone.
        if (thumbFile != null && thumbFile.exists() && thumbFile.isFile()) {
            requestThumbFile = MultipartBody.Part.createFormData("thumbName", thumbName, RequestBody.create(mediaType, thumbFile));
        }

        Log.d("图片上传  ", "doUploadImage: imageName=" + imageName + "  thumbName=" + thumbName + "  imageData=" + imageUpload.getImageDate());
        NetRes res = JZApp.getJzNetApi().uploadChargeImage(imageName, thumbName, imageTypeStr, authCode, imageUpload.getImageDate(), requestImageFile, requestThumbFile).blockingGet();
        return res.isResOk();
    }

    /**
     * Writes the bitmap as WebP at quality 75, creating parent folders first. It returns true
     * unless an IOException occurs, and it always closes the stream in finally.
     */
    private boolean saveWebpImg(Bitmap bitmap, File targetfile) {
        boolean saveOk = false;
        FileOutputStream fos = null;
        try {
            targetfile.getParentFile().mkdirs();
            fos = new FileOutputStream(targetfile);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 75, fos);
            fos.flush();
            saveOk = true;
        } catch (IOException e) {
            log.e("saveWebpImg failed", e);
        } finally {
            Utility.closeSilent(fos);
        }
        return saveOk;
    }

    /**
     * Reads every legacy ChargeImage row and hands each one to addOldTypeImageToUpload, then
     * queues an upload pass. An error from any item is logged and replaced by a single false,
     * which ends the stream, so list items after the failing one are not added.
     */
    private void upgradeOldChargeImg() {
        try {
            List<ChargeImage> list = DBHelper.getInstance(this).getChargeImageDao().queryForAll();
            // An empty table queues nothing and starts no upload.
            if (list.size() > 0) {
                final ImageUploadService iuService = APIServiceManager.getInstance().getImageUploadService();
                Flowable.fromIterable(list)
                        .flatMap(new Function<ChargeImage, Publisher<? extends Boolean>>() {
                            @Override
                            public Publisher<? extends Boolean> apply(ChargeImage chargeImage) throws Exception {
                                return iuService.addOldTypeImageToUpload(ImageSyncService.this, chargeImage).toFlowable();
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, Publisher<? extends Boolean>>() {
                            @Override
                            public Publisher<? extends Boolean> apply(Throwable throwable) throws Exception {
                                log.e("addOldTypeImageToUpload failed!", throwable);
                                return Flowable.just(false);
                            }
                        })
                        .subscribe();//不关心结果
                // Called right after subscribe returns, and startUploadImage still skips
                // unregistered users.
                startUploadImage(this);
            }
        } catch (Exception e) {
            log.e("upgradeOldChargeImg failed!", e);
        }


    }


}
