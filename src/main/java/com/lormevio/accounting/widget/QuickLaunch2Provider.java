/*
 * Builds the 1*1 widget. Its single icon opens StartActivity with PARAM_NO_LOCK true and a data
 * URI pointing at AddRecordActivity that sets only PARAM_WIDGET, so no PARAM_IN_OUT is passed.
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
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class QuickLaunch2Provider extends AppWidgetProvider {


    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Called when the first 1*1 instance is placed, and only reports an event through JZSS.
        JZSS.onEvent(context, "widget1*1", "小插件1*1");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {


        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.view_quick2_start_launcher);
            Intent iLaunch = new Intent(context, StartActivity.class);
            Map<String, String> launchParams = new HashMap<>();
            //记一笔
            iLaunch.putExtra("PARAM_NO_LOCK", true);
            launchParams.put("PARAM_WIDGET", "PARAM_WIDGET");
            iLaunch.setData(Utility.buildJumpActivityUri(AddRecordActivity.class, launchParams));
            // Request code 100 plus the widget id gives each placed instance its own
            // PendingIntent.
            remoteViews.setOnClickPendingIntent(R.id.quick_start_icon, PendingIntent.getActivity(context, 100 + appWidgetId, iLaunch, PendingIntent.FLAG_IMMUTABLE));


            // 通过控件的Id更新数据
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }



    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept as a pass-through, because AppWidgetProvider's own onReceive is what routes
        // broadcasts to onEnabled and onUpdate.
        super.onReceive(context, intent);
    }
}
