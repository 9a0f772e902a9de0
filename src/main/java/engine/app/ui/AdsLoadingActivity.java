/*
 * Shows the ad-loading layout and closes itself after the delay in the "timer" extra, which is
 * 2000 ms when the extra is absent.
 */
package engine.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import com.example.subsi.ui.activities.BaseActivity;

public class AdsLoadingActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_adsloading);
        Intent intent = getIntent();
        int mseconds = intent.getIntExtra("timer", 2000);

        // A Handler created in onCreate binds to the main thread's looper, so finish() runs on the
        // UI thread.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, mseconds);


    }

}
