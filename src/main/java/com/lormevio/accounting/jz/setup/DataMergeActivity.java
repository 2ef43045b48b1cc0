package com.lormevio.accounting.jz.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.MergeNoLoginDataResult;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Merges records made while not logged in into the current account, over a date range the user
 * chooses. On creation it restores any saved range and loads the default user's first charge date,
 * which becomes the earliest selectable day and the default start. Tapping start or end opens
 * DataExportSegmentPickActivity in special mode, and its result fills both dates. Tapping merge
 * starts the merge sync and shows a progress dialog. A MergeNoLoginDataResult event on the app bus
 * closes that dialog and reports success or failure.
 */
public class DataMergeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request code used to match the picker's result in onActivityResult.
     */
    private static final int REQUEST_DATE_RANGE = 292;

    private View rootView;
    private Date mMinDate;
    private Date mStartDate;
    private Date mEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_merge);

        initView();
        // Sets a floor of now, so the pickers have a minimum before the first charge date loads.
        mMinDate = new Date();
        if (savedInstanceState != null) {
            // -1 marks a key that onSaveInstanceState skipped because the value was null.
            long startTime = savedInstanceState.getLong("mStartDate", -1);
            long endTime = savedInstanceState.getLong("mEndDate", -1);
            long minTime = savedInstanceState.getLong("mMinDate", -1);
            mStartDate = startTime == -1 ? null : new Date(startTime);
            mEndDate = endTime == -1 ? null : new Date(endTime);
            mMinDate = minTime == -1 ? mMinDate : new Date(minTime);
            updateDateValue(mStartDate, mEndDate);
        }
        loadUserAccountStartDate();
        // Listens for the merge outcome sent after SyncService.startMergeNoLoginUserData. It
        // closes the dialog that onClick opened for start_merge.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object ob) {
                if (ob instanceof MergeNoLoginDataResult) {
                    boolean isOk = ((MergeNoLoginDataResult) ob).mergeOk;
                    if (isOk) {
                        showToast("合并成功");
                    } else {
                        showToast("合并失败");
                    }
                    dismissDialog();
                }
            }
        }));
    }

    private void loadUserAccountStartDate() {
        showDialog();
        // The progress dialog can't be cancelled, so the pickers are not opened until the first
        // charge date has loaded or failed.
        setProgressDialogCancelable(false);
        addDisposable(APIServiceManager.getInstance().getUserService()
                .getDefaultUser(getContext())
                .flatMap(new Function<User, Single<Optional<Date>>>() {
                    @Override
                    public Single<Optional<Date>> apply(@NonNull User user) {
                        return APIServiceManager.getInstance().getUserChargeService()
                                .getUserFirstChargeDate(getContext(), user.getUserId(), null, null, true);
                    }
                }).compose(JZApp.<Optional<Date>>workerSThreadChange())
                .subscribe(new Consumer<Optional<Date>>() {
                    @Override
                    public void accept(Optional<Date> startDate) throws Exception {
                        if (startDate.isPresent()) {
                            mMinDate = startDate.get();
                            // A start that was restored or already picked is kept; only a missing
                            // one defaults to the first charge date.
                            if (mStartDate == null) {
                                mStartDate = mMinDate;
                            }
                            updateDateValue(mStartDate, mEndDate);
                        } else {
                            // No records means there is nothing to merge; the floor stays at its
                            // earlier value.
                            showToast("未登录账户上还没有流水，不用合并啦");
                        }
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // Date(int, int, int) counts years from 1900
                        mMinDate = new Date(2016 - 1900, 0, 1);
                        log.e("loadUserAccountStartDate failed!", throwable);
                    }
                }));
    }


    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        rootView = findViewById(R.id.rootview);

        TextView startTime = ViewHolder.get(rootView, R.id.start_time);
        TextView endTime = ViewHolder.get(rootView, R.id.end_time);

        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);

        findViewById(R.id.start_merge).setOnClickListener(this);


    }

    /**
     * A null date leaves its label's current text unchanged, so passing only one date updates only
     * that label.
     */
    private void updateDateValue(Date startDate, Date endDate) {
        TextView startTime = ViewHolder.get(rootView, R.id.start_time);
        TextView endTime = ViewHolder.get(rootView, R.id.end_time);
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        if (startDate != null) {
            startTime.setText(format.format(startDate));
        }

        if (endDate != null) {
            endTime.setText(format.format(endDate));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null dates are saved; onCreate reads missing keys as -1 and turns them back
        // into null.
        if (mStartDate != null) {
            outState.putLong("mStartDate", mStartDate.getTime());
        }
        if (mEndDate != null) {
            outState.putLong("mEndDate", mEndDate.getTime());
        }
        if (mMinDate != null) {
            outState.putLong("mMinDate", mMinDate.getTime());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_DATE_RANGE) {
            if (resultCode == RESULT_OK) {
                long startDate = data.getLongExtra(DataExportSegmentPickActivity.RESULT_START_DATE, -1);
                long endDate = data.getLongExtra(DataExportSegmentPickActivity.RESULT_END_DATE, -1);
                // A missing extra (-1) keeps the previous value. The picker always returns both
                // dates together.
                mStartDate = startDate == -1 ? mStartDate : new Date(startDate);
                mEndDate = endDate == -1 ? mEndDate : new Date(endDate);
                updateDateValue(mStartDate, mEndDate);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_time) {
            if (mMinDate == null) {
                showToast("数据读取中，请稍后...");
                return;
            }
            // Passing -1 as the start makes the picker open in start-picking mode, so the user
            // picks both days again.
            startActivityForResult(DataExportSegmentPickActivity.getStartIntent(DataMergeActivity.this,
                    mMinDate.getTime(), -1, true), REQUEST_DATE_RANGE);

        } else if (id == R.id.end_time) {
            if (mMinDate == null) {
                showToast("数据读取中，请稍后...");
                return;
            }
            // When a start exists it is passed in, so the picker skips straight to picking the
            // end.
            startActivityForResult(DataExportSegmentPickActivity.getStartIntent(DataMergeActivity.this,
                    mMinDate.getTime(), mStartDate == null ? -1 : mStartDate.getTime(), true), REQUEST_DATE_RANGE);

        } else if (id == R.id.start_merge) {
            // Only the start is required; mEndDate may still be null when the merge is started.
            if (mStartDate == null) {
                showToast("请选择开始时间");
                return;
            }
            // This dialog stays open until the bus delivers MergeNoLoginDataResult.
            showDialog();
            JZSS.addUM(JZApp.getApp(), "auto_sync", "14","合并数据同步");
            SyncService.startMergeNoLoginUserData(DataMergeActivity.this, JZApp.getCurrentUser().getUserId(),
                    false,
                    mStartDate, mEndDate);
        }
    }
}
