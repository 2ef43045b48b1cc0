package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.skin.SkinCustomActivity;
import com.lormevio.accounting.jz.skin.SkinListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SkinJobTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publishedSkinsAreListedAndVipSkinsAndTheCustomBackgroundAskForVip() throws Exception {
        server = JobSupport.startServer("{\"skinGroups\":[{\"groupName\":\"官方推荐\",\"skinList\":[{\"skinId\":7,"
                + "\"skinName\":\"星空\",\"vip\":1,\"imgUrl\":\"http://127.0.0.1:18080/skins/7.png\",\"androidHref\":\"http://127.0.0.1:18080/skins/7.zip\"}]}]}");
        JobSupport.login();
        SkinListActivity list = Robolectric.buildActivity(SkinListActivity.class).setup().get();
        RecyclerView skins = list.findViewById(R.id.skin_lists);
        // The group name, then the custom background, the default skin and the published one.
        JobSupport.waitFor("the skin list", () -> ToolsTests.rows(skins) == 4);
        assertEquals("官方推荐", ((TextView) skins.getChildAt(0).findViewById(R.id.group_name)).getText().toString());

        skins.getChildAt(3).performClick();
        assertEquals("啊哦，您不是会员用户,下载不了该皮肤哦。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        skins.getChildAt(1).performClick();
        SkinCustomActivity custom = Robolectric.buildActivity(SkinCustomActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        custom.findViewById(R.id.btn_ok).performClick();
        assertEquals("此功能仅对会员用户开放哦～",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }
}
