package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.invite.InviteUserActivity;
import com.lormevio.accounting.utils.ClipboardUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RewardsJobTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSession.start(dir.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void inviteScreenShowsTheUsersCodeToCopyAndAnEmptyRanking() {
        ServerSession.login();
        InviteUserActivity invite = Robolectric.buildActivity(InviteUserActivity.class).setup().get();
        ServerSession.await(() -> invite.findViewById(R.id.page_ok).getVisibility() == View.VISIBLE, "the invite data");
        String code = ((TextView) invite.findViewById(R.id.invite_code)).getText().toString();
        assertFalse(code.isEmpty());
        assertEquals("0人", ((TextView) invite.findViewById(R.id.tv_user_num)).getText().toString());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.ll_rank_empty).getVisibility());

        invite.findViewById(R.id.btn_copy).performClick();
        assertEquals(code, ClipboardUtil.getText(invite));
    }
}
