/*
 * Applies the "custom background" skin through SkinManager. A dark or light skin file bundled in
 * assets is copied into the app's files directory and then loaded. The choice between them comes
 * from an explicit mode or from Utility.isDarkImage on the chosen background bitmap.
 * changeToCustomBg does the choice and copy in a background Observable, then stores the background
 * URI and message in preferences and switches the skin, restoring the previous preferences if the
 * switch fails. reloadCustomBgSkin re-applies the skin statically from the stored URI or a bundled
 * default. Success posts CustomBgEvent and StatusBarChangeEvent on the app bus.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.CustomBgEvent;
import com.lormevio.accounting.busEvents.StatusBarChangeEvent;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.callback.ISkinChangingCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class CustomSkinBgHelper {

    /**
     * Supplies the context, the progress dialog and the disposable container for changeToCustomBg.
     */
    private BaseActivity activity;
    /**
     * Asset names of the two skin files. The same names are reused inside getFilesDir().
     */
    public static String DEFAULT_DARK = "morendark.skin";
    public static String DEFAULT_LIGHT = "morenlight.skin";

    public static final String CUSTOM_SKIN_LIGHT_PKG_NAME = "com.lormevio.jz.skinLight";
    public static final String CUSTOM_SKIN_DARK_PKG_NAME = "com.lormevio.jz.skinDark";

    public CustomSkinBgHelper(BaseActivity activity){
        this.activity = activity;
    }

    /**
     * Returns null when the content resolver cannot open the URI. The stream is closed in finally
     * on every path.
     */
    public static Drawable getCustomBgFromUri(Context context,Uri uri){
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return new BitmapDrawable(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            Utility.closeSilent(inputStream);
        }

        return null;
    }

    /**
     * Uses equals on the constants, so a null package name gives false.
     */
    public static boolean isCustomSkinBgSkin(String pkgName){
        return CUSTOM_SKIN_LIGHT_PKG_NAME.equals(pkgName) || CUSTOM_SKIN_DARK_PKG_NAME.equals(pkgName);
    }

    /**
     * When no background URI is stored, a bundled drawable stands in: one drawable for the light
     * package name and another for every other value. The copy is forced (isForce true), so both
     * skin files and the version file are rewritten before changeSkin.
     */
    public static void reloadCustomBgSkin(Context context,String pkgName){
        String lastUrl = PreferenceUtil.getSpData(context,"SP_CUSTOM_BG_URI");
        Uri uri = null;
        if(TextUtils.isEmpty(lastUrl)){
            if(CUSTOM_SKIN_LIGHT_PKG_NAME.equals(pkgName)){
                uri = Utility.getDResUri(context,R.drawable.custombg_morenbig_three);
            }else{
                uri = Utility.getDResUri(context,R.drawable.custombg_morenbig_one);
            }
        }else{
            uri = Uri.parse(lastUrl);
        }

        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        boolean isDarkMode = Utility.isDarkImage(bitmap);
        File skinFile = checkAndCopySkinFile(context,isDarkMode,true);
        SkinManager.getInstance().changeSkin(skinFile.getAbsolutePath(), new ISkinChangingCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(JZApp.getAppContext(), "壁纸切换失败", Toast.LENGTH_SHORT).show();
                new LogUtil().e("change picture failed->", e);

            }

            @Override
            public void onComplete() {
                JZApp.getEBus().post(new CustomBgEvent(1));
                JZApp.getEBus().post(new StatusBarChangeEvent());
            }
        });

    }

    /**
     * Used by the error consumer in changeToCustomBg.
     */
    private LogUtil logUtil =new LogUtil("CustomSkinBgHelper");

    /**
     * @param mode -1:根据图片判断；0:暗色；1：亮色
     */
    public void changeToCustomBg(final Uri uri, final int mode,final String customStr){
        activity.showDialog();

        activity.addDisposable(Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emit) throws Exception {
                // With mode 0 the skin is dark. Any mode other than -1 or 0 (1, or even 2) selects
                // light. With -1 the initial false is replaced by the image check below.
                boolean isDarkMode = mode == -1 ? false : mode == 0;
                if(mode == -1){
                    Bitmap bitmap = null;
                    InputStream inputStream = null;
                    try {
                        inputStream = activity.getContentResolver().openInputStream(uri);
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        Utility.closeSilent(inputStream);
                    }

                    isDarkMode = Utility.isDarkImage(bitmap);
                }

                // Not forced: it copies only when a file is missing or the asset version differs.
                // A null result means the copy failed and is reported through onError.
                File dest = checkAndCopySkinFile(isDarkMode);
                if(dest == null){
                    emit.onError(new RuntimeException("copy skin file from raw failed!"));
                }else{
                    emit.onNext(dest);
                    emit.onComplete();
                }
            }
        }).compose(JZApp.workerIOThreadChange())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // The old values are captured before they are overwritten, so the onError
                        // callback below can restore them if the skin switch fails.
                        final String oldBg = PreferenceUtil.getSpData(activity,"SP_CUSTOM_BG_URI");
                        final String oldCustomMsg = PreferenceUtil.getSpData(activity,"SP_CUSTOM_BG_MSG");
                        // With a null uri the stored background is left unchanged, and only the
                        // skin file is switched.
                        if(uri != null){
                            PreferenceUtil.setSpData(activity,"SP_CUSTOM_BG_URI",uri.toString());
                            PreferenceUtil.setSpData(activity,"SP_CUSTOM_BG_MSG",customStr);
                        }

                        SkinManager.getInstance().changeSkin(file.getAbsolutePath(), new ISkinChangingCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(Exception e) {
                                PreferenceUtil.setSpData(activity,"SP_CUSTOM_BG_URI",oldBg);
                                PreferenceUtil.setSpData(activity,"SP_CUSTOM_BG_MSG",oldCustomMsg);
                                Toast.makeText(JZApp.getAppContext(), "壁纸切换失败", Toast.LENGTH_SHORT).show();

                                new LogUtil().e("change picture failed->", e);

                            }

                            @Override
                            public void onComplete() {
                                JZApp.getEBus().post(new CustomBgEvent(1));
                                JZApp.getEBus().post(new StatusBarChangeEvent());
                            }
                        });

                        // Runs right after changeSkin returns, not inside its callbacks, so the
                        // dialog closes whether the switch is still running, done or failed.
                        activity.dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.dismissDialog();
                        logUtil.e("changeToCustomBg failed!", throwable);
                    }
                }));
    }

    public File checkAndCopySkinFile(boolean isDarkMode){
        return checkAndCopySkinFile(activity,isDarkMode,false);
    }

    /**
     * Recopies when forced, when the target is missing or not a regular file, or when
     * isSkinResourceChange reports a version mismatch. Both skins are then written, so a later
     * switch to the other mode finds its file. The version file is written afterwards, so the next
     * check sees them as current. Returns null only if the requested skin's copy failed; failures
     * of the other two copies are ignored.
     */
    public static File checkAndCopySkinFile(Context context,boolean isDarkMode,boolean isForce) {
        String fileName = isDarkMode ? DEFAULT_DARK : DEFAULT_LIGHT;
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + fileName;

        File file = new File(filePath);
        if (isForce || !file.isFile() || !file.exists() || isSkinResourceChange(context)) {
            file = copyFile(context, fileName, filePath);
            String softFileName = isDarkMode ? DEFAULT_LIGHT : DEFAULT_DARK;
            copyFile(context, softFileName, context.getFilesDir().getAbsolutePath() + File.separator + softFileName);
            copyFile(context, VERSION_FILE_NAME, context.getFilesDir().getAbsolutePath() + File.separator + VERSION_FILE_NAME);
        }

        return file;
    }

    /**
     * Streams the asset in 4096-byte chunks, creating parent directories first. Any exception is
     * logged and gives null. Both streams are closed on every path.
     */
    private static File copyFile(Context context, String assetPath, String destPath) {
        InputStream is = null;
        OutputStream os = null;
        File dest = null;
        try {
            is = context.getAssets().open(assetPath);

            dest = new File(destPath);
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[4096];
            int len = is.read(buffer);
            while (len != -1) {
                os.write(buffer, 0, len);
                len = is.read(buffer);
            }
        } catch (Exception e) {
            new LogUtil().e("checkAndCopySkinFile failed->", e);
            dest = null;
        } finally {
            Utility.closeSilent(is);
            Utility.closeSilent(os);
        }

        return dest;
    }

    private static final String VERSION_FILE_NAME = "morenskinversion.txt";
    public static final String CUSTOM_BG_NAME = "custombg.jpg";
    public static final String CUSTOM_BG_NAME_ORIGINAL = "custombg_original.jpg";
    public static final String SPLIT_WORD = "SPLIT_WORD";

    /**
     * Compares the first line of the asset version file with the first line of the copy in
     * getFilesDir(). It returns false only when they are equal, and true when the copy is missing,
     * the lines differ or an IOException occurs.
     */
    private static boolean isSkinResourceChange(Context context){
        BufferedReader reader = null;
        BufferedReader skinReader = null;
        try{
            File file = new File(context.getFilesDir(),VERSION_FILE_NAME);
            if(!file.exists()){
                return true;
            }

            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(VERSION_FILE_NAME)));
            String firstLine = reader.readLine();
            skinReader = new BufferedReader(new FileReader(file));
            String skinLine = skinReader.readLine();
            if(firstLine.equals(skinLine)){
                return false;
            }else{
                return true;
            }
        }catch (IOException e){
            new LogUtil().e("check isSkinResourceChange failed!",e);
        }finally {
            Utility.closeSilent(reader);
            Utility.closeSilent(skinReader);
        }

        return true;
    }
}
