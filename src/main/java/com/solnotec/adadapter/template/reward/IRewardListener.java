/*
 * Callbacks of one reward video ad, from load with its platform name through exposure, click,
 * reward, playback and skip events to dismissal.
 */
package com.solnotec.adadapter.template.reward;

import com.solnotec.bean.AdErrorListener;

public interface IRewardListener extends AdErrorListener {
    void onAdLoadSuccess(String platform);

    void onAdExposure();

    void onAdClicked();

    void onAdDismiss();

    void onRewardVerify();

    void onVideoPlayStart();

    void onVideoPlayEnd();

    void onVideoPlayError(int code, String errMsg);

    void onVideoSkip();

    void onVideoSkipToEnd(long skipTime);
}
