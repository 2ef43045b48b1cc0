/*
 * Drives MainActivity's bottom tab row. Each tab's label is checked against the expected names.
 * Each tab that has a page is clicked, after which the pager must sit on that tab's index, and the
 * fragment found under the tab's tag must be of the expected class, resumed and marked visible to
 * the user. The centre tab has no page, and a long press on it must show the
 * AccountMetherSelectDialog without starting any activity.
 */
package com.lormevio.accounting.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.AccountMetherSelectDialog;
import com.lormevio.accounting.jz.AccountHomeFragment;
import com.lormevio.accounting.jz.FormsFragment2;
import com.lormevio.accounting.jz.FundFragment;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The main screen's bottom tabs: each one brings its page to the front. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest {

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.pager_titles);
        ViewPager pager = main.findViewById(R.id.pager);
        String[] names = {"首页", "资产", "记一笔", "报表", "我的"};
        // Tags and page classes are parallel to the names by index. The null entries mark the
        // centre tab, which has no fragment and is skipped in the loop.
        String[] tags = {"account", "fund", null, "form", "mine"};
        Class<?>[] pages = {AccountHomeFragment.class, FundFragment.class, null, FormsFragment2.class, MineFragment.class};
        assertEquals(names.length, tabs.getChildCount());
        // Walking from the last tab down to the first means each click moves the pager off the
        // page the previous click selected, so every position check follows a real page change.
        for (int i = names.length - 1; i >= 0; i--) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_text)).getText().toString());
            if (pages[i] == null) {
                continue;
            }
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            Fragment page = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isResumed() && page.getUserVisibleHint());
        }

        // Holding 记一笔 opens the method chooser and, on release, nothing else.
        View centre = tabs.getChildAt(2);
        // Clears earlier starts so the null check at the end sees only what the long press
        // started.
        shadowOf(main).clearNextStartedActivities();
        long down = SystemClock.uptimeMillis();
        centre.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Idling past the long-press timeout, plus a 100 ms margin, lets the pending long-press
        // callback run before the up event arrives.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        centre.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountMetherSelectDialog);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
