/*
 * Stores and queries periodic auto-charge configurations for one user in the local ORMLite
 * database, and returns most results as RxJava Singles. Each write path first asks
 * syncRecordService for the user's last sync version. It then stamps the record with that version
 * plus one, an update time and an operation type, and writes while holding DBHelper's write lock.
 * Deletion is soft: operation type 2 is written, and the list queries filter it out. Image
 * reference counts in ImageUploadService are released when a config is deleted or its image is
 * cleared. mergeAutoConfig folds server records into the table in one transaction, replacing a
 * local row only when the server copy's update time is later.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.AutoConfigService;
import com.lormevio.accounting.apiService.ImageUploadService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.AutoAccountHelper;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class AutoConfigServiceImpl implements AutoConfigService {

    /**
     * Supplies the last sync version that every write stamps as version + 1.
     */
    private SyncRecordService syncRecordService;
    private LogUtil log = new LogUtil();

    public AutoConfigServiceImpl(SyncRecordService syncRecordService) {
        this.syncRecordService = syncRecordService;
    }

    @Override
    public Single<Integer> addOrModifyAutoConfig(final Context context, final AutoConfig autoConfig) {
        // The version lookup runs first, and the write happens in map once it emits. If
        // getLastVersion fails, the Single errors and nothing is written.
        return syncRecordService.getLastVersion(context, autoConfig.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long version) throws Exception {
                // The result is the number of rows created or updated (normally 1) plus whatever
                // checkAutoAccount returns. It is 0 if any SQLException occurs.
                int result = 0;
                DBHelper dbHelper = DBHelper.getInstance(context);
                // The lock is held through the create/update and the checkAutoAccount call. The
                // finally block releases it even when an exception escapes.
                dbHelper.getWriteLock().lock();
                try {
                    Date now = new Date();
                    autoConfig.setUpdateTime(now);
                    // For example, a last version of 41 stamps this record with 42, so a later
                    // getSyncAutoConfig(..., 41) picks it up.
                    autoConfig.setVersion(version + 1);
                    autoConfig.setOperationType(1);
                    Dao<AutoConfig, String> autoConfigDao = dbHelper.getAutoConfigDao();
                    // The stored row decides two things: whether to create or update, and which
                    // image the reference-count check compares against.
                    AutoConfig oldAutoConfig = autoConfigDao.queryForId(autoConfig.getConfigId());
                    checkAutoConfigImageState(context, oldAutoConfig, autoConfig);
                    if (oldAutoConfig == null) {
                        result = autoConfigDao.create(autoConfig);
                    } else {
                        result = autoConfigDao.update(autoConfig);
                    }
                    AutoAccountHelper helper = new AutoAccountHelper();
                    // checkAutoAccount runs for every successful save, whether the row was new or
                    // existing, while the write lock is still held.
                    result += helper.checkAutoAccount(context, autoConfig.getUserId());
                } catch (SQLException e) {
                    log.e("addOrModifyChargeRecord failed", e);
                    result = 0;
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
                return result;
            }
        });
    }

    @Override
    public Single<List<AutoConfig>> getAutoConfigList(final Context context, final String userId) {
        // The application context is captured so the Single keeps no reference to a caller's
        // Activity.
        final Context c = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<AutoConfig>>() {
            @Override
            public void subscribe(SingleEmitter<List<AutoConfig>> emitter) {
                try {
                    QueryBuilder<AutoConfig, String> queryBuilder = DBHelper
                            .getInstance(c)
                            .getAutoConfigDao()
                            .queryBuilder();
                    // and(2) joins the two preceding clauses, so rows must match the user and not
                    // be marked deleted.
                    queryBuilder.where().eq("cuserid", userId)
                            .ne("operatortype", 2)
                            .and(2);
                    // Newest bill date comes first; rows with the same date are ordered by itype
                    // ascending.
                    queryBuilder.orderBy("cbilldate", false).orderBy("itype", true);
                    List<AutoConfig> autoConfigs = queryBuilder.query();

                    // One extra bill-type lookup is made per config, so the cost grows with the
                    // list length.
                    for (AutoConfig ac : autoConfigs) {
                        ac.setUserBillType(UserBillTypeServiceImpl.getAutoConfigBillInner(c, ac.getConfigId()));
                    }
                    emitter.onSuccess(autoConfigs);
                } catch (SQLException e) {
                    log.e("getAutoConfigList failed!", e);
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<Map<String, String>> getAcBookNames(final Context c, final String userId) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(SingleEmitter<Map<String, String>> emitter) throws Exception {
                DBHelper helper = DBHelper.getInstance(context);
                try {
                    Dao<AutoConfig, String> autoConfigDao = helper.getAutoConfigDao();
                    // The SQL comes from a string resource and must select exactly two string
                    // columns, with one placeholder for userId.
                    GenericRawResults<Object[]> genericRawResults = autoConfigDao.queryRaw(
                            context.getString(R.string.getAutoConfigBookNames),
                            new DataType[]{DataType.STRING, DataType.STRING},
                            userId);
                    List<Object[]> dataResults = genericRawResults.getResults();
                    Map<String, String> result = new HashMap<>();
                    if (dataResults.size() > 0) {
                        for (Object[] r : dataResults) {
                            // The first column becomes the key and the second the value. A
                            // repeated key keeps the value of the last row read; no rows gives an
                            // empty map.
                            result.put((String) r[0], (String) r[1]);
                        }
                    }
                    emitter.onSuccess(result);
                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<Integer> deleteAutoConfig(Context c, final AutoConfig autoConfig) {
        final Context context = c.getApplicationContext();
        // Deletion is an update that marks the row, not a DELETE, so the change still carries a
        // version and can be synced.
        return syncRecordService.getLastVersion(context, autoConfig.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long version) {
                autoConfig.setVersion(version + 1);
                autoConfig.setOperationType(2);
                autoConfig.setUpdateTime(new Date());
                DBHelper dbHelper = DBHelper.getInstance(context);
                dbHelper.getWriteLock().lock();
                try {
                    // A null old record is passed, so only the operation-type-2 branch applies:
                    // the reference count of this config's own image is decreased.
                    checkAutoConfigImageState(context, null, autoConfig);
                    Dao<AutoConfig, String> autoConfigDao = dbHelper.getAutoConfigDao();
                    return autoConfigDao.update(autoConfig);
                } catch (SQLException e) {
                    log.e("deleteAutoConfig failed!", e);
                    // Wrapping the exception makes map fail, so subscribers get an error rather
                    // than a 0 count.
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }

            }
        });
    }

    @Override
    public Single<Integer> updateAutoConfig(Context c, final AutoConfig autoConfig) {
        final Context context = c.getApplicationContext();
        return syncRecordService.getLastVersion(context, autoConfig.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long version) {
                autoConfig.setVersion(version + 1);
                autoConfig.setOperationType(1);
                autoConfig.setUpdateTime(new Date());
                DBHelper dbHelper = DBHelper.getInstance(context);
                dbHelper.getWriteLock().lock();
                try {
                    // The stored copy is read before anything is written, so the image-path and
                    // reference-count checks see the previous image URL.
                    AutoConfig oldAutoConfig = dbHelper.getAutoConfigDao().queryForId(autoConfig.getConfigId());
                    // This may rewrite autoConfig's image URL with a date prefix before it is
                    // saved.
                    updateChargeImageUrl(oldAutoConfig, autoConfig);
                    checkAutoConfigImageState(context, oldAutoConfig, autoConfig);
                    int ret = dbHelper
                            .getAutoConfigDao()
                            .update(autoConfig);
                    AutoAccountHelper helper = new AutoAccountHelper();
                    ret += helper.checkAutoAccount(context, autoConfig.getUserId());
                    return ret;
                } catch (SQLException e) {
                    log.e("updateAutoConfig failed!", e);
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }

            }
        });
    }

    /**
     * Prefixes a bare image file name with the config's date directory unless it matches the
     * stored name. For example, old "pic.jpg" and new "d/pic.jpg" give path "pic.jpg", which is
     * equal, so nothing changes. Old "pic.jpg" and new "new.jpg" differ, so the new URL becomes
     * "yyyy-MM-dd/new.jpg", formatted from getDate().
     */
    private void updateChargeImageUrl(AutoConfig oldAutoConfig, AutoConfig autoConfig) {
        boolean needUpdate = true;
        // The prefix step can still run in any of these cases. These are a missing old row, an
        // empty new or old URL, or an old URL with a slash after position 0.
        if (oldAutoConfig == null
                || TextUtils.isEmpty(autoConfig.getImageUrl())
                || TextUtils.isEmpty(oldAutoConfig.getImageUrl())
                || oldAutoConfig.getImageUrl().lastIndexOf("/") > 0) {
            needUpdate = true;
        } else {
            // Only the part after the last slash of the new URL is compared with the old one.
            int index = autoConfig.getImageUrl().lastIndexOf("/");
            String path = autoConfig.getImageUrl();
            if (index > 0) {
                path = autoConfig.getImageUrl().substring(index + 1);
            }

            if (TextUtils.equals(oldAutoConfig.getImageUrl(), path)) {
                needUpdate = false;
            }
        }

        // prefix a bare file name with its date directory
        if (needUpdate && !TextUtils.isEmpty(autoConfig.getImageUrl())
                && autoConfig.getImageUrl().lastIndexOf("/") == -1) {
            // The date comes from the config's own date, not from the current time, and is
            // formatted in the default locale.
            String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(autoConfig.getDate());
            autoConfig.setImageUrl(dateStr + "/" + autoConfig.getImageUrl());
        }
    }


    /**
     * Releases an image reference in two cases. When the record is marked deleted, it releases the
     * record's own image. Otherwise, when the new record has no image but the old one did, it
     * releases the old image.
     */
    private void checkAutoConfigImageState(final Context context, AutoConfig oldAutoConfig, final AutoConfig autoConfig) {
        ImageUploadService imageUploadService = APIServiceManager.getInstance()
                .getImageUploadService();
        try {
            // operation type 2 marks a deleted record
            if (autoConfig.getOperationType() == 2) {
                // subscribe() starts the decrease without waiting for it or handling its outcome.
                imageUploadService.decreaseRefCount(context, autoConfig.getImageUrl()).subscribe();
            } else {
                if (TextUtils.isEmpty(autoConfig.getImageUrl())
                        && oldAutoConfig != null
                        && !TextUtils.isEmpty(oldAutoConfig.getImageUrl())) {
                    imageUploadService.decreaseRefCount(JZApp.getAppContext(), oldAutoConfig.getImageUrl()).subscribe();
                }
            }
        } catch (Exception e) {
            log.e("checkAutoConfigImageState failed!", e);
        }
    }

    /**
     * Same rules as the AutoConfig overload, applied to the raw sync rows that mergeAutoConfig
     * handles.
     */
    private void checkAutoConfigImageState(final Context context, AutoConfig.Raw oldAutoConfig, final AutoConfig.Raw autoConfig) {
        ImageUploadService imageUploadService = APIServiceManager.getInstance()
                .getImageUploadService();
        try {
            if (autoConfig.operationType == 2) {
                imageUploadService.decreaseRefCount(context, autoConfig.imageUrl).subscribe();
            } else {
                if (TextUtils.isEmpty(autoConfig.imageUrl)
                        && oldAutoConfig != null
                        && !TextUtils.isEmpty(oldAutoConfig.imageUrl)) {
                    imageUploadService.decreaseRefCount(JZApp.getAppContext(), oldAutoConfig.imageUrl).subscribe();
                }
            }
        } catch (Exception e) {
            log.e("checkAutoConfigImageState failed!", e);
        }
    }

    @Override
    public List<AutoConfig.Raw> getSyncAutoConfig(Context context, String userId, long version) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        JZDao<AutoConfig.Raw, String> dao = helper.getRawDao(AutoConfig.Raw.class);
        QueryBuilder<AutoConfig.Raw, String> queryBuilder = dao.queryBuilder();
        // All of the user's rows with a version greater than the given one are returned, including
        // rows marked deleted, because operatortype is not filtered.
        queryBuilder.where().eq("cuserid", userId).and().gt("iversion", version);
        return queryBuilder.query();
    }

    @Override
    public boolean mergeAutoConfig(Context c, final Iterator<AutoConfig.Raw> serverAutoConfig, final long startSyncTime, final long serverTime) {
        boolean ret = false;
        final Context context = c.getApplicationContext();
        final DBHelper dbHelper = DBHelper.getInstance(context);
        dbHelper.getWriteLock().lock();
        try {
            ret = TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JZDao<AutoConfig.Raw, String> rawDao = dbHelper.getRawDao(AutoConfig.Raw.class);
                    UpdateBuilder<AutoConfig.Raw, String> autoConfigRawUpdateBuilder = rawDao.updateBuilder();
                    // Local rows changed after the sync began get version serverTime + 1. A later
                    // getSyncAutoConfig call with version serverTime therefore still returns them.
                    autoConfigRawUpdateBuilder.updateColumnValue("iversion", serverTime + 1);
                    autoConfigRawUpdateBuilder.where().gt("iversion", startSyncTime);
                    autoConfigRawUpdateBuilder.update();

                    // The lookup reads only the id, write date and operation type, which is all
                    // the timestamp comparison and delete check need. It is built once and rebound
                    // for each server row.
                    JZFastQuery<AutoConfig.Raw, String> fastQuery = rawDao.fastQuery().selectColumns("iconfigid")
                            .selectColumns("cwritedate").selectColumns("operatortype")
                            .where().eq("iconfigid", JZWhere.ARG).build();
                    while (serverAutoConfig.hasNext()) {
                        AutoConfig.Raw autoConfigRaw = serverAutoConfig.next();
                        AutoConfig.Raw localAutoconfig = fastQuery.bindArgs(autoConfigRaw.configId).queryForFirst();
                        if (localAutoconfig == null) {
                            rawDao.create(autoConfigRaw);
                        } else if (localAutoconfig.updateTime.compareTo(autoConfigRaw.updateTime) < 0) {
                            rawDao.update(autoConfigRaw);
                            if (autoConfigRaw.operationType == 2) {
                                // The local copy here holds only the selected columns, but the
                                // delete branch uses only the server row's image URL.
                                checkAutoConfigImageState(context, localAutoconfig, autoConfigRaw);
                            }
                        }
                    }
                    return true;
                }
            });
        } catch (SQLException e) {
            log.e("mergeAutoConfig failed", e);
            ret = false;
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return ret;
    }

    @Override
    public int dropAutoConfigData(Context context, String userId) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        DeleteBuilder<AutoConfig, String> deleteBuilder = helper.getAutoConfigDao().deleteBuilder();
        deleteBuilder.where().eq("cuserid", userId);
        return deleteBuilder.delete();
    }

    @Override
    public Single<List<AutoConfig>> getDayNoAccountConfigs(Context c, final String userId, final Date date) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<AutoConfig>>() {
            @Override
            public void subscribe(SingleEmitter<List<AutoConfig>> emitter) {
                DBHelper dbHelper = DBHelper.getInstance(context);
                try {
                    QueryBuilder<UserCharge, String> usedIdsQuery = dbHelper
                            .getUserChargeDao()
                            .queryBuilder();
                    // The subquery collects the distinct non-empty cid values of the user's
                    // charges with ichargetype 1 on the given date. and(5) joins all five clauses.
                    usedIdsQuery
                            .selectColumns("cid").distinct().where()
                            .eq("cbilldate", date)
                            .eq("cuserid", userId)
                            .isNotNull("cid")
                            .eq("ichargetype", 1)
                            .ne("cid", "")
                            .and(5);
                    QueryBuilder<AutoConfig, String> builder = dbHelper
                            .getAutoConfigDao()
                            .queryBuilder();
                    // Returns the user's configs that are not deleted and have a nonzero istate,
                    // and whose id is not among those charges. These are the configs with no such
                    // charge on that date.
                    builder.where()
                            .ne("operatortype", 2)
                            .ne("istate", 0)
                            .eq("cuserid", userId)
                            .notIn("iconfigid", usedIdsQuery)
                            .and(4);

                    List<AutoConfig> result = builder.query();
                    for (AutoConfig autoConfig : result) {
                        autoConfig.setUserBillType(UserBillTypeServiceImpl.getAutoConfigBillInner(context, autoConfig.getConfigId()));
                    }
                    emitter.onSuccess(result);
                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<List<String>> getNoFundAccountAutoConfigs(Context c, final String userId) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> emitter) {
                try {
                    DBHelper dbHelper =
                            DBHelper.getInstance(context);

                    StringBuilder stringBuilder = new StringBuilder();
                    // A LEFT JOIN with the condition fi.operatortype = 2 keeps only configs that
                    // have a matching fund row with that operation type. Configs with no fund row
                    // drop out, because the comparison fails on NULL.
                    stringBuilder.append("select pc.iconfigid from ")
                            .append("bk_charge_period_config pc ")
                            .append("left join bk_fund_info fi ")
                            .append("on pc.ifunsid = fi.cfundid ")
                            .append("where fi.operatortype = 2 ")
                            .append("and pc.operatortype != 2 ")
                            .append("and pc.cuserid = ? ");

                    GenericRawResults<String[]> genericRawResults = dbHelper
                            .getAutoConfigDao()
                            .queryRaw(stringBuilder.toString(), userId);
                    List<String[]> results = genericRawResults.getResults();
                    List<String> ret = new ArrayList<>(results.size());
                    for (String[] s : results) {
                        // Only the first column, the config id, is collected.
                        ret.add(s[0]);
                    }

                    emitter.onSuccess(ret);
                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<Integer> removeDaySameConfigCharges(Context c, final String userId) {
        final Context context = c.getApplicationContext();
        // flatMap is used so the method can return the update count or, on failure, a fallback of
        // 0 as a new Single.
        return syncRecordService.getLastVersion(context, userId).flatMap(new Function<Long, Single<Integer>>() {
            @Override
            public Single<Integer> apply(Long version) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(context);
                dbHelper.getWriteLock().lock();
                try {
                    String updateSql = context.getString(R.string.removeDaySameConfigCharges);
                    // The write date is formatted with milliseconds in the Locale.CHINA format for
                    // this raw update.
                    String currentDateStr =
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
                    String versionStr = String.valueOf(version + 1);
                    // The arguments must match the placeholders of the resource SQL in this order:
                    // new version, write date, userId, userId. The returned value is the number of
                    // charge rows affected.
                    return Single.just(dbHelper.getUserChargeDao().executeRaw(
                            updateSql,
                            versionStr,
                            currentDateStr,
                            userId,
                            userId));
                } catch (SQLException e) {
                    log.e("removeDaySameConfigCharges failed!", e);
                    // A SQL failure is logged and reported as 0 rows, not as an error.
                    return Single.just(0);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }


}
