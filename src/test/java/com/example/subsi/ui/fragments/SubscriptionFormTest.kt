/*
 * Drives the subscription form from a freshly built MainActivity under Robolectric, with the real
 * database, preferences and alarm service underneath, and checks what each user action leaves
 * behind. Each test first seeds preferences and catalogue rows through start, which builds the
 * activity and waits for the dashboard to show the seeded total. Clicks go through view ids on the
 * activity or on the latest dialog. Saves and loads finish on background threads, so every screen
 * change or total change is awaited with until, which runs the main looper in 10 ms steps. Results
 * are then read back from the DAO on a worker thread, from the expense preferences and from the
 * shadow AlarmManager.
 */
package com.example.subsi.ui.fragments

import android.Manifest
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.example.subsi.db.AppsDatabase
import app.db.apps.AppDao
import app.db.apps.AppEntity
import com.example.subsi.extensions.getPreferences
import com.example.subsi.extensions.getSubscriptionDao
import com.example.subsi.extensions.scheduleReminder
import androidx.navigation.fragment.findNavController
import com.example.subsi.ui.activities.MainActivity
import com.google.gson.Gson
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import model.CurrencyItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors

/** The subscription form (add, set up, view, edit, delete, explore plans, permission) walked from MainActivity as a user walks it. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionFormTest {
    private val app = RuntimeEnvironment.getApplication()
    /** The app's DAO, on a worker thread as the app uses it. */
    private fun <T> db(query: AppDao.() -> T): T = Executors.newSingleThreadExecutor().submit<T> { app.getSubscriptionDao().query() }.get()
    private val prefs get() = app.getPreferences()
    /**
     * Set by start; reading views before start has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    /** The database is a process-wide singleton: each test starts and leaves it unopened. */
    @Before
    @After
    fun freshDatabase() {
        AppsDatabase.instance = null
    }

    /**
     * Today shifted by whole months and then days, as yyyy-MM-dd. For example, date(12) is the
     * same day next year and date(days = -1) is yesterday. Because the format is ISO, comparing
     * the strings gives the same order as comparing the dates.
     */
    private fun date(months: Int = 0, days: Int = 0) = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        .format(Calendar.getInstance().apply { add(Calendar.MONTH, months); add(Calendar.DAY_OF_MONTH, days) }.time)

    /**
     * A catalogue row named App<id> with the given price and dates. It counts as set up only when
     * the price is positive, and as active only when its renewal string sorts after today's.
     * row(1) has price 0 and an empty renewal date, so it is neither set up nor active.
     */
    private fun row(id: Long, price: Int = 0, paid: String = "", renews: String = "") = AppEntity(id, "App$id", null, price, 1, "None",
        paid, renews, isSetup = price > 0, isActive = renews > date(), isAdded = true, appUrl = "https://example.com/app$id")

    /** A later run of the app: currency chosen, catalogue rows given, reminders on the renewal day. */
    private fun start(vararg rows: AppEntity, total: Int = 0, month: Int = 0, granted: Boolean = true) {
        // Stores the first-run flag, today's check date, a single dollar currency (its symbol
        // gives the "$ " prefix the totals are compared with), the stored totals and same-day
        // reminders. commit writes them synchronously, before the activity is built and reads
        // them.
        prefs.sharedPreferences.edit().putBoolean("First_Time_Prompt_Shown", true).putString("Last_Check_Date", date())
            .putInt("Currency_Id", 0).putString("Currency_Data", Gson().toJson(listOf(CurrencyItem(0, "Dollar", "$", "USD"))))
            .putInt("Total_Expense", total).putInt("This_Month_Expense", month)
            .putString("Notification_Frequency", app.getString(R.string.same_day)).commit()
        // Rows are inserted before the activity exists, so the dashboard's first load already
        // includes them.
        db { rows.forEach { insert(it) } }
        // Without this grant, saving first requests POST_NOTIFICATIONS, as
        // saveAsksForTheNotificationPermission checks.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The total text, for example "$ 8" when total = 8, shows that the dashboard has loaded
        // the seeded preferences.
        until { screen() is DashboardFragment && total() == "$ $total" }
    }

    /** Runs the main thread until the condition holds (the app's database work runs on IO threads). */
    private fun until(condition: () -> Boolean) {
        // 500 rounds with a 10 ms sleep give background work roughly five seconds before the test
        // fails.
        repeat(500) {
            // Runs the tasks posted to the main thread, such as results handed back from IO
            // threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("the app never got there")
    }

    /**
     * The destination the nav host shows now: the primary navigation fragment of its child
     * fragment manager.
     */
    private fun screen() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    /**
     * Throws ClassCastException while another screen is showing, so callers first wait for the
     * form with until.
     */
    private fun form() = screen() as SetUpSubscriptionFragment
    private fun tap(id: Int) = activity.findViewById<View>(id).performClick()
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun total() = text(R.id.tv_total_expense)
    /**
     * The latest dialog Robolectric saw shown, even if it has since been dismissed; callers check
     * isShowing where that matters.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun Dialog.tap(id: Int) = findViewById<View>(id).performClick()

    /** The dashboard row of [name]: its view holder's item view. */
    private fun dashboardRow(name: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.dash_recyclerview)
        // Only rows the RecyclerView has laid out have view holders. Unbound positions give null
        // and are dropped, and first throws NoSuchElementException when no row shows the text.
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { row -> row.findViewsWithText(name) }
    }

    /**
     * True when this view or a descendant shows text containing the given string, ignoring case,
     * so "App1" would also match "App10".
     */
    private fun View.findViewsWithText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /** Period (the dialog sets both dates) and method chosen in their dialogs. */
    private fun fillPeriodAndMethod(periodButton: Int, method: Int) {
        // The billing-period dialog needs a choice followed by its OK button; the payment-method
        // dialog takes a single tap on a method.
        tap(R.id.rl_billing_period)
        dialog().tap(periodButton)
        dialog().tap(R.id.ll_ok)
        tap(R.id.rl_payment_method)
        dialog().tap(method)
    }

    /**
     * Sets the picker's date and presses its positive button. The month is zero-based, so (2030,
     * 0, 15) means 15 January 2030.
     */
    private fun pickDate(year: Int, month: Int, day: Int) {
        (dialog() as DatePickerDialog).apply { updateDate(year, month, day); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Runs the main-thread work the choice posted before the caller reads the date labels.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The pending alarm whose PendingIntent request code equals the subscription id, or null if
     * there is none; the id is narrowed to Int for the comparison.
     */
    private fun reminder(id: Long) = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .map { it.operation }.firstOrNull { shadowOf(it).requestCode == id.toInt() }

    @Test
    fun customSubscriptionWithGalleryIconIsSavedAndCounted() {
        start()
        (screen() as DashboardFragment).findNavController().navigate(R.id.nav_add_subscription)
        until { screen() is AddSubscriptionFragment }
        tap(R.id.rl_add_custom)
        until { dialog()?.isShowing == true }
        dialog().tap(R.id.tv_continue)
        until { screen() is SetUpSubscriptionFragment }
        // An alpha of 0.4 is how the save button looks while the form is incomplete;
        // formIsRefusedWithoutAPositivePrice sees it turn to 1.
        assertEquals(0.4f, activity.findViewById<View>(R.id.tv_save).alpha)

        // The gallery answers with a content URI, as the picker does.
        tap(R.id.cv_add_icon)
        // The icon tap must have started an activity for result. Its request intent is passed back
        // below, so the result reaches that same request.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.data)
        val icon = Uri.parse("content://com.android.providers.media.documents/document/image%3A7")
        // A real 2×2 PNG, so the form receives a valid image and the saved icon can later be
        // compared byte for byte with these bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Any open of this URI through the content resolver now yields these PNG bytes.
        shadowOf(app.contentResolver).registerInputStreamSupplier(icon) { ByteArrayInputStream(png) }
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(icon))
        form().binding!!.etAddAppName.setText("Gym")
        form().binding!!.etPrice.setText("9")
        // radioButton2 is three months, as the period label checked below shows; tv_credit is
        // stored as "Credit card".
        fillPeriodAndMethod(R.id.radioButton2, R.id.tv_credit)
        tap(R.id.rl_current_payment_date)
        pickDate(2030, 0, 15)
        form().binding!!.etRemark.setText("family plan")
        assertEquals("3 months", text(R.id.tv_billing_period))
        // The next payment is the chosen date plus the period: 15 January 2030 plus three months
        // is 15 April 2030.
        assertEquals("15 April 2030", text(R.id.tv_date_next_payment))
        tap(R.id.tv_save)

        // Saving a custom subscription returns to the add screen rather than to the dashboard.
        until { screen() is AddSubscriptionFragment }
        tap(R.id.iv_back_arrow)
        until { screen() is DashboardFragment && total() == "$ 9" }
        // single fails if the save left anything other than exactly one added row.
        val saved = db { getAdded() }.single()
        assertEquals(listOf("Gym", 9, 3, "Credit card", "2030-01-15", "2030-04-15", "family plan", true),
            listOf(saved.appName, saved.billingAmount, saved.billingPeriod, saved.paymentMethod, saved.currentPaymentDate,
                saved.nextPaymentDate, saved.paymentRemark, saved.isCustom))
        assertTrue(png.contentEquals(saved.icon))
        dashboardRow("Gym")
        // A reminder alarm exists for the new row's id, matched through the PendingIntent request
        // code.
        assertTrue(reminder(saved.appId!!) != null)
    }

    @Test
    fun formIsRefusedWithoutAPositivePrice() {
        // row(1) has price 0, so its dashboard row offers the set-up button.
        start(row(1))
        dashboardRow("App1").findViewById<View>(R.id.tv_setup_btn).performClick()
        until { screen() is SetUpSubscriptionFragment }
        fillPeriodAndMethod(R.id.radioButton1, R.id.tv_debit)
        assertEquals(0.4f, activity.findViewById<View>(R.id.tv_save).alpha)
        // With the price left empty, the save must be refused and the form must stay on screen.
        tap(R.id.tv_save)
        // Zero is refused as well: the form stays and the row remains not set up.
        form().binding!!.etPrice.setText("0")
        tap(R.id.tv_save)
        // Any navigation the save posted would run here, so the screen check that follows would
        // catch it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen() is SetUpSubscriptionFragment)
        assertFalse(db { getById(1) }!!.isSetup)
        form().binding!!.etPrice.setText("4")
        // Once period and method are filled, a positive price brings the save button to full
        // opacity.
        assertEquals(1f, activity.findViewById<View>(R.id.tv_save).alpha)
    }

    @Test
    fun setUpFromTheCatalogueThenViewAndEdit() {
        start(row(1))
        dashboardRow("App1").findViewById<View>(R.id.tv_setup_btn).performClick()
        until { screen() is SetUpSubscriptionFragment }
        form().binding!!.etPrice.setText("5")
        // radioButton4 is twelve months, so the renewal is date(12), counted from today's payment
        // date.
        fillPeriodAndMethod(R.id.radioButton4, R.id.tv_upi)
        tap(R.id.tv_save)
        until { screen() is DashboardFragment && total() == "$ 5" }
        db { getById(1) }!!.run {
            // With no date picked, the current payment date defaults to today, and a renewal in
            // the future makes the row active.
            assertEquals(listOf(5, 12, "UPI", date(), date(12), true), listOf(billingAmount, billingPeriod, paymentMethod, currentPaymentDate, nextPaymentDate, isActive))
        }

        dashboardRow("App1").performClick()
        until { screen() is SetUpSubscriptionFragment }
        // An already set-up row opens read-only: there is no save button, and the period row opens
        // no dialog.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_save).visibility)
        tap(R.id.rl_billing_period)
        assertTrue(dialog() == null || !dialog().isShowing)
        // tv_update_details switches the form to edit mode, changing the title and the save label.
        tap(R.id.tv_update_details)
        assertEquals(app.getString(R.string.edit_details), text(R.id.tv_title))
        assertEquals(app.getString(R.string.save_changes), text(R.id.tv_save))
        form().binding!!.etPrice.setText("7")
        tap(R.id.tv_save)
        until { screen() is DashboardFragment && total() == "$ 7" }
        assertEquals(7, db { getById(1) }!!.billingAmount)
        // The monthly expense follows the new price, 5 replaced by 7, instead of adding 7 on top
        // of 5.
        assertEquals(7, prefs.monthlyExpense)
    }

    @Test
    fun explorePlansOpensTheAppsPageInTheBrowser() {
        // Already set up and renewing in a month, so tapping the row opens the form for an
        // existing subscription.
        start(row(1, 5, date(), date(1)), total = 5, month = 5)
        dashboardRow("App1").performClick()
        until { screen() is SetUpSubscriptionFragment }
        tap(R.id.tv_explore_plans)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The browser intent carries the row's appUrl.
        assertEquals(Uri.parse("https://example.com/app1"), view.data)
    }

    @Test
    fun deleteFromTheFormAndFromTheRowResetsTheRowAndTotals() {
        // Two active rows of 5 and 3 give a total of 8 and a month's expense of 8.
        start(row(1, 5, date(), date(1)), row(2, 3, date(), date(1)), total = 8, month = 8)
        // Reminders as the save schedules them.
        db { getAdded() }.forEach { app.scheduleReminder(it) }
        // Alarms are scheduled directly so each row has one to cancel. The PendingIntents are kept
        // so their cancellation can be checked after both deletes.
        val reminders = listOf(reminder(1)!!, reminder(2)!!)

        dashboardRow("App1").performClick()
        until { screen() is SetUpSubscriptionFragment }
        tap(R.id.iv_delete)
        dialog().tap(R.id.ll_delete_layout)
        // Deleting App1 takes its 5 from the 8, leaving 3.
        until { screen() is DashboardFragment && total() == "$ 3" }

        dashboardRow("App2").findViewById<View>(R.id.iv_delete).performClick()
        // Cancel closes the dialog and leaves App2 set up.
        dialog().tap(R.id.tv_cancel)
        assertTrue(db { getById(2) }!!.isSetup)
        dashboardRow("App2").findViewById<View>(R.id.iv_delete).performClick()
        dialog().tap(R.id.ll_delete_layout)
        // Both totals reach zero once App2's 3 is removed.
        until { total() == "$ 0" && text(R.id.tv_this_month_expense) == "$ 0" }

        // Delete resets a catalogue row rather than removing it: getAll still returns both rows,
        // now not set up, with price 0 and no renewal date.
        db { getAll() }.forEach { assertEquals(listOf(false, 0, ""), listOf(it.isSetup, it.billingAmount, it.nextPaymentDate)) }
        reminders.forEach { assertTrue(shadowOf(it).isCanceled) }
    }

    @Test
    fun saveAsksForTheNotificationPermission() {
        // granted = false leaves POST_NOTIFICATIONS ungranted, so the save requests it before
        // anything is written.
        start(row(1), granted = false)
        dashboardRow("App1").findViewById<View>(R.id.tv_setup_btn).performClick()
        until { screen() is SetUpSubscriptionFragment }
        form().binding!!.etPrice.setText("6")
        tap(R.id.tv_save)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // The results below are delivered with the same code, 101, that the request used.
        assertEquals(101, asked.requestCode)
        assertFalse(db { getById(1) }!!.isSetup)

        // A denial brings up a rationale dialog. Its negative button closes the dialog and nothing
        // is saved.
        activity.onRequestPermissionsResult(101, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val rationale = ShadowDialog.getLatestDialog() as AlertDialog
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(rationale.isShowing)
        assertFalse(db { getById(1) }!!.isSetup)

        // The grant is recorded in the shadow as well as reported, so any later permission check
        // also passes.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(101, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        until { screen() is DashboardFragment && total() == "$ 6" }
        assertTrue(db { getById(1) }!!.isSetup)
    }

    @Test
    fun periodSetsTheRenewalDateAndALaterPaymentDateKeepsThePeriod() {
        start(row(1))
        dashboardRow("App1").findViewById<View>(R.id.tv_setup_btn).performClick()
        until { screen() is SetUpSubscriptionFragment }
        fillPeriodAndMethod(R.id.radioButton3, R.id.tv_none)
        // Six months from today, formatted the way the form shows dates (d MMMM yyyy).
        assertEquals(date(6).let { SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it)!!) },
            text(R.id.tv_date_next_payment))
        tap(R.id.rl_current_payment_date)
        // Month 10 is November. 30 November 2031 plus the six-month period gives 30 May 2032, and
        // the period itself stays at six months.
        pickDate(2031, 10, 30)
        assertEquals("6 months", text(R.id.tv_billing_period))
        assertEquals("30 May 2032", text(R.id.tv_date_next_payment))
    }

    @Test
    fun editingAnExpiredSubscriptionAddsNothingAndTakesNothingFromTheTotals() {
        // App1 expired yesterday and is forced inactive, so only App2's 4 is in the totals.
        start(row(1, 5, date(-2), date(days = -1)).apply { isActive = false }, row(2, 4, date(), date(1)), total = 4, month = 4)
        dashboardRow("App1").performClick()
        until { screen() is SetUpSubscriptionFragment }
        tap(R.id.tv_update_details)
        form().binding!!.etPrice.setText("6")
        tap(R.id.tv_save)
        // Raising the expired row's price from 5 to 6 leaves both totals at 4.
        until { screen() is DashboardFragment && total() == "$ 4" }
        assertEquals(6, db { getById(1) }!!.billingAmount)
        assertEquals(4, prefs.monthlyExpense)
    }
}
