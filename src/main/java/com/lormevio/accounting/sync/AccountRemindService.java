/*
 * Schedules and shows bookkeeping reminders as an Android background job. A check request loads
 * every remind of the current user, computes each one's next fire time and writes it either as an
 * event in the device calendar or, when that fails, as an AlarmManager alarm. When an alarm fires,
 * a show request posts a notification and then queues a fresh check so the next occurrence is
 * scheduled. The per-type helpers look up the linked record (credit card, loan, wish, product,
 * expense, house loan, cash loan) to build the message text and a deep-link URI. Both jobs go
 * through the same job ID.
 */
package com.lormevio.accounting.sync;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.WishData;
import com.lormevio.accounting.db.AntCashNow;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.StartActivity;
import com.lormevio.accounting.jz.antLoan.AntLoanAccountDetailActivity;
import com.lormevio.accounting.jz.expense.ExpenseChargeDetailActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductDetailActivity;
import com.lormevio.accounting.jz.fundAccount.CreditAccountDetailActivity;
import com.lormevio.accounting.jz.loanOwed.LoanOwedDetailActivity;
import com.lormevio.accounting.jz.wish.WishDetailActivity;
import com.lormevio.accounting.utils.DigestUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.belnorex.yyad.AdUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 类功能描述 : 记账提醒服务
 * 1.遍历用户所有提醒，计算下次提醒时间，使用系统日历或 AlarmManager 设置提醒。
 * 2.收到提醒广播后，启动此服务显示提醒消息。
 */
public class AccountRemindService extends JobIntentService {

    /**
     * Every enqueued intent, check or show, uses this one job ID with JobIntentService.
     */
    public static final int JOB_ID = -570877763;

    private static final String PARAM_SHOW_REMIND_ID = "PARAM_SHOW_REMIND_ID";

    private static final String ACTION_CHECK_REMIND = "ACTION_CHECK_REMIND";
    private static final String ACTION_SHOW_REMIND = "ACTION_SHOW_REMIND";

    //天数间隔时间的阈值,超过1分钟,
    private static final int DAY_INTERVAL_THRESHOLD = 60 * 1000;

    /**
     * Instance logger used only in onHandleWork; the static helpers log through android.util.Log
     * instead.
     */
    private LogUtil log = new LogUtil();


    /**
     * Queues a full pass that reschedules every remind of the current user.
     */
    public static void startCheckRemind(Context context) {
        Intent intent = new Intent(context, AccountRemindService.class);
        intent.setAction(ACTION_CHECK_REMIND);
        enqueueWork(context, intent);
    }

    /**
     * An empty id is dropped here, so onHandleWork never sees a show request without a remind id.
     */
    public static void startShowRemind(Context context, @NonNull String remindId) {
        if (TextUtils.isEmpty(remindId)) {
            return;
        }
        Intent intent = new Intent(context, AccountRemindService.class);
        intent.setAction(ACTION_SHOW_REMIND);
        intent.putExtra(PARAM_SHOW_REMIND_ID, remindId);
        enqueueWork(context, intent);
    }

