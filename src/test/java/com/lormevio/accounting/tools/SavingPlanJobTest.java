package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.planmoney.PlanMoneyListActivity;
import com.lormevio.accounting.jz.planmoney.RegularSaveMoneyEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SavingPlanJobTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSession.start(dir.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void planCreatedFromACategoryJoinsTheUsersPlans() {
        ServerSession.login();
        PlanMoneyListActivity list = Robolectric.buildActivity(PlanMoneyListActivity.class).setup().get();
        RecyclerView types = list.findViewById(R.id.planRecy);
        ServerSession.await(() -> ServerSession.rows(types) == 6, "the plan categories");
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());

        types.getChildAt(0).performClick();
        RegularSaveMoneyEditActivity edit = Robolectric.buildActivity(RegularSaveMoneyEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edit_target)).setText("旅行基金");
        ((EditText) edit.findViewById(R.id.edit_money)).setText("300");
        edit.findViewById(R.id.saveButton).performClick();
        ServerSession.await(edit::isFinishing, "the plan saved");

        RecyclerView plans = list.findViewById(R.id.antRecy);
        ServerSession.await(() -> ServerSession.rows(plans) == 1, "the new plan in the list");
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
        assertEquals("旅行基金", ((TextView) plans.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
