package com.lormevio.accounting.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.dialogs.ShareBooksMbDialog;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AddBookTypeActivity;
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

import java.util.Date;
import java.util.List;
import java.util.UUID;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class ShareBookJobTest {
    private StandInServer server;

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
        User owner = JobSupport.login("13800000021");
        JobSupport.buyVip(server);

        AddBookTypeActivity add = Robolectric.buildActivity(AddBookTypeActivity.class,
                AddBookTypeActivity.getStartIntent(ctx, null, true, 0, AddBookTypeActivity.TYPE_ADD)).setup().get();
        ((EditText) add.findViewById(R.id.et_book_name)).setText("家庭");
        add.findViewById(R.id.add_modify_book).performClick();
        JobSupport.waitFor("shared book saved", add::isFinishing);
        List<ShareBooks> books = DBHelper.getInstance(ctx).getShareBooksDao().queryForEq("cbooksname", "家庭");
        assertEquals(1, books.size());
        ShareBooks book = books.get(0);

        AddShareBooksMbActivity invite = Robolectric.buildActivity(AddShareBooksMbActivity.class,
                AddShareBooksMbActivity.getStartIntent(ctx, book)).setup().get();
        JobSupport.waitFor("code query", () -> ((TextView) invite.findViewById(R.id.code_lefttime)).length() > 0);
        invite.findViewById(R.id.create_code).performClick();
        String code = ((EditText) invite.findViewById(R.id.edit_code)).getText().toString();
        invite.findViewById(R.id.send_code).performClick();
        JobSupport.waitFor("invitation", () -> ShadowDialog.getLatestDialog() instanceof ShareBooksMbDialog);

        String chargeId = UUID.randomUUID().toString();
        UserCharge uc = new UserCharge(chargeId, owner.getUserId() + "-1", "dinner", "1001", owner.getUserId());
        uc.setMoney(30);
        uc.setDate(new Date());
        uc.setBooksId(book.getBooksId());
        APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(ctx, uc, false).blockingGet();
        SyncService.doLogout(ctx);
        JobSupport.runWork(SyncService.class);
        JobSupport.login("13800000022");
        JoinShareBooksActivity join = Robolectric.buildActivity(JoinShareBooksActivity.class,
                JoinShareBooksActivity.getStartIntent(ctx, code)).setup().get();
        JobSupport.waitFor("code input allowed", () -> join.findViewById(R.id.edit_code).isEnabled());
        join.findViewById(R.id.send_code).performClick();
        JobSupport.waitFor("book joined", join::isFinishing);
        assertEquals(30, DBHelper.getInstance(ctx).getUserChargeDao().queryForId(chargeId).getMoney(), 0.001);

        ShareBooksMbListActivity list = Robolectric.buildActivity(ShareBooksMbListActivity.class,
                ShareBooksMbListActivity.getStartIntent(ctx, book)).setup().get();
        RecyclerView members = list.findViewById(R.id.books_member);
        JobSupport.waitFor("members", () -> members.getAdapter().getItemCount() == 2);

        // The second member opens the owner's detail: the category totals the owner's charge once.
        Intent detail = null;
        for (int i = 0; detail == null || !owner.getUserId().equals(detail.getStringExtra(ShareBooksMbDetailActivity.PARAM_SHARE_BOOKS_MB_ID)); i++) {
            members.findViewHolderForAdapterPosition(i).itemView.performClick();
            detail = Shadows.shadowOf(list).getNextStartedActivity();
        }
        ShareBooksMbDetailActivity ownerDetail = Robolectric.buildActivity(ShareBooksMbDetailActivity.class, detail).setup().visible().get();
        ListView charges = ownerDetail.findViewById(R.id.member_charge_list);
        JobSupport.waitFor("the owner's categories", () -> charges.getAdapter().getCount() == 1);
        assertEquals(Utility.formatMoneyWithTS(30), ((TextView) charges.getAdapter().getView(0, null, charges).findViewById(R.id.field3)).getText().toString());
        assertTrue(charges.getHeight() > 0 && charges.getChildCount() == 1);
    }
}
