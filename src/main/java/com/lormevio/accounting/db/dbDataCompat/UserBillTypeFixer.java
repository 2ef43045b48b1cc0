package com.lormevio.accounting.db.dbDataCompat;

import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.LogUtil;

import java.sql.SQLException;

/**
 * A category must be in a user's book once. Copies of the same bill id in the same book and for
 * the same user are removed, keeping the first one.
 */
public class UserBillTypeFixer {

    private static final LogUtil log = new LogUtil("UserBillTypeFixer");

    public static void duplicateChargeFix(SyncService service) {
        try {
            int count = DBHelper.getInstance(service).getUserBillTypeDao().executeRaw("DELETE FROM bk_user_bill_type WHERE rowid NOT IN"
                    + " (SELECT min(rowid) FROM bk_user_bill_type GROUP BY cuserid, cbooksid, cbillid)");
            log.d("duplicate user bill types removed: %d", count);
        } catch (SQLException e) {
            log.e("duplicateChargeFix failed", e);
        }
    }
}
