/*
 * Settings screen in which each switch is bound to one stored value. Voice accounting lives in the
 * current user's UserExtra and is saved through the user-extra service. The status bar and
 * separator switches read and write SharedPreferences through PreferenceUtil. Text size is handled
 * by a separate screen opened from here. Each listener writes only its own value, so the switches
 * do not depend on one another.
 */
package com.lormevio.accounting.jz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.databinding.ActivityShowAndCommonBinding;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.utils.Config;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;

/**
 * 显示与通用: text size, voice accounting, translucent status bar and the thousands separator.
 */
public class ShowAndCommonActivity extends BaseActivity {

    private ActivityShowAndCommonBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShowAndCommonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle("显示与通用");

        binding.changeTextSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ChangeTextSizeActivity.class));
            }
        });

        // Initial states are set before the listeners, so opening the screen changes nothing.
        binding.voiceAccountSwitch.setChecked(JZApp.getCurrentUser().getUserExtra().isVoiceOpen());
        binding.voiceAccountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The in-memory UserExtra is changed before the save starts, so it holds the new
                // value even if the save then fails and is only logged.
                showToast(isChecked ? "开启语音记账" : "关闭语音记账");
                UserExtra extra = JZApp.getCurrentUser().getUserExtra();
                extra.setVoiceOpen(isChecked);
                addDisposable(APIServiceManager.getInstance().getUserExtraService().updateUserExtra(getContext(), extra)
                        .compose(JZApp.<Integer>workerSThreadChange())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // Listeners get the event only after a successful save, with the
                                // voice flag set so they can tell this change from other user
                                // updates.
                                JZApp.getEBus().post(new UserUpdateEvent(JZApp.getCurrentUser()).setIsVoiceOpenEvent(true));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.e("updateUserExtra failed->", throwable);
                            }
                        }));
            }
        });

        // The flag is stored as text, and only the exact string "true" reads as on, so a missing
        // value leaves the switch off.
        binding.transStatusSwitch.setChecked("true".equals(PreferenceUtil.getSpData(this, Config.SP_FORCE_USE_TRANS_STATUS)));
        binding.transStatusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // String.valueOf writes "true" or "false", the same form the initial check
                // compares against.
                PreferenceUtil.setSpData(getContext(), Config.SP_FORCE_USE_TRANS_STATUS, String.valueOf(isChecked));
                showToast("重启应用后生效");
            }
        });

        // Defaults to true, so the separator stays on until the user turns it off once.
        binding.thousandsSeparatorSwitch.setChecked(PreferenceUtil.getSpBoolean(this, Config.SP_THOUSANDS_SEPARATOR, true));
        binding.thousandsSeparatorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.setSpBoolean(getContext(), Config.SP_THOUSANDS_SEPARATOR, isChecked);
            }
        });
    }
}
