/*
 * Drives the real dashboard, side menu, and currency and reminder dialogs under Robolectric,
 * against preferences seeded in seed. Helpers build rows dated relative to today, wait for
 * asynchronous work by idling the main looper, and find views in whichever dialog is showing. The
 * tests check that a currency change multiplies amounts and totals, and that a reminder frequency
 * sets one alarm per coming renewal at midnight minus its offset. They also check that a fired
 * alarm posts a notification that opens the subscription, and that a swapped rate is inverted.
 */
package com.example.subsi

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.db.apps.AppEntity
import com.example.subsi.db.AppsDatabase
import com.example.subsi.dialogs.ChangeCurrencyDialog
import com.example.subsi.extensions.getPreferences
import com.example.subsi.extensions.getSubscriptionDao
import com.example.subsi.extensions.scheduleReminder
import com.example.subsi.ui.activities.MainActivity
import com.google.gson.Gson
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import model.CurrencyItem
import utils.formatDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors

/** Change of currency, reminder frequency, the renewal reminder, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class CurrencyAndReminderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are getters, so each use fetches anew rather than keeping a value from construction.
     * alarms always lists what the shadow alarm manager holds at that moment.
     */
    private val prefs get() = app.getPreferences().sharedPreferences
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    private val stored = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
    private fun day(offset: Int) = stored.format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)
    /**
     * The stored form has no time, so this is the local midnight that starts the day.
     */
    private fun midnight(date: String) = stored.parse(date)!!.time
    /**
     * Every row has billing period 1, payment method "None", a current payment of today and no
     * icon. setup and active default to true.
     */
    private fun row(id: Long, name: String, amount: Int, next: String, setup: Boolean = true, active: Boolean = true) =
        AppEntity(id, name, null, amount, 1, "None", day(0), next, setup, active, false, true, true)

    private fun waitFor(what: String, done: () -> Boolean) {
        // This runs up to 200 rounds of 20 ms, about four seconds. Each round runs the main
        // looper's queued work before done is checked.
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
        throw AssertionError("timed out: $what")
    }

    /**
     * Only dialogs still showing are searched, and firstNotNullOf throws if none of them holds the
     * id.
     */
    private fun dialogView(id: Int): View = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .firstNotNullOf { it.findViewById<View>(id) }

    /** Taps the currency of that name in the open currency list. */
    private fun pick(name: String) = (dialogView(R.id.dialog_radio_group) as ViewGroup).let { g ->
        (0 until g.childCount).map { (g.getChildAt(it) as ViewGroup).getChildAt(0) as TextView }.first { it.text == name }.performClick()
    }

    /** USD chosen, the totals of the given active rows, the dashboard seen before today. */
    @Before
    fun seed() {
        AppsDatabase.instance = null
        // CurrencyItem(i, c, c, c) gives each currency the same name, symbol and code. USD is
        // index 0 and EUR is index 1, whichever field a screen shows.
        prefs.edit().putBoolean("First_Time_Prompt_Shown", true).putString("Last_Check_Date", day(0))
            .putString("Currency_Data", Gson().toJson(listOf("USD", "EUR").mapIndexed { i, c -> CurrencyItem(i, c, c, c) }))
            .putInt("Currency_Id", 0).putInt("Total_Expense", 35).putInt("This_Month_Expense", 35).commit()
    }

    /** Opens the dashboard, then its side menu, and taps the row; back on the dashboard its prompt shows. */
    private fun openFromMenu(row: Int): MainActivity {
        // Each wait below gates the next click, because the menu and its rows appear
        // asynchronously.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("dashboard") { main.findViewById<View>(R.id.iv_menu_dot) != null }
        main.findViewById<View>(R.id.iv_menu_dot).performClick()
        waitFor("side menu") { main.findViewById<View>(row) != null }
        main.findViewById<View>(row).performClick()
        waitFor("prompt") { ShadowDialog.getShownDialogs().any { it.isShowing } }
        return main
    }

    @Test
    fun changeCurrencyConvertsAmountsAndTotals() {
        // The expired row, paid yesterday, is left out of this month's total.
        val expired = row(3, "Old", 5, day(-1), active = false).apply { currentPaymentDate = day(-1) }
        io { listOf(row(1, "Music", 10, day(20)), row(2, "Video", 25, day(40)), expired).forEach { app.getSubscriptionDao().insert(it) } }
        val main = openFromMenu(R.id.rl_choose_currency)
        dialogView(R.id.tv_new_currency_type).performClick()
        pick("EUR")

        dialogView(R.id.ll_update_layout).performClick()  // no rate yet: nothing happens
        assertEquals(0, prefs.getInt("Currency_Id", -1))
        assertEquals(listOf(10, 25, 5), io { app.getSubscriptionDao().getAll() }.map { it.billingAmount })

        (dialogView(R.id.et_new_currency_value) as EditText).setText("2")
        dialogView(R.id.ll_update_layout).performClick()
        // Rate 2 takes the stored 35 to 70, which is also 20 + 50 from the two active rows. It is
        // shown with the new currency's text.
        waitFor("converted list") { main.findViewById<TextView>(R.id.tv_total_expense)?.text == "EUR 70" }
        assertEquals(listOf(20, 50, 10), io { app.getSubscriptionDao().getAll() }.map { it.billingAmount })
        assertEquals(1, prefs.getInt("Currency_Id", -1))
        assertEquals(70, prefs.getInt("This_Month_Expense", 0))
        assertEquals("EUR 70", main.findViewById<TextView>(R.id.tv_this_month_expense).text.toString())
    }

    @Test
    fun reminderFrequencySchedulesComingRenewals() {
        // Only rows 1 and 2 should get alarms. Row 3 is inactive and past, and row 4 is not set up
        // and has no date.
        val rows = listOf(row(1, "Music", 10, day(20)), row(2, "Video", 25, day(40)),
            row(3, "Expired", 5, day(-3), active = false), row(4, "Catalogue", 0, "", setup = false))
        io { rows.forEach { app.getSubscriptionDao().insert(it) } }
        openFromMenu(R.id.rl_set_notification)
        dialogView(R.id.tv_none).performClick()
        waitFor("None stored") { prefs.getString("Notification_Frequency", null) == "None" }
        assertTrue(alarms.isEmpty())

        openFromMenu(R.id.rl_set_notification)
        dialogView(R.id.tv_one_day).performClick()
        waitFor("two alarms") { alarms.size == 2 }
        assertEquals("1 day before", prefs.getString("Notification_Frequency", null))
        // Milliseconds in one day. With "1 day before", each alarm sits at its renewal day's
        // midnight minus this, 19 and 39 days ahead, and the alarms are sorted before the
        // comparison.
        val day = 86_400_000L
        assertEquals(listOf(midnight(day(20)) - day, midnight(day(40)) - day), alarms.map { it.triggerAtTime }.sorted())
    }

    @Test
    fun firedReminderNotifiesAndOpensTheSubscriptionReadOnly() {
        prefs.edit().putString("Notification_Frequency", "1 week before").commit()
        val custom = row(7, "Gym", 30, day(10)).apply { billingPeriod = 3 }
        io { app.getSubscriptionDao().insert(custom) }
        app.scheduleReminder(custom)
        // A week before a renewal ten days out is three days ahead, so exactly one alarm exists
        // and single succeeds.
        shadowOf(app.getSystemService(AlarmManager::class.java)).fireAlarm(alarms.single())
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("notification") { manager.allNotifications.isNotEmpty() }

        // The expanded RemoteViews are inflated into a throwaway FrameLayout so that their texts
        // can be read.
        val shown = manager.allNotifications.single().bigContentView.apply(app, FrameLayout(app))
        fun text(id: Int) = shown.findViewById<TextView>(id).text.toString()
        assertTrue(text(R.id.tv_title).contains("Gym"))
        // The date row shows the current payment date in the shown form, after a leading space,
        // and period 3 reads " 3 months".
        assertEquals(" " + custom.currentPaymentDate.formatDate(), text(R.id.content_date))
        assertEquals(" 3 months", text(R.id.content_billing_period))

        // The tap intent starts a new MainActivity, which should land on the set-up form for this
        // row.
        val tap = shadowOf(manager.allNotifications.single().contentIntent).savedIntent
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        waitFor("form") { main.navController?.currentDestination?.id == R.id.nav_setup_subscription && main.findViewById<View>(R.id.tv_update_details)?.isShown == true }
        assertEquals("Gym", main.findViewById<TextView>(R.id.tv_app_name).text.toString())
    }

    @Test
    fun reminderTimeRule() {
        val rows = listOf(row(1, "Soon", 10, day(1)), row(2, "Later", 10, day(9)))
        // Each stored label comes with its offset in days. cancelAll clears the previous round's
        // alarms before rescheduling.
        for ((label, days) in listOf("Same day" to 0, "2 days before" to 2, "1 week before" to 7)) {
            prefs.edit().putString("Notification_Frequency", label).commit()
            app.getSystemService(AlarmManager::class.java).cancelAll()
            // Soon renews tomorrow: "Same day" is kept, while 2 days and 1 week before fall in the
            // past. Later, 9 days out, keeps all three offsets, so each round expects 2, 1 and 1
            // alarms.
            rows.forEach { app.scheduleReminder(it) }
            // A reminder whose time has already passed (for tomorrow's renewal) is not set.
            assertEquals(label, rows.map { midnight(it.nextPaymentDate) - days * 86_400_000L }.filter { it > System.currentTimeMillis() },
                alarms.map { it.triggerAtTime }.sorted())
        }
    }

    @Test
    fun swappedRateIsInverted() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var reported = 0f
        // Constructing the dialog is enough for it to show, as the lookups below rely on. The
        // callback records the rate only when a change is reported.
        ChangeCurrencyDialog(activity) { changed, rate -> if (changed) reported = rate }
        // After the swap, the picked currency is on the selected side, so rate 2 is reported
        // inverted: 1 / 2 = 0.5.
        dialogView(R.id.rl_swap).performClick()
        dialogView(R.id.tv_selected_currency_type).performClick()
        pick("EUR")
        (dialogView(R.id.et_new_currency_value) as EditText).setText("2")
        dialogView(R.id.ll_update_layout).performClick()
        assertEquals(0.5f, reported)
        assertEquals(1, prefs.getInt("Currency_Id", -1))
    }
}
