package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.PublishCommentActivity;
import com.lormevio.accounting.jz.TopicListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityJobTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publishedTopicIsListedAndCanBeFollowedAndCommented() throws Exception {
        server = ServerSession.start(dir.getRoot(), "{\"topics\":{\"t1\":{\"topicId\":\"t1\",\"title\":\"晒晒你的年终账单\","
                + "\"context\":\"一年花了多少钱？\"}}}");
        ServerSession.login();
        ActivityController<TopicListActivity> screen = Robolectric.buildActivity(TopicListActivity.class).setup();
        TopicListActivity list = screen.get();
        RecyclerView topics = list.findViewById(R.id.topic_list);
        ServerSession.await(() -> ServerSession.rows(topics) > 0, "the topic list");
        View row = topics.getChildAt(0);
        assertEquals("晒晒你的年终账单", ((TextView) row.findViewById(R.id.item_tv_title)).getText().toString());
        TextView follows = row.findViewById(R.id.item_tv_attention);
        ServerSession.await(() -> "关注".equals(follows.getText().toString()), "the topic counts");

        row.findViewById(R.id.like_layout).performClick();
        ServerSession.await(() -> "1".equals(((TextView) topics.getChildAt(0).findViewById(R.id.item_tv_attention)).getText().toString()),
                "the follow");

        topics.getChildAt(0).findViewById(R.id.comment_layout).performClick();
        PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.comment)).setText("记账第三年，存下了两万");
        publish.findViewById(R.id.publish).performClick();
        ServerSession.await(publish::isFinishing, "the comment published");
        screen.pause().resume();
        ServerSession.await(() -> "1".equals(((TextView) topics.getChildAt(0).findViewById(R.id.item_tv_comment)).getText().toString()),
                "the comment count");
    }
}
