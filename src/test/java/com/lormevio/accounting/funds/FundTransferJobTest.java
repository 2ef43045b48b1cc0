/*
 * Robolectric tests of moving money between the first two fund accounts of a fresh user. They
 * cover a one-off transfer entered on the add screen and then edited on its detail screen, a daily
 * transfer cycle that CycleTransferHelper catches up, and the one-cycle limit for a non-VIP user.
 * Each test runs as a new current user made in newUser, and restoreUser puts the previous one
 * back. Balances are read through the statistics service before and after each action. Transfer
 * records come back as charge arrays: out side first, in side second, and a third element whose
 * money is the fee, as the daily test asserts.
 */
package com.lormevio.accounting.funds;

import static com.lormevio.accounting.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.TransferCycleService;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AddFundTransferActivity;
import com.lormevio.accounting.jz.FundTransferDetailActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.CycleTransferHelper;
import com.lormevio.accounting.utils.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class FundTransferJobTest {

    private final Context context = JZApp.getAppContext();
    private final TransferCycleService service = APIServiceManager.getInstance().getTransferCycleService();
    /**
     * Loaded for the new user; index 0 is the out account the add screen preselects, and index 1
     * is the in account.
     */
    private List<FundAccount> accounts;
    private User previous;

    @Before
    public void newUser() {
        // The switch must come first so that the accounts loaded next belong to the new user.
        previous = FundsTests.switchToNewUser();
        accounts = APIServiceManager.getInstance().getFundAccountService()
                .getUserFundAccounts(context, JZApp.getCurrentUserId()).blockingGet();
    }

    @After
    public void restoreUser() {
        JZApp.setCurrentUser(previous);
    }

    private double balance(FundAccount account) {
        return FundsTests.balance(account.getFundId());
    }

    /**
     * Fills the add screen without saving it, so a caller can still change the transfer type
     * before tapping OK.
     */
    private AddFundTransferActivity openTransferScreen(String money, String fee, String memo) {
        AddFundTransferActivity add = Robolectric.buildActivity(AddFundTransferActivity.class).setup().get();
        TextView outName = add.findViewById(R.id.account_out_name);
        // The account name loads asynchronously; comparing it before it is non-empty would fail.
        waitFor("the accounts", () -> outName.length() > 0);
        assertEquals(accounts.get(0).getAccountName(), outName.getText().toString());
        ((EditText) add.findViewById(R.id.transfer_money)).setText(money);
        ((EditText) add.findViewById(R.id.transfer_fee_money)).setText(fee);
        ((EditText) add.findViewById(R.id.transfer_memo)).setText(memo);
        return add;
    }

    /**
     * The first child of the start-date container is its label, whose text changes with the
     * transfer type.
     */
    private static String dateRowLabel(AddFundTransferActivity add) {
        return ((TextView) ((ViewGroup) add.findViewById(R.id.transfer_startdate_container)).getChildAt(0)).getText().toString();
    }

    /**
     * Unsaved cycle of 30 with a fee of 1 from accounts[0] to accounts[1], starting daysBack days
     * before today's midnight; the daily test expects type 0 to book once per day.
     */
    private TransferCycle dailyCycle(int daysBack) {
        Calendar start = DateUtil.getDayZeroTimeCal();
        // For example, daysBack 2 gives midnight two days ago: today plus two missed days, three
        // days in all.
        start.add(Calendar.DATE, -daysBack);
        TransferCycle cycle = new TransferCycle(UUID.randomUUID().toString());
        cycle.setUserId(JZApp.getCurrentUserId());
        cycle.setOutAccount(accounts.get(0));
        cycle.setInAccount(accounts.get(1));
        cycle.setMoney(30);
        cycle.setPoundage(1);
        cycle.setMemo("");
        cycle.setCycleType(0);
        cycle.setState(1);
        cycle.setOperationType(0);
        cycle.setStartDate(start.getTime());
        return cycle;
    }

    @Test
    public void oneOffTransferMovesMoneyAndItsDetailEditKeepsBothSidesEqual() {
        FundAccount out = accounts.get(0);
        FundAccount in = accounts.get(1);
        double outBefore = balance(out);
        double inBefore = balance(in);
        // A random memo picks this transfer out from any other records.
        String memo = UUID.randomUUID().toString().substring(0, 8);

        AddFundTransferActivity add = openTransferScreen("100", "2", memo);
        // A one-off transfer's date row names itself 转账日期 and no end date shows.
        assertEquals("转账日期", dateRowLabel(add));
        assertFalse(add.findViewById(R.id.transfer_end_date).isShown());
        add.findViewById(R.id.transfer_ok).performClick();
        waitFor("the transfer saved", add::isFinishing);
        assertEquals("添加转账成功", ShadowToast.getTextOfLatestToast());
        // The fee of 2 comes off the out side only: 100 + 2 = 102 leaves the out account and 100
        // arrives.
        assertEquals(outBefore - 102, balance(out), 0.001);
        assertEquals(inBefore + 100, balance(in), 0.001);

        UserCharge inCharge = null;
        for (UserCharge[] record : service.getUserTransferRecords(context, JZApp.getCurrentUserId()).blockingGet()) {
            // The memo is matched on the out charge, but the in charge is kept because its id is
            // what opens the detail screen here.
            if (memo.equals(record[0].getMemo())) {
                inCharge = record[1];
            }
        }
        assertNotNull(inCharge);
        FundTransferDetailActivity detail = Robolectric.buildActivity(FundTransferDetailActivity.class,
                FundTransferDetailActivity.getStartIntent(context, inCharge.getChargeId())).setup().get();
        EditText money = detail.findViewById(R.id.transfer_money);
        // Editing before the money loads would let the late load overwrite the new text.
        waitFor("the transfer", () -> money.length() > 0);
        money.setText("80");
        detail.findViewById(R.id.transfer_save).performClick();
        waitFor("the transfer edited", detail::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the edit to 80 the fee is still charged: 80 + 2 = 82 below the start, and both
        // sides move together.
        assertEquals(outBefore - 82, balance(out), 0.001);
        assertEquals(inBefore + 80, balance(in), 0.001);
    }

    @Test
    public void dailyCycleCatchesUpEveryMissedDayOnce() {
        FundAccount out = accounts.get(0);
        FundAccount in = accounts.get(1);
        double outBefore = balance(out);
        double inBefore = balance(in);
        // Starting two days back, the cycle has three days due, today included.
        TransferCycle cycle = dailyCycle(2);
        service.addTransferCycle(context, cycle).blockingGet();

        // Called twice; the second call must book nothing new, or the count below would exceed 3.
        CycleTransferHelper.checkAndGenerateTransferCharge(context, JZApp.getCurrentUser());
        CycleTransferHelper.checkAndGenerateTransferCharge(context, JZApp.getCurrentUser());

        int days = 0;
        for (UserCharge[] record : service.getUserTransferRecords(context, JZApp.getCurrentUserId()).blockingGet()) {
            // Charges booked for a cycle have a type id beginning with the cycle id.
            if (record[0].getTypeId().startsWith(cycle.getCycleId())) {
                days++;
                assertEquals(record[0].getDate(), record[1].getDate());
                assertEquals(1, record[2].getMoney(), 0.001);
            }
        }
        assertEquals(3, days);
        // Three days at 30 plus the fee of 1 is 93 out; 90 in.
        assertEquals(outBefore - 3 * 31, balance(out), 0.001);
        assertEquals(inBefore + 3 * 30, balance(in), 0.001);
    }

    @Test
    public void nonVipUserGetsOnlyOneTransferCycle() {
        assertFalse(JZApp.getCurrentUser().isVipUser());
        // One stored cycle already uses up a non-VIP user's allowance.
        service.addTransferCycle(context, dailyCycle(0)).blockingGet();

        AddFundTransferActivity add = openTransferScreen("50", "", "");
        add.findViewById(R.id.transfer_type_container).performClick();
        Dialog cycles = ShadowDialog.getLatestDialog();
        RecyclerView items = cycles.findViewById(R.id.items);
        // Without measure and layout the RecyclerView creates no child views, and getChildAt would
        // return null.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        // Row 1 picks a cyclic type: the date row then names itself 起始日期 and an end date shows.
        items.getChildAt(1).performClick();
        assertEquals("起始日期", dateRowLabel(add));
        assertTrue(add.findViewById(R.id.transfer_end_date).isShown());
        add.findViewById(R.id.transfer_ok).performClick();
        // The answer is any dialog other than the type picker.
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != cycles);

        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("创建周期转账失败", ((TextView) limit.findViewById(R.id.title)).getText().toString());
        assertFalse(add.isFinishing());
        // The refused cycle was not stored; only the first one exists.
        assertEquals(1, service.getAllTransferCycle(context, JZApp.getCurrentUserId()).blockingGet().size());
    }
}
