/*
 * Walks the add-subscription screen inside a live MainActivity the way a first-run user reaches
 * it: the first-run add prompt, then the currency prompt, then the catalogue list. The screen's
 * work finishes off the main thread and through posted messages, so every step goes through
 * waitFor. waitFor drains the main looper in 50 ms slices and polls a condition for up to 60 real
 * seconds. Views and fragments are looked up again at each step rather than kept, because
 * navigation replaces them. Stored rows are read back through the DAO on Dispatchers.IO and
 * compared with the catalogue string array.
 */
package com.example.subsi.ui.fragments

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.list.AddSubscriptionAdapter
import com.example.subsi.db.AppsDatabase
import com.example.subsi.extensions.getPreferences
import com.example.subsi.extensions.getSubscriptionDao
import com.example.subsi.ui.activities.MainActivity
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R
import engine.app.inapp.BillingListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** The add screen and the way into the form, walked from the dashboard of a first run; the limit and selection rules. */
@RunWith(RobolectricTestRunner::class)
class AddSubscriptionTest {
    // The database holder is static and the sandbox outlives a test: each test starts a new one.
    init { AppsDatabase.instance = null }
    /**
     * Property initializers run after the init block above, so this activity opens a new database.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The same DAO the activity writes through, so rows stored by the screen can be read back.
     */
    private val dao = activity.getSubscriptionDao()

    private fun waitFor(what: String, done: () -> Boolean) {
        // Wall-clock time, because background threads need real time to finish; the virtual clock
        // alone would not move them.
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            // Each pass also moves the virtual clock 50 ms, so delayed posts run as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        // A condition that never holds fails the test here with the name of what was awaited.
        throw AssertionError("timed out waiting for $what")
    }