    /**
     * Binds this service class and JOB_ID, so callers only pass the intent.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, AccountRemindService.class, JOB_ID, work);
    }

    /**
     * Runs on the JobIntentService worker thread, which is why the helpers below can call
     * blockingGet. Any Throwable is caught and logged so one bad remind cannot end the job with an
     * exception.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            final String action = intent.getAction();
            if (ACTION_CHECK_REMIND.equals(action)) {
                checkRemind(this);
            } else if (ACTION_SHOW_REMIND.equals(action)) {
                showRemindNotification(this, intent.getStringExtra(PARAM_SHOW_REMIND_ID));
            } else {
                log.e("AccountRemindService onHandleIntent unknown action -> %s", action);
            }
        } catch (Throwable throwable) {
            log.e("AccountRemindService unCatch exception!", throwable);
        }
    }

    /**
     * Checks first that notifications are allowed, so no lookup happens when nothing could be
     * shown. A missing remind, an empty Optional, is silently ignored.
     */
    static void showRemindNotification(Context context, String remindId) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Log.e("---", "通知被禁止，无法提醒！");
            return;
        }
        APIServiceManager.getInstance().getRemindService()
                .getRemindById(context, remindId)
                .subscribe(new Consumer<com.lormevio.accounting.utils.Optional<Remind>>() {
                    @Override
                    public void accept(com.lormevio.accounting.utils.Optional<Remind> optional) {
                        if (!optional.isPresent()) {
                            return;
                        }
                        Remind remind = optional.get();
                        AlertManagerRemind.showRemindNotification(context, remind);
                    }
                });
    }

    /**
     * Builds the screen to open for a remind, keyed by type, and returns it as a URI string form
     * of the intent. Types with no case here, such as 8, or a missing linked record give null, and
     * callers then attach no link.
     */
    private static Uri getRemindActUri(Context context, Remind remind) {
        Intent startIntent = null;
        switch (remind.getType()) {
            case 1://自定义
                startIntent = AddRecordActivity.getStartIntent(context, null);
                break;
            case 2://信用卡
                CreditExtra creditExtra = APIServiceManager.getInstance().getCreditService()
                        .getCreditByRemind(context, remind).blockingGet().opGet();
                if (creditExtra != null) {
                    startIntent = CreditAccountDetailActivity.getStartIntent(context, creditExtra.getCreditId());
                }
                break;
            case 3://借贷
            case 4:
                LoanOwed loanOwed = APIServiceManager.getInstance().getLoanOwedService()
                        .getLoanOwedByRemindId(context, JZApp.getCurrentUser().getUserId(), remind.getRemindId())
                        .blockingGet().opGet();
                if (loanOwed != null) {
                    startIntent = LoanOwedDetailActivity.getStartIntent(context, loanOwed.getLoanId(), loanOwed.getType());
                }
                break;
            case 5://心愿
                // Unlike the other cases, the wish data and wish are used without a null check.
                WishData wr = APIServiceManager.getInstance().getWishService().getWishDataByRemindId(context, remind.getRemindId()).blockingGet();
                Wish wish = wr.getWish();
                double total = wr.getMoney();
                // Passed as the text "true" or "false": true once the saved total reaches the wish
                // target, e.g. total 500 against target 500 gives "true".
                String finish = String.valueOf(total >= wish.getWishMoney());
                startIntent = WishDetailActivity.getStartIntent(context, wish.getWishId(), total, "false", finish);
                break;
            case 6:// 固定收益理财产品 提醒动作
                Optional<FixedFinanceProduct> fixedOpt = APIServiceManager.getInstance().getFixedFINProductService()
                        .getFfpByRemindId(context, remind.getRemindId()).blockingGet();
                FixedFinanceProduct ffp =  fixedOpt.opGet();
                if (ffp != null) {
                    startIntent = FixedFINProductDetailActivity.getStartIntent(context, ffp.getProductId());
                }
                break;
            case 7:// 日常报销
                ExpenseCharge expenseCharge = APIServiceManager.getInstance().getExpenseChargeService()
                        .getExpenseChargeByRemind(context, remind).blockingGet();
                startIntent = ExpenseChargeDetailActivity.getStartIntent(context, expenseCharge.getId());
                break;
            case 9:
                Optional<AntCashNow> antCashNowOptional = APIServiceManager.getInstance().getAntCashNowService()
                        .getAntCashNowByRemindId(context, remind.getRemindId())
                        .blockingGet();
                AntCashNow acn = antCashNowOptional.opGet();
                if (acn != null) {
                    FundAccount fundAccount = acn.getFundAccount();
                    startIntent = AntLoanAccountDetailActivity.getStartIntent(context, fundAccount.getFundId());
                }
                break;
        }
        return startIntent != null ? Uri.parse(AdUtils.intentToUri(startIntent)) : null;
    }

    /**
     * Returns a title and body pair, or null when the record linked to the remind cannot be found.
     * The title is the app name in 【】 followed by the remind name.
     */
    private static Pair<String, String> getRemindNotifyMsg(Context context, Remind remind) {
        // The caller treats a null result as a reason to skip scheduling that remind entirely.
        String title = "【" + context.getResources().getString(R.string.app_name) + "】" + remind.getName();
        String str;
        switch (remind.getType()) {
            case 2://信用卡
                CreditExtra creditExtra = APIServiceManager.getInstance().getCreditService()
                        .getCreditByRemind(context, remind).blockingGet().opGet();
                if (creditExtra == null) {
                    return null;
                }
                FundAccount fundAccount = APIServiceManager.getInstance().getFundAccountService()
                        .getFundAccountById(context, creditExtra.getUserId(), creditExtra.getCreditId()).blockingGet().opGet();
                if (fundAccount == null) {
                    return null;
                }
                str = "记得及时处理【" + fundAccount.getAccountName() + "】的还款，逾期可能会影响个人征信哦";
                if (!TextUtils.isEmpty(fundAccount.getAccountMemo())) {
                    str += "(" + fundAccount.getAccountMemo() + ")";
                }
                break;
            case 3://借贷
            case 4:
                LoanOwed loanOwed = APIServiceManager.getInstance().getLoanOwedService()
                        .getLoanOwedByRemindId(context, remind.getUserId(), remind.getRemindId())
                        .blockingGet().opGet();
                if (loanOwed == null) {
                    return null;
                }
                if (loanOwed.getType() == 0) {//应收款
                    str = "记得及时查看【" + loanOwed.getLenderOrBorrower() + "】的回款，可能会有金额到账哦，想想还有点小激动呢";
                } else {
                    str = "记得及时处理【" + loanOwed.getLenderOrBorrower() + "】的还款，按时还款再借不难哦（备注）";
                }
                if (!TextUtils.isEmpty(loanOwed.getMemo())) {
                    str += "(" + loanOwed.getMemo() + ")";
                }
                break;
            case 5://心愿
                WishData wr = APIServiceManager.getInstance().getWishService().getWishDataByRemindId(context, remind.getRemindId()).blockingGet();
                if (wr == null || wr.getWish() == null) {
                    return null;
                }
                str = "嘿！别忘了为你的目标努力啊,【" + wr.getWish().getWishName() + "】,坚持就是胜利";
                break;
            case 6:// 固定收益理财产品 提醒动作
                Optional<FixedFinanceProduct> fixedOpt = APIServiceManager.getInstance().getFixedFINProductService()
                        .getFfpByRemindId(context, remind.getRemindId()).blockingGet();
                FixedFinanceProduct ffp =  fixedOpt.opGet();
                if (ffp == null) {
                    return null;
                }
                String productName = ffp.getName();
                str = "嘿，今天别忘了查看【" + productName + "】的收益变动啊，无论损益都要及时更新哦";
                if (!TextUtils.isEmpty(ffp.getMemo())) {
                    //理财产品加上了()
                    str += "(" + ffp.getMemo() + ")";
                }
                break;
            case 7:// 日常报销
                ExpenseCharge expenseCharge = APIServiceManager.getInstance().getExpenseChargeService()
                        .getExpenseChargeByRemind(context, remind).blockingGet();
                if (expenseCharge == null) {
                    return null;
                }
                UserBillType ubt = APIServiceManager.getInstance().getUserBillTypeService()
                        .getExpenseUserBillType(context, expenseCharge.getUserId(), expenseCharge.getBillId()).blockingGet().opGet();
                if (ubt == null) {
                    return null;
                }
                if (expenseCharge.getProject() != null) {
                    // 报销的字段就去掉了()
                    str = "记得及时查看【" + expenseCharge.getProject().getpName()
                            + "】的【" + ubt.getName() + "】报销款有没有领款结清哦！";
                } else {
                    str = "记得及时查看【" + ubt.getName() + "】报销款有没有领款结清哦！";
                }
                break;
            case 8:// 房贷提醒
                HouseLoan houseLoan = APIServiceManager.getInstance().getHouseLoanService()
                        .getHosueLoanByRemind(context, remind).blockingGet().opGet();
                if (houseLoan == null) {
                    return null;
                }
                String accountName = houseLoan.getFundAccount().getAccountName();
                str = "记得及时处理【" + accountName + "】的房贷还款，逾期可能会影响个人征信哦";
                break;
            case 9:
                Optional<AntCashNow> antCashNowOptional = APIServiceManager.getInstance().getAntCashNowService()
                        .getAntCashNowByRemindId(context, remind.getRemindId())
                        .blockingGet();
                AntCashNow acn = antCashNowOptional.opGet();
                if (acn == null) {
                    return null;
                }
                str = "记得及时处理【" + acn.getFundAccount().getAccountName()
                        + "】的还款，按时还款再借不难哦（备注）";
                break;
            // Custom reminds (type 1) and any unlisted type use the remind's own name, plus its
            // memo in brackets when the memo is non-empty.
            default:
                str = remind.getName();
                if (!TextUtils.isEmpty(remind.getMemo())) {
                    str += "(" + remind.getMemo() + ")";
                }
                break;
        }
        return new Pair<>(title, str);
    }

    /**
     * Flattens the user's remind list into single items so each is checked on its own; an error in
     * the stream is only logged.
     */
    private void checkRemind(@NonNull Context context) {
        APIServiceManager.getInstance().getRemindService()
                .getUserReminds(context, JZApp.getCurrentUser().getUserId())
                .toFlowable()
                .flatMap(new Function<List<Remind>, Flowable<Remind>>() {
                    @Override
                    public Flowable<Remind> apply(List<Remind> reminds) throws Exception {
                        return Flowable.fromIterable(reminds);
                    }
                })
                .subscribe(new Consumer<Remind>() {
                    @Override
                    public void accept(Remind remind) {
                        checkAccountSetting(remind);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("---", "设置记账提醒失败！", throwable);
                    }
                });
    }

    /**
     * Computes the next date, builds the message and link only when a date exists, then hands
     * everything to the calendar path with AlarmManager as fallback. A null date still goes
     * through both paths so an existing event or alarm for this remind is removed.
     */
    private void checkAccountSetting(Remind remind) {
        String title = null;
        String desc = null;
        String act = null;
        // A null date means the remind is disabled, of operation type 2, or a one-time remind
        // whose moment has passed.
        Date date = AccountRemindService.getRemindNextRemindDate(remind);
        if (date != null) {
            Pair<String, String> remindNotifyMsg = getRemindNotifyMsg(this, remind);
            if (remindNotifyMsg == null) {
                //提醒类型对应的数据为空，不启动
                return;
            }
            title = remindNotifyMsg.first;
            desc = remindNotifyMsg.second;
            Uri uri = getRemindActUri(this, remind);
            if (uri != null) {
                act = uri.toString();
            }
        }

        //一次性，提醒没了，就禁用了吧
        if (date == null && remind.getCycle() == 7 && remind.getState() == 1) {
            //修改数据
            remind.setState(0);
            // A one-time remind (cycle 7) still enabled but with no future date is switched off
            // both in memory and in storage. The update is awaited before scheduling continues.
            APIServiceManager.getInstance().getRemindService()
                    .updateRemindState(this, remind.getUserId(), remind.getRemindId(), false)
                    .blockingGet();
        }

        // Only when the calendar route reports failure, such as missing permission or no calendar
        // id, does the alarm route take over.
        if (!SystemCalendarRemind.scheduleRemind(this, date, remind.getRemindId(), title, desc, act)) {
            AlertManagerRemind.scheduleRemind(this, remind.getRemindId(), date);
        }
    }


    /**
     * 获取提醒的下次提醒时间
     *
     * @param remind jz_reminder
     * @return 为空代表不需要提醒
     */
    @Nullable
    public static Date getRemindNextRemindDate(Remind remind) {
        // 状态为禁用或操作类型为2的，不执行提醒
        if (remind.getState() == 0 || remind.getOperationType() == 2) {
            return null;
        }

        // Starts the search from whichever is later, now or the start date, so a future start is
        // never skipped.
        Date now = new Date();
        //noinspection ConstantConditions
        return getRemindNextRemindDateInner(remind, now.getTime() > remind.getStartDate().getTime() ?
                now : remind.getStartDate(), DAY_INTERVAL_THRESHOLD);
    }

    /**
     * The result keeps the start date's hour and minute and picks the day from the cycle. Seconds
     * and milliseconds are cleared on both dates so minute arithmetic is exact.
     * dayIntervalThreshold is in milliseconds.
     */
    private static Date getRemindNextRemindDateInner(Remind remind, Date from, long dayIntervalThreshold) {
        //noinspection ConstantConditions
        if (from.getTime() < remind.getStartDate().getTime()) {
            // Clamps again so direct callers cannot search from before the start date.
            from = remind.getStartDate();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(remind.getStartDate());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The start date's fields are saved here because the same Calendar is reused for the from
        // date below. millis is needed only by the weekly case.
        long millis = calendar.getTimeInMillis();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        calendar.setTime(from);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Minutes between from's time of day and the remind time, ignoring the date. With a remind
        // at 09:30 and from at 09:32, intervalMin is 2, and 120000 ms exceeds 60000, so the search
        // moves to the next day. At 09:31 it is exactly 60000 and stays on the same day.
        long intervalMin = (calendar.get(Calendar.HOUR_OF_DAY) - hour) * 60 + calendar.get(Calendar.MINUTE) - minute;
        //相差大于阈值，顺延到下一天
        if (intervalMin * 60 * 1000 > dayIntervalThreshold) {
            // Added before the hour and minute are set, so the base day is the first day whose
            // remind time has not passed by more than the threshold.
            calendar.add(Calendar.DATE, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Kept so the weekly case can return to this base after reading the start date's weekday.
        long baseMillis = calendar.getTimeInMillis();
        switch (remind.getCycle()) {
            case 0: //每日
                return calendar.getTime();
            case 1: //工作日
                // Indexes 5 and 6 are Saturday and Sunday. Adding 7 - idx moves Saturday ahead 2
                // days and Sunday ahead 1, both to Monday.
                int idx = AccountRemindService.getWeekIdx(calendar);
                if (idx > 4) {
                    calendar.add(Calendar.DATE, 7 - idx);
                }
                return calendar.getTime();
            case 2: //节假日
                idx = AccountRemindService.getWeekIdx(calendar);
                // Any weekday is pushed ahead to Saturday (index 5); e.g. Wednesday (2) gets 3
                // days added. A weekend day is kept.
                if (idx < 5) {
                    calendar.add(Calendar.DATE, 5 - idx);
                }
                return calendar.getTime();
            case 3://同周
                // Reads the start date's weekday, then restores the base. For a start on Friday
                // (4) and a base on Sunday (6), it adds 4 - 6 + 7 = 5 days, landing on Friday.
                calendar.setTimeInMillis(millis);
                idx = AccountRemindService.getWeekIdx(calendar);

                calendar.setTimeInMillis(baseMillis);
                int idx2 = AccountRemindService.getWeekIdx(calendar);
                if (idx2 <= idx) {
                    calendar.add(Calendar.DATE, (idx - idx2));
                } else {
                    calendar.add(Calendar.DATE, (idx - idx2) + 7);
                }
                return calendar.getTime();
            case 4://同月
                int fromDay = calendar.get(Calendar.DATE);
                // Moving to day 1 before adding a month prevents rollover. Adding one month to the
                // 31st could otherwise skip a short month.
                calendar.set(Calendar.DATE, 1);
                // Only after the remind day has passed does the search go to the next month. A
                // base on the 20th with a remind day of 15 moves to the 15th of next month.
                if (fromDay > day) {
                    calendar.add(Calendar.MONTH, 1);
                }
                //noinspection ConstantConditions
                while (true) {
                    int maxDay = calendar.getActualMaximum(Calendar.DATE);
                    // The remind day fits this month and is used as is.
                    if (day <= maxDay) {
                        calendar.set(Calendar.DATE, day);
                    } else if (day <= maxDay || remind.getUseEnd() != 1) {
                        // When the remind day does not exist in this month and useEnd is not 1,
                        // the month is skipped. Day 31 then jumps from a 30-day month to the next
                        // month that has 31 days.
                        calendar.add(Calendar.MONTH, 1);
                        continue;
                    } else {
                        // With useEnd set to 1, a day past the month's end is clamped to the last
                        // day, e.g. 31 becomes 30.
                        calendar.set(Calendar.DATE, maxDay);
                    }
                    return calendar.getTime();
                }
            case 5://月末
                // Always the last day of the base day's month, at the remind time; if the base is
                // already that day, it is kept.
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
                return calendar.getTime();
            case 6://同年
                // Moves to next year only when the remind's month and day have passed in the base
                // year. For example, a base in the same month but on a later day than the remind
                // day moves to next year.
                fromDay = calendar.get(Calendar.DATE);
                int fromMonth = calendar.get(Calendar.MONTH);
                calendar.set(Calendar.DATE, 1);
                if (fromMonth > month || (fromMonth == month && fromDay > day)) {
                    calendar.add(Calendar.YEAR, 1);
                }
                // The month is set while the day is still 1, so a short month cannot spill into
                // the next one.
                calendar.set(Calendar.MONTH, month);
                //noinspection ConstantConditions
                while (true) {
                    int maxDay = calendar.getActualMaximum(Calendar.DATE);
                    if (day <= maxDay) {
                        calendar.set(Calendar.DATE, day);
                    } else if (day <= maxDay || remind.getUseEnd() != 1) {
                        // Handles a remind day missing from that month in a given year, e.g. day
                        // 29 in a 28-day month. Without useEnd the search moves year by year until
                        // the day exists. With useEnd it clamps to the month's last day.
                        calendar.add(Calendar.YEAR, 1);
                        continue;
                    } else {
                        calendar.set(Calendar.DATE, maxDay);
                    }
                    return calendar.getTime();
                }
            case 7://一次性,所以起始日等于截止日
                // Matches only when the base is still the start day. If the time passed by more
                // than the threshold, the base has moved to the next day and the result is null.
                int fromYear = calendar.get(Calendar.YEAR);
                fromMonth = calendar.get(Calendar.MONTH);
                fromDay = calendar.get(Calendar.DATE);
                if (fromYear == year && fromMonth == month && fromDay == day) {
                    return calendar.getTime();
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * 计算calendar的星期索引号
     *
     * @param calendar 日期
     * @return 返回计算的星期索引号[0-6],周一到周日
     */
    public static int getWeekIdx(Calendar calendar) {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Monday (2) gives (2 + 5) % 7 = 0,
        // Saturday (7) gives 5 and Sunday (1) gives 6.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        return (week + 5) % 7;
    }


    /**
     * 系统日历不可用时，使用 AlarmManager 模拟
     */
    private static class AlertManagerRemind {

        /**
         * Cancels any earlier alarm for this remind, then sets a new one when a date is given. A
         * null date therefore only removes the old alarm.
         */
        private static void scheduleRemind(final Context context, final String remindId, @Nullable Date date) {
            AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            if (am == null) {
                return;
            }
            // The remind id is carried in the intent data. PendingIntent matching compares the
            // data, so each remind gets its own alarm even though the request code is shared.
            Uri uri = Uri.fromParts(SystemCalendarRemind.ACCOUNT_NAME, SystemCalendarRemind.ACCOUNT_TYPE, remindId);
            Intent intent = new Intent("com.ttjz.RemindAlarm", uri, context, RemindAlarmReceiver.class);
            int flag = PendingIntent.FLAG_MUTABLE;
            PendingIntent pi = PendingIntent.getBroadcast(context, 123321, intent, flag);
            // Cancelling first means at most one pending alarm exists per remind.
            am.cancel(pi);
            Date now = new Date();
            //10分钟宽限期
            long time = 10 * 60 * 1000;
            // Dates up to 10 minutes in the past still fire. Anything older gets no alarm at all.
            Date compareDate = new Date(now.getTime() - time);
            if (date != null && date.getTime() >= compareDate.getTime()) {
                long remindTime;
                // A date inside the grace window, e.g. 4 minutes ago, fires immediately at the
                // current time instead of the past time.
                if (date.getTime() < now.getTime()) {
                    remindTime = now.getTime();
                } else {
                    remindTime = date.getTime();
                }
                // A one-shot alarm that wakes the device. The next occurrence is scheduled again
                // when the notification handler queues a new check.
                am.set(AlarmManager.RTC_WAKEUP, remindTime, pi);
            }
        }

        /**
         * Shows the remind's own name and memo, not the per-type text, and links to the remind's
         * screen through the start activity's data.
         */
        private static void showRemindNotification(@NonNull Context context, @NonNull Remind remind) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            if (!notificationManager.areNotificationsEnabled()) {
                Log.e("---", "通知被禁止，无法提醒！");
                return;
            }
            // The deep-link URI rides as intent data on the start activity rather than launching
            // the target screen directly.
            Intent intent = new Intent(context, StartActivity.class);

            Uri uri = getRemindActUri(context, remind);
            if (uri != null) {
                intent.setData(uri);
            }
            PendingIntent pi = PendingIntent.getActivity(context, 333, intent, PendingIntent.FLAG_IMMUTABLE);
            String title = context.getResources().getString(R.string.app_name) + "提醒";
            StringBuilder msg = new StringBuilder(remind.getName());
            if (!TextUtils.isEmpty(remind.getMemo())) {
                msg.append("（").append(remind.getMemo()).append("）");
            }
            Notification notification = Utility.getNotification(context, pi, title, msg.toString());
            // Keyed by the hash of the remind id, so a repeat of the same remind replaces its
            // earlier notification instead of stacking.
            notificationManager.notify(remind.getRemindId().hashCode(), notification);
            // Alarms fire only once, so a check is queued to compute and set the remind's next
            // occurrence.
            startCheckRemind(context);
        }

    }


    /**
     * 使用系统日历设置提醒事件
     */
    private static class SystemCalendarRemind {

        /**
         * Account name and type used when creating the app's calendar and for sync-adapter writes.
         * The alarm URI above also reuses them as scheme and part.
         */
        private static final String ACCOUNT_NAME = "jz";
        private static final String ACCOUNT_TYPE = "com.ttjz";
        /**
         * Appended to a remind id to form the organizer value matched when deleting events.
         */
        private static final String ORGANIZER_MAIL = "@fake_email.com";

        /**
         * Calendar id cached for the process; -1 means not yet found, so lookup is retried on each
         * call until one is found.
         */
        private static long sCalendarId = -1;

        /**
         * 使用系统日历提醒
         *
         * @return true 设置成功
         */
        private static boolean scheduleRemind(Context context, @Nullable Date next,
                                              String remindId, String title,
                                              String desc, String actUri) {
            // Returning false here sends the caller to the AlarmManager fallback.
            if (!checkRemindPermission(context)) {
                return false;
            }
            // Only queries or creates the calendar when nothing is cached. A failed lookup stays
            // -1 and is retried on the next call.
            long calendarId = SystemCalendarRemind.sCalendarId;
            if (calendarId == -1) {
                calendarId = getCalendarId(context);
            }
            SystemCalendarRemind.sCalendarId = calendarId;
            if (SystemCalendarRemind.sCalendarId == -1) {
                return false;
            }
            // A null date means the remind should not fire, so its event is removed and this
            // counts as success.
            if (next == null) {
                deleteEvent(context, remindId);
                return true;
            }
            // 比较参数，不相同再进行下一步
            if (checkOldEvent(context, next.getTime(), remindId, title, desc)) {
                // An event with the same start, title and body already exists, so nothing is
                // rewritten.
                return true;
            }
            // Any old event for this remind is deleted before the new one is added, so a remind
            // keeps at most one event from this path.
            deleteEvent(context, remindId);
            //提醒改变了
            if (title == null || desc == null) {
                // Reaching here with a date but no text throws. onHandleWork catches it and the
                // remaining reminds in that pass are not processed.
                throw new IllegalArgumentException("有提醒情况下title、desc 不可为空");
            }
            // If the insert fails, false triggers the alarm fallback.
            long id = addEvent(context, calendarId, next.getTime(), remindId, title, desc, actUri);
            if (id == -1) {
                return false;
            }
            return true;
        }

        /**
         * api<23 不需要检测，
         */
        private static boolean checkRemindPermission(Context context) {
            // Below API 23 calendar permissions are granted at install, so no check is made.
            // Otherwise both read and write must be granted.
            return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) ==
                    PackageManager.PERMISSION_GRANTED;
        }

        /**
         * 获取日历Id
         *
         * @return calendarId
         */
        @RequiresPermission(allOf = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR})
        private static long getCalendarId(Context context) {
            // Prefers an existing calendar and creates one only when the query finds none.
            long calendarId = queryCurrentCalendar(context);
            if (calendarId == -1) {
                return createCalendar(context);
            }
            return calendarId;
        }

        private static long queryCurrentCalendar(Context context) {
            // The selection is empty, so the first calendar row returned is used, whatever account
            // it belongs to.
            Cursor calendarCursor = context.getContentResolver().query(CalendarContract.Calendars
                            .CONTENT_URI, new
                            String[]{CalendarContract.Calendars._ID,
                            CalendarContract.Calendars.VISIBLE}, "",
                    new String[0], null
            );
            if (calendarCursor == null) {
                return -1;
            }
            try {
                // An empty result gives -1, which leads the caller to create a calendar.
                if (calendarCursor.getCount() > 0) {
                    calendarCursor.moveToFirst();
                    long id = calendarCursor.getLong(0);
                    // A calendar not marked visible is updated to visible before its id is
                    // returned.
                    if (calendarCursor.getInt(1) != 1) {
                        //不可见咋办，改成可见的喽
                        setCalendarInvisible(context, id);
                    }
                    return id;
                }
                return -1;
            } finally {
                calendarCursor.close();
            }
        }

        /**
         * Writes VISIBLE = 1 to the calendar row with the given id.
         */
        private static void setCalendarInvisible(Context context, long id) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.VISIBLE, 1);
            Uri updateUri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, id);
            context.getContentResolver().update(updateUri, values, null, null);
        }

        /**
         * Inserted as a sync adapter because the provider allows only sync adapters to create
         * calendars. Any other insert would be rejected.
         */
        private static long createCalendar(Context context) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
            //不可见
            values.put(CalendarContract.Calendars.VISIBLE, 0);
            // The display name and color come from app resources.
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, context.getResources().getString(R.string
                    .app_name));
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, ContextCompat.getColor(context, R.color.colorAccent));

            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            // The caller-is-sync-adapter flag plus account name and type must match the values
            // inserted, or the provider refuses the write.
            calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                    .build();
            Uri result = context.getContentResolver().insert(calendarUri, values);
            return ContentUris.parseId(result);
        }

        /**
         * Returns true only when an event found by this remind's location digest matches the new
         * start, title, body and location; only the first match is compared. Null equals null for
         * the text fields.
         */
        private static boolean checkOldEvent(Context context, long date, String remindId, String title, String desc) {
            ContentResolver resolver = context.getContentResolver();
            String[] projections = new String[]{
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.DESCRIPTION,
                    CalendarContract.Events.EVENT_LOCATION};
            // The location field carries a digest of the remind id. Events are found by it, so the
            // raw id is never stored in the calendar.
            String loc = DigestUtil.getDigest(remindId, "MD5");
            Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI, projections,
                    CalendarContract.Events.EVENT_LOCATION + "=?", new String[]{loc}, null);
            // No cursor or no rows means no event exists yet, so the caller must add one.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return false;
            }
            try {
                cursor.moveToFirst();
                long oldDate = cursor.getLong(0);
                String oldTitle = cursor.getString(1);
                String oldDesc = cursor.getString(2);
                String oldLoc = cursor.getString(3);
                return oldDate == date && TextUtils.equals(oldTitle, title) &&
                        TextUtils.equals(oldDesc, desc) && TextUtils.equals(oldLoc, loc);
            } finally {
                cursor.close();
            }
        }


        private static void deleteEvent(Context context, String remindId) {
            ContentResolver resolver = context.getContentResolver();
            // Deletes by either key: an organizer built from the id and suffix, or the location
            // digest.
            String organizer = remindId + ORGANIZER_MAIL;
            String loc = DigestUtil.getDigest(remindId, "MD5");
            resolver.delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.ORGANIZER + "=? or " + CalendarContract.Events.EVENT_LOCATION + " =?",
                    new String[]{organizer, loc});
        }


        // 添加日历事件及其提醒，事件地点保存提醒id的摘要用于查找
        private static long addEvent(Context context, long calendarId, long date, String remindId, String title,
                                     String desc, String actUri) {
            // Creates the event and then its reminder. It returns the event id, or -1 if either
            // insert fails.
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DESCRIPTION, desc);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Events.DTSTART, date);
            // Each event lasts one hour from the remind time.
            values.put(CalendarContract.Events.DTEND, date + 60 * 60 * 1000);
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            // The same digest that checkOldEvent and deleteEvent search on.
            values.put(CalendarContract.Events.EVENT_LOCATION, DigestUtil.getDigest(remindId, "MD5"));
            // The package and deep-link URI let the calendar app open the remind's screen. A null
            // actUri is stored when the remind has no screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
                values.put(CalendarContract.Events.CUSTOM_APP_URI, actUri);
            }

            ContentResolver resolver = context.getContentResolver();
            // Inserted with sync-adapter parameters under the app's calendar account.
            Uri uri = resolver.insert(SystemCalendarRemind.buildSyncAdapterUri(CalendarContract.Events.CONTENT_URI), values);
            long id = uri == null ? -1 : ContentUris.parseId(uri);
            if (id == -1) {
                return -1;
            }

            ContentValues reminders = new ContentValues();
            // Zero minutes makes the calendar alert at the event start. Method 1 is the alert
            // method in CalendarContract.Reminders.
            reminders.put(CalendarContract.Reminders.MINUTES, 0);
            reminders.put(CalendarContract.Reminders.EVENT_ID, id);
            reminders.put(CalendarContract.Reminders.METHOD, 1);
            uri = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
            if (uri == null) {
                return -1;
            }
            return id;
        }

        /**
         * Adds the sync-adapter flag and the app's account name and type to a provider URI, as the
         * calendar provider requires for sync-adapter writes.
         */
        private static Uri buildSyncAdapterUri(Uri uri) {
            return uri
                    .buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Events.ACCOUNT_NAME, ACCOUNT_NAME)
                    .appendQueryParameter(CalendarContract.Events.ACCOUNT_TYPE, ACCOUNT_TYPE)
                    .build();
        }
    }

}
