/*
 * Static helpers that start other activities, all through open, which catches any exception from
 * startActivity so that a start with no handler only logs a stack trace. The rewarded-video
 * counter lives in the default shared preferences under one key and is written with commit. The
 * launch count is read from the engine's preference store, and the number helpers all forward to
 * NumberUtils.parseInt.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import engine.app.server.v2.DataHubPreference;
import engine.app.ui.AdsLoadingActivity;
import utils.NumberUtils;

/**
 * Share, more apps and feedback, the rewarded-video launch counter, and the network check.
 */
public class AppShareHelper {

    /**
     * Only the network state is checked; the stored rewarded-video count plays no part.
     */
    public static boolean canShowRewardedVideo(Context context) {
        return isNetworkConnected(context);
    }

    public static int getLaunchCount(Context context) {
        return new DataHubPreference(context).getAppLaunchCount();
    }

    public static int parseCount(String value) {
        return NumberUtils.parseInt(value);
    }

    public static int toInt(String value) {
        return NumberUtils.parseInt(value);
    }

    /** -1 counts one more launch; any other value is stored as it is (0 resets). */
    public static void updateRewardedVideoCount(Context context, int value) {
        // For example, a stored 3 with value -1 becomes 4, and value 0 stores 0; any other number,
        // negatives included, is stored as given.
        int count = value == -1 ? getRewardedVideoCount(context) + 1 : value;
        // commit writes synchronously, so a read right after this sees the new count.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_rewarded_video_count", count).commit();
    }

    public static int getRewardedVideoCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("key_rewarded_video_count", 0);
    }

    public static boolean isNetworkConnected(Context context) {
        // With no active network, getActiveNetworkInfo returns null and the method returns false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showMoreApps(Activity activity) {
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_apps_link))));
    }

    public static void sendFeedback(Activity activity) {
        open(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name)));
    }

    public void shareApp(Activity activity) {
        // The link is built from getPackageName, so it follows whatever package is installed.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // createChooser makes the user pick the sharing app each time instead of using a saved
        // default.
        open(activity, Intent.createChooser(share, activity.getString(R.string.share_app)));
    }

    /** The config's full-ad navigation value: the loading screen's time in ms. */
    public static int getAdKey(String value) {
        return NumberUtils.parseInt(value);
    }

    /** The loading screen shown while a full ad opens. */
    public static void openFullAd(Context context, int timer) {
        open(context, new Intent(context, AdsLoadingActivity.class).putExtra("timer", timer));
    }

    /**
     * Package-private and also used by BannerAdData and the link listeners. Any exception, such as
     * ActivityNotFoundException when no app handles the intent, is caught and printed, and the
     * caller goes on.
     */
    static void open(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
