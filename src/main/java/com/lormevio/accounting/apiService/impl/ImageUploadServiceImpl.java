/*
 * Keeps a local table of files waiting to be uploaded, with no duplicates by content. A file's
 * sign is its MD5 digest joined to its SHA-256 digest. When a file's sign and type match an
 * existing record, that record is reused and its reference count raised; otherwise the file is
 * copied into an "imageUpload" folder under internal storage, downscaled or rotated when needed,
 * and a new record is created. Callers keep the returned id string and pass it back later;
 * getImageIdRealId reduces any such string to the bare record id. Every public operation returns a
 * Single whose body runs only on subscription. The upload worker takes the next referenced record
 * not yet uploaded and writes its changed state back through updateImageUploadState.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.lormevio.accounting.apiService.ImageUploadService;
import com.lormevio.accounting.db.ChargeImage;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ImageUpload;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.DigestUtil;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.dao.Dao;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.locks.Lock;

/**
 * Methods that check for a record and then create or count it lock the class monitor, and some
 * also take the database write lock, in that order, so two identical files cannot both create a
 * record.
 */
public class ImageUploadServiceImpl implements ImageUploadService {

    /**
     * Registers the file at path and emits the id string to store: "<date>/<id>" when the record
     * has a date, which only type-0 records receive on creation, otherwise the bare id. If
     * oldImageId names a different record, that record loses one reference in the same locked
     * step, so replacing an entry's image takes one call.
     */
    @Override
    public Single<String> addImageToUpload(Context context, String path, String oldImageId, boolean hasThumb, int imageType) {
        // Only the application context is captured, so a deferred subscription does not keep the
        // caller's context alive.
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                // The digest is computed before any lock is taken; null means path is not an
                // existing regular file, and the database is left untouched.
                String imageSign = getImageSign(path);
                if(imageSign == null) {
                    e.onError(new IllegalArgumentException("image file not found!"));
                    return;
                }
                // The class monitor orders this work against other methods of this class that lock
                // it, and the write lock orders it against other writers sharing DBHelper.
                synchronized (ImageUploadServiceImpl.class) {
                    Lock writeLock = DBHelper.getInstance(appContext).getWriteLock();
                    writeLock.lock();
                    try {
                    Dao<ImageUpload, String> ImageUploadDao = DBHelper.getInstance(appContext).getImageUploadDao();
                    // The match needs both sign and type, so the same bytes registered under two
                    // types get two separate records; and(2) joins the two clauses.
                    ImageUpload image = ImageUploadDao.queryBuilder().where()
                            .eq("sign", imageSign)
                            .eq("type", imageType)
                            .and(2).queryForFirst();
                    if(image != null) {
                        //使用该图片引用加1
                        image.setRefCount(image.getRefCount() + 1);
                        if(!image.isHasThumb() && hasThumb) {
                            image.setHasThumb(true);
                            //无缩略图，需要重新生产缩略图上传
                            image.setHasUpload(false);
                        }
                        //检查本地数据库是否有记录文件丢失，如果丢失重新还原一份
                        File localFile = getLocalImageById(appContext, image.getImageId()).blockingGet().opGet();
                        if(localFile == null || !localFile.exists() || !localFile.isFile()) {
                            //原图已被删除或已丢失，从使用的记录复制一份
                            String newPath = copyImageToUploadDir(appContext, path, image.getImageId());
                            if (newPath == null) {
                                e.onError(new RuntimeException("can't copy file to upload dir!!!"));
                                return;
                            }
                            image.setImagePath(newPath);
                        }
                        // A single update writes back the reference count, the thumbnail and
                        // upload flags, and any new path.
                        ImageUploadDao.update(image);
                    } else {
                        //无记录再创建一份图片
                        String imageId = UUID.randomUUID().toString();
                        // The copy is named after the new UUID plus the source file's extension.
                        String newPath = copyImageToUploadDir(appContext, path, imageId);
                        if (newPath == null) {
                            e.onError(new RuntimeException("can't copy file to upload dir!!!"));
                            return;
                        }
                        image = new ImageUpload(imageId);
                        //设置日期路径
                        if(imageType == 0) {
                            image.setImageDate(DateUtil.getDayFormat().format(new Date()));
                        }
                        image.setImageSign(imageSign);
                        image.setImageType(imageType);
                        image.setHasThumb(hasThumb);
                        image.setImagePath(newPath);
                        ImageUploadDao.create(image);
                    }
                    //旧的id若有效，去掉引用计数
                    String realImageId = getImageIdRealId(oldImageId);
                    // Nothing is decremented when the old id is the record just reused, and a
                    // count already at zero is left as it is.
                    if(!TextUtils.isEmpty(realImageId) && !realImageId.equals(image.getImageId())) {
                        ImageUpload oldImage = ImageUploadDao.queryForId(realImageId);
                        if(oldImage != null && oldImage.getRefCount() >= 1) {
                            oldImage.setRefCount(oldImage.getRefCount() - 1);
                            ImageUploadDao.update(oldImage);
                        }
                    }

                    if(!TextUtils.isEmpty(image.getImageDate())) {
                        e.onSuccess(image.getImageDate() + "/" + image.getImageId());
                    } else {
                        e.onSuccess(image.getImageId());
                    }
                    } finally {
                        writeLock.unlock();
                    }
                }
            }
        });
    }

    /**
     * Follows the same find-or-create and old-reference steps as addImageToUpload, but emits the
     * ImageUpload record itself and holds only the class monitor, not the database write lock.
     */
    @Override
    public Single<ImageUpload> addImageToUploadUpload(Context context, String path, String oldImageId, boolean hasThumb, int imageType) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<ImageUpload>() {
            @Override
            public void subscribe(SingleEmitter<ImageUpload> e) throws Exception {
                String imageSign = getImageSign(path);
                if(imageSign == null) {
                    e.onError(new IllegalArgumentException("image file not found!"));
                    return;
                }
                synchronized (ImageUploadServiceImpl.class) {
                    Dao<ImageUpload, String> ImageUploadDao = DBHelper.getInstance(appContext).getImageUploadDao();
                    ImageUpload image = ImageUploadDao.queryBuilder().where()
                            .eq("sign", imageSign)
                            .eq("type", imageType)
                            .and(2).queryForFirst();
                    if(image != null) {
                        //使用该图片引用加1
                        image.setRefCount(image.getRefCount() + 1);
                        if(!image.isHasThumb() && hasThumb) {
                            image.setHasThumb(true);
                            //无缩略图，需要重新生产缩略图上传
                            image.setHasUpload(false);
                        }
                        //检查本地数据库是否有记录文件丢失，如果丢失重新还原一份
                        File localFile = getLocalImageById(appContext, image.getImageId()).blockingGet().opGet();
                        if(localFile == null || !localFile.exists() || !localFile.isFile()) {
                            //原图已被删除或已丢失，从使用的记录复制一份
                            String newPath = copyImageToUploadDir(appContext, path, image.getImageId());
                            image.setImagePath(newPath);
                        }
                        ImageUploadDao.update(image);
                    } else {
                        //无记录再创建一份图片
                        String imageId = UUID.randomUUID().toString();
                        String newPath = copyImageToUploadDir(appContext, path, imageId);
                        if (newPath == null) {
                            e.onError(new RuntimeException("can't copy file to upload dir!!!"));
                            return;
                        }
                        image = new ImageUpload(imageId);
                        //设置日期路径
                        if(imageType == 0) {
                            image.setImageDate(DateUtil.getDayFormat().format(new Date()));
                        }
                        image.setImageSign(imageSign);
                        image.setImageType(imageType);
                        image.setHasThumb(hasThumb);
                        image.setImagePath(newPath);
                        ImageUploadDao.create(image);
                    }
                    //旧的id若有效，去掉引用计数
                    String realImageId = getImageIdRealId(oldImageId);
                    if(!TextUtils.isEmpty(realImageId) && !realImageId.equals(image.getImageId())) {
                        ImageUpload oldImage = ImageUploadDao.queryForId(realImageId);
                        if(oldImage != null && oldImage.getRefCount() >= 1) {
                            oldImage.setRefCount(oldImage.getRefCount() - 1);
                            ImageUploadDao.update(oldImage);
                        }
                    }

                    e.onSuccess(image);
                }
            }
        });
    }


    /**
     * Copies the voice file under its own file name and creates a type-3 record keyed by chargeId,
     * with chargeId also used as its sign, so no duplicate lookup takes place; emits chargeId.
     */
    @Override
    public Single<String> addVoiceToUpload(Context context, String path, String chargeId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                String newPath = copyVoiceFileToUploadDir(appContext, path);
                if (newPath == null) {
                    e.onError(new RuntimeException("can't copy file to upload dir!!!"));
                    return;
                }
                ImageUpload image = new ImageUpload(chargeId);
                image.setImageSign(chargeId);
                image.setImageType(3);
                image.setHasThumb(false);
                image.setImagePath(newPath);
                DBHelper.getInstance(appContext).getImageUploadDao().create(image);
                e.onSuccess(chargeId);
            }
        });
    }

    /**
     * Emits the DAO's update count after lowering the count by one, or 0 when the id has no record
     * or its count is already zero, so a count never goes below zero.
     */
    @Override
    public Single<Integer> decreaseRefCount(Context context, String oldImageId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                Lock writeLock = DBHelper.getInstance(appContext).getWriteLock();
                writeLock.lock();
                try {
                    Dao<ImageUpload, String> ImageUploadDao = DBHelper.getInstance(appContext).getImageUploadDao();
                    String realImageId = getImageIdRealId(oldImageId);
                    ImageUpload image = ImageUploadDao.queryForId(realImageId);
                    if(image != null && image.getRefCount() > 0) {
                        image.setRefCount(image.getRefCount() - 1);
                        e.onSuccess(ImageUploadDao.update(image));
                    } else {
                        e.onSuccess(0);
                    }
                } finally {
                    writeLock.unlock();
                }
            }
        });
    }

    /**
     * Raises only a count that is already above zero; a missing record or a count of zero emits 0
     * and changes nothing.
     */
    @Override
    public Single<Integer> increaseRefCount(Context context, String oldImageId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                Dao<ImageUpload, String> ImageUploadDao = DBHelper.getInstance(appContext).getImageUploadDao();
                String realImageId = getImageIdRealId(oldImageId);
                ImageUpload image = ImageUploadDao.queryForId(realImageId);
                if(image != null && image.getRefCount() > 0) {
                    image.setRefCount(image.getRefCount() + 1);
                    e.onSuccess(ImageUploadDao.update(image));
                } else {
                    e.onSuccess(0);
                }
            }
        });
    }

    /**
     * Writes the whole record as passed in and emits the DAO's update count.
     */
    @Override
    public Single<Integer> updateImageUploadState(Context context, final ImageUpload image) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                Dao<ImageUpload, String> ImageUploadDao = DBHelper.getInstance(appContext).getImageUploadDao();
                e.onSuccess(ImageUploadDao.update(image));
            }
        });
    }

    /**
     * Only records with refcount of at least 1 and hasUpload false qualify, so records no longer
     * referenced are never uploaded; emits empty when none is left.
     */
    @Override
    public Single<Optional<ImageUpload>> getNextNeedUploadImg(Context context) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<ImageUpload>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<ImageUpload>> e) throws Exception {
                synchronized (ImageUploadServiceImpl.class) {
                    ImageUpload image = DBHelper.getInstance(appContext).getImageUploadDao().queryBuilder().where().ge("refcount", 1).eq("hasUpload", false).and(2).queryForFirst();
                    e.onSuccess(Optional.ofNullable(image));
                }
            }
        });
    }

    /**
     * Looks in three places in turn: the path stored in the record, if it is a regular file; then
     * a file in the internal imageUpload folder; then one in the external cacheImages cache. Both
     * folder scans match on the id followed by a dot. Example: id "abc" matches "abc.jpg" but
     * neither "abc-thumb.jpg" nor "abcd.jpg".
     */
    @Override
    public Single<Optional<File>> getLocalImageById(Context context, String oldImageId) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Optional<File>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<File>> e) throws Exception {
                String realId = getImageIdRealId(oldImageId);
                Dao<ImageUpload, String> ImageUploadDao = DBHelper.getInstance(appContext).getImageUploadDao();
                ImageUpload image = ImageUploadDao.queryForId(realId);
                if(image != null) {
                    //从数据库记录中去读取图片路径查找
                    File f = new File(image.getImagePath());
                    if(f.exists() && f.isFile()) {
                        e.onSuccess(Optional.of(f));
                        return;
                    }
                }
                //查询内部储存目录图片上传目录
                File fileDir = new File(appContext.getFilesDir(), "imageUpload");
                if(fileDir.exists()) {
                    String[] names = fileDir.list();
                    for (String name : names) {
                        if(name.startsWith(realId + ".")) {
                            e.onSuccess(Optional.of(new File(fileDir, name)));
                            return;
                        }
                    }
                }
                //查询外部数据缓存目录图片
                File cfileDir = new File(appContext.getExternalCacheDir(), "cacheImages");
                if(cfileDir.exists()) {
                    String[] names = cfileDir.list();
                    for (String name : names) {
                        if(name.startsWith(realId + ".")) {
                            e.onSuccess(Optional.of(new File(cfileDir, name)));
                            return;
                        }
                    }
                }
                //都查不到这张图
                e.onSuccess(Optional.empty());
            }
        });
    }

    /**
     * Drops the extension from voiceName and scans the same two folders as getLocalImageById,
     * without consulting the database. Example: "v1.amr" becomes "v1", which matches "v1.amr" or
     * "v1.mp3".
     */
    @Override
    public Single<Optional<File>> getLocalVoiceByName(Context context, String voiceName) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Optional<File>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<File>> e) throws Exception {
                //取正确的文件名，不要后缀名
                int index = voiceName.lastIndexOf('.');
                String realName = voiceName;
                if(index != -1) {
                    realName = realName.substring(0, index);
                }
                //查询内部储存目录图片上传目录
                File fileDir = new File(appContext.getFilesDir(), "imageUpload");
                if(fileDir.exists()) {
                    String[] names = fileDir.list();
                    for (String name : names) {
                        if(name.startsWith(realName + ".")) {
                            e.onSuccess(Optional.of(new File(fileDir, name)));
                            return;
                        }
                    }
                }
                //查询外部数据缓存目录图片
                File cfileDir = new File(appContext.getExternalCacheDir(), "cacheImages");
                if(cfileDir.exists()) {
                    String[] names = cfileDir.list();
                    for (String name : names) {
                        if(name.startsWith(realName + ".")) {
                            e.onSuccess(Optional.of(new File(cfileDir, name)));
                            return;
                        }
                    }
                }
                //都查不到这张图
                e.onSuccess(Optional.empty());
            }
        });
    }

    /**
     * Two files share a sign only when both their MD5 and their SHA-256 digests match.
     */
    private static String getImageSign(String filePath) {
        File f = new File(filePath);
        if(f.exists() && f.isFile()) {
            return DigestUtil.getFileDigest(f, "MD5") + DigestUtil.getFileDigest(f, "SHA-256");
        } else {
            return null;
        }
    }

    /**
     * The copy keeps the source's file name; the method returns the copy's absolute path, or null
     * when the copy fails.
     */
    private static String copyVoiceFileToUploadDir(Context context, String oldPath) {
        File srcf = new File(oldPath);
        File fileDir = new File(context.getFilesDir(), "imageUpload");
        fileDir.mkdirs();
        File newFile = new File(fileDir, srcf.getName());
        if(Utility.fileCopy(oldPath, newFile.getAbsolutePath())) {
            return newFile.getAbsolutePath();
        } else {
            return null;
        }
    }


    /**
     * Returns the path of a file named changeName plus the source's extension. Searching for the
     * dot from the second-to-last character ignores a trailing dot, and index > 0 skips a dot at
     * position 0. Example: "/a/p.jpg" with changeName "id" gives "id.jpg".
     */
    private static String copyImageToUploadDir(Context context, String oldPath, String changeName) {
        int index = oldPath.lastIndexOf('.', oldPath.length() - 2);
        changeName += index > 0 ? oldPath.substring(index) : "";
        File fileDir = new File(context.getFilesDir(), "imageUpload");
        fileDir.mkdirs();
        File newFile = new File(fileDir, changeName);

        //先读取resolution分辨率大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oldPath, options);
        int maxDimension = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
        //计算采样系数
        int scale = 1;
        // The scale doubles until the longest side divided by it is at most 2560. Example: for
        // 6000, 6000/1 and 6000/2 = 3000 both exceed 2560, and 6000/4 = 1500 stops the loop with
        // scale 4.
        while (maxDimension / scale > 2560) {
            scale *= 2;
        }
        int deg = ImageTakerHelper.readPictureDegree(oldPath);
        // With no scaling and no rotation, the original bytes are copied unchanged; otherwise the
        // image is decoded and re-encoded as JPEG at quality 100 under the same file name.
        if(scale == 1 && deg == 0) {
            //分辨率不超过2560且无需旋转，直接复制
            if(Utility.fileCopy(oldPath, newFile.getPath())) {
                return newFile.getPath();
            } else {
                return null;
            }
        } else {
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            Bitmap bp = BitmapFactory.decodeFile(oldPath, options);
            //判断角度
            if(deg != 0) {
                Bitmap ebp = ImageTakerHelper.rotateImageView(deg, bp);
                //当创建了新的图，删除旧图
                if(ebp != bp) {
                    bp.recycle();
                    bp = ebp;
                }
            }
            FileOutputStream output = null;
            try {
                output = new FileOutputStream(newFile);
                if (!bp.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                    throw new IOException("compress failed");
                }
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
                bp.recycle();
                // A partly written file is removed, and null tells every caller to report an
                // error.
                newFile.delete();
                return null;
            } finally {
                Utility.closeSilent(output);
            }
            bp.recycle();
            return newFile.getPath();
        }
    }

    /**
     * Reduces a stored id string to a record id; null or empty input is returned unchanged.
     * Example: "d/abc-thumb.jpg" becomes "abc-thumb.jpg" after the last slash, then "abc-thumb"
     * without its extension, then "abc" without the six-character "-thumb" suffix.
     */
    private static String getImageIdRealId(String imageId) {
        if (TextUtils.isEmpty(imageId)) {
            return imageId;
        }

        int index = imageId.lastIndexOf('/');
        if(index >= 0) {
            imageId = imageId.substring(index + 1);
        }

        index = imageId.lastIndexOf('.', imageId.length() - 2);
        if (index > 0) {
            imageId = imageId.substring(0, index);
        }
        if (imageId.endsWith("-thumb")) {
            imageId = imageId.substring(0, imageId.length() - 6);
        }
        return imageId;
    }

    /**
     * Moves a ChargeImage from the older picture storage into the upload table. It emits false
     * when no file is found and an error when the copy fails. Type 2 is kept and every other type
     * becomes 0; hasThumb is set to true, and the date is the text before the first slash of the
     * image id.
     */
    @Override
    public Single<Boolean> addOldTypeImageToUpload(Context context, final ChargeImage chargeImage) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                //获取图片本地路径
                File file = getOldChargeImagePath(appContext, chargeImage.getImageName());
                if(file == null) {
                    e.onSuccess(false);
                    return;
                }
                int imageType = chargeImage.getImageType() == 2 ? 2 : 0;
                String realId = getImageIdRealId(chargeImage.getImageName());
                String newPath = copyImageToUploadDir(appContext, file.getAbsolutePath(), realId);
                if (newPath == null) {
                    e.onError(new RuntimeException("can't copy file to upload dir!!!"));
                    return;
                }
                ImageUpload image = new ImageUpload(realId);
                // The sign is taken from the copy, so a downscaled or rotated copy gets a
                // different sign than its source file would.
                image.setImageSign(getImageSign(newPath));
                image.setImageType(imageType);
                image.setHasThumb(true);
                image.setImagePath(newPath);
                int index = chargeImage.getImageId().indexOf('/');
                if(index > 0) {
                    image.setImageDate(chargeImage.getImageId().substring(0, index));
                }
                DBHelper.getInstance(appContext).getImageUploadDao().create(image);
                e.onSuccess(true);
            }
        });
    }

    /**
     * Drops the text up to the first slash (only when the slash is not at position 0) and looks in
     * accountImages under the external pictures folder. A ".webp" name is also tried with ".jpg".
     * Example: "d/x.webp" tries "x.webp", then "x.jpg".
     */
    private File getOldChargeImagePath(Context context, String imageName) {
        if(TextUtils.isEmpty(imageName)) {
            return null;
        }
        int index = imageName.indexOf('/');
        if(index > 0) {
            imageName = imageName.substring(index + 1);
        }
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"accountImages");
        File imageFile = new File(file, imageName);
        if(imageFile.exists() && imageFile.isFile()) {
            return imageFile;
        }
        if(imageName.endsWith(".webp")) {
            String jpgName = imageName.substring(0, imageName.lastIndexOf(".")).concat(".jpg");
            imageFile = new File(file, jpgName);
            if(imageFile.exists() && imageFile.isFile()) {
                return imageFile;
            }
        }
        return null;
    }
}
