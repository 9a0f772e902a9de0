/*
 * Follows the app's launch-time engine work under Robolectric: prompts chosen from the launch
 * count and the stored config, topic subscriptions printed to standard output, the push-click path
 * through the splash, the in-app deep-link broadcast and the alarm receivers. Output is captured
 * by swapping System.out inside printed, and shown dialogs are read back as their AlertDialog
 * messages. Each extra call to the application's onCreate counts one more launch, so behaviour
 * that depends on the launch count is reached inside one test.
 */
package engine.app

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.subsi.MainApplication
import com.example.subsi.ui.activities.MainActivity
import com.example.subsi.ui.activities.SplashActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import engine.app.adshandler.FullAdLoader
import engine.app.receiver.FirebaseAlarmReceiver
import engine.app.server.v2.DataHubConstant
import engine.app.server.v2.DataHubPreference
import engine.app.ui.MapperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * The default shared preferences, where the engine keeps its topic and registration flags.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Only dialogs still showing are kept, so prompts already dismissed are left out; the messages
     * stay in the order shown.
     */
    private fun shownMessages() = ShadowDialog.getShownDialogs().filter { it.isShowing }.filterIsInstance<android.app.AlertDialog>()
        .map { shadowOf(it).message.toString() }

    /** What the app prints while block runs. */
    private fun printed(block: () -> Unit): String {
        val out = System.out
        val buffer = ByteArrayOutputStream()
        // Autoflush is on, so each println reaches the buffer at once.
        System.setOut(PrintStream(buffer, true))
        // System.out is restored even if the block throws.
        try { block() } finally { System.setOut(out) }
        return buffer.toString()
    }

    @Test
    fun thirdLaunchWithAnotherVersionShowsTheRateAndUpdatePrompts() {
        // The stored config asks for update type "2" to a version other than the app's.
        val config = DataHubConstant(app).parseAssetData().replace("\"updates_version\": \"1.0\"", "\"updates_version\": \"2.0\"")
        // The edited config is stored as the ads response, so the launches that follow read it.
        DataHubPreference(app).setAdsResponse(config)
        // Two more onCreate calls on top of the test's own start make this the third launch.
        app.onCreate()
        app.onCreate()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // launch 3 matches the config's launch_rate entry, and 3 % 3 == 0 for the update prompt
        assertEquals(listOf(app.getString(R.string.rate_app_message), "A new version of the app is available."), shownMessages())
    }

    @Test
    fun launchSubscribesEachTopicAndSendsTheGcmRequest() {
        val out = printed {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            idle()
        }
        // Each subscribeTopic line in the log gives one topic name.
        val topics = Regex("subscribeTopic (\\S+)").findAll(out).map { it.groupValues[1] }.toList()
        // Only the prefixes are compared, because the part after the underscore varies; DT_
        // appears twice.
        assertEquals(listOf("all", "C_", "AV_", "OS_", "DV_", "DT_", "DT_"), topics.map { if (it == "all") it else it.substring(0, it.indexOf('_') + 1) })
        // The two DT_ topics carry today's date, once as a full date and once as year-month.
        assertTrue(topics[5].matches(Regex("DT_\\d{4}-\\d{2}-\\d{2}")) && topics[6].matches(Regex("DT_\\d{4}-\\d{2}")))
        assertTrue(prefs.getBoolean("allsubscribeTopic", false))
        // the GCM request got no reply: its failure listener stored the flag
        assertTrue(prefs.contains("_gcm_registration_3") && !prefs.getBoolean("_gcm_registration_3", true))
    }

    @Test
    fun pushClickOnAddSubscriptionOpensTheAddScreenThroughTheSplash() {
        // the app has run before
        prefs.edit().putString("SplashName", SplashActivity::class.java.name).putString("getFirsttimeString", "false")
            .putBoolean("key_language_page_shown", true).commit()
        // A notification click carrying a deeplink to Add_Subscription, opened through
        // MapperActivity.
        val click = Intent(app, MapperActivity::class.java).putExtra("click_type", "deeplink").putExtra("click_value", "Add_Subscription")
        var screen: Activity = Robolectric.buildActivity(MapperActivity::class.java, click).setup().get()
        assertTrue(screen.isFinishing)
        var next = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        // Builds each activity the previous one started, in turn, letting 11 seconds pass so timed
        // screens move on, until none is started.
        while (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            idle(11)
            next = shadowOf(app).nextStartedActivity
        }
        // The chain ends on MainActivity showing the add screen.
        assertEquals(R.id.nav_add_subscription, (screen as MainActivity).navController!!.currentDestination!!.id)
    }

    @Test
    fun exitMapperBroadcastOpensTheNamedPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val broadcasts = LocalBroadcastManager.getInstance(main)
        // gcm_rateapp brings up the rate prompt.
        broadcasts.sendBroadcast(Intent("Exit_Mapper_For_App").putExtra("click_type", "deeplink").putExtra("click_value", "gcm_rateapp"))
        idle()
        assertTrue(app.getString(R.string.rate_app_message) in shownMessages())
        // Add_Subscription moves the running MainActivity to the add screen.
        broadcasts.sendBroadcast(Intent("Exit_Mapper_For_App").putExtra("click_type", "deeplink").putExtra("click_value", "Add_Subscription"))
        idle()
        assertEquals(R.id.nav_add_subscription, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun alarmReceiversSendTheirRequestAndHandleTheMissingReply() {
        val out = printed {
            // the onboarding notification's alarm, as the topic registration's reply schedules it
            FullAdLoader(app).showNotification(1, app)
            // showNotification scheduled one alarm, and its saved intent is broadcast the way the
            // alarm would deliver it.
            val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
            app.sendBroadcast(shadowOf(alarm.operation).savedIntent)
            // The receiver is called directly with an empty intent.
            FirebaseAlarmReceiver().onReceive(app, Intent())
            idle()
        }
        // With no reply from a server, both requests print their failure text.
        assertTrue(out.contains("response FCM topic notification failed No reply from notification"))
        assertTrue(out.contains("response FCM notification failed No reply from notification"))
    }
}
