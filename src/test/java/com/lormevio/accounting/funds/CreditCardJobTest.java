/*
 * Robolectric tests of credit-card accounts, each run as a freshly switched-in user. addCard
 * stores a card directly through CreditService, together with its credit extra and a bill-date
 * history row. addInstalment and repay store repayments through CreditRepaymentService. The tests
 * combine these with records from FundsTests.record. They then drive the add, detail, bill-list,
 * refund and instalment screens, or query StatisticsService. Checks compare card and cash
 * balances, bill totals per cycle, and the amounts the screens show.
 */
package com.lormevio.accounting.funds;

import static com.lormevio.accounting.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.BankListActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fundAccount.AddCreditAccountActivity;
import com.lormevio.accounting.jz.fundAccount.CreditAccountDetailActivity;
import com.lormevio.accounting.jz.fundAccount.CreditBillListActivity;
import com.lormevio.accounting.jz.fundAccount.CreditRefundActivity;
import com.lormevio.accounting.jz.fundAccount.InstallmentActivity;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CreditCardJobTest {

    private final Context context = JZApp.getAppContext();
    private User previous;

    @Before
    public void newUser() {
        previous = FundsTests.switchToNewUser();
    }

    @After
    public void restoreUser() {
        JZApp.setCurrentUser(previous);
    }

    /**
     * Returns the parent account type with the given id in the given group, failing the test if
     * the service lists none.
     */
    private FundAccount type(String group, String id) {
        List<FundAccount> types = APIServiceManager.getInstance().getFundAccountService().getParentFundAccounts(context, group).blockingGet();
        for (FundAccount type : types) {
            if (id.equals(type.getFundId())) {
                return type;
            }
        }
        throw new AssertionError("no account type " + id);
    }

    /**
     * Stores a card under type "3" with quota 5000 and the given bill day. The due day is the bill
     * day + 9 when the bill day is under 19, otherwise the 1st: 5 gives 14, 15 gives 24, 16 gives
     * 25. billDayInBill is stored as given, and the tests use it to decide whether spending on the
     * bill day joins that day's bill. The returned credit extra holds the card via getFundAccount.
     */
    private CreditExtra addCard(String name, int billDay, int billDayInBill) {
        FundAccount card = new FundAccount(UUID.randomUUID().toString());
        card.setUserId(JZApp.getCurrentUserId());
        card.setParent(type("1", "3"));
        card.setType("1");
        card.setAccountName(name);
        card.setIsDisplay(1);
        card.setStartColor("#ef6161");
        card.setEndColor("#ef6161");
        CreditExtra credit = new CreditExtra();
        credit.setFundAccount(card);
        credit.setUserId(JZApp.getCurrentUserId());
        credit.setQuota(5000);
        credit.setBillDate(billDay);
        credit.setPaymentDueDate(billDay < 19 ? billDay + 9 : 1);
        credit.setBillDateInBill(billDayInBill);
        credit.setUseBillDate(1);
        BillDateModifyHistory history = new BillDateModifyHistory();
        history.setModifyHistoryId(UUID.randomUUID().toString());
        history.setFundId(card.getFundId());
        history.setUserId(JZApp.getCurrentUserId());
        // The history starts at "1970-01", a month before any date these tests record on.
        history.setStartMonth("1970-01");
        history.setBillDate(billDay);
        history.setPayDate(credit.getPaymentDueDate());
        APIServiceManager.getInstance().getCreditService().addOrModifyCredit(context, credit, history, 0).blockingGet();
        return credit;
    }

    /**
     * Works on a clone, so the month calendar passed in keeps its own date.
     */
    private static Date day(Calendar month, int day) {
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DATE, day);
        return c.getTime();
    }

    @Test
    public void cardAddedWithItsDebtIsShownAndRepaidFromCash() {
        AddCreditAccountActivity add = Robolectric.buildActivity(AddCreditAccountActivity.class,
                AddCreditAccountActivity.getStartIntent(context, null, type("1", "3"))).setup().get();
        ShadowLooper.idleMainLooper();
        // A picked bank names the card; the name typed after it stays when the bill day reloads the bank.
        JobSupport.tap(add.findViewById(R.id.rl_bank));
        // The bank list is opened from the intent the tap recorded, and the third row is picked.
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class, Shadows.shadowOf(add).getNextStartedActivity()).setup().get();
        RecyclerView banks = list.findViewById(R.id.recycler_view);
        waitFor("the banks", () -> banks.getChildCount() > 2);
        JobSupport.tap(banks.getChildAt(2));
        // Waits until the bank's name has been copied into the name field before that field is
        // overwritten.
        waitFor("the bank's name", () -> FundsTests.text(add, R.id.account_category).equals(FundsTests.text(add, R.id.account_bank)));
        ((EditText) add.findViewById(R.id.account_category)).setText("工作卡");
        ((EditText) add.findViewById(R.id.account_quota)).setText("10000");
        ((EditText) add.findViewById(R.id.account_money)).setText("1500");
        // A finger drags the bill day wheel up three rows, resting before it lifts, and taps 确定: the 4th,
        // shown in the window under 选择账单日. Setting it asks whether the card is settled by it; 确定 says yes.
        View bill = add.findViewById(R.id.account_bill_date);
        // Scrolls the bill-day field into view, so the tap lands on it.
        bill.requestRectangleOnScreen(new Rect(0, 0, bill.getWidth(), bill.getHeight()), true);
        JobSupport.tap(bill);
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.day_wheel);
        JobSupport.idle(300);
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        JobSupport.drag(wheel, at[0] + 50, at[1] + wheel.getHeight() * 0.5f, -wheel.getHeight() * 0.6f);
        JobSupport.idle(300);
        JobSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // The chosen day must be on screen as well as in the text.
        assertTrue(add.findViewById(R.id.text_bill_date).getGlobalVisibleRect(new Rect()));
        assertEquals("每月4日", FundsTests.text(add, R.id.text_bill_date));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        JobSupport.idle(300);
        add.findViewById(R.id.account_add).performClick();
        waitFor("the card saved", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        FundAccount card = null;
        for (FundAccount account : APIServiceManager.getInstance().getFundAccountService()
                .getUserFundAccounts(context, JZApp.getCurrentUserId()).blockingGet()) {
            if ("工作卡".equals(account.getAccountName())) {
                card = account;
            }
        }
        assertNotNull("the card under its typed name", card);
        CreditExtra credit = APIServiceManager.getInstance().getCreditService().getCreditMsgByFundId(context, card.getFundId()).blockingGet().get();
        assertEquals(10000, credit.getQuota(), 0.001);
        assertEquals(1, credit.getUseBillDate());
        assertEquals(4, credit.getBillDate());
        // The debt typed as 1500 is stored as a balance of −1500.
        assertEquals(-1500, FundsTests.balance(card.getFundId()), 0.001);

        CreditAccountDetailActivity detail = Robolectric.buildActivity(CreditAccountDetailActivity.class,
                CreditAccountDetailActivity.getStartIntent(context, card.getFundId())).setup().get();
        waitFor("the card details", () -> FundsTests.text(detail, R.id.total_money).length() > 0);
        assertEquals(Utility.formatMoneyWithTS(-1500), FundsTests.text(detail, R.id.total_money));
        // 8500 is the 10000 quota less the 1500 already owed.
        assertEquals(Utility.formatMoneyWithTS(8500), FundsTests.text(detail, R.id.fund_item_1_val));
        ExpandableListView details = detail.findViewById(R.id.account_list);
        // Waits until the first group of the details has type 1.
        waitFor("the details by billing cycle", () -> ((BaseExpandableListAdapter) details.getExpandableListAdapter()).getGroupType(0) == 1);

        detail.findViewById(R.id.btn_repay).performClick();
        Intent billsIntent = Shadows.shadowOf(detail).getNextStartedActivity();
        CreditBillListActivity bills = Robolectric.buildActivity(CreditBillListActivity.class, billsIntent).setup().get();
        ListView billList = bills.findViewById(R.id.bill_list);
        waitFor("the bills", () -> billList.getAdapter().getCount() > 0);
        // The first bill is clicked, and the repay screen it starts is prefilled with the full
        // 1500 owed.
        billList.performItemClick(null, 0, 0);
        Intent repayIntent = Shadows.shadowOf(bills).getNextStartedActivity();
        CreditRefundActivity repay = Robolectric.buildActivity(CreditRefundActivity.class, repayIntent).setup().get();
        EditText money = repay.findViewById(R.id.money);
        assertEquals(Utility.formatMoney(1500), money.getText().toString());
        TextView from = repay.findViewById(R.id.account_type_name);
        waitFor("the pay account", () -> from.length() > 0);
        String cashId = JZApp.getCurrentUserId() + "-1";
        double cashBefore = FundsTests.balance(cashId);
        // Repaying 500 of it takes the card to −1000 and the cash account down by 500.
        money.setText("500");
        repay.findViewById(R.id.ok).performClick();
        waitFor("the repayment saved", repay::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("还款成功"));
        assertEquals(-1000, FundsTests.balance(card.getFundId()), 0.001);
        assertEquals(cashBefore - 500, FundsTests.balance(cashId), 0.001);
    }

    @Test
    public void chargesOnTheBillDayGoToThisOrTheNextBillAsTheCardIsSet() {
        Calendar month = DateUtil.getDayZeroTimeCal();
        month.set(Calendar.DATE, 1);
        month.add(Calendar.MONTH, -2);
        Calendar next = (Calendar) month.clone();
        next.add(Calendar.MONTH, 1);
        // Bills are keyed by their month with a fixed day of 15, the bill day used here.
        SimpleDateFormat billKey = new SimpleDateFormat("yyyy-MM-15", Locale.CHINA);
        // The loop runs once with the flag at 0 and once at 1, on separate cards, so the records
        // never mix.
        for (int inBill = 0; inBill <= 1; inBill++) {
            CreditExtra credit = addCard("卡" + inBill, 15, inBill);
            // Amounts of 100, 200 and 40 are spent on the 10th, the 15th and the 16th of the month
            // two back.
            FundsTests.record(credit.getFundAccount().getFundId(), "1001", 100, day(month, 10));
            FundsTests.record(credit.getFundAccount().getFundId(), "1001", 200, day(month, 15));
            FundsTests.record(credit.getFundAccount().getFundId(), "1001", 40, day(month, 16));

            List<MonthTotalData> bills = APIServiceManager.getInstance().getStatisticsService()
                    .getCreditMonthStatistics(context, credit).blockingGet();
            // Two bills, newest first. With the flag at 1, the 15th's 200 stays in the month's
            // bill, giving 300 then and 40 in the next. With the flag at 0, it moves on, giving
            // 100 then and 240 in the next.
            assertEquals(2, bills.size());
            assertEquals(billKey.format(next.getTime()), bills.get(0).getDate());
            assertEquals(inBill == 1 ? 40 : 240, bills.get(0).out, 0.001);
            assertEquals(billKey.format(month.getTime()), bills.get(1).getDate());
            assertEquals(inBill == 1 ? 300 : 100, bills.get(1).out, 0.001);
        }
    }

    /** 100 split in 3 with a fee of 1.5 a month, stored through the app's repayment service. */
    private CreditRepayment addInstalment(String cardId) {
        CreditRepayment instalment = new CreditRepayment(UUID.randomUUID().toString());
        instalment.setUserId(JZApp.getCurrentUserId());
        instalment.setCardId(cardId);
        instalment.setRepaymentType("1");
        instalment.setRepaymentMonth(new Date());
        instalment.setApplyDate(DateUtil.getDayZeroTimeCal().getTime());
        instalment.setRepaymentMoney(100);
        instalment.setInstalmentCount(3);
        instalment.setPoundage(1.5);
        instalment.setPoundageRate(0.015);
        // The service must report a count of 7 for this instalment.
        assertEquals(7, (int) APIServiceManager.getInstance().getCreditRepaymentService()
                .addCreditRepayment(context, instalment, null).blockingGet());
        return instalment;
    }

    @Test
    public void billInstalmentPutsTheRoundingCentOnTheFirstMonthAndKeepsTheRestOwed() {
        // Bill day 5, with bill-day spending moved to the next bill.
        CreditExtra credit = addCard("分期卡", 5, 0);
        String cardId = credit.getFundAccount().getFundId();
        CreditRepayment instalment = addInstalment(cardId);
        Calendar last = DateUtil.getDayZeroTimeCal();
        last.add(Calendar.MONTH, -1);
        // The 1000 is spent on the 10th of last month.
        FundsTests.record(cardId, "1001", 1000, day(last, 10));
        // Editing it offers the bill's 1000 spent, not its own instalment charges.
        InstallmentActivity edit = Robolectric.buildActivity(InstallmentActivity.class,
                InstallmentActivity.getStartIntent(context, null, credit.getFundAccount(), instalment)).setup().get();
        waitFor("the amount to split", () -> FundsTests.text(edit, R.id.month_out_in).startsWith("账单可分期金额"));
        assertEquals("账单可分期金额为" + Utility.formatMoneyWithTS(1000) + "元", FundsTests.text(edit, R.id.month_out_in));

        // The detail balance is read first, and the account list is expected to show it less the
        // 66.66 still owed. 100 split in 3 gives 33.33 with 0.01 over, and the first month takes
        // that cent as 33.34. The other two months, 33.33 + 33.33 = 66.66, stay owed.
        double owedNow = FundsTests.balance(cardId);
        for (FundAccountLeftMoney money : APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(context, JZApp.getCurrentUserId()).blockingGet()) {
            if (cardId.equals(money.getFundId())) {
                assertEquals(owedNow - 66.66, money.getLeftMoney(), 0.001);
                // Returning here ends the test once the card is found; falling out of the loop
                // fails it.
                return;
            }
        }
        throw new AssertionError("card not listed");
    }

    @Test
    public void clearingTheFeeOfAnInstalmentRegeneratesItWithoutFees() throws Exception {
        CreditExtra credit = addCard("免息卡", 5, 0);
        String cardId = credit.getFundAccount().getFundId();
        CreditRepayment instalment = addInstalment(cardId);
        Calendar last = DateUtil.getDayZeroTimeCal();
        last.add(Calendar.MONTH, -1);
        FundsTests.record(cardId, "1001", 1000, day(last, 10));
        InstallmentActivity edit = Robolectric.buildActivity(InstallmentActivity.class,
                InstallmentActivity.getStartIntent(context, null, credit.getFundAccount(), instalment)).setup().get();
        EditText fee = edit.findViewById(R.id.poundage);
        // Both the stored fee and the splittable amount must be loaded before the fee is cleared.
        waitFor("the instalment shown", () -> Utility.formatMoney(1.5).equals(fee.getText().toString())
                && FundsTests.text(edit, R.id.month_out_in).startsWith("账单可分期金额"));
        fee.setText("");
        edit.findViewById(R.id.ok).performClick();
        // Saving asks for confirmation in a dialog, and its positive button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor("the instalment saved", edit::isFinishing);
        assertEquals(0, DBHelper.getInstance(context).getCreditRepaymentDao().queryForId(instalment.getRepaymentId()).getPoundage(), 0.001);
        // Only the three principal records are made again, no fee beside them.
        assertEquals(3, DBHelper.getInstance(context).getUserChargeDao().queryBuilder().where()
                .eq("cid", instalment.getRepaymentId()).and().ne("operatortype", 2).countOf());
    }

    /**
     * Stores a repayment of type "0" for the given bill month, moved from the user's "-1" account
     * into the card today, and returns its id.
     */
    private String repay(CreditExtra credit, Date billMonth, double money) {
        CreditRepayment repayment = new CreditRepayment(UUID.randomUUID().toString());
        repayment.setUserId(JZApp.getCurrentUserId());
        repayment.setCardId(credit.getFundAccount().getFundId());
        repayment.setRepaymentType("0");
        repayment.setRepaymentMonth(billMonth);
        repayment.setApplyDate(new Date());
        repayment.setRepaymentMoney(money);
        APIServiceManager.getInstance().getCreditRepaymentService().addCreditRefund(context, repayment,
                new FundAccount(JZApp.getCurrentUserId() + "-1"), credit.getFundAccount(), new Date()).blockingGet();
        return repayment.getRepaymentId();
    }

    @Test
    public void aRepaymentCountsOnceInTheBillItRepays() throws Exception {
        // Bill day 16, with bill-day spending kept in that bill.
        CreditExtra credit = addCard("还款卡", 16, 1);
        String cardId = credit.getFundAccount().getFundId();
        Calendar open = DateUtil.getDayZeroTimeCal();
        // open is the month whose bill holds today: this month up to the 16th, next month after
        // it. issued is the month before open.
        if (open.get(Calendar.DATE) > 16) {
            open.add(Calendar.MONTH, 1);
        }
        Calendar issued = (Calendar) open.clone();
        issued.add(Calendar.MONTH, -1);
        // 690 spent today, with 200 of it repaid against the open bill.
        FundsTests.record(cardId, "1001", 690, new Date());
        String openRepayment = repay(credit, open.getTime(), 200);
        // Spent on the last bill's bill day, repaid today, after that statement date.
        FundsTests.record(cardId, "1001", 300, day(issued, 16));
        // The 100 is repaid against the issued bill, whose 300 was spent on its own bill day.
        repay(credit, issued.getTime(), 100);

        CreditBillListActivity bills = Robolectric.buildActivity(CreditBillListActivity.class,
                CreditBillListActivity.getStartIntent(context, credit, credit.getFundAccount())).setup().get();
        ListView billList = bills.findViewById(R.id.bill_list);
        // Two bills are expected, the open one and the issued one.
        waitFor("the bills", () -> billList.getAdapter() != null && billList.getAdapter().getCount() == 2);
        CreditAccountDetailActivity detail = Robolectric.buildActivity(CreditAccountDetailActivity.class,
                CreditAccountDetailActivity.getStartIntent(context, cardId)).setup().get();
        ExpandableListView details = detail.findViewById(R.id.account_list);
        waitFor("the details by billing cycle", () -> details.getExpandableListAdapter() != null && details.getExpandableListAdapter().getGroupCount() == 2
                && ((BaseExpandableListAdapter) details.getExpandableListAdapter()).getGroupType(0) == 1);
        // A null convert view makes the adapter build a fresh group view to read.
        View openBill = details.getExpandableListAdapter().getGroupView(0, false, null, details);
        assertEquals("未出账单", ((TextView) openBill.findViewById(R.id.repay_state)).getText().toString());
        // The open bill shows what was spent in it and what was repaid for it; the last bill its remainder.
        assertEquals(Utility.formatMoneyWithTS(-690), ((TextView) openBill.findViewById(R.id.total_money)).getText().toString());
        assertEquals("本期已还：200.00元", ((TextView) openBill.findViewById(R.id.total_repay_money)).getText().toString());
        View issuedBill = details.getExpandableListAdapter().getGroupView(1, false, null, details);
        // The issued bill's remainder is 300 − 100 = 200.
        assertEquals("剩余应还：200.00元", ((TextView) issuedBill.findViewById(R.id.left_repay_money)).getText().toString());
        // In the bill list, the open bill shows −690 + 200 = −490 and the issued bill −300 + 100 =
        // −200.
        assertEquals(Utility.formatMoneyWithTS(-490), ((TextView) billList.getAdapter().getView(0, null, billList).findViewById(R.id.bill_money)).getText().toString());
        assertEquals(Utility.formatMoneyWithTS(-200), ((TextView) billList.getAdapter().getView(1, null, billList).findViewById(R.id.bill_money)).getText().toString());
        // Editing the 200 shows the open bill owed before it, without the 100 paid today to the last bill.
        CreditRefundActivity edit = Robolectric.buildActivity(CreditRefundActivity.class, CreditRefundActivity.getStartIntent(context, null, null,
                DBHelper.getInstance(context).getUserChargeDao().queryBuilder().where().eq("cid", openRepayment).and().eq("ibillid", "3").queryForFirst().getChargeId())).setup().get();
        waitFor("the amount owed", () -> FundsTests.text(edit, R.id.month_out_in).contains("元"));
        // The text must end with the 690 owed, so it ignores both this 200 repayment and the 100
        // paid to the issued bill.
        assertTrue(FundsTests.text(edit, R.id.month_out_in), FundsTests.text(edit, R.id.month_out_in).endsWith(Utility.formatMoneyWithTS(690) + "元"));
    }
}
