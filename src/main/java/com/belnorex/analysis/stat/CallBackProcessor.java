/*
 * Turns activity lifecycle callbacks into event processor messages: each resume sends a resume
 * message and a page message with the activity name, each pause sends one message, and a flush is
 * requested once as many activities have been destroyed as were created.
 */
package com.belnorex.analysis.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class CallBackProcessor implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities created minus activities destroyed; it is not reset when it reaches zero.
     */
    int runningCount = 0;
    EventProcessor eventProcessor;

    public CallBackProcessor(EventProcessor eventProcessor){
        this.eventProcessor = eventProcessor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        runningCount += 1;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        eventProcessor.sendResumeMsg("resu_"+activity.getLocalClassName());
        eventProcessor.send10(activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        eventProcessor.send6();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        runningCount -= 1;
        // Uses <= so that a count below zero also triggers the flush.
        if(runningCount <= 0){
            // no activity left, send the flush
            eventProcessor.sendFlushMsg();
        }
    }
}
