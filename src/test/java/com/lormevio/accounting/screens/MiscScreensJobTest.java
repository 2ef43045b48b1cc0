/*
 * Robolectric tests for several screens and widgets: the year-end summary, anniversary and ad card
 * screens, the identity upload, the countdown listener, nested scrolling of the date wheel, and
 * ads that arrive late in the ad pager. Only the identity test starts a server, so the server
 * field stays null in every other test and the @After hook checks for null before stopping it.
 * Each test builds its own activity or view, drives it directly and asserts on what it shows,
 * stores, starts or reports.
 */
package com.lormevio.accounting.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnorex.yyad.addata.AdData;
import com.belnorex.yyad.adview.AdPagerView;
import com.belnorex.yyad.nativead.CardStrategyActivity;
import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.AnniversaryActivity;
import com.lormevio.accounting.jz.EndSummaryActivity;
import com.lormevio.accounting.jz.IdentityActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.CountDownLayout;
import com.lormevio.accounting.ui.CircleBarView;
import com.lormevio.accounting.ui.WheelDatePickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MiscScreensJobTest {
    /**
     * Set only by the identity test; every other test leaves it null.
     */
    private StandInServer server;

    @Test
    public void annualBillAnniversaryAndCardStrategyScreensOpen() {
        Context ctx = RuntimeEnvironment.getApplication();
        String url = "https://example.org/summary2018.html";
        // The summary screen is started through its own intent builder with the URL and a title,
        // and its WebView must have loaded exactly that URL.
        EndSummaryActivity summary = Robolectric.buildActivity(EndSummaryActivity.class,
                EndSummaryActivity.getStartIntent(ctx, url, "年度账单")).setup().get();
        assertEquals(url, shadowOf((WebView) summary.findViewById(R.id.web_end_summary)).getLastLoadedUrl());
        // Opening the summary must store a flag whose key is the fixed prefix followed by the
        // current user's id; the default false makes a missing key fail the check.
        assertTrue(PreferenceUtil.getSpBoolean(ctx, "endSummaryClosed2018" + JZApp.getCurrentUser().getUserId(), false));

        Activity anniversary = Robolectric.buildActivity(AnniversaryActivity.class).setup().get();
        // Setting up the anniversary screen is enough to set this flag; nothing has been clicked
        // yet.
        assertTrue(PreferenceUtil.getSpBoolean(ctx, "SP_SUMMARY_2018", false));
        anniversary.findViewById(R.id.view_btn).performClick();
        // The button must do two things: start another activity and finish the anniversary screen.
        assertNotNull(shadowOf(anniversary).getNextStartedActivity());
        assertTrue(anniversary.isFinishing());

        Activity cards = Robolectric.buildActivity(CardStrategyActivity.class).setup().get();
        // These ids come from the ad library's R class, not the app's.
        ViewPager pager = cards.findViewById(com.belnorex.yyad.R.id.ad_card_pager);
        ViewGroup tabs = cards.findViewById(com.belnorex.yyad.R.id.ad_card_tabs);
        // The ad card screen must show one tab for each page of its pager.
        assertEquals(tabs.getChildCount(), pager.getAdapter().getCount());
    }

    /** On the identity screen (WalletActivity opens it on code -4002) a name and an ID number enable 确认提交, which uploads them. */
    @Test
    public void identityScreenUploadsANameWithAnIdNumber() throws Exception {
        // The server must be running before the login, and the user id from the login is reused in
        // the log match at the end.
        server = JobSupport.startServer();
        String uid = JobSupport.login().getUserId();
        Activity identity = Robolectric.buildActivity(IdentityActivity.class).setup().get();
        TextView submit = identity.findViewById(R.id.tv_identification);
        ClearEditText name = identity.findViewById(R.id.et_name);
        ClearEditText number = identity.findViewById(R.id.et_identity);
        name.setText("张三");
        number.setText("1101051949123100");
        // With a name filled in but a 16-character number, the submit button stays disabled.
        assertFalse(submit.isEnabled());
        // The 18-character number ending in X is the one the upload goes ahead with.
        number.setText("11010519491231002X");
        assertEquals("确认提交", submit.getText().toString());
        JobSupport.tap(submit);
        // The identity screen finishing marks the end of the upload.
        JobSupport.waitFor("the upload", identity::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The server log must record the upload for this uid; the name and number are matched as
        // any non-space text, not compared with what was typed.
        assertTrue(StandInServer.logLines().stream().anyMatch(l -> l.matches("identity uploaded uid=" + uid + " IDName=\\S+ IDNum=\\S+")));
    }

    /** A countdown started a second time reports one start and one end for each round. */
    @Test
    public void aRepeatedCountdownReportsEachStartAndEndOnce() {
        CountDownLayout countDown = new CountDownLayout(RuntimeEnvironment.getApplication());
        // calls[0] counts starts and calls[1] counts ends; an array lets the anonymous listener
        // change the counts from inside.
        int[] calls = new int[2];
        countDown.setOnAnimListener(new CircleBarView.OnAnimListener() {
            @Override
            public void onAnimStart() {
                calls[0]++;
            }

            @Override
            public void onAnimEnd() {
                calls[1]++;
            }
        });
        // Two start-and-end rounds, so the expected {2, 2} means no round adds or drops a
        // callback.
        countDown.startAnim(1000);
        countDown.endAnim();
        countDown.startAnim(1000);
        countDown.endAnim();
        assertArrayEquals(new int[]{2, 2}, calls);
    }

    /** Dragging the day wheel down to earlier days is taken by the wheel; its scrolling parent gets none of it. */
    @Test
    public void draggingTheDayWheelWithinItsDaysLeavesNothingToTheParent() {
        Context ctx = RuntimeEnvironment.getApplication();
        // parentDy[0] sums the dy the child reports as consumed and parentDy[1] the dy it leaves
        // unconsumed.
        int[] parentDy = new int[2];
        FrameLayout parent = new FrameLayout(ctx) {
            @Override
            public boolean onStartNestedScroll(View child, View target, int axes) {
                return true;
            }

            @Override
            public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
                parentDy[0] += dyConsumed;
                parentDy[1] += dyUnconsumed;
            }
        };
        WheelDatePickerView wheel = new WheelDatePickerView(ctx);
        // The wheel is sized 300 x 600 and the parent measured and laid out, because a view that
        // was never laid out has zero size and the drag would land on nothing.
        parent.addView(wheel, 300, 600);
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 600);
        JobSupport.drag(wheel, 150, 100, 100);
        // The finger moved down 100 px: the wheel consumed all of it, none is left over.
        assertArrayEquals(new int[]{-100, 0}, parentDy);
    }

    /** Ads of a service sub page that arrive after the user turned to the next page fill the page they were asked for. */
    @Test
    public void adsArrivingAfterTheUserTurnedOnFillTheirOwnPage() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AdPagerView ads = new AdPagerView(screen);
        screen.setContentView(ads);
        // Two pages, each with its title and a key; p1 belongs to the first title.
        ads.updateTitle(Arrays.asList("信用卡", "贷款"), Arrays.asList("p1", "p2"));
        // Child 0 of the ad view holds the title views; tapping its second child turns to the
        // second page before any ads have come.
        JobSupport.tap(((ViewGroup) ads.getChildAt(0)).getChildAt(1));
        // The ads for p1 arrive only after the user has moved on to p2.
        ads.updatePageData("p1", Collections.singletonList(new AdData()));
        ViewPager pager = ads.getViewPager();
        // Both pages exist as children of the pager at once.
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < 2; i++) {
            View page = pager.getChildAt(i);
            // The page the adapter places at position 0 must be VISIBLE and every other page GONE.
            assertEquals(pager.getAdapter().getItemPosition(page) == 0 ? View.VISIBLE : View.GONE, page.getVisibility());
        }
    }

    @After
    public void stopServer() {
        // Null when the test did not start a server.
        if (server != null) server.stop();
    }
}
