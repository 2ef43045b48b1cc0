/*
 * Full-screen loading screen shown during a sync. It counts seconds from opening and closes when
 * the event bus reports sync success or failure, or after defDuration seconds in any case. A close
 * triggered by an event waits until the screen has been up about two seconds. Every close goes
 * through finish, which also fires a request for the user's first client date.
 */
package com.lormevio.accounting.jz;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.SyncFailedEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.sync.SyncService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SyncLoadingActivity extends BaseActivity {
    /**
     * Timeout in seconds for the counter; at 8 the screen closes even without a sync event.
     */
    private int defDuration = 8;
    /**
     * Seconds elapsed; written by the counter on the main thread and read by finishSelfDelay.
     */
    private int mTotalSeconds;

    @Override
    public void setupActivityBackground() {
        getWindow().setBackgroundDrawableResource(R.color.skin_color_def_bg);
    }

    @Override
    protected boolean enableSliding() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // Sizes the window to the visible display frame and pins it to the top, so it fills the
        // visible area below the status bar.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        params.width = rect.width();
        params.height = rect.height();
        params.gravity = Gravity.TOP;
        getWindow().setAttributes(params);
        setFinishOnTouchOutside(false);
        setupCount();
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof SyncOkEvent) {
                    finishSelfDelay();
                } else if (o instanceof SyncFailedEvent) {
                    finishSelfDelay();
                    showToast(((SyncFailedEvent) o).message);
                }
            }
        }));
    }

    private void finishSelfDelay() {
        // Keeps the screen up for at least two seconds: after 0 seconds it waits 2, and after 3
        // seconds it waits 0.
        int leftTime = 2 - mTotalSeconds;
        if (leftTime < 0) {
            leftTime = 0;
        }
        addDisposable(Observable.timer(leftTime, TimeUnit.SECONDS, JZApp.workerScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                overridePendingTransition(R.anim.hold, R.anim.fade_out);
                finish();
            }
        }));
    }

    private void setupCount() {
        addDisposable(Observable.interval(0, 1, TimeUnit.SECONDS, JZApp.workerScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mTotalSeconds = aLong.intValue();
                        if (mTotalSeconds >= defDuration) {
                            // RESULT_OK is set only on timeout while SyncService still reports a
                            // current sync user; closes triggered by an event leave the result
                            // unset.
                            if (!TextUtils.isEmpty(SyncService.getCurrentSyncUserId())) {
                                setResult(RESULT_OK);
                            }
                            overridePendingTransition(R.anim.hold, R.anim.fade_out);
                            finish();
                        }
                    }
                }));
    }

    /**
     * Back is ignored, so the screen leaves only through the timer or a sync event.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    public void finish() {
        String user_id = JZApp.getCurrentUser().getUserId();
        // The request is subscribed with no handlers, and the activity finishes without waiting
        // for it.
        APIServiceManager.getInstance().getUserChargeService().getUcFirstClientDate(this, user_id).subscribe();
        super.finish();
    }
}
