package com.solnotec.adadapter.template.splash;

import com.solnotec.bean.AdConstant;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.util.ThreadUtil;

import java.util.TimerTask;

/**
 * Ends a splash load that has produced no result within the total time: later callbacks are
 * dropped and the listener gets a total-timeout error.
 */
public class TimeoutTask extends TimerTask {
    private final SplashManger manager;
    private final SplashEventListener listener;

    public TimeoutTask(SplashManger manager, SplashEventListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (manager.isCallBackSuccess.getAndSet(true)) {
            return;
        }
        SplashManger.cancelled = true;
        if (manager.isCanCallback(listener)) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new ErrorInfo(AdConstant.ErrorCode.totalTimeout, "加载超时"));
                }
            });
        }
    }
}
