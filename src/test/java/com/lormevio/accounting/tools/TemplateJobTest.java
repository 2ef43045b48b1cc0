package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.template.TempManageActivity;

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
public class TemplateJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nonVipUserSavesOneTemplateAndTheSecondMeetsTheVipGate() {
        JobSupport.login();
        TempManageActivity first = saveTemplate("12.5");
        assertTrue(first.isFinishing());
        assertFalse(first.findViewById(R.id.account_transin_fund_def).isShown());

        TempManageActivity second = saveTemplate("8");
        assertFalse(second.isFinishing());
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("创建模板失败", ((TextView) gate.findViewById(R.id.title)).getText().toString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecordActivity.class)
                .putExtra(AddRecordActivity.PARAM_IN_OUT, "3");
        AddRecordActivity record = Robolectric.buildActivity(AddRecordActivity.class, intent).setup().get();
        RecyclerView list = record.findViewById(R.id.tempRecy);
        JobSupport.waitFor("the saved template in the list", () -> ToolsTests.rows(list) == 1);
        assertEquals(View.GONE, record.findViewById(R.id.rl_templist_none).getVisibility());
        assertFalse(list.getChildAt(0).findViewById(R.id.target_fund_name).isShown());
    }

    /** Fills an expense template on the screen (first category, first account, default member) and saves it. */
    private TempManageActivity saveTemplate(String money) {
        TempManageActivity screen = Robolectric.buildActivity(TempManageActivity.class).setup().get();
        screen.findViewById(R.id.rl_fund).performClick();
        RecyclerView funds = ShadowDialog.getLatestDialog().findViewById(R.id.fund_list);
        JobSupport.waitFor("fund accounts", () -> ToolsTests.rows(funds) > 0);
        funds.getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.edit_money)).setText(money);
        ShadowDialog.reset();
        screen.findViewById(R.id.temp_add).performClick();
        JobSupport.waitFor("the save", () -> screen.isFinishing() || ShadowDialog.getLatestDialog() != null);
        return screen;
    }
}
