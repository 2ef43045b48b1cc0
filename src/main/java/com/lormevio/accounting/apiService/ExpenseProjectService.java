/*
 * Declares expense project operations: listing a user's projects or their IExpenseData, looking
 * one up by id, adding, modifying and deleting projects and their charges, plus synchronous drop,
 * sync-read and merge calls. Asynchronous results are RxJava Singles.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.data.expense.IExpenseData;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

/**
 * 项目费用
 */

public interface ExpenseProjectService {

    Single<List<ExpenseProject>> getUserExpenseProject(Context context, String userId);

    Single<List<IExpenseData>> getUserExpenseProjectData(Context context, String userId, boolean isSettle);

    Single<Optional<ExpenseProject>> getEProjectById(Context context, String cid);

    /**
     * Emits a Boolean for the given project rather than performing any delete.
     */
    Single<Boolean> canProjectDeleteDirectly(Context context, ExpenseProject expenseProject);

    Single<Integer> deleteProjectCharges(Context context, ExpenseProject expenseProject);

    Single<Integer> addExpenseProject(Context context, ExpenseProject expenseProject);

    /**
     * Keyed by a personId string rather than an ExpenseProject, unlike the other writes here.
     */
    Single<Integer> deleteTheExpense(Context context, String personId);

    Single<Integer> modifyExpenseProject(Context context, ExpenseProject expenseProject);

    int dropExpenseProjectData(Context context, String userId) throws SQLException;

    List<ExpenseProject.Raw> getSyncExpenseProjects(Context context, String userId, long lastSyncTime) throws SQLException;

    boolean mergeExpenseProject(Context context, Iterator<ExpenseProject.Raw> rawIterator, long lastSyncTime, long type);
}
