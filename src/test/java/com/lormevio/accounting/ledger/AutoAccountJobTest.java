/*
 * Robolectric tests of periodic records (AutoConfig) and the charges booked for them, each for a
 * fresh user. Configs are either saved from the add screen or written through the auto-config
 * service with start dates in the past. The tests look up booked charges by id, expecting the
 * config id, an underscore and the yyyyMMdd day. AutoAccountHelper is then run to show that a
 * second pass books nothing more and that ended or surplus records get switched off.
 */
package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.idle;
import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.autoAccount.AddAutoAccountActivity;
import com.lormevio.accounting.jz.autoAccount.AutoAccountConfigActivity;
import com.lormevio.accounting.sync.AutoAccountHelper;
import com.lormevio.accounting.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/** Job 23: periodic records and the charges the app books for them. */
@RunWith(RobolectricTestRunner.class)
public class AutoAccountJobTest {

    @Before
    public void newUser() {
        LedgerTests.freshUser();
    }

    @Test
    public void aDailyRecordAddedFromTheListIsStoredAndBooksTodaysCharge() throws Exception {
        Activity list = Robolectric.buildActivity(AutoAccountConfigActivity.class,
                new Intent(app(), AutoAccountConfigActivity.class)).setup().get();
        // Gives the list time to load before the add button is tapped.
        idle(300);
        list.findViewById(R.id.tv_add_auto_account).performClick();
        Intent add = waitForValue("the add screen", () -> shadowOf(list).getNextStartedActivity());
        assertEquals(AddAutoAccountActivity.class.getName(), add.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(AddAutoAccountActivity.class, add).setup().get();
        // The account and category defaults arrive asynchronously and must be filled in before
        // saving.
        waitFor("the account and category", () -> ((TextView) screen.findViewById(R.id.tv_account)).length() > 0
                && ((TextView) screen.findViewById(R.id.tv_category)).length() > 0);
        ((EditText) screen.findViewById(R.id.et_money)).setText("25");
        screen.findViewById(R.id.save_auto_account).performClick();
        waitFor("the record saved", screen::isFinishing);

        List<AutoConfig> configs = configs();
        assertEquals(1, configs.size());
        AutoConfig daily = configs.get(0);
        assertEquals(0, daily.getCycle());
        assertEquals(1, daily.getState());
        // Saving alone has already booked today's charge, whose id is the config id, "_" and
        // today's date.
        UserCharge today = DBHelper.getInstance(app()).getUserChargeDao().queryForId(daily.getConfigId() + "_" + day(0));
        assertEquals(25, today.getMoney(), 0.001);
    }

    @Test
    public void chargesFollowTheCycleStopAtTheEndDateAndAreBookedOnce() throws Exception {
        // For example, cycle 1003 starting 9 days ago is expected on days -9, -6, -3 and 0, every
        // third day; cycle 3 is expected weekly.
        AutoConfig everyThirdDay = config(1003, 9, null);
        AutoConfig weekly = config(3, 14, null);
        AutoConfig ended = config(0, 5, 2);

        assertEquals(List.of(day(-9), day(-6), day(-3), day(0)), booked(everyThirdDay));
        assertEquals(List.of(day(-14), day(-7), day(0)), booked(weekly));
        // The end date two days back is inclusive: days -5 through -2 are booked and nothing
        // after.
        assertEquals(List.of(day(-5), day(-4), day(-3), day(-2)), booked(ended));

        // The charges already exist after the save; a further run must not duplicate them, so the
        // count stays 4.
        new AutoAccountHelper().checkAutoAccount(app(), JZApp.getCurrentUserId());
        assertEquals(4, booked(everyThirdDay).size());
        // Switching off happens asynchronously; the weekly record, with no end date, stays on.
        waitForValue("the ended record switched off", () -> state(ended) == 0);
        assertEquals("switched off after its end date", 0, state(ended));
        assertEquals(1, state(weekly));
    }

    @Test
    public void aOneDayIntervalBooksEveryDay() throws Exception {
        AutoConfig everyDay = config(1001, 4, null);
        // Four days back through today gives five daily charges.
        assertEquals(List.of(day(-4), day(-3), day(-2), day(-1), day(0)), booked(everyDay));
    }

    @Test
    public void aNonMemberKeepsOnlyOnePeriodicRecordOn() throws Exception {
        config(0, 0, null);
        config(3, 0, null);
        // Both configs start on; this call must leave exactly one on for a user who is not a
        // member.
        new AutoAccountHelper().updateAutoStatus(JZApp.getCurrentUserId(), app());
        waitFor("one record left on", () -> configs().stream().filter(c -> c.getState() == 1).count() == 1);
        assertEquals(1, configs().stream().filter(c -> c.getState() == 1).count());

        Activity list = Robolectric.buildActivity(AutoAccountConfigActivity.class,
                new Intent(app(), AutoAccountConfigActivity.class)).setup().get();
        // Waits for the loading dialog to close so that the next latest dialog is the gate.
        waitFor("the records loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        list.findViewById(R.id.iv_add_auto_account).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertTrue(((TextView) gate.findViewById(R.id.message)).getText().length() > 0);
        // The gate replaces the add screen, so no activity is started.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** A config as sync brings it (possibly started in the past), saved through the app's service. */
    private static AutoConfig config(int cycle, int startDaysAgo, Integer endDaysAgo) throws Exception {
        String userId = JZApp.getCurrentUserId();
        AutoConfig config = new AutoConfig(UUID.randomUUID().toString());
        config.setUserId(userId);
        // The default book's id equals the user id, as BooksJobTest also relies on.
        config.setBooksId(userId);
        config.setBillId("1001");
        // The user's fund account with id userId + "-1".
        config.setFundAccount(DBHelper.getInstance(app()).getFundAccountDao().queryForId(userId + "-1"));
        config.setMoney(10.0);
        config.setCycle(cycle);
        config.setDate(date(-startDaysAgo));
        if (endDaysAgo != null) {
            config.setEndDate(date(-endDaysAgo));
        }
        config.setState(1);
        config.setOperationType(0);
        APIServiceManager.getInstance().getAutoConfigService().addOrModifyAutoConfig(app(), config).blockingGet();
        return config;
    }

    private static List<String> booked(AutoConfig config) throws Exception {
        List<String> days = new ArrayList<>();
        for (UserCharge charge : DBHelper.getInstance(app()).getUserChargeDao().queryBuilder()
                .orderBy("cbilldate", true).where().like("ichargeid", config.getConfigId() + "_%").query()) {
            days.add(charge.getChargeId().substring(config.getConfigId().length() + 1));
        }
        return days;
    }

    private static int state(AutoConfig config) throws Exception {
        // Read straight from the table, bypassing the service.
        return DBHelper.getInstance(app()).getAutoConfigDao().queryForId(config.getConfigId()).getState();
    }

    private static List<AutoConfig> configs() {
        return APIServiceManager.getInstance().getAutoConfigService().getAutoConfigList(app(), JZApp.getCurrentUserId()).blockingGet();
    }

    private static Date date(int offsetDays) {
        // Offsets count from today's midnight; negative values reach into the past.
        Calendar day = DateUtil.getDayZeroTimeCal();
        day.add(Calendar.DAY_OF_YEAR, offsetDays);
        return day.getTime();
    }

    private static String day(int offsetDays) {
        // The same yyyyMMdd form that charge ids carry.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date(offsetDays));
    }
}
