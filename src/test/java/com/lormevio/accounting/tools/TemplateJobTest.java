/*
 * Runs the template screens under Robolectric against a server that each test starts through
 * JobSupport.startServer and stops in tearDown. One test saves an expense template as a user
 * without VIP, expects the second save to meet the VIP gate dialog, and then finds only the first
 * template in the record screen's template list. Another builds a transfer template, taps it on
 * the record screen and checks the two charges it writes. The helpers open the fund dialog through
 * the latest ShadowDialog and wait until ToolsTests.rows has laid out enough rows before clicking
 * one.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.template.TempManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TemplateJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and the @After method stops it even when an assertion
        // fails.
        server = JobSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nonVipUserSavesOneTemplateAndTheSecondMeetsTheVipGate() {
        JobSupport.login();
        // A save the server accepts makes the screen finish, so isFinishing stands for success
        // here.
        TempManageActivity first = saveTemplate("12.5");
        assertTrue(first.isFinishing());
        // account_transin_fund_def belongs to the transfer form, so an expense template must keep
        // it hidden.
        assertFalse(first.findViewById(R.id.account_transin_fund_def).isShown());

        TempManageActivity second = saveTemplate("8");
        // A refused save leaves the screen open; saveTemplate returned only because its wait saw a
        // dialog with an open_vip view.
        assertFalse(second.isFinishing());
        // saveTemplate reset ShadowDialog just before the tap, so the latest dialog comes from
        // this save's answer and not from the fund chooser.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("创建模板失败", ((TextView) gate.findViewById(R.id.title)).getText().toString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecordActivity.class)
                .putExtra(AddRecordActivity.PARAM_IN_OUT, "3");
        AddRecordActivity record = Robolectric.buildActivity(AddRecordActivity.class, intent).setup().get();
        RecyclerView list = record.findViewById(R.id.tempRecy);
        // Exactly one row proves the refused second template did not reach the list.
        JobSupport.waitFor("the saved template in the list", () -> ToolsTests.rows(list) == 1);
        assertEquals(View.GONE, record.findViewById(R.id.rl_templist_none).getVisibility());
        // The row of an expense template has no target fund to show.
        assertFalse(list.getChildAt(0).findViewById(R.id.target_fund_name).isShown());
    }

    @Test
    public void transferTemplateTappedOnTheTemplatePageSavesATransfer() throws Exception {
        JobSupport.login();
        TempManageActivity screen = Robolectric.buildActivity(TempManageActivity.class).setup().get();
        // Opens the type chooser; clicking its transfer view switches the screen to the transfer
        // form with its own out and in fund rows and money field.
        screen.findViewById(R.id.rl_in_out_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_type_transview).performClick();
        // Rows 0 and 1 of the fund dialog: the assertion at the end expects them as accounts uid-1
        // and uid-2.
        pickFund(screen, R.id.rl_trans_out_fund, 0);
        pickFund(screen, R.id.rl_trans_in_fund, 1);
        ((EditText) screen.findViewById(R.id.edit_trans_money)).setText("30");
        screen.findViewById(R.id.temp_add).performClick();
        // Unlike saveTemplate, this wait accepts only finishing, because a transfer template
        // should not meet the VIP gate.
        JobSupport.waitFor("the save", screen::isFinishing);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecordActivity.class)
                .putExtra(AddRecordActivity.PARAM_IN_OUT, "3");
        AddRecordActivity record = Robolectric.buildActivity(AddRecordActivity.class, intent).setup().get();
        RecyclerView list = record.findViewById(R.id.tempRecy);
        JobSupport.waitFor("the transfer template in the list", () -> ToolsTests.rows(list) == 1);
        // The tap looks the template's bill up: it threw on a null bill id, then found no category for bill 4 (转出).
        list.getChildAt(0).performClick();
        assertEquals("资金转账", ((TextView) record.findViewById(R.id.books_type)).getText().toString());
        assertEquals("现金", ((TextView) record.findViewById(R.id.tv_fund_out)).getText().toString());
        // Confirms the record the tapped template filled in.
        record.findViewById(R.id.account_kb_OK).performClick();
        JobSupport.waitFor("the transfer saved", record::isFinishing);
        String uid = JZApp.getCurrentUserId();
        Set<String> saved = new HashSet<>();
        // Reads back every charge of the signed-in user through the charge DAO, filtered on the
        // cuserid column.
        for (UserCharge c : DBHelper.getInstance(RuntimeEnvironment.getApplication()).getUserChargeDao().queryForEq("cuserid", uid)) {
            saved.add(c.getBillId() + " " + c.getFundAccount().getFundId() + " " + c.getMoney());
        }
        // A transfer is stored as two charges: bill 4 out of uid-1 and bill 3 into uid-2, each
        // 30.0; a set of joined strings ignores the order the DAO returns them in.
        assertEquals(Set.of("4 " + uid + "-1 30.0", "3 " + uid + "-2 30.0"), saved);
    }

    @Test
    public void theAddButtonOnTheRecordScreensTemplatePageOpensANewTemplateAtTheFirstTap() throws Exception {
        JobSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecordActivity.class)
                .putExtra(AddRecordActivity.PARAM_IN_OUT, "3");
        AddRecordActivity record = Robolectric.buildActivity(AddRecordActivity.class, intent).setup().get();
        // Here temp_add is the add button on the record screen's template page, not the save
        // button of TempManageActivity.
        record.findViewById(R.id.temp_add).performClick();

        // One tap opens it; it used to only put a throttled listener on the button.
        JobSupport.waitForValue("the template screen", () -> {
            // getNextStartedActivity takes each started intent off the queue, so each poll looks
            // at the next one and drops any other screen started before it.
            Intent started = shadowOf(record).getNextStartedActivity();
            return started != null && TempManageActivity.class.getName().equals(started.getComponent().getClassName());
        });
    }

    /**
     * Opens the fund chooser of the given row and clicks its row at index; with index 1 the wait
     * holds until at least two rows are laid out.
     */
    private static void pickFund(TempManageActivity screen, int row, int index) {
        screen.findViewById(row).performClick();
        RecyclerView funds = ShadowDialog.getLatestDialog().findViewById(R.id.fund_list);
        JobSupport.waitFor("fund accounts", () -> ToolsTests.rows(funds) > index);
        funds.getChildAt(index).performClick();
    }

    /** Fills an expense template on the screen (first category, first account, default member) and saves it. */
    private TempManageActivity saveTemplate(String money) {
        // Leaves the category and member as the screen fills them in and sets only the fund
        // account and the money.
        TempManageActivity screen = Robolectric.buildActivity(TempManageActivity.class).setup().get();
        TextView type = screen.findViewById(R.id.account_type), member = screen.findViewById(R.id.account_member);
        // Category and member arrive after setup, and picking the fund before they do could save a
        // template without them.
        JobSupport.waitFor("the first category and the default member", () -> type.length() > 0 && member.length() > 0);
        screen.findViewById(R.id.rl_fund).performClick();
        RecyclerView funds = ShadowDialog.getLatestDialog().findViewById(R.id.fund_list);
        JobSupport.waitFor("fund accounts", () -> ToolsTests.rows(funds) > 0);
        funds.getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.edit_money)).setText(money);
        // Clears the fund dialog as the latest dialog, so the wait below cannot mistake it for the
        // answer to this save.
        ShadowDialog.reset();
        screen.findViewById(R.id.temp_add).performClick();
        // The progress dialog shows at once; the answer finishes the screen or opens the VIP gate.
        JobSupport.waitFor("the save", () -> screen.isFinishing() || ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.open_vip) != null);
        return screen;
    }
}
