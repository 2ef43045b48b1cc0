/*
 * Backs a ListView of reminders where every reminder row is followed by one fixed tip row at the
 * end, so the count is always the reminder count plus one. Reminder rows show an icon chosen by
 * reminder type, the name, an optional memo and an on/off switch. Flipping the switch sends the
 * new state through the remind service on a worker thread; a non-zero result restarts the reminder
 * check and schedules a delayed sync.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Switch;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.AccountRemindService;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.LogUtil;

import io.reactivex.functions.Consumer;

public class RemindListAdapter extends BaseListAdapter<Remind> {

    private LogUtil log = new LogUtil();

    public RemindListAdapter(Context context) {
        super(context);
    }

    /**
     * The extra slot is the tip row, which is present even when there are no reminders.
     */
    @Override
    public int getCount() {
        return getAllDatas().size() + 1;
    }

    /**
     * Positions past the data, meaning the tip row, have no Remind and yield null.
     */
    @Override
    public Remind getItem(int position) {
        if (position >= getAllDatas().size()) {
            return null;
        }
        return super.getItem(position);
    }

    /**
     * Two view types let the ListView recycle reminder rows and the tip row separately, so getView
     * is never handed a convertView of the wrong layout.
     */
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 0 is a reminder row and type 1 is the trailing tip row; with 3 reminders, positions 0
     * to 2 are type 0 and position 3 is type 1.
     */
    public int getItemViewType(int position) {
        if (position < getAllDatas().size()) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.list_remind_item, parent, false);
            }
            final Remind remind = getAllDatas().get(position);
            TextView text1 = ViewHolder.get(convertView, R.id.remind_title);
            TextView text2 = ViewHolder.get(convertView, R.id.remind_memo);
            Switch switchState = ViewHolder.get(convertView, R.id.remind_switch);
            JZImageView imagState = ViewHolder.get(convertView, R.id.remind_img);

            // The memo line collapses when the memo is empty, so the title is not followed by a
            // blank line.
            text2.setVisibility(TextUtils.isEmpty(remind.getMemo()) ? View.GONE : View.VISIBLE);

            int imgRes;
            // Types 2, 3 and 4 each get their own icon; every other type falls back to the generic
            // reminder icon.
            switch (remind.getType()) {
                case 2:
                    imgRes = R.drawable.ft_creditcard;
                    break;
                case 3:
                    imgRes = R.drawable.ft_yingshouqian;
                    break;
                case 4:
                    imgRes = R.drawable.ft_qiankuan;
                    break;
                default:
                    imgRes = R.drawable.ic_tixing;
                    break;
            }
            imagState.setImageResource(imgRes);

            text1.setText(remind.getName());
            text2.setText(remind.getMemo());

            // The old listener is detached before setChecked; otherwise binding a recycled row
            // would fire the previous reminder's listener and send a state update nobody asked
            // for.
            switchState.setOnCheckedChangeListener(null);
            // A state of 1 means on; any other value shows the switch off.
            switchState.setChecked(remind.getState() == 1);
            switchState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //更新提醒状态
                    updateRemindStatus(remind, isChecked);
                }
            });
        } else {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.list_remind_tip_item, parent, false);
            }
        }
        return convertView;
    }

    /**
     * 更新提醒开关状态
     */
    private void updateRemindStatus(final Remind remind, boolean isChecked) {
        APIServiceManager.getInstance().getRemindService().updateRemindState(getContext(), remind.getUserId(),
                remind.getRemindId(), isChecked)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer i) throws Exception {
                        // A result of 0 is treated as failure and only logged, so the switch keeps
                        // its new position even though nothing was saved.
                        if (i == 0) {
                            log.e("updateRemindStatus failed!");
                        } else {
                            AccountRemindService.startCheckRemind(getContext());
                            JZApp.doDelaySync();
                        }
                    }
                });
    }
}
