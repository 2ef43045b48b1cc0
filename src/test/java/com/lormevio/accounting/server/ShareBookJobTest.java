/*
 * Server-backed tests of shared books, all built on one setup method. In that setup the owner
 * creates a shared book, makes an invitation code, adds two charges, syncs and logs out; then a
 * member logs in and joins the book with the code. On top of this the tests check the member list
 * and the owner's totals by category, the member's home list after a fresh sync, and the member's
 * reports after leaving the book. The owner field is set by the setup and read by the tests
 * afterwards, and the work that logout and sync queue is run through the WorkQueue shadow at the
 * points the flow needs it.
 */
package com.lormevio.accounting.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.funds.FundsTests;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.dialogs.ShareBooksMbDialog;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AddBookTypeActivity;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.FormsFragment2;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.shareBook.AddShareBooksMbActivity;
import com.lormevio.accounting.jz.shareBook.JoinShareBooksActivity;
import com.lormevio.accounting.jz.shareBook.ShareBooksMbDetailActivity;
import com.lormevio.accounting.jz.shareBook.ShareBooksMbListActivity;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class ShareBookJobTest {
    private StandInServer server;
    /**
     * Set by aMemberJoinsTheOwnersBookWithTwoCharges and null until a test calls it.
     */
    private User owner;

    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSharedBookIsJoinedByItsCodeAndListsBothMembers() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ShareBooks book = aMemberJoinsTheOwnersBookWithTwoCharges("13800000021", "13800000022", "dinner");

        ShareBooksMbListActivity list = Robolectric.buildActivity(ShareBooksMbListActivity.class,
                ShareBooksMbListActivity.getStartIntent(ctx, book)).setup().get();
        RecyclerView members = list.findViewById(R.id.books_member);
        // Two members: the owner and the member who joined.
        JobSupport.waitFor("members", () -> members.getAdapter().getItemCount() == 2);

        // The second member opens the owner's detail: the category totals the owner's charge once.
        Intent detail = null;
        // Clicks member rows from position 0 on until a click starts a detail screen for the
        // owner's id; any intent for another member is dropped.
        for (int i = 0; detail == null || !owner.getUserId().equals(detail.getStringExtra(ShareBooksMbDetailActivity.PARAM_SHARE_BOOKS_MB_ID)); i++) {
            members.findViewHolderForAdapterPosition(i).itemView.performClick();
            detail = Shadows.shadowOf(list).getNextStartedActivity();
        }
        // visible() attaches the window so the list is laid out, which the height check at the end
        // depends on.
        ShareBooksMbDetailActivity ownerDetail = Robolectric.buildActivity(ShareBooksMbDetailActivity.class, detail).setup().visible().get();
        ListView charges = ownerDetail.findViewById(R.id.member_charge_list);
        // Two categories, because the owner's two charges are in different ones.
        JobSupport.waitFor("the owner's categories", () -> charges.getAdapter().getCount() == 2);
        // Row 0 must total 45 and row 1 must total 30, each charge counted once; both are
        // formatted with Utility.formatMoneyWithTS, so the test follows whatever format it uses.
        assertEquals(Utility.formatMoneyWithTS(45), ((TextView) charges.getAdapter().getView(0, null, charges).findViewById(R.id.field3)).getText().toString());
        assertEquals(Utility.formatMoneyWithTS(30), ((TextView) charges.getAdapter().getView(1, null, charges).findViewById(R.id.field3)).getText().toString());
        // A height and child rows show the list is laid out on screen, not only filled through its
        // adapter.
        assertTrue(charges.getHeight() > 0 && charges.getChildCount() > 0);
    }

    /**
     * The owner (ownerPhone) makes the shared book 家庭 and adds a 餐饮 30.00 charge to it with the memo and a 45.00 one
     * in the owner's own category 宠物; the owner syncs and signs out, and memberPhone signs in, syncs and joins the book
     * by its code. Returns the book.
     */
    private ShareBooks aMemberJoinsTheOwnersBookWithTwoCharges(String ownerPhone, String memberPhone, String memo) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Kept in the field for the id checks the tests make later.
        owner = JobSupport.login(ownerPhone);
        // VIP is bought before the shared book is created.
        JobSupport.buyVip(server);

        AddBookTypeActivity add = Robolectric.buildActivity(AddBookTypeActivity.class,
                AddBookTypeActivity.getStartIntent(ctx, null, true, 0, AddBookTypeActivity.TYPE_ADD)).setup().get();
        ((EditText) add.findViewById(R.id.et_book_name)).setText("家庭");
        add.findViewById(R.id.add_modify_book).performClick();
        JobSupport.waitFor("shared book saved", add::isFinishing);
        // The new book is found in the local database by name and creator, and exactly one row
        // must match.
        List<ShareBooks> books = DBHelper.getInstance(ctx).getShareBooksDao().queryBuilder().where()
                .eq("cbooksname", "家庭").and().eq("ccreatorid", owner.getUserId()).query();
        assertEquals(1, books.size());
        ShareBooks book = books.get(0);

        AddShareBooksMbActivity invite = Robolectric.buildActivity(AddShareBooksMbActivity.class,
                AddShareBooksMbActivity.getStartIntent(ctx, book)).setup().get();
        // Waits until the remaining-time text shows before a code is created.
        JobSupport.waitFor("code query", () -> ((TextView) invite.findViewById(R.id.code_lefttime)).length() > 0);
        invite.findViewById(R.id.create_code).performClick();
        // The code is read from the field once create_code has filled it, and is handed to the
        // member's join screen later on.
        String code = ((EditText) invite.findViewById(R.id.edit_code)).getText().toString();
        invite.findViewById(R.id.send_code).performClick();
        // Sending the code counts as done once the invitation dialog shows.
        JobSupport.waitFor("invitation", () -> ShadowDialog.getLatestDialog() instanceof ShareBooksMbDialog);

        String chargeId = UUID.randomUUID().toString();
        // The 30.00 charge carrying the memo; its id is kept so the member's database can be
        // checked for it after the join.
        UserCharge uc = new UserCharge(chargeId, owner.getUserId() + "-1", memo, "1001", owner.getUserId());
        uc.setMoney(30);
        uc.setDate(new Date());
        uc.setBooksId(book.getBooksId());
        // blockingGet waits for the save to finish before the test goes on.
        APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(ctx, uc, false).blockingGet();
        // A second charge, 45.00 in 宠物, a category the owner adds to the book.
        Activity category = Robolectric.buildActivity(AddUserBillTypeActivity.class,
                AddUserBillTypeActivity.getStartIntentWithBooks(ctx, 1, book.getBooksId())).setup().get();
        EditText name = category.findViewById(R.id.type_name);
        // Waits until the screen has put text into the name field, then replaces that text with
        // 宠物.
        JobSupport.waitFor("the category screen", () -> name.length() > 0);
        name.setText("宠物");
        category.findViewById(R.id.finish).performClick();
        JobSupport.waitFor("the category saved", category::isFinishing);
        // The bill id of the category just created is looked up by book and name, so the 45.00
        // charge goes into 宠物.
        UserCharge pets = new UserCharge(UUID.randomUUID().toString(), owner.getUserId() + "-1", "", DBHelper.getInstance(ctx).getUserBillTypeDao()
                .queryBuilder().where().eq("cbooksid", book.getBooksId()).and().eq("cname", "宠物").queryForFirst().getBillId(), owner.getUserId());
        pets.setMoney(45);
        pets.setDate(new Date());
        pets.setBooksId(book.getBooksId());
        APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(ctx, pets, false).blockingGet();
        // Running the queued work completes the owner's logout before the member logs in.
        SyncService.doLogout(ctx);
        JobSupport.runWork(SyncService.class);
        JobSupport.login(memberPhone);
        // The app syncs at sign-in, before the member joins.
        JobSupport.runWork(SyncService.class);
        JoinShareBooksActivity join = Robolectric.buildActivity(JoinShareBooksActivity.class,
                JoinShareBooksActivity.getStartIntent(ctx, code)).setup().get();
        // The code field must become enabled before the join is sent.
        JobSupport.waitFor("code input allowed", () -> join.findViewById(R.id.edit_code).isEnabled());
        join.findViewById(R.id.send_code).performClick();
        JobSupport.waitFor("book joined", join::isFinishing);
        // After the join, the member's local database must hold the owner's charge at 30; 0.001 is
        // the tolerance for comparing doubles.
        assertEquals(30, DBHelper.getInstance(ctx).getUserChargeDao().queryForId(chargeId).getMoney(), 0.001);
        return book;
    }

    @Test
    public void theMembersHomeListShowsTheOwnersChargeOnce() throws Exception {
        ShareBooks book = aMemberJoinsTheOwnersBookWithTwoCharges("13800000023", "13800000024", "午饭");
        // As on the member's own fresh device, the owner's categories come only from the member's sync.
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).getUserBillTypeDao()
                .executeRaw("delete from bk_user_bill_type where cuserid = ?", owner.getUserId());
        // The member syncs again, as the 我的 page's sync does.
        SyncService.startCheckAndSync(RuntimeEnvironment.getApplication(), true, JZApp.getCurrentUserId());
        JobSupport.runWork(SyncService.class);
        // The sync reloads the member from the database, where the join never stored 家庭 as the current book.
        JZApp.getCurrentUser().getUserExtra().setCurSharebook(book);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("account").getView();
        // The header must show 家庭 as the current book.
        assertEquals("家庭", ((TextView) home.findViewById(R.id.cur_book)).getText().toString());
        TextView spend = home.findViewById(R.id.month_spend);
        JobSupport.waitFor("the month figures", () -> spend.length() > 0);
        // 30 + 45 gives 75.00, so each of the owner's charges is counted exactly once.
        assertEquals("75.00", spend.getText().toString());
        RecyclerView list = home.findViewById(R.id.account_list);
        JobSupport.waitFor("the records", () -> list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out at 1080 x 1920 by hand so that the RecyclerView
        // creates the child rows read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>(), dayOut = new ArrayList<>();
        // Rows with type_money are charge rows, recorded as name, amount and memo joined by
        // spaces; rows with money_out are day headers. Either view can be absent from a row, so
        // each is checked for null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView money = list.getChildAt(i).findViewById(R.id.type_money), out = list.getChildAt(i).findViewById(R.id.money_out);
            if (money != null) rows.add(((TextView) list.getChildAt(i).findViewById(R.id.type_name)).getText() + " " + money.getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.memo)).getText());
            if (out != null) dayOut.add(out.getText().toString());
        }
        // The 宠物 row has an empty memo, which leaves its trailing space, and it lists before the
        // 餐饮 row that carries the memo 午饭.
        assertEquals(List.of("宠物 -45.00 ", "餐饮 -30.00 午饭"), rows);
        // There is a single day header because both charges are dated today, and 45 + 30 gives
        // 75.00.
        assertEquals(List.of("75.00"), dayOut);
    }

    /**
     * The member records 12.00 in the shared book and 8.00 in their own, then leaves the shared book: the reports
     * count the 12.00 while the left book is ticked, and leave it out once it is unticked.
     */
    @Test
    public void aMembersOwnChargesInABookTheyLeftStayInTheirReports() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ShareBooks book = aMemberJoinsTheOwnersBookWithTwoCharges("13800000025", "13800000026", "");
        String uid = JZApp.getCurrentUserId();
        // The first of the member's own books takes the 8.00 charge.
        String ownBook = APIServiceManager.getInstance().getBooksTypeService().getUserBooksType(ctx, uid).blockingGet().get(0).getBooksId();
        for (String booksId : new String[]{book.getBooksId(), ownBook}) {
            UserCharge uc = new UserCharge(UUID.randomUUID().toString(), uid + "-1", "", "1001", uid);
            // 12 goes into the shared book and 8 into the member's own book.
            uc.setMoney(booksId.equals(ownBook) ? 8 : 12);
            uc.setDate(new Date());
            uc.setBooksId(booksId);
            // Only the charge in the own book gets a member split: a single MemberCharge of 8 for
            // Member uid + "-0", wrapped in an ArrayList so the list is modifiable rather than
            // List.of's immutable one.
            if (booksId.equals(ownBook)) uc.setMemberCharges(new ArrayList<>(List.of(new MemberCharge(uc, new Member(uid + "-0"), 8))));
            APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(ctx, uc, false).blockingGet();
        }
        // Both charges are synced before the member leaves the book.
        SyncService.startCheckAndSync(ctx, true, uid);
        JobSupport.runWork(SyncService.class);

        ShareBooksMbListActivity list = Robolectric.buildActivity(ShareBooksMbListActivity.class,
                ShareBooksMbListActivity.getStartIntent(ctx, book)).setup().visible().get();
        JobSupport.tap(list.findViewById(R.id.exit_delete_book));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog shows its confirmation code in pieces separated by two spaces, so splitting
        // gives one piece for each input box.
        String[] code = ((TextView) confirm.findViewById(R.id.tv_code)).getText().toString().split("  ");
        ViewGroup boxes = confirm.findViewById(R.id.cv_code);
        // Only EditText children take a piece, in order; d counts the pieces apart from i because
        // other child views are skipped.
        for (int i = 0, d = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) ((EditText) boxes.getChildAt(i)).setText(code[d++]);
        }
        JobSupport.tap(confirm.findViewById(R.id.btn_del));
        JobSupport.waitFor("the book left", list::isFinishing);

        // The "fragment" extra makes MainActivity open directly on the reports fragment.
        Intent reports = new Intent(ctx, MainActivity.class).putExtra("fragment", FormsFragment2.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, reports).setup().visible().get();
        TextView out = main.findViewById(R.id.form_type_out_money);
        // With 家庭 ticked, the total is the member's own 12.00 + 8.00 = 20.00; the owner's 30 and
        // 45 are not counted.
        JobSupport.waitFor("the total with 家庭 ticked", () -> "20.00".equals(out.getText().toString()));

        FundsTests.toggleReportBook(main, "家庭");
        // With 家庭 unticked, only the own book's 8.00 remains.
        JobSupport.waitFor("the total with 家庭 unticked", () -> "8.00".equals(out.getText().toString()));
    }
}
