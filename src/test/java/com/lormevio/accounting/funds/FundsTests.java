package com.lormevio.accounting.funds;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.FormFilterActivity;
import com.lormevio.accounting.jz.JZApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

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

    /** On the reports, 筛选 → a tap on the named book's cell (ticking or unticking it) → 确定, its result handed back. */
    public static void toggleReportBook(Activity main, String bookName) {
        JobSupport.tap(main.findViewById(R.id.ll_form_filter));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        FormFilterActivity filter = Robolectric.buildActivity(FormFilterActivity.class, started.intent).setup().visible().get();
        RecyclerView books = filter.findViewById(R.id.rv_book);
        for (int i = 0; i < books.getChildCount(); i++) {
            TextView cell = books.getChildAt(i).findViewById(R.id.tv);
            if (bookName.contentEquals(cell.getText())) JobSupport.tap(cell);
        }
        JobSupport.tap(filter.findViewById(R.id.btn_ok));
        shadowOf(main).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }
}
