/*
 * Fills in recurring-transfer charges that are due but not yet recorded, for one user or, when
 * user is null, for every user. Users become their transfer cycles, and only cycles in state 1
 * pass on. For each of those, the latest existing charge sets a base date, and
 * generateTransferCharge steps forward from it to today by the cycle's type. Each due date becomes
 * one transfer, written by addTransferCharge as an outgoing and an incoming charge plus a fee
 * charge when poundage is positive, all tagged cycleId-N with N counting on from the latest
 * charge. The subscriber sums the per-cycle charge counts, and the fID array shared by the stages
 * marks the first active cycle, which the VIP rules treat apart.
 */
package com.lormevio.accounting.sync;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.TransferCycleService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.stmt.QueryBuilder;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CycleTransferHelper {

    /**
     * @param user    为空时表示遍历所有用户的定期转账并添加流水
     * @return 添加成功的流水个数
     */
    public static int checkAndGenerateTransferCharge(final Context context, final User user) {
        final TransferCycleService tcs = APIServiceManager.getInstance().getTransferCycleService();
        // onComplete stores the total here; the return at the end reads whatever it holds when
        // subscribe returns, and it stays 0 if the stream ends in an error.
        final AtomicInteger result = new AtomicInteger(0);

        //如果是null，则表示要对所有用户进行遍历
        Flowable<User> userFlowable = (user == null ?
                APIServiceManager.getInstance().getUserService().getAllUsers(context).toFlowable()
                        .flatMap(new Function<List<User>, Flowable<User>>() {
                            @Override
                            public Flowable<User> apply(List<User> users) throws Exception {
                                return Flowable.fromIterable(users);
                            }
                        }) : Flowable.just(user));

        // Id of the first active cycle the stream meets. When user is null, one id is shared
        // across all users, not one per user.
        final String[] fID = {""};
        // Each user becomes the list of its transfer cycles from the service, and the next stage
        // flattens that list into single cycles.
        userFlowable.flatMap(new Function<User, Flowable<List<TransferCycle>>>() {
            @Override
            public Flowable<List<TransferCycle>> apply(User user) {
                return tcs.getAllTransferCycle(context, user.getUserId()).toFlowable();
            }
        }).flatMap(new Function<List<TransferCycle>, Flowable<TransferCycle>>() {
            @Override
            public Flowable<TransferCycle> apply(List<TransferCycle> transferCycles) {
                return Flowable.fromIterable(transferCycles);
            }
        }).filter(new Predicate<TransferCycle>() {
            @Override
            public boolean test(TransferCycle transferCycle) throws Exception {
                if (transferCycle.getState() == 1 && TextUtils.isEmpty(fID[0])) {
                    fID[0] = transferCycle.getCycleId();
                }
                // Only cycles in state 1 get charges or become the first id above.
                return (transferCycle.getState() == 1);
            }
        }).flatMap(new Function<TransferCycle, Flowable<Integer>>() {
            @Override
            public Flowable<Integer> apply(final TransferCycle tc) {
                // Wraps the per-cycle work in a Single so its blocking calls and its count fit the
                // stream; an exception thrown inside subscribe reaches the subscriber's onError
                // and ends the whole stream.
                return Single.create(new SingleOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                        /* 除第一条定期转帐外，结束时间不超过会员到期时间 */
                        if (!fID[0].equals(tc.getCycleId()) && JZApp
                                .getCurrentUserVipInfo().getExpireTime() != 0 && (tc.getEndDate() == null || tc.getEndDate().getTime() >= JZApp
                                .getCurrentUserVipInfo().getExpireTime())) {
                            // Example: with an expire time on day 30, a cycle ending on day 40 or
                            // with no end gets day 30 as its end, while one already ending on day
                            // 20 keeps it; an expire time of 0 leaves every end date alone.
                            tc.setEndDate(new Date(JZApp.getCurrentUserVipInfo().getExpireTime()));
                        }
                        // blockingGet waits for the service's Single; an empty Optional means the
                        // cycle has no charge yet, so null goes to generateTransferCharge and the
                        // first charge is written there.
                        Optional<UserCharge> ucs = tcs.getLatestTransferChargeInTransferCycle(context, tc).blockingGet();
                        int gCount = 0;
                        if (ucs.isPresent()) {
                            UserCharge uc = ucs.get();
                            Date endTime = tc.getEndDate();
                            if (endTime != null) {
                                // Example: an end date on the 5th and a latest charge on the 5th
                                // count as finished and nothing is generated; a latest charge on
                                // the 4th lets stepping run, and isOutDate then stops it after the
                                // 5th.
                                if (!isTransferCycleOutDate(endTime, uc.getDate())) {
                                    gCount = generateTransferCharge(context, tc, uc);
                                }
                            } else {
                                gCount = generateTransferCharge(context, tc, uc);
                            }
                        } else {
                            gCount = generateTransferCharge(context, tc, null);
                        }
                        //普通用户只能操作第一条定期转帐，其他的定期转帐置于关闭状态
                        if (!JZApp.getCurrentUser().isVipUser() && !tc.getCycleId().equals(fID[0])) {
                            tc.setState(0);
                            APIServiceManager.getInstance().getTransferCycleService().modifyTransferCycle(context, tc, true).compose(JZApp.workerSThreadChange()).subscribe();
                        }
                        // Emits the number of charges written, not the number of transfers.
                        emitter.onSuccess(gCount);
                    }
                }).toFlowable();
            }
        }).subscribe(new Subscriber<Integer>() {
            // Running total of charges over all cycles; only this subscriber's callbacks touch it.
            int changeCount = 0;

            @Override
            public void onSubscribe(Subscription s) {
                // Requests every item at once so backpressure never holds one back.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Integer integer) {
                changeCount += integer;
            }

            @Override
            public void onError(Throwable t) {
                // After an error onComplete never runs, so result stays 0 even if some charges
                // were already written.
                new LogUtil().e("自动添加转账记录失败", t);
            }

            @Override
            public void onComplete() {
                if (changeCount > 0) {
                    new LogUtil().d(String.format("自动添加转账记录成功，共添加%s条", changeCount));
                }
                result.set(changeCount);
            }
        });

        return result.get();
    }

    //按天比较，结束日期不晚于流水日期时返回true
    public static boolean isTransferCycleOutDate(Date dateBefore, Date dateAfter) {
        // Compares whole days after zeroing the time of both dates; example: an end on the 5th at
        // 18:00 and a charge on the 5th at 09:00 give true, a charge on the 4th gives false.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateBefore);
        DateUtil.setDayZeroTime(calendar);

        Calendar calendarAfter = Calendar.getInstance();
        calendarAfter.setTime(dateAfter);
        DateUtil.setDayZeroTime(calendarAfter);
        return !calendar.getTime().after(calendarAfter.getTime());
    }

    //判断是否是工作日
    private static boolean isWorkDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers SUNDAY as 1 and SATURDAY as 7, so 2 to 6 is Monday to Friday.
        return day >= 2 && day <= 6;
    }

    //判断是否是周末
    private static boolean isWeekend(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        //星期天或者星期六
        return (day == Calendar.SUNDAY) || (day == Calendar.SATURDAY);
    }

    //判断是否是一个月的最后一天
    private static boolean isMonthLastDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // getActualMaximum gives the real length of this month, e.g. 29 for a leap-year February.
        int actualMaxValue = calendar.getActualMaximum(Calendar.DATE);
        return day == actualMaxValue;
    }

    //添加第一条定期转帐流流水
    private static void addFirstTransferCharge(Context context, TransferCycle tc) {
        //从定期转帐的开始日期起，找到第一个符合周期的日期（不晚于今天），创建一条流水
        Calendar calendar1 = Calendar.getInstance();
        // Writes at most one transfer, always numbered 1, and nothing when the start day is after
        // today, which leaves generateTransferCharge with no charge to continue from.
        calendar1.setTime(tc.getStartDate());
        DateUtil.setDayZeroTime(calendar1);

        Calendar temp = Calendar.getInstance();
        DateUtil.setDayZeroTime(temp);

        // Cycle types other than 0 to 6 match no case and write nothing.
        switch (tc.getCycleType()) {
            case 0:
            case 3:
            case 4:
            case 6:
                //转账时间就是开始时间
                if (!temp.getTime().before(calendar1.getTime())) {
                    addTransferCharge(context, tc, calendar1.getTime(), 1);
                }
                break;
            case 1:
                // Example: a start on Saturday with today Tuesday steps to Monday and writes it;
                // with today Sunday the loop passes today first and writes nothing.
                while (!temp.getTime().before(calendar1.getTime())) {
                    if (isWorkDay(calendar1.getTime())) {
                        addTransferCharge(context, tc, calendar1.getTime(), 1);
                        break;
                    }
                    calendar1.add(Calendar.DATE, 1);
                }

                break;
            case 2:

                while (!temp.getTime().before(calendar1.getTime())) {
                    if (isWeekend(calendar1.getTime())) {
                        addTransferCharge(context, tc, calendar1.getTime(), 1);
                        break;
                    }
                    calendar1.add(Calendar.DATE, 1);
                }

                break;
            case 5:
                while (!temp.getTime().before(calendar1.getTime())) {
                    if (isMonthLastDay(calendar1.getTime())) {
                        addTransferCharge(context, tc, calendar1.getTime(), 1);
                        break;
                    }
                    calendar1.add(Calendar.DATE, 1);
                }

                break;
        }
    }

    //generate the missing transfer charges up to today
    private static int generateTransferCharge(Context context, TransferCycle tc, UserCharge uc) {
        // Records that the first transfer was written here, so createdCount below starts at 1.
        boolean firstAdded = (uc == null);
        //还没有添加过定期转帐流水，先生成第一条
        if (uc == null) {
            try {
                addFirstTransferCharge(context, tc);
                // Looks up the charge just written by user, type 5 and a cid starting with the
                // cycle id, with and(3) joining the three conditions; if that write has not
                // finished yet, uc stays null and 0 is returned.
                QueryBuilder<UserCharge, String> chargeQueryBuilder = DBHelper.getInstance(context)
                        .getUserChargeDao().queryBuilder();
                chargeQueryBuilder.where().eq("cuserid", tc.getUserId())
                        .eq("ichargetype", 5).like("cid", tc.getCycleId() + "%").and(3);
                uc = chargeQueryBuilder.queryForFirst();
            } catch (Exception exp) {
                // A failed first write or query is only logged; uc then stays null and the method
                // returns 0.
                new LogUtil().e("getFirstTransferCharge failed->", exp);
            }
        }
        if (uc == null) {
            return 0;
        }
        Date latestDate = uc.getDate();
        Date startDate = tc.getStartDate();

        //基准日期取开始日期和最近一条流水时间中的较大值
        latestDate = (latestDate.after(startDate) ? latestDate : startDate);

        // typeId has the form cycleId-N; e.g. abc-7 gives lID 7, so the next transfer is abc-8. A
        // suffix that is not a number makes Integer.valueOf throw.
        String lIDstr = uc.getTypeId();
        //获得最近流水的转帐流水编号，用来在递推流水的编号
        int lID = Integer.valueOf(lIDstr.substring(lIDstr.lastIndexOf("-") + 1, lIDstr.length()));
        Calendar currentDate = Calendar.getInstance();
        //为了便于计算天数，将时分秒去掉
        DateUtil.setDayZeroTime(currentDate);

        Calendar temp = Calendar.getInstance();
        temp.setTime(latestDate);
        DateUtil.setDayZeroTime(temp);
        // Transfers written, the first one included; each is 2 charges, or 3 with a fee.
        int createdCount = firstAdded ? 1 : 0;

        switch (tc.getCycleType()) {
            case 0: {//按天
                //逐天推进，直到与今天相同
                while (currentDate.getTime().after(temp.getTime())) {
                    // The base day already has a charge, so stepping starts after it. Example:
                    // base the 3rd and today the 5th writes the 4th and the 5th, 4 charges without a fee.
                    temp.add(Calendar.DATE, 1);
                    if (!isOutDate(tc.getEndDate(), temp.getTime())) {
                        lID += 1;
                        addTransferCharge(context, tc, temp.getTime(), lID);
                        createdCount++;
                    }
                }
                break;
            }
            case 1: {//工作日

                // Every day after the base is visited but only Monday to Friday are written; e.g.
                // base Friday and today Monday writes only Monday.
                while (currentDate.getTime().after(temp.getTime())) {
                    temp.add(Calendar.DATE, 1);
                    if (isWorkDay(temp.getTime())) {
                        if (!isOutDate(tc.getEndDate(), temp.getTime())) {
                            lID += 1;
                            addTransferCharge(context, tc, temp.getTime(), lID);
                            createdCount++;
                        }
                    }
                }
                break;
            }
            case 2: //周末
                // Example: base Friday and today Monday writes Saturday and Sunday, then stops on
                // Monday.
                while (currentDate.getTime().after(temp.getTime())) {
                    temp.add(Calendar.DATE, 1);
                    if (isWeekend(temp.getTime())) {
                        if (!isOutDate(tc.getEndDate(), temp.getTime())) {
                            lID = lID + 1;
                            addTransferCharge(context, tc, temp.getTime(), lID);
                            createdCount++;
                        }
                    }
                }
                break;
            case 3: //按周
                // The loop can step one week past today, and the check below keeps that date from
                // being written; e.g. base the 1st and today the 10th writes the 8th, then steps
                // to the 15th, skips it and ends.
                while (currentDate.getTime().after(temp.getTime())) {
                    temp.add(Calendar.WEEK_OF_YEAR, 1);
                    if (!currentDate.getTime().before(temp.getTime())) {
                        if (!isOutDate(tc.getEndDate(), temp.getTime())) {
                            lID += 1;
                            addTransferCharge(context, tc, temp.getTime(), lID);
                            createdCount++;
                        }
                    }
                }
                break;

            /*
             按月：每个月的同一天生成一条流水
             加一个月后日期变了，则重新设置为原来的日期
            */
            case 4:
                int dayOfMonth = temp.get(Calendar.DAY_OF_MONTH);
                while (currentDate.getTime().after(temp.getTime())) {
                    temp.add(Calendar.MONTH, 1);
                    // Calendar.add clamps to the last day of a shorter month, e.g. Jan 31 plus one
                    // month gives Feb 28; this check sees the changed day and sets dayOfMonth
                    // again.
                    if (temp.get(Calendar.DAY_OF_MONTH) != dayOfMonth) {
                        temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), dayOfMonth);

                        if (temp.get(Calendar.DAY_OF_MONTH) != dayOfMonth) {
                            temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), dayOfMonth);
                        }
                    }
                    // As with weekly stepping, the last step can pass today and is then not
                    // written.
                    if (!currentDate.getTime().before(temp.getTime())) {
                        if (!isOutDate(tc.getEndDate(), temp.getTime())) {
                            lID += 1;
                            addTransferCharge(context, tc, temp.getTime(), lID);
                            createdCount++;
                        }
                    }
                }
                break;

            case 5: //每月最后一天
                while (currentDate.getTime().after(temp.getTime())) {
                    // Example: Jan 31 plus one month gives Feb 28, already a last day; Feb 28 plus
                    // one month gives Mar 28, which the set below moves to Mar 31.
                    temp.add(Calendar.MONTH, 1);

                    if (!isMonthLastDay(temp.getTime())) {
                        int actualMax = temp.getActualMaximum(Calendar.DAY_OF_MONTH);
                        temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), actualMax);
                    }

                    if (!currentDate.getTime().before(temp.getTime())) {
                        if (!isOutDate(tc.getEndDate(), temp.getTime())) {
                            lID += 1;
                            addTransferCharge(context, tc, temp.getTime(), lID);
                            createdCount++;
                        }
                    }
                }
                break;
            case 6: //按年
                while (currentDate.getTime().after(temp.getTime())) {
                    // Adding a year to Feb 29 gives Feb 28, and later years go on from the 28th.
                    temp.add(Calendar.YEAR, 1);//加一年
                    if (!currentDate.getTime().before(temp.getTime())) {
                        if (!isOutDate(tc.getEndDate(), temp.getTime())) {
                            lID += 1;
                            addTransferCharge(context, tc, temp.getTime(), lID);
                            createdCount++;
                        }
                    }
                }
                break;
        }

        // Example: three transfers on a cycle with a fee return 9, and without a fee 6.
        return createdCount * (tc.getPoundage() > 0 ? 3 : 2);
    }

    private static boolean isOutDate(Date endDate, Date baseDate) {
        // A null end date never runs out. Example: with an end on the 5th, a base on the 5th is
        // not out and a base on the 6th is.
        if (endDate != null) {
            //按天比较，结束日期早于基准日期即为过期
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            DateUtil.setDayZeroTime(calendar);
            Calendar tmp = Calendar.getInstance();
            tmp.setTime(baseDate);
            DateUtil.setDayZeroTime(tmp);

            return calendar.getTime().before(tmp.getTime());
        }
        return false;
    }

    private static void addTransferCharge(Context context, TransferCycle tc, Date date, int lID) {
        // One random UUID is the shared prefix of all charges of this transfer; the suffixes mark
        // their roles as the comments beside them say.
        String uuid = UUID.randomUUID().toString();
        UserCharge ucb = new UserCharge(uuid + "_4");//转账支出流水
        UserCharge uci = new UserCharge(uuid + "_3");//转账收入流水
        UserCharge uch = tc.getPoundage() <= 0 ? null : new UserCharge(uuid + "_29");//转账手续费流水
        // generateTransferCharge later parses the number after the last dash of this value to
        // continue the numbering.
        String typeId = tc.getCycleId() + "-" + String.valueOf(lID);

        ucb.setFundAccount(tc.getOutAccount());
        ucb.setMoney(tc.getMoney());
        ucb.setUserId(tc.getUserId());
        ucb.setType(5);
        ucb.setTypeId(typeId);
        ucb.setMemo(tc.getMemo());
        ucb.setDate(date);
        ucb.setBillId("4");

        uci.setFundAccount(tc.getInAccount());
        uci.setMoney(tc.getMoney());
        uci.setUserId(tc.getUserId());
        uci.setType(5);
        uci.setTypeId(typeId);
        uci.setMemo(tc.getMemo());
        uci.setDate(date);
        uci.setBillId("3");

        //转账手续费
        if (uch != null) {
            // The fee is booked on the outgoing account with the poundage as its amount.
            uch.setFundAccount(tc.getOutAccount());
            uch.setMoney(tc.getPoundage());
            uch.setUserId(tc.getUserId());
            uch.setType(5);
            uch.setTypeId(typeId);
            uch.setMemo(tc.getMemo());
            uch.setDate(date);
            uch.setBillId("29");
        }

        //把遗漏定期转账补上
        APIServiceManager.getInstance().getTransferCycleService().addCycleTransferCharge(context, ucb, uci, uch).subscribe();
    }
}
