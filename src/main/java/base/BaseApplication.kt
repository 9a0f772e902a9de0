/*
 * Startup work that runs once per process in Application.onCreate. It raises the stored launch
 * count, loads the engine config, starts the ad singletons and attaches the app-open handler to
 * the activity lifecycles.
 */
package base

import ads.BannerAds
import ads.NativeAdLoader
import android.app.Application
import engine.app.adshandler.FullAdLoader
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.DataHubConstant
import engine.app.server.v2.DataHubPreference

/** The application base: MainApplication's startup work runs from onCreate here. */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Each start of the app's process is one launch, counted here once.
        val preference = DataHubPreference(this)
        preference.setAppLaunchCount(preference.getAppLaunchCount() + 1)
        // The count is read back after the write, so the static copy holds the new value, for
        // example 5 after a stored 4.
        DataHubConstant.APP_LAUNCH_COUNT = preference.getAppLaunchCount()
        // The engine's config, stored or bundled, so every screen reads it filled in.
        FullAdLoader(this).requestData(false, null)
        // The ad SDK is started once, and the app-open ad follows the app's comings to the front.
        BannerAds.getInstance(this)
        NativeAdLoader.getInstance(this)
        // Registered once per process, so the handler sees every activity's lifecycle events from
        // here on.
        registerActivityLifecycleCallbacks(AppOpenAdsHandler())
    }
}
