/*
 * Routes a notification click to the app's own screens. It reads the splash and dashboard class
 * names saved in default preferences, closes at once if the click type or value is missing, and
 * cancels the notification whose id came with the intent. A click value of "gcm_applaunch" starts
 * full-ad loading and display and opens the dashboard in a fresh task. Any other value forwards
 * the click data and package name to the splash screen in a fresh task.
 */
package engine.app.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import listeners.AdDisplayCallback;

import engine.app.adshandler.AHandler;
import engine.app.adshandler.EmptyAdListener;
import engine.app.adshandler.FullAdLoader;
import engine.app.server.v2.Slave;

import ads.AppShareHelper;

public class MapperActivity extends Activity {
    /**
     * Filled in onCreate from default preferences and used only within it.
     */
    public String dashboardClassName;
    public String splashClassName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent colour, so this routing activity shows no window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        // Both names fall back to an empty string when the preference is unset, not to null.
        this.splashClassName = pref.getString("SplashName", "");
        this.dashboardClassName = pref.getString("DashboardName", "");
        Intent intent = getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        // 0 is the default and means there is no notification to cancel.
        int notificationId = intent.getIntExtra("keynotiId", 0);
        System.out.println("0643 key value " + clickValue);
        String packageName = intent.getStringExtra("PackageName");
        // Both extras are required; without either one, no notification is cancelled and no ad or
        // screen is started.
        if (clickType == null || clickValue == null) {
            finish();
            return;
        }
        // Removes the clicked notification from the notification shade.
        if (notificationId != 0) {
            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }
        // The match ignores case, so "GCM_APPLAUNCH" also takes this branch.
        if (clickValue.equalsIgnoreCase("gcm_applaunch")) {
            if (this.dashboardClassName != null) {
                AHandler handler = AHandler.getInstance();
                // Starts a full-ad load with a listener that ignores its events, then asks
                // AHandler and AppShareHelper to show ads on this activity, the latter with the
                // key for Slave.FULL_ADS_nevigation.
                FullAdLoader fullAdLoader = new FullAdLoader(this);
                fullAdLoader.load(false, new EmptyAdListener());
                Activity activity = this;
                AdDisplayCallback adDisplayCallback = new AdDisplayCallback();
                handler.showAd(activity, adDisplayCallback);
                AppShareHelper.openFullAd(this, AppShareHelper.getAdKey(Slave.FULL_ADS_nevigation));
                Intent next = new Intent();
                next.setClassName(this, this.dashboardClassName);
                // Clear-task only takes effect together with new-task, and it replaces the
                // existing task stack.
                next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Only the package name is passed to the dashboard, not the click type or value.
                next.putExtra("PackageName", packageName);
                try {
                    startActivity(next);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (this.splashClassName != null) {
                Intent splashIntent = new Intent();
                splashIntent.setClassName(this, this.splashClassName);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The splash screen receives the original click type and value along with the
                // package name.
                splashIntent.putExtra("click_type", clickType);
                splashIntent.putExtra("click_value", clickValue);
                splashIntent.putExtra("PackageName", packageName);
                try {
                    startActivity(splashIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the splash screen could be started.
            finish();
        }
    }
}
