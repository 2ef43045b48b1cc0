/*
 * Asks whether bookkeeping data recorded while logged out should be merged into the account now
 * logged in. The message names the last login type and login name from preferences. Choosing merge
 * shows a loading view, sets a cache flag and starts the merge service; the result returns as a
 * bus event that either closes the screen or shows a failure dialog. Choosing not to merge moves
 * the data to the current version in the background and closes at once. The screen also closes
 * when it stops, or when a user update shows the current user is not registered.
 */
package com.lormevio.accounting.jz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.MergeNoLoginDataResult;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.sync.UserAccountMergeHelper;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.report.ACache;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;

/**
 * 询问是否将未登录时的记账数据合并到当前登录账号
 */

public class MergeNoLoginUserDataActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_no_login_user_data);
        // Touches outside the window do not close it, so the user has to pick one of the two
        // buttons.
        setFinishOnTouchOutside(false);

        findViewById(R.id.do_sync).setOnClickListener(this);
        findViewById(R.id.cancel_sync).setOnClickListener(this);
        setupShowMsg();
        // Subscribed through addDisposable for the activity's lifetime; event types other than the
        // two below are ignored.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof MergeNoLoginDataResult) {
                    // On success the screen closes at once; on failure it stays open until the
                    // dialog's button is pressed.
                    if (((MergeNoLoginDataResult) o).mergeOk) {
                        showToast("合并成功！");
                        finish();
                    } else
                        new JZAlertDialog(getContext())
                                .setMessage("数据合并失败！建议你手动添加未登录的数据到此账户上")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        MergeNoLoginUserDataActivity.this.finish();
                                    }
                                })
                                .show();
                } else if (o instanceof UserUpdateEvent) {
                    // A registered user keeps the screen open; only a switch to an unregistered
                    // user closes it.
                    if (!JZApp.getCurrentUser().isUserRegistered()) {
                        //退出当前用户，关闭这个界面
                        finish();
                    }
                }
            }
        }));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on every stop means that leaving the screen, even briefly, drops the question;
        // nothing here cancels a merge the service has already started.
        finish();
    }

    private void setupShowMsg() {
        TextView messageTxt = (TextView) findViewById(R.id.message_txt);
        String loginType = PreferenceUtil.getSpData(this, "SP_LAST_LOGIN_TYPE");
        String lastLoginName = PreferenceUtil.getSpData(this, "SP_LAST_LOGIN_NAME");
        String loginTypeName = null;
        // Mobile numbers are masked by hideMobileMsg; for any other login type loginTypeName stays
        // null and String.format prints it as null.
        if ("mobile".equals(loginType)) {
            loginTypeName = "手机号";
            lastLoginName = Utility.hideMobileMsg(lastLoginName);
        } else if ("qq".equals(loginType)) {
            loginTypeName = "QQ";
        } else if ("wechat".equals(loginType)) {
            loginTypeName = "微信";
        }
        String msg = String.format("由于您存在未登录记账数据," +
                "是否将数据合并到当前登录的%s：%s 账号上？", loginTypeName, lastLoginName) + "\n \n" + "若不合并，原记账数据将全部清空";
        SpannableString spannableString = new SpannableString(msg);
        // Offsets 5 to 12, end exclusive, fall inside the fixed opening text, so the same
        // characters are coloured whatever type and name were inserted.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_FFDC4D)),
                5, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        messageTxt.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_sync:
                // The version update is started before finish, and its subscription is not passed
                // to addDisposable.
                setToCurrentVersion();
                finish();
                break;
            case R.id.do_sync:
                // Swaps the warning text for the loading view; the outcome then arrives only
                // through the bus event handled in onCreate.
                findViewById(R.id.merge_loading).setVisibility(View.VISIBLE);
                findViewById(R.id.merge_warning_content).setVisibility(View.INVISIBLE);
                // Sets the mergeData cache flag before the service is started.
                ACache.get(this).put("mergeData", "1");
                SyncService.startMergeNoLoginUserData(this, JZApp.getCurrentUser().getUserId());
                break;
        }
    }

    /**
     * 设置数据到当前版本
     */
    private void setToCurrentVersion() {
        UserAccountMergeHelper.setToCurrentVersion(getApplicationContext(), JZApp.getCurrentUser()).compose(JZApp.<Integer>workerSThreadChange()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer count) {
                // A count of zero or less is only logged, since the screen has already finished by
                // the time this runs.
                if (count <= 0) {
                    log.e("setToCurrentVersion failed!");
                }
            }
        });
    }
}
