/*
 * Server-backed Robolectric tests, each logging in and then checking one screen's result: the day
 * count after the sign-in work runs, the skin detail for the default skin, the location picker's
 * default choice, and the VIP expiry shown on two screens. The JobSupport.WorkQueue shadow is
 * installed for every test, so the tests can check queued work with hasWork and run it with
 * runWork. tearDown stops the server when a test has started one.
 */
package com.lormevio.accounting.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.analyse.AnalyseUserMsgActivity;
import com.lormevio.accounting.jz.skin.SkinDetailActivity;
import com.lormevio.accounting.jz.skin.SkinListActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.sync.SignatureService;
import com.lormevio.accounting.ui.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Own-code gaps a new user met: the daily sign-in, the default skin, the location picker, the VIP expiry. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class OwnGapsJobTest {
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void signingInSignsTheDayInOnTheServer() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        // Logging in must leave a SignatureService job queued; the day count is checked only after
        // that job is run.
        assertTrue(JobSupport.hasWork(SignatureService.class));
        JobSupport.runWork(SignatureService.class);
        // The signed-in day count must reach exactly 1 for the new user.
        JobSupport.waitFor("the signed-in day", () -> JZApp.getCurrentUser().getUserExtra().getTreeDays() == 1);
    }

    @Test
    public void theDefaultSkinOpensAsTheSkinInUse() throws Exception {
        // The server answers with one group that holds no skins, so the list can hold only the
        // fixed rows counted below.
        server = JobSupport.startServer("{\"skinGroups\":[{\"groupName\":\"官方推荐\",\"skinList\":[]}]}");
        JobSupport.login();
        SkinListActivity list = Robolectric.buildActivity(SkinListActivity.class).setup().get();
        RecyclerView skins = list.findViewById(R.id.skin_lists);
        // The group name, the custom background, then the default skin.
        JobSupport.waitFor("the skin list", () -> skins.getChildCount() == 3);
        // Position 2 is the default skin; the click starts the detail screen, whose intent is then
        // built into an activity here, as Robolectric does not launch it on its own.
        skins.getChildAt(2).performClick();
        SkinDetailActivity detail = Robolectric.buildActivity(SkinDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The default skin must show its name and be marked as in use, with no download step.
        assertEquals("默认皮肤", ((TextView) detail.findViewById(R.id.skin_name)).getText().toString());
        assertEquals("使用中", ((TextView) detail.findViewById(R.id.skin_download)).getText().toString());
    }

    @Test
    public void okOnTheUntouchedLocationWheelsPicksTheFirstProvinceAndCity() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        AnalyseUserMsgActivity screen = Robolectric.buildActivity(AnalyseUserMsgActivity.class,
                AnalyseUserMsgActivity.getStartIntent(RuntimeEnvironment.getApplication(), "消费分析", "2026-01-01", "2026-12-31", "1")).setup().get();
        TextView location = screen.findViewById(R.id.location_data);
        // Clicking the location row opens the picker, which is then read as the latest dialog.
        location.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView provinces = picker.findViewById(R.id.location_1);
        WheelView cities = picker.findViewById(R.id.location_2);
        // Waits until the city wheel has data, because the expected text reads its first entry.
        JobSupport.waitFor("the city wheel", () -> !cities.getWheelData().isEmpty());
        picker.findViewById(R.id.location_ok).performClick();
        // With neither wheel moved, OK must write the first province and the first city joined by
        // one space.
        assertEquals(provinces.getWheelData().get(0) + " " + cities.getWheelData().get(0), location.getText().toString());
    }

    @Test
    public void theMineTabShowsTheExpiryTheVipCentreShowsAfterAPurchase() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        JobSupport.buyVip(server);
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TextView state = centre.findViewById(R.id.tv_vip_end_time);
        JobSupport.waitFor("the VIP state", () -> state.getText().toString().startsWith("有效期至 "));
        // Keeps the text after the prefix and turns dots into dashes, so a date written a.b.c
        // becomes a-b-c, the form the Mine page is compared in.
        String date = state.getText().toString().substring("有效期至 ".length()).replace('.', '-');

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.pager_titles);
        // a VIP's tabs are made once the privilege config arrives
        JobSupport.waitFor("the tabs", () -> tabs.getChildCount() > 4);
        // Position 4 is the fifth tab, the one that opens the Mine page.
        tabs.getChildAt(4).performClick();
        JobSupport.waitFor("the Mine tab", () -> main.findViewById(R.id.tvVipendTime) != null);
        // The Mine page must show the same date as the VIP centre, followed by 到期.
        assertEquals(date + "到期", ((TextView) main.findViewById(R.id.tvVipendTime)).getText().toString());
    }
}
