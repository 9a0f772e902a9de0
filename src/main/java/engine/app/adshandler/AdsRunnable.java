/*
 * Runnable that, when run, passes the activity given at construction to the static
 * AHandler.handleActivity, deferring that call until the runnable is executed.
 */
package engine.app.adshandler;

import android.app.Activity;

public final class AdsRunnable implements Runnable {

    public final AHandler handler;
    public final Activity activity;

    public AdsRunnable(AHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        Activity activity = this.activity;
        AHandler.handleActivity(activity);
    }

}
