package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.tree.AccountTreeActivity;
import com.lormevio.accounting.sync.SignatureService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class AccountTreeJobTest {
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
        assertEquals("0天 / 8天", days.getText().toString());

        tree.findViewById(R.id.iv_bottle).performClick();
        JobSupport.runWork(SignatureService.class);
        JobSupport.waitFor("the signed-in day", () -> "1天 / 8天".equals(days.getText().toString()));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        // Watered today already: the tree says so and nothing is sent.
        tree.findViewById(R.id.iv_bottle).performClick();
        assertFalse(JobSupport.hasWork(SignatureService.class));
        assertEquals("1天 / 8天", days.getText().toString());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theProgressBarLeavesTheDayLineOnTheWindowAndWateringFliesUpOneDay() throws Exception {
        JobSupport.login();
        AccountTreeActivity tree = Robolectric.buildActivity(AccountTreeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The bar is a bar: the level and speed lines below it stay on the window.
        int[] speed = new int[2];
        tree.findViewById(R.id.tv_speed).getLocationInWindow(speed);
        assertTrue(speed[1] < tree.getWindow().getDecorView().getHeight());

        tree.findViewById(R.id.iv_bottle).performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        TextView dayAdd = tree.findViewById(R.id.tv_day_add);
        assertTrue(dayAdd.isShown());
        assertEquals("+1天", dayAdd.getText().toString());
    }
}
