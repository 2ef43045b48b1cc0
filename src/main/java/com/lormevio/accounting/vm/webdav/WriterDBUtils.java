/*
 * Copies the app's main database file jz.db to and from backup files. backupDBFile and
 * restoreDBFile use the backup folder, and the restore always reads "jz.db.bk". The temp pair uses
 * the temp folder and TempBackUp.db. Each restore closes the shared DBHelper before overwriting
 * jz.db, and each copy method returns Utility.fileCopy's result.
 */
package com.lormevio.accounting.vm.webdav;

import android.util.Log;

import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;
import com.taldevan.wdsyncer.utils.DavFileDirCreate;

import java.io.File;

public class WriterDBUtils {

    /**
     * 备份数据库
     */
    public static boolean backupDBFile(String backupDBName) {
        File dataFile = JZApp.getApp().getDatabasePath("jz.db");
        File saveFile = new File(DavFileDirCreate.getInstance().getFoldPath(), backupDBName);
        // Pairs with restoreDBFile only when called with "jz.db.bk", the name that restoreDBFile
        // and deleteBackupDbFile use.
        return Utility.fileCopy(dataFile.getAbsolutePath(), saveFile.getAbsolutePath());
    }

    /**
     * 恢复数据库
     */
    public static boolean restoreDBFile() {
        File dataFile = JZApp.getApp().getDatabasePath("jz.db");
        File saveFile = new File(DavFileDirCreate.getInstance().getFoldPath(), "jz.db.bk");
        // Closes the open helper before the copy overwrites its file.
        DBHelper.getInstance(JZApp.getApp()).close();
        return Utility.fileCopy(saveFile.getAbsolutePath(), dataFile.getAbsolutePath());
    }

    /**
     * 备份数据库到临时目录
     */
    public static boolean backupTempDBFile(String backupDBName) {
        // The dialog passes "TempBackUp.db", the name that restoreTempDBFile and deleteTempDbFile
        // look for.
        File dataFile = JZApp.getApp().getDatabasePath("jz.db");
        File saveFile = new File(DavFileDirCreate.getInstance().getTempFoldPath(), backupDBName);
        Log.d("文件操作", "backupTempDBFile  dbFile= " + dataFile.getAbsolutePath() + "  saveFile= " + saveFile.getAbsolutePath());
        return Utility.fileCopy(dataFile.getAbsolutePath(), saveFile.getAbsolutePath());
    }

    /**
     * 从临时目录恢复数据库
     */
    public static boolean restoreTempDBFile() {
        File dataFile = JZApp.getApp().getDatabasePath("jz.db");
        File saveFile = new File(DavFileDirCreate.getInstance().getTempFoldPath(), TempBackUpDBHelp.TEMP_DB_NAME);
        Log.d("文件操作", "restoreTempDBFile  dbFile= " + dataFile.getAbsolutePath() + "  saveFile= " + saveFile.getAbsolutePath());
        DBHelper.getInstance(JZApp.getApp()).close();
        return Utility.fileCopy(saveFile.getAbsolutePath(), dataFile.getAbsolutePath());
    }

    public static void deleteTempDbFile() {
        File tempSaveFile = new File(DavFileDirCreate.getInstance().getTempFoldPath(), TempBackUpDBHelp.TEMP_DB_NAME);
        // If the file cannot be deleted now, deletion is scheduled for when the VM exits.
        if (!tempSaveFile.delete()) {
            //删除失败时，等虚拟机退出时再删除
            tempSaveFile.deleteOnExit();
        }
    }

    public static void deleteBackupDbFile() {
        File deleteDbFile = new File(DavFileDirCreate.getInstance().getFoldPath(), "jz.db.bk");
        if (deleteDbFile.delete() == false) {
            deleteDbFile.deleteOnExit();
        }
    }
}
