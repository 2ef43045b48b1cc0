/*
 * Exercises the account-tree screens against a local server that is restarted for each test and,
 * where a test needs it, reseeded with one user and extra JSON store sections. Tests log in, open
 * AccountTreeActivity, water the tree so that SignatureService work is queued, run that work with
 * JobSupport, and poll the views with waitFor until the server's answers are drawn. They cover the
 * day counter, the bubble text, energy bubbles and their layout, the progress bar's place in small
 * windows, and the share and word cards opened from the tree, down to the pictures written for
 * sharing.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.AppLaunch;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.tree.AccountTreeActivity;
import com.lormevio.accounting.jz.tree.PrettyWordActivity;
import com.lormevio.accounting.jz.tree.PrettyWordShareActivity;
import com.lormevio.accounting.jz.tree.TreeShareActivity;
import com.lormevio.accounting.sync.SignatureService;
import com.lormevio.accounting.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class AccountTreeJobTest {
    /**
     * Reassigned whenever a test restarts the server with its own store, so tearDown always stops
     * the latest one.
     */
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
    public void wateringTheTreeSignsTheDayInOnceAndTheTreeGrows() throws Exception {
        JobSupport.login();
        AccountTreeActivity tree = Robolectric.buildActivity(AccountTreeActivity.class).setup().get();
        TextView days = tree.findViewById(R.id.tv_left_day);
        // A fresh login shows no signed days yet.
        assertEquals("0天 / 8天", days.getText().toString());

        tree.findViewById(R.id.iv_bottle).performClick();
        // The click only queues the sign-in work. Running it sends the request, and waitFor then
        // polls until the answer has updated the counter.
        JobSupport.runWork(SignatureService.class);
        JobSupport.waitFor("the signed-in day", () -> "1天 / 8天".equals(days.getText().toString()));
        // Advances the main looper two seconds so that anything the first watering posted with a
        // delay has run before the second click.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        // Watered today already: the tree says so and nothing is sent.
        tree.findViewById(R.id.iv_bottle).performClick();
        assertFalse(JobSupport.hasWork(SignatureService.class));
        assertEquals("1天 / 8天", days.getText().toString());
    }

    @Test
    public void treeBubbleCountsTheDaysSinceTheLastCommunityPostAndBonusShare() throws Exception {
        String uid = UUID.randomUUID().toString(), mobile = "13912345678";
        // One day is 86,400,000 ms. The user signed up at now minus 10 days, and the comment is
        // dated now minus 2 days, in the same date pattern the server's store uses.
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        // The store's comments section holds a single comment, authored by uid, so it is this
        // user's latest post.
        restartWithUser(uid, mobile, now - 10 * day, "\"comments\":{\"t1\":{\"c1\":{\"commentId\":\"c1\",\"userId\":\"" + uid + "\",\"createTime\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now - 2 * day)) + "\"}}}");
        JobSupport.login(mobile);
        // A post 2 days ago, and no bonus-activity share in the 10 days since sign-up.
        AccountTreeActivity tree = Robolectric.buildActivity(AccountTreeActivity.class).setup().get();
        TextView bubble = tree.findViewById(R.id.tv_bubble_desc);
        JobSupport.waitFor("the bubble", () -> bubble.length() > 0);
        // With a post two days old but no share of the bonus activity, the bubble points the user
        // to that activity.
        assertEquals("参与记账分钱活动\n可加速我的成长哦~", bubble.getText().toString());

        // Recording a share of the bonus-activity link removes the remaining reason for a bubble,
        // so a freshly built tree screen must then hide it.
        JZApp.getJzNetApi().appShareStatistics("https://example.invalid/winBonus").blockingGet();
        AccountTreeActivity again = Robolectric.buildActivity(AccountTreeActivity.class).setup().get();
        // The visit button gets its listener once the tree's answer is in, so the wait marks the
        // point where the bubble's visibility is final.
        JobSupport.waitFor("the tree's answer", () -> again.findViewById(R.id.btn_visit).hasOnClickListeners());
        assertEquals(View.GONE, again.findViewById(R.id.rl_bubble).getVisibility());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theProgressBarLeavesTheDayLineOnTheWindowAndWateringFliesUpOneDay() throws Exception {
        JobSupport.login();
        AccountTreeActivity tree = Robolectric.buildActivity(AccountTreeActivity.class).setup().get();
        // Runs the posted layout pass so that positions in the window are real.
        ShadowLooper.idleMainLooper();
        // The bar is a bar: the level and speed lines below it stay on the window.
        int[] speed = new int[2];
        tree.findViewById(R.id.tv_speed).getLocationInWindow(speed);
        // The speed line must start above the bottom of the decor view in the configured
        // 800dp-tall window.
        assertTrue(speed[1] < tree.getWindow().getDecorView().getHeight());

        tree.findViewById(R.id.iv_bottle).performClick();
        // No sign-in work is run here, so the added-day label must come from the click itself once
        // two seconds of looper time have passed.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        TextView dayAdd = tree.findViewById(R.id.tv_day_add);
        assertTrue(dayAdd.isShown());
        assertEquals("+1天", dayAdd.getText().toString());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void onTheEighthDayTheBeanCountIsDrawnBelowTheProgressBarNotOverIt() throws Exception {
        String uid = UUID.randomUUID().toString(), mobile = "13912345679";
        // Registered at time 0 and signed on each of the seven days before today, so today's
        // watering makes the eighth signed day, counted against 31.
        restartWithUser(uid, mobile, 0, signedTheSevenDaysBefore(uid));
        JobSupport.login(mobile);
        AccountTreeActivity tree = Robolectric.buildActivity(AccountTreeActivity.class).setup().get();
        tree.findViewById(R.id.iv_bottle).performClick();
        JobSupport.runWork(SignatureService.class);
        TextView beans = tree.findViewById(R.id.tv_bean_num);
        JobSupport.waitFor("the bean of the eighth day", () -> beans.isShown() && "1".equals(beans.getText().toString()));
        assertEquals("8天 / 31天", ((TextView) tree.findViewById(R.id.tv_left_day)).getText().toString());

        View root = tree.findViewById(R.id.rootview);
        // Measuring and laying out the root again at its current size with exact specs makes the
        // positions compared below reflect the margin the code changed at runtime.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        // The code takes the navigation bar's height off the progress block's bottom margin; the lines below stay below it.
        assertTrue(beans.getTop() >= tree.findViewById(R.id.rl_tree_progress).getBottom());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void storedEnergiesAreBubblesAndPickingTheRipeOneAddsItsDaysToTheTree() throws Exception {
        String uid = UUID.randomUUID().toString(), mobile = "13912345679";
        long hour = 3600_000L, now = System.currentTimeMillis();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // e1 (3 days) ripened an hour ago, e2 (2 days) ripens in two hours; both expire days from now.
        restartWithUser(uid, mobile, now, "\"energies\":{\"" + uid + "\":{"
                + "\"e1\":{\"energyId\":\"e1\",\"energyNum\":3,\"sourceType\":1,\"sourceDesc\":\"记账\",\"ripeDate\":\"" + time.format(new Date(now - hour))
                + "\",\"expiredDate\":\"" + time.format(new Date(now + 72 * hour)) + "\"},"
                + "\"e2\":{\"energyId\":\"e2\",\"energyNum\":2,\"sourceType\":2,\"sourceDesc\":\"分享\",\"ripeDate\":\"" + time.format(new Date(now + 2 * hour))
                + "\",\"expiredDate\":\"" + time.format(new Date(now + 120 * hour)) + "\"}}}");
        JobSupport.login(mobile);
        AccountTreeActivity tree = Robolectric.buildActivity(AccountTreeActivity.class).setup().get();
        ViewGroup bubbles = tree.findViewById(R.id.rl_energy);
        JobSupport.runWork(SignatureService.class);
        TextView days = tree.findViewById(R.id.tv_day);
        // The wait needs both bubbles and the first watered day, so the picks below start from 1
        // day.
        JobSupport.waitFor("two bubbles on the watered tree", () -> bubbles.getChildCount() == 2 && "1天".equals(days.getText().toString()));

        // The first child is expected to be the ripe e1. Picking it toasts its 3 days, and after
        // the sign-in work runs the tree shows 1 + 3 = 4 days.
        bubbles.getChildAt(0).performClick();
        JobSupport.waitFor("the ripe energy picked", () -> "+ 3天".equals(ShadowToast.getTextOfLatestToast()));
        JobSupport.runWork(SignatureService.class);
        JobSupport.waitFor("the tree's days", () -> "4天".equals(days.getText().toString()));

        // The remaining bubble is the unripe e2. Picking it is refused and leaves it in place, so
        // one child stays.
        bubbles.getChildAt(0).performClick();
        JobSupport.waitFor("the unripe energy refused", () -> "能量还未成熟".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, bubbles.getChildCount());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void moreEnergiesThanFitInOneRowAreBubblesThatDoNotLieOnEachOther() throws Exception {
        String uid = UUID.randomUUID().toString(), mobile = "13912345679";
        long hour = 3600_000L, now = System.currentTimeMillis();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        StringBuilder energies = new StringBuilder();
        // Ten energies, all expiring days from now: more than the one row of bubbles that a 480dp window holds.
        for (int i = 0; i < 10; i++) {
            // Each entry is worth one day, ripe an hour ago and expiring in 72 hours. Entries are
            // joined by commas, with none before the first.
            energies.append(i > 0 ? "," : "").append("\"e").append(i).append("\":{\"energyId\":\"e").append(i)
                    .append("\",\"energyNum\":1,\"sourceType\":1,\"sourceDesc\":\"记账\",\"ripeDate\":\"").append(time.format(new Date(now - hour)))
                    .append("\",\"expiredDate\":\"").append(time.format(new Date(now + 72 * hour))).append("\"}");
        }
        restartWithUser(uid, mobile, now, "\"energies\":{\"" + uid + "\":{" + energies + "}}");
        JobSupport.login(mobile);
        AccountTreeActivity tree = Robolectric.buildActivity(AccountTreeActivity.class).setup().get();
        ViewGroup bubbles = tree.findViewById(R.id.rl_energy);
        JobSupport.waitFor("ten bubbles", () -> bubbles.getChildCount() == 10);
        View root = tree.findViewById(R.id.rootview);
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        for (int i = 0; i < 10; i++) {
            View a = bubbles.getChildAt(i);
            // Every bubble must have a laid-out height, or the overlap check could pass on empty
            // boxes.
            assertTrue(a.getHeight() > 0);
            for (int j = i + 1; j < 10; j++) {
                View b = bubbles.getChildAt(j);
                // Two boxes overlap only when their spans overlap on both axes. The message names
                // the pair that does.
                assertFalse(i + " over " + j, a.getLeft() < b.getRight() && b.getLeft() < a.getRight() && a.getTop() < b.getBottom() && b.getTop() < a.getBottom());
            }
        }
    }

    @Test
    public void inTheStartWindowTheEighthDaysBarShowsAndARipeBubbleIsPickedByTouch() throws Exception {
        String uid = UUID.randomUUID().toString(), mobile = "13912345679";
        long hour = 3600_000L, now = System.currentTimeMillis();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Seven earlier signs plus one ripe 3-day energy. The two sections are joined by a comma
        // into one sections string.
        restartWithUser(uid, mobile, 0, signedTheSevenDaysBefore(uid) + ",\"energies\":{\"" + uid + "\":{"
                + "\"e1\":{\"energyId\":\"e1\",\"energyNum\":3,\"sourceType\":1,\"sourceDesc\":\"记账\",\"ripeDate\":\"" + time.format(new Date(now - hour))
                + "\",\"expiredDate\":\"" + time.format(new Date(now + 72 * hour)) + "\"}}}");
        JobSupport.login(mobile);
        // The controller is kept so that the screen can later be paused and resumed like a return
        // from the word screen.
        ActivityController<AccountTreeActivity> screen = Robolectric.buildActivity(AccountTreeActivity.class).setup();
        AccountTreeActivity tree = screen.get();
        ViewGroup bubbles = tree.findViewById(R.id.rl_energy);
        JobSupport.tap(tree.findViewById(R.id.iv_bottle));
        JobSupport.runWork(SignatureService.class);
        TextView leftDay = tree.findViewById(R.id.tv_left_day);
        JobSupport.waitFor("the eighth day and its bubble", () -> "8天 / 31天".equals(leftDay.getText().toString()) && bubbles.getChildCount() == 1);
        // The first visit opens the word screen over the tree (a shared-element transition holds the tree's layout); back from it.
        screen.pause().resume();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        // The start command's 320x470dp window holds the bar and its day line.
        int bottom = tree.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.hprogress, R.id.now_rank, R.id.next_rank, R.id.tv_left_day}) {
            View v = tree.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= bottom);
        }

        JobSupport.tap(bubbles.getChildAt(0));
        JobSupport.waitFor("the ripe energy picked", () -> "+ 3天".equals(ShadowToast.getTextOfLatestToast()));
        // Picking the only bubble removes it, leaving no children.
        assertEquals(0, bubbles.getChildCount());
    }

    @Test
    public void theShareCardShowsThePublishedLinesAndTheRankAndTheWordsPageTheDaysWord() throws Exception {
        // Today's date in the store's yyyy-MM-dd form. The first word is dated today, while the
        // one dated 2999 lies in the future and is left out.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // One other user, whose tree has no days; today's published word comes first, tomorrow's is not out yet.
        restartWithUser(UUID.randomUUID().toString(), "13912345670", 0, "\"treeShareMessages\":[\"坚持记账\",\"小树在长大\"],"
                + "\"prettyWords\":{\"bgCount\":2,\"bgName\":\"https://example.invalid/bg.jpg\",\"prettyList\":["
                + "{\"cdate\":\"" + today + "\",\"textcontent\":\"今日寄语\",\"textauthor\":\"——某人\"},"
                + "{\"cdate\":\"2999-01-01\",\"textcontent\":\"明日寄语\"}]}");
        JobSupport.login();
        ActivityController<AccountTreeActivity> screen = Robolectric.buildActivity(AccountTreeActivity.class).setup();
        AccountTreeActivity tree = screen.get();
        JobSupport.tap(tree.findViewById(R.id.iv_bottle));
        JobSupport.runWork(SignatureService.class);
        JobSupport.waitFor("the watered day", () -> "1天 / 8天".equals(((TextView) tree.findViewById(R.id.tv_left_day)).getText().toString()));
        // Back from the word screen the first visit opens, once the watering is over.
        screen.pause().resume();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        JobSupport.tap(tree.findViewById(R.id.btn_share));
        // The tree only starts the share screen by intent, so the test builds that screen from the
        // intent, since Robolectric does not launch started activities itself.
        TreeShareActivity share = Robolectric.buildActivity(TreeShareActivity.class, Shadows.shadowOf(tree).getNextStartedActivity()).setup().get();
        TextView rank = share.findViewById(R.id.tv_rank);
        JobSupport.waitFor("the share card", () -> rank.length() > 0);
        // All four texts are joined into one string, so a failing comparison shows them side by
        // side.
        assertEquals("坚持记账 小树在长大 1 50%", ((TextView) share.findViewById(R.id.text1)).getText() + " "
                + ((TextView) share.findViewById(R.id.text2)).getText() + " " + ((TextView) share.findViewById(R.id.tv_day)).getText() + " " + rank.getText());

        JobSupport.tap(tree.findViewById(R.id.btn_word));
        PrettyWordActivity words = Robolectric.buildActivity(PrettyWordActivity.class, Shadows.shadowOf(tree).getNextStartedActivity()).setup().get();
        ViewPager pages = words.findViewById(R.id.vp_word);
        JobSupport.waitFor("the words", () -> pages.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        // Only today's word is paged; the future-dated one is filtered out. Its author is shown
        // without the leading dash it was stored with.
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals("今日寄语 某人", ((TextView) pages.getChildAt(0).findViewById(R.id.tv_word)).getText() + " "
                + ((TextView) pages.getChildAt(0).findViewById(R.id.tv_author)).getText());
    }

    @Test
    public void theWordsPictureServedOnThisMachineShowsOnTheDaysWordScreenAndTheWordsPage() throws Exception {
        // The default server is replaced by one whose only word is today's, with a picture address
        // served by the local server itself.
        server.stop();
        server = JobSupport.startServer("{\"prettyWords\":{\"prettyList\":[{\"cdate\":\"" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())
                + "\",\"textcontent\":\"今日寄语\",\"curl\":\"http://127.0.0.1:18080/skins/starry.png\"}]}}");
        JobSupport.login();
        AccountTreeActivity tree = Robolectric.buildActivity(AccountTreeActivity.class).setup().get();
        // The first visit opens the day's word screen; the login's jump to the main screen may be started before it or after.
        PrettyWordShareActivity day = Robolectric.buildActivity(PrettyWordShareActivity.class, JobSupport.waitForValue("the day's word screen", () -> {
            Intent next = Shadows.shadowOf(tree).getNextStartedActivity();
            return next != null && PrettyWordShareActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        })).setup().get();
        JobSupport.tap(tree.findViewById(R.id.btn_word));
        PrettyWordActivity words = Robolectric.buildActivity(PrettyWordActivity.class, Shadows.shadowOf(tree).getNextStartedActivity()).setup().get();
        ViewPager pages = words.findViewById(R.id.vp_word);
        JobSupport.waitFor("the words", () -> pages.getChildCount() > 0);

        ImageView dayPicture = day.findViewById(R.id.bg_word), pagePicture = pages.getChildAt(0).findViewById(R.id.bg_word);
        // Picasso hands over its finished pictures after a 200 ms batch, on the looper clock.
        JobSupport.waitFor("the pictures", () -> {
            // Each poll advances the looper 300 ms, more than the 200 ms batch, so finished
            // pictures can be delivered between checks.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return dayPicture.getDrawable() != null && pagePicture.getDrawable() != null;
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fromTheStartTheTreeCardAndTheWordCardAreSharedAsPicturesOfTheCards() throws Exception {
        String mobile = "13912345671";
        restartWithUser(UUID.randomUUID().toString(), mobile, 0, "\"treeShareMessages\":[\"坚持记账\",\"小树在长大\"],\"prettyWords\":{\"prettyList\":[{\"cdate\":\""
                + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + "\",\"textcontent\":\"今日寄语\",\"textauthor\":\"——某人\"},{\"cdate\":\"2020-01-02\",\"textcontent\":\"旧寄语\"}]}");
        JobSupport.login(mobile);
        // Cleared so that the intents read later come only from this launch.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The tree's link, from the app's start: the first visit ends on the day's word screen over the tree; it is closed.
        // The tree opens it once the tree's answer is in, which can be more than two quiet seconds after the tree.
        JobSupport.tap(AppLaunch.start(Utility.buildJumpActivityUri(AccountTreeActivity.class, null), true, PrettyWordShareActivity.class)
                .findViewById(R.id.close));
        // The launch ended on the word screen, so the tree lies beneath it and is found among the
        // stopped activities.
        Activity tree = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.STOPPED).stream()
                .filter(a -> a instanceof AccountTreeActivity).findFirst().get();

        JobSupport.tap(tree.findViewById(R.id.btn_share));
        TreeShareActivity share = Robolectric.buildActivity(TreeShareActivity.class, Shadows.shadowOf(tree).getNextStartedActivity()).setup().get();
        TextView rank = share.findViewById(R.id.tv_rank);
        JobSupport.waitFor("the share card", () -> rank.length() > 0);
        JobSupport.tap(share.findViewById(R.id.share_weixin));
        // The top row, the two lines, the days, the records and the rank.
        assertCardPicture(new File(share.getExternalCacheDir(), "camera/tree_share.jpg"), 6, rank);

        JobSupport.tap(tree.findViewById(R.id.btn_word));
        PrettyWordActivity words = Robolectric.buildActivity(PrettyWordActivity.class, Shadows.shadowOf(tree).getNextStartedActivity()).setup().get();
        ViewPager pages = words.findViewById(R.id.vp_word);
        JobSupport.waitFor("the words", () -> pages.getChildCount() > 0);
        // The screen opens on today's word, the last of the two pages, and the share card takes it.
        JobSupport.tap(words.findViewById(R.id.btn_share));
        // The month, day, weekday and day count, the word and its author.
        assertCardPicture(new File(words.getExternalCacheDir(), "camera/share_word.jpg"), 6, pages.getChildAt(0).findViewById(R.id.tv_word));
    }

    /** The written picture is at least rows lines of the card's text tall, and not of one colour. */
    private static void assertCardPicture(File file, int rows, TextView line) {
        // Decodes the written file and reads every pixel. It requires a height of at least rows ×
        // the line height (for example, 6 lines of 40 px need 240 px) and more than one distinct
        // pixel value.
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        assertTrue(picture.getHeight() >= rows * line.getLineHeight() && IntStream.of(pixels).distinct().count() > 1);
    }

    /** The store's signs section: uid watered the tree on each of the seven days before today. */
    private static String signedTheSevenDaysBefore(String uid) {
        // Dates are taken 1 to 7 days before now in yyyy-MM-dd. Only entries after the first get a
        // leading comma, and every date maps to the same string.
        StringBuilder signs = new StringBuilder();
        for (int d = 1; d <= 7; d++) {
            signs.append(d > 1 ? "," : "").append('"').append(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis() - d * 24L * 3600 * 1000))).append("\":\"x\"");
        }
        return "\"signs\":{\"" + uid + "\":{" + signs + "}}";
    }

    /** Restarts the server with one user, signed up at registerTime, and further store sections (JSON members, comma-separated). */
    private void restartWithUser(String uid, String mobile, long registerTime, String sections) throws Exception {
        // The user is stored under uid in users, and the mobile maps to uid in phones, so logging
        // in with that mobile finds this user. The sections string is spliced in after them, so it
        // must be JSON members without surrounding braces.
        server.stop();
        server = JobSupport.startServer("{\"users\":{\"" + uid + "\":{\"cuserid\":\"" + uid + "\",\"cmobileno\":\"" + mobile
                + "\",\"registerTime\":" + registerTime + "}},\"phones\":{\"" + mobile + "\":\"" + uid + "\"}," + sections + "}");
    }
}
