/*
 * Keeps budgets consistent using two RxJava pipelines. Each one starts from the given user, or
 * from every user the user service returns when none is given, and fans out to each books type of
 * that user. checkAndMergeBudget loads each books type's budgets for the current instant and
 * passes each list to checkAndMerge. That method marks the older entry of each overlapping
 * duplicate with operation type 2 and drops it from the list. It then raises each remaining week,
 * month or year total budget to the sum of its matching category budgets. checkAndGenerateBudget
 * copies lapsed budgets forward, one copy per missed period up to today, saves them through the
 * budget service and counts the rows reported.
 */
package com.lormevio.accounting.sync;

import android.content.Context;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/*
 *检查预算数据
 */


public class BudgetCheckHelper {

    public void checkAndMergeBudget(final Context context, User user) {
        // Taken once, so every books type is queried against the same instant.
        final Date calendar = new Date();
        Flowable<User> userFlowable;
        // With a null user, every user returned by the user service is processed one by one;
        // otherwise only the given user is.
        if (user == null) {
            userFlowable = APIServiceManager.getInstance().getUserService().getAllUsers(context).toFlowable().flatMap(new Function<List<User>, Flowable<User>>() {
                @Override
                public Flowable<User> apply(List<User> users) throws Exception {
                    return Flowable.fromIterable(users);
                }
            });
        } else {
            userFlowable = Flowable.fromArray(user);
        }

        // Each stage flattens one level: user to books-type list, list to single books types,
        // books type to its budget list. Each budget list reaches the consumer separately.
        userFlowable.flatMap(new Function<User, Flowable<List<BooksType>>>() {
            @Override
            public Flowable<List<BooksType>> apply(User user) {
                return APIServiceManager.getInstance().getBooksTypeService().getUserBooksType(context, user.getUserId()).toFlowable();
            }
        }).flatMap(new Function<List<BooksType>, Flowable<BooksType>>() {
            @Override
            public Flowable<BooksType> apply(List<BooksType> booksTypes) {
                return Flowable.fromIterable(booksTypes);
            }
        }).flatMap(new Function<BooksType, Flowable<List<Budget>>>() {

            @Override
            public Flowable<List<Budget>> apply(BooksType booksType) {
                return APIServiceManager.getInstance().getBudgetService().getBudgetWithDate(context, booksType.getUserId(), booksType, calendar).toFlowable();
            }
        }).subscribe(new Consumer<List<Budget>>() {
            @Override
            public void accept(List<Budget> budgets) {
                // Each list is merged alone, so duplicates are only found within one books type's
                // budgets.
                checkAndMerge(context, budgets);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // In RxJava an error ends the whole stream, so lists still pending after the first
                // failure are not merged.
                new LogUtil().e("checkAndMergeBudget failed ->", throwable);
            }
        });
    }

    /**
     * Whether a is the one of a duplicate pair that goes into the set: the one updated earlier,
     * or with equal update times the one with the smaller id, so both sides pick the same one.
     */
    private static boolean isEarlierOfPair(Budget a, Budget b) {
        // Example: a updated at 10 and b at 12 gives true, so a is marked; at equal times, ids
        // "x1" and "x2" pick "x1" from both sides.
        int byTime = a.getUpdateTime().compareTo(b.getUpdateTime());
        return byTime < 0 || byTime == 0 && a.getBudgetId().compareTo(b.getBudgetId()) < 0;
    }

