/*
 * Shows the exit layout with a banner from AHandler and wires up its two buttons.
 */
package engine.app.exitapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import engine.app.adshandler.AHandler;

/**
 * The exit page with an ad; Exit leaves the app, Cancel goes back.
 */
public class ExitAdsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner container added next is empty at first and is filled when a provider answers;
        // for a purchaser it stays empty.
        setContentView(R.layout.activity_exit_ads);
        ((LinearLayout) findViewById(R.id.exit_ads_holder)).addView(AHandler.getInstance().getBannerView(this));
        // finishAffinity closes this activity and every activity below it in the task with the
        // same affinity, which leaves the app.
        findViewById(R.id.exit_yes).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.exit_no).setOnClickListener(v -> finish());
    }
}
