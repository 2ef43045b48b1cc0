package com.solnotec.adadapter.template.reward;

import android.app.Activity;

import com.solnotec.adadapter.UniteAdParams;

/**
 * A platform's reward video adapter, created by class name.
 */
public interface AdLoader {
    void load(Activity activity, UniteAdParams params, IRewardListener listener);

    void show(Activity activity);
}
