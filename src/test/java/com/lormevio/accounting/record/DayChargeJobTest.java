package com.lormevio.accounting.record;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.record.RecordTests.app;
import static com.lormevio.accounting.record.RecordTests.save;
import static com.lormevio.accounting.record.RecordTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.jz.DayChargeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The calendar's day view: the picked day's records and totals. */
@RunWith(RobolectricTestRunner.class)
public class DayChargeJobTest {

    @After
    public void restoreUser() {
        RecordTests.restoreUser();
    }

    @Test
    public void todayShowsItsRecordsAndTotalsWithoutDeletedOnes() {
        RecordTests.newCurrentUser(false);
        save("1002", 12.5, "bus");
        save("2001", 1000, "salary");
        APIServiceManager.getInstance().getUserChargeService().deleteChargeRecord(app(), save("1001", 99, "lost")).blockingGet();
        DayChargeActivity day = Robolectric.buildActivity(DayChargeActivity.class).setup().get();
        RecyclerView list = day.findViewById(R.id.day_charge_list);
        waitFor("the day's records", () -> list.getAdapter().getItemCount() > 1 && list.getChildCount() == list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("今日账单", "收入: 1,000.00", "支出: 12.50", "+987.50"), texts(list.getChildAt(0)));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("交通", "-12.50", "bus", "工资", "+1,000.00", "salary")));
        assertFalse(shown.contains("lost"));
    }
}
