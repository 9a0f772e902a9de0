/*
 * Builds the rate and update dialogs, whose confirm buttons open the app's store listing through
 * openStorePage, and reports the app version through RestUtils.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import engine.app.rest.rest_utils.RestUtils;

/**
 * The rate and update prompts; both lead to the app's store page.
 */
public class AHandlerNativeListener {

    public static void showRatePrompt(boolean fromMenu, Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_app, (dialog, which) -> openStorePage(activity))
                .setNegativeButton(R.string.later, null)
                .show();
    }

    public static String getAppVersion(Context context) {
        // Returns KEY_NA when the version lookup fails.
        return RestUtils.getVersion(context);
    }

    /** A forced update cannot be put off. */
    public static void showUpdatePrompt(Activity activity, String text, boolean force) {
        // With force true, the dialog ignores back presses and outside taps and has no Later
        // button, so only the update button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(text)
                .setCancelable(!force)
                .setPositiveButton(R.string.update_app, (dialog, which) -> openStorePage(activity));
        if (!force) {
            builder.setNegativeButton(R.string.later, null);
        }
        builder.show();
    }

    static void openStorePage(Activity activity) {
        try {
            // Uses the market scheme with this package's name. If no app can handle it,
            // startActivity throws; the exception is caught and printed, so the tap does nothing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
