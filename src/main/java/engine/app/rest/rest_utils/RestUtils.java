/*
 * Gathers device and app facts as strings for the engine's requests: version, country, OS, model,
 * launch count, and dates in Los Angeles time or the device's own zone. Each method reads its
 * value fresh on every call, and the class keeps no state.
 */
package engine.app.rest.rest_utils;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import engine.app.server.v2.DataHubConstant;

/**
 * Device and app details sent with the engine's requests and topics.
 */
public class RestUtils {
    public static String getVersion(Context context) {
        try {
            // Returns KEY_NA if the package lookup fails; this is the same marker the config store
            // uses for no value.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return DataHubConstant.KEY_NA;
        }
    }

    public static String getCountryCode(Context context) {
        // The country of the configuration's locale as a two-letter code, or empty when the locale
        // has none.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getOSVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceVersion(Context context) {
        return Build.MODEL;
    }

    public static String getAppLaunchCount() {
        return String.valueOf(DataHubConstant.APP_LAUNCH_COUNT);
    }

    public static boolean isVirtual(Context context) {
        // True on emulator builds whose fingerprint starts with generic, or under Robolectric.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric");
    }

    public static String getDateofLos_Angeles() {
        // Uses Los Angeles time: at 03:00 UTC, the date there is still the previous day.
        return losAngeles("yyyy-MM-dd");
    }

    public static String getMonthofLos_Angeles() {
        return losAngeles("yyyy-MM");
    }

    public static boolean validateJavaDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Non-lenient parsing rejects a day 30 in February instead of rolling it into March. A
        // null input throws inside the try and yields false. Trailing text after a valid date
        // still passes, because parse stops where the pattern ends.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getDate(long millis) {
        // Formats in the device's default time zone, unlike the Los Angeles helpers.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static String losAngeles(String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat is shared across threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        return format.format(new Date());
    }
}
