/*
 * Robolectric test of the home-screen widgets: it stores charges through the charge service,
 * creates widgets through the shadow widget manager and reads their rendered text, then clicks
 * widget views and resolves the started intents through Utility.parseJumpActivityUri. The widget
 * provider's text is checked once on creation and again after an update broadcast, so the steps
 * must run in this order. ShadowProviderWideUpdate lets the provider's provider-wide update reach
 * the widget ids the shadow holds.
 */
package com.lormevio.accounting.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.StartActivity;
import com.lormevio.accounting.jz.tree.AccountTreeActivity;
import com.lormevio.accounting.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeWidgetJobTest.ShadowProviderWideUpdate.class)
public class HomeWidgetJobTest {

    @Test
    public void widgetsShowTodaysFiguresRefreshOnBroadcastAndOpenTheAddRecordLink() throws Exception {
        // Context, current user and charge service are shared app state, so every later step reads
        // the same books.
        Context ctx = RuntimeEnvironment.getApplication();
        User user = JZApp.getCurrentUser();
        addCharge(ctx, user, "1001", 12.5);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        // The layout id must match the provider's own layout, because getViewFor returns views
        // built from it.
        int id = widgets.createWidget(QuickLaunchProvider.class, R.layout.view_quick_start_launcher);
        assertEquals("记账 · 日常账本", text(widgets.getViewFor(id), R.id.title));
        // Only the 12.50 charge exists so far, so the day's spending and the month's balance both
        // show -12.50.
        assertEquals("今日支出：-12.50", text(widgets.getViewFor(id), R.id.tv_day));
        assertEquals("本月结余：-12.50", text(widgets.getViewFor(id), R.id.tv_month));

        // Nothing refreshes the widget on its own; the broadcast below is what makes the new
        // charge show.
        addCharge(ctx, user, "2001", 100);
        // A launcher builds the widget anew from each full update.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        ctx.sendBroadcast(new Intent(QuickLaunchProvider.UPDATE_MONEY_ACTION, null, ctx, QuickLaunchProvider.class));
        // The broadcast is only queued; idling the main looper delivers it so the provider has
        // redrawn before the assertion.
        ShadowLooper.idleMainLooper();
        // The expected balance is -12.50 + 100 = +87.50, so the charge under bill id 2001 has to
        // count as income.
        assertEquals("本月结余：+87.50", text(widgets.getViewFor(id), R.id.tv_month));
        widgets.getViewFor(id).findViewById(R.id.ll_sign).performClick();
        // getNextStartedActivity removes the intent it returns, so the later click reads its own
        // intent and not this one.
        Intent sign = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountTreeActivity.class.getName(), Utility.parseJumpActivityUri(ctx, sign.getData()).getComponent().getClassName());

        int add = widgets.createWidget(QuickLaunch2Provider.class, R.layout.view_quick2_start_launcher);
        widgets.getViewFor(add).findViewById(R.id.quick_start_icon).performClick();
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // The widget opens StartActivity, and the target activity travels in the intent's data
        // URI.
        Intent replayed = Utility.parseJumpActivityUri(ctx, launch.getData());
        assertEquals(AddRecordActivity.class.getName(), replayed.getComponent().getClassName());
        assertEquals("PARAM_WIDGET", replayed.getStringExtra("PARAM_WIDGET"));
    }

    private static void addCharge(Context ctx, User user, String billId, double money) {
        UserCharge charge = new UserCharge(UUID.randomUUID().toString(), user.getUserId() + "-1", "", billId, user.getUserId());
        charge.setMoney(money);
        charge.setDate(new Date());
        charge.setBooksId(user.getBooksType().getBooksId());
        // blockingGet waits for the save to finish, so the widget reads the new row.
        APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(ctx, charge, false).blockingGet();
    }

    /** Robolectric leaves a provider-wide update to the system, which applies it to each of the provider's widgets. */
    @Implements(AppWidgetManager.class)
    public static class ShadowProviderWideUpdate extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // getAppWidgetIds(provider) gives only the widgets created for that provider in this
            // shadow.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /**
     * The view under id has to be a TextView, or the cast throws.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
