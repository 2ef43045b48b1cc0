/*
 * Drives the 4*3 widget, which shows today's spending and this month's balance for the current
 * user's book, plus five launch buttons. onUpdate asks getMoneySingle for a DayAndMonthStatistics
 * and builds every instance's RemoteViews only after it arrives. That Single zips a month query,
 * shared-book or personal, with a day query. A failed query falls back to the same build without
 * the money lines. onReceive adds two custom actions: one opens StartActivity, the other reruns
 * onUpdate for all placed instances.
 */
package com.lormevio.accounting.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.AddFundTransferActivity;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.FundFragment;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.StartActivity;
import com.lormevio.accounting.jz.tree.AccountTreeActivity;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class QuickLaunchProvider extends AppWidgetProvider {

    /**
     * Matched in onReceive, where this action opens StartActivity in a new task.
     */
    public static final String DEFAULT_ACTION = "com.ttjz.Default";

    /**
     * Matched in onReceive, where this action refreshes every placed instance of this widget.
     */
    public static final String UPDATE_MONEY_ACTION = "com.ttjz.UPDATE_MONEY_ACTION";

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        JZSS.onEvent(context, "widget4*3", "小插件4*3");
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // Text and click handlers are set after the statistics arrive. On error only the title and
        // click handlers are set, without the money text. The Disposable is not kept, so the
        // query is never cancelled.
        getMoneySingle(context).subscribe(new SingleObserver<DayAndMonthStatistics>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(DayAndMonthStatistics dayAndMonthStatistics) {
                for (int appWidgetId : appWidgetIds) {

                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                            R.layout.view_quick_start_launcher);

                    // The current user is read again here for each instance. The title is set on
                    // both the success and the error path.
                    String title = context.getResources().getString(R.string.app_name) + " · " + JZApp.getCurrentUser().getBooksType().getName();
                    if (dayAndMonthStatistics != null) {
                        // dayOut is negated before formatting, so a day value of 45.0 is passed as
                        // -45.0.
                        remoteViews.setTextViewText(R.id.tv_day, "今日支出：" + Utility.formatMoneyWithTS(-dayAndMonthStatistics.dayOut));
                        remoteViews.setTextViewText(R.id.tv_month, "本月结余：" + Utility.formatMoneyWithTS(dayAndMonthStatistics.monthTotal, true, false));
                    }
                    remoteViews.setTextViewText(R.id.title, title);

                    Map<String, String> launchParams = new HashMap<>();
                    Intent iLaunch = new Intent(context, StartActivity.class);

                    iLaunch.putExtra("PARAM_NO_LOCK", false);
                    // Offsets 0 to 4 added to the widget id give the five PendingIntents of one
                    // instance distinct request codes. The shared Intent changes after each button
                    // is wired, so each getActivity call must follow its own extras and data.
                    remoteViews.setOnClickPendingIntent(R.id.iv_launcher, PendingIntent.getActivity(context, appWidgetId + 0, iLaunch, PendingIntent.FLAG_IMMUTABLE));

                    launchParams.clear();
                    iLaunch.putExtra("PARAM_NO_LOCK", true);
                    launchParams.put("PARAM_WIDGET", "PARAM_WIDGET");
                    iLaunch.setData(Utility.buildJumpActivityUri(AddRecordActivity.class, launchParams));
                    remoteViews.setOnClickPendingIntent(R.id.ll_account, PendingIntent.getActivity(context, 1 + appWidgetId, iLaunch, PendingIntent.FLAG_IMMUTABLE));

                    launchParams.clear();
                    iLaunch.putExtra("PARAM_NO_LOCK", true);
                    launchParams.put("PARAM_WIDGET", "PARAM_WIDGET");
                    iLaunch.setData(Utility.buildJumpActivityUri(AddFundTransferActivity.class, launchParams));
                    remoteViews.setOnClickPendingIntent(R.id.ll_transfer, PendingIntent.getActivity(context, 2 + appWidgetId, iLaunch, PendingIntent.FLAG_IMMUTABLE));


                    launchParams.clear();
                    iLaunch.putExtra("PARAM_NO_LOCK", false);
                    // This button drops PARAM_WIDGET and sends PARAM_NO_LOCK false. It targets
                    // MainActivity with the FundFragment class name under the key fragment.
                    launchParams.put("fragment", FundFragment.class.getName());
                    iLaunch.setData(Utility.buildJumpActivityUri(MainActivity.class, launchParams));
                    remoteViews.setOnClickPendingIntent(R.id.ll_fund, PendingIntent.getActivity(context, 3 + appWidgetId, iLaunch, PendingIntent.FLAG_IMMUTABLE));

                    launchParams.clear();
                    iLaunch.putExtra("PARAM_NO_LOCK", true);
                    launchParams.put("PARAM_WIDGET", "PARAM_WIDGET");
                    iLaunch.setData(Utility.buildJumpActivityUri(AccountTreeActivity.class, launchParams));
                    remoteViews.setOnClickPendingIntent(R.id.ll_sign, PendingIntent.getActivity(context, 4 + appWidgetId, iLaunch, PendingIntent.FLAG_IMMUTABLE));

                    // 通过控件的Id更新数据
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

                }
            }

            @Override
            public void onError(Throwable e) {
                // Passing null lets the null check in onSuccess skip the money lines.
                onSuccess(null);
            }
        });

    }

    private Single<DayAndMonthStatistics> getMoneySingle(Context context) {
        User user = JZApp.getCurrentUser();
        final String booksId = user.getBooksType().getBooksId();
        final Date date = new Date();

        StatisticsService service = APIServiceManager.getInstance().getStatisticsService();

        Single<double[]> statisticsSingle;
        // A shared book uses the member month statistics, keyed by book id alone. Otherwise the
        // personal month statistics also take the user id.
        if (user.getUserExtra().isShareBook()) {
            statisticsSingle = service.getShareBookMemberMonthStatistics(context, booksId, date);
        } else {
            statisticsSingle = service.getUserMonthStatistics(context, user.getUserId(), booksId, date);
        }
        // zipWith emits only after both the month query and the day query succeed. An error from
        // either one, or from apply, ends the zipped Single in onError. No scheduler is set here,
        // so the observer runs on whatever thread the service Singles emit on.
        return statisticsSingle.zipWith(service.getUserDayStatistics(context, user.getUserId(), date, booksId), new BiFunction<double[], double[], DayAndMonthStatistics>() {
            @Override
            public DayAndMonthStatistics apply(double[] doubles, double[] doubles2) throws Exception {
                // Each array needs at least two entries. The day figure is index 1 of the day
                // array. The month figure is index 0 minus index 1 of the month array, so a month
                // array of 3000 and 1200 gives 1800.
                return new DayAndMonthStatistics(doubles2[1], doubles[0] - doubles[1]);
            }
        });

    }


    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);
        if (DEFAULT_ACTION.equals(intent.getAction())) {
            try {
                Intent jumpToMain = new Intent(context, StartActivity.class);
                // Needed because the activity is started from a receiver Context, not from an
                // Activity.
                jumpToMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jumpToMain);
            } catch (Exception e) {
            }
        } else if (UPDATE_MONEY_ACTION.equals(intent.getAction())) {
            // Rebuilds every instance as onUpdate does, text and click handlers both, so a full
            // update does not leave the buttons without their handlers.
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // With no placed instances the id array is empty. The statistics query still runs, but
            // the loop in onSuccess builds nothing.
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, QuickLaunchProvider.class)));


        }
    }

    /**
     * Holds the two numbers shown on the widget, already derived from the raw arrays in
     * getMoneySingle.
     */
    private static class DayAndMonthStatistics {
        double dayOut;
        double monthTotal;

        public DayAndMonthStatistics(double dayOut, double monthTotal) {
            this.dayOut = dayOut;
            this.monthTotal = monthTotal;
        }
    }

}
