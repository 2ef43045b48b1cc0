/*
 * Walks reimbursable expenses through their screens: entering one on ExpenseEditActivity, settling
 * it on ExpenseSettleActivity, and reading the results on the list and detail screens. Each helper
 * drives a screen and then polls the database until the row appears, so the assertions run against
 * stored ExpenseCharge, ExpenseProject and UserCharge rows. Charges are found again by amount
 * through stored, which is why each test gives its charges distinct amounts. Two tests deliver a
 * second intent to an open detail screen through ActivityController.newIntent, and one keeps a
 * detail open while the settlement happens on another screen, to check that the data shown
 * follows.
 */
package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ProjectFlowAdapter;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.db.GenerateDefaultUserData;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.expense.AddProjectActivity;
import com.lormevio.accounting.jz.expense.ExpenseChargeDetailActivity;
import com.lormevio.accounting.jz.expense.ExpenseEditActivity;
import com.lormevio.accounting.jz.expense.ExpenseListActivity;
import com.lormevio.accounting.jz.expense.ExpenseProjectDetailActivity;
import com.lormevio.accounting.jz.expense.ExpenseSettleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Job 15: a reimbursable expense, then settling it for less than was paid. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseJobTest {

    @Before
    public void newUser() {
        LedgerTests.freshUser();
    }

    @Test
    public void anExpenseEnteredOnItsScreenIsStoredOnThePayAccountAndShown() throws Exception {
        // enter returns once the charge is stored; the screen then opens the charge's detail,
        // which is the next started activity.
        Activity screen = enter("150");

        assertEquals(ExpenseChargeDetailActivity.class.getName(),

                waitForValue("the detail screen", () -> shadowOf(screen).getNextStartedActivity()).getComponent().getClassName());
        // stored looks the charge up by amount, so 150 identifies it among this user's rows.
        ExpenseCharge charge = stored(150);
        assertEquals(150, charge.getMoney(), 0.001);
        // The pay account filled in on the screen is kept on the charge.
        assertNotNull(charge.getPayFund());
        // An iEnd of 0 marks the charge as not yet settled; the settlement test below expects 1
        // after settling.
        assertEquals(0, charge.getiEnd());
    }

    @Test
    public void settlingForLessBooksTheDifferenceAsALossAndEndsTheExpense() throws Exception {
        // Paying 160 and settling for 130 leaves a difference of 30.
        enter("160");
        ExpenseCharge charge = stored(160);

        Activity settle = Robolectric.buildActivity(ExpenseSettleActivity.class,
                ExpenseSettleActivity.getStartIntent(app(), charge)).setup().get();
        // The amount is entered only once the screen has filled its target account field.
        waitFor("the account to settle into", () -> ((TextView) settle.findViewById(R.id.tv_fund)).length() > 0);
        // Before an amount is typed, the extra-money row is not shown.
        assertFalse(settle.findViewById(R.id.tv_extra_money).isShown());
                ((EditText) settle.findViewById(R.id.et_money)).setText("130");
        settle.findViewById(R.id.btn_next).performClick();
        // The screen finishes once the settlement is stored.
        waitFor("the settlement", settle::isFinishing);

        // The charge is read again by id because the local object still holds the old iEnd.
        assertEquals(1, DBHelper.getInstance(app()).getExpenseChargeDao().queryForId(charge.getId()).getiEnd());
        // The difference is stored as a UserCharge tied to the expense through cid and booked with
        // bill id 26.
        List<UserCharge> loss = DBHelper.getInstance(app()).getUserChargeDao().queryBuilder().where()
                .eq("cid", charge.getId()).and().eq("ibillid", "26").query();
        assertEquals(1, loss.size());
        // 160 − 130 = 30, booked once.
        assertEquals(30, loss.get(0).getMoney(), 0.001);

        // The settled charge's detail has no reminder row. Its categories come in the reimbursement book the first sync makes.
        GenerateDefaultUserData.addExpenseVirtualBook(app());
        // The detail is opened by charge id and counts as loaded once its bottom button shows the
        // settled-state label.
        Activity detail = Robolectric.buildActivity(ExpenseChargeDetailActivity.class,
                ExpenseChargeDetailActivity.getStartIntent(app(), charge.getId())).setup().get();
        waitFor("the settled detail", () -> "删除".equals(((TextView) detail.findViewById(R.id.btn_bottom)).getText().toString()));
        assertFalse(detail.findViewById(R.id.rl_remind).isShown());
    }

    @Test
    public void thePendingProjectListEmptiesWhenItsLastChargeIsSettled() throws Exception {
        // project stores both the project and a 120 charge inside it, so stored(120) finds that
        // charge.
        project("Trip", "120");
        ExpenseCharge charge = stored(120);

        // The list is opened with the two flags as given, and the wait below then expects two
        // rows.
        Activity list = Robolectric.buildActivity(ExpenseListActivity.class,
                ExpenseListActivity.getStartIntent(app(), false, true)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_expense_charge);
        // The total row and the project.
        waitFor("the pending project", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // Settling the full 120 leaves no difference and ends the project's only charge.
        Activity settle = Robolectric.buildActivity(ExpenseSettleActivity.class,
                ExpenseSettleActivity.getStartIntent(app(), charge)).setup().get();
        waitFor("the account to settle into", () -> ((TextView) settle.findViewById(R.id.tv_fund)).length() > 0);
        ((EditText) settle.findViewById(R.id.et_money)).setText("120");
        settle.findViewById(R.id.btn_next).performClick();
        waitFor("the settlement", settle::isFinishing);

        // The open list refreshes on its own: the same adapter drops to no rows at all, including
        // the total row.
        waitFor("the settled project gone from the pending list", () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theChargeDetailBroughtBackForAnotherChargeShowsThatCharge() throws Exception {
        // The amounts 150 and 70 give two charges that stored can tell apart.
        enter("150");
        enter("70");
        // Run here, as in the settlement test, before a detail screen opens.
        GenerateDefaultUserData.addExpenseVirtualBook(app());
        // The controller is kept so that a second intent can be delivered to the same activity
        // instance.
        ActivityController<ExpenseChargeDetailActivity> detail = Robolectric.buildActivity(ExpenseChargeDetailActivity.class,
                ExpenseChargeDetailActivity.getStartIntent(app(), stored(150).getId())).setup();
        // The view is read once, so after newIntent the same TextView has to show the other
        // charge.
        TextView money = detail.get().findViewById(R.id.tv_head_money);
        waitFor("the first charge", () -> money.getText().toString().contains("150"));
        // newIntent delivers the intent to the running activity instead of creating a new one;
        // "150" contains no "70", so the next wait passes only after the screen reloads.
        detail.newIntent(ExpenseChargeDetailActivity.getStartIntent(app(), stored(70).getId()));
        waitFor("the second charge", () -> money.getText().toString().contains("70"));
    }

    @Test
    public void theProjectDetailBroughtBackForAnotherProjectShowsThatProject() throws Exception {
        // Trip at 120 and Hotel at 80 keep the two stored charges apart by amount.
        ExpenseProject trip = project("Trip", "120");
        ExpenseProject hotel = project("Hotel", "80");
        ActivityController<ExpenseProjectDetailActivity> detail = Robolectric.buildActivity(ExpenseProjectDetailActivity.class,
                ExpenseProjectDetailActivity.getStartIntent(app(), trip.getPid(), false)).setup();
        RecyclerView rows = detail.get().findViewById(R.id.rv_p_flow);
        // The project name lives in the adapter's head view, which is held here so the same view
        // is checked after newIntent.
        TextView name = ((ProjectFlowAdapter) rows.getAdapter()).getHeadView().findViewById(R.id.tv_project);
        waitFor("the first project", () -> "Trip".equals(name.getText().toString()));
        // The intent goes to the same instance, so the name has to switch from Trip to Hotel.
        detail.newIntent(ExpenseProjectDetailActivity.getStartIntent(app(), hotel.getPid(), false));
        waitFor("the second project", () -> "Hotel".equals(name.getText().toString()));
    }

    @Test
    public void aProjectSettledWhileItsDetailIsOpenShowsItsSettleDateAndAccount() throws Exception {
        ExpenseProject trip = project("Trip", "120");
        // The detail stays open while the settlement happens on a separate screen.
        Activity detail = Robolectric.buildActivity(ExpenseProjectDetailActivity.class,
                ExpenseProjectDetailActivity.getStartIntent(app(), trip.getPid(), false)).setup().get();
        // The head view is read once, so the checks below show whether the open screen updated it
        // in place.
        View head = ((ProjectFlowAdapter) ((RecyclerView) detail.findViewById(R.id.rv_p_flow)).getAdapter()).getHeadView();
        waitFor("the pending project", () -> "Trip".equals(((TextView) head.findViewById(R.id.tv_project)).getText().toString()));

        Activity settle = Robolectric.buildActivity(ExpenseSettleActivity.class,
                ExpenseSettleActivity.getStartIntent(app(), stored(120))).setup().get();
        waitFor("the account to settle into", () -> ((TextView) settle.findViewById(R.id.tv_fund)).length() > 0);
        ((EditText) settle.findViewById(R.id.et_money)).setText("120");
        // No wait for isFinishing here, because the wait on the detail's settle mark covers the
        // settlement.
        settle.findViewById(R.id.btn_next).performClick();

        // The settle icon, the date row and the account row all become visible without reopening
        // the detail.
        waitFor("the detail reloaded settled", () -> head.findViewById(R.id.iv_settle).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_s_date).getVisibility());
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_s_fund).getVisibility());
    }

    private static ExpenseProject project(String name, String money) throws Exception {
        // Creates the project by name, then enters one expense into it on the edit screen.
        Activity add = Robolectric.buildActivity(AddProjectActivity.class,
                AddProjectActivity.getStartIntent(app(), null)).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        add.findViewById(R.id.complete).performClick();
        waitFor("the project saved", add::isFinishing);
        // The project is found by user and name, so the names within a test must differ.
        ExpenseProject project = DBHelper.getInstance(app()).getExpenseProjectDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("projectname", name).queryForFirst();
        // The edit screen is opened for the project, so the charge is stored under it.
        Activity screen = Robolectric.buildActivity(ExpenseEditActivity.class,
                ExpenseEditActivity.getStartIntent(app(), project)).setup().get();
        waitFor("the pay account", () -> ((TextView) screen.findViewById(R.id.tv_fund)).length() > 0);
        ((EditText) screen.findViewById(R.id.et_money)).setText(money);
        screen.findViewById(R.id.btn_next).performClick();
        // stored returns null until the row exists, so the poll ends once a charge of this amount
        // is saved.
        waitForValue("the expense stored", () -> stored(Double.parseDouble(money)));
        return project;
    }

    private static Activity enter(String money) throws Exception {
        // Follows the same flow as project, but the edit screen opens with no project.
        Activity screen = Robolectric.buildActivity(ExpenseEditActivity.class,
                new Intent(app(), ExpenseEditActivity.class)).setup().get();
        waitFor("the pay account", () -> ((TextView) screen.findViewById(R.id.tv_fund)).length() > 0);
        ((EditText) screen.findViewById(R.id.et_money)).setText(money);
        screen.findViewById(R.id.btn_next).performClick();
        waitForValue("the expense stored", () -> stored(Double.parseDouble(money)));
        // The screen is returned so a test can read the activity it starts next.
        return screen;
    }

    private static ExpenseCharge stored(double money) throws Exception {
        // Only the first match by user and amount comes back, so callers keep the amounts within a
        // test distinct.
        return DBHelper.getInstance(app()).getExpenseChargeDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("imoney", money).queryForFirst();
    }
}
