package com.lormevio.accounting.ledger;

import static com.lormevio.accounting.JobSupport.drag;
import static com.lormevio.accounting.JobSupport.idle;
import static com.lormevio.accounting.JobSupport.tap;
import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static com.lormevio.accounting.ledger.LedgerTests.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
        Activity screen = addWish("Bike", "2000");

        // The save's answer waits behind the screen's next layout pass: one frame a turn.
        Intent next = waitForValue("the detail screen", () -> {
            ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
            return shadowOf(screen).getNextStartedActivity();
        });
        assertEquals(WishDetailActivity.class.getName(), next.getComponent().getClassName());
        Wish wish = stored("Bike");
        assertEquals(2000, wish.getWishMoney(), 0.001);
        assertEquals(0, wish.getStatus());

        // On the detail, 存钱 1200 and then 取钱 200 by touch: 已存入 follows each.
        Activity detail = Robolectric.buildActivity(WishDetailActivity.class, next).setup().get();
        TextView saved = detail.findViewById(R.id.existing_money);
        touchMove(detail, R.id.save_money, "1200");
        frames("已存入 after 存钱", () -> "已存入：1,200.00".equals(saved.getText().toString()));
        touchMove(detail, R.id.draw_money, "200");
        frames("已存入 after 取钱", () -> "已存入：1,000.00".equals(saved.getText().toString()));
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

    @Test
    public void aStoppedWishIsDeletedByItsDeleteButton() throws Exception {
        addWish("Boat", "500");
        Activity edit = editScreen("Boat");
        TextView stop = edit.findViewById(R.id.stop_wish);
        assertEquals("终止", stop.getText().toString());
        stop.performClick();
        waitForValue("the wish stopped", () -> stored("Boat").getStatus() == 2);

        Activity stopped = editScreen("Boat");
        TextView delete = stopped.findViewById(R.id.stop_wish);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        waitForValue("the wish deleted", () -> stored("Boat").getOperationType() == 2);
    }

    @Test
    public void aRemindWithNoWishGivesAnEmptyWishData() {
        assertNull(APIServiceManager.getInstance().getWishService()
                .getWishDataByRemindId(app(), UUID.randomUUID().toString()).blockingGet().getWish());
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

    /** Touches 存钱 or 取钱 on the detail, types the money and touches the button at the foot of the screen it opens. */
    private static void touchMove(Activity detail, int button, String money) throws Exception {
        View open = detail.findViewById(button);
        frames("the detail laid out", () -> !open.isLayoutRequested());
        tap(open);
        Intent next = waitForValue("the money screen", () -> {
            ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
            return shadowOf(detail).getNextStartedActivity();
        });
        Activity screen = Robolectric.buildActivity(WishSaveMoneyActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.money)).setText(money);
        View save = screen.findViewById(R.id.save_draw_money);
        // The coin area is sized to the window below it once the screen is up: 存钱/取钱 lies further down.
        frames("the coin area sized", () -> screen.findViewById(R.id.coin_down).getHeight() > 0);
        // A finger drags the content up until 存钱/取钱 stands in the window, and rests before it lifts.
        View root = save.getRootView();
        int[] at = new int[2];
        save.getLocationInWindow(at);
        float x = root.getWidth() / 2f, y = root.getHeight() - 20, up = at[1] + save.getHeight() + 20 - root.getHeight();
        drag(root, x, y, -up);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(save);
        frames("the screen closed", screen::isFinishing);
    }

    /** Runs frames, one a turn, until done holds. */
    private static void frames(String what, BooleanSupplier done) {
        waitFor(what, () -> {
            ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    private static double saved(Wish wish) {
        return APIServiceManager.getInstance().getWishChargeService().getExistMoneyInWish(app(), wish.getWishId()).blockingGet();
    }

    /** The wish's edit screen, on the wish as it is stored. */
    private static Activity editScreen(String name) throws Exception {
        return Robolectric.buildActivity(AddWishActivity.class,
                AddWishActivity.getStartIntent(app(), stored(name))).setup().get();
    }

    private static Wish stored(String name) throws Exception {
        return DBHelper.getInstance(app()).getWishDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).and().eq("wishname", name).queryForFirst();
    }
}
