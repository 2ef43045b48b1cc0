/*
 * Reads and merges member-charge rows for sync. getSyncMemberCharge first removes duplicate rows,
 * keeping one per charge and member, then returns rows above a version whose charge belongs to the
 * given user. mergeMemberCharge runs under the database write lock in a single transaction. It
 * first raises the version of local rows changed since minVersion, then applies remote rows one
 * charge at a time: a charge's remote rows replace its local rows only when the remote write date
 * is newer. dropMemberChargeData deletes the rows of a user's members.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.util.Log;

import com.lormevio.accounting.apiService.MemberChargeService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

public class MemberChargeServiceImpl implements MemberChargeService {

    LogUtil log = new LogUtil();
    SyncRecordService syncRecordService;

    public MemberChargeServiceImpl(SyncRecordService syncRecordService) {
        this.syncRecordService = syncRecordService;
    }

    @Override
    public List<MemberCharge.Raw> getSyncMemberCharge(Context context, String userId, long minVersion) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        //删除重复的成员流水记录
        int delC = dbHelper.getMemberChargeDao().executeRaw("DELETE FROM bk_member_charge WHERE rowid NOT IN " +
                "(SELECT rowid FROM bk_member_charge GROUP BY ichargeid, cmemberid)");
        if(delC > 0) {
            Log.e("---", "delete duplicat member charge count " + delC);
        }
        QueryBuilder ucBuilder = dbHelper.getRawDao(UserCharge.Raw.class).queryBuilder();
        QueryBuilder builder = dbHelper.getRawDao(MemberCharge.Raw.class).queryBuilder();
        Where uWhere = ucBuilder.where();
        uWhere.eq("cuserid", userId);
        // The join on ichargeid, together with the where clause on ucBuilder, keeps only rows
        // whose charge belongs to userId.
        builder.join("ichargeid", "ichargeid", ucBuilder);
        Where where = builder.where();
        where.gt("iversion", minVersion);
        where.isNotNull("ichargeid");
        where.and(2);
        return builder.query();
    }

    /**
     * Returns true once the transaction commits, or false on SQLException, in which case
     * TransactionManager has rolled the transaction back. The lock is released in every case.
     */
    @Override
    public boolean mergeMemberCharge(Context context, final Iterator<MemberCharge.Raw> memberCharges, final long minVersion, final long maxVsion) {
        final DBHelper dbHelper = DBHelper.getInstance(context.getApplicationContext());
        final Lock lock = dbHelper.getWriteLock();
        lock.lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {

                    JZDao<MemberCharge.Raw, String> dao = dbHelper.getRawDao(MemberCharge.Raw.class);
                    UpdateBuilder updateBuilder = dao.updateBuilder();
                    // Local rows changed since minVersion get maxVsion + 1, one above the given
                    // maximum.
                    updateBuilder.updateColumnValue("iversion", maxVsion + 1);
                    updateBuilder.where().gt("iversion", minVersion);
                    //标记为脏检索
                    updateBuilder.update();

                    // The query is built once and bound to each charge id; it reads only the
                    // charge id and the write date.
                    JZFastQuery<MemberCharge.Raw, String> query = dao.fastQuery().selectColumns("ichargeid").selectColumns("cwritedate")
                            .where().eq("ichargeid", JZWhere.ARG).build();
                    DeleteBuilder deleteBuilder = dao.deleteBuilder();
                    // Caches one decision per charge id, so all remote rows of a charge are
                    // treated alike and the local lookup and delete run once per charge. Without
                    // it, the second remote row would find the first one just created and be
                    // compared against it.
                    Map<String, Boolean> firstMap = new HashMap<>();
                    while (memberCharges.hasNext()) {
                        MemberCharge.Raw remote = memberCharges.next();
                        String chargeId = remote.userCharge;
                        Boolean firsted = firstMap.get(chargeId);
                        if (firsted == null) {
                            MemberCharge.Raw local = query.bindArgs(chargeId).queryForFirst();
                            firsted = true;
                            //本地无此数据创建
                            if (local == null || local.userCharge == null || local.updateTime == null) {
                                firsted = true;
                            } else if (remote.updateTime.compareTo(local.updateTime) > 0) {
                                //当前修改的更新时间比本地时间新，则覆盖
                                deleteBuilder.where().eq("ichargeid", chargeId);
                                deleteBuilder.delete();
                            } else {
                                firsted = false;
                            }
                            firstMap.put(chargeId, firsted);
                        }

                        if (firsted) {
                            dao.create(remote);
                        }
                    }
                    return true;
                }
            });
        } catch (SQLException e) {
            log.e("mergeMemberCharge failed", e);
            return false;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int dropMemberChargeData(Context context, String syncUserId) throws SQLException {
        JZDao<MemberCharge, Long> dao = (JZDao<MemberCharge, Long>) DBHelper.getInstance(context).getMemberChargeDao();
        // syncUserId is bound as a parameter; the method returns the number of rows deleted.
        return dao.executeRaw("delete from bk_member_charge where cmemberid in (select cmemberid from bk_member where cuserid = ?);", syncUserId);
    }
}
