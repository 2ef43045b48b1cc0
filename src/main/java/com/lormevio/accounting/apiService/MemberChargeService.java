/*
 * Declares blocking sync calls for member charges: read a user's raw rows by sync time, merge
 * incoming raw rows between the last and new sync times, and drop a user's data. The read and drop
 * calls may throw SQLException.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.MemberCharge;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface MemberChargeService {

    List<MemberCharge.Raw> getSyncMemberCharge(Context context, String userId, long syncTime) throws SQLException;

    boolean mergeMemberCharge(Context context, Iterator<MemberCharge.Raw> it, long lastSyncTime, long newSyncTime);

    int dropMemberChargeData(Context context, String userId) throws SQLException;
}
