/*
 * Picks local storage folders and makes sure they exist by appending a line to a log file inside
 * them. createDirs and createTempDirs each choose a base path from the storage state and API
 * level, store it in a field, and call writeTxtToFile, which creates the folder and file through
 * makeFilePath and makeRootDirectory. getFoldPath and getTempFoldPath return null until the
 * matching create method has run. save separately creates an empty, timestamp-named .db file under
 * a dbs folder on external storage.
 */
package com.taldevan.wdsyncer.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Description: 创建本地存储路径</p>
 */
public class DavFileDirCreate {

    private String foldsPath = null;// 创建文件存储路径， 保存日志文件
    private String localPath = "/webdav_backup/dbs";  // 备份文件路径

    private String tempFoldsPath = null; // 临时文件存储路径
    private String dbTempPath = "/belnorex/database"; //临时还原文件存储路径

    private String fileName = "/webdav_backup.log";

    /**
     * Double-checked locking; volatile makes a fully built instance visible to other threads.
     */
    private volatile static DavFileDirCreate INSTANCE;

    public static DavFileDirCreate getInstance() {
        if (INSTANCE == null) {
            synchronized (DavFileDirCreate.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DavFileDirCreate();
                }
            }
        }
        return INSTANCE;
    }

    public String getDbTempPath() {
        return dbTempPath;
    }

    public String getFoldPath() {
        return foldsPath;
    }
    public String getTempFoldPath() {
        return tempFoldsPath;
    }

    public void createDirs(Context context) {
        // If storage is not mounted, Q and later use the app's external files dir, or the internal
        // files dir when that is null, and older versions use the storage root. The backup subpath
        // is appended only when storage is mounted, giving the storage root plus
        // /webdav_backup/dbs.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File externalFilesDir = context.getExternalFilesDir(null);
                foldsPath = externalFilesDir != null ? externalFilesDir.getPath() : context.getFilesDir().getPath();
            }else {
                foldsPath = Environment.getExternalStorageDirectory().getPath();
            }
        }else {
            foldsPath = Environment.getExternalStorageDirectory().getPath()+localPath;
        }
        // Writing this line creates the folder and the log file.
        writeTxtToFile("文件操作 content test ……", foldsPath, fileName);
    }

    public void createTempDirs(Context context) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File externalFilesDir = context.getExternalFilesDir(null);
                tempFoldsPath = externalFilesDir != null ? externalFilesDir.getPath() : context.getFilesDir().getPath();
            }else {
                tempFoldsPath = Environment.getExternalStorageDirectory().getPath();
            }
        }else {
            tempFoldsPath = Environment.getExternalStorageDirectory().getPath() + dbTempPath;
        }
        writeTxtToFile("文件操作 content temp ……", tempFoldsPath, fileName);
    }

    // 创建备份文件存储文件夹
    public static void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path segment; the mkdirs call in writeTxtToFile
                // covers missing parents.
                file.mkdir();
            }
            Log.d("文件操作", "创建备份存储文件夹:  " + filePath);
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    //创建log file
    public File makeFilePath(String filePath, String fileName) {
        File file = null;
        // 创建文件夹
        makeRootDirectory(filePath);
        try {
            // fileName starts with a slash, so plain concatenation gives the folder path plus
            // /webdav_backup.log.
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    // 生成文件：向 Txt 文件中写入内容
    public void writeTxtToFile(String content, String filePath, String fileName) {
        // 创建文件夹及文件
        makeFilePath(filePath, fileName);

        String strContent = content + "\r\n";
        try {
            File file = new File(filePath + fileName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
                Log.d("文件操作", "Create the file:" + filePath + fileName);
            }
            // Seeking to the current length appends each entry; mode rwd writes the content to the
            // device synchronously.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                raf.seek(file.length());
                raf.write(strContent.getBytes());
            }
        } catch (Exception e) {
            Log.e("文件操作", "Error on write File:" + e);
        }
    }

    public void save() {
        String filePath = null;
        String path1 = Environment.getExternalStorageDirectory().toString();
        filePath = path1 + "/dbs";
        File fileDir = new File(filePath);
        if (!fileDir.exists()){//如果不存在，那就建立这个文件夹
            fileDir.mkdirs();
        }
        Log.d("文件操作 ", filePath);
        // The formatted timestamp contains a space and colons, and both end up in the file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        String str = sdf.format(new Date(System.currentTimeMillis()));
        String strDate = "/"+ str + ".db";
        String strFIlenamePath = filePath + strDate;
        File fileSave = new File(strFIlenamePath);
        // An existing file is left as it is, so two calls within the same second produce one file.
        if (!fileSave.exists()) {
            try {
                fileSave.createNewFile(); // 新建文件
                Log.d("文件操作 ", "create sucessful");
            } catch (IOException e1) {
                Log.d("文件操作 ", "create failed");
                e1.printStackTrace();
            }
        }

    }

}
