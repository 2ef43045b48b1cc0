package com.lormevio.accounting.record;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.record.RecordTests.app;
import static com.lormevio.accounting.record.RecordTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.AddRecordLocationActivity;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.jz.CodeLoginActivity;
import com.lormevio.accounting.jz.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import standin.server.StandInServer;

/** Recording an expense on the add-record screen. */
@RunWith(RobolectricTestRunner.class)
public class AddRecordJobTest {
    /**
     * Only the place test sets this; it stays null otherwise, which is why restoreUser checks it.
     */
    private StandInServer server;

    @After
    public void restoreUser() {
        RecordTests.restoreUser();
        if (server != null) server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void expenseEnteredOnTheScreenIsSavedAndCountsInTheMonth() throws Exception {
        // Passing true here contrasts with the last test, which passes false and gets the login
        // screen.
        String uid = RecordTests.newCurrentUser(true).getUserId();
        AddRecordActivity screen = Robolectric.buildActivity(AddRecordActivity.class, AddRecordActivity.getStartIntent(app(), null)).setup().get();
        RecyclerView grid = screen.findViewById(R.id.charge_types);
        // More than one child is needed because the grid's last cell is not a category.
        waitFor("the categories", () -> grid.getChildCount() > 1);
        // Above the panel the grid shows its first row: a finger drags it 60px up and rests before it lifts,
        // then touches 通讯 of the second row.
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The drag starts at x 160, 70px below the grid's top in window coordinates, and moves
        // 60px up.
        JobSupport.drag(grid, 160, at[1] + 70, -60);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every cell whose texts contain 通讯 is tapped; normally there is one.
            if (texts(grid.getChildAt(i)).contains("通讯")) {
                JobSupport.tap(grid.getChildAt(i));
            }
        }
        ((EditText) screen.findViewById(R.id.account_money)).setText("25.5");
        // The date picker's tabs stay in the window: 时间 shows the wheels and 日历 leads back.
        screen.findViewById(R.id.account_date_layout).performClick();
        // getLatestDialog returns the picker that the click just showed.
        Dialog picker = ShadowDialog.getLatestDialog();
        JobSupport.tap(picker.findViewById(R.id.type_detail_time));
        assertTrue(picker.findViewById(R.id.detail_time_layout).isShown());
        JobSupport.tap(picker.findViewById(R.id.type_calendar));
        assertTrue(picker.findViewById(R.id.calendar_layout).isShown());
        // The picker is dismissed so that the next getLatestDialog returns the accounts dialog.
        picker.dismiss();
        screen.findViewById(R.id.account_type_layout).performClick();
        Dialog accounts = ShadowDialog.getLatestDialog();
        RecyclerView accountList = accounts.findViewById(R.id.fund_list);
        waitFor("the accounts", () -> accountList.getChildCount() > 0);
        // The first account in the list is chosen.
        accountList.getChildAt(0).performClick();
        screen.findViewById(R.id.account_kb_OK).performClick();
        waitFor("the record saved", screen::isFinishing);

        List<UserCharge> saved = DBHelper.getInstance(app()).getUserChargeDao().queryForEq("cuserid", uid);
        assertEquals(1, saved.size());
        UserCharge charge = saved.get(0);
        assertEquals(25.5, charge.getMoney(), 0.001);
        // The stored bill id must match the category tapped on the grid.
        assertEquals("1007", charge.getBillId());
        // The books id equals the user id, the new user's own book.
        assertEquals(uid, charge.getBooksId());
        assertEquals(uid + "-1", charge.getFundAccount().getFundId());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Only the day is compared, so the time of saving does not matter.
        assertEquals(day.format(new Date()), day.format(charge.getDate()));
        List<MemberCharge> members = DBHelper.getInstance(app()).getMemberChargeDao().queryForEq("ichargeid", charge.getChargeId());
        assertEquals(1, members.size());
        // One member row must link the charge to the member id formed as user id plus "-0".
        assertEquals(uid + "-0", members.get(0).getMember().getMemberId());
        // Index 1 of RecordTests.month() must equal this single 25.5 charge.
        assertEquals(25.5, RecordTests.month()[1], 0.001);
    }

    @Test
    public void categoriesAndAccountsOnTheScreenShowTheirIcons() throws Exception {
        RecordTests.newCurrentUser(true);
        AddRecordActivity screen = Robolectric.buildActivity(AddRecordActivity.class, AddRecordActivity.getStartIntent(app(), null)).setup().get();
        RecyclerView grid = screen.findViewById(R.id.charge_types);
        waitFor("the categories", () -> grid.getChildCount() > 1);
        // the last cell is 添加, drawn from the app's own R.drawable
        for (int i = 0; i < grid.getChildCount() - 1; i++) {
            assertNotNull(texts(grid.getChildAt(i)).toString(), ((ImageView) grid.getChildAt(i).findViewById(R.id.category_img)).getDrawable());
        }
        screen.findViewById(R.id.account_type_layout).performClick();
        RecyclerView accountList = ShadowDialog.getLatestDialog().findViewById(R.id.fund_list);
        waitFor("the accounts", () -> accountList.getChildCount() > 0);
        // Only the first account row's logo is checked.
        assertNotNull(((ImageView) accountList.getChildAt(0).findViewById(R.id.fund_logo)).getDrawable());
    }

