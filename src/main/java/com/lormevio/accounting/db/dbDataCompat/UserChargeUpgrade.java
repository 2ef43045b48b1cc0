package com.lormevio.accounting.db.dbDataCompat;

import android.content.Context;

import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserCharge;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Records made before the time a record was added and its time of day were kept get them: the
 * add time from the write time, the time of day from the add time. Changed rows take the given
 * version so they are synced.
 */
public class UserChargeUpgrade {

    public static void updateUserChargeDateTimeFields(Context context, long version) throws SQLException {
        Dao<UserCharge, String> dao = DBHelper.getInstance(context).getUserChargeDao();
        dao.executeRaw("update bk_user_charge set clientadddate = cwritedate, iversion = ? where clientadddate is null and cwritedate is not null",
                String.valueOf(version));
        dao.executeRaw("update bk_user_charge set cdetaildate = substr(clientadddate, 12, 5), iversion = ? where cdetaildate is null and length(clientadddate) >= 16",
                String.valueOf(version));
    }
}
