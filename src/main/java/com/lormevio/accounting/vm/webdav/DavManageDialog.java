/*
 * Shows a bottom-sheet form for a WebDAV server link, account name and password, prefilled from a
 * stored SyncConfig that can log in. Confirm requires all three fields, writes them into a new
 * SyncConfig and tests them by asking SyncManager to create its folder at SyncManager.PATH.
 * Success closes the dialog; failure cleans the config and shows a toast. Both results run on the
 * UI thread through the owning activity.
 */
package com.lormevio.accounting.vm.webdav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.utils.JZSS;
import com.taldevan.wdsyncer.SyncConfig;
import com.taldevan.wdsyncer.SyncManager;
import com.taldevan.wdsyncer.api.OnSyncResultListener;

public class DavManageDialog extends BottomDialog{


    private final EditText et_name;
    private final EditText et_pwd;
    private final EditText et_link;
    private final Activity mContext;
    private SyncManager syncManager;

    public DavManageDialog(final Context context) {
        super(context);
        // The context must be an Activity: the cast throws otherwise, and the result callbacks
        // need runOnUiThread.
        mContext = (Activity) context;
        setContentView(R.layout.view_debdavsetting_dialog);
        ((FrameLayout)getDelegate().findViewById(R.id.design_bottom_sheet)).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tvKnowDav = (TextView) findViewById(R.id.tvKnowDav);
        // Sets the underline flag on the guide label's paint so it looks like a link.
        tvKnowDav.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        et_link=findViewById(R.id.et_link);
        et_name=findViewById(R.id.et_name);
        et_pwd=findViewById(R.id.et_pwd);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any empty field stops here with a toast, and no network request is made.
                if (TextUtils.isEmpty(et_link.getText().toString())||TextUtils.isEmpty(et_pwd.getText().toString())||TextUtils.isEmpty(et_name.getText().toString())){
                    Toast.makeText(getContext(), "您还有内容未输入", Toast.LENGTH_SHORT).show();
                }else {
                    checkAccountValid();
                }
            }
        });
        findViewById(R.id.tvcancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvKnowDav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an event through JZSS, then opens the guide page in WebActivity and
                // closes this dialog.
                JZSS.onEvent(getContext(), "Cloud_Storage", "第三方备份_保存设置");
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("WEBPAGE_URL", "http://h5.webapp.example/backups/guide");
                intent.putExtra("WEBPAGE_TITLE", "网盘相关教程");
                getContext().startActivity(intent);
                dismiss();
            }
        });
        checkDavConfig();
    }

    private final TextView tvKnowDav;
    private void checkAccountValid() {

        // Uses the application context, and all entered values are set on this config before the
        // folder request runs.
        final SyncConfig config = new SyncConfig(JZApp.getApp());
        config.setServerUrl(et_link.getText().toString());
        config.setPassWord(et_pwd.getText().toString());
        config.setUserAccount(et_name.getText().toString());
        config.setAppName(getContext().getResources().getString(R.string.app_name));

        syncManager = new SyncManager(getContext());
        // The folder request serves as the check of the entered settings; its outcome alone
        // decides whether the dialog closes.
        syncManager.createFold(SyncManager.PATH, new OnSyncResultListener() {
            @Override
            public void onSuccess(String msg) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the config is cleaned and the dialog stays open so the fields
                        // can be corrected.
                        config.clean();
                        Toast.makeText(getContext(),"请检查网盘配置是否正确",Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }

    private void checkDavConfig() {
        SyncConfig config=new SyncConfig(getContext());
        // Fields are filled only when the stored config reports it can log in; otherwise they stay
        // empty.
        if (config.canLogin()){
            config = new SyncConfig(getContext());
            et_link.setText(config.getServerUrl());
            et_pwd.setText(config.getPassWord());
            et_name.setText(config.getUserAccount());
        }
    }
}
