/*
 * Runs the feedback flow end to end against a local server. A signed-in user writes a suggestion
 * and sees it in the message box as unanswered, then adds a reply on the message's detail screen,
 * and the detail screen must also recover when the server is down. Each test gets a server started
 * in setUp and stopped in tearDown, and the first two tests sign in before opening any screen.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.SuggestActivity;
import com.lormevio.accounting.jz.message.acitivity.FeedBackDetailActivity;
import com.lormevio.accounting.jz.message.acitivity.MessageBoxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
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
    public void feedbackSentFromTheSuggestScreenShowsInTheMessageBox() {
        JobSupport.login();
        // This box is opened before any feedback exists, so its empty-list view must be visible;
        // that proves the row found later comes from the suggestion sent below.
        MessageBoxActivity empty = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        JobSupport.waitFor("the empty box", () -> empty.findViewById(R.id.message_list_none).getVisibility() == View.VISIBLE);

        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ((EditText) suggest.findViewById(R.id.suggest_content)).setText("导出的表格能加上备注列吗");
        suggest.findViewById(R.id.suggest_commit).performClick();
        // The suggest screen finishes itself after a successful send, so isFinishing signals that
        // the feedback was accepted, and the toast is checked only after that.
        JobSupport.waitFor("the feedback sent", suggest::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

        // A new box is built because the one above loaded its list before the feedback existed.
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        RecyclerView messages = box.findViewById(R.id.recyclerView);
        JobSupport.waitFor("the message", () -> ToolsTests.rows(messages) > 0);
        View row = messages.getChildAt(0);
        assertEquals("导出的表格能加上备注列吗", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("未回复", ((TextView) row.findViewById(R.id.tv_reply)).getText().toString());
        assertEquals(View.GONE, box.findViewById(R.id.message_list_none).getVisibility());
    }


    /** A reply sent from the comment icon is no draft: opening the reply again shows an empty field. */
    @Test
    public void aSentReplyIsNotRestoredAsADraft() {
        JobSupport.login();
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ((EditText) suggest.findViewById(R.id.suggest_content)).setText("账单能按周汇总吗");
        suggest.findViewById(R.id.suggest_commit).performClick();
        JobSupport.waitFor("the feedback sent", suggest::isFinishing);
        // The newest message id for the current user is read straight from the app's network API,
        // blocking, so the detail screen opens on the feedback just sent.
        String ipId = JZApp.getJzNetApi().getNewestMsgInfo(JZApp.getCurrentUserId()).blockingGet().getResult().getIpId();

        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class,
                FeedBackDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), ipId)).setup().get();
        TextView content = detail.findViewById(R.id.tv_commentContent);
        JobSupport.waitFor("the message", () -> content.getText().length() > 0);
        EditText field = detail.findViewById(R.id.et_topic_comment);
        detail.findViewById(R.id.iv_item_comment).performClick();
        field.setText("补充：按月也行");
        detail.findViewById(R.id.tv_comment_send).performClick();
        RecyclerView replies = detail.findViewById(R.id.prv_topic_comment);
        // Row 0 of the reply list holds the original message, so the reply is expected at row 1;
        // the null check waits until that row is bound to the reply layout.
        JobSupport.waitFor("the reply listed", () -> ToolsTests.rows(replies) > 1 && replies.getChildAt(1).findViewById(R.id.tv_replyContext) != null
                && "补充：按月也行".equals(((TextView) replies.getChildAt(1).findViewById(R.id.tv_replyContext)).getText().toString()));
        detail.findViewById(R.id.iv_item_comment).performClick();
        assertEquals("", field.getText().toString());
    }
    @Test
    public void aMessageThatCannotBeLoadedClosesTheProgressDialog() {
        // The server is stopped before the screen opens, so loading message "1" fails, and the
        // test passes only if that failure still dismisses the progress dialog.
        server.stop();
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class,
                FeedBackDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        JobSupport.waitFor("the progress dialog closed", () -> !detail.isDialogShowing());
    }
}
