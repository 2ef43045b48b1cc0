/*
 * Robolectric tests that start the app as a new user and check what that user starts with. They
 * check that each kind listed in a map opens its own add screen from the account type screen, and
 * that the seeded online-payment and reimbursement entries are present. They run lending and
 * mortgage flows on seeded kinds, and check the parent-category lists and the parent-category
 * switch. The @Before step clears the shadowed work queue, makes a fresh user, runs the launcher
 * start and then the SyncService work it queued, so every test body sees the seeded database. The
 * helpers read balances from the statistics service, load kinds by id from the fund account DAO,
 * and drive expandable lists and started intents through Robolectric shadows.
 */
package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.ledger.LedgerTests.app;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.lormevio.accounting.AppLaunch;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.data.fundsdata.FundContainer;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.CategorySetupActivity;
import com.lormevio.accounting.jz.ChargeCategoryActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.antLoan.AddAntLoanAccountActivity;
import com.lormevio.accounting.jz.chargeCategory.ParentCategoryListActivity;
import com.lormevio.accounting.jz.chargeCategory.SmallCategoryListActivity;
import com.lormevio.accounting.jz.expense.ExpenseChargeDetailActivity;
import com.lormevio.accounting.jz.expense.ExpenseEditActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.AddFixedFINProductActivity;
import com.lormevio.accounting.jz.fundAccount.AddCreditAccountActivity;
import com.lormevio.accounting.jz.fundAccount.AddNormalAccountActivity;
import com.lormevio.accounting.jz.fundAccount.FundAccountTypeActivity;
import com.lormevio.accounting.jz.houseLoan.AddHouseLoanActivity;
import com.lormevio.accounting.jz.houseLoan.HouseLoanChargesActivity;
import com.lormevio.accounting.jz.loanOwed.AddLoanOwedActivity;
import com.lormevio.accounting.jz.loanOwed.AdditionalLoanOwedActivity;
import com.lormevio.accounting.jz.loanOwed.EndLoanOwedActivity;
import com.lormevio.accounting.jz.loanOwed.ReceiveRefundMoneyActivity;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import standin.server.StandInServer;

