/*
 * Keeps engine-wide values in static fields, and on each instance reads the bundled default config
 * through that instance's context.
 */
package engine.app.server.v2;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

import engine.app.ui.AboutUsActivity;

public class DataHubConstant {
    /** This launch's number, 1 on the first launch. */
    public static int APP_LAUNCH_COUNT;
    /** Stored value meaning "nothing stored". */
    public static final String KEY_NA = "NA";
    public static String APP_ID = KEY_NA;

    public final Context context;

    public DataHubConstant(Context context) {
        this.context = context;
    }

    /** The bundled default config, used until the server's master data is stored. */
    public String parseAssetData() {
        try (InputStream in = context.getAssets().open("default_config.json")) {
            // The \\A delimiter matches only at the start of input, so the single token next()
            // returns is the whole file. An empty file makes next() throw, which ends in KEY_NA.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            e.printStackTrace();
            return KEY_NA;
        }
    }

    public Class<?> showAboutUsPage() {
        return AboutUsActivity.class;
    }
}
