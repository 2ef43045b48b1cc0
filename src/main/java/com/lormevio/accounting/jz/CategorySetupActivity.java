/*
 * Settings screen where a member user turns major-category bookkeeping on or off. On start it
 * shows or hides the membership hint, builds the hint text with an inline icon, and runs
 * autoClassifyCategory behind a progress dialog. Its callbacks call initCategoryAccount, which
 * loads the user's PrivilegeConfig and wires the switch. Toggling the switch writes the user's
 * category flag through updateUser and the config through changePrivilegeConfig, and each write
 * posts an event-bus notice once saved. privilegeConfig holds the loaded config and is shared by
 * the load callback and the switch listener.
 */
package com.lormevio.accounting.jz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ParentChildTypeChangeEvent;
import com.lormevio.accounting.busEvents.PrivilegeConfigChangeEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.chargeCategory.ParentCategoryListActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.functions.Consumer;

public class CategorySetupActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Null until the asynchronous load in initCategoryAccount completes, and it stays null for
     * users who are not members. The switch listener checks for null before using it.
     */
    private PrivilegeConfig privilegeConfig;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_setup);
        initViewData();
    }

    private void initViewData(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        initCategorySetup();
        autoClassifyCategory();
        TextView openVip = findViewById(R.id.open_vip_hint);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon_open_vip);
        ImageSpan span = new ImageSpan(this, b);
        SpannableString spannableString = new SpannableString("icon");//要让图片替代指定的文字就要用ImageSpan
        spannableString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 开始替换，第2和第3个参数表示替换的起止位置
        // append keeps the image span, so the icon is followed by the hint text.
        openVip.setText(spannableString);
        openVip.append("即可随意切换记账方式，大类记账时先选择大类再选择其中的小类，适用于要求细致，类别较多的用户。");
        findViewById(R.id.open_vip).setOnClickListener(this);
        findViewById(R.id.rl_bill_type).setOnClickListener(this);
    }

    private void initCategorySetup(){
        RelativeLayout vipHint = findViewById(R.id.rl_vip_hint);
        // The membership hint is shown only to users who are not members.
        vipHint.setVisibility(JZApp.getCurrentUser().isVipUser() ? View.GONE : View.VISIBLE);
    }

    private void initCategoryAccount(){
        SwitchCompat switchCategory = findViewById(R.id.switch_category);
        final User user = JZApp.getCurrentUser();
        if (user.isVipUser()) {
            // Members get their stored config from the service; an empty result is handled below.
            addDisposable(APIServiceManager.getInstance().getPrivilegeConfigService().getUserPrivilegeConfig(this, JZApp.getCurrentUserId()).
                    compose(JZApp.<Optional<PrivilegeConfig>>workerSIOThreadChange()).subscribe(new Consumer<Optional<PrivilegeConfig>>() {
                @Override
                public void accept(Optional<PrivilegeConfig> privilegeConfigOptional) throws Exception {
                    privilegeConfig = privilegeConfigOptional.opGet();

                    // With no stored config the switch starts off and a new config is created for
                    // the current user, so a later toggle has an object to update and save.
                    if (privilegeConfig == null) {
                        switchCategory.setChecked(false);
                        privilegeConfig = new PrivilegeConfig(JZApp.getCurrentUserId());
                    } else {
                        // Category type 1 means the switch is on; any other value leaves it off.
                        switchCategory.setChecked(privilegeConfig.getCurrCategoryType() == 1 ? true : false);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            }));
        }else {
            // Non-members always see the switch off.
            switchCategory.setChecked(false);
        }
        switchCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (user.isVipUser()) {
                    if (isChecked) {
                        // Turning on sets the user's category flag to 1, unless the loaded config
                        // already has type 1. Turning off leaves that flag as it is.
                        if (privilegeConfig == null || privilegeConfig.getCurrCategoryType() != 1) {
                            user.setCategoryFlag(1);
                            updateUser(user);
                            JZSS.onEvent(JZApp.getAppContext(), "E3_shezhi_VIP_category_2", "我的-高级功能-切换成大类记账");
                        }
                        // The category management row is shown only while the switch is on.
                        findViewById(R.id.rl_bill_type).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.rl_bill_type).setVisibility(View.GONE);
                    }
                    // The config is saved only when its type differs from the switch. For example,
                    // a config of type 0 with the switch turned on is set to 1 and saved with
                    // config type 5.
                    if (privilegeConfig != null&&privilegeConfig.getCurrCategoryType()!=(isChecked?1:0)) {
                        privilegeConfig.setCurrCategoryType(isChecked ? 1 : 0);
                        changePrivilegeConfig(privilegeConfig, 5);
                    }
                } else {
                    // Non-members get the membership dialog, and the switch is forced back off.
                    showOpenVipDialog();
                    buttonView.setChecked(false);
                }
            }
        });
    }

    private void autoClassifyCategory() {
        // The progress dialog is dismissed in both the success callback and the error callback.
        showDialog();
        addDisposable(APIServiceManager.getInstance().getParentCategoryService().autoClassifyCategory(this, JZApp.getCurrentUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        dismissDialog();
                        if (result > 0) {//自动分类成功，将类型改为父子类型
                            User user = JZApp.getCurrentUser();
                            user.setCategoryFlag(1);
                            updateUser(user);
                            JZApp.doDelaySync();
                            initCategoryAccount();
                        } else if(result==-1){
                            // -1 also sets the flag and wires the switch, but it schedules no
                            // sync. A result of 0 or any other negative only dismisses the dialog,
                            // so initCategoryAccount is not called for it.
                            User user = JZApp.getCurrentUser();
                            user.setCategoryFlag(1);
                            updateUser(user);
                            initCategoryAccount();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("autoClassifyCategory failed ", throwable);
                        dismissDialog();
                        // Even on failure the switch is still wired from the stored config.
                        initCategoryAccount();
                    }
                }));

    }

    private void showOpenVipDialog() {
        // Close and cancel only dismiss the dialog; the membership button opens the VIP center
        // first and then dismisses it.
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        ((TextView) dialog.findViewById(R.id.title)).setText("切换大类失败");
        ((TextView) dialog.findViewById(R.id.message)).setText("此功能仅对会员用户开放哦~");

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipCenterActivity.getStartIntent(CategorySetupActivity.this));
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void updateUser(final User user){
        // The save runs on the worker scheduler, and UserUpdateEvent is posted only after it
        // succeeds.
        APIServiceManager.getInstance().getUserService().updateUser(getApplicationContext(), user).subscribeOn(JZApp.workerScheduler()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                JZApp.getEBus().post(new UserUpdateEvent(user));

            }
        });
    }

    private void changePrivilegeConfig(final PrivilegeConfig privilegeConfig, final int configType) {
        APIServiceManager.getInstance().getPrivilegeConfigService().changePrivilegeConfig(this, JZApp.getCurrentUserId(), privilegeConfig)
                .subscribeOn(JZApp.workerScheduler())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // After the save, posts the caller's config type and the config's current
                        // category type, then schedules a delayed sync.
                        JZApp.getEBus().post(new PrivilegeConfigChangeEvent(configType));
                        JZApp.getEBus().post(new ParentChildTypeChangeEvent(privilegeConfig.getCurrCategoryType()));
                        JZApp.doDelaySync();
                    }


                });
    }

    @Override
    public void onClick(View v) {
        // Routes the two clickable views set up in initViewData: category management and the VIP
        // center.
        switch (v.getId()){
            case R.id.rl_bill_type:
                JZSS.onEvent(JZApp.getAppContext(), "E3_shezhi_VIP_category_1", "我的-设置-收支大小类管理-类别设置-管理收支大小类");
                startActivity(new Intent(getContext(), ParentCategoryListActivity.class));
                break;
            case R.id.open_vip:
                Intent intent = VipCenterActivity.getStartIntent(this);
                startActivity(intent);
                break;
        }

    }
}
