/*
 * Robolectric tests of the fund-account screens, adapters and services. Each test runs as the user
 * handed over by FundsTests.switchToNewUser, and the user it replaced is put back afterwards. The
 * tests create accounts through the type and add screens or straight through FundAccountService,
 * then read the results back from the statistics service, the DAO or the detail screen. Screens
 * load their data off the main thread, so the tests poll with waitFor and waitForValue before they
 * read views. FundAccountListAdapter is driven directly, and its item ids, visible funds and
 * change notifications are checked.
 */
package com.lormevio.accounting.funds;

import static com.lormevio.accounting.JobSupport.idle;
import static com.lormevio.accounting.JobSupport.tap;
import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FundAccountDetailAdapter;
import com.lormevio.accounting.adapter.FundAccountListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.data.FundAnalyseData;
import com.lormevio.accounting.data.FundExtraMsg;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.BankListActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fundAccount.AddNormalAccountActivity;
import com.lormevio.accounting.jz.fundAccount.FundAccountTypeActivity;
import com.lormevio.accounting.jz.fundAccount.NormalAccountDetailActivity;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class FundAccountJobTest {

    private final Context context = JZApp.getAppContext();
    /**
     * Fetched once per test instance and shared by the helpers and tests; every call below is made
     * blocking with blockingGet.
     */
    private final FundAccountService service = APIServiceManager.getInstance().getFundAccountService();
    /**
     * The user that was current before the test; restoreUser sets it again so the next test does
     * not start as this test's user.
     */
    private User previous;

    @Before
    public void newUser() {
        // The returned user is the one restoreUser puts back, so it must be saved before the
        // switch takes effect.
        previous = FundsTests.switchToNewUser();
    }

    @After
    public void restoreUser() {
        JZApp.setCurrentUser(previous);
    }

    /**
     * Scans the top-level account types (parent id "0") for the one with fund id "1", which the
     * tests use as the cash type. It throws instead of returning null, so a missing type fails
     * here and is not passed to setParent.
     */
    private FundAccount cashType() {
        for (FundAccount type : service.getParentFundAccounts(context, "0").blockingGet()) {
            if ("1".equals(type.getFundId())) {
                return type;
            }
        }
        throw new AssertionError("no cash account type");
    }

    /**
     * Builds the add screen from the given intent, fills in the name and opening amount, and taps
     * add. It returns without waiting for the save, so each caller decides what to wait on: the
     * screen finishing, or the limit dialog in the ten-account test.
     */
    private AddNormalAccountActivity fillNewAccount(Intent intent, String name, String money) {
        AddNormalAccountActivity add = Robolectric.buildActivity(AddNormalAccountActivity.class, intent).setup().get();
        // the screen's account count arrives from a worker and no view shows it: the save waits for the screen to hold it
        waitFor("the screen's account count", () -> ReflectionHelpers.<Integer>getField(add, "mAccountCount") > 0);
        ((EditText) add.findViewById(R.id.account_category)).setText(name);
        ((EditText) add.findViewById(R.id.account_money)).setText(money);
        // The click comes only after the count wait, since the existing comment says the save
        // depends on that count.
        add.findViewById(R.id.account_add).performClick();
        return add;
    }

    @Test
    public void cashTypePickedOnTypeScreenBecomesAnAccountWithItsOpeningBalance() throws Exception {
        // Page 0 of the pager is the asset type list; the loop below looks for the group with fund
        // id "1" there.
        FundAccountTypeActivity types = Robolectric.buildActivity(FundAccountTypeActivity.class).setup().get();
        ViewPager pager = types.findViewById(R.id.vp_fi);
        ExpandableListView assets = (ExpandableListView) pager.getChildAt(0);
        waitFor("the account types", () -> assets.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = assets.getExpandableListAdapter();
        // Stays -1 if no group has fund id "1"; if several match, the last one wins.
        int cash = -1;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if ("1".equals(((FundAccount) adapter.getGroup(i)).getFundId())) {
                cash = i;
            }
        }
        // No view is passed, so only the position and id reach the click listener.
        assets.performItemClick(null, cash, 0);
        // The shadow records the intent but does not start the activity, so the test builds the
        // add screen from that intent itself.
        Intent addIntent = Shadows.shadowOf(types).getNextStartedActivity();
        assertEquals(AddNormalAccountActivity.class.getName(), addIntent.getComponent().getClassName());

        AddNormalAccountActivity add = fillNewAccount(addIntent, "零钱罐", "250.5");
        // A finishing add screen is the sign that the save completed; the toast is checked after
        // it.
        waitFor("the account saved", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Finds the new account by name among the user's account balances; if the save failed it
        // stays null and the next assert fails.
        FundAccountLeftMoney saved = null;
        for (FundAccountLeftMoney money : APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(context, JZApp.getCurrentUserId()).blockingGet()) {
            if ("零钱罐".equals(money.getAccountName())) {
                saved = money;
            }
        }
        assertNotNull(saved);
        // The balance must equal the 250.5 typed as the opening amount, within 0.001.
        assertEquals(250.5, saved.getLeftMoney(), 0.001);

        NormalAccountDetailActivity detail = Robolectric.buildActivity(NormalAccountDetailActivity.class,
                NormalAccountDetailActivity.getStartIntent(context, saved.getFundId())).setup().get();
        // The header views are found inside the detail list, so the wait below first obtains the
        // view and then waits for its text.
        View head = detail.findViewById(R.id.account_list);
        TextView balance = waitForValue("the list header", () -> head.findViewById(R.id.total_money));
        waitFor("the account details", () -> balance.length() > 0);
        // The header text must match Utility.formatMoneyWithTS(250.5) exactly.
        assertEquals(Utility.formatMoneyWithTS(250.5), balance.getText().toString());
        // the header names its totals as the month rows do
        assertEquals("账户余额/流入/流出", ((TextView) head.findViewById(R.id.total_desc)).getText() + "/"
                + ((TextView) head.findViewById(R.id.total_in_desc)).getText() + "/" + ((TextView) head.findViewById(R.id.total_out_desc)).getText());
    }

    @Test
    public void billAmountTypedOnTheNumberPadBecomesTheBalance() throws Exception {
        // Skips the type screen and starts the add screen directly with the cash type and a null
        // second argument.
        AddNormalAccountActivity add = fillNewAccount(AddNormalAccountActivity.getStartIntent(context, null, cashType()), "钱包", "250.5");
        waitFor("the account saved", add::isFinishing);
        // Stays null if no account is named 钱包, and that null then goes into the detail intent.
        String fundId = null;
        for (FundAccountLeftMoney money : APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(context, JZApp.getCurrentUserId()).blockingGet()) {
            if ("钱包".equals(money.getAccountName())) {
                fundId = money.getFundId();
            }
        }
        NormalAccountDetailActivity detail = Robolectric.buildActivity(NormalAccountDetailActivity.class,
                NormalAccountDetailActivity.getStartIntent(context, fundId)).setup().get();
        // Child 0 of this list is the header and child 1 is the month row;
        // list.findViewById(R.id.total_money) finds the header's field first.
        ExpandableListView list = detail.findViewById(R.id.account_list);
        // until the header shows the balance, 取消注销, the batch button and the logout mark still stand and push the month row below the window
        String opening = Utility.formatMoneyWithTS(250.5);
        waitFor("the month row and the balance", () -> list.getChildCount() > 1
                && ((TextView) list.getChildAt(1).findViewById(R.id.total_money)).length() > 0
                && opening.equals(((TextView) list.findViewById(R.id.total_money)).getText().toString()));
        // Tapping the month row's amount area opens the number pad dialog.
        tap(list.getChildAt(1).findViewById(R.id.edit_money_layout));

        // the pad shows whole as it opens: the month's 250.50 is deleted, 125.5 typed and 完成 touched, no drag
        Dialog pad = waitForValue("the number pad", () -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.account_kb_1) != null ? shown : null;
        });
        // One delete per character of "250.50", six in all, to clear the amount shown.
        for (int i = 0; i < "250.50".length(); i++) {
            tap(pad.findViewById(R.id.account_kb_delete));
        }
        // Types 1, 2, 5, dot, 5, giving "125.5", then confirms with OK.
        for (int key : new int[]{R.id.account_kb_1, R.id.account_kb_2, R.id.account_kb_5, R.id.account_kb_dot, R.id.account_kb_5, R.id.account_kb_OK}) {
            tap(pad.findViewById(key));
        }
        waitFor("the change saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming must also close the pad.
        assertFalse(pad.isShowing());
        // The stored balance, read back through FundsTests, must now be the typed 125.5.
        assertEquals(125.5, FundsTests.balance(fundId), 0.001);
        String balance = Utility.formatMoneyWithTS(125.5);
        waitFor("the new balance shown", () -> balance.equals(((TextView) list.findViewById(R.id.total_money)).getText().toString()));
    }

    @Test
    public void billAmountOfAnEarlierMonthIsSavedInThatMonth() throws Exception {
        // Created through the service with no opening amount, so the only money on it is the
        // record added below.
        FundAccount account = new FundAccount(UUID.randomUUID().toString());
        account.setParent(cashType());
        account.setUserId(JZApp.getCurrentUserId());
        account.setAccountName("上月账户");
        account.setIsDisplay(1);
        service.addModifyFundAccount(context, account, false).blockingGet();
        // Day 10 exists in every month, so stepping back one month from the 10th always lands
        // inside last month.
        Calendar lastMonth = DateUtil.getDayZeroTimeCal();
        lastMonth.set(Calendar.DATE, 10);
        lastMonth.add(Calendar.MONTH, -1);
        // The header later shows -100, so this 100 record lowers the balance.
        FundsTests.record(account.getFundId(), "1001", 100, lastMonth.getTime());

        NormalAccountDetailActivity detail = Robolectric.buildActivity(NormalAccountDetailActivity.class,
                NormalAccountDetailActivity.getStartIntent(context, account.getFundId())).setup().get();
        ExpandableListView list = detail.findViewById(R.id.account_list);
        // The month row's editor starts from this amount, so the deletes below clear "-100.00".
        String opening = Utility.formatMoneyWithTS(-100);
        waitFor("the month row and the balance", () -> list.getChildCount() > 1
                && ((TextView) list.getChildAt(1).findViewById(R.id.total_money)).length() > 0
                && opening.equals(((TextView) list.findViewById(R.id.total_money)).getText().toString()));
        // last month's row is the only one: its amount is set to 50
        tap(list.getChildAt(1).findViewById(R.id.edit_money_layout));
        Dialog pad = waitForValue("the number pad", () -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.account_kb_1) != null ? shown : null;
        });
        // Seven deletes, one per character of "-100.00".
        for (int i = 0; i < "-100.00".length(); i++) {
            tap(pad.findViewById(R.id.account_kb_delete));
        }
        // Types 5 and 0, giving 50, then confirms.
        for (int key : new int[]{R.id.account_kb_5, R.id.account_kb_0, R.id.account_kb_OK}) {
            tap(pad.findViewById(key));
        }
        // the balance, not the toast: the toast repeats the one of the test before within 2 s and is then held back
        waitFor("the change saved", () -> Math.abs(FundsTests.balance(account.getFundId()) - 50) < 0.001);
        // the change lands in last month, so no row for this month appears
        String fifty = Utility.formatMoneyWithTS(50, true, false);
        // A single group means the edit created no row for the current month; the amount is read
        // from child 1, the month row.
        waitFor("last month's new amount", () -> list.getExpandableListAdapter().getGroupCount() == 1
                && fifty.equals(((TextView) list.getChildAt(1).findViewById(R.id.total_money)).getText().toString()));
    }

    @Test
    public void rowsAfterTheOpenedDividerTakeTheIdsOfTheirOwnFunds() {
        // The new user's default accounts; the adapter tests need at least three, or get(2) in the
        // logout test throws.
        List<FundAccountLeftMoney> funds = APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(context, JZApp.getCurrentUserId()).blockingGet();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        FundAccountListAdapter adapter = new FundAccountListAdapter(list);
        // Every fund is in use and none is logged out.
        adapter.updateData(funds, new ArrayList<>(), false);
        // one fund picked: it, the divider, then the others once the divider is tapped open
        adapter.setShowFundIds(new String[]{funds.get(0).getFundId()}, false);
        // Creates a holder for the type at position 1 (the divider) and clicks it without binding
        // it to any position.
        adapter.onCreateViewHolder(list, adapter.getItemViewType(1)).itemView.performClick();
        // Once open, every fund has a row plus one divider row.
        assertEquals(funds.size() + 1, adapter.getItemCount());
        // From row 2 on, row r holds getAllFunds().get(r - 1). With three funds, rows 2 and 3 map
        // to funds 1 and 2, and each id is the hash of that fund's id.
        for (int row = 2; row < adapter.getItemCount(); row++) {
            assertEquals(adapter.getAllFunds().get(row - 1).getFundId().hashCode(), adapter.getItemId(row));
        }
    }

    @Test
    public void inLogoutModeThePickedLoggedOutFundsAreAllShown() {
        List<FundAccountLeftMoney> funds = APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(context, JZApp.getCurrentUserId()).blockingGet();
        FundAccountListAdapter adapter = new FundAccountListAdapter(new RecyclerView(context));
        // one fund in use, the others logged out, and two of those picked
        adapter.updateData(funds.subList(0, 1), funds.subList(1, funds.size()), false);
        adapter.setLogoutMode(true);
        // Funds 1 and 2 are both from the logged-out list; in logout mode both must be shown.
        adapter.setShowFundIds(new String[]{funds.get(1).getFundId(), funds.get(2).getFundId()}, false);
        assertEquals(2, adapter.getCurrentShowFunds().size());
    }

    @Test
    public void anExtraMessageForAFundAfterTheDividerRefreshesThatFundsRow() {
        List<FundAccountLeftMoney> funds = APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(context, JZApp.getCurrentUserId()).blockingGet();
        FundAccountListAdapter adapter = new FundAccountListAdapter(new RecyclerView(context));
        adapter.updateData(funds, new ArrayList<>(), false);
        adapter.setShowFundIds(new String[]{funds.get(0).getFundId()}, false);
        // Collects the start position of each range-changed notification, so the assert checks
        // both how many were sent and where.
        List<Integer> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        // the picked fund, the divider, then the others: the last fund is the last row
        adapter.updateFundExtraMsg(adapter.getAllFunds().get(funds.size() - 1).getFundId(), new FundExtraMsg());
        // Exactly one change is expected, starting at funds.size().
        assertEquals(List.of(funds.size()), changed);
    }

    @Test
    public void aLoanRecordWhoseIdHasNoSuffixMovesWithItsAccount() throws Exception {
        String userId = JZApp.getCurrentUserId();
        FundAccount from = new FundAccount(UUID.randomUUID().toString());
        from.setParent(cashType());
        from.setUserId(userId);
        from.setAccountName("旧借贷账户");
        from.setIsDisplay(1);
        service.addModifyFundAccount(context, from, false).blockingGet();
        // a loan record kept as older versions stored it: its id has no "_" part
        UserCharge loan = FundsTests.record(from.getFundId(), "3", 100, new Date());
        loan.setType(2);
        loan.setTypeId(UUID.randomUUID().toString());
        DBHelper.getInstance(context).getUserChargeDao().update(loan);
        // The target is the user's account with id userId + "-1".
        FundAccount to = service.getFundAccountById(context, userId, userId + "-1").blockingGet().opGet();

        service.mergeFundAccount(context, userId, from, to, false).blockingGet();
        // Reads the record again by its charge id; the merge must have moved it to the target
        // account.
        assertEquals(to.getFundId(), DBHelper.getInstance(context).getUserChargeDao()
                .queryForId(loan.getChargeId()).getFundAccount().getFundId());
    }

    @Test
    public void nonVipUserIsStoppedAtTenAccounts() {
        String userId = JZApp.getCurrentUserId();
        assertFalse(JZApp.getCurrentUser().isVipUser());
        FundAccount cash = cashType();
        // Tops the user up from the current count to ten accounts; if the user already has ten or
        // more, nothing is added.
        for (int n = service.getUserAllFundAccounts(context, userId).blockingGet().size(); n < 10; n++) {
            FundAccount account = new FundAccount(UUID.randomUUID().toString());
            account.setParent(cash);
            account.setUserId(userId);
            account.setAccountName("账户" + n);
            account.setIsDisplay(1);
            service.addModifyFundAccount(context, account, false).blockingGet();
        }

        // The eleventh account goes through the add screen, so the limit check runs as it does for
        // a user.
        AddNormalAccountActivity add = fillNewAccount(AddNormalAccountActivity.getStartIntent(context, null, cash), "第十一个", "1");

        // Read right after the click with no wait, so the refusal dialog must already be showing
        // when fillNewAccount returns.
        Dialog limit = ShadowDialog.getLatestDialog();
        assertNotNull(limit);
        assertEquals("创建账户失败", ((TextView) limit.findViewById(R.id.title)).getText().toString());
        // A refused save leaves the add screen open and adds nothing, so the count stays at ten.
        assertFalse(add.isFinishing());
        assertEquals(10, service.getUserAllFundAccounts(context, userId).blockingGet().size());
    }

    @Test
    public void anAccountWithNoRecordsShowsItsTotalsInTheEmptyView() {
        FundAccount account = new FundAccount(UUID.randomUUID().toString());
        account.setParent(cashType());
        account.setUserId(JZApp.getCurrentUserId());
        account.setAccountName("空账户");
        account.setIsDisplay(1);
        service.addModifyFundAccount(context, account, false).blockingGet();

        NormalAccountDetailActivity detail = Robolectric.buildActivity(NormalAccountDetailActivity.class,
                NormalAccountDetailActivity.getStartIntent(context, account.getFundId())).setup().get();
        // The totals text filling in shows that loading finished before the visibility checks run.
        waitFor("the empty account's totals", () -> FundsTests.text(detail, R.id.total_money).length() > 0);
        // With no records, the empty view shows and btn_cancel stays hidden.
        assertTrue(detail.findViewById(R.id.empty_list).isShown());
        assertFalse(detail.findViewById(R.id.btn_cancel).isShown());
    }

    @Test
    public void savingsCardTakesTheBankChosenFromTheBankList() {
        // The savings-card type is the top-level type with fund id "2"; if none matches it stays
        // null.
        FundAccount savings = null;
        for (FundAccount type : service.getParentFundAccounts(context, "0").blockingGet()) {
            if ("2".equals(type.getFundId())) {
                savings = type;
            }
        }
        AddNormalAccountActivity add = Robolectric.buildActivity(AddNormalAccountActivity.class,
                AddNormalAccountActivity.getStartIntent(context, null, savings)).setup().get();
        // Tapping the bank row records an intent for the bank list, which the test then builds
        // itself.
        add.findViewById(R.id.rl_bank).performClick();
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class,
                Shadows.shadowOf(add).getNextStartedActivity()).setup().get();
        RecyclerView banks = list.findViewById(R.id.recycler_view);
        // the search head, 常用 and its first bank
        waitFor("the banks", () -> banks.getChildCount() > 2);
        assertEquals("常用", ((TextView) banks.getChildAt(1).findViewById(R.id.tv_character)).getText().toString());
        View bank = banks.getChildAt(2);
        String name = ((TextView) bank.findViewById(R.id.tv_bank_name)).getText().toString();
        // The bank row must show an icon before it is picked.
        assertNotNull(((ImageView) bank.findViewById(R.id.iv_bank_icon)).getDrawable());
        bank.performClick();
        // Idling lets the choice settle before the add screen is checked.
        idle(200);

        assertTrue(list.isFinishing());
        // The add screen must show the picked bank's name and an icon.
        assertEquals(name, FundsTests.text(add, R.id.account_bank));
        assertNotNull(((ImageView) add.findViewById(R.id.iv_bank_icon)).getDrawable());
    }

    @Test
    public void aShareBookSettlementOnTheAccountIsShownAsAShareBookRecord() throws Exception {
        // The user's account with id userId + "-1", the same account used as the merge target
        // above.
        String cashId = JZApp.getCurrentUserId() + "-1";
        FundsTests.record(cashId, "13", 50, new Date());
        NormalAccountDetailActivity detail = Robolectric.buildActivity(NormalAccountDetailActivity.class,
                NormalAccountDetailActivity.getStartIntent(context, cashId)).setup().get();
        ExpandableListView list = detail.findViewById(R.id.account_list);
        // Waits until the adapter exists, has a month, and has loaded the record list for that
        // first month; until then child views can't be built.
        FundAccountDetailAdapter adapter = waitForValue("the month's records", () -> {
            FundAccountDetailAdapter shown = (FundAccountDetailAdapter) list.getExpandableListAdapter();
            return shown != null && shown.getGroupCount() > 0
                    && shown.getMonthChargesList(shown.getMonthTotalData(0).getDate()) != null ? shown : null;
        });
        // Builds child 1 of the first month directly from the adapter, with no recycled view.
        View row = adapter.getChildView(0, 1, false, null, list);
        assertEquals("共享账本流水", ((TextView) row.findViewById(R.id.account_memo)).getText().toString());
    }

    @Test
    public void fundAnalysisCarriesTheBalanceFromBeforeTheRange() {
        String uid = JZApp.getCurrentUserId();
        // The record is dated ten days back and the range starts two days back, so the record
        // falls before the range.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -10);
        FundsTests.record(uid + "-1", "2001", 100, day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 8);
        List<FundAnalyseData> days = APIServiceManager.getInstance().getStatisticsService()
                .getFundAnalyseData(context, uid, day.getTime(), new Date(), 1).blockingGet();
        // The first day of the range must carry the 100 recorded before it.
        assertEquals(100, days.get(0).getProperty(), 0.001);
    }
}
