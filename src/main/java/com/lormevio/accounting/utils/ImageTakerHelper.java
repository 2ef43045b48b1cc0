/*
 * Starts the camera, album and crop screens for record pictures and turns their results into a
 * file path. openCamera and onActivityResult share one fixed cache file: the camera writes into it
 * and the result step checks that it exists. Picture names resolve to a Uri by searching three app
 * folders for a file with the same base name, then a thumbnail's full picture, and only then the
 * image server.
 */
package com.lormevio.accounting.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Camera (request code 528), album (529) and crop (530) for record pictures, and where record and
 * wish pictures are found: on the device when stored there, otherwise on the app's image server.
 */
public final class ImageTakerHelper {
    /**
     * Callers pass these codes back into onActivityResult, which tells camera and album results
     * apart by them.
     */
    public static final int REQUEST_CAMERA = 528;
    public static final int REQUEST_ALBUM = 529;
    public static final int REQUEST_CROP = 530;

    /**
     * openCamera and onActivityResult must agree on this path, so only one capture can be pending
     * at a time.
     */
    private static File cameraFile(Context context) {
        return new File(context.getExternalCacheDir(), "camera" + File.separator + "take_photo.jpg");
    }

    static void takePicture(Activity activity, File output, int requestCode) {
        // The camera app writes through the Uri, so the "camera" folder must exist first; the
        // grant flags let that app write to it.
        output.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, getOutputPictureUri(activity, output))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openCamera(Activity activity) {
        File file = cameraFile(activity);
        // The previous photo is deleted so that the isFile check in onActivityResult only succeeds
        // when this capture wrote the file.
        file.delete();
        takePicture(activity, file, REQUEST_CAMERA);
    }

    public static void openAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
    }

    /**
     * The picture path from a camera or album result; empty when cancelled or unreadable.
     */
    public static Observable<Optional<String>> onActivityResult(final Context context, int requestCode, int resultCode,
                                                                final Intent data) {
        // A cancelled or failed screen gives an empty result whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return Observable.just(Optional.<String>empty());
        }
        if (requestCode == REQUEST_CAMERA) {
            File file = cameraFile(context);
            return Observable.just(Optional.ofNullable(file.isFile() ? file.getAbsolutePath() : null));
        }
        // The album returns a content Uri that PhotoUtils turns into a path; fromCallable defers
        // that lookup until subscription, so the subscriber picks the thread.
        if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            return Observable.fromCallable(new Callable<Optional<String>>() {
                @Override
                public Optional<String> call() {
                    return Optional.ofNullable(PhotoUtils.INSTANCE.getPath(context, data.getData()));
                }
            });
        }
        // Any other code, REQUEST_CROP included, yields an empty result; crop results are not read
        // here.
        return Observable.just(Optional.<String>empty());
    }

    /**
     * Asks the system crop screen to crop input into output at the given size; false when no app
     * can crop.
     */
    public static boolean requestCrop(Activity activity, Uri input, Uri output, int width, int height) {
        // The aspect ratio equals the output size, and return-data false makes the crop screen
        // write to output instead of putting a bitmap in the result.
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(input, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", width)
                .putExtra("aspectY", height)
                .putExtra("outputX", width)
                .putExtra("outputY", height)
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With no app to handle the intent, startActivityForResult would throw
        // ActivityNotFoundException, so the method reports false instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, REQUEST_CROP);
        return true;
    }

    public static Uri getOutputPictureUri(Context context, File file) {
        return Utility.getFileUri(context, file);
    }

    /** Rotation from the picture's EXIF orientation, in degrees. */
    public static int readPictureDegree(String path) {
        try {
            // Flipped and other orientations fall through to 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated as upright.
            return 0;
        }
    }

    public static Bitmap rotateImageView(int degree, Bitmap bitmap) {
        // For 0 the same bitmap is returned; otherwise a new rotated bitmap, with filtering on,
        // and the input is left as it is.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** "abc.webp" gives "abc-thumb.webp". */
    public static String getAccountThumbNameFromImgName(String imageName) {
        if (TextUtils.isEmpty(imageName)) {
            return null;
        }
        int dot = imageName.lastIndexOf('.');
        // lastIndexOf keeps earlier dots: "a.b.jpg" gives "a.b-thumb.jpg", and "abc" without a dot
        // gives "abc-thumb".
        return dot < 0 ? imageName + "-thumb" : imageName.substring(0, dot) + "-thumb" + imageName.substring(dot);
    }

    /**
     * A stored copy of the image named name (same base name, any extension) in dir, or null.
     */
    private static File findLocal(File dir, String name) {
        File exact = new File(dir, name);
        if (exact.isFile()) {
            return exact;
        }
        int dot = name.lastIndexOf('.');
        // The base keeps its dot, so for "abc.jpg" the name "abc.webp" matches but "abcd.png" does
        // not; the first match in list order wins.
        String base = (dot < 0 ? name : name.substring(0, dot)) + ".";
        // list returns null when the folder does not exist.
        String[] names = dir.list();
        if (names != null) {
            for (String n : names) {
                if (n.startsWith(base)) {
                    return new File(dir, n);
                }
            }
        }
        return null;
    }

    private static File findLocalImage(Context context, String name) {
        // Folders are searched in this order, and the first folder holding a match wins.
        File[] dirs = {new File(context.getFilesDir(), "imageUpload"),
                new File(context.getExternalCacheDir(), "cacheImages"),
                new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "accountImages")};
        for (File dir : dirs) {
            File f = findLocal(dir, name);
            if (f != null) {
                return f;
            }
        }
        // a thumbnail not made yet: the full picture will do
        return name.contains("-thumb") ? findLocalImage(context, name.replace("-thumb", "")) : null;
    }

    /** Uri of a record picture by name: the local copy, else the image server's. */
    public static Uri getAccountImagePath(Context context, String imageName) {
        // An empty name gives null rather than a server URL.
        if (TextUtils.isEmpty(imageName)) {
            return null;
        }
        File local = findLocalImage(context, imageName);
        // The server form is domain, account path and name joined, e.g. domain + path +
        // "abc-thumb.webp".
        return local != null ? Uri.fromFile(local) : Uri.parse(Config.imgDomain() + Config.ACCOUNT_IMG_PATH + imageName);
    }

    /** URL of a wish picture by name: the local copy, else the image server's. */
    public static String getWishImagePath(Context context, String imageName) {
        File local = findLocalImage(context, imageName);
        return local != null ? Uri.fromFile(local).toString() : Config.imgDomain() + Config.WISH_IMG_PATH + imageName;
    }
}
