/*
 * Saves a screenshot of an activity's window, or of a single view, into the DCIM folder on
 * external storage, then broadcasts a media-scan intent so the gallery picks the file up. Both
 * methods render through the view drawing cache and name the file after the current time in
 * milliseconds. Each returns whether Bitmap.compress succeeded, or false after printing any
 * exception.
 */
package com.lormevio.accounting.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.lormevio.accounting.jz.JZApp;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenShotUtils {

    public static boolean shotActivityScreen(Activity activity){
        String filepath ="/DCIM/";
        // One device brand gets the Camera sub-folder; mkdir creates only this last level, so it
        // relies on the storage path above it already existing.
        if(Build.BRAND.equals("Xiaomi")){
            filepath = "/DCIM/Camera/";
        }
        File dir = new File(Environment.getExternalStorageDirectory().getPath()+filepath);
        if(!dir.exists()){
            dir.mkdir();
        }
        String name = System.currentTimeMillis()+".jpg";
        File file = new File(dir,name);
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bit = view.getDrawingCache();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean success = bit.compress(Bitmap.CompressFormat.PNG,80,fos);
            fos.flush();
            // The stream is closed before the broadcast so the scanner sees the finished file.
            fos.close();
            Uri uri = Uri.fromFile(file);
            activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return success;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean shotViewScreen(View view){
        String filepath ="/DCIM/";
        if(Build.BRAND.equals("Xiaomi")){
            filepath = "/DCIM/Camera/";
        }
        File dir = new File(Environment.getExternalStorageDirectory().getPath()+filepath);
        if(!dir.exists()){
            dir.mkdir();
        }
        String name = System.currentTimeMillis()+".jpg";
        File file = new File(dir,name);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Measuring with UNSPECIFIED specs and laying the view out at its measured size lets it
        // render at its own content size even if it has not been laid out on screen; the drawing
        // cache is then rebuilt for that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // A null, recycled or zero-width cache skips writing, and the method returns false.
            if(bitmap!=null&&!bitmap.isRecycled()&& bitmap.getWidth()!=0){
                boolean success = bitmap.compress(Bitmap.CompressFormat.PNG,80,fos);
                fos.flush();
                Uri uri = Uri.fromFile(file);
                JZApp.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                return success;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            Utility.closeSilent(fos);
        }
        return false;
    }

}
