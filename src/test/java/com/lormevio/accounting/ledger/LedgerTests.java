package com.lormevio.accounting.ledger;

import android.content.Context;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.UserService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.JZApp;

import org.robolectric.RuntimeEnvironment;

/** Shared by the ledger tests: a user of their own, and the system account types. */
final class LedgerTests {

    /**
     * Makes a new local user current, as on a first start. The database and the current user are
     * static in the app, so they outlive a single test; each test gets its own user instead.
     */
    static User freshUser() {
        UserService users = APIServiceManager.getInstance().getUserService();
        User user = users.getUserById(app(), users.generateNewUser(app()).blockingGet().getUserId()).blockingGet();
        PreferenceUtil.setSpData(app(), "userId", user.getUserId());
        JZApp.setCurrentUser(user);
        return user;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A system account type (no user), e.g. "10" lent money, "25" mortgage. */
    static FundAccount accountType(String fundId) throws Exception {
        return DBHelper.getInstance(app()).getFundAccountDao().queryForId(fundId);
    }
}
