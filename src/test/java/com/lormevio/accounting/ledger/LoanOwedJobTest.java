/*
 * Drives the loan screens under Robolectric for an account of type "10" (lent money): adding a
 * loan from the launcher or straight from its add screen, receiving part of it back, adding to it
 * and editing it, and then checks what the database holds. Each test begins with a fresh current
 * user, so lookups by current user id and person name find only that test's loan. The helpers
 * build each screen from the intent the previous one started, fill its fields, press its save or
 * ok button and poll with waitFor or waitForValue until the save shows up in a DAO. Only the first
 * test starts a server and logs in, and stopServer stops it after each test.
 */
package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.idle;
import static com.lormevio.accounting.JobSupport.tap;
import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static com.lormevio.accounting.funds.FundsTests.text;
import static com.lormevio.accounting.ledger.LedgerTests.accountType;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.AppLaunch;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.funds.FundsTests;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.loanOwed.AddLoanOwedActivity;
import com.lormevio.accounting.jz.loanOwed.AdditionalLoanOwedActivity;
import com.lormevio.accounting.jz.loanOwed.LoanOwedAddSuccessActivity;
import com.lormevio.accounting.jz.loanOwed.LoanOwedDetailActivity;
import com.lormevio.accounting.jz.loanOwed.LoanOwedRecordActivity;
import com.lormevio.accounting.jz.loanOwed.ReceiveRefundMoneyActivity;
import com.lormevio.accounting.jz.remind.AddRemindActivity;
import com.lormevio.accounting.utils.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.server.StandInServer;

/** Job 12: loans and debts (lent money), from the add screen to a partial repayment. */
@RunWith(RobolectricTestRunner.class)
public class LoanOwedJobTest {
    /**
     * Set only by the test that logs in and null in the others, which is why stopServer checks it
     * before stopping.
     */
    private StandInServer server;

