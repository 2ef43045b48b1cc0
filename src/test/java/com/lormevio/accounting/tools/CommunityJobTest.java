/*
 * Exercises the community screens under Robolectric against a per-test server built from JSON. It
 * covers listing, following and commenting on a topic; praising and replying on
 * TopicCommentActivity; TopicDetailActivity's header scrolling; FinancialFragment with late
 * refresh answers; and the prize-draw and choice lists. Answers arrive asynchronously, so checks
 * poll with JobSupport.waitFor. Several tests call JZApp.getJzNetApi() with blockingGet to set up
 * or change server data behind a shown screen. publishComment starts the server itself, so tests
 * that use it start no other.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.TopicCommentAdapter;
import com.lormevio.accounting.busEvents.ClickCommentEvent;
import com.lormevio.accounting.jz.FinancialFragment;
import com.lormevio.accounting.jz.FishChoiceActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.PublishCommentActivity;
import com.lormevio.accounting.jz.TopicCommentActivity;
import com.lormevio.accounting.jz.TopicGetPrizeActivity;
import com.lormevio.accounting.jz.TopicDetailActivity;
import com.lormevio.accounting.jz.TopicListActivity;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.appdata.AppDataImpl;
import com.lormevio.accounting.vm.appdata.AppDataViewModel;
import com.lormevio.accounting.vm.appdata.DataHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityJobTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publishedTopicIsListedAndCanBeFollowedAndCommented() throws Exception {
        // Topic t1 is the only topic, so it is the first row checked below.
        server = JobSupport.startServer("{\"topics\":{\"t1\":{\"topicId\":\"t1\",\"title\":\"晒晒你的年终账单\","
                + "\"context\":\"一年花了多少钱？\"}}}");
        JobSupport.login();
        ActivityController<TopicListActivity> screen = Robolectric.buildActivity(TopicListActivity.class).setup();
        TopicListActivity list = screen.get();
        RecyclerView topics = list.findViewById(R.id.topic_list);
        JobSupport.waitFor("the topic list", () -> ToolsTests.rows(topics) > 0);
        View row = topics.getChildAt(0);
        assertEquals("晒晒你的年终账单", ((TextView) row.findViewById(R.id.item_tv_title)).getText().toString());
        TextView follows = row.findViewById(R.id.item_tv_attention);
        // The follow label is checked as 关注 before the tap and as 1 after it, so the change comes
        // from the tap.
        JobSupport.waitFor("the topic counts", () -> "关注".equals(follows.getText().toString()));

        row.findViewById(R.id.like_layout).performClick();
        // The row is looked up again on each poll rather than reusing row, since the list may
        // rebind its views after the follow.
        JobSupport.waitFor("the follow",
                () -> "1".equals(((TextView) topics.getChildAt(0).findViewById(R.id.item_tv_attention)).getText().toString()));

        topics.getChildAt(0).findViewById(R.id.comment_layout).performClick();
        // The comment button starts PublishCommentActivity; its intent is taken from the list's
        // shadow and used to build that screen.
        PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.comment)).setText("记账第三年，存下了两万");
        publish.findViewById(R.id.publish).performClick();
        // The publish screen finishes only after sending, so finishing marks the comment as
        // accepted.
        JobSupport.waitFor("the comment published", publish::isFinishing);
        // Pausing and resuming the list screen is what the test relies on for the comment count to
        // be read again.
        screen.pause().resume();
        JobSupport.waitFor("the comment count",
                () -> "1".equals(((TextView) topics.getChildAt(0).findViewById(R.id.item_tv_comment)).getText().toString()));
    }

    @Test
    public void praiseOfACommentDeletedMeanwhileLeavesThePraiseButtonUsable() throws Exception {
        String id = publishComment();
        TopicCommentActivity screen = Robolectric.buildActivity(TopicCommentActivity.class,
                TopicCommentActivity.getStartIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        RecyclerView list = screen.findViewById(R.id.prv_topic_comment);
        JobSupport.waitFor("the comment", () -> ToolsTests.rows(list) > 0
                && "记账第三年".equals(((TextView) list.findViewById(R.id.tv_commentContent)).getText().toString()));
        // The comment is deleted on the server after the screen has shown it, so the praise tap
        // below goes to a comment that no longer exists.
        JZApp.getJzNetApi().deleteComment(id).blockingGet();
        ImageView praise = list.findViewById(R.id.ctv_item_praise);
        praise.performClick();
        // Passes only if the failed praise leaves the button clickable again instead of keeping it
        // disabled.
        JobSupport.waitFor("the praise button usable again", praise::isClickable);
    }

    /** With the middle one of three own replies deleted, answering the last one targets the row of the last one. */
    @Test
    public void answeringTheReplyBelowADeletedOneTargetsItsRow() throws Exception {
        String id = publishComment();
        // The replies are sent in order before the screen opens; the wait below expects the third,
        // 三月, at row 3.
        for (String reply : new String[]{"一月", "二月", "三月"}) {
            JZApp.getJzNetApi().topicComment(id, reply).blockingGet();
        }
        TopicCommentActivity screen = Robolectric.buildActivity(TopicCommentActivity.class,
                TopicCommentActivity.getStartIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        RecyclerView list = screen.findViewById(R.id.prv_topic_comment);
        JobSupport.waitFor("the replies", () -> ToolsTests.rows(list) > 3 && "三月".equals(replyText(list, 3)));
        // Row 2 holds the middle reply, 二月; tapping it opens the reply dialog, and the delete and
        // confirm buttons come from two dialogs in turn.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_replyContext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // With 二月 gone, 三月 moves up from row 3 to row 2.
        JobSupport.waitFor("the reply deleted", () -> ToolsTests.rows(list) > 0 && "三月".equals(replyText(list, 2)));

        List<ClickCommentEvent> targets = new ArrayList<>();
        // Subscribes before the tap, so the event the tap posts is caught in targets.
        JZApp.getEBus().toObserverable(ClickCommentEvent.class).subscribe(targets::add);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_replyContext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply_comment).performClick();
        // Runs delayed UI tasks, so the event posted from the dialog reaches the subscriber before
        // the assertion.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // The screen puts the answer, once sent, under the reply at this index: 三月.
        assertEquals(1, targets.get(0).position);
    }

    /** A reply put at the top of a shown reply list (as sending one to the comment does) is listed above the others, and only it has the top row's icon. */
    @Test
    public void aReplyAddedAtTheTopIsListedAboveTheOthers() throws Exception {
        String id = publishComment();
        // The single reply exists before the screen opens, so it is listed at row 1.
        JZApp.getJzNetApi().topicComment(id, "一月").blockingGet();
        TopicCommentActivity screen = Robolectric.buildActivity(TopicCommentActivity.class,
                TopicCommentActivity.getStartIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        RecyclerView list = screen.findViewById(R.id.prv_topic_comment);
        JobSupport.waitFor("the reply", () -> ToolsTests.rows(list) > 1 && "一月".equals(replyText(list, 1)));
        ((TopicCommentAdapter) list.getAdapter()).addData(0, JZApp.getJzNetApi().topicComment(id, "二月").blockingGet().getResult());
        // After the insert, 二月 must be at row 1 and 一月 pushed to row 2, with row 2's icon hidden
        // because only the top reply keeps it.
        JobSupport.waitFor("the added reply on top", () -> ToolsTests.rows(list) > 2
                && "二月".equals(replyText(list, 1)) && "一月".equals(replyText(list, 2))
                && list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_icon).getVisibility() == View.INVISIBLE);
    }

    /** Starts the server with topic t1, logs in and publishes the comment 记账第三年 on it; returns the comment's id. */
    private String publishComment() throws Exception {
        server = JobSupport.startServer("{\"topics\":{\"t1\":{\"topicId\":\"t1\",\"title\":\"晒晒你的年终账单\"}}}");
        JobSupport.login();
        JZApp.getJzNetApi().publishComment(MultipartBody.Part.createFormData("topicId", "t1"),
                MultipartBody.Part.createFormData("content", "记账第三年"), new ArrayList<>()).blockingGet();
        // The comment just published is the topic's only one, so index 0 of the first page is its
        // id.
        String id = JZApp.getJzNetApi().getTopicComment("t1", 10, 1, 0).blockingGet().getResult().getList().get(0).getCommentId();
        return id;
    }

    /**
     * Returns null when the row is not laid out or has no reply text, so waits that call it keep
     * polling instead of throwing.
     */
    private static String replyText(RecyclerView list, int row) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        TextView text = holder == null ? null : holder.itemView.findViewById(R.id.tv_replyContext);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void aDragScrollsTheTopicHeaderUnderTheToolbarWhoseTitleFadesIn() throws Exception {
        // Starts the server with no data and no login; the topic screen is opened for topicId
        // budget only.
        server = JobSupport.startServer();
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, Utility.parseJumpActivityUri(RuntimeEnvironment.getApplication(),
                Uri.parse("jz://com.lormevio.accounting/com.lormevio.accounting.jz.TopicDetailActivity?topicId=budget"))).setup().windowFocusChanged(true).get();
        View tabs = topic.findViewById(R.id.ll_container_titles), toolbar = topic.findViewById(R.id.toolbar);
        JobSupport.waitFor("the topic header", tabs::isShown);
        // A finger drags the tabs 200px up: the header goes under the toolbar and the tabs stop at its foot.
        int[] at = new int[2];
        tabs.getLocationInWindow(at);
        // Drags from x 160 at the tabs' current window y by 200px upward.
        JobSupport.drag(tabs, 160, at[1], -200);
        tabs.getLocationInWindow(at);
        // The tabs end at the toolbar's bottom rather than a full 200px higher, so scrolling
        // stopped at the toolbar's foot.
        assertEquals(toolbar.getBottom(), at[1]);
        // Both fade checks use thresholds, not exact values: title alpha above 0.8 of 1,
        // background alpha above 200 of the drawable range 0 to 255.
        assertTrue(topic.findViewById(R.id.tv_title).getAlpha() > 0.8f);
        assertTrue(toolbar.getBackground().getAlpha() > 200);
    }

    @Test
    public void refreshAnswersThatComeAfterTheDiscoveryPageIsLeftAreDropped() throws Exception {
        server = JobSupport.startServer();
        // No screen holds the discovery page today, so FishChoiceActivity hosts it; the activity's
        // AppDataViewModel, which the page reuses, holds the answers to its refreshes back.
        FishChoiceActivity host = Robolectric.buildActivity(FishChoiceActivity.class).setup().get();
        List<DataHelp.AdNetCallBack> answers = new ArrayList<>();
        // The view model is created on the host before the page is added, so the page finds it
        // already stored; loadNetAdconfig only keeps each callback, letting the test choose when
        // and on which thread each answer comes.
        new ViewModelProvider(host, new ViewModelFactory(new AppDataImpl(DataHelp.getInstance()) {
            @Override
            public void loadNetAdconfig(DataHelp.AdNetCallBack callBack) {
                answers.add(callBack);
            }
        })).get(AppDataViewModel.class);
        FinancialFragment page = new FinancialFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Two refreshes store two callbacks, used below as the answer arriving late on a worker
        // thread and the one arriving after removal.
        page.onRefresh();
        page.onRefresh();
        // The first answer comes on a worker thread while the page is shown and reaches the main
        // thread after the user has left it; the second comes after. Neither may throw.
        Thread worker = new Thread(() -> answers.get(0).conver(null));
        worker.start();
        // Joining makes sure the first answer has returned before the page is removed.
        worker.join();
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Runs whatever the worker posted to the main thread, now with the page removed.
        ShadowLooper.idleMainLooper();
        // The test has no assertion: it passes if neither answer throws.
        answers.get(1).conver(null);
    }

    @Test
    public void publishedPrizeDrawsAndChoicesAreListed() throws Exception {
        // One prize draw with start and end dates and one choice, each the only entry of its list.
        server = JobSupport.startServer("{\"awardHistories\":[{\"name\":\"晒晒你的年终账单\",\"url\":\"https://example.org/a1\","
                + "\"startDate\":\"2024-12-01 00:00:00\",\"endDate\":\"2024-12-31 23:59:59\"}],"
                + "\"fishChoices\":[{\"name\":\"社区话题\",\"appVersion\":\"5.0.0\",\"isHot\":1}]}");
        JobSupport.login();
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        // Tapping tv_get_prize starts TopicGetPrizeActivity, whose intent is taken from the list's
        // shadow.
        JobSupport.tap(list.findViewById(R.id.tv_get_prize));
        RecyclerView prizes = Robolectric.buildActivity(TopicGetPrizeActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get().findViewById(R.id.rv_prize);
        JobSupport.waitFor("the prize draws", () -> ToolsTests.rows(prizes) > 0);
        assertEquals("晒晒你的年终账单", ((TextView) prizes.getChildAt(0).findViewById(R.id.tv_prize_topic)).getText().toString());
        // The shown range keeps only the dates, with dots and a dash: 2024-12-01 00:00:00 to
        // 2024-12-31 23:59:59 becomes 2024.12.01-2024.12.31.
        assertEquals("2024.12.01-2024.12.31", ((TextView) prizes.getChildAt(0).findViewById(R.id.tv_prize_time)).getText().toString());

        // FishChoiceActivity is built on its own, after the prize screen; its list is expected to
        // show the only choice.
        RecyclerView choices = Robolectric.buildActivity(FishChoiceActivity.class).setup().get().findViewById(R.id.rv_fish_choice);
        JobSupport.waitFor("the choices", () -> ToolsTests.rows(choices) > 0);
        assertEquals("社区话题", ((TextView) choices.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
