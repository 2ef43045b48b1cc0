/*
 * Robolectric tests of books (ledgers), each run for a fresh user. They cover the book list and
 * the creation gate shown to a non-member, and the name-length limit and colour change for a
 * member who logs in and buys VIP against a server. They also cover the editor's handling of a
 * book with no colour, and merging one book into the default book. Screens are driven through
 * Robolectric, and their effects are checked directly in the DBHelper tables: the user's books,
 * charges and categories.
 */
package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.idle;
import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AddBookTypeActivity;
import com.lormevio.accounting.jz.ColorCardListActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.books.AllBooksLIstActivity;
import com.lormevio.accounting.jz.setup.MigrateBookActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

import standin.server.StandInServer;

/** Job 18: the books (ledgers) of a user who is not a member. */
@RunWith(RobolectricTestRunner.class)
public class BooksJobTest {

    @Before
    public void newUser() {
        LedgerTests.freshUser();
    }

    @Test
    public void theBookListShowsTheDailyBookAndSampleSharedBooksToANonMember() throws Exception {
        Activity screen = Robolectric.buildActivity(AllBooksLIstActivity.class,
                new Intent(app(), AllBooksLIstActivity.class)).setup().get();
        RecyclerView books = screen.findViewById(R.id.account_books);
        // The adapter fills asynchronously; measure and layout then let the RecyclerView create
        // its row views.
        waitFor("the books", () -> books.getAdapter().getItemCount() > 0);
        books.measure(0, 0);
        books.layout(0, 0, 1080, 1920);

        // A new user has one book of their own, the daily book.
        assertEquals(1, books.getAdapter().getItemCount());
        ArrayList<View> found = new ArrayList<>();
        books.findViewsWithText(found, "日常账本", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // 添加账本 (members of a shared book) is not offered on a personal book.
        assertFalse(books.getChildAt(0).findViewById(R.id.lladd).isShown());
        // The view with id mockAccount is visible, which the test name ties to the sample shared
        // books.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mockAccount).getVisibility());
    }

    @Test
    public void aNonMemberCannotCreateASecondBookAndIsOfferedMembership() throws Exception {
        long before = books();
        // No book is passed, so the screen opens to create one.
        Activity screen = Robolectric.buildActivity(AddBookTypeActivity.class,
                AddBookTypeActivity.getStartIntent(app(), null, false, 1, 0)).setup().get();
        ((EditText) screen.findViewById(R.id.et_book_name)).setText("Trip");
        screen.findViewById(R.id.add_modify_book).performClick();

        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals("创建账本失败", ((TextView) gate.findViewById(R.id.title)).getText().toString());
        // Lets any asynchronous save finish before confirming that the count is unchanged.
        idle(300);
        assertEquals(before, books());
        assertFalse(screen.isFinishing());

        // The gate's button leads to the VIP centre.
        gate.findViewById(R.id.open_vip).performClick();
        assertEquals(VipCenterActivity.class.getName(),
                waitForValue("the VIP centre", () -> shadowOf(screen).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void aMemberSavesABookOfFourChineseCharactersButNotOfSixAndRecoloursTheDailyBook() throws Exception {
        // The server is stopped in finally, so a failed assertion does not leave it running.
        StandInServer server = JobSupport.startServer();
        try {
            JobSupport.login();
            // Login and a VIP purchase make the user a member, who may create further books.
            JobSupport.buyVip(server);
            long before = books();
            Activity screen = Robolectric.buildActivity(AddBookTypeActivity.class,
                    AddBookTypeActivity.getStartIntent(app(), null, false, 1, AddBookTypeActivity.TYPE_ADD)).setup().get();
            EditText name = screen.findViewById(R.id.et_book_name);
            name.setText("旅行账本日记");
            screen.findViewById(R.id.add_modify_book).performClick();
            // Six characters are rejected with a toast naming a limit of five, so the screen stays
            // open.
            assertEquals("账本名称不能超过5个字", ShadowToast.getTextOfLatestToast());

            name.setText("旅行账本");
            screen.findViewById(R.id.add_modify_book).performClick();
            waitFor("the book saved", screen::isFinishing);
            // Four characters pass and exactly one book is added.
            assertEquals(before + 1, books());

            // The default book's own name is filled in on its edit screen; a colour picked by touch saves with it.
            BooksType daily = DBHelper.getInstance(app()).getBooksTypeDao().queryBuilder().where()
                    .eq("cuserid", JZApp.getCurrentUserId()).and().eq("cbooksname", "日常账本").queryForFirst();
            Activity edit = Robolectric.buildActivity(AddBookTypeActivity.class, AddBookTypeActivity.getStartIntent(app(), daily,
                    false, daily.getParentType(), AddBookTypeActivity.TYPE_MODIFY)).setup().get();
            // The colour row opens ColorCardListActivity for a result, which is built by hand from
            // the recorded intent.
            JobSupport.tap(edit.findViewById(R.id.rl_book_color));
            Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
            assertEquals(ColorCardListActivity.class.getName(), pick.getComponent().getClassName());
            Activity colors = Robolectric.buildActivity(ColorCardListActivity.class, pick).setup().get();
            GridView grid = colors.findViewById(R.id.color_grid);
            JobSupport.tap(grid.getChildAt(3));
            // The picker finishes after a delay, so the main looper is advanced a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor("the colour picked", colors::isFinishing);
            // Returns the picker's result to the editor by hand, as the system would.
            shadowOf(edit).receiveResult(pick, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());
            edit.findViewById(R.id.add_modify_book).performClick();
            waitFor("the book saved", edit::isFinishing);
            String color = DBHelper.getInstance(app()).getBooksTypeDao().queryForId(daily.getBooksId()).getColor();
            // The stored colour may hold more than the cell's first value, as in
            // "#fc7a60,#fc7a60", so only a prefix is compared.
            assertTrue(color, color.startsWith(((String[]) grid.getAdapter().getItem(3))[0]));
        } finally {
            server.stop();
        }
    }

    @Test
    public void editingABookWithNoStoredColourClosesTheEditorWithANotice() throws Exception {
        // The daily book's id is the user id.
        BooksType daily = DBHelper.getInstance(app()).getBooksTypeDao().queryForId(JZApp.getCurrentUserId());
        // The colour is cleared only on the object passed in the intent; the stored book keeps its
        // colour.
        daily.setColor(null);
        Activity edit = Robolectric.buildActivity(AddBookTypeActivity.class, AddBookTypeActivity.getStartIntent(app(), daily,
                false, daily.getParentType(), AddBookTypeActivity.TYPE_MODIFY)).setup().get();
        // The editor closes itself during setup rather than showing a broken colour.
        assertTrue(edit.isFinishing());
        assertEquals("读取账本颜色异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mergingABookMovesItsRecordsAndCarriesOverCategoriesTheTargetLacks() throws Exception {
        String userId = JZApp.getCurrentUserId();
        BooksType work = new BooksType(UUID.randomUUID().toString());
        work.setUserId(userId);
        work.setName("Work");
        work.setColor("#fc7a60,#fc7a60");
        work.setParentType(1);
        work.setOperationType(0);
        // Saved through the service, which gives the new book categories; category 1011 is there
        // but not in the daily book.
        APIServiceManager.getInstance().getBooksTypeService().addOrModifyUserBooksType(app(), work, 0).blockingGet();
        assertTrue("book 1 has category 1011, the daily book has not", hasCategory(work.getBooksId(), "1011"));
        assertFalse(hasCategory(userId, "1011"));
        // One charge uses a category only Work has, and the other a category both books share.
        UserCharge onlyInWork = charge(work, "1011", 12);
        UserCharge inBoth = charge(work, "1010", 34);

        // The assertions below show that the charges end up in the daily book (id userId).
        assertTrue(APIServiceManager.getInstance().getBooksTypeService()
                .mergeAccountBook(app(), userId, work.getBooksId(), userId).blockingGet());

        DBHelper db = DBHelper.getInstance(app());
        assertEquals(userId, db.getUserChargeDao().queryForId(onlyInWork.getChargeId()).getBooksId());
        assertEquals(userId, db.getUserChargeDao().queryForId(inBoth.getChargeId()).getBooksId());
        // The charge keeps its category instead of being remapped.
        assertEquals("1011", db.getUserChargeDao().queryForId(onlyInWork.getChargeId()).getBillId());
        // The missing category was copied into the daily book.
        assertTrue(hasCategory(userId, "1011"));
        // No charges remain under Work.
        assertEquals(0, APIServiceManager.getInstance().getStatisticsService()
                .getUserChargeCountByBooksId(app(), userId, work.getBooksId()).blockingGet().intValue());
        // On the merge screen the move starts from 迁移; with no books picked it asks for them.
        Activity migrate = Robolectric.buildActivity(MigrateBookActivity.class, new Intent(app(), MigrateBookActivity.class)).setup().get();
        TextView start = migrate.findViewById(R.id.btn_next);
        assertEquals("迁移", start.getText().toString());
        // With no books picked, the tap shows a toast and does not start the move.
        start.performClick();
        assertEquals("请选择导出和导入账本!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes through the DAO directly, with no member charges, so that only the merge service acts
     * on these rows.
     */
    private static UserCharge charge(BooksType book, String billId, double money) throws Exception {
        FundAccount cash = DBHelper.getInstance(app()).getFundAccountDao().queryForId(book.getUserId() + "-1");
        // Fails here if the user's cash account (userId + "-1") is missing, not later in the
        // merge.
        assertNotNull(cash);
        UserCharge charge = new UserCharge(UUID.randomUUID().toString());
        charge.setUserId(book.getUserId());
        charge.setBooksId(book.getBooksId());
        charge.setBillId(billId);
        charge.setMoney(money);
        charge.setFundAccount(cash);
        charge.setDate(DateUtil.getDayZeroTimeCal().getTime());
        charge.setOperationType(0);
        DBHelper.getInstance(app()).getUserChargeDao().create(charge);
        return charge;
    }

    private static boolean hasCategory(String booksId, String billId) throws Exception {
        return DBHelper.getInstance(app()).getUserBillTypeDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("cbooksid", booksId).and().eq("cbillid", billId)
                .and().ne("operatortype", 2).countOf() > 0;
    }

    private static long books() throws Exception {
        // Counts every book row for the current user, whatever its operation type.
        return DBHelper.getInstance(app()).getBooksTypeDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).countOf();
    }
}
