/*
 * Generates charge records for recurring bookkeeping configurations. checkAutoAccount runs one
 * reactive chain: it picks one user or all users from the user service, removes duplicate same-day
 * config charges, loads each user's configs, works out the dates each active config still lacks a
 * record for with getAutoConfigNoRecordsDates and getNextAccountDate, and writes one UserCharge
 * per date with its cost split evenly over the config's members. When that chain completes,
 * configs whose end date has passed are switched off, and each written record may post a
 * notification. updateAutoStatus separately leaves a non-VIP user with only the first config
 * enabled.
 */
package com.lormevio.accounting.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.MemberService;
import com.lormevio.accounting.apiService.UserChargeService;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.autoAccount.AutoAccountConfigActivity;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.belnorex.yyad.AdUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Holds no state between calls except the logger, so one instance can serve repeated checks; the
 * static date methods can be used without an instance.
 */
public class AutoAccountHelper {

    /**
     * Logger for the duplicate-removal count, the generation summary and failures of the reactive
     * chains below.
     */
    private LogUtil log = new LogUtil();

    /**
     * 根据周期记账的配置自动记录流水
     *
     * @return 差生的流水数量
     */
    public int checkAutoAccount(Context context, String currentUserId) {
        // Passes the application context because the context is held by lambdas that outlive the
        // call and is used to reach system services for notifications.
        return checkAndGenerateAccount(currentUserId, context.getApplicationContext());
    }

    /**
     * An empty or null user id means all users; the result is the summed row count reported by
     * addOrModifyChargeRecord for the generated charges.
     */
    private int checkAndGenerateAccount(String currentUserId, final Context context) {

        // Captured once so every user's config query uses the same reference instant, even if the
        // chain crosses midnight while running.
        final Date date = new Date();
        final UserChargeService ucService = APIServiceManager.getInstance().getUserChargeService();

        Flowable<String> userIdFlow;
        // userIdFlow is subscribed twice below, and each subscription runs the user query again
        // when all users are requested.
        if (TextUtils.isEmpty(currentUserId)) {
            userIdFlow = APIServiceManager.getInstance().getUserService().getAllUsers(context).toFlowable().flatMap(new Function<List<User>, Publisher<? extends User>>() {
                @Override
                public Publisher<? extends User> apply(List<User> users) throws Exception {
                    return Flowable.fromIterable(users);
                }
            }).map(new Function<User, String>() {
                @Override
                public String apply(User user) throws Exception {
                    return user.getUserId();
                }
            });
        } else {
            userIdFlow = Flowable.just(currentUserId);
        }

        // First pass, per user: removes charges that a config produced twice for the same day,
        // before new dates are computed; its result only feeds the log.
        userIdFlow.flatMap(new Function<String, Publisher<? extends Integer>>() {
            @Override
            public Publisher<? extends Integer> apply(final String s) throws Exception {
                return APIServiceManager.getInstance().getAutoConfigService().removeDaySameConfigCharges(context, s).toFlowable();
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer > 0) {
                    log.e("删除重复的周期记账流水条数：%d", integer);
                }
            }
        });