/**
 * Job 14: the rows a new database and a new user start with, tried from the program's start:
 * the account kinds on the type screen, the system categories behind balances, the
 * reimbursement book and the parent categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class SeedDataJobTest {

    /** A first start: the launcher start of a new user, then the local sync work it enqueues. */
    @Before
    public void firstStart() throws Exception {
        // The static queue is emptied first, so runWork below only sees work queued by this start
        // and not work left over from an earlier test.
        JobSupport.WorkQueue.WORK.clear();
        LedgerTests.freshUser();
        // The start has to queue its sync work on the shadowed queue. Running SyncService's share
        // of it next is what puts the seeded rows in place before any test body runs.
        AppLaunch.start(null, true);
        JobSupport.runWork(SyncService.class);
    }

    @Test
    public void eachKindTheTypeScreenRoutesIsReachableAndOpensItsOwnAddScreen() throws Exception {
        // Each entry is removed by check once its kind is tapped, so whatever is left at the end
        // names kinds the type screen never offered. The insertion order makes the final failure
        // message list those ids in the order written here.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("1", AddNormalAccountActivity.class);       // 现金
        screens.put("2", AddNormalAccountActivity.class);       // 储蓄卡
        screens.put("14", AddNormalAccountActivity.class);      // 在线支付 - 支付宝
        screens.put("6", AddNormalAccountActivity.class);       // 储值卡
        screens.put("4", AddNormalAccountActivity.class);       // 投资理财 - 一般投资
        screens.put("17", AddFixedFINProductActivity.class);    // 固定收益理财
        screens.put("10", AddLoanOwedActivity.class);           // 借出款
        screens.put("22", ExpenseEditActivity.class);           // 报销
        screens.put("3", AddCreditAccountActivity.class);       // 信用卡
        screens.put("16", AddCreditAccountActivity.class);      // 蚂蚁花呗
        screens.put("23", AddCreditAccountActivity.class);      // 京东白条
        screens.put("11", AddLoanOwedActivity.class);           // 欠款
        screens.put("29", AddAntLoanAccountActivity.class);     // 蚂蚁借呗
        screens.put("25", AddHouseLoanActivity.class);          // 房贷

        // setup() takes the screen through create, start and resume, but the kind groups still
        // load later, hence the wait on each page.
        FundAccountTypeActivity types = Robolectric.buildActivity(FundAccountTypeActivity.class).setup().get();
        ViewPager pager = types.findViewById(R.id.vp_fi);
        // Only pager children 0 and 1 are walked, and each is cast to an ExpandableListView.
        for (int page = 0; page < 2; page++) {
            ExpandableListView list = (ExpandableListView) pager.getChildAt(page);
            // The adapter is read again after the wait because the list may have had no groups, or
            // an empty adapter, when the page was first reached.
            waitForValue("the kind groups", () -> list.getExpandableListAdapter().getGroupCount() > 0);
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                FundAccount group = (FundAccount) adapter.getGroup(g);
                // A group with no children is a kind on its own, so tapping the group row itself
                // must start that kind's add screen.
                if (adapter.getChildrenCount(g) == 0) {
                    // getFlatListPosition converts the packed group position into the row index
                    // performItemClick expects. Because every earlier group was collapsed again,
                    // group 3 sits at flat row 3.
                    tap(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
                    check(types, group, screens);
                    continue;
                }
                // a group with kinds under it only opens up on a tap
                tap(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
                // A parent group must start nothing when tapped. When nothing is queued,
                // getNextStartedActivity consumes nothing, so each child tap below sees only its
                // own start.
                assertNull(group.getAccountName(), shadowOf(types).getNextStartedActivity());
                // The group has to be expanded for its children to have flat rows to tap.
                assertTrue(group.getAccountName(), list.isGroupExpanded(g));
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    FundAccount child = (FundAccount) adapter.getChild(g, c);
                    // While only this group is open, child c sits at the group's row plus 1 plus
                    // c, so child 1 of group 2 is flat row 4.
                    tap(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
                    check(types, child, screens);
                }
                // Collapsing keeps every earlier group at a single row, so the next group's flat
                // position still equals its index.
                list.collapseGroup(g);
            }
        }
        // An empty map means every listed id was reached on one of the two pages.
        assertTrue("not reachable from the type screen: " + screens.keySet(), screens.isEmpty());
    }

    @Test
    public void theFixedTermProductKindOpensItsAddScreenOnTheUsersProductAccount() throws Exception {
        // The seeded kind row is loaded by id and passed as the kind. The screen is expected to
        // find the user's product account under it by itself.
        Intent add = AddFixedFINProductActivity.getStartIntent(app(), kind("17"), null);
        Activity screen = Robolectric.buildActivity(AddFixedFINProductActivity.class, add).setup().get();
        TextView start = screen.findViewById(R.id.date_start);

        // the defaults are filled in once the user's product account is found under the kind
        String today = DateUtil.formatDate(DateUtil.getDayZeroTimeCal().getTime());
        // The start date stays empty until that lookup ends. waitForValue polls until the supplier
        // returns non-null text, which must equal today at zero time as formatted by DateUtil.
        assertEquals(today, waitForValue("the start date", () -> start.length() > 0 ? start.getText().toString() : null));
        // Having filled its defaults, the screen must still be open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNewUsersAlipayIsListedUnderOnlinePayment() {
        // The list comes from the statistics service that the asset list uses, and blockingGet
        // waits for its single result.
        for (FundAccountLeftMoney money : APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(app(), JZApp.getCurrentUserId()).blockingGet()) {
            if ("支付宝".equals(money.getAccountName())) {
                // FundContainer resolves the parent id of the account to a parent name.
                assertEquals("在线支付", new FundContainer(money.getParentId()).getPname());
                return;
            }
        }
        // This is reached only when no listed account has that name.
        throw new AssertionError("no 支付宝 account");
    }

    @Test
    public void lentAddedToReceivedAndEndedLeavesCashAndTheLoanAccountAtZero() throws Exception {
        // The lend screen gets the seeded lending kind as its selected account, as the type screen
        // would pass it.
        Activity lendScreen = Robolectric.buildActivity(AddLoanOwedActivity.class,
                new Intent(app(), AddLoanOwedActivity.class)
                        .putExtra(FundAccountTypeActivity.PARAM_SELECTED_ACCOUNT, kind("10"))).setup().get();
        // The paying account is filled in after the screen shows, and it must default to the cash
        // account.
        JobSupport.waitFor("the lending account", () -> ((TextView) lendScreen.findViewById(R.id.account_type_name)).length() > 0);
        assertEquals("现金", ((TextView) lendScreen.findViewById(R.id.account_type_name)).getText().toString());
        ((EditText) lendScreen.findViewById(R.id.loan_owed_person)).setText("张三");
        ((EditText) lendScreen.findViewById(R.id.loan_owed_money)).setText("5000");
        lendScreen.findViewById(R.id.save_loan_owed).performClick();
        // The save writes in the background, so the loan row is polled by user and lender name.
        LoanOwed loan = waitForValue("the loan", () -> DBHelper.getInstance(app()).getLoanOwedDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("lender", "张三").queryForFirst());

        // Each follow-up screen is opened on the loan's id with index 0.
        Activity more = Robolectric.buildActivity(AdditionalLoanOwedActivity.class,
                AdditionalLoanOwedActivity.getStartIntent(app(), loan.getLoanId(), 0, null)).setup().get();
        save(more, R.id.money, "1000", R.id.ok);
        Activity receive = Robolectric.buildActivity(ReceiveRefundMoneyActivity.class,
                ReceiveRefundMoneyActivity.getStartIntent(app(), loan.getLoanId(), 0, null)).setup().get();
        save(receive, R.id.money, "2500", R.id.ok);
        Activity end = Robolectric.buildActivity(EndLoanOwedActivity.class,
                EndLoanOwedActivity.getStartIntent(app(), loan.getLoanId(), 0)).setup().get();
        JobSupport.waitFor("the amount to end", () -> ((EditText) end.findViewById(R.id.loan_owed_money)).length() > 0);
        // The amount left to end is 5000 lent + 1000 added − 2500 received = 3500. Thousands
        // separators and the ".00" suffix are stripped before comparing, so "3,500.00" becomes
        // "3500".
        assertEquals("3500", ((EditText) end.findViewById(R.id.loan_owed_money)).getText().toString().replace(",", "").replace(".00", ""));
        end.findViewById(R.id.close_account).performClick();
        assertTrue(waitForValue("the end screen to close", end::isFinishing));

        String userId = JZApp.getCurrentUserId();
        // The cash account id is the user id plus "-1". Zero is what −5000 − 1000 + 2500 + 3500
        // gives when all four steps move money through cash.
        assertEquals(0, balance(userId + "-1"), 0.001);
        // The loan's own fund account must also net to zero once the loan is ended.
        assertEquals(0, balance(loan.getThisFund().getFundId()), 0.001);
    }

    @Test
    public void aDueMortgageRepaymentIsListedOnTheMortgageChargesScreen() throws Exception {
        // A null first argument opens the screen for a new loan on the seeded mortgage kind.
        Activity add = Robolectric.buildActivity(AddHouseLoanActivity.class,
                AddHouseLoanActivity.getStartIntent(app(), null, kind("25"))).setup().get();
        ((EditText) add.findViewById(R.id.account_category)).setText("新房");
        ((EditText) add.findViewById(R.id.account_balance)).setText("120000");
        ((EditText) add.findViewById(R.id.et_business_limit)).setText("120000");
        ((EditText) add.findViewById(R.id.et_business_rate)).setText("4.8");
        ((EditText) add.findViewById(R.id.et_first_repayment_money)).setText("778.75");
        // The screen finishing is the sign that the save completed, so the row is read without
        // polling.
        add.findViewById(R.id.account_add).performClick();
        assertTrue(waitForValue("the add screen to close", add::isFinishing));
        HouseLoan loan = DBHelper.getInstance(app()).getHouseLoanDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("housename", "新房").queryForFirst();

        // The charges screen is keyed by the fund id of the mortgage's account, not by the loan
        // row.
        Activity charges = Robolectric.buildActivity(HouseLoanChargesActivity.class,
                HouseLoanChargesActivity.getStartIntent(app(), loan.getFundAccount().getFundId())).setup().get();
        ExpandableListView months = charges.findViewById(R.id.account_list);
        // At least one month group with at least one repayment under it must show; group 0 is the
        // one checked for children.
        assertTrue("no repayment listed", waitForValue("the repayment months", () -> months.getExpandableListAdapter() != null
                && months.getExpandableListAdapter().getGroupCount() > 0
                && months.getExpandableListAdapter().getChildrenCount(0) > 0));
    }

    @Test
    public void theReimbursementScreenStartsOnACategoryOfTheReimbursementBook() throws Exception {
        // Opened with no extras, the screen picks its own default type and pay account.
        Activity screen = Robolectric.buildActivity(ExpenseEditActivity.class,
                new Intent(app(), ExpenseEditActivity.class)).setup().get();
        TextView type = screen.findViewById(R.id.tv_type);
        // The default type shown must be 交通.
        assertEquals("交通", waitForValue("the expense type", () -> type.length() > 0 ? type.getText().toString() : null));
        TextView fund = screen.findViewById(R.id.tv_fund);
        // Next is pressed only once the pay account field has been filled.
        JobSupport.waitFor("the pay account", () -> fund.length() > 0);
        ((EditText) screen.findViewById(R.id.et_money)).setText("88");
        screen.findViewById(R.id.btn_next).performClick();

        // The started intent is taken once here and reused below to build the detail screen.
        Intent detail = waitForValue("the next screen", () -> shadowOf(screen).getNextStartedActivity());
        // The stored charge is found by user and the amount 88, then its bill id is compared as a
        // string.
        ExpenseCharge charge = DBHelper.getInstance(app()).getExpenseChargeDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("imoney", 88).queryForFirst();
        assertEquals("1002", charge.getBillId());
        Activity shown = Robolectric.buildActivity(ExpenseChargeDetailActivity.class, detail).setup().get();
        TextView shownType = shown.findViewById(R.id.tv_type);
        assertEquals("交通", waitForValue("the shown type", () -> shownType.length() > 0 ? shownType.getText().toString() : null));
        // The reimbursement categories are edited from 编辑 on the category picker, which reads 完成 meanwhile.
        screen.findViewById(R.id.ll_expense_type).performClick();
        // The picker's intent is the next one queued, because the intent for the detail screen was
        // already consumed above.
        Activity types = Robolectric.buildActivity(ChargeCategoryActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView edit = types.findViewById(R.id.tv_edit);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        // Tapping the button toggles its label from 编辑 to 完成.
        assertEquals("完成", edit.getText().toString());
    }

    @Test
    public void parentCategoriesMadeOnTheCategorySettingsAreListedForExpenseAndIncome() throws Exception {
        // Only the setup side effect matters here. The wait below holds until the current user's
        // category flag reads 1.
        Robolectric.buildActivity(CategorySetupActivity.class, new Intent(app(), CategorySetupActivity.class)).setup();
        waitForValue("the category switch", () -> JZApp.getCurrentUser().getCategoryFlag() == 1);

        Activity list = Robolectric.buildActivity(ParentCategoryListActivity.class,
                new Intent(app(), ParentCategoryListActivity.class)).setup().get();
        // Set equality ignores row order, and shownParents has already stripped the counts.
        assertEquals(Set.of("日常生活", "其他"), shownParents(list));
        ((TabLayout) list.findViewById(R.id.llTablayout)).getTabAt(1).select();
        // Without this wait, shownParents could return the expense rows still on screen, since it
        // stops as soon as more than one name shows.
        waitForValue("the income categories", () -> !shownParents(list).contains("日常生活"));
        assertEquals(Set.of("工作收入", "其他收入"), shownParents(list));
        // Batch delete/migrate is entered from 批量 on both category lists.
        Activity small = Robolectric.buildActivity(SmallCategoryListActivity.class,
                new Intent(app(), SmallCategoryListActivity.class)).setup().get();
        // Both screens must toggle btn_classify from 批量 to 取消.
        for (Activity screen : new Activity[]{list, small}) {
            TextView batch = screen.findViewById(R.id.btn_classify);
            assertEquals("批量", batch.getText().toString());
            batch.performClick();
            assertEquals("取消", batch.getText().toString());
        }
        // Entering batch mode must show the edit buttons on the parent list and the delete button
        // on the small list.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_edit_btn).getVisibility());
        assertEquals(View.VISIBLE, small.findViewById(R.id.btn_collect_delete).getVisibility());
    }

    @Test
    public void aMemberWithTheParentCategorySwitchOnRecordsOnTheParentCategories() throws Exception {
        StandInServer server = JobSupport.startServer();
        try {
            JobSupport.login();
            // A login and a membership purchase against the server come before the switch can be
            // used.
            JobSupport.buyVip(server);
            Activity setup = Robolectric.buildActivity(CategorySetupActivity.class,
                    new Intent(app(), CategorySetupActivity.class)).setup().get();
            waitForValue("the category switch", () -> JZApp.getCurrentUser().getCategoryFlag() == 1);
            SwitchCompat parents = setup.findViewById(R.id.switch_category);
            // The stored setting loads after the screen shows and sets the switch back off: it is switched on again until it holds.
            assertTrue(waitForValue("the parent categories", () -> {
                // The switch is turned on again on every poll, because the stored setting can set
                // it back off. Polling ends only when the privilege config read through the
                // service holds category type 1.
                parents.setChecked(true);
                PrivilegeConfig config = APIServiceManager.getInstance().getPrivilegeConfigService()
                        .getUserPrivilegeConfig(app(), JZApp.getCurrentUserId()).blockingGet().opGet();
                return config != null && config.getCurrCategoryType() == 1;
            }));

            Activity record = Robolectric.buildActivity(AddRecordActivity.class,
                    new Intent(app(), AddRecordActivity.class)).setup().get();
            RecyclerView shown = record.findViewById(R.id.parent_charge_types);
            // The parent row must be visible and hold more than one item.
            assertTrue("no parent categories on the record screen", waitForValue("the record screen", () -> shown.getVisibility() == View.VISIBLE
                    && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 1));
            // After half a second of idling, the record screen must not have closed on its own.
            JobSupport.idle(500);
            assertFalse(record.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** The parent category names the list shows, without their counts. */
    private static Set<String> shownParents(Activity list) throws Exception {
        RecyclerView parents = list.findViewById(R.id.rv_category);
        Set<String> names = new HashSet<>();
        waitForValue("the parent list", () -> {
            // RecyclerView creates its child rows only during layout, so each poll measures the
            // list and lays it out at 1080×1920.
            parents.measure(0, 0);
            parents.layout(0, 0, 1080, 1920);
            // The set is cleared on each poll so rows from an earlier pass do not linger.
            names.clear();
            for (int i = 0; i < parents.getChildCount(); i++) {
                String name = ((TextView) parents.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
                // The name is cut at the first full-width '（'. A row text without that character
                // would give indexOf −1, and substring would throw.
                names.add(name.substring(0, name.indexOf('（')));
            }
            // The same set object is returned, filled by the last poll, once it holds at least two
            // distinct names.
            return names.size() > 1;
        });
        return names;
    }

    private static void save(Activity screen, int moneyId, String money, int okId) throws Exception {
        // The money is typed only after the screen shows its account, and the screen must close
        // after OK.
        JobSupport.waitFor("the account", () -> ((TextView) screen.findViewById(R.id.account_type_name)).length() > 0);
        ((EditText) screen.findViewById(moneyId)).setText(money);
        screen.findViewById(okId).performClick();
        assertTrue(waitForValue("the screen to close", screen::isFinishing));
    }

    /** The balance the asset list shows for the account. */
    private static double balance(String fundId) {
        for (FundAccountLeftMoney money : APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(app(), JZApp.getCurrentUserId()).blockingGet()) {
            if (fundId.equals(money.getFundId())) {
                // The first listed account with a matching fund id supplies the balance.
                return money.getLeftMoney();
            }
        }
        throw new AssertionError("not listed: " + fundId);
    }

    private static FundAccount kind(String fundId) throws Exception {
        // queryForId gives null for an id with no row.
        return DBHelper.getInstance(app()).getFundAccountDao().queryForId(fundId);
    }

    private static void tap(ExpandableListView list, int flatPosition) {
        // A null view and id 0 are passed; only the flat position reaches the list's click
        // handling.
        list.performItemClick(null, flatPosition, 0);
    }

    private static void check(Activity types, FundAccount kind, Map<String, Class<?>> screens) {
        // This pops the next started intent even when the kind is not in the map, so a later check
        // never sees a stale start.
        Intent next = shadowOf(types).getNextStartedActivity();
        // remove returns null for ids not listed or already checked, so a repeated id is asserted
        // only the first time it is tapped.
        Class<?> expected = screens.remove(kind.getFundId());
        if (expected != null) {
            assertNotNull(kind.getAccountName() + " opened nothing", next);
            assertEquals(kind.getAccountName(), expected.getName(), next.getComponent().getClassName());
        }
    }
}
