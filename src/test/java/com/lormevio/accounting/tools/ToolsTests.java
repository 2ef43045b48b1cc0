package com.lormevio.accounting.tools;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.UUID;

/** Shared by the tools tests: a record of the signed-in user, and the rows a list shows. */
final class ToolsTests {
    private ToolsTests() {
    }

    /** Adds an expense of the signed-in user to the current book through the app's record service; returns its id. */
    static String addRecord(double money) {
        return addRecord(money, JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId());
    }

    /** As addRecord(money), in the given book. */
    static String addRecord(double money, String booksId) {
        String uid = JZApp.getCurrentUserId();
        UserCharge charge = new UserCharge(UUID.randomUUID().toString(), uid + "-1", "午饭", "1001", uid);
        charge.setMoney(money);
        charge.setDate(new Date());
        charge.setBooksId(booksId);
        APIServiceManager.getInstance().getUserChargeService()
                .addOrModifyChargeRecord(RuntimeEnvironment.getApplication(), charge, false).blockingGet();
        return charge.getChargeId();
    }

    /** The row views a list shows once laid out (Robolectric windows do no layout of their own). */
    static int rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }
}
