/*
 * Renders each recurring bookkeeping config as a list row showing the bill type icon and name
 * (with an account book name when known), a signed amount, a cycle label, a next-run date, a
 * status and an on/off switch. Toggling the switch stamps the new state and a start date onto the
 * config, sends it through the auto-config service and redraws the hint texts. Turning on any row
 * except the first needs a VIP user; otherwise a dialog points to the VIP center and the switch is
 * flipped back. Configs listed through setNoFundAccountConfigs get a disabled switch under an
 * overlay that shows a toast, and tapping a row opens the edit screen for that config.
 */
package com.lormevio.accounting.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AutoConfigChangeEvent;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.autoAccount.AddAutoAccountActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.sync.AutoAccountHelper;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @description: (自动记账Adapter)
 */
public class AutoAccountAdapter extends BaseListAdapter<AutoConfig> {

    /**
     * Cycle labels read from resources in the constructor and passed to AutoConfig.getCycleString
     * for every row.
     */
    private String[] defCycleNames;
    /**
     * Maps a config id to an account book name; stays null until updateAcBkNames, and while null
     * the type name is shown alone.
     */
    private Map<String, String> acBookNames;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Ids of configs whose fund account was deleted; replaced as a whole by
     * setNoFundAccountConfigs and checked in getView to lock the switch.
     */
    private List<String> noFundAccountConfigs = new ArrayList<>(2);

    public AutoAccountAdapter(Context context) {
        super(context);
        defCycleNames = context.getResources().getStringArray(R.array.wvAutoCycle);
    }

    /**
     * 设置资金账户被删除的AutoConfig列表。
     *
     * @param ids
     */
    public void setNoFundAccountConfigs(List<String> ids) {

        // A null list leaves the current ids untouched, while an empty list clears them and
        // re-enables every switch on the next redraw.
        if (ids != null) {
            noFundAccountConfigs.clear();
            noFundAccountConfigs.addAll(ids);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.list_auto_account_config, parent, false);
        }
        final JZImageView ivTypeIcon = (JZImageView) ViewHolder.get(convertView, R.id.type_icon);
        TextView tvType = (TextView) ViewHolder.get(convertView, R.id.type);
        TextView tvMoney = (TextView) ViewHolder.get(convertView, R.id.money);
        TextView tvCycle = (TextView) ViewHolder.get(convertView, R.id.cycle_name);
        final TextView tvDate = (TextView) ViewHolder.get(convertView, R.id.date);
        final TextView tvStatus = (TextView) ViewHolder.get(convertView, R.id.status);
        final SwitchCompat switchCompat = (SwitchCompat) ViewHolder.get(convertView, R.id.open_switch);
        View disableClickView = ViewHolder.get(convertView, R.id.open_switch_disable_click);

        final AutoConfig autoConfig = getAllDatas().get(position);
        UserBillType userBillType = autoConfig.getUserBillType();
        // Without a bill type, the icon, type and money views keep whatever a recycled row last
        // showed.
        if (userBillType != null) {
            ivTypeIcon.setImageState(new JZImageView.State().name(userBillType.getIconWithColor()));
            String displayName = userBillType.getName();
            if (acBookNames != null) {
                displayName += "-" + acBookNames.get(autoConfig.getConfigId());
            }
            tvType.setText(displayName);
            // Type 0 gets a plus sign and every other type gets a minus, so a type 0 config of
            // 12.5 shows as ¥+ followed by the formatted 12.5.
            tvMoney.setText("¥" + (userBillType.getType() == 0 ? "+" : "-") +
                    Utility.formatMoneyWithTS(autoConfig.getMoney().doubleValue()));
        }

