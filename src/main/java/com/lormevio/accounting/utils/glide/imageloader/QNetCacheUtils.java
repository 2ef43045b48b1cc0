/*
 * Downloads bitmaps over HTTP on AsyncTask background threads. Back on the UI thread, it shows
 * each result and then writes it into the local file cache and the memory cache passed to the
 * constructor. The ImageView variant sets the image content, and the View variant sets the view
 * background. Both tasks share downLoadBitmap, which returns null on any failure, and a null
 * result leaves the view and both caches untouched.
 */
package com.lormevio.accounting.utils.glide.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class QNetCacheUtils {


    private QLocalCacheUtils mLocalCacheUtils;
    private QMemoryCacheUtils mMemoryCacheUtils;


    /**
     * Both caches are used after every successful download, so the tasks need this constructor
     * rather than the empty one.
     */
    public QNetCacheUtils(QLocalCacheUtils localCacheUtils, QMemoryCacheUtils memoryCacheUtils) {
        mLocalCacheUtils = localCacheUtils;
        mMemoryCacheUtils = memoryCacheUtils;
    }


    public QNetCacheUtils() {
    }


    /**
     * Overloads are chosen by the static type of the argument: an ImageView picks this method, and
     * any other View picks the background variant.
     */
    public void getBitmapFromNet(ImageView ivPic, String url) {
        BitmapTask task = new BitmapTask();
        // The view and the URL travel as Object[] in that order, matching the casts in
        // doInBackground.
        task.execute(ivPic, url);

    }

    public Bitmap getBitmapFromNet(String url) {
        return null;
    }


    public void getBitmapFromNet(View ivPic, String url) {
        BitmapTask_view task = new BitmapTask_view();
        task.execute(ivPic, url);
    }

    class BitmapTask_view extends AsyncTask<Object, Void, Bitmap> {
        private View ivPic;
        private String url;

        @SuppressWarnings("deprecation")
        @Override
        protected Bitmap doInBackground(Object[] params) {
            // Runs on a worker thread. It stores the view and the URL in fields so onPostExecute,
            // which runs on the UI thread, can reach them.
            ivPic = (View) params[0];
            url = (String) params[1];
            return downLoadBitmap(url);
        }

        @Override
        protected void onProgressUpdate(Void[] values) {
            super.onProgressUpdate(values);
        }

        @SuppressWarnings("deprecation")
		@Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                // setBackground exists from API 16; older versions fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ivPic.setBackground(new BitmapDrawable(result));
                } else {
                    ivPic.setBackgroundDrawable(new BitmapDrawable(result));
                }
                Log.d("iamgecache", "从网络缓存图片啦.....BitmapTask_view-->" + url);
                // The view is updated first, then the bitmap is written to disk and memory; the
                // disk write runs on the UI thread.
                mLocalCacheUtils.setBitmapToLocal(url, result);
                mMemoryCacheUtils.setBitmapToMemory(url, result);
            }
        }
    }


    /**
     * Blocking call that must run off the main thread. It uses 5 s connect and read timeouts and
     * decodes the body only for status 200; any other status returns null. IOExceptions are
     * printed and other exceptions ignored, and both return null. The connection is disconnected
     * in finally on every path, including after decoding.
     */
    public Bitmap downLoadBitmap(String url) {
        HttpURLConnection con = null;
        try {
            URL mURL = new URL(url);
            con = (HttpURLConnection) mURL.openConnection();
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.setRequestMethod("GET");
            if (con.getResponseCode() == 200) {
                InputStream inputStream = con.getInputStream();
                return BitmapFactory.decodeStream(inputStream);
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        } finally {
            if (con != null) {
                con.disconnect();
            }

        }
        return null;
    }

    class BitmapTask extends AsyncTask<Object, Void, Bitmap> {
        private ImageView ivPic;
        private String url;

        @Override
        protected Bitmap doInBackground(Object[] params) {
            ivPic = (ImageView) params[0];
            url = (String) params[1];
            return downLoadBitmap(url);
        }

        @Override
        protected void onProgressUpdate(Void[] values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                // Sets the image content rather than the background; the caching order matches
                // BitmapTask_view.
                ivPic.setImageBitmap(result);
                Log.d("iamgecache", "从网络缓存图片啦.....BitmapTask-->" + url);
                mLocalCacheUtils.setBitmapToLocal(url, result);
                mMemoryCacheUtils.setBitmapToMemory(url, result);
            }
        }
    }
}
