/*
 * Reads and writes the engine's launch count, app version, app name, ads reply and cdo count in
 * the default SharedPreferences. All setters share one editor, made at construction.
 */
package engine.app.server.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The engine's stored values, in the app's default preferences.
 */
public class DataHubPreference {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public DataHubPreference(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Each setter puts one value and then commits, so the shared editor holds no pending
        // change once a setter returns. commit writes synchronously.
        this.editor = preferences.edit();
    }

    public void setAppName(String name) {
        editor.putString("key_app_name", name).commit();
    }

    public int getAppLaunchCount() {
        // This is 0 before the first setAppLaunchCount, so storing count + 1 on each launch gives
        // 1 on the first.
        return preferences.getInt("key_app_launch_count", 0);
    }

    public void setAppLaunchCount(int count) {
        editor.putInt("key_app_launch_count", count).commit();
    }

    public String getAppVersion() {
        return preferences.getString("key_app_version", DataHubConstant.KEY_NA);
    }

    public void setAppVersion(String version) {
        editor.putString("key_app_version", version).commit();
    }

    public String getAdsResponse() {
        return preferences.getString("key_ads_response", DataHubConstant.KEY_NA);
    }

    public void setAdsResponse(String response) {
        editor.putString("key_ads_response", response).commit();
    }

    public void setCdoCount(int count) {
        editor.putInt("key_cdo_count", count).commit();
    }
}
