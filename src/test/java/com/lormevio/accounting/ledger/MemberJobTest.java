/*
 * Tests the members a book's records can be split between, partly through the add and manage
 * screens and partly through MemberService and BooksTypeService directly. Each test gets a fresh
 * user, whose open members already include 我. add opens AddMemberActivity, types a name and
 * confirms; the screen finishing marks a save, while a refusal shows a toast and leaves it open.
 * member reads a row back by current user and name.
 */
package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.BooksTypeService;
import com.lormevio.accounting.apiService.MemberService;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.member.AddMemberActivity;
import com.lormevio.accounting.jz.member.MemberManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 20: the members a record can be split between. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobTest {

    /**
     * A fresh user per test keeps earlier members out of the name lookups.
     */
    @Before
    public void newUser() {
        LedgerTests.freshUser();
    }

    @Test
    public void aMemberAddedOnItsScreenJoinsTheOpenMembersAfterMe() throws Exception {
        Activity screen = add("Mom");
        waitFor("the member saved", screen::isFinishing);

        // The new user's 我 comes first and the added member after it, so there are exactly 2 open
        // members.
        List<Member> open = members().getUserOpenMembers(app(), JZApp.getCurrentUserId()).blockingGet();
        assertEquals(2, open.size());
        assertEquals("我", open.get(0).getName());
        assertEquals("Mom", open.get(1).getName());
        // Removing members is entered from 编辑 on the member list, which reads 完成 meanwhile.
        Activity manage = Robolectric.buildActivity(MemberManageActivity.class, MemberManageActivity.getStartIntent(app(),
                JZApp.getCurrentUser().getUserExtra().getAccountBook())).setup().get();
        // The label switches from 编辑 to 完成 on click; in that mode the add button is hidden and the
        // hint is shown.
        TextView edit = manage.findViewById(R.id.member_edit);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertFalse(manage.findViewById(R.id.btn_add_member).isShown());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.hint).getVisibility());
    }

    @Test
    public void namesStayUniqueARemovedMemberLeavesTheBookDefaultsAndComesBackByName() throws Exception {
        // The user id is also the id of the user's daily book, and userId-0 is the user's own
        // member id in its default members.
        String userId = JZApp.getCurrentUserId();
        waitFor("the member saved", add("Dad")::isFinishing);
        Member dad = member("Dad");

        // A second Dad is refused with a toast, and the screen stays open.
        Activity again = add("Dad");
        assertEquals("添加成员失败：不能添加同名成员", waitForValue("the refusal", ShadowToast::getTextOfLatestToast));
        assertFalse(again.isFinishing());

        BooksType daily = DBHelper.getInstance(app()).getBooksTypeDao().queryForId(userId);
        // The default members are a comma-separated list of member ids; Dad is added after the
        // user's own.
        daily.setDefMember(userId + "-0," + dad.getMemberId());
        books().addOrModifyUserBooksType(app(), daily, 1).blockingGet();
        List<BooksType> withDad = books().searchUserBooksType(app(), dad.getMemberId()).blockingGet();
        assertEquals(1, withDad.size());
        // Removing Dad counts 2: the member and the one book whose defaults held him.
        assertEquals("the member and the book", 2, members().removeMember(app(), dad, withDad).blockingGet().intValue());
        // Dad is dropped from the book's defaults and leaves userId-0.
        assertEquals(userId + "-0", DBHelper.getInstance(app()).getBooksTypeDao().queryForId(userId).getDefMember());
        assertEquals(1, members().getUserOpenMembers(app(), userId).blockingGet().size());
        // Removing 我 gives 0.
        assertEquals(0, members().removeMember(app(), member("我"), withDad).blockingGet().intValue());

        // Adding Dad again reuses his old row: the id is the same and the state is back at 1.
        waitFor("the member saved", add("Dad")::isFinishing);
        assertEquals(dad.getMemberId(), member("Dad").getMemberId());
        assertEquals(1, member("Dad").getState());
    }

    /**
     * Returns without waiting; the caller waits for the screen to finish or for the toast.
     */
    private static Activity add(String name) {
        Activity screen = Robolectric.buildActivity(AddMemberActivity.class,
                AddMemberActivity.getStartIntent(app(), null)).setup().get();
        ((EditText) screen.findViewById(R.id.member_name)).setText(name);
        screen.findViewById(R.id.member_ok).performClick();
        return screen;
    }

    private static Member member(String name) throws Exception {
        return DBHelper.getInstance(app()).getMemberDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("cname", name).queryForFirst();
    }

    private static MemberService members() {
        return APIServiceManager.getInstance().getMemberService();
    }

    private static BooksTypeService books() {
        return APIServiceManager.getInstance().getBooksTypeService();
    }
}
