/*
 * Runs as the launch gateway before the main screen. On create it shows the language screen unless
 * a saved flag says it was already seen. Then showSplashInterstitial may open the billing list,
 * limited by remotely configured counts and a persisted counter. handleLaunchFlow then uses the
 * intent's full_ads_type, network state and the app launch count to either ask AHandler for a
 * full-screen ad, passing this activity as host, or go straight to MainActivity. fullAdsType and
 * fromNotification are set by handleLaunchFlow and read later by openMainActivity and
 * exitOrShowLaunchAds.
 */
package com.example.subsi.engine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;

import manager.AdManager;

import ads.AppShareHelper;

import com.application.appsrc.activity.LanguageActivity;
import com.example.subsi.ui.activities.MainActivity;
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import androidx.activity.result.contract.ActivityResultContracts;

import com.example.subsi.ui.activities.BaseActivity;

import engine.app.adshandler.AHandler;
import engine.app.inapp.BillingListActivity;
import engine.app.server.v2.DataHubConstant;
import engine.app.server.v2.Slave;

import java.util.Objects;

import adstate.AdRetryState;


import callbacks.AdsHostActivity;

public class TransLaunchFullAdsActivity extends BaseActivity implements AdsHostActivity {

    /**
     * Taken from AdManager.getInstance in onCreate; this class only checks it for null.
     */
    public AdManager adManager;
    /**
     * Read from the "full_ads_type" extra; only "Launch", in any case, selects the ad path.
     */
    public String fullAdsType;
    /**
     * Passed on to MainActivity as "isNotification" unless both click extras are present.
     */
    public boolean fromNotification;
    /**
     * Result launchers must be registered before the activity starts, hence the constructor;
     * whatever result the language screen returns, showSplashInterstitial runs next.
     */
    public ActivityResultLauncher languageLauncher;

