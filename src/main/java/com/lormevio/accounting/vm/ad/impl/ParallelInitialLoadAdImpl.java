/*
 * Records a splash-ad request for each ad network in the shared ParallelRuler, then hands the
 * fetch to InitialLoadAd. Every fetch override takes the same two steps: it calls update with the
 * splash type, that network's name constant and RULER_ASK, then calls the matching superclass
 * method. All the ruler constants come from SerialRuler.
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
 * 对广告策略采取并行策略
 */
@Deprecated
public class ParallelInitialLoadAdImpl extends InitialLoadAd {

    @Override
    public void fetchAdCsj(Activity activity, ViewGroup viewGroup, ADSplashAdListener adListener) {
        // The ruler is looked up through getInstance with JZApp's context on every call rather
        // than kept in a field, so this class holds no state of its own.
        ParallelRuler parallelRuler = ParallelRuler.getInstance(JZApp.getAppContext());
        // The ask is recorded before super.fetchAdCsj runs, so it is counted even if the
        // superclass call throws.
        parallelRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_CSJ, SerialRuler.RULER_ASK);
        super.fetchAdCsj(activity, viewGroup, adListener);
    }

    @Override
    public void fetchAdCbx(Activity activity, ViewGroup viewGroup, ADSplashAdListener adListener) {
        ParallelRuler parallelRuler = ParallelRuler.getInstance(JZApp.getAppContext());
        parallelRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_CBX, SerialRuler.RULER_ASK);
        super.fetchAdCbx(activity, viewGroup, adListener);
    }

    @Override
    public void fetchAdFengx(Activity activity, ViewGroup viewGroup, ADSplashAdListener adListener) {
        ParallelRuler parallelRuler = ParallelRuler.getInstance(JZApp.getAppContext());
        // Only the name constant differs between the five overrides, so a new network needs its
        // own override with its own name constant.
        parallelRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_FENGX, SerialRuler.RULER_ASK);
        super.fetchAdFengx(activity, viewGroup, adListener);
    }

    @Override
    public void fetchAdUBix(Activity activity, ViewGroup viewGroup, ADSplashAdListener adListener) {
        ParallelRuler parallelRuler = ParallelRuler.getInstance(JZApp.getAppContext());
        parallelRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_UBIX, SerialRuler.RULER_ASK);
        super.fetchAdUBix(activity, viewGroup, adListener);
    }

    @Override
    public void fetchAdGdt(Activity activity, ViewGroup viewGroup, ADSplashAdListener adListener) {
        ParallelRuler parallelRuler = ParallelRuler.getInstance(JZApp.getAppContext());
        parallelRuler.update(SerialRuler.RULER_TYPE_SPLASH, SerialRuler.RULER_AAD_NAME_GDT, SerialRuler.RULER_ASK);
        super.fetchAdGdt(activity, viewGroup, adListener);
    }

    /**
     * Adds nothing to the superclass clearAd and makes no ruler update.
     */
    @Override
    public void clearAd() {
        super.clearAd();
    }
}
