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

/**
 * Routes a notification click to either the dashboard or the splash screen. Both class names are
 * read from preferences.
 */
public class MapperActivity extends Activity {
    public String dashboardClassName;
    public String splashClassName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent colour, so this routing activity shows no window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        this.splashClassName = pref.getString("SplashName", "");
        this.dashboardClassName = pref.getString("DashboardName", "");
        Intent intent = getIntent();
        String clickType = intent.getStringExtra("click_type");
        String key = intent.getStringExtra("click_value");
        int notificationId = intent.getIntExtra("keynotiId", 0);
        System.out.println("0643 key value " + key);
        String packageName = intent.getStringExtra("PackageName");
        // Both click extras are required. Without them the activity closes and nothing is
        // launched.
        if (clickType == null || key == null) {
            finish();
            return;
        }
        // An id of 0 means no notification to cancel. Otherwise the tapped notification is
        // removed.
        if (notificationId != 0) {
            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }
        // Case-insensitive match. Any other key goes through the splash screen, with the click
        // extras passed along.
        if (key.equalsIgnoreCase("gcm_applaunch")) {
            if (this.dashboardClassName != null) {
                AHandler handler = AHandler.getInstance();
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
                next.putExtra("PackageName", packageName);
                // A missing or misnamed dashboard class is only logged, not rethrown.
                try {
                    startActivity(next);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            if (this.splashClassName != null) {
                // Forwards click_type and click_value unchanged, so the splash screen can run the
                // same routing.
                Intent intent2 = new Intent();
                intent2.setClassName(this, this.splashClassName);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.putExtra("click_type", clickType);
                intent2.putExtra("click_value", key);
                intent2.putExtra("PackageName", packageName);
                try {
                    startActivity(intent2);
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                }
            }
            finish();
        }
    }
}
