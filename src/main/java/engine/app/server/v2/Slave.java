/*
 * Holds the engine's config and purchase state as mutable static strings and lists, shared by
 * every screen in the process. Until the first parse, the fields keep the initial values given
 * here, mostly null. parseMasterData then overwrites them, and hasPurchased reads the purchase
 * flags.
 */
package engine.app.server.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's config, as parsed by DataHubHandler.parseMasterData from the server's master data
 * or the bundled default (assets/default_config.json), and the purchase state.
 */
public class Slave {
    public static String EXIT_TYPE;
    public static String LAUNCH_REPEAT_FULL_ADS;
    public static String LAUNCH_REPEAT_EXIT;
    public static String LAUNCH_REPEAT_RATE;
    public static String LAUNCH_REPEAT_REMOVEADS;
    /**
     * Both lists start empty, so lookups before the first parse, such as ProviderAdLoader's size
     * check, do not meet null.
     */
    public static List<LaunchCount> LAUNCH_NON_REPEAT_COUNT = new ArrayList<>();
    public static String REWARDED_VIDEO_status = "false";
    public static String REWARDED_VIDEO_start_date;
    public static String REWARDED_VIDEO_nevigation;
    public static String UPDATES_updateTYPE = "";
    public static String UPDATES_version;
    public static String UPDATES_prompttext;
    public static String INAPP_SHOW_COUNT = "";
    public static String INAPP_SHOW_AFTER_LAUNCH;
    public static String FULL_ADS_nevigation;
    public static String ETC_1;
    /** The free tier's subscription limit, a number; negative means no limit. */
    public static String ETC_2 = "5";
    public static List<String> RECTANGLE_BANNER_providers = new ArrayList<>();
    public static String ADMOB_BANNER_ID;
    public static String ADMOB_NATIVE_ID;
    public static String ADMOB_FULL_ID;
    public static String CP_BANNER_URL;
    public static String CP_CLICK_URL;

    /** Purchase flags, "true" once billing reports the product bought. */
    public static String IS_PRO = "false";
    public static String IS_WEEKLY = "false";
    public static String IS_MONTHLY = "false";
    public static String IS_QUARTERLY = "false";
    public static String IS_HALFYEARLY = "false";
    public static String IS_YEARLY = "false";

    public static boolean hasPurchased(Context context) {
        // The comparison is exact and case-sensitive, so "TRUE" counts as not bought. Any one set
        // flag of the six is enough.
        return IS_PRO.equals("true") || IS_WEEKLY.equals("true") || IS_MONTHLY.equals("true")
                || IS_QUARTERLY.equals("true") || IS_HALFYEARLY.equals("true") || IS_YEARLY.equals("true");
    }

    /** Launch numbers on which one prompt or ad shows once. */
    public static class LaunchCount {
        /**
         * Gson fills these from each object of the launch_non_repeat array, matching keys to these
         * field names.
         */
        public String launch_rate;
        public String launch_exit;
        public String launch_full;
        public String launch_removeads;
    }
}
