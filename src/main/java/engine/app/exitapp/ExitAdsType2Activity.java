/*
 * Reuses ExitAdsActivity's page and banner, then shows the exit question as a dialog over them.
 */
package engine.app.exitapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

/**
 * The exit page whose question is a dialog over the ad.
 */
public class ExitAdsType2Activity extends ExitAdsActivity {
    public Dialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is cancelable by default, so a back press or outside tap dismisses it and
        // leaves the base page's own Exit and Cancel buttons.
        exitDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, (dialog, which) -> finishAffinity())
                .setNegativeButton(R.string.cancel_exit, (dialog, which) -> finish())
                .show();
    }
}
