/*
 * Stores and reads bitmaps as files in one directory, naming each file by URL-encoding the image
 * URL. init picks the directory from the external storage state; until it runs, the path from the
 * field initializer is used.
 */
package com.lormevio.accounting.utils.glide.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;

public class QLocalCacheUtils {
    private String localPath = "/yyimages";
    private String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + localPath;

    public QLocalCacheUtils() {
    }

    public void init(Context context) {

        // When external storage is mounted, localPath under its root is used. Otherwise, Android
        // 10 and later use the app-specific external files directory, and older versions use the
        // storage root itself.
        String SDPState = Environment.getExternalStorageState();
        if (SDPState.equals(android.os.Environment.MEDIA_MOUNTED)) {
            CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + localPath;
        } else {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                CACHE_PATH = context.getExternalFilesDir(null).getPath();
            }else{
                CACHE_PATH = Environment.getExternalStorageDirectory().getPath();
            }
        }
        Log.d("iamgecache", "从网络缓存图片保存路径.....-->"+CACHE_PATH);

    }

    public Bitmap getBitmapFromLocal(String url) {
        try {
            String fileName = URLEncoder.encode(url);
            File file = new File(CACHE_PATH, fileName);
            // A missing file throws FileNotFoundException, which is caught below, so a cache miss
            // returns null. A file that cannot be decoded also yields null from decodeStream.
            try (FileInputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setBitmapToLocal(String url, Bitmap bitmap) {
        try {
            String fileName = URLEncoder.encode(url);
            File file = new File(CACHE_PATH, fileName);
            // The parent is always CACHE_PATH because the encoded name contains no separators; it
            // is created on the first write.
            File parentDir = file.getParentFile();
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Saves as JPEG at quality 100; JPEG has no alpha channel, so transparent pixels
                // are not preserved. Failures are only printed, so callers cannot tell whether the
                // write succeeded.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