    public TransLaunchFullAdsActivity() {
        this.languageLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.showSplashInterstitial());
        this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.showSplashInterstitial());
    }

    /**
     * Purchased users skip billing. Otherwise billing opens when the show count is above zero, the
     * launch count has reached the threshold, "key_do_not_show" is not "true" and fewer than the
     * allowed number have been shown. For example, with count "2", threshold "3" and launch 5,
     * shown counts 0 and 1 pass but 2 does not.
     */
    public final void showSplashInterstitial() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = prefs.edit();
        // Flag for showing the billing screen. It stays false when any setting fails to parse,
        // because the exception is caught below.
        boolean showBilling = false;
        // Persisted across launches, so the limit counts billing screens over the app's lifetime.
        final int inappShownCount = prefs.getInt("key_after_splash_inapp_count", 0);
        if(!Slave.hasPurchased(this)) {
            try {
                Log.d("AHandler", "NewEngine After Splash Inapp  " + Slave.INAPP_SHOW_COUNT + " show after  " + Slave.INAPP_SHOW_AFTER_LAUNCH + "  " + DataHubConstant.APP_LAUNCH_COUNT + "  " + inappShownCount + "  " + Slave.INAPP_SHOW_AFTER_LAUNCH + "  ");
                // An empty count skips billing; a non-numeric count or threshold throws
                // NumberFormatException, which the catch below handles.
                if(!Slave.INAPP_SHOW_COUNT.isEmpty()) {
                    if(Integer.parseInt(Slave.INAPP_SHOW_COUNT) > 0 && DataHubConstant.APP_LAUNCH_COUNT >= Integer.parseInt(Slave.INAPP_SHOW_AFTER_LAUNCH) && !prefs.getString("key_do_not_show", "false").equals("true") && inappShownCount < Integer.parseInt(Slave.INAPP_SHOW_COUNT)) {
                        showBilling = true;
                    }

                    if(showBilling) {
                        // The counter is bumped before the screen opens, so a visit counts even if
                        // the user backs out at once.
                        editor.putInt("key_after_splash_inapp_count", inappShownCount + 1);
                        editor.apply();
                    }
                }
            }
            catch(Exception e) {
                Log.d("AHandler", "NewEngine After Splash Inapp  " + e.getMessage());
            }

            if(showBilling) {
                final Intent intent = new Intent(this, BillingListActivity.class);
                intent.putExtra("FromSplash", "true");
                // Request code 999 is matched in onActivityResult, which resumes handleLaunchFlow
                // whatever the billing screen returns.
                this.startActivityForResult(intent, 999);
                return;
            }
            this.handleLaunchFlow();
            return;
        }
        this.handleLaunchFlow();
    }

    public final void exitOrShowLaunchAds() {
        System.out.println("TransLaunchFullAdsActivity.isNetworkConnected.." + this.fullAdsType + "  ");
        Objects.requireNonNull(this.adManager);
        // Only the "Launch" type opens MainActivity here; any other type just closes this screen.
        if(this.fullAdsType.equalsIgnoreCase("Launch")) {
            this.openMainActivity();
        }

        this.finish();
    }

    public final void handleLaunchFlow() {
        // Extras are read again on each call, including when resuming after the billing screen.
        final Intent intent = this.getIntent();
        if(intent != null) {
            this.fromNotification = intent.getBooleanExtra("isNotification", false);
            Objects.requireNonNull(this.adManager);
            this.fullAdsType = intent.getStringExtra("full_ads_type");
        }

        final ProgressBar progressBar = (ProgressBar)this.findViewById(R.id.progress_bar);
        // With no network no ad is tried, and the exit path is taken.
        if(AppShareHelper.isNetworkConnected(this)) {
            System.out.println("TransLaunchFullAdsActivity.onCreate..." + this.fullAdsType);
            Objects.requireNonNull(this.adManager);
            if(this.fullAdsType.equalsIgnoreCase("Launch")) {
                final AHandler handler = AHandler.getInstance();
                Log.d("TransLaunchFullAdsActivity", "handle launch trans prompt full ads  " + DataHubConstant.APP_LAUNCH_COUNT + " " + Slave.LAUNCH_REPEAT_FULL_ADS);
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putString("TransLaunch", this.getClass().getName());
                // commit writes this class name under "TransLaunch" synchronously, before any ad
                // is requested.
                editor.commit();
                // Non-repeat rule: an ad is shown when the launch count equals an entry's
                // launch_full, and the first match wins. With entries 2 and 5, launch 5 matches
                // the second entry.
                if(Slave.LAUNCH_NON_REPEAT_COUNT != null && Slave.LAUNCH_NON_REPEAT_COUNT.size() > 0) {
                    for(int i = 0; true; ++i) {
                        if(i >= Slave.LAUNCH_NON_REPEAT_COUNT.size()) {
                            break;
                        }

                        final int launchCount = AppShareHelper.toInt(Slave.LAUNCH_NON_REPEAT_COUNT.get(i).launch_full);
                        final StringBuilder message = new StringBuilder();
                        message.append("handle launch trans fullads  ");
                        message.append(DataHubConstant.APP_LAUNCH_COUNT);
                        message.append(" ");
                        message.append(launchCount);
                        Log.d("TransLaunchFullAdsActivity", message.toString());
                        if(DataHubConstant.APP_LAUNCH_COUNT == launchCount) {
                            Log.d("TransLaunchFullAdsActivity", "handle launch trans fullads non repeat..");
                            // Purchased users never see the ad and go directly to MainActivity.
                            if(Slave.hasPurchased(this)) {
                                this.openMainActivity();
                                return;
                            }

                            // Each ad request starts with a new retry state at zero retries.
                            final AdRetryState adRetryState = new AdRetryState();
                            adRetryState.retryCount = 0;
                            handler.showFullAds(this, adRetryState, this);
                            return;
                        }
                    }
                }

                final StringBuilder repeatMessage = new StringBuilder();
                repeatMessage.append("handle launch trans prompt repease ");
                repeatMessage.append(DataHubConstant.APP_LAUNCH_COUNT);
                repeatMessage.append(" ");
                repeatMessage.append(Slave.LAUNCH_REPEAT_FULL_ADS);
                Log.d("TransLaunchFullAdsActivity", repeatMessage.toString());
                // The repeat rule fires every Nth launch. With N "3", launches 3, 6, 9 qualify. An
                // empty, null or zero setting disables it.
                if(Slave.LAUNCH_REPEAT_FULL_ADS != null && !Slave.LAUNCH_REPEAT_FULL_ADS.equalsIgnoreCase("") && AppShareHelper.toInt(Slave.LAUNCH_REPEAT_FULL_ADS) > 0 && DataHubConstant.APP_LAUNCH_COUNT % AppShareHelper.toInt(Slave.LAUNCH_REPEAT_FULL_ADS) == 0) {
                    Log.d("TransLaunchFullAdsActivity", "handle launch trans fullads repeat..");
                    if(Slave.hasPurchased(this)) {
                        this.openMainActivity();
                        return;
                    }

                    final AdRetryState adRetryState2 = new AdRetryState();
                    adRetryState2.retryCount = 0;
                    handler.showFullAds(this, adRetryState2, this);
                    return;
                }

                // Neither rule matched this launch, so no ad is shown.
                this.openMainActivity();
            }
            else {
                // Any other type takes the offline exit path.
                this.exitOrShowLaunchAds();
            }
        }
        else {
            this.exitOrShowLaunchAds();
        }
    }

    public final void openMainActivity() {
        final Intent intent = this.getIntent();
        final String stringExtra = intent.getStringExtra("click_type");
        final String stringExtra2 = intent.getStringExtra("click_value");
        try {
            // The click extras are forwarded only as a pair; if either is missing, only the
            // notification flag is sent.
            if(stringExtra != null && stringExtra2 != null) {
                this.startActivity(new Intent(this, MainActivity.class).putExtra("click_type", stringExtra).putExtra("click_value", stringExtra2));
                this.finish();
                return;
            }

            this.startActivity(new Intent(this, MainActivity.class).putExtra("isNotification", this.fromNotification));
            this.finish();
        }
        catch(Exception unused) {
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the billing screen's request code resumes the launch flow; other results are
        // ignored here.
        if(requestCode == 999) {
            this.handleLaunchFlow();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back press does not use the default behaviour; it goes through the same exit path as the
        // offline case.
        this.exitOrShowLaunchAds();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(com.m24apps.subscriptionmanager.expensemanager.autorenewal.R.layout.trans_full_ads_activity);
        this.adManager = AdManager.getInstance();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit();
        // Once the language page flag is true, the language screen is skipped; otherwise it opens
        // with "come_from" true and its result callback continues to showSplashInterstitial.
        if(prefs.getBoolean("key_language_page_shown", false)) {
            this.showSplashInterstitial();
            return;
        }

        this.languageLauncher.launch(new Intent(this, LanguageActivity.class).putExtra("come_from", true));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        System.out.println("TransLaunchFullAdsActivityOn Destroy called");
    }

}
