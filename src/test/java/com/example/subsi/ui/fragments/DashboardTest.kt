/*
 * Checks MainActivity's dashboard list, tabs, totals, currency prompt and side menu against rows
 * written straight into the database. Each test clears the database singleton and seeds
 * preferences with laterRun to skip the first-run steps. It may store rows on a worker thread
 * through io, then starts MainActivity and calls settle until a condition holds. texts and rows
 * flatten each visible list child into one string joined by pipes, so assertions compare a whole
 * row as it is shown. Dates come from day, relative to today, so the expected day counts hold
 * whatever day the test runs.
 */
package com.example.subsi.ui.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.apps.AppEntity
import com.application.appsrc.activity.LanguageActivity
import com.example.subsi.db.AppsDatabase
import com.example.subsi.extensions.getPreferences
import com.example.subsi.extensions.getSubscriptionDao
import com.example.subsi.ui.activities.MainActivity
import com.google.gson.Gson
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import engine.app.inapp.BillingListActivity
import engine.app.ui.AboutUsActivity
import model.CurrencyItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors

/** The dashboard and side menu, driven through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Getters, so that each use goes through whatever database instance is current after the
     * singleton is cleared.
     */
    private val prefs get() = app.getPreferences()
    private val dao get() = app.getSubscriptionDao()

    /** The database is a process-wide singleton: each test starts and leaves it unopened. */
    @Before
    @After
    fun freshDatabase() {
        AppsDatabase.instance = null
    }

    /**
     * Runs a DAO call on a new single-thread executor, and get blocks the caller until the result
     * comes back or rethrows the failure wrapped.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** Runs the main looper while the background steps finish, until [done] holds. */
    private fun settle(done: (() -> Boolean)? = null) {
        // With no condition it makes a fixed 40 passes; with one it makes up to 400 passes and
        // returns early. It never fails on its own, so the assertion that follows reports any
        // miss.
        repeat(if (done == null) 40 else 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done?.invoke() == true) return
            Thread.sleep(10)
        }
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    /**
     * day(0) is today and day(3) is three days on, formatted as yyyy-MM-dd in the default locale.
     */
    private fun day(offset: Int): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

    /** A later run: currencies stored, [currency] chosen, the daily check last run on [lastCheck]. */
    private fun laterRun(currency: Int = 0, lastCheck: String = day(0)) {
        // Three currencies with ids 0 to 2, so Currency_Id 0 shows USD and -1 means none is
        // chosen.
        val currencies = listOf("USD", "EUR", "INR").mapIndexed { i, c -> CurrencyItem(i, c, c, c) }
        // An old Last_Check_Date makes the daily check run on start, and the list test expects it
        // rewritten to today.
        prefs.sharedPreferences.edit().putBoolean("First_Time_Prompt_Shown", true).putInt("Currency_Id", currency)
            .putString("Currency_Data", Gson().toJson(currencies)).putString("Last_Check_Date", lastCheck).commit()
    }

    /**
     * Positional fields after the name: no icon, amount, a period shown as months in the plan
     * text, "None", paid date and next date.
     */
    private fun row(id: Long, name: String, amount: Int, period: Int, paid: String, next: String, setUp: Boolean = true, added: Boolean = true) =
        AppEntity(id, name, null, amount, period, "None", paid, next, isSetup = setUp, isAdded = added)

    /** Active, expiring in 3 days, expiring today, expired, not set up (all added), and a catalogue row. */
    private fun storeRows() = io {
        // Ids 1 to 6 in insertion order, which is the order the All tab lists the added rows.
        listOf(
            row(1, "Active", 10, 1, day(0), day(30)), row(2, "Soon", 20, 3, day(0), day(3)),
            row(3, "Today", 5, 1, day(-31), day(0)), row(4, "Gone", 7, 1, day(-40), day(-5)),
            row(5, "New", 0, 1, "", "", setUp = false), row(6, "Catalogue", 0, 1, "", "", setUp = false, added = false)
        ).forEach { dao.insert(it) }
    }

    /** Picks the currency at this position in the currency prompt and sets it. */
    private fun chooseCurrency(position: Int) {
        // Each step expects its dialog to be showing already; the double bang fails the test at
        // once if it is not.
        dialogWith(R.id.tv_currency)!!.findViewById<View>(R.id.tv_currency).performClick()
        // Radio buttons carry ids equal to their position in the list.
        dialogWith(R.id.dialog_radio_group)!!.findViewById<View>(position).performClick()
        dialogWith(R.id.ll_set_currency)!!.findViewById<View>(R.id.ll_set_currency).performClick()
    }

    /**
     * The newest shown dialog holding the view, or null when none does.
     */
    private fun dialogWith(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /**
     * Hidden views and everything under them give nothing; groups are flattened depth-first and
     * empty text views are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun rows(main: MainActivity): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.dash_recyclerview)
        // Only children laid out by the list are read, so rows scrolled off screen are not listed.
        return if (!list.isShown) emptyList() else (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }
    }

    private fun click(main: MainActivity, id: Int) {
        main.findViewById<View>(id).performClick()
        // Settles for a fixed time, because the click's effect has no single condition to wait
        // for.
        settle()
    }

    private fun destination(main: MainActivity) = main.navController?.currentDestination?.id

    @Test
    fun firstRunStoresCurrenciesAndCatalogueAndShowsTheAddPrompt() {
        val main = start()
        // First-run storage finishes off the main thread, so the test waits until the prompt flag
        // has been set.
        settle { prefs.sharedPreferences.getBoolean("First_Time_Prompt_Shown", false) }

        assertEquals(app.resources.getStringArray(R.array.country_currency).size, prefs.getCurrencies().size)
        assertEquals("USD", prefs.getCurrencies()[0].code)
        val catalogue = io { dao.getAll() }
        assertEquals(app.resources.getStringArray(R.array.predefined_subs_name).toList(), catalogue.map { it.appName })
        // Catalogue rows are stored as not added, each with an icon and an https link.
        assertTrue(catalogue.all { !it.isAdded && it.icon != null && it.appUrl!!.startsWith("https://") })
        assertTrue(prefs.sharedPreferences.getBoolean("First_Time_Prompt_Shown", false))
        assertNotNull(dialogWith(R.id.ll_add_layout))
        assertTrue(main.findViewById<View>(R.id.rl_no_subscription_layout).isShown)
    }

    @Test
    fun firstRunStepsRunOnlyOnce() {
        start()
        settle { prefs.sharedPreferences.getBoolean("First_Time_Prompt_Shown", false) }
        dialogWith(R.id.ll_add_layout)!!.dismiss()

        // A second start, with the flag already set, shows no prompt and adds no second copy of
        // the catalogue.
        start()
        assertEquals(null, dialogWith(R.id.ll_add_layout))
        assertEquals(app.resources.getStringArray(R.array.predefined_subs_name).size, io { dao.getAll() }.size)
    }

    @Test
    fun listShowsTheAddedRowsWithStatusAndTotals() {
        laterRun(lastCheck = "2000-01-01")
        storeRows()
        val main = start()
        settle { rows(main).size == 5 }

        // Days left count today as well: a next date 30 days on shows 31 days left and one 3 days
        // on shows 4. A next date of today shows Expires today; a past one shows Expired with
        // Renew.
        assertEquals(
            listOf(
                "Active | 1 month plan | USD 10 | 31 days left", "Soon | 3 months plan | USD 20 | 4 days left",
                "Today | 1 month plan | USD 5 | Expires today", "Gone | Expired | Renew", "New | Set up"
            ), rows(main)
        )
        // Expired rows are out of the totals; the month counts the payments made this month.
        assertEquals("USD 35", main.findViewById<TextView>(R.id.tv_total_expense).text)
        // Active 10 and Soon 20 were paid today and Today 5 was paid 31 days ago, so the month
        // shows 30. The total is 10 + 20 + 5 = 35, which leaves out Gone's 7.
        assertEquals("USD 30", main.findViewById<TextView>(R.id.tv_this_month_expense).text)
        // Counts every added row, set up or not; the catalogue row is left out.
        assertEquals("5", main.findViewById<TextView>(R.id.tv_total_aaps).text)
        assertTrue(main.findViewById<View>(R.id.cv_dash_icon4).isShown)
        assertEquals(day(0), prefs.sharedPreferences.getString("Last_Check_Date", null))
    }

    @Test
    fun tabsShowTheirRows() {
        laterRun(lastCheck = "2000-01-01")
        storeRows()
        val main = start()
        settle { rows(main).size == 5 }
        fun tab(id: Int, vararg names: String) {
            main.findViewById<View>(id).performClick()
            // settle stops as soon as the names match; the assertion after it reports a mismatch
            // if all 400 passes went by.
            settle { rows(main).map { it.substringBefore(" |") } == names.toList() }
            assertEquals(names.toList(), rows(main).map { it.substringBefore(" |") })
        }

        // Expiring takes Soon (3 days) and Today but not Active (30 days); Gone appears only under
        // Expired.
        tab(R.id.tv_expiring, "Soon", "Today")
        tab(R.id.tv_expired, "Gone")
        // Cheapest first: Today 5, Gone 7, Active 10, Soon 20; New, with amount 0 and not set up,
        // is left out.
        tab(R.id.tv_by_cost, "Today", "Gone", "Active", "Soon")
        tab(R.id.tv_all, "Active", "Soon", "Today", "Gone", "New")
    }

    @Test
    fun tappingTheSelectedTabKeepsItSelected() {
        laterRun()
        storeRows()
        val main = start()
        click(main, R.id.tv_all)
        // Tapping All while it is already selected keeps its text black.
        assertEquals(app.getColor(R.color.black), main.findViewById<TextView>(R.id.tv_all).currentTextColor)
    }

    @Test
    fun currencyPromptStoresTheCurrencyAndGoesOnToTheAddScreen() {
        // With no currency chosen, adding asks for one before the add screen opens.
        laterRun(currency = -1)
        val main = start()

        click(main, R.id.tv_add_subscription)
        // Position 2 is INR in laterRun's list; its position is what gets stored as Currency_Id.
        chooseCurrency(2)
        settle()

        assertEquals(2, prefs.sharedPreferences.getInt("Currency_Id", -1))
        assertEquals(R.id.nav_add_subscription, destination(main))
    }

    @Test
    fun setUpWithNoCurrencyAsksForOneThenOpensTheForm() {
        laterRun(currency = -1)
        storeRows()
        val main = start()
        settle { rows(main).size == 5 }

        // Child 4 is the New row, the only one not set up, so it is the one with the set-up
        // button.
        main.findViewById<RecyclerView>(R.id.dash_recyclerview).getChildAt(4).findViewById<View>(R.id.tv_setup_btn).performClick()
        chooseCurrency(1)
        settle()

        assertEquals(1, prefs.sharedPreferences.getInt("Currency_Id", -1))
        assertEquals(R.id.nav_setup_subscription, destination(main))
        assertEquals("New", main.viewModel.subscription?.appName)
        // Opening a row to set it up leaves the form editable.
        assertTrue(main.viewModel.isEditable)
    }

    @Test
    fun sideMenuItemsDoTheirJobs() {
        laterRun()
        val main = start()
        // Each menu action starts from a freshly opened side menu, and menu() also checks the
        // destination.
        fun menu() = click(main, R.id.iv_menu_dot).also { assertEquals(R.id.nav_navigation, destination(main)) }
        fun opened() = shadowOf(main).nextStartedActivity

        menu()
        assertEquals("USD", main.findViewById<TextView>(R.id.tv_currency).text)
        // Choose currency returns to the dashboard and opens the update dialog there, which is
        // dismissed before the menu opens again.
        click(main, R.id.rl_choose_currency)
        assertEquals(R.id.nav_dashboard, destination(main))
        dialogWith(R.id.ll_update_layout)!!.dismiss()
        menu()
        click(main, R.id.rl_set_notification)
        dialogWith(R.id.tv_one_week)!!.dismiss()
        menu()
        click(main, R.id.rl_change_lang)
        // Actions that leave the screen are checked only by the intent they start; opened() pops
        // those intents in order.
        assertEquals(LanguageActivity::class.java.name, opened().component?.className)
        click(main, R.id.tv_upgrade_to_pro)
        assertEquals(BillingListActivity::class.java.name, opened().component?.className)
        click(main, R.id.rl_share_app)
        assertEquals(Intent.ACTION_CHOOSER, opened().action)
        click(main, R.id.rl_more_app)
        assertEquals(Intent.ACTION_VIEW, opened().action)
        click(main, R.id.rl_feedback)
        assertEquals(Intent.ACTION_SENDTO, opened().action)
        click(main, R.id.rl_rate_app)
        // Rate and exit show alert dialogs, which are told apart by their message.
        assertEquals(app.getString(R.string.rate_app_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        click(main, R.id.rl_exit)
        assertEquals(app.getString(R.string.exit_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // The cross closes the menu and returns to the dashboard.
        click(main, R.id.iv_cross)
        assertEquals(R.id.nav_dashboard, destination(main))
    }

    @Test
    fun aboutUsShowsNameAndVersionAndOpensThePrivacyPolicy() {
        laterRun()
        val main = start()
        click(main, R.id.iv_menu_dot)
        click(main, R.id.rl_about_us)

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AboutUsActivity::class.java.name, intent.component?.className)
        // Built from the intent the menu started, so the about screen opens with the same extras.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, intent).setup().get()
        val shown = texts(about.window.decorView)
        // The version is checked only for "1.0" inside some shown text; on failure the message
        // lists every text found.
        assertTrue(shown.toString(), app.getString(R.string.app_name) in shown && shown.any { "1.0" in it })
        about.findViewById<TextView>(R.id.about_privacy).performClick()
        val view = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The privacy link opens the string resource's URL as a VIEW intent.
        assertEquals(app.getString(R.string.privacy_url), view.dataString)
    }
}
