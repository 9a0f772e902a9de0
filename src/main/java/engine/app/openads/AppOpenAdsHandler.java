/*
 * Counts started activities across the app to detect when it comes from the background to the
 * foreground, and on each such return asks AHandler for a full ad, unless the return is skipped or
 * the user has purchased.
 */
package engine.app.openads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import engine.app.adshandler.AHandler;
import engine.app.server.v2.Slave;
import listeners.AdDisplayCallback;

/**
 * The app-open ad: shown when the app comes back to the front, not on its first start.
 */
public class AppOpenAdsHandler implements Application.ActivityLifecycleCallbacks {
    /** false skips the next app-open ad, e.g. when coming back from a link the app opened. */
    public static boolean showOnReturn = true;

    /**
     * Number of activities between onStart and onStop.
     */
    int startedActivities;
    /**
     * Whether the app has been in the foreground before in this process.
     */
    boolean started;

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count, so only the step from 0 to 1 enters. When
        // switching screens, the next activity starts before the old one stops (1 to 2 to 1), so
        // no ad shows.
        if (startedActivities++ == 0) {
            if (started && showOnReturn && !Slave.hasPurchased(activity)) {
                AHandler.getInstance().showAd(activity, new AdDisplayCallback());
            }
            // Set after the check, so the first start of the process shows no ad.
            started = true;
            // Reset on every return, so setting it to false skips only one return.
            showOnReturn = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
