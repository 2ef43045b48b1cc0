/*
 * Tracks whether any activity of the app is visible by counting activity starts minus stops, and
 * tells registered listeners when that count moves between zero and one. A single instance is kept
 * statically and registered with the Application once, through init; the get overloads either
 * return it or create it. Times are kept in epoch seconds, and the foreground notification passes
 * how long the app spent in the background.
 */
package com.lormevio.accounting.vm.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lormevio.accounting.jz.JZApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ColdBackgroundCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities that are started but not yet stopped. Only the 0-to-1 and 1-to-0
     * transitions trigger work, so moving between two activities of the app does not notify
     * listeners.
     */
    private int mFinalCount;

    public boolean isBackground() {
        return !foreground;
    }

    public boolean isAppForeground() {
        return foreground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private boolean foreground = false;
    /**
     * Copy-on-write, so a listener may add or remove listeners while a notification loop is
     * running.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    private long cForeGroundTime;
    private long cBackGroundTime;

    /**
     * Registration happens only when the instance is first created, so repeated calls do not
     * register the lifecycle callbacks twice.
     */
    public static ColdBackgroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ColdBackgroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ColdBackgroundCallbacks get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    /**
     * Throws when no instance exists yet and the application context is not an Application.
     */
    public static ColdBackgroundCallbacks get(Context ctx) {
        if (instance == null) {
            Context appContext = ctx.getApplicationContext();
            if (appContext instanceof Application) {
                init((Application) appContext);
                return instance;
            }
            throw new IllegalStateException(
                    "Foreground is not initialised and " +
                            "cannot obtain the Application object");
        }
        return instance;
    }

    /**
     * Returns null until one of the other entry points has created the instance.
     */
    public static ColdBackgroundCallbacks get() {
        return instance;
    }

    private static ColdBackgroundCallbacks instance;

    public interface Listener {
        public void onBeForeground(long time);
        public void onBeBackground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++mFinalCount == 1) {
            Log.e("ForegroundCallbacks","---------进入前台----");
            JZApp.isColdLaunch = false;
            foreground = true;
            // The elapsed background time is the difference between the two second stamps:
            // backgrounded at 1000 and foregrounded at 1045 gives 45. Before the first background,
            // cBackGroundTime is 0, so the first value passed is the full current epoch second
            // count.
            cForeGroundTime = System.currentTimeMillis()/1000;
            for (Listener l : listeners) {
                // Each listener runs inside its own try, so one that throws does not stop the
                // others.
                try {
                    l.onBeForeground(cForeGroundTime - cBackGroundTime);
                } catch (Exception ex) {
                    Log.e("ForegroundCallbacks","resume   "+ex.getMessage());
                }
            }
        }
    }



    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        if (--mFinalCount == 0) {
            Log.e("ForegroundCallbacks","------进入后台------");
            foreground = false;
            cBackGroundTime =System.currentTimeMillis()/1000;


            for (Listener l : listeners) {
                try {
                    l.onBeBackground();
                } catch (Exception ex) {
                    Log.e("ForegroundCallbacks","pause   "+ex.getMessage());
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
