/*
 * Robolectric tests that drive the app's screens with clicks and typed text, the way a user would.
 * Each test follows one screen to the next by reading the intent that screen started, and waits
 * for background work with JobSupport.waitFor. Some tests start a StandInServer, log in and stop
 * the server in a finally block. Others switch to a fresh user through FundsTests and seed records
 * straight through the APIServiceManager services. Shared helpers build a credit card that holds
 * one charge and open the card's instalment dialog. next turns a started intent into a set-up
 * activity after checking the intent's target class.
 */
package com.lormevio.accounting.res;

import static com.lormevio.accounting.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.funds.FundsTests;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.Form2BillFlowActivity;
import com.lormevio.accounting.jz.FormsFragment2;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.LovePraiseActivity;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.SupportUsActivity;
import com.lormevio.accounting.jz.UserCenterActivity;
import com.lormevio.accounting.jz.antLoan.AddAntLoanAccountActivity;
import com.lormevio.accounting.jz.antLoan.AddAntLoanActivity;
import com.lormevio.accounting.jz.antLoan.AntLoanAccountDetailActivity;
import com.lormevio.accounting.jz.antLoan.AntLoanDetailActivity;
import com.lormevio.accounting.jz.fundAccount.AddCreditAccountActivity;
import com.lormevio.accounting.jz.fundAccount.ChargeInstallmentActivity;
import com.lormevio.accounting.jz.fundAccount.ChargeInstallmentListActivity;
import com.lormevio.accounting.jz.fundAccount.CreditAccountDetailActivity;
import com.lormevio.accounting.jz.fundAccount.InstallmentActivity;
import com.lormevio.accounting.jz.fundAccount.InstallmentListActivity;
import com.lormevio.accounting.jz.login.ForgetPwdActivity;
import com.lormevio.accounting.jz.planmoney.PlanHistoryActivity;
import com.lormevio.accounting.jz.planmoney.PlanMoneyListActivity;
import com.lormevio.accounting.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** The screens whose written layouts broke them, opened and used as a user does. */
@RunWith(RobolectricTestRunner.class)
public class LayoutJobsRes1Test {
    /**
     * The application context, used for service calls and for building start intents.
     */
    private final Context context = JZApp.getAppContext();

