/*
 * Request body describing the app install for a version request: app id, country, launch count, OS
 * version, unique id and app version, named for JSON by @SerializedName. All values are filled
 * once in the constructor from RestUtils and default preferences.
 */
package engine.app.rest.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

import engine.app.rest.rest_utils.RestUtils;
import engine.app.server.v2.DataHubConstant;

public class VersionData {
    @SerializedName("app_id")

    public String appID = DataHubConstant.APP_ID;
    @SerializedName("country")
    public String country;
    @SerializedName("launchcount")
    public String launchCount;
    @SerializedName("os")
    public String os;
    @SerializedName("osversion")
    public String osVersion;
    @SerializedName("unique_id")
    public String unique_id;
    @SerializedName("version")
    public String version;

    public VersionData(Context context) {
        this.version = RestUtils.getVersion(context);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // Falls back to "NA" when no unique id has been stored.
        this.unique_id = pref.getString("key_unique_id", "NA");
        this.country = RestUtils.getCountryCode(context);
        this.osVersion = RestUtils.getOSVersion(context);
        this.launchCount = RestUtils.getAppLaunchCount();
        // The os field is a fixed code, the same "1" that TopicsData sends.
        this.os = "1";
    }
}
