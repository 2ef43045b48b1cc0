/*
 * Runs account-data jobs in the background: static starters put an action string and extras on an
 * Intent, and onHandleWork resolves a user and then dispatches on the action to sync, logout,
 * re-pull, clean, merge, dav backup and restore routines. A normal sync writes the local rows
 * changed since the last successful sync into a JSON file and zips it. It posts the zip to the
 * server, saves and unzips the reply, and merges every table back into the local database under
 * the DBHelper write lock. It then records the new sync version and runs data fixups. Type 0
 * uploads the zip to the network disk instead of the server, and the dav merge path unzips a
 * downloaded backup and merges it with old data dropped. Outcomes reach callers only as event-bus
 * events, and SyncFailedException carries the error code those events use. The static
 * mCurrentSyncUserId and the app-wide sync flag in AppConfigData are the shared state.
 */
package com.lormevio.accounting.sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app._SafeJobIntentService;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.BaseBuildInfo;
import com.lormevio.accounting.BuildInfo;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.apiService.UserService;
import com.lormevio.accounting.busEvents.CleanAllDataResultEvent;
import com.lormevio.accounting.busEvents.DataRestoreEvent;
import com.lormevio.accounting.busEvents.DavSyncFailedEvent;
import com.lormevio.accounting.busEvents.DavSyncOkEvent;
import com.lormevio.accounting.busEvents.MergeAccountBookEvent;
import com.lormevio.accounting.busEvents.OverSyncEvent;
import com.lormevio.accounting.busEvents.RePullResultEvent;
import com.lormevio.accounting.busEvents.SyncFailedEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.SyncStartEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.course.utils.ExtensionMethodKt;
import com.lormevio.accounting.data.SyncJsonObject;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.GenerateDefaultUserData;
import com.lormevio.accounting.db.SampleDB;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.dbDataCompat.LoanOwedDataUpgrade;
import com.lormevio.accounting.db.dbDataCompat.TransferChargeFixer;
import com.lormevio.accounting.db.dbDataCompat.UserBillTypeFixer;
import com.lormevio.accounting.db.dbDataCompat.UserChargeUpgrade;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ILoginToken;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DigestUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.ShareBooksMbStateHelper;
import com.lormevio.accounting.utils.UserUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.YYUtil;
import com.lormevio.accounting.utils.ZipUtil;
import com.lormevio.accounting.vm.app.AppConfigData;
import com.lormevio.accounting.vm.report.ACache;
import com.lormevio.accounting.vm.webdav.DavSelectFilesDialog;
import com.lormevio.accounting.vm.webdav.WriterDBUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.jz.base_api.PreferenceUtil;
import com.taldevan.wdsyncer.SyncManager;
import com.taldevan.wdsyncer.api.OnSyncResultListener;
import com.taldevan.wdsyncer.utils.DavFileDirCreate;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Blocking calls such as blockingGet and call.execute() are used directly in the work methods. The
 * enqueueWork(context, class, id, intent) overload it calls comes from the base class.
 */
public class SyncService extends _SafeJobIntentService {

    /**
     * Each action string is set on an Intent by one starter method and matched by equals in
     * onHandleWork, so a rename has to change both sides. ACTION_CHECK_USER has no branch there,
     * so it only runs the steps common to every action.
     */
    private static final String ACTION_CHECK_FOR_SYNC = "ACTION_CHECK_FOR_SYNC";
    private static final String ACTION_FORCE_SYNC = "ACTION_FORCE_SYNC";
    private static final String ACTION_DO_LOGOUT = "ACTION_DO_LOGOUT";
    private static final String ACTION_REPULL_ALL_DATA = "ACTION_REPULL_ALL_DATA";
    private static final String ACTION_CHECK_USER = "ACTION_CHECK_USER";
    private static final String ACTION_MERGE_NO_LOGIN_USER_DATA = "ACTION_MERGE_NO_LOGIN_USER_DATA";
    private static final String ACTION_MERGE_ACCOUNT_BOOK = "ACTION_MERGE_ACCOUNT_BOOK";
    private static final String ACTION_VIP_RESTORE_DATA = "ACTION_VIP_RESTORE_DATA";
    private static final String ACTION_CLEAN_ALL_DATA = "ACTION_CLEAN_ALL_DATA";


    /**
     * Dav actions: push uploads a backup zip, DAVMERGE restores from a local zip path, and
     * DAV_SYNC runs syncUserMsg with type 2, which selects the full-data endpoint.
     */
    private static final String ACTION_PUSH_ALL_DATA_DAV = "ACTION_PUSH_ALL_DATA_DAV";
    private static final String ACTION_DO_DAVMERGE = "ACTION_DO_DAVMERGE";
    private static final String ACTION_DO_DAV_SYNC = "ACTION_DO_DAV_SYNC";


    /**
     * Extra keys. PARAM_USER_ID may be absent or empty, and then getUserByUserId falls back to the
     * current app user. Merge dates travel as epoch millis with 0 meaning "no date".
     */
    private static final String ACTION_PUSH_ALL_DATA = "ACTION_PUSH_ALL_DATA";
    private static final String PARAM_USER_ID = "PARAM_USER_ID";
    private static final String PARAM_FROM_UD = "PARAM_FROM_UD";
    private static final String PARAM_MERGE_BY_MODIFY_DATE = "PARAM_MERGE_BY_MODIFY_DATE";
    private static final String PARAM_MERGE_DATE_START = "PARAM_MERGE_DATE_START";
    private static final String PARAM_MERGE_DATE_END = "PARAM_MERGE_DATE_END";
    private static final String PARAM_MERGE_OLD_BOOKID = "PARAM_MERGE_OLD_BOOKID";
    private static final String PARAM_MERGE_NEW_BOOKID = "PARAM_MERGE_NEW_BOOKID";
    private static final String PARAM_VIP_BAK_ID = "PARAM_VIP_BAK_ID";
    private static final String PARAM_VIP_ORDER_ID = "PARAM_VIP_ORDER_ID";
    /**
     * Every enqueue goes through enqueueWork below with this fixed id, so all work for this
     * service shares one job id.
     */
    public static final int JOB_ID = 1287744096;
    /**
     * Created lazily on the first upLoadFile call and reused for later uploads on the same service
     * instance.
     */
    private SyncManager syncManager;
    /**
     * Set from the "bk_fileName" extra in the ACTION_PUSH_ALL_DATA_DAV branch and read later in
     * startDavAllSync to name the uploaded zip, so it is only meaningful during that action.
     */
    private String backFileName;

    /**
     * Unchecked, so it can be thrown from inside Rx functions and plain sync steps alike. errCode
     * is -1 for local, zip and network failures, or the server's own code from mergeData and
     * formatData. Catch blocks copy it into SyncFailedEvent, RePullResultEvent,
     * CleanAllDataResultEvent or DataRestoreEvent.
     */
    private static class SyncFailedException extends RuntimeException {
        int errCode;

        SyncFailedException(int errCode, String message) {
            super(message);
            this.errCode = errCode;
        }
    }

    private LogUtil log = new LogUtil();

