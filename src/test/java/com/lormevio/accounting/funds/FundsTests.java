package com.lormevio.accounting.funds;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import static org.junit.Assert.assertTrue;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/** Shared by the funds and budget tests: a user of their own, balances, records. */
public final class FundsTests {

    private FundsTests() {
    }

    /** The text of a view that may not exist yet (such as a list header added once data arrives), or "". */
    public static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Asserts that {@code below} starts on screen no higher than where {@code above} ends. */
    public static void assertBelow(View above, View below) {
        int[] top = new int[2], bottom = new int[2];
        above.getLocationOnScreen(top);
        below.getLocationOnScreen(bottom);
        assertTrue(top[1] + above.getHeight() <= bottom[1]);
    }

    /** A new user with an empty first book becomes the current one; returns the previous one. */
    public static User switchToNewUser() {
        User previous = JZApp.getCurrentUser();
        JZApp.setCurrentUser(APIServiceManager.getInstance().getUserService().generateNewUser(JZApp.getAppContext()).blockingGet());
        return previous;
    }

    static double balance(String fundId) {
        return APIServiceManager.getInstance().getStatisticsService()
                .getFundAccountMoney(JZApp.getAppContext(), JZApp.getCurrentUserId(), fundId).blockingGet();
    }

    /** A record in the current book for the user's own member, saved as the add-record screen saves it. */
    public static UserCharge record(String fundId, String billId, double money, Date date) {
        String uid = JZApp.getCurrentUserId();
        UserCharge uc = new UserCharge(UUID.randomUUID().toString(), fundId, "", billId, uid);
        uc.setMoney(money);
        uc.setDate(date);
        uc.setBooksId(JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId());
        ArrayList<MemberCharge> members = new ArrayList<>();
        members.add(new MemberCharge(uc, new Member(uid + "-0"), money));
        uc.setMemberCharges(members);
        APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(JZApp.getAppContext(), uc, false).blockingGet();
        return uc;
    }
}
