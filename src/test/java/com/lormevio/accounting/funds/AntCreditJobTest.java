/*
 * Robolectric tests of a loan account, each run as a freshly switched-in user and undone
 * afterwards. addAccountAndLoan walks the add-account screen and finds the new account by its
 * parent type. It then opens the account's detail, follows the borrow button into the loan screen,
 * saves a loan of 3000 at rate 5 and returns the account id. The tests then read balances and
 * loans through FundsTests and the loan service, and drive the early-repayment and loan-detail
 * screens. The last test builds an AntLoanPayBundle directly, without any screen.
 */
package com.lormevio.accounting.funds;

import static com.lormevio.accounting.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.antLoan.AntLoanItemData;
import com.lormevio.accounting.data.antLoan.AntLoanPayBundle;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.antLoan.AddAntLoanAccountActivity;
import com.lormevio.accounting.jz.antLoan.AddAntLoanActivity;
import com.lormevio.accounting.jz.antLoan.AntLoanAccountDetailActivity;
import com.lormevio.accounting.jz.antLoan.AntLoanDetailActivity;
import com.lormevio.accounting.jz.antLoan.AntLoanEarlyPayActivity;
import com.lormevio.accounting.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AntCreditJobTest {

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

    /** Adds the ant credit account and one loan of 3000 into the first account through their screens. */
    private String addAccountAndLoan() {
        // The parent type whose fund id is "29" is found by scanning the list. If none matches,
        // null is what reaches the add screen's intent.
        FundAccount antType = null;
        for (FundAccount type : APIServiceManager.getInstance().getFundAccountService().getParentFundAccounts(context, "1").blockingGet()) {
            if ("29".equals(type.getFundId())) {
                antType = type;
            }
        }
        AddAntLoanAccountActivity addAccount = Robolectric.buildActivity(AddAntLoanAccountActivity.class,
                AddAntLoanAccountActivity.getStartIntent(context, antType, null)).setup().get();
        // Runs the work the screen posted during setup before the quota is typed.
        ShadowLooper.idleMainLooper();
        ((EditText) addAccount.findViewById(R.id.quota)).setText("20000");
        addAccount.findViewById(R.id.save).performClick();
        waitFor("the account saved", addAccount::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved account is found among all of the user's accounts by its parent's fund id;
        // with several matches, the last one wins.
        String antId = null;
        for (FundAccount account : APIServiceManager.getInstance().getFundAccountService()
                .getUserAllFundAccounts(context, JZApp.getCurrentUserId()).blockingGet()) {
            if ("29".equals(account.getParent().getFundId())) {
                antId = account.getFundId();
            }
        }

        AntLoanAccountDetailActivity detail = Robolectric.buildActivity(AntLoanAccountDetailActivity.class,
                AntLoanAccountDetailActivity.getStartIntent(context, antId)).setup().get();
        // The click is repeated on every poll until a started activity is recorded. peek leaves
        // that intent queued for getNextStartedActivity on the next line.
        waitFor("the borrow screen", () -> {
            detail.findViewById(R.id.borrow_money).performClick();
            return Shadows.shadowOf(detail).peekNextStartedActivity() != null;
        });
        Intent borrow = Shadows.shadowOf(detail).getNextStartedActivity();
        AddAntLoanActivity addLoan = Robolectric.buildActivity(AddAntLoanActivity.class, borrow).setup().get();
        TextView target = addLoan.findViewById(R.id.target_fund_name);
        // The target account and the borrowing limit must both be shown before the amounts are
        // typed and saved.
        waitFor("the target account", () -> target.length() > 0);
        waitFor("the most to borrow", () -> FundsTests.text(addLoan, R.id.loan_max_desc).length() > 0);
        ((EditText) addLoan.findViewById(R.id.loan_money)).setText("3000");
        ((EditText) addLoan.findViewById(R.id.loan_rate)).setText("5");
        addLoan.findViewById(R.id.save).performClick();
        waitFor("the loan saved", addLoan::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        return antId;
    }

    @Test
    public void loanTakenOnTheAntAccountMovesTheMoneyIntoTheChosenAccount() {
        // This is the account the loan is expected to land in; its balance is read before
        // borrowing so the rise can be measured.
        String cashId = JZApp.getCurrentUserId() + "-1";
        double cashBefore = FundsTests.balance(cashId);
        String antId = addAccountAndLoan();

        // Borrowing 3000 takes the loan account down to −3000 and raises the receiving account by
        // the same 3000.
        assertEquals(-3000, FundsTests.balance(antId), 0.001);
        assertEquals(cashBefore + 3000, FundsTests.balance(cashId), 0.001);
        List<AntLoanItemData> loans = APIServiceManager.getInstance().getAntCashNowLoanService()
                .getAntLoanData(context, JZApp.getCurrentUserId(), antId, 0, 20).blockingGet();
        // The query with 0 and 20 returns exactly the one loan just saved.
        assertEquals(1, loans.size());
    }

    @Test
    public void earlyRepaymentLowersTheCapitalLeftAndCannotExceedIt() {
        String antId = addAccountAndLoan();
        // The loan id comes from the first, and only, listed loan.
        String loanId = APIServiceManager.getInstance().getAntCashNowLoanService()
                .getAntLoanData(context, JZApp.getCurrentUserId(), antId, 0, 20).blockingGet().get(0).getAntCashNowLoan().getLoanId();

        AntLoanEarlyPayActivity pay = Robolectric.buildActivity(AntLoanEarlyPayActivity.class,
                AntLoanEarlyPayActivity.getStartAddEarlyPayIntent(context, loanId, false)).setup().get();
        TextView fund = pay.findViewById(R.id.pay_fund_name);
        waitFor("the pay account", () -> fund.length() > 0);
        ((EditText) pay.findViewById(R.id.pay_capital)).setText("1000");
        pay.findViewById(R.id.save).performClick();
        waitFor("the early payment saved", pay::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // The capital left is the 3000 borrowed minus the 1000 repaid early, which gives 2000.
        assertEquals(2000, APIServiceManager.getInstance().getAntCashNowLoanService()
                .getLoanLeftCapital(context, loanId).blockingGet(), 0.001);
        // The detail counts only the repayment as paid (not the borrowing), over the default term.
        AntLoanDetailActivity detail = Robolectric.buildActivity(AntLoanDetailActivity.class,
                AntLoanDetailActivity.getStartIntent(context, loanId)).setup().get();
        waitFor("the loan detail", () -> FundsTests.text(detail, R.id.ant_loan_total_loan).length() > 0);
        assertEquals(Utility.formatMoney(1000), FundsTests.text(detail, R.id.ant_loan_total_pay));
        assertEquals("12个月", FundsTests.text(detail, R.id.ant_loan_duration));
        // The list, its header first, starts below 提前还款 rather than over the buttons.
        FundsTests.assertBelow(detail.findViewById(R.id.ant_loan_early_pay),
                ((RecyclerView) detail.findViewById(R.id.content_list)).getChildAt(0));

        AntLoanEarlyPayActivity tooMuch = Robolectric.buildActivity(AntLoanEarlyPayActivity.class,
                AntLoanEarlyPayActivity.getStartAddEarlyPayIntent(context, loanId, false)).setup().get();
        TextView fund2 = tooMuch.findViewById(R.id.pay_fund_name);
        waitFor("the pay account", () -> fund2.length() > 0);
        // The test also waits for the capital-left text, because the amount typed next is judged
        // against it.
        waitFor("the capital left", () -> FundsTests.text(tooMuch, R.id.left_capital_desc).length() > 0);
        ((EditText) tooMuch.findViewById(R.id.pay_capital)).setText("2500");
        // 2500 exceeds the 2000 left, so the save is refused with a toast naming that limit; the
        // toast is read straight after the click, with no finishing wait.
        tooMuch.findViewById(R.id.save).performClick();
        assertEquals("还款本金不可大于待还本金：2000.00", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interestOnlyRepaymentIsRebuiltWithItsOwnCapitalOutCharge() {
        // An interest charge on its own, id "pay_42" for bill "42", with money 5.
        UserCharge interest = new UserCharge("pay_42", "ant", null, "42", JZApp.getCurrentUserId());
        interest.setMoney(5);
        // The bundle is given only that interest charge. Its capital in and out charges are
        // expected to keep the "pay_" prefix, with 40 and 41 in place of 42, and the out charge
        // carries bill "41".
        AntLoanPayBundle bundle = new AntLoanPayBundle(Collections.singletonList(interest));
        assertEquals("pay_40", bundle.getCapitalChargeIn().getChargeId());
        assertEquals("pay_41", bundle.getCapitalChargeOut().getChargeId());
        assertEquals("41", bundle.getCapitalChargeOut().getBillId());
    }
}
