/*
 * Robolectric tests, run with native graphics, that drive screens whose layouts, SQL, manifest
 * providers or widget sizes must hold up in use. Each test either starts a StandInServer and logs
 * in, or installs a fresh local user through newLocalUser. tearDown then stops the server and
 * restores the earlier user. Helpers save charges the way the add screen does, open this month's
 * analysis cards, read a charge's stored sort type straight from bk_user_charge, submit the
 * analysis form, and ask a content provider for a shared file's name and size. Before each test,
 * the FileProvider's static root cache is emptied.
 */
package com.lormevio.accounting.res;

import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.JobSupport.waitForValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.AboutUsActivity;
import com.lormevio.accounting.jz.AddBookTypeActivity;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.LogoutRealActivity;
import com.lormevio.accounting.jz.LogoutStatusActivity;
import com.lormevio.accounting.jz.analyse.AnalyseChargeActivity;
import com.lormevio.accounting.jz.analyse.AnalyseChargeListActivity;
import com.lormevio.accounting.jz.analyse.AnalyseMeaningActivity;
import com.lormevio.accounting.jz.analyse.AnalyseResultActivity;
import com.lormevio.accounting.jz.analyse.AnalyseUserMsgActivity;
import com.lormevio.accounting.jz.budget.AddBudgetActivity;
import com.lormevio.accounting.jz.budget.BudgetActivity;
import com.lormevio.accounting.jz.budget.BudgetDetailActivity;
import com.lormevio.accounting.jz.fundAccount.FundBatchManageActivity;
import com.lormevio.accounting.jz.houseLoan.AddHouseLoanActivity;
import com.lormevio.accounting.jz.houseLoan.HouseLoanDetailActivity;
import com.lormevio.accounting.jz.invite.InviteUserActivity;
import com.lormevio.accounting.jz.loanOwed.AddLoanOwedActivity;
import com.lormevio.accounting.jz.loanOwed.AdditionalLoanOwedActivity;
import com.lormevio.accounting.jz.vip.VipManagerActivity;
import com.lormevio.accounting.ui.WheelView;
import com.lormevio.accounting.utils.JSInterface;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.ShareUtils;
import com.lormevio.accounting.vm.report.ACache;
import com.lormevio.accounting.widget.QuickLaunch1Provider;
import com.lormevio.accounting.widget.QuickLaunch2Provider;
import com.lormevio.accounting.widget.QuickLaunchProvider;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import standin.server.StandInServer;

