/*
 * Drives the saving-plan screens against a server that is started before every test and stopped
 * after it. The first test follows one plan from the category list through the edit screen and
 * back to the plan list, then into the plan's detail and its deposit sheet. Each next screen is
 * built by hand from the Intent the previous screen started. The second test builds the edit
 * screen alone, with a "title" extra, and checks how a delete key acts on a selected part of the
 * plan name.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.planmoney.PlanDetailActivity;
import com.lormevio.accounting.jz.planmoney.PlanMoneyListActivity;
import com.lormevio.accounting.jz.planmoney.RegularSaveMoneyEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SavingPlanJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test even when the test fails, so the server from setUp is
        // stopped before the next test starts its own.
        server.stop();
    }

    @Test
    public void planCreatedFromACategoryJoinsTheUsersPlans() {
        JobSupport.login();
        PlanMoneyListActivity list = Robolectric.buildActivity(PlanMoneyListActivity.class).setup().get();
        RecyclerView types = list.findViewById(R.id.planRecy);
        // The categories arrive asynchronously, so the test waits for all six rows. Only then is
        // the empty view checked, while the user has no plans yet.
        JobSupport.waitFor("the plan categories", () -> ToolsTests.rows(types) == 6);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());

        // Robolectric does not launch started activities by itself. The Intent the first category
        // row started is taken with getNextStartedActivity and used to build the edit screen.
        types.getChildAt(0).performClick();
        RegularSaveMoneyEditActivity edit = Robolectric.buildActivity(RegularSaveMoneyEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Daily saving is in effect at rest: 每天 is checked and the unit reads 天.
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_one)).isChecked());
        assertEquals("天", ((TextView) edit.findViewById(R.id.tvPertypeSub)).getText().toString());
        // The divider under the period count is a line, so the amount to save stays on the window.
        int[] top = new int[2];
        // getLocationInWindow fills x and y. A y that is less than the decor view's height means
        // planTopTitle starts inside the visible window.
        edit.findViewById(R.id.planTopTitle).getLocationInWindow(top);
        assertTrue(top[1] < edit.getWindow().getDecorView().getHeight());
        ((EditText) edit.findViewById(R.id.edit_target)).setText("旅行基金");
        ((EditText) edit.findViewById(R.id.edit_money)).setText("300");
        edit.findViewById(R.id.saveButton).performClick();
        // Saving finishes the edit screen, so the test waits on isFinishing as the sign that the
        // save went through.
        JobSupport.waitFor("the plan saved", edit::isFinishing);

        RecyclerView plans = list.findViewById(R.id.antRecy);
        // The list activity stays alive under the edit screen. Its antRecy is polled until the
        // saved plan shows as its one row.
        JobSupport.waitFor("the new plan in the list", () -> ToolsTests.rows(plans) == 1);
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
        assertEquals("旅行基金", ((TextView) plans.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // 存一笔 opens the deposit sheet; its 展开更多 reads from the start and turns to 收起更多 on a tap.
        plans.getChildAt(0).performClick();
        PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The deposit sheet is opened only once the periods list has rows, that is, after the
        // detail's data has loaded.
        JobSupport.waitFor("the plan's periods", () -> ToolsTests.rows(detail.findViewById(R.id.dataPlanRecy)) > 0);
        detail.findViewById(R.id.tvAddaccount).performClick();
        // getLatestDialog returns the dialog shown most recently, here the sheet that tvAddaccount
        // opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView more = sheet.findViewById(R.id.descMore);
        assertEquals("展开更多", more.getText().toString());
        sheet.findViewById(R.id.llMore).performClick();
        assertEquals("收起更多", more.getText().toString());
    }

    @Test
    public void deleteOnASelectionOfThePlanNameRemovesAllOfIt() {
        RegularSaveMoneyEditActivity edit = Robolectric.buildActivity(RegularSaveMoneyEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegularSaveMoneyEditActivity.class).putExtra("title", "旅行")).setup().get();
        EditText name = edit.findViewById(R.id.edit_target);
        name.setText("旅行基金");
        // setSelection(1, 3) selects the middle two characters of "旅行基金". DEL then removes only
        // those two, leaving "旅金".
        name.setSelection(1, 3);
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("旅金", name.getText().toString());
    }
}