        // AtomicInteger and a final list let the anonymous subscriber and flatMap lambdas write
        // values that this method reads afterwards.
        final AtomicInteger result = new AtomicInteger(0);
        final List<AutoConfig> configList = new ArrayList<>();
        // Second pass: loads, per user, the configs that getDayNoAccountConfigs reports as lacking
        // a record for the captured date.
        userIdFlow.flatMap(new Function<String, Flowable<List<AutoConfig>>>() {
            @Override
            public Flowable<List<AutoConfig>> apply(final String s) {
                return APIServiceManager.getInstance().getAutoConfigService().getDayNoAccountConfigs(context, s,date).toFlowable();
            }
        }).flatMap(new Function<List<AutoConfig>, Flowable<AutoConfig>>() {
            @Override
            public Flowable<AutoConfig> apply(final List<AutoConfig> autoConfigs) {
                // Every loaded config is kept, including deleted or closed ones, so that
                // checkAutoConfigIsEnd can look at all of them once the chain completes.
                configList.addAll(autoConfigs);
                return Flowable.create(new FlowableOnSubscribe<AutoConfig>() {
                    @Override
                    public void subscribe(FlowableEmitter<AutoConfig> emitter) throws Exception {
                        for (AutoConfig ac : autoConfigs) {
                            // 跳过已删除(2)和已关闭(0)的配置
                            if (ac.getOperationType() != 2 && ac.getState() != 0) {
                                emitter.onNext(ac);
                            }
                        }
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.BUFFER);
            }
        }).flatMap(new Function<AutoConfig, Flowable<AutoConfigNoRecordDatas>>() {
            @Override
            public Flowable<AutoConfigNoRecordDatas> apply(final AutoConfig autoConfig) {
                // The latest recorded date for this config id, if any, is the point from which
                // missing dates are counted; members are resolved here with blocking lookups.
                return ucService.getConfigRecordLatestDate(context,autoConfig.getConfigId())
                        .map(new Function<Optional<String>, AutoConfigNoRecordDatas>() {
                    @Override
                    public AutoConfigNoRecordDatas apply(Optional<String> latestDateOp) {
                        List<Date> dates = getAutoConfigNoRecordsDates(autoConfig, latestDateOp.opGet());
                        return new AutoConfigNoRecordDatas(autoConfig, dates, getAutoConfigMembers(context, autoConfig));
                    }
                }).toFlowable();  //获取cycleID对应的最后一笔
            }
        }).filter(new Predicate<AutoConfigNoRecordDatas>() {
            @Override
            public boolean test(AutoConfigNoRecordDatas autoConfigNoRecordDatas) throws Exception {
                // Drops configs whose date computation returned null (unparsable latest date or a
                // VIP window already over) or an empty list, so nothing is written for them.
                return autoConfigNoRecordDatas.dates != null && autoConfigNoRecordDatas.dates.size() > 0;
            }
        }).flatMap(new Function<AutoConfigNoRecordDatas, Flowable<AutoConfigNoRecordData>>() {
            @Override
            public Flowable<AutoConfigNoRecordData> apply(final AutoConfigNoRecordDatas datas) {
                // Fans one config with N missing dates out into N single-date items, each carrying
                // the same member list.
                return Flowable.create(new FlowableOnSubscribe<AutoConfigNoRecordData>() {
                    @Override
                    public void subscribe(FlowableEmitter<AutoConfigNoRecordData> emitter)
                            throws Exception {
                        AutoConfig autoConfig = datas.autoConfig;
                        List<Date> dates = datas.dates;
                        List<Member> members = datas.members;
                        for (Date date : dates) {
                            emitter.onNext(new AutoConfigNoRecordData(autoConfig, date, members));
                        }
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.BUFFER);
            }
        }).flatMap(new Function<AutoConfigNoRecordData, Flowable<Integer>>() {
            @Override
            public Flowable<Integer> apply(final AutoConfigNoRecordData autoConfigNoRecordData) {
                // Each item becomes one charge write; its Single result is the affected row count.
                return addAutoRecordConfig(autoConfigNoRecordData.autoConfig, autoConfigNoRecordData.date, context, autoConfigNoRecordData.members).toFlowable();
            }
        }).subscribe(new Subscriber<Integer>() {

            // autoConfigCount counts charges written; lineChange sums the row counts those writes
            // reported.
            int autoConfigCount = 0;
            int lineChange = 0;

            @Override
            public void onSubscribe(Subscription s) {
                // Requests without limit so the buffered emitters upstream drain completely.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Integer result) {
                autoConfigCount += 1;
                lineChange += result;
            }

            @Override
            public void onError(Throwable t) {
                // On error onComplete never runs, so expired configs are not closed and result
                // stays 0.
                log.e("生成自动记账流水失败！", t);
            }

            @Override
            public void onComplete() {
                // Runs only after every charge for this round is written, so configs that ended
                // still get their last dates generated first.
                checkAutoConfigIsEnd(configList, context);
                if (lineChange > 0) {
                    log.d("检查并生成自动记账流水完毕！添加流水数量：%d, 更新行数：%d", autoConfigCount, lineChange);
                }
                result.set(lineChange);
            }
        });
        // The count reaches the caller only if onComplete ran before this return; otherwise the
        // method returns 0.
        return result.get();
    }

    /**
     * 非会员只保留第一个周期记账开启，其余设为关闭状态
     */
    public void updateAutoStatus(String currentUserId,final Context context){
        // VIP users keep all configs enabled, so nothing is loaded for them.
        if (JZApp.getCurrentUser().isVipUser()){
            return;
        }
        // Index 0 of the returned list stays as loaded; indices 1 and up are set to state 0 and
        // saved one by one with fire-and-forget updates. A list of zero or one config is left
        // unchanged.
        APIServiceManager.getInstance().getAutoConfigService().getAutoConfigList(context,currentUserId).compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<AutoConfig>>() {
                    @Override
                    public void accept(List<AutoConfig> autoConfigs) throws Exception {
                        if (autoConfigs!=null && autoConfigs.size()>1){
                            for (int i = 1; i < autoConfigs.size(); i++) {
                                autoConfigs.get(i).setState(0);
                                APIServiceManager.getInstance().getAutoConfigService().updateAutoConfig(context,autoConfigs.get(i)).compose(JZApp.workerSThreadChange()).subscribe();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 检查周期记账结束日期，到了则修改周期记账为关闭状态
     */
    private void checkAutoConfigIsEnd(final List<AutoConfig> acList,final Context context){
        // Only configs with an end date are candidates; configs without one never close here.
        Flowable.create(new FlowableOnSubscribe<AutoConfig>() {
            @Override
            public void subscribe(FlowableEmitter<AutoConfig> emitter) throws Exception {
                for (AutoConfig ac:acList){
                    if (ac.getEndDate()!=null){
                        emitter.onNext(ac);
                    }
                }
                emitter.onComplete();
            }
        },BackpressureStrategy.BUFFER).filter(new Predicate<AutoConfig>() {
            @Override
            public boolean test(AutoConfig autoConfig) throws Exception {
                // Both sides are truncated with DateUtil.setDayZeroTime, so a config ending on a
                // given day closes on the day after it, not on the end day itself. Example: end
                // date the 10th, checked on the 10th, nothing happens; checked on the 11th, state
                // becomes 0.
                Calendar nowCal = Calendar.getInstance();
                DateUtil.setDayZeroTime(nowCal);
                Calendar endDateCal = Calendar.getInstance();
                endDateCal.setTime(autoConfig.getEndDate());
                DateUtil.setDayZeroTime(endDateCal);
                return nowCal.getTimeInMillis() > endDateCal.getTimeInMillis();
            }
        }).flatMap(new Function<AutoConfig, Flowable<Integer>>() {
            @Override
            public Flowable<Integer> apply(AutoConfig autoConfig) {
                // Changes the in-memory config before saving it, so the objects in configList also
                // show the closed state.
                autoConfig.setState(0);
                return APIServiceManager.getInstance().getAutoConfigService().updateAutoConfig(context,autoConfig).toFlowable();
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                if (integer > 0) {
                    log.d("更新周期记账为关闭状态成功");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.e("更新周期记账为关闭状态失败",throwable);
            }
        });
    }

    /**
     * get 周期记账成员（没的话默认为Zero）
     */
    private List<Member> getAutoConfigMembers(Context context,AutoConfig autoConfig){
        // Always returns at least one member, so the even cost split in addAutoRecordConfig never
        // divides by zero.
        List<Member> members=new ArrayList<>();
        String memberIds = autoConfig.getMemberIds();
        //没有成员时默认为本人
        if (memberIds==null){
            // The fallback member id is the config's user id followed by "-0", used both when no
            // member ids are set and when none of them resolve.
            members.add(new Member(autoConfig.getUserId()+"-"+0));
        }else {
            // Example: "a,,b" yields three pieces; the empty middle piece is skipped and only a
            // and b are looked up. An empty string yields one empty piece, so it too ends at the
            // fallback.
            String[] members_arr = memberIds.split(",");
            MemberService memberService = APIServiceManager.getInstance().getMemberService();
            for (String s : members_arr) {
                if (!TextUtils.isEmpty(s)) {
                    // blockingGet runs each lookup on the calling thread, here the thread running
                    // the generation chain.
                    Optional<Member> memberOp = memberService.getMemberById(context, s).blockingGet();
                    Member member = memberOp.opGet();
                    // Members whose state is not 1 are left out, so their share goes to the
                    // remaining members.
                    if (member != null && member.getState() ==1) {
                        members.add(member);
                    }
                }
            }
            //如果只有成员无归属，添加为归属为本人
            if (members.size()==0){
                members.add(new Member(autoConfig.getUserId()+"-"+0));
            }
        }

        return members;
    }
    
    /**
     * endDate is the config's latest recorded day as "yyyy-MM-dd", or empty when none exists.
     * Returns the missing charge dates from the day after that record up to the end of today,
     * capped by the config end date and the VIP expiry; null on a parse failure or when the window
     * has no room.
     */
    public static List<Date> getAutoConfigNoRecordsDates(AutoConfig autoConfig, String endDate) {
        Date calStartDate;
        if (TextUtils.isEmpty(endDate)) {
            calStartDate = autoConfig.getDate();
        } else {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // Parse uses a fixed format and locale, so the stored value must match
                // "yyyy-MM-dd" exactly or the method returns null.
                Date lastAccountedDate = format.parse(endDate);
                //获取到的日期可能小于开始日期
                if (lastAccountedDate.getTime() < autoConfig.getDate().getTime()) {
                    calStartDate = autoConfig.getDate();
                } else {
                    // Example: latest record on 2024-03-05 gives a search start of 2024-03-06, so
                    // the day that already has a record is not generated again.
                    Calendar latestCalendar = Calendar.getInstance();
                    latestCalendar.setTime(lastAccountedDate);
                    latestCalendar.add(Calendar.DATE, 1);
                    calStartDate = latestCalendar.getTime();
                }
            } catch (ParseException e) {
                return null;
            }
        }

        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        startCalendar.setTime(calStartDate);
        DateUtil.setDayZeroTime(startCalendar);

        // End of today from DateUtil.getDayLastMm, so a charge due today is still included.
        long dayLastMm = DateUtil.getDayLastMm(endCalendar.getTimeInMillis());
        endCalendar.setTime(new Date(dayLastMm));

        Date endDataOf = autoConfig.getEndDate();

        //endDate 可能为空
        if (endDataOf != null) {
            Calendar customEndCal = Calendar.getInstance();
            Log.d("周期周期记账  ", "有结束日期 endDate= : " + endDataOf.getTime() + "     "  + JZApp.getCurrentUserVipInfo().getExpireTime());
            DateUtil.setDayZeroTime(customEndCal);
            // setTime replaces the calendar's whole instant, so the config end date is used as
            // stored rather than truncated by the line before.
            customEndCal.setTime(endDataOf);

            //endTime to calendar
            if (customEndCal.getTimeInMillis() <= endCalendar.getTimeInMillis()) {
                endCalendar = customEndCal;
            }
        }else{
            Log.d("周期周期记账  ", "无结束日期 endCal= : "  +endCalendar.getTime() + "     "+ JZApp.getCurrentUserVipInfo().getExpireTime());

        }

        //现在会员过期就不支持周期记账了
        if (JZApp.getCurrentUser().isVipUser() && (endCalendar.getTimeInMillis() >= JZApp.getCurrentUserVipInfo().getExpireTime() && JZApp.getCurrentUserVipInfo().getExpireTime()!=0)){
            Log.d("周期周期记账  ", "周期记账结束时间>会员过期时间");
            endCalendar.setTimeInMillis(JZApp.getCurrentUserVipInfo().getExpireTime());
        }else {
            Log.d("周期周期记账  ", "周期记账结束时间<会员过期时间");
        }

        //只要开始时间>有会员过期时间、并不是lifetimeVip，就不支持周期记账了
        if (startCalendar.getTimeInMillis()>endCalendar.getTimeInMillis() && JZApp.getCurrentUserVipInfo().getExpireTime()!=0){
            return null;
        }

        List<Date> needAccountDates = new ArrayList<>();
        // Each step asks for the next due date on or after the cursor, records it, and moves the
        // cursor to the following day. Example, weekly config started on a Monday, cursor on
        // Wednesday: next date is the following Monday, then the cursor jumps to that Tuesday.
        while (startCalendar.getTimeInMillis() <= endCalendar.getTimeInMillis()) {
            Date nextAccountDate = getNextAccountDate(autoConfig, startCalendar.getTime());
            // Null means the next date falls after the config end or after today, which ends the
            // list.
            if (nextAccountDate == null) {
                break;
            }
            //S 防止getNextAccountdate方法返回值异常
            if (nextAccountDate.getTime() < startCalendar.getTimeInMillis()) {
                Log.e("----", "getNextAccountDate error!->" + autoConfig);
                break;
            }
            //E 防止getNextAccountdate方法返回值异常

            needAccountDates.add(nextAccountDate);
            startCalendar.setTime(nextAccountDate);
            startCalendar.add(Calendar.DATE, 1);
        }

        return needAccountDates;
    }

    /**
     * The charge id is the config id plus the date as yyyyMMdd, e.g. config X on 2024-03-05 gives
     * "X_20240305", so the same config and day always map to the same record id.
     */
    private Single<Integer> addAutoRecordConfig(final AutoConfig autoConfig, final Date chargeDate, final Context mContext, List<Member> members) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String mDateId = sdf.format(chargeDate);
        UserCharge userCharge = new UserCharge(autoConfig.getConfigId() + "_" + mDateId);
        // Copies the config's fields into the charge before type, type id and date are set, so
        // those three values override whatever the copy set.
        autoConfig.updateUserCharge(userCharge);
        userCharge.setType(1);
        userCharge.setTypeId(autoConfig.getConfigId());
        userCharge.setDate(chargeDate);
        //设置成员
        if (members!=null && members.size()>0){
            //成员平均
            double memberCost = userCharge.getMoney()/members.size();
            ArrayList<MemberCharge> memberCharges=new ArrayList<>(members.size());
            for (Member m:members){
                memberCharges.add(new MemberCharge(userCharge,m,memberCost));
            }
            userCharge.setMemberCharges(memberCharges);
        }
        // A generated charge that reuses the config's image counts as another reference to the
        // same uploaded image.
        if (!TextUtils.isEmpty(userCharge.getImgUrl())) {
            APIServiceManager.getInstance().getImageUploadService()
                    .increaseRefCount(mContext, userCharge.getImgUrl());
        }

        // The notification is triggered only after the write succeeds; a failed write raises no
        // notification and passes the error down the chain.
        return APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(mContext, userCharge, false)
                .doOnSuccess(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                checkShowAddRecordNotify(mContext, autoConfig);
            }
        });
    }

    private void checkShowAddRecordNotify(Context context, AutoConfig autoConfig) {
        // Notifies only when the config has reminders on and belongs to the user currently signed
        // in, so background runs for other users stay silent.
        if (autoConfig.getRemind() && TextUtils.equals(autoConfig.getUserId(), JZApp.getCurrentUserId())) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) {
                return;
            }
            // blockingGet waits for the bill type lookup on the current thread; without a bill
            // type name no notification is built.
            Optional<UserBillType> billTypeOp = APIServiceManager.getInstance().getUserBillTypeService()
                    .getBillTypeByBillId(context, autoConfig.getUserId(), autoConfig.getbillId(), autoConfig.getBooksId()).blockingGet();
            UserBillType billType = billTypeOp.opGet();
            if (billType == null) {
                return;
            }

            String content = String
                    .format(Locale.getDefault(), "Hi,您的一笔账目 %s %s元已于今日自动记账成功。", billType.getName(), Utility
                            .formatMoney(autoConfig.getMoney()));
            String title = context.getResources().getString(com.lormevio.accounting.R.string.app_name) + "提醒";
            Intent intent = new Intent(context, AutoAccountConfigActivity.class);
            // Attaches a data URI built by AdUtils from the intent itself, when one is returned.
            Uri uri = Uri.parse(AdUtils.intentToUri(intent));
            if (uri != null) {
                intent.setData(uri);
            }
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(context, 334, intent, PendingIntent.FLAG_IMMUTABLE);
            Notification notification = Utility.getNotification(context, pendingIntent, title, content);
            // The id is the hash of the config id, so a later charge from the same config replaces
            // that config's earlier notification instead of stacking.
            nm.notify(autoConfig.getConfigId().hashCode(), notification);
        }
    }

    /**
     * Returns the first due date of the config on or after accountDate (or today when it is null),
     * both truncated to day start, or null when that date lies after the config end date or after
     * today's day start. Cycle codes: 0 to 7 fixed patterns, 1001 to 1999 every N days, 2001 to
     * 2999 every N weeks, 3001 to 3999 every N months.
     */
    public static Date getNextAccountDate(AutoConfig autoConfig, Date accountDate) {
        Calendar calendar = DateUtil.getDayZeroTimeCal();
        long tarDateMillis = calendar.getTimeInMillis();

        if (accountDate != null) {
            calendar.setTime(accountDate);
            DateUtil.setDayZeroTime(calendar);
            tarDateMillis = calendar.getTimeInMillis();
        }

        calendar.setTime(autoConfig.getDate());
        DateUtil.setDayZeroTime(calendar);
        long startTime = calendar.getTimeInMillis();
        long endTime = Long.MAX_VALUE;
        if (autoConfig.getEndDate() != null) {
            calendar.setTime(autoConfig.getEndDate());
            DateUtil.setDayZeroTime(calendar);
            endTime = calendar.getTimeInMillis();
        }

        // A search day already past the end day needs no cycle math.
        if (tarDateMillis > endTime) {
            return null;
        }

        // The search never starts before the config start, so early cursors snap forward to it.
        long searchTime = Math.max(tarDateMillis, startTime);
        Date resultDate = null;
        int cycle = autoConfig.getCycle();
        switch (cycle) {
            case 0: { //每天
                resultDate = new Date(searchTime);
            }
            break;

            case 1: { //工作日
                calendar.setTimeInMillis(searchTime);
                int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
                if (weekDay >= Calendar.MONDAY && weekDay <= Calendar.FRIDAY) {
                    resultDate = calendar.getTime();
                } else {

                    // Only Sunday sorts below Monday, so it moves one day; Saturday (7) moves
                    // Monday + 7 - 7 = 2 days, also landing on Monday.
                    if (weekDay < Calendar.MONDAY) {
                        calendar.add(Calendar.DATE, 1);
                    } else {
                        calendar.add(Calendar.DATE, Calendar.MONDAY + 7 - weekDay);
                    }
                    resultDate = calendar.getTime();
                }
            }
            break;
            case 2: { //周末
                calendar.setTimeInMillis(searchTime);
                int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
                if (weekDay == Calendar.SUNDAY || weekDay == Calendar.SATURDAY) {
                    resultDate = calendar.getTime();
                } else {
                    // Any weekday moves forward to Saturday, e.g. Wednesday (4) moves 7 - 4 = 3
                    // days.
                    calendar.add(Calendar.DATE, Calendar.SATURDAY - weekDay);
                    resultDate = calendar.getTime();
                }
            }
            break;
            case 3: { //每周
                //周期日期
                calendar.setTimeInMillis(startTime);
                int targetWD = calendar.get(Calendar.DAY_OF_WEEK);
                //当前日期
                calendar.setTimeInMillis(searchTime);
                int todayWD = calendar.get(Calendar.DAY_OF_WEEK);
                if (todayWD == targetWD) {
                    resultDate = calendar.getTime();
                } else {
                    // Moves to the target weekday inside the calendar's current week and adds a
                    // week when that lands before the search day. Example: start on Tuesday,
                    // search on Thursday: that week's Tuesday plus 7 gives the next Tuesday.
                    calendar.set(Calendar.DAY_OF_WEEK, targetWD);
                    if (todayWD > targetWD) {
                        calendar.add(Calendar.DATE, 1 * 7);
                    }
                    resultDate = calendar.getTime();
                }
            }
            break;

            case 4: { //每月
                //周期日期
                calendar.setTimeInMillis(startTime);
                int targetMD = calendar.get(Calendar.DAY_OF_MONTH);
                //当前日期
                calendar.setTimeInMillis(searchTime);
                int todayMD = calendar.get(Calendar.DAY_OF_MONTH);
                if (targetMD == todayMD) {
                    resultDate = new Date(searchTime);
                } else {
                    // Example: start on the 15th, search on March 20: day set to 15 gives March
                    // 15, then one month is added for April 15; a search on March 10 gives March
                    // 15 directly.
                    if (targetMD > todayMD) {
                        calendar.set(Calendar.DAY_OF_MONTH, targetMD);
                    } else {
                        calendar.set(Calendar.DAY_OF_MONTH, targetMD);
                        calendar.add(Calendar.MONTH, 1);
                    }

                    resultDate = calendar.getTime();
                }
            }
            break;

            case 5: { //每月最后一天
                calendar.setTimeInMillis(searchTime);
                // Example: any search day in February 2023 gives February 28 from
                // getActualMaximum.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                resultDate = calendar.getTime();
            }
            break;
            case 6: { //每年
                //周期日期
                calendar.setTimeInMillis(startTime);
                int targetMonth = calendar.get(Calendar.MONTH);
                int targetDay = calendar.get(Calendar.DAY_OF_MONTH);
                //当前日期
                calendar.setTimeInMillis(searchTime);
                int tarMonth = calendar.get(Calendar.MONTH);
                int tarDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Example: start June 5, search August 10, 2024: the anniversary has passed, so
                // the year moves on and the result is June 5, 2025; a search on June 5 itself
                // returns that day.
                if (tarMonth > targetMonth || tarMonth == targetMonth && tarDay > targetDay) {
                    calendar.add(Calendar.YEAR, 1);
                }
                calendar.set(Calendar.MONTH, targetMonth);
                calendar.set(Calendar.DAY_OF_MONTH, targetDay);
                resultDate = calendar.getTime();
            }
            break;

            case 7: { //仅一次
                // Always the start day, whatever the search day; callers rely on that to stop
                // after one date.
                resultDate = new Date(startTime);
            }
            break;

            default: {
                //按日循环
                if (cycle > 1000 && cycle < 2000) {
                    int dayInterval = cycle - 1000;
                    // Whole days between start and search. Example, cycle 1003, start January 1,
                    // search January 5: 4 days, 4 % 3 = 1, so 2 days are added and January 7 is
                    // returned.
                    int subDays = (int) ((searchTime - startTime) / (24 * 3600 * 1000L));
                    calendar.setTimeInMillis(searchTime);
                    if (subDays % dayInterval != 0) {
                        calendar.add(Calendar.DATE, dayInterval - subDays % dayInterval);
                    }
                    resultDate = calendar.getTime();
                } else if (cycle > 2000 && cycle < 3000) { //循环按周
                    // Same as the day interval with weeks turned to days, e.g. cycle 2002 gives a
                    // 14-day step.
                    int dayInterval = (cycle - 2000) * 7;
                    int subDays = (int) ((searchTime - startTime) / (24 * 3600 * 1000L));
                    calendar.setTimeInMillis(searchTime);
                    if (subDays % dayInterval != 0) {
                        calendar.add(Calendar.DAY_OF_MONTH, dayInterval - subDays % dayInterval);
                    }
                    resultDate = calendar.getTime();
                } else if (cycle > 3000 && cycle < 4000) { //循环按月
                    int monthInterval = cycle - 3000;

                    calendar.setTimeInMillis(startTime);
                    int startYear = calendar.get(Calendar.YEAR);
                    int startMonth = calendar.get(Calendar.MONTH);
                    int startDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                    calendar.setTimeInMillis(searchTime);
                    int searchYear = calendar.get(Calendar.YEAR);
                    int searchMonth = calendar.get(Calendar.MONTH);
                    calendar.set(Calendar.DAY_OF_MONTH, startDayOfMonth);

                    // Example, cycle 3002, start January 10: a search on April 20 gives subMonths
                    // 3, addMonths 1, and April 10 moves to May 10; a search on March 20 gives
                    // addMonths 0, but March 10 is before the search, so 2 months are added, again
                    // May 10.
                    int subMonths = (searchYear - startYear) * 12 + (searchMonth - startMonth);
                    int addMonths = (monthInterval - subMonths % monthInterval) % monthInterval;
                    if (addMonths == 0 && calendar.getTimeInMillis() < searchTime) {
                        addMonths = monthInterval;
                    }
                    calendar.add(Calendar.MONTH, addMonths);
                    resultDate = calendar.getTime();
                }
            }
            break;

        }

        // Cycle math may step past the end day, so each result is checked again here.
        if (resultDate != null && resultDate.getTime() > endTime) {
            resultDate = null;
        }

        // A date after today's day start is not yet due, so only today or earlier is ever
        // returned.
        if (resultDate != null && resultDate.after(DateUtil.getDayZeroTimeCal().getTime())) {
            return null;
        }

        return resultDate;
    }

    /**
     * One missing date for one config, carrying the members its charge will be split over.
     */
    private static class AutoConfigNoRecordData {
        final AutoConfig autoConfig;
        final Date date;

        AutoConfigNoRecordData(AutoConfig autoConfig, Date date, List<Member> members) {
            this.autoConfig = autoConfig;
            this.date = date;
            this.members = members;
        }
        final List<Member> members;
    }

    /**
     * All missing dates of one config with its resolved members; dates may be null when the date
     * computation gave up.
     */
    private static class AutoConfigNoRecordDatas {
        final AutoConfig autoConfig;
        final List<Date> dates;
        final List<Member> members;

        AutoConfigNoRecordDatas(AutoConfig autoConfig, List<Date> dates, List<Member> members) {
            this.autoConfig = autoConfig;
            this.dates = dates;
            this.members = members;
        }
    }

}
