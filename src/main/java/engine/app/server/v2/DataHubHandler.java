/*
 * Turns the engine server's replies into app state. Each parse method either hands a result to a
 * caller's listener, commits a stored flag, or fills Slave's fields, DataHubConstant.APP_ID and
 * the BillingResponseHandler list. A version reply only asks its listener to request master data,
 * and that reply then comes through parseMasterData. parseMasterData calls the ad listener after
 * its catch, so the listener runs even when parsing failed.
 */
package engine.app.server.v2;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import callbacks.AdInteractionListener;

/**
 * Parses the engine server's replies, and the bundled default config, into Slave.
 */
public class DataHubHandler {

    public interface InHouseCallBack {
        void onInhouseDownload(InHouse inHouse);
    }

    public interface MasterRequestListener {
        void callMasterService();
    }

    public interface NotificationListener {
        void pushFCMNotification(String notificationData);
    }

    public void parseInHouseService(Context context, String json, InHouseCallBack callBack) {
        callBack.onInhouseDownload(new Gson().fromJson(json, InHouse.class));
    }

    /** A version reply means newer master data may exist, so it is asked for. */
    public void parseVersionData(Context context, String json, MasterRequestListener listener) {
        listener.callMasterService();
    }

    public void parseFCMData(Context context, String json) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("_gcm_registration_3", true).commit();
    }

    public void parseReferalData(Context context, String json) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("_referal_register_3", true).commit();
    }

    /** Fills Slave from the master data; then the listener, if any, is told the data is ready. */
    public void parseMasterData(Context context, String json, AdInteractionListener listener) {
        try {
            // A malformed reply throws here, before any field changes. A failure further down
            // leaves the fields already set with their new values and the rest with their old
            // ones.
            JSONObject data = new JSONObject(json);
            Gson gson = new Gson();
            // For a missing key, optString gives the fallback, or an empty string when no fallback
            // is given. So most fields become "" rather than null when the master data omits them.
            DataHubConstant.APP_ID = data.optString("app_id", DataHubConstant.KEY_NA);
            Slave.EXIT_TYPE = data.optString("exit_type");
            Slave.LAUNCH_REPEAT_FULL_ADS = data.optString("launch_repeat_full_ads");
            Slave.LAUNCH_REPEAT_EXIT = data.optString("launch_repeat_exit");
            Slave.LAUNCH_REPEAT_RATE = data.optString("launch_repeat_rate");
            Slave.LAUNCH_REPEAT_REMOVEADS = data.optString("launch_repeat_removeads");
            // optString returns a JSON array's text, which Gson reads back into the list. A
            // missing key gives "[]" and so an empty list.
            Slave.LAUNCH_NON_REPEAT_COUNT = gson.fromJson(data.optString("launch_non_repeat", "[]"),
                    new TypeToken<List<Slave.LaunchCount>>() {}.getType());
            Slave.REWARDED_VIDEO_status = data.optString("rewarded_video_status", "false");
            Slave.REWARDED_VIDEO_start_date = data.optString("rewarded_video_start_date");
            Slave.REWARDED_VIDEO_nevigation = data.optString("rewarded_video_nevigation");
            Slave.UPDATES_updateTYPE = data.optString("updates_update_type");
            Slave.UPDATES_version = data.optString("updates_version");
            Slave.UPDATES_prompttext = data.optString("updates_prompt_text");
            Slave.INAPP_SHOW_COUNT = data.optString("inapp_show_count");
            Slave.INAPP_SHOW_AFTER_LAUNCH = data.optString("inapp_show_after_launch");
            Slave.FULL_ADS_nevigation = data.optString("full_ads_nevigation");
            Slave.ETC_1 = data.optString("etc_1");
            // Unlike its neighbours, ETC_2 falls back to its current value. A reply without etc_2
            // therefore keeps the previous limit, which is "5" before any parse.
            Slave.ETC_2 = data.optString("etc_2", Slave.ETC_2);
            Slave.RECTANGLE_BANNER_providers = gson.fromJson(data.optString("rectangle_banner_providers", "[]"),
                    new TypeToken<List<String>>() {}.getType());
            Slave.ADMOB_BANNER_ID = data.optString("admob_banner_id");
            Slave.ADMOB_NATIVE_ID = data.optString("admob_native_id");
            Slave.ADMOB_FULL_ID = data.optString("admob_full_id");
            Slave.CP_BANNER_URL = data.optString("cp_banner_url");
            Slave.CP_CLICK_URL = data.optString("cp_click_url");
            List<BillingResponseHandler.BillingResponse> billing = gson.fromJson(data.optString("billing", "[]"),
                    new TypeToken<List<BillingResponseHandler.BillingResponse>>() {}.getType());
            // The list is cleared before adding, so a second parse replaces the products instead
            // of appending duplicates. Both steps run only after every earlier field parsed, so a
            // failure above keeps the old product list.
            BillingResponseHandler.getInstance().billingResponse.clear();
            BillingResponseHandler.getInstance().billingResponse.addAll(billing);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.showFullAdsOnLaunch();
        }
    }
}
