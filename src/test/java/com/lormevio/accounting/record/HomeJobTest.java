/*
 * Opens the main screen and reads the fragment tagged account, where the month figures and the
 * record list are shown. Three records for a fresh current user give the expected income, expense
 * and balance. The list is measured and laid out by hand so that its rows exist to be read. The
 * bus row, which has no memo, is then checked for its category and amount.
 */
package com.lormevio.accounting.record;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.record.RecordTests.save;
import static com.lormevio.accounting.record.RecordTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The home page: this month's income, expense and balance, and the list of records. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /**
     * Restores the user that newCurrentUser replaced after each test.
     */
    @After
    public void restoreUser() {
        RecordTests.restoreUser();
    }

    @Test
    public void homeShowsTheMonthFiguresAndTheRecords() {
        RecordTests.newCurrentUser(false);
        save("1001", 30.25, "noodles");
        save("2001", 1000, "salary");
        // Saved with a null memo to check how a bare record is shown.
        save("1002", 7.77, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("account").getView();
        TextView income = home.findViewById(R.id.month_income);
        waitFor("the month figures", () -> income.length() > 0);
        assertEquals("1,000.00", income.getText().toString());
        // The expense is 30.25 + 7.77 = 38.02, and the balance is 1000 − 38.02 = 961.98.
        assertEquals("38.02", ((TextView) home.findViewById(R.id.month_spend)).getText().toString());
        assertEquals("961.98", ((TextView) home.findViewById(R.id.month_release)).getText().toString());

        RecyclerView list = home.findViewById(R.id.account_list);
        waitFor("the records", () -> list.getAdapter().getItemCount() > 0);
        // Laying the list out at 1080×1920 makes the RecyclerView create its row views, which
        // texts and the loop below read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("餐饮", "-30.25", "noodles", "工资", "+1,000.00", "salary")));
        // a record with no memo, address or picture still shows its category and amount
        View bus = null;
        // The bus row is found by its amount text, and if several rows match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView money = list.getChildAt(i).findViewById(R.id.type_money);
            if (money != null && "-7.77".equals(money.getText().toString())) {
                bus = list.getChildAt(i);
            }
        }
        assertNotNull(bus);
        assertTrue(bus.findViewById(R.id.type_money).isShown());
        assertTrue(bus.findViewById(R.id.type_name).isShown());
        assertEquals("交通", ((TextView) bus.findViewById(R.id.type_name)).getText().toString());
    }
}
