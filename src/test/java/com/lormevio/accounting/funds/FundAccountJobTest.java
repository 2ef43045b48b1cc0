package com.lormevio.accounting.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fundAccount.AddNormalAccountActivity;
import com.lormevio.accounting.jz.fundAccount.FundAccountTypeActivity;
import com.lormevio.accounting.jz.fundAccount.NormalAccountDetailActivity;
import com.lormevio.accounting.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FundAccountJobTest {

    private final Context context = JZApp.getAppContext();
    private final FundAccountService service = APIServiceManager.getInstance().getFundAccountService();

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private FundAccount cashType() {
        for (FundAccount type : service.getParentFundAccounts(context, "0").blockingGet()) {
            if ("1".equals(type.getFundId())) {
                return type;
            }
        }
        throw new AssertionError("no cash account type");
    }

    private AddNormalAccountActivity fillNewAccount(Intent intent, String name, String money) {
        AddNormalAccountActivity add = Robolectric.buildActivity(AddNormalAccountActivity.class, intent).setup().get();
        // lets the screen's account count arrive before the save is pressed
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            sleep(50);
        }
        ((EditText) add.findViewById(R.id.account_category)).setText(name);
        ((EditText) add.findViewById(R.id.account_money)).setText(money);
        add.findViewById(R.id.account_add).performClick();
        return add;
    }

    @Test
    public void cashTypePickedOnTypeScreenBecomesAnAccountWithItsOpeningBalance() {
        FundAccountTypeActivity types = Robolectric.buildActivity(FundAccountTypeActivity.class).setup().get();
        ViewPager pager = types.findViewById(R.id.vp_fi);
        ExpandableListView assets = (ExpandableListView) pager.getChildAt(0);
        idleUntil(() -> assets.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = assets.getExpandableListAdapter();
        int cash = -1;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if ("1".equals(((FundAccount) adapter.getGroup(i)).getFundId())) {
                cash = i;
            }
        }
        assets.performItemClick(null, cash, 0);
        Intent addIntent = Shadows.shadowOf(types).getNextStartedActivity();
        assertEquals(AddNormalAccountActivity.class.getName(), addIntent.getComponent().getClassName());

        AddNormalAccountActivity add = fillNewAccount(addIntent, "零钱罐", "250.5");
        idleUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        FundAccountLeftMoney saved = null;
        for (FundAccountLeftMoney money : APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(context, JZApp.getCurrentUserId()).blockingGet()) {
            if ("零钱罐".equals(money.getAccountName())) {
                saved = money;
            }
        }
        assertNotNull(saved);
        assertEquals(250.5, saved.getLeftMoney(), 0.001);

        NormalAccountDetailActivity detail = Robolectric.buildActivity(NormalAccountDetailActivity.class,
                NormalAccountDetailActivity.getStartIntent(context, saved.getFundId())).setup().get();
        TextView total = detail.findViewById(R.id.total_money);
        idleUntil(() -> total.length() > 0);
        assertEquals(Utility.formatMoneyWithTS(250.5), total.getText().toString());
    }

    @Test
    public void nonVipUserIsStoppedAtTenAccounts() {
        String userId = JZApp.getCurrentUserId();
        assertFalse(JZApp.getCurrentUser().isVipUser());
        FundAccount cash = cashType();
        List<FundAccount> added = new ArrayList<>();
        try {
            for (int n = service.getUserAllFundAccounts(context, userId).blockingGet().size(); n < 10; n++) {
                FundAccount account = new FundAccount(UUID.randomUUID().toString());
                account.setParent(cash);
                account.setUserId(userId);
                account.setAccountName("账户" + n);
                account.setIsDisplay(1);
                service.addModifyFundAccount(context, account, false).blockingGet();
                added.add(account);
            }
            int before = service.getUserAllFundAccounts(context, userId).blockingGet().size();
            assertTrue(before >= 10);

            AddNormalAccountActivity add = fillNewAccount(AddNormalAccountActivity.getStartIntent(context, null, cash), "第十一个", "1");

            Dialog limit = ShadowDialog.getLatestDialog();
            assertNotNull(limit);
            assertEquals("创建账户失败", ((TextView) limit.findViewById(R.id.title)).getText().toString());
            assertFalse(add.isFinishing());
            assertEquals(before, service.getUserAllFundAccounts(context, userId).blockingGet().size());
        } finally {
            for (FundAccount account : added) {
                service.deleteFundAccount(context, account).blockingGet();
            }
        }
    }
}
