package engine.app.openads;

/**
 * The app-open ad shown when the app comes back to the front.
 */
public class AppOpenAdsHandler {
    /** false skips the next app-open ad, e.g. when coming back from a link the app opened. */
    public static boolean c = true;
}
