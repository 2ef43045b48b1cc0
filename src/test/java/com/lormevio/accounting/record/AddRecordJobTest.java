package com.lormevio.accounting.record;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.record.RecordTests.app;
import static com.lormevio.accounting.record.RecordTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.AddRecordLocationActivity;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.jz.CodeLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Recording an expense on the add-record screen. */
@RunWith(RobolectricTestRunner.class)
public class AddRecordJobTest {

    @After
    public void restoreUser() {
        RecordTests.restoreUser();
    }

    @Test
    public void expenseEnteredOnTheScreenIsSavedAndCountsInTheMonth() throws Exception {
        String uid = RecordTests.newCurrentUser(true).getUserId();
        AddRecordActivity screen = Robolectric.buildActivity(AddRecordActivity.class, AddRecordActivity.getStartIntent(app(), null)).setup().get();
        RecyclerView grid = screen.findViewById(R.id.charge_types);
        waitFor("the categories", () -> grid.getChildCount() > 1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains("交通")) {
                grid.getChildAt(i).performClick();
            }
        }
        ((EditText) screen.findViewById(R.id.account_money)).setText("25.5");
        // The date picker's second tab picks the time of day.
        screen.findViewById(R.id.account_date_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("时间", ((TextView) picker.findViewById(R.id.type_detail_time)).getText().toString());
        picker.dismiss();
        screen.findViewById(R.id.account_type_layout).performClick();
        Dialog accounts = ShadowDialog.getLatestDialog();
        RecyclerView accountList = accounts.findViewById(R.id.fund_list);
        waitFor("the accounts", () -> accountList.getChildCount() > 0);
        accountList.getChildAt(0).performClick();
        screen.findViewById(R.id.account_kb_OK).performClick();
        waitFor("the record saved", screen::isFinishing);

        List<UserCharge> saved = DBHelper.getInstance(app()).getUserChargeDao().queryForEq("cuserid", uid);
        assertEquals(1, saved.size());
        UserCharge charge = saved.get(0);
        assertEquals(25.5, charge.getMoney(), 0.001);
        assertEquals("1002", charge.getBillId());
        assertEquals(uid, charge.getBooksId());
        assertEquals(uid + "-1", charge.getFundAccount().getFundId());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(new Date()), day.format(charge.getDate()));
        List<MemberCharge> members = DBHelper.getInstance(app()).getMemberChargeDao().queryForEq("ichargeid", charge.getChargeId());
        assertEquals(1, members.size());
        assertEquals(uid + "-0", members.get(0).getMember().getMemberId());
        assertEquals(25.5, RecordTests.month()[1], 0.001);
    }

    @Test
    public void placePickedFromTheLocationRowIsSavedAndShownInTheDetail() throws Exception {
        String uid = RecordTests.newCurrentUser(true).getUserId();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddRecordActivity screen = Robolectric.buildActivity(AddRecordActivity.class, AddRecordActivity.getStartIntent(app(), null)).setup().get();
        RecyclerView grid = screen.findViewById(R.id.charge_types);
        waitFor("the categories", () -> grid.getChildCount() > 1);
        ((EditText) screen.findViewById(R.id.account_money)).setText("7.77");
        screen.findViewById(R.id.account_type_layout).performClick();
        RecyclerView accountList = ShadowDialog.getLatestDialog().findViewById(R.id.fund_list);
        waitFor("the accounts", () -> accountList.getChildCount() > 0);
        accountList.getChildAt(0).performClick();
        assertTrue(screen.findViewById(R.id.account_location_layout).isShown());
        screen.findViewById(R.id.account_location_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddRecordLocationActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(295, pick.requestCode);
        Intent place = new Intent().putExtra(AddRecordLocationActivity.PARAM_LNG_LAT, "116.397500;39.908700")
                .putExtra(AddRecordLocationActivity.PARAM_ADDRESS, "天安门;北京市东城区");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, place);
        screen.findViewById(R.id.account_kb_OK).performClick();
        waitFor("the record saved", screen::isFinishing);

        UserCharge charge = DBHelper.getInstance(app()).getUserChargeDao().queryForEq("cuserid", uid).get(0);
        assertEquals("116.397500;39.908700", charge.getLngLat());
        assertEquals("天安门;北京市东城区", charge.getAddress());
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class,
                ChargeDetailActivity.getStartIntent(app(), charge.getChargeId())).setup().get();
        TextView location = detail.findViewById(R.id.location);
        waitFor("the record", () -> location.length() > 0);
        assertEquals("北京市东城区 天安门", location.getText().toString());
        assertTrue(location.isShown());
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
        assertNotNull(((ImageView) accountList.getChildAt(0).findViewById(R.id.fund_logo)).getDrawable());
    }

    @Test
    public void keyboardOfAUserNotSignedInOpensLoginAndSavesNothing() throws Exception {
        String uid = RecordTests.newCurrentUser(false).getUserId();
        AddRecordActivity screen = Robolectric.buildActivity(AddRecordActivity.class, AddRecordActivity.getStartIntent(app(), null)).setup().get();
        ((EditText) screen.findViewById(R.id.account_money)).setText("8");
        screen.findViewById(R.id.account_kb_OK).performClick();
        Intent[] next = new Intent[1];
        waitFor("the login screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CodeLoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(DBHelper.getInstance(app()).getUserChargeDao().queryForEq("cuserid", uid).isEmpty());
    }
}
