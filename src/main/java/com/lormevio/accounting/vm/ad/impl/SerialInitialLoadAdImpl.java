/*
 * Records a splash-ad request for each ad network in either SerialRuler or ParallelRuler, then
 * hands the fetch to InitialLoadAd. The constructor flag picks the ruler once. Each fetch override
 * calls update on that ruler with the splash type, that network's name constant and RULER_ASK,
 * then calls the matching superclass method. With parallel true it records exactly as
 * ParallelInitialLoadAdImpl does, and with false it writes to SerialRuler instead. Both rulers
 * take the same SerialRuler constants.
 */
package com.lormevio.accounting.vm.ad.impl;

import android.app.Activity;
import android.view.ViewGroup;

import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.vm.ad.ADSplashAdListener;
import com.lormevio.accounting.vm.ad.InitialLoadAd;
import com.lormevio.accounting.vm.ad.ParallelRuler;
import com.lormevio.accounting.vm.ad.SerialRuler;

/**
 * 对广告策略采取串行策略，parallel 为 true 时改用并行策略记录
 */
public class SerialInitialLoadAdImpl extends InitialLoadAd {

    /**
     * The flag is set once in the constructor and is final, so one instance always writes to the
     * same ruler for all five networks. Switching strategy needs a new instance.
     */
    private final boolean parallel ;

    public SerialInitialLoadAdImpl(boolean parallel) {
        this.parallel = parallel;
    }

    @Override
    public void fetchAdCsj(Activity activity, ViewGroup viewGroup, ADSplashAdListener adListener) {
        // Only one ruler is updated per call, never both, so the ruler that was not chosen is left
        // untouched for this request.
        if (parallel) {
            ParallelRuler parallelRuler = ParallelRuler.getInstance(JZApp.getAppContext());
            parallelRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_CSJ, SerialRuler.RULER_ASK);
        } else {
            // Both ruler singletons are obtained with JZApp's context, not with the Activity
            // argument.
            SerialRuler serialRuler = SerialRuler.getInstance(JZApp.getAppContext());
            serialRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_CSJ, SerialRuler.RULER_ASK);
        }
        // The update runs before the superclass fetch, so the ask is recorded even if that call
        // throws.
        super.fetchAdCsj(activity, viewGroup, adListener);
    }

    @Override
    public void fetchAdCbx(Activity activity, ViewGroup viewGroup, ADSplashAdListener adListener) {
        if (parallel) {
            ParallelRuler parallelRuler = ParallelRuler.getInstance(JZApp.getAppContext());
            parallelRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_CBX, SerialRuler.RULER_ASK);
        } else {
            SerialRuler serialRuler = SerialRuler.getInstance(JZApp.getAppContext());
            serialRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_CBX, SerialRuler.RULER_ASK);
        }
        super.fetchAdCbx(activity, viewGroup, adListener);
    }

    @Override
    public void fetchAdFengx(Activity activity, ViewGroup viewGroup, ADSplashAdListener adListener) {
        if (parallel) {
            ParallelRuler parallelRuler = ParallelRuler.getInstance(JZApp.getAppContext());
            parallelRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_FENGX, SerialRuler.RULER_ASK);
        } else {
            SerialRuler serialRuler = SerialRuler.getInstance(JZApp.getAppContext());
            serialRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_FENGX, SerialRuler.RULER_ASK);
        }
        super.fetchAdFengx(activity, viewGroup, adListener);
    }

    @Override
    public void fetchAdUBix(Activity activity, ViewGroup viewGroup, ADSplashAdListener adListener) {
        if (parallel) {
            ParallelRuler parallelRuler = ParallelRuler.getInstance(JZApp.getAppContext());
            parallelRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_UBIX, SerialRuler.RULER_ASK);
        } else {
            SerialRuler serialRuler = SerialRuler.getInstance(JZApp.getAppContext());
            serialRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_UBIX, SerialRuler.RULER_ASK);
        }
        super.fetchAdUBix(activity, viewGroup, adListener);
    }

    @Override
    public void fetchAdGdt(Activity activity, ViewGroup viewGroup, ADSplashAdListener adListener) {
        // For example, with parallel false, a call to fetchAdGdt updates SerialRuler with
        // RULER_AAD_NAME_GDT and RULER_ASK, then calls super.fetchAdGdt.
        if (parallel) {
            ParallelRuler parallelRuler = ParallelRuler.getInstance(JZApp.getAppContext());
            parallelRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_GDT, SerialRuler.RULER_ASK);
        } else {
            SerialRuler serialRuler = SerialRuler.getInstance(JZApp.getAppContext());
            serialRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_GDT, SerialRuler.RULER_ASK);
        }
        super.fetchAdGdt(activity, viewGroup, adListener);
    }

    /**
     * Delegates unchanged and touches neither ruler.
     */
    @Override
    public void clearAd() {
        super.clearAd();
    }
}
