/*
 * Checks, without any screen, the bill types that generateNewUser seeds for a fresh user and the
 * month totals that records saved through the record service produce. Each seeded category's type
 * must follow its id prefix. Transfer categories must be left out of the month.
 */
package com.lormevio.accounting.record;

import static com.lormevio.accounting.record.RecordTests.app;
import static com.lormevio.accounting.record.RecordTests.month;
import static com.lormevio.accounting.record.RecordTests.save;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserBillType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A new user's data, and the month figures that records saved through the record service make. */
@RunWith(RobolectricTestRunner.class)
public class RecordDataJobTest {

    @After
    public void restoreUser() {
        RecordTests.restoreUser();
    }

    @Test
    public void newUserGetsTheDefaultCategoriesAndTheMonthSumsIncomeAndExpenseApart() throws Exception {
        String uid = RecordTests.newCurrentUser(false).getUserId();
        // and(2) joins the two eq clauses, so only bill types of this user in the book whose id
        // equals the user id are read.
        List<UserBillType> bills = DBHelper.getInstance(app()).getUserBillTypeDao().queryBuilder().where()
                .eq("cuserid", uid).eq("cbooksid", uid).and(2).query();
        int in = 0, out = 0;
        for (UserBillType bill : bills) {
            // The seeds number expense categories 1xxx and income categories 2xxx.
            assertEquals(bill.getBillId(), bill.getBillId().startsWith("2") ? 0 : 1, bill.getType());
            if (bill.getType() == 0) in++; else out++;
        }
        // Both income and expense categories must be among the seeds.
        assertTrue(in > 0 && out > 0);
        // Transfers point at system categories that belong to no book.
        UserBillType transferIn = DBHelper.getInstance(app()).getUserBillTypeDao().queryBuilder().where()
                .eq("cbillid", "3").isNull("cbooksid").and(2).queryForFirst();
        assertEquals(0, transferIn.getType());

        save("1001", 12.5, "lunch");
        save("1002", 3.2, "bus");
        save("2001", 3000, "pay");
        // Income is 3000, and expense is 12.5 + 3.2 = 15.7.
        assertArrayEquals(new double[]{3000, 15.7}, month(), 0.001);
    }

    @Test
    public void transfersAreLeftOutOfTheMonth() {
        RecordTests.newCurrentUser(false);
        save("1001", 20, "lunch");
        save("3", 500, "in from the bank");
        save("4", 500, "out to cash");
        // Bills 3 and 4 each carry 500, yet neither side of the month counts them, which leaves
        // only the 20 expense.
        assertArrayEquals(new double[]{0, 20}, month(), 0.001);
    }
}