    /**
     * Runs before each test, so rows left by an earlier test sit under another user id and stay
     * out of queries filtered by cuserid.
     */
    @Before
    public void newUser() {
        LedgerTests.freshUser();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void aLoanAddedFromTheStartIsStoredWithItsTwoChargesAndListedOnItsAccount() throws Exception {
        // Started before the login, and stopped by stopServer once the test ends.
        server = JobSupport.startServer();
        JobSupport.login();
        // The login's own screens are behind; the app is then started afresh from the launcher.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity screen = addLoanFromTheStart();
        // On a fresh add screen the yearly rate row is not shown.
        assertFalse(screen.findViewById(R.id.rate_year).isShown());
        // A finger pulls the date picker's year wheel, then its month wheel, down by one row: the year and month before.
        idle(300);
        View date = screen.findViewById(R.id.lend_borrow_date);
        date.requestRectangleOnScreen(new Rect(0, 0, date.getWidth(), date.getHeight()), true);
        tap(date);
        // The tap on the date row opened the picker, so the latest dialog is the picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        idle(300);
        JobSupport.dragRows(picker.findViewById(R.id.wheel_year), 1);
        JobSupport.dragRows(picker.findViewById(R.id.wheel_month), 1);
        tap(picker.findViewById(R.id.ok));
        // The expected date is today at zero time moved back one year and one month; (month + 11)
        // % 12 wraps the month, e.g. March (2) becomes February (1) and January (0) becomes
        // December (11).
        Calendar picked = DateUtil.getDayZeroTimeCal();
        int day = picked.get(Calendar.DATE);
        // The day is set to 1 before the month changes so that a day such as the 31st cannot roll
        // over into the next month; it is clamped below, so 31 March becomes 28 or 29 February.
        picked.set(picked.get(Calendar.YEAR) - 1, (picked.get(Calendar.MONTH) + 11) % 12, 1);
        picked.set(Calendar.DATE, Math.min(day, picked.getActualMaximum(Calendar.DATE)));
        // Fills Tom and 1000, saves, and polls until the loan row exists.
        LoanOwed loan = lend(screen, "Tom", "1000");

        // Saving starts the success screen; waitForValue polls until an activity has been started.
        assertEquals(LoanOwedAddSuccessActivity.class.getName(),

                waitForValue("the success screen", () -> shadowOf(screen).getNextStartedActivity()).getComponent().getClassName());
        assertEquals("Tom", loan.getLenderOrBorrower());
        assertEquals(0, loan.getType());
        assertEquals(1000, loan.getLoanOwedMoney(), 0.001);
        // The stored date must equal the picked date at zero time, with no time of day left in it.
        assertEquals(picked.getTime(), loan.getLoanOwedDate());
        List<String> bills = new ArrayList<>();
        // The loan's charges are found by their cid, which holds the loan id; each must carry the
        // full 1000.
        for (UserCharge charge : DBHelper.getInstance(app()).getUserChargeDao().queryForEq("cid", loan.getLoanId())) {
            bills.add(charge.getBillId());
            assertEquals(1000, charge.getMoney(), 0.001);
        }
        // containsAll together with the size of 2 means exactly bills "3" and "4" in any order;
        // the list is printed when the check fails.
        assertTrue(bills.toString(), bills.containsAll(List.of("3", "4")) && bills.size() == 2);

        // The record list is opened for the loan's own account, taken from getThisFund.
        Activity record = Robolectric.buildActivity(LoanOwedRecordActivity.class,
                LoanOwedRecordActivity.getStartIntent(app(), loan.getThisFund().getFundId())).setup().get();
        RecyclerView unsettled = waitForValue("the list", () -> record.findViewById(R.id.data_list));
        // The list fills after the screen is set up, so its count is polled first; the fresh user
        // owns only this loan, so the count must be exactly 1.
        waitFor("the loan listed", () -> unsettled.getAdapter().getItemCount() > 0);
        assertEquals(1, unsettled.getAdapter().getItemCount());

        // Without memo or interest the detail hides the memo and person rows, values included.
        Activity detail = Robolectric.buildActivity(LoanOwedDetailActivity.class,
                LoanOwedDetailActivity.getStartIntent(app(), loan.getLoanId(), 0)).setup().get();
        // person_rate reading the person's name is the sign that the detail has loaded.
        waitFor("the detail filled", () -> "Tom".equals(text(detail, R.id.person_rate)));
        assertFalse(detail.findViewById(R.id.memo).isShown() || detail.findViewById(R.id.person).isShown());
        // The change list lies below 变更记录, not over the toolbar.
        ListView changes = detail.findViewById(R.id.change_list);
        // The change list fills after loading, so its first row can only be measured once it
        // exists.
        waitFor("the changes", () -> changes.getChildCount() > 0);
        FundsTests.assertBelow(detail.findViewById(R.id.show_change), changes.getChildAt(0));
    }

    @Test
    public void aPartialRepaymentLowersTheRemainderAndMoreThanTheRemainderIsRefused() throws Exception {
        // Same flow as above without the launcher: the add screen opened straight on account type
        // "10".
        Activity add = newLoan();
        LoanOwed loan = lend(add, "Ann", "1000");

        // Receiving 300 of the 1000 leaves 700 as the loan's stored money.
        Activity receive = receive(loan, "300");
        // The loan has no interest, so the interest row hides its 利息 label and field.
        assertFalse(receive.findViewById(R.id.interest).isShown());
        // The receive screen finishes once the repayment is saved, and the new remainder is then
        // polled from the database.
        waitFor("the repayment saved", receive::isFinishing);
        waitForValue("the remainder", () -> remaining(loan) == 700);
        assertEquals(700, remaining(loan), 0.001);

        // 800 exceeds the remaining 700, so a toast refuses it.
        Activity tooMuch = receive(loan, "800");
        assertEquals("收款金额须小于等于剩余借出款", ShadowToast.getTextOfLatestToast());
        // Gives the screen time, so that a finish or a save, had it happened, would show in the
        // two checks below.
        idle(300);
        assertFalse(tooMuch.isFinishing());
        assertEquals(700, remaining(loan), 0.001);
    }

    @Test
    public void aLoansReminderStaysOnWhenTheLoanIsEdited() throws Exception {
        Activity add = newLoan();
        // The remind switch opens the remind editor; its 确定 hands the remind back.
        add.findViewById(R.id.switch_remind).performClick();
        // The switch started the remind editor for a result; the test builds the editor from that
        // intent, presses its ok button and hands its result back to the add screen, as the system
        // would.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        Activity editor = Robolectric.buildActivity(AddRemindActivity.class, pick.intent).setup().get();
        editor.findViewById(R.id.remind_ok).performClick();
        shadowOf(add).receiveResult(pick.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        LoanOwed loan = lend(add, "Bob", "500");
        // The saved loan carries the remind that came back from the editor.
        String remindId = loan.getRemind().getRemindId();
        // The remind is stored with state 1 after the loan is saved.
        waitForValue("the remind stored on", () -> remindState(remindId) == 1);

        // 编辑 on the loan's detail, then 保存 with nothing changed.
        Activity edit = edit(loan, "Bob");
        // Saving with no field changed must leave the remind's state at 1, which the final check
        // reads again from the database.
        View save = edit.findViewById(R.id.save_loan_owed);
        save.requestRectangleOnScreen(new Rect(0, 0, save.getWidth(), save.getHeight()), true);
        tap(save);
        waitFor("the edit saved", edit::isFinishing);
        assertEquals(1, remindState(remindId));
    }

    @Test
    public void anAdditionEditedAfterInterestIsTurnedOnIsSavedAtOnce() throws Exception {
        Activity add = newLoan();
        LoanOwed loan = lend(add, "Cid", "1000");
        // A null charge id makes this a new addition of 200, taking the loan from 1000 to 1200.
        Activity more = additional(loan, null, "200");
        waitFor("the addition saved", more::isFinishing);

        // 编辑 on the loan's detail turns interest on at 3.6%.
        Activity edit = edit(loan, "Cid");
        ((CompoundButton) edit.findViewById(R.id.switch_interest)).setChecked(true);
        ((EditText) edit.findViewById(R.id.rate)).setText("3.6");
        // Turning interest on at 3.6 and saving must finish the edit screen.
        edit.findViewById(R.id.save_loan_owed).performClick();
        waitFor("the edit saved", edit::isFinishing);

        // The addition's own charge, edited to 300: saved without an interest choice that it could not keep.
        UserCharge charge = DBHelper.getInstance(app()).getUserChargeDao().queryBuilder().where()
                .eq("cid", loan.getLoanId()).and().eq("ibillid", "7").queryForFirst();
        // Editing that addition from 200 to 300 replaces it rather than adding to it: 1000 + 300
        // gives 1300, which is polled for.
        additional(loan, charge.getChargeId(), "300");
        waitForValue("the edited addition saved", () -> remaining(loan) == 1300);
    }

    /** From the launcher, as a user taps: the 资产 tab, its add button, then 借出款 on the type screen. */
    private static Activity addLoanFromTheStart() throws Exception {
        // Launches the app as from the launcher; the screen returned is the main one.
        Activity main = AppLaunch.start(null, true);
        // The second title of the pager (index 1) is the 资产 tab.
        tap(((ViewGroup) main.findViewById(R.id.pager_titles)).getChildAt(1));
        // The page's first-visit guide takes a tap for each of its pages before the add button does.
        for (int i = 0; i < 4 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            tap(main.findViewById(R.id.add_account));
        }
        Activity types = next(main);
        // The first page of the type screen's pager is the expandable list of account kinds.
        ExpandableListView kinds = (ExpandableListView) ((ViewPager) types.findViewById(R.id.vp_fi)).getChildAt(0);
        waitFor("the account kinds", () -> kinds.getExpandableListAdapter().getGroupCount() > 0);
        int lent = 0;
        while (!"10".equals(((FundAccount) kinds.getExpandableListAdapter().getGroup(lent)).getFundId())) lent++;
        // The group's packed position becomes a flat list row, which setSelection scrolls into
        // view.
        int row = kinds.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(lent));
        kinds.setSelection(row);
        idle(100);
        // getChildAt counts only visible rows, so the row is made relative to the first visible
        // one: row 12 with row 10 at the top is child 2.
        tap(kinds.getChildAt(row - kinds.getFirstVisiblePosition()));
        return next(types);
    }

    /** The screen the activity started, brought up as the device does. */
    /** The add screen of a loan lent out (account type 10). */
    private static Activity newLoan() throws Exception {
        // The add screen reads the chosen account type from the PARAM_SELECTED_ACCOUNT extra.
        return Robolectric.buildActivity(AddLoanOwedActivity.class,
                new Intent(app(), AddLoanOwedActivity.class)
                        .putExtra("PARAM_SELECTED_ACCOUNT", accountType("10"))).setup().get();
    }

    /** 编辑 on the loan's detail, once it shows the person; gives the edit screen once the loan is loaded. */
    private static Activity edit(LoanOwed loan, String person) throws Exception {
        Activity detail = Robolectric.buildActivity(LoanOwedDetailActivity.class,
                LoanOwedDetailActivity.getStartIntent(app(), loan.getLoanId(), 0)).setup().get();
        waitFor("the detail filled", () -> person.equals(text(detail, R.id.person_rate)));
        // 编辑 starts the edit screen, which is built from the intent it started.
        detail.findViewById(R.id.edit_loan_owed).performClick();
        Activity edit = next(detail);
        waitFor("the loan loaded", () -> person.equals(text(edit, R.id.loan_owed_person)));
        return edit;
    }

    /**
     * Waits for the intent the given screen started, then builds and sets up the activity class
     * named in its component; asSubclass throws if that class is not an Activity.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = waitForValue("the next screen", () -> shadowOf(from).getNextStartedActivity());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Receives money back on the loan's receive screen (its account and date are the defaults). */
    private static Activity receive(LoanOwed loan, String money) throws Exception {
        Activity screen = Robolectric.buildActivity(ReceiveRefundMoneyActivity.class,
                ReceiveRefundMoneyActivity.getStartIntent(app(), loan.getLoanId(), 0, null)).setup().get();
        // The account name is filled once the screen has loaded its defaults, so the money is
        // typed only after that.
        waitFor("the account", () -> text(screen, R.id.account_type_name).length() > 0);
        ((EditText) screen.findViewById(R.id.money)).setText(money);
        screen.findViewById(R.id.ok).performClick();
        return screen;
    }

    /** Adds to the loan, or edits the addition whose charge is given, on the addition screen. */
    private static Activity additional(LoanOwed loan, String chargeId, String money) throws Exception {
        Activity screen = Robolectric.buildActivity(AdditionalLoanOwedActivity.class,
                AdditionalLoanOwedActivity.getStartIntent(app(), loan.getLoanId(), 0, chargeId)).setup().get();
        // Waits for the defaults as receive does, then types the money and presses ok.
        waitFor("the account", () -> text(screen, R.id.account_type_name).length() > 0);
        ((EditText) screen.findViewById(R.id.money)).setText(money);
        screen.findViewById(R.id.ok).performClick();
        return screen;
    }

    /**
     * Fills person and money on an add or edit screen, saves, and returns the loan found by
     * current user and person once it is stored; each test lends to a different name, so the first
     * match is that loan.
     */
    private static LoanOwed lend(Activity screen, String person, String money) throws Exception {
        // The default account shows only after loading, and saving before then is avoided.
        waitFor("the account", () -> text(screen, R.id.account_type_name).length() > 0);
        ((EditText) screen.findViewById(R.id.loan_owed_person)).setText(person);
        ((EditText) screen.findViewById(R.id.loan_owed_money)).setText(money);
        // 保存 lies below the window's fold: the screen is scrolled to it, then it is touched.
        View save = screen.findViewById(R.id.save_loan_owed);
        save.requestRectangleOnScreen(new Rect(0, 0, save.getWidth(), save.getHeight()), true);
        tap(save);
        return waitForValue("the loan stored",
                () -> DBHelper.getInstance(app()).getLoanOwedDao().queryBuilder().where()
                        .eq("cuserid", JZApp.getCurrentUserId()).and().eq("lender", person).queryForFirst());
    }

    /**
     * Gives -1 when no remind row with that id exists, and its state otherwise.
     */
    private static int remindState(String remindId) throws Exception {
        Remind remind = DBHelper.getInstance(app()).getRemindDao().queryForId(remindId);
        return remind == null ? -1 : remind.getState();
    }

    /**
     * Reads the loan again from the database, so the value reflects repayments and additions saved
     * since the loan object was fetched.
     */
    private static double remaining(LoanOwed loan) throws Exception {
        return DBHelper.getInstance(app()).getLoanOwedDao().queryForId(loan.getLoanId()).getLoanOwedMoney();
    }
}
