/*
 * Keeps a prebuilt sample database, sample.db, which is shipped zipped in the app assets.
 * createOrUpgradeSampleDB unzips the asset into the database directory when the file is missing,
 * cannot be read, or has a user_version other than SAMPLE_DB_VERSION. getInstance keeps one helper
 * and, when it has to create one, runs checkCopyMonthData, which copies the latest month of
 * charges forward so each month up to the current one has data. onUpgrade throws, so a file on
 * disk with an older version must be replaced by unpacking before the helper opens it. close
 * clears the singleton, so the next getInstance builds a new helper and runs the copy again.
 */
package com.lormevio.accounting.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.ZipUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * 用来创建和升级sample.db数据库
 */

public class SampleDB extends DBHelper {

    /**
     * The asset is copied under this name into the database directory, unzipped there, and then
     * deleted.
     */
    private static final String ASSETS_DB_FILE = "sample.zip";
    private static final String SAMPLE_DB_NAME = "sample.db";
    /**
     * The user_version the unpacked file is expected to carry, compared in
     * createOrUpgradeSampleDB.
     */
    private static final int SAMPLE_DB_VERSION = 0x04;
    public static final String SAMPLE_DB_USER_ID = "81f31c02-c888-4e70-8c81-62fd0da56859";

    /**
     * volatile so the unlocked null check in getInstance sees a fully built helper.
     */
    private static volatile SampleDB mHelper = null;

    private SampleDB(Context context) {
        super(context, SAMPLE_DB_NAME, SAMPLE_DB_VERSION);
    }

    /**
     * Double-checked locking. The month copy runs inside the lock whenever the outer check found
     * null, and any failure is logged and ignored, so an instance is still returned.
     */
    public static DBHelper getInstance(Context context) {
        if (mHelper == null) {
            synchronized (SampleDB.class) {
                if (mHelper == null) {
                    mHelper = new SampleDB(context.getApplicationContext());
                }
                try {
                    checkCopyMonthData();
                } catch (Exception e) {
                    Log.e("---", "check and Copy sample db MonthData failed!", e);
                }
            }
        }
        return mHelper;
    }

    /**
     * Returns true when the file was unpacked and false when it already exists with a version
     * equal to SAMPLE_DB_VERSION. For example, a version of 3 or 5 unpacks and returns true, while
     * 4 returns false.
     */
    public static boolean createOrUpgradeSampleDB(Context context) {
        File dbFile = context.getDatabasePath(SAMPLE_DB_NAME);
        if (!dbFile.exists()) {
            unpackSampleDbFile(context);
            return true;
        }
        SQLiteDatabase db = null;
        try {
            // Opened read-only only to read user_version; the finally block closes it on every
            // path.
            db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY, null);
            int userVersion = db.getVersion();
            if (userVersion < SAMPLE_DB_VERSION) {
                unpackSampleDbFile(context);
            } else if (userVersion > SAMPLE_DB_VERSION) {
                new LogUtil("SampleDB").e("sample.db版本号大于当前配置的版本，你是不是忘了修改数据库版本号了(PRAGMA user_version = " + SAMPLE_DB_VERSION + " )");
                unpackSampleDbFile(context);
            } else {
                return false;
            }
        } catch (Exception e) {
            unpackSampleDbFile(context);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }

