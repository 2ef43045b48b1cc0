/*
 * Gets pictures for a web page upload. startCamera stores the target in PATH_PHOTO before the
 * camera runs, so the result handler can find it. An album pick returns a Uri, which getPath turns
 * into a file path. compressPicture reads a path and hands the listener a new JPEG file in the
 * external cache.
 */
package com.lormevio.accounting.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Photos for web page uploads: camera (request code 2, saved to PATH_PHOTO), album (request code
 * 4), and compression to a JPEG whose longer side is at most 1280 pixels.
 */
public class PhotoUtils {
    public static final PhotoUtils INSTANCE = new PhotoUtils();
    /** File the last camera shot is written to. */
    public static String PATH_PHOTO;

    private PhotoUtils() {
    }

    public void startCamera(Activity activity) {
        // The same file name is used for every shot, so each one replaces the last.
        File file = new File(activity.getExternalCacheDir(), "camera" + File.separator + "web_photo.jpg");
        PATH_PHOTO = file.getAbsolutePath();
        ImageTakerHelper.takePicture(activity, file, 2);
    }

    public void startAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 4);
    }

    /**
     * A readable file path for a picked image: the file itself for a file Uri, otherwise a copy
     * of the content in the cache; null when it cannot be read.
     */
    public String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A time-stamped name, so pictures picked one after another keep separate copies.
        File out = new File(context.getExternalCacheDir(), "camera" + File.separator + "picked_" + System.currentTimeMillis() + ".jpg");
        // If the directory cannot be made, opening the output fails below and the method returns
        // null.
        out.getParentFile().mkdirs();
        InputStream in = null;
        FileOutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            os = new FileOutputStream(out);
            // Reads the whole content into memory before writing it out.
            os.write(Utility.readBytesFromStream(in));
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            Utility.closeSilent(in);
            Utility.closeSilent(os);
        }
    }

    /** Compresses on a worker thread; the listener is called on the main thread. */
    public void compressPicture(final Context context, final String path, final OnPictureCompressListener listener) {
        Single.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // Finds the smallest power of two that brings the longer side to 1280 or less. For
                // 4000 pixels, 4000 and 2000 are too large, so the sample size ends at 4 and gives
                // 1000.
                int max = Math.max(options.outWidth, options.outHeight);
                options.inSampleSize = 1;
                while (max / options.inSampleSize > 1280) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // A file that is not an image leaves the bounds at -1, so no sampling is tried and
                // this decode returns null.
                if (bitmap == null) {
                    throw new IllegalArgumentException("not an image: " + path);
                }
                // Turns the bitmap by the angle the file records, so the output is upright.
                Bitmap rotated = ImageTakerHelper.rotateImageView(ImageTakerHelper.readPictureDegree(path), bitmap);
                File out = new File(context.getExternalCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream os = new FileOutputStream(out);
                try {
                    rotated.compress(Bitmap.CompressFormat.JPEG, 80, os);
                } finally {
                    os.close();
                }
                return out;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {
                listener.onSuccess(file);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                listener.onError(e);
            }
        });
    }

    public interface OnPictureCompressListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }
}
