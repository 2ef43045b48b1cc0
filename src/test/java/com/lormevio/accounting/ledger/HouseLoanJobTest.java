/*
 * Adds mortgage accounts on AddHouseLoanActivity and checks the repayment schedule stored for
 * them, along with the charges booked for due instalments. fill types the loan fields and, when
 * asked, switches the repayment type to equal principal through its dialog; addMortgage then saves
 * and reads the HouseLoan back by name. schedule returns the instalments in repayment order, and
 * charge polls for the UserCharge whose id an instalment carries. The figures checked follow from
 * the numbers in the class comment.
 */
package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static com.lormevio.accounting.ledger.LedgerTests.accountType;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.HouseLoanRepayment;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.funds.FundsTests;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.houseLoan.AddHouseLoanActivity;
import com.lormevio.accounting.jz.houseLoan.HouseLoanDetailActivity;
import com.lormevio.accounting.sync.HouseLoanHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 13: a mortgage account. 120000 over the default 20 years at 4.8 %: the monthly rate is
 * 0.004, an equal instalment is 778.75 and equal principal is 500 a month plus interest on what
 * is still owed.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseLoanJobTest {

    @Before
    public void newUser() {
        LedgerTests.freshUser();
    }

    @Test
    public void aMortgageAddedOnItsScreenGetsAnEqualInstalmentScheduleAndBooksTheDueInstalment() throws Exception {
        // The first payment typed matches the equal instalment.
        HouseLoan loan = addMortgage("Flat", false, "778.75");
        assertEquals(120000, loan.getCommercialmoney(), 0.001);
        // 20 years × 12 months = 240 instalments.
        assertEquals(240, loan.getLoannumber());

        List<HouseLoanRepayment> schedule = schedule(loan);
        assertEquals(240, schedule.size());
        double principal = 0;
        for (HouseLoanRepayment r : schedule) {
            // Each instalment lies within a cent of 778.75.
            assertEquals(778.75, r.getPaymentmoney(), 0.011);
            principal += r.getPrincipal();
        }
        // The rounded principals add up to 120000 within 1.
        assertEquals(120000, principal, 1);
        // The first month's interest is 120000 × 0.004 = 480.
        assertEquals(480, schedule.get(0).getInterest(), 0.011);

        UserCharge due = charge(schedule.get(0));
        assertNotNull("the instalment of day 1 this month is due", due);
        // The booked charge carries bill id 32 and the instalment's amount.
        assertEquals("32", due.getBillId());
        assertEquals(778.75, due.getMoney(), 0.001);

        // The detail shows the instalments below the mortgage's header, not under it.
        Activity detail = Robolectric.buildActivity(HouseLoanDetailActivity.class,
                HouseLoanDetailActivity.getStartIntent(app(), loan.getFundAccount().getFundId())).setup().get();
        // The list is taken once the view exists.
        RecyclerView instalments = waitForValue("the instalment list", () -> detail.findViewById(R.id.rv_house_repayment));
        waitFor("the instalments", () -> instalments.getChildCount() > 0);
        // The parent of the start-time field stands for the header block that the first row has to
        // sit below.
        FundsTests.assertBelow((View) detail.findViewById(R.id.tv_start_time).getParent(), instalments.getChildAt(0));
    }

    @Test
    public void equalPrincipalLowersTheInterestMonthlyAndDueInstalmentsAreBookedOnce() throws Exception {
        // A first payment of 980 is 500 of principal plus 480 of interest on the full 120000.
        HouseLoan loan = addMortgage("Principal", true, "980");
        List<HouseLoanRepayment> schedule = schedule(loan);
        double interest = 0;
        for (HouseLoanRepayment r : schedule) {
            assertEquals(500, r.getPrincipal(), 0.001);
            interest += r.getInterest();
        }
        // The second month owes 119500, and 119500 × 0.004 = 478.
        assertEquals(478, schedule.get(1).getInterest(), 0.001);
        // The last month owes only 500, and 500 × 0.004 = 2.
        assertEquals(2, schedule.get(239).getInterest(), 0.001);
        // Interest falls by 2 each month, so the total is 0.004 × 500 × (1 + … + 240) = 2 × 28920
        // = 57840.
        assertEquals(0.004 * 500 * (240 * 241 / 2), interest, 0.01);

        assertEquals(980, charge(schedule.get(0)).getMoney(), 0.001);
        // Saving already booked the due instalment, so running the helper again books nothing and
        // returns 0.
        assertEquals(0, HouseLoanHelper.checkAndGenerateCharges(app(), JZApp.getCurrentUserId()));
        // Exactly one instalment has payment status 1.
        assertEquals(1, schedule(loan).stream().filter(r -> r.getPaymentstatus() == 1).count());
    }

    @Test
    public void anInterestFreeEqualInstalmentLoanRepaysThePrincipalInEqualParts() throws Exception {
        // With the rate set to 0, 120000 over 240 months is 500 a month of principal alone.
        Activity screen = fill("NoInterest", false, "500");
        ((EditText) screen.findViewById(R.id.et_business_rate)).setText("0");
        screen.findViewById(R.id.account_add).performClick();
        waitFor("the mortgage saved", screen::isFinishing);
        HouseLoan loan = DBHelper.getInstance(app()).getHouseLoanDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("housename", "NoInterest").queryForFirst();

        List<HouseLoanRepayment> schedule = schedule(loan);
        assertEquals(240, schedule.size());
        for (HouseLoanRepayment r : schedule) {
            assertEquals(500, r.getPrincipal(), 0.001);
            assertEquals(0, r.getInterest(), 0.001);
            assertEquals(500, r.getPaymentmoney(), 0.001);
        }
    }

    @Test
    public void aFirstPaymentBelowTheFirstPrincipalIsRefused() throws Exception {
        // For an equal instalment the first principal is 778.75 − 480 = 298.75, and 100 is below
        // it.
        Activity screen = fill("TooLow", false, "100");
        screen.findViewById(R.id.account_add).performClick();

        // The toast is checked straight after the click, and the screen stays open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("首月还款金额不能小于首月还款本金"));
        assertFalse(screen.isFinishing());
    }

    private static UserCharge charge(HouseLoanRepayment instalment) throws Exception {
        // An instalment's crepamentid is the id of its charge, and queryForId returns null until
        // that charge is stored.
        return waitForValue("the instalment booked",
                () -> DBHelper.getInstance(app()).getUserChargeDao().queryForId(instalment.getCrepamentid()));
    }

    private static Activity fill(String name, boolean equalPrincipal, String firstPayment) throws Exception {
        // Opened for account type 25.
        Activity screen = Robolectric.buildActivity(AddHouseLoanActivity.class,
                AddHouseLoanActivity.getStartIntent(app(), null, accountType("25"))).setup().get();
        ((EditText) screen.findViewById(R.id.account_category)).setText(name);
        ((EditText) screen.findViewById(R.id.account_balance)).setText("120000");
        ((EditText) screen.findViewById(R.id.et_business_limit)).setText("120000");
        ((EditText) screen.findViewById(R.id.et_business_rate)).setText("4.8");
        ((EditText) screen.findViewById(R.id.et_first_repayment_money)).setText(firstPayment);
        // Without the click the screen keeps equal instalment; equal principal is picked from the
        // dialog that the type row opens.
        if (equalPrincipal) {
            screen.findViewById(R.id.tv_repay_type).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_average_money).performClick();
        }
        return screen;
    }

    private static HouseLoan addMortgage(String name, boolean equalPrincipal, String firstPayment) throws Exception {
        Activity screen = fill(name, equalPrincipal, firstPayment);
        screen.findViewById(R.id.account_add).performClick();
        waitFor("the mortgage saved", screen::isFinishing);
        return DBHelper.getInstance(app()).getHouseLoanDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("housename", name).queryForFirst();
    }

    private static List<HouseLoanRepayment> schedule(HouseLoan loan) throws Exception {
        // Ordered by repaymentnumber, so index 0 is the first instalment and index 239 the last;
        // loans are matched by their fund account id.
        return DBHelper.getInstance(app()).getHouseLoanRepaymentDao().queryBuilder()
                .orderBy("repaymentnumber", true).where()
                .eq("houseloanid", loan.getFundAccount().getFundId()).query();
    }
}