    public static void startCheckUser(Context context) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_CHECK_USER);
        enqueueWork(context, intent);
    }

    /**
     * 登出
     *
     * @param context
     */
    public static void doLogout(Context context) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_DO_LOGOUT);
        enqueueWork(context, intent);
    }

    private String SyncFileLog = "数据同步： ";

    /**
     * 执行同步数据到网盘
     *
     * @param context
     */
    public static void startPushAllSyncDataDav(Context context, String fileName) {
        // The name is stored as "bk_fileName". startDavAllSync replaces ".json" in it with ".zip"
        // to get the remote name, so "bak_a.json" is uploaded as "bak_a.zip".
        Intent intent = new Intent(context, SyncService.class);
        intent.putExtra("bk_fileName", fileName);
        intent.setAction(ACTION_PUSH_ALL_DATA_DAV);
        enqueueWork(context, intent);
    }

    /**
     * 合并文件
     *
     * @param context
     */
    public static void davMergeData(Context context, String path) {
        // path must point to a local zip; unZipJsonFile extracts the JSON backup from it before
        // any user check.
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_DO_DAVMERGE);
        intent.putExtra("path", path);
        enqueueWork(context, intent);
    }

    /**
     * Runs the type 2 sync. mergeData enqueues this after a dav restore so the merged data is
     * pushed to the server through the full-data endpoint.
     */
    public static void startForceCheckDavAndSync(Context context, String userId) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_DO_DAV_SYNC);
        intent.putExtra(PARAM_USER_ID, userId);
        enqueueWork(context, intent);
    }

    /**
     * 重新拉取数据
     *
     * @param context
     */
    public static void startRePullAllData(Context context, String userId) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_REPULL_ALL_DATA);
        intent.putExtra(PARAM_USER_ID, userId);
        enqueueWork(context, intent);
    }

    /**
     * 清空数据
     *
     * @param context
     * @param userId
     */
    public static void startCleanUserData(Context context, String userId) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_CLEAN_ALL_DATA);
        intent.putExtra(PARAM_USER_ID, userId);
        enqueueWork(context, intent);
    }

    /**
     * 启动同步服务
     *
     * @param context
     * @param forceCheck true 则立即执行
     * @param userId     用户ID
     */
    public static void startCheckAndSync(Context context, boolean forceCheck, String userId) {
        // With forceCheck false, the sync only runs when checkCanSync allows it for the current
        // network. With true, it always runs after the charge generation step.
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(forceCheck ? ACTION_FORCE_SYNC : ACTION_CHECK_FOR_SYNC);
        intent.putExtra(PARAM_USER_ID, userId);
        enqueueWork(context, intent);
    }

    /**
     * 发送合并请求
     *
     * @param context  context
     * @param toUserId 与toUserId合并的用户id
     */
    public static void startMergeNoLoginUserData(Context context, String toUserId) {
        // Defaults to merging by modify date with no date range; both null dates are sent as 0 and
        // turned back into null in onHandleWork.
        startMergeNoLoginUserData(context, toUserId, true, null, null);
    }

    public static void startMergeNoLoginUserData(Context context, String toUserId,
                                                 boolean byModifyDate, Date startDate, Date endDate) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_MERGE_NO_LOGIN_USER_DATA);
        intent.putExtra(PARAM_USER_ID, toUserId);
        intent.putExtra(PARAM_MERGE_BY_MODIFY_DATE, byModifyDate);
        // 0 is the sentinel for "no date", so a date at exactly epoch 0 cannot be passed and
        // arrives as null.
        intent.putExtra(PARAM_MERGE_DATE_START, startDate == null ? 0 : startDate.getTime());
        intent.putExtra(PARAM_MERGE_DATE_END, endDate == null ? 0 : endDate.getTime());
        enqueueWork(context, intent);
    }

    /**
     * Reuses the no-login merge action, but PARAM_FROM_UD makes onHandleWork load a second user as
     * the source instead of the unlogged local data.
     */
    public static void startMergeTwoUserData(Context context, String fromUserId, String toUserId) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_MERGE_NO_LOGIN_USER_DATA);
        intent.putExtra(PARAM_FROM_UD, fromUserId);
        intent.putExtra(PARAM_USER_ID, toUserId);
        intent.putExtra(PARAM_MERGE_BY_MODIFY_DATE, true);
        //全部合并
        intent.putExtra(PARAM_MERGE_DATE_START, 1L);
        intent.putExtra(PARAM_MERGE_DATE_END, new Date().getTime());
        enqueueWork(context, intent);
    }

    public static void startPushAllSyncData(Context context, String userId) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_PUSH_ALL_DATA);
        enqueueWork(context, intent);
    }

    public static void startMergeAccountBook(Context context, String userId, String oldBookId, String newBookId) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_MERGE_ACCOUNT_BOOK);
        intent.putExtra(PARAM_USER_ID, userId);
        intent.putExtra(PARAM_MERGE_OLD_BOOKID, oldBookId);
        intent.putExtra(PARAM_MERGE_NEW_BOOKID, newBookId);
        enqueueWork(context, intent);
    }

    public static void startVipDataRestore(Context context, String userId, String vipBakId, String orderId) {
        Intent intent = new Intent(context, SyncService.class);
        intent.setAction(ACTION_VIP_RESTORE_DATA);
        intent.putExtra(PARAM_USER_ID, userId);
        intent.putExtra(PARAM_VIP_BAK_ID, vipBakId);
        intent.putExtra(PARAM_VIP_ORDER_ID, orderId);
        enqueueWork(context, intent);
    }

    /**
     * Single funnel for all starters so every intent is queued for SyncService with JOB_ID.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SyncService.class, JOB_ID, work);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Must come first: with no PARAM_USER_ID, getUserByUserId returns JZApp.getCurrentUser(),
        // so a current user has to exist. If one cannot be made, the RuntimeException leaves this
        // method before any action runs.
        ensureUser();
        UserBillTypeFixer.duplicateChargeFix(this);
        //获取userId
        String userId = intent.getStringExtra(PARAM_USER_ID);
        // The error consumer below handles lookup failures and any exception thrown in the success
        // consumer, reporting them as SyncFailedEvent with code -1.
        getUserByUserId(userId)
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(final User user) throws Exception {
                        // Scheduled check: generated charges are created first, and the image
                        // upload and sync run only if checkCanSync allows the current connection.
                        if (ACTION_CHECK_FOR_SYNC.equals(intent.getAction())) {
                            // 检测并生成定时账单和预算
                            checkGenerateCharges(user);
                            if (checkCanSync()) {
                                ImageSyncService.startUploadImage(getApplicationContext());
                                syncUserMsg(user, 1);
                            }
                        } else if (ACTION_DO_LOGOUT.equals(intent.getAction())) {
                            // 登出
                            logout(user);
                        } else if (ACTION_REPULL_ALL_DATA.equals(intent.getAction())) {
                            // Replaces local data with a full copy from the server; see
                            // rePullAllData.
                            rePullAllData(user);
                        } else if (ACTION_FORCE_SYNC.equals(intent.getAction())) {
                            //强制同步
                            ImageSyncService.startUploadImage(getApplicationContext());
                            // Forced sync skips the network check but still generates due charges
                            // before syncing, so the generated rows are included in the upload.
                            checkGenerateCharges(user);
                            syncUserMsg(user, 1);
                        } else if (ACTION_PUSH_ALL_DATA_DAV.equals(intent.getAction())) {
                            //备份-上传json压缩包到网盘
                            Log.d(SyncFileLog, "service  dav上传");
                            // Kept in a field because the upload happens several calls deeper, in
                            // startDavAllSync.
                            backFileName = intent.getStringExtra("bk_fileName");
                            // Type 0 goes through checkAndTryReUploadAllData, so nothing is
                            // uploaded unless a previous successful sync time exists.
                            checkAndTryReUploadAllData(user, 0);      //备份网盘按照正常同步流程，但是标示type  为0
                        } else if (ACTION_DO_DAVMERGE.equals(intent.getAction())) {
                            //网盘恢复-合并
                            Log.d(SyncFileLog, "service  dav合并");
                            String path = intent.getStringExtra("path");
                            // The backup is checked against JZApp.getCurrentUser(), not the user
                            // resolved from the intent.
                            checkDavData(path, JZApp.getCurrentUser());
                        } else if (ACTION_DO_DAV_SYNC.equals(intent.getAction())) {
                            Log.d(SyncFileLog, "service  dav同步");
                            ImageSyncService.startUploadImage(getApplicationContext());
                            checkGenerateCharges(user);
                            syncUserMsg(user, 2);
                        } else if (ACTION_CLEAN_ALL_DATA.equals(intent.getAction())) {
                            cleanAllData(user);
                        } else if (ACTION_MERGE_NO_LOGIN_USER_DATA.equals(intent.getAction())) {
                            // Defaults match the short starter: merge by modify date, with 0
                            // millis turned into null dates.
                            boolean isModifyDate = intent.getBooleanExtra(PARAM_MERGE_BY_MODIFY_DATE, true);
                            long dateStartMillis = intent.getLongExtra(PARAM_MERGE_DATE_START, 0);
                            long dateEndMillis = intent.getLongExtra(PARAM_MERGE_DATE_END, 0);
                            Date dateStart = dateStartMillis == 0 ? null : new Date(dateStartMillis);
                            Date dateEnd = dateEndMillis == 0 ? null : new Date(dateEndMillis);
                            String fromUserId = intent.getStringExtra(PARAM_FROM_UD);
                            // Without a source id, unlogged local data is merged into user.
                            // Otherwise fromUser is loaded first and merged into user. A
                            // successful merge posts SyncOkEvent and immediately syncs the target
                            // user.
                            if (TextUtils.isEmpty(fromUserId)) {
                                if (new UserAccountMergeHelper(getApplicationContext()).mergeNoLoginUserData(user,
                                        isModifyDate, dateStart, dateEnd)) {
                                    JZApp.getEBus().post(new SyncOkEvent(user));
                                    syncUserMsg(user, 1);
                                }
                            } else {
                                getUserByUserId(fromUserId)
                                        .subscribe(new Consumer<User>() {
                                            @Override
                                            public void accept(User fromUser) throws Exception {
                                                if (new UserAccountMergeHelper(getApplicationContext()).mergeNoLoginUserData(fromUser, user,
                                                        isModifyDate, dateStart, dateEnd)) {
                                                    JZApp.getEBus().post(new SyncOkEvent(user));
                                                    syncUserMsg(user, 1);
                                                }
                                            }
                                        });
                            }
                        } else if (ACTION_PUSH_ALL_DATA.equals(intent.getAction())) {
                            checkAndTryReUploadAllData(user, 1);
                        } else if (ACTION_MERGE_ACCOUNT_BOOK.equals(intent.getAction())) {
                            String oldBookId = intent.getStringExtra(PARAM_MERGE_OLD_BOOKID);
                            String newBookId = intent.getStringExtra(PARAM_MERGE_NEW_BOOKID);
                            // Both book ids are required. A missing one is reported as
                            // MergeAccountBookEvent -1, and the return also skips the remind check
                            // below.
                            if (TextUtils.isEmpty(oldBookId) || TextUtils.isEmpty(newBookId)) {
                                JZApp.getEBus().post(new MergeAccountBookEvent(-1, "账本id异常"));
                                return;
                            }
                            mergeAccountBook(user, oldBookId, newBookId);
                        } else if (ACTION_VIP_RESTORE_DATA.equals(intent.getAction())) {
                            String vipBakId = intent.getStringExtra(PARAM_VIP_BAK_ID);
                            String orderId = intent.getStringExtra(PARAM_VIP_ORDER_ID);
                            vipDataRestore(user, vipBakId, orderId);
                        }
                        // Runs after every action branch that completes without throwing,
                        // including actions with no matching branch.
                        AccountRemindService.startCheckRemind(getApplicationContext());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("文件操作  ", "同步抛出异常: " + e.getMessage());
                        // The failed user is rebuilt from the raw extra, so its id is null or
                        // empty when the intent carried none.
                        JZApp.getEBus().post(new SyncFailedEvent(new User(intent.getStringExtra(PARAM_USER_ID)),
                                -1, e.getMessage()));
                    }
                });
        // Clears the id that syncUserMsg sets for registered users.
        mCurrentSyncUserId = null;
    }

    /**
     * 生成定时账单和预算
     */
    private void checkGenerateCharges(User user) {
        // Each helper returns how many records it generated, and genOk sums them. For example, 2
        // auto charges plus 1 budget gives 3. The SyncOkEvent is posted when the sum is positive,
        // and updateAutoStatus is not counted.
        int genOk = 0;
        // 1. 生成自动记账流水
        genOk += (new AutoAccountHelper()).checkAutoAccount(getApplicationContext(), user.getUserId());
        (new AutoAccountHelper()).updateAutoStatus(user.getUserId(), getApplicationContext());
        // 2. 生成预算
        genOk += BudgetCheckHelper.checkAndGenerateBudget(getApplicationContext(), user);
        // 3. 生成周期转账记录
        genOk += CycleTransferHelper.checkAndGenerateTransferCharge(getApplicationContext(), user);
        // 4. 生成定期理财收益
        genOk += FixedFINProductInterestHelper.checkAndGenerateInterest(getApplicationContext(), user);
        // 5. 检查并生成房贷流水
        genOk += HouseLoanHelper.checkAndGenerateCharges(getApplicationContext(), user.getUserId());

        if (genOk > 0) {
            JZApp.getEBus().post(new SyncOkEvent(user));
        }
    }

    /**
     * Result codes: 1 with an extra SyncOkEvent on success, -1 with a message when the service
     * returns false or errors.
     */
    private void mergeAccountBook(final User user, String oldBookId, String newBookId) {
        final Context appContext = getApplicationContext();
        APIServiceManager.getInstance().getBooksTypeService()
                .mergeAccountBook(appContext, user.getUserId(), oldBookId, newBookId)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            JZApp.getEBus().post(new MergeAccountBookEvent(1, ""));
                            JZApp.getEBus().post(new SyncOkEvent(user));
                        } else {
                            JZApp.getEBus().post(new MergeAccountBookEvent(-1, "合并失败"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        JZApp.getEBus().post(new MergeAccountBookEvent(-1, "合并失败"));
                        log.e("mergeAccountBook failed ", throwable);
                    }
                });
    }

    /**
     * Null or empty id means the app's current user, wrapped in Single.just. Any other id is
     * loaded through UserService.
     */
    private Single<User> getUserByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            //当前登录用户
            return Single.just(JZApp.getCurrentUser());
        } else {
            return APIServiceManager.getInstance()
                    .getUserService()
                    .getUserById(getApplicationContext(), userId);
        }
    }


    /**
     * The preference holds the text "true" or "false". When it is missing it is written as "true",
     * so sync runs on any network by default. Any value other than "true" (case-insensitive)
     * limits sync to Wi-Fi, e.g. "false" plus mobile data returns false.
     */
    private boolean checkCanSync() {
        String supportNetWorks = PreferenceUtil.getSpData(SyncService.this, "SP_KEY_SYNC_ALL_NET");
        if (TextUtils.isEmpty(supportNetWorks)) {
            supportNetWorks = "true";
            PreferenceUtil.setSpData(SyncService.this, "SP_KEY_SYNC_ALL_NET", supportNetWorks);
        }
        return Boolean.valueOf(supportNetWorks) || Utility.isWifiConnected(SyncService.this);
    }

    /**
     * 退出登录
     */
    private void logout(final User user) {
        // Only a registered user is switched: the stored default user becomes current, or a new
        // one is generated when none exists. A null result throws inside the consumer.
        if (user.isUserRegistered()) {
            UserUtil.Companion.userLogout();
            final UserService userService = APIServiceManager.getInstance().getUserService();
            userService.getDefaultUser(SyncService.this)
                    .flatMap(new Function<User, Single<User>>() {
                        @Override
                        public Single<User> apply(User defaultUser) {
                            if (defaultUser == null) {
                                return userService.generateNewUser(getApplicationContext());
                            }
                            return Single.just(defaultUser);
                        }
                    })
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            if (user != null) {
                                JZApp.setCurrentUser(user);
                            } else {
                                throw new RuntimeException("无法创建新用户！");
                            }
                        }
                    });
        }
        // With the stored userId cleared, getUser no longer finds a logged-in id and falls back to
        // the default user on the next start.
        PreferenceUtil.setSpData(getApplicationContext(), "userId", null);
        // The offline-time key is per user, built as "SP_OFFLINE_TIME" plus the id of whichever
        // user is current at this point, and reset to 0.
        PreferenceUtil.setSpLong(getApplicationContext(), "SP_OFFLINE_TIME" + JZApp.getCurrentUser().getUserId(), 0L);
        // Both events carry the user current after the switch; the update event is flagged as a
        // user change.
        JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
        JZApp.getEBus().post(new UserUpdateEvent(JZApp.getCurrentUser()).setIsUserChangeEvent(true));

        JZSS.addUM(JZApp.getApp(), "auto_sync", "13", "登出同步");
        AccountRemindService.startCheckRemind(getApplicationContext());
        SignatureService.startSignature(this);
    }

    /**
     * 确保当前用户存在
     */
    private void ensureUser() {
        // Does nothing when a current user exists. Otherwise it blocks on getUser, which tries the
        // stored id and then the default user.
        final User u = JZApp.getCurrentUserNoGenerate();
        if (u == null) {
            try {
                //1、如果有登录用户，返回登录用户
                //2、如果没有登录用户则返回默认用户
                User user = getUser(this).blockingGet();
                // A null result and any exception from the lookup both end up as RuntimeException,
                // which aborts the work item.
                if (user == null) {
                    throw new RuntimeException("无法创建用户！");
                }
                JZApp.setCurrentUser(user);
                JZApp.getEBus().post(new UserUpdateEvent(user));
            } catch (Exception e) {
                throw new RuntimeException("无法创建用户！", e);
            }
        }
    }

    /**
     * 1、如果有登录用户，返回登录用户
     * 2、如果没有登录用户则返回默认用户
     */
    public static Single<User> getUser(Context context) {
        // The sample database is created or upgraded before any user lookup reads from the
        // database.
        SampleDB.createOrUpgradeSampleDB(context);
        String userId = PreferenceUtil.getSpData(context, "userId");
        UserService userService = APIServiceManager.getInstance().getUserService();
        Context appContext = context.getApplicationContext();
        // Any error from the id lookup, such as a missing or unknown stored id, switches to the
        // default-user Single.
        return userService.getUserById(appContext, userId)
                .onErrorResumeNext(userService.getDefaultUser(appContext));
    }

    /**
     * 升级后检查上次同步版本，决定是否清除上次同步记录
     */
    private void syncRecordVersionCheck() {
        // Returns at once when the stored marker equals the running version name, so the cleanup
        // below only runs after the marker changes.
        String lastVersion = PreferenceUtil.getSpData(getApplicationContext(),
                "SP_LAST_VERSION");
        if (BaseBuildInfo.VERSION_NAME.equals(lastVersion)) {
            return;
        }
        try {
            // For markers older than "2.9.0": ensures fund account "9" exists as a row with null
            // user, then deletes every row of the sync record table.
            if (needCleanSyncRecord(lastVersion)) {
                Dao<FundAccount, String> fundAccountDao = DBHelper.getInstance(getApplicationContext())
                        .getFundAccountDao();
                GenericRawResults<String[]> rawResults = fundAccountDao
                        .queryRaw("select cfundid from bk_fund_info where cuserid is null and cfundid = '9'");
                if (rawResults.getResults().size() == 0) {
                    fundAccountDao.create(new FundAccount("9", "应收钱款",
                            "借款", "ft_yingshouqian", "color_ft_yingshouqian",
                            null, null, "#f1658c", "0", "10"));
                }
                DBHelper.getInstance(getApplicationContext()).getSyncDao()
                        .deleteBuilder().delete();
            }
        } catch (SQLException e) {
            log.e("after upgrade, clear Sync record failed!", e);
        } finally {
            // In finally, so the marker is written whether or not the cleanup succeeded.
            PreferenceUtil.setSpData(getApplicationContext(), "SP_LAST_VERSION", "5.1.5");
        }
    }


    /**
     * Plain String.compareTo, so versions compare character by character: "2.8.3" is before
     * "2.9.0" and returns true, while "2.9.0" returns false.
     */
    private boolean needCleanSyncRecord(String lastVersion) {
        // 2.9.0之前的版本要清除同步记录
        return lastVersion.compareTo("2.9.0") < 0;
    }

    /**
     * Static, so it is visible to other components through getCurrentSyncUserId and shared by all
     * instances. It is set in syncUserMsg, cleared at the end of onHandleWork, and also settable
     * from outside.
     */
    private static String mCurrentSyncUserId;

    public static void setCurrentSyncUserId(@Nullable String currentSyncUserId) {
        SyncService.mCurrentSyncUserId = currentSyncUserId;
    }

    //加载创建,修改,删除,生成指定type的json数据文件
    @SuppressLint("CheckResult")
    private void syncUserMsg(@NonNull final User user, final int type) {
        // Unregistered users never reach the network. They only get the local data fixups,
        // followed by a SyncFailedEvent with code 0 and the not-logged-in hint. Because this
        // return comes before the try, the finally below does not run for them.
        if (!user.isUserRegistered()) {
            try {
                dataFixAfterSync(user);
            } catch (SQLException e) {
                Log.d(SyncFileLog, "dataFixAfterSync for unLogin user failed!" + e.getMessage());
            }
            JZApp.getEBus().post(new SyncFailedEvent(user, 0,
                    getString(R.string.hint_no_login_sync_err)));
            return;
        } else
            mCurrentSyncUserId = user.getUserId();
        // Only the regular sync (type 1) announces a start; dav types 0 and 2 do not.
        if (type == 1) {
            JZApp.getEBus().post(new SyncStartEvent(user));
        }
        syncRecordVersionCheck();
        try {
            SyncRecordService syncRecordService = APIServiceManager.getInstance()
                    .getSyncRecordService();
            // newSyncVersion is the last sync version and version is the last successful sync
            // time. They are passed as (syncVersion = version, lastSyncVersion = newSyncVersion)
            // to the next step.
            long newSyncVersion = syncRecordService.getLastVersionL(this, user.getUserId());
            long version = syncRecordService.getLastSyncSucTimeL(this,
                    user.getUserId());
            log.i("SyncService:    start sync " +
                            "\nsyncVersion->%d\nuser->%s\nversionCode->%d\nversionName->%s\nbuildType->%s" +
                            "\nflavor->%s\ndomain->%s",
                    version, user.toString(), 222, "5.1.5", "release",
                    "seczb", Config.domain());
            boolean syncRes = false;
            // Type 0 builds the same local change zip but uploads it to the network disk and
            // returns. The finally block below still runs for this return.
            if (type == 0) {
                Log.e("文件操作  ", "同步数据到网盘: 上传压缩包json到网盘,到此结束");
                // 上传压缩包smb
                startDavAllSync(user, version, newSyncVersion);//备份网盘按照正常同步流程，但上传压缩包json，
                return;
            } else {
                Log.e("文件操作  ", "同步数据到网盘: startSync  type=" + type);
                // A thrown SyncFailedException skips the fixups and events below and lands in the
                // catch with its code.
                syncRes = startSync(user, version, newSyncVersion, type);
                try {
                    // Fixups run whether the merge succeeded or not; their SQLException is only
                    // logged.
                    dataFixAfterSync(user);
                } catch (SQLException e) {
                    log.e("dataFixAfterSync failed!", e);
                }
                if (syncRes) {
                    JZApp.getEBus().post(new SyncOkEvent(user));
                    // Type 2 also reports the dav result: DavSyncOkEvent 200 on success,
                    // DavSyncFailedEvent -200 on failure.
                    if (type == 2) {
                        Log.e("文件操作  ", "boolean syncRes-success =" + getString(R.string.dav_sync_successr));
                        JZApp.getEBus().post(new DavSyncOkEvent(200, getString(R.string.dav_sync_successr)));
                    }
                } else {
                    JZApp.getEBus().post(new SyncFailedEvent(user, 0, ""));
                    if (type == 2) {
                        Log.e("文件操作  ", "boolean syncRes-error =" + getString(R.string.dav_sync_startSync_err));
                        JZApp.getEBus().post(new DavSyncFailedEvent(-200, getString(R.string.dav_sync_startSync_err)));
                    }
                }
            }

            // Refreshes listeners only when the synced user is the current app user.
            if (user.getUserId().equals(JZApp.getCurrentUser().getUserId())) {
                JZApp.getEBus().post(new UserUpdateEvent(JZApp.getCurrentUser()));
            }

            // 检查并同步共享账本用户信息
            ShareBooksMbStateHelper.checkShareBooksMbState(getApplicationContext());
        } catch (Exception e) {
            // Any exception, including network errors from doServerSync and server codes from
            // mergeData, becomes a SyncFailedEvent. Type 2 also gets a DavSyncFailedEvent -200.
            if (type == 2) {
                JZApp.getEBus().post(new DavSyncFailedEvent(-200, e.getMessage()));
            }
            //发布同步失败事件
            if (e instanceof SyncFailedException) {
                JZApp.getEBus().post(new SyncFailedEvent(user, ((SyncFailedException) e).errCode, e.getMessage()));
            } else
                JZApp.getEBus().post(new SyncFailedEvent(user, 0, e.getMessage()));
        } finally {
            //执行合并
            if (!TextUtils.isEmpty(ACache.get(this).getAsString("mergeData")))
                return;
            new UserAccountMergeHelper(getApplicationContext()).checkMergeUnLoginUserMsg(user);
            AppConfigData configData = JZApp.getConfigData();
            // Resets the flag that doServerSync sets to true for non-full syncs.
            configData.setSync(false);
            Log.e("文件操作 ", "syncUserMsg 结束，更新全局增量同步状态  是否正在同步：" + configData.isSync());
        }

    }

    /**
     * 同步后修复与升级本地数据
     *
     * @param user
     * @throws SQLException
     */
    private void dataFixAfterSync(User user) throws SQLException {
        // Each fixer gets version = last sync version + 1, e.g. 40 gives 41. An SQLException from
        // any step before the raw SQL stops the remaining steps and propagates to the caller.
        long lastSyncVersion = APIServiceManager.getInstance().getSyncRecordService().getLastVersionL(this, user.getUserId());
        long version = lastSyncVersion + 1;
        DBHelper dbHelper = DBHelper.getInstance(this);
        //版本更新添加默认数据
        AutoAccountHelper autoAccountHelper = new AutoAccountHelper();
        autoAccountHelper.checkAutoAccount(this, user.getUserId());
        UserChargeUpgrade.updateUserChargeDateTimeFields(this, version);
        GenerateDefaultUserData.updateV8LoanOwedCharge(dbHelper, version);
        GenerateDefaultUserData.updateV8LoanOwedAccountColor(dbHelper, null, version);
        GenerateDefaultUserData.updateV8LoanOwedChargeItem(dbHelper, null, version);

        APIServiceManager.getInstance().getTransferCycleService().filterRepeatTransferCharge(this,
                user.getUserId(), version);
        TransferChargeFixer.fixTransferCharge(this, user.getUserId(), version);
        GenerateDefaultUserData.fixOldBkAaDelete(this, version);
        GenerateDefaultUserData.fixLownChargeDelete(this, version);
        GenerateDefaultUserData.upgradeV12FundAccountData(this);
        GenerateDefaultUserData.upgradeV15FundAccountData(this);
        GenerateDefaultUserData.updateV17FundAccount(this);
        //检查并生成共享账本的用户账单类型
        GenerateDefaultUserData.checkAndGenerateShareBookUserBill(this, user.getUserId(), version);
        GenerateDefaultUserData.add260ExtraRemindForAllUser(this);

        //Bug: 正常账本的账单会关联账本id ,实际并不应该，导致删除正常账本数据错误。除了退款、余额变更
        try {
            // Clears the book id on this user's charges whose bill id is under 4 characters,
            // excluding bill ids 13, 14 and 23 to 26. Failures are swallowed so the later fixups
            // still run.
            String sql = "update bk_user_charge set cbooksid = null where length(ibillid) < 4 and ibillid != 13 and ibillid != 14 and cuserid = ? and ibillid not between 23 and 26 and cbooksid is not null";
            dbHelper.getUserChargeDao().executeRaw(sql, user.getUserId());
        } catch (Exception e) {
        }
        LoanOwedDataUpgrade.upgradeLoanOwed(this, user);
        LoanOwedDataUpgrade.loanJMoneyReCalculate(this, user.getUserId(), version);
        GenerateDefaultUserData.addFixedFINProductFundAccount(this);
        GenerateDefaultUserData.addExpenseFundAccount(this);
        GenerateDefaultUserData.addExpenseVirtualBook(this);
        GenerateDefaultUserData.addCreditRefundClientAddDate(this);
        APIServiceManager.getInstance().getUserChargeService()
                .addDefaultChargeMemberForOldCharge(getApplicationContext(), user.getUserId()).subscribe();
        APIServiceManager.getInstance().getUserChargeService().fixChargeMemberNotDeleteProblem(getApplicationContext(), user.getUserId()).subscribe();
        GenerateDefaultUserData.fixCreditRepaymentMonth(JZApp.getAppContext());
        GenerateDefaultUserData.fixCreditRepaymentApplyDate(JZApp.getAppContext());
        GenerateDefaultUserData.upgradeV25FundAccountData(JZApp.getAppContext());
        GenerateDefaultUserData.upgradeV27FixedFINProductData(JZApp.getAppContext());
        GenerateDefaultUserData.upgradeV28FixedBooksTypeMembers(JZApp.getAppContext());
        GenerateDefaultUserData.upgradeV28updateCreditRepaymentType(JZApp.getAppContext());
        APIServiceManager.getInstance().getCreditRepaymentService().checkChargeInstallmentChargeDeleted(JZApp.getAppContext());
        GenerateDefaultUserData.upgradeV29FixedColorIcon(JZApp.getAppContext());
        GenerateDefaultUserData.upgradeV34MemberOrder(JZApp.getAppContext());
        GenerateDefaultUserData.addCreditCardDefBillDateModifyHistory(JZApp.getAppContext());
    }

    private boolean startSync(User user, long syncVersion, long lastSyncVersion, int type) {
//        lastSyncVersion追加同步记录
        long syncingVersion = lastSyncVersion + 2;
        DBHelper dbHelper = DBHelper.getInstance(SyncService.this);
        // The lock is held only while reading local changes and adding the state-1 record. It is
        // released in finally before the network call so other writers are not blocked during the
        // upload.
        dbHelper.getWriteLock().lock();
        File syncFile;
        try {
            syncFile = generateSyncFile(user, syncVersion);
            SyncRecordService syncRecordService = APIServiceManager.getInstance()
                    .getSyncRecordService();
            // A 0 return from addSyncRecord is only logged, and the sync continues.
            if (syncRecordService.addSyncRecord(SyncService.this, user.getUserId(),
                    syncingVersion, 1) == 0) {
                log.e("添加同步记录失败！");
            }
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        // The zip sits next to the JSON with the extension swapped, e.g. sync_x.json becomes
        // sync_x.zip.
        File zipFile = new File(syncFile.getAbsolutePath().replace(".json", ".zip"));
        try {
            ZipUtil.zipFiles(zipFile, "同步文件", syncFile);
            // The plain JSON is kept on disk only when logging is enabled.
            if (!BuildInfo.LogEnable) {
                syncFile.delete();
            }
        } catch (IOException e) {
            throw new SyncFailedException(-1, "压缩同步文件失败！");
        }

        // Throws SyncFailedException on network or error-page replies. In that case the zip stays
        // on disk, because the delete below is skipped.
        File serverFile = doServerSync(user, syncVersion, zipFile, type); //网络请求成功，云端接受了 服务产生的json压缩包
        zipFile.delete();
        // getServerJsonFile returns an extracted JSON, null, or serverFile itself when it is not a
        // zip. serverFile is deleted unless it is the returned file, and a null jsonFile fails
        // inside mergeData's parse block as SyncFailedException -1.
        File jsonFile = getServerJsonFile(serverFile);
        if (jsonFile == null || !jsonFile.getPath().equals(serverFile.getPath()))
            serverFile.delete();

        // Regular sync keeps existing rows (no drop) and does not trigger the dav follow-up.
        // syncVersion is passed as the lastSyncVersion used to clear unsuccessful records.
        return mergeData(jsonFile, user, syncingVersion, false, syncVersion, false);
    }

    private void startDavAllSync(User user, long syncVersion, long lastSyncVersion) {

        // Same preparation as startSync, including the state-1 record at last version + 2, but
        // nothing is merged back afterwards.
        long syncingVersion = lastSyncVersion + 2;
        DBHelper dbHelper = DBHelper.getInstance(SyncService.this);
        dbHelper.getWriteLock().lock();
        File syncFile;
        try {
            syncFile = generateSyncFile(user, syncVersion);
            SyncRecordService syncRecordService = APIServiceManager.getInstance()
                    .getSyncRecordService();
            if (syncRecordService.addSyncRecord(SyncService.this, user.getUserId(),
                    syncingVersion, 1) == 0) {
                log.e("添加同步记录失败！");
            }
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        File zipFile = new File(syncFile.getAbsolutePath().replace(".json", ".zip"));
        try {

            ZipUtil.zipFiles(zipFile, "同步文件", syncFile);
            if (!BuildInfo.LogEnable) {
                syncFile.delete();
            }
        } catch (IOException e) {
            Log.d(SyncFileLog, "生成json压缩包用于上传dav网盘 压缩同步文件zip失败");
            throw new SyncFailedException(-1, "压缩同步文件失败！");
        }
        //上传网盘之前先执行，复原，本地數據庫没有改变的db
        boolean restoreTempDb = WriterDBUtils.restoreTempDBFile();
        Log.d(SyncFileLog, "生成json压缩包用于上传dav网盘结束： 恢复本地db为备份的db文件结果restoreTempDb=" + restoreTempDb);
        // backFileName must be set by the ACTION_PUSH_ALL_DATA_DAV branch; its ".json" is swapped
        // for ".zip" to form the remote name.
        upLoadFile(backFileName.replace(".json", ".zip"), zipFile.getAbsolutePath());

    }

    //网络备份文件
    public void upLoadFile(String saveName, String path) {
        if (syncManager == null)
            syncManager = new SyncManager(JZApp.getApp());
        // Uploads into SyncManager.PATH. Success posts DavSyncOkEvent 0 with the returned text,
        // and failure posts DavSyncFailedEvent -1. Both show a Toast after calling Looper.prepare
        // on the callback thread.
        syncManager.uploadFile(saveName, SyncManager.PATH, new File(path), new OnSyncResultListener() {
            @Override
            public void onSuccess(String s) {
                Log.d(SyncFileLog, "json压缩包上传网盘成功 result=" + s);
                Looper.prepare();
                Toast.makeText(JZApp.getApp(), s, Toast.LENGTH_SHORT).show();
                JZApp.getEBus().post(new DavSyncOkEvent(0, s));
            }

            @Override
            public void onError(String s) {
                Log.d(SyncFileLog, "json压缩包上传网盘失败 errorMsg=" + s);
                JZApp.getEBus().post(new DavSyncFailedEvent(-1, getString(R.string.dav_sync_err)));
                Looper.prepare();
                Toast.makeText(SyncService.this, "文件备份失败，请检查网盘配置是否正确", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private File doServerSync(User user, long lastSyncVersion, File syncZipFile, int type) {
        long startTime = System.currentTimeMillis();
        // An empty device id is normalised to "", so the signature and request below never contain
        // null.
        String imei = YYUtil.getDeviceId(getApplicationContext());
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        String currentChecksum = DigestUtil.getFileDigest(syncZipFile, "MD5");
        String osName = Utility.getSource(SyncService.this);
        // The signature is the MD5 of userId + imei + startTime + osName + lastSyncVersion +
        // "accountbook" concatenated as text. For example, "u1", "", 123, "x" and 7 give the MD5
        // of "u1123x7accountbook". The same startTime is also sent as its own parameter.
        String sig = user.getUserId() + imei + startTime + osName +
                lastSyncVersion + "accountbook";
        sig = Utility.getMd5(sig, false);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/zip"), syncZipFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                syncZipFile.getName(), requestBody);
        Call<ResponseBody> call;
        // Type 2 calls the full-data endpoint and leaves the sync flag alone. Every other type
        // marks the app as syncing first and calls the incremental endpoint, with identical
        // parameters.
        if (type == 2) {
            // 全量同步
            log.d("执行 syncFulldata接口");
            call = JZApp.getJzNetApi().syncFulldata(
                    user.getUserId(),
                    imei,
                    startTime,
                    osName,
                    lastSyncVersion,
                    currentChecksum,
                    sig,
                    part);
        } else {
            AppConfigData configData = JZApp.getConfigData();
            configData.setSync(true);
            log.d("执行 syncData接口  是否正在同步： " + configData.isSync());
            JZSS.onEvent(JZApp.getApp(), "auto_sync_all", "增量同步接口请求统计");

            // 增量同步
            call = JZApp.getJzNetApi().syncData(
                    user.getUserId(),
                    imei,
                    startTime,
                    osName,
                    lastSyncVersion,
                    currentChecksum,
                    sig,
                    part);
        }
        try {
            // Blocking call. The reply is written to cache/server.zip by saveServerZip, which also
            // turns an error page into SyncFailedException.
            return saveServerZip(call.execute());
        } catch (SocketTimeoutException e) {
            throw new SyncFailedException(-1, "连接超时，请检查网络连接！");
        } catch (SocketException e) {
            // A SocketException whose message mentions "Permission denied" gets the
            // no-network-permission message. Any other socket error includes its own message.
            if (e.getMessage() != null && e.getMessage().contains("Permission denied")) {
                throw new SyncFailedException(-1, "没有联网权限，无法同步！");
            } else {
                throw new SyncFailedException(-1, "连接失败，请重试！\n" + e.getMessage());
            }
        } catch (UnknownHostException e) {
            throw new SyncFailedException(-1, "无法连接到服务器，请检查网络连接！");
        } catch (IOException e) {
            log.e("sync execute call failed" + e);
            throw new SyncFailedException(-1, "同步失败，请重试！\n" + e.getMessage());
        } finally {
            log.d("server execute cost time %dms", System.currentTimeMillis() - startTime);
        }
    }

    /*
     * 云盘恢复解压
     * 找不到json文件时返回null，解压失败时返回原文件
     * */
    private File unZipJsonFile(File zipFileN) {

        // Works in an "unZipDir" folder under the dav directory; leftover children are deleted
        // first so an old JSON cannot be picked up.
        File unZipDirPath = new File(DavFileDirCreate.getInstance().getFoldPath(), "unZipDir");
        if (!unZipDirPath.isDirectory()) {
            unZipDirPath.mkdirs();
        } else {
            for (File eQchildFile : unZipDirPath.listFiles()) {
                eQchildFile.delete();
            }
        }

        try {
            // 解压
            File[] lists = null;
            // Entries are scanned in listFiles order. The first regular .json file is returned,
            // and entries checked before it are deleted.
            ZipUtil.unZipFile(zipFileN, unZipDirPath);
            lists = unZipDirPath.listFiles();
            int length = lists.length;
            for (int i = 0; i < length; i++) {
                if (lists[i].isFile() && lists[i].getName().endsWith(".json")) {
                    return lists[i];
                } else {
                    lists[i].delete();
                }
            }
            // With no JSON found the result is null. Any Throwable during extraction skips this
            // line, so the original zip is returned instead.
            zipFileN = null;
        } catch (Throwable t) {
        }
        return zipFileN;
    }

    /**
     * 解压同步文件
     *
     * @param serverFile 生成的压缩包
     * @return json文件
     */
    private File getServerJsonFile(File serverFile) {
        // Same pattern as unZipJsonFile but under the app cache dir. This folder is cleared on
        // every call, so a returned JSON is only valid until the next call.
        File unZipDir = new File(getCacheDir(), "unZipDir");
        if (!unZipDir.isDirectory()) {
            unZipDir.mkdirs();
        } else {
            for (File eQchildFile : unZipDir.listFiles()) {
                eQchildFile.delete();
            }
        }

        try {
            // 解压
            ZipUtil.unZipFile(serverFile, unZipDir);
            // 找到 json
            File[] lists = unZipDir.listFiles();
            for (File list : lists) {
                if (list.isFile() && list.getName().endsWith(".json")) {
                    return list;
                }
                list.delete();
            }
            log.e("Could't find *%s file from server zip file. No json file ?",
                    ".json");
            return null;
        } catch (Throwable t) {
            log.e("not a zip file, just return this file!");
            // A failed extraction is read as "the reply was already plain JSON", so the caller
            // receives serverFile itself.
            return serverFile;
        }
    }

    public static final String SERVER_JSON_FILE_SUFFIX = ".json";

    private File createSyncFile() {
        // Names the file sync_ plus a second-resolution timestamp in the cache dir, so two calls
        // within the same second get the same path.
        String fileName = "sync_" + (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)).format(new Date()) +
                ".json";
        return new File(getCacheDir(), fileName);
    }

    /**
     * 生成本地待同步数据的json文件
     */
    private File generateSyncFile(User user, long syncVersion) {
        // The SyncJsonObject is opened for writing (false) over the new file and marked with code
        // 1. Each service then adds its rows that changed since syncVersion.
        File file = createSyncFile();
        SyncJsonObject jsonObject = null;
        try {
            APIServiceManager api = APIServiceManager.getInstance();
            Context context = getApplicationContext();
            jsonObject = new SyncJsonObject(file, false);
            jsonObject.setCode(1);
            String userId = user.getUserId();
            jsonObject.setUserList(api.getUserService().getSyncUser(context, user,
                    syncVersion));
            jsonObject.setUserBillTypeList(api.getUserBillTypeService().
                    getSyncUserBillType(context, userId, syncVersion));
            jsonObject.setFundAccountList(api.getFundAccountService()
                    .getSyncFundAccount(context, userId, syncVersion));
            jsonObject.setUserChargeList(api.getUserChargeService()
                    .getSyncUserCharge(context, userId, syncVersion));
            jsonObject.setAutoConfigs(api.getAutoConfigService()
                    .getSyncAutoConfig(context, userId, syncVersion));
            jsonObject.setBudgets(api.getBudgetService()
                    .getSyncBudgets(context, userId, syncVersion));
            jsonObject.setBooksTypes(api.getBooksTypeService()
                    .getSyncBooksType(context, userId, syncVersion));
            jsonObject.setMembers(api.getMemberService()
                    .getSyncMember(context, userId, syncVersion));
            jsonObject.setMemberCharges(api.getMemberChargeService()
                    .getSyncMemberCharge(context, userId, syncVersion));
            jsonObject.setReminds(api.getRemindService()
                    .getSyncReminds(context, userId, syncVersion));
            jsonObject.setCreditExtras(api.getCreditService()
                    .getSyncCreditExtra(context, user, syncVersion));
            jsonObject.setLoanOweds(api.getLoanOwedService()
                    .getSyncLoanOweds(context, userId, syncVersion));
            jsonObject.setCreditRepayments(api.getCreditRepaymentService()
                    .getSyncCreditRepayments(context, userId, syncVersion));
            jsonObject.setTransferCycles(api.getTransferCycleService()
                    .getSyncTransferCycles(context, userId, syncVersion));
            jsonObject.setShareBooks(api.getShareBooksService()
                    .getSyncShareBooks(context, userId, syncVersion));
            jsonObject.setShareBooksFris(api.getShareBooksFriService()
                    .getSyncShareBooksFri(context, userId, syncVersion));
            jsonObject.setWishes(api.getWishService()
                    .getSyncWishes(context, userId, syncVersion));
            jsonObject.setWishCharges(api.getWishChargeService()
                    .getSyncWishCharges(context, userId, syncVersion));
            jsonObject.setRecycleBin(api.getRecycleBinService()
                    .getSyncRecycleBin(context, userId, syncVersion));
            jsonObject.setFixedFINProduct(api.getFixedFINProductService()
                    .getSyncFixedFINProducts(context, userId, syncVersion));
            jsonObject.setFundBillType(api.getFundBillTypeService()
                    .getSyncFundBillTypes(context, userId, syncVersion));
            jsonObject.setExpenseCharge(api.getExpenseChargeService()
                    .getSyncExpenseCharges(context, userId, syncVersion));
            jsonObject.setExpenseProject(api.getExpenseProjectService()
                    .getSyncExpenseProjects(context, userId, syncVersion));
            jsonObject.setUserImages(api.getUserImagesService()
                    .getSyncUserImages(context, userId, syncVersion));
            jsonObject.setFfpExtras(api.getFfpExtraService()
                    .getSyncFfpExtra(context, userId, syncVersion));
            jsonObject.setUcRelation(api.getUCRelationService()
                    .getSyncUCRelation(context, userId, syncVersion));
            jsonObject.setHouseLoan(api.getHouseLoanService()
                    .getSyncHouseLoan(context, userId, syncVersion));
            jsonObject.setHouseLoanRepayment(api.getHouseLoanRepaymentService()
                    .getSyncHouseLoanRepayment(context, userId, syncVersion));
            jsonObject.setParentCategorys(api.getParentCategoryService()
                    .getSyncParentCategory(context, userId, syncVersion));
            jsonObject.setBillRelations(api.getBillRelationService()
                    .getSyncBillRelation(context, userId, syncVersion));
            jsonObject.setAntLoans(api.getAntCashNowLoanService()
                    .getSyncAntLoans(context, userId, syncVersion));
            jsonObject.setAntCashNow(api.getAntCashNowService()
                    .getSyncAntAccounts(context, userId, syncVersion));
            jsonObject.setPrivilegeConfig(api.getPrivilegeConfigService()
                    .getSyncPrivilegeConfig(context, userId, syncVersion));
            jsonObject.setBillDateModifyHistory(api.getBillDateModifyHistoryService()
                    .getSyncBillDateModifyHistory(context, userId, syncVersion));
        } catch (Exception e) {
            // On failure the writer is closed and the error rethrown unchecked. finishWrite in
            // finally still runs, and its IOException is ignored.
            if (jsonObject != null) jsonObject.close();
            throw new RuntimeException(e);
        } finally {
            if (jsonObject != null) {
                try {
                    jsonObject.finishWrite();
                } catch (IOException e) {
                    // 结束写入失败时忽略
                }
            }
        }
        return file;
    }


    private void checkDavData(String path, User user) {
        File jsonFile = unZipJsonFile(new File(path));
        // A one-element array so the anonymous callback can write to it.
        boolean[] flag = {false};
        SyncRecordService sc = APIServiceManager.getInstance().getSyncRecordService();
        SyncJsonObject jsonObject = null;
        boolean locked = false;
        try {
            Log.d(SyncFileLog, "checkDavData  jsonFile path=" + jsonFile.getAbsolutePath());
            jsonObject = new SyncJsonObject(jsonFile, true);
            // The write lock is taken only for code 1, and locked records that so finally unlocks
            // only when it was taken. A backup with another code posts no event at all.
            if (jsonObject.getCode() == 1) {
                DBHelper.getInstance(SyncService.this).getWriteLock().lock();
                locked = true;
                Iterator<User.Raw> userIterator = jsonObject.getUserList();
                final User currentUser = JZApp.getCurrentUser();
                while (userIterator.hasNext()) {
                    User.Raw user1 = userIterator.next();
                    // userExtra is set on each user entry visited before the match; the loop stops
                    // at the first entry whose id equals the current user's.
                    user1.userExtra = user1.userId;
                    if (currentUser.getUserId().equals(user1.userId)) {
                        Log.d(SyncFileLog, "当前json是这个用户的数据");
                        flag[0] = true;
                        break;
                    }
                }
                if (flag[0]) {
                    // Before merging, every charge record is updated through
                    // transActionData(true). Only if that reports true is the last success time
                    // set from the file and the backup merged with old data dropped and needReady
                    // true.
                    transActionData(true, new DavSelectFilesDialog.ActionCallBack() {
                        @Override
                        public void conver(boolean availbaleFalg) {
                            if (availbaleFalg) {
                                //上步更新数据库版本状态 成功
                                Log.d(SyncFileLog, "dav setLastSyncSucTime  curVer=0   true    lastSyncSucVer=0");
                                Boolean success = sc.setLastSyncSucTime(getApplicationContext(), user.getUserId(), jsonFile).blockingGet();
                                Log.d(SyncFileLog, "dav setLastSyncSucTime  success= " + success);
                                if (success) {
                                    mergeData(jsonFile, user, 0L, true, 0L, true);
                                } else {
                                    JZApp.getEBus().post(new DavSyncFailedEvent(-2, getString(R.string.dav_sync_updatejson_err)));
                                }
                            } else {
                                //上步更新数据库版本状态 失败
                                JZApp.getEBus().post(new DavSyncFailedEvent(-2, getString(R.string.dav_sync_updatejson_err)));
                            }
                            flag[0] = availbaleFalg;
                        }
                    });
                } else {
                    //不是这个用户的错误: 返回用户不匹配错误
                    Log.d(SyncFileLog, "当前json是这个用户的数据  当前备份文件与登录账号信息不匹配");
                    // Backups from another account are rejected with DavSyncFailedEvent -2 and
                    // nothing is changed.
                    JZApp.getEBus().post(new DavSyncFailedEvent(-2, getString(R.string.dav_sync_user_err)));
                }
            }
        } catch (Exception e) {
            Log.d(SyncFileLog, "checkDavData error:  " + e.getMessage());
            // Any exception is reported as -3, including a null jsonFile from unZipJsonFile, which
            // fails at the log line above.
            JZApp.getEBus().post(new DavSyncFailedEvent(-3, e.getMessage()));
        } finally {
            if (jsonObject != null) jsonObject.close();
            if (locked) DBHelper.getInstance(SyncService.this).getWriteLock().unlock();
        }

    }

    private void transActionData(boolean isBack, @Nullable DavSelectFilesDialog.ActionCallBack callBack) {
        // Runs updateChargeAllRecord(isBack) on the scheduler from workerSThreadChange and hands
        // its Boolean to callBack when one is given. isBack is true before a dav merge and false
        // after it.
        APIServiceManager.getInstance().getUserChargeService().updateChargeAllRecord(JZApp.getApp(), isBack).compose(JZApp.workerSThreadChange()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (callBack != null) {
                    callBack.conver(aBoolean);
                }
            }
        });
    }

    /**
     * syncingVersion stamps merged rows. needDropOldData wipes the user's data first, and
     * lastSyncVersion bounds the removal of unsuccessful records. needReady triggers the dav
     * follow-up sync. Returns false for -6666 or a failed table merge, and throws
     * SyncFailedException for other server codes.
     */
    private boolean mergeData(File jsonFile, User user, long syncingVersion,
                              boolean needDropOldData, long lastSyncVersion, boolean needReady) {

        final SyncJsonObject jsonObject;
        int code;
        String desc;
        try {
            Log.d(SyncFileLog, "更新当前数据库所有数据状态，时间，版本结束  开始mergeData=" + needReady + "   jsonFilePath=" + jsonFile.getAbsolutePath());
            jsonObject = new SyncJsonObject(jsonFile, true);
            code = jsonObject.getCode();
            desc = jsonObject.getDesc();
        } catch (Exception e) {  //json解析异常 :解析jsonFile文件
            //压缩json错误，不删除 db 数据,:可以尝试（重新上传）
            Log.d(SyncFileLog, "mergeData error:  " + e.getMessage());
            // Any failure opening or parsing the file, including a null file, becomes
            // SyncFailedException -1 before the write lock is taken.
            throw new SyncFailedException(-1, "本次同步失败！请稍后再试");
        }

        if (code != 1) {
            jsonObject.close();
            log.e("mergeData failed! server code = %d, desc = %s",
                    code, desc);
            // Codes -2000 and -7777 start a re-upload, which runs a nested syncUserMsg before the
            // exception below is thrown. -6666 re-pulls everything and returns false without
            // throwing. -6060 posts OverSyncEvent. For example, -6060 posts the event, then throws
            // with the server's desc.
            if (code == -2000 || code == -7777) {
                // 尝试重新上传
                checkAndTryReUploadAllData(user, 1);
            } else if (code == -6666) {
                // 重新拉取全部数据
                JZSS.addUM(JZApp.getApp(),
                        "auto_sync", "16", "-6666  rePullAllData");
                rePullAllData(user);
                return false;
            }
            if (code == -6060) {
                // 通知同步超限
                JZApp.getEBus().post(new OverSyncEvent());
            }
            throw new SyncFailedException(code, desc);
        }

        DBHelper.getInstance(SyncService.this).getWriteLock().lock();
        try {
            // 清除旧数据
            if (needDropOldData) {
                // Dav restore, re-pull and VIP restore pass true here, so all local rows for the
                // user are removed inside the same lock as the merge.
                dropUserData(user);
            }
            //合并jsonFile,
            APIServiceManager api = APIServiceManager.getInstance();
            long jsonFileVersion = jsonObject.getTime();
            Context context = getApplicationContext();
            //根据参数进行merge相应字段
            api.getUserService().mergeUserList(context, jsonObject.getUserList());
            boolean mergeOk = true;

            // The non-short-circuit &= means every table merge still runs after one fails. The
            // result only decides whether the success record is written.
            mergeOk &= api.getUserBillTypeService()
                    .mergeUserBillType(context, jsonObject.getUserBillTypeList(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getBooksTypeService()
                    .mergeBooksType(context, user, jsonObject.getBooksTypes(), syncingVersion, jsonFileVersion);
            // Kept separately because charges and member charges below are merged only when fund
            // accounts merged. If they did not, mergeOk is already false and the method returns
            // false.
            boolean fundAccountOk = api.getFundAccountService()
                    .mergeFundAccount(context, jsonObject.getFundAccountList(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= fundAccountOk;
            mergeOk &= api.getAutoConfigService()
                    .mergeAutoConfig(context, jsonObject.getAutoConfigs(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getBudgetService()
                    .mergeBudgets(context, jsonObject.getBudgets(),
                            syncingVersion, jsonFileVersion, user);
            mergeOk &= api.getMemberService()
                    .mergeMember(context, jsonObject.getMembers(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getRemindService()
                    .mergeRemind(context, jsonObject.getReminds(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getCreditService()
                    .mergeCreditExtra(context, jsonObject.getCreditExtras(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getLoanOwedService()
                    .mergeLoanOweds(context, jsonObject.getLoanOweds(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getCreditRepaymentService()
                    .mergeCreditRepayment(context, jsonObject.getCreditRepayments(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getTransferCycleService().mergeTransferCycle(context, jsonObject.getTransferCycles(),
                    user.getUserId(), syncingVersion, jsonFileVersion);
            //共享账本流水依赖 共享账本参与者，先合并共享账本参与者后合并共享账本
            mergeOk &= api.getShareBooksFriService()
                    .mergeShareBooksFri(context, jsonObject.getShareBooksFris(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getShareBooksService()
                    .mergeShareBooks(context, user, jsonObject.getShareBooks(),
                            jsonObject.getShareBooksMbs(), syncingVersion, jsonFileVersion);
            mergeOk &= api.getWishService()
                    .mergeWishes(context, jsonObject.getWishes(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getWishChargeService()
                    .mergeWishCharges(context, jsonObject.getWishCharges(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getRecycleBinService()
                    .mergeRecycleBin(context, jsonObject.getRecycleBin(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getFixedFINProductService()
                    .mergeFixedFINProduct(context, jsonObject.getFixedFINProducts(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getFundBillTypeService()
                    .mergeFundBillType(context, jsonObject.getFundBillType(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getExpenseChargeService()
                    .mergeExpenseCharge(context, jsonObject.getExpenseCharge(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getExpenseProjectService()
                    .mergeExpenseProject(context, jsonObject.getExpenseProject(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getUserImagesService()
                    .mergeUserImages(context, jsonObject.getUserImages(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getFfpExtraService()
                    .mergeFfpExtra(context, jsonObject.getFfpExtras(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getUCRelationService()
                    .mergeUCRelation(context, jsonObject.getUCRelations(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getHouseLoanService()
                    .mergeHouseLoan(context, jsonObject.getHouseLoan(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getHouseLoanRepaymentService()
                    .mergeHouseLoanRepayment(context, jsonObject.getHouseLoanRepayment(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getBillRelationService()
                    .mergeBillRelation(context, jsonObject.getBillRelation(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getParentCategoryService()
                    .mergeParentCategory(context, jsonObject.getParentCatefory(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getAntCashNowService()
                    .mergeAntAccounts(context, jsonObject.getAntCashNow(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getAntCashNowLoanService()
                    .mergeAntLoans(context, jsonObject.getAntLoans(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getPrivilegeConfigService()
                    .mergePrivilegeConfig(context, jsonObject.getPrivilegeConfig(),
                            syncingVersion, jsonFileVersion);
            mergeOk &= api.getBillDateModifyHistoryService()
                    .mergeBillDateModifyHistory(context, jsonObject.getBillDateModifyHistory(),
                            syncingVersion, jsonFileVersion);
            Log.d(SyncFileLog, "mergeOk= " + mergeOk);
            String userId = user.getUserId();
            boolean dataSaveOk = true;
            // 资金账户合并成功后再合并流水和成员流水
            if (fundAccountOk) {
                dataSaveOk &= api.getUserChargeService()
                        .mergeUserCharge(context, userId, jsonObject.getUserChargeList(),
                                syncingVersion, jsonFileVersion);
                dataSaveOk &= api.getMemberChargeService()
                        .mergeMemberCharge(context, jsonObject.getMemberCharges(),
                                syncingVersion, jsonFileVersion);
            }

            boolean writeOk = mergeOk & dataSaveOk;
            // A failed merge returns false without writing the success record. Rows already merged
            // stay, and finally still closes the reader and unlocks.
            if (!writeOk) {
                return false;
            }
            // 同步成功，清除上传压缩包失败的同步记录
            api.getSyncRecordService().removeSyncUnsucRecord(context,
                    userId, lastSyncVersion);
            api.getSyncRecordService().addSyncRecord(context, userId, jsonFileVersion, 0);
            APIServiceManager instance = APIServiceManager.getInstance();
            // Reloads the current user from the database so in-memory user fields reflect the
            // merged user row.
            if (JZApp.getCurrentUser().getUserId().equals(userId)) {
                User user1 = instance.getUserService().getUserById(this, userId).blockingGet();
                JZApp.setCurrentUser(user1);
            }

            if (needReady) {
                Log.d(SyncFileLog, "数据合并结束，开始更新数据库的版本，时间，不更新状态为2删除状态");
                // Dav restore only: the charge records are updated again with isBack false, and on
                // success a type 2 sync is enqueued as a separate work item.
                transActionData(false, new DavSelectFilesDialog.ActionCallBack() {
                    @Override
                    public void conver(boolean availbaleFalg) {
                        if (availbaleFalg) {
                            Log.d(SyncFileLog, "数据合并结束，开始更新数据库的版本，时间后，开始同步服务器");
                            //云端同步之前将模块埋点通知友盟
                            JZSS.addUM(JZApp.getApp(), "auto_sync", "12", "网盘同步");
                            startForceCheckDavAndSync(JZApp.getApp(), JZApp.getCurrentUser().getUserId());
                        } else {
                            JZApp.getEBus().post(new DavSyncFailedEvent(-2, getString(R.string.dav_sync_updatejson_updatedb_err)));
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.d(SyncFileLog, "合并异常 error=" + e.getCause());
            // Every exception here posts a dav failure event, whichever path called mergeData, and
            // is then rethrown as RuntimeException.
            JZApp.getEBus().post(new DavSyncFailedEvent(-3, getString(R.string.dav_sync_updatejson_updatedb_err)));
            throw new RuntimeException("合并异常", e);
        } finally {
            jsonObject.close();
            DBHelper.getInstance(SyncService.this).getWriteLock().unlock();
        }
        return true;
    }



    /**
     * Sums the rows deleted by each service. An SQLException stops the remaining deletes and
     * returns 0, while tables already cleared stay empty.
     */
    private int dropUserData(User user) {
        APIServiceManager api = APIServiceManager.getInstance();
        String userId = user.getUserId();
        int c = 0;
        try {
            c += api.getUserBillTypeService().dropOldUserBillData(getApplicationContext(), userId);
            c += api.getUserBillTypeService().dropUserBillTypeData(getApplicationContext(), userId);
            c += api.getBooksTypeService().dropBooksTypeData(getApplicationContext(), userId);
            c += api.getFundAccountService().dropFundAccountData(getApplicationContext(), userId);
            c += api.getAutoConfigService().dropAutoConfigData(getApplicationContext(), userId);
            c += api.getBudgetService().dropBudgetData(getApplicationContext(), userId);
            c += api.getMemberChargeService().dropMemberChargeData(getApplicationContext(), userId);
            c += api.getMemberService().dropMemberData(getApplicationContext(), userId);
            c += api.getUserChargeService().dropUserChargeData(getApplicationContext(), userId);
            c += api.getRemindService().dropRemindData(getApplicationContext(), userId);
            c += api.getLoanOwedService().dropLoanOwedData(getApplicationContext(), userId);
            c += api.getCreditService().dropCreditData(getApplicationContext(), user);
            c += api.getCreditRepaymentService().dropCreditRepayData(getApplicationContext(), userId);
            c += api.getTransferCycleService().dropTransferCycleData(getApplicationContext(), userId);
            c += api.getShareBooksService().dropShareBooksData(getApplicationContext(), userId);
            c += api.getShareBooksMbService().dropShareBooksMbData(getApplicationContext(), userId);
            c += api.getShareBooksFriService().dropShareBooksFriData(getApplicationContext(), userId);
            c += api.getWishService().dropWishData(getApplicationContext(), userId);
            c += api.getWishChargeService().dropWishChargeData(getApplicationContext(), userId);
            c += api.getRecycleBinService().dropRecycleBinData(getApplicationContext(), userId);
            c += api.getFixedFINProductService().dropFixedFINProductData(getApplicationContext(), userId);
            c += api.getFundBillTypeService().dropFundBillTypeData(getApplicationContext(), userId);
            c += api.getExpenseChargeService().dropExpenseChargeData(getApplicationContext(), userId);
            c += api.getExpenseProjectService().dropExpenseProjectData(getApplicationContext(), userId);
            c += api.getUserImagesService().dropUserImagesData(getApplicationContext(), userId);
            c += api.getFfpExtraService().dropFfpExtraData(getApplicationContext(), userId);
            c += api.getUCRelationService().dropUCRelation(getApplicationContext(), userId);
            c += api.getBillRelationService().dropBillRelation(getApplicationContext(), userId);
            c += api.getAntCashNowService().dropAntAccounts(getApplicationContext(), userId);
            c += api.getAntCashNowLoanService().dropAntLoans(getApplicationContext(), userId);
            c += api.getBillDateModifyHistoryService().dropBillDateModifyHistory(getApplicationContext(), userId);
        } catch (SQLException e) {
            log.e("drop dropUserPrimaryData failed!", e);
            return 0;
        }
        log.d("drop dropUserData count->" + c);
        return c;
    }

    @SuppressLint("CheckResult")
    private void checkAndTryReUploadAllData(final User user, final int type) {
        final SyncRecordService syncRecordService =
                APIServiceManager.getInstance().getSyncRecordService();
        // Only continues when the last successful sync time is positive. With 0, type 0 posts
        // DavSyncFailedEvent -1 and nothing else happens, so a never-synced account cannot push a
        // dav backup.
        syncRecordService.getLastSyncSucTime(getApplicationContext(), user.getUserId())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        if (type == 0 && aLong <= 0) {
                            JZApp.getEBus().post(new DavSyncFailedEvent(-1, getString(R.string.dav_sync_uploaddav_err)));
                        }
                        return aLong > 0;
                    }
                })
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        // Clears the user's sync records before syncUserMsg, so the following sync
                        // starts from an empty record table.
                        return syncRecordService.clearUserSyncRecord(getApplicationContext(), user.getUserId())
                                .blockingGet();
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        syncUserMsg(user, type);
                    }
                });
    }

    private void rePullAllData(final User user) {
        final String rePullUserId = user.getUserId();
        // Needs a registered user; otherwise RePullResultEvent 0 is posted and nothing is sent.
        if (!user.isUserRegistered()) {
            JZApp.getEBus().post(new RePullResultEvent(0, "未登录用户无法重新拉取数据！",
                    rePullUserId));
            return;
        }
        try {
            File syncFile = createSyncFile();
            try {
                // The upload contains only the user list, so the server reply holds the stored
                // data and no local changes are pushed.
                SyncJsonObject jsonObject = new SyncJsonObject(syncFile, false);
                jsonObject.setUserList(Collections.singletonList(user));
                jsonObject.finishWrite();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            File zipFile = new File(syncFile.getAbsolutePath().replace(".json", ".zip"));
            try {
                ZipUtil.zipFiles(zipFile, "同步文件", syncFile);
                syncFile.delete();
            } catch (IOException e) {
                log.e("zip sync file failed!");
                throw new RuntimeException("zip sync file failed!");
            }
            // Uses version 0 with type 1, so the incremental endpoint is called and the sync flag
            // is set; finally resets it.
            File serverZip = doServerSync(user, 0L,
                    zipFile, 1);
            File serverJson = getServerJsonFile(serverZip);
            serverZip.delete();


            Log.d(SyncFileLog, "rePullAllData  curVer=0   true    lastSyncSucVer=0");
            // Merges with old data dropped and versions 0; the dav follow-up is not triggered.
            boolean success = mergeData(serverJson, user, 0L,
                    true, 0L, false);
            serverJson.delete();

            // Fixups run after the merge whether it succeeded or returned false; a failed fixup
            // lands in the catch.
            dataFixAfterSync(user);
            if (success) {
                log.d("rePullAllData success");
                JZApp.getEBus().post(new SyncOkEvent(user));
                JZApp.getEBus().post(new UserUpdateEvent(user));
            } else {
                log.d("rePullAllData failed");
            }
            // Code 1 on success, 0 when mergeData returned false; exceptions report the
            // SyncFailedException code or 0.
            JZApp.getEBus().post(new RePullResultEvent(success ? 1 : 0, "", rePullUserId));
        } catch (Exception e) {
            log.e("rePullAllData failed", e);
            if (e instanceof SyncFailedException)
                JZApp.getEBus().post(new RePullResultEvent(((SyncFailedException) e).errCode,
                        e.getMessage(), rePullUserId));
            else
                JZApp.getEBus().post(new RePullResultEvent(0,
                        e.getMessage(), rePullUserId));
        } finally {
            JZApp.getConfigData().setSync(false);
        }
    }

    private void cleanAllData(final User oldUser) {
        // An array so the Rx function can hand the new id to the later replaceUser step.
        final String[] newUserId = new String[1];
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        HashMap<String, Object> bodyMap = JZApp.getBodyMap();
        JSONObject jsonObject = new JSONObject(bodyMap);
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        // A registered user's data is first formatted on the server. A bad reply throws with the
        // server code, and a token in the reply stores the new user info and id. Unregistered
        // users skip the server call and newUserId stays null.
        Single<Boolean> formatDataSingle = oldUser.isUserRegistered() ?
                JZApp.getJzNetApi().formatData(body)
                        .map(new Function<NetRes<ILoginToken>, Boolean>() {
                            @Override
                            public Boolean apply(NetRes<ILoginToken> netRes) {
                                if (!netRes.isResOk()) {
                                    throw new SyncFailedException(
                                            netRes.getCode(), netRes.getDesc());
                                }
                                if (netRes.getResult() != null && netRes.getResult().getUserToken() != null) {
                                    UserUtil.Companion.setUserInfo(JSON.toJSONString(netRes.getResult().getUserToken()));
                                    ExtensionMethodKt.saveIsNewUser(JZApp.getAppContext(), netRes.getResult().getCuserid(), netRes.getResult().getNewUser());
                                    newUserId[0] = netRes.getResult().getCuserid();
                                    return true;
                                }
                                return false;
                            }
                        })
                : Single.just(true);
        // The Boolean from the previous step is not checked, so local data is dropped whenever
        // that step did not throw.
        formatDataSingle.map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) {
                        int count = dropUserData(oldUser);
                        log.d("cleanAllData delete count -> " + count);
                        return true;
                    }
                })
                .flatMap(new Function<Boolean, Single<User>>() {
                    @Override
                    public Single<User> apply(Boolean res) {
                        // Replaces oldUser using the id captured from the server reply, which is
                        // null for unregistered users and for replies without a token.
                        return APIServiceManager.getInstance().getUserService()
                                .replaceUser(getApplicationContext(), oldUser, newUserId[0]);
                    }
                })
                .map(new Function<User, User>() {
                    @Override
                    public User apply(User user) {
                        try {
                            // Default data is created for the replacement user, and the user is
                            // then reloaded by id before use.
                            GenerateDefaultUserData.addDefaultData(getApplicationContext(), user.getUserId());
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        return user;
                    }
                })
                .flatMap(new Function<User, Single<User>>() {
                    @Override
                    public Single<User> apply(User user) {
                        return APIServiceManager.getInstance().getUserService().getUserById(getApplicationContext(), user.getUserId());
                    }
                })
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        // 成功重置到新用户
                        PreferenceUtil.setSpData(getApplicationContext(), "userId", user.getUserId());
                        JZApp.setCurrentUser(user);
                        JZApp.getEBus().post(new SyncOkEvent(user));
                        JZApp.getEBus().post(new UserUpdateEvent(user));
                        // 同步新用户数据
                        syncUserMsg(user, 1);
                        JZApp.getEBus().post(new CleanAllDataResultEvent(1, null));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures report the SyncFailedException code, e.g. the server's
                        // formatData code, or 0 for anything else.
                        if (throwable instanceof SyncFailedException) {
                            JZApp.getEBus().post(new CleanAllDataResultEvent(((SyncFailedException) throwable).errCode,
                                    throwable.getMessage()));
                            log.e("cleanAllData failed!->code=" + ((SyncFailedException) throwable).errCode, throwable);
                        } else {
                            JZApp.getEBus().post(new CleanAllDataResultEvent(0,
                                    throwable.getMessage()));
                            log.e("cleanAllData failed!", throwable);
                        }
                    }
                });
    }

    private void vipDataRestore(final User user, final String vipBakId, String orderId) {
        // An empty backup id is rejected with DataRestoreEvent -1 before any download.
        if (TextUtils.isEmpty(vipBakId)) {
            JZApp.getEBus().post(new DataRestoreEvent(-1, "参数异常"));
            return;
        }
        boolean backup = false;
        try {
            File serverFile = getServerRecoverData(vipBakId, orderId);
            // The database is copied aside only after the server data has arrived, so a download
            // failure needs no restore.
            backup = backupDBFile();
            if (!backup) throw new RuntimeException("存储空间不足");
            // Drops old data and merges the server file with version 0 and Long.MAX_VALUE as
            // lastSyncVersion. A false result is turned into an exception so the catch restores
            // the copy.
            if (!mergeData(serverFile, user, 0L, true,
                    Long.MAX_VALUE, false)) {
                throw new RuntimeException("合并数据失败");
            } else {
                JZApp.getEBus().post(new SyncOkEvent(user));
                JZApp.getEBus().post(new DataRestoreEvent(1, "合并成功"));
                deleteBackupDbFile();
            }
        } catch (Throwable throwable) {
            log.e("vipDataRestore failed!", throwable);
            // The database file is copied back only when a backup was made; a failed copy is just
            // logged.
            if (backup) {
                boolean restored = restoreDBFile();
                if (!restored) log.e("恢复失败！！！！！");
            }
            if (throwable instanceof SyncFailedException) {
                SyncFailedException ex = (SyncFailedException) throwable;
                JZApp.getEBus().post(new DataRestoreEvent(ex.errCode, ex.getMessage()));
            } else {
                // Non-sync failures, such as a full disk or a failed merge, are reported as -2
                // with the exception message.
                JZApp.getEBus().post(new DataRestoreEvent(-2,
                        throwable.getMessage()));
            }
        } finally {
            // Runs after success and failure alike, re-uploading all data with type 1 if a
            // successful sync time exists.
            checkAndTryReUploadAllData(user, 1);
        }
    }

    private static String BAK_DB_NAME = "jz.db.bak";

    private boolean backupDBFile() {
        // Copies the live jz.db into the files dir as jz.db.bak and returns the fileCopy result.
        File currentDB = getDatabasePath("jz.db");
        File bakDB = new File(getFilesDir(), BAK_DB_NAME);
        return Utility.fileCopy(currentDB.getAbsolutePath(), bakDB.getAbsolutePath());
    }

    private boolean restoreDBFile() {
        File currentDB = getDatabasePath("jz.db");
        File bakDB = new File(getFilesDir(), BAK_DB_NAME);
        // The DBHelper instance is closed before the backup is copied over the live database file.
        DBHelper.getInstance(this).close();
        return Utility.fileCopy(bakDB.getAbsolutePath(), currentDB.getAbsolutePath());
    }

    private void deleteBackupDbFile() {
        File bakDB = new File(getFilesDir(), BAK_DB_NAME);
        // When the immediate delete fails, the file is marked for deletion when the VM exits.
        if (!bakDB.delete()) {
            bakDB.deleteOnExit();
        }
    }

    private File getServerRecoverData(String vipBakId, String orderId) throws Throwable {
        // Blocking call. The saved reply is unzipped like a sync reply, so the result is the JSON,
        // null, or the raw file.
        Call<ResponseBody> call = JZApp.getJzNetApi().vipRecoverData(vipBakId, orderId);
        return getServerJsonFile(saveServerZip(call.execute()));
    }

    /**
     * Writes a zip reply to cache/server.zip. A missing body or a JSON or HTML reply is an error
     * page, not the zip: its HTTP code is turned into the message. Always the same path, opened
     * without append, so each call overwrites the previous reply.
     */
    private File saveServerZip(Response<ResponseBody> response) throws IOException {
        String contentType = response.headers().get("Content-Type");
        // A null Content-Type is treated as a zip. Only a missing body or a type containing "json"
        // or "html" is rejected, with a message built from the HTTP code.
        if (response.body() == null || (contentType != null && (contentType.contains("json") || contentType.contains("html")))) {
            throw new SyncFailedException(-1,
                    Utility.cardingResponse(JZApp.getApp(), response.code()));
        }
        InputStream inputStream = response.body().byteStream();
        try {
            File serverFile = new File(getCacheDir(), "server.zip");
            FileOutputStream fileOutputStream = new FileOutputStream(serverFile,
                    false);
            try {
                // Copies in 1 KB chunks until read returns -1, then flushes.
                byte[] buffer = new byte[1024];
                int quantity;
                while ((quantity = inputStream.read(buffer, 0, 1024)) != -1) {
                    fileOutputStream.write(buffer, 0, quantity);
                }
                fileOutputStream.flush();
            } finally {
                // The output stream is closed even when reading fails, and the partial file is
                // left at the same path.
                Utility.closeSilent(fileOutputStream);
            }
            return serverFile;
        } finally {
            // Closes the input stream and the body on every exit, including the error thrown
            // above.
            Utility.closeSilent(inputStream);
            Utility.closeSilent(response.body());
        }
    }

    /**
     * Non-null only while syncUserMsg is handling a registered user and before onHandleWork clears
     * it, or after setCurrentSyncUserId sets it.
     */
    public static String getCurrentSyncUserId() {
        return mCurrentSyncUserId;
    }
}
