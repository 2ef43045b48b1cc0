/*
 * Tests reminders: adding one from the list screen, the next reminder time for several cycles, and
 * the alarm and notification that follow. RemindCheck runs AccountRemindService's check directly
 * on the test thread; scheduleAndTakeAlarm runs it and returns the intent of the alarm it
 * scheduled, and RemindAlarmReceiver is then fed that intent. next and next31 call the static
 * getRemindNextRemindDate on reminders built by reminder, with start times computed by today and
 * date relative to the current day.
 */
package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.StartActivity;
import com.lormevio.accounting.jz.remind.AddRemindActivity;
import com.lormevio.accounting.jz.remind.RemindListActivity;
import com.lormevio.accounting.sync.AccountRemindService;
import com.lormevio.accounting.sync.RemindAlarmReceiver;
import com.lormevio.accounting.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Job 25: reminders. Without calendar permission the reminder check falls back to an alarm, whose
 * broadcast shows a notification that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindJobTest {

    /** Runs the reminder check on this thread, as the job would on its own. */
    public static class RemindCheck extends AccountRemindService {
        /**
         * Calls onHandleWork directly with the check action, so the check finishes before this
         * returns.
         */
        void checkReminders() {
            onHandleWork(new Intent("ACTION_CHECK_REMIND"));
        }
    }

    @Before
    public void newUser() {
        LedgerTests.freshUser();
    }

    @Test
    public void aReminderAddedFromTheListIsStoredAndGetsAnAlarm() throws Exception {
        Activity list = Robolectric.buildActivity(RemindListActivity.class,
                new Intent(app(), RemindListActivity.class)).setup().get();
        list.findViewById(R.id.remind_add).performClick();
        Intent add = waitForValue("the add screen", () -> shadowOf(list).getNextStartedActivity());
        Activity screen = Robolectric.buildActivity(AddRemindActivity.class, add).setup().get();
        ((EditText) screen.findViewById(R.id.remind_name)).setText("Pay rent");
        screen.findViewById(R.id.remind_ok).performClick();
        waitFor("the reminder saved", screen::isFinishing);

        // The reminder typed on the add screen is stored under the current user with state 1.
        Remind remind = DBHelper.getInstance(app()).getRemindDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("cremindname", "Pay rent").queryForFirst();
        assertEquals(1, remind.getState());

        Intent fired = scheduleAndTakeAlarm();
        assertEquals("com.ttjz.RemindAlarm", fired.getAction());
        // The alarm's intent carries the remind id as the fragment of its data URI.
        assertEquals(remind.getRemindId(), fired.getData().getFragment());
    }

    @Test
    public void theNextReminderTimeFollowsTheCycle() {
        // The last day of the current month at 23:59, the answer expected from next31(1).
        Calendar lastDay = today(2359);
        lastDay.set(Calendar.DATE, lastDay.getActualMaximum(Calendar.DATE));

        // Cycle 0 started three days ago at 23:59 next falls due today at 23:59.
        assertEquals(today(2359).getTime(), next(0, 3, 0, 1));
        Calendar weekly = today(2359);
        // Cycle 3 started three days ago: a week after the start is 3 days ago + 7 = 4 days from
        // today.
        weekly.add(Calendar.DATE, 4);
        assertEquals(weekly.getTime(), next(3, 3, 0, 1));
        assertEquals("day 31 falls back to a short month's last day", lastDay.getTime(), next31(1));
        // Finds the first month from the current one that has 31 days, e.g. in April this gives 31
        // May.
        Calendar long31 = today(2359);
        long31.set(Calendar.DATE, 1);
        while (long31.getActualMaximum(Calendar.DATE) < 31) {
            long31.add(Calendar.MONTH, 1);
        }
        long31.set(Calendar.DATE, 31);
        assertEquals(long31.getTime(), next31(0));
        // Cycle 7 started two days ago gives no next time.
        assertNull("a one-off reminder that has passed", next(7, 2, 0, 1));
        // State 0 gives no next time even for cycle 0.
        assertNull("a reminder switched off", next(0, 3, 0, 0));
    }

    @Test
    public void theAlarmShowsANotificationThatOpensTheApp() throws Exception {
        // Cycle 0, started yesterday at 23:59, with memo balcony.
        Remind remind = reminder("Water plants", "balcony", 0, date(-1, 2359), 1);
        APIServiceManager.getInstance().getRemindService().addOrModifyRemind(app(), remind).blockingGet();
        Intent fired = scheduleAndTakeAlarm();

        // Same data but another action: the receiver shows no notification.
        new RemindAlarmReceiver().onReceive(app(), new Intent("other", fired.getData()));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());

        new RemindAlarmReceiver().onReceive(app(), fired);
        // The notification's id is the hash of the remind id.
        Notification shown = waitForValue("the notification",
                () -> shadowOf(notifications).getNotification(remind.getRemindId().hashCode()));
        assertNotNull(shown);
        assertEquals(app().getString(R.string.app_name) + "提醒", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is the name followed by the memo in full-width brackets.
        assertEquals("Water plants（balcony）", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens StartActivity.
        assertEquals(StartActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static Intent scheduleAndTakeAlarm() {
        Robolectric.buildService(RemindCheck.class).create().get().checkReminders();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // Takes the next alarm set by the check; it must exist and be of type RTC_WAKEUP.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("no alarm was set", alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm's PendingIntent keeps the broadcast intent, which the tests hand to the
        // receiver.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** A reminder at 23:59 started daysAgo, so its next time is on or after today's 23:59. */
    private static Date next(int cycle, int daysAgo, int useEnd, int state) {
        // useEnd is passed through unchanged; the start is daysAgo days before today at 23:59.
        return AccountRemindService.getRemindNextRemindDate(reminder("r", null, cycle, date(-daysAgo, 2359), state, useEnd));
    }

    /** A monthly reminder on the 31st (of January last year). */
    private static Date next31(int useEnd) {
        // 31 January of last year at 23:59, with cycle 4.
        Calendar start = today(2359);
        start.add(Calendar.YEAR, -1);
        start.set(Calendar.MONTH, Calendar.JANUARY);
        start.set(Calendar.DATE, 31);
        return AccountRemindService.getRemindNextRemindDate(reminder("r", null, 4, start.getTime(), 1, useEnd));
    }

    private static Remind reminder(String name, String memo, int cycle, Date start, int state) {
        return reminder(name, memo, cycle, start, state, 0);
    }

    private static Remind reminder(String name, String memo, int cycle, Date start, int state, int useEnd) {
        // A random UUID gives each reminder its own id, so the stored ones never clash.
        Remind remind = new Remind(UUID.randomUUID().toString());
        remind.setUserId(JZApp.getCurrentUserId());
        remind.setName(name);
        remind.setMemo(memo);
        remind.setType(1);
        remind.setCycle(cycle);
        remind.setStartDate(start);
        remind.setState(state);
        remind.setUseEnd(useEnd);
        remind.setOperationType(0);
        return remind;
    }

    private static Calendar today(int hhmm) {
        // Splits hhmm on top of DateUtil's day-zero calendar: 2359 gives hour 23 and minute 59.
        Calendar day = DateUtil.getDayZeroTimeCal();
        day.set(Calendar.HOUR_OF_DAY, hhmm / 100);
        day.set(Calendar.MINUTE, hhmm % 100);
        return day;
    }

    private static Date date(int offsetDays, int hhmm) {
        // Today at hhmm moved by offsetDays; a negative offset lies in the past, e.g. -1 is
        // yesterday.
        Calendar day = today(hhmm);
        day.add(Calendar.DATE, offsetDays);
        return day.getTime();
    }
}
