package com.lormevio.accounting.record;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** Shared by the record tests: a user of their own, records saved as the add screen saves them. */
final class RecordTests {
    private static User previous;

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new user with an empty first book becomes the current one (signed in when asked), so
     * records left by other tests in the same run do not count.
     */
    static User newCurrentUser(boolean signedIn) {
        previous = JZApp.getCurrentUser();
        User user = APIServiceManager.getInstance().getUserService().generateNewUser(app()).blockingGet();
        if (signedIn) {
            user.setMobileNo("13800000000");
        }
        JZApp.setCurrentUser(user);
        return user;
    }

    static void restoreUser() {
        JZApp.setCurrentUser(previous);
    }

    /** Today's record in the current book, from the user's cash account, for the user's own member. */
    static UserCharge save(String billId, double money, String memo) {
        String uid = JZApp.getCurrentUserId();
        UserCharge uc = new UserCharge(UUID.randomUUID().toString(), uid + "-1", memo, billId, uid);
        uc.setMoney(money);
        uc.setDate(new Date());
        uc.setBooksId(JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId());
        ArrayList<MemberCharge> members = new ArrayList<>();
        members.add(new MemberCharge(uc, new Member(uid + "-0"), money));
        uc.setMemberCharges(members);
        APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(app(), uc, false).blockingGet();
        return uc;
    }

    /** This month's {income, expense} of the current book, as the home page reads them. */
    static double[] month() {
        return APIServiceManager.getInstance().getStatisticsService().getUserMonthStatistics(app(),
                JZApp.getCurrentUserId(), JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId(), new Date()).blockingGet();
    }

    /** The texts of every text view under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private RecordTests() {
    }
}
