/*
 * Records a charge under the default guest user, then signs in a newly generated user by giving it
 * a mobile number. The test then taps the merge button on MergeNoLoginUserDataActivity and runs
 * the queued SyncService work. It passes when the success toast appears and exactly one charge
 * with the test's memo belongs to the signed-in user, with the original 12.5.
 */
package com.lormevio.accounting.backup;

import static com.lormevio.accounting.JobSupport.runWork;
import static com.lormevio.accounting.JobSupport.waitFor;
import static com.lormevio.accounting.backup.BackupTests.saveCharge;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.UserService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.MergeNoLoginUserDataActivity;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

/** What was recorded before signing in is merged into the account from MergeNoLoginUserDataActivity. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = JobSupport.WorkQueue.class)
public class GuestDataMergeJobTest {
    /**
     * The Robolectric application, used as the context for the services and the database.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void guestRecordsAreMergedIntoTheSignedInAccount() throws Exception {
        // The sync that follows the merge goes to the local server setting, where nothing answers.
        PreferenceUtil.setSpInt(app, Config.SP_DOMAIN_CONFIG, 1);
        // Called after the domain preference is written, so that setting is in place when the
        // network clients are built.
        JZApp.initRetrofit();
        UserService users = APIServiceManager.getInstance().getUserService();
        User guest = users.getDefaultUser(app).blockingGet();
        // A random UUID in the memo makes the final query match only this test's record, even if
        // other tests left charges in the database.
        String memo = "before sign-in " + UUID.randomUUID();
        saveCharge(app, guest, memo, 12.5);

        // Signed in: a user with a mobile number, the way User.isUserRegistered checks it.
        User account = users.generateNewUser(app).blockingGet();
        account.setMobileNo("13800003333");
        users.updateUser(app, account).blockingGet();
        JZApp.setCurrentUser(account);
        // Work queued during setup is cleared, so the SyncService work run after the tap is the
        // work the merge screen queued.
        JobSupport.WorkQueue.WORK.clear();

        MergeNoLoginUserDataActivity screen = Robolectric.buildActivity(MergeNoLoginUserDataActivity.class).setup().get();
        screen.findViewById(R.id.do_sync).performClick();
        runWork(SyncService.class);

        waitFor("merge", () -> "合并成功！".equals(ShadowToast.getTextOfLatestToast()));
        // ORMLite's and(2) joins the two preceding eq clauses, so a row must match both the user
        // and the memo.
        List<UserCharge> merged = DBHelper.getInstance(app).getUserChargeDao().queryBuilder().where()
                .eq("cuserid", account.getUserId()).eq("cmemo", memo).and(2).query();
        // A count of one means the record was neither lost nor duplicated under the account.
        assertEquals(1, merged.size());
        assertEquals(12.5, merged.get(0).getMoney(), 0.001);
    }
}
