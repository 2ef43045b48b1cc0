/*
 * Builds the 4*1 home-screen widget. For each instance it wires four tap targets. One opens
 * StartActivity plainly. The other three open StartActivity with a data URI that names
 * AddRecordActivity (twice, with different PARAM_IN_OUT values) or AccountTreeActivity. One Intent
 * and one parameter map are reused across the buttons, so each PendingIntent must be made right
 * after that button's extras and data are set, before the next button changes them.
 */
package com.lormevio.accounting.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.StartActivity;
import com.lormevio.accounting.jz.tree.AccountTreeActivity;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class QuickLaunch1Provider extends AppWidgetProvider {


    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Runs when the first instance of this widget is placed, and only reports an event through
        // JZSS.
        JZSS.onEvent(context, "widget4*1", "小插件4*1");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.view_quick1_start_launcher);

            Map<String, String> launchParams = new HashMap<>();
            Intent iLaunch = new Intent(context, StartActivity.class);

            iLaunch.putExtra("PARAM_NO_LOCK", false);
            // The main button gets the Intent before any data URI is set, with PARAM_NO_LOCK
            // false. Request codes 10 to 13 plus the widget id keep the four PendingIntents of one
            // instance apart.
            remoteViews.setOnClickPendingIntent(R.id.ll_name, PendingIntent.getActivity(context, 10 + appWidgetId, iLaunch, PendingIntent.FLAG_IMMUTABLE));

            //记一笔
            launchParams.clear();
            iLaunch.putExtra("PARAM_NO_LOCK", true);
            launchParams.put("PARAM_WIDGET", "PARAM_WIDGET");
            launchParams.put("PARAM_IN_OUT", "1");
            // The target activity travels only in the data URI, while the Intent's component stays
            // StartActivity. The income button below repeats this with PARAM_IN_OUT "0" instead of
            // "1".
            iLaunch.setData(Utility.buildJumpActivityUri(AddRecordActivity.class, launchParams));
            remoteViews.setOnClickPendingIntent(R.id.ll_account,
                    PendingIntent.getActivity(context, 11 + appWidgetId, iLaunch,  PendingIntent.FLAG_IMMUTABLE));

            //新增收入
            launchParams.clear();
            iLaunch.putExtra("PARAM_NO_LOCK", true);
            launchParams.put("PARAM_WIDGET", "PARAM_WIDGET");
            launchParams.put("PARAM_IN_OUT", "0");
            iLaunch.setData(Utility.buildJumpActivityUri(AddRecordActivity.class, launchParams));
            remoteViews.setOnClickPendingIntent(R.id.ll_in,
                    PendingIntent.getActivity(context, 12 + appWidgetId, iLaunch,  PendingIntent.FLAG_IMMUTABLE));

            //树
            launchParams.clear();
            iLaunch.putExtra("PARAM_NO_LOCK", true);
            launchParams.put("PARAM_WIDGET", "PARAM_WIDGET");
            // Because the map was cleared first, this URI carries only PARAM_WIDGET, with no
            // PARAM_IN_OUT left over from the buttons above.
            iLaunch.setData(Utility.buildJumpActivityUri(AccountTreeActivity.class, launchParams));
            remoteViews.setOnClickPendingIntent(R.id.ll_sign, PendingIntent.getActivity(context, 13 + appWidgetId, iLaunch,  PendingIntent.FLAG_IMMUTABLE));

            // 通过控件的Id更新数据
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);


        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }


}
