/*
 * Checks the start flow and MainActivity's back and navigation handling by building one activity
 * at a time with Robolectric rather than keeping a stack. Each test reads the intent an activity
 * started, from the application's shadow or the activity's own shadow, and builds the next
 * activity from it. That is how splash, router, language page and main are walked in turn.
 * Preferences and static config fields such as APP_LAUNCH_COUNT, LAUNCH_REPEAT_FULL_ADS and
 * EXIT_TYPE are set before building the activity whose behaviour the test checks. idle advances
 * the main looper's virtual clock so that delayed posts run.
 */
package com.example.subsi.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.db.apps.AppEntity
import com.application.appsrc.activity.LanguageActivity
import com.example.subsi.engine.TransLaunchFullAdsActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import engine.app.exitapp.ExitAdsActivity
import engine.app.inapp.BillingListActivity
import engine.app.server.v2.DataHubConstant
import engine.app.server.v2.Slave
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The default of zero still runs everything already due; a larger value moves the clock that
     * many seconds ahead first.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Pops the oldest intent started through the application that has not been read yet; each call
     * returns the next one.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Built from the manifest's launcher intent, as a tap on the app icon would build it.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /**
     * Built with no extras and idled once, so that posted setup work has run before the test
     * touches it.
     */
    private fun dashboard() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** first run, terms + Start, the router's language page, then the dashboard. */
    @Test
    fun firstRunAcceptsTermsAndRoutesThroughLanguagePageToDashboard() {
        val splash = launch()
        // Ten virtual seconds let the splash's delayed steps run before Start is expected to be
        // visible.
        idle(10)
        val start = splash.findViewById<View>(R.id.layoutStart)
        assertTrue(start.isShown)
        start.performClick()
        // Start with the terms box unticked only shows this toast and leaves the splash open.
        assertEquals(app.getString(R.string.please_read_and_accept), ShadowToast.getTextOfLatestToast())
        assertFalse(splash.isFinishing)
        splash.findViewById<CheckBox>(R.id.chk_pri_term).performClick()
        start.performClick()
        // Once the box is ticked, Start finishes the splash and starts the router, which is read
        // next.
        assertTrue(splash.isFinishing)
        val router = Robolectric.buildActivity(TransLaunchFullAdsActivity::class.java, started()).setup().get()
        // The router asks the language page for a result; answering RESULT_OK is what moves it on
        // to MainActivity.
        val languagePage = shadowOf(router).nextStartedActivityForResult.intent
        assertEquals(LanguageActivity::class.java.name, languagePage.component!!.className)
        shadowOf(router).receiveResult(languagePage, Activity.RESULT_OK, null)
        val main = Robolectric.buildActivity(MainActivity::class.java, started()).setup().get()
        // The nav graph must land on the dashboard when main is built from the router's intent.
        assertEquals(R.id.nav_dashboard, main.navController!!.currentDestination!!.id)
    }

    /** a later run leaves the splash by itself, with no Start to press; left before that, it starts nothing. */
    @Test
    fun laterRunLeavesSplashByItself() {
        // This stored value marks the run as one after the first, so the splash needs no Start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("getFirsttimeString", "false").commit()
        // A splash torn down before its delay runs must start nothing, even after ten more seconds
        // pass.
        Robolectric.buildActivity(SplashActivity::class.java).setup().pause().stop().destroy()
        idle(10)
        assertNull(shadowOf(app).nextStartedActivity)
        // A second splash, left alone this time, finishes by itself and starts the router.
        val splash = launch()
        idle(10)
        assertTrue(splash.isFinishing)
        assertEquals(TransLaunchFullAdsActivity::class.java.name, started().component!!.className)
    }

    /** on the launch the config names, the router shows the purchase offer, then the launch ad; with none it opens the main screen. */
    @Test
    fun routerShowsPurchaseOfferThenGoesOnWithoutLaunchAd() {
        // Marks the language page as already seen, so the router does not start it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_language_page_shown", true).commit()
        // Static config is set before setup, because the offer is checked straight after setup
        // with no idling.
        DataHubConstant.APP_LAUNCH_COUNT = 2
        val router = Robolectric.buildActivity(TransLaunchFullAdsActivity::class.java, Intent().putExtra("full_ads_type", "Launch")).setup().get()
        val offer = shadowOf(router).nextStartedActivityForResult.intent
        assertEquals(BillingListActivity::class.java.name, offer.component!!.className)
        // Cancelling the offer with no launch ad to show sends the router on to MainActivity and
        // finishes it after one idle.
        shadowOf(router).receiveResult(offer, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        assertTrue(router.isFinishing)
    }

    /** a zero repeat setting, or a type other than Launch, does not hold the router. */
    @Test
    fun routerGoesOnWhateverTheRepeatSettingOrType() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_language_page_shown", true).commit()
        // With a launch count of 1 and a repeat setting of "0", setup alone must start
        // MainActivity, with no idle needed.
        DataHubConstant.APP_LAUNCH_COUNT = 1
        Slave.LAUNCH_REPEAT_FULL_ADS = "0"
        Robolectric.buildActivity(TransLaunchFullAdsActivity::class.java, Intent().putExtra("full_ads_type", "Launch")).setup()
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        // Any type other than Launch finishes the router during setup.
        val other = Robolectric.buildActivity(TransLaunchFullAdsActivity::class.java, Intent().putExtra("full_ads_type", "Exit")).setup().get()
        assertTrue(other.isFinishing)
    }

    /** from the side menu, another language is stored, applied, and the app restarts through the splash. */
    @Test
    fun languageChosenFromMenuIsStoredAndRestartsThroughSplash() {
        launch()
        val page = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        idle()
        // Taps the eighth row and then confirms; the stored value is the zero-based position 7.
        page.findViewById<RecyclerView>(R.id.language_recycler_view).findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        page.findViewById<View>(R.id.select_language).performClick()
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(app).getInt("key_selected_language_position", 0))
        // Confirming finishes the page and starts the restart intent read next.
        assertTrue(page.isFinishing)
        val restart = started()
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // CLEAR_TASK on the restart means the old stack is dropped and the splash starts a fresh
        // task.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        // The rebuilt splash's resources must carry the stored language, which shows the choice is
        // applied at startup.
        assertEquals("ms", splash.resources.configuration.locale.language)
    }

    /** back on the dashboard shows the exit prompt; confirming leaves the app. */
    @Test
    fun backOnDashboardAsksToExitAndConfirmingFinishes() {
        val main = dashboard()
        // Back does not finish at once; the prompt must be confirmed with its positive button.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    /** an exit-ads type in the config opens the exit-ads screen instead of the prompt. */
    @Test
    fun exitAdsTypeOpensExitAdsScreen() {
        val main = dashboard()
        // EXIT_TYPE is set after the dashboard is built, so its value is read when back is
        // pressed.
        Slave.EXIT_TYPE = "exit_type_4"
        main.onBackPressed()
        val exit = started()
        assertEquals(ExitAdsActivity::class.java.name, exit.component!!.className)
        // The configured type is passed to the exit screen as an extra.
        assertEquals("exit_type_4", exit.getStringExtra("ExitPageType"))
    }

    /** off the dashboard (side menu), back goes back instead of asking to exit. */
    @Test
    fun backOnSideMenuReturnsToDashboard() {
        val main = dashboard()
        // Away from the dashboard destination, back pops the nav stack instead of prompting.
        main.navController!!.navigate(R.id.nav_navigation)
        idle()
        main.onBackPressed()
        idle()
        assertEquals(R.id.nav_dashboard, main.navController!!.currentDestination!!.id)
        assertFalse(main.isFinishing)
    }

    /** the web view destination loads the selected app's plans page. */
    @Test
    fun webViewShowsSelectedAppsUrl() {
        val main = dashboard()
        // The selected app is set on the view model before navigating, because the web view
        // destination loads its appUrl.
        main.viewModel.selectedApp = AppEntity(appId = 1L, appName = "Music", icon = null, appUrl = "https://example.com/plans")
        main.navController!!.navigate(R.id.nav_webview)
        idle()
        assertEquals("https://example.com/plans", shadowOf(main.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
