package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.idle;
import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.wish.AddWishActivity;
import com.lormevio.accounting.jz.wish.WishDetailActivity;
import com.lormevio.accounting.jz.wish.WishSaveMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Job 16: a wish (piggy bank) and the money put in and taken out of it. */
@RunWith(RobolectricTestRunner.class)
public class WishJobTest {
    private static final long FRAME_MS = 16;

    /**
     * The add screen sets its layout params again on every global layout, so each frame asks for
     * the next one; frames here run only as the clock is moved on, one frame per turn.
     */
    @Before
    public void newUserAndFramesWaitForTheClock() {
        LedgerTests.freshUser();
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void aWishAddedOnItsScreenIsStoredAndItsDetailOpens() throws Exception {
        Activity screen = addWish("Bike", "1000");

        // The save's answer waits behind the screen's next layout pass: one frame a turn.
        Intent next = waitForValue("the detail screen", () -> {
            ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
            return shadowOf(screen).getNextStartedActivity();
        });
        assertEquals(WishDetailActivity.class.getName(), next.getComponent().getClassName());
        Wish wish = stored("Bike");
        assertEquals(1000, wish.getWishMoney(), 0.001);
        assertEquals(0, wish.getStatus());
    }

    @Test
    public void savingsAddUpAndNoMoreThanWasSavedCanBeTakenOut() throws Exception {
        addWish("Camera", "2000");
        Wish wish = waitForValue("the wish stored", () -> stored("Camera"));

        move(wish, 0, true, "300");
        waitFor("the money saved", () -> saved(wish) == 300);
        assertEquals(300, saved(wish), 0.001);

        move(wish, 300, false, "400");
        assertEquals("取出金额不能超过存入金额哦", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertEquals(300, saved(wish), 0.001);

        move(wish, 300, false, "100");
        waitFor("the money taken out", () -> saved(wish) == 200);
        assertEquals(200, saved(wish), 0.001);
    }

    private static Activity addWish(String name, String money) throws Exception {
        Activity screen = Robolectric.buildActivity(AddWishActivity.class,
                new Intent(app(), AddWishActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.wish_name)).setText(name);
        ((EditText) screen.findViewById(R.id.wish_money)).setText(money);
        screen.findViewById(R.id.save_wish).performClick();
        waitForValue("the wish stored", () -> stored(name));
        return screen;
    }

    private static Activity move(Wish wish, double existing, boolean in, String money) throws Exception {
        Activity screen = Robolectric.buildActivity(WishSaveMoneyActivity.class,
                WishSaveMoneyActivity.getStartIntent(app(), wish, existing, null, in, null)).setup().get();
        ((EditText) screen.findViewById(R.id.money)).setText(money);
        screen.findViewById(R.id.save_draw_money).performClick();
        return screen;
    }

    private static double saved(Wish wish) {
        return APIServiceManager.getInstance().getWishChargeService().getExistMoneyInWish(app(), wish.getWishId()).blockingGet();
    }

    private static Wish stored(String name) throws Exception {
        return DBHelper.getInstance(app()).getWishDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("wishname", name).queryForFirst();
    }
}
