/*
 * Offers a data-management menu with five entries: import, export, merge, sync and clean. The
 * entries come from the ids passed to setViewClickListeners and dispatched in onClick. Clean and
 * import open their screens directly, and import also logs an analytics event first. Sync checks
 * only network connectivity, while export and merge first check that the current user is
 * registered and then check the network. An unregistered user gets an alert whose positive button
 * starts the login flow, and no network gives a toast.
 */
package com.lormevio.accounting.jz;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.setup.DataCleanActivity;
import com.lormevio.accounting.jz.setup.DataExportActivity;
import com.lormevio.accounting.jz.setup.DataImportActivity;
import com.lormevio.accounting.jz.setup.DataSyncActivity;
import com.lormevio.accounting.jz.setup.MergeTypeActivity;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;

public class DataManagementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_management);
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        // These five ids are the cases handled in onClick. An id added here without a matching
        // case falls into the empty default branch.
        setViewClickListeners(R.id.data_inport,R.id.data_export,R.id.data_merge,R.id.data_sync,R.id.data_clean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.data_clean:
                Intent intent = new Intent(DataManagementActivity.this,DataCleanActivity.class);
                startActivity(intent);
                break;
            case R.id.data_export:
                gotoDataExport();
                break;
            case R.id.data_inport:
                // The event is logged before the screen starts, so it records the tap even if the
                // launch fails.
                JZSS.onEvent(this,"more_start_inport","我的设置—数据导入");
                startActivity(new Intent(getContext(),DataImportActivity.class));
                break;
            case R.id.data_merge:
                goDataMerge();
                break;
            case R.id.data_sync:
                gotoDataSync();
                break;
            default:

                break;
        }
    }
    /**
     * Registration is checked before connectivity, so an offline user who is not registered sees
     * the login prompt rather than the network toast.
     */
    private void gotoDataExport() {
        boolean isRegister = JZApp.getCurrentUser().isUserRegistered();
        if(isRegister){
            boolean isConnected  = Utility.isNetworkConnected(this);
            if(isConnected){
                Intent intent = new Intent(getContext(),DataExportActivity.class);
                startActivity(intent);
            }else{
                showToast("网络不可用，请检查网络连接");
            }
        }else{
            JZAlertDialog alertDialog = new JZAlertDialog(getActivity())
                    .setMessage("亲，登录后才能导出哦")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Hands off to LoginHelp. The export screen is not opened here, so the
                            // user must tap export again after logging in.
                            LoginHelp.getInstance().checkLogin(getContext(),0);
                        }
                    }).setNegativeButton("暂不导出",null);
            alertDialog.show();
        }
    }

    /**
     * Unlike export and merge, sync has no registration check and is gated only on connectivity.
     */
    private void gotoDataSync() {
        boolean isConnected  = Utility.isNetworkConnected(this);
        if(isConnected){
            Intent intent = new Intent(getContext(),DataSyncActivity.class);
            startActivity(intent);
        }else{
            showToast("网络不可用，请检查网络连接");
        }
    }
    /**
     * Same gating as gotoDataExport, with merge-specific wording. The login button leads to
     * LoginHelp, not back to MergeTypeActivity.
     */
    private void goDataMerge() {
        boolean isRegister = JZApp.getCurrentUser().isUserRegistered();
        if(isRegister){
            boolean isConnected  = Utility.isNetworkConnected(this);
            if(isConnected){
                Intent intent = new Intent(getContext(),MergeTypeActivity.class);
                startActivity(intent);
            }else{
                showToast("网络不可用，请检查网络连接");
            }
        }else{
            JZAlertDialog alertDialog = new JZAlertDialog(getActivity())
                    .setMessage("亲，登录后才能迁移数据哦")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginHelp.getInstance().checkLogin(getContext(),0);
                        }
                    }).setNegativeButton("暂不迁移",null);
            alertDialog.show();
        }
    }
}
