/*
 * Robolectric tests of the app's date and preference helpers: the two date text forms and their
 * round trip, month arithmetic, days left until a date, the current-month check, and reading back
 * a currency list and choice written straight into preferences. Dates near today come from
 * stored(), so the checks hold on any day they run.
 */
package utils

import com.example.subsi.extensions.getPreferences
import com.google.gson.Gson
import model.CurrencyItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SharedLayerTest {

    /**
     * Moves months first, then days, from today and formats the result as yyyy-MM-dd; for example,
     * stored(0, 12) is today's date a year on.
     */
    private fun stored(daysFromToday: Int, monthsFromToday: Int = 0): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, monthsFromToday)
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday)
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
    }

    @Test
    fun storedAndShownDatesConvertBothWays() {
        val shown = "2024-03-05".utcToDate()
        assertEquals("5 March 2024", shown)
        // The set-up screen reads the shown text back on spaces, as its date picker does.
        val (day, month, year) = shown.split(" ")
        assertEquals("2024-03-05", AdDisplayCallback.formatDate(year.toInt(), month.monthFromName() + 1, day.toInt()))
        assertEquals("", "".utcToDate())
    }

    @Test
    fun monthsAreAddedAcrossTheYearEnd() {
        assertEquals("2025-01-15", getMillisForNextPaymentDate(1, "2024-12-15"))
        // There is no 30 February, so the day is clamped to the end of the month, which is the
        // 28th in 2025.
        assertEquals("2025-02-28", AdDisplayCallback.addMonths(3, "2024-11-30"))
        assertEquals("2026-12-31", getMillisForNextPaymentDate(12, "2025-12-31"))
    }

    @Test
    fun daysUntilCountTodayAsOne() {
        // Today counts as one: a date seven days ahead gives 8, and a past or empty date gives 0.
        assertEquals(1, stored(0).subscriptionRenewingIn())
        assertEquals(2, Utils.daysUntil(stored(1)))
        assertEquals(8, stored(7).subscriptionRenewingIn())
        assertEquals(0, stored(-1).subscriptionRenewingIn())
        assertEquals(0, "".subscriptionRenewingIn())
    }

    @Test
    fun inCurrentMonthMeansThisMonthOfThisYear() {
        assertTrue(stored(0).isInCurrentMonth())
        // The same month a year on is false, so the year must match as well.
        assertFalse(stored(0, 12).isInCurrentMonth())
        assertFalse(Utils.isThisMonth(stored(0, 1)))
        assertFalse("".isInCurrentMonth())
    }

    @Test
    fun currencyListAndChoiceRoundTripThroughPrefs() {
        // Robolectric starts each test with a fresh application, so nothing is stored yet: the
        // index is -1 and the list is empty.
        val prefs = RuntimeEnvironment.getApplication().getPreferences()
        assertEquals(-1, prefs.currencyIndex())
        assertTrue(prefs.getCurrencies().isEmpty())
        // Written as the dashboard's first run writes it.
        val list = arrayListOf(CurrencyItem(0, "USD", "$", "USD"), CurrencyItem(1, "EUR", "€", "EUR"))
        prefs.preferences.edit().putString("Currency_Data", Gson().toJson(list)).apply()
        // The list and the chosen id go into two different preference stores.
        prefs.sharedPreferences.edit().putInt("Currency_Id", 1).apply()
        val again = RuntimeEnvironment.getApplication().getPreferences()
        assertEquals("€", again.currencies()[again.getCurrencyPosition()].symbol)
        assertEquals(list, again.currencyList())
    }
}
