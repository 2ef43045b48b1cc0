/*
 * Profile screen for the signed-in user. It renders from JZApp.getCurrentUser() and renders again
 * when a user update or sync event arrives on the event bus, or when the screen resumes. Profile
 * edits go to the server through LoginHelp, then to the local user record, then out as a
 * UserUpdateEvent, which in turn refreshes the views. Lock switches change the user's UserExtra,
 * save it locally and schedule a delayed sync. Phone binding, password change, logout, account
 * management and the praise screen are handed to other screens or dialogs. When the current user
 * is no longer registered, the screen finishes on its next refresh.
 */
package com.lormevio.accounting.jz;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.databinding.ActivityUserCenterBinding;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.BindOperatorDialog;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.jz.login.ForgetPwdActivity;
import com.lormevio.accounting.jz.setup.BindInputPhoneActivity;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.FingerHelper;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The signed-in user's profile: nickname, signature and birthday (kept locally and on the
 * server), the bound phone, the gesture and fingerprint locks, password change, logout and
 * account deletion.
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    private ActivityUserCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle("个人中心");
        // Third-party bindings have no local state to show.
        binding.llWeixin.setVisibility(View.GONE);
        binding.llQq.setVisibility(View.GONE);
        // The row is hidden only when isSupportFinger returns 0; turning the switch on also
        // requires it to return exactly 1.
        binding.fingerPwd.setVisibility(FingerHelper.isSupportFinger(this) == 0 ? View.GONE : View.VISIBLE);
        for (View view : new View[]{binding.selfSignatureUpload, binding.tvBirthday, binding.llPhone, binding.btnPhone,
                binding.modifyPwd, binding.loginout, binding.userManager, binding.loveprise}) {
            view.setOnClickListener(this);
        }
        // Both lock listeners return at once when the switch already matches the stored state.
        // This makes the setChecked calls in updateViews harmless and keeps a revert from looping.
        binding.gesturePwdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserExtra extra = JZApp.getCurrentUser().getUserExtra();
                if (isChecked == extra.hasGesturePwd()) {
                    return;
                }
                if (isChecked) {
                    // The lock screen saves the new gesture and posts UserUpdateEvent.
                    startActivity(LockPwdActivity.getSetupPwdIntent(getContext()));
                } else {
                    // Clearing the stored gesture is enough to turn the lock off; the change is
                    // then saved and a sync is scheduled.
                    extra.setGesturePwd(null);
                    saveUserExtra(extra);
                }
            }
        });
        binding.fingerPwdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserExtra extra = JZApp.getCurrentUser().getUserExtra();
                if (isChecked == extra.hasFingerPwd(getContext())) {
                    return;
                }
                if (isChecked && FingerHelper.isSupportFinger(getContext()) != 1) {
                    showToast("请先在系统设置中录入指纹");
                    // Reverting calls this listener again with false, which matches the stored
                    // state and returns at the first check.
                    buttonView.setChecked(false);
                    return;
                }
                extra.setHasFingerPwd(getContext(), isChecked);
                saveUserExtra(extra);
            }
        });
        // The subscription is added to the activity's disposables and reacts only to
        // UserUpdateEvent and SyncOkEvent; all other bus events are ignored.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof UserUpdateEvent || o instanceof SyncOkEvent) {
                    updateViews();
                }
            }
        }));
        // Nickname and signature are filled once here and not in updateViews, so a refresh never
        // overwrites text the user is editing.
        User user = JZApp.getCurrentUser();
        binding.realName.setText(user.getNickName());
        binding.selfSignature.setText(user.getUserSignature());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also brings the lock switches back in line after the gesture setup screen.
        updateViews();
    }

    private void updateViews() {
        User user = JZApp.getCurrentUser();
        // Logging out switches to the local user, which has no profile to show.
        if (!user.isUserRegistered()) {
            finish();
            return;
        }
        // An empty icon shows the bundled default avatar.
        String icon = user.getIcon();
        if (TextUtils.isEmpty(icon)) {
            binding.userImage.setImageResource(R.drawable.ic_touxiang);
        } else {
            // Relative icon paths get Config.imgDomain() in front; a value that already starts
            // with http is loaded as it is.
            GlideImageUtils.loadTransCircleImage(getApplicationContext(), icon.startsWith("http") ? icon : Config.imgDomain() + icon, binding.userImage);
        }
        binding.tvBirthday.setText(user.getBirthday() == null ? "未设置" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(user.getBirthday()));
        String mobile = user.getMobileNo();
        // An 11-character number is masked in the middle, so 12345678901 shows as 123****8901;
        // numbers of other lengths show in full.
        binding.tvPhone.setText(TextUtils.isEmpty(mobile) ? "未绑定" : mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        // Uses the same emptiness test as the phone text, so the button reads bind or change in
        // step with it.
        binding.btnPhone.setText(TextUtils.isEmpty(mobile) ? "绑定" : "更换");
        UserExtra extra = user.getUserExtra();
        binding.gesturePwdSwitch.setChecked(extra.hasGesturePwd());
        binding.fingerPwdSwitch.setChecked(extra.hasFingerPwd(this));
    }

    /**
     * Writes the extra through the local service and schedules a delayed sync only on success; a
     * failure shows a toast and is logged.
     */
    private void saveUserExtra(UserExtra extra) {
        addDisposable(APIServiceManager.getInstance().getUserExtraService().updateUserExtra(this, extra)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        JZApp.doDelaySync();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("保存失败");
                        log.e("updateUserExtra failed->", throwable);
                    }
                }));
    }

    /**
     * Sends the changed profile fields (null ones are left out) and, once the server accepts them,
     * keeps them on the local user.
     */
    private void updateUserInfo(final String name, final Calendar birthday, final String signature) {
        // Only the date part is sent, formatted as yyyy-MM-dd with a fixed locale so the text does
        // not depend on the device language.
        final String birthdayText = birthday == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(birthday.getTime());
        // The LiveData result is observed with this activity as lifecycle owner, so the callback
        // stops once the screen is destroyed.
        LoginHelp.getInstance().updateUserInfo(this, null, name, birthdayText, signature).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                final User user = JZApp.getCurrentUser();
                // Null arguments leave their fields alone. Picking a birthday keeps the name and
                // signature, and saving the name keeps the birthday.
                if (name != null) {
                    user.setNickName(name);
                }
                if (signature != null) {
                    user.setUserSignature(signature);
                }
                if (birthday != null) {
                    user.setBirthday(birthday.getTime());
                }
                // Saving the local user and then posting the event makes the bus subscription call
                // updateViews with the new values.
                addDisposable(APIServiceManager.getInstance().getUserService().updateUser(getContext(), user)
                        .compose(JZApp.<Long>workerSThreadChange())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                showToast("保存成功");
                                JZApp.getEBus().post(new UserUpdateEvent(user));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.e("updateUser failed->", throwable);
                            }
                        }));
            }
        });
    }

    @Override
    public void onClick(View v) {
        User user = JZApp.getCurrentUser();
        if (v == binding.selfSignatureUpload) {
            // The name must not be empty, but the signature may be. The signature is sent trimmed,
            // so an empty one clears it rather than being left out.
            String name = binding.realName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("昵称不能为空");
                return;
            }
            updateUserInfo(name, null, binding.selfSignature.getText().toString().trim());
        } else if (v == binding.tvBirthday) {
            DateTimePickerDialog dialog = new DateTimePickerDialog(this, new DateTimePickerDialog.IDateSelectedCallback() {
                @Override
                public void onDateSelected(int year, int month, int day) {
                    Calendar birthday = Calendar.getInstance();
                    // set(year, month, day) leaves the time of day from getInstance. That does not
                    // matter, because only the date is formatted before sending.
                    birthday.set(year, month, day);
                    updateUserInfo(null, birthday, null);
                }
            });
            dialog.setTitle("生日");
            if (user.getBirthday() != null) {
                // The picker opens on the stored birthday when one exists and otherwise on its own
                // default.
                dialog.setCurrentDate(user.getBirthday().getTime());
            }
            dialog.show();
        } else if (v == binding.llPhone || v == binding.btnPhone) {
            // Without a phone the user is sent to bind a new one; with a phone, the operator
            // dialog opens in type 0.
            if (TextUtils.isEmpty(user.getMobileNo())) {
                // Jump type 2 comes back here once the phone is bound.
                startActivity(BindInputPhoneActivity.getStartIntent(this, 2));
            } else {
                BindOperatorDialog dialog = new BindOperatorDialog(this, null);
                dialog.setType(0);
                dialog.show();
            }
        } else if (v == binding.modifyPwd) {
            // Password change reuses the reset screen, passing the current phone number.
            startActivity(ForgetPwdActivity.getStartIntent(this, user.getMobileNo(), 0, null));
        } else if (v == binding.loginout) {
            new JZAlertDialog2(this).setDialogTitle("温馨提示").setMessage("退出登录后,后续记账请登录同个账号哦")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The progress dialog is not dismissed here; the screen leaves when
                            // updateViews finds that the current user is no longer registered.
                            showDialog();
                            SyncService.doLogout(getContext());
                        }
                    }).setNegativeButton("取消", null).show();
        } else if (v == binding.userManager) {
            startActivity(new Intent(this, LogoutActivity.class));
        } else if (v == binding.loveprise) {
            startActivity(new Intent(this, LovePraiseActivity.class));
        }
    }
}
