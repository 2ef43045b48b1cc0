/*
 * Handles reminder alarm broadcasts. It accepts only the com.ttjz.RemindAlarm action, reads the
 * reminder id from the data URI's fragment, logs it and has AccountRemindService show the
 * notification.
 */
package com.lormevio.accounting.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lormevio.accounting.utils.LogUtil;

/**
 *  提醒的广播
 */

public class RemindAlarmReceiver extends BroadcastReceiver {
    public RemindAlarmReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.ttjz.RemindAlarm".equals(intent.getAction())) {
            return;
        }
        Uri data = intent.getData();
        // A data URI ending in "#42" gives the id "42"; no data or no fragment gives null, and the
        // notification call is still made with that null.
        String reminId = data == null ? null : data.getFragment();
        LogUtil log = new LogUtil("RemindAlarmReceiver");
        if (TextUtils.isEmpty(reminId)) {
            log.e("receive remind null remind id");
        } else {
            log.d("receive remind id->" + reminId);
        }
        AccountRemindService.showRemindNotification(context, reminId);
    }
}
