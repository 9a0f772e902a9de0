package engine.app.exitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import engine.app.adshandler.AHandler;

/**
 * The exit page whose question is a dialog over the ad.
 */
public class ExitAdsType2Activity extends Activity {
    public Dialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_ads);
        ((LinearLayout) findViewById(R.id.exit_ads_holder)).addView(AHandler.getInstance().getBannerView(this));
        findViewById(R.id.exit_yes).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.exit_no).setOnClickListener(v -> finish());
        exitDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, (dialog, which) -> finishAffinity())
                .setNegativeButton(R.string.cancel_exit, (dialog, which) -> finish())
                .show();
    }
}