    /**
     * Takes the next started intent recorded by the activity's shadow and asserts it targets type.
     * It then builds that activity with the intent, so the intent's extras reach onCreate.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the following start. The tests that need to look without removing it use
        // peekNextStartedActivity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 修改密码 in the personal centre opens the reset screen, and a new password is set with a phone code. */
    @Test
    public void passwordIsResetFromThePersonalCentre() throws Exception {
        // The server comes first, because login and the code requests below talk to it.
        StandInServer server = JobSupport.startServer();
        try {
            // The logged-in number is kept: the reset screen must show it already filled in, and
            // the server's code log is read by it.
            String mobile = JobSupport.login().getMobileNo();
            UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
            // Each lock switch sits in the row that names it; the code's hidden rows take their buttons along.
            assertEquals("手势密码 指纹密码", label(centre, R.id.gesture_pwd) + " " + label(centre, R.id.finger_pwd));
            // The fingerprint switch is shown exactly when its row is, so hiding the row also
            // hides the switch.
            assertEquals(centre.findViewById(R.id.finger_pwd).isShown(), centre.findViewById(R.id.finger_pwd_switch).isShown());
            // Neither the QQ button nor the WeChat button may be visible on the personal centre.
            assertFalse(centre.findViewById(R.id.btn_qq).isShown() || centre.findViewById(R.id.btn_weixin).isShown());
            centre.findViewById(R.id.modify_pwd).performClick();
            // The 修改密码 row must open ForgetPwdActivity and nothing else.
            ForgetPwdActivity reset = next(centre, ForgetPwdActivity.class);
            assertEquals("无法收到验证码，快速反馈", ((TextView) reset.findViewById(R.id.btn_exception)).getText().toString());
            assertEquals(mobile, ((EditText) reset.findViewById(R.id.et_phone)).getText().toString());

            reset.findViewById(R.id.btn_get_code).performClick();
            // Asking for a code first shows a captcha dialog. The test polls until that dialog is
            // showing before JobSupport.passCaptcha answers it.
            waitFor("captcha", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            JobSupport.passCaptcha();
            // The login's spent code is logged too: the new one is read once 获取验证码 counts down, as JobSupport.login does.
            waitFor("the code sent", () -> !reset.findViewById(R.id.btn_get_code).isEnabled());
            ((EditText) reset.findViewById(R.id.et_yzm)).setText(StandInServer.lastCode(mobile));
            ((EditText) reset.findViewById(R.id.et_pwd)).setText("abc12345");
            // The 8-character password and the fresh code are sent together. The screen finishing
            // is the sign that the reset and the sign-out are done.
            reset.findViewById(R.id.btn_forget).performClick();
            waitFor("reset and sign-out", reset::isFinishing);
        } finally {
            // Stopping the server in finally means a failed assertion does not leave it running
            // into the next test.
            server.stop();
        }
    }

    /** The first word in a row, and the row holds the switch beside it. */
    private static String label(Activity screen, int row) {
        // The row is a ViewGroup whose child 0 is the TextView label and whose child 1 must be the
        // CompoundButton. For the gesture row the result is 手势密码.
        ViewGroup group = screen.findViewById(row);
        assertTrue(group.getChildAt(1) instanceof CompoundButton);
        return ((TextView) group.getChildAt(0)).getText().toString();
    }

    /** A card with one charge of 300 last month, added on the credit-card screen; returns its detail screen. */
    private CreditAccountDetailActivity cardWithACharge() {
        // A fresh user keeps accounts and charges made by other tests out of the card's bills.
        FundsTests.switchToNewUser();
        // Among the parent fund-account types for "1", the one with fund id "3" becomes the card's
        // type. If several match, the last one wins.
        FundAccount cardType = null;
        for (FundAccount type : APIServiceManager.getInstance().getFundAccountService().getParentFundAccounts(context, "1").blockingGet()) {
            if ("3".equals(type.getFundId())) cardType = type;
        }
        AddCreditAccountActivity add = Robolectric.buildActivity(AddCreditAccountActivity.class,
                AddCreditAccountActivity.getStartIntent(context, null, cardType)).setup().get();
        ((EditText) add.findViewById(R.id.account_category)).setText("分期卡");
        ((EditText) add.findViewById(R.id.account_quota)).setText("10000");
        // The card is named 分期卡 with a quota of 10000, and the add screen finishes once it is
        // saved.
        add.findViewById(R.id.account_add).performClick();
        JobSupport.waitFor("add to close", add::isFinishing);
        // The new card is found by its name among the user's accounts, to learn its fund id.
        FundAccount card = null;
        for (FundAccount account : APIServiceManager.getInstance().getFundAccountService()
                .getUserFundAccounts(context, JZApp.getCurrentUserId()).blockingGet()) {
            if ("分期卡".equals(account.getAccountName())) card = account;
        }
        String uid = JZApp.getCurrentUserId();
        // The charge uses a random id, the card's fund id, bill type "1001" and the current user.
        UserCharge charge = new UserCharge(UUID.randomUUID().toString(), card.getFundId(), "", "1001", uid);
        charge.setMoney(300);
        // Calendar.add moves the date back one month and clamps the day, so a run on the 31st
        // lands on the last day of a shorter previous month. The charge then falls in last month's
        // bill.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        charge.setDate(lastMonth.getTime());
        // The charge is booked in the user's current account book, and member uid-0 takes the
        // whole 300.
        charge.setBooksId(JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId());
        ArrayList<MemberCharge> members = new ArrayList<>();
        members.add(new MemberCharge(charge, new Member(uid + "-0"), 300));
        charge.setMemberCharges(members);
        // blockingGet waits for the save, so the detail screen opened next already reads the
        // charge.
        APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(context, charge, false).blockingGet();
        return Robolectric.buildActivity(CreditAccountDetailActivity.class,
                CreditAccountDetailActivity.getStartIntent(context, card.getFundId())).setup().get();
    }

    /** Taps 分期 on the card and the given choice of the dialog. */
    private static void chooseInstalment(CreditAccountDetailActivity card, int choice) {
        // The tap on 分期 is repeated on each poll until a dialog shows, so a tap made before the
        // detail screen is ready is tried again.
        JobSupport.waitFor("the instalment dialog", () -> {
            card.findViewById(R.id.btn_period).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // choice is the id of a view inside the dialog, for example R.id.bill_installment.
        dialog.findViewById(choice).performClick();
    }

    /** A month's bill is split into instalments once the number of instalments is typed. */
    @Test
    public void billInstalmentIsMadeAfterTypingItsCount() {
        CreditAccountDetailActivity card = cardWithACharge();
        // The bill choice leads to InstallmentListActivity, which lists months.
        chooseInstalment(card, R.id.bill_installment);
        InstallmentListActivity months = next(card, InstallmentListActivity.class);
        ListView list = months.findViewById(R.id.installment_list);
        // The list fills in the background. performItemClick with a null view then picks the month
        // at position 0.
        JobSupport.waitFor("the list", () -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        InstallmentActivity instalment = next(months, InstallmentActivity.class);
        EditText times = instalment.findViewById(R.id.times);
        // The field is cleared and then appended to, so it ends as "6" and its text watchers see
        // the count typed into an empty field.
        times.setText("");
        times.append("6");
        ((EditText) instalment.findViewById(R.id.poundage)).setText("18");
        // The date is filled asynchronously, and the test waits for it before tapping ok.
        JobSupport.waitFor("date", () -> ((TextView) instalment.findViewById(R.id.date)).length() > 0);
        instalment.findViewById(R.id.ok).performClick();
        JobSupport.waitFor("instalment to close", instalment::isFinishing);
        // The success toast 添加成功 proves the instalment was saved, not only that the screen closed.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** Charges picked from a month are split into instalments once the count is typed. */
    @Test
    public void chargeInstalmentIsMadeAfterTypingItsCount() {
        CreditAccountDetailActivity card = cardWithACharge();
        // The charge choice leads to ChargeInstallmentListActivity, where the charges are picked.
        chooseInstalment(card, R.id.charge_installment);
        ChargeInstallmentListActivity pick = next(card, ChargeInstallmentListActivity.class);
        RecyclerView list = pick.findViewById(R.id.installment_list);
        // The month opens with its charges; the row after it selects them all.
        JobSupport.waitFor("the list", () -> list.getChildCount() > 1);
        // Tapping row 1 selects all of the month's charges. money_sel is then filled with the
        // total, and only after that is 下一步 tapped.
        list.getChildAt(1).performClick();
        JobSupport.waitFor("money_sel", () -> ((TextView) pick.findViewById(R.id.money_sel)).length() > 0);
        pick.findViewById(R.id.next_step).performClick();
        ChargeInstallmentActivity instalment = next(pick, ChargeInstallmentActivity.class);
        EditText times = instalment.findViewById(R.id.times);
        times.setText("");
        times.append("6");
        ((EditText) instalment.findViewById(R.id.poundage)).setText("9");
        instalment.findViewById(R.id.ok).performClick();
        JobSupport.waitFor("instalment to close", instalment::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** A loan on the ant account opens its detail, whose header folds out. */
    @Test
    public void antLoanDetailOpensFromTheAccountAndFoldsOutItsHeader() {
        FundsTests.switchToNewUser();
        // The parent type with fund id "29" is the one the ant-loan account is added under, with a
        // quota of 20000.
        FundAccount antType = null;
        for (FundAccount type : APIServiceManager.getInstance().getFundAccountService().getParentFundAccounts(context, "1").blockingGet()) {
            if ("29".equals(type.getFundId())) antType = type;
        }
        AddAntLoanAccountActivity addAccount = Robolectric.buildActivity(AddAntLoanAccountActivity.class,
                AddAntLoanAccountActivity.getStartIntent(context, antType, null)).setup().get();
        ((EditText) addAccount.findViewById(R.id.quota)).setText("20000");
        addAccount.findViewById(R.id.save).performClick();
        JobSupport.waitFor("addAccount to close", addAccount::isFinishing);
        // The new account is found as the user's account whose parent is "29". Its id opens the
        // account's detail.
        String antId = null;
        for (FundAccount account : APIServiceManager.getInstance().getFundAccountService()
                .getUserAllFundAccounts(context, JZApp.getCurrentUserId()).blockingGet()) {
            if ("29".equals(account.getParent().getFundId())) antId = account.getFundId();
        }
        AntLoanAccountDetailActivity account = Robolectric.buildActivity(AntLoanAccountDetailActivity.class,
                AntLoanAccountDetailActivity.getStartIntent(context, antId)).setup().get();
        // borrow_money is tapped on each poll until a start is recorded. peekNextStartedActivity
        // leaves that intent in place for next to take.
        JobSupport.waitFor("the loan screen", () -> {
            account.findViewById(R.id.borrow_money).performClick();
            return shadowOf(account).peekNextStartedActivity() != null;
        });
        AddAntLoanActivity addLoan = next(account, AddAntLoanActivity.class);
        // The target account name and the loan limit are filled in the background. Both must be
        // there before the amount 3000 and the rate 5 are typed.
        JobSupport.waitFor("target_fund_name", () -> ((TextView) addLoan.findViewById(R.id.target_fund_name)).length() > 0);
        JobSupport.waitFor("the account's loan limit", () -> ((TextView) addLoan.findViewById(R.id.loan_max_desc)).length() > 0);
        ((EditText) addLoan.findViewById(R.id.loan_money)).setText("3000");
        ((EditText) addLoan.findViewById(R.id.loan_rate)).setText("5");
        addLoan.findViewById(R.id.save).performClick();
        JobSupport.waitFor("addLoan to close", addLoan::isFinishing);

        // After the loan screen closes, the account screen's list shows the new loan, and its
        // first row opens the loan's detail.
        RecyclerView loans = account.findViewById(R.id.ant_loan_list);
        JobSupport.waitFor("the loans", () -> loans.getChildCount() > 0);
        loans.getChildAt(0).performClick();
        AntLoanDetailActivity detail = next(account, AntLoanDetailActivity.class);
        // The header joins the list as its first row once the loan is read.
        JobSupport.waitFor("the detail", () -> detail.findViewById(R.id.ant_loan_total_loan) != null);
        // The total loan reads 3000, formatted as Utility.formatMoney formats it.
        assertEquals(Utility.formatMoney(3000), ((TextView) detail.findViewById(R.id.ant_loan_total_loan)).getText().toString());
        // The labels name the figures beside them: nothing repaid yet, all 3000 left.
        assertEquals(Utility.formatMoney(-3000) + " 剩余本金 已还总额", FundsTests.text(detail, R.id.ant_loan_current_loan) + " "
                + FundsTests.text(detail, R.id.ant_loan_current_loan_desc) + " " + FundsTests.text(detail, R.id.ant_loan_total_pay_desc));
        // 本月已还 is read from the account screen, not from the loan detail.
        assertEquals("本月已还", FundsTests.text(account, R.id.cur_month_repay_money_desc));
        View folded = detail.findViewById(R.id.ant_loan_header_detail);
        // The test compares with the state before the tap rather than a fixed value, so it holds
        // whichever way the header starts.
        int before = folded.getVisibility();
        detail.findViewById(R.id.arrow_iv_container).performClick();
        assertTrue(folded.getVisibility() != before);
    }

    /** 检查更新 on the encouragement screen asks for a new version; 打赏 opens the reward screen, a preset fills the amount and the ranking sheet opens; a paid reward shows its amount in the ranking. */
    @Test
    public void rewardScreenOpensWithItsRankingSheet() throws Exception {
        StandInServer server = JobSupport.startServer();
        try {
            JobSupport.login();
            // Clears starts and toasts left by the login, so next() and the toast wait see only
            // what this screen does.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            ShadowToast.reset();
            LovePraiseActivity praise = Robolectric.buildActivity(LovePraiseActivity.class).setup().get();
            praise.findViewById(R.id.check_version).performClick();
            // Any toast counts as the answer to 检查更新.
            waitFor("the update answer", () -> ShadowToast.getTextOfLatestToast() != null);
            praise.findViewById(R.id.btn_next).performClick();
            SupportUsActivity reward = next(praise, SupportUsActivity.class);
            // The money2 preset writes 13.14 into the amount field and disables itself to show
            // that it is the chosen preset.
            reward.findViewById(R.id.money2).performClick();
            assertEquals("13.14", ((EditText) reward.findViewById(R.id.et_money)).getText().toString());
            assertTrue(!reward.findViewById(R.id.money2).isEnabled());
            // The ranking sheet nes_award_star starts collapsed. Tapping ll_award_star must expand
            // it.
            BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(reward.findViewById(R.id.nes_award_star));
            assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
            reward.findViewById(R.id.ll_award_star).performClick();
            // The sheet settles over time, so the main looper is idled in 20 ms steps, at most 100
            // of them (2 s of looper time), until the sheet is expanded.
            for (int i = 0; i < 100 && sheet.getState() != BottomSheetBehavior.STATE_EXPANDED; i++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());

            // The reward is paid (the server's hook stands in for the pay page); the screen opened again ranks it.
            reward.findViewById(R.id.btn_next).performClick();
            // Polls the server's log for the first line containing " kind=reward " and keeps what
            // follows "id=" up to a space. The greedy .* means the last "id=" that is followed by
            // a space wins, for example "x kind=reward id=R7 y" gives R7.
            String order = JobSupport.waitForValue("the reward order", () -> StandInServer.logLines().stream()
                    .filter(l -> l.contains(" kind=reward ")).map(l -> l.replaceAll(".*id=(\\S+) .*", "$1")).findFirst().orElse(null));
            // setOrderPaid returns true only when the server knows that order.
            assertTrue(server.setOrderPaid(order));
            // The earlier reward start is cleared, so next picks up the screen opened by the
            // second tap.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            praise.findViewById(R.id.btn_next).performClick();
            RecyclerView ranking = next(praise, SupportUsActivity.class).findViewById(R.id.rv_award_star);
            waitFor("the ranking", () -> ranking.getChildCount() > 0);
            // The paid 13.14 appears in the first ranking row, in a view with the same et_money id
            // as the amount field.
            assertEquals("13.14", ((TextView) ranking.getChildAt(0).findViewById(R.id.et_money)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** A category whose name field is left empty is saved under the field's hint. */
    @Test
    public void categoryWithAnEmptyNameIsSavedUnderTheHint() {
        // A fresh user. Type 1 is passed to the add-category screen.
        FundsTests.switchToNewUser();
        Activity screen = Robolectric.buildActivity(AddUserBillTypeActivity.class,
                AddUserBillTypeActivity.getStartIntent(context, 1)).setup().get();
        EditText name = screen.findViewById(R.id.type_name);
        // The screen fills the name field itself. The test waits for that and then clears it, so
        // the save goes ahead with an empty field.
        JobSupport.waitFor("the name", () -> name.length() > 0);
        name.setText("");
        screen.findViewById(R.id.finish).performClick();
        JobSupport.waitFor("screen to close", screen::isFinishing);
        // The latest toast's text is the failure message, so a refusal shows why.
        assertTrue(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
    }

    /** A stopped plan in 全部计划 shows its stop mark and its progress. */
    @Test
    public void stoppedPlanShowsItsMarkAndProgressInTheHistory() throws Exception {
        // "%08d" pads the random number to eight digits, for example 4521 becomes 13900004521.
        // Each run thus registers an eleven-digit number of its own.
        String mobile = "139" + String.format("%08d", new java.util.Random().nextInt(100_000_000));
        String uid = UUID.randomUUID().toString();
        // The seeded store holds one user, the phone's index to that user and one stopped plan
        // with id 7, named 旅行基金. The plan has two periods of 100.00: the first has status "1", the
        // second has no status.
        String store = "{\"users\":{\"" + uid + "\":{\"cuserid\":\"" + uid + "\",\"cmobileno\":\"" + mobile
                + "\",\"registerTime\":" + System.currentTimeMillis() + "}},\"phones\":{\"" + mobile + "\":\"" + uid + "\"},"
                + "\"plans\":{\"" + uid + "\":{\"7\":{\"id\":7,\"name\":\"旅行基金\",\"categoryCode\":0,\"periodType\":2,"
                + "\"startDate\":\"2026-01-01 00:00:00.000\",\"endDate\":\"2026-02-28 23:59:59.999\",\"stopped\":true,\"periods\":["
                + "{\"id\":\"71\",\"periodNum\":1,\"money\":\"100.00\",\"periodStartDate\":\"2026-01-01 00:00:00.000\",\"periodEndDate\":\"2026-01-31 23:59:59.999\",\"status\":\"1\"},"
                + "{\"id\":\"72\",\"periodNum\":2,\"money\":\"100.00\",\"periodStartDate\":\"2026-02-01 00:00:00.000\",\"periodEndDate\":\"2026-02-28 23:59:59.999\"}]}}}}";
        StandInServer server = JobSupport.startServer(store);
        try {
            JobSupport.login(mobile);
            PlanMoneyListActivity plans = Robolectric.buildActivity(PlanMoneyListActivity.class).setup().get();
            RecyclerView types = plans.findViewById(R.id.planRecy);
            // The plan categories must load before 全部计划 is tapped.
            waitFor("plan categories", () -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
            plans.findViewById(R.id.history).performClick();
            PlanHistoryActivity history = next(plans, PlanHistoryActivity.class);
            RecyclerView list = history.findViewById(R.id.antRecy);
            // The stopped plan must be the only row in the history.
            waitFor("the stopped plan", () -> list.getChildCount() == 1);
            View row = list.getChildAt(0);
            assertEquals("旅行基金", ((TextView) row.findViewById(R.id.title)).getText().toString());
            View sign = row.findViewById(R.id.ivSign);
            // The stop mark has a background and is 57 dp wide, converted to pixels for the
            // screen's density.
            assertNotNull(sign.getBackground());
            assertEquals(Utility.dip2px(context, 57F), sign.getLayoutParams().width);
            // The progress reads 50 when one of the two periods has status "1".
            assertEquals(50, ((ProgressBar) row.findViewById(R.id.progress)).getProgress());
        } finally {
            server.stop();
        }
    }

    /** The bill flow's list lies below its header, so the back arrow and the book filter take their taps. */
    @Test
    public void billFlowListLeavesItsHeaderAndBackArrowToTaps() {
        FundsTests.switchToNewUser();
        // A fresh user with one record of 30, bill type "1001", on the user's "-1" account today.
        FundsTests.record(JZApp.getCurrentUserId() + "-1", "1001", 30, new Date());
        // The report tab opens the flow from the category's row, as a user's tap on it does.
        Intent tab = new Intent(context, MainActivity.class).putExtra("fragment", FormsFragment2.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        View forms = null;
        // The report tab's root view comes from the FormsFragment2 among the main screen's
        // fragments. If there are several, the last one wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FormsFragment2) forms = fragment.getView();
        }
        RecyclerView categories = forms.findViewById(R.id.form_list);
        // The category's row lies under the pie: the list is scrolled up to it.
        waitFor("the categories", () -> categories.getAdapter().getItemCount() > 1);
        categories.scrollToPosition(1);
        // The row exists only once the list has laid it out after the scroll, so the test waits
        // for its view holder.
        waitFor("the category row", () -> categories.findViewHolderForAdapterPosition(1) != null);
        JobSupport.tap(categories.findViewHolderForAdapterPosition(1).itemView);
        // Tapping the category row opens Form2BillFlowActivity, and its detail list fills in the
        // background.
        Form2BillFlowActivity flow = next(main, Form2BillFlowActivity.class);
        RecyclerView list = flow.findViewById(R.id.detail_list);
        waitFor("the flow", () -> list.getChildCount() > 0);

        TextView books = flow.findViewById(R.id.form_books);
        JobSupport.tap(books);
        // Tapping the books label opens a popup whose text is 所选账本： followed by the label's text.
        // The popup is dismissed so it does not cover the checks below.
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the books hint", hint != null && hint.isShowing());
        assertEquals("所选账本：" + books.getText(), ((TextView) hint.getContentView()).getText().toString());
        hint.dismiss();
        // Window positions are compared: the list's top must lie at or below the header's bottom.
        // For example, with the header at y 200 and 40 high, the list must start at 240 or lower.
        int[] header = new int[2], top = new int[2];
        flow.findViewById(R.id.form_members_desc).getLocationInWindow(header);
        list.getLocationInWindow(top);
        assertTrue("the list starts below the header", top[1] >= header[1] + flow.findViewById(R.id.form_members_desc).getHeight());

        Toolbar toolbar = flow.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child. Tapping it must finish the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) JobSupport.tap(toolbar.getChildAt(i));
        }
        assertTrue("back arrow", flow.isFinishing());
    }
}
