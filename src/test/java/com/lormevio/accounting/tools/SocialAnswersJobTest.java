/*
 * Checks what a server, started by each test, answers from its store: app updates, topics, medals,
 * the sign-in tree with its gold, and wishes. Screens are driven under Robolectric with the
 * JobSupport.WorkQueue shadow. Tests look for queued service work with hasWork and carry it out
 * with runWork. Stores that need a user of their own are built by user(), which ties every section
 * to UID and MOBILE. Dates are written relative to today by daysAgo, and tests for that user log
 * in with MOBILE.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.AppLaunch;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.NotifyUpdateApkActivity;
import com.lormevio.accounting.jz.TopicDetailActivity;
import com.lormevio.accounting.jz.TopicListActivity;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.jz.madel.MedalStateActivity;
import com.lormevio.accounting.jz.madel.MyMedalActivity;
import com.lormevio.accounting.jz.mineWallet.WalletActivity;
import com.lormevio.accounting.jz.setup.ConnectUsActivity;
import com.lormevio.accounting.jz.tree.AccountTreeActivity;
import com.lormevio.accounting.jz.tree.CrownTreeActivity;
import com.lormevio.accounting.jz.tree.GoldDetailActivity;
import com.lormevio.accounting.jz.wish.AddWishActivity;
import com.lormevio.accounting.jz.wish.WishFinishActivity;
import com.lormevio.accounting.sync.SignatureService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** What the server answers from its store: the seed's published data and what the user has done. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class SocialAnswersJobTest {
    private static final String MOBILE = "13912340000";
    /**
     * Static, so user(), the row keys built in the tests and the login all use the same id.
     */
    private static final String UID = UUID.randomUUID().toString();
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** A store.json tree with one (not VIP) user and the given sections of that user's own. */
    private static String user(String userSections) {
        // userSections is spliced in after a comma, so it must be one or more JSON members with no
        // leading comma.
        return "{\"users\":{\"" + UID + "\":{\"cuserid\":\"" + UID + "\",\"cmobileno\":\"" + MOBILE + "\"}},"
                + "\"phones\":{\"" + MOBILE + "\":\"" + UID + "\"}," + userSections + "}";
    }

    private static String daysAgo(int days) {
        // Multiplying by 24L keeps the product a long. For 600 days that is 51,840,000,000 ms,
        // which would overflow an int.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
    }

    /** Starts the app from the launcher, then opens the home screen again as the app does on its next start. */
    private void startMainAgainAndRunItsUpdateCheck() throws Exception {
        // The launch may queue work of its own. The queue is cleared so that the wait below can
        // only be met by work the reopened home screen queues.
        AppLaunch.start(null, true);
        JobSupport.WorkQueue.WORK.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main looper's tasks that fall due within one second, so posts delayed at
        // start-up run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        JobSupport.waitFor("the update check", () -> JobSupport.hasWork(DownloadService.class));
        JobSupport.runWork(DownloadService.class);
    }

    @Test
    public void theHomeScreenChecksForUpdatesAndTheSameReleaseOffersNone() throws Exception {
        server = JobSupport.startServer();
        startMainAgainAndRunItsUpdateCheck();

        // Drains every started screen. Any screen other than MainActivity fails the test, so no
        // update prompt was opened.
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
        ConnectUsActivity contact = Robolectric.buildActivity(ConnectUsActivity.class).setup().get();
        // The same server answers the contact screen's phone number.
        assertEquals("400-000-0000", ((TextView) contact.findViewById(R.id.call_us_phone)).getText().toString());
    }

    @Test
    public void theHomeScreenOffersANewerRelease() throws Exception {
        // A release 5.2.0 whose content text is what the prompt must show.
        server = JobSupport.startServer("{\"aboutUs\":{\"app\":{\"anum\":\"5.2.0\",\"type\":\"0\","
                + "\"url\":\"http://127.0.0.1:18080/apk/jz-5.2.0.apk\",\"content\":\"新增账单导出\"}}}");
        startMainAgainAndRunItsUpdateCheck();

        Intent next;
        // Skips started Intents until one is for NotifyUpdateApkActivity.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !NotifyUpdateApkActivity.class.getName().equals(next.getComponent().getClassName()));
        NotifyUpdateApkActivity prompt = Robolectric.buildActivity(NotifyUpdateApkActivity.class, next).setup().get();
        assertEquals("新增账单导出", ((TextView) prompt.findViewById(R.id.message_txt)).getText().toString());
    }

    @Test
    public void listedTopicsOpenWithTheirHeader() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        RecyclerView topics = list.findViewById(R.id.topic_list);
        // At least three rows are needed, because rows 0 and 2 are opened below.
        JobSupport.waitFor("the topic list", () -> ToolsTests.rows(topics) >= 3);

        // 1001 is opened through the find page's content, budget through the older topic info.
        for (int row : new int[]{0, 2}) {
            // Lays the list out again before each row is read, so getChildAt returns a bound
            // child.
            ToolsTests.rows(topics);
            String title = ((TextView) topics.getChildAt(row).findViewById(R.id.item_tv_title)).getText().toString();
            topics.getChildAt(row).performClick();
            Intent open = shadowOf(list).getNextStartedActivity();
            TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
            TextView header = topic.findViewById(R.id.tv_topic_title);
            // The header is filled in when the topic's answer arrives, so the test waits until it
            // equals the title read from the list row.
            JobSupport.waitFor("the topic header", () -> title.equals(header.getText().toString()));
            assertEquals("0人参与", ((TextView) topic.findViewById(R.id.tv_part_num)).getText().toString());
        }
    }

    @Test
    public void medalsAreLitByTheUsersRecords() throws Exception {
        // One charge c1 of 12.5 owned by UID, billed 3 days ago and added yesterday, stored under
        // the key "UID|c1".
        server = JobSupport.startServer(user("\"rows\":{\"bk_user_charge\":{\"" + UID + "|c1\":{\"ichargeid\":\"c1\",\"_o\":\"" + UID
                + "\",\"imoney\":12.5,\"cbilldate\":\"" + daysAgo(3) + "\",\"clientadddate\":\"" + daysAgo(1) + " 09:30:00.000\",\"operatortype\":0}}}"));
        JobSupport.login(MOBILE);
        MyMedalActivity screen = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        TextView days = screen.findViewById(R.id.tv_medal_day);
        // The day count is visible from the layout on; its text comes with the medals' answer.
        JobSupport.waitFor("the medals", () -> days.length() > 0);
        // The one record gives one day and one entry.
        assertEquals("已记账1天", days.getText().toString());
        assertEquals("已记账1笔", ((TextView) screen.findViewById(R.id.tv_medal_count)).getText().toString());

        RecyclerView count = screen.findViewById(R.id.rv_card_count);
        ToolsTests.rows(count);
        // The first count medal is lit by that single record, so it offers 领取.
        count.getChildAt(0).performClick();
        MedalStateActivity lit = Robolectric.buildActivity(MedalStateActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("领取", ((TextView) lit.findViewById(R.id.tv_medal_get)).getText().toString());

        RecyclerView day = screen.findViewById(R.id.rv_card_day);
        ToolsTests.rows(day);
        day.getChildAt(0).performClick();
        MedalStateActivity unlit = Robolectric.buildActivity(MedalStateActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The first day medal is still unlit and reads 还差6天, measured against the one day counted
        // above.
        assertEquals("还差6天", ((TextView) unlit.findViewById(R.id.tv_reward_desc)).getText().toString());
    }

    @Test
    public void wateringOnTheEighthDayRaisesTheTreeAndEarnsGold() throws Exception {
        StringBuilder signs = new StringBuilder();
        // Seven sign-ins, on the days 2, 4, ... 14 ago, with a comma only between entries. None of
        // them is today, and no two are on consecutive days.
        for (int d = 1; d <= 7; d++) signs.append(d > 1 ? "," : "").append('"').append(daysAgo(d * 2)).append("\":\"x\"");
        server = JobSupport.startServer(user("\"signs\":{\"" + UID + "\":{" + signs + "}}"));
        JobSupport.login(MOBILE);
        AccountTreeActivity tree = Robolectric.buildActivity(AccountTreeActivity.class).setup().get();

        // Watering today adds the eighth sign-in. It goes through SignatureService work, which is
        // run by hand here.
        tree.findViewById(R.id.iv_bottle).performClick();
        JobSupport.runWork(SignatureService.class);
        TextView level = tree.findViewById(R.id.tv_level);
        JobSupport.waitFor("the level after watering", () -> "L2".equals(level.getText().toString()));
        assertEquals("8天", ((TextView) tree.findViewById(R.id.tv_day)).getText().toString());
        assertEquals("8天 / 31天", ((TextView) tree.findViewById(R.id.tv_left_day)).getText().toString());

        GoldDetailActivity gold = Robolectric.buildActivity(GoldDetailActivity.class).setup().get();
        TextView beans = gold.findViewById(R.id.tv_bean);
        // The level-up is recorded as one gold bean.
        JobSupport.waitFor("the gold record", () -> "我的金豆：1个".equals(beans.getText().toString()));

        // Gold is not money: the wallet stays at what the user's money records hold, none.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        RecyclerView accounts = wallet.findViewById(R.id.rv_wallet);
        // The wallet lists one account, and its total stays 0.00.
        JobSupport.waitFor("the wallet", () -> accounts.getAdapter().getItemCount() == 1);
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.tv_totalMoney)).getText().toString());
    }

    @Test
    public void crownTreeScreenListsATreeForEverySixHundredDaysSignedInAndNoGold() throws Exception {
        StringBuilder signs = new StringBuilder();
        // Counts down from 600 to 1, so the dates run oldest first and the comma goes before every
        // entry but the first (d = 600). The result is 600 straight days ending yesterday.
        for (int d = 600; d >= 1; d--) signs.append(d < 600 ? "," : "").append('"').append(daysAgo(d)).append("\":\"x\"");
        // Also stores one gold row of 3, which the crown screen does not count.
        server = JobSupport.startServer(user("\"signs\":{\"" + UID + "\":{" + signs + "}},\"gold\":{\"" + UID
                + "\":{\"g1\":{\"itype\":1,\"igold\":3,\"newGold\":3,\"cmemo\":\"记账树升到L9\",\"cadddate\":\"2020-01-01 08:00:00\"}}}"));
        JobSupport.login(MOBILE);
        CrownTreeActivity crowns = Robolectric.buildActivity(CrownTreeActivity.class).setup().get();
        TextView date = crowns.findViewById(R.id.tv1_time1);
        JobSupport.waitFor("the crown tree", () -> date.length() > 0);
        // The first crown tree's date is yesterday, the last day signed in. fl_tree2 is gone, so
        // 600 days give one tree only.
        assertEquals(daysAgo(1), date.getText().toString());
        assertEquals(View.GONE, crowns.findViewById(R.id.fl_tree2).getVisibility());
    }

    @Test
    public void wishNamesComeWithHowManyWishForThemAndAFinishedWishGetsItsGift() throws Exception {
        // One wish w1 named 旅行, owned by another user, u1.
        server = JobSupport.startServer("{\"rows\":{\"bk_wish\":{\"u1|w1\":{\"wishid\":\"w1\",\"wishname\":\"旅行\",\"_o\":\"u1\",\"operatortype\":0}}}}");
        JobSupport.login();
        // The wish screen lays itself out again on every layout: no frames, as in WishJobTest.
        ShadowChoreographer.setPaused(true);
        AddWishActivity add = Robolectric.buildActivity(AddWishActivity.class).setup().get();
        // The wish names are cached in this file. Its length becomes non-zero once the answer has
        // been stored.
        File cache = new File(add.getCacheDir(), "wishTypeCache/wish_types.json");
        // Frames are off, so the looper's clock is moved on by hand for the answer to come through.
        JobSupport.waitFor("the wish names cached", () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return cache.length() > 0;
        });
        add.findViewById(R.id.wish_name).performClick();
        ListView names = add.findViewById(R.id.def_wish_list);
        // Three names are listed. The first is 旅行 with count 1, from w1 in the store.
        assertEquals(3, names.getCount());
        // A ListView has no child rows until it is measured and laid out.
        names.measure(0, 0);
        names.layout(0, 0, 1000, 2000);
        assertEquals("旅行", ((TextView) names.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("1", ((TextView) names.getChildAt(0).findViewById(R.id.count)).getText().toString());

        // A wish that exists only in memory, running from 30 days ago to today, passed to the
        // finish screen through its start Intent.
        Wish wish = new Wish("w2");
        wish.setWishName("去海边旅行");
        wish.setWishImage("wish_image_def");
        wish.setStartDate(daysAgo(30));
        wish.setEndDate(daysAgo(0));
        WishFinishActivity finish = Robolectric.buildActivity(WishFinishActivity.class,
                WishFinishActivity.getStartIntent(RuntimeEnvironment.getApplication(), wish)).setup().get();
        finish.findViewById(R.id.get_gift).performClick();
        Intent[] page = new Intent[1];
        // Each poll moves the clock 16 ms and takes the next started Intent. The wait ends when
        // one is for WebActivity.
        JobSupport.waitFor("the gift page", () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            page[0] = shadowOf(finish).getNextStartedActivity();
            return page[0] != null && WebActivity.class.getName().equals(page[0].getComponent().getClassName());
        });
        // A travel wish gets the travel gift page.
        assertEquals("http://127.0.0.1:18080/gifts/travel.html", page[0].getStringExtra(WebActivity.WEBPAGE_URL));
    }
}
