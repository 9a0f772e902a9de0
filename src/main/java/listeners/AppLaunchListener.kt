/*
 * Two argument-free hooks that the main screen implements.
 */
package listeners

/** The main screen's launch hooks: the launch checks, and the close of the launch interstitial. */
interface AppLaunchListener {
    fun onLaunchChecks()
    fun onInterstitialClosed()
}
