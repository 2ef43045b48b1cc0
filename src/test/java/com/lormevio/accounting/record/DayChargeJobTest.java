/*
 * Exercises the calendar day screen for today under a fresh current user. The first test checks
 * the header totals and the record rows, and checks that a deleted record stays out. The second
 * renders the calendar to bitmaps and checks that deleting the month's only record returns the
 * calendar to its empty picture. The third shares the day four times and expects no toast from any
 * share.
 */
package com.lormevio.accounting.record;

import static com.lormevio.accounting.JobSupport.picture;
import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.record.RecordTests.app;
import static com.lormevio.accounting.record.RecordTests.save;
import static com.lormevio.accounting.record.RecordTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.jz.DayChargeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The calendar's day view: the picked day's records and totals. */
@RunWith(RobolectricTestRunner.class)
public class DayChargeJobTest {

    /**
     * Puts back the user that newCurrentUser replaced once each test ends.
     */
    @After
    public void restoreUser() {
        RecordTests.restoreUser();
    }

    @Test
    public void todayShowsItsRecordsAndTotalsWithoutDeletedOnes() {
        RecordTests.newCurrentUser(false);
        save("1002", 12.5, "bus");
        save("2001", 1000, "salary");
        // The 99 lost record is saved and then deleted through the charge service, and blockingGet
        // waits for the delete, so the screen has a deleted record to leave out.
        APIServiceManager.getInstance().getUserChargeService().deleteChargeRecord(app(), save("1001", 99, "lost")).blockingGet();
        DayChargeActivity day = Robolectric.buildActivity(DayChargeActivity.class).setup().get();
        RecyclerView list = day.findViewById(R.id.day_charge_list);
        // texts reads child views only, so the test waits until every adapter item is a laid-out
        // child before it reads the list.
        waitFor("the day's records", () -> list.getAdapter().getItemCount() > 1 && list.getChildCount() == list.getAdapter().getItemCount());
        // Row 0 is the day header, and its balance is 1000 − 12.5 = +987.50.
        assertEquals(Arrays.asList("今日账单", "收入: 1,000.00", "支出: 12.50", "+987.50"), texts(list.getChildAt(0)));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("交通", "-12.50", "bus", "工资", "+1,000.00", "salary")));
        assertFalse(shown.contains("lost"));
    }

    /** Deleting the month's only record from the day view takes its amounts off the calendar too. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deletingTheMonthsLastRecordClearsItsAmountsFromTheCalendar() {
        RecordTests.newCurrentUser(false);
        DayChargeActivity empty = Robolectric.buildActivity(DayChargeActivity.class).setup().get();
        waitFor("the empty day", () -> empty.findViewById(R.id.day_empty_container).isShown());
        // NATIVE graphics mode lets picture draw real pixels. This bitmap of the calendar, taken
        // before any record exists, is the baseline with no amounts.
        Bitmap noAmounts = picture(empty.findViewById(R.id.calendar));
        save("1002", 12.5, "bus");
        DayChargeActivity day = Robolectric.buildActivity(DayChargeActivity.class).setup().get();
        RecyclerView list = day.findViewById(R.id.day_charge_list);
        View calendar = day.findViewById(R.id.calendar);
        // Two children means the header plus the one record.
        waitFor("the day's record", () -> list.getChildCount() == 2);
        waitFor("the amounts on the calendar", () -> !picture(calendar).sameAs(noAmounts));

        // Row 1 is the record, and clicking it starts the detail screen, whose intent is built
        // into a real activity below.
        list.getChildAt(1).performClick();
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class,
                shadowOf(day).getNextStartedActivity()).setup().get();
        waitFor("the record", () -> ((TextView) detail.findViewById(R.id.money)).length() > 0);
        detail.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The day activity is not rebuilt here, so the test expects it to refresh by itself after
        // the delete.
        waitFor("the empty day", () -> day.findViewById(R.id.day_empty_container).isShown());
        waitFor("the calendar without the deleted amounts", () -> picture(calendar).sameAs(noAmounts));
    }

    /** Sharing the day again draws its picture again: the first share leaves the title art intact. */
    @Test
    public void everyShareOfTheDayDrawsItsPicture() {
        RecordTests.newCurrentUser(false);
        save("1002", 12.5, "bus");
        // The title art is one of three pictures picked at random, so four shares use one twice.
        for (int i = 1; i <= 4; i++) {
            DayChargeActivity day = Robolectric.buildActivity(DayChargeActivity.class).setup().get();
            RecyclerView list = day.findViewById(R.id.day_charge_list);
            waitFor("the day's record", () -> list.getChildCount() == 2);
            // Resetting first means any toast found after the click came from this share only.
            ShadowToast.reset();
            day.findViewById(R.id.ll_share).performClick();
            assertNull("share " + i, ShadowToast.getTextOfLatestToast());
        }
    }
}
