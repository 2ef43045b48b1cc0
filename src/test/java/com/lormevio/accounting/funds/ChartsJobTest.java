/*
 * Robolectric tests of the reports tab (FormsFragment2) and of StatisticsService, each run as a
 * freshly switched-in user. Records are saved through FundsTests.record into the user's "-1"
 * account with a bill id, amount and date. The tab is opened inside MainActivity, either through
 * the "fragment" extra or from the launcher via AppLaunch, and its totals are read from views.
 * Sharing is followed into SharePreviewActivity, one test queries the statistics service directly,
 * and the last clears the cached current user to check that the book filter is read back from the
 * database.
 */
package com.lormevio.accounting.funds;

import static com.lormevio.accounting.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.AppLaunch;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.Form2CurveListData;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.FormsFragment2;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.shareBook.SharePreviewActivity;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ChartsJobTest {

    private final Context context = JZApp.getAppContext();
    private User previous;

    @Before
    public void newUser() {
        previous = FundsTests.switchToNewUser();
    }

    @After
    public void restoreUser() {
        JZApp.setCurrentUser(previous);
    }

    /**
     * Saves a record in the user's "-1" account and returns it, so a test can delete it again.
     */
    private UserCharge save(String billId, double money, Date date) {
        return FundsTests.record(JZApp.getCurrentUserId() + "-1", billId, money, date);
    }

    @Test
    public void reportTabTotalsTheRecordsByCategoryAndSharesAsAnImage() {
        // The figures below treat 1001 as spending and 2001 as income: out is 88 + 12 = 100, and
        // in is 500.
        save("1001", 88, new Date());
        save("1001", 12, new Date());
        save("2001", 500, new Date());

        Intent intent = new Intent(context, MainActivity.class);
        // The extra names the fragment class that MainActivity opens first.
        intent.putExtra("fragment", FormsFragment2.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FormsFragment2 forms = null;
        // Picks the reports fragment from those attached; it stays null if it is absent, which the
        // assertNotNull below catches.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FormsFragment2) {
                forms = (FormsFragment2) fragment;
            }
        }
        assertNotNull(forms);
        TextView out = forms.getView().findViewById(R.id.form_type_out_money);
        TextView in = forms.getView().findViewById(R.id.form_type_in_money);
        RecyclerView list = forms.getView().findViewById(R.id.form_list);
        // Waits for both the out total and the list, since they fill separately and the list needs
        // more than one row.
        waitFor("the month's figures", () -> Utility.formatMoneyWithTS(100).equals(out.getText().toString()) && list.getAdapter().getItemCount() > 1);
        assertEquals(Utility.formatMoneyWithTS(100), out.getText().toString());
        assertEquals(Utility.formatMoneyWithTS(500), in.getText().toString());
        // Three records come out as two rows in the list.
        assertEquals(2, list.getAdapter().getItemCount());

        forms.getView().findViewById(R.id.ic_share).performClick();
        // The share icon opens a style dialog; its show-money button is what starts the preview.
        Dialog shareStyle = ShadowDialog.getLatestDialog();
        shareStyle.findViewById(R.id.btn_show_money).performClick();
        waitFor("the share screen", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent preview = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SharePreviewActivity.class.getName(), preview.getComponent().getClassName());
        SharePreviewActivity share = Robolectric.buildActivity(SharePreviewActivity.class, preview).setup().get();
        // Lets the preview screen's posted work run, so its image view has a drawable before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(((android.widget.ImageView) share.findViewById(R.id.share_preview)).getDrawable());
    }

    /** From the launcher, 报表 → share → 显示金额 opens the preview with the report's picture in its room. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSharePreviewFromTheStartShowsTheReportsPicture() throws Exception {
        // The app is started as from the launcher, and the record is saved after that start.
        Activity main = AppLaunch.start(null, true);
        save("1001", 88, new Date());
        // The fourth page title is tapped, the reports tab per the comment above.
        JobSupport.tap(((ViewGroup) main.findViewById(R.id.pager_titles)).getChildAt(3));
        waitFor("the month's figures", () -> Utility.formatMoneyWithTS(88).equals(FundsTests.text(main, R.id.form_type_out_money)));
        JobSupport.tap(main.findViewById(R.id.ic_share));
        JobSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_money));
        // Polls until a started intent is recorded and returns it.
        Intent intent = JobSupport.waitForValue("the preview", () -> Shadows.shadowOf(main).getNextStartedActivity());
        // visible() attaches the window, so layout gives the image a real size. Native graphics
        // mode lets the picture actually be drawn.
        ImageView picture = Robolectric.buildActivity(SharePreviewActivity.class, intent).setup().visible().get().findViewById(R.id.share_preview);
        waitFor("the picture", () -> picture.getDrawable() != null);
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
    }

    @Test
    public void reportQueriesKeepToTheRangeSkipDeletedRecordsAndGroupByMonth() {
        // lastMonth is midnight on the 1st of the previous month, and thisMonth is midnight on the
        // 1st of this one.
        Calendar lastMonth = DateUtil.getDayZeroTimeCal();
        lastMonth.set(Calendar.DATE, 1);
        lastMonth.add(Calendar.MONTH, -1);
        Calendar thisMonth = DateUtil.getDayZeroTimeCal();
        thisMonth.set(Calendar.DATE, 1);
        save("1001", 100, new Date());
        save("1002", 40, lastMonth.getTime());
        save("2001", 500, new Date());
        // A 70 spend is saved and then deleted, so it must appear in no total.
        APIServiceManager.getInstance().getUserChargeService().deleteChargeRecord(context, save("1001", 70, new Date())).blockingGet();

        StatisticsService statistics = APIServiceManager.getInstance().getStatisticsService();
        String uid = JZApp.getCurrentUserId();
        List<AccountBook> books = statistics.getForm2UserBooks(context, false, uid).blockingGet().first;
        List<FormMember> members = statistics.getForm2UserMembers(context, false, uid).blockingGet();
        List<ShareBooks> none = new ArrayList<>();

        // This covers this month up to now: out 100 and in 500, with last month's 40 out of range
        // and the deleted 70 skipped.
        double[] month = statistics.getForm2InOutTotalSt(context, false, uid, books, none, members, null, null,
                thisMonth.getTime(), new Date()).blockingGet();
        assertEquals(100, month[0], 0.001);
        assertEquals(500, month[1], 0.001);
        // The third figure is 500 − 100 = 400, income less spending.
        assertEquals(400, month[2], 0.001);

        // Querying from last month's 1st groups by month, oldest first: last month holds the 40,
        // and this month holds the 100 spent and the 500 earned.
        List<Form2CurveListData.GroupItem> months = statistics.getForm2CurveListData(context, false, uid, books, none, members,
                null, null, lastMonth.getTime(), new Date(), true, 3, 0).blockingGet().getGroupItems();
        assertEquals(2, months.size());
        assertEquals(lastMonth.getTime(), months.get(0).date);
        assertEquals(40, months.get(0).outMoney, 0.001);
        assertEquals(thisMonth.getTime(), months.get(1).date);
        assertEquals(100, months.get(1).outMoney, 0.001);
        assertEquals(500, months.get(1).inMoney, 0.001);
    }

    /**
     * Of two books with records, the reports' filter keeps one; after the app starts again on the same data (the
     * user read back from the database), the reports still total that book alone.
     */
    @Test
    public void theBookPickedInTheReportsHoldsAtTheNextStart() throws Exception {
        String uid = JZApp.getCurrentUserId();
        // A second book, created for this user, so records can sit in two books.
        BooksType trip = new BooksType(UUID.randomUUID().toString(), "旅行", 0, "#fc7a60", 0);
        trip.setUserId(uid);
        APIServiceManager.getInstance().getBooksTypeService().addOrModifyUserBooksType(context, trip, 0).blockingGet();
        // Of the 100 spent today, 30 goes to the default book and 70 to the new one.
        save("1001", 30, new Date());
        UserCharge inTrip = new UserCharge(UUID.randomUUID().toString(), uid + "-1", "", "1001", uid);
        inTrip.setMoney(70);
        inTrip.setDate(new Date());
        inTrip.setBooksId(trip.getBooksId());
        // The 70 is given a member charge for the user's "-0" member, for the full amount.
        inTrip.setMemberCharges(new ArrayList<>(List.of(new MemberCharge(inTrip, new Member(uid + "-0"), 70))));
        APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(context, inTrip, false).blockingGet();

        MainActivity main = openReports();
        TextView out = main.findViewById(R.id.form_type_out_money);
        // With both books counted, the out total is 30 + 70 = 100; toggling the new book off
        // leaves 30.
        waitFor("both books' figures", () -> Utility.formatMoneyWithTS(100).equals(out.getText().toString()));
        FundsTests.toggleReportBook(main, "旅行");
        waitFor("the first book's figures", () -> Utility.formatMoneyWithTS(30).equals(out.getText().toString()));
        // The choice must be in the user's extra row in the database before the restart below,
        // which reads from there.
        waitFor("the choice saved", () -> {
            try {
                return DBHelper.getInstance(context).getUserExtraDao().queryForId(uid).getFormBooks() != null;
            } catch (java.sql.SQLException e) {
                throw new AssertionError(e);
            }
        });

        // A fresh start reads the signed-in user, with its extra data, from the database.
        PreferenceUtil.setSpData(context, "userId", uid);
        // Reflection sets the private static current user to null, so the next screen cannot reuse
        // the object that already holds the filter.
        Field user = JZApp.class.getDeclaredField("sCurrentUser");
        user.setAccessible(true);
        user.set(null, null);
        MainActivity again = openReports();
        TextView outAgain = again.findViewById(R.id.form_type_out_money);
        waitFor("the figures", () -> outAgain.length() > 0);
        // Idling a further second means a late refresh would already have replaced the first
        // figure before the 30 is asserted.
        JobSupport.idle(1000);
        assertEquals(Utility.formatMoneyWithTS(30), outAgain.getText().toString());
    }

    /**
     * Opens MainActivity on the reports fragment and makes it visible, so its views are laid out.
     */
    private MainActivity openReports() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fragment", FormsFragment2.class.getName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
    }
}
