/*
 * Runs the Android screen that creates or edits one Remind: its name, memo, repeat cycle, time of
 * day and next date. Every picker dialog calls back into onAutoCycleChoose, onTimeSelected or
 * onDateSelected, and each of these writes into the shared mRemind, mainly its start date and
 * cycle. Cycle and date changes then pass through checkCycleAndDate, which may move the date to
 * fit the cycle or ask how to handle days past the 28th. On confirm, the Remind is either saved
 * through the remind service and announced with a RemindChangeEvent, or handed back as an activity
 * result to the calling screen. Deletion follows the same two paths, and calendar permissions are
 * requested when the screen opens.
 */
package com.lormevio.accounting.jz.remind;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.RemindChangeEvent;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.dialogs.AlarmClockDialog;
import com.lormevio.accounting.dialogs.AutoCycleDialog;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.antLoan.AddAntLoanAccountActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.AddFixedFINProductActivity;
import com.lormevio.accounting.jz.fundAccount.AddCreditAccountActivity;
import com.lormevio.accounting.jz.houseLoan.AddHouseLoanActivity;
import com.lormevio.accounting.jz.loanOwed.AddLoanOwedActivity;
import com.lormevio.accounting.jz.wish.AddWishActivity;
import com.lormevio.accounting.sync.AccountRemindService;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.taldevan.wdsyncer.utils.DAVPermUtils;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class AddRemindActivity extends BaseActivity implements View.OnClickListener,
        AutoCycleDialog.IAutoCycleCallback, AlarmClockDialog.ITimeSelectedCallback, DateTimePickerDialog.IDateSelectedCallback {

    /**
     * Intent extra key for the Remind to edit; when it is absent, onCreate builds a new one.
     */
    public static final String PARAM_REMIND = "PARAM_REMIND";
    /**
     * When this flag is true (the default), the screen saves or deletes through the service
     * itself; when false, it returns the Remind to the caller via setBackActivityResult.
     */
    public static final String PARAM_SAVE_REMIND = "PARAM_SAVE_REMIND";
    /**
     * Earliest allowed date in epoch milliseconds, defaulting to -1; checkCycleAndDate reads it
     * only when the save flag is false.
     */
    public static final String PARAM_LIMIT_TIME = "PARAM_LIMIT_TIME";
    public static final String PARAM_TITLE = "PARAM_TITLE";
    /**
     * Fully qualified class name of the caller, matched in setBackActivityResult to address the
     * result intent.
     */
    public static final String PARAM_FROM_ACTIVITY = "PARAM_FROM_ACTIVITY";

    private View mRootView;
    /**
     * True only when the intent carried a Remind; it picks the title, shows the delete button,
     * selects the event code 1 or 0 and lets deletion proceed.
     */
    private boolean isModify = false;
    private Remind mRemind;
    private boolean mSave;
    /**
     * The three picker dialogs are created on first click and reused afterwards.
     */
    private DateTimePickerDialog mNextTimeDialog;
    private AutoCycleDialog mCycleDialog;
    private AlarmClockDialog mClockTimeDialog;

    /**
     * Saves directly, with the default title, no date limit and no caller class.
     */
    public static Intent getStartIntent(Context context, Remind remind) {
        return getStartIntent(context, remind, true, null, -1, null);
    }

    public static Intent getStartIntent(Context context, Remind remind, boolean save) {
        return getStartIntent(context, remind, save, null, -1, null);
    }

    /**
     * Every overload ends here; limitTime -1 and a null fromClass mean there is no lower bound and
     * no class to return to.
     */
    public static Intent getStartIntent(Context context, Remind remind, boolean save, String title,
                                        long limitTime, String fromClass) {
        Intent intent = new Intent(context, AddRemindActivity.class);
        intent.putExtra(PARAM_REMIND, remind);
        intent.putExtra(PARAM_SAVE_REMIND, save);
        intent.putExtra(PARAM_LIMIT_TIME, limitTime);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_FROM_ACTIVITY, fromClass);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_clock_setup);

        Remind remind = getIntent().getParcelableExtra(PARAM_REMIND);
        mSave = getIntent().getBooleanExtra(PARAM_SAVE_REMIND, true);
        isModify = remind != null;
        if (remind != null) {
            mRemind = remind;
        } else {
            // A new reminder gets a random UUID as its id.
            mRemind = new Remind(UUID.randomUUID().toString());
            isModify = false;
        }
        // initView must come before initData, because the initData callbacks write into views
        // looked up under mRootView.
        initView();
        initData();

        // Runs after initView, since the denial snackbar is anchored to mRootView.
        checkWriteCalendarPermission();
    }


    private void checkWriteCalendarPermission() {
        // Runtime permissions exist only from API 23, so API 22 and lower need no request.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            return;

        // Nothing is asked when both calendar permissions are already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)
            return;
        // Granting needs no follow-up; denial shows a long snackbar whose action opens this app's
        // system settings.
        DAVPermUtils.getInstance().checkPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, new DAVPermUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
            }

            @Override
            public void forbidPermissions() {
                Snackbar.make(mRootView, "开启日历权限才能保证提醒到您哦", Snackbar.LENGTH_LONG).setAction("去开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utility.gotoAppSetting(getContext());
                    }
                }).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so DAVPermUtils can call back passPermissions or forbidPermissions.
        DAVPermUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void initView() {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // With a translucent status bar, the toolbar is padded down by the status bar height so it
        // is not hidden.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setToolbarTitleCenter(toolbar);
        // A title passed by the caller wins; otherwise it reads edit or add depending on isModify.
        String title = getIntent().getStringExtra(PARAM_TITLE);
        if (TextUtils.isEmpty(title)) {
            if (isModify) {
                title = "编辑提醒";
            } else {
                title = "添加提醒";
            }
        }
        setTitle(title);
        ViewHolder.get(mRootView, R.id.remind_ok).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.remind_cycle_group).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.remind_time_group).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.remind_next_time_group).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.remind_delete).setOnClickListener(this);
        // Only existing reminders can be deleted.
        ViewHolder.get(mRootView, R.id.remind_delete).setVisibility(isModify ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        EditText nameEdit = (EditText) ViewHolder.get(mRootView, R.id.remind_name);
        nameEdit.requestFocus();
        String name = mRemind.getName();
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
            nameEdit.setSelection(nameEdit.length());
        }
        EditText memo = (EditText) ViewHolder.get(mRootView, R.id.remind_memo);
        memo.setText(mRemind.getMemo());
        memo.setSelection(memo.length());
        skipWarningDayOver = isModify;
        int cycle = mRemind.getCycle();
        // If the stored cycle is not in cycleValues, index 1 is shown (value 7, the once-only
        // entry); for example, cycle 4 is found at index 5.
        int cycleIdx = 1;
        for (int i = 0; i < cycleValues.length; i++) {
            if (cycleValues[i] == cycle) {
                cycleIdx = i;
                break;
            }
        }
        // Goes through the callback so the label is set and the checks run; with no start date
        // yet, checkCycleAndDate returns early.
        onAutoCycleChoose(cycle, cycleNames[cycleIdx]);
        // A new reminder starts from the current moment.
        if (mRemind.getStartDate() == null) {
            mRemind.setStartDate(new Date());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mRemind.getStartDate());
        // Feeding the hour and minute back through onTimeSelected sets seconds to zero and fills
        // the time label.
        onTimeSelected(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));


        // Shows the next computed occurrence, falling back to the start date when the service
        // returns null.
        Date nextRemindDate = AccountRemindService.getRemindNextRemindDate(mRemind);


        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(nextRemindDate == null ? mRemind.getStartDate() : nextRemindDate);
        onDateSelected(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH),
                calendar2.get(Calendar.DAY_OF_MONTH));
        skipWarningDayOver = false;
    }

    // cycle values, in the same order as cycleNames
    final int[] cycleValues = new int[]{0, 7, 1, 2, 3, 4, 5, 6};
    /**
     * Index i labels cycleValues[i]; the AutoCycleDialog is built from both arrays and returns the
     * chosen value and its label.
     */
    final String[] cycleNames = new String[]{"每天", "仅一次", "每个工作日", "每个周末", "每周", "每月", "每月最后一天", "每年"};

    @Override
    public void onAutoCycleChoose(int cycle, String intro) {
        // The cycle is stored first, so checkCycleAndDate validates the date against the new
        // cycle.
        mRemind.setCycle(cycle);
        ((TextView) ViewHolder.get(mRootView, R.id.remind_cycle)).setText(intro);
        checkCycleAndDate();
    }

    @Override
    public void onTimeSelected(int hour, int minute) {
        // Keeps the date part of the start date and replaces only the time; for example, 9 and 5
        // produce the label "09:05".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mRemind.getStartDate());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        mRemind.setStartDate(calendar.getTime());
        ((TextView) ViewHolder.get(mRootView, R.id.remind_time)).setText(String.format(Locale.CHINA, "%02d:%02d", hour, minute));
    }


    @Override
    public void onDateSelected(int year, int month, int day) {
        // Month is zero-based, as returned by Calendar.get(MONTH); set(year, month, day) keeps the
        // existing hour and minute.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mRemind.getStartDate());
        calendar.set(year, month, day);
        mRemind.setStartDate(calendar.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd E", Locale.CHINA);
        ((TextView) ViewHolder.get(mRootView, R.id.remind_next_time)).setText(format.format(calendar.getTime()));
        // checkCycleAndDate may call back here with a corrected date; that nested pass finds the
        // date valid and stops.
        checkCycleAndDate();
    }

    /**
     * Compares the start date and today, both cut to midnight, so any time earlier today still
     * counts as today.
     */
    private void checkCycleAndDate() {
        if (mRemind.getStartDate() == null)
            return;
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        long now = calendar.getTimeInMillis();
        calendar.setTime(mRemind.getStartDate());
        DateUtil.setDayZeroTime(calendar);
        long limitTime = -1;
        // A past date is moved to today with its time kept; the nested onDateSelected re-runs
        // these checks for today, so this pass returns.
        if (calendar.getTimeInMillis() < now) {
            Calendar cal = Calendar.getInstance();
            onDateSelected(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
            return;
        } else if (!mSave)
            limitTime = getIntent().getLongExtra(PARAM_LIMIT_TIME, -1);
        // limitTime stays -1 when saving, and the !mSave guard means the bound applies only in
        // return-result mode; an earlier date keeps its value and only warns.
        if (!mSave && calendar.getTimeInMillis() < new Date(limitTime).getTime()) {
            showToast("提醒日期小于借款日期");
            return;
        }
        switch (mRemind.getCycle()) {
            case 2: {// every weekend
                // For weekends, a weekIdx below 5 is moved forward by 5 - weekIdx days; for
                // example, weekIdx 2 gets 3 more days and lands on 5.
                int weekIdx = AccountRemindService.getWeekIdx(calendar);
                if (weekIdx < 5) {
                    showToast("提醒周期和下次提醒时间不符,已更新时间");
                    // The calendar is at midnight here, but onDateSelected copies only year, month
                    // and day, so the chosen time of day survives.
                    calendar.add(Calendar.DAY_OF_MONTH, (5 - weekIdx));
                    onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                }
            }
            break;
            case 1: {// every workday
                int weekIdx = AccountRemindService.getWeekIdx(calendar);
                // For workdays, weekIdx 5 moves 2 days and weekIdx 6 moves 1 day, landing on
                // weekIdx 0.
                if (weekIdx >= 5) {
                    showToast("提醒周期和下次提醒时间不符,已更新时间");
                    calendar.add(Calendar.DAY_OF_MONTH, (7 - weekIdx));
                    onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                }
            }
            break;
            case 5: {// last day of every month
                // getActualMaximum takes the real month length into account, for example 28 or 29
                // for February and 30 for April.
                int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (calendar.get(Calendar.DAY_OF_MONTH) != lastDay) {
                    showToast("提醒周期和下次提醒时间不符,已更新时间");
                    calendar.set(Calendar.DAY_OF_MONTH, lastDay);
                    onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                }
            }
            break;
            case 4:// every month
            case 6: {// every year
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // A monthly or yearly date after the 28th is missing from some months, so the user
                // is asked how to handle it.
                if (day > 28) {
                    showMonthDayOverWarning(day);
                }
            }
            break;
        }
    }

    /**
     * Built on first use; later warnings only replace its message and show it again.
     */
    private Dialog monthDayOverWarningDialog;

    private void showMonthDayOverWarning(int day) {
        if (skipWarningDayOver)
            return;
        // The string resource is filled with the chosen day twice.
        String format = String.format(getString(R.string.remind_month_day_warning), day, day);
        if (monthDayOverWarningDialog == null) {
            monthDayOverWarningDialog = new JZAlertDialog(this)
                    .setMessage(format)
                    .setPositiveButton(R.string.auto_pass, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button stores useEnd 0 and the negative button stores
                            // useEnd 1 on mRemind, to be saved with it later.
                            mRemind.setUseEnd(0);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.use_last_day, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mRemind.setUseEnd(1);
                            dialog.dismiss();
                        }
                    });
        } else {
            ((JZAlertDialog) monthDayOverWarningDialog).setMessage(format);
        }
        monthDayOverWarningDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remind_cycle_group: {
                if (mCycleDialog == null) {
                    mCycleDialog = new AutoCycleDialog(this, this,
                            cycleValues, cycleNames);
                    mCycleDialog.setTitle("提醒周期");
                }
                // Reopening the dialog pre-checks the cycle that is currently set.
                mCycleDialog.setCheckedValue(mRemind.getCycle());
                mCycleDialog.show();
            }
            break;
            case R.id.remind_delete: {
                deleteRemind();
            }
            break;
            case R.id.remind_next_time_group: {
                if (mNextTimeDialog == null) {
                    mNextTimeDialog = new DateTimePickerDialog(this, this);
                    mNextTimeDialog.setTitle("选择日期");
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mRemind.getStartDate());
                // The picker starts at the date now held in the start date.
                mNextTimeDialog.setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), false);
                mNextTimeDialog.show();
            }
            break;
            case R.id.remind_ok: {
                saveRemind();
            }
            break;
            case R.id.remind_time_group: {
                if (mClockTimeDialog == null) {
                    mClockTimeDialog = new AlarmClockDialog(this, this);
                    mClockTimeDialog.setTitle("提醒闹钟");
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mRemind.getStartDate());
                // The clock starts at the hour and minute now held in the start date.
                mClockTimeDialog.setCurrentTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                mClockTimeDialog.show();
            }
            break;
        }
    }

    private void saveRemind() {
        EditText nameEdit = (EditText) ViewHolder.get(mRootView, R.id.remind_name);
        EditText memoEdit = (EditText) ViewHolder.get(mRootView, R.id.remind_memo);

        // The name is the only required field; the memo may be empty.
        if (TextUtils.isEmpty(nameEdit.getText())) {
            showToast("请输入提醒名称");
            return;
        }
        mRemind.setName(nameEdit.getText().toString());
        mRemind.setMemo(memoEdit.getText().toString());
        // The owner is set only when missing, so an edited reminder keeps its original user id.
        if (mRemind.getUserId() == null)
            mRemind.setUserId(JZApp.getCurrentUser().getUserId());
        // State 1 is written on every save, both for new and for edited reminders.
        mRemind.setState(1);

        if (mSave) {
            // The save runs through the worker-thread transformer, and the subscription is
            // registered with addDisposable.
            addDisposable(APIServiceManager.getInstance().getRemindService().addOrModifyRemind(this, mRemind)
                    .compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            // Only a positive count counts as success; the check is restarted, the
                            // screen closed, a delayed sync queued and the change event posted.
                            if (integer > 0) {
                                AccountRemindService.startCheckRemind(getContext());
                                finish();
                                JZApp.doDelaySync();
                                // 1 = modified, 0 = added
                                JZApp.getEBus().post(new RemindChangeEvent(mRemind, isModify ? 1 : 0));
                            } else
                                showToast("保存失败...");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("save remind failed!", throwable);
                            showToast("保存失败！");
                        }
                    }));
        } else {
            // Without saving, the edited Remind goes straight back to the caller, and that screen
            // closes.
            setBackActivityResult(mRemind);
        }
    }

    private void deleteRemind() {
        // A reminder that was never saved has nothing to delete.
        if (!isModify)
            return;
        new JZAlertDialog(this).setMessage("确定要删除该提醒？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRemindReal();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void deleteRemindReal() {
        // Fills the user id the same way saveRemind does, because the delete call needs it.
        if (mRemind.getUserId() == null)
            mRemind.setUserId(JZApp.getCurrentUser().getUserId());
        addDisposable(APIServiceManager.getInstance().getRemindService()
                .deleteRemind(this, mRemind.getUserId(), mRemind)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Unlike saving, any emitted value is taken as success here.
                        AccountRemindService.startCheckRemind(getContext());
                        showToast("已删除");
                        JZApp.doDelaySync();
                        // 2 = deleted
                        JZApp.getEBus().post(new RemindChangeEvent(mRemind, 2));
                        if (mSave)
                            finish();
                        else {
                            // In return-result mode the caller receives a null Remind to show the
                            // deletion.
                            setBackActivityResult(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("deleteRemind failed!", throwable);
                        showToast("删除失败！");
                    }
                }));
    }

    private void setBackActivityResult(Remind remind) {
        Intent intent = new Intent();
        String className = getIntent().getStringExtra(PARAM_FROM_ACTIVITY);
        // The result intent is aimed at the caller only when its name matches one of the six
        // listed screens; otherwise it carries no component and just holds the extra.
        if (AddLoanOwedActivity.class.getName().equals(className)) {
            intent.setClass(this, AddLoanOwedActivity.class);
        } else if (AddCreditAccountActivity.class.getName().equals(className)) {
            intent.setClass(this, AddCreditAccountActivity.class);
        } else if (AddWishActivity.class.getName().equals(className)) {
            intent.setClass(this, AddWishActivity.class);
        } else if (AddFixedFINProductActivity.class.getName().equals(className)) {
            intent.setClass(this, AddFixedFINProductActivity.class);
        } else if (AddHouseLoanActivity.class.getName().equals(className)) {
            intent.setClass(this, AddHouseLoanActivity.class);
        } else if (AddAntLoanAccountActivity.class.getName().equals(className)) {
            intent.setClass(this, AddAntLoanAccountActivity.class);
        }
        intent.putExtra(PARAM_REMIND, remind);
        // Always returns RESULT_OK and closes this screen, whether a Remind or null is passed.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The field initializer runs at construction, so the flag is false before onCreate, even
     * though it is declared after its first use.
     */
    private boolean skipWarningDayOver = false;
}