    /** The shown dialog holding this view. */
    private fun dialogView(id: Int): View {
        var view: View? = null
        waitFor("dialog with view $id") {
            // The newest shown dialog that contains the id wins, so a newer dialog is preferred
            // over an older one still open.
            view = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }?.findViewById(id)
            view != null
        }
        // Never null here, because waitFor returns only after view was set and throws otherwise.
        return view!!
    }

    private fun destination() = activity.navController?.currentDestination?.id

    /** The currency prompt: pick the first currency, then Set. */
    private fun pickCurrency() {
        // The currency buttons are looked up by an id equal to their list position, so id 0 is the
        // first currency.
        dialogView(R.id.tv_currency).performClick()
        (dialogView(0) as RadioButton).performClick()
        dialogView(R.id.ll_set_currency).performClick()
    }

    /** First run: the dashboard stores the catalogue and offers to add; add, currency, add screen. */
    private fun openAddScreen(): View {
        // On a first run the dashboard shows the add prompt by itself; its add option leads to the
        // currency prompt before the add screen.
        dialogView(R.id.ll_add_layout).performClick()
        pickCurrency()
        waitFor("add screen") { destination() == R.id.nav_add_subscription }
        // The adapter is set only once the catalogue has loaded, so its presence marks the list as
        // ready.
        waitFor("catalogue loaded") { list(screen()).adapter != null }
        return screen()
    }

    /**
     * Found by type among the nav host's child fragments, and fetched anew each time because
     * navigating back builds a new fragment and view.
     */
    private fun screen(): View = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        .childFragmentManager.fragments.first { it is AddSubscriptionFragment }.requireView()

    private fun list(screen: View) = screen.findViewById<RecyclerView>(R.id.recyclerview)

    private fun search(screen: View, text: String) {
        // Setting the text filters the adapter; an empty query restores the full list.
        if (screen.findViewById<View>(R.id.search_layout).visibility != View.VISIBLE) screen.findViewById<View>(R.id.iv_search).performClick()
        screen.findViewById<EditText>(R.id.et_search).setText(text)
        // Waiting for the holder at position 0 covers both the filter and the relayout that
        // follows it.
        waitFor("list laid out") { list(screen).findViewHolderForAdapterPosition(0) != null }
    }

    /** Taps Add (or, when added, Undo) on the row at this position. */
    private fun tapRow(screen: View, position: Int, button: Int = R.id.tv_add_btn) {
        // RecyclerView binds holders only for rows on screen, so a far row has none until it has
        // been scrolled into view.
        list(screen).scrollToPosition(position)
        waitFor("row $position") { list(screen).findViewHolderForAdapterPosition(position) != null }
        list(screen).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(button).performClick()
    }

    private fun selected(screen: View) = screen.findViewById<TextView>(R.id.tv_total_selected).text.toString()

    /** The rows the dashboard lists (Room keeps queries off the main thread). */
    private fun added() = runBlocking(Dispatchers.IO) { dao.getAdded() }

    /**
     * Sorted, so the comparison does not depend on the order the DAO returns rows in.
     */
    private fun addedNames() = added().map { it.appName }.sorted()

    @Test
    fun addFromCatalogue() {
        val screen = openAddScreen()
        val catalogue = activity.resources.getStringArray(R.array.predefined_subs_name)
        val adapter = list(screen).adapter as AddSubscriptionAdapter
        // Pinned rows sit in the adapter beside the catalogue, so only unpinned rows are counted
        // against the array.
        waitFor("catalogue listed") { adapter.items!!.count { !it.isPinned } == catalogue.size }

        search(screen, "str")
        // Searching "str" must leave exactly the catalogue names containing it, in catalogue
        // order, with no pinned rows, matching case-insensitively.
        assertEquals(catalogue.filter { it.lowercase().contains("str") }, adapter.items!!.map { it.appName })
        search(screen, "")
        assertEquals(catalogue.size, adapter.items!!.count { !it.isPinned })

        // Two adds make the count 2, and Undo on the second row drops it back to 1, so only row 0
        // is stored.
        tapRow(screen, 0)
        tapRow(screen, 1)
        assertEquals("2", selected(screen))
        tapRow(screen, 1, R.id.tv_added_btn)
        assertEquals("1", selected(screen))

        screen.findViewById<View>(R.id.tv_next).performClick()
        // While under the limit, the confirm dialog offers Continue.
        val continueButton = dialogView(R.id.tv_continue)
        assertEquals(View.VISIBLE, continueButton.visibility)
        continueButton.performClick()
        // Continue stores the rows and returns to the dashboard, where the stored rows are then
        // checked.
        waitFor("back on the dashboard") { destination() == R.id.nav_dashboard }
        assertEquals(listOf(catalogue[0]), addedNames())
        // A row added from the catalogue is stored as not set up, so its dashboard row offers Set
        // up.
        assertFalse(added()[0].isSetup)
        val dashboard = activity.findViewById<RecyclerView>(R.id.dash_recyclerview)
        waitFor("dashboard row") { dashboard.findViewHolderForAdapterPosition(0) != null }
        val row = dashboard.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(catalogue[0], row.findViewById<TextView>(R.id.app_name).text.toString())
        assertEquals(activity.getString(R.string.set_up), row.findViewById<TextView>(R.id.tv_setup_btn).text.toString())
    }

    @Test
    fun addCustomGoesToTheFormThroughTheCurrencyPrompt() {
        val screen = openAddScreen()
        // A stored currency of -1 means none is chosen, so the custom path has to ask for one
        // again.
        activity.getPreferences().sharedPreferences.edit().putInt("Currency_Id", -1).apply()
        screen.findViewById<View>(R.id.rl_add_custom).performClick()
        dialogView(R.id.tv_continue).performClick()
        pickCurrency()
        waitFor("new-subscription form") { destination() == R.id.nav_setup_subscription }
        assertTrue(activity.viewModel.value.isNewSubscription)
        // The form opens as a new, custom subscription rather than a catalogue one.
        assertTrue(activity.viewModel.value.subscription!!.isCustom)
        // Picking the first currency stores index 0.
        assertEquals(0, activity.getPreferences().getCurrencyIndex())
    }

    @Test
    fun upToTheLimitContinuesAndPastItOnlyPurchase() {
        var screen = openAddScreen()
        // With five rows added, Continue is still offered and all five rows are stored.
        for (i in 0 until 5) tapRow(screen, i)
        screen.findViewById<View>(R.id.tv_next).performClick()
        dialogView(R.id.tv_continue).performClick()
        waitFor("five stored") { added().size == 5 }

        waitFor("dashboard") { destination() == R.id.nav_dashboard }
        // Add more goes through the currency prompt again before the add screen opens.
        activity.findViewById<View>(R.id.tv_add_more).performClick()
        pickCurrency()
        waitFor("add screen") { destination() == R.id.nav_add_subscription }
        screen = screen()
        waitFor("catalogue loaded") { list(screen).adapter != null }
        // Row 5 would be the sixth add; with it, Next hides Continue and leaves only the purchase
        // option.
        tapRow(screen, 5)
        screen.findViewById<View>(R.id.tv_next).performClick()
        assertEquals(View.GONE, dialogView(R.id.tv_continue).visibility)
        // Drains every activity started earlier, so that the next read is the one the purchase tap
        // starts.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        dialogView(R.id.ll_purchase_layout).performClick()
        assertEquals(BillingListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The purchase path stores nothing, so the count stays at five.
        assertEquals(5, added().size)
    }

    @Test
    fun nextStoresTheRowsLeftAddedWhateverTheSearchShows() {
        val screen = openAddScreen()
        val names = activity.resources.getStringArray(R.array.predefined_subs_name)
        // One icon resource id per catalogue position, 0 where the typed array holds none.
        val icons = activity.resources.obtainTypedArray(R.array.predefined_subs_icon).let { a -> names.indices.map { a.getResourceId(it, 0) } }
        tapRow(screen, 1)
        tapRow(screen, 2)
        // A row sharing row 1's icon: undoing it leaves row 1 added.
        val twin = (3 until names.size).firstOrNull { icons[it] == icons[1] } ?: 3
        // Falls back to row 3 if no other row shares row 1's icon; the search leaves that row
        // alone at position 0.
        search(screen, names[twin])
        tapRow(screen, 0)
        // Adding and then undoing the twin must not clear rows 1 or 2, so the count stays at 2.
        tapRow(screen, 0, R.id.tv_added_btn)
        assertEquals("2", selected(screen))
        // Row 1, shown alone now, is still added; Next is tapped while the search shows it.
        search(screen, names[1])
        screen.findViewById<View>(R.id.tv_next).performClick()
        dialogView(R.id.tv_continue).performClick()
        waitFor("stored") { added().isNotEmpty() }
        // Rows 1 and 2 are stored even though only row 1 was visible when Next was tapped.
        assertEquals(listOf(names[1], names[2]).sorted(), addedNames())
    }
}
