/*
 * Declares expense charge operations: adding, checking, modifying and deleting charges with their
 * images, settling them one at a time or as a list, cancelling settlement, and listing charges
 * with or without a project. Asynchronous results come through RxJava Singles, mostly an Integer
 * for writes. The last three calls are synchronous and drop, read and merge raw rows.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;
import android.util.Pair;

import com.lormevio.accounting.data.expense.EChargeItemData;
import com.lormevio.accounting.data.expense.IExpenseData;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface ExpenseChargeService {

    /**
     * Images and an expense name are saved along with the charge itself.
     */
    Single<Integer> modifyExpenseCharge(Context context, ExpenseCharge expenseCharge, List<UserImages> userImages, String expenseName);

    Single<Integer> deleteExpenseCharge(Context context, ExpenseCharge expenseCharge);

    Single<Integer> settleExpenseCharge(Context context, ExpenseCharge expenseCharge, double money);

    Single<Integer> cancelEcSettle(Context context, ExpenseCharge expenseCharge);

    /**
     * Emits an ExpenseCharge directly rather than an Optional as getEChargeDataById does; the same
     * holds for getEChargeById below.
     */
    Single<ExpenseCharge> getExpenseChargeByRemind(Context context, Remind remind);

    Single<ExpenseCharge> getEChargeById(Context context, String chargeExpenseId);

    Single<Integer> cancelEpSettle(Context context, ExpenseProject expenseProject);

    Single<Optional<EChargeItemData>> getEChargeDataById(Context context, String chargeId, String fundAccountId);

    /**
     * Charges not under a project, filtered by the isSettle flag, emitted as IExpenseData.
     */
    Single<List<IExpenseData>> getUserNoProjectEcharge(Context context, String userId, boolean isSettle);

    Single<List<IExpenseData>> getProjectCharges(Context context, String userId, boolean showUnSettle, String projectId);

    Single<List<ExpenseCharge>> getProjectUnSettleCharges(Context context, String userId);

    /**
     * Same parameters and Integer result as addExpenseCharge below.
     */
    Single<Integer> checkExistExpenseCharge(Context context, ExpenseCharge expenseCharge, List<UserImages> userImages);

    Single<Integer> addExpenseCharge(Context context, ExpenseCharge expenseCharge, List<UserImages> userImages);

    /**
     * Emits a Pair of a String and a Double, looked up by user, creator id, cid and fund account.
     */
    Single<Pair<String, Double>> getEChargeExtraMoneyAndBillName(Context context, String userId, String userCreateId, String cid, String fundAccountId);

    /**
     * Settles a whole list of charges against one total amount, where settleExpenseCharge takes a
     * single charge and money.
     */
    Single<Integer> settleProjectCharges(Context context, List<ExpenseCharge> expenseCharges, double totalAmount);

    int dropExpenseChargeData(Context context, String userId) throws SQLException;

    List<ExpenseCharge.Raw> getSyncExpenseCharges(Context context, String userId, long lastSyncTime) throws SQLException;

    boolean mergeExpenseCharge(Context context, Iterator<ExpenseCharge.Raw> rawIterator, long lastSyncTime, long type);
}
