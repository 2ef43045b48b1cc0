/*
 * Checks fixed-term products: adding one and adding money to one through their screens, and the
 * interest charges the app books for them. The product helper builds a product in memory with
 * dates counted back from today. Each test stores it either through the product service, which
 * books interest already due as it stores, or straight through the DAO, which stores it bare so
 * that FixedFINProductInterestHelper has interest to book. Interest is read back through interest,
 * ordered by date, and compared with the 10.00 a day that the helper's figures give, while
 * ownAccount supplies the account the products belong to.
 */
package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FixedFinanceProductExtra;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.funds.FundsTests;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fixedFINProdcut.AddFixedFINProductActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductAdditionActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductDetailActivity;
import com.lormevio.accounting.sync.FixedFINProductInterestHelper;
import com.lormevio.accounting.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** Job 14: fixed-term products and the interest the app books for them. */
@RunWith(RobolectricTestRunner.class)
public class FixedFINProductJobTest {

    @Before
    public void newUser() {
        LedgerTests.freshUser();
    }

    @Test
    public void addingAProductFromItsAccountListStoresIt() throws Exception {
        // The add screen opens on the user's own product account and fills its target account
        // asynchronously.
        Activity screen = Robolectric.buildActivity(AddFixedFINProductActivity.class,
                AddFixedFINProductActivity.getStartIntent(app(), ownAccount(), null)).setup().get();
        waitFor("the target account", () -> FundsTests.text(screen, R.id.account_type_name).length() > 0);
        ((EditText) screen.findViewById(R.id.name)).setText("Bond");
        ((EditText) screen.findViewById(R.id.money)).setText("10000");
        ((EditText) screen.findViewById(R.id.rate)).setText("3.65");
        // The term field stays hidden until its switch is turned on.
        assertFalse(screen.findViewById(R.id.time).isShown());
        ((SwitchCompat) screen.findViewById(R.id.time_switch)).setChecked(true);
        assertTrue(screen.findViewById(R.id.time).isShown());
        ((EditText) screen.findViewById(R.id.time)).setText("30");
        screen.findViewById(R.id.save).performClick();

        // Finishing marks the save, and the success toast is checked right after.
        waitFor("the product saved", screen::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        FixedFinanceProduct product = DBHelper.getInstance(app()).getFixedFinanceProductDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("cproductname", "Bond").queryForFirst();
        assertEquals(10000, product.getMoney(), 0.001);
        // The rate typed as a percentage is stored as a fraction: 3.65 / 100 = 0.0365.
        assertEquals(0.0365, product.getRate(), 1e-9);
        // The term is the 30 typed into the time field.
        assertEquals(30, product.getTime());
        assertNotNull(product.getTargetFund());
    }

    @Test
    public void addingMoneyToAFundStoresThePairAndItsStartDate() throws Exception {
        // A product started 3 days ago with a term of 0 days and daily payout, stored through the
        // service before its addition screen opens.
        FixedFinanceProduct fund = product(3, 0, 1);
        APIServiceManager.getInstance().getFixedFINProductService().addFixedFINProduct(app(), fund).blockingGet();
        Activity screen = Robolectric.buildActivity(FixedFINProductAdditionActivity.class,
                FixedFINProductAdditionActivity.getStartIntent(app(), fund, null)).setup().get();
        waitFor("the target account", () -> FundsTests.text(screen, R.id.account_type_name).length() > 0);
        ((EditText) screen.findViewById(R.id.money)).setText("500");
        screen.findViewById(R.id.save).performClick();

        waitFor("the addition saved", screen::isFinishing);
        // The addition moves 500 as a UserCharge with bill id 15; below, substring(0, 36) keeps
        // the leading 36 characters of its charge id, the length of a standard UUID string, and
        // the extra is looked up by that prefix.
        UserCharge out = DBHelper.getInstance(app()).getUserChargeDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("ibillid", "15").queryForFirst();
        assertEquals(500, out.getMoney(), 0.001);
        // The screen finds the addition's start date again by the pair's charge id.
        FixedFinanceProductExtra extra = APIServiceManager.getInstance().getFfpExtraService()
                .getFfpExtraByChargeId(app(), JZApp.getCurrentUserId(), out.getChargeId().substring(0, 36)).blockingGet().opGet();
        // The addition's start date is today, compared at day precision through formatDate.
        assertEquals(DateUtil.formatDate(new Date()), DateUtil.formatDate(extra.getStartDate()));
    }

    @Test
    public void dailyInterestIsBookedForEachPastDayOnceWhenTheHelperRuns() throws Exception {
        // Started 5 days ago with a 30-day term and daily payout: at 10.00 a day, five days of
        // interest are owed.
        FixedFinanceProduct product = product(5, 30, 1);
        // As a product arrives by sync: stored without the interest it has earned so far.
        DBHelper.getInstance(app()).getFixedFinanceProductDao().create(product);

        // The helper books one charge for each day from the start date up to the day before today,
        // so a start 5 days ago covers days 0 to 4, five charges.
        FixedFINProductInterestHelper.checkAndGenerateInterest(app(), JZApp.getCurrentUser());
        List<UserCharge> interest = interest(product);
        assertEquals(5, interest.size());
        for (UserCharge charge : interest) {
            assertEquals(10.00, charge.getMoney(), 0.001);
        }
        // With the charges ordered by date, the first one falls on the start date.
        assertEquals(DateUtil.formatDate(product.getStartDate()), DateUtil.formatDate(interest.get(0).getDate()));

        // A second run finds every day already booked and adds nothing.
        FixedFINProductInterestHelper.checkAndGenerateInterest(app(), JZApp.getCurrentUser());
        assertEquals(5, interest(product).size());
    }

    @Test
    public void oneOffInterestIsBookedOnTheLastDayOfAnEndedTermOnly() throws Exception {
        // Both products started 40 days ago with a single payout; the 30-day term has ended, while
        // the 60-day one has not.
        FixedFinanceProduct ended = product(40, 30, 0);
        FixedFinanceProduct running = product(40, 60, 0);
        // Storing through the service books interest for an ended term right away, with no helper
        // run.
        APIServiceManager.getInstance().getFixedFINProductService().addFixedFINProduct(app(), ended).blockingGet();
        APIServiceManager.getInstance().getFixedFINProductService().addFixedFINProduct(app(), running).blockingGet();

        List<UserCharge> interest = interest(ended);
        assertEquals(1, interest.size());
        // 30 days at 10.00 a day, paid in one sum, gives 300.00.
        assertEquals(300.00, interest.get(0).getMoney(), 0.001);
        Calendar last = Calendar.getInstance();
        last.setTime(ended.getStartDate());
        // Day 29 after the start is the term's last day, since the start itself is day 0.
        last.add(Calendar.DAY_OF_YEAR, 29);
        assertEquals(DateUtil.formatDate(last.getTime()), DateUtil.formatDate(interest.get(0).getDate()));
        // The running term gets no interest yet.
        assertEquals(0, interest(running).size());

        // The product's detail lists its charges below the header (buttons, 本息合计, dates), not over it.
        Activity detail = Robolectric.buildActivity(FixedFINProductDetailActivity.class,
                FixedFINProductDetailActivity.getStartIntent(app(), running)).setup().get();
        RecyclerView charges = detail.findViewById(R.id.charge_list);
        waitFor("the charges", () -> charges.getChildCount() > 0);
        // Each header view must sit above the first charge row.
        for (int id : new int[]{R.id.edit, R.id.head_money_desc, R.id.text_date}) {
            FundsTests.assertBelow(detail.findViewById(id), charges.getChildAt(0));
        }
    }

    /** 10000 at 36.5 % a year (10.00 a day), started daysAgo, term in days, payout 0 once / 1 daily. */
    private static FixedFinanceProduct product(int daysAgo, int termDays, int payout) throws Exception {
        String userId = JZApp.getCurrentUserId();
        FundAccountService funds = APIServiceManager.getInstance().getFundAccountService();
        FundAccount own = ownAccount();
        // The first of the user's accounts serves as both the target and the ETargetFund.
        FundAccount target = funds.getUserFundAccounts(app(), userId).blockingGet().get(0);
        // The start is today at zero time minus daysAgo, so day counts come out whole.
        Calendar start = DateUtil.getDayZeroTimeCal();
        start.add(Calendar.DAY_OF_YEAR, -daysAgo);
        FixedFinanceProduct product = new FixedFinanceProduct(UUID.randomUUID().toString());
        product.setUserId(userId);
        product.setName("P" + daysAgo + "-" + termDays + "-" + payout);
        product.setThisFund(own);
        product.setTargetFund(target);
        product.setETargetFund(target);
        product.setMoney(10000);
        product.setRate(0.365);
        product.setRateType(2);
        product.setTime(termDays);
        product.setTimeType(0);
        product.setInterestType(payout);
        product.setSendDate(start.getTime());
        // The send and start dates share a day; getTime returns a new Date, so moving start
        // afterwards leaves both unchanged.
        product.setStartDate(start.getTime());
        // The end is the start plus the term, so a term of 0 days ends on the start day.
        start.add(Calendar.DAY_OF_YEAR, termDays);
        product.setEndDate(start.getTime());
        return product;
    }

    /** The user's own account of fixed-term products, the one its product list is opened with. */
    private static FundAccount ownAccount() {
        FundAccountService funds = APIServiceManager.getInstance().getFundAccountService();
        // Creates the default accounts under parent 17 first, then returns the one found under
        // that parent.
        funds.addDefaultFundAccountData(app(), JZApp.getCurrentUserId(), "17").blockingGet();
        return funds.getFundAccountByParentId(app(), JZApp.getCurrentUserId(), "17").blockingGet().get();
    }

    private static List<UserCharge> interest(FixedFinanceProduct product) throws Exception {
        // Ordered by bill date ascending, leaving out rows with operatortype 2 and charges with
        // any other bill id.
        return DBHelper.getInstance(app()).getUserChargeDao().queryBuilder().orderBy("cbilldate", true).where()
                .eq("cid", product.getProductId()).and().eq("ibillid", "19").and().ne("operatortype", 2).query();
    }
}
