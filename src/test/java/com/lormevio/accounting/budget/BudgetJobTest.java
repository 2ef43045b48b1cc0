/*
 * Robolectric tests of budgets, each run as a freshly switched-in user; restoreUser puts back the
 * user who was active before. Budgets reach the database either through the add, list and detail
 * screens or directly through BudgetService.addFixedDateBudget. Every check reads them back
 * through getBudgetWithDate, mostly via current(). monthDay supplies the expected period bounds
 * and budget builds the unsaved rows. BudgetCheckHelper is called to fill missed periods or to
 * merge totals before those reads.
 */
package com.lormevio.accounting.budget;

import static com.lormevio.accounting.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.BudgetService;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.funds.FundsTests;
import com.lormevio.accounting.jz.budget.AddBudgetActivity;
import com.lormevio.accounting.jz.budget.BudgetActivity;
import com.lormevio.accounting.jz.budget.BudgetDetailActivity;
import com.lormevio.accounting.sync.BudgetCheckHelper;
import com.lormevio.accounting.utils.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BudgetJobTest {

    private final Context context = JZApp.getAppContext();
    private final BudgetService service = APIServiceManager.getInstance().getBudgetService();

    private User previous;

    @Before
    public void newUser() {
        // switchToNewUser returns the user it replaced, and keeping it here lets restoreUser undo
        // the switch.
        previous = FundsTests.switchToNewUser();
    }

    @After
    public void restoreUser() {
        JZApp.setCurrentUser(previous);
    }

    /**
     * Returns midnight on the 1st, or with lastDay the last day, of the month monthsBack months
     * before the current one. The day is pinned to the 1st before the months are subtracted, so
     * the start is always a 1st. getActualMaximum then gives 28 to 31 for the month reached; for
     * example, monthsBack 1 in the month after February ends on February's 28th or 29th.
     */
    private static Calendar monthDay(int monthsBack, boolean lastDay) {
        Calendar c = DateUtil.getDayZeroTimeCal();
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, -monthsBack);
        if (lastDay) {
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        }
        return c;
    }

    /**
     * Builds an unsaved budget with a random id in the user's current book. Only bill type, money
     * and state vary between callers: the rolling test passes state 1 for the budget expected to
     * roll on and 0 for the one that should not.
     */
    private Budget budget(User user, String billType, double money, int state) {
        Budget b = new Budget(UUID.randomUUID().toString());
        b.setUserId(user.getUserId());
        b.setBooksType(user.getUserExtra().getCurBooksType());
        b.setBillType(billType);
        b.setType(1);
        b.setIsLastDay(1);
        b.setState(state);
        b.setBudgetMoney(money);
        return b;
    }

    private List<Budget> current(User user) {
        // Returns the budgets whose period covers this moment in the current book, read
        // synchronously by blocking on the service's result.
        return service.getBudgetWithDate(context, user.getUserId(), user.getUserExtra().getCurBooksType(), new Date()).blockingGet();
    }

    @Test
    public void addBudgetScreenSavesThisMonthsTotalBudget() {
        User user = JZApp.getCurrentUser();
        AddBudgetActivity activity = Robolectric.buildActivity(AddBudgetActivity.class,
                AddBudgetActivity.getStartIntent(context, null)).setup().get();
        ((EditText) activity.findViewById(R.id.budget_money)).setText("600");
        activity.findViewById(R.id.save_budget).performClick();
        // Saving finishes the screen asynchronously, so the toast and the database are only
        // checked once isFinishing turns true.
        waitFor("the budget saved", activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        List<Budget> budgets = current(user);
        assertEquals(1, budgets.size());
        Budget saved = budgets.get(0);
        // The screen was started with null and only an amount was typed, and the saved budget
        // comes back as the overall "all" type.
        assertEquals("all", saved.getBillType());
        assertEquals(600d, saved.getBudgetMoney(), 0.001);
        // The expected remind amount is 60, a tenth of the 600 typed.
        assertEquals(60d, saved.getRemindMoney(), 0.001);
        assertEquals(monthDay(0, false).getTime(), saved.getStartDate());
        assertEquals(monthDay(0, true).getTime(), saved.getEndDate());

        BudgetActivity list = Robolectric.buildActivity(BudgetActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.budget_list);
        waitFor("the budgets", () -> recycler.getAdapter().getItemCount() > 0);
        assertEquals(1, recycler.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt(0)
        // would return null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.getChildAt(0).performClick();
        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built from that intent by hand.
        Intent detailIntent = Shadows.shadowOf(list).getNextStartedActivity();
        BudgetDetailActivity detail = Robolectric.buildActivity(BudgetDetailActivity.class, detailIntent).setup().get();
        TextView title = detail.findViewById(R.id.type_title);
        waitFor("the budget details", () -> title.length() > 0);
        // The title is the two dates as month.day joined by " ~ "; a budget running from the 1st
        // to the 30th of month 6 reads "6.1 ~ 6.30".
        SimpleDateFormat day = new SimpleDateFormat("M.d", Locale.CHINA);
        assertEquals(day.format(saved.getStartDate()) + " ~ " + day.format(saved.getEndDate()), title.getText().toString());
    }

    @Test
    public void expiredBudgetsRollIntoEveryMissedPeriodOnlyWhileKeptInUse() {
        User user = JZApp.getCurrentUser();
        // Both budgets end on the last day of the month two back, which leaves last month and this
        // month without a budget.
        service.addFixedDateBudget(context, budget(user, "all", 900, 1), monthDay(2, true).getTime(), false).blockingGet();
        service.addFixedDateBudget(context, budget(user, "1001", 300, 0), monthDay(2, true).getTime(), false).blockingGet();

        // The 2 counts one new budget for each of those two months, made only from the state 1
        // "all" budget; the state 0 category budget yields none.
        assertEquals(2, BudgetCheckHelper.checkAndGenerateBudget(context, user));

        List<Budget> budgets = current(user);
        assertEquals(1, budgets.size());
        assertEquals("all", budgets.get(0).getBillType());
        assertEquals(900d, budgets.get(0).getBudgetMoney(), 0.001);
        assertEquals(monthDay(0, false).getTime(), budgets.get(0).getStartDate());
        assertEquals(monthDay(0, true).getTime(), budgets.get(0).getEndDate());
        // Last month's generated budget must end on that month's own last day, not on this
        // month's.
        List<Budget> lastMonth = service.getBudgetWithDate(context, user.getUserId(),
                user.getUserExtra().getCurBooksType(), monthDay(1, false).getTime()).blockingGet();
        assertEquals(1, lastMonth.size());
        assertEquals(monthDay(1, true).getTime(), lastMonth.get(0).getEndDate());

        // With this month now covered, a second pass finds no gap and creates nothing.
        assertEquals(0, BudgetCheckHelper.checkAndGenerateBudget(context, user));
    }

    @Test
    public void mergeKeepsOneTotalPerPeriodAndRaisesItToTheSumOfCategoryBudgets() {
        User user = JZApp.getCurrentUser();
        Date end = monthDay(0, true).getTime();
        service.addFixedDateBudget(context, budget(user, "all", 800, 1), end, false).blockingGet();
        // Puts a few milliseconds between the two "all" saves for the same period.
        sleep();
        service.addFixedDateBudget(context, budget(user, "all", 1000, 1), end, false).blockingGet();
        service.addFixedDateBudget(context, budget(user, "1001", 600, 1), end, false).blockingGet();
        service.addFixedDateBudget(context, budget(user, "1002", 500, 1), end, false).blockingGet();

        new BudgetCheckHelper().checkAndMergeBudget(context, user);

        List<Budget> budgets = current(user);
        // Three remain: one total plus the two category budgets, so the duplicate total is gone.
        assertEquals(3, budgets.size());
        double total = 0;
        for (Budget b : budgets) {
            if ("all".equals(b.getBillType())) {
                total = b.getBudgetMoney();
            }
        }
        // 1100 is 600 + 500, the sum of the categories. It exceeds both stored totals of 800 and
        // 1000, so the one total kept was raised to it.
        assertEquals(1100d, total, 0.001);
    }

    /**
     * An interruption is rethrown unchecked, so it fails the test instead of being swallowed.
     */
    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