        // The previous binding's listener must be detached first, or the setChecked below and any
        // setChecked(false) inside updateRemindHintText would fire it and send an update for a row
        // that is only being redrawn.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(autoConfig.getState() == 1);
        String cycle = AutoConfig.getCycleString(autoConfig.getCycle(), defCycleNames);
        tvCycle.setText(cycle);
        updateRemindHintText(tvStatus, tvDate, autoConfig, switchCompat, position);
        // Locked rows cover the switch with a click-catching view, so a tap shows the toast and
        // never reaches the switch.
        if (noFundAccountConfigs.contains(autoConfig.getConfigId())) {
            switchCompat.setEnabled(false);
            disableClickView.setVisibility(View.VISIBLE);
            disableClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext().getApplicationContext(), "账户已被删除，无法启用。请配置账户", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Both branches reset the switch and the overlay, because a recycled row may have been
            // locked before.
            switchCompat.setEnabled(true);
            disableClickView.setVisibility(View.GONE);
        }
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning a switch off, or turning on the first row, falls through to the single
                // updateSwitchState call at the bottom.
                if (isChecked) {
                    // 非首条配置开启时需要会员
                    if (position != 0) {
                        if (!JZApp.getCurrentUser().isVipUser()) {
                            showOpenVipDialog();
                            // Flipping the switch back fires this listener again with false, which
                            // runs updateSwitchState and stores state 0 for the config.
                            switchCompat.setChecked(!isChecked);
                            return;
                        } else {
                            updateSwitchState(isChecked, position, tvStatus, tvDate,
                                    switchCompat);
                        }
                    }
                }
                updateSwitchState(isChecked, position, tvStatus, tvDate, switchCompat);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config is looked up again at click time by the position captured when the
                // row was bound.
                AutoConfig autoConfig = getAllDatas().get(position);
                getContext().startActivity(
                        AddAutoAccountActivity.getStartIntent(getContext(), autoConfig));
            }
        });
        return convertView;
    }

    /**
     * Sets state 1 or 0 and resets the start date to today's midnight unless the end date is
     * already on or before today. It then sends the config to the service and redraws the status
     * and date text. Example: with an end date of yesterday, today's midnight is not before it, so
     * the old date is kept.
     */
    private void updateSwitchState(boolean isChecked, final int position, final TextView tvStatus,
                                   final TextView tvDate, final SwitchCompat switchCompat) {
        AutoConfig autoConfig = getAllDatas().get(position);
        autoConfig.setState(isChecked ? 1 : 0);
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        if (autoConfig.getEndDate() == null) {
            autoConfig.setDate(calendar.getTime());
        } else {
            if (calendar.getTime().before(autoConfig.getEndDate())) {
                autoConfig.setDate(calendar.getTime());
            }
        }
        // The service result is ignored, and the local config is already changed whether or not
        // the update succeeds.
        updateAutoConfig(autoConfig);
        // If the redraw switches the toggle off, the attached listener fires again with false and
        // stores state 0 as well.
        updateRemindHintText(tvStatus, tvDate, autoConfig, switchCompat, position);
    }

    /**
     * 显示开通会员弹窗
     */
    private void showOpenVipDialog() {
        // The cancel and close buttons only dismiss the dialog; the open button starts
        // VipCenterActivity and then dismisses it.
        final Dialog dialog = new Dialog(mContext, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        TextView messageView = (TextView) dialog.findViewById(R.id.message);
        tvTitle.setText("任务开启失败~");
        messageView.setText("普通用户仅支持一条周期记账，开通会员后可无限使用，更可体验截图导入语音记账等会员专属功能~");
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
                mContext.startActivity(
                        VipCenterActivity.getStartIntent(mContext));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取配置任务的下一次交易周期日期
     *
     * @param tvStatus
     * @param tvDate
     * @param autoConfig
     * @param switchCompat
     */
    private void updateRemindHintText(TextView tvStatus, TextView tvDate, AutoConfig autoConfig,
                                      SwitchCompat switchCompat, int position) {
        // The date line shows empty text when there is no date, a warning when the start date is
        // before today's midnight, or otherwise the next date from
        // AutoAccountHelper.getNextAccountDate. The status reads ended for state other than 1 or
        // for a past end date, invalid for a non-first row after VIP expiry, and running in every
        // other case.
        long timeMills = DateUtil.getDayZeroTimeCal().getTimeInMillis();
        if (autoConfig == null || autoConfig.getDate() == null) {
            tvDate.setText("");
        } else {
            // Example: a start date of yesterday at 10:00 is earlier than today 00:00, so the
            // warning is shown instead of a next date.
            if (autoConfig.getDate().getTime() < timeMills) {
                tvDate.setText("不支持设置历史日期的周期记账");
            } else {
                // A null result from the helper means no further entry will be generated, and a
                // no-next-entry message is shown.
                Date date = AutoAccountHelper.getNextAccountDate(autoConfig, null);
                if (date == null) {
                    tvDate.setText("无下期流水");
                } else {
                    String nextDate = DateUtil.formatDate(date, "yyyy年MM月dd日");
                    tvDate.setText(String.format(Locale.getDefault(), "下一笔将在%s自动生成", nextDate));
                }
            }
        }
        if (autoConfig.getState() != 1) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("已结束");
            switchCompat.setChecked(false);
        } else {
            if (autoConfig == null) {
                tvStatus.setText("");
                tvStatus.setVisibility(View.GONE);
            } else {
                if (autoConfig.getEndDate() == null) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("执行中");
                } else {
                    // Passing the end-date check still leaves the VIP test below: a non-first row
                    // whose VIP expiry time is set, already past, and earlier than a still-future
                    // end date is shown as invalid and switched off.
                    if (autoConfig.getEndDate().getTime() < timeMills) {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("已结束");
                        switchCompat.setChecked(false);
                    } else if (position != 0 && JZApp.getCurrentUserVipInfo().getExpireTime() != 0
                            && JZApp.getCurrentUserVipInfo().getExpireTime() < timeMills && timeMills < autoConfig.getEndDate()
                            .getTime()) {
                        //会员过期判断是否超过一个周期记账
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("已失效");
                        switchCompat.setChecked(false);
                    } else {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("执行中");
                    }
                }
            }
        }
    }

    /**
     * 删除周期记账配置
     *
     * @param autoConfig
     */
    private void deleteAutoConfig(final AutoConfig autoConfig) {
        // A positive count removes the config from the local list and refreshes.
        // AutoConfigChangeEvent with code 2 is posted whatever the count.
        APIServiceManager.getInstance().getAutoConfigService().deleteAutoConfig(getContext(), autoConfig)
                .compose(JZApp.<Integer>workerSThreadChange()).
                subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            getAllDatas().remove(autoConfig);
                            notifyDataSetChanged();
                        }
                        JZApp.getEBus().post(new AutoConfigChangeEvent(autoConfig, 2));

                    }
                });
    }

    /**
     * 更新周期记账配置
     *
     * @param autoConfig
     */
    private void updateAutoConfig(final AutoConfig autoConfig) {
        // Nothing is done with the returned count; the change already sits in the in-memory
        // config.
        APIServiceManager.getInstance().getAutoConfigService().updateAutoConfig(getContext(), autoConfig)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe();
    }

    /**
     * Only stores the map reference and does not refresh, so names appear on the next getView.
     */
    public void updateAcBkNames(Map<String, String> acBkNames) {
        this.acBookNames = acBkNames;
    }
}
