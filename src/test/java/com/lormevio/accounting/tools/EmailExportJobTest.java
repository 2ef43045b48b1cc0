/*
 * Tests the email export of records on DataExportActivity. A plain user's submit is refused with a
 * toast. A VIP user's submit makes the server log a mail holding the synced records. Books picked
 * on SelectBooksActivity by touch limit the mail to their records. Results are checked in the
 * server's log lines, which open with the address and a record count. pickWorkByTouch starts the
 * server and sets work, so tests using it start no other server.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.DataExportActivity;
import com.lormevio.accounting.jz.setup.SelectBooksActivity;
import com.lormevio.accounting.sync.SyncService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class EmailExportJobTest {
    private static final String VIP_MOBILE = "13912340028";
    private StandInServer server;
    /**
     * Set by pickWorkByTouch and read by the log checks, which look for this book's id in the
     * mailed lines.
     */
    private BooksType work;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordsAreMailedForVipUsersAndOthersMeetTheGate() throws Exception {
        // The server knows only the VIP mobile as VIP; the first login uses no mobile and stays
        // plain.
        server = JobSupport.startServer(JobSupport.vipUser(VIP_MOBILE));
        JobSupport.login();
        ToolsTests.addRecord(12.5);
        // The refused submit leaves the screen open, so no export was started.
        DataExportActivity plain = commit("me@example.com");
        assertEquals("您还不是会员哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(plain.isFinishing());

        JobSupport.login(VIP_MOBILE);
        ToolsTests.addRecord(30);
        // Syncs before exporting so the server holds the VIP user's record; two records were
        // added, one per login, yet the mail below must carry only records=1.
        JobSupport.runWork(SyncService.class);
        commit("vip@example.com");
        // The progress dialog shows as the request goes out; the answer comes as an alert.
        JobSupport.waitFor("the export answer", () -> ShadowDialog.getLatestDialog() instanceof JZAlertDialog);
        assertEquals("数据导出中,请稍后检查您的邮箱",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertTrue(StandInServer.logLines().stream().anyMatch(l -> l.startsWith("mail to=vip@example.com records=1")));
        // The plain user's address must never appear in a mail line, proving the gate stopped the
        // request.
        assertFalse(StandInServer.logLines().stream().anyMatch(l -> l.startsWith("mail to=me@example.com")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real size, so the rows lie where a finger finds them
    public void aBookPickedByTouchIsTheOnlyOneMailed() throws Exception {
        DataExportActivity screen = pickWorkByTouch();
        ((EditText) screen.findViewById(R.id.email_address)).setText("book@example.com");
        JobSupport.tap(screen.findViewById(R.id.commit));
        // Only the Work book's record goes out, not the daily book's 12.5.
        JobSupport.waitFor("the export of the Work book", () -> StandInServer.logLines().stream().anyMatch(l ->
                l.startsWith("mail to=book@example.com records=1\n") && l.contains(",30,1001," + work.getBooksId() + ",")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReopenedPickerShowsItsTickAndEachBookIsMailedOnce() throws Exception {
        DataExportActivity screen = pickWorkByTouch();
        TextView picked = screen.findViewById(R.id.tv_export_ids);
        JobSupport.tap(picked);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        SelectBooksActivity picker = Robolectric.buildActivity(SelectBooksActivity.class, pick.intent).setup().get();
        RecyclerView books = picker.findViewById(R.id.account_books);
        // The reopened picker must already tick Work, the book picked before; card names show one
        // character a line, hence the newlines.
        assertEquals(View.VISIBLE, bookCard(books, "W\no\nr\nk").findViewById(R.id.iv_check).getVisibility());
        JobSupport.tap(bookCard(books, "日\n常\n账\n本"));
        JobSupport.tap(picker.findViewById(R.id.btn_next));
        // The picker's result is handed to the export screen by hand with receiveResult, since
        // both activities were built separately.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Work 日常账本", picked.getText().toString());

        ((EditText) screen.findViewById(R.id.email_address)).setText("books@example.com");
        JobSupport.tap(screen.findViewById(R.id.commit));
        // records=2 with one line per book; the daily book's record carries the user id where the
        // Work record carries the book id.
        JobSupport.waitFor("the export of both books", () -> StandInServer.logLines().stream().anyMatch(l ->
                l.startsWith("mail to=books@example.com records=2\n") && l.contains(",30,1001," + work.getBooksId() + ",")
                        && l.contains(",12.5,1001," + JZApp.getCurrentUserId() + ",")));
    }

    /** Adds the Work book, a record in it and one in the daily book, then picks Work alone on the export screen. */
    private DataExportActivity pickWorkByTouch() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        // Makes the user VIP before anything is exported.
        JobSupport.buyVip(server);
        // A random id gives each run a new book, so the id matched in the log lines belongs to
        // this run alone.
        work = new BooksType(UUID.randomUUID().toString());
        work.setUserId(JZApp.getCurrentUserId());
        work.setName("Work");
        work.setColor("#fc7a60,#fc7a60");
        work.setParentType(1);
        // blockingGet waits until the book is saved before a record is added to it.
        APIServiceManager.getInstance().getBooksTypeService().addOrModifyUserBooksType(RuntimeEnvironment.getApplication(), work, 0).blockingGet();
        ToolsTests.addRecord(12.5);
        ToolsTests.addRecord(30, work.getBooksId());
        // Syncs both records so the server can mail either book's records.
        JobSupport.runWork(SyncService.class);

        DataExportActivity screen = Robolectric.buildActivity(DataExportActivity.class).setup().get();
        TextView type = screen.findViewById(R.id.tv_export_type);
        assertEquals("所有数据", type.getText().toString());
        // Clears earlier dialogs so getLatestDialog below is the type wheel opened by the tap.
        ShadowDialog.reset();
        JobSupport.tap(type);
        // The type wheel turns by a finger's drag: one row up brings 选择导出账本 to the middle.
        JobSupport.dragRows(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_export), -1);
        JobSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Picking the second wheel row switches the screen to book selection, with nothing picked
        // yet.
        assertEquals("选择账本", type.getText().toString());
        TextView picked = screen.findViewById(R.id.tv_export_ids);
        assertEquals("请选择账本", picked.getText().toString());

        JobSupport.tap(picked);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        SelectBooksActivity picker = Robolectric.buildActivity(SelectBooksActivity.class, pick.intent).setup().get();
        TextView allNone = picker.findViewById(R.id.sel_all_nor);
        JobSupport.waitFor("the books", () -> allNone.length() > 0);
        // The two taps check the toggle's label both ways and end back at 全选, before Work alone is
        // tapped.
        JobSupport.tap(allNone);
        assertEquals("取消", allNone.getText().toString());
        JobSupport.tap(allNone);
        assertEquals("全选", allNone.getText().toString());
        JobSupport.tap(bookCard(picker.findViewById(R.id.account_books), "W\no\nr\nk"));
        JobSupport.tap(picker.findViewById(R.id.btn_next));
        // The next button must finish the picker so its result can be passed back.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Work", picked.getText().toString());
        return screen;
    }

    /** The book card (its name one character a line) that the list shows. */
    private static View bookCard(RecyclerView books, String name) throws Exception {
        // waitForValue repeats the lookup until a card matches; only cards laid out as children of
        // the list are searched.
        return JobSupport.waitForValue("the book " + name, () -> {
            for (int i = 0; i < books.getChildCount(); i++) {
                View card = books.getChildAt(i);
                if (name.equals(((TextView) card.findViewById(R.id.account_category)).getText().toString())) return card;
            }
            return null;
        });
    }

    /** Opens the export screen once the user's first record date is known, enters the address and submits. */
    private static DataExportActivity commit(String email) {
        DataExportActivity screen = Robolectric.buildActivity(DataExportActivity.class).setup().get();
        // Waits until the first record date is filled, so the submit runs on a fully loaded screen
        // for the plain user as well as the VIP one.
        JobSupport.waitFor("the first record date",
                () -> !((TextView) screen.findViewById(R.id.start_time)).getText().toString().isEmpty());
        ((EditText) screen.findViewById(R.id.email_address)).setText(email);
        // Clears earlier dialogs so later checks see only those raised by this submit.
        ShadowDialog.reset();
        screen.findViewById(R.id.commit).performClick();
        return screen;
    }
}
