/*
 * Builds a bottom-sheet dialog that uploads a backup to a WebDAV server and waits for the result.
 * The constructor fixes a timestamped file name, asks for storage permissions, wires the save
 * button and subscribes to the app event bus. Saving shows a blocking progress dialog, copies the
 * local database to a temporary file, then hands the name to SyncService. A later success or
 * failure event closes both dialogs, and dismiss() ends the bus subscription.
 */
package com.lormevio.accounting.vm.webdav;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.DavSyncFailedEvent;
import com.lormevio.accounting.busEvents.DavSyncOkEvent;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.SyncService;
import com.taldevan.wdsyncer.SyncManager;
import com.taldevan.wdsyncer.utils.DAVPermUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DavBackUpDialog extends BottomDialog{
    private boolean isJson=true;
    private final Activity mActivity;
    String[] permissionArr=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set once in the constructor from the current time, so every save from one dialog instance
     * reuses the same remote name.
     */
    private final String backFileName;
    /**
     * Holds the event-bus subscription; it is disposed in dismiss() so a closed dialog no longer
     * reacts to sync events.
     */
    private final CompositeDisposable mDispose;
    private final SyncManager syncManager;
    private Dialog mProgressDialog;

    public DavBackUpDialog(final Activity activity) {
        super(activity);
        mActivity = activity;
        mDispose = new CompositeDisposable();
        setContentView(R.layout.view_debdavbackup_dialog);
        TextView etLink=findViewById(R.id.et_link);
        syncManager = new SyncManager(activity);

        ((FrameLayout)getDelegate().findViewById(R.id.design_bottom_sheet)).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        // The two formats give the date and time parts, so the name carries a yyyyMMdd date and an
        // HHmmss time separated by underscores.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss");
        Date date=new Date(System.currentTimeMillis());
        if (isJson){
            backFileName="AND_5.1.5_"+sdf.format(date)+"_"+sdf2.format(date)+".json";
        }else {
            backFileName="AND_5.1.5_"+sdf.format(date)+"_"+sdf2.format(date)+"_android.db";
        }
        findViewById(R.id.saveJson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(mActivity);
                // The push only starts when the temporary copy succeeds; on failure the progress
                // dialog is closed again and this dialog stays open.
                if (WriterDBUtils.backupTempDBFile("TempBackUp.db")){
                    SyncService.startPushAllSyncDataDav(mActivity,backFileName);
                }else {
                    dismissDialog();
                }
            }
        });
        // If storage access is refused the dialog closes at once; if it is granted, the label
        // shows the name with .json swapped for .zip.
        DAVPermUtils.getInstance().checkPermissions(activity, permissionArr, new DAVPermUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                etLink.setText(backFileName.replace(".json",".zip"));
            }

            @Override
            public void forbidPermissions() {
                dismiss();
            }
        });
        // Only DavSyncOkEvent and DavSyncFailedEvent are handled; any other object on the bus is
        // ignored.
        mDispose.add(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof DavSyncOkEvent){
                    DavSyncOkEvent event= (DavSyncOkEvent) o;
                    // The toast below appears immediately, while the progress dialog and this
                    // dialog close 2000 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            dismiss();
                        }
                    },2000);
                    Toast.makeText(activity, "success   "+event.message, Toast.LENGTH_SHORT).show();
                }else if (o instanceof DavSyncFailedEvent){
                    DavSyncFailedEvent event = (DavSyncFailedEvent) o;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            dismiss();
                        }
                    },2000);
                    Toast.makeText(activity, event.message, Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }
    /**
     * Creates a fresh non-cancelable progress dialog on every call, replacing the previous
     * reference.
     */
    public void showDialog(Activity activity) {
        mProgressDialog = new Dialog(activity, R.style.progressDialog);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setContentView(R.layout.progress_dialog_dav_back);

        // Showing is skipped for a finishing activity; if show() throws, the reference is cleared
        // so dismissDialog() does nothing.
        try {
            if (!activity.isFinishing() && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            mProgressDialog = null;
        }
    }
    public void dismissDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    @Override
    public void dismiss() {
        if (mDispose!=null&&!mDispose.isDisposed()){
            // Drops the progress dialog reference; the subscription is disposed only on the first
            // dismiss, and later calls just close the sheet.
            if (mProgressDialog!=null){
                mProgressDialog=null;
            }
            mDispose.dispose();
            super.dismiss();
        }else {
            super.dismiss();
        }

    }
}
