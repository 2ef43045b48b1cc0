/*
 * Shows a bottom sheet that lists the .zip backups in the remote WebDAV folder. With type 0 the
 * user can delete them; with any other type the user picks one to restore. The constructor builds
 * the list, and once storage permissions pass it calls checkDir. checkDir makes sure the folder
 * exists, lists it, fills dataList and sends message 1, so the handler sorts and rebinds the
 * adapter. Picking a file runs downLoad, which copies the local database to a temp backup and then
 * passes the downloaded archive to SyncService.davMergeData. The merge result comes back as a bus
 * event; on failure the temp backup is copied back, and either result closes the dialogs.
 */
package com.lormevio.accounting.vm.webdav;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.DavSyncFailedEvent;
import com.lormevio.accounting.busEvents.DavSyncOkEvent;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.taldevan.wdsyncer.SyncManager;
import com.taldevan.wdsyncer.api.OnListFileListener;
import com.taldevan.wdsyncer.api.OnSyncResultListener;
import com.taldevan.wdsyncer.model.DavData;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.taldevan.wdsyncer.utils.DavFileUtils;
import com.wyh.slideAdapter.ItemBind;
import com.wyh.slideAdapter.ItemView;
import com.wyh.slideAdapter.SlideAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DavSelectFilesDialog extends BottomDialog {

    /**
     * Holds the event-bus subscription made in the constructor. dismiss disposes it once, and its
     * null check sends early calls down the plain branch.
     */
    private final CompositeDisposable mDispose;
    private final SyncManager syncManager;
    private final Activity mActivity;
    private final JZImageView image;
    private final JZImageView icDelet;
    private final TextView tvTitle;
    /**
     * Mode flag. 0 shows delete icons and ignores row taps; any other value shows the pick image
     * and lets a tap start a restore.
     */
    private int type;
    /**
     * Rows shared by the listing callback, the adapter and the click handlers. It is sorted in
     * place before each bind, so click positions index the sorted order.
     */
    private List<FileData> dataList = new ArrayList<>();
    /**
     * Bound to the Looper of the thread that constructs the dialog. Message 1 rebinds the list
     * from dataList; message 2 follows a remote delete with a toast and a full reload through
     * checkDir. Other values do nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                loadRecyData(innerRecycle, itemBind);
            } else if (msg.what == 2) {
                Toast.makeText(getContext(), "删除成功！", Toast.LENGTH_SHORT).show();
                checkDir();
            }

            return false;
        }
    });

    private RecyclerView innerRecycle;
    private ItemBind<FileData> itemBind;
    private Dialog mProgressDialog;
    /**
     * Both storage permissions must be granted before anything is listed; a refusal closes the
     * dialog.
     */
    private String[] permissionArr = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String SyncFileLog = "数据同步： ";

    public interface ActionCallBack {
        void conver(boolean Restore);
    }

    /**
     * Views must be looked up after setContentView. initRecy must run before the permission check,
     * because checkDir ends in message 1, which uses innerRecycle and itemBind.
     */
    public DavSelectFilesDialog(final Activity context, int type) {
        super(context);
        mActivity = context;
        this.type = type;
        setContentView(R.layout.view_debdav_files_dialog);
        tvTitle = findViewById(R.id.tvtitle);
        image = findViewById(R.id.image);
        icDelet = findViewById(R.id.icDelet);
        if (this.type == 0) {
            tvTitle.setText("备份文件管理");
        } else {
            tvTitle.setText("选择文件");
        }

        // The bottom-sheet container is reached through the dialog delegate and given a
        // transparent background.
        FrameLayout layout = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        syncManager = new SyncManager(context);

        initRecy();

        // If a refusal is reported before mDispose is assigned below, dismiss takes its null
        // branch and only closes the sheet.
        DAVPermUtils.getInstance().checkPermissions(context, permissionArr, new DAVPermUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                //权限通过
                checkDir();
            }

            @Override
            public void forbidPermissions() {
                dismiss();
            }
        });

        mDispose = new CompositeDisposable();
        // Reacts only to the two WebDAV restore result events; any other event object is ignored.
        mDispose.add(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                if (event instanceof DavSyncOkEvent) {
                    //webdav数据恢复成功通知
                    DavSyncOkEvent davSyncOkEvent = (DavSyncOkEvent) event;
                    Log.e(SyncFileLog, "access DavSyncOkEvent =" + davSyncOkEvent.message);
                    // This Handler binds to the current thread's Looper. The toast appears at
                    // once, and the progress dialog and sheet close two seconds later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            dismiss();
                        }
                    }, 2000);
                    Toast.makeText(mActivity, davSyncOkEvent.message, Toast.LENGTH_SHORT).show();

                } else if (event instanceof DavSyncFailedEvent) {
                    //webdav数据恢复失败通知
                    WriterDBUtils.restoreTempDBFile();
                    // By this point the temp copy taken in downLoad has already been copied back
                    // over jz.db. After that the failure is logged and shown, and both dialogs
                    // close.
                    DavSyncFailedEvent davSyncFailedEvent = (DavSyncFailedEvent) event;
                    Log.e(SyncFileLog, "access DavSyncFailedEvent =" + davSyncFailedEvent.code + "   " + davSyncFailedEvent.message);
                    Toast.makeText(mActivity, davSyncFailedEvent.message, Toast.LENGTH_SHORT).show();
                    dismissDialog();
                    dismiss();
                }
            }
        }));
    }

    /**
     * Creates a fresh non-cancelable progress dialog on each call and shows it only while the
     * activity is not finishing. If showing throws, the field is cleared so dismissDialog and
     * dismiss skip it.
     */
    public void showDialog(Activity context) {
        mProgressDialog = new Dialog(context, R.style.progressDialog);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setContentView(R.layout.progress_dialog_dav_roll);
        try {
            if (!context.isFinishing()) {
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }
        } catch (Exception e) {
            mProgressDialog = null;
        }
    }

    /**
     * Does nothing when no progress dialog exists or it is already hidden, so every exit path can
     * call it.
     */
    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Uses the same year-month-day, 24-hour-time pattern that FileData.compareTo parses, so the
     * sort can read these strings back.
     */
    private String getCurrentTime(Date currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     * Clears dataList first so a reload after a delete does not duplicate rows. Listing starts
     * only after createFold succeeds; a failure at either step just shows a toast.
     */
    public void checkDir() {
        dataList.clear();
        syncManager.createFold(SyncManager.PATH, new OnSyncResultListener() {
            @Override
            public void onSuccess(String foldPath) {
                syncManager.listAllFile(SyncManager.PATH, new OnListFileListener() {
                    @Override
                    public void listAll(List<DavData> list) {
                        for (DavData davData : list) {
                            // Only names ending exactly in ".zip" become rows. The check is
                            // case-sensitive, so "backup.ZIP" is skipped.
                            if (davData.getDisplayName().endsWith(".zip") == false) {
                                continue;
                            }
                            FileData fd = new FileData();
                            // Stored as already-formatted size text for display, not as a number.
                            fd.contentLength = DavFileUtils.formatFileSizeUnit(davData.getContentLength());
                            fd.contentType = davData.getContentType();
                            fd.directory = davData.isDirectory();
                            fd.displayName = davData.getDisplayName();
                            fd.name = davData.getName();
                            // A missing date leaves modified null, and the row then shows "---".
                            if (davData.getModified() != null) {
                                fd.modified = getCurrentTime(davData.getModified());
                            }

                            fd.path = davData.getPath();
                            fd.statusCode = davData.getStatusCode();
                            dataList.add(fd);
                        }
                        // Hands the rebind to the handler's thread instead of touching the
                        // RecyclerView from this callback.
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(String message) {
                        Log.d(SyncFileLog, "listAll 请求失败:" + message);
                        // The error toast is posted through the activity's UI thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "获取文件列表失败,请检查网盘配置是否正确", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(String message) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "文件夹创建失败,请检查网盘配置是否正确", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The name must first pass DavFileUtils.isValidName against the given version string;
     * otherwise nothing is downloaded. The progress dialog then stays up through the download and
     * the start of the merge. On the merge path it is closed only by the bus listener in the
     * constructor.
     */
    public void downLoad(String downDbFileName) {
        //先校验文件名称是否支持这个版本的app
        if (DavFileUtils.isValidName(downDbFileName, "5.1.5") == false) {
            Toast.makeText(mActivity, "该文件无法使用，请检测是否有更新文件名称", Toast.LENGTH_SHORT).show();
            return;
        }

        showDialog(mActivity);
        syncManager.downloadString(downDbFileName, SyncManager.PATH, new OnSyncResultListener() {
            @Override
            public void onSuccess(String downPath) {
                Log.d(SyncFileLog, "下载网盘压缩包文件成功  下载目录=" + downPath);

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty path stops here, before the local database is touched.
                        if (TextUtils.isEmpty(downPath)) {
                            Toast.makeText(mActivity, "选择的路径为空，进程中断", Toast.LENGTH_SHORT).show();
                            dismissDialog();
                            return;
                        }

                        // Names from checkDir already end in .zip, so the else branch runs only
                        // when downLoad is called with some other name.
                        if (downDbFileName.endsWith(".zip")) {//解压数据，并拿到数据库文件

                            try {
                                //下载完成先备份本地数据库
                                boolean backDb = WriterDBUtils.backupTempDBFile("TempBackUp.db");
                                Log.d(SyncFileLog, "下载完成后，备份本地数据库");
                                // The backup name must equal TempBackUpDBHelp.TEMP_DB_NAME,
                                // because restoreTempDBFile reads that name back when a
                                // DavSyncFailedEvent arrives. The merge starts only after this
                                // copy succeeds, so a failed merge can be rolled back.
                                if (backDb) {
                                    Log.d(SyncFileLog, "下载完成后，开始解析压缩包进行数据合并准备工作");
                                    //需要先备份本地数据库，然后才能开始解析压缩包进行数据合并，如果备份失败后，就不能进行数据合并，因为万一数据合并出现异常，就
                                    //没办法恢复本地数据库内容了
                                    SyncService.davMergeData(JZApp.getApp(), downPath);
                                } else {
                                    //备份失败了就不恢复，避免出现丢失本地数据的问题
                                    Toast.makeText(mActivity, "本地数据库备份失败，无法进行恢复", Toast.LENGTH_SHORT).show();
                                    dismiss();
                                    dismissDialog();
                                }
                            } catch (Exception e) {
                                Log.d(SyncFileLog, "数据合并出现异常 error=" + e.getMessage());
                                dismiss();
                                dismissDialog();
                            }
                        } else {
                            //仅支持.zip格式文件
                            Toast.makeText(mActivity, "不支持该格式文件", Toast.LENGTH_SHORT).show();
                            dismiss();
                            dismissDialog();
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {
                // Closes the progress dialog straight from the callback, while the toast goes
                // through the UI thread.
                dismissDialog();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "文件下载失败,请检查网盘配置是否正确", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Builds the remote path as SyncManager.PATH plus "/" plus fileName. Success sends message 2,
     * which shows a toast and reloads the whole list through checkDir instead of removing one row.
     */
    public void deleteDavRomoteFile(String fileName) {
        syncManager.deleteFile(SyncManager.PATH + "/" + fileName, new OnSyncResultListener() {
            @Override
            public void onSuccess(String path) {
                Log.d(SyncFileLog, "deleteDavRomoteFile  onSuccess=  " + path);
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String message) {
                Log.d(SyncFileLog, "deleteDavRomoteFile  onError=  " + message);
                Toast.makeText(getContext(), "文件删除失败，请检查网盘配置是否正确", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Wires the close button, sets up a vertical list and builds itemBind, which applies the type
     * mode to every row. It ends by binding the still-empty dataList, which message 1 refills
     * later.
     */
    private void initRecy() {
        findViewById(R.id.ivclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        innerRecycle = (RecyclerView) findViewById(R.id.recy);
        innerRecycle.setLayoutManager(new LinearLayoutManager(JZApp.getApp()));
        innerRecycle.setNestedScrollingEnabled(false);
        // Deferred through post; the sheet's behavior is then set non-hideable, so dragging cannot
        // hide it.
        innerRecycle.post(new Runnable() {
            @Override
            public void run() {
                View bottomSheet = findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setHideable(false);
            }
        });
        itemBind = new ItemBind<FileData>() {
            @Override
            public void onBind(final ItemView itemView, final FileData item, final int position) {
                itemView.setText(R.id.size, item.contentLength);
                itemView.setText(R.id.time, item.modified != null ? item.modified : "---");

                if (type == 0) {
                    itemView.getView(R.id.icDelet).setVisibility(View.VISIBLE);
                    itemView.getView(R.id.image).setVisibility(View.GONE);
                } else {
                    itemView.getView(R.id.icDelet).setVisibility(View.GONE);
                    itemView.getView(R.id.image).setVisibility(View.VISIBLE);
                }

                itemView.setText(R.id.file_name, item.displayName)
                        .setOnClickListener(R.id.rlRoot, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Manage mode ignores row taps; deletion goes through the slide
                                // menu instead.
                                if (type == 0) {
                                    return;
                                }
                                // A restore starts only when the config reports no sync in
                                // progress; otherwise a toast asks the user to retry later. The
                                // name is taken from dataList at the bound position, so it follows
                                // the sorted order.
                                if (JZApp.getConfigData().isSync() == false) {
                                    downLoad(dataList.get(position).displayName);
                                }else{
                                    Toast.makeText(mActivity, "数据正在同步中，请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setOnClickListener(R.id.icDelet, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The delete icon only opens the slide-out menu; the actual delete
                                // sits on that menu's tvdel button.
                                itemView.openMenu();
                            }
                        }).setOnClickListener(R.id.tvdel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemView.closeMenu();
                        // Closes the menu before the remote delete. The list reloads only after
                        // the server confirms.
                        deleteDavRomoteFile(dataList.get(position).displayName);
                    }
                });
            }
        };
        loadRecyData(innerRecycle, itemBind);

    }

    // 加载列表
    private void loadRecyData(RecyclerView rv, ItemBind<FileData> itemBind) {
        // Sorts newest first through FileData.compareTo, then builds a new adapter over dataList
        // with the row layout and the slide-out menu layout, and binds it to rv.
        Collections.sort(dataList);
        SlideAdapter.load(dataList)
                .item(R.layout.webdav_file_item, 0, 0f, R.layout.menu, 0.25f)
                .padding(Utility.dip2px(getContext(), 8))
                .bind(itemBind)
                .into(rv);

    }


    /**
     * The first call with a live subscription hides and drops the progress dialog, disposes the
     * bus subscription, then closes the sheet. Later calls, or calls made before mDispose is set,
     * only close the sheet.
     */
    @Override
    public void dismiss() {
        if (mDispose != null && !mDispose.isDisposed()) {
            if (mProgressDialog != null) {
                dismissDialog();
                mProgressDialog = null;
            }
            mDispose.dispose();
            super.dismiss();
        } else {
            super.dismiss();
        }
    }
}