    @Test
    @Config(shadows = JobSupport.WorkQueue.class)
    public void placesNearbyAndForATypedWordAreListedAndThePickedOneIsSaved() throws Exception {
        server = JobSupport.startServer();
        // The start config hands out AMap's web keys; the device was last near Tiananmen.
        DownloadService.checkLoadStartData(app());
        // checkLoadStartData queues its work on the shadowed queue named in @Config; runWork then
        // runs the DownloadService part before the user is made.
        JobSupport.runWork(DownloadService.class);
        String uid = RecordTests.newCurrentUser(true).getUserId();
        // Fine location is granted before the screen opens, so the simulated fix can be read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.3977);
        here.setLatitude(39.906);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AddRecordActivity screen = Robolectric.buildActivity(AddRecordActivity.class, AddRecordActivity.getStartIntent(app(), null)).setup().get();
        ((EditText) screen.findViewById(R.id.account_money)).setText("9.5");
        screen.findViewById(R.id.account_type_layout).performClick();
        RecyclerView accountList = ShadowDialog.getLatestDialog().findViewById(R.id.fund_list);
        waitFor("the accounts", () -> accountList.getChildCount() > 0);
        accountList.getChildAt(0).performClick();
        screen.findViewById(R.id.account_location_layout).performClick();
        // The picker is started for a result, and that intent is reused to build the picker and to
        // route its result back.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        AddRecordLocationActivity picker = Robolectric.buildActivity(AddRecordLocationActivity.class, pick.intent).setup().get();
        RecyclerView places = picker.findViewById(R.id.location_list);
        List<String> nearby = Arrays.asList("不显示地理位置", "中国国家博物馆", "天安门", "人民大会堂");
        // Row 0 is always the option that shows no location; the places follow, nearest first.
        waitFor("the places within 1000 m, nearest first", () -> nearby.equals(names(places)));
        ((EditText) picker.findViewById(R.id.location_input)).setText("站");
        // Within the city of the nearby places: 上海虹桥站 is not listed.
        waitFor("the stations", () -> Arrays.asList("不显示地理位置", "北京南站", "北京西站").equals(names(places)));
        // Child 1 is the first station after that fixed row.
        places.getChildAt(1).performClick();
        // The picker's result code and intent are handed back to the screen, as the system would
        // do once the picker finishes.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.findViewById(R.id.account_kb_OK).performClick();
        waitFor("the record saved", screen::isFinishing);

        UserCharge charge = DBHelper.getInstance(app()).getUserChargeDao().queryForEq("cuserid", uid).get(0);
        // The stored coordinates are those of the picked place, not the simulated device location.
        assertEquals("116.378517;39.865246", charge.getLngLat());
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class,
                ChargeDetailActivity.getStartIntent(app(), charge.getChargeId())).setup().get();
        TextView location = detail.findViewById(R.id.location);
        waitFor("the record", () -> location.length() > 0);
        // The detail joins the address and the place name with a space.
        assertEquals("北京市丰台区永外大街车站路12号 北京南站", location.getText().toString());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only rows that have been laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.address_name)).getText().toString());
        }
        return names;
    }


    /** A tap near the top of a day in the fourth week row of last month's calendar picks that day. */
    @Test
    public void tapNearTheTopOfADayInALowerWeekRowPicksThatDay() throws Exception {
        RecordTests.newCurrentUser(true);
        AddRecordActivity screen = Robolectric.buildActivity(AddRecordActivity.class, AddRecordActivity.getStartIntent(app(), null)).setup().get();
        screen.findViewById(R.id.account_date_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        JobSupport.tap(picker.findViewById(R.id.type_calendar));
        JobSupport.tap(picker.findViewById(R.id.month_before));
        View calendar = picker.findViewById(R.id.calendar);
        // Below the title the rows are drawn (height - height / 28) / 7 high; the finger lands 1px
        // under the top of week row 4, column 3.
        int[] at = new int[2];
        calendar.getLocationInWindow(at);
        float x = at[0] + calendar.getWidth() / 7 * 3.5f;
        // Row height is (h − h/28)/7 in integer steps: with h 560, h/28 is 20 and (560 − 20)/7 is
        // 77, so y is 309px below the top. x is the middle of column 3: with width 700, 100 × 3.5
        // gives 350.
        float y = at[1] + (calendar.getHeight() - calendar.getHeight() / 28) / 7 * 4 + 1;
        long down = SystemClock.uptimeMillis();
        calendar.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50ms later at the same point, sent through the root view, make a tap
        // that reaches the calendar's own touch handling.
        calendar.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Cell 24 counted from 0 (row 4, column 3), after the cells of the days before the 1st.
        day.add(Calendar.DAY_OF_MONTH, 24 - (day.get(Calendar.DAY_OF_WEEK) - 1));
        // Dates in the current year show as MM.dd, others as yyyy.M.d, which happens when last
        // month falls in the previous year.
        String shown = new SimpleDateFormat(day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM.dd" : "yyyy.M.d").format(day.getTime());
        waitFor("the picked day", () -> ((TextView) screen.findViewById(R.id.account_date)).getText().toString().equals(shown));
    }
    @Test
    public void keyboardOfAUserNotSignedInOpensLoginAndSavesNothing() throws Exception {
        String uid = RecordTests.newCurrentUser(false).getUserId();
        AddRecordActivity screen = Robolectric.buildActivity(AddRecordActivity.class, AddRecordActivity.getStartIntent(app(), null)).setup().get();
        ((EditText) screen.findViewById(R.id.account_money)).setText("8");
        screen.findViewById(R.id.account_kb_OK).performClick();
        // A one-element array lets the lambda keep the intent it pops.
        Intent[] next = new Intent[1];
        waitFor("the login screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CodeLoginActivity.class.getName(), next[0].getComponent().getClassName());
        // No charge must be stored for the user who is not signed in.
        assertTrue(DBHelper.getInstance(app()).getUserChargeDao().queryForEq("cuserid", uid).isEmpty());
    }
}
