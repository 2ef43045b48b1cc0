/*
 * Ties a category to a default account through SetupFundBillTypeActivity, opened with an unsaved
 * record as the record screen does, and reads the ties back from the FundBillType table. The first
 * test saves one tie and checks the edit toggle on the list of ties. The second ties the same
 * category again, this time to another account, and expects a confirming dialog before the tie
 * moves. Accounts are found by the user id followed by a suffix such as -1 or -4.
 */
package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.idle;
import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundBillType;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.FundBillTypeManagerActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.SetupFundBillTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 22: the default account of a category, set up from a record being entered. */
@RunWith(RobolectricTestRunner.class)
public class FundBillTypeJobTest {

    @Before
    public void newUser() {
        LedgerTests.freshUser();
    }

    @Test
    public void aCategoryIsTiedToTheRecordsAccount() throws Exception {
        // Ties category 1001 to account userId-1.
        Activity screen = link("-1");
        waitFor("the tie saved", screen::isFinishing);

        List<FundBillType> links = links("1001");
        assertEquals(1, links.size());
        // The tie points at the record's account, userId-1.
        assertEquals(JZApp.getCurrentUserId() + "-1", links.get(0).getFundAccount().getFundId());
        // Unlinking is entered from 编辑 on the list of ties, which reads 完成 meanwhile.
        Activity ties = Robolectric.buildActivity(FundBillTypeManagerActivity.class,
                FundBillTypeManagerActivity.getStartIntent(app())).setup().get();
        TextView edit = ties.findViewById(R.id.manager);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
    }

    @Test
    public void tyingTheCategoryToAnotherAccountAsksFirstAndThenMovesTheTie() throws Exception {
        // The first tie is saved before the second screen opens, so the second finds an existing
        // tie.
        waitFor("the tie saved", link("-1")::isFinishing);

        Activity again = link("-4");
        // The dialog is polled for until one is showing, and the lambda returns null meanwhile.
        Dialog ask = waitForValue("the question",
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        ? ShadowDialog.getLatestDialog() : null);
        assertTrue(((TextView) ask.findViewById(R.id.dialog_message)).getText().toString().contains("重新关联"));
        // While the question is open, the tie still points at -1.
        assertEquals(JZApp.getCurrentUserId() + "-1", links("1001").get(0).getFundAccount().getFundId());

        // Confirming replaces the tie rather than adding one: still one row, now for -4.
        ask.findViewById(R.id.btn_positive).performClick();
        waitFor("the tie moved", again::isFinishing);
        List<FundBillType> links = links("1001");
        assertEquals(1, links.size());
        assertEquals(JZApp.getCurrentUserId() + "-4", links.get(0).getFundAccount().getFundId());
    }

    /** Opens the screen as the record screen does, for an expense of category 1001 on account fundSuffix. */
    private static Activity link(String fundSuffix) throws Exception {
        String userId = JZApp.getCurrentUserId();
        DBHelper db = DBHelper.getInstance(app());
        UserBillType food = db.getUserBillTypeDao().queryBuilder().where()
                .eq("cuserid", userId).and().eq("cbooksid", userId).and().eq("cbillid", "1001").queryForFirst();
        // The record is built in memory only and handed to the screen in its intent.
        UserCharge record = new UserCharge("record");
        record.setUserId(userId);
        record.setBooksId(userId);
        record.setUserBillType(food);
        // The account is read by its id, the user id plus the suffix.
        record.setFundAccount(db.getFundAccountDao().queryForId(userId + fundSuffix));
        Activity screen = Robolectric.buildActivity(SetupFundBillTypeActivity.class,
                SetupFundBillTypeActivity.getStartIntent(app(), record, null)).setup().get();
        // Lets the screen load for 500 ms before saving.
        idle(500);
        screen.findViewById(R.id.save).performClick();
        return screen;
    }

    private static List<FundBillType> links(String billId) throws Exception {
        // Rows with operatortype 2 are left out.
        return DBHelper.getInstance(app()).getFundBillTypeDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("cbillid", billId).and().ne("operatortype", 2).query();
    }
}