/** Jobs that the written resources (layouts, SQL, the manifest's providers, widget sizes) must carry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutJobsRes2Test {
    /**
     * The Robolectric application, used as the context for services, preferences, the DAOs and
     * start intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the tests that start a server or switch users. tearDown reads both fields.
     */
    private StandInServer server;
    private User previous;

    /**
     * Runs after every test, passed or failed. The null checks skip the cleanup a test did not
     * need.
     */
    @After
    public void tearDown() {
        if (server != null) server.stop();
        if (previous != null) JZApp.setCurrentUser(previous);
    }

    /**
     * The current user is remembered before being replaced, so tearDown can put it back once the
     * test ends.
     */
    private User newLocalUser() {
        previous = JZApp.getCurrentUser();
        User user = APIServiceManager.getInstance().getUserService().generateNewUser(app).blockingGet();
        JZApp.setCurrentUser(user);
        return user;
    }

    /** Today's record from the user's cash account for the user's own member, saved as the add screen saves it. */
    private UserCharge save(String billId, double money, int organizeType) {
        String uid = JZApp.getCurrentUserId();
        // The fund id uid-1 is the user's cash account. organizeType is stored as the charge's
        // analysis sort, 0 while unsorted.
        UserCharge uc = new UserCharge(UUID.randomUUID().toString(), uid + "-1", "", billId, uid);
        uc.setMoney(money);
        uc.setDate(new Date());
        // The time of day is saved as HH:mm text. The Date carries the full instant.
        uc.setDetailTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
        uc.setOrganizeType(organizeType);
        uc.setBooksId(JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId());
        ArrayList<MemberCharge> members = new ArrayList<>();
        // The user's own member, uid-0, takes the whole amount.
        members.add(new MemberCharge(uc, new Member(uid + "-0"), money));
        uc.setMemberCharges(members);
        APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(app, uc, false).blockingGet();
        return uc;
    }

    /** The bill-analysis cards of this month's activity 7, opened as the analysis intro opens them. */
    private Activity monthCards() {
        // The range always runs from day 01 to day 31 of the current yyyy-MM, even in shorter
        // months. "7" is the analysis activity these tests use throughout.
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        return Robolectric.buildActivity(AnalyseChargeActivity.class,
                AnalyseChargeActivity.getStartIntent(app, "月度分析", month + "-01", month + "-31", "7", true)).setup().get();
    }

    /** The type the analysis stored for the charge (0 while unsorted). */
    private String sortType(UserCharge charge) throws Exception {
        // A raw query with a bound parameter. getFirstResult gives the first row, and [0] its
        // single column, read as a string such as "0" or "1".
        return DBHelper.getInstance(app).getUserChargeDao().queryRaw("select ireorganizetype from bk_user_charge where ichargeid = ?",
                charge.getChargeId()).getFirstResult()[0];
    }

    /** The result screen that a touch on the analysis form's 确定 uploads and opens, once it shows the month's figures. */
    private Activity submit(Activity form) {
        // The form finishes once its answers are uploaded. Its started intent then opens the
        // result, and the result is returned only after total_out_money is filled.
        JobSupport.tap(form.findViewById(R.id.ok_button));
        waitFor("result uploaded", form::isFinishing);
        Activity result = Robolectric.buildActivity(AnalyseResultActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        TextView out = result.findViewById(R.id.total_out_money);
        waitFor("the result", () -> out.length() > 0);
        return result;
    }

    /** Name and size of a shared file, as the receiving app asks its provider for them. */
    private static String nameAndSize(Context context, Uri uri) {
        // try-with-resources closes the cursor. The provider must return a row, and the two
        // columns are joined by a space, for example "chart.jpg 3".
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " " + c.getLong(c.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    @Before
    public void forgetProviderRoots() throws Exception {
        // FileProvider keeps each authority's roots in a static, while each test has a files folder of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void invitePosterWithTheUsersOwnBackgroundIsSharedAsAReadablePicture() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        // A 60×40 all-red PNG is written to the cache folder and its file URI stored as the custom
        // invite background.
        File photo = new File(app.getCacheDir(), "my_bg.png");
        Bitmap bg = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bg.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bg.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceUtil.setSpData(app, "SP_CUSTOM_INVITE_URI", Uri.fromFile(photo).toString());

        InviteUserActivity screen = Robolectric.buildActivity(InviteUserActivity.class).setup().get();
        TextView code = screen.findViewById(R.id.invite_code);
        // The invite code arrives from the server, and the page_ok view must be shown with it.
        waitFor("invite code", () -> code.length() > 0);
        assertTrue(screen.findViewById(R.id.page_ok).isShown());
        screen.findViewById(R.id.btn_invite).performClick();
        // btn_invite opens the poster dialog, which must carry the same code as the screen.
        Dialog poster = ShadowDialog.getLatestDialog();
        TextView posterCode = poster.findViewById(R.id.tv_code);
        waitFor("poster filled", () -> posterCode.length() > 0);
        assertEquals(code.getText().toString(), posterCode.getText().toString());
        ImageView ivBg = poster.findViewById(R.id.iv_bg);
        Bitmap drawn = ((BitmapDrawable) ivBg.getDrawable()).getBitmap();
        // The poster's background bitmap is as wide as its ImageView, and its pixel at (1,1) is
        // red, so the user's picture was drawn.
        assertEquals(ivBg.getWidth(), drawn.getWidth());
        assertEquals(Color.RED, drawn.getPixel(1, 1));

        poster.findViewById(R.id.share_weixin).performClick();
        // Sharing to WeChat starts a chooser for a result. The stream Uri sits in the chooser's
        // inner EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The poster is saved as camera/invite_share.jpg in the external cache. The provider must
        // report that file's name and its non-zero size.
        File saved = new File(app.getExternalCacheDir(), "camera/invite_share.jpg");
        assertEquals("invite_share.jpg " + saved.length(), nameAndSize(app, shared));
        assertTrue(saved.length() > 0);

        // 换背景 back to the default poster (the first picture after the add slot): the user's own is no longer kept.
        poster.dismiss();
        JobSupport.tap(screen.findViewById(R.id.btn_exchange_bg));
        RecyclerView pictures = screen.findViewById(R.id.image_selector);
        // Position 1 is the first picture after the add slot. Its view exists only once the list
        // has scrolled there, so waitForValue polls for it before the tap.
        pictures.scrollToPosition(1);
        JobSupport.tap(waitForValue("the default poster", () -> pictures.getLayoutManager().findViewByPosition(1)));
        // Choosing the default poster empties the stored custom background.
        assertEquals("", PreferenceUtil.getSpData(app, "SP_CUSTOM_INVITE_URI"));
    }

    @Test
    public void pictureSharedThroughShareUtilsCanBeReadByTheReceivingApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(activity.getCacheDir(), "chart.jpg");
        // Three bytes are written, so the size column must read 3.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ShareUtils.shareWeChatByIntent(activity, picture.getPath(), true);
        Uri uri = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri must come from the app's FileProvider authority. A plain file Uri would have no
        // authority.
        assertEquals("com.ttjz.fileprovider", uri.getAuthority());
        assertEquals("chart.jpg 3", nameAndSize(activity, uri));
    }

    @Test
    public void budgetListShowsTheSampleOnlyWithoutBudgetsAndATappedBudgetOpensItsDetail() {
        newLocalUser();
        // A fresh user has no budgets, so the sample budget card rlContain must become visible.
        BudgetActivity empty = Robolectric.buildActivity(BudgetActivity.class).setup().get();
        View sample = empty.findViewById(R.id.rlContain);
        waitFor("sample budget", sample::isShown);

        // A null budget starts a new one, saved with an amount of 600.
        AddBudgetActivity add = Robolectric.buildActivity(AddBudgetActivity.class, AddBudgetActivity.getStartIntent(app, null)).setup().get();
        ((EditText) add.findViewById(R.id.budget_money)).setText("600");
        add.findViewById(R.id.save_budget).performClick();
        waitFor("budget saved", add::isFinishing);

        BudgetActivity list = Robolectric.buildActivity(BudgetActivity.class).setup().get();
        RecyclerView budgets = list.findViewById(R.id.budget_list);
        // The row must have a height before it is tapped, and the sample must now be hidden.
        waitFor("budget row laid out", () -> budgets.getChildCount() > 0 && budgets.getChildAt(0).getHeight() > 0);
        assertFalse(list.findViewById(R.id.rlContain).isShown());
        budgets.getChildAt(0).performClick();
        // Tapping the budget row must start BudgetDetailActivity.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BudgetDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void accountDeletionEndsOnAScreenThatSaysSoAndLeadsBack() throws Exception {
        server = JobSupport.startServer();
        User user = JobSupport.login();
        LogoutRealActivity real = Robolectric.buildActivity(LogoutRealActivity.class).setup().get();
        real.findViewById(R.id.ok).performClick();
        // The first 确定 shows a captcha dialog holding dialogWebView. The deletion code is then
        // sent.
        waitFor("captcha", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogWebView) != null);
        JobSupport.passCaptcha();
        // The code must be in the server's log and its input row visible before the code is typed.
        waitFor("deletion code", () -> StandInServer.lastCode(user.getMobileNo()) != null
                && real.findViewById(R.id.yzm_layout).getVisibility() == View.VISIBLE);
        ((EditText) real.findViewById(R.id.et_yzm)).setText(StandInServer.lastCode(user.getMobileNo()));
        real.findViewById(R.id.ok).performClick();
        // Signing out opens the main screen first, then the status screen.
        Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda. Each poll takes one started
        // intent, so the main screen's intent is passed over until the status screen's turns up.
        waitFor("status screen", () -> (next[0] = shadowOf(real).getNextStartedActivity()) != null
                && LogoutStatusActivity.class.getName().equals(next[0].getComponent().getClassName()));

        LogoutStatusActivity status = Robolectric.buildActivity(LogoutStatusActivity.class, next[0]).setup().get();
        View success = status.findViewById(R.id.log_out_success_layout);
        assertTrue(success.isShown());
        // The success layout and the 确定 button must have real sizes, not only be marked visible.
        assertTrue(success.getHeight() > 0);
        TextView ok = status.findViewById(R.id.ok);
        assertEquals("确定", ok.getText().toString());
        assertTrue(ok.getWidth() > 0);
        ok.performClick();
        assertTrue(status.isFinishing());
    }

    @Test
    public void aboutUsUpdateButtonChecksForANewVersion() throws Exception {
        // The server's about-us entry offers version 5.1.5 with type "0". The toast must say the
        // latest version is already in use.
        server = JobSupport.startServer("{\"aboutUs\":{\"app\":{\"anum\":\"5.1.5\",\"type\":\"0\",\"url\":\"\",\"content\":\"\"}}}");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.check_version).performClick();
        waitFor("update answer", () -> "您当前正在使用最新版本~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void centreButtonMethodChooserShowsItsChoicesAndSavesTheTappedOne() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        VipManagerActivity settings = Robolectric.buildActivity(VipManagerActivity.class).setup().get();
        settings.findViewById(R.id.add_mether_manager).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser's 语音记账 row must be laid out with a height before it is read and tapped.
        waitFor("chooser laid out", () -> chooser.findViewById(R.id.ll_xycard).getHeight() > 0);
        View voice = chooser.findViewById(R.id.ll_xycard);
        assertEquals("语音记账", ((TextView) ((ViewGroup) voice).getChildAt(0)).getText().toString());
        voice.performClick();
        TextView confirm = chooser.findViewById(R.id.btn_delete_late);
        assertEquals("确定", confirm.getText().toString());
        // Confirming the choice writes it to the settings screen's description. It also stores "1"
        // in ACache under ADD_RECORD_METHOR.
        confirm.performClick();
        assertEquals("语音记账", ((TextView) settings.findViewById(R.id.addrocode_desc)).getText().toString());
        assertEquals("1", ACache.get(JZApp.getApp()).getAsString("ADD_RECORD_METHOR"));
    }

    @Test
    public void houseLoanFormNamesItsFieldsAndTakesAmountsInYuan() throws Exception {
        newLocalUser();
        // Fund account "25" is passed as the mortgage's account type.
        Activity screen = Robolectric.buildActivity(AddHouseLoanActivity.class, AddHouseLoanActivity.getStartIntent(app, null,
                DBHelper.getInstance(app).getFundAccountDao().queryForId("25"))).setup().get();
        assertEquals("元", ((TextView) screen.findViewById(R.id.tv_business_unit)).getText().toString());
        assertEquals("元", ((TextView) screen.findViewById(R.id.tv_fund_unit)).getText().toString());
        assertEquals("贷款期限", ((TextView) screen.findViewById(R.id.tv_loanTime_name)).getText().toString());
        // The default term reads 20 years and 240 instalments, that is 20 × 12 months.
        assertEquals("20年/240期", ((TextView) screen.findViewById(R.id.tv_loan_deadline)).getText().toString());
        // The start-time picker's title must match the label of the start-time row.
        screen.findViewById(R.id.tv_start_time).performClick();
        TextView pickerTitle = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(pickerTitle.getText().toString(), ((TextView) screen.findViewById(R.id.tv_startTime_name)).getText().toString());
    }

    @Test
    public void recordDetailShowsTheAccountBalanceBeforeAndAfterTheRecord() throws Exception {
        newLocalUser();
        // Both records are expenses from the cash account, 36.5 and then 19.9. The 5 ms sleep
        // gives the second one a later Date.
        save("1001", 36.5, 0);
        Thread.sleep(5);
        UserCharge second = save("1001", 19.9, 0);
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class,
                ChargeDetailActivity.getStartIntent(app, second.getChargeId())).setup().get();
        TextView before = detail.findViewById(R.id.money_before);
        waitFor("balance", () -> before.length() > 0);
        // The balance before the second record holds only the first expense: -36.50. After it,
        // -36.50 − 19.90 = -56.40.
        assertEquals("变更前：-36.50", before.getText().toString());
        assertEquals("变更后：-56.40", ((TextView) detail.findViewById(R.id.money_after)).getText().toString());
    }

    @Test
    public void monthAnalysisFormFilledByTouchOpensTheMonthsResult() throws Exception {
        // Two others keep a result for the month's activity, both men of 天津市: one born in 1994 spent a lower share
        // (500 of 1000) on necessary things than this user will (1350 of 2320), one born in 1990 a higher one (990 of 1000).
        server = JobSupport.startServer("{\"analysis\":{"
                + "\"peer1994\":{\"userInfo\":{\"sex\":1,\"birthday\":1994,\"province\":\"天津市\",\"city\":\"和平区\"},"
                + "\"7\":{\"totalExpand\":1000,\"totalIncome\":3000,\"necessaryConsume\":500,\"heartConsume\":300,\"unnecessaryConsume\":200}},"
                + "\"peer1990\":{\"userInfo\":{\"sex\":1,\"birthday\":1990,\"province\":\"天津市\",\"city\":\"和平区\"},"
                + "\"7\":{\"totalExpand\":1000,\"totalIncome\":3000,\"necessaryConsume\":990,\"heartConsume\":5,\"unnecessaryConsume\":5}}}}");
        JobSupport.login();
        // The three sorted expenses make 32.5 + 937.5 + 1350 = 2320, with types 1, 2 and 3.
        save("1001", 32.5, 1);
        save("1002", 937.5, 2);
        save("1003", 1350, 3);
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        // A first analysis: the form is empty, and its birth year and region are picked by touch.
        AnalyseUserMsgActivity form = Robolectric.buildActivity(AnalyseUserMsgActivity.class,
                AnalyseUserMsgActivity.getStartIntent(app, "月度分析", month + "-01", month + "-31", "7")).setup().get();
        TextView year = form.findViewById(R.id.birth_year);
        TextView region = form.findViewById(R.id.location_data);
        JobSupport.tap(year);
        Dialog years = ShadowDialog.getLatestDialog();
        // Moving the birth-year wheel one row gives 1994, as asserted below.
        JobSupport.dragRows(years.findViewById(R.id.location_1), 1);
        JobSupport.tap(years.findViewById(R.id.location_ok));
        JobSupport.tap(region);
        Dialog regions = ShadowDialog.getLatestDialog();
        WheelView cities = regions.findViewById(R.id.location_2);
        // The city wheel fills after the province wheel. It must hold cities before the province
        // wheel is moved back one row to 天津市.
        waitFor("the city wheel", () -> !cities.getWheelData().isEmpty());
        JobSupport.dragRows(regions.findViewById(R.id.location_1), -1);
        JobSupport.tap(regions.findViewById(R.id.location_ok));
        assertEquals("1994", year.getText().toString());
        // The region shows the province, a space and whichever city the city wheel holds.
        assertEquals("天津市 " + cities.getCurrentText(), region.getText().toString());
        Activity result = submit(form);
        TextView out = result.findViewById(R.id.total_out_money);
        // The total is formatted with a thousands separator.
        assertEquals("2,320.00", out.getText().toString());
        assertEquals("0.00", ((TextView) result.findViewById(R.id.total_in_money)).getText().toString());
        // The dial: with no income, all of it is spent.
        assertEquals("100", ((TextView) result.findViewById(R.id.analyse_record)).getText().toString());
        // With no income, spending exceeds income by the whole 2320.00.
        assertEquals("入不敷出，支出比收入多2320.00元", ((TextView) result.findViewById(R.id.type_progress_hint)).getText().toString());
        // Necessary: above the one of the same age, above one of the two of the same sex.
        View biyao = result.findViewById(R.id.item_result_biyao);
        View compare = biyao.findViewById(R.id.compare_percent_progress);
        // The comparison's words are read from the view's private mProgressText field by
        // reflection.
        Field compareText = compare.getClass().getDeclaredField("mProgressText");
        compareText.setAccessible(true);
        assertTrue("the comparison has room for its words", compare.getHeight() > 0);
        // The user's necessary share of about 58% is above the 1994 peer's 50%, and that peer is
        // the only one of the same age, so the figure is 100%.
        assertEquals("超过100%的同龄人", compareText.get(compare));
        // Shares of 1.40%, 40.41% and 58.19% round apart: the header shows the necessary one as what the other two
        // leave (59%), and so does the suggestion under it.
        assertEquals("59%", ((TextView) biyao.findViewById(R.id.percent_val)).getText().toString());
        assertEquals("必要消费占总支出的59%，超过100%的同龄人", ((TextView) biyao.findViewById(R.id.suggest_message)).getText().toString());
        JobSupport.drag(out, 160, 400, -200);
        JobSupport.tap(biyao.findViewById(R.id.compare_to_same_sex));
        // Both peers are men. The user's 58% is above the 50% but below the 99%, so the user beats
        // one of two: 50%.
        assertEquals("超过50%的同性别人", compareText.get(compare));
        // The 可有可无 share is 937.5 / 2320 = 40.41%, shown as 40%.
        assertEquals("可有可无的消费占总支出的40%，超过100%的同龄人",
                ((TextView) result.findViewById(R.id.item_result_kewu).findViewById(R.id.suggest_message)).getText().toString());
        // The server keeps the submitted necessary spending of 1350 for activity 7, and the birth
        // year 1994 picked on the form.
        assertEquals(1350, JZApp.getJzNetApi().getAnalyseResult("7").blockingGet().getResult().getNecessaryConsume(), 0.001);
        assertEquals(1994, JZApp.getJzNetApi().getAnalyseUserInfo().blockingGet().getResult().getUserInfo().getBirthday());
    }

    /**
     * A card shows its charge's book, and dragged straight up by finger it sorts its charge as the intro's up (type 1),
     * as a slanted upward drag does. A charge recorded in a shared book (no member row, as the add screen
     * saves it) has its card too, and once both are sorted the result's 总支出 counts it at its full amount.
     */
    @Test
    public void aCardDraggedStraightUpIsSortedAsUp() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        // buyVip makes the user a member before the shared book is added. The later test shows a
        // plain user meeting 开通会员 when adding a book.
        JobSupport.buyVip(server);
        // An earlier analysis left the user's birth year and region on the server, so the form comes filled.
        assertTrue(JZApp.getJzNetApi().uploadAnalyseData("6", 0, 0, 0, 0, 0, 1, 1994, "天津市", "和平区").blockingGet().isResOk());
        UserCharge charge = save("1001", 32.5, 0);
        AddBookTypeActivity add = Robolectric.buildActivity(AddBookTypeActivity.class,
                AddBookTypeActivity.getStartIntent(app, null, true, 0, AddBookTypeActivity.TYPE_ADD)).setup().get();
        ((EditText) add.findViewById(R.id.et_book_name)).setText("旅行基金");
        add.findViewById(R.id.add_modify_book).performClick();
        waitFor("the shared book saved", add::isFinishing);
        String uid = JZApp.getCurrentUserId();
        UserCharge shared = new UserCharge(UUID.randomUUID().toString(), uid + "-1", "", "1001", uid);
        shared.setMoney(50);
        shared.setDate(new Date());
        // The shared book is found by its name, 旅行基金, to learn its books id.
        String bookId = DBHelper.getInstance(app).getShareBooksDao().queryBuilder().where().eq("cbooksname", "旅行基金").queryForFirst().getBooksId();
        shared.setBooksId(bookId);
        // The add screen gives a shared-book charge type 6 with the book as its type id, and no members.
        shared.setType(6);
        shared.setTypeId(bookId);
        // The save must report more than zero rows written.
        assertTrue(APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(app, shared, false).blockingGet() > 0);
        Activity cards = monthCards();
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        ViewGroup pager = cards.findViewById(R.id.analyse_card_pager);
        // Both charges, the cash one and the shared-book one, get a card.
        waitFor("the cards", () -> pager.getChildCount() == 2);
        ArrayList<String> books = new ArrayList<>();
        for (int i = 0; i < 2; i++) books.add(((TextView) pager.getChildAt(i).findViewById(R.id.charge_book)).getText().toString());
        // Sorting the labels makes the check independent of which card the pager stacks first.
        books.sort(null);
        assertEquals("[旅行基金(共享账本), 日常账本]", books.toString());
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        for (int n = 1; n <= 2; n++) {
            // Each drag starts at the pager's centre and moves up a third of its height. That
            // sorts whichever card is in front, so it takes two drags to sort both.
            JobSupport.drag(pager, at[0] + pager.getWidth() / 2f, at[1] + pager.getHeight() / 2f, -pager.getHeight() / 3f);
            int sorted = n;
            // The number of the two charges whose type is no longer "0" must reach n. n is copied
            // to a final local so the lambda can use it.
            waitForValue("card " + n + " sorted", () -> ("0".equals(sortType(charge)) ? 0 : 1) + ("0".equals(sortType(shared)) ? 0 : 1) == sorted);
            // The activity's page asks how much of the month is sorted: one of the two, whichever it was.
            if (n == 1) assertEquals(0.5f, new JSInterface(cards).getDateRangeAnalysedPercent(month + "-01", month + "-31"), 0);
        }
        // The cash charge is stored as type 1, the up choice.
        assertEquals("1", sortType(charge));
        // Once the last card is sorted, the screen starts the form. The form counts as filled from
        // the saved answers when its 确定 is enabled.
        Activity form = Robolectric.buildActivity(AnalyseUserMsgActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        waitFor("the form filled from the saved answers", () -> form.findViewById(R.id.ok_button).isEnabled());
        Activity result = submit(form);
        TextView out = result.findViewById(R.id.total_out_money);
        // 32.50 + 50 = 82.50: the shared-book charge counts at its full 50.
        assertEquals("82.50", out.getText().toString());
        // Both were sorted up (买了很开心): that type holds all of it.
        assertEquals("100%", ((TextView) result.findViewById(R.id.item_result_xindong).findViewById(R.id.percent_val)).getText().toString());
    }

    /**
     * A card dragged right by finger with a small upward drift sorts its charge as right (type 3),
     * and while the finger is down its badge shows that word (必要).
     */
    @Test
    public void aCardDraggedRightWithAnUpwardDriftIsSortedAsRightAndShowsItsBadge() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        UserCharge charge = save("1001", 32.5, 0);
        Activity cards = monthCards();
        ViewGroup pager = cards.findViewById(R.id.analyse_card_pager);
        waitFor("the card", () -> pager.getChildCount() > 0);
        // The pager's last child is its front card. The badge is taken from that card.
        TextView badge = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.charge_type_text);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        String[] held = new String[1];
        // The drag moves 160 right and 6 up. The callback runs while the finger is still down and
        // records the badge's text, or null when the badge is hidden.
        JobSupport.drag(pager, at[0] + pager.getWidth() / 2f, at[1] + pager.getHeight() / 2f, 160, -6,
                () -> held[0] = badge.isShown() ? badge.getText().toString() : null);
        // Checked before any idling: a badge without a width re-posts its update on the main looper for ever.
        assertTrue("the badge shows while the finger is down", held[0] != null);
        // Polls until the stored type is no longer "0" and returns it. It must be "3", the right
        // choice.
        String sorted = waitForValue("the card sorted", () -> {
            String got = sortType(charge);
            return "0".equals(got) ? null : got;
        });
        assertEquals("3", sorted);
        assertEquals("必要", held[0]);
    }

    /**
     * 撤回, the counts and the explanation lie in the window beside the card pager. A card sorted
     * by finger is taken back by a touch on 撤回: it is the pager's front card again and its charge is stored unsorted.
     */
    @Test
    public void aTouchOnWithdrawBringsTheLastCardBack() throws Exception {
        server = JobSupport.startServer();
        JobSupport.login();
        // Two unsorted charges, 32.5 and 80, so the pager starts with two cards.
        UserCharge[] charges = {save("1001", 32.5, 0), save("1002", 80, 0)};
        Activity cards = monthCards();
        ViewGroup pager = cards.findViewById(R.id.analyse_card_pager);
        TextView progress = cards.findViewById(R.id.analyse_progress);
        waitFor("the cards", () -> pager.getChildCount() == 2);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        JobSupport.drag(pager, at[0] + pager.getWidth() / 2f, at[1] + pager.getHeight() / 2f, -pager.getHeight() / 3f);
        // Which card the up-drag sorted depends on the stacking order, so the charge now stored as
        // type 1 is searched for.
        UserCharge sorted = waitForValue("a card sorted", () -> {
            for (UserCharge c : charges) {
                if ("1".equals(sortType(c))) {
                    return c;
                }
            }
            return null;
        });
        // One card is left and the progress reads 1 of 2.
        assertEquals(1, pager.getChildCount());
        assertEquals("已梳理账单（1/2）", progress.getText().toString());
        // The count it went to and the explanation take a touch where they lie.
        shadowOf(cards).clearNextStartedActivities();
        // The 买了很开心 count opens AnalyseChargeListActivity, and the tips view opens
        // AnalyseMeaningActivity.
        JobSupport.tap(cards.findViewById(R.id.analyse_xindong_click));
        assertEquals(AnalyseChargeListActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
        JobSupport.tap(cards.findViewById(R.id.tips));
        assertEquals(AnalyseMeaningActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
        // A sorted card's badge (必要, 可有可无, 买了很开心) waits in AnalyseCardAdapter until it has a width, so a card
        // brought back with a badge of no width would keep the main looper busy for ever.
        assertTrue("the card's badge has a width", pager.getChildAt(0).findViewById(R.id.charge_type_text).getWidth() > 0);
        // Withdrawing must restore both cards and reset the progress to 0 of 2.
        JobSupport.tap(cards.findViewById(R.id.analyse_withdraw_click));
        waitFor("the card back", () -> pager.getChildCount() == 2 && progress.getText().toString().equals("已梳理账单（0/2）"));
        assertEquals(View.VISIBLE, pager.getVisibility());
        // With two cards, child 1 is the front one. Its money must end with the withdrawn charge's
        // amount, formatted as Utility.formatMoneyWithTS formats it.
        String front = ((TextView) pager.getChildAt(1).findViewById(R.id.money)).getText().toString();
        assertTrue(front, front.endsWith(Utility.formatMoneyWithTS(sorted.getMoney())));
        // The withdraw button hides again, since nothing is left to take back, and the up label
        // reads 上滑为买了很开心.
        assertEquals(View.GONE, cards.findViewById(R.id.analyse_withdraw_click).getVisibility());
        assertEquals("上滑为买了很开心", ((TextView) cards.findViewById(R.id.analyse_xindong_text)).getText().toString());
        waitForValue("the charge unsorted", () -> "0".equals(sortType(sorted)));
    }

    /** The interest choice, the member gate and the widgets show their words; the mortgage header names its figure. */
    @Test
    public void writtenButtonsShowTheirWordsAndTheMortgageHeaderNamesItsFigure() throws Exception {
        newLocalUser();
        // Account "10" is passed as the selected lending account. The screen fills its name in the
        // background.
        Activity lend = Robolectric.buildActivity(AddLoanOwedActivity.class, new Intent(app, AddLoanOwedActivity.class)
                .putExtra("PARAM_SELECTED_ACCOUNT", DBHelper.getInstance(app).getFundAccountDao().queryForId("10"))).setup().get();
        waitFor("the lending account", () -> ((TextView) lend.findViewById(R.id.account_type_name)).length() > 0);
        ((EditText) lend.findViewById(R.id.loan_owed_person)).setText("Tom");
        ((EditText) lend.findViewById(R.id.loan_owed_money)).setText("1000");
        lend.findViewById(R.id.save_loan_owed).performClick();
        // The loan is polled from the database until the save lands. It is then changed to carry
        // interest at a rate of 0.05, written straight through the DAO.
        LoanOwed loan = JobSupport.waitForValue("the loan", () -> DBHelper.getInstance(app).getLoanOwedDao().queryBuilder()
                .where().eq("cuserid", JZApp.getCurrentUserId()).queryForFirst());
        loan.setIsInterest(1);
        loan.setRate(0.05);
        DBHelper.getInstance(app).getLoanOwedDao().update(loan);
        Activity more = Robolectric.buildActivity(AdditionalLoanOwedActivity.class,
                AdditionalLoanOwedActivity.getStartIntent(app, loan.getLoanId(), 0, null)).setup().get();
        waitFor("the account", () -> ((TextView) more.findViewById(R.id.account_type_name)).length() > 0);
        ((EditText) more.findViewById(R.id.money)).setText("200");
        // With interest on, saving an addition opens a confirm dialog first.
        more.findViewById(R.id.ok).performClick();
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.ok);
        // measure(0, 0) measures the button with unspecified width and height, so a positive width
        // means its 确定 has room.
        ok.measure(0, 0);
        assertEquals("确定", ok.getText().toString());
        assertTrue(ok.getMeasuredWidth() > 0);
        ok.performClick();
        waitFor("the addition saved", more::isFinishing);

        // Adding a non-shared book as a plain user is met by the member gate, whose button reads
        // 开通会员.
        Activity book = Robolectric.buildActivity(AddBookTypeActivity.class,
                AddBookTypeActivity.getStartIntent(app, null, false, 1, 0)).setup().get();
        ((EditText) book.findViewById(R.id.et_book_name)).setText("Trip");
        book.findViewById(R.id.add_modify_book).performClick();
        assertEquals("开通会员", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.open_vip)).getText().toString());

        // Each widget button says what it opens: the 4×1 one 记一笔 and the app, the 4×3 one 记一笔 and 资产.
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Each widget is created from its provider and layout, and the test reads the view shown
        // for it.
        View small = shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(QuickLaunch1Provider.class, R.layout.view_quick1_start_launcher));
        View big = shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(QuickLaunchProvider.class, R.layout.view_quick_start_launcher));
        // The first text of each button group is compared, joined by spaces.
        assertEquals("记一笔 记账 记一笔 资产", firstText(small, R.id.ll_account) + " " + firstText(small, R.id.ll_name)
                + " " + firstText(big, R.id.ll_account) + " " + firstText(big, R.id.ll_fund));

        // A mortgage of 120000 at 4.8 with a first repayment of 778.75. The screen finishes once
        // it is saved.
        Activity add = Robolectric.buildActivity(AddHouseLoanActivity.class, AddHouseLoanActivity.getStartIntent(app, null,
                DBHelper.getInstance(app).getFundAccountDao().queryForId("25"))).setup().get();
        ((EditText) add.findViewById(R.id.account_category)).setText("Flat");
        ((EditText) add.findViewById(R.id.account_balance)).setText("120000");
        ((EditText) add.findViewById(R.id.et_business_limit)).setText("120000");
        ((EditText) add.findViewById(R.id.et_business_rate)).setText("4.8");
        ((EditText) add.findViewById(R.id.et_first_repayment_money)).setText("778.75");
        add.findViewById(R.id.account_add).performClick();
        waitFor("the mortgage saved", add::isFinishing);
        // The mortgage's fund id is read back from the house-loan row the save made for this user.
        String fundId = DBHelper.getInstance(app).getHouseLoanDao().queryBuilder().where()
                .eq("cuserid", JZApp.getCurrentUserId()).queryForFirst().getFundAccount().getFundId();
        // The header's figure must equal the repaid total that the charge service adds up for that
        // fund, with thousands separators.
        double repaid = APIServiceManager.getInstance().getUserChargeService()
                .getTotalHouseLoanInUserCharge(app, JZApp.getCurrentUserId(), fundId).blockingGet();
        Activity detail = Robolectric.buildActivity(HouseLoanDetailActivity.class, HouseLoanDetailActivity.getStartIntent(app, fundId)).setup().get();
        TextView figure = detail.findViewById(R.id.tv_house_repayment_money);
        waitFor("the repaid total", () -> figure.length() > 0);
        assertEquals(Utility.formatMoneyWithTS(repaid), figure.getText().toString());
        assertEquals("已还金额", ((TextView) detail.findViewById(R.id.tv_house_repayment_money_desc)).getText().toString());
    }

    private static String firstText(View widget, int id) {
        // The widget button is a ViewGroup whose first child is its TextView.
        return ((TextView) ((ViewGroup) widget.findViewById(id)).getChildAt(0)).getText().toString();
    }

    /** The batch list lies below its buttons, so 全选 and the back arrow take a finger's taps. */
    @Test
    public void batchManageListLeavesItsButtonsAndBackArrowToTheirTaps() throws Exception {
        newLocalUser();
        save("1001", 30, 0);
        save("1002", 12.5, 0);
        // The user's cash account id, uid-1, is where save() booked both charges.
        String cash = JZApp.getCurrentUserId() + "-1";
        FundBatchManageActivity screen = Robolectric.buildActivity(FundBatchManageActivity.class, FundBatchManageActivity.getStartIntent(app,
                DBHelper.getInstance(app).getFundAccountDao().queryForId(cash).getAccountName(), cash)).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_charges);
        // The list shows a month header, a day header and one row for each of the two charges.
        waitFor("month, day and two charge rows", () -> list.getChildCount() == 4);
        int[] listAt = new int[2], checkAllAt = new int[2];
        list.getLocationInWindow(listAt);
        View checkAll = screen.findViewById(R.id.check_all);
        checkAll.getLocationInWindow(checkAllAt);
        // The list's top must lie at or below the bottom of the 全选 button, so the list does not
        // cover the button.
        assertTrue(listAt[1] >= checkAllAt[1] + checkAll.getHeight());

        JobSupport.tap(checkAll);
        // 全选 must show the selected icon on every charge row. Bitmaps are compared with sameAs,
        // and only rows that have ic_check are counted, so the headers do not count.
        Bitmap ticked = ((BitmapDrawable) app.getDrawable(R.drawable.ic_book_edit_sel)).getBitmap();
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView tick = list.getChildAt(i).findViewById(R.id.ic_check);
            if (tick != null && ((BitmapDrawable) tick.getDrawable()).getBitmap().sameAs(ticked)) rows++;
        }
        assertEquals(2, rows);

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child. Tapping it must finish the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) JobSupport.tap(toolbar.getChildAt(i));
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void widgetsAskForTheCellsTheyAreMadeFor() throws Exception {
        // A widget of n cells asks for 70 × n − 30 dp.
        Object[][] widgets = {{QuickLaunchProvider.class, 4, 3}, {QuickLaunch1Provider.class, 4, 1}, {QuickLaunch2Provider.class, 1, 1}};
        for (Object[] w : widgets) {
            // The receiver's meta-data names the widget's provider XML resource.
            ActivityInfo receiver = app.getPackageManager().getReceiverInfo(new ComponentName(app, (Class<?>) w[0]), PackageManager.GET_META_DATA);
            XmlResourceParser xml = app.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            // Advances to the first start tag, the provider element that carries the size
            // attributes.
            while (xml.next() != XmlResourceParser.START_TAG) {
            }
            String ns = "http://schemas.android.com/apk/res/android";
            // The compiled value reads as a float in dip. For example, 4 columns give 70 × 4 − 30
            // = 250, so "250.0dip", and 1 row gives "40.0dip".
            assertEquals(((Class<?>) w[0]).getSimpleName(), (70 * (int) w[1] - 30) + ".0dip", xml.getAttributeValue(ns, "minWidth"));
            assertEquals(((Class<?>) w[0]).getSimpleName(), (70 * (int) w[2] - 30) + ".0dip", xml.getAttributeValue(ns, "minHeight"));
        }
    }
}
