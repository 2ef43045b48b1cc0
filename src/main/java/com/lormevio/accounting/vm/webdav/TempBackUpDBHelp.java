/*
 * A DBHelper subclass whose databases are opened straight from a file path set by changeDBSource,
 * shared as one lazily created instance. changeDBSource must run before either get method. close
 * clears the shared instance, so the next getInstance builds a new one.
 */
package com.lormevio.accounting.vm.webdav;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.jz.JZApp;

import java.io.File;

public class TempBackUpDBHelp extends DBHelper {
    public final static String TEMP_DB_NAME = "TempBackUp.db";
    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private volatile static TempBackUpDBHelp mHelper;
    /**
     * Static, so the path is shared by every instance and survives close.
     */
    private static String downPath;

    public TempBackUpDBHelp(Context context) {
        super(context, TEMP_DB_NAME, 39);
    }

    public static TempBackUpDBHelp getInstance(Context context) {
        if (mHelper == null) {
            synchronized (TempBackUpDBHelp.class) {
                //双重检查，已有实例时其他线程不再等待锁
                if (mHelper == null) {
                    mHelper = new TempBackUpDBHelp(context.getApplicationContext());
                }
            }
        }
        return mHelper;
    }

    /**
     * 设置备份的数据库路径
     */
    public void changeDBSource(String path) {
        downPath = path;
        // The path is stored even when empty; only the file creation is skipped.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File data = new File(downPath);
        if (!data.exists()) {
            //不存在，创建
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(downPath, null);
            DBHelper.getInstance(JZApp.getApp()).onCreate(db);
            db.close();
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Opens a new connection on each call.
        return SQLiteDatabase.openDatabase(downPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return SQLiteDatabase.openDatabase(downPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public void close() {
        super.close();
        mHelper = null;
    }
}
