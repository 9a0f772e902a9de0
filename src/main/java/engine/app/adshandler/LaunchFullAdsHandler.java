/*
 * Asks AHandler for at most one full-screen ad per showFullAdsOnLaunch call. The check waits four
 * seconds, then compares DataHubConstant.APP_LAUNCH_COUNT with Slave's one-off list and, if none
 * of those match, with the repeat interval. A match calls showFullAds with the splash callback.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import engine.app.server.v2.DataHubConstant;
import engine.app.server.v2.Slave;

import ads.AppShareHelper;
import callbacks.AdInteractionListener;
import callbacks.AdResultCallback;

/**
 * Decides after launch whether to show a full-screen ad, using the launch-count rules held in
 * Slave.
 */
public final class LaunchFullAdsHandler implements AdInteractionListener {

    public final AHandler adHandler;
    public final Activity activity;
    /**
     * Passed to AHandler.showFullAds, so it hears a result only when an ad is requested; when no
     * rule matches, or an exception occurs, it is never called.
     */
    public final AdResultCallback callback;

    public LaunchFullAdsHandler(AHandler aHandler, Activity activity, AdResultCallback splashCallback) {
        this.adHandler = aHandler;
        this.activity = activity;
        this.callback = splashCallback;
    }

    /**
     * The no-argument Handler posts to the calling thread's Looper, so call this from a thread
     * that has one.
     */
    @Override
    public final void showFullAdsOnLaunch() {
        Log.d("DataHubHandler", "Test DataHubHandler old hjhjhjhjh");
        // After a delay, show full ads if the launch count hits a one-off count or the repeat interval
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Runs 4000 ms after posting, so the launch count and the Slave values are read at
                // that time, not when showFullAdsOnLaunch was called.
                Log.d("DataHubHandler", "NewEngine showFullAdsOnLaunch Test DataHubHandler old hjhjhjhjh111");
                try {
                    Log.d("DataHubHandler", "cacheHandle >>1 " + DataHubConstant.APP_LAUNCH_COUNT);
                    // One-off counts take priority: the first entry equal to the current launch
                    // count shows the ad.
                    if (Slave.LAUNCH_NON_REPEAT_COUNT != null && Slave.LAUNCH_NON_REPEAT_COUNT.size() > 0) {
                        boolean isShow = false;
                        // A null or empty one-off list goes straight to the repeat rule. Example:
                        // with entries 1 and 5 and a launch count of 5, the second entry matches;
                        // with a count of 4, none match and the repeat rule is tried.
                        int launch_full = 0;
                        for (int i = 0; i < Slave.LAUNCH_NON_REPEAT_COUNT.size(); i++) {
                            launch_full = AppShareHelper.toInt(Slave.LAUNCH_NON_REPEAT_COUNT.get(i).launch_full);

                            Log.d("DataHubHandler", "cacheHandle >>2 launchCount = "+DataHubConstant.APP_LAUNCH_COUNT + " | launchAdsCount = "+ launch_full);
                            if (DataHubConstant.APP_LAUNCH_COUNT == launch_full) {
                                Log.d("DataHubHandler", "cacheHandle >>3 " + launch_full);
                                adHandler.showFullAds(activity, callback);
                                isShow = true;
                                break;
                            }
                        }
                        // Returning here stops the repeat rule from showing a second ad on the
                        // same launch.
                        if (isShow)
                            return;
                    }

                    Log.d("DataHubHandler", "cacheHandle >>4 " + Slave.LAUNCH_REPEAT_FULL_ADS);
                    // Comparing against an empty string only tests for emptiness; a null or empty
                    // value skips the repeat rule.
                    if (Slave.LAUNCH_REPEAT_FULL_ADS != null && !Slave.LAUNCH_REPEAT_FULL_ADS.equalsIgnoreCase("")) {
                        // Shows on every multiple of the interval, so interval 3 shows on launches
                        // 3, 6, 9; an interval of 0 throws ArithmeticException.
                        if (DataHubConstant.APP_LAUNCH_COUNT % AppShareHelper.toInt(Slave.LAUNCH_REPEAT_FULL_ADS) == 0) {
                            Log.d("DataHubHandler", "cacheHandle >>5 " + Slave.LAUNCH_REPEAT_FULL_ADS);
                            adHandler.showFullAds(activity, callback);
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the check silently, and no ad is shown on this launch.
                    Log.d("DataHubHandler", "cacheHandle excep ");
                }
            }
        }, 4000L);
    }
}
