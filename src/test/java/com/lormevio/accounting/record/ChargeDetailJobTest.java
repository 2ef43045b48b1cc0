/*
 * Drives the record detail screen in Robolectric, each test under a fresh current user from
 * RecordTests. The first test saves a record, moves it to last month through the DAO and checks
 * what the detail screen shows. It then follows the modify button into the add screen, changes the
 * amount and the time through the picker dialog, and checks the stored row. The second test
 * deletes through the confirmation dialog and checks the stored row's operation type, its version
 * against a sync mark, and the month totals.
 */
package com.lormevio.accounting.record;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.record.RecordTests.app;
import static com.lormevio.accounting.record.RecordTests.month;
import static com.lormevio.accounting.record.RecordTests.save;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.ui.WheelView;
import com.lormevio.accounting.utils.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** A record's detail screen: what it shows, editing it, deleting it. */
@RunWith(RobolectricTestRunner.class)
public class ChargeDetailJobTest {

    /**
     * Puts back the user that newCurrentUser replaced, so later tests in the same run start from
     * that user.
     */
    @After
    public void restoreUser() {
        RecordTests.restoreUser();
    }

    @Test
    public void detailShowsTheRecordAndEditingItSavesTheSameRecord() throws Exception {
        // Passing true gives the new user a mobile number before it becomes current.
        RecordTests.newCurrentUser(true);
        UserCharge charge = save("1001", 30.25, "noodles");
        // A record of the 14th of last month at 07:30.
        Calendar day = Calendar.getInstance();
        // The final assertion expects the stored date to equal day.getTime() unchanged by the
        // edit, so this calendar value is what the record is saved with.
        DateUtil.setDayZeroTime(day);
        day.add(Calendar.MONTH, -1);
        // Every month has a 14th, so this set never rolls over into the following month.
        day.set(Calendar.DAY_OF_MONTH, 14);
        charge.setDate(day.getTime());
        charge.setDetailTime("07:30");
        // Writes the changed date and time straight through the DAO instead of the record service
        // that save used.
        DBHelper.getInstance(app()).getUserChargeDao().update(charge);
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class,
                ChargeDetailActivity.getStartIntent(app(), charge.getChargeId())).setup().get();
        TextView money = detail.findViewById(R.id.money);
        // The test waits for the amount text before it reads any field.
        waitFor("the record", () -> money.length() > 0);
        assertEquals("-30.25", money.getText().toString());
        assertEquals("餐饮", ((TextView) detail.findViewById(R.id.type_name)).getText().toString());
        assertEquals("noodles", ((TextView) detail.findViewById(R.id.memo)).getText().toString());
        // save sets no address, so the location row is expected to stay hidden.
        assertFalse(detail.findViewById(R.id.location).isShown());

        detail.findViewById(R.id.modify).performClick();
        // The modify button's intent is built into a real editor activity, so the editor gets the
        // extras the detail screen passed.
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddRecordActivity.class.getName(), edit.getComponent().getClassName());
        AddRecordActivity editor = Robolectric.buildActivity(AddRecordActivity.class, edit).setup().get();
        EditText amount = editor.findViewById(R.id.account_money);
        waitFor("the amount to edit", () -> amount.length() > 0);
        amount.setText("40");
        // The date row opens the picker and back closes it; then 时间, an hour wheel dragged a row, 完成选择.
        JobSupport.tap(editor.findViewById(R.id.account_date_layout));
        // picker is not fetched again after the second tap on the date row, so the steps below
        // rely on that tap showing this same dialog again.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.onBackPressed();
        JobSupport.tap(editor.findViewById(R.id.account_date_layout));
        JobSupport.tap(picker.findViewById(R.id.type_detail_time));
        WheelView hour = picker.findViewById(R.id.wheel_hour), minute = picker.findViewById(R.id.wheel_minute);
        JobSupport.dragRows(hour, -1);
        // The time is read back from the wheels after the drag, so the later assertion holds
        // whichever hour the drag lands on.
        String time = hour.getCurrentText() + ":" + minute.getCurrentText();
        JobSupport.tap(picker.findViewById(R.id.complete_select));
        JobSupport.tap(editor.findViewById(R.id.account_kb_OK));
        // The editor finishing is taken as the sign that the save went through.
        waitFor("the edit saved", editor::isFinishing);

        UserCharge stored = DBHelper.getInstance(app()).getUserChargeDao().queryForId(charge.getChargeId());
        // Only the amount and the time were edited: 40 replaces 30.25, the memo and the date keep
        // their values, and the operation type is expected to be 1.
        assertEquals(40, stored.getMoney(), 0.001);
        assertEquals(1, stored.getOperationType());
        assertEquals("noodles", stored.getMemo());
        assertEquals(day.getTime(), stored.getDate());
        assertEquals(time, stored.getDetailTime());
        // The record now sits on the 14th of last month, so this month's {income, expense} fall to
        // {0, 0}.
        assertArrayEquals(new double[]{0, 0}, month(), 0.001);
    }

    @Test
    public void deleteMarksTheRecordDeletedWithANewVersionAndTheMonthLeavesItOut() throws Exception {
        RecordTests.newCurrentUser(true);
        save("1002", 5, "bus");
        UserCharge charge = save("1001", 30.25, "noodles");
        // A sync takes the record up to here; the deletion must be newer than that to go out next.
        long synced = System.currentTimeMillis();
        APIServiceManager.getInstance().getSyncRecordService().addSyncRecord(app(), charge.getUserId(), synced, 1);
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class,
                ChargeDetailActivity.getStartIntent(app(), charge.getChargeId())).setup().get();
        waitFor("the record", () -> ((TextView) detail.findViewById(R.id.money)).length() > 0);
        detail.findViewById(R.id.delete).performClick();
        // The delete asks for confirmation, and the positive button of the latest dialog gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor("the delete", detail::isFinishing);

        UserCharge stored = DBHelper.getInstance(app()).getUserChargeDao().queryForId(charge.getChargeId());
        // queryForId still finds the row, so a deleted record stays in the table and is expected
        // to carry operation type 2.
        assertEquals(2, stored.getOperationType());
        assertTrue(stored.getVersion() > synced);
        // The 5 bus expense remains and the deleted 30.25 is left out, giving {0, 5}.
        assertArrayEquals(new double[]{0, 5}, month(), 0.001);
    }
}
