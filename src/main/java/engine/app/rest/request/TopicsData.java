/*
 * Request body that pairs a list of app topics with device and app details, with JSON names set by
 * Gson's @SerializedName. The constructor fills version, launch count and country from RestUtils
 * and fixes os to "1". It reads the unique id from default preferences and wraps each given topic
 * string in a TopicsRequest, keeping list order.
 */
package engine.app.rest.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import engine.app.rest.rest_utils.RestUtils;
import engine.app.server.v2.DataHubConstant;

import java.util.ArrayList;

public class TopicsData {
    @Expose
    @SerializedName("app_topics")
    public ArrayList<TopicsRequest> app_topics = new ArrayList<>();
    @SerializedName("app_id")

    public String appID = DataHubConstant.APP_ID;
    @SerializedName("country")
    public String country;
    @SerializedName("launchcount")
    public String launchCount;
    @SerializedName("os")
    public String os;
    @SerializedName("unique_id")

    public String unique_id;
    @SerializedName("version")
    public String version;

    public TopicsData(Context context, ArrayList<String> arrayList) {
        this.version = RestUtils.getVersion(context);
        this.launchCount = RestUtils.getAppLaunchCount();
        this.country = RestUtils.getCountryCode(context);
        this.os = "1";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // "NA" is sent when no unique id has been stored.
        this.unique_id = prefs.getString("key_unique_id", "NA");
        // An empty list leaves app_topics empty, and a null list throws NullPointerException.
        for (int i = 0; i < arrayList.size(); i++) {
            app_topics.add(new TopicsRequest(arrayList.get(i)));
        }
    }
}
