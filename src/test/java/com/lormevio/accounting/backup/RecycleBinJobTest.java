/*
 * Drives the recycle bin screen through three flows. In the first, a deleted charge is listed and
 * restored. In the second, a deleted book is refused when the user already has three books. In the
 * third, a row's restore and delete buttons appear only after that row is tapped and hide again
 * when edit mode is entered. Each test gets a freshly generated current user from newGuest, so the
 * list holds only what that test deleted. restoreFirst performs a restore through the same taps a
 * user makes.
 */
package com.lormevio.accounting.backup;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.backup.BackupTests.saveCharge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.BooksTypeService;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.RecycleBinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

/** Deleted items land in the recycle bin screen and come back from it. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinJobTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by newGuest before every test method, so no test sees another's user.
     */
    private User user;

    @Before
    public void newGuest() {
        // A user of its own, so items left by other tests in the same run do not show.
        user = APIServiceManager.getInstance().getUserService().generateNewUser(app).blockingGet();
        JZApp.setCurrentUser(user);
    }

    @Test
    public void deletedRecordIsRestoredFromTheRecycleBin() throws Exception {
        UserCharge charge = saveCharge(app, user, "lunch", 12.5);
        // The charge stays in the database after this delete, since it is read back by id after
        // the restore.
        APIServiceManager.getInstance().getUserChargeService().deleteChargeRecord(app, charge).blockingGet();

        RecycleBinActivity screen = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.recycle_list);
        // The list loads asynchronously, so the test waits until it holds exactly the one deleted
        // charge.
        waitFor("recycle bin list", () -> list.getAdapter().getCount() == 1);
        // Multi-select delete is entered from 编辑, which reads 取消 while selecting.
        TextView edit = screen.findViewById(R.id.edit);
        assertEquals("编辑", edit.getText().toString());
        // Clicking twice checks that the label toggles, and leaves selection mode again before the
        // restore tap.
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        edit.performClick();
        restoreFirst(list);

        waitFor("restore", () -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
        UserCharge restored = DBHelper.getInstance(app).getUserChargeDao().queryForId(charge.getChargeId());
        // Operation type 2 is the value the book test below still expects for an item left in the
        // bin, so a restored charge must no longer carry it.
        assertNotEquals(2, restored.getOperationType());
        assertEquals(12.5, restored.getMoney(), 0.001);
    }

    @Test
    public void withoutVipABookIsNotRestoredPastTheBookLimit() throws Exception {
        BooksTypeService books = APIServiceManager.getInstance().getBooksTypeService();
        BooksType deleted = null;
        // Three books stay after the delete, the most a user without VIP may have.
        while (books.getUserAllBooksType(app, user.getUserId()).blockingGet().size() < 4) {
            // nanoTime keeps each added book's name distinct across loop passes.
            deleted = new BooksType(UUID.randomUUID().toString(), "book" + System.nanoTime(), 0, "#ff8800", 0);
            deleted.setUserId(user.getUserId());
            books.addOrModifyUserBooksType(app, deleted, 0).blockingGet();
        }
        books.deleteBooks(app, user.getUserId(), deleted).blockingGet();

        RecycleBinActivity screen = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.recycle_list);
        waitFor("recycle bin list", () -> list.getAdapter().getCount() == 1);
        // The screen counts the books on a worker alongside the list and shows the count in no view.
        waitFor("the book count", () -> ReflectionHelpers.getField(screen, "mAccountBooks") != null);
        restoreFirst(list);

        // The refusal shows as a dialog with the failure title, and the book keeps operation type
        // 2, so it was not restored.
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertEquals("恢复账本失败", ((TextView) limit.findViewById(R.id.title)).getText().toString());
        assertEquals(2, DBHelper.getInstance(app).getBooksTypeDao().queryForId(deleted.getBooksId()).getOperationType());
    }

    @Test
    public void restoreAndDeleteShowOnlyOnTheOpenedRow() throws Exception {
        UserCharge charge = saveCharge(app, user, "taxi", 8);
        APIServiceManager.getInstance().getUserChargeService().deleteChargeRecord(app, charge).blockingGet();
        RecycleBinActivity screen = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.recycle_list);
        // The child count is checked rather than the adapter count, because the assertions below
        // inspect the attached row view.
        waitFor("recycle bin list", () -> list.getChildCount() == 1);
        assertFalse(list.getChildAt(0).findViewById(R.id.recycle_restore).isShown());
        list.getChildAt(0).performClick();
        // Runs the UI work posted by the tap before visibility is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(list.getChildAt(0).findViewById(R.id.recycle_restore).isShown());
        assertTrue(list.getChildAt(0).findViewById(R.id.recycle_delete).isShown());
        // Entering edit mode must hide the buttons of the row that was opened.
        screen.findViewById(R.id.edit).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(list.getChildAt(0).findViewById(R.id.recycle_restore).isShown());
        assertFalse(list.getChildAt(0).findViewById(R.id.recycle_delete).isShown());
    }

    /** Opens the first row and taps its restore button, as the user does. */
    private static void restoreFirst(ListView list) {
        // Two views are built with no convertView. The first one's click changes the adapter's
        // state, and the second is bound after that click, so its restore button is the one that
        // belongs to the opened row.
        ListAdapter adapter = list.getAdapter();
        adapter.getView(0, null, list).performClick();
        View row = adapter.getView(0, null, list);
        row.findViewById(R.id.recycle_restore).performClick();
    }
}
