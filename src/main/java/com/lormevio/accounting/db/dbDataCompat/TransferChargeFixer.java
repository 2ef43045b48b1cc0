package com.lormevio.accounting.db.dbDataCompat;

import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.sync.SyncService;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The two records of a transfer (bill "3" into one account, "4" out of the other) share the first
 * 36 characters of their ids. A transfer with one of them deleted is deleted whole.
 */
public class TransferChargeFixer {

    public static void fixTransferCharge(SyncService service, String userId, long version) throws SQLException {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        DBHelper.getInstance(service).getUserChargeDao().executeRaw("update bk_user_charge set operatortype = 2, cwritedate = ?, iversion = ?"
                        + " where cuserid = ? and operatortype != 2 and ibillid in ('3', '4') and ichargetype in (0, 5)"
                        + " and substr(ichargeid, 1, 36) in (select substr(ichargeid, 1, 36) from bk_user_charge"
                        + " where cuserid = ? and operatortype = 2 and ibillid in ('3', '4') and ichargetype in (0, 5))",
                now, String.valueOf(version), userId, userId);
    }
}