    private void checkAndMerge(final Context context, final List<Budget> budgets) {
        // An empty list has nothing to compare, so no query or update runs.
        if (budgets.size() == 0) {
            return;
        }

        try {
            Dao<Budget, String> budgetDao = DBHelper.getInstance(context).getBudgetDao();

            // Total budgets (bill type "all") and category budgets are paired only with their own
            // kind, so a total never removes a category budget.
            Set<Budget> setTotal = new HashSet<>();
            Set<Budget> setBillType = new HashSet<>();
            for (int i = 0; i < budgets.size(); i++) {
                Budget belowNormal = budgets.get(i);
                String budgetId = belowNormal.getBudgetId();
                for (int j = 0; j < budgets.size(); j++) {
                    Budget overNormal = budgets.get(j);
                    // Skips comparing a budget with itself, and also with any other entry sharing
                    // its id.
                    if (budgetId.equals(overNormal.getBudgetId())) {
                        continue;
                    }
                    if (isAllBudget(belowNormal) && isAllBudget(overNormal)) {
                        if (isSameCycleBudget(belowNormal, overNormal)) {
                            // Each pair is seen twice, from both sides. The one updated earlier
                            // goes into the set. With equal update times, the one with the
                            // smaller id goes in from both sides, so one of the pair is kept.
                            if (isEarlierOfPair(belowNormal, overNormal)) {
                                setTotal.add(belowNormal);
                            } else {
                                setTotal.add(overNormal);
                            }
                        }
                    } else if (!isAllBudget(belowNormal) && !isAllBudget(overNormal)) {
                        // Category budgets count as duplicates only when the cycle overlaps and
                        // the bill type is the same string. A food and a travel budget in the same
                        // month both stay.
                        if (isSameCycleBudget(belowNormal, overNormal) && belowNormal.getBillType().equals(overNormal.getBillType())) {
                            if (isEarlierOfPair(belowNormal, overNormal)) {
                                setBillType.add(belowNormal);
                            } else {
                                setBillType.add(overNormal);
                            }
                        }
                    }
                }
            }
            // One timestamp for every write in this pass. The deletions get its milliseconds as
            // version, and updateTotalBudget receives the same value.
            Date calendar = new Date();
            if (setTotal.size() > 0) {
                Iterator<Budget> iterator = setTotal.iterator();
                while (iterator.hasNext()) {
                    Budget next = iterator.next();
                    //将这个预算的操作类型改为删除。
                    next.setOperationType(2);
                    next.setVersion(calendar.getTime());
                    next.setUpdateTime(calendar);
                    budgetDao.update(next);
                    // Removing the marked budget keeps it out of the total lookup and sums below,
                    // so deleted entries never add to a total.
                    budgets.remove(next);
                }
            }

            if (setBillType.size() > 0) {
                Iterator<Budget> iterator = setBillType.iterator();
                while (iterator.hasNext()) {
                    Budget next = iterator.next();
                    //将这个预算的操作类型改为删除。
                    next.setOperationType(2);
                    next.setVersion(calendar.getTime());
                    next.setUpdateTime(calendar);
                    budgetDao.update(next);
                    budgets.remove(next);
                }
            }

            // If several totals of one type remain, the loop keeps the last one in list order.
            Budget weekBudget = null;
            Budget monthBudget = null;
            Budget yearBudget = null;
            Iterator<Budget> iterator = budgets.iterator();
            while (iterator.hasNext()) {
                Budget next = iterator.next();
                // Type 0 is week, 1 is month and 2 is year, as the merge comments below note.
                if (isAllBudget(next)) {
                    if (next.getType() == 0) {
                        weekBudget = next;
                    } else if (next.getType() == 1) {
                        monthBudget = next;
                    } else if (next.getType() == 2) {
                        yearBudget = next;
                    }
                }
            }
            if (weekBudget != null) {//合并周预算
                updateTotalBudget(weekBudget, budgets, budgetDao, calendar.getTime());
            }
            if (monthBudget != null) {//合并月预算
                updateTotalBudget(monthBudget, budgets, budgetDao, calendar.getTime());
            }
            if (yearBudget != null) {//合并年预算
                updateTotalBudget(yearBudget, budgets, budgetDao, calendar.getTime());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises one total budget so it is at least the sum of the category budgets that share its
     * type and exact cycle. It never lowers it.
     */
    private void updateTotalBudget(Budget totalBudget, List<Budget> budgetList, Dao<Budget, String> budgetDao, long time) {
        try {
            Date startDate = totalBudget.getStartDate();
            Date endDate = totalBudget.getEndDate();
            int type = totalBudget.getType();
            double minTotal = totalBudget.getBudgetMoney();
            double total = 0d;
            Iterator<Budget> budgetIterator = budgetList.iterator();
            while (budgetIterator.hasNext()) {
                Budget budget = budgetIterator.next();
                // Start and end dates must match exactly. A category budget whose cycle only
                // overlaps the total's is not counted.
                if (budget.getType() == type && !isAllBudget(budget) && budget.getStartDate().equals(startDate) && budget.getEndDate().equals(endDate)) {
                    total += budget.getBudgetMoney();
                }
            }
            // Example: a total of 1000 with category budgets of 400 and 700 gives 1100, so the
            // total becomes 1100. With 400 and 500 the sum of 900 leaves it unchanged.
            if (total > minTotal) {
                totalBudget.setBudgetMoney(total);
                totalBudget.setOperationType(1);
                // One more than the version given to budgets marked for deletion in the same pass.
                totalBudget.setVersion(time + 1);
                totalBudget.setUpdateTime(new Date());
                budgetDao.update(totalBudget);
            }
        } catch (SQLException e) {
            // The exception is only printed, so checkAndMerge goes on with the remaining total
            // types.
            e.printStackTrace();
        }

    }

    /**
     * 判断两个预算的周期是否相同
     */
    private boolean isSameCycleBudget(Budget belowNormal, Budget overNormal) {
        // Budgets of different types (for example a week and a month) never count as the same
        // cycle, however their dates overlap.
        if (belowNormal.getType() == overNormal.getType()) {
            // Swapping the local references makes belowNormal the one that starts first. The
            // caller's variables are unchanged.
            if (belowNormal.getStartDate().getTime() > overNormal.getStartDate().getTime()) {
                Budget temp = belowNormal;
                belowNormal = overNormal;
                overNormal = temp;
            }
            Date bStart = belowNormal.getStartDate();
            Date bEnd = belowNormal.getEndDate();

            Date oStart = overNormal.getStartDate();
            Date oEnd = overNormal.getEndDate();
            // Bounds are inclusive. A budget ending on the 7th and one starting on the 7th
            // overlap; one starting on the 8th does not.
            if (oStart.getTime() >= bStart.getTime() && oStart.getTime() <= bEnd.getTime()) {
                return true;
            } else if (bEnd.getTime() >= oStart.getTime() && bEnd.getTime() <= oEnd.getTime()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否为针对所有支出的总预算
     */
    private boolean isAllBudget(Budget belowNormal) {
        // The bill type must not be null, or equals is called on null and throws
        // NullPointerException.
        if (belowNormal.getBillType().equals("all")) {
            return true;
        }
        return false;
    }

    /**
     * @param user    指定检查用户预算，若为空，则检查所有用户预算。
     */
    public static int checkAndGenerateBudget(final Context context, User user) {
        // Holds the count written by the subscriber's onComplete. It stays 0 if the stream errors.
        final AtomicInteger result = new AtomicInteger(0);
        Flowable<User> userFlowable;
        if (user == null) {
            userFlowable = APIServiceManager.getInstance().getUserService().getAllUsers(context).toFlowable().flatMap(new Function<List<User>, Flowable<User>>() {
                @Override
                public Flowable<User> apply(List<User> users) throws Exception {
                    return Flowable.fromIterable(users);
                }
            });
        } else {
            userFlowable = Flowable.just(user);
        }

        userFlowable.flatMap(new Function<User, Flowable<List<BooksType>>>() {
            @Override
            public Flowable<List<BooksType>> apply(User user) {
                return APIServiceManager.getInstance().getBooksTypeService().getUserBooksType(context, user.getUserId()).toFlowable();
            }
        }).flatMap(new Function<List<BooksType>, Flowable<BooksType>>() {
            @Override
            public Flowable<BooksType> apply(List<BooksType> booksTypes) {
                return Flowable.fromIterable(booksTypes);
            }
        }).flatMap(new Function<BooksType, Flowable<List<Budget>>>() {

            @Override
            public Flowable<List<Budget>> apply(BooksType booksType) {
                // Only budgets from getUserLatestBudgets are extended; each one is then handled
                // separately.
                return APIServiceManager.getInstance().getBudgetService().getUserLatestBudgets(context, booksType.getUserId(), booksType).toFlowable();
            }
        }).flatMap(new Function<List<Budget>, Flowable<Budget>>() {
            @Override
            public Flowable<Budget> apply(List<Budget> budgets) {//流将遍历集合中所有预算
                return Flowable.fromIterable(budgets);
            }
        }).filter(new Predicate<Budget>() {
            @Override
            public boolean test(Budget budget) throws Exception {
                // Skips budgets whose state is not 1 and those already marked with operation type
                // 2, the delete type set during merging.
                return budget.getState() == 1 && budget.getOperationType() != 2;
            }
        }).flatMap(new Function<Budget, Flowable<BudgetNoRecordData>>() {
            @Override
            public Flowable<BudgetNoRecordData> apply(final Budget oldBudget) {
                // Emits one BudgetNoRecordData per missed period, then completes. If the budget
                // has not lapsed it completes without emitting.
                return Flowable.create(new FlowableOnSubscribe<BudgetNoRecordData>() {
                    @Override
                    public void subscribe(FlowableEmitter<BudgetNoRecordData> emitter) throws Exception {
                        int type = oldBudget.getType();
                        Calendar calendar = Calendar.getInstance();
                        // Today and the old end date go through the same DateUtil.setDayZeroTime
                        // call, so the comparison below is between like values.
                        DateUtil.setDayZeroTime(calendar);
                        Date today = calendar.getTime();
                        calendar.setTime(oldBudget.getEndDate());
                        DateUtil.setDayZeroTime(calendar);
                        Date eDate = calendar.getTime();
                        boolean isLastDay = oldBudget.getIsLastDay() == 1;

                        if (eDate.getTime() < today.getTime()) { //没有录入的不只一天。
                            if (type == 0) { //周预算不区分是否每期的最后一天
                                // Each step emits a fresh copy with a random id, ending one week
                                // later. Example: an end three weeks back gives ends two weeks
                                // back, one week back and today, then stops since today is not
                                // before today. An end 10 days back gives ends 3 days back and 4
                                // days ahead.
                                while (eDate.getTime() < today.getTime()) {
                                    calendar.setTime(eDate);
                                    calendar.add(Calendar.DATE, 7);
                                    eDate = calendar.getTime();
                                    Budget newBudget = new Budget(UUID.randomUUID().toString());
                                    newBudget.copyMainDataFrom(oldBudget);
                                    BudgetNoRecordData data = new BudgetNoRecordData(newBudget, eDate);
                                    emitter.onNext(data);
                                }
                            } else if (type == 1) {//月预算
                                while (eDate.getTime() < today.getTime()) {
                                    calendar.setTime(eDate);
                                    calendar.add(Calendar.MONTH, 1);
                                    // Calendar.add clamps to the shorter month, so adding months
                                    // to day 31 would drift to day 28 or 30. Resetting to the
                                    // month's maximum keeps a last-day budget on the last day, for
                                    // example a 28-day February end becoming March 31.
                                    if (isLastDay) {
                                        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
                                    }
                                    eDate = calendar.getTime();
                                    Budget newBudget = new Budget(UUID.randomUUID().toString());
                                    newBudget.copyMainDataFrom(oldBudget);
                                    BudgetNoRecordData data = new BudgetNoRecordData(newBudget, eDate);
                                    emitter.onNext(data);
                                }
                            } else {//年预算
                                while (eDate.getTime() < today.getTime()) {
                                    calendar.setTime(eDate);
                                    // Calendar.MONTH counts from 0, so 1 is February. A last-day
                                    // February budget goes to February's real maximum, reaching
                                    // the 29th in a leap year. Any other date just adds one year,
                                    // which clamps 29 to 28.
                                    if (calendar.get(Calendar.MONTH) == 1 && isLastDay) {//如果是2月的最后一天
                                        calendar.add(Calendar.YEAR, 1);
                                        calendar.set(Calendar.MONTH, 1);
                                        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
                                    } else {
                                        calendar.add(Calendar.YEAR, 1);
                                    }
                                    eDate = calendar.getTime();
                                    Budget newBudget = new Budget(UUID.randomUUID().toString());
                                    newBudget.copyMainDataFrom(oldBudget);
                                    BudgetNoRecordData data = new BudgetNoRecordData(newBudget, eDate);
                                    emitter.onNext(data);
                                }
                            }
                        }
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.BUFFER);
            }
        }).flatMap(new Function<BudgetNoRecordData, Flowable<Integer>>() {
            @Override
            public Flowable<Integer> apply(BudgetNoRecordData data) {
                // Every generated copy is saved with its computed end date. The Integer each call
                // emits is added to the running count.
                return APIServiceManager.getInstance()
                        .getBudgetService()
                        .addFixedDateBudget(context, data.budget, data.eDate, true)
                        .toFlowable();
            }
        }).subscribe(new Subscriber<Integer>() {
            int count = 0;

            @Override
            public void onSubscribe(Subscription s) {
                // Requests without limit, so every saved result is delivered.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Integer integer) {
                count += integer.intValue();
            }

            @Override
            public void onError(Throwable t) {
                // After an error onComplete does not run, so the returned count stays 0.
                new LogUtil().e("检查续用预算出错！", t);
            }

            @Override
            public void onComplete() {
                result.set(count);
                new LogUtil().d("检查续用预算完毕！更新行数：%d", count);
            }
        });

        // This is the count only if onComplete ran before subscribe returned; otherwise it is
        // still 0.
        return result.get();
    }

    /**
     * Pairs a new budget copy with the end date computed for it, carrying both to
     * addFixedDateBudget.
     */
    static class BudgetNoRecordData {
        Budget budget;
        Date eDate;

        public BudgetNoRecordData(Budget budget, Date eDate) {
            this.budget = budget;
            this.eDate = eDate;
        }
    }

}
