/*
 * Checks what a server seeded with a JSON store string answers, by driving screens under
 * Robolectric and reading their texts, toasts, dialogs and started Intents. Each test starts its
 * own server, passing store contents when it needs them. There is no setUp, and tearDown calls
 * server.stop(), so each test assigns server first. The helper lookUp builds a coupon screen and
 * submits a code, firstRow waits for a gift list's single row, and rows lays a list out to count
 * the rows it binds.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.AddBookTypeActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.LogoutRealActivity;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.jz.planmoney.PlanMoneyListActivity;
import com.lormevio.accounting.jz.planmoney.RegularSaveMoneyEditActivity;
import com.lormevio.accounting.jz.vip.VipBenefitActivity;
import com.lormevio.accounting.jz.vip.VipCouponActivity;
import com.lormevio.accounting.jz.vip.VipRechargeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;

/** Server answers that come from what the operator put in the store and what the user did: codes, gifts, orders, log-off, plans. */
@RunWith(RobolectricTestRunner.class)
public class ShopAnswersJobTest {
    /** The store's one exchange code, ABCDE12345, a month card. */
    private static final String MONTH_CODE = "{\"vipCodes\":{\"ABCDE12345\":{\"name\":\"月卡兑换码\",\"tickettype\":0,"
            + "\"exchangetype\":\"1\",\"expiredate\":\"2027-01-31\"}}}";
    /**
     * Assigned by each test from JobSupport.startServer, with or without store JSON.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anExchangeCodeOfTheStoreIsUsedOnceAndGrantsNoVip() throws Exception {
        server = JobSupport.startServer(MONTH_CODE);
        JobSupport.login();
        // "NOPE000000" is not among MONTH_CODE's vipCodes, so the lookup is answered with the
        // toast 兑换码无效.
        VipCouponActivity coupon = lookUp("NOPE000000");
        JobSupport.waitFor("the unknown code refused", () -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh coupon screen for the known code. Its button reads 立即兑换 once the code's info has
        // come back.
        coupon = lookUp("ABCDE12345");
        TextView button = coupon.findViewById(R.id.tv_use_coupon);
        JobSupport.waitFor("the code's info", () -> "立即兑换".equals(button.getText().toString()));
        assertEquals("月卡兑换码", ((TextView) coupon.findViewById(R.id.coupon_name)).getText().toString());
        // This is the second click on tv_use_coupon, so it exchanges the code rather than looking
        // it up. The screen finishes afterwards.
        button.performClick();
        JobSupport.waitFor("the exchange", coupon::isFinishing);

        // The same code is refused as used the next time it is looked up. The VIP query, made
        // directly through JZApp's net API with blockingGet, still reports no VIP.
        lookUp("ABCDE12345");
        JobSupport.waitFor("the used code refused", () -> "兑换码已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(JZApp.getJzNetApi().queryUserVipInfoByPhone().blockingGet().getResult().isUserVip());
    }

    @Test
    public void aCodePastedOverALookedUpOneIsLookedUpAgain() throws Exception {
        server = JobSupport.startServer(MONTH_CODE);
        JobSupport.login();
        VipCouponActivity coupon = lookUp("ABCDE12345");
        TextView button = coupon.findViewById(R.id.tv_use_coupon);
        JobSupport.waitFor("the code's info", () -> "立即兑换".equals(button.getText().toString()));
        EditText field = coupon.findViewById(R.id.coupon_num);
        // Replaces the whole text in one edit, as a paste does. The button falls back from 立即兑换 to
        // 查询, so the next click looks the new code up instead of exchanging the old one.
        field.getText().replace(0, field.length(), "NOPE000000");
        assertEquals("查询", button.getText().toString());
        button.performClick();
        JobSupport.waitFor("the pasted code refused", () -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open.
        assertFalse(coupon.isFinishing());
    }

    @Test
    public void rechargeOpensThePayPageOfAnUnpaidOrderWithTheCouponTakenOff() throws Exception {
        // A tickettype 1 code with discount 2, named 立减2元.
        server = JobSupport.startServer("{\"vipCodes\":{\"DISC000002\":{\"name\":\"立减2元\",\"tickettype\":1,"
                + "\"exchangetype\":\"2\",\"discount\":2}}}");
        JobSupport.login();
        VipRechargeActivity recharge = Robolectric.buildActivity(VipRechargeActivity.class).setup().get();
        RecyclerView plans = recharge.findViewById(R.id.rv_vip_fee);
        // Uses the adapter's item count, so all five fee plans count whether or not they are laid
        // out.
        JobSupport.waitFor("the plans", () -> plans.getAdapter().getItemCount() == 5);
        recharge.findViewById(R.id.coupon_layout).performClick();
        // The coupon row starts VipCouponActivity for a result. The same Intent is passed to
        // receiveResult below so the result matches this request.
        Intent pick = shadowOf(recharge).getNextStartedActivityForResult().intent;
        VipCouponActivity coupon = Robolectric.buildActivity(VipCouponActivity.class, pick).setup().get();
        ((EditText) coupon.findViewById(R.id.coupon_num)).setText("DISC000002");
        TextView button = coupon.findViewById(R.id.tv_use_coupon);
        button.performClick();
        // The first click looks the coupon up. The button then reads 返回购买, and the second click
        // hands the coupon back and finishes the screen.
        JobSupport.waitFor("the coupon's info", () -> "返回购买".equals(button.getText().toString()));
        button.performClick();
        // Results are not delivered between screens automatically, so the coupon screen's result
        // code and Intent are passed to the recharge screen by hand. The recharge screen then
        // shows the coupon's name.
        shadowOf(recharge).receiveResult(pick, shadowOf(coupon).getResultCode(), shadowOf(coupon).getResultIntent());
        assertEquals("立减2元", ((TextView) recharge.findViewById(R.id.coupon_desc)).getText().toString());

        recharge.findViewById(R.id.tv_open_vip).performClick();
        Intent[] web = new Intent[1];
        // Other screens may start before the pay page. Started Intents are therefore drained until
        // one for WebActivity appears, and the one-element array keeps it across calls of the
        // lambda.
        JobSupport.waitFor("the pay page", () -> {
            Intent next = shadowOf(recharge).getNextStartedActivity();
            if (next != null && WebActivity.class.getName().equals(next.getComponent().getClassName())) web[0] = next;
            return web[0] != null;
        });
        // Fetches the page at the URL handed to WebActivity and reads the whole body as UTF-8.
        String page = new String(new URL(web[0].getStringExtra("WEBPAGE_URL")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page is also the assertion message, so a failure prints its full text.
        assertTrue(page, page.contains("连续包月") && page.contains("¥10.00") && page.contains("待支付"));
        assertFalse(JZApp.getJzNetApi().queryUserVipInfoByPhone().blockingGet().getResult().isUserVip());
    }

    @Test
    public void giftsOfTheStoreAreListedForVipUsersAndReceivedOnce() throws Exception {
        server = JobSupport.startServer("{\"vipBenefits\":{\"b1\":{\"prizeName\":\"生日礼包\",\"giftTypeName\":\"生日福利\","
                + "\"sendoutDate\":\"2026-12-01\",\"forwardUrl\":\"http://127.0.0.1:18080/gift\",\"isNeedCopy\":\"0\"}}}");
        JobSupport.login();
        VipBenefitActivity plain = Robolectric.buildActivity(VipBenefitActivity.class).setup().get();
        // Before the user buys VIP the list stays empty, although the store holds a gift.
        JobSupport.waitFor("no gifts without VIP", () -> plain.findViewById(R.id.empty_list).getVisibility() == View.VISIBLE);

        JobSupport.buyVip(server);
        VipBenefitActivity screen = Robolectric.buildActivity(VipBenefitActivity.class).setup().get();
        TextView get = firstRow(screen).findViewById(R.id.tv_getBenefit);
        assertEquals("领取福利", get.getText().toString());
        get.performClick();
        Intent[] page = new Intent[1];
        JobSupport.waitFor("the gift's page", () -> {
            // The gift starts WebActivity for a result, so this loop drains the for-result queue
            // rather than the plain one.
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            if (next != null && WebActivity.class.getName().equals(next.intent.getComponent().getClassName())) page[0] = next.intent;
            return page[0] != null;
        });
        assertEquals("http://127.0.0.1:18080/gift", page[0].getStringExtra("WEBPAGE_URL"));

        // A fresh screen loads the list again. Its one row now reads 已领取, so the gift cannot be
        // received a second time.
        VipBenefitActivity again = Robolectric.buildActivity(VipBenefitActivity.class).setup().get();
        assertEquals("已领取", ((TextView) firstRow(again).findViewById(R.id.tv_getBenefit)).getText().toString());
    }

    @Test
    public void aValidGiftScrolledIntoTheRowOfAnOverdueOneIsNotGray() throws Exception {
        // b0 was sent and went overdue long ago, and b1 to b6 below are valid, which makes seven
        // gifts in all.
        StringBuilder gifts = new StringBuilder("{\"vipBenefits\":{\"b0\":{\"prizeName\":\"旧礼包\",\"giftTypeName\":\"生日福利\","
                + "\"sendoutDate\":\"2000-01-01\",\"overdueDate\":\"2000-01-31\"}");
        // Adds b1 to b6 as further keys of vipBenefits. The closing "}}" is appended when the
        // server starts.
        for (int i = 1; i <= 6; i++) {
            gifts.append(",\"b").append(i).append("\":{\"prizeName\":\"礼包").append(i).append("\",\"giftTypeName\":\"生日福利\",\"sendoutDate\":\"2026-12-01\"}");
        }
        server = JobSupport.startServer(gifts.append("}}").toString());
        JobSupport.login();
        JobSupport.buyVip(server);
        VipBenefitActivity screen = Robolectric.buildActivity(VipBenefitActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_benefit);
        JobSupport.waitFor("the gifts", () -> rows(list) == 7);
        // The list is then cut to one row's height, so only one row fits and row views are reused
        // as it scrolls.
        int row = list.getChildAt(0).getHeight();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(row, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, row);
        int gray = screen.getColor(R.color.text_second);
        // Each of the six scrolls moves one row, so child 0 is a reused row view bound to another
        // gift. Every time, it must read 领取福利 with no text_second gray text and no background.
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, row);
            TextView get = list.getChildAt(0).findViewById(R.id.tv_getBenefit);
            assertEquals("领取福利", get.getText().toString());
            assertTrue(get.getCurrentTextColor() != gray && get.getBackground() == null);
        }
    }

    @Test
    public void logOffCheckSendsAMemberOfASharedBookToLeaveItFirst() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        LogoutRealActivity plain = Robolectric.buildActivity(LogoutRealActivity.class).setup().get();
        // Clears the record of shown dialogs, so getLatestDialog can only return a dialog this
        // click opened.
        ShadowDialog.reset();
        plain.findViewById(R.id.ok).performClick();
        // Without a shared book the check lets the user go on to the code step, whose dialog holds
        // a dialogWebView.
        JobSupport.waitFor("the code step's captcha", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogWebView) != null);

        JobSupport.buyVip(server);
        Context ctx = RuntimeEnvironment.getApplication();
        // After buyVip the user adds a book named 家庭. The wait label calls it the shared book.
        AddBookTypeActivity add = Robolectric.buildActivity(AddBookTypeActivity.class,
                AddBookTypeActivity.getStartIntent(ctx, null, true, 0, AddBookTypeActivity.TYPE_ADD)).setup().get();
        ((EditText) add.findViewById(R.id.et_book_name)).setText("家庭");
        add.findViewById(R.id.add_modify_book).performClick();
        JobSupport.waitFor("the shared book", add::isFinishing);
        LogoutRealActivity member = Robolectric.buildActivity(LogoutRealActivity.class).setup().get();
        ShadowDialog.reset();
        member.findViewById(R.id.ok).performClick();
        JobSupport.waitFor("the check's answer", () -> "请先退出你所在的共享账本".equals(ShadowToast.getTextOfLatestToast()));
        // The check answers with the toast, and the latest dialog has no dialogWebView, so the
        // code step was not reached.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialogWebView));
    }

    @Test
    public void aPlanOf1200AddsUpTo1200() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        PlanMoneyListActivity list = Robolectric.buildActivity(PlanMoneyListActivity.class).setup().get();
        RecyclerView types = list.findViewById(R.id.planRecy);
        JobSupport.waitFor("the plan categories", () -> rows(types) == 6);
        // Row 1 is used here, whereas SavingPlanJobTest creates its plan from row 0.
        types.getChildAt(1).performClick();
        RegularSaveMoneyEditActivity edit = Robolectric.buildActivity(RegularSaveMoneyEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edit_target)).setText("存52周");
        ((EditText) edit.findViewById(R.id.edit_money)).setText("1200");
        edit.findViewById(R.id.saveButton).performClick();
        JobSupport.waitFor("the plan saved", edit::isFinishing);

        RecyclerView plans = list.findViewById(R.id.antRecy);
        JobSupport.waitFor("the new plan in the list", () -> rows(plans) == 1);
        // The total is shown with a thousands separator and two decimals, so 1200 becomes
        // "1,200.00".
        assertEquals("1,200.00", ((TextView) plans.getChildAt(0).findViewById(R.id.tvTotalMoney)).getText().toString());
    }

    /**
     * Builds a new screen on every call, so nothing from an earlier lookup carries over. It clicks
     * and returns at once, leaving the caller to wait for the answer.
     */
    private static VipCouponActivity lookUp(String code) {
        VipCouponActivity screen = Robolectric.buildActivity(VipCouponActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.coupon_num)).setText(code);
        screen.findViewById(R.id.tv_use_coupon).performClick();
        return screen;
    }

    /**
     * Waits for exactly one row, so it only suits stores that hold one gift.
     */
    private static View firstRow(VipBenefitActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_benefit);
        JobSupport.waitFor("the gifts", () -> rows(list) == 1);
        return list.getChildAt(0);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and layout at 1080 by 4000 makes the list bind as
     * many children as fit in that area. The count is therefore the number of rows laid out, not
     * the adapter's item count.
     */
    private static int rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }
}
