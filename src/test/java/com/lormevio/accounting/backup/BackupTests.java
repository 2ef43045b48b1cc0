package com.lormevio.accounting.backup;

import android.content.Context;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/** Shared by the backup tests: a saved record. */
final class BackupTests {
    private BackupTests() {
    }

    /** Today's record of the user's first book, from the user's cash account, as the add screen saves it. */
    static UserCharge saveCharge(Context context, User user, String memo, double money) {
        String uid = user.getUserId();
        UserCharge charge = new UserCharge(UUID.randomUUID().toString(), uid + "-1", memo, "1001", uid);
        charge.setMoney(money);
        charge.setDate(new Date());
        charge.setBooksId(user.getUserExtra().getAccountBook().getBooksId());
        ArrayList<MemberCharge> members = new ArrayList<>();
        members.add(new MemberCharge(charge, new Member(uid + "-0"), money));
        charge.setMemberCharges(members);
        APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(context, charge, false).blockingGet();
        return charge;
    }
}
