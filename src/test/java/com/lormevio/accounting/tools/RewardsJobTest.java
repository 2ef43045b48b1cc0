/*
 * Checks the invite screen, the monthly invite ranking, the points leaderboard and the activity
 * list against a local server. Most tests seed the server with JSON holding users, a phone-to-user
 * map, points, activities and participations. They sign in by phone and compare the screen with
 * counts that follow from that data. One test stops and restarts the server to see the invite
 * screen fail and reload, and the last compares the leaderboard's tab colours.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.ActivityListActivity;
import com.lormevio.accounting.jz.integralWall.IntegralLeaderBoardActivity;
import com.lormevio.accounting.jz.invite.InviteDetailActivity;
import com.lormevio.accounting.jz.invite.InviteTopListActivity;
import com.lormevio.accounting.jz.invite.InviteUserActivity;
import com.lormevio.accounting.utils.ClipboardUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RewardsJobTest {
    /**
     * Each test sets this, and it is replaced when the server restarts, so tearDown stops
     * whichever server is running last.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void inviteScreenShowsTheUsersCodeToCopyAndAnEmptyRanking() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        InviteUserActivity invite = Robolectric.buildActivity(InviteUserActivity.class).setup().get();
        JobSupport.waitFor("the invite data", () -> ((TextView) invite.findViewById(R.id.tv_user_num)).length() > 0);
        String code = ((TextView) invite.findViewById(R.id.invite_code)).getText().toString();
        assertFalse(code.isEmpty());
        // A new user has invited nobody, so the count reads 0 and the empty-ranking view is shown.
        assertEquals("0人", ((TextView) invite.findViewById(R.id.tv_user_num)).getText().toString());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.ll_rank_empty).getVisibility());

        // The copy button must put exactly the displayed code on the clipboard.
        invite.findViewById(R.id.btn_copy).performClick();
        assertEquals(code, ClipboardUtil.getText(invite));
    }

    @Test
    public void inviteScreenShowsTheLoadErrorWhenTheServerDoesNotAnswerAndItsTapLoadsAgain() throws Exception {
        // The default server is started and stopped at once. The test then runs its own server
        // over a fresh temporary store, so it can be stopped and restarted later over the same
        // directory.
        JobSupport.startServer().stop();
        File store = Files.createTempDirectory("standin").toFile();
        server = StandInServer.start(18080, store);
        JobSupport.login();
        // Stopped after login but before the screen opens, so the first load fails and the normal
        // page is hidden in favour of the error view.
        server.stop();
        InviteUserActivity invite = Robolectric.buildActivity(InviteUserActivity.class).setup().get();
        View ok = invite.findViewById(R.id.page_ok);
        JobSupport.waitFor("the failed load", () -> ok.getVisibility() == View.GONE);
        assertTrue(invite.findViewById(R.id.page_err).isShown());

        // Restarted over the same store directory, so the data written while signing in is there
        // again; tapping the error view must load the data and bring back the normal page.
        server = StandInServer.start(18080, store);
        invite.findViewById(R.id.page_err).performClick();
        JobSupport.waitFor("the invite data", () -> ok.isShown() && ((TextView) invite.findViewById(R.id.tv_user_num)).length() > 0);
    }

    @Test
    public void inviteScreenCountsTheFriendsTheUserInvitedAndRanksTheInviter() throws Exception {
        // friend-uid names inviter-uid in invitedBy, so the inviter has one invite: the count
        // reads 1, one ranking slot is shown and the second is hidden.
        server = JobSupport.startServer("{\"users\":{"
                + "\"inviter-uid\":{\"cuserid\":\"inviter-uid\",\"cmobileno\":\"13900000001\",\"registerTime\":1},"
                + "\"friend-uid\":{\"cuserid\":\"friend-uid\",\"cmobileno\":\"13900000002\",\"registerTime\":2,\"invitedBy\":\"inviter-uid\"}},"
                + "\"phones\":{\"13900000001\":\"inviter-uid\",\"13900000002\":\"friend-uid\"}}");
        JobSupport.login("13900000001");
        InviteUserActivity invite = Robolectric.buildActivity(InviteUserActivity.class).setup().get();
        JobSupport.waitFor("the invite data", () -> ((TextView) invite.findViewById(R.id.tv_user_num)).length() > 0);
        assertEquals("1人", ((TextView) invite.findViewById(R.id.tv_user_num)).getText().toString());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.rl_top1).getVisibility());
        assertEquals(View.GONE, invite.findViewById(R.id.rl_top2).getVisibility());
        assertEquals("13900000001", ((TextView) invite.findViewById(R.id.name1)).getText().toString());

        // The detail screen opened by this button lists the invited friend by phone.
        invite.findViewById(R.id.btn_detail).performClick();
        InviteDetailActivity detail = Robolectric.buildActivity(InviteDetailActivity.class,
                shadowOf(invite).getNextStartedActivity()).setup().get();
        RecyclerView friends = detail.findViewById(R.id.rv_invite_friends);
        JobSupport.waitFor("the invited friend", () -> ToolsTests.rows(friends) > 0
                && friends.getChildAt(0).findViewById(R.id.tv_phone) != null);
        assertEquals("13900000002", ((TextView) friends.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void monthRankRanksTheInvitesOfTheAskedMonth() throws Exception {
        // Only f1 registers at the current time, so this month a leads alone with 1. b's two
        // friends have registration times of 1 and 2, long before, so b appears only in the total,
        // where b's 2 invites put b's phone first and a's second.
        server = JobSupport.startServer("{\"users\":{"
                + "\"a\":{\"cuserid\":\"a\",\"cmobileno\":\"13900000001\",\"registerTime\":1},"
                + "\"b\":{\"cuserid\":\"b\",\"cmobileno\":\"13900000003\",\"registerTime\":1},"
                + "\"f1\":{\"cuserid\":\"f1\",\"registerTime\":" + System.currentTimeMillis() + ",\"invitedBy\":\"a\"},"
                + "\"f2\":{\"cuserid\":\"f2\",\"registerTime\":1,\"invitedBy\":\"b\"},"
                + "\"f3\":{\"cuserid\":\"f3\",\"registerTime\":2,\"invitedBy\":\"b\"}},"
                + "\"phones\":{\"13900000001\":\"a\"}}");
        JobSupport.login("13900000001");
        InviteTopListActivity rank = Robolectric.buildActivity(InviteTopListActivity.class).setup().get();
        TextView first = rank.findViewById(R.id.name1);
        JobSupport.waitFor("this month's ranking", () -> first.length() > 0);
        assertEquals("13900000001", first.getText().toString());
        assertEquals(View.GONE, rank.findViewById(R.id.rl_top2).getVisibility());

        // 合计, after the months: every month's invites.
        RecyclerView months = rank.findViewById(R.id.rv_month);
        // Clicking the last month row switches to the total ranking; the wait then watches name1
        // change to b's phone.
        months.getChildAt(ToolsTests.rows(months) - 1).performClick();
        JobSupport.waitFor("the total ranking", () -> "13900000003".equals(first.getText().toString()));
        assertEquals("13900000001", ((TextView) rank.findViewById(R.id.name2)).getText().toString());
    }

    @Test
    public void leaderboardRanksThisWeeksPointsAndTheActivityCountsItsParticipants() throws Exception {
        // now stamps each user's current points, so the weekly totals are u1 30, u2 20, u0 10 and
        // u3 5; u3's older 100 points are left out.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), users = "", points = "";
        int[] earned = {10, 30, 20, 5};
        for (int i = 0; i < 4; i++) {
            users += ",\"u" + i + "\":{\"cuserid\":\"u" + i + "\",\"cmobileno\":\"1390000000" + i + "\",\"cusername\":\"U" + i + "\"}";
            // u3's points of long ago do not count this week.
            points += ",\"u" + i + "\":{\"1\":{\"amount\":" + earned[i] + ",\"insertTime\":\"" + now + "\"}"
                    + (i == 3 ? ",\"2\":{\"amount\":100,\"insertTime\":\"2000-01-03 10:00:00\"}}" : "}");
        }
        server = JobSupport.startServer("{\"users\":{" + users.substring(1) + "},\"phones\":{\"13900000000\":\"u0\"},"
                + "\"points\":{" + points.substring(1) + "},"
                + "\"activities\":{\"act1\":{\"activityId\":\"act1\",\"title\":\"账单分析\"}},"
                + "\"analysis\":{\"u0\":{\"act1\":{}},\"u1\":{\"act1\":{}},\"u2\":{\"act9\":{}}}}");
        JobSupport.login("13900000000");
        IntegralLeaderBoardActivity board = Robolectric.buildActivity(IntegralLeaderBoardActivity.class).setup().get();
        JobSupport.waitFor("this week's ranking", () -> ((TextView) board.findViewById(R.id.tv_first_name)).length() > 0);
        // The top three take the podium views: U1, U2, and U0 third with 10 points. The list below
        // therefore holds only U3 with 5.
        assertEquals("U1", ((TextView) board.findViewById(R.id.tv_first_name)).getText().toString());
        assertEquals("U2", ((TextView) board.findViewById(R.id.tv_second_name)).getText().toString());
        assertEquals("10积分", ((TextView) board.findViewById(R.id.tv_third_integral)).getText().toString());
        RecyclerView rows = board.findViewById(R.id.leader_board_list);
        assertEquals(1, ToolsTests.rows(rows));
        assertEquals("U3", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_integral)).getText().toString());

        ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        RecyclerView activities = list.findViewById(R.id.activity_list);
        JobSupport.waitFor("the activity", () -> ToolsTests.rows(activities) > 0 && activities.getChildAt(0).findViewById(R.id.count) != null);
        // u0 and u1 joined act1, while u2 joined act9, which is not among the activities, so the
        // one listed activity counts 2 participants.
        assertEquals("2人正在参与活动", ((TextView) activities.getChildAt(0).findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void theLeaderboardsOtherWeekTabReadsApartFromTheSelectedOneOnTheBar() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        IntegralLeaderBoardActivity board = Robolectric.buildActivity(IntegralLeaderBoardActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) board.findViewById(R.id.tab)).getChildAt(0);
        // The title bar's solid background colour is the base that both tab text colours are
        // blended onto.
        int bar = ((ColorDrawable) board.findViewById(R.id.title).getBackground()).getColor();
        // compositeColors lays each text colour over the bar, so a translucent text colour is
        // judged as it appears; calculateContrast also rejects a translucent background, which
        // other could otherwise be.
        int selected = ColorUtils.compositeColors(((TextView) tabs.getChildAt(0)).getCurrentTextColor(), bar);
        int other = ColorUtils.compositeColors(((TextView) tabs.getChildAt(1)).getCurrentTextColor(), bar);
        // The unselected tab's text must reach a contrast ratio of at least 3 against the selected
        // tab's text.
        assertTrue(ColorUtils.calculateContrast(selected, other) >= 3);
    }
}