    /**
     * Errors are only logged, so createOrUpgradeSampleDB still returns true even if unpacking
     * failed.
     */
    private static void unpackSampleDbFile(Context context) {
        InputStream is = null;
        OutputStream os = null;
        try {
            File tmpFile = context.getDatabasePath(ASSETS_DB_FILE);
            is = context.getAssets().open(ASSETS_DB_FILE);
            os = new FileOutputStream(tmpFile, false);
            int l;
            byte[] buffer = new byte[1024];
            while ((l = is.read(buffer)) != -1) {
                os.write(buffer, 0, l);
            }
            os.flush();
            // Both streams are closed before unzipping so the zip on disk is complete. The finally
            // block closes them again, which closeSilent tolerates.
            Utility.closeSilent(is);
            Utility.closeSilent(os);
            ZipUtil.unZipFile(tmpFile, tmpFile.getParentFile());
            // If the temporary zip cannot be deleted now, it is scheduled for deletion when the
            // JVM exits.
            if (!tmpFile.delete()) {
                tmpFile.deleteOnExit();
            }
        } catch (Exception e) {
            Log.e("SampleDB", "unpackSampleDbFile failed!", e);
        } finally {
            Utility.closeSilent(is);
            Utility.closeSilent(os);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        super.onCreate(database, connectionSource);
        Log.e("----", "SampleDB onCreate!!!!");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Version changes are handled only by replacing the file in createOrUpgradeSampleDB, so
        // reaching this method throws.
        throw new RuntimeException("you must upgrade sample.db yourself!!!");
    }


    @Override
    public void close() {
        super.close();
        // Clearing the field makes the next getInstance create a helper and run checkCopyMonthData
        // again.
        mHelper = null;
    }

    private static void checkCopyMonthData() throws Exception {
        Calendar calendar1 = Calendar.getInstance();
        DateFormat dateMonthFormat = DateUtil.getYearMonthFormat();
        String currentYearMonth = dateMonthFormat.format(calendar1.getTime());
        Dao userChargeDao = mHelper.getUserChargeDao();
        GenericRawResults<String[]> dateResults = userChargeDao.queryRaw("select max(cbilldate) from bk_user_charge");

        // max() over an empty table gives null, which ends the method here.
        String date = dateResults.getFirstResult()[0];
        if (TextUtils.isEmpty(date)) {
            return;
        }

        DateFormat dateDayFormat = DateUtil.getDayFormat();
        calendar1.setTime(dateDayFormat.parse(date));

        // A text comparison. When the latest bill date sorts after the current year-month, nothing
        // is copied.
        if (date.compareTo(currentYearMonth) > 0) {
            return;
        }

        // The pattern is fixed to the month of the latest bill, so every pass copies that same
        // source month.
        String sqlGetData = "select * from bk_user_charge where cbilldate like '" + dateMonthFormat.format(calendar1.getTime()) + "%'";
        userChargeDao.executeRawNoArgs("drop table if exists tuc");
        userChargeDao.executeRawNoArgs("create table tuc as " + sqlGetData);
        int i = 0;
        // Suppose the latest bill is in month M and the current month is M+3. Passes write M+1,
        // M+2 and M+3, and the loop stops once the formatted date equals the current year-month.
        while (date.compareTo(currentYearMonth) < 0) {
            if (i > 0) {
                // From the second pass on, tuc is refilled from the source month, because the
                // previous pass rewrote its ids and dates.
                userChargeDao.executeRawNoArgs("delete from tuc");
                userChargeDao.executeRawNoArgs("insert into tuc " + sqlGetData);
            }
            // Only the year and month of the calendar are used after this, so clamping the day
            // inside Calendar.add has no effect.
            calendar1.add(Calendar.MONTH, 1);
            date = dateMonthFormat.format(calendar1.getTime());
            // Each row gets a new 40-hex-character id from 20 random bytes. The date keeps
            // everything after its first seven characters and takes the new year-month in front,
            // with a day past the end of the new month moved to its last day.
            String lastDay = String.valueOf(calendar1.getActualMaximum(Calendar.DAY_OF_MONTH));
            // Days are compared as two-digit text. For example, with lastDay "30", day '31' > '30'
            // becomes -30, while day '15' keeps its own suffix.
            userChargeDao.executeRaw("update tuc set ichargeid = lower(hex(randomblob(20))), cbilldate = ? || case when substr(cbilldate, 9, 2) > '" + lastDay + "' then '-" + lastDay + "' || substr(cbilldate, 11) else substr(cbilldate, 8) end", date);
            userChargeDao.executeRaw("insert into bk_user_charge select * from tuc");
            i++;
        }

        // Gives every charge that has no bk_member_charge row one, with member id cuserid followed
        // by "-0". This runs even when the loop made no passes.
        userChargeDao.executeRawNoArgs("insert into bk_member_charge(ichargeid, cmemberid, imoney, cwritedate, iversion, operatortype)\n" +
                "select uc.ichargeid, uc.cuserid || '-0', uc.imoney, uc.cwritedate, uc.iversion, uc.operatortype\n" +
                "from bk_user_charge  uc\n" +
                "left join bk_member_charge mc on uc.ichargeid = mc.ichargeid\n" +
                "where mc.ichargeid is null");

        userChargeDao.executeRawNoArgs("drop table if exists tuc");
    }
}
