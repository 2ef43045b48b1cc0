/*
 * Declares budget reads and writes for a user and books type. Reads return Singles of budget lists
 * chosen by date, cycle or stage, or an Optional for a lookup by id, and writes emit an Integer.
 * The drop and sync-read calls throw SQLException, while mergeBudgets reports a boolean and takes
 * the User as its last argument.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public interface BudgetService {

    Single<Optional<Budget>> getBudgetById(Context context, String budgetId);

    Single<List<Budget>> getTotalBudgetWithDate(Context context, String userId, String booksTypeId, Date date);

    /**
     * Takes the whole BooksType, where getTotalBudgetWithDate above takes only its id.
     */
    Single<List<Budget>> getBudgetWithDate(Context context, String userId, BooksType booksType, Date date);

    Single<List<Budget>> getUserLatestBudgets(Context context, String userId, BooksType booksType);

    Single<List<Budget>> getLatestTotalBudget(Context context, String userId, String booksTypeId, Date budgetFloatTime, int cycle);

    /**
     * Narrows by stage and a user bill id as well as by the float time.
     */
    Single<List<Budget>> getLatestPartBudget(Context context, String userId, String booksTypeId, int stage, Date budgetFloatTime, String userBillId);

    /**
     * Unlike the two queries above, budgetFloatTime arrives here as a String, not a Date, and no
     * books type id is given.
     */
    Single<List<Budget>> getSameCycleBudget(Context context, String userId, String budgetFloatTime, Date currentTime, int cycle);

    Single<Integer> addOrModifyBudget(Context context, Budget budget);

    Single<Integer> addFixedDateBudget(Context context, Budget budget, Date currentDate, boolean canDelete);

    Single<Integer> deleteBudget(Context context, Budget budget);

    Single<Integer> updateBudget(Context context, Budget budget);

    int dropBudgetData(Context context, String userId) throws SQLException;

    List<Budget.Raw> getSyncBudgets(Context context, String userId, long lastSyncTime) throws SQLException;

    boolean mergeBudgets(Context context, Iterator<Budget.Raw> rawIterator, long lastSyncTime, long type, User user);

}
