package com.example.subsi.ui.fragments

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.list.AddSubscriptionAdapter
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

/** J8 and the start of J9, walked from the dashboard of a first run; the limit and selection rules. */
@RunWith(RobolectricTestRunner::class)
class AddSubscriptionTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dao = activity.getSubscriptionDao()

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The shown dialog holding this view. */
    private fun dialogView(id: Int): View {
        var view: View? = null
        waitFor("dialog with view $id") {
            view = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }?.findViewById(id)
            view != null
        }
        return view!!
    }

    private fun destination() = activity.navController?.currentDestination?.id

    /** The currency prompt: pick the first currency, then Set. */
    private fun pickCurrency() {
        dialogView(R.id.tv_currency).performClick()
        (dialogView(0) as RadioButton).performClick()
        dialogView(R.id.ll_set_currency).performClick()
    }

    /** First run: the dashboard stores the catalogue and offers to add; add, currency, add screen. */
    private fun openAddScreen(): View {
        dialogView(R.id.ll_add_layout).performClick()
        pickCurrency()
        waitFor("add screen") { destination() == R.id.nav_add_subscription }
        return screen()
    }

    private fun screen(): View = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        .childFragmentManager.fragments.first { it is AddSubscriptionFragment }.requireView()

    private fun list(screen: View) = screen.findViewById<RecyclerView>(R.id.recyclerview)

    private fun search(screen: View, text: String) {
        if (screen.findViewById<View>(R.id.search_layout).visibility != View.VISIBLE) screen.findViewById<View>(R.id.iv_search).performClick()
        screen.findViewById<EditText>(R.id.et_search).setText(text)
        waitFor("list laid out") { list(screen).findViewHolderForAdapterPosition(0) != null }
    }

    /** Taps Add (or, when added, Undo) on the row at this position. */
    private fun tapRow(screen: View, position: Int, button: Int = R.id.tv_add_btn) {
        list(screen).scrollToPosition(position)
        waitFor("row $position") { list(screen).findViewHolderForAdapterPosition(position) != null }
        list(screen).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(button).performClick()
    }

    private fun selected(screen: View) = screen.findViewById<TextView>(R.id.tv_total_selected).text.toString()

    private fun addedNames() = dao.getAdded().map { it.appName }.sorted()

    @Test
    fun addFromCatalogue() {
        val screen = openAddScreen()
        val catalogue = activity.resources.getStringArray(R.array.predefined_subs_name)
        val adapter = list(screen).adapter as AddSubscriptionAdapter
        waitFor("catalogue listed") { adapter.items!!.count { !it.isPinned } == catalogue.size }

        search(screen, "str")
        assertEquals(catalogue.filter { it.lowercase().contains("str") }, adapter.items!!.map { it.appName })
        search(screen, "")
        assertEquals(catalogue.size, adapter.items!!.count { !it.isPinned })

        tapRow(screen, 0)
        tapRow(screen, 1)
        assertEquals("2", selected(screen))
        tapRow(screen, 1, R.id.tv_added_btn)
        assertEquals("1", selected(screen))

        screen.findViewById<View>(R.id.tv_next).performClick()
        val continueButton = dialogView(R.id.tv_continue)
        assertEquals(View.VISIBLE, continueButton.visibility)
        continueButton.performClick()
        waitFor("back on the dashboard") { destination() == R.id.nav_dashboard }
        assertEquals(listOf(catalogue[0]), addedNames())
        assertFalse(dao.getAdded()[0].isSetup)
    }

    @Test
    fun addCustomGoesToTheFormThroughTheCurrencyPrompt() {
        val screen = openAddScreen()
        activity.getPreferences().sharedPreferences.edit().putInt("Currency_Id", -1).apply()
        screen.findViewById<View>(R.id.rl_add_custom).performClick()
        dialogView(R.id.tv_continue).performClick()
        pickCurrency()
        waitFor("new-subscription form") { destination() == R.id.nav_setup_subscription }
        assertTrue(activity.viewModel.value.isNewSubscription)
        assertTrue(activity.viewModel.value.subscription!!.isCustom)
        assertEquals(0, activity.getPreferences().getCurrencyIndex())
    }

    @Test
    fun upToTheLimitContinuesAndPastItOnlyPurchase() {
        var screen = openAddScreen()
        for (i in 0 until 5) tapRow(screen, i)
        screen.findViewById<View>(R.id.tv_next).performClick()
        dialogView(R.id.tv_continue).performClick()
        waitFor("five stored") { dao.getAdded().size == 5 }

        waitFor("dashboard") { destination() == R.id.nav_dashboard }
        activity.findViewById<View>(R.id.tv_add_more).performClick()
        pickCurrency()
        waitFor("add screen") { destination() == R.id.nav_add_subscription }
        screen = screen()
        tapRow(screen, 5)
        screen.findViewById<View>(R.id.tv_next).performClick()
        assertEquals(View.GONE, dialogView(R.id.tv_continue).visibility)
        while (shadowOf(activity).nextStartedActivity != null) Unit
        dialogView(R.id.ll_purchase_layout).performClick()
        assertEquals(BillingListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(5, dao.getAdded().size)
    }

    @Test
    fun nextStoresTheRowsLeftAddedWhateverTheSearchShows() {
        val screen = openAddScreen()
        val names = activity.resources.getStringArray(R.array.predefined_subs_name)
        val icons = activity.resources.obtainTypedArray(R.array.predefined_subs_icon).let { a -> names.indices.map { a.getResourceId(it, 0) } }
        // A row sharing the first row's icon (entities compare by icon): undoing it must leave the
        // first row added.
        val twin = (2 until names.size).firstOrNull { icons[it] == icons[0] } ?: 2
        search(screen, names[0])
        tapRow(screen, 0)
        search(screen, names[twin])
        tapRow(screen, 0)
        tapRow(screen, 0, R.id.tv_added_btn)
        search(screen, names[1])
        tapRow(screen, 0)
        assertEquals("2", selected(screen))

        screen.findViewById<View>(R.id.tv_next).performClick()
        dialogView(R.id.tv_continue).performClick()
        waitFor("stored") { dao.getAdded().isNotEmpty() }
        assertEquals(listOf(names[0], names[1]).sorted(), addedNames())
    }
}
