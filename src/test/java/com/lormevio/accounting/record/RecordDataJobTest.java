package com.lormevio.accounting.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class RecordDataJobTest {

    @Test
    public void newUserGetsDefaultCategoriesAndASavedRecordCountsInTheMonth() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        APIServiceManager api = APIServiceManager.getInstance();
        User user = api.getUserService().getDefaultUser(ctx).blockingGet();
        String uid = user.getUserId();
        long bills = DBHelper.getInstance(ctx).getUserBillTypeDao().queryBuilder().where()
                .eq("cuserid", uid).eq("cbooksid", uid).and(2).countOf();
        System.out.println("BILLS " + bills + " " + uid+ " dbhelper " + System.identityHashCode(DBHelper.getInstance(ctx)));
        assertTrue(bills > 0);

        UserCharge uc = new UserCharge(UUID.randomUUID().toString(), uid + "-1", "lunch", "1001", uid);
        uc.setMoney(12.5);
        uc.setDate(new Date());
        uc.setBooksId(uid);
        api.getUserChargeService().addOrModifyChargeRecord(ctx, uc, false).blockingGet();

        double[] month = api.getStatisticsService().getUserMonthStatistics(ctx, uid, uid, new Date()).blockingGet();
        assertEquals(0, month[0], 0.001);
        assertEquals(12.5, month[1], 0.001);
    }

    @Test
    public void probe2() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        System.out.println("PROBE2 " + com.lormevio.accounting.jz.JZApp.getCurrentUserNoGenerate().getUserId() + " dbhelper " + System.identityHashCode(DBHelper.getInstance(ctx)) + " charges " + DBHelper.getInstance(ctx).getUserChargeDao().countOf()+ " users " + DBHelper.getInstance(ctx).getUserDao().countOf());
    }
    @Test
    public void probe3() throws Exception {
        probe2();
    }
}
